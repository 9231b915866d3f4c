/*
 * Builds the user-centre tab inside HomeActivity. It shows the member's profile, prepaid balance,
 * red-packet and coupon counts, points, recent orders, a banner, two shortcut grids and
 * recommended products. initViews binds the views, builds the adapters and wires click and scroll
 * listeners. onResume calls loadData, which switches every section between signed-in and
 * signed-out layouts and fires the requests whose callbacks fill the views. Pull-to-refresh reruns
 * the same requests with forced reloads, and scrolling fades in a compact header whose state is
 * tracked by isShow/isHide and two reusable animators.
 */
package com.valnorix.shop.user.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.handler.MyAccountBalanceAndRechargeActivity;
import com.valnorix.shop.balance.vo.BalanceAmountVO;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.HighLightOrderPosCallBack;
import com.valnorix.shop.common.view.PileLayout;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.view.HomeBannerImageLoader;
import com.valnorix.shop.home.vo.BirthdayGiftTipVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.home.vo.HomeOnclickItem;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawActivity;
import com.valnorix.shop.newclub.handler.ClubMyActivityActivity;
import com.valnorix.shop.newclub.handler.ClubWelfareCenterActivity;
import com.valnorix.shop.user.adapter.GuessProductAdapter;
import com.valnorix.shop.user.adapter.UserFuncionsAdapter;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.MyCapActivity;
import com.valnorix.shop.user.handler.MyCouponActivity;
import com.valnorix.shop.user.handler.MyFavoriteActivity;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.MyMoreActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.MySuggestionActivity;
import com.valnorix.shop.user.handler.MywalletActivity;
import com.valnorix.shop.user.handler.PayCodeActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.ClubIconForUserCenter;
import com.valnorix.shop.user.vo.GuessProductList;
import com.valnorix.shop.user.vo.MyAccountInfoVO;
import com.valnorix.shop.user.vo.OrderForUserCenter;
import com.valnorix.shop.user.vo.PacketNum;
import com.valnorix.shop.user.vo.UserFuncionsListVO;
import com.valnorix.shop.user.vo.UserVO;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.valnorix.shop.web.PopADCommandDealer;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Acts as its own click listener and refresh listener: onClick dispatches on the clicked view's
 * id, and onRefresh re-requests every section.
 */
