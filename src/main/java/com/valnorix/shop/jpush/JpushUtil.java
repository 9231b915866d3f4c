package com.valnorix.shop.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.vo.UserVO;

/**
 * Binds this device's push registration to the signed-in user, so the server can push to one
 * user. The shared instance is set by HomeActivity and used after each login.
 */
public class JpushUtil {

    public static JpushUtil jpushUtil;

    /**
     * Every setAlias call gets its own sequence number, which identifies that operation.
     */
    private static int sequence;

    private final Context context;

    private JpushUtil(Context context) {
        this.context = context;
    }

    public static JpushUtil getInstance(Context context) {
        // The first caller's context is kept; later contexts are ignored.
        if (jpushUtil == null) {
            // The application context is held so the static instance does not keep an Activity
            // alive.
            jpushUtil = new JpushUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return jpushUtil;
    }

    /**
     * Sets the push alias to the signed-in user's id. Does nothing when nobody is signed in.
     */
    public void setJpushUserTag() {
        UserVO user = AppStatic.getUser();
        if (user == null) {
            return;
        }
        JPushInterface.setAlias(context, ++sequence, String.valueOf(user.getUserID()));
    }
}
