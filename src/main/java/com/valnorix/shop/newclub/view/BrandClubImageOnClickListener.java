/*
 * Handles taps on the floating brand-club image and decides where to send the user.
 * initBrandClubImage loads the image with Glide, shows or hides it using the current city's club
 * flag, and attaches a listener. A tap runs loadClubData, unless the image is being dragged.
 * Logged-out users go straight to the club web page; logged-in users first ask the server about
 * membership, opening MyClubActivity on success and the web page on error.
 */
package com.valnorix.shop.newclub.view;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.newclub.handler.MyClubActivity;
import com.valnorix.shop.user.view.MovingImageView;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BrandClubImageOnClickListener implements View.OnClickListener {

    private MovingImageView movingImageView;
    private BaseActivity baseActivity;

    public BrandClubImageOnClickListener(BaseActivity baseActivity, MovingImageView movingImageView) {
        this.baseActivity = baseActivity;
        this.movingImageView = movingImageView;
    }

    @Override
    public void onClick(View v) {
        // A tap that ends a drag of the moving image is ignored, so moving the image does not open
        // the club.
        if (!movingImageView.isMoving()) {
            loadClubData(baseActivity);
        }
    }

    public static void loadClubData(final BaseActivity baseActivity){
        // The t parameter carries an hour-level timestamp, so the page URL stays the same within
        // an hour; any time in the 14:00 hour ends in "14".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
        final String url = AppConstant.notJoinUrl + "?t=" + format.format(System.currentTimeMillis());
        if (!AppStatic.isLogined()) {
            CommonWebViewActivity.goWebView(baseActivity, url, "示例商城品牌俱乐部");
        } else {
            // A successful reply counts as membership. Any ApiException counts as not joined: the
            // base callback handles the error first, then the web page opens.
            baseActivity.request("/BrandClub/BrandClub_IsJoin_ByCustomerID.ashx")
                    .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                    .execute(new HttpCallBack<Object>(baseActivity, true, true, false) {
                        @Override
                        public void onSuccess(Object object) {
                            baseActivity.gotoOther(MyClubActivity.class);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            CommonWebViewActivity.goWebView(baseActivity, url, "示例商城品牌俱乐部");
                        }
                    });
        }
    }

    public static void initBrandClubImage(final BaseActivity activity, final MovingImageView brandClubImageView) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE);
        RequestOptions requestOptions1 = requestOptions.error(0)
                .fitCenter().placeholder(R.drawable.brand_club_logo)
                .error(R.drawable.brand_club_logo);
        String brandclub = "https://m.shop.example/BrandClubConst/CommonImage/brandclub.png?t=" + format.format(System.currentTimeMillis());
        // A Glide failure while starting the load is caught and only printed, so the visibility
        // and click setup below still run.
        try {
            Glide.with(activity).load(brandclub).apply(requestOptions1).into(brandClubImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrandClubImageOnClickListener listener = new BrandClubImageOnClickListener(activity, brandClubImageView);
        // The image is visible only when a city state exists and its IsOpenBrandClub value is 1; a
        // null city state hides it.
        brandClubImageView.setVisibility(AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1 ? View.VISIBLE : View.GONE);
        brandClubImageView.setOnClickListener(listener);
    }
}
