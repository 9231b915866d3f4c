/*
 * Shows the coupon center list, which the base recycler activity loads through setUrl, setParams
 * and parseList. parseList keeps the whole parsed response in couponCenterVO. The share button,
 * the item click handlers and refreshItemData all read that cached response, so a successful load
 * must come before any of them do useful work. Claiming a coupon sends a request and then fetches
 * the list again. Only the clicked row is then patched and redrawn, whether the claim succeeded or
 * failed.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductSearchResultActivity;
import com.valnorix.shop.user.adapter.GetMoreCouponAdapter;
import com.valnorix.shop.user.view.ShareDialog;
import com.valnorix.shop.user.view.ShareItemClickListener;
import com.valnorix.shop.user.vo.CouponCenterVO;

import java.util.List;

/**
 * 领取更多优惠券
 */
public class GetMoreCouponActivity extends BaseRecyclerViewActivity {
    TopBarView topBar;

    /**
     * Null until the first parseList call. Table holds the list rows, indexed by adapter position.
     * Table1 holds the share data.
     */
    CouponCenterVO couponCenterVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar is inflated with no parent and added to the title layout that the base class
        // provides.
        View view = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(view);
        topBar = view.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.coupon_center_title));

        topBar.setRightDrawable(R.drawable.fenxiang_black);
        topBar.setRight2Drawable(R.drawable.coupon_icon_my);


        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing happens only when Table1 has at least one entry. The first entry
                // supplies the icon, title, text and URL passed to the share click listener.
                if (couponCenterVO != null && couponCenterVO.getTable1() != null && couponCenterVO.getTable1().size() > 0) {

                    CouponCenterVO.Table1Bean table1Bean = couponCenterVO.getTable1().get(0);
                    ShareDialog dialog1 = new ShareDialog(GetMoreCouponActivity.this, R.style.ShareDialog, "分享");
                    dialog1.getGridView().setOnItemClickListener(new ShareItemClickListener(dialog1, GetMoreCouponActivity.this, table1Bean.getShareIcon(), table1Bean.getShareTitle(), table1Bean.getShareInfo(), table1Bean.getShareUrl()));

                    dialog1.show();
                }
            }
        });

        topBar.right2Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetMoreCouponActivity.this, MyCouponActivity.class);
                // With CLEAR_TOP, if MyCouponActivity is already in the task, the activities above
                // it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gotoOther(intent);
            }
        });

        needRefreshAndLoadMore();
    }

    @Override
    public void onDestroy() {
        // Cancels the adapter's timers so that none of them fire after the page is destroyed.
        super.onDestroy();
        GetMoreCouponAdapter getMoreCouponAdapter = (GetMoreCouponAdapter) getAdapter();
        if (getMoreCouponAdapter != null) {
            getMoreCouponAdapter.cancelAllTimers();
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // When the adapter reports that an item has finished, that row is reloaded from the server
        // so it shows the current state.
        GetMoreCouponAdapter getMoreCouponAdapter = new GetMoreCouponAdapter(this, getList(), new GetMoreCouponAdapter.OnFinishListener() {
            @Override
            public void onFinish(BaseQuickAdapter adapter, int position) {
                refreshItemData( adapter,position);
            }
        });

        return getMoreCouponAdapter;
    }

    @Override
    public String setUrl() {
        return "/UserCenter/PromotionCouponCenter_Select.ashx";
    }

    @Override
    public List parseList(String jsonStr) {
        // Caches the full response for the later handlers, and returns only the Table list as the
        // rows to display.
        couponCenterVO = JsonUtils.jsonToObject(jsonStr, CouponCenterVO.class);
        return couponCenterVO.getTable();
    }

    @Override
    public HttpParams setParams(int page, int rows) {
        // page and rows are not sent. Each request carries only the current city's BranchID.
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // 10dp of spacing in both directions, converted to pixels for the current screen density.
        return new SpacesItemDecoration(DeviceUtil.dip2px(this, 10), DeviceUtil.dip2px(this, 10));
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_lingquanzhongxin), getString(R.string.no_data_lingquanzhongxin));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row whose PerGetNumber is above zero, for example 1, goes straight to where the coupon
        // can be used. At 0, tapping the row tries to claim the coupon instead.
        if (couponCenterVO.getTable().get(position).getPerGetNumber() > 0) {
            gotoUse(position);
        } else {
            getCoupon(adapter, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both claim buttons lead to getCoupon. The use button goes to gotoUse without checking
        // PerGetNumber.
        switch (view.getId()) {
            case R.id.counpon_user_tv_1:
            case R.id.counpon_user_tv_2:
                getCoupon(adapter, position);
                break;
            case R.id.counpon_goto_use_tv:
                gotoUse(position);
                break;
        }
    }

    /**
     * 领取优惠券
     * @param adapter
     * @param position
     */
    private void getCoupon(BaseQuickAdapter adapter, int position) {
        // A logged-out user is sent to the login page, and no claim request is made.
        if (!AppStatic.isLogined()) {
            gotoOther(UserLoginActivity2.class);
        } else {
            // Sends the branch, a fixed source label and the code of the clicked row's coupon.
            request("/UserCenter/PromotionCouponCenter_GetCoupon.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                    .params("GetSource", "领券中心")
                    .params("PromotionCouponCenterCode", couponCenterVO.getTable().get(position).getPromotionCouponCenterCode()).execute(new HttpCallBack<Object>(this, true, true) {
                @Override
                public void onSuccess(Object t) {
                    ToastUtil.show(GetMoreCouponActivity.this, "领取成功");
                    refreshItemData(adapter, position);
                }

                @Override
                public void onError(ApiException e) {
                    // The base error handling runs first, then the row is refreshed anyway, so
                    // counts and claim state follow the server even when the claim is rejected.
                    super.onError(e);
                    refreshItemData(adapter, position);
                }
            });
        }

    }

    /**
     * 更新当前Item的数据
     * @param adapter
     * @param position
     */
    private void refreshItemData(BaseQuickAdapter adapter, int position) {
        // Fetches the whole list again with the same BranchID, then copies the fields at the same
        // index into the cached bean. This relies on the server returning the rows in the same
        // order, with at least position + 1 entries. The bean object itself is kept, so the
        // adapter's list still points at it.
        request("/UserCenter/PromotionCouponCenter_Select.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())).execute(new HttpCallBack<CouponCenterVO>(this, true, true) {
            @Override
            public void onSuccess(CouponCenterVO couponCenterVO1) {
                couponCenterVO.getTable().get(position).setPromotionCouponCenterID( couponCenterVO1.getTable().get(position).getPromotionCouponCenterID());
                couponCenterVO.getTable().get(position).setPromotionCouponCenterCode( couponCenterVO1.getTable().get(position).getPromotionCouponCenterCode());
                couponCenterVO.getTable().get(position).setPromotionCouponImage( couponCenterVO1.getTable().get(position).getPromotionCouponImage());
                couponCenterVO.getTable().get(position).setCouponTypeName( couponCenterVO1.getTable().get(position).getCouponTypeName());
                couponCenterVO.getTable().get(position).setFaceValue( couponCenterVO1.getTable().get(position).getFaceValue());
                couponCenterVO.getTable().get(position).setUsingTips( couponCenterVO1.getTable().get(position).getUsingTips());
                couponCenterVO.getTable().get(position).setShowGetProgress( couponCenterVO1.getTable().get(position).getShowGetProgress());
                couponCenterVO.getTable().get(position).setStartDateTime( couponCenterVO1.getTable().get(position).getStartDateTime());
                couponCenterVO.getTable().get(position).setCurrentTime( couponCenterVO1.getTable().get(position).getCurrentTime());
                couponCenterVO.getTable().get(position).setJumpType( couponCenterVO1.getTable().get(position).getJumpType());
                couponCenterVO.getTable().get(position).setJumpProductVariant( couponCenterVO1.getTable().get(position).getJumpProductVariant());
                couponCenterVO.getTable().get(position).setPromotionCouponCode( couponCenterVO1.getTable().get(position).getPromotionCouponCode());
                couponCenterVO.getTable().get(position).setGetState( couponCenterVO1.getTable().get(position).getGetState());
                couponCenterVO.getTable().get(position).setPerGetNumber( couponCenterVO1.getTable().get(position).getPerGetNumber());
                couponCenterVO.getTable().get(position).setResidueValue( couponCenterVO1.getTable().get(position).getResidueValue());

                // Redraws only the changed row instead of rebinding the whole list.
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 跳转到指定页
     * @param position
     */
    private void gotoUse(int position) {
        // Using a coupon also requires login. Logged-out users go to the login page first.
        if (!AppStatic.isLogined()) {
            gotoOther(UserLoginActivity2.class);
        } else {
            CouponCenterVO.TableBean item = couponCenterVO.getTable().get(position);
            // JumpType "0" opens the home page with homePage set to 1. "1" opens the product
            // detail page. "2" opens search results filtered by the coupon code. Any other value
            // does nothing.
            switch (item.getJumpType()) {
                case "0":
                    Intent intent1 = new Intent(GetMoreCouponActivity.this, HomeActivity.class);
                    intent1.putExtra("homePage", 1);
                    gotoOther(intent1);
                    break;
                case "1":
                    Intent toDetail = new Intent(GetMoreCouponActivity.this, ProductDetailActivity.class);
                    // JumpProductVariant is parsed into a long. A non-numeric value makes
                    // Long.valueOf throw NumberFormatException.
                    toDetail.putExtra("productVariantID", Long.valueOf(item.getJumpProductVariant()));
                    gotoOther(toDetail);
                    break;
                case "2":
                    Intent intent = new Intent(this, ProductSearchResultActivity.class);
                    intent.putExtra("promotionCouponCode", item.getPromotionCouponCode());
                    gotoOther(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
