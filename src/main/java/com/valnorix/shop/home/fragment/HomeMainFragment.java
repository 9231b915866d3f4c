/*
 * Builds a shop home page from server-configured sections, shown in a vlayout RecyclerView with
 * pull-to-refresh. The fragment gets an ordered card list through its arguments and posts the
 * cards' item names to a section endpoint. The success callback walks the returned section table
 * and item table and appends one sub-adapter per recognised child section to mAdapters, which is
 * then handed to the DelegateAdapter in a single setAdapters call. The banner, the top grid and
 * the four flash-sale sections keep one-shot loaded flags so repeated binds do not redo their
 * setup; these flags, the flash-sale timers and banner autoplay are reset on each successful
 * reload. Many tiles store their item and a tracking label in view tags and share one onClick
 * handler; getSection scales sizes by screen width over 750, and inspect decides whether an ad
 * section has enough image-bearing items to show.
 */
package com.valnorix.shop.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.PageGridView;
import com.valnorix.shop.common.view.rclayout.RCImageView;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.adapter.BaseDelegateAdapter;
import com.valnorix.shop.home.adapter.BaseFlashADelegateAdapter;
import com.valnorix.shop.home.adapter.BaseFlashBDelegateAdapter;
import com.valnorix.shop.home.adapter.BaseFlashCDelegateAdapter;
import com.valnorix.shop.home.adapter.BaseFlashDDelegateAdapter;
import com.valnorix.shop.home.view.HomeBannerImageLoader;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;
import com.valnorix.shop.home.vo.FlashSaleList;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.home.vo.HomeOnclickItem;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.web.PopADCommandDealer;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class HomeMainFragment extends BasePagerFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Bundle keys written by newInstance and read back in initViews; the two methods must keep
     * using the same constants.
     */
    private static final String CARD_LIST = "CARD_LIST";
    private static final String IS_WHITE = "IS_WHITE";
    /**
     * Created once in initRecyclerView and attached to the RecyclerView with no sections; it
     * receives the full list of section sub-adapters each time loadData succeeds.
     */
    DelegateAdapter delegateAdapter;
    RecyclerView homeMainRecyclerView;
    HomePagerFragment homePagerFragment;
    /**
     * View type ids passed to each BaseDelegateAdapter and used as keys for the per-type
     * recycled-view caps in initRecyclerView; all four flash-sale sections share
     * FLASH_SALE_VIEW_TYPE.
     */
    int BANNER_VIEW_TYPE = 1;
    int TEN_GRID_TOP_VIEW_TYPE = 2;
    int FLASH_SALE_VIEW_TYPE = 3;
    int ONE_GRID_VIEW_TYPE = 4;
    int TWO_GRID_A_VIEW_TYPE = 5;
    int TWO_GRID_B_VIEW_TYPE = 6;
    int TWO_GRID_C_VIEW_TYPE = 7;
    int TWO_GRID_D_VIEW_TYPE = 8;
    int TWO_GRID_E_VIEW_TYPE = 9;
    int THREE_GRID_A_VIEW_TYPE = 10;
    int THREE_GRID_B_VIEW_TYPE = 11;
    int THREE_GRID_C_VIEW_TYPE = 12;
    int FOUR_GRID_A_VIEW_TYPE = 13;
    int FOUR_GRID_B_VIEW_TYPE = 14;
    int FIVE_GRID_VIEW_TYPE = 15;
    int DIVIDER_VIEW_TYPE = 16;//分割线
    int EVERDAY_GRID_VIEW_TYPE = 17;//每日好物
    /**
     * Cards from the arguments. Their order decides the order in which sections appear, and their
     * item names form the SectionName request parameter.
     */
    List<HomeData.Table1Bean> homeCardList;
    /**
     * Last successful section response. It is null until the first load succeeds, and fetchData
     * checks it to decide whether to request again.
     */
    HomeData homeData;
    /**
     * Screen-width-scaled spacings set in initRecyclerView, dp10 = screenWidth*10/750 and dp15 =
     * screenWidth*24/750; on a 1080 px screen integer division gives 14 and 34.
     */
    int dp10, dp15;
    /**
     * Assigned only when the banner section is first bound; onStart, onStop and cancelAllTimers
     * null-check it because a page may have no banner.
     */
    Banner mBanner;
    RefreshLayout refreshLayout;
    /**
     * Kept as fields so the matching getFlashSale callbacks can push data into them and
     * cancelAllTimers can stop their timers on reload; each one is replaced whenever loadData
     * rebuilds its section.
     */
    BaseFlashADelegateAdapter flashSaleAAdapter;
    BaseFlashBDelegateAdapter flashSaleBAdapter;
    BaseFlashCDelegateAdapter flashSaleCAdapter;
    BaseFlashDDelegateAdapter flashSaleDAdapter;
    //加载标识，防止重复绑定时重复加载
    boolean isBannerLoaded = false;
    /**
     * The four flash-sale flags turn true only once their adapter holds data, while the banner and
     * grid flags turn true on the first bind regardless.
     */
    boolean isTenGridLoaded = false;
    boolean isFlashSaleLoaded = false;
    boolean isFlashSaleLoaded2 = false;
    boolean isFlashSaleLoaded3 = false;
    boolean isFlashSaleLoaded4 = false;
    /**
     * Sub-adapters in display order: every add method appends to it, and each successful load
     * clears it before rebuilding.
     */
    private List<DelegateAdapter.Adapter> mAdapters;

    /**
     * 仅需调用此方法调起fragment就好
     **/
    public static HomeMainFragment newInstance(ArrayList<HomeData.Table1Bean> cardList, boolean isWhite) {
        // Stores the card list with putSerializable, which an ArrayList satisfies, together with
        // the header-colour flag; initViews unpacks both.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CARD_LIST, cardList);
        bundle.putBoolean(IS_WHITE, isWhite);
        HomeMainFragment homeMainFragment = new HomeMainFragment();
        homeMainFragment.setArguments(bundle);
        return homeMainFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_main;
    }

    /**
     * Reads the arguments, installs the refresh header and listener, then builds the RecyclerView.
     * isWhite is read only when CARD_LIST is present; otherwise the grey header is used. The
     * parent fragment is cast to HomePagerFragment, so this fragment must be hosted as a child of
     * one or the cast throws ClassCastException.
     */
    @Override
    protected void initViews(View view) {
        boolean isWhite = false;
        if (getArguments() != null && getArguments().containsKey(CARD_LIST)) {
            // Unchecked cast of the Serializable argument; newInstance, the writer of this key,
            // stores an ArrayList of Table1Bean.
            homeCardList = (List<HomeData.Table1Bean>) getArguments().getSerializable(CARD_LIST);
            isWhite = getArguments().getBoolean(IS_WHITE, false);
        }
        homePagerFragment = (HomePagerFragment) getParentFragment();
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        //刷新头颜色：isWhite 时用白色，否则用灰色
        if (isWhite) {
            refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white)));
        } else {
            refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity(), getResources().getColor(R.color.grey888)));
        }
        // Pull gestures call onRefresh below, which always reloads.
        refreshLayout.setOnRefreshListener(this);
        homeMainRecyclerView =  view.findViewById(R.id.home_main_recyclerview);
        // initRecyclerView must run before any load result arrives: it creates mAdapters and
        // delegateAdapter and computes dp10 and dp15, which every add method reads.
        initRecyclerView();
    }

    /**
     * Requests only while no complete response is held, so reopening an already loaded page does
     * not request again. Pull-to-refresh goes through onRefresh, which calls loadData
     * unconditionally.
     */
    @Override
    public void fetchData() {
        if (homeData == null || homeData.getTable() == null || homeData.getTable1() == null) {
            loadData();
        }
    }

    /**
     * Banner autoplay follows the fragment's started state; before the banner section has been
     * bound, mBanner is null and nothing happens.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**************************** 数据源 start ***********************************/

    private void loadData() {
        //SectionName 支持传多个，用逗号分隔
        if (homeCardList != null && homeCardList.size() > 0) {
            // Joins item names with commas. For the cards Card#Top and Card#Ad the builder holds
            // "Card#Top,Card#Ad,", and the substring drops the last comma. The non-empty check
            // above guarantees at least one name, so the length minus one is never negative.
            StringBuilder stringBuilder = new StringBuilder();
            for (HomeData.Table1Bean table1Bean : homeCardList) {
                stringBuilder.append(table1Bean.getItemName());
                stringBuilder.append(",");
            }
            String sectionName = stringBuilder.substring(0, stringBuilder.length() - 1);
            // The callback reads two tables from the response: Table holds section rows with ids,
            // parent ids and names, and Table1 holds items keyed by MallSectionID, which
            // getCardItemList filters.
            PostRequest postRequest = request("/Common/Section_V1.ashx")
                    .params("SectionName", sectionName)
                    .params("GetSection", "1")
                    .params("GetSectionItem", "1")
                    .params("GetProductInfo", "1");
            postRequest.execute(new HttpCallBack<HomeData>(getContext(), true, false) {
                @Override
                public void onSuccess(HomeData result) {
                    // Closes the pull-to-refresh header only when this load came from a pull;
                    // loads started by fetchData leave the header alone.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    // Stored before the rebuild so that later fetchData calls find a complete
                    // response and skip the request.
                    homeData = result;
                    //刷新之后所有定时器都要清掉
                    cancelAllTimers();
                    // Order matters here. Timers and autoplay stop first while the old adapters
                    // are still reachable through the fields. Clearing mAdapters keeps sections
                    // from being appended twice, and resetting the flags lets the new banner, grid
                    // and flash adapters run their one-time setup on their first bind.
                    mAdapters.clear();
                    isBannerLoaded = false;
                    isTenGridLoaded = false;
                    isFlashSaleLoaded = false;
                    isFlashSaleLoaded2 = false;
                    isFlashSaleLoaded3 = false;
                    isFlashSaleLoaded4 = false;
                    //外层循环
                    for (HomeData.Table1Bean table1Bean : homeCardList) {
                        for (HomeData.TableBean tableBean : homeData.getTable()) {
                            //每层相等的进入新循环
                            if (table1Bean.getItemName().equals(tableBean.getSectionName())) {
                                for (HomeData.TableBean home_data : homeData.getTable()) {
                                    if (tableBean.getMallSectionID() == home_data.getParentMallSectionID()) {
                                        // Dispatches on the child's SectionName. Unlisted names
                                        // fall to default and add nothing, and several builders
                                        // return early when inspect rejects their items, so a
                                        // child can also be dropped without any message.
                                        switch (home_data.getSectionName()) {
                                            case "Item#Banner": {
                                                //top card 的banner才是轮播
                                                if (tableBean.getSectionName().equals("Card#Top")) {
                                                    List<HomeData.Table1Bean> table1BeanList = getCardItemList(home_data.getMallSectionID(), homeData);
                                                    addBannerLayout(home_data, table1BeanList);
                                                }
                                                break;
                                            }
                                            case "Item#Grid": {
                                                if (tableBean.getSectionName().equals("Card#Top")) {
                                                    addTenGridLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                }
                                                break;
                                            }
                                            // Flash-sale children are built under any card, and
                                            // each one starts its own network request while its
                                            // section is being built.
                                            case "Item#FlashSale_A": {
                                                addFlashSaleALayout(home_data);
                                                break;
                                            }
                                            case "Item#FlashSale_B": {
                                                addFlashSaleBLayout(home_data);
                                                break;
                                            }
                                            case "Item#FlashSale_C": {
                                                addFlashSaleCLayout(home_data);
                                                break;
                                            }
                                            case "Item#FlashSale_D": {
                                                addFlashSaleDLayout(home_data);
                                                break;
                                            }
                                            // Item#Image and Item#Ad1 share addOneLayout. The
                                            // boolean selects the edge-to-edge, square-cornered
                                            // style for Image and the padded, rounded style for
                                            // Ad1.
                                            case "Item#Image": {
                                                addOneLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData), true);
                                                break;
                                            }
                                            case "Item#Ad1": {
                                                addOneLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData), false);
                                                break;
                                            }
                                            case "Item#Ad2_A": {
                                                // Each child looks up its own items by its own
                                                // MallSectionID, so items are grouped per child
                                                // section, not per card.
                                                add2SizePlanALayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad2_B": {
                                                add2SizePlanBLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad2_C": {
                                                add2SizePlanCLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad2_D": {
                                                add2SizePlanDLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad2_E": {
                                                add2SizePlanELayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad3_A": {
                                                add3SizePlanALayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad3_B": {
                                                add3SizePlanBLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad3_C": {
                                                add3SizePlanCLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad4_A": {
                                                add4SizePlanALayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad4_B": {
                                                add4SizePlanBLayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Ad5_A": {
                                                add5SizePlanALayout(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            case "Item#Line": {
                                                // The line height comes from SectionHeight through
                                                // getSection. Any '#' is stripped from the colour
                                                // because addDividerLayout adds its own, so both
                                                // "#EEEEEE" and "EEEEEE" end up as
                                                // parseColor("#EEEEEE").
                                                addDividerLayout(getSection(home_data.getSectionHeight()), home_data.getDisplayIndexBackgroundColor().replace("#", ""));
                                                break;
                                            }
                                            case "Item#Product_A": {
                                                addEverdayProduct(home_data, getCardItemList(home_data.getMallSectionID(), homeData));
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //最后才setAdapter
                    delegateAdapter.setAdapters(mAdapters);
                }
            });
        }
    }

    /**
     * 筛选出属于指定section的card列表
     *
     * @param parentId section id
     * @return cardList
     */
    private List<HomeData.Table1Bean> getCardItemList(int parentId, HomeData homeDataBean) {
        // Scans Table1 in response order and keeps items whose MallSectionID equals the given
        // section id. When nothing matches it returns a new empty list, which inspect and the size
        // checks in the add methods then reject.
        List<HomeData.Table1Bean> cardItemList = new ArrayList<>();
        List<HomeData.Table1Bean> table1List = homeDataBean.getTable1();
        for (HomeData.Table1Bean bean : table1List) {
            if (parentId == bean.getMallSectionID()) {
                cardItemList.add(bean);
            }
        }
        return cardItemList;
    }

    /**************************** 数据源 end ***********************************/

    /**************************** adapter start ***********************************/
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // On a 750 px wide screen these give dp10 = 10 and dp15 = 24; on a 1440 px screen they
        // give 19 and 46 after integer division.
        dp10 = AppStatic.screenWidth * 10 / 750;
        dp15 = AppStatic.screenWidth * 24 / 750;
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        homeMainRecyclerView.setLayoutManager(virtualLayoutManager);
        // A dedicated pool with per-type caps: up to 20 recycled views for the single-image type
        // and 10 for each of the other types listed.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        homeMainRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(BANNER_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(TEN_GRID_TOP_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(FLASH_SALE_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(ONE_GRID_VIEW_TYPE, 20);
        viewPool.setMaxRecycledViews(TWO_GRID_A_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(TWO_GRID_B_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(TWO_GRID_C_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(TWO_GRID_D_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(THREE_GRID_A_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(THREE_GRID_B_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(FOUR_GRID_A_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(FOUR_GRID_B_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(FIVE_GRID_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(DIVIDER_VIEW_TYPE, 10);
        viewPool.setMaxRecycledViews(EVERDAY_GRID_VIEW_TYPE, 10);
        // Attached now with no sub-adapters; sections appear only when loadData's success callback
        // calls setAdapters.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        homeMainRecyclerView.setAdapter(delegateAdapter);
        // Filled in build order by the add methods and cleared at the start of every successful
        // load.
        mAdapters = new LinkedList<>();
    }

    /**
     * Adds a one-item linear section whose height follows an aspect ratio taken from the section's
     * width and height, with 0 width replaced by 100 and 0 height by 40. For example, 0 by 0 gives
     * 100/40 = 2.5, and 750 by 300 also gives 2.5.
     */
    private void addBannerLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> bannerBeans) {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int width = tableBeanCard.getSectionWidth() == 0 ? 100 : tableBeanCard.getSectionWidth();
        int height = tableBeanCard.getSectionHeight() == 0 ? 40 : tableBeanCard.getSectionHeight();
        // 确保AspectRatio的值>0
        float aspectRatio = ((float) width / height);
        linearLayoutHelper.setAspectRatio(aspectRatio);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), linearLayoutHelper,
                R.layout.home_vlayout_banner, 1, BANNER_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The banner is configured once per load. Rebinding the same or a recycled holder
                // after scrolling skips this block, so the image loader, click listener and start
                // call are not applied twice; loadData's callback clears isBannerLoaded again.
                if (!isBannerLoaded) {
                    isBannerLoaded = true;
                    FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.item_layout);
                    // Side padding is dp15, with double dp10 on top and dp10 at the bottom. The
                    // background is the section colour, which is stored without '#', or
                    // transparent when that colour is empty.
                    frameLayout.setPadding(dp15, dp10 * 2, dp15, dp10);
                    frameLayout.setBackgroundColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                            ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
                    mBanner = (Banner) holder.getView(R.id.banner);
                    mBanner.setBannerStyle(1);
                    LinearLayout circleIndicator = mBanner.findViewById(R.id.circleIndicator);
                    circleIndicator.setPadding(dp10, dp10, dp10, dp10);
                    //设置图片加载器
                    mBanner.setImageLoader(new HomeBannerImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each page image is forced to the padded screen width, and its height
                            // uses the section's aspect ratio. On a 750 px screen the width is 750
                            // - 2*24 = 702, and at ratio 2.5 the height is 280 (702/2.5 = 280.8,
                            // truncated).
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(AppStatic.screenWidth - dp15 * 2, (int) ((AppStatic.screenWidth - dp15 * 2) / aspectRatio)));
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // setImages receives the bannerBeans list itself rather than URLs, so
                            // each path object is a Table1Bean whose image path is loaded here;
                            // any other object leaves the ImageView empty.
                            if (path instanceof HomeData.Table1Bean) {
                                Glide.with(context).load(((HomeData.Table1Bean) path).getItemImagePath())
                                        .apply(AppStatic.glide_options).into(imageView);
                            }
                        }
                    });
                    //设置图片集合
                    mBanner.setImages(bannerBeans);
                    mBanner.isAutoPlay(true);
                    // 3500 ms between automatic page turns.
                    mBanner.setDelayTime(3500);
                    mBanner.setIndicatorGravity(6);
                    //设置点击事件
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The position indexes bannerBeans directly, the same list given to
                            // setImages, and the click is reported with the HPBanner label.
                            HomeData.Table1Bean table1Bean = bannerBeans.get(position);
                            HomeOnclickItem.homeOnclickItemListen(getContext(), table1Bean, UMonUtils.HPBanner());
                        }
                    });
                    //开始轮播
                    mBanner.start();
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Adds the single top category grid card. A null or empty item list adds nothing, not even the
     * card background.
     */
    private void addTenGridLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (gridBeans == null || gridBeans.size() <= 0) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(dp15, 0, dp15, dp10);
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), singleLayoutHelper,
                R.layout.home_vlayout_grid, 1, TEN_GRID_TOP_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Built once per load, like the banner: the paged grid, its item listener and the
                // background image are not redone on later binds.
                if (!isTenGridLoaded) {
                    isTenGridLoaded = true;
                    PercentFrameLayout frameLayout = (PercentFrameLayout) holder.getView(R.id.item_layout);
                    //bgImg
                    ImageView imageView = holder.getView(R.id.grid_bg_img);
                    if (!TextUtils.isEmpty(tableBeanCard.getSectionImagePath())) {
                        imageView.setVisibility(View.VISIBLE);
                        // Fetches the section image as a Bitmap first to read its size. It then
                        // gives the ImageView the padded screen width with the same proportions
                        // and loads the image again into it; a 1000x500 image on a 750 px screen
                        // gives 702 x 351.
                        Glide.with(HomeMainFragment.this).asBitmap().load(tableBeanCard.getSectionImagePath()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                float scale = (float) height / (float) width;
                                int layoutImageWidth = AppStatic.screenWidth - dp15 * 2;
                                int layoutImageHeight = (int) (scale * layoutImageWidth);
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(layoutImageWidth, layoutImageHeight));
                                Glide.with(HomeMainFragment.this).load(tableBeanCard.getSectionImagePath()).into(imageView);
                            }
                        });
                    } else {
                        // Without a section image, the image view is hidden and the card's frame
                        // gets a 3 dp rounded rectangle in the section colour instead.
                        imageView.setVisibility(View.GONE);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setCornerRadius(ToolsUtil.dip2px(getContext(), 3));//设置圆角度数
                        drawable.setColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
                        frameLayout.setBackground(drawable);
                    }
                    // The listener is attached even when the image is hidden. It opens the
                    // section's NavigationUrl through PopADCommandDealer and reports the URL with
                    // the HPCategory label.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = tableBeanCard.getNavigationUrl();
                            PopADCommandDealer.dealWithCommandFull(getContext(), url);
                            UMonUtils.UMonEvent(getContext(), UMonUtils.HPCategory(), url, "");
                        }
                    });
                    PageGridView pageGridView = (PageGridView) holder.getView(R.id.vp_grid_view);
                    pageGridView.setData(gridBeans);
                    pageGridView.setOnItemClickListener(new PageGridView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Grid positions index gridBeans, the same list passed to setData.
                            HomeData.Table1Bean table1Bean = gridBeans.get(position);
                            HomeOnclickItem.homeOnclickItemListen(getContext(), table1Bean, UMonUtils.HPCategory());
                        }
                    });
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Padding is dp15 on both sides, with the top taken from SectionWidth and the bottom from
     * SectionHeight, each through getSection or dp10 when 0. SectionWidth 20 on a 750 px screen
     * gives a 20 px top padding.
     */
    private void addFlashSaleALayout(HomeData.TableBean tableBeanCard) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(dp15, (tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth())),
                dp15, (tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight())));
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        // The adapter starts with a null sale list and the section's NavigationUrl; the list
        // arrives later from getFlashSaleA.
        flashSaleAAdapter = new BaseFlashADelegateAdapter(getContext(), HomeMainFragment.this, singleLayoutHelper, R.layout.home_vlayout_flash_sale_a, 1, FLASH_SALE_VIEW_TYPE,
                null, tableBeanCard.getNavigationUrl()) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // The parent bind, which fills the sale views, runs only while the flag is false.
                // The flag becomes true only if the adapter already holds a list, so binds before
                // the response keep retrying. Once data is shown, later binds are skipped until
                // getFlashSaleA clears the flag again.
                if (!isFlashSaleLoaded) {
                    super.onBindViewHolder(holder, position);
                    isFlashSaleLoaded = getMflashSaleList() != null;
                    // The background image loads whenever the flag was false: on every bind before
                    // data arrives, and once after each data arrival.
                    ImageView imageView = holder.getView(R.id.flash_sale_bg_img);
                    Glide.with(HomeMainFragment.this).load(tableBeanCard.getSectionImagePath())
                            .apply(AppStatic.glide_options.fitCenter()).into(imageView);
                }
            }
        };
        // Each flash-sale section sends its own request every time loadData rebuilds the page, so
        // a refresh also refreshes the sale data.
        getFlashSaleA();
        mAdapters.add(flashSaleAAdapter);
    }

    /**
     * Requests page 1 with page size 999. On success it clears isFlashSaleLoaded before storing
     * the list and notifying, so the next bind runs the parent bind with the new data. The
     * callback reads the flashSaleAAdapter field when the response arrives, so it updates
     * whichever A adapter is current at that moment.
     */
    public void getFlashSaleA() {
        //秒杀列表
        PostRequest postRequest = request("/common/GetFlashSaleSection.ashx")
                .params("PageIndex", "1")
                .params("pagesize", "999");
        postRequest.execute(new HttpCallBack<FlashSaleList>(getActivity(), false, false, false) {
            @Override
            public void onSuccess(FlashSaleList flashSaleList) {
                isFlashSaleLoaded = false;
                flashSaleAAdapter.setMflashSaleList(flashSaleList);
                flashSaleAAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Built like the A section, with the B adapter, the B layout and the isFlashSaleLoaded2 flag.
     */
    private void addFlashSaleBLayout(HomeData.TableBean tableBeanCard) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(dp15, (tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth())),
                dp15, (tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight())));
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        flashSaleBAdapter = new BaseFlashBDelegateAdapter(getContext(), HomeMainFragment.this, singleLayoutHelper, R.layout.home_vlayout_flash_sale_b, 1, FLASH_SALE_VIEW_TYPE,
                null, tableBeanCard.getNavigationUrl()) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                if (!isFlashSaleLoaded2) {
                    super.onBindViewHolder(holder, position);
                    isFlashSaleLoaded2 = getMflashSaleList() != null;
                    ImageView imageView = holder.getView(R.id.flash_sale_bg_img);
                    Glide.with(HomeMainFragment.this).load(tableBeanCard.getSectionImagePath())
                            .apply(AppStatic.glide_options.fitCenter()).into(imageView);
                }
            }
        };
        getFlashSaleB();
        mAdapters.add(flashSaleBAdapter);
    }

    /**
     * Sends the same request as getFlashSaleA but feeds flashSaleBAdapter and clears
     * isFlashSaleLoaded2, in the same order: flag, then data, then notify.
     */
    public void getFlashSaleB() {
        /**
         * 秒杀列表
         */
        PostRequest postRequest2 = request("/common/GetFlashSaleSection.ashx")
                .params("PageIndex", "1")
                .params("pagesize", "999");
        postRequest2.execute(new HttpCallBack<FlashSaleList>(getActivity(), false, false, false) {
            @Override
            public void onSuccess(FlashSaleList flashSaleList) {
                isFlashSaleLoaded2 = false;
                flashSaleBAdapter.setMflashSaleList(flashSaleList);
                flashSaleBAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Built like the A section, with the C adapter and layout and the isFlashSaleLoaded3 flag; its
     * data comes from getFlashSaleC's separate endpoint.
     */
    private void addFlashSaleCLayout(HomeData.TableBean tableBeanCard) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(dp15, (tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth())),
                dp15, (tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight())));
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        flashSaleCAdapter = new BaseFlashCDelegateAdapter(getContext(), HomeMainFragment.this, singleLayoutHelper, R.layout.home_vlayout_flash_sale_c, 1, FLASH_SALE_VIEW_TYPE,
                null, tableBeanCard.getNavigationUrl()) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                if (!isFlashSaleLoaded3) {
                    super.onBindViewHolder(holder, position);
                    isFlashSaleLoaded3 = getMflashSaleList() != null;
                    ImageView imageView = holder.getView(R.id.flash_sale_bg_img);
                    Glide.with(HomeMainFragment.this).load(tableBeanCard.getSectionImagePath())
                            .apply(AppStatic.glide_options.fitCenter()).into(imageView);
                }
            }
        };
        getFlashSaleC();
        mAdapters.add(flashSaleCAdapter);
    }

    /**
     * Calls a different endpoint with no parameters and parses the body directly as a
     * FlashSaleList.FlashSaleHeaderBean.TableBean. That object is stored through the same setter
     * name the A and B adapters use, after isFlashSaleLoaded3 is cleared.
     */
    public void getFlashSaleC() {
        PostRequest postRequest3 = request("/Promotion/PromotionFlashSaleHeader_Select_V1.ashx");
        postRequest3.execute(new HttpCallBack<FlashSaleList.FlashSaleHeaderBean.TableBean>(getActivity(), false, false, false) {
            @Override
            public void onSuccess(FlashSaleList.FlashSaleHeaderBean.TableBean result) {
                isFlashSaleLoaded3 = false;
                flashSaleCAdapter.setMflashSaleList(result);
                flashSaleCAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Built like the A section, with the D adapter and layout and the isFlashSaleLoaded4 flag; its
     * data comes from getFlashSaleD.
     */
    private void addFlashSaleDLayout(HomeData.TableBean tableBeanCard) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setPadding(dp15, (tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth())),
                dp15, (tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight())));
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        flashSaleDAdapter = new BaseFlashDDelegateAdapter(getContext(), HomeMainFragment.this, singleLayoutHelper, R.layout.home_vlayout_flash_sale_d, 1, FLASH_SALE_VIEW_TYPE,
                null, tableBeanCard.getNavigationUrl()) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                if (!isFlashSaleLoaded4) {
                    super.onBindViewHolder(holder, position);
                    isFlashSaleLoaded4 = getMflashSaleList() != null;
                    ImageView imageView = holder.getView(R.id.flash_sale_bg_img);
                    Glide.with(HomeMainFragment.this).load(tableBeanCard.getSectionImagePath())
                            .apply(AppStatic.glide_options.fitCenter()).into(imageView);
                }
            }
        };
        getFlashSaleD();
        mAdapters.add(flashSaleDAdapter);
    }

    /**
     * Uses execute2 with an HttpResultVO wrapper, so the D adapter receives both the payload from
     * getData and the server time reported with the response. As in the other sections, the flag
     * is cleared before the data is set and the adapter notified.
     */
    public void getFlashSaleD() {
        PostRequest postRequest4 = request("/Promotion/PromotionFlashSaleDHeader_Select.ashx");
        postRequest4.execute2(new HttpCallBack<HttpResultVO<FlashSaleDetailVO>>(getActivity(), false, false, false) {
            @Override
            public void onSuccess(HttpResultVO<FlashSaleDetailVO> result) {
                FlashSaleDetailVO data = result.getData();
                String time = result.getServerTime();
                isFlashSaleLoaded4 = false;
                flashSaleDAdapter.setMflashSaleList(data, time);
                flashSaleDAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 每次刷新都要取消定时器
     */
    private void cancelAllTimers() {
        // Each adapter and the banner are null-checked because each exists only after its section
        // has been built at least once. The fields still point at the previous load's adapters
        // when loadData's callback calls this, before any new adapter replaces them.
        if (flashSaleAAdapter != null)
            flashSaleAAdapter.cancelTimer();
        if (flashSaleBAdapter != null)
            flashSaleBAdapter.cancelTimer();
        if (flashSaleCAdapter != null)
            flashSaleCAdapter.cancelTimer();
        if (flashSaleDAdapter != null)
            flashSaleDAdapter.cancelTimer();
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    /**
     * Shows one image taken from the first item. Nothing is added unless inspect finds at least
     * one item and that first item has an image path.
     */
    private void addOneLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans, boolean isTitle) {
        if (inspect(gridBeans, 1)) {
            return;
        }
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // isTitle controls several choices in this method. When true: zero padding, a transparent
        // background, square corners and an image as wide as the screen. When false: dp15 side
        // padding, a top from SectionWidth and a bottom from SectionHeight, the section colour, 3
        // dp corners and a width reduced by 2*dp15.
        if (isTitle) {
            linearLayoutHelper.setPadding(0, 0, 0, 0);
        } else {
            int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
            int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
            linearLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        }
        if (isTitle) {
            linearLayoutHelper.setBgColor(Color.TRANSPARENT);
        } else {
            linearLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                    ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        }
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), linearLayoutHelper,
                R.layout.home_vlayout_frist_ad, 1, ONE_GRID_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (gridBeans != null && gridBeans.size() > 0) {
                    RCImageView imageView = holder.getView(R.id.first_ad_img);
                    if (isTitle) {
                        imageView.setRadius(ToolsUtil.dip2px(getContext(), 0));
                    } else {
                        imageView.setRadius(ToolsUtil.dip2px(getContext(), 3));//设置圆角度数
                    }
                    // Loads as a Bitmap to learn the image's proportions, then sizes the view and
                    // loads the same path again into it. In the padded case on a 750 px screen, a
                    // 1500x600 image gives 702 x 280.
                    Glide.with(HomeMainFragment.this).asBitmap().load(gridBeans.get(0).getItemImagePath())
                            .apply(AppStatic.glide_options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            float scale = (float) height / (float) width;
                            int layoutImageWidth = isTitle ? AppStatic.screenWidth : AppStatic.screenWidth - dp15 * 2;
                            int layoutImageHeight = (int) (scale * layoutImageWidth);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(layoutImageWidth, layoutImageHeight));
                            Glide.with(HomeMainFragment.this).load(gridBeans.get(0).getItemImagePath()).
                                    apply(AppStatic.glide_options).into(imageView);
                        }
                    });
                    // Clicks go to this fragment's onClick, which reads the item and the tracking
                    // label back from these two tags.
                    View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                    parentLayout.setOnClickListener(HomeMainFragment.this);
                    parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                    parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(0));
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Two image tiles in a two-column grid. inspect requires the first two items to have image
     * paths, which also keeps gridBeans.get(position) in range for both tiles bound.
     */
    private void add2SizePlanALayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 2)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(2.34f);
        gridLayoutHelper.setHGap(dp10);
        // vlayout weights are per-column percentages: the second column is fixed at the given
        // weight, and NaN lets the first column take the remaining width.
        gridLayoutHelper.setWeights(new float[]{Float.NaN, 32.803467f});
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 2, TWO_GRID_A_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * The same two-tile grid as plan A, except for how the column weights are set.
     */
    private void add2SizePlanBLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 2)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(2.34f);
        // With a single weight, the first column is fixed at that percentage and the second column
        // takes what remains.
        gridLayoutHelper.setWeights(new float[]{32.803467f});
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 2, TWO_GRID_B_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Two tiles with no column weights and a wider aspect ratio than plans A and B; binding is the
     * same as plan A.
     */
    private void add2SizePlanCLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 2)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(2.7f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 2, TWO_GRID_C_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Same construction and binding as plan C, differing only in the aspect ratio and the view
     * type.
     */
    private void add2SizePlanDLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 2)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(2.0289018f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 2, TWO_GRID_D_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Same construction and binding as plan C, with its own aspect ratio and TWO_GRID_E_VIEW_TYPE.
     */
    private void add2SizePlanELayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 2)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(5.484375f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 2, TWO_GRID_E_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * A single-cell section whose layout holds three image views; items are matched to views by
     * index through listView.
     */
    private void add3SizePlanALayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 3)) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        singleLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        //设置长宽比
        singleLayoutHelper.setAspectRatio(1.5462555f);
        //绑定控件ID
        List<Integer> listView = new ArrayList<>();
        listView.add(R.id.iv_item_ad3_img1);
        listView.add(R.id.iv_item_ad3_img2);
        listView.add(R.id.iv_item_ad3_img3);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), singleLayoutHelper,
                R.layout.home_vlayout_itam_ad3_a, 1, THREE_GRID_A_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // inspect already required at least three items with images, so this loop always
                // fills all three views; items after the third are ignored.
                for (int i = 0; i < gridBeans.size() && i < 3; i++) {
                    ImageView imageView = holder.getView(listView.get(i));
                    imageView.setOnClickListener(HomeMainFragment.this);
                    imageView.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                    imageView.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(i));
                    Glide.with(HomeMainFragment.this).load(gridBeans.get(i).getItemImagePath())
                            .apply(AppStatic.glide_options).into(imageView);
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Three tiles in a three-column grid with no weights, each bound from gridBeans.get(position)
     * for positions 0 to 2.
     */
    private void add3SizePlanBLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 3)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(3.092511f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 3, THREE_GRID_B_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Three tiles like plan B, with a wider aspect ratio and THREE_GRID_C_VIEW_TYPE.
     */
    private void add3SizePlanCLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 3)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setHGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(5.484375f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 3, THREE_GRID_C_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * A single-cell section using the four-image layout; its first three view ids carry the same
     * names as the three-image layout's.
     */
    private void add4SizePlanALayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 4)) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        singleLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        //设置长宽比
        singleLayoutHelper.setAspectRatio(1.5462555f);
        //绑定控件ID
        List<Integer> listView = new ArrayList<>();
        listView.add(R.id.iv_item_ad3_img1);
        listView.add(R.id.iv_item_ad3_img2);
        listView.add(R.id.iv_item_ad3_img3);
        listView.add(R.id.iv_item_ad3_img4);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), singleLayoutHelper,
                R.layout.home_vlayout_itam_ad4_a, 1, FOUR_GRID_A_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // inspect guaranteed at least four items with image paths, so all four views are
                // filled, and any later items are ignored.
                for (int i = 0; i < gridBeans.size() && i < 4; i++) {
                    ImageView imageView = holder.getView(listView.get(i));
                    imageView.setOnClickListener(HomeMainFragment.this);
                    imageView.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                    imageView.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(i));
                    Glide.with(HomeMainFragment.this).load(gridBeans.get(i).getItemImagePath())
                            .apply(AppStatic.glide_options).into(imageView);
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * Four tiles in a four-column grid. setGap applies dp10 both between columns and between rows,
     * while the grids above set only the horizontal gap.
     */
    private void add4SizePlanBLayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 4)) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);//行列数
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(3.1339285f);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_grid, 4, FOUR_GRID_B_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView imageView = holder.getView(R.id.first_ad_img);
                View parentLayout = holder.getView(R.id.home_item_parent_layout_);
                parentLayout.setOnClickListener(HomeMainFragment.this);
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                parentLayout.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                Glide.with(HomeMainFragment.this).load(gridBeans.get(position).getItemImagePath())
                        .apply(AppStatic.glide_options).into(imageView);
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * A single-cell section using the five-image layout, filled by index like the three- and
     * four-image variants.
     */
    private void add5SizePlanALayout(HomeData.TableBean tableBeanCard, List<HomeData.Table1Bean> gridBeans) {
        if (inspect(gridBeans, 5)) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        singleLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        //设置长宽比
        singleLayoutHelper.setAspectRatio(1.5462555f);
        //绑定控件ID
        List<Integer> listView = new ArrayList<>();
        listView.add(R.id.iv_item_ad3_img1);
        listView.add(R.id.iv_item_ad3_img2);
        listView.add(R.id.iv_item_ad3_img3);
        listView.add(R.id.iv_item_ad3_img4);
        listView.add(R.id.iv_item_ad3_img5);
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), singleLayoutHelper,
                R.layout.home_vlayout_itam_ad5_a, 1, FIVE_GRID_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // inspect guaranteed at least five items with image paths, so all five views are
                // filled.
                for (int i = 0; i < gridBeans.size() && i < 5; i++) {
                    ImageView imageView = holder.getView(listView.get(i));
                    imageView.setOnClickListener(HomeMainFragment.this);
                    imageView.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPAd());
                    imageView.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(i));
                    Glide.with(HomeMainFragment.this).load(gridBeans.get(i).getItemImagePath())
                            .apply(AppStatic.glide_options).into(imageView);
                }
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * 添加分割线
     */
    private void addDividerLayout(final int height, final String colorDef) {
        // Adds a full-width strip of the given pixel height, or dp10 when the height is 0.
        // colorDef must come without '#', and an empty value leaves the strip transparent.
        final SingleLayoutHelper helper = new SingleLayoutHelper();
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), helper, R.layout.home_vlayout_divider,
                1, DIVIDER_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                View view = holder.getView(R.id.divider);
                // The layout params are replaced on every bind, using the height captured when the
                // section was built.
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height == 0 ? dp10 : height));
                view.setBackgroundColor(TextUtils.isEmpty(colorDef) ? Color.TRANSPARENT : Color.parseColor("#" + colorDef));
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /**
     * 每日好物，两列的网格
     */
    private void addEverdayProduct(HomeData.TableBean tableBeanCard, final List<HomeData.Table1Bean> gridBeans) {
        // A two-column grid of product cards; an empty list adds nothing.
        if (gridBeans.size() <= 0) {
            return;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setBgColor(TextUtils.isEmpty(tableBeanCard.getDisplayIndexBackgroundColor())
                ? Color.TRANSPARENT : Color.parseColor("#" + tableBeanCard.getDisplayIndexBackgroundColor()));
        int section_width = tableBeanCard.getSectionWidth() == 0 ? dp10 : getSection(tableBeanCard.getSectionWidth());
        int section_height = tableBeanCard.getSectionHeight() == 0 ? dp10 : getSection(tableBeanCard.getSectionHeight());
        gridLayoutHelper.setPadding(dp15, section_width, dp15, section_height);
        gridLayoutHelper.setGap(dp10);
        //设置长宽比
        gridLayoutHelper.setAspectRatio(1.5f);
        // Rounds an odd count up to even so the last row is full: 5 items give 6 cells, and 4 stay
        // 4. The extra cell is the blank one handled in the bind.
        int count;
        if (gridBeans.size() % 2 == 1) {
            count = gridBeans.size() + 1;
        } else {
            count = gridBeans.size();
        }
        BaseDelegateAdapter baseDelegateAdapter = new BaseDelegateAdapter(getContext(), gridLayoutHelper,
                R.layout.home_vlayout_itam_day_prod, count, EVERDAY_GRID_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                View view = holder.getView(R.id.home_item_parent_layout_);
                //若添加的index超过列表长度，说明是空白项
                if (position == gridBeans.size()) {
                    // The blank cell is made invisible rather than gone, so it still takes its
                    // grid space. Its click listener is removed so it cannot open the item last
                    // bound to this recycled view.
                    view.setVisibility(View.INVISIBLE);
                    view.setOnClickListener(null);
                    return;
                }
                HomeData.Table1Bean table1Bean = gridBeans.get(position);
                // Made visible and clickable again in case this holder last served as the blank
                // cell.
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(HomeMainFragment.this);
                view.setTag(R.id.tag_home_item_view_tag_key_um, UMonUtils.HPDaily());
                view.setTag(R.id.tag_home_item_view_tag_key_data, gridBeans.get(position));
                QMUIRadiusImageView image2 = holder.getView(R.id.first_ad_img);
                Glide.with(HomeMainFragment.this).load(table1Bean.getItemImagePath())
                        .apply(AppStatic.glide_options.centerCrop()).into(image2);
                TextView tvNowPrice = holder.getView(R.id.tv_home_prod_m);
                // The strike-through goes on tv_home_prod_m, which below shows the old price,
                // while tv_home_prod_vipm shows the current price.
                tvNowPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Prices are formatted to two decimals and split so the integer part with its
                // point is large and the last two digits small. For example, 12.5 becomes "12.50",
                // shown after the "¥ " prefix as "12." at dp_14 and "50" at dp_10.
                String string = String.format(Locale.CHINA, "%.2f", table1Bean.getNowPrice());
                CharSequence sb = SpannableBuilder.create(getContext())
                        .append("¥ ", R.dimen.dp_10, R.color.coupon_price_color)
                        .append(string.substring(0, string.length() - 2), R.dimen.dp_14, R.color.coupon_price_color)
                        .append(string.substring(string.length() - 2, string.length()), R.dimen.dp_10, R.color.coupon_price_color)
                        .build();
                holder.setText(R.id.tv_home_prod_vipm, sb);
                String oldString = String.format(Locale.CHINA, "%.2f", table1Bean.getOldPrice());
                // When the two formatted prices match, the old-price text is cleared so no
                // struck-through copy shows. The comparison is on the formatted strings, so prices
                // equal to two decimals count as the same.
                if (oldString.equals(string)) {
                    holder.setText(R.id.tv_home_prod_m, "");
                } else {
                    sb = SpannableBuilder.create(getContext())
                            .append("¥ ", R.dimen.dp_10, R.color.grey888)
                            .append(oldString.substring(0, oldString.length() - 2), R.dimen.dp_14, R.color.grey888)
                            .append(oldString.substring(oldString.length() - 2, oldString.length()), R.dimen.dp_10, R.color.grey888)
                            .build();
                    holder.setText(R.id.tv_home_prod_m, sb);
                }

                holder.setText(R.id.tv_home_prod_title, table1Bean.getVariantName());
            }
        };
        mAdapters.add(baseDelegateAdapter);
    }

    /****************************** adapter end *********************************/

    /**************************** onClick/length start ***********************************/
    @Override
    public void onClick(View view) {
        // Shared by every tagged tile. Views without a Table1Bean under the data tag do nothing;
        // otherwise the item and the label stored under the um tag are passed on together.
        Object object = view.getTag(R.id.tag_home_item_view_tag_key_data);
        if (object instanceof HomeData.Table1Bean) {
            HomeData.Table1Bean table1Bean = (HomeData.Table1Bean) object;
            String um = (String) view.getTag(R.id.tag_home_item_view_tag_key_um);
            HomeOnclickItem.homeOnclickItemListen(getContext(), table1Bean, um);
        }
    }

    /**
     * 此方法是把设计图px单位转化成不同屏幕下的实际px单位
     *
     * @param px 设计图上的px长度
     * @return 该设备所对应的px值
     */
    public int getSection(int px) {
        // Multiplies before dividing so the integer result keeps precision. 20 px on a 1080 px
        // screen gives 1080*20/750 = 28 (28.8, truncated), and 0 gives 0, which is why callers
        // substitute dp10 for a 0 size.
        return AppStatic.screenWidth * px / 750;
    }

    /**
     * 需要检查列表中必须存在图片地址，不满足时返回true
     */
    private boolean inspect(List<HomeData.Table1Bean> gridBeans, int number) {
        // Returns true, meaning the section is skipped, for a null list, a list shorter than
        // number, or when any of the first number items lacks an image path; later items are not
        // checked. With number 3, four items whose third path is empty return true, while three
        // items all with paths return false.
        if (gridBeans == null) {
            return true;
        }
        if (gridBeans.size() >= number) {
            for (int i = 0; i < gridBeans.size() && i < number; i++) {
                if (StringUtils.isEmpty(gridBeans.get(i).getItemImagePath())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    /**************************** onClick end ***********************************/

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always reloads, even when a response is already held; the header is closed in loadData's
        // success callback.
        loadData();
    }

    /**
     * Lets the host turn pull-to-refresh on or off; calls before initViews have no effect because
     * refreshLayout is still null.
     */
    public void switchRefreshState(boolean isEnable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(isEnable);
        }
    }
}
