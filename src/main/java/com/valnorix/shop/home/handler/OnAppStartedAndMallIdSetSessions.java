/*
 * Runs a batch of startup tasks for the shop app through a host BaseActivity: it loads the mall
 * configuration into preferences, fetches the popup-ad and boot-guide sections, downloads a
 * pre-delivery image on a background thread, auto-logs in from stored credentials and loads
 * product categories. The caller starts each task separately. Most tasks go through a service
 * object whose callback writes results into SharedPreferences or AppStatic, then reports by toast
 * or by an "IS_LOGIN_FINISH" EventBus event. A static listener list, shared by all instances, lets
 * other code register callbacks that startAllCallbackListener fires in registration order.
 */
package com.valnorix.shop.home.handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.SectionServiceGetListCallBackListener;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.SectionAdverVO;
import com.valnorix.shop.common.vo.SectionNameEnum;
import com.valnorix.shop.common.vo.SectionVO;
import com.valnorix.shop.home.service.MallConfigCallBackListener;
import com.valnorix.shop.home.service.MallConfigService;
import com.valnorix.shop.home.service.MallConfigServiceImpl;
import com.valnorix.shop.home.vo.FilterGridItemEntity;
import com.valnorix.shop.home.vo.FilterListItemEntity;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.home.vo.Mall2FilterDataTransfer;
import com.valnorix.shop.jpush.JpushUtil;
import com.valnorix.shop.product.service.CategoryServiceImpl;
import com.valnorix.shop.user.service.UserLoginCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.UserVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * app启动回调
 */
public class OnAppStartedAndMallIdSetSessions {
    /**
     * Static, so every instance and the whole process share this one list; add, remove and clear
     * rebuild it when it is null, so none of them meets a null list.
     */
    private static List<OnMallIdSetCallbackListener> onMallIdSetCallbackListenerList = new ArrayList<>();
    private final SharedPreferences spAccount;

    /**
     * Calls onMallIdSet on each registered listener in insertion order and does nothing when none
     * are registered; a listener must not add or remove listeners from inside onMallIdSet, because
     * the for-each loop would then throw ConcurrentModificationException.
     */
    public static void startAllCallbackListener() {
        if (onMallIdSetCallbackListenerList != null && onMallIdSetCallbackListenerList.size() > 0) {
            for (OnMallIdSetCallbackListener onMallIdSetCallbackListener : onMallIdSetCallbackListenerList) {
                onMallIdSetCallbackListener.onMallIdSet();
            }
        }
    }

    public static void addOnMallIdSetCallbackListener(OnMallIdSetCallbackListener onMallIdSetCallbackListener) {
        if (onMallIdSetCallbackListenerList == null) {
            onMallIdSetCallbackListenerList = new ArrayList<>();
        }
        // Removing before adding keeps each listener in the list at most once; re-adding a
        // registered listener moves it to the end, so it still fires only once per
        // startAllCallbackListener.
        removeOnMallIdSetCallbackListener(onMallIdSetCallbackListener);
        onMallIdSetCallbackListenerList.add(onMallIdSetCallbackListener);
    }

    public static void removeOnMallIdSetCallbackListener(OnMallIdSetCallbackListener onMallIdSetCallbackListener) {
        if (onMallIdSetCallbackListenerList == null) {
            onMallIdSetCallbackListenerList = new ArrayList<>();
        }
        // List.remove(Object) drops only the first equal entry; an unregistered listener leaves
        // the list unchanged.
        onMallIdSetCallbackListenerList.remove(onMallIdSetCallbackListener);
    }

    public static void clearOnMallIdSetCallbackListener() {
        if (onMallIdSetCallbackListenerList == null) {
            onMallIdSetCallbackListenerList = new ArrayList<>();
        }
        onMallIdSetCallbackListenerList.clear();
    }

    /**
     * First ad from the latest popup-section response; it stays null until getPopWindowData
     * succeeds with a non-empty list.
     */
    private SectionAdverVO sectionAdverVOPop;

    /**
     * The activity is kept for toasts, loading dialogs, starting the popup and Glide, while the
     * preferences handle comes from its application context.
     */
    public OnAppStartedAndMallIdSetSessions(BaseActivity activity) {
        this.activity = activity;
        spAccount = ToolsUtil.getSharedPreferences(activity.getApplicationContext());
    }

