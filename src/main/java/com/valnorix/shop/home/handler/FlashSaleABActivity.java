/*
 * Loads the sale's sessions into sessionList, drops null entries and redraws the grouped list. For
 * a logged-in user with at least one session, a second request follows; its status entries are
 * matched to products by promotion id and written into them before one more redraw. The click
 * listener turns a group and child position back into a product of sessionList, so the adapter's
 * positions must follow sessionList's order. Row countdowns are cancelled before each reload
 * replaces the data, and again when the activity is destroyed.
 */
package com.valnorix.shop.home.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.adapter.FlashSaleAdapter;
import com.valnorix.shop.home.vo.FlashSaleABBuyStatus;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢（A/B 样式）
 * <p>
 * Opened from the home page's flash-sale cards A and B. All sessions of the sale come from
 * Flash_SALE_AB_LIST and show as one grouped list: a header with the session's countdown, then its
 * products. For a logged-in user the products he has already bought are then marked from
 * Flash_SALE_AB_LIST_BUY_STATUS ("已抢"). "立即抢购" opens the promotion. Pull to refresh, or a
 * countdown reaching zero, reloads through loadData.
 */
public class FlashSaleABActivity extends BaseActivity implements OnRefreshListener {

    private TopBarView topBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyTv;

    private final List<FlashSaleDetailVO> sessionList = new ArrayList<>();
    private FlashSaleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale_ab);
        topBar = (TopBarView) findViewById(R.id.topBar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        topBar.setTitle("限时抢购");

        refreshLayout.setRefreshHeader(new MallRefreshHeader(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new FlashSaleAdapter(this, sessionList, true);
        // Looks the product up in sessionList by the group and child the adapter reports. It then
        // opens the promotion page with a variant id of 0 and that product's promotion id.
        adapter.setOnItemChildClickListener(new FlashSaleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int groupPosition, int childPosition) {
                FlashSaleDetailVO.FlashSaleListBean bean = sessionList.get(groupPosition).getFlashSaleList().get(childPosition);
                Intent intent = new Intent(FlashSaleABActivity.this, PromoDetailAcitivity.class);
                intent.putExtra("productVariantID", 0L);
                intent.putExtra("promotionID", bean.getPromotionID());
                gotoOther(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * 获取限时抢列表
     */
    public void loadData() {
        request(AppConstant.Flash_SALE_AB_LIST)
                .execute(new HttpCallBack<List<FlashSaleDetailVO>>(this, sessionList.isEmpty(), false) {
                    @Override
                    public void onSuccess(List<FlashSaleDetailVO> list) {
                        // Ends the pull-to-refresh animation first, whatever the response holds.
                        finishRefresh();
                        // Timers of the rows about to be rebound would keep running otherwise.
                        adapter.cancelAllTimers();
                        // The list is rebuilt from scratch and null sessions are skipped. A null
                        // or empty response leaves it empty and shows the empty text.
                        sessionList.clear();
                        if (list != null) {
                            for (FlashSaleDetailVO vo : list) {
                                if (vo != null) {
                                    sessionList.add(vo);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Buy status is fetched after the list is already drawn, so the "已抢" marks
                        // appear in a second pass.
                        if (AppStatic.isLogined() && !sessionList.isEmpty()) {
                            loadBuyStatus();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The list from the last successful load stays on screen; the empty text
                        // shows only if nothing has loaded so far.
                        super.onError(e);
                        finishRefresh();
                        emptyTv.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 获取用户的抢购状态，已抢过的商品显示"已抢"
     */
    private void loadBuyStatus() {
        request(AppConstant.Flash_SALE_AB_LIST_BUY_STATUS)
                .execute(new HttpCallBack<List<FlashSaleABBuyStatus>>(this, false, false, false) {
                    @Override
                    public void onSuccess(List<FlashSaleABBuyStatus> statusList) {
                        // A null or empty answer leaves every product as it is, with no redraw.
                        if (statusList == null || statusList.isEmpty()) {
                            return;
                        }
                        // Walks the sessionList that is current when the answer arrives. Each
                        // product takes the buy status of every entry with its promotion id in
                        // turn, so with duplicate ids the last entry wins. Products with no match
                        // keep their status, and sessions without a product list are skipped.
                        for (FlashSaleDetailVO session : sessionList) {
                            if (session.getFlashSaleList() == null) {
                                continue;
                            }
                            for (FlashSaleDetailVO.FlashSaleListBean bean : session.getFlashSaleList()) {
                                for (FlashSaleABBuyStatus status : statusList) {
                                    if (status.getPromotionID() == bean.getPromotionID()) {
                                        bean.setBuyStatus(status.getBuyStatus());
                                    }
                                }
                            }
                        }
                        // One full redraw after all products are updated in place.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void finishRefresh() {
        // Only a refresh started by pulling is in the Refreshing state; loads from onCreate or
        // from a countdown leave the header alone.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every row countdown so none runs on after the screen is gone.
        adapter.cancelAllTimers();
    }
}
