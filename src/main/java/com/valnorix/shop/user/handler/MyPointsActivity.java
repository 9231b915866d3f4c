/*
 * Shows the signed-in user's points and grade, and a single list of point-exchange coupons
 * followed by exchange goods, with a horizontal strip of recommended gifts above it and a rules
 * popup behind the header button. Each post-resume while logged in fires two gift-list requests,
 * one per gift type, and their callbacks sort the results into three shared lists. Only after both
 * have returned does bindData hand the lists to the adapters and set up the recommend strip,
 * padding and tab state. Two radio groups, an inline tab row and a pinned copy, are kept in step
 * by the same listeners; scrolling the page switches the checked tab and tapping a tab scrolls the
 * page. The rules list loads once in onCreate and only controls whether the header button is shown
 * and what the lazily built popup lists.
 */
package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.GetCustomerPointRulesCallBackListener;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AutoFitTextView;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.MyRecyclerAdapter;
import com.valnorix.shop.common.view.MyScrollView;
import com.valnorix.shop.common.view.RecyclerViewNoBugLinearLayoutManager;
import com.valnorix.shop.common.vo.CustomerPointRuleVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.CustomerPointGiftListCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.PointsExchangeGoodsItemLayout;
import com.valnorix.shop.user.view.PointsExchangeRecommendItemView;
import com.valnorix.shop.user.view.PopWindowPointsGoods;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;
import com.valnorix.shop.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.com.cctest.view.XListView;

import static com.valnorix.shop.common.ToolsUtil.dip2px;
import static com.valnorix.shop.common.ToolsUtil.getStatusBarHeight;
import static com.valnorix.shop.common.ToolsUtil.getViewHeight;

/**
 * Registers itself as the click listener for the tabs, header buttons and entry rows, and
 * dispatches on view id in onClick.
 */
public class MyPointsActivity extends BaseActivity implements OnClickListener {
    private LinearLayout ll_points_detail;
    private LinearLayout ll_points_exchange_record;
    private LinearLayout ll_my_points_header;
    private ProgressBar pb_loading;
    private LinearLayout ll_nothing_icon;
    private LinearLayout ll_recommend;
    private RadioButton rb_coupon_tab;
    private RadioButton rb_coupon_tab_pinned;
    private RadioButton rb_gift_tab;
    private RadioButton rb_gift_tab_pinned;
    private RadioGroup rg_tab;
    private RadioGroup rg_tab_pinned;
    private ImageView iv_left_scroll;
    private ImageView iv_right_scroll;
    private RecyclerView rv_recommend_list;
    /**
     * Compared directly with getGiftType() of each loaded gift to decide which list it joins.
     */
    public static final int COUPON = 1;// 优惠券
    public static final int GOODS = 2;// 兑换商品
    MyScrollView sv_exchange_gift;
    /** 是否有推荐位0 */
    private boolean hasRecommendGoods;
    private MyListView lv_exchange_list;
    /**
     * Reset to 0 in bindData once it reaches 2, so every finished pair of requests produces
     * exactly one bind.
     */
    private int loadCount = 0;// 规定2次说明优惠券和兑换商品（含推荐位）都加载完成了
    /**
     * Raised before each gift request and lowered in either callback; onPostResume starts a new
     * pair only when this is 0, so overlapping pairs are not fired.
     */
    private int pendingLoads = 0;
    /**
     * Set by any failed request of the current pair and cleared by bindData, which then skips
     * binding for that pair.
     */
    private boolean loadFailed = false;
    /**
     * The three lists are shared by both requests of a pair; a gift with a positive recommend code
     * goes into recommend_list as well as into its type list.
     */
    List<CustomerPointGiftVO> couponList = new ArrayList<CustomerPointGiftVO>();// 优惠券列表
    List<CustomerPointGiftVO> goodsList = new ArrayList<CustomerPointGiftVO>();// 兑换商品列表
    List<CustomerPointGiftVO> recommend_list = new ArrayList<CustomerPointGiftVO>();// 推荐位0列表

