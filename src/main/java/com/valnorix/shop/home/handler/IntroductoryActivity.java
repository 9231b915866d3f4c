/*
 * Runs the launch screen. It chains the first-start steps and then opens either the guide or the
 * home screen. onCreate drops re-launches that only bring the task forward, then shows a license
 * dialog first when ToolsUtil.isNewVersion reports a new version, else goes straight to the
 * permission check. Once the result for INSTALL_PACKAGES arrives, granted or denied, initData
 * starts MallService and afterAccept. afterAccept starts the proxy, sends a one-time download
 * count, wires the skip button and calls setCityList. That method either jumps after a short delay
 * or fades the intro image and runs a countdown. jumpToAnother navigates once and finishes the
 * activity later.
 */
package com.valnorix.shop.home.handler;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mato.sdk.proxy.Proxy;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.home.service.AppCounterService;
import com.valnorix.shop.home.service.AppCounterServiceDownLoadCallBackListener;
import com.valnorix.shop.home.service.AppCounterServiceImpl;
import com.valnorix.shop.service.MallService;

/**
 * 启动界面
 */
public class IntroductoryActivity extends BaseActivity {

    static final String tag = "IntroductoryActivity";

    FrameLayout animLayout;
    ImageView ivPic, introduceImg;

    private static final int HANDLER_KEY = 1;

    /**
     * Requested in getPermissions. Only the INSTALL_PACKAGES result continues the start-up chain.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INSTALL_PACKAGES};

    AppCounterService appCounterServiceImpl = new AppCounterServiceImpl();

    /**
     * Shared preferences holding "Version", which picks the guide or home route, and "IsCounted",
     * the one-time download report.
     */
    SharedPreferences spAccount;
    /**
     * Current app version. It is written to "Version" when the guide route is taken.
     */
    String version;

    TextView leaveTimeTv;
    /**
     * Seconds shown on the skip label. From 2, the runnable shows "2S", then "1S", then jumps on
     * its third run, about 2 s after it first runs.
     */
    int leaveTime = 2;

    public static final String LOCATED_CITY = "locatedCity";
    public static final String LOCATED_DISTRICT = "locatedDistrictCity";

    private String locatedCity = "", locatedDistrictCity = "";

    /**
     * Created while the activity is built on the main thread, so the countdown runs there.
     * onDestroy removes its pending runnable.
     */
    Handler handler = new Handler();

    /**
     * Back presses do nothing until jumpToAnother chooses the HomeActivity route.
     */
    private boolean isBackEnable = false;

