/*
 * Lets the user search for an address within a city, shows matching places with the typed text in
 * bold, and keeps a history of up to ten chosen places. Typing two or more characters stores the
 * text in the static searchWord and runs PoiSearchTask, whose results replace mPositionEntities.
 * Changing the city title runs a place lookup for the city, and its first hit's point becomes
 * AppStatic.selectCityCenterPoint for later searches. Picking a result or history entry moves it
 * to the front of the saved history, then asks the server which department covers its coordinates.
 * If that check passes, the entity is returned to the caller under "search_ed" with result code 1.
 */
package com.valnorix.shop.map.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ObjectSerializationUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.CitySelectActivity;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.map.task.PoiSearchTask;
import com.valnorix.shop.user.vo.PositionEntity;
import com.qmuiteam.qmui.span.QMUICustomTypefaceSpan;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/*
 * 搜索目的地
 **/
public class SearchDestinationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Key for both loading and saving the history, so every save overwrites the one stored list.
     */
    private static final String SELECTED_POSITIONS = "SELECTED_POSITIONS"; // 选中的位置信息
    /**
     * History cap; addAndSaveUsedPositionList trims from the tail, so the oldest entries drop
     * first.
     */
    private static final int SELECTED_POSITIONS_MAX_COUNT = 10;// 选中位置最大个数
    /**
     * Request code passed to gotoOtherForResult and matched again in onActivityResult.
     */
    public static final int REQ_CODE_CITY_SELECT = 11222;
    private ListView mRecommendList;
    private MyAdapter<AddressResultItemView, PositionEntity> myAdapter;
    /**
     * Backing list of myAdapter; each search result clears and refills it.
     */
    private List<PositionEntity> mPositionEntities = new ArrayList<PositionEntity>();
    /**
     * Hint row added under the result list and shown only when a search returns three or fewer
     * places.
     */
    private TextView footerView;
    private ListView lv_search_log;
    private MyAdapter<SearchResultLogItemView, PositionEntity> logAdapter;
    /**
     * Backing list of logAdapter, most recent first; rebuilt from tempUsedPositionList after every
     * change.
     */
    private List<PositionEntity> usedPositionList = new ArrayList<>();
    private RelativeLayout rl_used_position;
    private ImageView iv_delete;
    private EditText et_search;
    private TextView tv_clear_search_log;
    private LinearLayout ll_empty_tip;
    /**
     * Scratch list that is written to storage; it is cleared at the start of each use.
     */
    private ArrayList<PositionEntity> tempUsedPositionList = new ArrayList<PositionEntity>();
    /**
     * Set only by whether the intent has an "isfromPoints" extra, whatever its value; when true,
     * checkAddress limits picks to the current city.
     */
    private boolean ispoints;
    private ImageView iv_back;
    private TextView tv_city_title;
    /**
     * City name passed to every address search; it comes from the "SearchCity" extra, then
     * AppStatic's city, then the city picker result.
     */
    private String searchCity;

    /**
     * Static so the static highLightText, called from the static row view, can read it; all
     * instances share it.
     */
    private static String searchWord;

    /**
     * Builds a spannable copy of text, putting a bold span and a touchable span over each match of
     * searchWord; the touchable span's click handler does nothing.
     */
    private static SpannableString highLightText(String text) {
        SpannableString ss = new SpannableString(text);
        int index = 0;
        while (true) {
            // Every occurrence of searchWord is marked, not just the first; the scan resumes at
            // the end of each match, so matches never overlap. For "aa" in "aaaa" the spans cover
            // 0-2 and 2-4. searchWord is static and is set only once the input has at least two
            // characters, so rows bound before then are left unmarked.
            if (SearchDestinationActivity.searchWord == null) {
                break;
            }
            // Searches from the end of the previous match; -1 ends the loop.
            index = text.indexOf(SearchDestinationActivity.searchWord, index);
            if (index > -1) {
                // Despite its name this is the end offset, exclusive: a two-character word found
                // at index 5 gives spans over 5 to 7.
                int length = searchWord.length() + index;
                ss.setSpan(new QMUICustomTypefaceSpan("", Typeface.DEFAULT_BOLD), index, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new QMUITouchableSpan(Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE) {
                    @Override
                    public void onSpanClick(View widget) {

                    }
                }, index, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Resumes scanning at the end of the match just marked.
                index = length;
            } else {
                break;
            }
        }
        return ss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        initView();
        // Read after initView; nothing in initView reads it.
        ispoints = getIntent().hasExtra("isfromPoints");


    }

    /**
     * Binds every view and listener, adds the footer, and starts loading the saved history.
     */
    private void initView() {
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        ll_empty_tip = (LinearLayout) findViewById(R.id.ll_empty_tip);
        tv_clear_search_log = (TextView) findViewById(R.id.tv_clear_search_log);
        lv_search_log = (ListView) findViewById(R.id.lv_search_log);
        rl_used_position = (RelativeLayout) findViewById(R.id.rl_used_position);
        mRecommendList = (ListView) findViewById(R.id.recommend_list);
        this.footerView = new TextView(this);
        footerView.setText("找不到地址？\n请尝试只输入小区、写字楼或学校名");
        footerView.setTextColor(Color.LTGRAY);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        footerView.setVisibility(View.GONE);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        footerView.setPadding(0,20,0,0);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        // The footer is added before setAdapter and counts as a list position, which is why the
        // result click handler checks the position against the list size.
        this.mRecommendList.addFooterView(footerView);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_city_title = (TextView) findViewById(R.id.tv_city_title);
        tv_city_title.setOnClickListener(this);
        searchCity = getIntent().getStringExtra("SearchCity");
        // Falls back to the app's current city when the caller gave none or an empty name.
        if(TextUtils.isEmpty(searchCity)){
            searchCity = AppStatic.getCity().getCityname();
        }
        // The title text is set before its watcher is added, so this first value does not trigger
        // a city lookup.
        tv_city_title.setText(searchCity);
        // Any later change to the title, such as a picked city, starts a place lookup that uses
        // the city name as both keyword and city.
        tv_city_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PoiSearch.Query districtQuery = new PoiSearch.Query(s.toString(), "190100", s.toString());
                PoiSearch districtPoiSearch = new PoiSearch(getApplicationContext(), districtQuery);
                districtPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int rCode) {
                        // The loading dialog is hidden on every callback, including empty or
                        // failed lookups.
                        HideLoadingDialog();
                        if(poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()){
                            // The centre point is updated only when the city lookup returns at
                            // least one hit.
                            AppStatic.selectCityCenterPoint = poiResult.getPois().get(0).getLatLonPoint();
                            // Runs the address search again with the new centre point and whatever
                            // text the field holds.
                            poiSearch();
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                // The dialog is shown before the asynchronous call and hidden only in its
                // callback.
                SearchDestinationActivity.this.ShowLoadingDialog(SearchDestinationActivity.this);
                districtPoiSearch.searchPOIAsyn();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        // The activity is the watcher; only onTextChanged does any work.
        et_search.addTextChangedListener(this);
        myAdapter = new MyAdapter<AddressResultItemView, PositionEntity>(this, mPositionEntities, AddressResultItemView.class, PositionEntity.class);
        mRecommendList.setAdapter(myAdapter);
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the list size belong to the footer row, so tapping the
                // hint does nothing.
                if (position >= mPositionEntities.size()) {
                    return;
                }
                PositionEntity positionEntity = myAdapter.getItem(position);
                // History is updated before the server check, so a pick is remembered even if the
                // check fails.
                addAndSaveUsedPositionList(positionEntity);
                setCurrentDepartmentID(positionEntity);
            }
        });

        tv_clear_search_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entity tells addAndSaveUsedPositionList to wipe and save an empty
                // history.
                addAndSaveUsedPositionList(null);
            }
        });

        logAdapter = new MyAdapter<SearchResultLogItemView, PositionEntity>(this, usedPositionList, SearchResultLogItemView.class, PositionEntity.class);
        lv_search_log.setAdapter(logAdapter);
        lv_search_log.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto usedPositionList because the history list has no
                // footer.
                PositionEntity entity = usedPositionList.get(position);
                addAndSaveUsedPositionList(entity);
                setCurrentDepartmentID(entity);
            }
        });
        iv_delete.setVisibility(View.GONE);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged, which hides this icon and shows the
                // history again.
                et_search.setText("");
            }
        });
        // The load is asynchronous; its callback fills usedPositionList and toggles the empty tip.
        loadUsedPositionList();

        //点击 事件
        SearchResultLogItemView.setOnDeleteClickListener(new SearchResultLogItemView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(PositionEntity entity) {
                deleteAndSaveUsedPositionList(entity);
            }
        });
    }


    /**
     * Reads the saved history; the empty tip is shown when nothing was saved or the saved list is
     * empty.
     */
    @SuppressWarnings("unchecked")
    private void loadUsedPositionList() {
        ObjectSerializationUtil.getInstance(this, new ObjectSerializationUtil.OnSerializationEndListener() {

            @Override
            public void onTheEnd(Serializable serializable) {
                ll_empty_tip.setVisibility(serializable == null ? View.VISIBLE : View.GONE);
                if (serializable != null) {
                    usedPositionList.clear();
                    // The cast matches what add and delete save under the same key.
                    usedPositionList.addAll((ArrayList<PositionEntity>) serializable);
                    logAdapter.notifyDataSetChanged();
                    ll_empty_tip.setVisibility(usedPositionList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }).getObject(SELECTED_POSITIONS);
    }

    /**
     * A null entity clears and saves an empty history; otherwise the entity moves to the front and
     * the list is cut to the cap. Example: [A,B,C] and picking B gives [A,C], reversed [C,A], plus
     * B [C,A,B], reversed again [B,A,C].
     */
    private void addAndSaveUsedPositionList(PositionEntity entity) {
        if (entity == null) {
            usedPositionList.clear();
            tempUsedPositionList.clear();
            ObjectSerializationUtil.getInstance(this).saveObject(SELECTED_POSITIONS, tempUsedPositionList);
            logAdapter.notifyDataSetChanged();
            ll_empty_tip.setVisibility(View.VISIBLE);
            return;
        }

        // Removal uses PositionEntity's equals, so an earlier copy is dropped only when equals
        // matches it.
        usedPositionList.remove(entity);
        tempUsedPositionList.clear();
        tempUsedPositionList.addAll(usedPositionList);
        Collections.reverse(tempUsedPositionList);
        tempUsedPositionList.add(entity);
        Collections.reverse(tempUsedPositionList);
        // With ten entries, adding a new one gives eleven, and the loop removes the last, the
        // oldest.
        while (tempUsedPositionList.size() > SELECTED_POSITIONS_MAX_COUNT) {
            tempUsedPositionList.remove(tempUsedPositionList.size() - 1);
        }
        // Saved before usedPositionList is refilled from the same scratch list.
        ObjectSerializationUtil.getInstance(this).saveObject(SELECTED_POSITIONS, tempUsedPositionList);
        usedPositionList.clear();
        usedPositionList.addAll(tempUsedPositionList);
        logAdapter.notifyDataSetChanged();
    }

    /**
     * Removes one history entry and saves the rest; a null entity skips the save but still
     * refreshes the list and empty tip.
     */
    private void deleteAndSaveUsedPositionList(PositionEntity entity) {
        if (entity != null) {
            usedPositionList.remove(entity);
            tempUsedPositionList.clear();
            tempUsedPositionList.addAll(usedPositionList);
            ObjectSerializationUtil.getInstance(this).saveObject(SELECTED_POSITIONS, tempUsedPositionList);
        }
        logAdapter.notifyDataSetChanged();
        ll_empty_tip.setVisibility(usedPositionList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * One character keeps the history visible, and two or more hide it and search. For example,
     * "a" shows the clear icon and the history, and "ab" hides the history and searches on every
     * later keystroke.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        rl_used_position.setVisibility(s.length() > 1 ? View.GONE : View.VISIBLE);
        iv_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (s.length() > 1) {
            SearchDestinationActivity.searchWord = s.toString();
            poiSearch();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_city_title:
                // Opens the city picker with no transition animation; its answer arrives in
                // onActivityResult.
                gotoOtherForResult(CitySelectActivity.class, REQ_CODE_CITY_SELECT);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only a RESULT_OK answer with a non-empty "CITY_SELECT" extra changes the city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CITY_SELECT:
                    String findCityStr = data.getStringExtra("CITY_SELECT");
                    if (!TextUtils.isEmpty(findCityStr)) {
                        // Setting the title fires the title watcher, which looks up the city
                        // centre and then searches again.
                        tv_city_title.setText(findCityStr);
                        searchCity = findCityStr;
                    }
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * poi搜索
     */
    private void poiSearch() {
        // Each call makes a new task; its result clears the list, and a null result leaves it
        // empty.
        PoiSearchTask poisearch = new PoiSearchTask(getApplicationContext(), new PoiSearchTask.OnAddressSearchResultListener() {

            @Override
            public void onSearchedListener(List<PositionEntity> result) {
                mPositionEntities.clear();
                if(result != null){
                    mPositionEntities.addAll(result);
                }
                myAdapter.notifyDataSetChanged();
                // Zero to three results show the hint row; four or more hide it.
                footerView.setVisibility(mPositionEntities.size() <=3 ? View.VISIBLE : View.GONE);
            }
        });

        // Sends the raw field text, the current city and the shared centre point, which may have
        // been set by the city lookup.
        poisearch.search(et_search.getText().toString(), searchCity,AppStatic.selectCityCenterPoint);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * 列表项布局
     */
    public static class AddressResultItemView extends MyAdapterItemLayout<PositionEntity> {

        private TextView tv_name;
        private TextView tv_detail;
        private TextView tv_distance;


        public AddressResultItemView(Context context) {
            super(context);
            inflate(context, R.layout.item_address_result, this);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_detail = (TextView) findViewById(R.id.tv_detail);
            tv_distance = (TextView) findViewById(R.id.tv_distance);

        }

        @Override
        public void setData(PositionEntity elem, int position, ViewGroup parent) {
            tv_name.setText(highLightText(elem.getAddress()));
            tv_detail.setText(highLightText(elem.getDetailAddress()));
            // Distances above 1000 are shown in km with one decimal: 1520 becomes 1.52, printed
            // "1.5km"; 1000 or less goes through %s with "m" appended.
            if (elem.getDistance() > 1000) {
                tv_distance.setText(String.format(Locale.CHINA, "%.1fkm", elem.getDistance() / 1000.0));
            } else {
                tv_distance.setText(String.format(Locale.CHINA, "%sm", elem.getDistance()));
            }

        }

    }

    /**
     * 搜索历史列表项布局
     */
    public static class SearchResultLogItemView extends MyAdapterItemLayout<PositionEntity> {

        private TextView tv_address_name;
        private ImageView iv_delete;


        public SearchResultLogItemView(Context context) {
            super(context);
            inflate(context, R.layout.item_search_log, this);
            tv_address_name = (TextView) findViewById(R.id.tv_address_name);
            iv_delete = (ImageView) findViewById(R.id.iv_delete);

        }

        /**
         * Shared by every row; rows with no listener set ignore delete clicks.
         */
        private static OnDeleteClickListener onDeleteClickListener;

        public static void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
            SearchResultLogItemView.onDeleteClickListener = onDeleteClickListener;
        }

        public interface OnDeleteClickListener {
            void onDeleteClick(PositionEntity entity);
        }


        @Override
        public void setData(final PositionEntity elem, int position, ViewGroup parent) {
            tv_address_name.setText(elem.getAddress());
            // Rebound on each setData because rows are reused, so the click always refers to this
            // row's current entity.
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(elem);
                    }
                }
            });
        }
    }

    /**
     * In points mode the department's city must match the app's current delivery city, otherwise a
     * notice is shown and nothing is returned. A null getCityStateVO result also blocks the pick.
     */
    public void checkAddress(Department department, final PositionEntity positionEntity) {
        if (ispoints) {//是积分界面 必须在配送地址内
            CityStateVO cityStateVO = getCityStateVO(department);
            if (cityStateVO == null || !cityStateVO.getAddressCityCode().equals(AppStatic.getCityStateVO().getAddressCityCode())) {
                new AppleStyleConfirmDialog(SearchDestinationActivity.this) {
                    @Override
                    public void pozDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }.showDialog("提示", "仅支持选择" + AppStatic.getCity().getCityname() + "的配送地址，请重新选择", "确定", "");
                return;
            }
        }
        // The department's city code is stored on the entity before the returned intent is built.
        positionEntity.setCityCode4Department(department.getAddressCityCode());
        if(AppStatic.getCity() == null){
            toast("获取不到当前城市信息");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("search_ed",positionEntity);
        // The result code is 1, not RESULT_OK, so the caller must check for 1.
        setResult(1,intent);
        finish();
        overridePendingTransition(0, 0);
    }


    // 设置位置信息
    public void setCurrentDepartmentID(final PositionEntity positionEntity) {
        ShowLoadingDialog(this);
        List<BasicNameValuePair> realParams = new ArrayList<BasicNameValuePair>();
        realParams.add(new BasicNameValuePair("longitude", positionEntity.getLongitude() + ""));
        realParams.add(new BasicNameValuePair("latitude", "" + positionEntity.getLatitue()));
        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO result) {
                HideLoadingDialog();

                // Code 1 means found, -1 failed, 0 outside the delivery area; any other code only
                // hides the dialog.
                switch (result.getCode()) {
                    case 1:
                        DepartmentArray da = AppConstant.GSON.fromJson(
                                result.getData(), new TypeToken<DepartmentArray>() {
                                }.getType());
                        // Only the first department in the returned table is used.
                        final Department department = da.getTable().get(0);


                        //假如还没有初始化城市列表 则初始化
                        if (HomeActivity.getDeliverCityList() == null) {
                            HomeActivityService.setCityList(SearchDestinationActivity.this, new SetSomeThingCallBlack() {
                                @Override
                                public void doSomeThing() {//初始化城市列表结束
                                    checkAddress(department, positionEntity);
                                }
                            });

                        } else {
                            checkAddress(department, positionEntity);
                        }

                        break;
                    case -1: // fail
                        toast("获取城市列表失败" + result.getMessage());
                        break;
                    case 0: // 不在配送范围
                        toast("您当前所在位置不在配送范围，请更换地址");
                        break;

                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // Network or service failure hides the dialog and asks the user to retry.
                HideLoadingDialog();
                toast("获取配送信息失败，请重试");
            }
        }, realParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes with no transition animation, matching how the screen opens other screens.
        finish();
        overridePendingTransition(0, 0);
    }


}
