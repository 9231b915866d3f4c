/*
 * Shows a single flash-sale record, passed in through the fragment arguments, as a one-row
 * RecyclerView list, and opens a promotion detail screen when a child entry of that record is
 * tapped. A pull-to-refresh does not load anything here; it asks the host FlashSaleCActivity to
 * reload. finishRefresh lets a caller close the refresh header once that reload ends. Countdown
 * timers held by the adapter are cancelled when the fragment is destroyed.
 */
package com.valnorix.shop.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.adapter.FlashSaleAdapter;
import com.valnorix.shop.home.handler.FlashSaleCActivity;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleFragment extends BasePagerFragment implements OnRefreshListener {
    private RefreshLayout refreshLayout;
    /**
     * Bundle key that newInstance writes the serialized record under and initViews reads it back
     * from.
     */
    private static final String ITEM_CONTENT = "item_content";
    FlashSaleAdapter adapter;
    FlashSaleDetailVO flashSaleDetailVO;
    private RecyclerView recyclerView;
    FlashSaleCActivity activity;
    /**
     * Putting the record in the arguments Bundle rather than a field lets the system rebuild the
     * fragment with the same data after recreation.
     */
    public static FlashSaleFragment newInstance(FlashSaleDetailVO flashSaleDetailVO) {
        Bundle args = new Bundle();
        args.putSerializable(ITEM_CONTENT, flashSaleDetailVO);
        FlashSaleFragment fragment = new FlashSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if attached to any other activity type; onRefresh relies on
        // this field being set.
        this.activity=(FlashSaleCActivity)activity;
    }

    @Override
    protected void initViews(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // With no arguments, flashSaleDetailVO stays null, yet the list below still receives that
        // one null entry.
        if (getArguments() != null && getArguments().getSerializable(ITEM_CONTENT) != null) {
            flashSaleDetailVO = (FlashSaleDetailVO)getArguments().getSerializable(ITEM_CONTENT);
        }

        // The adapter works on a list, so the single record is wrapped to give exactly one row.
        List<FlashSaleDetailVO> flashSaleDetailVO_list = new ArrayList<>();
        flashSaleDetailVO_list.add(flashSaleDetailVO);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new FlashSaleAdapter(getActivity(), flashSaleDetailVO_list, false);
        adapter.setOnItemChildClickListener(new FlashSaleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position, int childPosition) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PromoDetailAcitivity.class);
                intent.putExtra("productVariantID",0);
                intent.putExtra("promotionID",flashSaleDetailVO.getFlashSaleList().get(childPosition).getPromotionID());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_flash_sale;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is still null if the view was never built, so the timers are only cancelled when
        // it exists.
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloading belongs to the host activity; fetchData here is empty.
        activity.loadData();
    }


    /**
     * Does nothing unless a pull is actually in progress, and is a no-op if called before
     * initViews has set refreshLayout.
     */
    public void finishRefresh(){
        if(refreshLayout!=null && refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
    }
}
