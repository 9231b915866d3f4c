/*
 * Runs asynchronous keyword searches for points of interest through AMap and turns the results
 * into PositionEntity lists. The constructor used decides which outputs exist: a result callback,
 * a RecomandAdapter with an optional empty-state view. A TextView passed to search shows progress
 * and outcome text. search builds the query and bounding circle, and onPoiSearched fills whichever
 * outputs are non-null. The view field is shared between search and the callback, so a newer
 * search rebinds where the result text goes.
 */
package com.valnorix.shop.map.task;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.map.adapter.RecomandAdapter;
import com.valnorix.shop.map.util.AMapUtil;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {
    private Context mContext;


    private TextView view;

    private RecomandAdapter mRecommandAdapter;
    private OnAddressSearchResultListener searchResultListener;

    private View mEmptyView;


    /**
     * Gets null when the search fails or returns no item list, and otherwise the converted list,
     * which can be empty.
     */
    public interface OnAddressSearchResultListener {
        void onSearchedListener(List<PositionEntity> positionResults);
    }

    public PoiSearchTask(Context context, OnAddressSearchResultListener searchResultListener) {
        mContext = context;
        this.searchResultListener = searchResultListener;
    }


    /**
     * Only the adapter is set here, so onPoiSearched skips the callback and the empty view.
     */
    public PoiSearchTask(Context context, RecomandAdapter commonMapAdapter) {
        mContext = context;
        mRecommandAdapter = commonMapAdapter;
    }

    public PoiSearchTask(Context context, RecomandAdapter commonMapAdapter,View emptyView) {
        mContext = context;
        mRecommandAdapter = commonMapAdapter;
        mEmptyView = emptyView;
    }

    /**
     * Centres the search on AppStatic's stored point and shows no status text.
     */
    public void search(String keyWord, String ctiy) {
        search(keyWord,ctiy,AppStatic.getLatLonPoint());
    }

    public void search(String keyWord, String ctiy, LatLonPoint point) {
        search(keyWord,ctiy,null,point);
    }

    public void search(String keyWord, String ctiy, TextView view, LatLonPoint point) {
        // The type filter is an empty string, so only the keyword and city narrow the query;
        // setCityLimit(true) keeps results inside that city.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", ctiy);
        query.setPageSize(10);
        // Page 0 with a page size of 10 gives at most ten results per call, sorted nearest first.
        query.setPageNum(0);
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.requireSubPois(false);
        if (view != null) {
            view.setText("正在搜索中...  ");
        }
        PoiSearch search = new PoiSearch(mContext, query);
        // The search circle has a radius of 50000, centred on the given point or on AppStatic's
        // point when none is given.
        if(point!=null) {
            search.setBound(new PoiSearch.SearchBound(point, 50000));
        }else{
            search.setBound(new PoiSearch.SearchBound(AppStatic.getLatLonPoint(), 50000));
        }
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
        // The result callback reads this field, so if a second search starts before the first
        // returns, both results write to the latest view.
        this.view = view;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Only code 1000 counts as success; any other code clears the adapter, shows the empty
        // view and sends null to the callback.
        if (rcode == 1000 && poiResult != null) {//success
            PoiResult result = poiResult;
            ArrayList<PoiItem> pois = result.getPois();
            if (view != null) {
                view.setText("没有搜索结果");
            }
            // A success code with no item list is handled like a failure: the callback gets null,
            // the adapter is emptied and the empty view is shown.
            if (pois == null) {
                if (searchResultListener != null) {
                    searchResultListener.onSearchedListener(null);
                }
                if(mRecommandAdapter != null){
                    mRecommandAdapter.setPositionEntities(new ArrayList<PositionEntity>());
                    mRecommandAdapter.notifyDataSetChanged();
                }

                if(mEmptyView != null){
                    mEmptyView.setVisibility(View.VISIBLE);
                }

                return;
            }
            List<PositionEntity> positionEntities = new ArrayList<>();
            for (PoiItem item : pois) {
                PositionEntity positionEntity;
                // Builds the address as city + district + snippet, but drops the district when it
                // ends with the snippet. For example, city "A", district "BC" and snippet "C" give
                // "AC" rather than "ABCC". An empty snippet also matches, because every string
                // ends with "", which leaves just the city.
                String address = item.getCityName() + item.getAdName() + item.getSnippet();
                if (item.getAdName().endsWith(item.getSnippet())) {
                    address = item.getCityName() + item.getSnippet();
                }
                positionEntity = new PositionEntity(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), item.getTitle(), item.getCityName());
                positionEntity.setDetailAddress(address);
                positionEntity.setNearRoadName(item.getSnippet());
                positionEntity.setCity(item.getCityName());
                positionEntity.setDistrict(item.getAdName());
                // Straight-line distance in metres from AppStatic's point, not from the search
                // centre, truncated to int. It is left unset when no point is stored.
                if(AppStatic.getLatLonPoint() !=null) {
                    positionEntity.setDistance((int) AMapUtils.calculateLineDistance(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint()), AMapUtil.convertToLatLng(item.getLatLonPoint())));
                }
                positionEntities.add(positionEntity);
                positionEntity.setCity(item.getCityName());
            }
            // The callback gets the list first, then the empty view is hidden when at least one
            // item exists, then the adapter is refreshed.
            if (searchResultListener != null) {
                searchResultListener.onSearchedListener(positionEntities);
            }


            if(mEmptyView != null){
                mEmptyView.setVisibility(positionEntities.size() > 0 ? View.GONE : View.VISIBLE);
            }

            if(mRecommandAdapter != null) {
                mRecommandAdapter.setPositionEntities(positionEntities);
                mRecommandAdapter.notifyDataSetChanged();
            }

        } else if (rcode == 1901) {
            if (searchResultListener != null) {
                searchResultListener.onSearchedListener(null);
            }

            if(mRecommandAdapter != null){
                mRecommandAdapter.setPositionEntities(new ArrayList<PositionEntity>());
                mRecommandAdapter.notifyDataSetChanged();
            }
            ToastUtil.show(mContext,"无效的搜索参数");
            if (view != null) {
                view.setText("无效的搜索参数");
            }

            if(mEmptyView != null){
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchResultListener != null) {
                searchResultListener.onSearchedListener(null);
            }
            if(mRecommandAdapter != null){
                mRecommandAdapter.setPositionEntities(new ArrayList<PositionEntity>());
                mRecommandAdapter.notifyDataSetChanged();
            }
            if (view != null) {
                view.setText("没有搜索结果");
            }
            if(mEmptyView != null){
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
