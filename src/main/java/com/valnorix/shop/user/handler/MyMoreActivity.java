/*
 * Runs the personal-center settings screen, shown under the analytics page name 个人中心设置. It shows
 * the client version and the size of the local caches, and it opens the sub-settings screens. It
 * also checks the server for a new version and starts installing a downloaded APK, including when
 * the screen is opened with download extras. Cache clearing and cache-size reading run through
 * NoLeakTaskUtil with a completion callback. Logout first syncs the local cart to the server while
 * the user is still logged in, then clears the login state and the saved token and finishes.
 */
package com.valnorix.shop.user.handler;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.NoLeakTaskUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UpdateManager;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.product.service.LocalSearchKeyServiceImpl;
import com.valnorix.shop.user.service.VersionService;
import com.valnorix.shop.user.service.VersionServiceGetInfoCallBackListener;
import com.valnorix.shop.user.service.VersionServiceImpl;
import com.valnorix.shop.user.vo.VersionVO;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设置
 *
 */
public class MyMoreActivity extends BaseActivity implements View.OnClickListener {

    static final String tag = "MyMoreActivity";

    TopBarView topBar;

    /**
     * Both services stay null until the logout path creates them in syncLocalData and
     * syncLocalCartItem.
     */
    LocalCartService localCartService;
    CartServiceImpl cartService;

    LinearLayout commonLayout, safeLayout, aboutLayout, version_update,
            clean_cache, llSuggest;
    Button llquiteLogin;

    /**
     * Holds this screen so that anonymous callbacks, the permission listener and the logout dialog
     * can reach it.
     */
    BaseActivity activity;
    TextView version_num, cache_num;

    SharedPreferences spAccount;//用户账号
    /**
     * Editor obtained once in initView and reused by logout; its changes are only persisted by the
     * commit in the logout callback.
     */
    SharedPreferences.Editor edit;