    /**
     * 开启弹窗
     * @param table 后台配置对象
     */
    public void startPopWindow(HomeData.TableBean table, long popId) {
        // With location services off, nothing is shown and no preference is written.
        if (!ToolsUtil.isLocationServiceEnable(activity)) {
            return;
        }
        // apply() updates the in-memory preferences at once, so after this write the contains
        // check below is always true.
        if (!spAccount.contains("POP_WINDOW")) {
            spAccount.edit().putString("POP_WINDOW", "POP_WINDOW").apply();
        }
        if (table != null) {
            if (spAccount.contains("POP_WINDOW")) {
                // Shows the popup at most once per day per mall and image. Example: for mall 7 and
                // image a.png shown today, "POP_WINDOW7" holds today's date and "POP_WINDOW7a.png"
                // holds "a.png", so a second call returns here. The next day or a new image path
                // shows it again.
                if (spAccount.getString("POP_WINDOW" + AppStatic.getMallId(), "").equals(ToolsUtil.getNowDate()) &&
                        spAccount.getString("POP_WINDOW" + AppStatic.getMallId() + table.getSectionImagePath(), "").equals(table.getSectionImagePath())) {
                    return;
                } else {
                    // The day and image are recorded before the launch, so if the activity is
                    // finishing and the popup is skipped, it still counts as shown for today.
                    spAccount.edit()
                            .putString("POP_WINDOW" + AppStatic.getMallId(), ToolsUtil.getNowDate())
                            .putString("POP_WINDOW" + AppStatic.getMallId() + table.getSectionImagePath(), table.getSectionImagePath())
                            .apply();
                }
                // putExtra has no Object overload, so HomeData.TableBean must be Serializable or
                // Parcelable for this to compile.
                Intent intent = new Intent(activity, HomePopWindow.class);
                intent.putExtra("POP_SECTION", table);
                intent.putExtra("POP_ID", popId);
                if (!activity.isFinishing()) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    //获取全局配置
    public void getMallConfig() {
        // isShareOrder is set from the cached config first, so it has a value before the network
        // answers; the callback sets it again from fresh data.
        final String mallId = String.valueOf(AppStatic.getMallId(activity));
        AppStatic.isShareOrder = "1".equals(ToolsUtil.getMallConfigInSP(mallId, "ShareOrder", activity));

        MallConfigService service = new MallConfigServiceImpl();
        service.setCallBackListener(new MallConfigCallBackListener() {
            @Override
            public void onSuccess(List<KeyValuePairVO> catConfiglist) {
                // The mall's cached keys are cleared before the server list is written, so keys
                // missing from the response do not linger; each value is cast to String, and a
                // non-String value would throw ClassCastException.
                ToolsUtil.removeMallConfigInSP(mallId, activity);
                for (KeyValuePairVO kv : catConfiglist) {
                    ToolsUtil.setMallConfigInSP(mallId, kv.getKey(), (String) kv.getValue(), activity);
                }
                // Only the exact value "1" enables share-order; any other value, or a missing key,
                // disables it.
                AppStatic.isShareOrder = "1".equals(ToolsUtil.getMallConfigInSP(mallId, "ShareOrder", activity));
            }

            @Override
            public void OnFailure(ServiceException e) {
                activity.toast(e.getMessage());
            }
        });
        // UpdatedTime is read from the same per-mall cache that onSuccess fills, so it reflects
        // the last stored response if that response carried the key.
        String updatedTime = ToolsUtil.getMallConfigInSP(mallId, "UpdatedTime", activity);
        service.getConfig(updatedTime);
    }

    //  获取弹窗数据
    public void getPopWindowData() {
        AppStatic.getMallId();
        SectionServiceImpl impl = new SectionServiceImpl();
        impl.setSectionServiceGetListCallBackListener(new SectionServiceGetListCallBackListener() {

            @Override
            public void onSuccess(ResultBusinessVO<SectionVO> result) {
                // Only the first ad is kept; an empty list leaves sectionAdverVOPop at its
                // previous value.
                List<SectionAdverVO> list = result.getData().getListSectionAdver();
                if (list.size() > 0) {
                    sectionAdverVOPop = list.get(0);
                    TextUtils.isEmpty(sectionAdverVOPop == null ? "" : sectionAdverVOPop.getItemImagePath());
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                activity.toast("无法链接网络！");
                e.printStackTrace();
            }
        });
        // Same request shape as getGuidImgPath; only the section name differs.
        impl.getSectionData(SectionNameEnum.AppPopAdSection.toString(), 0, 1, 0, 0);
    }

    //获取预配送图片
    public void getPreDeliveryImage(final Context mContext) {
        // The image is cleared synchronously before the worker starts, so readers see null until a
        // new image is ready, and it stays null if loading fails.
        AppStatic.setPreDeliveryImage(null);
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap btMap = null;
                Drawable dw = null;
                String preDeliveryAddress = AppStatic.getCity().getPreDeliveryImageUrl();

                // The in-memory cache is keyed by the URL string; a hit reuses the stored Bitmap
                // with no network call.
                if (AppStatic.getMapPreDeliveryImage().containsKey(preDeliveryAddress)) {
                    btMap = AppStatic.getMapPreDeliveryImage().get(preDeliveryAddress);
                } else {

                    URL url;
                    // A bad URL, timeout or read error is only logged; btMap then stays null and
                    // nothing is published.
                    try {
                        url = new URL(preDeliveryAddress);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setConnectTimeout(6000);
                        con.setDoInput(true);
                        con.setUseCaches(true);
                        InputStream is = con.getInputStream();
                        btMap = BitmapFactory.decodeStream(is);
                        is.close();

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Published from the worker thread; on a cache hit the put just stores the same
                // Bitmap again.
                if (btMap != null) {
                    dw = new BitmapDrawable(btMap);
                    AppStatic.setPreDeliveryImage(dw);
                    AppStatic.getMapPreDeliveryImage().put(preDeliveryAddress, btMap);
                }
            }
        }).start();

    }

    /**
     * Fetches the boot-page section and, when its first image path differs from the stored
     * GUID_IMGPATHS, stores the new path and downloads the file through Glide, keeping its local
     * path in GUID_IMG_LOCAL_PATH.
     */
    public void getGuidImgPath() {
        SectionServiceImpl sectionServiceImpl = new SectionServiceImpl();
        sectionServiceImpl.setSectionServiceGetListCallBackListener(new SectionServiceGetListCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<SectionVO> result) {
                List<SectionAdverVO> list = result.getData().getListSectionAdver();
                if (list.size() > 0) {
                    final String guideImgPath = list.get(0).getItemImagePath();
                    String reapGuidImgPath = spAccount.getString("GUID_IMGPATHS", "");
                    // Example: stored "a.jpg" and server "b.jpg" trigger a download, while a
                    // matching path does nothing. The path is saved before the download finishes,
                    // so a failed download is not retried while the server keeps the same path.
                    if (TextUtils.isEmpty(reapGuidImgPath) || !reapGuidImgPath.equals(guideImgPath)) {
                        spAccount.edit().putString("GUID_IMGPATHS", guideImgPath).apply();
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // The future returned by submit() is never awaited; the listener
                                // does the work, and returning false leaves Glide's default
                                // handling in place.
                                Glide.with(activity).downloadOnly().load(guideImgPath).listener(new RequestListener<File>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<File> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {
                                        // The local file path is written only when the download
                                        // succeeds.
                                        spAccount.edit().putString("GUID_IMG_LOCAL_PATH", file.getAbsolutePath()).apply();
                                        return false;
                                    }
                                }).submit();
                            }
                        }.start();

                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                activity.toast("无法链接网络！");
                e.printStackTrace();
            }
        });
        sectionServiceImpl.getSectionData(SectionNameEnum.AndroidBootPage.toString(), 0, 1, 0, 0);
    }

