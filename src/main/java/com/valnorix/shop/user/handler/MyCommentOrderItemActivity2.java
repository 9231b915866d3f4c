/*
 * Lets the user rate and comment on the items of one order, whose code arrives in the "OrderCode"
 * extra. onCreate wires the list and adapter. initData then registers callbacks on an order
 * service and a comment service and fetches the order detail, which bindData filters into the
 * shown list. Tapping the bottom bar sends one save request per listed product. Each successful
 * reply bumps successCount, and when the count reaches the number of listed products the activity
 * returns RESULT_OK with the order code and closes.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.adapter.MyCommentOrderItemAdapter;
import com.valnorix.shop.user.service.CustomerCommentService;
import com.valnorix.shop.user.service.CustomerCommentServiceImpl;
import com.valnorix.shop.user.service.CustomerCommentServiceSaveCallBackListener;
import com.valnorix.shop.user.service.OrdersService;
import com.valnorix.shop.user.service.OrdersServiceGetDetailCallBackListener;
import com.valnorix.shop.user.service.OrdersServiceImpl;
import com.valnorix.shop.user.vo.CommentUserVo;
import com.valnorix.shop.user.vo.OrdersDetailProductVO;
import com.valnorix.shop.user.vo.OrdersDetailVO;

import java.util.ArrayList;
import java.util.List;

/***
 * 前一个页面给我传递：订单编号
 */
public class MyCommentOrderItemActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Counts successful save replies; OnSuccess compares it with listProduct.size() to decide when
     * every listed item has been saved.
     */
    private int successCount = 0; //成功次数

    ListView lvList;
    LinearLayout btn_submit_li;
    MyCommentOrderItemAdapter adapter;
    /**
     * Holds only the products still to be rated; bindData refills it in place and then notifies
     * the adapter built from it.
     */
    List<OrdersDetailProductVO> listProduct;
    TopBarView topBarView;
    OrdersService ordersService;
    CustomerCommentService customerCommentService;
    OrdersDetailVO ordersDetailVO;
    String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_order);
        initView();
        initData();
    }

    private void initView() {
        orderCode = getIntent().getStringExtra("OrderCode");
        btn_submit_li = (LinearLayout) findViewById(R.id.comment_bottom);
        btn_submit_li.setOnClickListener(this);
        lvList = (ListView) findViewById(R.id.lvList);
        listProduct = new ArrayList<>();
        topBarView = (TopBarView) findViewById(R.id.topBar);
        topBarView.ivLeft.setOnClickListener(this);
        // The adapter also gets the order code and supplies the per-row comment entries that
        // submitData reads back.
        adapter = new MyCommentOrderItemAdapter(this, listProduct, orderCode);
        lvList.setAdapter(adapter);
    }

    private void initData() {
        // Without an order code no service is created and nothing is fetched, so the list stays
        // empty.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        ordersService = new OrdersServiceImpl();
        ordersService.setOrdersServiceGetDetailCallBackListener(new OrdersServiceGetDetailCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<OrdersDetailVO> ordersDetailVOResultBusinessVO) {
                HideLoadingDialog();
                // A reply that arrives but reports failure gets the same toast as a network
                // failure, and the list is left unchanged.
                if (ordersDetailVOResultBusinessVO.isSuccess()) {
                    ordersDetailVO = ordersDetailVOResultBusinessVO.getData();
                    bindData(ordersDetailVO);
                } else
                    toast("获取订单数据失败");
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取订单数据失败");
                e.printStackTrace();
            }
        });

        customerCommentService = new CustomerCommentServiceImpl();
        customerCommentService.setSaveCallBackListener(new CustomerCommentServiceSaveCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<Boolean> booleanResultBusinessVO) {
                HideLoadingDialog();
                if (booleanResultBusinessVO.isSuccess()) {
                    successCount++;
                    // With three listed products, three saves are sent and only the third success
                    // makes 3 == 3, which returns the result and finishes.
                    if (successCount == listProduct.size()) {
                        Intent intent = new Intent();
                        intent.putExtra("orderCode", orderCode);
                        setResult(RESULT_OK, intent);
                        finish();
                        toast("评价成功");
                    }
                } else {
                    toast("评价提交失败");
                    //重新加载数据
                    ordersService.getDetail(orderCode);
                    Log.e(TAG, "评价提交失败：" + booleanResultBusinessVO.getMsg());
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("评价提交失败");
                Log.e(TAG, "评价提交失败：" + e.getMessage());
            }
        });

        // Both detail callbacks hide this dialog, whether the request succeeds or fails.
        ShowLoadingDialog(this);
        ordersService.getDetail(orderCode);
    }

    private void bindData(OrdersDetailVO ordersDetailVO) {
        listProduct.clear();
        // Keeps an item only if it is not yet commented and its promotion gift item ID is 0;
        // anything else is left out of the list and of submission.
        for (OrdersDetailProductVO o : ordersDetailVO.getListProduct()) {
            //只加入未评价且非赠品的产品
            if (!o.isIsCommented() && o.getPromotionGiftItemID() == 0)
                listProduct.add(o);
        }
        adapter.notifyDataSetChanged();
    }

    private void submitData() {
        // Entries are read by the same index as listProduct, so this list needs at least
        // listProduct.size() entries or get(i) throws.
        List<CommentUserVo> commentList = adapter.getCommentList();
        String orderCode = "";
        long orderItemID = -1;
        long productVariantID = -1;
        int ratingBar = 0;
        String commentText;
        // All saves are fired back to back without waiting for replies; completion is judged later
        // by successCount in OnSuccess.
        for (int i = 0; i < listProduct.size(); i++) {
            CommentUserVo commentUserVo = commentList.get(i);
            // This local orderCode shadows the field and is taken from each comment entry.
            orderCode = commentUserVo.getOrderCode();
            orderItemID = commentUserVo.getOrderItemID();
            productVariantID = commentUserVo.getProductVariantID();
            // The cast drops any fractional rating, so 4.5 is sent as 4.
            ratingBar = (int) commentUserVo.getRatingBar();
            commentText = commentUserVo.getCommentText();
            customerCommentService.save(orderCode, orderItemID, productVariantID, ratingBar, commentText);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.comment_bottom:
                //提交数据
                submitData();
                break;
            default:
                break;
        }
    }
}
