/*
 * Shows one product variant's detail screen, with a snap layout joining a top page (banner,
 * prices, tips, comments, promotions, gifts, club perks, coupons) and a bottom page whose three
 * tabs swap fragments. Loading has two phases: loadData binds any cached ProductDetailVO as
 * offline data and sends the select request. That reply starts a customer request, whose result is
 * merged in, bound as online data and cached again. The shown quantity is rebuilt from the server
 * and local cart lists and drives the minus button, the complete button and the cart badge.
 * Favourite taps are debounced by a timer, and adding to the cart plays a fly-to-cart animation.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcoy.snapscrollview.McoySnapPageLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.CartService;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DelayedThreadTool;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ObjectSerializationUtil;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.PromotionCheckForTags;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.product.service.ProductServiceGetDetailCallBackListener;
import com.valnorix.shop.product.service.ProductServiceGetProductDetailCustomerIDCallback;
import com.valnorix.shop.product.service.ProductServiceImpl;
import com.valnorix.shop.product.view.ProductDetailGiftView;
import com.valnorix.shop.product.view.dialog.CouponListDialog;
import com.valnorix.shop.product.vo.CommentVO;
import com.valnorix.shop.product.vo.ProductCouponVO;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoCustomerID_VO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.service.FavouriteServiceImpl;
import com.valnorix.shop.user.service.FavouriteServiceUpdateCallBackListener;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.vo.CouponCenterVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xyz.hanks.library.bang.SmallBangView;

/**
 * One onClick switch serves the buttons, tabs, cart, coupon row and comment rows; views come from
 * two inflated page layouts plus the activity layout.
 */
