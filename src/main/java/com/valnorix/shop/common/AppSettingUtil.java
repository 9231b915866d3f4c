/*
 * Stores app-wide on/off choices (notification, location, camera, auto-login, remembered password)
 * as booleans through SpUtil, each under its own key with its own default. It also offers
 * permission-style confirm dialogs that write those flags when the user answers. One shared
 * instance comes from getInstance, and the three dialogs are fields of that instance, so they
 * outlive the activity that first showed them. The notification answer also drives JPush through
 * switchJPushBySP, which reads the flag back after it is written. The camera dialog stays hidden
 * while the location dialog is on screen.
 */
package com.valnorix.shop.common;

import cn.jpush.android.api.JPushInterface;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;

public class AppSettingUtil {
    /**
     * SpUtil stores each flag under one of these key strings, so changing a key loses the value
     * already saved under the old one.
     */
    private final static String NotificationAccess = "NotificationAccess";
    private final static String locationAccess = "locationAccess";
    private final static String cameraAccess = "cameraAccess";
    private final static String autoLogin = "autoLogin";
    private final static String RememberPwd = "rememberPwd";
    private final static String HasShowedNotificationAccess = "HasShowedNotificationAccess";

    /**
     * Marked volatile so the double-checked locking in getInstance never gives another thread a
     * partly built instance.
     */
    private static volatile AppSettingUtil appSettingUtil;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the first one from creating two instances.
     */
    public static AppSettingUtil getInstance() {
        if (appSettingUtil == null) {
            synchronized (AppSettingUtil.class) {
                if (appSettingUtil == null) {
                    appSettingUtil = new AppSettingUtil();
                }
            }
        }
        return appSettingUtil;
    }

    private AppSettingUtil() {

    }

    /**
     * These dialogs are cached on the singleton, and each one keeps the activity it was built
     * with.
     */
    private AppleStyleConfirmDialog notificationDialog;
    private AppleStyleConfirmDialog locationDialog;
    private AppleStyleConfirmDialog cameraDialog;

    /**
     * Defaults to false, so the notification dialog is offered on a fresh install.
     */
    public boolean hasShowedNotificationAccess() {
        return (Boolean) SpUtil.get(HasShowedNotificationAccess, false);
    }

    /**
     * Writes the has-shown flag, not the notification-access flag.
     */
    public void setHasNotificationAccess(boolean value) {
        SpUtil.put(HasShowedNotificationAccess, value);
    }

    /**
     * 是否开启通知权限,默认开启。
     */
    public boolean isNotificationAccess() {
        return (Boolean) SpUtil.get(NotificationAccess, true);
    }

    public void setNotificationAccess(boolean value) {
        SpUtil.put(NotificationAccess, value);
    }

    /**
     * 是否开启地理位置访问。
     */
    public boolean isLocationAccess() {
        return (Boolean) SpUtil.get(locationAccess, false);
    }

    public void setLocationAccess(boolean value) {
        SpUtil.put(locationAccess, value);
    }

    public boolean isCameraAccess() {
        return (Boolean) SpUtil.get(cameraAccess, false);
    }

    public void setCameraAccess(boolean value) {
        SpUtil.put(cameraAccess, value);
    }

    public boolean isAutoLogin() {
        return (Boolean) SpUtil.get(autoLogin, false);
    }

    public void setAutoLogin(boolean value) {
        SpUtil.put(autoLogin, value);
    }

    public boolean isRememberPwd() {
        return (Boolean) SpUtil.get(RememberPwd, false);
    }

    public void setRememberPwd(boolean value) {
        SpUtil.put(RememberPwd, value);
    }

    /**
     * 极光相关:根据设置恢复或停止推送
     */
    public void switchJPushBySP() {
        // Reads the stored flag instead of taking a parameter, so callers must save the new choice
        // before calling this.
        if (isNotificationAccess()) {
            JPushInterface.resumePush(MallApplication.getContext());
        } else {
            JPushInterface.stopPush(MallApplication.getContext());
        }
    }