    VersionService versionService; //版本更新
    /**
     * Last version data returned by a successful check.
     */
    VersionVO versionVO;
    /**
     * Used to cancel the notification with id 0 before an update check or a cache clear.
     */
    private NotificationManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_more);

        manager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        initView();
        // If the screen was opened with a finished download, the install flow starts right after
        // the views are set up.
        checkFromUpdateBroadcast();

    }

    /**
     * 检查是否有更新广播
     */
    private void checkFromUpdateBroadcast() {
        Intent intent = getIntent();
        // Only intents that carry SAVED_FILENAME are treated as coming from a download; otherwise
        // saveFileName stays null.
        if (intent.hasExtra("SAVED_FILENAME")) {
            int progress = intent.getIntExtra("DOWNLOAD_PROGRESS", 0);
            saveFileName = intent.getStringExtra("SAVED_FILENAME");
            // A missing DOWNLOAD_PROGRESS extra defaults to 0, so only an explicit 100 starts
            // installation.
            if (progress == 100)
                checkOreo();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);

        safeLayout = findViewById(R.id.safe_layout);
        safeLayout.setOnClickListener(this);

        commonLayout = findViewById(R.id.common_layout);
        commonLayout.setOnClickListener(this);

        aboutLayout = findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);

        llSuggest = findViewById(R.id.llSuggest);
        llSuggest.setOnClickListener(this);

        llquiteLogin = findViewById(R.id.llquiteLogin);
        llquiteLogin.setOnClickListener(this);

        // The logout button is only visible to a logged-in user.
        if (!AppStatic.isLogined()) {
            llquiteLogin.setVisibility(View.GONE);
        }

        version_update = findViewById(R.id.version_update);
        version_update.setOnClickListener(this);

        version_num = findViewById(R.id.version_num);
        cache_num = findViewById(R.id.cache_num);
        // The version label is also clickable and triggers the same update check as
        // version_update.
        version_num.setText(AppStatic.ClientVersion);
        version_num.setOnClickListener(this);


        clean_cache = findViewById(R.id.clean_cache);
        clean_cache.setOnClickListener(this);
        //获取内部缓存大小
        getCacheFileSize();
        // Editor is taken from the shared preferences returned by ToolsUtil and kept for the
        // logout flow.
        spAccount = ToolsUtil.getSharedPreferences(getApplicationContext());
        edit = spAccount.edit();

    }


    /**
     * 版本检测
     */
    private void initData() {
        versionService = new VersionServiceImpl(); //获取版本信息
        // The listener is registered before getInfo() is called so that neither result is missed;
        // both callbacks hide the loading dialog shown just before the request.
        versionService.setVersionServiceGetInfoCallBackListener(new VersionServiceGetInfoCallBackListener() {

            @Override
            public void onSuccess(ResultBusinessVO<VersionVO> params) {
                HideLoadingDialog();

                // A reply that arrives but reports failure gets the same toast as a network
                // failure; only the logged detail differs.
                if (params.isSuccess()) {
                    versionVO = params.getData();
                    bindVersion(versionVO);
                } else {
                    toast("获取版本信息失败");
                    Log.i(tag, "获取版本信息失败:" + params.getMsg());
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取版本信息失败");
                Log.e(tag, "获取版本信息失败：" + e.getMessage());
            }

        });
        ShowLoadingDialog(this);
        versionService.getInfo();
    }

    /**
     * 检测到新版本
     *
     * @param vo
     */
    private void bindVersion(VersionVO vo) {
        // Any updateState other than the string "0", including null, is treated as a new version
        // and handed to UpdateManager.
        if (!"0".equals(vo.getUpdateState())) { //检测到新版本更新
            UpdateManager updateManager = new UpdateManager(this,
                    vo.getDownloadUrl());
            updateManager.checkUpdateInfo(vo);
            // Global flag recording whether the last check found a newer version.
            AppStatic.Is_VersionNewDown = true;
        } else {
            toast("已经是最新版本");
            AppStatic.Is_VersionNewDown = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources settings page re-runs the install check with the
        // saveFileName already stored.
        if (requestCode == REQUEST_CODE_GET_UNKNOWN_APP_SOURCES) {
            checkOreo();
        }
    }

    /**
     * Request code that pairs the startActivityForResult in checkOreo with the branch in
     * onActivityResult.
     */
    public final static int REQUEST_CODE_GET_UNKNOWN_APP_SOURCES = 0xbf;
    /**
     * File name from the SAVED_FILENAME extra, passed to UpdateManager.installApk by every install
     * branch.
     */
    private String saveFileName;

    /**
     * android 8.0
     */
    public void checkOreo() {
        // Every branch ends in installApk except a denied permission with a rationale to show,
        // which opens the system settings and resumes in onActivityResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//先判断版本是否大于8.0
            if (getPackageManager().canRequestPackageInstalls()) {//有权限
                checkPermissions(new OnPermissionCheckedListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        UpdateManager.installApk(activity, saveFileName);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        // The settings page is opened only when the system says a rationale should
                        // be shown; otherwise installation is attempted directly.
                        if (MyMoreActivity.this.shouldShowRequestPermissionRationale(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            startActivityForResult(intent, REQUEST_CODE_GET_UNKNOWN_APP_SOURCES);
                        } else {
                            UpdateManager.installApk(activity, saveFileName);
                        }
                    }
                }, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            } else {//没有权限
                UpdateManager.installApk(activity, saveFileName);
            }
        } else {//低于8.0
            UpdateManager.installApk(activity, saveFileName);
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id; version_update and version_num share one case.
        switch (view.getId()) {
            case R.id.ivLeft: //返回
                onBackPressed();
                break;
            case R.id.common_layout: //通用设置
                gotoOther(MySettingCommonActivity.class);
                break;
            case R.id.safe_layout: //账号与安全
                gotoOther(MyAccountSafeActivity.class);
                break;
            case R.id.about_layout: //关于商城
                // The about entry reuses the help-center detail screen with fixed item and section
                // names; the title is passed as a string resource id (an int), not as text.
                Intent intent = new Intent(this,
                        MyHelpCenterDetailActivity.class);
                intent.putExtra("itemname", "会员协议");
                intent.putExtra("sectionname", "BottomMenu");
                intent.putExtra("title",
                        R.string.lab_help_about);
                gotoOther(intent);


                break;
            case R.id.llSuggest: //意见反馈
                gotoOther(MySuggestionActivity.class);
                break;
            case R.id.version_update:  //检查新版本更新
            case R.id.version_num:  //检查新版本更新
                // The static isDownloading flag stops a second check while a download is still
                // running.
                if (UpdateManager.isDownloading) {
                    toast("新版本下载中...");
                } else {
                    manager.cancel(0);
                    initData();
                }
                break;
            case R.id.clean_cache: //清空缓存
                manager.cancel(0);
                cleanCache();
                break;
            case R.id.llquiteLogin: //退出账户
                // The logout steps run only when the user confirms the dialog.
                new CommonDialog(activity).showNormalDialog("确认退出当前账户吗", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must run before setUser(null), because syncLocalData only syncs while
                        // AppStatic.isLogined() is still true.
                        syncLocalData();
                        AppStatic.setUser(null); //退出清除登录信息
                        AppStatic.IsLoginOut = true;
                        // Tells the calling screen that logout happened.
                        setResult(RESULT_OK);
                        edit.putBoolean("AutoLogin", false);
                        edit.remove("ACCOUNT_Token");
                        AppStatic.setToken("");
                        // commit() writes synchronously, so AutoLogin=false and the removed token
                        // are on disk before the screen finishes.
                        edit.commit();
                        ChatHelper.getInstance().logout();
                        finish();

                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * 同步购物车
     */
    private void syncLocalData() { //同步购物车信息
        localCartService = new LocalCartServiceImpl(this);
        // A guest has nothing to sync, so the local cart is only pushed when a user is logged in.
        if (AppStatic.isLogined()) {//已登录，同步本地购物车到远端
            List<LocalCartItemProduct> cartItems = localCartService.getList();
            new ArrayList<>();
            // Groups promotion items with their gifts before converting them to sync records.
            List<LocalCartItemProduct> sList = operatePromoData(cartItems);
            syncLocalCartItem(sList);
        }
    }


    /**
     * 赠品操作
     *
     * @param list
     * @return
     */
    public List<LocalCartItemProduct> operatePromoData(
            List<LocalCartItemProduct> list) { //判断是否有赠品
        // Example: A(promo 5, variant 0), B(promo 5, variant 12), C(promo 0, variant 7). A is a
        // promotion head, so sList=[A]; the inner scan finds B (same promotion, nonzero variant),
        // so A's child list becomes [B] and otherList becomes [A,B]. B and C are not heads. The
        // second loop adds only C, so the result is [A,C] and B is reachable only through A.
        List<LocalCartItemProduct> sList = new ArrayList<LocalCartItemProduct>();
        List<LocalCartItemProduct> otherList = new ArrayList<LocalCartItemProduct>();
        for (LocalCartItemProduct localCartItemProducts : list) { //遍历本地购物车
            List<LocalCartItemProduct> giftList = new ArrayList<LocalCartItemProduct>();
            // A head has a positive promotion ID and variant ID 0; it gets a child list even when
            // no gift matches, and that list is then empty, not null.
            if (localCartItemProducts.getPromotionID() > 0 && localCartItemProducts.getProductVariantID() == 0) {//活动商品
                sList.add(localCartItemProducts);
                otherList.add(localCartItemProducts);
                for (LocalCartItemProduct localCartItemGifts : list) {
                    if (localCartItemGifts.getPromotionID() - localCartItemProducts.getPromotionID() == 0 && localCartItemGifts.getProductVariantID() != 0) {//同一活动赠品关联
                        giftList.add(localCartItemGifts);
                        otherList.add(localCartItemGifts);
                    }
                }
                localCartItemProducts.setLocalCartItemProduct(giftList);
            }

        }
        // Membership is tested with List.contains, which compares by equals, so any item already
        // grouped as a head or a gift is not added a second time.
        for (LocalCartItemProduct localCartItemProducts : list) { //非活动商品
            if (!otherList.contains(localCartItemProducts)) {
                sList.add(localCartItemProducts);
            }
        }
        return sList;
    }

    /**
     * 同步本地数据到远端
     *
     * @param list
     */
    private void syncLocalCartItem(List<LocalCartItemProduct> list) { //同步到远端
        // An item with a non-null child list (every head from operatePromoData) sends one record
        // per child and none for itself; any other item sends one record for itself. With [A([B]),
        // C], records are built for B and C, then for each item's gifts.
        cartService = new CartServiceImpl();
        List<CartItemSyncVO> cList = new ArrayList<CartItemSyncVO>();
        for (LocalCartItemProduct localCartItemProduct : list) {
            if (localCartItemProduct.getLocalCartItemProduct() != null) {
                for (LocalCartItemProduct product : localCartItemProduct
                        .getLocalCartItemProduct()) {
                    CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                    cartItemSyncVO.setProductVariantID(product
                            .getProductVariantID());
                    // Non-gift rows send promotion gift item ID 0; only rows built from
                    // getListGift carry a real value.
                    cartItemSyncVO.setPromotionGiftItemID(0L);
                    cartItemSyncVO.setPromotionID(product.getPromotionID());
                    cartItemSyncVO
                            .setPromotionItemID(product.getPromotionItemID());
                    cartItemSyncVO.setQty(product.getQty());
                    cartItemSyncVO.setStepQty(product.getStepQty());
                    cList.add(cartItemSyncVO);
                }
            } else {
                CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                cartItemSyncVO.setProductVariantID(localCartItemProduct
                        .getProductVariantID());
                cartItemSyncVO.setPromotionGiftItemID(0L);
                cartItemSyncVO
                        .setPromotionID(localCartItemProduct.getPromotionID());
                cartItemSyncVO.setPromotionItemID(localCartItemProduct
                        .getPromotionItemID());
                cartItemSyncVO.setQty(localCartItemProduct.getQty());
                cartItemSyncVO
                        .setStepQty(localCartItemProduct.getStepQty());
                cList.add(cartItemSyncVO);
            }
            if (localCartItemProduct.getListGift() != null) {

                for (LocalCartItemGift localCartItemGift : localCartItemProduct
                        .getListGift()) {
                    CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
                    cartItemSyncVO.setProductVariantID(localCartItemGift
                            .getProductVariantID());
                    cartItemSyncVO.setPromotionGiftItemID(localCartItemGift
                            .getPromotionGiftItemID());
                    cartItemSyncVO.setPromotionID(localCartItemGift
                            .getPromotionID());
                    cartItemSyncVO.setPromotionItemID(localCartItemGift
                            .getPromotionItemID());
                    // An unchecked gift is still sent, with quantity 0, so the server gets every
                    // gift row together with its selection state.
                    cartItemSyncVO
                            .setQty(localCartItemGift.getCheck() ? localCartItemGift
                                    .getQty() : 0); // 选中状态
                    cartItemSyncVO.setStepQty(localCartItemGift
                            .getStepQty());
                    cList.add(cartItemSyncVO);
                }

            }

        }
        // One call sends the whole flattened list; nothing is sent to the server before this
        // point.
        cartService.sync(0, cList, 1);

    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // The loading dialog stays up until the completion callback hides it.
        NoLeakTaskUtil noLeakTaskUtil = new NoLeakTaskUtil();
        ShowLoadingDialog(this);
        noLeakTaskUtil.runOnNewThread(this, new NoLeakTaskUtil.NoLeakRunnable() {
            @Override
            public Object runWithData() {
                // The stored image paths are reset to an empty string rather than removed.
                ToolsUtil.getSharedPreferences(MallApplication.getContext())
                        .edit().putString("GUID_IMGPATHS", "").commit();
                // Glide's clearDiskCache must not be called on the main thread, which is why this
                // work runs in runWithData.
                Glide.get(getApplicationContext()).clearDiskCache();
                ToolsUtil.deleteFolder(getCacheDir().getAbsolutePath());
                ToolsUtil.deleteFolder(getFilesDir().getAbsolutePath());
                // Saved search keys are removed together with the file caches.
                new LocalSearchKeyServiceImpl(getBaseContext()).deleteAll();
                return null;
            }
        }, (activity, data) -> {
            toast("内部缓存已清除");
            // Sets the label directly to "0B", the same string formetFileSize returns for zero
            // bytes.
            cache_num.setText("0B");
            HideLoadingDialog();
        });
    }

    /**
     * 获取文件大小
     */
    private void getCacheFileSize() {
        NoLeakTaskUtil noLeakTaskUtil = new NoLeakTaskUtil();
        // Sizes are read in runWithData and the formatted string is passed to the completion
        // callback.
        noLeakTaskUtil.runOnNewThread(this, new NoLeakTaskUtil.NoLeakRunnable() {
            @Override
            public Object runWithData() {
                return getAutoFileOrFileSize();

            }
        }, (activity, data) -> {
            // The label is only replaced when a size string came back.
            if (data != null) {
                cache_num.setText(String.valueOf(data));
            }
        });

    }

    /**
     * 循环取得文件夹大小
     */
    private String getAutoFileOrFileSize() {
        // The displayed total is the sum of three places: Glide's photo cache directory, the app
        // cache directory and the app files directory.
        File file = Glide.getPhotoCacheDir(getApplicationContext());
        File cacheFile = getCacheDir();
        File filesFile = getFilesDir();
        long size = 0;
        // An exception stops the summing, but the bytes counted up to that point are still
        // formatted and returned.
        try {
            size = file.isDirectory() ? getFileSizes(file) : getFileSize(file);
            size = size + (cacheFile.isDirectory() ? getFileSizes(cacheFile) : getFileSize(cacheFile));
            size = size + (filesFile.isDirectory() ? getFileSizes(filesFile) : getFileSize(filesFile));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "获取文件大小失败");
        }

        return formetFileSize(size);

    }

    /**
     * 获取指定文件的大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private long getFileSize(java.io.File f) throws Exception {
        long size = 0;
        // A missing file counts as 0 bytes and is created empty.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            // The size is read as available() on a newly opened stream, which is then closed.
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            Log.e(tag, "指定文件不存在");
        }

        return size;
    }

    /**
     * 获取文件夹大小
     *
     * @param f File
     * @return size Long
     * @throws Exception
     */
    private long getFileSizes(java.io.File f) throws Exception {
        long size = 0;
        // Walks the tree recursively: subdirectories add their own totals and plain files add
        // getFileSize.
        java.io.File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转化文件大小
     *
     * @param fileS
     * @return
     */
    private String formetFileSize(long fileS) {
        // Picks the largest unit the value reaches and keeps two decimals. Example: 1536 is below
        // 1048576, so 1536/1024 = 1.5 and the result is "1.50KB"; 500 gives "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    protected void onPause() {
        // The page name matches the one in onResume so that Umeng pairs the start and end of this
        // page.
        MobclickAgent.onPageEnd("个人中心设置");
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts page timing under the same name that onPause ends.
        MobclickAgent.onPageStart("个人中心设置");
        super.onResume();
    }

}