    /**
     * The skip button, the countdown and the delayed runnable can all call jumpToAnother. This
     * keeps the navigation to a single run.
     */
    private boolean hasJumped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishes before any layout or start-up work, leaving the already running instance in
            // front.
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets the layout extend into the short-edge display cutout from Android P on.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//允许内容延伸到刘海区域
            getWindow().setAttributes(lp);
        }
        isBackEnable = false;
        setContentView(R.layout.activity_introductory);
        AppStatic.clearInfo();
        spAccount = ToolsUtil.getSharedPreferences(getApplicationContext());

        version = AppStatic.getAppVersion(this);
        // The fallback value is used when no version has been stored yet.
        String sp_version = spAccount.getString("Version", "1.1.1");
        //判断软件版本和我们应用版本是否一致（新版本）
        if (ToolsUtil.isNewVersion(this, sp_version)) {
            // Only the listener passed here calls checkPermission, so start-up waits for the
            // dialog's confirmation.
            new CommonDialog(this).buildLicenseConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPermission();
                }
            });
        } else {
            checkPermission();
        }
    }


    /**
     * 启动后台服务后继续初始化
     */
    private void initData() {
        // From Android O, a service started while the app may be in the background must be started
        // as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MallService.class));
        } else {
            startService(new Intent(this, MallService.class));
        }
        afterAccept();
    }

    private void checkPermission() {
        // sdkIsAboveM comes from BaseActivity. On older systems start-up goes on without a runtime
        // permission request.
        if (sdkIsAboveM) {
            getPermissions();
        } else {
            initData();
        }
    }

    private void getPermissions() {
        checkPermissions(new OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String permission) {
                switch (permission) {
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        // Grant results are recorded in AppSettingUtil for later checks. CAMERA is
                        // handled here even though it is not in the permissions array.
                        AppSettingUtil.getInstance().setLocationAccess(true);
                        break;
                    case Manifest.permission.CAMERA:
                        AppSettingUtil.getInstance().setCameraAccess(true);
                        break;
                    case Manifest.permission.INSTALL_PACKAGES:
                        initData();
                        break;
                }
            }

            @Override
            public void onPermissionDenied(String permission) {
                switch (permission) {
                    case Manifest.permission.INSTALL_PACKAGES:
                        initData();
                        break;
                }
            }
        }, permissions);
    }


    private void afterAccept() {
        Proxy.supportWebview(this.getApplication());
        Proxy.start(this.getApplication());

        // The flag is set only in OnSuccess, so a failed report is sent again on the next launch.
        boolean isCounted = spAccount.getBoolean("IsCounted", false);
        if (!isCounted) {
            appCounterServiceImpl.setDownLoadCounterListener(new AppCounterServiceDownLoadCallBackListener() {
                @Override
                public void OnSuccess() {
                    spAccount.edit().putBoolean("IsCounted", true).apply();
                }

                @Override
                public void OnFailure(ServiceException error) {
                    error.printStackTrace();
                }
            });
            appCounterServiceImpl.downloadCount(AppConstant.getDevice_id(this), AppStatic.getOSVersion(), "Android");
        }

        animLayout = (FrameLayout) findViewById(R.id.anim_layout);
        leaveTimeTv = (TextView) findViewById(R.id.leave_time_tv);

        leaveTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the pending countdown step before jumping, so the runnable cannot tick
                // again.
                handler.removeCallbacks(runnable);
                jumpToAnother();
            }
        });

        ivPic = (ImageView) findViewById(R.id.ivPic);
        introduceImg = (ImageView) findViewById(R.id.introduce_img);

        Glide.with(this).load(R.drawable.app_introduce2).into(ivPic);
        this.setCityList();

    }


    public void setCityList() {
        // For a new version it jumps after 1000 ms. Otherwise the intro image fades from alpha 1
        // to 0 over 500 ms after a 200 ms delay, and the countdown starts 200 ms after the fade.
        // That puts its first run about 900 ms in.
        String sp_version = spAccount.getString("Version", "1.1.1");
        //判断软件版本和我们应用版本是否一致（新版本）
        if (ToolsUtil.isNewVersion(IntroductoryActivity.this, sp_version)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToAnother();
                }
            }, 1000);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(introduceImg, "alpha", 1f, 0f);
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    handler.postDelayed(runnable, 200);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.setStartDelay(200);
            animator.start();
        }
    }

    private void jumpToAnother() {
        if (hasJumped) {
            return;
        }
        hasJumped = true;
        Intent intent = new Intent();

        // The query string of a launch URI is kept in AppConstant.webOpenCommand. An empty query
        // leaves the previous value in place.
        Uri uri = getIntent().getData();

        if (null != uri) {
            // query部分
            String queryStr = uri.getQuery();
            if (!TextUtils.isEmpty(queryStr)) {
                AppConstant.webOpenCommand = queryStr;
            }
        }
        String sp_version = spAccount.getString("Version", "1.1.1");
        //判断软件版本和我们应用版本是否一致（新版本）
        if (ToolsUtil.isNewVersion(this, sp_version)) {
            // Storing the current version here makes the next launch take the home route, because
            // setCityList and onCreate read the same key.
            spAccount.edit().putString("Version", version).apply();
            intent.setClass(this, GuideActivity.class);
        } else {
            isBackEnable = true;
            intent.setClass(this, HomeActivity.class);
            intent.putExtra(LOCATED_CITY, locatedCity);
            intent.putExtra(LOCATED_DISTRICT, locatedDistrictCity);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.introduce_in, R.anim.introduce_out);
        // The finish is deferred rather than immediate, so the new activity's enter transition
        // starts first.
        finishIn5();
    }

    private void finishIn5() {
        // Closes this activity 1500 ms after the call.
        postDelayed(this::finish, 1500);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the remaining seconds, decrements them and reposts itself one second
            // later. At zero it navigates instead.
            if (leaveTime > 0) {
                leaveTimeTv.setText("跳过 " + leaveTime + "S");
                leaveTime--;
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnable);
                jumpToAnother();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until isBackEnable is set.
        if (isBackEnable)
            super.onBackPressed();
    }
}