    /**
     * 显示dialog and 执行action and 修改变量值。
     */
    public void showNotificationDialog(BaseActivity activity) {
        // Built only once, so later calls reuse the dialog bound to the first activity passed in,
        // and the callbacks below use that activity for the toast.
        if (notificationDialog == null) {
            notificationDialog = new AppleStyleConfirmDialog(activity) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    //允许读取
                    dialog.dismiss();
                    // The flag is written before switchJPushBySP so that it reads the new value;
                    // in the reverse order, push would follow the previous answer.
                    setNotificationAccess(true);
                    switchJPushBySP();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    //不允许
                    dialog.dismiss();
                    setNotificationAccess(false);
                    //不允许的话，停止接收推送
                    switchJPushBySP();
                    ToastUtil.show(activity, "推送已关闭,如有需要可在设置中打开");
                }
            };
        }
        //没显示，且，没显示过
        if (!notificationDialog.isShowing() && !hasShowedNotificationAccess() && (!activity.isFinishing())) {
            notificationDialog.showDialog("“示例商城”想给您发送推送通知", "“通知可能包括提醒、声音，这些可在设置中配置”", "好", "不允许");
            // Marked as shown as soon as the dialog is displayed, before any answer. Later calls
            // then do nothing, even if no button was pressed.
            setHasNotificationAccess(true);
        }
    }

    /**
     * 显示dialog，确认时回调listener，并修改变量值。
     *
     * @param listener 提供二次事件
     */
    public void showLocationAccessDialog(BaseActivity activity, OnDialogButtonClickListener listener) {
        // Rebuilt whenever it is not on screen, so it is bound to the current activity and uses
        // the listener from the current call.
        if (locationDialog == null || !locationDialog.isShowing()) {
            // If the dialog is already on screen, the existing one is kept and this call's
            // listener is ignored.
            locationDialog = new AppleStyleConfirmDialog(activity) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    //允许读取
                    setLocationAccess(true);
                    // The listener is optional and runs only on confirm, before the dialog is
                    // dismissed; refusing only stores false.
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                    dialog.dismiss();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    //不允许
                    setLocationAccess(false);
                    dialog.dismiss();
                }
            };
        }
        //没显示，且没finish
        if (!locationDialog.isShowing() && (!activity.isFinishing())) {
            locationDialog.showDialog("允许“示例商城”在您使用该\n应用时访问您的位置吗？",
                    "请打开定位，本服务才能帮您找到最近的示例商城门店", "好", "不允许");
        }
    }

    /**
     * 显示dialog，确认时回调listener，并修改变量值。
     *
     * @param listener 提供二次事件
     */
    public void showCameraAccessDialog(BaseActivity activity, OnPozClickedListener listener) {
        // Rebuilt whenever it is not on screen, so it is bound to the current activity and uses
        // the listener from the current call.
        if (cameraDialog == null || !cameraDialog.isShowing()) {
            cameraDialog = new AppleStyleConfirmDialog(activity) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    //允许读取
                    setCameraAccess(true);
                    dialog.dismiss();
                    // Unlike the location dialog, this listener runs after the dialog is
                    // dismissed.
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    //不允许
                    setCameraAccess(false);
                    dialog.dismiss();
                }
            };
        }
        // While the location dialog is showing, the camera request is dropped rather than queued,
        // although cameraDialog has already been rebuilt above with this call's listener.
        if (locationDialog == null || !locationDialog.isShowing()) {
            //没显示，且没finish
            if (!cameraDialog.isShowing() && (!activity.isFinishing())) {
                cameraDialog.showDialog("允许“示例商城”在您使用该\n应用时访问您的摄像头吗？",
                        "", "好", "不允许");
            }
        }
    }

    /**
     * Called only when the location dialog is confirmed.
     */
    public interface OnDialogButtonClickListener {
        void onConfirmClick();
    }

    /**
     * Called only when the camera dialog is confirmed.
     */
    public interface OnPozClickedListener {
        void onClick();
    }
}
