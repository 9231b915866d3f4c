/*
 * Shows the member's club welfare records for one chosen month, with a drop-down year and month
 * picker for changing that month. On first resume it posts the sentinel date "Menu" to learn which
 * months of which years have welfare, marks those months in the picker, then fetches the current
 * month's records. Later submits post a "year-month-01" date instead. Records arrive as order rows
 * plus detail rows, which are grouped per order before the list adapter is refreshed.
 * lastSelectYearPosition and lastSelectMonthPosition hold the picker choice and are shared by the
 * snap year list, the four-column month grid and the submit handler.
 */
package com.valnorix.shop.newclub.handler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.SnapRecyclerView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.GridSpaceItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubWelfareCenterAdapter;
import com.valnorix.shop.newclub.vo.ClubWelfareInfo;
import com.valnorix.shop.newclub.vo.ClubWelfareList;
import com.valnorix.shop.newclub.vo.ClubWelfareMonth;
import com.valnorix.shop.newclub.vo.ClubWelfareMonth2;
import com.valnorix.shop.newclub.vo.ClubWelfareTable;
import com.valnorix.shop.newclub.vo.ClubWelfareTable1;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.qmuiteam.qmui.util.QMUISpanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ClubWelfareCenterActivity   俱乐部福利
 */
public class ClubWelfareCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    TopBarView topBar;
    LinearLayout titleLayout;
    RecyclerView recyclerView;
    /**
     * Same instance the list adapter was built with, so it is refilled in place with clear and
     * addAll rather than reassigned.
     */
    List<ClubWelfareInfo> list;
    /**
     * Per-year welfare months from the "Menu" response; empty until that response arrives, so no
     * month is marked before then.
     */
    List<ClubWelfareMonth.TableBean> clubWelfareMonthList;
    ClubWelfareCenterAdapter adapter;
    /**
     * Year labels from 2018 up to the current year; a position in the snap list is an index here.
     */
    private List<String> yearList;
    /**
     * Backing list of the month grid adapter, holding twelve entries once filled, with index i for
     * month i+1; it is cleared and refilled in place so the adapter keeps seeing it.
     */
    private List<ClubWelfareMonth2> month2List;
    /**
     * Index into yearList of the committed year, set to the last index (the current year) on
     * create and on the "Menu" response, and to the snapped position on submit.
     */
    private int lastSelectYearPosition = 0;
    /**
     * Index into month2List of the highlighted month; it stays -1 only until groupMonthData runs
     * in onCreate, before any click can read it.
     */
    private int lastSelectMonthPosition = -1;
    SnapRecyclerView yearRecyclerView;
    RecyclerView monthRecyclerView;
    LinearLayout selectDateInfoLayout;
    TextView submitTv, cancelTv;
    FrameLayout selectDateLayout;
    BaseQuickAdapter selectYearAdapter, selectMonthAdapter;
    View selectDateView;
    /**
     * Today's date from ToolsUtil; split on "-", index 0 is read as the year and index 1 as the
     * month.
     */
    String nowDate;
    List<String> monthStringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_welfare_center);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        selectDateLayout = (FrameLayout) findViewById(R.id.select_date_layout);
        selectDateView = findViewById(R.id.select_date_bg);
        selectDateInfoLayout = (LinearLayout) findViewById(R.id.select_date_info_layout);

        submitTv = (TextView) findViewById(R.id.submit_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        submitTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        yearRecyclerView = (SnapRecyclerView) findViewById(R.id.year_recyclerview);
        monthRecyclerView = (RecyclerView) findViewById(R.id.month_recyclerview);

        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.club_welfare_center_title));
        topBar.setRightOnClickListener(this);

        list = new ArrayList<>();
        yearList = new ArrayList<>();
        month2List = new ArrayList<>();
        clubWelfareMonthList = new ArrayList<>();
        monthStringList = new ArrayList<>();
        adapter = new ClubWelfareCenterAdapter(this, list);
        adapter.setOnItemChildClickListener(this);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        // Must run before groupMonthData, because it sets nowDate and creates selectMonthAdapter,
        // which groupMonthData notifies.
        initMonthData();
        String[] select2Date = nowDate.split("-");
        groupYearData(nowDate);
        // For example, a current year of 2020 gives yearList 2018, 2019, 2020 and position 2.
        lastSelectYearPosition = yearList.size() - 1;
        // The month part becomes a zero-based index, so a second part of 07 selects index 6.
        groupMonthData(select2Date[0], Integer.parseInt(select2Date[1]) - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while nothing is shown, so coming back from an order detail keeps the
        // current list.
        if (list == null || list.size() <= 0) {
            // The first load sends the sentinel key; once a month has been submitted, that month
            // is requested again.
            requestData(selectedDate == null ? key : selectedDate);
        }

    }
    /**
     * Sentinel sent as SelectDate to get the month summary instead of records; onSuccess compares
     * against it to pick the response type.
     */
    String key="Menu";
    /**
     * Built on submit as "year-month-01"; null until the first submit.
     */
    private String selectedDate;



    /**
     * 请求列表数据
     */
    private void requestData(final String SelectDate) {

        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("SelectDate", SelectDate);

        request("/BrandClub/BrandClub_GetWelfare_ByCustomerID_V1.ashx").params(params).execute(new HttpCallBack<Object>(this,true,false) {
            @Override
            public void onSuccess(Object o) {
                // The request value, not the response, decides whether the body is parsed as a
                // month summary or as records.
                if(SelectDate.equals(key)){
                    ClubWelfareMonth responseVo = JsonUtils.jsonToObject(JsonUtils.objectToJson(o), ClubWelfareMonth.class);

                    clubWelfareMonthList = responseVo.getTable();

                    // Rebuilds the picker now that welfare marks are known, which also resets the
                    // selection to the current year and month.
                    String[] select2Date = nowDate.split("-");
                    groupYearData(nowDate);
                    lastSelectYearPosition = yearList.size() - 1;
                    groupMonthData(select2Date[0], Integer.parseInt(select2Date[1]) - 1);
                    // Records for today are requested only after the summary has arrived, so the
                    // two calls never overlap.
                    requestData(nowDate);

                }else {
                    // The empty placeholder is attached only on a record response, so it does not
                    // show while the summary is loading.
                    adapter.setEmptyView(setEmptyView());
                    ClubWelfareList responseVo = JsonUtils.jsonToObject(JsonUtils.objectToJson(o), ClubWelfareList.class);
                    list.clear();
                    list.addAll(cleanUpData(responseVo));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public View setEmptyView() {
        return new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_fuli),
                getString(R.string.no_data_fuli));
    }

    private void groupYearData(String nowDate1) {
        yearList.clear();

        int nowYear = Integer.parseInt(nowDate1.split("-")[0]);
        // A year before 2018 leaves yearList empty.
        if (nowYear >= 2018) {
            for (int i = 2018; i <= nowYear; i++) {
                yearList.add(i + "");
            }
        }

    }

    private void groupMonthData(String selectY, int selectM) {

        // New entries replace the old ones, so marks and selection from the previous year are not
        // carried over.
        month2List.clear();
        month2List.addAll(getMonth2List());

        if (clubWelfareMonthList != null && clubWelfareMonthList.size() > 0) {
            for (ClubWelfareMonth.TableBean tableBean : clubWelfareMonthList) {
                // Only the first bean whose year matches is used, because of the break below.
                if (selectY.equals(tableBean.getYear())) {
                    String[] months;
                    // For example, "3,11" marks indexes 2 and 10; each number must lie between 1
                    // and 12 or get throws.
                    if (tableBean.getMonth().contains(",")) {
                        months = tableBean.getMonth().split(",");
                    } else {
                        months = new String[]{tableBean.getMonth()};
                    }
                    for (int i = 0; i < months.length; i++) {
                        month2List.get(Integer.parseInt(months[i]) - 1).setHasWelfare(true);
                    }
                    break;
                }
            }

        }

        // selectM must be 0 to 11; it keeps the same month highlighted when only the year changes.
        month2List.get(selectM).setSelected(true);
        lastSelectMonthPosition = selectM;

        selectMonthAdapter.notifyDataSetChanged();


    }


    private void initYearData() {
        // The adapter and snap listener are created on the first open only; later opens only
        // scroll.
        if (selectYearAdapter == null) {
            yearRecyclerView.enableViewScaling(true);
            selectYearAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_club_welfare_year, yearList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.year_tv, item + "年");
                }

            };
            yearRecyclerView.setAdapter(selectYearAdapter);
            yearRecyclerView.setOnViewSelectedListener(new SnapRecyclerView.OnViewSelectedListener() {
                @Override
                public void onSelected(View view, int position) {

                    // Snapping to a year recomputes that year's welfare marks and keeps the
                    // highlighted month index.
                    groupMonthData(yearList.get(position), lastSelectMonthPosition);

                }
            });
        }
        // The 300 ms delay equals the show animation; scrolling back to the committed year drops a
        // year that was scrolled to and then cancelled.
        yearRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                yearRecyclerView.scrollToPosition(lastSelectYearPosition);
            }
        }, 300);


    }

    private List<ClubWelfareMonth2> getMonth2List() {
        List<ClubWelfareMonth2> list1 = new ArrayList<>();
        // Month labels are "1" to "12" with no leading zero, which is why submitted dates look
        // like "2019-7-01".
        for (int i = 1; i < 13; i++) {
            ClubWelfareMonth2 m2 = new ClubWelfareMonth2();
            m2.setMonth(i + "");
            list1.add(m2);
        }
        return list1;
    }

    private void initMonthData() {
        nowDate = ToolsUtil.getNowDate();
        String[] select2Date = nowDate.split("-");
        // The right top-bar item acts as the picker button; its text is the committed year and
        // month followed by the expand icon.
        topBar.ivRight.setVisibility(View.VISIBLE);
        topBar.ivRight.setTextColor(getResources().getColor(R.color.default_text));
        topBar.ivRight.setTextSize(14);
        topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(
                false,
                DeviceUtil.dip2px(this, 5), // 图片和文字的间隔
                select2Date[0] + "年" + select2Date[1] + "月",
                getResources().getDrawable(R.drawable.zhankai)
        ));
        // Filled before the adapter below wraps month2List.
        month2List.addAll(getMonth2List());

        // Four columns lay the twelve months out in three rows.
        monthRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        monthRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, ToolsUtil.dip2px(this, 1), false));

        selectMonthAdapter = new BaseQuickAdapter<ClubWelfareMonth2, BaseViewHolder>(R.layout.item_club_welfare_month, month2List) {
            @Override
            protected void convert(BaseViewHolder helper, ClubWelfareMonth2 item) {
                RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.item_layout);
                TextView monthTv = (TextView) helper.getView(R.id.month_tv);
                monthTv.setText(item.getMonth() + "月");

                // The highlighted month is bold on light gray and all others are normal on white.
                if (item.isSelected()) {
                    monthTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    itemLayout.setBackgroundColor(getResources().getColor(R.color.lightgray));
                } else {
                    monthTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // In this adapter library setGone with true makes the view visible, so the marker
                // image shows only for months with welfare.
                if (item.isHasWelfare()) {
                    helper.setGone(R.id.month_img, true);
                } else {
                    helper.setGone(R.id.month_img, false);
                }

            }
        };

        // A click only moves the highlight; nothing is requested until submit.
        selectMonthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on lastSelectMonthPosition already being a valid index, which
                // groupMonthData in onCreate guarantees.
                month2List.get(lastSelectMonthPosition).setSelected(false);
                month2List.get(position).setSelected(true);
                selectMonthAdapter.notifyDataSetChanged();
                lastSelectMonthPosition = position;
            }
        });
        monthRecyclerView.setAdapter(selectMonthAdapter);
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes list, the adapter's data, and the order code comes from that entry's
        // order row.
        if(view.getId() == R.id.check_order_tv) {//查看订单
            Intent intent=new Intent(this,MyOrderDetailActivity.class);
            intent.putExtra("OrderCode",list.get(position).getTable().getOrderCode());
            intent.putExtra("ORDER_DETAIL_FINISH","ORDER_DETAIL_FINISH");
            gotoOther(intent);
        }
    }



    /**
     * 整理列表数据，按订单归并明细
     */
    private List<ClubWelfareInfo> cleanUpData(ClubWelfareList responseVo) {
        // For each order row, collects detail rows whose club ID and order code both match it; an
        // order with no details gets an empty list, and a detail row matching no order is dropped.
        List<ClubWelfareInfo> list1 = new ArrayList<>();
        for (ClubWelfareTable table : responseVo.getTable()) {
            ClubWelfareInfo info = new ClubWelfareInfo();
            info.setTable(table);
            info.setTable1(new ArrayList<ClubWelfareTable1>());
            for (ClubWelfareTable1 table1 : responseVo.getTable1()) {
                // Every detail row is checked against every order row, so the cost is orders times
                // details.
                if (table.getBrandClubID() == table1.getBrandClubID() && table.getOrderCode().equals(table1.getOrderCode())) {
                    info.getTable1().add(table1);
                }
            }
            list1.add(info);
        }
        return list1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                showSelectDateLayout();
                break;
            case R.id.cancel_tv:
                hideSelectDateLayout();
                break;
            case R.id.submit_tv:
                // The snapped year becomes committed only here, so later opens scroll back to it.
                lastSelectYearPosition = yearRecyclerView.getSelectedPosition();
                // The label uses the unpadded month name, for example "2019年7月".
                topBar.ivRight.setText(QMUISpanHelper.generateSideIconText(
                        false,
                        DeviceUtil.dip2px(this, 5), // 图片和文字的间隔
                        yearList.get(yearRecyclerView.getSelectedPosition()) + "年" + month2List.get(lastSelectMonthPosition).getMonth() + "月",
                        getResources().getDrawable(R.drawable.zhankai)
                ));
                hideSelectDateLayout();

           // The request waits 300 ms, the length of the hide animation.
           postDelayed(new Runnable() {
               @Override
               public void run() {
                   // For example, year "2019" with month index 6 gives "2019-7-01".
                   selectedDate = yearList.get(yearRecyclerView.getSelectedPosition()) + "-" + month2List.get(lastSelectMonthPosition).getMonth()+ "-01";
                   requestData(selectedDate);
               }
           },300);


                break;
        }
    }

    private void showSelectDateLayout() {
        // The guard stops a second open from restarting the animation while the picker is already
        // shown.
        if (selectDateLayout.getVisibility() == View.GONE) {
            selectDateLayout.setVisibility(View.VISIBLE);
            // The year list is set up before the slide-in starts.
            initYearData();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(selectDateView, "alpha", 0f, 1f);
            // The panel slides down from 800 px above while the backdrop fades in, both over 300
            // ms.
            ObjectAnimator showDialogAnimator = ObjectAnimator.ofFloat(selectDateInfoLayout, "translationY", -800, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    alphaAnimator,
                    showDialogAnimator
            );
            set.setDuration(300);
            set.start();
        }
    }

    private void hideSelectDateLayout() {
        // Runs only while the picker is visible, so cancel and submit on a hidden picker do
        // nothing here.
        if (selectDateLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(selectDateView, "alpha", 1f, 0f);
            ObjectAnimator showDialogAnimator = ObjectAnimator.ofFloat(selectDateInfoLayout, "translationY", 0, -800);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    alphaAnimator,
                    showDialogAnimator
            );
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is set only after the slide-out ends, so the panel stays drawn while it
                    // moves; this also lets showSelectDateLayout's GONE check pass again.
                    selectDateLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        }

    }

}
