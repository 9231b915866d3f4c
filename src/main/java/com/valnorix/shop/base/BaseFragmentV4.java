/*
 * Provides an abstract base for shop fragments that bundles navigation helpers, runtime-permission
 * checks, loading and alert dialogs, toasts, HTTP post creation and page analytics. onCreate
 * caches the host as a BaseActivity and optionally registers for event-bus messages.
 * onActivityCreated prepares a local broadcast manager and a cart-action filter, and onDestroy
 * undoes the registrations. Visibility changes through setUserVisibleHint drive onVisible and
 * onInvisible, which call the subclass's lazyLoad and send page start and end analytics events
 * keyed by the subclass's simple class name. Product-detail navigation packs IDs into the intent
 * extras, plus the display fields of a ProductVO when one is given.
 */
package com.valnorix.shop.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentV4 extends RxFragment {
    /**
     * Simple class name of the concrete subclass; used for log tags and also as the key that
     * selects an analytics page name in onVisibleToUM and onInvisibleToUM.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Listener from the most recent checkPermissions call; onRequestPermissionsResult reports to
     * it, so a later call replaces the earlier caller's listener.
     */
    private OnPermissionCheckedListener onPermissionCheckedListener;
    /**
     * 友盟统计页面所判断的字符串
     */
    public static String MyOrderWaitPay = "我的订单(代付款)";
    public static String MyOrderWaitGet = "我的订单(待收货)";
    public static String MyOrderWaitDone = "我的订单(已完成)";

    /**
     * Host activity cast in onCreate; navigation helpers use it as the intent context, so it is
     * null before onCreate.
     */
    public BaseActivity acitivity;
    /**
     * Shared confirm dialog reused by the four-argument SimpleAlertDialog; reset to null when
     * either button dismisses it.
     */
    public AppleStyleConfirmDialog appleDialog;// 通用的对话框

    public void gotoPage(Class<?> cls) {
        Intent it = new Intent(this.getContext(), cls);
        // Uses request code 0, so any result arrives in this fragment's onActivityResult with
        // requestCode 0.
        gotoPageForResult(it, 0);
    }

    public void gotoPageForResult(Intent it, int requestCode) {
        startActivityForResult(it, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "BaseFragmentV4-->onAttach()");
    }

    /********************************************************** 权限检查 **********************************************************/
    public void checkPermissions(OnPermissionCheckedListener onPermissionCheckedListener, String ... permissions) {
        this.onPermissionCheckedListener = onPermissionCheckedListener;

        // Each permission is checked on its own: granted ones are reported at once, while a
        // missing one triggers a system request for the whole array with request code 112, whose
        // outcome arrives in onRequestPermissionsResult.
        for(String permission : permissions) {
            if(AppStatic.sdkIsAboveM) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    if(this.onPermissionCheckedListener != null) {
                        this.onPermissionCheckedListener.onPermissionGranted(permission);
                    }
                } else {
                    requestPermissions(permissions, 112);
                    Log.d(TAG, "checkPermissions: no permission:"+permission);
                }
            } else {
                // When AppStatic.sdkIsAboveM is false, every permission is reported granted
                // without asking.
                if(this.onPermissionCheckedListener != null) {
                    this.onPermissionCheckedListener.onPermissionGranted(permission);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only answers to the 112 request made by checkPermissions are handled; the grantResults
        // entry at the same index gives each permission's outcome, e.g. permissions [CAMERA,
        // LOCATION] with results [GRANTED, DENIED] yield onPermissionGranted(CAMERA) then
        // onPermissionDenied(LOCATION).
        if(requestCode == 112 && onPermissionCheckedListener != null) {
            for(int i = 0; i< permissions.length; i++) {
                String permission = permissions[i];
                int permissionCode = grantResults[i];
                if(grantResults.length > 0 && permissionCode == PackageManager.PERMISSION_GRANTED) {
                    onPermissionCheckedListener.onPermissionGranted(permission);
                } else {
                    onPermissionCheckedListener.onPermissionDenied(permission);
                }
            }
        }
    }

    /********************************************************** 权限检查 **********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        acitivity = (BaseActivity) getActivity();
        Log.d(TAG, "BaseFragmentV4-->onCreate()");

        // Registration happens only when the subclass overrides isRegisterEventBus to return true;
        // onDestroy calls it again to decide on unregistering, so it should return the same value
        // both times.
        if(this.isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    /**
     * 子类覆盖此方法,如需接收事件，必须返回true
     * @return
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe
    public void onEventBusReceive(KeyValuePairVO eventMsg) {
        // Null messages are dropped before reaching the subclass hook.
        if(eventMsg == null) return;

        onEventBusMsgReceived(eventMsg);
    }

    /**
     * 子类覆盖此方法来接受事件
     *
     * @param msg
     */
    public void onEventBusMsgReceived(KeyValuePairVO msg) {
    }

    /**
     * Receiver a subclass may create; onDestroy unregisters it from broadcastManager when both are
     * set.
     */
    protected BroadcastReceiver mItemViewListClickReceiver;
    protected LocalBroadcastManager broadcastManager;
    /**
     * Filled in onActivityCreated with the cart broadcast action, for subclasses to register
     * receivers against.
     */
    protected IntentFilter intentFilter;

    public boolean isLogined() {
        return AppStatic.isLogined();
    }

    public void gotoProductDetail(long productVariantID) {
        this.gotoProductDetail(null,productVariantID,0,0,false);
    }

    public void gotoProductDetail(long productVariantID,long promotionID) {
        this.gotoProductDetail(null,productVariantID,promotionID,0,false);
    }

    public boolean gotoProductDetail(ProductVO productVO, long productVariantID, long promotionID, long promotionItemID,
                                     boolean IsPromotionPage) {
        Intent intent = new Intent();
        // The application context only supplies the intent's component; startActivity is still
        // called on this fragment.
        intent.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        intent.putExtra("productVariantID", productVariantID);
        intent.putExtra("promotionID", promotionID);
        intent.putExtra("promotionItemID", promotionItemID);
        intent.putExtra("IsPromotionPage",IsPromotionPage);//传递的是否是促销页的参数，又后面的界面判断是否为促销页
        if (productVO!=null){
            intent.putExtra("productName", productVO.getVariantName());
            intent.putExtra("price", productVO.getRetailUnitPrice());
            intent.putExtra("categoryName",productVO.getCategoryName());
            intent.putExtra("productTips",productVO.getTips());
            intent.putExtra("image", productVO.getItemImagePath());
            // The member price passed depends on whether the product has a promotion: with
            // promotionID 5 the extra holds getUnitPrice, with 0 it holds getRetailMemberPrice.
            if (productVO.getPromotionID()>0){
                intent.putExtra("vipprice",productVO.getUnitPrice());
            }else {
                intent.putExtra("vipprice",productVO.getRetailMemberPrice());
            }
        }
        startActivity(intent);
        return true;
    }

    /**********************
     * 以指定的Activity为起点跳转到商品详情
     * @param productVO
     * @param productVariantID
     * @param promotionID
     * @param promotionItemID
     * @param IsPromotionPage
     * @return
     **********************/
    public boolean gotoProductDetail(ProductVO productVO, long productVariantID, long promotionID, long promotionItemID,
                                     boolean IsPromotionPage,Activity activity) {
        Intent intent = new Intent();
        // Same extras as the five-argument overload, but the intent's component is resolved from
        // the given activity.
        intent.setClass(activity, ProductDetailActivity.class);
        intent.putExtra("productVariantID", productVariantID);
        intent.putExtra("promotionID", promotionID);
        intent.putExtra("promotionItemID", promotionItemID);
        intent.putExtra("IsPromotionPage",IsPromotionPage);//传递的是否是促销页的参数，又后面的界面判断是否为促销页
        if (productVO!=null){
            intent.putExtra("productName", productVO.getVariantName());
            intent.putExtra("price", productVO.getRetailUnitPrice());
            intent.putExtra("categoryName",productVO.getCategoryName());
            intent.putExtra("productTips",productVO.getTips());
            intent.putExtra("image", productVO.getItemImagePath());
            if (productVO.getPromotionID()>0){
                intent.putExtra("vipprice",productVO.getUnitPrice());
            }else {
                intent.putExtra("vipprice",productVO.getRetailMemberPrice());
            }
        }
        startActivity(intent);
        return true;
    }

    /**
     * Carries only the three IDs, so the detail screen gets no name, price or image extras.
     */
    public boolean gotoProductDetail(long productVariantID, long promotionID, long promotionItemID) {
        Intent intent = new Intent();
        intent.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        intent.putExtra("productVariantID", productVariantID);
        intent.putExtra("promotionID", promotionID);
        intent.putExtra("promotionItemID", promotionItemID);
        gotoOther(intent);
        return true;
    }

    // 两个视图都存在时携带商品信息跳转，否则只传ID
    protected void jumpToProductDetail(ProductVO product, View view1, View view2, boolean isPromotionPage)
    {
        // product must be non-null; the two views are only tested for null and are not otherwise
        // used.
        long productVariantID = product.getProductVariantID();
        long promotionID = product.getPromotionID();
        long promotionItemID = product.getPromotionItemID();
        // If either view is missing, the ID-only overload is used; otherwise the full ProductVO is
        // passed with acitivity as the intent source.
        if (view1==null||view2==null){
            gotoProductDetail(product.getProductVariantID(),product.getPromotionID(),product.getPromotionItemID());
        }else {
            gotoProductDetail(product,productVariantID,promotionID,promotionItemID,
                    isPromotionPage,acitivity);
        }
    }

    /**
     * Single loading dialog held between ShowLoadingDialog and HideLoadingDialog; null means none
     * has been built or the last one was dismissed.
     */
    Dialog alertDialog = null;
    public void ShowLoadingDialog(Context context) {
        ShowLoadingDialog(context, false);
    }

    public void ShowLoadingDialog(Context context, boolean cancelable) {
        // Returns without showing anything once the fragment is detached from its activity.
        if(isDetached()) return;

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTrans).create();
        }
        alertDialog.setCancelable(false);
        // A dialog already on screen is left as is, so repeated calls do not stack dialogs or
        // reload the image.
        if (!alertDialog.isShowing()) {
            if(!isDetached()) {
                alertDialog.show();
                // The content view is set after show(); the window's decor background is then
                // cleared so only the inflated layout with the Glide-loaded loading image is
                // visible.
                View layout = LayoutInflater.from(context).inflate(R.layout.view_tips_loading, null);
                ImageView loadingImage = layout.findViewById(R.id.loading_img);
                Glide.with(this).load(R.drawable.loading_bg).into(loadingImage);
                Window window = alertDialog.getWindow();
                if (window != null) {
                    window.setContentView(layout);
                    window.getDecorView().setBackgroundResource(0);
                }
            }
        }
    }

    public void HideLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            // Dropping the reference makes the next ShowLoadingDialog build a new dialog, possibly
            // for a different context.
            alertDialog = null;
        }
    }

    public void SimpleAlertDialog(String title, String text, String positiveText,
                                  DialogInterface.OnClickListener positiveClickListener, String negativeText,
                                  DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(text);
        // An empty string omits that button, so passing "" for both texts gives a dialog with only
        // a title and a message.
        if (!"".equals(positiveText))
            builder.setPositiveButton(positiveText, positiveClickListener);
        if (!"".equals(negativeText))
            builder.setNegativeButton(negativeText, negativeClickListener);
        builder.create().show();
    }

    public void SimpleAlertDialog(String title, CharSequence text, String positiveText, String negativeText) {
        // A dialog is built only when none exists; both buttons dismiss and clear it, so the next
        // call creates a fresh one.
        if (null == appleDialog) {
            appleDialog = new AppleStyleConfirmDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT) {
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    appleDialog = null;
                }

                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    appleDialog = null;
                }
            };
        }
        // While the dialog is showing, a second call leaves it unchanged and the new title and
        // text are not shown.
        if (!appleDialog.isShowing()) {
            appleDialog.showDialog(title, text, positiveText, negativeText);
        }
    }

    // 跳转到other activity
    public void gotoOther(Class<?> cls) {
        Intent it = new Intent(acitivity, cls);
        gotoOther(it);
    }

    public void gotoOther(Intent intent) {
        startActivity(intent);
    }

    public void gotoOtherForResult(Class<?> cls, int requestCode) {
        Intent it = new Intent(acitivity, cls);
        startActivityForResult(it, requestCode);
    }

    public void gotoOtherForResult(Intent intent, int requestCode) {
        // Started on the host activity, so the result is delivered to the activity's
        // onActivityResult rather than to this fragment's.
        acitivity.startActivityForResult(intent, requestCode);
    }

    // 跳转到other activity with login
    public void gotoOtherWithLogin(Class<?> cls) {
        Intent it = new Intent(acitivity, cls);
        if (this.isLogined()) {
            gotoOther(it);
        } else {
            // Delegates to the Intent overload, which checks the login state again before routing
            // to the login screen.
            gotoOtherWithLogin(it);
        }
    }

    // 跳转到other activity with login
    public void gotoOtherWithLogin(Intent intent) {
        if (this.isLogined()) {
            gotoOther(intent);
        } else {
            // The requested intent is serialized with toUri(0) into the INTENT_URI extra, so the
            // login screen receives the original target.
            Intent it = new Intent(acitivity, UserLoginActivity2.class);
            it.putExtra("INTENT_URI", intent.toUri(0));
            gotoOther(it);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "BaseFragmentV4-->onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        // The manager and filter exist only from here on, so subclasses that register receivers
        // must do so after this point.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "BaseFragmentV4-->onSaveInstanceState()");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart(){
        Log.d(TAG, "BaseFragmentV4-->onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "BaseFragmentV4-->onResume()");
        System.out.println(TAG+"onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "BaseFragmentV4-->onPause()");
        System.out.println(TAG+"onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, this.getClass().getSimpleName() + "BaseFragmentV4-->onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "BaseFragmentV4-->onDestroy()");
        super.onDestroy();

        // Both guards cover fragments that never created a receiver or were destroyed before
        // onActivityCreated ran.
        if (broadcastManager != null && mItemViewListClickReceiver != null) {
            broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
        }

        if(isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "BaseFragmentV4-->onDetach()");
        super.onDetach();
    }

    /**
     * 懒加载：页面对用户可见时触发onVisible()，不可见时触发onInvisible()
     * @param isVisibleToUser
     */
    protected boolean isVisible;
    /**
     * Set to 1 when the page was reported visible, so onInvisibleToUM fires only after a matching
     * onVisibleToUM.
     */
    int IsfirstVisible=0;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visible hint calls onVisible, and hence lazyLoad, again, not just the first one. A
        // hidden hint always calls onInvisible, but the analytics end event is sent only once per
        // earlier visible hint: false before any true sends nothing, and true, false, false sends
        // one end.
        if (this.getUserVisibleHint()) {
            IsfirstVisible=1;
            isVisible = true;
            onVisible();
            onVisibleToUM();//用来有友盟统计当前页面是在前台还是在后台
        } else {
            isVisible = false;
            onInvisible();
            if (IsfirstVisible==1){
                IsfirstVisible=0;
                onInvisibleToUM();
            }
        }
    }

    /**********************
     * 判定页面处在前台
     **********************/
    protected void onVisibleToUM(){
        Log.d("UMtest","这个是"+TAG+"的页面展示");
        int i=-1;
        // TAG is mapped to an index and then to a page-name constant; e.g. a subclass whose simple
        // name is NearStore starts page NearStore_2, while any name outside the five cases records
        // nothing.
        switch (TAG){
            case "OneClickBuy":
                i=0;
                break;
            case "PromotionSales":
                i=1;
                break;
            case "NearStore":
                i=2;
                break;
            case "MallClub":
                i=3;
                break;
            case "MallClubNew":
                i=4;
                break;
            default:
                break;
        }
        switch (i){
            case 0:
                MobclickAgent.onPageStart(OneClickBuy);
                break;
            case 1:
                MobclickAgent.onPageStart(PromotionSales);
                break;
            case 2:
                MobclickAgent.onPageStart(NearStore_2);
                break;
            case 3:
                MobclickAgent.onPageStart(MallClub);
                break;
            case 4:
                MobclickAgent.onPageStart(MallClubNew);
                break;
            default:
                break;
        }
    }

    /**********************
     * 判定页面处在后台
     **********************/
    protected void onInvisibleToUM(){
        Log.d("UMtest","这个是"+TAG+"的页面消失了");
        int i=-1;
        // Same name-to-page mapping as onVisibleToUM, so each started page gets its matching end
        // event.
        switch (TAG){
            case "OneClickBuy":
                i=0;
                break;
            case "PromotionSales":
                i=1;
                break;
            case "NearStore":
                i=2;
                break;
            case "MallClub":
                i=3;
                break;
            case "MallClubNew":
                i=4;
                break;
            default:
                break;
        }
        switch (i){
            case 0:
                MobclickAgent.onPageEnd(OneClickBuy);
                break;
            case 1:
                MobclickAgent.onPageEnd(PromotionSales);
                break;
            case 2:
                MobclickAgent.onPageEnd(NearStore_2);
                break;
            case 3:
                MobclickAgent.onPageEnd(MallClub);
                break;
            case 4:
                MobclickAgent.onPageEnd(MallClubNew);
                break;
            default:
                break;
        }
    }

    protected void onVisible() {
        Log.d("BaseFragment加载的load", TAG+"\t加载的展现了");
        // lazyLoad runs each time the fragment becomes visible, so subclasses must guard against
        // repeated loading themselves.
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
        Log.d("BaseFragment加载的load", TAG+"\t加载的消失了了");
    }

    public void toast(int txtId) {
        // Silently skipped when the fragment has no host activity.
        if(getActivity() == null) return;

        ToastUtil.show(getActivity(), txtId);
    }

    public void toast(String info) {
        if(getActivity() == null) return;

        ToastUtil.show(getActivity(), info);
    }

    @Override
    public BaseActivity getContext() {
        return (BaseActivity) getActivity();
    }

    public PostRequest request(String url) {
        // Passes this fragment to EasyHttp.post together with the URL and returns the resulting
        // PostRequest.
        return EasyHttp.post(url , this);
    }

    /****************************页面统计用所需变量**********************************/
    public static String MallClub = "俱乐部";
    public static String NearStore_2 = "附近门店";
    public static String OneClickBuy = "一键购买";
    public static String PromotionSales = "促销活动";
    public static String MallClubNew = "俱乐部New";
}
