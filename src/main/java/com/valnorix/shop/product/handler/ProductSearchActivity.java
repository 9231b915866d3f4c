/*
 * Search entry screen with a text box, a flow of hot keywords fetched from the server and the
 * user's saved search history. Every search route goes through search(): the search button, the
 * keyboard action, tapping a hot tag or a history row, or a "keyword" extra at startup. search()
 * saves the term to LocalSearchKeyService and then takes one of two paths. It either follows a
 * matching hot keyword's navigation URL through PopADCommandDealer, or it logs an analytics event
 * and opens ProductSearchResultActivity. Hot keyword records live in sectionAdverVOList and their
 * names in listRecommendKey, which MyTagAdapter shows. History is reloaded from the local service
 * into listLocalKey in onCreate and on every onResume.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.view.MyGridView;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.product.service.LocalSearchKeyService;
import com.valnorix.shop.product.service.LocalSearchKeyServiceImpl;
import com.valnorix.shop.web.PopADCommandDealer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索页面
 */
public class ProductSearchActivity extends BaseActivity implements View.OnClickListener {
    static final String tag = "ProductSearchActivity";
    static final int CLIENTREQUESTCODE_HOTSEARCHKEY = 6666;

    ImageView ivLeft;

    TextView tvSearch, tvClear;
    EditText etSearchKey;
    private RelativeLayout ll_search_log;


    MyGridView gvRecommendKey;
    MyTagAdapter tagAdapter;
    MyListView lvLocalKey;
    private ImageView iv_clear_text;

    AdapterKey adapterRecommendKey, adapterLocalKey;

    TagFlowLayout tfl_recommend;

    LocalSearchKeyService localSearchKeyService;

    SectionServiceImpl sectionService;

    /**
     * Full hot keyword records from the latest section response; search() scans them to find a
     * navigation URL for an entered term.
     */
    private List<HomeData.Table1Bean> sectionAdverVOList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            // Clearing the text fires the TextWatcher below, which hides this clear icon again.
            case R.id.iv_clear_text:
                etSearchKey.setText("");

