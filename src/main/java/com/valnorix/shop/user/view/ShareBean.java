/*
 * Builds the share targets for the share grid after UMShareAPI.get initialises the share SDK; each
 * entry holds a drawable id as a decimal string and a label.
 */
package com.valnorix.shop.user.view;

import android.app.Activity;

import com.valnorix.shop.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareBean {
    public static List<String[]> getShareBean(Activity activity) {
        // 初始化 UMSDK
        UMShareAPI.get(activity);
        // ShareItemClickListener.onItemClick maps positions 0 to 3 to WEIXIN, WEIXIN_CIRCLE, QQ
        // and QZONE, the same order as these entries.
        List<String[]> data=new ArrayList<>();
        data.add(new String[]{R.drawable.wachat_share+"",	"微信好友"});
        data.add(new String[]{R.drawable.wachat_circle_share+"","朋友圈"});
        data.add(new String[]{R.drawable.qq_share+"", "QQ好友"});
        data.add(new String[]{R.drawable.qqzone_share+"", "QQ空间"});
        return data;
    }
}
