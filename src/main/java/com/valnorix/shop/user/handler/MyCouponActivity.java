/*
 * Shows the logged-in user's coupons and sends a tap on a usable coupon to where it can be spent.
 * A logged-out user is sent to login and the screen closes before any view is built. initview sets
 * up the list with an empty-state placeholder and a service callback. loadData runs on every
 * onResume and replaces the rows with the server's list. A coupon bound in the dialog screen comes
 * back through onActivityResult and is put at the top. Taps route to the home page, a product
 * detail or a coupon search, depending on the coupon's jump type.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductSearchResultActivity;
import com.valnorix.shop.user.adapter.MyCouponAdapter;
import com.valnorix.shop.user.fragment.MycouponsFragmentActivityDialog;
import com.valnorix.shop.user.service.PromotionCouponSevice;
import com.valnorix.shop.user.service.PromotionCouponSeviceCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout couponLayout;
    RelativeLayout re_bottom, more_coupon_layout;
    ListView lvcouPonsList;
    private MyCouponAdapter couponAdapter;
    private List<CouponVO> listCoupon;

    PromotionCouponSevice promotionCouponSevice;
    private boolean isPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // The login check runs before initview, so a logged-out user never gets the service or the
        // list set up.
        if (!isLogined()) {
            gotoOther(UserLoginActivity2.class);
            finish();
            return;
        }
        initview();
    }

    private void initview() {
        promotionCouponSevice = new PromotionCouponSeviceImpl();
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        re_bottom = (RelativeLayout) findViewById(R.id.re_bottom);
        re_bottom.setOnClickListener(this);
        more_coupon_layout = (RelativeLayout) findViewById(R.id.more_coupon_layout);
        more_coupon_layout.setOnClickListener(this);
        lvcouPonsList = (ListView) findViewById(R.id.lvcouPonsList);
        // The coupon area stays hidden until the first reply, which shows it on both success and
        // failure.
        couponLayout.setVisibility(View.GONE);

        CommonEmptyView emptyView = new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_hongbao),
                getString(R.string.no_data_youhuiquan));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        ((ViewGroup) lvcouPonsList.getParent()).addView(emptyView);
        lvcouPonsList.setEmptyView(emptyView);

        lvcouPonsList.setOnItemClickListener(this);
        listCoupon = new ArrayList<CouponVO>();
        couponAdapter = new MyCouponAdapter(this, listCoupon);
        lvcouPonsList.setAdapter(couponAdapter);

        promotionCouponSevice.setPromotionCouponGetListCallBackListener(new PromotionCouponSeviceCallBackListener() {
            @Override
            public void OnSuccess(List<CouponVO> list, List<RedPacketVO> pagerVO, int pageIndex) {
                HideLoadingDialog();
                couponLayout.setVisibility(View.VISIBLE);
                bindCouponsList(list);
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                couponLayout.setVisibility(View.VISIBLE);
                toast("获取优惠券失败，请检查您的网络连接");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here covers the first display and every return, such as coming back from
        // GetMoreCouponActivity.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_bottom:
                // The request code 101 is not checked in onActivityResult, which tests only the
                // result code.
                startActivityForResult(new Intent(this, MycouponsFragmentActivityDialog.class), 101);
                break;
            case R.id.more_coupon_layout:
                startActivity(new Intent(this, GetMoreCouponActivity.class));
                break;
        }
    }

    private void loadData() {
        ShowLoadingDialog(this);
        promotionCouponSevice.GetList();
    }

    /**
     * 绑定优惠券列表
     */
    private void bindCouponsList(List<CouponVO> list) {
        // An empty response clears the rows, so the empty view shows.
        listCoupon.clear();
        if (list.size() != 0) {
            listCoupon.addAll(list);
        }
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 carries the bound coupon under "BIND_COUPONS". Inserting at index 0
        // shows it first, until onResume runs after this and reloads the full list.
        if (resultCode == 1001) {
            CouponVO couponVO = (CouponVO) data.getSerializableExtra("BIND_COUPONS");
            listCoupon.add(0, couponVO);
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CouponVO couponVO = listCoupon.get(i);
        // Only a coupon with a non-zero current-channel flag and an activity status key of 0
        // navigates anywhere; a tap on any other coupon does nothing.
        if (couponVO.getIsCurrentChannel() != 0 && couponVO.getPromotionCouponActivityStatusKey() == 0) {
            // The string jump type maps "0", "1" and "2" to 0 to 2; any other value keeps -1 and
            // hits default, so nothing opens.
            int type = -1;
            switch (couponVO.getJumpType()) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    Intent intent0 = new Intent(this, HomeActivity.class);
                    // Opens the home screen with a "homePage" extra of 1.
                    intent0.putExtra("homePage", 1);
                    gotoOther(intent0);
                    break;
                case 1:
                    Intent intent1 = new Intent(this, ProductDetailActivity.class);
                    // Jump type "1" opens the product detail, passing the coupon's jump product
                    // variant as a Long extra.
                    intent1.putExtra("productVariantID", Long.valueOf(couponVO.getJumpProductVariant()));
                    gotoOther(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(this, ProductSearchResultActivity.class);
                    // Jump type "2" searches products by this coupon's code.
                    intent2.putExtra("promotionCouponCode", couponVO.getPromotionCouponCode());
                    gotoOther(intent2);
                    break;
                default:
                    break;
            }

        }
    }
}