    /**
     * Null until the rules request succeeds; the header button and the popup both depend on it
     * being non-empty.
     */
    private List<CustomerPointRuleVO> ruleList;
    private AutoFitTextView tv_my_points;
    private TextView tv_user_level;
    private PopupWindow pop;
    private int statusBarHeight;
    /**
     * Holds coupons and goods as one list; the recommend adapter holds recommend_list itself, so
     * sorting or clearing that list changes what it shows after a notify.
     */
    private ExchangeAdapter adapter;
    MyRecyclerAdapter<PointsExchangeRecommendItemView, CustomerPointGiftVO> recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        initView();
        loadCustomerPointRules();
    }

    /**
     * Recreated by showPopWindowPointsGoods whenever none is showing; onActivityResult passes the
     * current instance on.
     */
    private PopWindowPointsGoods popwindow;

    /**
     * Only RESULT_OK results are handled, and they are handed to PopWindowPointsGoods.MyAgency
     * together with the current goods popup, which may be null if none was ever shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            new PopWindowPointsGoods.MyAgency().doSomething(requestCode, resultCode, data, popwindow);
        }
    }

    /**
     * The header button stays hidden (initView sets it GONE) unless the rules come back non-empty;
     * a null data result leaves it as it was, and a failure hides it.
     */
    private void loadCustomerPointRules() {
        SectionServiceImpl service = new SectionServiceImpl();
        // 加载数据成功回调
        service.setGetCustomerPointRulesCallBackListener(new GetCustomerPointRulesCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<List<CustomerPointRuleVO>> result) {
                ruleList = result.getData();
                if (ruleList != null) {
                    findViewById(R.id.iv_right).setVisibility(ruleList.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                findViewById(R.id.iv_right).setVisibility(View.GONE);
            }
        });
        service.getCustomerPointRules();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppStatic.getUser() == null) {
        }
    }

    /**
     * Lets other code overwrite the points text; onPostResume uses it to refresh the value from
     * AppStatic's user.
     */
    public void setTvpoints(String tvpoints) {
        tv_my_points.setText(tvpoints);
    }

    /**
     * Finds every view, wires listeners and sets the starting state: coupon tab checked in both
     * groups, recommend block hidden and header button hidden until data arrives.
     */
    private void initView() {
        // 自适应大小，超出则缩小字体
        tv_my_points = findViewById(R.id.tv_my_points);
        tv_user_level = findViewById(R.id.tv_user_level);
        ll_points_detail = findViewById(R.id.ll_points_detail);
        ll_points_exchange_record = findViewById(R.id.ll_points_exchange_record);
        pb_loading = findViewById(R.id.pb_loading);
        ll_nothing_icon = findViewById(R.id.ll_nothing_icon);
        rb_coupon_tab = findViewById(R.id.rb_coupon_tab);
        rb_gift_tab = findViewById(R.id.rb_gift_tab);
        rb_coupon_tab_pinned = findViewById(R.id.rb_coupon_tab_pinned);
        rb_gift_tab_pinned = findViewById(R.id.rb_gift_tab_pinned);
        sv_exchange_gift = findViewById(R.id.sv_exchange_gift);
        ll_recommend = findViewById(R.id.ll_recommend);
        ll_my_points_header = findViewById(R.id.ll_my_points_header);
        rg_tab = findViewById(R.id.rg_tab);
        rg_tab_pinned = findViewById(R.id.rg_tab_pinned);
        iv_left_scroll = this.<ImageView>findViewById(R.id.iv_left_scroll);
        iv_right_scroll = this.<ImageView>findViewById(R.id.iv_right_scroll);
        rv_recommend_list = findViewById(R.id.rv_recommend_list);
        // Points and grade are filled here only when a user is present; onPostResume refreshes the
        // points on every resume.
        if (AppStatic.getUser() != null) {
            if (tv_my_points != null) {
                tv_my_points.setText("" + AppStatic.getUser().getEarnedPoints());
            }
            if (tv_user_level != null) {
                tv_user_level.setText(AppStatic.getUser().getCustomerGrade());
            }
        }
        ll_points_detail.setOnClickListener(this);
        ll_points_exchange_record.setOnClickListener(this);
        lv_exchange_list = findViewById(R.id.lv_exchange_list);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        // Stored but not read anywhere else in this class.
        statusBarHeight = getStatusBarHeight(getApplicationContext());
        adapter = new ExchangeAdapter();
        rv_recommend_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new MyRecyclerAdapter<>(this, recommend_list, PointsExchangeRecommendItemView.class, CustomerPointGiftVO.class);
        rv_recommend_list.setAdapter(recommendAdapter);
        lv_exchange_list.setAdapter(adapter);
        rb_coupon_tab.setOnClickListener(this);
        rb_gift_tab.setOnClickListener(this);
        rb_coupon_tab_pinned.setOnClickListener(this);
        rb_gift_tab_pinned.setOnClickListener(this);
        // 监听tab切换
        sv_exchange_gift.setOnScrollListener((int scrollState) -> {
            if (hasRecommendGoods) {// 有推荐商品的情况下
                int recommendGoodsHeight = getViewHeight(ll_recommend) - dip2px(getApplicationContext(), 40);
                rg_tab_pinned.setVisibility(scrollState > recommendGoodsHeight ? View.VISIBLE : View.INVISIBLE);
            }
            if (scrollState > (hasRecommendGoods ? (ll_my_points_header.getBottom() + dip2px(getApplicationContext(), (couponList.size() + 2) * 75)) : (dip2px(getApplicationContext(), (couponList.size() + 2) * 75)))) {
                rb_gift_tab.setChecked(true);
                rb_gift_tab_pinned.setChecked(true);
            } else {
                rb_coupon_tab.setChecked(true);
                rb_coupon_tab_pinned.setChecked(true);
            }
        });
        // Swaps the left and right arrow images so each arrow looks enabled only while the strip
        // can still scroll that way.
        rv_recommend_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollLeft = recyclerView.canScrollHorizontally(-1);
                boolean canScrollRight = recyclerView.canScrollHorizontally(1);
                iv_left_scroll.setImageResource(canScrollLeft ? R.drawable.left_enable : R.drawable.left_disable);
                iv_right_scroll.setImageResource(canScrollRight ? R.drawable.right_enable : R.drawable.right_disable);
            }
        });
        // Both groups share one listener, so checking a button in either group recolours all four
        // tab buttons.
        rg_tab.setOnCheckedChangeListener(onCheckedChangeListener);
        rg_tab_pinned.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_coupon_tab.setChecked(true);
        rb_coupon_tab_pinned.setChecked(true);
        ll_recommend.setVisibility(View.GONE);
    }

    /**
     * Each call clears all three shared lists and shows the spinner before its request; the
     * callback then appends that response's gifts and calls bindData, which waits for the second
     * response.
     */
    private void loadData(int type, int pageNumber) {
        UserServiceImpl service = new UserServiceImpl();
        // 加载数据成功回调
        service.setCustomerPointGiftListCallBackListener(new CustomerPointGiftListCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<List<CustomerPointGiftVO>> result) {
                pendingLoads--;
                // A gift whose type is neither COUPON nor GOODS is dropped from the tab list, but
                // still enters recommend_list if its recommend code is positive.
                for (CustomerPointGiftVO customerPointGiftVO : result.getData()) {
                    if (customerPointGiftVO.getRecommendCode() > 0) {
                        recommend_list.add(customerPointGiftVO);
                    }
                    switch (customerPointGiftVO.getGiftType()) {
                        case MyPointsActivity.GOODS: {
                            goodsList.add(customerPointGiftVO);
                        }
                        break;
                        case MyPointsActivity.COUPON: {
                            couponList.add(customerPointGiftVO);
                        }
                    }
                }
                loadCount++;
                bindData();
            }

            @Override
            public void onFailure(ServiceException exception) {
                pendingLoads--;
                toast(exception.getMessage());
                loadFailed = true;
                loadCount++;
                bindData();
            }
        });
        ll_nothing_icon.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        couponList.clear();
        goodsList.clear();
        recommend_list.clear();
        pendingLoads++;
        // Page 1 is requested with Integer.MAX_VALUE as the last argument.
        service.getCustomerPointGiftList(type, pageNumber, Integer.MAX_VALUE);
    }

    /**
     * Runs after every response but does work only on the second of a pair.
     */
    protected void bindData() {
        // The counter resets once both requests of a pair have returned. If either failed, the
        // lists are not bound.
        if (loadCount == 2) {
            pb_loading.setVisibility(View.GONE);
            loadCount = 0;
            if (loadFailed) {
                loadFailed = false;
                return;
            }
            // setList pads goodsList in place, so goodsList can hold blank entries after this
            // call.
            adapter.setList(couponList, goodsList);
            adapter.notifyDataSetChanged();
            // 显示隐藏推荐位
            if (recommend_list.size() > 0) {
                hasRecommendGoods = true;
                ll_recommend.setVisibility(View.VISIBLE);
                lv_exchange_list.setPadding(0, 0, 0, 0);
                // 对推荐位排序
                Collections.sort(recommend_list, new Comparator<CustomerPointGiftVO>() {
                    @Override
                    public int compare(CustomerPointGiftVO o1, CustomerPointGiftVO o2) {
                        if (o1.getRecommendCode() > o2.getRecommendCode()) {
                            return 1;
                        } else if (o1.getRecommendCode() < o2.getRecommendCode()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                recommendAdapter.notifyDataSetChanged();
            } else {
                hasRecommendGoods = false;
                ll_recommend.setVisibility(View.GONE);
                rg_tab_pinned.setVisibility(View.VISIBLE);
                lv_exchange_list.setPadding(0, dip2px(this, 40), 0, 0);
            }
            // With no coupons the gift tab is selected up front; if there is also no recommend
            // block the page scroll listener is removed, so scrolling cannot flip the tabs back to
            // coupons.
            if (couponList.size() == 0) {// 没有可兑换的优惠券
                rb_gift_tab.setChecked(true);
                rb_gift_tab_pinned.setChecked(true);
                lv_exchange_list.setPadding(0, 0, 0, 0);
                if (!hasRecommendGoods) {
                    sv_exchange_gift.setOnScrollListener(null);
                }
            }
            // requestFocus only takes effect on a focusable view, which is why both focusable
            // flags are set first.
            ll_recommend.setFocusable(true);
            ll_recommend.setFocusableInTouchMode(true);
            ll_recommend.requestFocus();
        }
    }

    /**
     * Starts a fresh coupon-and-goods pair without checking pendingLoads, unlike onPostResume.
     */
    public void notifyData() {
        loadData(COUPON, 1);
        loadData(GOODS, 1);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Data reloads on every post-resume unless a reload is still pending, so returning from a
        // detail or exchange screen refreshes the lists and points. A logged-out user is sent to
        // login and this screen closes.
        if (AppStatic.isLogined()) {
            if (pendingLoads == 0) {
                loadData(COUPON, 1);
                loadData(GOODS, 1);
            }
            // Assumes getUser() is non-null whenever isLogined() is true.
            setTvpoints("" + AppStatic.getUser().getEarnedPoints());
        } else {
            // The extra tells the login screen where the user came from; this screen is finished,
            // so it is not left behind the login screen.
            gotoOther(new Intent(MyPointsActivity.this, UserLoginActivity2.class).putExtra("MyPoints", "MyPoints"));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_coupon_tab:
            case R.id.rb_coupon_tab_pinned: {
                // Scrolls so the coupon section sits just under the pinned tabs and shows the
                // pinned row; with no coupons it only shows a toast and does not scroll.
                if (couponList.size() > 0) {
                    // 推荐位高度减去40dp
                    int scrollTopByRecommendGoodsHeight = getViewHeight(ll_recommend) - dip2px(getApplicationContext(), 40);
                    int toScrollY = scrollTopByRecommendGoodsHeight;
                    sv_exchange_gift.smoothScrollTo(0, toScrollY);
                    rg_tab_pinned.setVisibility(View.VISIBLE);
                } else {
                    toast("暂无可兑换的优惠券");
                }
            }
            break;
            case R.id.rb_gift_tab:
            case R.id.rb_gift_tab_pinned: {
                // The goods check counts entries in goodsList after padding, which still holds
                // only when at least one real good loaded.
                if (goodsList.size() > 0) {
                    // 有优惠券，就滚动到(优惠券数量+2)*75dp处
                    // 没有就滚动到推荐位区域高度
                    int scrollTopByGoodsHeight = 0;
                    if (couponList.size() > 0) {
                        // 有优惠券
                        scrollTopByGoodsHeight = dip2px(getApplicationContext(), (couponList.size() + 2) * 75);
                        if (hasRecommendGoods) {
                            // 有推荐位，加上推荐位高度，再减去tab高度
                            scrollTopByGoodsHeight = scrollTopByGoodsHeight + getViewHeight(ll_recommend) - getViewHeight(rg_tab_pinned);
                        }
                    } else {// 没有优惠券
                        if (hasRecommendGoods) {// 有推荐位
                            scrollTopByGoodsHeight = getViewHeight(ll_recommend);
                        }
                    }
                    // 加上tab高度
                    sv_exchange_gift.smoothScrollTo(0, scrollTopByGoodsHeight + getViewHeight(rg_tab_pinned));
                    rg_tab_pinned.setVisibility(View.VISIBLE);
                    rb_gift_tab_pinned.setChecked(true);
                } else {
                    // Falls back to the coupon tab because the gift button was already checked by
                    // the tap that led here.
                    rb_coupon_tab.setChecked(true);
                    toast("暂无可兑换的商品");
                }
            }
            break;
            case R.id.iv_right: {
                // 点击玩法说明
                if (ruleList != null && ruleList.size() != 0) {
                    if (pop == null) {
                        buildPopupWindow();
                    }
                    if (popIsShowing) {
                        pop.dismiss();
                        popIsShowing = false;
                    } else {
                        pop.showAsDropDown(v);
                        popIsShowing = true;
                    }
                }
            }
            break;
            case R.id.ll_points_detail: {
                gotoOther(MyPointsDetailActivity.class);
            }
            break;
            case R.id.ll_points_exchange_record: {
                gotoOther(PointsExchangeRecordListActivity.class);
            }
            break;
            case R.id.iv_left: {
                onBackPressed();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Both colours are parsed once, when the listener is created, and reused on every change.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        int colorSelected;
        int colorUnSelected;

        {
            colorSelected = Color.parseColor("#f0302f");
            colorUnSelected = Color.parseColor("#b3b3b3");
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_coupon_tab:
                case R.id.rb_coupon_tab_pinned: {
                    rb_gift_tab.setTextColor(colorUnSelected);
                    rb_gift_tab_pinned.setTextColor(colorUnSelected);
                    rb_coupon_tab.setTextColor(colorSelected);
                    rb_coupon_tab_pinned.setTextColor(colorSelected);
                }
                break;
                case R.id.rb_gift_tab:
                case R.id.rb_gift_tab_pinned: {
                    rb_gift_tab.setTextColor(colorSelected);
                    rb_gift_tab_pinned.setTextColor(colorSelected);
                    rb_coupon_tab.setTextColor(colorUnSelected);
                    rb_coupon_tab_pinned.setTextColor(colorUnSelected);
                }
                break;
            }
        }
    };
    private boolean popIsShowing = false;
    private final int tv_text_color = Color.parseColor("#666666");
    /**
     * Attached to every rules row; the row's tag holds its CustomerPointRuleVO. The popup always
     * closes, and a web page opens only when the rule has a non-empty navigation URL, with the
     * rule name as title.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            pop.dismiss();
            popIsShowing = false;
            CustomerPointRuleVO entity = (CustomerPointRuleVO) v.getTag();
            if (!TextUtils.isEmpty(entity.getItemNavigationUrl())) {// 存在路由地址
                Intent intent = new Intent(MyPointsActivity.this, WebViewActivity.class);
                intent.putExtra("url", entity.getItemNavigationUrl());
                intent.putExtra("title", entity.getItemName());
                gotoOther(intent);
            }
        }
    };

    /**
     * Builds the rules popup once: a backdrop that closes on tap and a list of fixed-height
     * centred text rows for ruleList. The adapter reads ruleList live, so later changes to that
     * field show on the next redraw.
     */
    private void buildPopupWindow() {
        if (ruleList == null || ruleList.size() == 0) {
            return;
        }
        // One LayoutParams object is shared by every row, so each row is dip2px(35) tall and fills
        // the width.
        LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(this, 35));
        params.gravity = Gravity.CENTER;
        View contentView = View.inflate(this, R.layout.layout_customer_rules_pop, null);
        contentView.findViewById(R.id.ll_pointrules_pop_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popIsShowing = false;
            }
        });
        XListView lv_customer_rules = contentView.findViewById(R.id.lv_customer_rules);
        lv_customer_rules.setDividerHeight(0);
        lv_customer_rules.setPullLoadEnable(false);
        lv_customer_rules.setPullRefreshEnable(false);
        lv_customer_rules.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are plain TextViews created by this adapter, so the cast is sound;
                // every property is set again, since a reused row may have been the last one.
                TextView textView = null;
                if (convertView == null) {
                    textView = new TextView(MyPointsActivity.this);
                } else {
                    textView = (TextView) convertView;
                }
                // 最后一项不显示底部分隔线
                if (position == (ruleList.size() - 1)) {
                    textView.setBackground(null);
                } else {
                    textView.setBackgroundResource(R.drawable.layer_list_bottom_line);
                }
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setTextColor(tv_text_color);
                textView.setOnClickListener(onClickListener);
                textView.setTag(ruleList.get(position));
                textView.setText(ruleList.get(position).getItemName());
                return textView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return ruleList.get(position);
            }

            @Override
            public int getCount() {
                return ruleList.size();
            }
        });
        pop = new PopupWindow(this);
        pop.setOutsideTouchable(true);
        // The transparent background and outside-touchable flag let touches outside close the
        // popup; the popup is then narrowed to dip2px(120) wide.
        pop.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        pop.setContentView(contentView);
        pop.setWidth(dip2px(this, 120));
        pop.setAnimationStyle(0);
    }

    /**
     * Opens a new goods popup only when none is showing, so taps during an open popup do nothing;
     * it is centred on the given view's window.
     */
    public void showPopWindowPointsGoods(View v, int x, int y, boolean touchable, CustomerPointGiftVO entity) {
        if (popwindow == null || !popwindow.isShowing()) {
            popwindow = new PopWindowPointsGoods(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, entity);
            popwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Redraws both lists from their current data without reloading.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * Shows coupons first, then goods, in one list. The real counts are kept apart from the padded
     * list so row decorations fall on real boundaries.
     */
    class ExchangeAdapter extends BaseAdapter {
        List<CustomerPointGiftVO> giftToshowList = new ArrayList<>();
        private int goodsListSize = 0;
        private int couponListSize = 0;

        public List<CustomerPointGiftVO> getGiftToshowList() {
            return giftToshowList;
        }

        /**
         * The sizes are recorded before padding. One good becomes four entries (three blank), zero
         * goods add none, and four or more are untouched; if both lists are empty the empty-state
         * icon shows.
         */
        public void setList(List<CustomerPointGiftVO> couponListParam, List<CustomerPointGiftVO> goodsListParam) {
            couponListSize = couponListParam.size();
            goodsListSize = goodsListParam.size();
            // 有商品但不足4个时，补空项凑满4个
            while (goodsListParam.size() < 4 && goodsListParam.size() > 0) {
                goodsListParam.add(new CustomerPointGiftVO());
            }
            giftToshowList.clear();
            giftToshowList.addAll(couponListParam);
            giftToshowList.addAll(goodsListParam);
            ll_nothing_icon.setVisibility(giftToshowList.size() == 0 ? View.VISIBLE : View.GONE);
        }

        public ExchangeAdapter() {
        }

        @Override
        public int getCount() {
            return giftToshowList.size();
        }

        @Override
        public CustomerPointGiftVO getItem(int position) {
            return giftToshowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 二合一，既显示优惠券，又显示兑换商品
            CustomerPointGiftVO customerPointGiftVO = giftToshowList.get(position);
            PointsExchangeGoodsItemLayout exchangeCouponItemLayout;
            if (convertView != null && convertView instanceof PointsExchangeGoodsItemLayout) {
                exchangeCouponItemLayout = (PointsExchangeGoodsItemLayout) convertView;
            } else {
                exchangeCouponItemLayout = new PointsExchangeGoodsItemLayout(MyPointsActivity.this);
            }
            exchangeCouponItemLayout.setData(customerPointGiftVO);
            // With 3 coupons and 2 goods, the divider sits on position 3 (the first good) and
            // bottom lines are hidden on positions 2 and 4, the last coupon and the last real
            // good.
            exchangeCouponItemLayout.setShowDivider(couponListSize == position);
            // 优惠券和商品各自的最后一项不要底部横线
            exchangeCouponItemLayout.setHideBottomLine(position == goodsListSize + couponListSize - 1 || position == couponListSize - 1);
            // 2 is the GOODS value; only goods rows load an image, blank padding entries included.
            if (customerPointGiftVO.getGiftType() == 2) {
                exchangeCouponItemLayout.setGoodsImage(customerPointGiftVO.getGiftImage());
            }
            return exchangeCouponItemLayout;
        }
    }
}