    /**
     * 用户自动登录
     */
    public void userAutoLogin() {
        // Without the AutoLogin flag, it announces IS_LOGIN_FINISH as false at once and makes no
        // login call.
        boolean autoLogin = spAccount.getBoolean("AutoLogin", false);
        if (!autoLogin) {
            EventBusUtil.sendEvent(new KeyValuePairVO("IS_LOGIN_FINISH", false));
            return;
        }
        UserServiceImpl userServiceImpl = new UserServiceImpl();
        // UserServiceImpl decides which of the two listeners answers the token call and which
        // answers the password call.
        userServiceImpl.setLoginCallbackListener4Token(mYUserLoginCallBackListener);
        userServiceImpl.setLoginCallbackListener(mYUserLoginCallBackListenerToKen);

        // With no stored ACCOUNT_NUM, no login runs and no IS_LOGIN_FINISH event is sent.
        boolean flags = spAccount.contains("ACCOUNT_NUM");
        if (flags) {
            UserVO userVO = new UserVO();

            String strName = spAccount.getString("ACCOUNT_NUM", "");
            String strPwd = spAccount.getString("ACCOUNT_PWD", "");
            userVO.setUserName(strName);
            userVO.setUserPsw(strPwd);
            // The stored account string serves as both the user name and the mobile number.
            userVO.setMobilePhone(strName);
            userVO.setLoginType("账号密码");

            // A missing or empty password selects token login, otherwise password login; both
            // listeners remove ACCOUNT_PWD on success, so later launches take the token path.
            if ("".equals(strPwd)) {
                userServiceImpl.loginToken(userVO);
            } else {
                userServiceImpl.login(userVO);
            }
        }
    }

