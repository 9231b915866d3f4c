/*
 * Builds the main tab of a product detail screen from a ProductDetailVO passed in through the
 * arguments bundle. initViews finds the views and reads that product. fetchData then fills the
 * sections once: the image banner, price and name, intro bullets, club welfare icons, active
 * coupons, promotions, specification names, the first comment, the warm prompt, and a two-column
 * grid of recommended products loaded from the server. Scroll fade, the shown price and the first
 * banner image's bitmap are handed back to the host ProductDetailActivity. Taps on the coupon,
 * club welfare and specification rows open dialogs that are built on first use and reused
 * afterwards.
 */
package com.valnorix.shop.product.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.PromotionCheckForTags;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.home.view.HomeBannerImageLoader;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;
import com.valnorix.shop.product.adapter.ProductPromotionAdapter;
import com.valnorix.shop.product.handler.ImageViewerActivity;
import com.valnorix.shop.product.handler.ProductAskAnswerActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.view.dialog.ClubWelfareDialog;
import com.valnorix.shop.product.view.dialog.CouponListDialog;
import com.valnorix.shop.product.view.dialog.ProductSpecificationsDialog;
import com.valnorix.shop.product.vo.CommentVO;
import com.valnorix.shop.product.vo.ProductCouponVO;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoItemVO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.adapter.GuessProductAdapter;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.vo.CouponCenterVO;
import com.valnorix.shop.user.vo.GuessProductList;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductDetailMainFragment extends BasePagerFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the ProductDetailVO and initViews reads it back.
     */
    private static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";
    /**
     * Host activity, set in onAttach; the scroll listener, banner loader, price step and comment
     * click all write to or call into it.
     */
    ProductDetailActivity productDetailActivity;
    ProductDetailVO productDetailVO;
    //头部View
    NestedScrollView scrollView;
    Banner banner;
    LinearLayout priceLayout;
    LinearLayout flashPriceLayout;
    LinearLayout plusLayout;
    TextView nowPriceTv;
    TextView oldPriceTv1;
    TextView flashSalePriceTv;
    TextView plusPriceTv;
    LinearLayout flashSaleTimeLayout;
    TextView daysTv;
    TextView hoursTv;
    TextView minutesTv;
    TextView secondsTv;
    TextView productNameTv;
    LinearLayout giftListLayout;
    LinearLayout productIntroduceTipsLayout;
    LinearLayout clubWelfareLayout;
    LinearLayout addClubWelfareLayout;
    LinearLayout couponLayout;
    LinearLayout addCouponLayout;
    LinearLayout promotionLayout;
    RecyclerView promotionRecyclerView;
    LinearLayout specificationsLayout;
    LinearLayout tipsLayout;
    TextView tipsTv;
    RecyclerView guessRecyclerView;

    /**
     * Title bar opacity from 0 to 1, recomputed on every scroll event from the scroll offset.
     */
    float titleAlpha = 0;
    /**
     * Set once fetchData has filled the sections, so later calls from the pager base class do not
     * add views or send requests a second time.
     */
    boolean isLoaded = false;
    LinearLayout addCommentLayout;
    TextView commentPersonNumTv;
    TextView goodCommentPercentTv;
    TextView commentTagTv;
    TextView allAskAnswerTv;//全部问答按钮
    TextView allCommentTv;//全部评论按钮
    RecyclerView askAnswerRecyclerView;
    RecyclerView commentRecyclerView;
    TextView specificationsTv;
    /**
     * Ten density-independent pixels converted to screen pixels in initViews; used for the club
     * icon margin and the comment row padding.
     */
    int dp10;
    GuessProductAdapter guessProductAdapter;
    /**
     * The same list instance is held by guessProductAdapter, so the network callback refills it in
     * place and then notifies the adapter.
     */
    private List<GuessProductList.TableBean> productList;
    /**
     * Dialogs below start null and are each built on the first matching click, then shown again on
     * later clicks without being rebuilt.
     */
    ProductSpecificationsDialog productSpecificationsDialog;
    ClubWelfareDialog clubWelfareDialog;
    CouponListDialog couponListDialog;

    /**
     * Stores the product as a Serializable argument, so it goes through the fragment's arguments
     * bundle and is read in initViews rather than set on a field.
     */
    public static ProductDetailMainFragment newInstance(ProductDetailVO productDetailVO) {
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_DETAIL,productDetailVO);
        ProductDetailMainFragment productDetailMainFragment = new ProductDetailMainFragment();
        productDetailMainFragment.setArguments(args);
        return productDetailMainFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a ProductDetailActivity; any other
        // host throws ClassCastException here.
        productDetailActivity = (ProductDetailActivity) context;
    }

    @Override
    protected void initViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                titleAlpha = 0;
                // Linear fade over the first 450 pixels of scroll, clamped at 1. For example,
                // scrollY 225 gives 225/450 = 0.5, and scrollY 600 gives 1.
                if(scrollY>=450)
                    titleAlpha = 1f;
                else {
                    titleAlpha = (float) scrollY/450;
                }
                productDetailActivity.setTitleAlpha(titleAlpha);
            }
        });

        banner = view.findViewById(R.id.banner_product);
        priceLayout = view.findViewById(R.id.price_layout);
        flashPriceLayout = view.findViewById(R.id.flashsale_price_layout);
        plusLayout = view.findViewById(R.id.plus_layout);
        nowPriceTv = view.findViewById(R.id.now_price_tv);
        oldPriceTv1 = view.findViewById(R.id.old_price_tv_1);
        flashSalePriceTv = view.findViewById(R.id.flash_sale_price_tv);
        plusPriceTv = view.findViewById(R.id.plus_price_tv);
        flashSaleTimeLayout = view.findViewById(R.id.flashsale_time_layout);
        daysTv = view.findViewById(R.id.days_tv);
        hoursTv = view.findViewById(R.id.hours_tv);
        minutesTv = view.findViewById(R.id.minutes_tv);
        secondsTv = view.findViewById(R.id.seconds_tv);
        productNameTv = view.findViewById(R.id.product_name_tv);
        giftListLayout = view.findViewById(R.id.gift_list_layout);
        productIntroduceTipsLayout = view.findViewById(R.id.product_introduce_tips_layout);
        clubWelfareLayout = view.findViewById(R.id.clubWelfare_layout);
        clubWelfareLayout.setOnClickListener(this);
        couponLayout = view.findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(this);
        promotionLayout = view.findViewById(R.id.promotion_layout);
        promotionRecyclerView = view.findViewById(R.id.add_promotion_recyclerview);
        promotionRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(acitivity,LinearLayoutManager.VERTICAL,false));
        specificationsLayout = view.findViewById(R.id.specifications_layout);
        specificationsLayout.setOnClickListener(this);
        addClubWelfareLayout = view.findViewById(R.id.add_club_welfare_layout);
        addCouponLayout = view.findViewById(R.id.add_coupon_layout);
        specificationsTv = view.findViewById(R.id.specifications_tv);
        commentTagTv = view.findViewById(R.id.comment_tag_tv);
        commentPersonNumTv = view.findViewById(R.id.comment_person_num_tv);
        goodCommentPercentTv = view.findViewById(R.id.good_comment_percent_tv);
        goodCommentPercentTv.setOnClickListener(this);
        commentRecyclerView = view.findViewById(R.id.comment_recyclerView);
        addCommentLayout = view.findViewById(R.id.add_comment_layout);
        allCommentTv = view.findViewById(R.id.all_comment_tv);
        allCommentTv.setOnClickListener(this);
        askAnswerRecyclerView = view.findViewById(R.id.askanswer_recyclerView);
        allAskAnswerTv = view.findViewById(R.id.all_ask_answer_tv);
        allAskAnswerTv.setOnClickListener(this);
        tipsLayout = view.findViewById(R.id.tips_layout);
        tipsTv = view.findViewById(R.id.tips_tv);
        guessRecyclerView = view.findViewById(R.id.guess_recycler_view);

        // The product is read here, not in fetchData, so initViews must run before fetchData or
        // fetchData returns early on the null check.
        productDetailVO = (ProductDetailVO) getArguments().getSerializable(PRODUCT_DETAIL);
        dp10 = ToolsUtil.dip2px(acitivity,10);

    }

    @Override
    public void fetchData() {
        // Runs the show steps at most once per fragment instance.
        if(isLoaded)
            return;
        // Returns without setting isLoaded, so a later call can still fill the page if the product
        // became available.
        if(productDetailVO==null)
            return;
        // Set before the show calls so a re-entrant call during them is also ignored.
        isLoaded = true;
        showBanner();
        showPriceAndProductName();
        showGiftList();
        showIntroduceTips();
        showClubWelfare();
        showCoupon();
        showPromotion();
        showSpecifications();
        showComments();
        showAskAnswer();
        showTips();
        showGuessProduct();

    }

    private void showBanner() {
        // With no images the banner is left untouched; the rest of this method only runs for a
        // non-empty list.
        if (productDetailVO.getListImage() != null && productDetailVO.getListImage().size() > 0) {
            //设置banner样式
            banner.setBackgroundResource(0);
            if(banner!=null){
                banner.stopAutoPlay();
            }
            // Padding for the circle indicator, computed from the activity rather than the stored
            // dp10 field.
            int dp_10 = ToolsUtil.dip2px(getActivity(), 10);
            banner.setBannerStyle(1);
            //指示器的内边距
            LinearLayout bannerIndicator = banner.findViewById(R.id.circleIndicator);
            bannerIndicator.setPadding(dp_10, dp_10, dp_10, dp_10);
            //设置图片加载器
            banner.setImageLoader(new HomeBannerImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Forces each page image to fill the banner frame before Glide loads into it.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                    // The banner is given ProductImageVO objects, not strings, through setImages
                    // below, so each path arrives here as that type.
                    if(path instanceof ProductImageVO){
                        ProductImageVO imageVO = (ProductImageVO) path;
                        // Only the page whose file name equals the first image's file name gets
                        // the listener. Empty names on either side fall through to the plain load.
                        if(!TextUtils.isEmpty(imageVO.getFileName())&&!TextUtils.isEmpty(productDetailVO.getListImage().get(0).getFileName())&&imageVO.getFileName().equals(productDetailVO.getListImage().get(0).getFileName())){
                            Glide.with(context).load(imageVO.getFileName()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide's normal
                                    // path.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The first image's drawable is converted to a bitmap and kept
                                    // on the activity's bitmapToShare field.
                                    productDetailActivity.bitmapToShare = ToolsUtil.drawableToBitmap(resource);
                                    // Returning false lets Glide still place the drawable into the
                                    // ImageView after the bitmap is taken.
                                    return false;
                                }
                            }).apply(AppStatic.glide_options.fitCenter()).into(imageView);
                        }
                        else {
                            Glide.with(context).load(imageVO.getFileName()).apply(AppStatic.glide_options.fitCenter()).into(imageView);
                        }
                    }
                }
            });
            banner.setImages(productDetailVO.getListImage());

            banner.isAutoPlay(true);
            // Pages advance every 3500 ms while auto play is on.
            banner.setDelayTime(3500);
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();

            // File names are collected in banner order, so the click position below indexes the
            // same image in the viewer.
            ArrayList<String> imagePathlist = new ArrayList<>();
            for (ProductImageVO imageVO : productDetailVO.getListImage()) {
                imagePathlist.add(imageVO.getFileName());
            }
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    // The viewer receives the tapped page index and the full list of file names,
                    // so it can open at that image and page through the rest.
                    intent.putExtra("INDEX",position);
                    intent.putExtra("IMAGE_LIST",imagePathlist);
                    startActivity(intent);
                }
            });

        }
    }

    private void showPriceAndProductName() {

        // Starts at 1, meaning no discount. A logged-in user's non-zero discount rate replaces it
        // first.
        double coef = 1;
        if (isLogined() && AppStatic.getUser().getDiscountRate() != 0) {
            coef = AppStatic.getUser().getDiscountRate();
        }
        // A non-zero product discount rate overrides the user's rate, so the product rate wins
        // whenever both are set.
        if(productDetailVO.getProductInfo().getDiscountRate()!=0)
            coef = productDetailVO.getProductInfo().getDiscountRate();

        String nowPrice = "";
        String oldPrice = "";

        // The coefficient is only applied when the product is flagged as member-priced; otherwise
        // the raw now price is shown.
        if (productDetailVO.getProductInfo().getIsMemberPrice() == 1) {
            // For example, a now price of 100 with coef 0.9 formats to "90.00", always with two
            // decimals.
            nowPrice = String.format(Locale.CHINA, "%#.2f", productDetailVO.getProductInfo().getNowPrice() * coef);
        } else
            nowPrice = String.format(Locale.CHINA, "%#.2f", productDetailVO.getProductInfo().getNowPrice());
        // The activity receives the same formatted string with any yen sign removed.
        productDetailActivity.nowPrice = nowPrice.replace("\u00a5","");
        // Splits off the last three characters so the decimals are drawn smaller: "90.00" becomes
        // "90" at sp_30 and ".00" at sp_14. The %.2f format always yields at least "0.00", so the
        // substring bounds hold.
        nowPriceTv.setText(SpannableBuilder.create(acitivity)
                .append(nowPrice.substring(0, nowPrice.length()-3), R.dimen.sp_30, R.color.coupon_price_color)
                .append(nowPrice.substring(nowPrice.length()-3,nowPrice.length()), R.dimen.sp_14, R.color.coupon_price_color)
                .build());

        oldPrice = String.format(Locale.CHINA, "%#.2f", productDetailVO.getProductInfo().getOldPrice());
        // Both strings use the same format, so equal values compare equal. With old 120 and now
        // 100, the text becomes "¥120.00"; if old equals the shown now price, the text is blank.
        if (!oldPrice.equals(nowPrice)) {
            oldPrice = "\u00a5" + oldPrice;
        } else
            oldPrice = "";

        oldPriceTv1.setText(oldPrice);
        // Draws a strike-through line over the old price text.
        oldPriceTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The product name view is filled by a ToolsUtil helper from the product info.
        ToolsUtil.setVariantName4FuckingServer(productDetailVO.getProductInfo(),productNameTv,acitivity);

    }

    private void showIntroduceTips() {
        List<ProductInfoVO.ProductIntros> listProductIntros = productDetailVO.getListProductIntros();
        // Cleared first so the bullets come only from the current list.
        productIntroduceTipsLayout.removeAllViews();
        int color = Color.parseColor("#6a6a6a");
        if (listProductIntros != null && listProductIntros.size() > 0) {
            productIntroduceTipsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < listProductIntros.size(); i++) {
                ProductInfoVO.ProductIntros itemVO = listProductIntros.get(i);
                // Entries with an empty intro are skipped. If every entry is empty, the layout is
                // made visible but holds no rows.
                if (!TextUtils.isEmpty(itemVO.getProductIntro())) {
                    TextView tv = new TextView(getActivity());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setText("\u2022  " + itemVO.getProductIntro());
                    tv.setTextColor(color);
                    productIntroduceTipsLayout.addView(tv);
                }
            }
        }
    }

    //俱乐部福利
    private void showClubWelfare() {
        boolean isOpenClub = false;
        // Club welfare is shown only when the current city state exists and reports the brand club
        // as open (value 1).
        if (AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1)
            isOpenClub = true;
        // Any one of these conditions hides the whole section, including a null club details
        // object. initClubWelfareDialog relies on this, since it reads the club details.
        if (productDetailVO.getClubProdeDetails() == null
                || productDetailVO.getListProdeDetailsClubWelfare() == null
                || productDetailVO.getListProdeDetailsClubWelfare().size() <= 0
                || !isOpenClub) { //如果俱乐部未开通，或没有福利，俱乐部福利区域不显示
            clubWelfareLayout.setVisibility(View.GONE);
        } else {
            addClubWelfareLayout.removeAllViews();
            LinearLayout.LayoutParams lp_clubViews = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_clubViews.setMargins(dp10, 0, 0, 0);
            // One ImageView is added per welfare entry, all sharing the same left-margin params.
            for (ProdeDetailsClubWelfare welfare : productDetailVO.getListProdeDetailsClubWelfare()) {
                ImageView imageView = new ImageView(acitivity);
                // A type code outside these three still adds an ImageView with no image. A null
                // code throws NullPointerException, as switch on a String does.
                switch (welfare.getWelfareTypeCode()){
                    case "HalfYearLuckyDraw":
                        // The drawable is also stored on the welfare object. That same list is
                        // later handed to ClubWelfareDialog.
                        welfare.setWelfareDrawable(R.drawable.product_detail_club_bannian);
                        imageView.setImageResource(R.drawable.product_detail_club_bannian);
                        break;
                    case "MonthLuckyDraw":
                        welfare.setWelfareDrawable(R.drawable.product_detail_club_yuedu);
                        imageView.setImageResource(R.drawable.product_detail_club_yuedu);
                        break;
                    case "ClubCashCoupon":
                        welfare.setWelfareDrawable(R.drawable.product_detail_club_hongbao);
                        imageView.setImageResource(R.drawable.product_detail_club_hongbao);
                        break;
                }
                addClubWelfareLayout.addView(imageView, lp_clubViews);
            }
            if (addClubWelfareLayout.getChildCount() > 0) {
                clubWelfareLayout.setVisibility(View.VISIBLE);
            } else {
                clubWelfareLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showCoupon() {
        // Current time as a long from ToolsUtil, compared against the coupon bounds parsed by a
        // different ToolsUtil parser.
        long currentTime = ToolsUtil.stringToLong3();
        if (productDetailVO.getListCouponVO() == null || productDetailVO.getListCouponVO().size() <= 0) {
            couponLayout.setVisibility(View.GONE);
        } else {
            addCouponLayout.removeAllViews();
            List<ProductCouponVO> couponList = new ArrayList<>();
            for (int i = 0; i < productDetailVO.getListCouponVO().size(); i++) {
                ProductCouponVO couponVO = productDetailVO.getListCouponVO().get(i);
                // The window is inclusive at both ends, so a coupon whose start or end equals the
                // current time still counts as active.
                if (currentTime >= ToolsUtil.stringToLong2(couponVO.getStartTime())
                        && currentTime <= ToolsUtil.stringToLong2(couponVO.getEndTime())) {
                    couponList.add(couponVO);
                    // The row is inflated with no parent, so its root layout params come from
                    // addView rather than from the XML.
                    View view = LayoutInflater.from(acitivity).inflate(R.layout.item_product_coupon_tv, null);
                    TextView textView = view.findViewById(R.id.item_coupon_tv);
                    textView.setText(couponVO.getUsingTips());
                    addCouponLayout.addView(view);
                }
            }
            // When at least one coupon is active, the promotion section below gets full width and
            // a 1dp top margin.
            if (couponList.size() > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ToolsUtil.dip2px(acitivity, 1), 0, 0);
                promotionLayout.setLayoutParams(layoutParams);
            } else
                couponLayout.setVisibility(View.GONE);
        }
    }

    private void showPromotion() {
        List<ProductPromotionsVO> listHasDateTime = productDetailVO.getListPromotions();

        String serverTime = productDetailVO.getServerTime();

        // The promotion list and the server time are passed to PromotionCheckForTags. Only the
        // list it returns is shown and used for clicks.
        List<ProductPromotionsVO> listPros = PromotionCheckForTags.getNewList(listHasDateTime, serverTime);

        if (listPros != null && listPros.size() > 0) {

            promotionLayout.setVisibility(View.VISIBLE);

            ProductPromotionAdapter adapter = new ProductPromotionAdapter(acitivity, listPros);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the same list given to the adapter, so the tapped position maps
                    // to the shown promotion.
                    ProductPromotionsVO promotionsVO = listPros.get(position);

                    Intent intent = new Intent();
                    intent.setClass(acitivity, PromoDetailAcitivity.class);
                    intent.putExtra("productVariantID", promotionsVO.getProductVariantID());
                    intent.putExtra("promotionID", promotionsVO.getPromotionID());
                    startActivity(intent);
                }
            });
            promotionRecyclerView.setAdapter(adapter);

        } else
            promotionLayout.setVisibility(View.GONE);
    }

    private void showSpecifications() {
        // Only the item names are shown here; the full items go to ProductSpecificationsDialog on
        // click.
        List<ProductInfoItemVO> listInfoItem = productDetailVO.getListInfoItem();
        if (listInfoItem != null && listInfoItem.size() > 0) {
            specificationsLayout.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listInfoItem.size(); i++) {
                ProductInfoItemVO itemVO = listInfoItem.get(i);
                sb.append(itemVO.getName());
                // A full-width comma goes between names but not after the last one. For example,
                // names A, B and C become "A，B，C".
                if (i != listInfoItem.size() - 1)
                    sb.append("，");
            }
            specificationsTv.setText(sb.toString());
        } else {
            specificationsLayout.setVisibility(View.GONE);
        }
    }

    private void showComments() {
        List<CommentVO> listCommentItem = productDetailVO.getListCommentItem();
        // A null or empty list hides the count, the good-rate text, the comment row and the
        // all-comments button, and sets the tag text.
        if (listCommentItem == null || listCommentItem.size() <= 0) {
            commentTagTv.setText("暂无评论");
            commentPersonNumTv.setVisibility(View.GONE);
            goodCommentPercentTv.setVisibility(View.GONE);
            addCommentLayout.setVisibility(View.GONE);
            allCommentTv.setVisibility(View.GONE);
        } else {
            // Only the first item is read. Its comment count and good rate are shown as the
            // product's totals, and its content fills the single preview row.
            CommentVO vo = listCommentItem.get(0);
            // A zero count hides the same views as the empty-list case, with a different tag text.
            if (vo.getCommentCount() == 0) {
                commentTagTv.setText("暂无评价");
                commentPersonNumTv.setVisibility(View.GONE);
                goodCommentPercentTv.setVisibility(View.GONE);
                addCommentLayout.setVisibility(View.GONE);
                allCommentTv.setVisibility(View.GONE);
            } else {
                commentTagTv.setText("评价");
                commentPersonNumTv.setVisibility(View.VISIBLE);
                goodCommentPercentTv.setVisibility(View.VISIBLE);
                addCommentLayout.setVisibility(View.VISIBLE);
                allCommentTv.setVisibility(View.VISIBLE);
                // The count and rate are shown with unit suffixes. For example, a count of 12 and
                // a rate of 95 give "12人" and "好评度95%".
                commentPersonNumTv.setText(vo.getCommentCount() + "人");
                goodCommentPercentTv.setText("好评度" + vo.getGoodRate() + "%");

                //评论列表
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product_comment_list_detail, null);
                //构建控件
                LinearLayout commentDetail = view.findViewById(R.id.item_layout);
                ImageView headIcon = view.findViewById(R.id.item_img);
                TextView title = view.findViewById(R.id.item_title_tv);
                RatingBar ratingBar = view.findViewById(R.id.ratingBar);
                TextView content = view.findViewById(R.id.item_content_tv);
                // The preview is limited to two lines, with an ellipsis at the end.
                content.setMaxLines(2);
                content.setEllipsize(TextUtils.TruncateAt.END);
                TextView date = view.findViewById(R.id.item_time_tv);
                //隐藏图片区域和时间
                View rightLayout = view.findViewById(R.id.photo_layout);
                // The photo area, time and reply area of the inflated row are hidden, leaving
                // avatar, name, rating and text.
                rightLayout.setVisibility(View.GONE);
                view.findViewById(R.id.item_time_tv).setVisibility(View.GONE);

                //隐藏评论回复layout
                view.findViewById(R.id.replay_comment_layout).setVisibility(View.GONE);
                //调整间距
                FrameLayout.LayoutParams lp_commentDetail = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Zero margins and 10dp top and bottom padding replace the item layout's own
                // spacing inside this section.
                lp_commentDetail.setMargins(0, 0, 0, 0);
                commentDetail.setLayoutParams(lp_commentDetail);
                commentDetail.setPadding(0, dp10, 0, dp10);

                //用户头像
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head);
                // The avatar string is turned into a bitmap by HeadPicServiceImpl before loading.
                // The head drawable shows while loading and on error.
                Glide.with(this).load(HeadPicServiceImpl.stringtoBitmap(vo.getHeaderPicContent()))
                        .apply(options)
                        .into(headIcon);

                //用户名
                if (TextUtils.isEmpty(vo.getName()))
                    title.setText("匿名用户");
                else
                    title.setText(ToolsUtil.hideName(vo.getName()));

                // The comment level is passed straight to the RatingBar as its rating.
                ratingBar.setRating(vo.getCommentLevel());
                content.setText(vo.getComments());

                date.setText(ToolsUtil.getDateFormatePoint(vo.getCreatedDate()));

                // addView appends without clearing; the isLoaded guard in fetchData keeps this to
                // a single row.
                addCommentLayout.addView(view);
            }
        }
    }

    private void showTips() {
        // A null or empty prompt hides the tips section.
        if (productDetailVO.getProductInfo().getWarmPrompt() == null
                || productDetailVO.getProductInfo().getWarmPrompt().equals("")) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            // Literal backslash-n pairs in the prompt text become real line breaks. For example,
            // "a\nb" as typed shows as two lines.
            tipsTv.setText(productDetailVO.getProductInfo().getWarmPrompt().replace("\\n", "\n"));
        }
    }

    private void showGuessProduct() {
        // A fresh list is created and handed to the adapter. The request callback below fills this
        // same instance.
        productList = new ArrayList<>();
        guessRecyclerView.setFocusableInTouchMode(false);
        guessProductAdapter = new GuessProductAdapter(getActivity(),productList,this);
        guessProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuessProductList.TableBean productBean = productList.get(position);
                gotoProductDetail(productBean.getProductVariantID());
            }
        });
        // Two columns with scrolling turned off, so the grid is laid out at full height inside the
        // NestedScrollView.
        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(getActivity(),2);
        wrapContentGridLayoutManager.setScrollEnabled(false);
        guessRecyclerView.setLayoutManager(wrapContentGridLayoutManager);
        guessRecyclerView.setAdapter(guessProductAdapter);

        // Recommendations are requested using this product's variant ID, sent as a string.
        request("/Product/InterestProduct.ashx")
                .params("ProductVariantID", productDetailVO.getProductInfo().getProductVariantID() + "")
                .execute(new HttpCallBack<GuessProductList>(getActivity()) {
                    @Override
                    public void onSuccess(GuessProductList result) {
                        // An empty table leaves the grid as it was; only a non-empty result clears
                        // and refills it.
                        if (result != null&&result.getTable().size()>0) {
                            productList.clear();

                            //最多显示6个，且保持偶数个
                            if(result.getTable().size()>6){
                                // More than 6 results are cut to the first 6, which fills three
                                // rows of two.
                                productList.addAll(result.getTable().subList(0,6));
                            }
                            else {
                                // With 6 or fewer, an odd count drops the last item to keep the
                                // rows full. For example, 5 gives 4, and 1 gives 0.
                                if(result.getTable().size()%2!=0)
                                    productList.addAll(result.getTable().subList(0,result.getTable().size()-1));
                                else
                                    productList.addAll(result.getTable());
                            }

                            guessProductAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the view clicked. The ids match the listeners set in initViews.
        switch (view.getId()) {
            case R.id.specifications_layout:
                // Built once and kept for later taps.
                if (productSpecificationsDialog == null) {
                    initProductSpecificationsDialog();
                }
                productSpecificationsDialog.show();
                break;
            case R.id.all_comment_tv:
            case R.id.good_comment_percent_tv:
                // Switches the host activity's pager to page index 1.
                productDetailActivity.setCurrentItem(1);
                break;
            case R.id.all_ask_answer_tv:
                gotoOther(ProductAskAnswerActivity.class);
                break;
            case R.id.coupon_layout:
                // Coupons need a logged-in user. Otherwise the login screen opens and no dialog is
                // built.
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                } else {
                    if (couponListDialog == null) {
                        initCouponDialog();
                    }
                    couponListDialog.show();
                }
                break;
            case R.id.clubWelfare_layout:
                if (clubWelfareDialog == null) {
                    initClubWelfareDialog();
                }
                clubWelfareDialog.show();
                break;
        }
    }

    private void initClubWelfareDialog(){

        // Reads the club details directly. After showClubWelfare has run, the section that
        // triggers this click is hidden whenever those details are null.
        clubWelfareDialog = new ClubWelfareDialog(acitivity,
                                productDetailVO.getClubProdeDetails().getBrandClubLogo(),
                                productDetailVO.getClubProdeDetails().getBrandClubName(),
                                productDetailVO.getListProdeDetailsClubWelfare(),
                                null).builder();
    }

    private void initCouponDialog(){

        // Empty list passed to the dialog at build time. The click handler below reads entries
        // from this same list by position.
        List<CouponCenterVO.TableBean> couponList = new ArrayList<>();

        couponListDialog = new CouponListDialog(acitivity, couponList, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A claim request is sent only for an entry whose state is 0; taps on other states
                // do nothing.
                if(couponList.get(position).getGetState() == 0) {
                    request("/UserCenter/PromotionCouponCenter_GetCoupon.ashx")
                            .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                            .params("GetSource", "领券中心")
                            .params("PromotionCouponCenterCode", couponList.get(position).getPromotionCouponCenterCode())
                            .execute(new HttpCallBack<Object>(acitivity, true, true) {
                                @Override
                                public void onSuccess(Object result) {
                                    ToastUtil.show(acitivity, "领取成功");

                                    // After a successful claim the whole coupon center is selected
                                    // again. The state, per-user count and remaining value of the
                                    // entry with the same coupon center code are copied back, then
                                    // only that row is redrawn.
                                    request("/UserCenter/PromotionCouponCenter_Select.ashx")
                                            .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                                            .execute(new HttpCallBack<CouponCenterVO>(acitivity,true,true) {
                                                @Override
                                                public void onSuccess(CouponCenterVO result) {
                                                    CouponCenterVO.TableBean claimed = couponList.get(position);
                                                    for (CouponCenterVO.TableBean item : result.getTable()) {
                                                        if (TextUtils.equals(item.getPromotionCouponCenterCode(), claimed.getPromotionCouponCenterCode())) {
                                                            claimed.setGetState(item.getGetState());
                                                            claimed.setPerGetNumber(item.getPerGetNumber());
                                                            claimed.setResidueValue(item.getResidueValue());
                                                            break;
                                                        }
                                                    }
                                                    // Only the tapped row is redrawn after its state,
                                                    // per-user count and remaining value are copied
                                                    // back.
                                                    adapter.notifyItemChanged(position);
                                                }
                                            });
                                }

                                @Override
                                public void onError(ApiException e) {
                                    // Base error handling runs first, then the error message is
                                    // shown as a toast.
                                    super.onError(e);
                                    ToastUtil.show(acitivity, e.getMessage());
                                }
                            });
                }
            }
        }).builder();

        // Loads the coupons for this product variant in the current branch. The dialog can be
        // shown before this returns.
        request("/Product/PromotionCouponCenter_PV_Select.ashx")
                .params("BranchID",String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("ProductVariantID",productDetailVO.getProductInfo().getProductVariantID() + "")
                .execute(new HttpCallBack<CouponCenterVO>(acitivity) {

                    @Override
                    public void onSuccess(CouponCenterVO result) {

                        List<CouponCenterVO.TableBean> couponListToShow = new ArrayList<>();

                        if(result!=null&&result.getTable()!=null&&result.getTable().size()>0){
                            for (int i = 0; i < result.getTable().size(); i++) {
                                CouponCenterVO.TableBean couponVO = result.getTable().get(i);

                                // Only entries with state 0, 2, 3 or 4 are kept for display.
                                if(couponVO.getGetState() == 0 || couponVO.getGetState() == 2 || couponVO.getGetState() == 3 || couponVO.getGetState() == 4){
                                    couponListToShow.add(couponVO);
                                }

                            }
                            // With nothing to show, refreshData is not called and the dialog keeps
                            // its initial contents.
                            if(couponListToShow.size()>0){
                                couponListDialog.refreshData(couponListToShow);
                            }
                        }

                    }
                });
    }

    private void initProductSpecificationsDialog(){
        // Receives the full specification items, which showSpecifications summarised by name only.
        productSpecificationsDialog = new ProductSpecificationsDialog(acitivity,
                                            productDetailVO.getListInfoItem(),
                                                null).builder();
    }

    private void showAskAnswer() {

    }

    private void showGiftList(){

    }

    @Override
    public int getContentViewId() {
        // Layout resource for this fragment's root view. The views looked up in initViews are in
        // this layout.
        return R.layout.fragment_product_detail_main;
    }
}
