/*
 * Shows the signed-in user's orders in one list, with a pinned header row (item type 1) above the
 * current orders and above the history orders (item type 2), plus order actions. Each resume or
 * pull-to-refresh starts two requests in parallel, one for current orders and one for page 1 of
 * history type 1. Each request stores its result and sets a flag, and only when both flags are set
 * does showRefreshData merge the two lists and build a fresh adapter. Scrolling to the end then
 * pages through history type 1, and after a short page it switches to type 2, appending to the
 * same orderBeanList. Item buttons open detail, pay, comment or invoice screens, or call delete
 * and cancel services.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.cart.handler.MakeOrdersPayMethodActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CancelReasonDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.user.adapter.OrderListAdapter;
import com.valnorix.shop.user.handler.MyCommentOrderItemActivity2;
import com.valnorix.shop.user.handler.MyCommentedOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.ThreeMonthLoadMoreView;
import com.valnorix.shop.user.vo.HistoryOrderBean;
import com.valnorix.shop.user.vo.OrderBean;
import com.valnorix.shop.web.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BasePagerFragment implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView orderRecyclerView;

    /**
     * Combined list the adapter shows: the current-orders section followed by the history section,
     * with later pages appended to its end.
     */
    List<OrderBean> orderBeanList;
    /**
     * Staging lists filled separately by the two refresh requests and merged into orderBeanList
     * only after both have arrived.
     */
    List<OrderBean> nowOrderList;
    List<OrderBean> historyOrderList;
    OrderListAdapter adapter;

    FrameLayout noLoginLayout;


    /**
     * Next page to ask for in each history mode. showRefreshData resets them to 2 and 1, since the
     * refresh has already loaded page 1 of history type 1.
     */
    int threeMonthPageIndex = 1;
    int oneYearPageIndex = 1;
    int pageSize = 10;
    /**
     * Chooses the loadMore branch: false requests history type 1 at threeMonthPageIndex, true
     * requests history type 2 at oneYearPageIndex.
     */
    boolean isAllThreeMonthOrder = false;
    /**
     * Completion flags for the two refresh requests; showRefreshData acts only when both are true,
     * so their arrival order does not matter.
     */
    boolean firstLoad = false;
    boolean secondLoad = false;
    /**
     * Set once a history header row has been inserted, so loadMore does not add a second one.
     */
    boolean hasHistoryHeaderLoad = false;


    @Override
    protected void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        orderRecyclerView = (RecyclerView) view.findViewById(R.id.order_recycler_view);

        noLoginLayout = (FrameLayout) view.findViewById(R.id.nologin_layout);

        // Placeholder shown in noLoginLayout when no user is signed in; its button opens the login
        // screen.
        CommonEmptyView commonEmptyView = new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_order_login), getString(R.string.no_data_dingdan_login));
        commonEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        commonEmptyView.showNodataBtnAndSetStyle("登录 | 注册", R.drawable.shape_yellow_3_bg, 18, ToolsUtil.dip2px(getContext(), 35), ToolsUtil.dip2px(getContext(), 12), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOther(UserLoginActivity2.class);
            }
        });
        noLoginLayout.addView(commonEmptyView);


        // The lists must exist before initRecyclerView, which builds the first adapter over
        // orderBeanList.
        orderBeanList = new ArrayList<>();
        nowOrderList = new ArrayList<>();
        historyOrderList = new ArrayList<>();

        initRecyclerView();
    }


    private void initRecyclerView() {
        refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        orderRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // pin the section header items (item type 1)
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .create();
        orderRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);

        // This first adapter gives onRefresh and refreshData a non-null adapter for isLoading
        // checks until showRefreshData replaces it.
        adapter = new OrderListAdapter(getContext(), orderBeanList);

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_myorder;
    }

    /**
     * Loading is driven from onResume and onRefresh instead.
     */
    @Override
    public void fetchData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (AppStatic.isLogined()) {
            noLoginLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshData();

        } else {
            refreshLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's timers while the fragment is not visible; showRefreshData does the
        // same before it discards an adapter.
        if (adapter!=null){
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh during a load-more is dropped at once, so a rebuild does not race a
        // page that is still being appended.
        if (adapter.isLoading()) {
            refreshlayout.finishRefresh();
            return;
        }

        if (!NetUtils.isOnline(acitivity)) {
            ToastUtil.show(acitivity, getString(R.string.network_not_connected));
            refreshlayout.finishRefresh();
            return;
        }
        refreshData();

    }

    @Override
    public void onLoadMoreRequested() {
        // While a pull-to-refresh is running the page request is skipped and the footer is reset,
        // because the refresh will rebuild the list and reset the page indices anyway.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            adapter.loadMoreComplete();
        } else {
            loadMore();
        }

    }

    private void refreshData() {

        // Ends any pending load-more footer state and clears the three flags, so showRefreshData
        // waits for both new responses.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }

        firstLoad = false;
        secondLoad = false;
        hasHistoryHeaderLoad = false;

        request("/OrderCenter/OrderList_V1.ashx")
                .execute2(new HttpCallBack<HttpResultVO<Object>>(acitivity, true, false) {
                    @Override
                    public void onSuccess(HttpResultVO<Object> result) {

                        try {
                            // Offset from the local clock to the server clock, passed to the
                            // adapter. For example, server 5000 and local 4200 give 800. If the
                            // server time cannot be parsed, the offset is 0.
                            long serverTs=ToolsUtil.stringToLong(result.getServerTime());
                            long localTs=System.currentTimeMillis();
                            severTime=serverTs-localTs;

                        } catch (Exception e) {
                            severTime=0L;
                        }

                        List<OrderBean> unfinishedOrders = JsonUtils.jsonToList(JsonUtils.objectToJson(result.getData()), new TypeToken<List<OrderBean>>() {
                        }.getType());

                        // Orders are marked as item type 2 and get a type-1 header row in front.
                        // An empty or null result becomes an empty list with no header.
                        if (unfinishedOrders != null && unfinishedOrders.size() > 0) {
                            for (OrderBean bean : unfinishedOrders) {
                                bean.setItemType(2);
                            }

                            unfinishedOrders.add(0, new OrderBean(1, "当前订单"));
                        }else{
                            unfinishedOrders=new ArrayList<>();
                        }

                        nowOrderList.clear();
                        nowOrderList.addAll(unfinishedOrders);

                        firstLoad = true;

                        showRefreshData();

                    }

                    // On failure only the spinners are stopped; firstLoad stays false, so the list
                    // is not rebuilt until a later refresh succeeds on both requests.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        adapter.loadMoreComplete();
                    }
                });

        // Runs at the same time as the current-orders request and loads the first page of history
        // type 1 with the same page size as loadMore.
        request("/OrderCenter/OrderListHistory_V1.ashx")
                .params("pageindex", "1")
                .params("pagesize", "" + pageSize)
                .params("historyType", "1")
                .execute(new HttpCallBack<HistoryOrderBean>(acitivity, true, false) {
                    @Override
                    public void onSuccess(HistoryOrderBean result) {

                        if (result.getDataSet() != null && result.getDataSet().size() > 0) {
                            for (OrderBean bean : result.getDataSet()) {
                                bean.setItemType(2);
                            }
                            // A history header inserted here means later type-2 pages from
                            // loadMore append rows without adding another header.
                            hasHistoryHeaderLoad = true;

                            result.getDataSet().add(0, new OrderBean(1, "历史订单"));
                        }else{
                            result.setDataSet(new ArrayList<OrderBean>());
                        }

                        historyOrderList.clear();
                        historyOrderList.addAll(result.getDataSet());

                        secondLoad = true;

                        showRefreshData();

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        adapter.loadMoreComplete();
                    }
                });

    }

    long severTime;

    private void showRefreshData() {

        if (firstLoad && secondLoad) {

            isAllThreeMonthOrder = false;
            refreshLayout.finishRefresh();

            // Page 1 of type 1 came with the refresh, so the next type-1 load-more asks for page 2
            // and type 2 starts from page 1.
            threeMonthPageIndex = 2;
            oneYearPageIndex = 1;


            orderBeanList.clear();
            orderBeanList.addAll(nowOrderList);
            orderBeanList.addAll(historyOrderList);

            // A new adapter is created on each refresh; the old one's timers are stopped first so
            // they do not keep running after it is replaced.
            if (adapter!=null){
                adapter.cancelAllTimers();
            }
            adapter = new OrderListAdapter(getContext(), orderBeanList);
            adapter.setOnItemChildClickListener(this);
            CommonEmptyView emptyView = new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_detail), getString(R.string.no_data_three_month_dingdan));
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // Shown when both sections are empty. Its button skips the rest of type-1 paging and
            // loads type 2 directly, with a loading dialog that loadMore's success callback hides.
            emptyView.showNodataBtnAndSetStyle("查看更早订单", R.drawable.shape_yellow_3_bg, 18, ToolsUtil.dip2px(getContext(), 35), ToolsUtil.dip2px(getContext(), 12), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAllThreeMonthOrder = true;
                    acitivity.ShowLoadingDialog(acitivity);
                    loadMore();
                }
            });
            adapter.setEmptyView(emptyView);


            adapter.setOnLoadMoreListener(this, orderRecyclerView);
            adapter.setLoadMoreView(new ThreeMonthLoadMoreView());
            orderRecyclerView.setAdapter(adapter);

            // The adapter gets the clock offset computed from the current-orders response.
            adapter.setSeverTime(severTime);
        }


    }

    private void loadMore() {
        // Type-2 branch: appends the next page and inserts the history header if the type-1
        // refresh returned none.
        if (isAllThreeMonthOrder) {

            request("/OrderCenter/OrderListHistory_V1.ashx")
                    .params("pageindex", "" + oneYearPageIndex)
                    .params("pagesize", "" + pageSize)
                    .params("historyType", "2")
                    .execute(new HttpCallBack<HistoryOrderBean>(acitivity) {
                        @Override
                        public void onSuccess(HistoryOrderBean result) {
                            acitivity.HideLoadingDialog();
                            if (result.getDataSet() != null && result.getDataSet().size() > 0) {
                                for (OrderBean bean : result.getDataSet()) {
                                    bean.setItemType(2);
                                }

                                if (!hasHistoryHeaderLoad) {
                                    hasHistoryHeaderLoad = true;
                                    result.getDataSet().add(0, new OrderBean(1, "历史订单"));
                                }

                                orderBeanList.addAll(result.getDataSet());
                            }

                            // Once type 2 is being shown, the empty view becomes one whose button
                            // opens the home screen with a category extra.
                            CommonEmptyView emptyView2 = new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_detail), getString(R.string.no_data_one_year_dingdan));
                            emptyView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            emptyView2.showNodataBtnAndSetStyle("去下单", R.drawable.shape_yellow_3_bg, 18, ToolsUtil.dip2px(getContext(), 35), ToolsUtil.dip2px(getContext(), 12), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(acitivity, HomeActivity.class);
                                    intent.putExtra("categoryPage", "白酒");
                                    gotoOther(intent);

                                }
                            });
                            adapter.setEmptyView(emptyView2);



                            adapter.loadMoreComplete();
                            adapter.notifyDataSetChanged();

                            // The index advances after every successful response, including an
                            // empty one.
                            oneYearPageIndex++;

                            // A page shorter than pageSize ends paging. For example, 7 rows with
                            // pageSize 10 call loadMoreEnd, so no further type-2 request is made.
                            if (result.getDataSet() == null || result.getDataSet().size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            adapter.loadMoreFail();
                        }
                    });

        } else {
            request("/OrderCenter/OrderListHistory_V1.ashx")
                    .params("pageindex", "" + threeMonthPageIndex)
                    .params("pagesize", "" + pageSize)
                    .params("historyType", "1")
                    .execute(new HttpCallBack<HistoryOrderBean>(acitivity) {
                        @Override
                        public void onSuccess(HistoryOrderBean result) {
                            // Type-1 branch: rows are appended under the header that refreshData
                            // already placed.
                            if (result.getDataSet() != null && result.getDataSet().size() > 0) {
                                for (OrderBean bean : result.getDataSet()) {
                                    bean.setItemType(2);
                                }
                                orderBeanList.addAll(result.getDataSet());
                            }
                            adapter.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                            threeMonthPageIndex++;
                            // A short type-1 page switches the mode to type 2 and marks the footer
                            // as failed rather than ended, so load-more stays active; the next
                            // load-more request then takes the type-2 branch.
                            if (result.getDataSet() == null || result.getDataSet().size() < pageSize) {
                                isAllThreeMonthOrder = true;
                                adapter.loadMoreFail();
                            }

                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            adapter.loadMoreFail();
                        }
                    });
        }
    }


    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The position indexes orderBeanList, which is the list given to the current adapter and
        // the one loadMore appends to, so the row matches the clicked item.
        final OrderBean orderBean = orderBeanList.get(position);
        switch (view.getId()) {
            case R.id.order_info_state_layout:
            case R.id.product_layout:
            case R.id.divider_layout: {
                OrderBean bean = orderBeanList.get(position);

                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                intent.putExtra("OrderCode", bean.getOrderCode());
                gotoOther(intent);
            }
            break;

            // After confirmation and a successful hide request, the row is removed from the
            // adapter that sent the click, at the position captured when the item was clicked.
            case R.id.delete_tv:
            case R.id.delete_img: {

                new CommonDialog(acitivity).showNormalDialog("确定要删除当前订单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request("/ordercenter/orderhide.ashx")
                                .params("ordercode", orderBean.getOrderCode())
                                .execute(new HttpCallBack<Object>(acitivity, true, false) {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Log.i("deleteTest",orderBean.getOrderCode()+"\n"+JsonUtils.objectToJson(result));
                                        ToastUtil.show(acitivity, "删除订单成功！");

                                        adapter.remove(position);
                                    }
                                });

                    }
                });
            }
            break;

            case R.id.cancel_order_tv: {

               // DoR confirms the cancel: it sends the chosen reason and the order's version, then
               // removes the row. DoL only closes the dialog.
               new CancelReasonDialog(acitivity) {
                   @Override
                   public void DoR(final CancelReasonDialog dialog) {
                       dialog.dismiss();

                       request("/ordercenter/ordercancel.ashx")
                               .params("ordercode", orderBean.getOrderCode())
                               .params("CancelReason", dialog.getCancelReason())
                               .params("CanceledBy", "")
                               .params("Version", ""+orderBean.getVersion())
                               .execute(new HttpCallBack<Object>(acitivity, true, false) {
                                   @Override
                                   public void onSuccess(Object result) {
                                       String resultJson = JsonUtils.objectToJson(result);

                                       adapter.remove(position);

                                       String showTips;

                                       // A result serialized as "2" adds a refund notice to the
                                       // message. Any other result shows the plain success
                                       // message.
                                       if (resultJson.equals("1")) {
                                           showTips = "取消订单成功！";
                                       } else {
                                           if (resultJson.equals("2")) {
                                               showTips = "取消订单成功！\n退款将于1-2个工作日退回到您的原支付账户";
                                           } else {

                                               showTips = "取消订单成功！";
                                           }

                                       }

                                       new CommonDialog(acitivity).showSingleDialog(showTips, new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               // After the user closes the result dialog, both
                                               // sections are reloaded so the list matches the
                                               // server.
                                               refreshData();
                                           }
                                       });

                                   }

                               });

                   }

                   @Override
                   public void DoL(CancelReasonDialog dialog) {
                       dialog.dismiss();
                   }
               }.showDialog();

            }
            break;

            case R.id.continue_pay_tv: {

                Intent intent = new Intent(getActivity(), MakeOrdersPayMethodActivity.class);
                intent.putExtra("MY_ORDERS_PAY", orderBean);
                gotoOther(intent);
            }
            break;

            case R.id.comment_tv: {
                // An IsCommented value of 2 opens the screen listing existing comments, with the
                // order's created date. Any other value opens the comment entry screen.
                if (orderBean.getIsCommented() == 2) {
                    Intent intent = new Intent(getActivity(), MyCommentedOrderActivity.class);
                    intent.putExtra("OrderCode", orderBean.getOrderCode());
                    intent.putExtra("OrderPager", "OrderPager");//订单进去
                    intent.putExtra("CreatedDate", orderBean.getCreatedDate());
                    gotoOther(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyCommentOrderItemActivity2.class);
                    intent.putExtra("OrderCode", orderBean.getOrderCode());
                    startActivity(intent);
                }
            }
            break;

            case R.id.invoice_info_tv: {

                // Invoice types 2 and 3 open the invoice web page, built from the service base
                // URL, the order's QR code, the user ID and the platform. Type 1 shows a hint
                // whose text depends on whether an invoice header has been filled in. Other types
                // do nothing.
                int invoiceType=orderBean.getInvoiceType();
                switch (invoiceType) {
                    case 1: {
                        if(TextUtils.isEmpty(orderBean.getCustomerInvoiceHeader())){
                            new CommonDialog(acitivity).showTitleContentBtnDialog("温馨提示", "订单签收后可补开电子发票",
                                    "我知道了", null);
                        }else{
                            new CommonDialog(acitivity).showTitleContentBtnDialog("温馨提示", "您已填写发票信息，订单完成后自动为您开具电子发票",
                                    "我知道了", null);
                        }

                    }
                    break;

                    case 2:
                    case 3: {
                        Intent intent = new Intent(acitivity, WebViewActivity.class);
                        intent.putExtra("title", "电子发票");
                        String webInvoiceUrl = AppConstant.getWebUrl4SERVICURL() + "invoice.aspx?qr=" + orderBean.getInvoiceQRCode() + "&uid=" + AppStatic.getUser().getUserID() + "&pf=android";
                        intent.putExtra("url", webInvoiceUrl);
                        gotoOther(intent);
                    }
                    break;
                }


            }
            break;
        }
    }
}
