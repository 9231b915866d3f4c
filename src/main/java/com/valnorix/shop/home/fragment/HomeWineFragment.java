/*
 * Lists pages of recommended articles for one article category and the current branch. The base
 * recycler fragment drives paging through setUrl, setParams and parseList. When opened from home,
 * requestData also fetches section data once. groupData sorts that data into category tiles, ads
 * and a top image, and with five or more categories a header grid is added that holds up to seven
 * categories plus an "all" tile. Tapping an article image opens a big-photo viewer at that image's
 * index. Tapping the ad runs its navigation command or opens a product, and tapping a header tile
 * opens the all-category screen.
 */
package com.valnorix.shop.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.adapter.HomeWineSelectAdapter;
import com.valnorix.shop.home.handler.HomeAllCategorySelectActivity;
import com.valnorix.shop.home.handler.HomeCheckBigPhotoActivity;
import com.valnorix.shop.home.vo.HomeCategoryRecommendVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.web.PopADCommandDealer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeWineFragment extends BaseRecyclerViewFragment implements HomeWineSelectAdapter.HomeWineItemRecyclerViewItemClickListener {

    /**
     * Keeps "fromHome" when the arguments lack any of the three keys checked in initViews.
     */
    String isFrom = "fromHome";
    private static final String FROM = "FROM";
    private static final String IS_WHITE = "IS_WHITE";//页面背景是否是白色
    private static final String ITEM_CONTENT  = "item_content";
    String param;
    String categoryParam;//分类
    private static final String CATEGORY  = "CATEGORY";
    /**
     * tabList holds every category item, tabShowList the first seven plus the appended "all" tile,
     * and tabStringList the labels of every category, which is handed to the all-category screen.
     */
    private List<HomeData.Table1Bean> tabList;
    private List<HomeData.Table1Bean> tabShowList;
    private ArrayList<String> tabStringList;
    private List<HomeData.Table1Bean> adList;


    RecyclerView headRecyclerView;
    /**
     * Set from the PageItem#TopImage section; only its image path is used, as the background for
     * the all-category screen.
     */
    private HomeData.TableBean homeAllCategoryBg;

    /**
     * WineTag becomes the SectionName for the category request, and categoryParam becomes the
     * ArticleCategory filter for article pages.
     */
    public static HomeWineFragment newInstance(String isFrom,String WineTag,String categoryParam,boolean isWhite) {
        Bundle args = new Bundle();
        args.putString(FROM, isFrom);
        args.putString(ITEM_CONTENT, WineTag);
        args.putString(CATEGORY, categoryParam);
        args.putBoolean(IS_WHITE, isWhite);
        HomeWineFragment fragment = new HomeWineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String setUrl() {
        return "/common/GetRecommendArticles.ashx";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        tabList = new ArrayList<>();
        tabShowList = new ArrayList<>();
        tabStringList = new ArrayList<>();
        adList = new ArrayList<>();

        boolean isWhite = false;

        // FROM, ITEM_CONTENT and CATEGORY must all be present, otherwise the defaults stay:
        // "fromHome", null param and categoryParam, and a non-white header; IS_WHITE itself is
        // optional and defaults to false.
        if (getArguments() != null && getArguments().containsKey(FROM) && getArguments().containsKey(ITEM_CONTENT) &&getArguments().containsKey(CATEGORY)) {
            isFrom =getArguments().getString(FROM);
            param =getArguments().getString(ITEM_CONTENT);
            categoryParam = getArguments().getString(CATEGORY);
            isWhite =getArguments().getBoolean(IS_WHITE,false);
        }

        // isWhite only chooses the refresh header's tint, white or grey888.
        if(isWhite){
            getRefreshLayout().setRefreshHeader(new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white)));
        }else{
            getRefreshLayout().setRefreshHeader(new MallRefreshHeader(getActivity(), getResources().getColor(R.color.grey888)));
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new HomeWineSelectAdapter(getActivity(), this, getList(),this);
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // Converting 12 dp and 10 dp to pixels keeps the item gaps the same physical size on every
        // screen density.
        return new SpacesItemDecoration(DeviceUtil.dip2px(getContext(), 12), DeviceUtil.dip2px(getContext(), 10));
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);

        if (isFrom.equals("fromHome")) {
            /**
             * 获取分类
             */
            if(tabList==null || tabList.size()<=0){
                HttpParams params = new HttpParams();
                params.put("SectionName", param);
                params.put("GetSection", "1");
                params.put("GetSectionItem", "1");
                params.put("GetProductInfo", "0");
                // Asks for sections and their items but not product info.
                request("/Common/Section_V1.ashx")
                        .params(params)
                        .execute(new HttpCallBack<HomeData>(getContext()) {

                            @Override
                            public void onSuccess(HomeData response) {
                                groupData(response);
                                // With fewer than five categories no header grid is added.
                                if (tabList != null && tabList.size() >= 5) {
                                    addHeaderView();
                                }

                            }
                        });

            }
        }
    }

    @Override
    public List parseList(String dataJson) {
        // The anonymous TypeToken subclass keeps the generic type List<HomeCategoryRecommendVO> at
        // runtime, which Gson needs to build the right element type.
        return JsonUtils.jsonToList(dataJson, new TypeToken<List<HomeCategoryRecommendVO>>(){}.getType());
    }

    @Override
    public View setEmptyView() {
        // Empty-state view with a category placeholder image, shown when a page returns no
        // articles.
        return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_category_select), "暂无内容");
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("ArticleCategory", categoryParam);
        // Page index and page size are sent as decimal strings, for example page 2 with size 10
        // gives "2" and "10".
        params.put("PageIndex", "" + page);
        params.put("PageSize", "" + pageSize);
        return params;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every image button sends the whole article plus the tapped image's index within its
        // group: a single image or the first of two or four is 0, and the fourth of four is 3.
        HomeCategoryRecommendVO homeCategoryRecommendVO = (HomeCategoryRecommendVO)getList().get(position);
        Intent intents = new Intent(getContext(), HomeCheckBigPhotoActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", homeCategoryRecommendVO);
        intents.putExtras(mBundle);
        switch (view.getId()){
            case R.id.single_img:{
                intents.putExtra("position", 0);
                gotoOther(intents);
            }break;
            case R.id.two_1_img:{
                intents.putExtra("position", 0);
                gotoOther(intents);
            }break;
            case R.id.two_2_img:{
                intents.putExtra("position", 1);
                gotoOther(intents);
            }break;
            case R.id.four_1_img:{
                intents.putExtra("position", 0);
                gotoOther(intents);

            }break;
            case R.id.four_2_img:{
                intents.putExtra("position", 1);
                gotoOther(intents);

            }break;
            case R.id.four_3_img:{
                intents.putExtra("position", 2);
                gotoOther(intents);

            }break;
            case R.id.four_4_img:{
                intents.putExtra("position", 3);
                gotoOther(intents);

            }break;
            case R.id.ad_img:{
                // Only the first ad entry is read, so the list must hold at least one. A
                // navigation URL takes priority over a product variant ID, and with neither set
                // the tap does nothing.
                if(!TextUtils.isEmpty(homeCategoryRecommendVO.getRecommendArticlesAd().get(0).getItemNavigationUrl())){
                    PopADCommandDealer.dealWithCommandFull(getContext(), homeCategoryRecommendVO.getRecommendArticlesAd().get(0).getItemNavigationUrl());
                }else if(homeCategoryRecommendVO.getRecommendArticlesAd().get(0).getProductVariantID() != 0){
                    gotoProductDetail(homeCategoryRecommendVO.getRecommendArticlesAd().get(0).getProductVariantID());
                }

            }break;
            default:break;
        }

    }

    @Override
    public void itemRecyclerViewItemClick(int ItemIndex,int position) {

        Intent intents = new Intent(getContext(), HomeCheckBigPhotoActivity.class);

        Bundle mBundle = new Bundle();
        // From home with the category header present, ItemIndex is shifted by one before indexing
        // getList(): item 3 reads getList().get(2).
        if(isFrom.equals("fromHome") && getAdapter().getHeaderLayoutCount() > 0){
           mBundle.putSerializable("data",  (Serializable)getList().get(ItemIndex-1));
        }else{
            mBundle.putSerializable("data",  (Serializable)getList().get(ItemIndex));
        }
        intents.putExtras(mBundle);
        // position here is the photo's index inside the article, not the article's row.
        intents.putExtra("position", position);
        gotoOther(intents);
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_wine_header, null);
        headRecyclerView = headerView.findViewById(R.id.home_category_gridview);

        initAllCategoryData();

        // Dropping old headers first keeps exactly one header if the category data is grouped and
        // added again.
        getAdapter().removeAllHeaderView();
        getAdapter().addHeaderView(headerView);
    }

    private void initAllCategoryData() {
        // Four columns, so seven categories plus the "all" tile fill two rows.
        headRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<HomeData.Table1Bean, BaseViewHolder>(R.layout.item_all_category, tabShowList) {
            @Override
            protected void convert(BaseViewHolder holder, HomeData.Table1Bean chartBean) {
                // The last tile is always the "all" entry appended by groupData, which has no
                // image, so it shows a fixed "more" drawable instead.
                if (holder.getAdapterPosition() == getData().size() - 1) {
                    Glide.with(HomeWineFragment.this).load(R.drawable.home_category_more).apply(AppStatic.glide_options).into((ImageView) holder.getView(R.id.category_img));

                } else {
                    Glide.with(HomeWineFragment.this).load(chartBean.getItemImagePath()).apply(AppStatic.glide_options).into((ImageView) holder.getView(R.id.category_img));
                }
                holder.setText(R.id.category_name_tv, chartBean.getLabelContent());
                // LabelForeColor is stored as hex digits without '#', so "FF0000" becomes
                // "#FF0000"; an empty value falls back to grey333, and an invalid one makes
                // Color.parseColor throw IllegalArgumentException.
                holder.setTextColor(R.id.category_name_tv, TextUtils.isEmpty(chartBean.getLabelForeColor()) ? getResources().getColor(R.color.grey333) : Color.parseColor("#" + chartBean.getLabelForeColor()));
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intents = new Intent(getContext(), HomeAllCategorySelectActivity.class);
                // The "all" tile opens the category screen at index 0. Other tiles pass their grid
                // position, which lines up with tabStringList because both lists keep the
                // categories in the same order, so tile 3 maps to tabStringList entry 3.
                if (tabShowList.get(position).getLabelContent().equals("全部")) {
                    intents.putExtra("position", 0);
                } else {
                    intents.putExtra("position", position);
                }
                intents.putStringArrayListExtra("tabStringList", tabStringList);
                // Sends an empty string when there is no top-image section or its path is empty.
                intents.putExtra("homeAllCategoryBg", homeAllCategoryBg == null || TextUtils.isEmpty(homeAllCategoryBg.getSectionImagePath()) ? "" : homeAllCategoryBg.getSectionImagePath());
                gotoOther(intents);

            }
        });
        headRecyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * Clearing all four lists first means that re-grouping replaces old data instead of appending
     * to it. Item rows from table1 are matched to sections by MallSectionID.
     */
    private void groupData(HomeData data) {
        tabList.clear();
        tabShowList.clear();
        tabStringList.clear();
        adList.clear();
        for (HomeData.TableBean bean : data.getTable()) {
            if (bean.getSectionName().equals("PageItem#Category")) {
                for (HomeData.Table1Bean bean1 : data.getTable1()) {
                    if (bean1.getMallSectionID() == bean.getMallSectionID()) {
                        tabList.add(bean1);
                        tabStringList.add(bean1.getLabelContent());
                        // Caps the visible grid at seven categories; tabList and tabStringList
                        // still keep every category.
                        if (tabShowList.size() < 7) {
                            tabShowList.add(bean1);
                        }
                    }
                }
            } else if (bean.getSectionName().equals("PageItem#Ad")) {
                for (HomeData.Table1Bean bean1 : data.getTable1()) {
                    if (bean1.getMallSectionID() == bean.getMallSectionID()) {
                        adList.add(bean1);

                    }
                }
            } else if (bean.getSectionName().equals("PageItem#TopImage")) {
                homeAllCategoryBg = bean;
            }
        }

        // The "all" tile carries only a label, and convert and the click handler recognise it by
        // its position or its label.
        HomeData.Table1Bean bean = new HomeData.Table1Bean();
        bean.setLabelContent("全部");
        tabShowList.add(bean);
    }


    /**
     * Passes the page's visibility on to the base class's needRefresh.
     */
    public void switchRefreshState(boolean isVisibleToUser){
        needRefresh(isVisibleToUser);
    }
}