                break;
            // Wipes every saved term and then reloads, so the emptied history block is hidden.
            case R.id.tvClear:
                localSearchKeyService.deleteAll();
                refreshLocalList();
                break;
            case R.id.tvSearch:
                String key = etSearchKey.getText().toString();
                // A blank box is ignored, so nothing is saved or opened.
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                search(key);
                break;
        }

    }

    /**
     * These lists are shared by reference with the tag adapter and the local adapter. The bind
     * methods refill them in place and then notify, so they must never be reassigned.
     */
    List<String> listRecommendKey = new ArrayList<>();
    List<String> listLocalKey = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        localSearchKeyService = new LocalSearchKeyServiceImpl(this);


        tvSearch = (TextView) findViewById(R.id.tvSearch);
        etSearchKey = (EditText) findViewById(R.id.etSearchKey);


        ll_search_log = (RelativeLayout) findViewById(R.id.ll_search_log);
        tvClear = (TextView) findViewById(R.id.tvClear);
        gvRecommendKey = (MyGridView) findViewById(R.id.gvRecommendKey);
        tfl_recommend = findViewById(R.id.tfl_recommend);
        lvLocalKey = (MyListView) findViewById(R.id.lvLocalKey);
        iv_clear_text = (ImageView) findViewById(R.id.iv_clear_text);
        iv_clear_text.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The tag adapter is built on the still-empty keyword list; names arrive later, when the
        // section request succeeds.
        tagAdapter = new MyTagAdapter(this, listRecommendKey);
        tfl_recommend.setAdapter(tagAdapter);

        adapterLocalKey = new AdapterKey(this, listLocalKey, true);
        lvLocalKey.setAdapter(adapterLocalKey);

        tfl_recommend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(tagAdapter.getItem(position));
                return false;
            }
        });
        gvRecommendKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                search(adapterRecommendKey.getItem(position));
            }
        });

        lvLocalKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                search(adapterLocalKey.getItem(position));
            }
        });
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The clear icon is visible only while the box holds text.
                if (TextUtils.isEmpty(text)) {
                    iv_clear_text.setVisibility(View.GONE);
                } else {
                    iv_clear_text.setVisibility(View.VISIBLE);
                }

            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The editor reports IME_NULL when the Enter key triggers the action. Returning
                // false lets the default handling run as well.
                if(id == EditorInfo.IME_NULL){

                    String key = etSearchKey.getText().toString();
                    if(!TextUtils.isEmpty(key)){
                        search(key);
                    }

                }
                return false;
            }
        });
        // A keyword passed in by the caller is searched before the hot keyword request is even
        // built. At that point sectionAdverVOList is still empty, so this term always goes to the
        // result screen.
        String keyword = getIntent().getStringExtra("keyword");
        if(!TextUtils.isEmpty(keyword)){
            search(getIntent().getStringExtra("keyword"));
        }
        // Requests the "Config#HotKeyword" section with its items but without product info; each
        // returned item's name becomes a hot tag.
        PostRequest request = request("/Common/Section_V1.ashx")
                .params("SectionName", "Config#HotKeyword") //
                .params("GetSection", "1") //
                .params("GetSectionItem", "1") //
                .params("GetProductInfo", "0");

        request.execute(new HttpCallBack<HomeData>(this) {

            @Override
            public void onSuccess(HomeData data) {

                List<String> strings = new ArrayList<>();
                // Previous records are replaced, so search() only matches against the latest
                // response.
                sectionAdverVOList.clear();
                sectionAdverVOList.addAll(data.getTable1());
                for (HomeData.Table1Bean table1Bean : data.getTable1()) {
                    strings.add(table1Bean.getItemName());
                    // Each pass rebinds the names collected so far, so once the loop ends the tags
                    // show every item in response order.
                    bindRecommendKeys(strings);
                }

            }

        });
        //本地记录
        refreshLocalList();

    }

    /**
     * Loads the stored history, binds it to the list, and hides the whole history block when
     * nothing is stored.
     */
    private void refreshLocalList() {
        List<String> lists = localSearchKeyService.getAllList();
        bindLocalKeys(lists);
        ll_search_log.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void search(String key) {
        // Empty terms are not saved, but the method still goes on to the hot keyword check and the
        // result screen.
        if (!TextUtils.isEmpty(key)) {
            localSearchKeyService.save(key);
        }
        //跳转到热词
        for (HomeData.Table1Bean table1Bean : sectionAdverVOList) {
            // The first hot keyword whose name equals the term decides the route. An empty URL
            // stops the scan and falls through to a normal search. A non-empty URL is dispatched,
            // and the method returns without logging analytics or opening results.
            if(table1Bean.getItemName().equals(key) ){
                if(TextUtils.isEmpty(table1Bean.getItemNavigationUrl())){
                    break;
                }else{
                    PopADCommandDealer.dealWithCommandFull(this,table1Bean.getItemNavigationUrl() );
                    return;
                }
            }
        }
        //统计搜索
        UMonUtils.UMonEvent(this, UMonUtils.Search(),"",key);
        Intent intent = new Intent(this, ProductSearchResultActivity.class);
        intent.putExtra("keyword", key);
        gotoOther(intent);
        // Passing 0, 0 suppresses the transition animation when the result screen opens.
        overridePendingTransition(0,0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the results clears the box and reloads history, so the term just saved
        // appears in the list.
        etSearchKey.setText("");
        refreshLocalList();
    }

    /**
     * Copies the names into the shared list and then calls the flow layout's refresh,
     * notifyDataChanged.
     */
    private void bindRecommendKeys(List<String> lists) {

        listRecommendKey.clear();
        for (String key : lists) {
            listRecommendKey.add(key);
        }
        tagAdapter.notifyDataChanged();
    }

    private class MyTagAdapter extends TagAdapter<String> {
        private final LayoutInflater inflater;

        MyTagAdapter(Context context, List<String> data) {
            super(data);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is inflated from item_category against tfl_recommend without attaching it;
            // the parent argument passed in is not used.
            TextView textView = (TextView) inflater.inflate(R.layout.item_category, tfl_recommend, false);
            textView.setText(s);
            return textView;
        }
    }


    private void bindLocalKeys(List<String> lists) {

        listLocalKey.clear();
        for (String key : lists) {
            listLocalKey.add(key);
        }
        adapterLocalKey.notifyDataSetChanged();
    }

    /**
     * List adapter that recycles rows and caches each row's TextView in a ViewHolder tag. isLocal
     * selects item_local_key; otherwise item_category is used, with a background highlight.
     */
    private class AdapterKey extends BaseAdapter {
        int positionFocus = -1;
        LayoutInflater inflater;
        List<String> list;
        boolean isLocal;

        AdapterKey(Context context, List<String> list, boolean isLocal) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list = list;
            this.isLocal = isLocal;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // isLocal is fixed for the adapter's lifetime, so recycled views always come from
                // the same layout.
                convertView = inflater.inflate(isLocal ? R.layout.item_local_key : R.layout.item_category, parent, false);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            }

            holder.tvName.setText(list.get(position));
            if (!isLocal) {
                // Non-local rows get bg_grey when their position equals positionFocus and a
                // bordered background otherwise. Its starting value of -1 matches no row.
                holder.tvName.setBackgroundResource(positionFocus == position ? R.drawable.bg_grey : R.drawable.bg_border_grey);
            }
            return convertView;
        }

        protected class ViewHolder {
            protected TextView tvName;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