public class MyAccountFragment extends BasePagerFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Opacity of topLayout, recomputed on every scroll event as scrollY / 300 and clamped to 1
     * from 300 px; for example scrollY 150 gives 0.5.
     */
    float alpha;
    /**
     * Created lazily on the first show and reused afterwards; fades topImgTvLayout from 0 to 1
     * over 150 ms.
     */
    ObjectAnimator showAnimator;
    /**
     * Created lazily on the first hide; fades topImgTvLayout from 1 to 0 over 150 ms, and its
     * listener sets the layout GONE when the fade ends.
     */
    ObjectAnimator hideAnimator;
    /**
     * isShow and isHide are always opposite. isShow true means the next scroll past the 210 px
     * threshold should fade the header in, so repeated scroll events beyond the threshold start
     * the fade only once.
     */
    boolean isShow = true;
    boolean isHide = false;

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    private ViewFlipper orderViewFlipper;
    private ImageView settingImg;
    private QMUIRadiusImageView userPhotoImg;
    private QMUIRadiusImageView topPhotoImg;
    private TextView nickNameTv;
    private TextView memberLevelTv;
    private TextView club_member_level_tv;
    private ImageView member_birth_day_gift;
    private TextView chatNumTv;
    private LinearLayout chatLayout;
    private LinearLayout topImgTvLayout;
    private TextView topNameTv;
    private TextView topNoLoginNameTv;
    private ImageView iv_my_account_bg;

    private TextView moneyTv;
    private TextView moneyTipsTv;
    private ImageView moneyUnknownImg;
    private TextView rechargeTv;

    private TextView orderNumTv;
    private CardView orderCardView;
    private RelativeLayout allOrderLayout;

    private LinearLayout redPacketLayout;
    private TextView redPacketTv;
    private ImageView redPacketPlusImg;
    private TextView redPacketRedCircleTv;
    private ImageView redPacketUnknownImg;

    private LinearLayout couponLayout;
    private TextView couponTv;
    private ImageView couponPlusImg;
    private TextView couponPlusRedCircleTv;
    private ImageView couponUnknownImg;

    private LinearLayout pointLayout;
    private TextView pointsTv;
    private ImageView pointUnKnownImg;

    private LinearLayout welfarelayout;

    private TextView orderNoLoginTv;
    private LinearLayout noOrderLayout;

    private Banner banner;
    private LinearLayout bannerLayout;
    /**
     * Backing list for the banner. loadBanner clears and refills it in place, and the banner click
     * handler reads it by page position.
     */
    private List<HomeData.Table1Bean> bannerList;
    private View dividerView;

    private RecyclerView guessRecyclerView;
    private RecyclerView recycler_view_functions;
    private RecyclerView recycler_view_club;
    private ImageView payCodeImg;

    private LinearLayout noLoginLayout;
    private LinearLayout userInfoLayout;

    /**
     * Shared by reference with guessProductAdapter, so refilling it and calling
     * notifyDataSetChanged redraws the grid; the item click handler also reads it by position.
     */
    private List<GuessProductList.TableBean> productList;

    private GuessProductAdapter guessProductAdapter;
    private UserFuncionsAdapter recyclerFunctionsAdapter;
    private UserFuncionsAdapter recyclerClubAdapter;

    /**
     * Passed as the last argument of showShareDialog; loadData sets it to 分享有礼 or 分享 from the
     * share-gift config.
     */
    private String shareTitle = "分享";
    private LinearLayout rl_user_club_top;
    private PileLayout pileLayout;
    /**
     * Kept as a field so loadData can rewrite entry 3 (share) and entry 7 (phone) after the
     * adapter exists. These indexes must match the position switch in the functions click handler.
     */
    private ArrayList<UserFuncionsListVO.TableBean> uflvlist;

    private PercentRelativeLayout clubLayout;
    private FrameLayout topLayout;
    /**
     * Read by loadTopBg, which returns early when it is non-empty and no forced reload is asked
     * for.
     */
    private String topImagePath;
    /**
     * String form of the mall id, set in loadData before the share-gift config is read; the share
     * shortcut reuses it to look up the share image, title, info and URL.
     */
    private String mallId;

    /**
     * Set in onAttach; used to open the share dialog, to read lastLocatedPlace, to open the
     * birthday web page and to switch to the club.
     */
    HomeActivity homeActivity;
    /**
     * Snapshot from AppStatic.getUser() taken in loadData. The show* methods read it, and
     * refreshUserInfo writes server values back into it.
     */
    UserVO userVO;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity, so this fragment can
        // only be attached to HomeActivity.
        this.homeActivity = (HomeActivity) activity;
    }

    @Override
    protected void initViews(View v) {
        refreshLayout = v.findViewById(R.id.swipe_refresh);
        settingImg = v.findViewById(R.id.setting_tv);
        settingImg.setOnClickListener(this);
        chatLayout = v.findViewById(R.id.chat_layout);
        chatLayout.setOnClickListener(this);
        chatNumTv = v.findViewById(R.id.chat_num_tv);
        nickNameTv = v.findViewById(R.id.nickname_tv);
        memberLevelTv = v.findViewById(R.id.member_level_tv);
        club_member_level_tv = v.findViewById(R.id.club_member_level_tv);
        member_birth_day_gift = v.findViewById(R.id.member_birth_day_gift);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_birth_day_gift);
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_right);
        drawableLeft.setBounds(0, 0, AppStatic.dp2px(12), AppStatic.dp2px(12));
        drawableRight.setBounds(0, 0, AppStatic.dp2px(6), AppStatic.dp2px(6));
        member_birth_day_gift.setOnClickListener(this);
        userPhotoImg = v.findViewById(R.id.iv_user_avatar);

        moneyTv = v.findViewById(R.id.money_tv);
        moneyTv.setOnClickListener(this);
        moneyTipsTv = v.findViewById(R.id.money_tips_tv);
        moneyTipsTv.setOnClickListener(this);
        moneyUnknownImg = v.findViewById(R.id.money_unknown_img);
        rechargeTv = v.findViewById(R.id.recharge_tv);
        Drawable left = getResources().getDrawable(R.drawable.chongzhijiantou);
        // Bounds are raw pixels. setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws the drawable at whatever bounds it already has, so they must be set before the
        // call.
        left.setBounds(0, 0, 12, 24);
        rechargeTv.setCompoundDrawables(null, null, left, null);
        rechargeTv.getPaint().setAntiAlias(true);
        rechargeTv.setOnClickListener(this);

        orderCardView = v.findViewById(R.id.order_card_view);
        allOrderLayout = v.findViewById(R.id.all_order_layout);
        allOrderLayout.setOnClickListener(this);
        orderNumTv = v.findViewById(R.id.order_num_tv);
        rechargeTv.getPaint().setAntiAlias(true);
        rechargeTv.setOnClickListener(this);

        redPacketTv = v.findViewById(R.id.red_packet_tv);
        redPacketPlusImg = v.findViewById(R.id.red_packet_plus_img);
        redPacketRedCircleTv = v.findViewById(R.id.red_packet_red_circle_tv);
        redPacketUnknownImg = v.findViewById(R.id.red_packet_unknown_img);

        couponTv = v.findViewById(R.id.coupon_tv);
        couponPlusImg = v.findViewById(R.id.coupon_plus_img);
        couponPlusRedCircleTv = v.findViewById(R.id.coupon_plus_red_circle_tv);
        couponUnknownImg = v.findViewById(R.id.coupon_unknown_img);

        pointsTv = v.findViewById(R.id.point_tv);
        pointUnKnownImg = v.findViewById(R.id.point_unknown_img);
        iv_my_account_bg = v.findViewById(R.id.iv_my_account_bg);

        redPacketLayout = v.findViewById(R.id.red_packet_layout);
        redPacketLayout.setOnClickListener(this);
        couponLayout = v.findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(this);
        pointLayout = v.findViewById(R.id.point_layout);
        pointLayout.setOnClickListener(this);
        bannerLayout = v.findViewById(R.id.banner_layout);

        dividerView = v.findViewById(R.id.divider_view);

        banner = v.findViewById(R.id.my_account_banner);
        // 高度 = （屏幕宽度 - 30dp） * 0.2174
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((AppStatic.screenWidth - ToolsUtil.dip2px(getActivity(), 30)) * 0.2174F));
        // Applies the height from the formula above; for example a 1080 px wide screen at density
        // 3 gives (1080 - 90) * 0.2174 ≈ 215 px.
        banner.setLayoutParams(layoutParams);
        // Starts empty, so the first loadBanner call sees size 0 and requests even when it is not
        // forced.
        bannerList = new ArrayList<>();

        noLoginLayout = v.findViewById(R.id.no_login_layout);
        noLoginLayout.setOnClickListener(this);
        userInfoLayout = v.findViewById(R.id.user_info_layout);
        userInfoLayout.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new MallRefreshHeader(getActivity()));
        // The fragment's own onRefresh handles the pull; loadData enables pulling only while
        // signed in.
        refreshLayout.setOnRefreshListener(this);
        guessRecyclerView = v.findViewById(R.id.guess_recycler_view);
        recycler_view_functions = v.findViewById(R.id.recycler_view_functions);
        recycler_view_club = v.findViewById(R.id.recycler_view_club);
        clubLayout = v.findViewById(R.id.club_layout);
        scrollView = v.findViewById(R.id.scroll_view);
        topLayout = (FrameLayout) v.findViewById(R.id.top_bg_layout);
        topPhotoImg = v.findViewById(R.id.top_photo_img);
        topPhotoImg.setOnClickListener(this);
        topNameTv = v.findViewById(R.id.top_name_tv);
        topNoLoginNameTv = v.findViewById(R.id.top_no_login_name_tv);
        topImgTvLayout = v.findViewById(R.id.top_img_tv_layout);
        payCodeImg = v.findViewById(R.id.pay_code_img);
        payCodeImg.setOnClickListener(this);

        // Shows ¥ 0.00 in three separately sized spans until showAccountBalance answers with the
        // real amount in the same layout.
        moneyTv.setText(SpannableBuilder.create(getActivity())
                .append("¥ ", R.dimen.sp_15, R.color.grey333)
                .append("0", R.dimen.sp_23, R.color.grey333)
                .append(".00", R.dimen.sp_16, R.color.grey333)
                .build()
        );
        orderViewFlipper = v.findViewById(R.id.order_view_flipper);
        orderNoLoginTv = v.findViewById(R.id.order_no_login_tv);
        orderNoLoginTv.setOnClickListener(this);
        noOrderLayout = v.findViewById(R.id.no_order_layout);

        productList = new ArrayList<>();
        // Keeps the product grid from taking focus when it lays out, which would scroll the
        // NestedScrollView down to it.
        guessRecyclerView.setFocusableInTouchMode(false);
        recycler_view_functions.setFocusableInTouchMode(false); //防止自动浮动到顶部
        recycler_view_club.setFocusableInTouchMode(false); //防止自动浮动到顶部

        guessProductAdapter = new GuessProductAdapter(getActivity(), productList, this);
        guessProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes productList directly; this is correct because the adapter was
                // built on the same list.
                GuessProductList.TableBean data = productList.get(position);
                gotoProductDetail(data.getProductVariantID());
            }
        });
        rl_user_club_top = v.findViewById(R.id.rl_user_club_top);
        rl_user_club_top.setOnClickListener(this);
        pileLayout = v.findViewById(R.id.pile_layout);

        // Eight shortcut entries in a fixed order. That order is the contract for the position
        // switch below and for the fixed indexes 3 and 7 used in loadData, so inserting or
        // reordering an entry means updating all three places.
        UserFuncionsListVO userFuncionsListVO = new UserFuncionsListVO();
        uflvlist = new ArrayList<>();
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_shdz, "收货地址"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_wdsc, "我的收藏"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_lqzx, "领券中心"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_fxyl, "分享有礼"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_yjfk, "意见反馈"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_gyjbl, "关于示例商城"));
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_hyqy, "会员权益"));
        // loadData overwrites this entry's text with the city's order phone or hides the entry.
        uflvlist.add(new UserFuncionsListVO.TableBean(R.drawable.user_f_95197, "0000-00000000"));
        userFuncionsListVO.setTable(uflvlist);
        recyclerFunctionsAdapter = new UserFuncionsAdapter(getActivity(), userFuncionsListVO.getTable(), this);
        recyclerFunctionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login is checked at tap time, not at bind time, so a user who has just signed in
                // reaches the real screen. Cases 0 to 3 send a signed-out user to
                // UserLoginActivity2.
                switch (position) {
                    case 0: //收货地址
                        if (AppStatic.isLogined()) {
                            Intent intent = new Intent(getActivity(), MyAddressSelectActivity.class);
                            intent.putExtra("from", MyAddressSelectActivity.FROM_USER_CENTER);
                            gotoOther(intent);
                        } else
                            gotoOther(UserLoginActivity2.class);
                        break;
                    case 1: //我的收藏

                        if (AppStatic.isLogined()) {
                            gotoOther(MyFavoriteActivity.class);
                        } else {
                            gotoOther(UserLoginActivity2.class);
                        }
                        break;
                    case 2: //领券中心
                        if (AppStatic.isLogined())
                            gotoOther(GetMoreCouponActivity.class);
                        else
                            gotoOther(UserLoginActivity2.class);
                        break;
                    case 3: //分享有礼

                        if (AppStatic.isLogined()) {
                            //分享：图片&标题&描述&链接
                            String shareImage = ToolsUtil.getMallConfigInSP(mallId, "ShareGift_Image", getActivity());
                            String shareTitle = ToolsUtil.getMallConfigInSP(mallId, "ShareGift_Title", getActivity());
                            String shareInfo = ToolsUtil.getMallConfigInSP(mallId, "ShareGift_Info", getActivity());
                            String shareUrl = ToolsUtil.getMallConfigInSP(mallId, "ShareGift_Url", getActivity());
                            shareUrl = AppStatic.buildShareAppUrl(0, shareUrl);
                            // The local shareTitle shadows the field, so the field set in loadData
                            // is reached through MyAccountFragment.this and goes in as the final
                            // argument.
                            homeActivity.showShareDialog(getActivity(), shareImage, shareTitle, shareInfo, shareUrl, MyAccountFragment.this.shareTitle);
                        } else
                            gotoOther(UserLoginActivity2.class);
                        break;
                    case 4: //意见反馈
                        // Feedback opens without a login check.
                        gotoOther(MySuggestionActivity.class);
                        break;
                    case 5: //关于我们
                        // Opens a fixed page through PopADCommandDealer; the member-benefits entry
                        // below works the same way.
                        PopADCommandDealer.dealWithCommandFull(acitivity, "https://m.mall.example/html/about/Index.html");
                        break;
                    case 6: //会员权益
                        PopADCommandDealer.dealWithCommandFull(acitivity, "https://m.mall.example/html/customer/Index.html");
                        break;
                    case 7: //客服联系
                        // Same three-part check loadData uses to show this entry. It protects
                        // getOrderPhone against a null city and does nothing when the phone is
                        // disabled.
                        if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                            // ACTION_DIAL only opens the dialler with the number filled in and
                            // does not place the call.
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
                            startActivity(intent2);
                        }
                        break;
                }
            }
        });

        // Seven club entries whose order must match the position switch in the club click handler.
        UserFuncionsListVO userClubListVO = new UserFuncionsListVO();
        List<UserFuncionsListVO.TableBean> userClubLsList = new ArrayList<>();
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_jlbhb, "俱乐部红包"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_wdcj, "我的抽奖"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_wdhd, "我的活动"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_jlbfl, "我的福利"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_wdpg, "我的瓶盖"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_jlbqy, "俱乐部权益"));
        userClubLsList.add(new UserFuncionsListVO.TableBean(R.drawable.user_c_fljl, "返利记录"));
        userClubListVO.setTable(userClubLsList);
        recyclerClubAdapter = new UserFuncionsAdapter(getActivity(), userClubListVO.getTable(), this);
        recyclerClubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0: //俱乐部红包
                        if (AppStatic.isLogined()) {
                            Intent intent = new Intent(getActivity(), MywalletActivity.class);
                            // Sends position 1, the same extra the red-packet card sends when the
                            // user has no cash packets but some club ones.
                            intent.putExtra("position", 1);
                            gotoOther(intent);
                        } else
                            gotoOther(UserLoginActivity2.class);
                        break;
                    case 1: //我的抽奖
                        if (AppStatic.isLogined()) {
                            gotoOther(ClubLuckyDrawActivity.class);
                        } else {
                            gotoOther(UserLoginActivity2.class);
                        }
                        break;
                    case 2: //我的活动
                        if (AppStatic.isLogined()) {
                            gotoOther(ClubMyActivityActivity.class);
                        } else {
                            gotoOther(UserLoginActivity2.class);
                        }
                        break;
                    case 3: //我的福利
                        // These two cases use the isLogined overload that takes the activity, and
                        // they navigate only when it returns true. Unlike the other cases, they do
                        // not open UserLoginActivity2 themselves.
                        if (AppStatic.isLogined(acitivity)) {
                            gotoOther(MyClubWelfareActivity.class);
                        }
                        break;
                    case 4: //我的瓶盖
                        if (AppStatic.isLogined(acitivity)) {
                            gotoOther(MyCapActivity.class);
                        }
                        break;
                    case 5: //俱乐部权益
                        PopADCommandDealer.dealWithCommandFull(acitivity, "https://m.mall.example/html/brandClub/Index.html");
                        break;
                    case 6: //返利记录
                        if (AppStatic.isLogined()) {
                            gotoOther(ClubWelfareCenterActivity.class);
                        } else {
                            gotoOther(UserLoginActivity2.class);
                        }
                        break;
                }
            }
        });

        // Two product columns with scrolling disabled, so the grid grows to its full height and
        // the outer NestedScrollView scrolls the whole page.
        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        wrapContentGridLayoutManager.setScrollEnabled(false);
        guessRecyclerView.setLayoutManager(wrapContentGridLayoutManager);
        guessRecyclerView.setAdapter(guessProductAdapter);

        // Four columns, so the eight shortcuts fill two rows. The seven club entries below take
        // two rows, with three items in the last.
        WrapContentGridLayoutManager functionsLayoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        functionsLayoutManager.setScrollEnabled(false);
        recycler_view_functions.setLayoutManager(functionsLayoutManager);
        recycler_view_functions.setAdapter(recyclerFunctionsAdapter);

        WrapContentGridLayoutManager clubLayoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        clubLayoutManager.setScrollEnabled(false);
        recycler_view_club.setLayoutManager(clubLayoutManager);
        recycler_view_club.setAdapter(recyclerClubAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Under 210 px the compact header text fades out while alpha follows scrollY /
                // 300. From 210 px it fades in, and alpha reaches 1 at 300. For example, 100 gives
                // alpha ≈ 0.33 with the text hidden, 240 gives 0.8 with it shown, and 450 gives 1.
                if (scrollY >= 210) {
                    if (scrollY >= 300) {
                        alpha = 1;
                    } else {
                        alpha = scrollY / 300f;
                    }
                    // showAnimation acts only when isShow is true, so calling it on every scroll
                    // event past the threshold starts the fade just once; hideAnimation works the
                    // same way with isHide.
                    showAnimation();
                } else {
                    alpha = scrollY / 300f;
                    hideAnimation();
                }
                // The background alpha is applied on every event, independent of the text fade.
                topLayout.setAlpha(alpha);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to this tab, so the data, the chat badge and the one-time highlight
        // check are all redone each time.
        super.onResume();
        showHighLight();
        loadData();
        ToolsUtil.showChatMsg(chatNumTv, chatLayout);
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO msg) {
        super.onEventBusMsgReceived(msg);
        // Null messages and empty keys are skipped before the switch, since switching on a null
        // String throws NullPointerException; only CHAT_MSG refreshes the chat badge.
        if (msg != null && !TextUtils.isEmpty(msg.getKey())) {
            switch (msg.getKey()) {
                case "CHAT_MSG":
                    ToolsUtil.showChatMsg(chatNumTv, chatLayout);
                    break;
            }
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay comes back after a resume because loadData reloads the banner with refresh
        // true, and initBanner starts it again whenever the request returns rows.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_account;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshUserInfo();
        showRedPacketAndCoupon();
        showAccountBalance();
        getBirthdayGift();
        requestOrderInfo();
        loadClubIconList();
        loadBanner(true);
        loadTopBg(true);
        showGuessProduct(true);
    }

    /**
     * Order matters: userVO must be read first because showUserInfo and refreshUserInfo use it,
     * and mallId must be set before the share config is read. The signed-in branch shows account
     * values and fires the profile, counts, balance, birthday, order and club requests. The
     * signed-out branch clears order pages, blanks the compact avatar and disables pulling.
     */
    private void loadData() {
        userVO = AppStatic.getUser();
        if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
            String orderPhone = AppStatic.getCity().getOrderPhone();
            // Index 7 is the phone entry built last in initViews.
            uflvlist.get(7).setText(orderPhone);
            uflvlist.get(7).setVisibility(View.VISIBLE);

        } else {
            uflvlist.get(7).setVisibility(View.GONE);
        }
        // Redraws the shortcut grid so the phone entry's text or visibility takes effect.
        recyclerFunctionsAdapter.notifyDataSetChanged();

        //判断是否开启分享有礼
        mallId = "" + AppStatic.getMallId(getActivity());
        String configShareGift = ToolsUtil.getMallConfigInSP(mallId, "ShareGift", getActivity());
        // The share gift shows only when the config value is "1" and HomeActivity has finished
        // locating, that is, lastLocatedPlace no longer holds the locating text. Any other value,
        // including a missing one, since "1".equals(null) is false, falls back to the plain share
        // entry.
        if ("1".equals(configShareGift)) {
            if (!homeActivity.lastLocatedPlace.equals("正在定位...")) {
                uflvlist.get(3).setText("分享有礼");
                uflvlist.get(3).setImID(R.drawable.user_f_fxyl);
                shareTitle = "分享有礼";
            } else {
                uflvlist.get(3).setImID(R.drawable.user_f_fxgpy);
                uflvlist.get(3).setText("分享给朋友");
                shareTitle = "分享";
            }
        } else { //分享给朋友 - 未开启
            uflvlist.get(3).setImID(R.drawable.user_f_fxgpy);
            uflvlist.get(3).setText("分享给朋友");
            shareTitle = "分享";
        }

        if (AppStatic.isLogined()) {
            orderNoLoginTv.setVisibility(View.GONE);
            orderViewFlipper.setVisibility(View.VISIBLE);
            topNameTv.setVisibility(View.VISIBLE);
            topNoLoginNameTv.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
            // Signed in: hides the placeholder images and shows the real values.
            showStateAccordingLogin("0", View.GONE, View.VISIBLE);
            // Matches the compact header to the current scroll position, because the scroll
            // listener runs only when the position changes; 210 is the same threshold it uses.
            if (scrollView.getScrollY() >= 210) {
                topImgTvLayout.setVisibility(View.VISIBLE);
            } else {
                topImgTvLayout.setVisibility(View.GONE);
            }
            showUserInfo();
            refreshUserInfo();
            showRedPacketAndCoupon();
            showAccountBalance();
            getBirthdayGift();
            requestOrderInfo();
            loadClubIconList();
        } else {
            orderNoLoginTv.setVisibility(View.VISIBLE);
            orderViewFlipper.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            orderNumTv.setVisibility(View.GONE);
            // Also removes the flipper's pages, so no orders from a previous session stay in the
            // view hierarchy.
            stopViewFlipper();
            topNameTv.setVisibility(View.GONE);
            topNoLoginNameTv.setVisibility(View.VISIBLE);
            // Resource id 0 leaves the compact avatar with no drawable.
            topPhotoImg.setImageResource(0);
            if (scrollView.getScrollY() >= 210) {
                topImgTvLayout.setVisibility(View.VISIBLE);
            } else {
                topImgTvLayout.setVisibility(View.GONE);
            }
            refreshLayout.setEnableRefresh(false);
            // Signed out: shows the placeholders and the login prompt instead of the values.
            showStateAccordingLogin("", View.VISIBLE, View.GONE);
        }

        //请求banner
        loadBanner(true);
        loadTopBg(false);

        //猜你喜欢
        showGuessProduct(false);
    }

    /**
     * Skips the request when there is no city state or its BranchID is 0. Otherwise the gift icon
     * shows only for status 1 or 2, and the response is kept as the icon's tag for onClick. Any
     * other status, a null response or an error hides the icon.
     */
    private void getBirthdayGift() {
        if (AppStatic.getCityStateVO() == null || AppStatic.getCityStateVO().getBranchID() == 0)
            return;
        PostRequest postRequest = request("/BirthdayGift/BirthdayGift_Select.ashx");
        postRequest.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        postRequest.execute(new HttpCallBack<BirthdayGiftTipVO>(getContext(), false, false, false) {
            @Override
            public void onSuccess(BirthdayGiftTipVO bean) {
                if (bean != null) {
                    // The tag is what the icon's click handler reads and updates after a
                    // successful claim.
                    member_birth_day_gift.setTag(bean);
                    int birthdayGiftStatus = bean.getBirthdayGiftStatus();
                    if (birthdayGiftStatus == 1 || birthdayGiftStatus == 2)
                        member_birth_day_gift.setVisibility(View.VISIBLE);
                    else
                        member_birth_day_gift.setVisibility(View.GONE);
                } else
                    member_birth_day_gift.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                member_birth_day_gift.setVisibility(View.GONE);
            }
        });
    }

    private void loadTopBg(boolean refreshImage) {
        if (!refreshImage && !TextUtils.isEmpty(topImagePath)) {
            return;
        }
    }

    /**
     * Requests the user-centre banner section when forced or when nothing is cached yet. Errors
     * fall to HttpCallBack's default onError, so the banner keeps whatever state it was last shown
     * in.
     */
    private void loadBanner(boolean refresh) {
        if (refresh || bannerList == null || bannerList.size() <= 0) {
            PostRequest request = request("/Common/Section_V1.ashx");
            request.params("SectionName", "Config#UserCenterBanner");
            request.params("GetSection", "1");
            request.params("GetSectionItem", "1");
            request.params("GetProductInfo", "0");
            request.execute(new HttpCallBack<HomeData>(getContext()) {
                @Override
                public void onSuccess(HomeData bean) {
                    if (bean.getTable1() != null && bean.getTable1().size() > 0) {
                        // Autoplay is stopped first so the banner is not turning pages while its
                        // list is replaced.
                        if (banner != null)
                            banner.stopAutoPlay();
                        bannerList.clear();
                        bannerList.addAll(bean.getTable1());
                        // With rows, the divider gives way to the banner; with none, the banner is
                        // hidden and the divider takes its place.
                        dividerView.setVisibility(View.GONE);
                        bannerLayout.setVisibility(View.VISIBLE);
                        initBanner();
                    } else {
                        dividerView.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 按登录状态切换各项的显示
     *
     * @param orderState  未使用
     * @param noLoginView 未登录时显示的各项的可见性
     * @param loginView   登录后显示的各项的可见性
     */
    private void showStateAccordingLogin(String orderState, int noLoginView, int loginView) {
        //各项隐藏展示
        noLoginLayout.setVisibility(noLoginView);
        userInfoLayout.setVisibility(loginView);
        // Each value (balance, red packets, coupons, points) has a matching placeholder image, and
        // the two always get opposite visibilities, so exactly one of each pair shows.
        moneyUnknownImg.setVisibility(noLoginView);
        redPacketUnknownImg.setVisibility(noLoginView);
        couponUnknownImg.setVisibility(noLoginView);
        pointUnKnownImg.setVisibility(noLoginView);
        moneyTv.setVisibility(loginView);
        redPacketTv.setVisibility(loginView);
        couponTv.setVisibility(loginView);
        pointsTv.setVisibility(loginView);
    }

    /**
     * Draws the profile header from userVO alone, without a request; refreshUserInfo later redraws
     * only the parts the server reports as changed.
     */
    private void showUserInfo() {
        showUserPhoto();
        showNickName();
        showCustomerGrade();
        showEarnPoints();
    }

    /**
     * 显示用户头像
     */
    private void showUserPhoto() {
        // The header picture is stored as a string that HeadPicServiceImpl turns into a bitmap.
        // Both the large and compact avatars get it, and both fall back to R.drawable.head when it
        // is empty.
        if (!TextUtils.isEmpty(userVO.getHeaderPicContent())) {
            userPhotoImg.setImageBitmap(HeadPicServiceImpl.stringtoBitmap(userVO.getHeaderPicContent()));
            topPhotoImg.setImageBitmap(HeadPicServiceImpl.stringtoBitmap(userVO.getHeaderPicContent()));
        } else {
            userPhotoImg.setImageResource(R.drawable.head);
            topPhotoImg.setImageResource(R.drawable.head);
        }
    }

    /**
     * 展示会员昵称
     */
    private void showNickName() {
        // Without a nickname both name views show the mobile number.
        if (!TextUtils.isEmpty(userVO.getNickName())) {
            nickNameTv.setText(userVO.getNickName());
            topNameTv.setText(userVO.getNickName());
        } else {
            nickNameTv.setText(userVO.getMobilePhone());
            topNameTv.setText(userVO.getMobilePhone());
        }
    }

    /**
     * 会员等级
     */
    private void showCustomerGrade() {
        // Several grade names share a badge: 注册会员 and 新会员 both map to level 1, 钻石卡会员 and 钻石会员 both
        // to level 5, and any unlisted name to level 0.
        switch (userVO.getCustomerGrade()) {
            case "注册会员":
            case "新会员":
                setMemberLevelTv(R.drawable.my_member_level_1);
                break;
            case "普卡会员":
                setMemberLevelTv(R.drawable.my_member_level_2);
                break;
            case "银卡会员":
                setMemberLevelTv(R.drawable.my_member_level_3);
                break;
            case "金卡会员":
                setMemberLevelTv(R.drawable.my_member_level_4);
                break;
            case "钻石卡会员":
            case "钻石会员":
                setMemberLevelTv(R.drawable.my_member_level_5);
                break;
            default:
                setMemberLevelTv(R.drawable.my_member_level_0);
                break;
        }
    }

    /**
     * 累计积分
     */
    private void showEarnPoints() {
        pointsTv.setText(ToolsUtil.changeNumToString(userVO.getEarnedPoints()));
    }

    private void setMemberLevelTv(int levelID) {
        memberLevelTv.setText(userVO.getCustomerGrade());
    }

    /**
     * 刷新用户基本信息
     */
    private void refreshUserInfo() {
        // Fetches the current profile and compares it field by field with userVO, updating the
        // cached value and redrawing only the parts that differ.
        PostRequest request = request(UserServiceImpl.urlGetUserInfo);
        request.params("UserID", String.valueOf(userVO.getUserID()));
        request.execute(new HttpCallBack<MyAccountInfoVO>(getActivity()) {
            @Override
            public void onSuccess(MyAccountInfoVO myAccountInfoVO) {
                // Closing the spinner first means it closes even when the table comes back empty;
                // onError closes it too.
                refreshLayout.finishRefresh();

                if (myAccountInfoVO != null && myAccountInfoVO.getTable() != null && myAccountInfoVO.getTable().size() > 0) {
                    // Only the first row is used.
                    MyAccountInfoVO.TableBean info = myAccountInfoVO.getTable().get(0);
                    if (!userVO.getMobilePhone().equals(info.getMobilePhone())) {
                        userVO.setMobilePhone(info.getMobilePhone());
                        showNickName();
                    }
                    if (!userVO.getCustomerGrade().equals(info.getCustomerGrade())) {
                        userVO.setCustomerGrade(info.getCustomerGrade());
                        showCustomerGrade();
                    }
                    if (!userVO.getHeaderPicContent().equals(info.getHeaderPicContent())) {
                        userVO.setHeaderPicContent(info.getHeaderPicContent());
                        showUserPhoto();
                    }
                    if (userVO.getEarnedPoints() != info.getEarnedPoints()) {
                        userVO.setEarnedPoints(info.getEarnedPoints());
                        showEarnPoints();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Counts from the latest wallet response. onClick reads cashNum and clubNum to choose the
     * position extra for MywalletActivity, and both success and error reset them to 0 before use.
     */
    private int cashNum = 0;
    private int clubNum = 0;
    private int couponNum = 0;

    /**
     * Sums Qty per wallet type: Cash and BrandClubCash together make the red-packet count, Coupon
     * makes the coupon count, and other types are ignored. On error the counts are reset, but the
     * texts keep their previous values.
     */
    private void showRedPacketAndCoupon() {
        PostRequest request = request("/UserCenter/GetPromotionCouponActivityItemsCount.ashx");
        request.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        request.execute(new HttpCallBack<PacketNum>(getActivity()) {
            @Override
            public void onSuccess(PacketNum packetNum) {
                // Reset before summing so a repeated request does not add onto the previous
                // totals.
                cashNum = 0;
                clubNum = 0;
                couponNum = 0;
                if (packetNum != null && packetNum.getTable() != null && packetNum.getTable().size() > 0) {
                    for (PacketNum.TableBean bean : packetNum.getTable()) {
                        switch (bean.getWalletType()) {
                            case "Cash":
                                cashNum += bean.getQty();
                                break;
                            case "Coupon":
                                couponNum += bean.getQty();
                                break;
                            case "BrandClubCash":
                                clubNum += bean.getQty();
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Counts over 99 show as 99 with the plus image. For example, 60 cash plus 45 club
                // gives 105, shown as 99 plus; 30 plus 20 shows "50".
                if (cashNum + clubNum > 99) {
                    redPacketTv.setText("99");
                    redPacketPlusImg.setVisibility(View.VISIBLE);
                } else {
                    redPacketTv.setText("" + (cashNum + clubNum));
                    // INVISIBLE rather than GONE keeps the plus image's space reserved.
                    redPacketPlusImg.setVisibility(View.INVISIBLE);
                }

                if (couponNum > 99) {
                    couponTv.setText("99");
                    couponPlusImg.setVisibility(View.VISIBLE);
                } else {
                    couponTv.setText("" + (couponNum));
                    couponPlusImg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                cashNum = 0;
                clubNum = 0;
                couponNum = 0;
            }
        });
    }

    private void showAccountBalance() {
        PostRequest request = request("/PrePayCard/GetPrePayCardBalance.ashx");
        request.execute(new HttpCallBack<BalanceAmountVO>(getActivity()) {
            @Override
            public void onSuccess(BalanceAmountVO balanceAmountVO) {
                // Defaults to 0; the empty catch also covers a null response, so the display falls
                // back to ¥ 0.00.
                double money = 0;
                try {
                    money = balanceAmountVO.getAvailableAmount();
                } catch (Exception e) {
                }
                // "%#.2f" always gives two decimals, so splitting on the dot yields the integer
                // part and the two-digit fraction, e.g. 1234.5 becomes "1234.50", shown as "1234"
                // large and ".50" smaller. Locale.CHINA keeps the dot whatever the device's locale.
                String s = String.format(Locale.CHINA, "%#.2f", money);
                String[] ss = s.split("\\.");
                // Same three-span layout as the placeholder in initViews, with the integer part
                // largest.
                moneyTv.setText(SpannableBuilder.create(getActivity())
                        .append("¥ ", R.dimen.sp_15, R.color.grey333)
                        .append(ss[0], R.dimen.sp_22, R.color.grey333)
                        .append("." + ss[1], R.dimen.sp_16, R.color.grey333)
                        .build()
                );
            }
        });
    }

    /**
     * Capped at 6 products and kept to an even count so the two-column grid has no half-filled
     * row. For example, 9 rows give 6, 5 give 4, 4 give 4, and 1 gives 0, which empties the grid.
     */
    private void showGuessProduct(boolean refresh) {
        if (refresh || productList == null || productList.size() <= 0) {
            PostRequest request = request("/Product/InterestProduct.ashx");
            request.params("ProductVariantID", "-1");
            request.execute(new HttpCallBack<GuessProductList>(getActivity()) {
                @Override
                public void onSuccess(GuessProductList guessProductList) {

                    // A null or empty response returns before clearing, so the previous products
                    // stay on screen.
                    if (guessProductList == null || guessProductList.getTable().size() <= 0)
                        return;

                    productList.clear();
                    if (guessProductList.getTable().size() > 6) {
                        productList.addAll(guessProductList.getTable().subList(0, 6));
                    } else if (guessProductList.getTable().size() % 2 != 0) {
                        productList.addAll(guessProductList.getTable().subList(0, guessProductList.getTable().size() - 1));
                    } else
                        productList.addAll(guessProductList.getTable());

                    guessProductAdapter.notifyDataSetChanged();
                }
            });


        }
    }

    /**
     * Cancels a running fade in either direction before starting, so a quick scroll back and forth
     * cannot leave two animators driving alpha at once.
     */
    private void showAnimation() {
        if (isShow) {
            isShow = false;
            isHide = true;
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(topImgTvLayout, "alpha", new float[]{0, 1f});
                showAnimator.setDuration(150);
            }
            // This must come after the cancels: cancelling hideAnimator also fires its
            // onAnimationEnd, which sets the layout GONE, so making it visible earlier would be
            // undone.
            topImgTvLayout.setVisibility(View.VISIBLE);
            showAnimator.start();
        }
    }

    /**
     * Mirror of showAnimation. The layout stays VISIBLE during the fade and becomes GONE only in
     * the end listener.
     */
    private void hideAnimation() {
        if (isHide) {
            isShow = true;
            isHide = false;

            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(topImgTvLayout, "alpha", new float[]{1f, 0f});
                hideAnimator.setDuration(150);
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs on a normal end and also when the fade is cancelled, since
                        // Animator.cancel calls onAnimationEnd after onAnimationCancel.
                        topImgTvLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            hideAnimator.start();
        }
    }

    /**
     * Rebuilt after every successful banner load. It reapplies the loader, the list and the
     * listener, and then restarts playback.
     */
    private void initBanner() {
        int margin = ToolsUtil.dip2px(getActivity(), 10);
        banner.setBannerStyle(1);
        LinearLayout linearLayout = banner.findViewById(R.id.circleIndicator);
        // Adds 10 dp of padding around the banner's circle indicator container.
        linearLayout.setPadding(margin, margin, margin, margin);
        banner.setImageLoader(new HomeBannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //拉伸填满显示区域
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Pages are Table1Bean items from bannerList; only those are loaded through Glide,
                // and any other path leaves the image empty.
                if (path instanceof HomeData.Table1Bean) {
                    Glide.with(context).load(((HomeData.Table1Bean) path).getItemImagePath()).apply(AppStatic.glide_options).into(imageView);
                }
            }
        });
        banner.setImages(bannerList);
        banner.isAutoPlay(true);
        // Each page stays for 3.5 seconds.
        banner.setDelayTime(3500);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes bannerList, the same list handed to setImages, and
                // the item is passed on with the UMonUtils.HPBanner() value.
                HomeData.Table1Bean data = bannerList.get(position);
                HomeOnclickItem.homeOnclickItemListen(getContext(), data, UMonUtils.HPBanner());
            }
        });
        banner.start();
    }

    private void initPileLayout(List<ClubIconForUserCenter.TableBean> tableBeans) {
    }

    /**
     * Shows club_member_level_tv when the request succeeds and hides it when it fails.
     */
    private void loadClubIconList() {
        PostRequest request = request("/BrandClub/BrandClub_IsJoin_ByCustomerID.ashx");
        request.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        request.execute(new HttpCallBack<ClubIconForUserCenter>(acitivity) {
            @Override
            public void onSuccess(ClubIconForUserCenter clubIconListVO) {
                club_member_level_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                club_member_level_tv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The order count shown is the number of rows, and the flipper gets one page per row. An empty
     * result and an error both show the no-order layout.
     */
    private void requestOrderInfo() {
        PostRequest request = request("/OrderCenter/NewOrderList.ashx");
        request.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        request.execute(new HttpCallBack<OrderForUserCenter>(acitivity) {
            @Override
            public void onSuccess(OrderForUserCenter orderForUserCenter) {
                if (orderForUserCenter != null && orderForUserCenter.getTable() != null && orderForUserCenter.getTable().size() > 0) {
                    noOrderLayout.setVisibility(View.GONE);
                    orderViewFlipper.setVisibility(View.VISIBLE);
                    orderNumTv.setVisibility(View.VISIBLE);
                    orderNumTv.setText("" + orderForUserCenter.getTable().size());
                    initViewFlipper(orderForUserCenter.getTable());
                } else {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    orderViewFlipper.setVisibility(View.GONE);
                    orderNumTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                noOrderLayout.setVisibility(View.VISIBLE);
                orderViewFlipper.setVisibility(View.GONE);
                orderNumTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears the old pages first, so repeated loads from resume and refresh do not stack
     * duplicates. Known status keys get their own icons, and any other key gets the delivering
     * icon.
     */
    private void initViewFlipper(List<OrderForUserCenter.TableBean> tableBeanList) {
        stopViewFlipper();
        for (int i = 0; i < tableBeanList.size(); i++) {
            OrderForUserCenter.TableBean orderTableBean = tableBeanList.get(i);
            // Inflated without a parent; the flipper supplies layout params when addView attaches
            // the page.
            View view = getLayoutInflater().inflate(R.layout.layout_order_view_flipper, null);
            ImageView imageView = view.findViewById(R.id.order_state_img);
            switch (tableBeanList.get(i).getOrderDelStatusKey()) {
                case "NotAssign":
                    imageView.setImageResource(R.drawable.my_account_order_peihuo);
                    break;
                case "NotDelivery":
                    imageView.setImageResource(R.drawable.my_account_order_chuku);
                    break;
                case "WaitPay":
                    imageView.setImageResource(R.drawable.my_account_order_waitpay);
                    break;
                default:
                    imageView.setImageResource(R.drawable.my_account_order_sending);
                    break;

            }
            TextView textView = view.findViewById(R.id.order_state_tv);
            textView.setText("您有一笔新订单 [" + orderTableBean.getStatus() + "]");
            // Each listener captures that iteration's orderTableBean, so every page opens its own
            // order.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(acitivity, MyOrderDetailActivity.class);
                    intent.putExtra("OrderCode", orderTableBean.getOrderCode());
                    intent.putExtra("ORDER_DETAIL_FINISH", "ORDER_DETAIL_FINISH");
                    gotoOther(intent);
                }
            });
            orderViewFlipper.addView(view);
        }
        // Flipping starts only with two or more orders; a single order stays still.
        if(tableBeanList.size() > 1) {
            orderViewFlipper.startFlipping();
        }
    }

    /**
     * Also used by the signed-out branch of loadData to drop pages left from an earlier login.
     */
    private void stopViewFlipper() {
        if (orderViewFlipper.isFlipping()) {
            orderViewFlipper.stopFlipping();
        }
        orderViewFlipper.removeAllViews();
    }

    private void showHighLight() {
        //首次进入时高亮显示订单区域
        if (AppStatic.getMallId() != 0 && (Boolean) SpUtil.get("IS_SHOW_ACCOUNT_HIGHLIGHT", true)) {
            // The flag is cleared before the guide is built, so it appears once even if the user
            // leaves before it shows.
            SpUtil.put("IS_SHOW_ACCOUNT_HIGHLIGHT", false);
            HighLight highLight = new HighLight(acitivity);
            highLight.anchor(acitivity.findViewById(R.id.id_container));
            // The highlight is added in the layout callback because orderCardView's position is
            // known only after layout.
            highLight.setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {

                @Override
                public void onLayouted() {
                    // Passes 10 dp and 30 dp offsets to HighLightOrderPosCallBack and uses a
                    // rectangular light around the order card.
                    highLight.addHighLight(orderCardView, R.layout.highlight_my_account,
                            new HighLightOrderPosCallBack(ToolsUtil.dip2px(acitivity, 10f), ToolsUtil.dip2px(acitivity, 30f)
                            ), new RectLightShape());
                    highLight.show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_tv:
                gotoOther(MyMoreActivity.class);
                break;
            case R.id.chat_layout:
                ChatHelper.getInstance().gotoChatList(acitivity);
                break;
            case R.id.member_birth_day_gift:
                // The tag is null until getBirthdayGift has answered, so a tap before then does
                // nothing.
                if (member_birth_day_gift.getTag() != null) {
                    BirthdayGiftTipVO birthdayGiftTipVO = (BirthdayGiftTipVO) member_birth_day_gift.getTag();
                    // Already claimed: opens the birthday page directly. Otherwise the confirm
                    // dialog is shown, but only when a user location exists.
                    if (birthdayGiftTipVO.getIsReceived() == 1) {
                        CommonWebViewActivity.goWebViewWithLogin(homeActivity, AppConstant.birthdayGiftWebUrl, "生日福利");
                    } else {
                        if (AppStatic.userLocation != null) {
                            new CommonDialog(getContext()).showNormalDialog(
                                    String.format(Locale.CHINESE, "本月是您的生日月，已为您准备了生日礼包，每个账号一年内仅可领取一次，限当前城市（%s）使用", AppStatic.getCityStateVO().getCityName()),
                                    "暂不领取", "立即领取", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Claims the gift for the current BranchID, and on
                                            // success opens the same birthday page.
                                            PostRequest postRequest = request("/BirthdayGift/BirthdayGift_Receive.ashx");
                                            postRequest.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
                                            postRequest.execute(new HttpCallBack<Object>(getContext(), true, true, true) {
                                                @Override
                                                public void onSuccess(Object bean) {
                                                    toast("领取成功");
                                                    // Updates the tag object in place, so the next tap
                                                    // skips the dialog and opens the page.
                                                    birthdayGiftTipVO.setIsReceived(1);
                                                    CommonWebViewActivity.goWebViewWithLogin(homeActivity, AppConstant.birthdayGiftWebUrl, "生日福利");
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
                break;
            case R.id.user_info_layout:
            // Both the profile block and the compact avatar open MyInfoActivity.
            case R.id.top_photo_img:
                gotoOther(MyInfoActivity.class);
                break;
            case R.id.all_order_layout:
                if (AppStatic.isLogined()) {
                    gotoOther(new Intent(acitivity, MyOrderActivity.class));
                } else {
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.money_tv:
            case R.id.money_tips_tv:
            case R.id.recharge_tv:
                if (AppStatic.isLogined())
                    gotoOther(MyAccountBalanceAndRechargeActivity.class);
                else
                    gotoOther(UserLoginActivity2.class);
                break;
            case R.id.red_packet_layout:
                if (AppStatic.isLogined()) {
                    Intent intent = new Intent(getActivity(), MywalletActivity.class);
                    // Position 1 only when there are no cash packets but some club ones; otherwise
                    // 0. For example, cash 0 and club 3 gives 1, while cash 2 and club 3 gives 0.
                    if (cashNum <= 0 && clubNum > 0) {
                        intent.putExtra("position", 1);
                    } else {
                        intent.putExtra("position", 0);
                    }
                    gotoOther(intent);
                } else {
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.coupon_layout:
                if (AppStatic.isLogined())
                    gotoOther(MyCouponActivity.class);
                else
                    gotoOther(UserLoginActivity2.class);
                break;
            case R.id.point_layout:
                // Points open without a login check.
                gotoOther(MyPointsActivity.class);
                break;
            case R.id.order_no_login_tv:
                gotoOther(UserLoginActivity2.class);
                break;
            case R.id.no_login_layout:
                startActivity(new Intent(getActivity(), UserLoginActivity2.class));
                break;
            case R.id.pay_code_img:
                if (AppStatic.isLogined())
                    gotoOther(PayCodeActivity.class);
                else
                    gotoOther(UserLoginActivity2.class);
                break;
            case R.id.rl_user_club_top:
                // The club is opened through the home activity.
                homeActivity.changeClub("");
                break;
        }
    }


}
