/*
 * Shows one club's introduction. prepareData finds the views and takes the club id from the
 * launching intent. loadData then asks the server for that club's introduction in the current
 * branch, and showData fills the views from the first row of the reply. Until that reply arrives,
 * the views stay as the layout draws them.
 */
package com.valnorix.shop.club2.handler;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.vo.ClubIntroduceBean;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;

/**
 * 俱乐部介绍：一个俱乐部（"CLUB_ID"）的图标、名称、关注/文章/获赞/商品数和介绍正文（HTML）。
 */
public class ClubInfoActivity extends BaseActivity {

    TopBarView topBar;
    ImageView clubLogoImg;
    TextView clubNameTv;
    TextView joinNumTv;
    TextView articleNumTv;
    TextView likesNumTv;
    TextView productsNumTv;
    WebView introWebView;
    /**
     * Stays 0 when the intent lacks CLUB_ID; the request is still sent in that case, with
     * BrandClubID "0".
     */
    int brandClubId = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_info;
    }

    @Override
    public void prepareData() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.club_third_tab));
        clubLogoImg = findViewById(R.id.club_logo_img);
        clubNameTv = findViewById(R.id.club_name_tv);
        joinNumTv = findViewById(R.id.join_num_tv);
        articleNumTv = findViewById(R.id.article_num_tv);
        likesNumTv = findViewById(R.id.likes_num_tv);
        productsNumTv = findViewById(R.id.products_num_tv);
        introWebView = findViewById(R.id.intro_webview);
        if (getIntent() != null) {
            brandClubId = getIntent().getIntExtra("CLUB_ID", 0);
        }
        // Runs last, after the views are bound, because the reply's callback writes straight into
        // them.
        loadData();
    }

    private void loadData() {
        request(AppConstant.CLUB_INTRODUCE)
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("BrandClubID", brandClubId + "")
                .execute(new HttpCallBack<ClubIntroduceBean>(this, true, false) {
                    @Override
                    public void onSuccess(ClubIntroduceBean clubIntroduceBean) {
                        // Only the first row is used; a null reply, a null Table or an empty Table
                        // leaves the screen unchanged.
                        if (clubIntroduceBean != null && clubIntroduceBean.getTable() != null && clubIntroduceBean.getTable().size() > 0) {
                            showData(clubIntroduceBean.getTable().get(0));
                        }
                    }
                });
    }

    private void showData(ClubIntroduceBean.TableBean info) {
        Glide.with(this).load(info.getBrandClubLogo()).apply(AppStatic.glide_options).into(clubLogoImg);
        clubNameTv.setText(info.getBrandClubName());
        // The counts go through String.valueOf so that setText receives text; an int passed
        // directly would be read as a string resource id.
        joinNumTv.setText(String.valueOf(info.getJoinNumber()));
        articleNumTv.setText(String.valueOf(info.getArticleNumber()));
        likesNumTv.setText(String.valueOf(info.getLikesNumber()));
        productsNumTv.setText(String.valueOf(info.getProductsNumber()));
        // With an empty base URL, relative links and images in the HTML have no page to resolve
        // against; the content is read as UTF-8 HTML.
        introWebView.loadDataWithBaseURL("", info.getBrandClubIntroContent(), "text/html", "UTF-8", "");
    }
}
