/*
 * Receives commands from page script through gotopage and runs each one on the UI thread, since
 * the hooks it calls touch views. A command is a slash-separated string matched by substring:
 * share commands set up the share button, ControlButton sets back behaviour, and SetTitle changes
 * the title. Every command, matched or not, is then handed to PopADCommandDealer. Only the
 * one-argument constructor sets the activity that gotopage uses.
 */
package com.valnorix.shop.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.valnorix.shop.common.ToolsUtil;

import java.net.URLDecoder;

public class MyHtmlObject {
    private static final String WxAppShare = "WxAppShare";
    private static final String WebViewShare = "WebViewShare";
    private static final String SetTitle = "SetTitle";
    private static final String ControlButton = "ControlButton";
    private static final String UserCenter = "UserCenter";
    private static final String ProductDetail = "ProductDetail";
    private static final String ProductSearch = "ProductSearch";

    private BaseWebViewActivity activity;

    public MyHtmlObject() {
    }

    public MyHtmlObject(Activity activity) {
        // The activity must be a BaseWebViewActivity, or the cast throws ClassCastException.
        this.activity = (BaseWebViewActivity) activity;
    }

    @JavascriptInterface
    public void gotopage(final String parameter) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //parameter控制参数：WebViewShare/WxAppShare分享/标题/url/图片/简要描述/pop
                //关闭 触发 gotopage("ControlButton/Close")。
                //点击返回 触发 gotopage("ControlButton/Back")
                ToolsUtil.showDebugLog("WebViewShare", parameter);
                if (parameter.contains(WebViewShare) || parameter.contains(WxAppShare)) {
                    try {
                        String params[] = parameter.split("/");
                        String shareMsg = params.length > 1 ? URLDecoder.decode(params[1], "utf-8") : "";
                        String shareUrl = params.length > 2 ? URLDecoder.decode(params[2], "utf-8") : "";
                        String shareImageUrl = params.length > 3 ? URLDecoder.decode(params[3], "utf-8") : "";
                        String shareContent = params.length > 4 ? URLDecoder.decode(params[4], "utf-8") : "";
                        boolean isShare = !TextUtils.isEmpty(shareUrl);

                        // When both share names appear, WxAppShare wins and sets the WeChat form.
                        if (parameter.contains(WxAppShare)) {
                            activity.setVisibleShare(true, shareMsg, shareContent, shareUrl, shareImageUrl, isShare);
                        } else {
                            activity.setVisibleShare(false, shareMsg, shareContent, shareUrl, shareImageUrl, isShare);
                        }
                        // A sixth segment equal to "pop" opens the share dialog at once by
                        // clicking the share button.
                        if (params.length > 5 && "pop".equals(params[5])) {
                            if (activity.topBar != null && activity.topBar.ivRight != null) {
                                activity.topBar.ivRight.performClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any split or decode failure hides the share button.
                        activity.setVisibleShare(false, "", "", "", "", false);
                    }
                } else if (parameter.contains(ControlButton)) {
                    String[] str = parameter.split("/");
                    // Only a second segment containing "Close" disables web back navigation;
                    // "Back", any other value or no segment enables it.
                    if (str.length > 1 && str[1].contains("Close")) {
                        activity.setVisiableTitleLeft(false);
                    } else if (str.length > 1 && str[1].contains("Back")) {
                        activity.setVisiableTitleLeft(true);
                    } else {
                        activity.setVisiableTitleLeft(true);
                    }
                } else if (parameter.contains(SetTitle)) {
                    try {
                        // A missing second segment throws here, and the error is only logged, so
                        // the title stays unchanged.
                        String title = parameter.split("/")[1];
                        title = URLDecoder.decode(title, "utf-8");
                        activity.setTitle(title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every command, even one already handled above; its exceptions are
                // dropped.
                try {
                    PopADCommandDealer.dealWithCommand(activity, parameter);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
