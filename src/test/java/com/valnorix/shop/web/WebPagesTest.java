/*
 * Each test starts a web screen from TestUsers.locate()'s activity, builds it from the started
 * intent and reads the shadow WebView's last loaded URL and the tvTitle label. The first test runs
 * the same promotion link twice, logged out and then logged in, and then calls the page's JS
 * interface directly. The second calls the web view client's shouldOverrideUrlLoading itself,
 * since nothing really loads.
 */
package com.valnorix.shop.web;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.MyHelpCenterDetailActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * W1-W4: the app's web pages. A web view loads nothing under Robolectric; these check what the app does around it:
 * the login a link needs, the URL with its placeholders filled, the page's JS bridge (title, share button) and the
 * tel: links.
 */
public class WebPagesTest extends AppTest {

    /**
     * Each bracketed placeholder must be replaced: cid by the customer id, uid by the user id, at
     * by a non-empty token, m by the mall id.
     */
    private static final String PROMO = "https://m.shop.example/promo.aspx?cid=[customerid]&uid=[userid]&at=[accesstoken]&m=[mallid]";

    @Test
    public void promotionLinkNeedsLoginThenLoadsFilledAndItsBridgeSetsTitleAndShare() {
        // Logged out, the link must start the login screen, with INTENT_URI naming ProductWebView
        // as the place to go afterwards.
        AppStatic.clearInfo();
        BaseActivity from = TestUsers.locate();
        PopADCommandDealer.dealWithCommandFull(from, PROMO);
        Intent toLogin = shadowOf(from).getNextStartedActivity();
        assertEquals(UserLoginActivity2.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getStringExtra("INTENT_URI").contains("ProductWebView"));

        TestUsers.login("13906000020");
        from = TestUsers.locate();
        PopADCommandDealer.dealWithCommandFull(from, PROMO);
        Intent toPage = shadowOf(from).getNextStartedActivity();
        ProductWebView page = Robolectric.buildActivity(ProductWebView.class, toPage).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The URL may be loaded after setup returns, so the test waits for it.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/promo.aspx?cid=" + AppStatic.getCustomerID()
                + "&uid=" + AppStatic.getUserId() + "&at="));
        // A left-over [ means an unfilled placeholder; &at=& means the token came out empty.
        assertFalse(loaded, loaded.contains("[") || loaded.contains("&at=&"));
        assertTrue(loaded, loaded.endsWith("&m=" + AppStatic.getMallId()));
        assertEquals("促销活动", title(page));

        // The interface registered under pxjhmall is called directly, as the page's script would:
        // commands are slash-separated with percent-encoded arguments, SetTitle sets the decoded
        // title, WxAppShare must show the right icon and WebViewShare with empty fields must hide
        // it.
        MyHtmlObject bridge = (MyHtmlObject) shadowOf(web).getJavascriptInterface("pxjhmall");
        bridge.gotopage("SetTitle/%E4%B8%AD%E7%A7%8B%E7%89%B9%E6%83%A0");
        bridge.gotopage("WxAppShare/%E5%88%86%E4%BA%AB/https%3A%2F%2Fm.shop.example%2Fs.aspx/https%3A%2F%2Fm.shop.example%2Fi.png/desc");
        // The title changes only after gotopage returns, so the test waits for it.
        waitFor(() -> "中秋特惠".equals(title(page)));
        assertEquals(View.VISIBLE, page.topBar.ivRight.getVisibility());
        bridge.gotopage("WebViewShare/t//");
        waitFor(() -> page.topBar.ivRight.getVisibility() == View.GONE);
    }

    @Test
    public void commonPageLoadsItsUrlAndDialsTelLinks() {
        BaseActivity from = TestUsers.locate();
        CommonWebViewActivity.goWebView(from, "https://m.shop.example/html/190820/Index.html", "预付卡备案信息");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://m.shop.example/html/190820/Index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("预付卡备案信息", title(page));
        // For tel: the client must return true and start a dial intent with the same data; for an
        // https URL it must load the URL in the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01066001235"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:01066001235", dial.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/next.html");
        assertEquals("https://m.shop.example/next.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void simplePageAndAgreementLoadTheirUrls() {
        BaseActivity from = TestUsers.locate();
        from.gotoWebActivity("https://m.shop.example/SpecialPage/other/180822/Index.html", "预付卡使用章程");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("https://m.shop.example/SpecialPage/other/180822/Index.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("预付卡使用章程", title(page));

        // Built with no extras, the help center screen must load the member agreement page.
        MyHelpCenterDetailActivity agreement = Robolectric.buildActivity(MyHelpCenterDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHelpCenterDetailActivity.class)).setup().get();
        assertEquals("https://m.shop.example/html/commonInfoView/Index.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("会员协议", title(agreement));
    }

    /**
     * tvTitle is the title label each of these screens has, so one helper reads it for all of
     * them.
     */
    private static String title(android.app.Activity page) {
        return ((TextView) page.findViewById(R.id.tvTitle)).getText().toString();
    }
}