    //  登录回调监听
    UserLoginCallBackListener mYUserLoginCallBackListener = new UserLoginCallBackListener() {
        @Override
        public void OnSuccess(ResultBusinessVO<UserVO> result) {
            // The loading dialog is hidden first, on every outcome.
            activity.HideLoadingDialog();

            boolean s = result.isSuccess();
            if (s) {
                SharedPreferences.Editor edit = spAccount.edit();
                // commit() writes synchronously, so the password is gone before the user is set.
                edit.remove("ACCOUNT_PWD");
                edit.commit();

                AppStatic.setUser(result.getData());

                // On success, the push tag and the cart count are refreshed before IS_LOGIN_FINISH
                // true is sent. The failed-result branch and OnFailure send no finish event.
                JpushUtil.jpushUtil.setJpushUserTag();

                //获取购物车列表
                GetCartNum.getInstance(null).setCartListNum4First();
                EventBusUtil.sendEvent(new KeyValuePairVO("IS_LOGIN_FINISH", true));
            } else {
                activity.toast("登录失败");
            }

        }

        @Override
        public void OnFailure(ServiceException arg0) {
            activity.HideLoadingDialog();
            arg0.printStackTrace();
        }
    };

    //  登录回调监听
    UserLoginCallBackListener mYUserLoginCallBackListenerToKen = new UserLoginCallBackListener() {
        @Override
        public void OnSuccess(ResultBusinessVO<UserVO> result) {
            activity.HideLoadingDialog();

            boolean s = result.isSuccess();
            if (s) {
                SharedPreferences.Editor edit = spAccount.edit();
                edit.remove("ACCOUNT_PWD");
                // The token comes from the result's message field and is saved both in AppStatic
                // and under ACCOUNT_Token.
                AppStatic.setToken(result.getMsg());
                edit.putString("ACCOUNT_Token", result.getMsg());
                edit.commit();
                AppStatic.setUser(result.getData());
                JpushUtil.jpushUtil.setJpushUserTag();

                //获取购物车列表
                GetCartNum.getInstance(null).setCartListNum4First();
                EventBusUtil.sendEvent(new KeyValuePairVO("IS_LOGIN_FINISH", true));
            } else {
                activity.toast("登录失败");
            }
        }

        @Override
        public void OnFailure(ServiceException arg0) {
            activity.HideLoadingDialog();
            arg0.printStackTrace();
        }
    };

    /**
     * Assigned once in the constructor. The listener fields above are built earlier, during field
     * initialization, but they read activity only when a callback runs.
     */
    BaseActivity activity;

    /**
     * 获取产品目录数据
     *
     * @param onCategoryDataGotListener
     */
    public void getProductCategoryData(final OnCategoryDataGotListener onCategoryDataGotListener) {
        // On a successful result, the flat grid items are turned into an ordered map of each
        // parent to its child list; an unsuccessful result, a failure or a null listener means
        // onDataGot is never called.
        CategoryServiceImpl categoryServiceImpl = new CategoryServiceImpl();
        categoryServiceImpl.setCategoryListCallBackListener(new CategoryServiceImpl.CategoryListCallBackListener() {

            @Override
            public void onSuccess(ResultBusinessVO<List<FilterGridItemEntity>> categoryResult) {
                if (categoryResult.isSuccess()) {
                    List<FilterGridItemEntity> gridItemEntityList = categoryResult.getData();
                    if (onCategoryDataGotListener != null) {
                        onCategoryDataGotListener.onDataGot(Mall2FilterDataTransfer.transList(gridItemEntityList));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                e.printStackTrace();
            }

        });
        categoryServiceImpl.getCategoryListNew("全部");

    }

    /**
     * A LinkedHashMap keeps parents in insertion order, so iteration follows the order the
     * transfer built.
     */
    public interface OnCategoryDataGotListener {
        void onDataGot(LinkedHashMap<FilterGridItemEntity, List<FilterListItemEntity>> categoryData);
    }

    /**
     * 商城id设置回调接口
     */
    public interface OnMallIdSetCallbackListener {
        /**
         * Fired by startAllCallbackListener on each registered listener, in registration order.
         */
        void onMallIdSet();
    }
}
