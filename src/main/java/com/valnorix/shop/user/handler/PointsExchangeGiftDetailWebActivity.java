/*
 * Shows an HTML detail page for one of three kinds of item, chosen by the integer "form" intent
 * extra: a points gift (0), a club prize (2) or a club news article (3). onCreate reads the
 * matching serializable extra and finishes at once when it is missing or carries a zero or empty
 * ID; otherwise it calls the matching loader. Each loader fetches the HTML asynchronously, renders
 * it into the WebView and puts a title in the top bar. The exchange button either posts the club
 * prize on the event bus or opens a coupon or goods pop-up for a points gift. Activity results
 * that come back while a pop-up exists are handed on to that pop-up.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.service.CustomerPointGiftDetailCallBackListener;
import com.valnorix.shop.user.service.MallClubService;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.PopWindowPointsGoods;
import com.valnorix.shop.user.vo.ClubNews;
import com.valnorix.shop.user.vo.ClubProductExchangeItemVO;
import com.valnorix.shop.user.vo.ClubProductNewsVO;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;
import com.valnorix.shop.user.vo.PointGiftDetailVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointsExchangeGiftDetailWebActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBar;
    /**
     * One instance for the activity; initData registers its listener on it before making the
     * request.
     */
    private UserServiceImpl service = new UserServiceImpl();
    private WebView wv_gift_web;
    /**
     * Holds the last pop-up opened by showPopWindowPointsGoods, so it stays null until the user
     * opens one, and onActivityResult forwards results to it.
     */
    private PopWindowPointsGoods popwindow;
    // 积分礼品模型
    private CustomerPointGiftVO item;
    // 计划特有功能
    private ClubProductExchangeItemVO clubProductExchangeItemVO;
    // 百科特有功能
    private ClubProductNewsVO newsVO;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        // Only RESULT_OK results are forwarded, with requestCode passed through unchanged so the
        // helper can tell which request returned.
        if (resultCode == RESULT_OK) {
            PopWindowPointsGoods.MyAgency agency = new PopWindowPointsGoods.MyAgency();
            // 找到这个【传递过来的对象】
            agency.doSomething(requestCode, resultCode, responseIntent, popwindow);
        }
    }

    /**
     * Intent extra key under which callers pass the CustomerPointGiftVO.
     */
    public static final String GIFT = "GIFT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange_gift_detail);
        initView();
        // 决定走哪里
        int form = getIntent().getIntExtra("form", 0);
        // form defaults to 0, so an intent without the extra is treated as a points gift; 1 or any
        // other value matches no case, so nothing loads and the page stays empty.
        switch (form) {
            // 积分礼品
            case 0:
                item = (CustomerPointGiftVO) getIntent().getSerializableExtra(GIFT);
                // A gift ID of 0 counts as missing, and finish plus return keeps initData from
                // running with a null item.
                if (item == null || item.getGiftID() == 0) {
                    finish();
                    return;
                }
                initData();
                break;
            // 奖品
            case 2:
                // 奖品
                clubProductExchangeItemVO = (ClubProductExchangeItemVO) getIntent().getSerializableExtra("ClubProductExchangeItemVO");
                // The club ID is a string, so both "0" and a null or empty value are rejected.
                if (clubProductExchangeItemVO == null || "0".equals(clubProductExchangeItemVO.getProductClubGiftID()) || TextUtils.isEmpty(clubProductExchangeItemVO.getProductClubGiftID())) {
                    finish();
                    return;
                }
                initData4Club();
                break;
            case 3:
                // 百科
                newsVO = (ClubProductNewsVO) getIntent().getSerializableExtra("News");
                if (newsVO == null || "0".equals(newsVO.getProductClubNewsID()) || TextUtils.isEmpty(newsVO.getProductClubNewsID())) {
                    finish();
                    return;
                }
                initData4News();
                break;
        }
    }

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.topBar);
        findViewById(R.id.tv_points_exchange_now).setOnClickListener(this);
        wv_gift_web = (WebView) findViewById(R.id.wv_gift_web);
        final WebSettings webSettings = wv_gift_web.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setUseWideViewPort(false);
        // 设置为使用webview推荐的窗口
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否开启缩放功能
        webSettings.setSupportZoom(true);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        wv_gift_web.setWebChromeClient(new WebChromeClient());
        wv_gift_web.setFitsSystemWindows(true);
        wv_gift_web.isHardwareAccelerated();
        // Links clicked inside the page are loaded in this same WebView; returning true marks the
        // URL as handled here.
        wv_gift_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * Sends the news ID, parses the "Table" entry of the response data as a ClubNews list and
     * renders the first entry's HTML. A code other than 1 or a failure leaves the page blank with
     * no message.
     */
    private void initData4News() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ProductClubNewsID", newsVO.getProductClubNewsID()));

        MallClubService.getProductClubNewsHtml(params, new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO result) {
                if (result.getCode() == 1) {
                    List<ClubNews> clubNewsList = AppConstant.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<ClubNews>>() {
                    }.getType());

                    // The title comes from the intent's news object rather than from the response,
                    // and the exchange button is hidden because news has nothing to exchange.
                    topBar.setTitle(newsVO.getNewsTitle());
                    findViewById(R.id.tv_points_exchange_now).setVisibility(View.GONE);
                    String htmlContent = clubNewsList.get(0).getHtmlContent();
                    // Null or empty HTML is not loaded, so the WebView stays blank.
                    if (htmlContent != null && !TextUtils.isEmpty(htmlContent)) {
                        wv_gift_web.loadDataWithBaseURL("", clubNewsList.get(0).getHtmlContent(), "text/html;charset=UTF-8", null, "");
                    }

                }
            }

            @Override
            public void onFailure(ServiceException exception) {
            }
        });
    }

    /**
     * Same request and parsing as the news loader, but keyed by the prize's ProductClubGiftID.
     */
    private void initData4Club() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ProductClubGiftID", clubProductExchangeItemVO.getProductClubGiftID()));

        MallClubService.getProductClubGiftHtml(params, new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO result) {
                // Only code 1 with a non-empty list is handled.
                if (result.getCode() != 1) {
                    return;
                }
                List<ClubNews> clubNewsList = AppConstant.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<ClubNews>>() {
                }.getType());
                // A null or empty list returns early, so the title and button are left as they
                // were.
                if (clubNewsList == null || clubNewsList.isEmpty()) {
                    return;
                }

                topBar.setTitle(clubProductExchangeItemVO.getGiftName());
                findViewById(R.id.tv_points_exchange_now).setVisibility(View.GONE);
                wv_gift_web.loadDataWithBaseURL("", clubNewsList.get(0).getHtmlContent(), "text/html;charset=UTF-8", null, "");

            }

            @Override
            public void onFailure(ServiceException exception) {

            }
        });

    }

    /**
     * The listener must be set before getCustomerPointGiftDetail below, because the result arrives
     * only through it.
     */
    private void initData() {
        service.setCustomerPointGiftDetailCallBackListener(new CustomerPointGiftDetailCallBackListener() {

            @Override
            public void onSuccess(ResultBusinessVO<List<PointGiftDetailVO>> resultModel) {
                // 由于只用得到第0个，所以不需要循环
                PointGiftDetailVO vo = resultModel.getData().get(0);
                topBar.setTitle(vo.getGiftName());
                // Stock comes from the intent's item, the exchangeable flag from the response;
                // e.g. IsExchanged 1 with quantity 3 shows the button, and quantity 0 hides it.
                findViewById(R.id.tv_points_exchange_now).setVisibility(vo.getIsExchanged() == 1 && item.getExchangeGiftQty() > 0 ? View.VISIBLE : View.GONE);
                // An empty base URL and a null history URL; the MIME type carries UTF-8 so Chinese
                // text renders correctly.
                wv_gift_web.loadDataWithBaseURL("", vo.getHtmlContent(), "text/html;charset=UTF-8", null, "");

            }

            @Override
            public void onFailure(ServiceException exception) {
                toast(exception.getMessage());
            }
        });
        service.getCustomerPointGiftDetail(item.getGiftID());
    }

    // 显示兑换弹窗
    public void showPopWindowPointsGoods(View view, int width, int height, boolean isInTouchable, CustomerPointGiftVO item) {
        if (popwindow != null && popwindow.isShowing()) {
            return;
        }
        popwindow = new PopWindowPointsGoods(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true, item);
        popwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.tv_points_exchange_now)) {
            // 奖品
            if (clubProductExchangeItemVO != null) {
                EventBus.getDefault().post(new KeyValuePairVO("ClubProductExchangeItemVO", clubProductExchangeItemVO));
                return;
            }
            // 积分礼品
            if (item.getExchangeGiftQty() >= 1) {
                if (item.getExchangeNumberLimited() >= 1) {
                    // Type 1 opens the coupon layout and type 2 the goods layout; any other type
                    // does nothing.
                    switch (item.getGiftType()) {
                        case 1:
                            showPopWindowPointsGoods(View.inflate(this, R.layout.pop_window_points_coupon, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true, item);
                            break;
                        case 2:
                            showPopWindowPointsGoods(View.inflate(this, R.layout.pop_window_points_goods, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true, item);
                            break;
                    }
                } else {
                    toast("您已以超出最大兑换数量，不可兑换。");
                    return;
                }
            } else {
                toast("当前礼品已兑完，不可兑换。");
                return;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Stops any page still loading before leaving, and the super result is still
                // returned to the caller.
                wv_gift_web.stopLoading();
                onBackPressed();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
