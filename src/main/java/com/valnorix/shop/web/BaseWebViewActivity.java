/*
 * Builds the URLs that the web page activities load and holds what they share: the access token,
 * the top bar and the page-driven hooks. replaceUrl swaps bracketed placeholders for values read
 * from AppStatic. User-specific placeholders are filled only when logged in and are blanked
 * otherwise. getAccessToken fetches a token from the server into the accessToken field, which
 * replaceUrl reads, so a page that needs the token must be loaded from the callback. Subclasses
 * implement the share, title and left-button hooks, which MyHtmlObject calls from page script.
 */
package com.valnorix.shop.web;

import android.text.TextUtils;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;

public abstract class BaseWebViewActivity extends BaseActivity {
    public TopBarView topBar;
    /**
     * Empty until getAccessToken succeeds, so a URL expanded earlier gets an empty
     * "[accesstoken]".
     */
    public String accessToken = "";

    /**
     * True only for a non-empty URL without "nologin=1" that contains a user placeholder or the
     * bare text "phone". For example, "a?id=[userid]" gives true, and "a?nologin=1&id=[userid]"
     * gives false. The check is case-sensitive.
     */
    protected static boolean urlNeedLogin(String url) {
        return !TextUtils.isEmpty(url)
                && !url.contains("nologin=1")
                && (url.contains("[customerid]")
                || url.contains("[userid]")
                || url.contains("[token]")
                || url.contains("phone"));
    }

    /**
     * Returns null for null or empty input. If any lookup or replacement throws, the catch leaves
     * imgUrl as the untouched input, so placeholders may reach the WebView unexpanded.
     */
    protected String replaceUrl(String imgUrl) {
        try {
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.length() > 0) {
                String url = imgUrl.replace("[mallid]", String.valueOf(AppStatic.getMallId()));
                // Timestamp is in whole seconds: 5999 ms becomes "5".
                url = url.replace("[timestamp]", System.currentTimeMillis() / 1000 + "");
                url = url.replace("[platform]", "Android");
                url = url.replace("[version]", AppStatic.ClientVersion);
                url = url.replace("[branchid]", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
                url = url.replace("[departmentid]", AppStatic.getDepartmentID());
                if (AppStatic.isLogined()) {
                    url = url.replace("[phone]", AppStatic.getUser().getMobilePhone());
                    url = url.replace("[customerid]", String.valueOf(AppStatic.getCustomerID()));
                    url = url.replace("[token]", AppStatic.getToken());
                    url = url.replace("[accesstoken]", accessToken);
                    url = url.replace("[userid]", String.valueOf(AppStatic.getUserId()));
                } else {
                    url = url.replace("[phone]", "");
                    url = url.replace("[customerid]", "");
                    url = url.replace("[token]", "");
                    url = url.replace("[accesstoken]", "");
                    url = url.replace("[userid]", "");
                }
                imgUrl = url;
            } else {
                imgUrl = null;
            }
        } catch (Exception e) {
            // on failure the url is returned without replacements
        }
        return imgUrl;
    }

    /**
     * On success the response is cast to String and stored before the callback runs. On error only
     * the base handling runs, so the callback never fires and a caller waiting on it loads
     * nothing.
     */
    protected void getAccessToken(OnAccessTokenGetCallBack callBack) {
        request("/UserCenter/GetAccessToken.ashx").execute(new HttpCallBack<Object>(this, true, true, false) {
            @Override
            public void onSuccess(Object o) {
                accessToken = (String) o;
                if (callBack != null) {
                    callBack.onAccessTokenGet();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * Called with reality false to hide the share action; isMinOrWeb picks which share form the
     * subclass uses.
     */
    protected abstract void setVisibleShare(boolean isMinOrWeb, String shareMsg, String shareContent, String shareUrl, String shareImageUrl, boolean reality);

    protected abstract void setVisiableTitleLeft(boolean isVisiable);

    protected abstract void setTitle(String title);

    public interface OnAccessTokenGetCallBack {
        void onAccessTokenGet();
    }
}
