/*
 * Fetches the welfares of one brand-club product from NewClubService when clicked, then shows them
 * in CommonDialog's club dialog or shows a failure toast. The activity and product ID are fixed
 * when the listener is built. Each click starts a new asynchronous request, and both callbacks
 * check that the activity is not finishing before they touch the UI.
 */
package com.valnorix.shop.user.view;

import android.view.View;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.newclub.service.NewClubService;
import com.valnorix.shop.newclub.vo.BrandClubWelfare;

/**
 * 商品列表上的品牌俱乐部标识：点击后查询该品牌俱乐部商品的会员福利并弹框显示。
 */
public class BrandClubProductIOnClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private int brandClubProductID;

    public BrandClubProductIOnClickListener(BaseActivity activity, int brandClubProductID) {
        this.activity = activity;
        this.brandClubProductID = brandClubProductID;
    }

    @Override
    public void onClick(View v) {
        NewClubService.GetWelfaresByBrandClubProductID(brandClubProductID, new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                // The reply can arrive after the user has left the screen, so returning early
                // avoids a toast or dialog on a finishing activity.
                if (activity.isFinishing()) {
                    return;
                }
                BrandClubWelfare welfare = null;
                // Parsing happens only when the code is 1 and data is present; any other reply
                // leaves welfare null and falls into the toast below.
                if (result.getCode() == 1 && result.getData() != null) {
                    welfare = AppConstant.GSON.fromJson(result.getData(), BrandClubWelfare.class);
                }
                // A welfare with no table rows counts as a failure, so the dialog opens only when
                // there is at least one row.
                if (welfare == null || welfare.getTable() == null || welfare.getTable().isEmpty()) {
                    ToastUtil.show(activity, "获取俱乐部福利失败");
                    return;
                }
                new CommonDialog(activity).showClubDialog(welfare);
            }

            @Override
            public void onFailure(ServiceException e) {
                if (!activity.isFinishing()) {
                    ToastUtil.show(activity, "获取俱乐部福利失败");
                }
            }
        });
    }
}