public class ProductDetailLongActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for result-returning screens; onActivityResult reloads the detail for the
     * favourite-login and promotion codes.
     */
    static final int requestCodeProductDetailFavourite = 1004;
    static final int requestCodeShoppingCart = 1001;
    static final int requestCodePromoDetail = 103;
    static final int requestCodeInitSync = 104;
    private static final int requestCodeImageViewer = 1006;

    private ViewGroup anim_pic_layout;
    ImageView imgCart_icon;
    /**
     * Intent extra keys; onCreate reads the same literal strings to show the name, prices,
     * category and tips before any request returns.
     */
    public static final String P_categoryName = "categoryName";
    public static final String P_NAME = "productName";
    public static final String P_image = "image";
    public static final String P_PRICE = "price";
    public static final String P_VIP_PRICE = "vipprice";
    public static final String P_productTips = "productTips";
    /**
     * Request code used when the cart icon is tapped while logged out; a RESULT_OK return for it
     * opens the cart.
     */
    private static final int GOTOCART = 0;

    CartService cartService = new CartServiceImpl();

    FavouriteServiceImpl favouriteService;
    List<ProductPromotionsVO> listProductPromo = new ArrayList<>();
    QMUIRadiusImageView ivHeader;
    TextView tvCreatedDate, tvComments, tvCustomerName, tvCommentsEmpty, tvGoodRate, tvCommentCount;
    LinearLayout llTop1Comment;
    RatingBar ratingCommentLevel;
    private LinearLayout llOptionsList;
    private TextView tv_see_more_comment;
    ProductPromotionAdapter productPromotionAdapter;
    LinearLayout llPromoList;
    RelativeLayout rlcart_layout;
    RelativeLayout imgSwitcher_re;
    private TextView btnMinusCart;
    private LinearLayout ll_clubdetail;
    /**
     * True when the detail's IsShowPop is 1. Adding then opens the promotion dialog instead of
     * adding directly, and checkQTY leaves the quantity views alone.
     */
    protected boolean isShowPop;
    private TextView tv_detail_qty;
    ImageView ivLeft;
    private TextView tv_add_to_cart_complete;
    /**
     * Read once from the required extra. It is used for both requests, as the cache key, for cart
     * matching when promotionID is 0, and in the share URL.
     */
    private long productVariantID;
    TextView btnAddCar;
    LinearLayout llCoupon, addCouponLayout;
    /**
     * Starts from the optional extra (0 when absent) and is replaced by the online detail's
     * promotion; when above 0 it, not productVariantID, decides which cart rows checkCart counts.
     */
    private long promotionID;
    MyListView lvPromoList;
    TextView btnBuyNow;
    private ImageView iv_club_logo;
    ImageView ivMenuHome;
    private TextView tv_club_title;
    private CheckBox cb_favorite;
    LinearLayout llCommentsDetail;
    private LinearLayout llWarmPrompt;

    ImageView product_long_title_img;
    private TextView tvWarmPrompt;
    LinearLayout tip_layout;
    private View iv_phone_call;
    private TextView tvName, tvPrice, tvVipPrice;
    TextView tvCartNum;
    private ImageView tvShare;
    static final int idGiftItem = 2014;
    LinearLayout llListGift;
    private TextView tv_promation;
    LinearLayout ll_club_detail;

    private SmallBangView sbv_favorite;

    /**
     * Set by the select reply and by every bindDetail, cached or online; the click handlers that
     * need it return early while it is null.
     */
    ProductDetailVO detailVO;
    private int sW;
    LocalCartService localCartService;
    /**
     * Refreshed by loadCartData: the server cart list held in AppStatic and the rows read from the
     * local cart service; checkCart sums matches from both.
     */
    private List<LocalCartItemProduct> stat_list;
    private List<LocalCartItemProduct> db_list;
    ProductServiceImpl productService;
    /**
     * Positions 0, 1 and 2 hold the web, info and comment fragments, matching the indexes the tab
     * clicks pass to changeFragment.
     */
    private final List<ProductDetailLongBaseFragment> fragmentList = new ArrayList<>();
    private FragmentManager manager;
    private TextView tv_product_detail_web;
    private TextView tv_product_detail_info;
    private TextView tv_product_detail_comment;
    private final ProductDetailLongWebFragment webFragment = new ProductDetailLongWebFragment();
    private final ProductDetailLongInfoFragment infoFragment = new ProductDetailLongInfoFragment();
    boolean loadDataSuccess = false;
    private boolean canAutoScoll = false;

    // 收藏状态延时提交，避免连续点击重复请求
    final DelayedThreadTool threadTool = new DelayedThreadTool(1000L) {
        @Override
        public void doOnUiThread() {
            // Runs when the delay ends. The update is sent only if the button state differs from
            // the stored flag, with 1 for selected and 0 otherwise and the price text stripped of
            // ¥. So tapping twice within the delay, back to the original state, sends nothing.
            if (detailVO != null && detailVO.getProductInfo().getIsFavorite() != sbv_favorite.isSelected()) {
                favouriteService.favoriteUpdate_V1(productVariantID, sbv_favorite.isSelected() ? 1 : 0,
                        tvVipPrice.getText().toString().replace("¥", ""));
                // Storing the new flag stops the next run from resending the same state.
                detailVO.getProductInfo().setIsFavorite(sbv_favorite.isSelected());
            }
        }

        @Override
        public void doInThread() {
        }
    };
    private McoyProductDetailLongPageA pageTop;
    private McoyProductDetailLongPageB pageBottom;
    /**
     * Set from the first banner image once Glide delivers it. It is used as the share picture and
     * as the image in the add-to-cart animation, and stays null until then.
     */
    Bitmap bitmapToShare;
    /**
     * Static flag set true when a cached detail is bound, and cleared again in finish and
     * onDestroy.
     */
    public static boolean haveLocalData = false;
    /**
     * False while the shown data came from the cache; true once the customer reply has been
     * merged.
     */
    private boolean isOnlineData;
    /**
     * Count from the first comment entry, passed to the comment list screen.
     */
    private int commentCounts;

    /**
     * Field initializers run before this body, including commentFragment declared further down, so
     * all three list entries are non-null.
     */
    public ProductDetailLongActivity() {
        fragmentList.add(0, webFragment);
        fragmentList.add(1, infoFragment);
        fragmentList.add(2, commentFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail_long);
        Intent intent = getIntent();

        // Without a productVariantID extra the screen shows a toast and finishes before
        // setContentView's views are bound, so nothing below runs and no detail is requested.
        if (!intent.hasExtra("productVariantID")) {
            toast("缺失参数，已结束");
            finish();
            return;
        }
        // Both extras default to 0; a promotionID of 0 makes checkCart match rows by variant ID.
        productVariantID = intent.getLongExtra("productVariantID", 0);
        promotionID = intent.getLongExtra("promotionID", 0);

        String productName = intent.getStringExtra("productName");
        double price = intent.getDoubleExtra("price", 0);
        double vipPrice = intent.getDoubleExtra("vipprice", 0);
        String categoryName = intent.getStringExtra("categoryName");
        String productTips = intent.getStringExtra("productTips");

        // initView must run first, because every view used below is bound there.
        initView();

        banner_product.setImageLoader(new ProductBannerImageLoader(this));  // 设置图片加载器

        loadCartData();
        int w = ToolsUtil.getScreenWidth(MallApplication.getContext());
        //获取布局的参数信息
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgSwitcher_re.getLayoutParams();
        //轮播图高度为屏幕宽度的2/3
        layoutParams.height = w * 2 / 3;
        // For a 1080-pixel-wide screen the banner container becomes 720 pixels tall.
        imgSwitcher_re.setLayoutParams(layoutParams);

        banner_product.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a banner page opens the viewer at that index with the full path list, the same
        // list bindBannerImages fills.
        banner_product.setOnBannerListener(position -> {
            Intent intent1 = new Intent(ProductDetailLongActivity.this, ImageViewerActivity.class);
            intent1.putExtra("INDEX", position);
            intent1.putExtra("IMAGE_LIST", imagePathlist);
            startActivityForResult(intent1, requestCodeImageViewer);
        });


        // The adapter keeps listProductPromo itself, so bindDetail refreshes the rows by clearing
        // and refilling that list and calling notifyDataSetChanged.
        productPromotionAdapter = new ProductPromotionAdapter(ProductDetailLongActivity.this, listProductPromo);
        lvPromoList.setAdapter(productPromotionAdapter);

        // Each promotion row opens the promotion detail for that row's variant and promotion IDs.
        lvPromoList.setOnItemClickListener((parent, view, position, id) -> {
            ProductPromotionsVO productPromotionsVO = (ProductPromotionsVO) parent.getAdapter().getItem(position);
            Intent intent12 = new Intent();
            intent12.setClass(ProductDetailLongActivity.this.getBaseContext(), PromoDetailAcitivity.class);
            intent12.putExtra("productVariantID", productPromotionsVO.getProductVariantID());
            intent12.putExtra("promotionID", productPromotionsVO.getPromotionID());
            startActivity(intent12);
        });

        tvName.setText(productName == null ? "" : productName);
        // Both intent prices go through the same format, and the struck-through price is blanked
        // when its text equals the VIP text; 59 and 59.0 both give ¥59.00, so only the VIP price
        // shows.
        String price1 = String.format("¥%#.2f", price);
        String vipPrice1 = String.format("¥%#.2f", vipPrice);
        tvPrice.setText(price1.equals(vipPrice1) ? "" : price1);
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPrice.setText(vipPrice1);

        // Category and tips from the intent show at once; bindDetail sets them again from the
        // loaded detail.
        setProTitleImg(categoryName);
        setProductTips(productTips);
        rlcart_layout.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        sbv_favorite.setOnClickListener(this);
        btnAddCar.setOnClickListener(this);
        btnMinusCart.setOnClickListener(this);

        tv_add_to_cart_complete.setOnClickListener(this);

        llCommentsDetail.setOnClickListener(this);

        localCartService = new LocalCartServiceImpl(this);
        productService = new ProductServiceImpl();
        // Second loading phase: it runs after the select reply has stored detailVO, merges the
        // customer-specific info into it, and only then binds it as online data.
        productService.setProductServiceGetProductDetailCustomerIDCallback(new ProductServiceGetProductDetailCustomerIDCallback() {
            @Override
            public void onSuccess(@NonNull ProductInfoCustomerID_VO productInfoNew) {
                if (null != detailVO) {
                    detailVO.addProductInfo(productInfoNew);
                }
                isOnlineData = true;
                // The merge and the online flag above still apply when the screen is finishing,
                // but no view work follows.
                if (isFinishing()) {
                    Log.e(TAG, "onSuccess: 拦截成功");
                    return;
                }
                // Order of steps: the web tab receives detailVO, coupons and cart quantity are
                // filled, then bindDetail with true applies stock rules and enables the cart
                // controls.
                changeFragment(0);
                showCouponInfo();
                checkCart();
                bindDetail(detailVO, true);
                UMonUtils.UMonEvent(ProductDetailLongActivity.this, "V2_ProductDetail",
                        "", detailVO.getProductInfo().getVariantName());
                // From here on promotionID follows the detail, which can change which cart rows
                // checkCart counts.
                promotionID = detailVO.getProductInfo().getPromotionID();

                // 详情缓存本地
                ObjectSerializationUtil.getInstance(ProductDetailLongActivity.this, new Handler()).saveObject(String.valueOf(detailVO.getProductInfo().getProductVariantID()), detailVO);
                btnSetEnable(true);
            }

            @Override
            public void onFailure(@NonNull ServiceException ex) {
                // On failure the cart and favourite buttons are disabled, and a dialog offers
                // retry, which reruns loadData, or close, which finishes the screen.
                btnSetEnable(false);
                AppleStyleConfirmDialog maskDialog = new AppleStyleConfirmDialog(ProductDetailLongActivity.this) {
                    @Override
                    public void pozDo(AppleStyleConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                        loadData();
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                        finish();
                    }
                };
                if (!isFinishing()) {
                    maskDialog.showDialog("提示", "数据获取失败，请重试", "重试", "关闭");
                }

            }

        });

        // 获取商品详情
        productService.setServiceDetailServiceGetDetailCallBackListener(new ProductServiceGetDetailCallBackListener() {
            @Override
            public void onSuccess(@NonNull ResultBusinessVO<ProductDetailVO> resultBusinessVO) {
                HideLoadingDialog();
                // A successful reply only stores the detail and starts the customer request;
                // binding waits for that second reply.
                if (resultBusinessVO.isSuccess()) {
                    if (!isFinishing()) {
                        detailVO = resultBusinessVO.getData();
                        if (null != detailVO) {
                            // Must follow storing detailVO, since the customer callback merges
                            // into it.
                            productService.getProductVariantDetails_CustomerID_V1(productVariantID); // 继续加载商品详情
                        }
                    }
                } else {
                    // Non-success codes: 2 shows the server message, 3000 toasts and disables the
                    // buttons, and 4000 shows a dialog whose confirm closes the screen; any other
                    // code does nothing here.
                    if (resultBusinessVO.getCode() == 2) {
                        SimpleAlertDialog("提示", resultBusinessVO.getMsg(), "确定", "");
                    } else if (resultBusinessVO.getCode() == 3000) {  //  该商品没有在本平台销售
                        toast("该商品没有在本平台销售");
                        btnSetEnable(false);
                    } else if (resultBusinessVO.getCode() == 4000) {//当前城市或渠道不销售该商品
                        new AppleStyleConfirmDialog(ProductDetailLongActivity.this) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void negDo(AppleStyleConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();

                            }
                        }.showDialog("提示", "此商品不在当前城市或渠道销售！", "确定", "");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull ServiceException ex) {
                // A transport failure only hides the loading dialog and disables the buttons; the
                // cached bind, if any, stays on screen.
                HideLoadingDialog();
                btnSetEnable(false);
            }

        });

        favouriteService = new FavouriteServiceImpl();
        favouriteService.setFavouriteServiceUpdateCallBackListener(new FavouriteServiceUpdateCallBackListener() {
            @Override
            public void onSuccess(@NonNull final ResultBusinessVO<Boolean> resultBusinessVO) {
                runOnUiThread(() -> {
                    HideLoadingDialog();
                    // The server's boolean is the final favourite state: it overwrites the button,
                    // checkbox and detail flag, and the detail is cached again under the same key.
                    if (resultBusinessVO.isSuccess()) {
                        sbv_favorite.setSelected(resultBusinessVO.getData());
                        cb_favorite.setChecked(sbv_favorite.isSelected());
                        detailVO.getProductInfo().setIsFavorite(resultBusinessVO.getData());

                        // 详情缓存本地
                        ObjectSerializationUtil.getInstance(ProductDetailLongActivity.this, new Handler()).saveObject(String.valueOf(detailVO.getProductInfo().getProductVariantID()), detailVO);
                    } else {
                        toast(resultBusinessVO.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull ServiceException ex) {
                HideLoadingDialog();
                toast("操作失败");
            }

        });

        // loadData runs last, so both service callbacks are registered before any reply can
        // arrive.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns act here. The favourite and promotion codes reload the whole
        // detail, and GOTOCART, sent when the cart was tapped logged out, opens the cart.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeProductDetailFavourite:
                    loadData();
                    break;
                case requestCodePromoDetail:
                    loadData();
                    break;
                case GOTOCART:
                    gotoCart();
                    break;
                case requestCodeImageViewer: // ImageViewerActivity 预览关闭时
                    data.getIntExtra("INDEX", 0);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dropping the service makes checkCart, through loadCartData, build a new one before it
        // reads the local list.
        this.localCartService = null;

        // The badge is set from AppStatic.Cart_Num before checkCart, because checkQTY parses the
        // badge text.
        getCartNum();

        this.checkCart();
    }

    /**
     * Clears all three tab backgrounds and sets their text to #333333 so the caller can mark one;
     * it returns the parsed #ffd54b color.
     */
    private int resetTab() {
        int colorRed = Color.parseColor("#ffd54b");
        int colorG = Color.parseColor("#333333");
        tv_product_detail_web.setBackgroundResource(0);
        tv_product_detail_info.setBackgroundResource(0);
        tv_product_detail_comment.setBackgroundResource(0);
        tv_product_detail_web.setTextColor(colorG);
        tv_product_detail_info.setTextColor(colorG);
        tv_product_detail_comment.setTextColor(colorG);
        return colorRed;
    }

    /**
     * Returns the first fragment the manager reports as visible, or null when none is.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Tapping the tab already shown scrolls it to the top instead of switching. Otherwise every
     * fragment is hidden, each in its own committed transaction, and the target receives detailVO
     * before it is shown, or added to fragment_place on first use.
     */
    private void changeFragment(int i) {
        ProductDetailLongBaseFragment visibleFragment = (ProductDetailLongBaseFragment) getVisibleFragment();
        if (visibleFragment != null && i == visibleFragment.getIndex()) {
            visibleFragment.scrollTop();
            return;
        }
        List<Fragment> fragments = manager.getFragments();
        if (null != fragments && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f != null) manager.beginTransaction().hide(f).commit();
            }
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        ProductDetailLongBaseFragment fragment = fragmentList.get(i);
        if (detailVO != null) fragment.setDetailVO(detailVO);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment).commit();
        } else {
            fragmentTransaction.add(R.id.fragment_place, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Coupons need login. The dialog is built on the first tap, which also starts its
            // coupon request, and is reused afterwards.
            case R.id.llCoupon:
                if (AppStatic.isLogined()) {
                    if (couponListDialog == null) initCouponDialog();
                    couponListDialog.show();
                } else {
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.iv_phone_call:
                // ACTION_DIAL opens the dialer with the current city's order phone filled in and
                // does not place the call itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone())));
                break;
            case R.id.tv_see_more_comment:
            case R.id.llCommentsDetail:
                // Both the summary row and the see-more link open the comment list with the
                // variant ID and the count bound from the first comment.
                Intent intent = new Intent(this, ProductCommentListActivity.class);
                intent.putExtra("ProductVariantID", productVariantID);
                intent.putExtra("ProDuctPager", "ProDuctPager");
                intent.putExtra("CommentCounts", commentCounts);
                gotoOther(intent);
                break;
            case R.id.tv_product_detail_web:
                // Tabs do nothing until a detail exists. Each one resets the others, underlines
                // itself and shows fragment 0, 1 or 2.
                if (detailVO == null) return;
                resetTab();
                tv_product_detail_web.setBackgroundResource(R.drawable.bg_layer_list_trans_bottom_green_line);
                changeFragment(0);
                break;
            case R.id.tv_product_detail_info:
                if (detailVO == null) return;
                resetTab();
                tv_product_detail_info.setBackgroundResource(R.drawable.bg_layer_list_trans_bottom_green_line);
                changeFragment(1);
                break;
            case R.id.tv_product_detail_comment:
                if (detailVO == null) return;
                resetTab();
                tv_product_detail_comment.setBackgroundResource(R.drawable.bg_layer_list_trans_bottom_green_line);
                changeFragment(2);
                break;
            case R.id.rlcart_layout:
                // Logged in, this opens the cart; otherwise it goes to login under GOTOCART, and a
                // RESULT_OK return opens the cart.
                if (AppStatic.isLogined()) {
                    gotoCart();
                } else {
                    gotoOtherForResult(UserLoginActivity2.class, GOTOCART);
                }
                break;

            case R.id.tvShare:
                if (null == detailVO) return;
                // The quoted variant name fills the share_product string, and the share URL is
                // both appended to the message and passed on its own. bitmapToShare is still null
                // if the first banner image has not loaded.
                String sellpoint = "“" + detailVO.getProductInfo().getVariantName() + "”";
                String parm = getResources().getString(R.string.share_product);
                String share_message = String.format(parm, sellpoint);
                showShareDialog(this, detailVO.getProductInfo().getVariantName(),
                        bitmapToShare, share_message + getShareAppUrl(),
                        getShareAppUrl(), "分享商品", productVariantID);
                break;
            case R.id.sbv_favorite:
                if (null == detailVO) return;
                // The button flips at once for feedback, before login is checked.
                sbv_favorite.setSelected(!sbv_favorite.isSelected());
                cb_favorite.setChecked(sbv_favorite.isSelected());
                sbv_favorite.likeAnimation(); //按点赞动画
                // When logged in, the debounce timer starts, or restarts if it is already
                // counting, so only the state after the last tap within the delay reaches the
                // server.
                if (AppStatic.isLogined()) {
                    if (!threadTool.isCountingDown()) {
                        threadTool.start();
                    } else {
                        threadTool.resetTime();
                    }
                } else { // 如果未登录，弹出登录提示
                    // Logged out, the flip is undone and a dialog offers login; a RESULT_OK return
                    // from login reloads the detail.
                    sbv_favorite.setSelected(false);
                    cb_favorite.setChecked(false);
                    AppleStyleConfirmDialog maskDialog = new AppleStyleConfirmDialog(this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog confirmDialog) {
                            confirmDialog.dismiss();
                            gotoOtherForResult(UserLoginActivity2.class, requestCodeProductDetailFavourite);
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog confirmDialog) {
                            confirmDialog.dismiss();
                        }
                    };

                    maskDialog.showDialog("提示", "登录后才能使用收藏功能", "现在登录", "取消");
                }
                break;
            case R.id.btnAddCar:
            case R.id.tv_add_to_cart_complete:
                if (null == detailVO) return;
                // With IsShowPop, the promotion dialog handles the add and, on dismiss, sets the
                // badge and icon from AppStatic.Cart_Num; otherwise addToCart adds one directly.
                if (isShowPop) {
                    showPromotionDialog(ProductParse.parseProductVOFromProductDetailVO(this.detailVO), dialogInterface -> {
                        tvCartNum.setText(AppStatic.Cart_Num + "");
                        tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
                        imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
                    });
                } else {
                    addToCart();
                }
                break;
            case R.id.btnMinusCart:
                if (null == detailVO || detailVO.getProductInfo() == null) return;

                // Minus reuses the add path with a negative delta. Plus becomes -1 and each gift
                // quantity becomes -abs of itself, so repeated taps keep it negative instead of
                // flipping the sign; the built item then goes to the local cart service.
                detailVO.getProductInfo().setPlus(-1);
                List<ProductGiftItemVO> listGiftItem = detailVO.getListGiftItem();
                if (listGiftItem != null && listGiftItem.size() > 0)
                    for (ProductGiftItemVO productGiftItemVO : listGiftItem)
                        productGiftItemVO.setQty(-Math.abs(productGiftItemVO.getQty()));

                LocalCartItemProduct localCartItemProduct = ProductParse.PreaseLocalCartItemProduct(detailVO);
                localCartService.add(localCartItemProduct);
                // The shown quantity and the badge both drop by one, and the badge value is copied
                // into AppStatic.Cart_Num and GetCartNum.returnCartNum. Quantity 1 with badge 3
                // becomes 0 and 2, and checkQTY then disables minus and shows the complete button.
                int qty = Integer.parseInt(tv_detail_qty.getText().toString());
                tv_detail_qty.setText(String.valueOf(qty - 1));

                int cartNum = Integer.parseInt(tvCartNum.getText().toString()) - 1;
                AppStatic.Cart_Num = cartNum;
                GetCartNum.returnCartNum = AppStatic.Cart_Num;
                tvCartNum.setText(String.valueOf(cartNum));
                ToolsUtil.startPopAnim(tvCartNum);
                checkQTY();
                break;

            case R.id.ivLeft:
                onBackPressed();
                break;

        }
    }

    /**
     * Built by initCouponDialog on the first coupon tap, then reused.
     */
    CouponListDialog couponListDialog;
    /**
     * Builds the dialog around an initially empty list, then requests the coupons for this variant
     * and branch. The reply keeps entries whose GetState is 0, 2, 3 or 4 and hands them to
     * refreshData only when at least one remains.
     */
    private void initCouponDialog() {
        List<CouponCenterVO.TableBean> couponList = new ArrayList<>();
        couponListDialog = new CouponListDialog(this, couponList, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with GetState 0 can be claimed. A successful claim refetches the
                // coupon center list and copies state, per-user count and remaining value onto the
                // tapped entry.
                if (couponList.get(position).getGetState() == 0) {
                    request("/UserCenter/PromotionCouponCenter_GetCoupon.ashx")
                            .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                            .params("GetSource", "领券中心")
                            .params("PromotionCouponCenterCode", couponList.get(position).getPromotionCouponCenterCode())
                            .execute(new HttpCallBack<Object>(ProductDetailLongActivity.this, true, true) {
                                @Override
                                public void onSuccess(Object result) {
                                    ToastUtil.show(ProductDetailLongActivity.this, "领取成功");
                                    request("/UserCenter/PromotionCouponCenter_Select.ashx")
                                            .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                                            .execute(new HttpCallBack<CouponCenterVO>(ProductDetailLongActivity.this, true, true) {

                                                @Override
                                                public void onSuccess(CouponCenterVO result) {
                                                    // The reply entry is matched to the tapped item by
                                                    // its coupon center code.
                                                    CouponCenterVO.TableBean tapped = couponList.get(position);
                                                    String code = String.valueOf(tapped.getPromotionCouponCenterCode());
                                                    for (CouponCenterVO.TableBean item : result.getTable()) {
                                                        if (code.equals(String.valueOf(item.getPromotionCouponCenterCode()))) {
                                                            tapped.setGetState(item.getGetState());
                                                            tapped.setPerGetNumber(item.getPerGetNumber());
                                                            tapped.setResidueValue(item.getResidueValue());
                                                            // Only the tapped row is redrawn, and the loop stops
                                                            // at the first matching code; with no match nothing
                                                            // changes.
                                                            adapter.notifyItemChanged(position);
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    ToastUtil.show(ProductDetailLongActivity.this, e.getMessage());
                                }
                            });
                }
            }
        }).builder();
        // The product coupon request runs once, when the dialog is first built, so later claims
        // update rows only through the refetch above.
        request("/Product/PromotionCouponCenter_PV_Select.ashx")
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("ProductVariantID", detailVO.getProductInfo().getProductVariantID() + "")
                .execute(new HttpCallBack<CouponCenterVO>(ProductDetailLongActivity.this) {

                    @Override
                    public void onSuccess(CouponCenterVO result) {
                        if (result != null && result.getTable() != null && result.getTable().size() > 0) {
                            List<CouponCenterVO.TableBean> bean = new ArrayList<>();
                            for (int i = 0; i < result.getTable().size(); i++) {
                                CouponCenterVO.TableBean tableBean = result.getTable().get(i);
                                if (tableBean.getGetState() == 0 || tableBean.getGetState() == 2 || tableBean.getGetState() == 3 || tableBean.getGetState() == 4) {
                                    bean.add(tableBean);
                                }
                            }
                            if (bean.size() > 0) {
                                couponListDialog.refreshData(bean);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the [ProductVariantID] token of the download URL constant with this product's ID.
     */
    private String getShareAppUrl() {
        return AppConstant.ShareDownloadUrl_wandoujia.replace("[ProductVariantID]", String.valueOf(productVariantID));
    }

    /**
     * Opens the cart with this product and promotion, expecting a result under
     * requestCodeShoppingCart.
     */
    protected void gotoCart() {
        Intent intent1 = new Intent(this, MyCartActivity.class);
        intent1.putExtra("productVariantID", productVariantID);
        intent1.putExtra("promotionID", promotionID);
        gotoOtherForResult(intent1, requestCodeShoppingCart);
    }

    private void addToCart() {
        if (null == detailVO || detailVO.getProductInfo() == null) return; // 详情数据加载未成功
        int qty = Integer.parseInt(tv_detail_qty.getText().toString());
        // The shown quantity is this product's cart total. When stock is at or below it, a
        // pre-order bundle is built and the out-of-stock listener runs at once instead of adding.
        // Stock 3 with 3 shown goes to pre-order; stock 5 with 2 shown adds one and shows 3.
        if (detailVO.getProductInfo().getUUStockQty() <= qty) {
            Bundle bundle = new Bundle();
            BespeakProductVO bespeakProductVO = new BespeakProductVO();
            bespeakProductVO.setProductVariantID(detailVO.getProductInfo().getProductVariantID());
            bespeakProductVO.setPromotionID(detailVO.getProductInfo().getPromotionID());
            bespeakProductVO.setPromotionItemID(detailVO.getProductInfo().getPromotionItemID());
            // The first image becomes the pre-order picture, so this path needs a non-empty image
            // list.
            bespeakProductVO.setItemImagePath(detailVO.getListImage().get(0).getFileName());
            bespeakProductVO.setProductTypeKey(detailVO.getProductInfo().getProductTypeKey());
            bespeakProductVO.setIsPreDel(detailVO.getProductInfo().getIsPreDel());
            bespeakProductVO.setRealPrice(AppStatic.calculatePrice(detailVO.getProductInfo().getNowPrice(), detailVO.getProductInfo().getIsMemberPrice()));
            bespeakProductVO.setOldPrice(detailVO.getProductInfo().getOldPrice());
            bespeakProductVO.setTips(detailVO.getProductInfo().getTips());
            bespeakProductVO.setUUStockQty(detailVO.getProductInfo().getUUStockQty());
            bespeakProductVO.setVariantName(detailVO.getProductInfo().getVariantName());
            bespeakProductVO.setQTY(detailVO.getProductInfo().getQty());

            bundle.putSerializable("PerOrderBuyProduct", bespeakProductVO);
            bundle.putBoolean("isShowNotice", true);

            new OnStockNotEnoughClickListener(this, bundle).onClick(null);
        } else {
            // Plus 1 and positive gift quantities mark this as an increase; the item is saved as
            // checked in the cart before the local add.
            detailVO.getProductInfo().setPlus(1);
            List<ProductGiftItemVO> listGiftItem = detailVO.getListGiftItem();
            if (listGiftItem != null && listGiftItem.size() > 0)
                for (ProductGiftItemVO productGiftItemVO : listGiftItem)
                    productGiftItemVO.setQty(Math.abs(productGiftItemVO.getQty()));

            LocalCartItemProduct localCartItemProduct = ProductParse.PreaseLocalCartItemProduct(detailVO);
            MyCartActivity.saveCheckedState(this, localCartItemProduct, true);
            localCartService.add(localCartItemProduct);
            tv_detail_qty.setText(String.valueOf(qty + 1));
            checkQTY();

            // sW sizes the flying image in startAddToCartAnim. The image shows the share bitmap
            // when it has loaded and is blank otherwise.
            sW = ToolsUtil.getScreenWidth(this);
            ImageView img = new ImageView(this);
            if (bitmapToShare != null)
                img.setImageBitmap(bitmapToShare);

            int[] start_location = new int[2];
            start_location[0] = 0;// 一个整型数组，用来存储动画起点的X、Y坐标
            start_location[1] = ToolsUtil.getStatusBarHeight(this) - 10;
            img.setAlpha(0.75f);
            // startAddToCartAnim recomputes both start coordinates, and the badge is raised only
            // when its animation ends.
            startAddToCartAnim(img, start_location);
            UMonUtils.UMonEvent(this, "V2_AddShoppingCart",
                    "", detailVO.getProductInfo().getVariantName());
        }
    }

    /**
     * Flies a square two thirds of the screen width into the cart icon. The square starts centered
     * under the status bar and shrinks toward its top-left corner to 1%, moving linearly in x and
     * accelerating in y over 500 ms. With sW 1080 the square is 720 wide and starts at x 180; an
     * icon at x 900 and 80 wide gives endX 900 + 40 - 180 = 760.
     */
    private void startAddToCartAnim(View v, int[] start_location) {
        final View view = v;
        anim_pic_layout = null;
        anim_pic_layout = createAnimLayout();
        anim_pic_layout.addView(view);
        int sPw = sW * 2 / 3;
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(sPw, sPw);
        start_location[0] = sW / 2 - lp_img.width / 2;
        start_location[1] = ToolsUtil.getStatusBarHeight(this);
        lp_img.gravity = Gravity.CENTER_HORIZONTAL;
        lp_img.leftMargin = start_location[0];
        lp_img.topMargin = start_location[1];
        view.setLayoutParams(lp_img);
        int[] end_location = new int[2];
        imgCart_icon.getLocationInWindow(end_location);// 这是获取购物车图片的X、Y坐标
        end_location[0] += imgCart_icon.getWidth() / 2;
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];
        final ScaleAnimation fScaleAnimation = new ScaleAnimation(1f, 0.01f, 1f, 0.01f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        fScaleAnimation.setInterpolator(new LinearInterpolator());
        fScaleAnimation.setRepeatCount(0);// 动画重复执行的次数
        fScaleAnimation.setFillAfter(true);
        final TranslateAnimation fTranslateAnimation_x = new TranslateAnimation(0, endX, 0, 0);
        fTranslateAnimation_x.setInterpolator(new LinearInterpolator());
        fTranslateAnimation_x.setRepeatCount(0);// 动画重复执行的次数
        fTranslateAnimation_x.setFillAfter(true);
        final TranslateAnimation fTranslateAnimation_y = new TranslateAnimation(0, 0, 0, endY);
        fTranslateAnimation_y.setInterpolator(new AccelerateInterpolator());
        fTranslateAnimation_y.setRepeatCount(0);// 动画重复执行的次数
        fTranslateAnimation_y.setFillAfter(true);
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(fScaleAnimation);
        set.addAnimation(fTranslateAnimation_x);
        set.addAnimation(fTranslateAnimation_y);
        set.setDuration(500); // 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // At the end the image hides, and the badge is read, raised by one and copied into
            // AppStatic.Cart_Num and GetCartNum.returnCartNum, so a badge of 2 becomes 3 with the
            // filled cart icon.
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                int qty = Integer.parseInt(tvCartNum.getText().toString());
                AppStatic.Cart_Num = qty + 1;
                GetCartNum.returnCartNum = AppStatic.Cart_Num;
                tvCartNum.setText(String.valueOf(qty + 1));
                tvCartNum.setVisibility(qty + 1 > 0 ? View.VISIBLE : View.GONE);
                imgCart_icon.setImageResource(qty + 1 > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
                ToolsUtil.startPopAnim(tvCartNum);
            }
        });
    }

    /**
     * Adds a full-size transparent LinearLayout to the window's decor view so the flying image can
     * move over all content; each call adds a new layer.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Switches the share, favourite, add, minus and complete buttons together; bindDetail later
     * sets add, minus and complete again from its online flag.
     */
    private void btnSetEnable(boolean state) {
        tvShare.setEnabled(state);
        sbv_favorite.setEnabled(state);
        btnAddCar.setEnabled(state);
        btnMinusCart.setEnabled(state);
        tv_add_to_cart_complete.setEnabled(state);

    }

    /**
     * 基本视图初始化
     */
    private void initView() {
        manager = getSupportFragmentManager();
        imgCart_icon = findViewById(R.id.imgCart_icon);
        ivLeft = findViewById(R.id.ivLeft);
        tvShare = findViewById(R.id.tvShare);
        sbv_favorite = findViewById(R.id.sbv_favorite);
        cb_favorite = findViewById(R.id.cb_favorite);
        tvCartNum = findViewById(R.id.tvCartNum);

        btnAddCar = findViewById(R.id.btnAddCar);
        btnMinusCart = findViewById(R.id.btnMinusCart);

        tv_add_to_cart_complete = findViewById(R.id.tv_add_to_cart_complete);
        tv_detail_qty = findViewById(R.id.tv_detail_qty);
        rlcart_layout = findViewById(R.id.rlcart_layout);
        ll_product_detail_long_title = findViewById(R.id.ll_product_detail_long_title);

        // The title bar starts fully transparent and becomes opaque once the layout snaps to the
        // second page.
        ll_product_detail_long_title.getBackground().setAlpha(0);
        mspl_content = findViewById(R.id.mspl_content);
        // The two pages are inflated from separate layouts, so the remaining views are looked up
        // inside their own page view rather than on the activity.
        mspl_content.setSnapPercent(0.6f);
        View view_page_a = View.inflate(this, R.layout.activity_product_detail_long_a, null);
        View view_page_b = View.inflate(this, R.layout.activity_product_detail_long_b, null);
        pageTop = new McoyProductDetailLongPageA(this, view_page_a, ll_product_detail_long_title);
        pageBottom = new McoyProductDetailLongPageB(this, view_page_b, manager);


        mspl_content.setSnapPages(pageTop, pageBottom);

        imgSwitcher_re = view_page_a.findViewById(R.id.imgSwitcher_re);//轮播图容器

        tvName = view_page_a.findViewById(R.id.tvName);                                  //产品名称
        tvVipPrice = view_page_a.findViewById(R.id.tvVipPrice);
        tvPrice = view_page_a.findViewById(R.id.tvPrice);
        banner_product = view_page_a.findViewById(R.id.banner_product);                  //轮播图
        llListGift = view_page_a.findViewById(R.id.llListGift);
        tv_promation = view_page_a.findViewById(R.id.tv_promation);

        ivHeader = view_page_a.findViewById(R.id.ivHeader);                              // 头像
        tvCreatedDate = view_page_a.findViewById(R.id.tvCreatedDate);                    // 评论时间
        tvComments = view_page_a.findViewById(R.id.tvComments);                          // 评论内容
        tvCustomerName = view_page_a.findViewById(R.id.tvCustomerName);                  // 用户名
        tvCommentCount = view_page_a.findViewById(R.id.tvCommentCount);                  // 评论人数
        tvGoodRate = view_page_a.findViewById(R.id.tvGoodRate);                          // 商品好评度
        tvCommentsEmpty = view_page_a.findViewById(R.id.tvCommentsEmpty);                // 暂无评论文字
        tvWarmPrompt = view_page_a.findViewById(R.id.tvWarmPrompt);                      // 温馨提示内容
        llWarmPrompt = view_page_a.findViewById(R.id.llWarmPrompt);                      // 温馨提示
        ratingCommentLevel = view_page_a.findViewById(R.id.ratingCommentLevel);          // 评论的RatingBar
        llTop1Comment = view_page_a.findViewById(R.id.llTop1Comment);                    // 评论的父容器
        llPromoList = view_page_a.findViewById(R.id.llPromoList);                        // 活动的父容器
        llCommentsDetail = view_page_a.findViewById(R.id.llCommentsDetail);              // 评论详情
        tv_see_more_comment = view_page_a.findViewById(R.id.tv_see_more_comment);        // 查看更多评论
        llOptionsList = view_page_a.findViewById(R.id.llOptionsList);
        lvPromoList = view_page_a.findViewById(R.id.lvPromoList);

        product_long_title_img = view_page_a.findViewById(R.id.product_long_title_img);
        tip_layout = view_page_a.findViewById(R.id.tip_layout);
        llCoupon = view_page_a.findViewById(R.id.llCoupon);
        llCoupon.setOnClickListener(this);
        addCouponLayout = view_page_a.findViewById(R.id.add_coupon_layout);
        // The phone button is looked up on the activity, not inside a page view.
        iv_phone_call = findViewById(R.id.iv_phone_call);
        tv_see_more_comment.setOnClickListener(this);
        iv_phone_call.setOnClickListener(this);
        // The touch listener lets the phone button be dragged vertically; it returns true while
        // dragging, so a drag does not also count as a click.
        iv_phone_call.setOnTouchListener(new PhoneCallOnTouchListener(this));

        ll_club_detail = view_page_a.findViewById(R.id.ll_club_detail);
        tv_club_title = view_page_a.findViewById(R.id.tv_club_title);
        iv_club_logo = view_page_a.findViewById(R.id.iv_club_logo);
        ll_clubdetail = view_page_a.findViewById(R.id.ll_clubdetail);


        tv_product_detail_web = view_page_b.findViewById(R.id.tv_product_detail_web);
        tv_product_detail_info = view_page_b.findViewById(R.id.tv_product_detail_info);
        tv_product_detail_comment = view_page_b.findViewById(R.id.tv_product_detail_comment);
        tv_product_detail_web.setOnClickListener(this);
        tv_product_detail_info.setOnClickListener(this);
        tv_product_detail_comment.setOnClickListener(this);

        // Only a snap to page 1 changes the title here; snapping back to page 0 does not reset its
        // alpha in this listener.
        mspl_content.setPageSnapListener(page -> {
            if (page != -1 && page != 0 && page == 1) {
                ll_product_detail_long_title.getBackground().setAlpha(255);
            }
        });

        // Double-tapping the title returns both pages to the top.
        ToolsUtil.onDoubleClick(ll_product_detail_long_title, v -> backToTop());

    }


    /**
     * 得到购物车中商品数量
     */
    public void getCartNum() {
        // Sets the badge from AppStatic.Cart_Num and hides it at 0. Both branches set numeric
        // text, so later parses of the badge get a number.
        if (AppStatic.Cart_Num == 0) {
            this.tvCartNum.setText("0");
            tvCartNum.setVisibility(View.GONE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        } else {
            this.tvCartNum.setText(AppStatic.Cart_Num + "");
            this.tvCartNum.setVisibility(View.VISIBLE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        }
    }

    /**
     * Recreates the local cart service if it was dropped, then takes the server list from
     * AppStatic and reads the local list.
     */
    private void loadCartData() {
        if (localCartService == null)
            localCartService = new LocalCartServiceImpl(this);

        stat_list = AppStatic.ListServerCartItemProduct;
        db_list = localCartService.getList();
    }

    /**
     * A cache entry found under the variant ID is bound as offline data and sets haveLocalData;
     * the select request is sent either way.
     */
    private void loadData() {
        // 尝试读取缓存中的详情数据
        ObjectSerializationUtil.getInstance(this, object -> {
            ProductDetailVO productDetailVO = (ProductDetailVO) object;
            if (null != productDetailVO) {
                haveLocalData = true;
                isOnlineData = false;
                bindDetail(productDetailVO, false);
            }
        }).getObject(String.valueOf(productVariantID));

        productService.getProductVariantDetails_Select_V1(productVariantID);
    }

    /**
     * Binds a detail to every top-page view. Callers pass false for cached data and true after the
     * customer reply. The parameter shadows the field of the same name, while the detail itself is
     * stored in the field, so later clicks use this object.
     */
    protected void bindDetail(final ProductDetailVO detailVO, boolean isOnlineData) {

        HideLoadingDialog();
        loadDataSuccess = true;
        this.detailVO = detailVO;

        ProductInfoVO productInfo = this.detailVO.getProductInfo();

        // A null or empty warm prompt hides the prompt row.
        if (TextUtils.isEmpty(productInfo.getWarmPrompt())) {
            llWarmPrompt.setVisibility(View.GONE);
        } else {
            llWarmPrompt.setVisibility(View.VISIBLE);
            // Literal backslash-n pairs in the prompt become real line breaks.
            tvWarmPrompt.setText(productInfo.getWarmPrompt().replace("\\n", "\n"));
        }
        ArrayList<ProductImageVO> list = detailVO.getListImage();
        bindBannerImages(list);

        // 不在线的情况下，只有实时返回云才能获取到库存数据，所以库存判断只在在线情况下进行
        if (isOnlineData) {
            if (productInfo.getUUStockQty() < 1) { // 库存小于1件时, 加入购物车变成预定
                // Below one unit, the complete and add buttons get the out-of-stock listener with
                // a pre-order bundle in place of this activity. In stock, both are pointed back at
                // this activity, so a rebind after restock restores normal adding.
                tv_add_to_cart_complete.setBackgroundColor(Color.parseColor("#cccccc"));
                Bundle bundle = new Bundle();
                BespeakProductVO bespeakProductVO = new BespeakProductVO();
                bespeakProductVO.setProductVariantID(detailVO.getProductInfo().getProductVariantID());
                bespeakProductVO.setPromotionID(detailVO.getProductInfo().getPromotionID());
                bespeakProductVO.setPromotionItemID(detailVO.getProductInfo().getPromotionItemID());
                bespeakProductVO.setItemImagePath(detailVO.getListImage().get(0).getFileName());
                bespeakProductVO.setProductTypeKey(detailVO.getProductInfo().getProductTypeKey());
                bespeakProductVO.setIsPreDel(detailVO.getProductInfo().getIsPreDel());
                bespeakProductVO.setRealPrice(AppStatic.calculatePrice(detailVO.getProductInfo().getNowPrice(), detailVO.getProductInfo().getIsMemberPrice()));
                bespeakProductVO.setOldPrice(detailVO.getProductInfo().getOldPrice());
                bespeakProductVO.setTips(detailVO.getProductInfo().getTips());
                bespeakProductVO.setUUStockQty(detailVO.getProductInfo().getUUStockQty());
                bespeakProductVO.setVariantName(detailVO.getProductInfo().getVariantName());
                bespeakProductVO.setQTY(detailVO.getProductInfo().getQty());

                bundle.putSerializable("PerOrderBuyProduct", bespeakProductVO);
                bundle.putBoolean("isShowNotice", true);

                tv_add_to_cart_complete.setOnClickListener(new OnStockNotEnoughClickListener(this, bundle));
                btnAddCar.setBackgroundResource(R.drawable.add_disabled);
                btnAddCar.setOnClickListener(new OnStockNotEnoughClickListener(this, bundle));
            }else{
                tv_add_to_cart_complete.setBackgroundResource(R.color.top_main_title);
                tv_add_to_cart_complete.setOnClickListener(this);
                btnAddCar.setOnClickListener(this);
            }
        }


        // The complete button shows when the pop-up flow is on or the shown quantity is 0; with
        // the flow off, checkQTY applies the same quantity rule later.
        isShowPop = detailVO.getProductInfo().getIsShowPop() == 1;
        if (isShowPop || tv_detail_qty.getText().toString().equals("0")) {
            tv_add_to_cart_complete.setVisibility(View.VISIBLE);
        } else {
            tv_add_to_cart_complete.setVisibility(View.GONE);
        }
        // The club block needs club details, at least one welfare entry and a city with the brand
        // club turned on; otherwise it is hidden.
        boolean isOpenBrandClub = AppStatic.getCityStateVO()!=null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1;
        if (detailVO.getClubProdeDetails() == null || detailVO.getListProdeDetailsClubWelfare()==null||detailVO.getListProdeDetailsClubWelfare().size()<=0 || !isOpenBrandClub) {
            ll_club_detail.setVisibility(View.GONE);
        } else {
            ll_club_detail.setVisibility(View.VISIBLE);
            tv_club_title.setText(detailVO.getClubProdeDetails().getBrandClubName());
            Glide.with(this).load(detailVO.getClubProdeDetails().getBrandClubLogo())
                    .apply(AppStatic.glide_options).into(iv_club_logo);

            // Rows are cleared first, so rebinding does not duplicate them. Each welfare type code
            // maps to a label, an unknown code leaves the label as inflated, and rows sit 6 dp
            // apart.
            ll_clubdetail.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,AppStatic.dp2px(6));
            for (ProdeDetailsClubWelfare data : detailVO.getListProdeDetailsClubWelfare()) {
                View vPluginItem = View.inflate(this, R.layout.item_pro_detail_clud, null);

                TextView  tv_name = vPluginItem.findViewById(R.id.tv_name);
                TextView  tv_context = vPluginItem.findViewById(R.id.tv_context);
                switch (data.getWelfareTypeCode()){

                    case "ClubCashCoupon":
                        tv_name.setText("俱乐部红包");
                        break;
                    case "MonthLuckyDraw":
                        tv_name.setText("月月抽奖券");
                        break;
                    case "HalfYearLuckyDraw":
                        tv_name.setText("半年抽奖券");
                        break;
                }
                tv_context.setText(data.getWelfareInfo());
                ll_clubdetail.addView(vPluginItem,layoutParams);
            }

        }
        // Cart controls work only for online data; a cached bind shows them disabled until the
        // customer reply arrives.
        btnAddCar.setEnabled(isOnlineData);
        btnMinusCart.setEnabled(isOnlineData);
        tv_detail_qty.setEnabled(isOnlineData);
        tv_add_to_cart_complete.setEnabled(isOnlineData);


        sbv_favorite.setSelected(productInfo.getIsFavorite());
        cb_favorite.setChecked(productInfo.getIsFavorite());

        // Price rule: start at 1.0, take the user's rate when logged in and non-zero, and let a
        // non-zero product rate override both. The rate applies only when IsMemberPrice is 1; a
        // now price of 100 with a product rate of 0.9 shows ¥90.00.
        double discountRate = 1.0;
        if (isLogined() && AppStatic.getUser().getDiscountRate() != 0) {
            discountRate = AppStatic.getUser().getDiscountRate();
        }
        if (detailVO.getProductInfo().getDiscountRate() != 0) {
            discountRate = detailVO.getProductInfo().getDiscountRate();
        }

        String priceTmp = String.format(Locale.CHINA, "¥%#.2f", productInfo.getIsMemberPrice() == 1 ? productInfo.getNowPrice() * discountRate : productInfo.getNowPrice());
        tvVipPrice.setText(priceTmp);
        // The old price is blanked when its formatted text equals the shown price, and drawn
        // struck through otherwise.
        priceTmp = String.format(Locale.CHINA, "¥%#.2f", productInfo.getOldPrice());
        tvPrice.setText(priceTmp.equals(tvVipPrice.getText().toString()) ? "" : priceTmp);
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ToolsUtil.setVariantName4FuckingServer(productInfo, tvName, this);
        setProTitleImg(productInfo.getCategoryName());
        setProductTips(productInfo.getTips());
        tvName.setTextIsSelectable(true);

        List<CommentVO> listComment = detailVO.getListCommentItem();
        if (null != listComment && listComment.size() > 0) {
            // Only the first comment entry is used: its count decides between the sample comment
            // and the empty text, and it also supplies the summary's count, good rate and rating.
            CommentVO commentVO = listComment.get(0);
            if (commentVO.getCommentCount() == 0) {
                llTop1Comment.setVisibility(View.GONE);
                tvCommentsEmpty.setText("暂无评论");
                tvCommentsEmpty.setVisibility(View.VISIBLE);
            } else {
                llTop1Comment.setVisibility(View.VISIBLE);
                tvCommentsEmpty.setVisibility(View.GONE);
                Date d = new Date();
                String f = "yyyy-MM-dd HH:mm:ss";
                String dateString = commentVO.getCreatedDate().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                // 处理新旧日期格式
                String created = commentVO.getCreatedDate().toString().length() == 23 ? dateString.substring(0, 19) : dateString;
                // A 23-character value is cut to the 19 characters the pattern covers before
                // parsing. If parsing fails, d keeps the current time. The result is reformatted
                // with a space in place of the T.
                try {
                    d = sdf.parse(created);
                } catch (ParseException e) {
                }
                SimpleDateFormat format = new SimpleDateFormat(f);
                f = format.format(d);

                tvCreatedDate.setText(f);
                tvComments.setText(commentVO.getComments());
                // The name goes through ToolsUtil.hideName before display; if the header picture
                // string yields no bitmap, the default image stays.
                tvCustomerName.setText(ToolsUtil.hideName(commentVO.getName()));
                String imgSource64 = commentVO.getHeaderPicContent();
                if (!TextUtils.isEmpty(imgSource64)) {
                    Bitmap bitmap = HeadPicServiceImpl.stringtoBitmap(imgSource64);
                    if (null != bitmap) {
                        ivHeader.setImageBitmap(bitmap);
                    }
                }
                this.commentCounts = commentVO.getCommentCount();
                tvCommentCount.setText(String.valueOf(commentVO.getCommentCount()) + "人已评价");
                tvGoodRate.setText("好评度" + String.valueOf(commentVO.getGoodRate()) + "%");
                ratingCommentLevel.setRating(commentVO.getCommentLevel());
            }
        } else {
            llTop1Comment.setVisibility(View.GONE);
            tvCommentsEmpty.setVisibility(View.VISIBLE);
            tvCommentsEmpty.setText("暂无评论");
        }

        //动态添加TextView
        List<ProductInfoVO.ProductIntros> listProductIntros = detailVO.getListProductIntros();
        // Intro rows are rebuilt on every bind; empty intros are skipped and the rest become
        // bullet lines in grey.
        llOptionsList.removeAllViews();
        final int blackColor = Color.parseColor("#6a6a6a");
        if (null != listProductIntros && listProductIntros.size() > 0) {
            for (int i = 0; i < listProductIntros.size(); i++) {
                ProductInfoVO.ProductIntros productIntros = listProductIntros.get(i);
                if (!TextUtils.isEmpty(productIntros.getProductIntro())) {
                    TextView textView = new TextView(this);
                    textView.setText("•  " + productIntros.getProductIntro());
                    textView.setTextColor(blackColor);
                    llOptionsList.addView(textView);
                }
            }
        }

        // 商品活动显示
        List<ProductPromotionsVO> list1 = detailVO.getListPromotions();
        // Promotions are filtered against the detail's server time by PromotionCheckForTags, and
        // the adapter's backing list is replaced in place.
        List<ProductPromotionsVO> newList = PromotionCheckForTags.getNewList(list1, detailVO.getServerTime());
        if (newList != null && newList.size() > 0) {
            llPromoList.setVisibility(View.VISIBLE);
            listProductPromo.clear();
            listProductPromo.addAll(newList);
            productPromotionAdapter.notifyDataSetChanged();
        } else {
            llPromoList.setVisibility(View.GONE);
        }

        // 赠品显示
        List<ProductGiftItemVO> listGiftItem = detailVO.getListGiftItem();
        ProductDetailGiftView productDetailGiftView = null;
        if (listGiftItem != null && listGiftItem.size() > 0) {
            llListGift.setVisibility(View.VISIBLE);
            // Gift views are rebuilt, and a gift priced 0 starts checked. Every gift view shares
            // the id idGiftItem and carries its VO as its tag. Showing gifts also shows the
            // promotion block, because both sit in one layer.
            llListGift.removeAllViews();
            int count = listGiftItem.size();
            LinearLayout.LayoutParams lpTemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < count; i++) {
                ProductGiftItemVO productGiftItemVO = listGiftItem.get(i);
                productGiftItemVO.setCheck(productGiftItemVO.getPrice() == 0);
                productDetailGiftView = new ProductDetailGiftView(this);
                productDetailGiftView.setLayoutParams(lpTemp);
                productDetailGiftView.setProductGiftItemVO(productGiftItemVO);
                productDetailGiftView.setId(idGiftItem);
                productDetailGiftView.setOnClickListener(this);
                productDetailGiftView.setTag(productGiftItemVO);
                llListGift.addView(productDetailGiftView);

            }
            llPromoList.setVisibility(View.VISIBLE); //同层显示赠品及活动
        } else {
            llListGift.setVisibility(View.GONE);
        }

        // Recomputes the cart quantity, since promotionID may have changed with this detail.
        checkCart();

        getIntent().getBooleanExtra("IsPromotionPage", false);


    }

    /**
     * Skips rebinding when the first file name matches the current first path, so a cached and an
     * online bind with the same lead image do not restart the banner. A null or empty list leaves
     * the banner untouched.
     */
    private void bindBannerImages(ArrayList<ProductImageVO> list) {
        if (null != list && list.size() > 0) {

            if (imagePathlist.size() > 0 && list.get(0).getFileName().equals(imagePathlist.get(0)))
                return;
            imagePathlist.clear();
            for (ProductImageVO productImageVO : list) {
                imagePathlist.add(productImageVO.getFileName());
            }

            if (imagePathlist.size() > 0) {
                banner_product.setImages(imagePathlist);
                banner_product.start();
            }
        }

    }

    /**
     * Builds the shown quantity from the matching server entry plus the matching local entry. Rows
     * match by promotion ID when promotionID is above 0, otherwise by variant ID, and within each
     * list a later match replaces an earlier one. Server 2 and local 1 show 3.
     */
    public void checkCart() {
        loadCartData();

        int server_count = 0;
        int local_count = 0;
        for (LocalCartItemProduct item : stat_list) {
            if (promotionID > 0) {
                if (item.getPromotionID() == promotionID) {
                    server_count = item.getQty();
                }
            } else if (item.getProductVariantID() == productVariantID) {
                server_count = item.getQty();
            }
        }
        for (LocalCartItemProduct item : db_list) {
            if (promotionID > 0) {
                if (item.getPromotionID() == promotionID) {
                    local_count = item.getQty();
                }
            } else if (item.getProductVariantID() == productVariantID) {
                local_count = item.getQty();
            }
        }

        int total = server_count + local_count; // 服务器数量与本地数量之和
        tv_detail_qty.setText(String.valueOf(total));
        checkQTY();
    }

    /**
     * Acts only when the pop-up flow is off. A quantity below 1 shows as 0, minus is enabled only
     * above 0, and the complete button shows only at 0; the badge and cart icon follow the badge
     * number.
     */
    private void checkQTY() {
        if (!isShowPop) {
            int qty = Integer.parseInt(tv_detail_qty.getText().toString());
            int cartNum = Integer.parseInt(tvCartNum.getText().toString());

            if (qty < 1) tv_detail_qty.setText("0");
            btnMinusCart.setEnabled(qty > 0);
            tv_add_to_cart_complete.setVisibility(qty > 0 ? View.GONE : View.VISIBLE);

            tvCartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
            imgCart_icon.setImageResource(cartNum > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        }
    }

    /**
     * The first keyword that matches, in this order, picks the title image; an empty or unmatched
     * category leaves the image unchanged.
     */
    private void setProTitleImg(String categoryName) {

        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("洋酒")) {
                product_long_title_img.setImageResource(R.drawable.pro_yangjiu);
            } else if (categoryName.contains("酒具")) {
                product_long_title_img.setImageResource(R.drawable.pro_jiuju);
            } else if (categoryName.contains("饮料")) {
                product_long_title_img.setImageResource(R.drawable.pro_yinliao);
            } else if (categoryName.contains("白酒")) {
                product_long_title_img.setImageResource(R.drawable.pro_baijiu);
            } else if (categoryName.contains("葡萄酒")) {
                product_long_title_img.setImageResource(R.drawable.pro_putao);
            } else if (categoryName.contains("黄酒")) {
                product_long_title_img.setImageResource(R.drawable.pro_huangjiu);
            } else if (categoryName.contains("啤酒")) {
                product_long_title_img.setImageResource(R.drawable.pro_pijiu);
            }
        }

    }

    /**
     * Splits the tips on commas into one chip each, so A,B gives two chips; old chips are removed
     * first, and empty tips hide the row.
     */
    private void setProductTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            String[] tipsArr = tips.split(",");

            tip_layout.setVisibility(View.VISIBLE);
            tip_layout.removeAllViews();

            for (int i = 0; i < tipsArr.length; i++) {
                String tipsitem = tipsArr[i];
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                para.setMargins(2, 15, 20, 0);
                tv.setLayoutParams(para);
                tv.setTextSize(11);
                tv.setLeft(10);
                tv.setText(tipsitem);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.bg_grey_corner_ccc);
                tip_layout.addView(tv);
            }
        } else {
            tip_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 赠送优惠劵
     */
    private void showCouponInfo() {
        // Keeps coupons whose start and end bracket serverTime, both ends inclusive, and adds one
        // usage-tip row for each to addCouponLayout. The coupon row shows only if at least one
        // qualifies, and is hidden when the list is null or empty.
        long serverTime = ToolsUtil.stringToLong3();
        if (detailVO.getListCouponVO() != null) {
            if (detailVO.getListCouponVO().size() > 0) {
                ArrayList<ProductCouponVO> listTemp = new ArrayList<>();
                for (int j = 0; j < detailVO.getListCouponVO().size(); j++) {
                    ProductCouponVO couponVO = detailVO.getListCouponVO().get(j);
                    long starttime = ToolsUtil.stringToLong2(couponVO.getStartTime());
                    long endtime = ToolsUtil.stringToLong2(couponVO.getEndTime());
                    if (serverTime >= starttime && serverTime <= endtime) {

                        listTemp.add(couponVO);
                        //动态添加TextView
                        View common_tv = LayoutInflater.from(this).inflate(R.layout.item_product_coupon_tv, null);
                        TextView item_coupon_tv = common_tv.findViewById(R.id.item_coupon_tv);
                        item_coupon_tv.setText(couponVO.getUsingTips());
                        addCouponLayout.addView(common_tv);
                    }
                }

                if (listTemp.size() > 0) {
                    llCoupon.setVisibility(View.VISIBLE);
                } else
                    llCoupon.setVisibility(View.GONE);
            } else
                llCoupon.setVisibility(View.GONE);
        } else
            llCoupon.setVisibility(View.GONE);
    }

    /**
     * Scrolls the visible tab fragment and the top page to their tops, then snaps back to the
     * previous page.
     */
    public void backToTop() {
        ProductDetailLongBaseFragment visibleFragment = (ProductDetailLongBaseFragment) getVisibleFragment();
        if (visibleFragment != null) visibleFragment.scrollTop();
        pageTop.scrollTop();
        mspl_content.snapToPrev();
    }


    private Banner banner_product;
    /**
     * Snap layout holding the two pages; getCurrentScreen returns 0 while the top page is shown.
     */
    private McoySnapPageLayout mspl_content;
    private final ProductDetailLongCommentFragment commentFragment = new ProductDetailLongCommentFragment();
    private LinearLayout ll_product_detail_long_title;
    /**
     * Banner file names in order: bindBannerImages compares its first entry, the banner click
     * passes it to the viewer, and the image loader matches loaded paths against its first entry.
     */
    ArrayList<String> imagePathlist = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // On the second page, back returns to the top instead of leaving the screen.
        if (mspl_content.getCurrentScreen() == 0) {
            super.onBackPressed();
        } else {
            backToTop();
        }
    }

    @Override
    protected void onDestroy() {
        // The static flag is reset on both finish and destroy.
        haveLocalData = false;
        super.onDestroy();
    }

    @Override
    public void finish() {
        haveLocalData = false;
        super.finish();
    }

    // 自定义ProductPromotionVOAdapter
    protected class ProductPromotionAdapter extends BaseAdapter {

        private Context context;
        private List<ProductPromotionsVO> list;
        LayoutInflater inflater;

        /**
         * Keeps the given list itself, not a copy, so changes to listProductPromo appear after
         * notifyDataSetChanged.
         */
        ProductPromotionAdapter(Context context, List<ProductPromotionsVO> list) {
            this.context = context;
            this.list = list;
            this.inflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles rows through a ViewHolder kept as the view's tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductPromotionsVO productPromotionsVO = list.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_productpromotions, null);
                TextView tvPromoName = convertView.findViewById(R.id.tvPromoName);
                TextView product_promation_tips = convertView.findViewById(R.id.product_promation_tips);
                viewHolder = new ViewHolder(tvPromoName, product_promation_tips);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvPromoName.setText(productPromotionsVO.getPromotionName());
            viewHolder.product_promation_tips.setText(productPromotionsVO.getTips());

            return convertView;
        }

        protected class ViewHolder {
            TextView tvPromoName, product_promation_tips;

            ViewHolder(TextView tvPromoName, TextView product_promation_tips) {
                this.tvPromoName = tvPromoName;
                this.product_promation_tips = product_promation_tips;
            }
        }
    }

    /**
     * Loads banner images through Glide with fit-center, padding each page by 40 dp on the left,
     * top and right but not the bottom.
     */
    class ProductBannerImageLoader extends ImageLoader {
        Context context;
        int dp40;

        ProductBannerImageLoader(Context context) {
            this.context = context;
            dp40 = ToolsUtil.dip2px(context, 40);
        }

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            Glide.with(context).load(path).apply(AppStatic.glide_options.fitCenter()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // When the loaded model is the first banner path, its drawable is kept as
                    // bitmapToShare; returning false lets Glide still place the image in the view.
                    if (model instanceof String) {
                        String imagePath = (String) model;
                        if (!TextUtils.isEmpty(imagePath) && null != imagePathlist && imagePathlist.size() > 0 && imagePath.equals(imagePathlist.get(0)))
                            bitmapToShare = ToolsUtil.drawableToBitmap(resource);
                    }
                    return false;
                }
            }).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(dp40, dp40, dp40, 0);
            return imageView;
        }
    }

    /**
     * Lets the phone button be dragged up and down by changing its top margin.
     */
    class PhoneCallOnTouchListener implements View.OnTouchListener
    {
        private boolean isMoving;
        private final RelativeLayout.LayoutParams lp;
        private final int iconHeight;
        private final int maxHeight;
        private final int minHeight;
        private float lastY;

        public PhoneCallOnTouchListener(Context context)
        {
            // The layout params object is kept and changed on every move, then set back on the
            // button.
            lp = (RelativeLayout.LayoutParams) iv_phone_call.getLayoutParams();
            iconHeight = ToolsUtil.dip2px(context, 45);
            // The lower bound is the screen height minus the action bar and the 45 dp icon height;
            // the upper bound is 65 dp from the top.
            maxHeight = ToolsUtil.getScreenheight(context) - ToolsUtil.getActionBarHeight(context) - iconHeight;    //最大高度
            minHeight = ToolsUtil.dip2px(context, 65);           //最小高度(navigationBar+statuBar)
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:        //按下
                    isMoving = false;
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:        //移动
                    // Dragging starts only once the finger is more than 10 pixels from where it
                    // went down, since lastY changes only on down and up. The icon is centered on
                    // the finger and clamped. With iconHeight 135 and rawY 100 the margin is 100 -
                    // 67 = 33, which is raised to minHeight.
                    if (Math.abs(event.getRawY() - lastY) > 10) {        //做一点移动限制处理
                        isMoving = true;
                        lp.topMargin = (int) (event.getRawY() - iconHeight / 2);
                        lp.topMargin = lp.topMargin >= minHeight ? lp.topMargin : minHeight;
                        lp.topMargin = lp.topMargin <= maxHeight ? lp.topMargin : maxHeight;
                        iv_phone_call.setLayoutParams(lp);        //注意：这里是设置布局当然事件点击的区域也跟着改变了
                    }
                    break;
                case MotionEvent.ACTION_UP:            //拖动完毕
                    lastY = event.getRawY();
                    break;
            }
            return isMoving;        //拖动时，则是否消费事件(这样才不会触发onclick事件)
        }
    }
}
