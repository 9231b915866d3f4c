/*
 * Lists the comments already posted for one order. initData reads the "OrderCode" extra, plus
 * optional "OrderItemID" and "ProductVariantID" extras, into a search parameter with a page size
 * of 100. It registers a list callback and sends a single request. On success, bindComment appends
 * the returned comments to the list the adapter shows. Tapping the back icon closes the screen.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.adapter.MyCommentedOrderAdapter;
import com.valnorix.shop.user.service.CustomerCommentService;
import com.valnorix.shop.user.service.CustomerCommentServiceGetListCallBackListener;
import com.valnorix.shop.user.service.CustomerCommentServiceImpl;
import com.valnorix.shop.user.vo.CommentSearchParameter;
import com.valnorix.shop.user.vo.CustomerCommentListPagerVO;
import com.valnorix.shop.user.vo.CustomerCommentVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 前一个页面给我传递：订单编号、创建日期
 */
public class MyCommentedOrderActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    ListView lvList;
    MyCommentedOrderAdapter adapter;
    CustomerCommentService customerCommentService;
    CommentSearchParameter searchParameter;
    CustomerCommentListPagerVO listPagerVO;
    /**
     * Passed to the adapter at construction; bindComment adds to it and then notifies the adapter.
     */
    List<CustomerCommentVO> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycommented_list);
        initView();
        initData();
    }

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);
        topBar.ivLeft.setOnClickListener(this);
        list = new ArrayList<>();
        lvList = (ListView) findViewById(R.id.lvList);
        adapter = new MyCommentedOrderAdapter(this, list);
        lvList.setAdapter(adapter);
    }

    private void initData() {
        Intent intent = getIntent();
        String orderCode = intent.getStringExtra("OrderCode");
        String orderCreateDate = intent.getStringExtra("CreatedDate");
        // Without an order code the title is not set and no request is made.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        topBar.setTitle("我的评价");
        searchParameter = new CommentSearchParameter();
        // Only one page is ever requested, so at most 100 comments appear.
        searchParameter.setPageSize(100);
        searchParameter.setOrderCode(orderCode);
        //注意：如果前面没有传递参数过来，orderItemID、productVariantID使用默认值
        if (intent.hasExtra("OrderItemID")) {
            long orderItemID = intent.getLongExtra("OrderItemID", 0);
            searchParameter.setOrderItemID(orderItemID);
        }
        if (intent.hasExtra("ProductVariantID")) {
            long productVariantID = intent.getLongExtra("ProductVariantID", 0);
            searchParameter.setProductVariantID(productVariantID);
        }

        customerCommentService = new CustomerCommentServiceImpl();
        customerCommentService.setCustomerCommentServiceGetListCallBackListener(new CustomerCommentServiceGetListCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<CustomerCommentListPagerVO> customerCommentListPagerVOResultBusinessVO) {
                // Both branches hide the loading dialog; only success touches the list.
                if (customerCommentListPagerVOResultBusinessVO.isSuccess()) {
                    HideLoadingDialog();
                    listPagerVO = customerCommentListPagerVOResultBusinessVO.getData();
                    bindComment(listPagerVO.getList(), listPagerVO.getPageIndex());
                } else {
                    HideLoadingDialog();
                    toast("检索失败");
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取数据失败");
                e.printStackTrace();
            }
        });
        // The request is sent before the loading dialog is shown, and each callback hides it.
        getList(searchParameter);
        ShowLoadingDialog(this);
    }

    /**
     * 获取第一页数据
     */
    private void getList(CommentSearchParameter parameter) {
        customerCommentService.getList(parameter);
    }

    private void bindComment(List<CustomerCommentVO> listPagerVO2, int pageIndex) {
        // Rows are appended without clearing, so any earlier rows stay in place.
        for (CustomerCommentVO customerCommentVO : listPagerVO2) {
            list.add(customerCommentVO);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
