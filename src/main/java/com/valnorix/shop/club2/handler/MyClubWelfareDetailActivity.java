/*
 * Shows one club welfare gift, either a prize or a coupon, picked by an int id from the launching
 * intent, and lets the user exchange points for it. Each resume fetches the detail and keeps the
 * first row in welfareDetailVO. It then sizes the header image, fills the views, and starts an
 * expiry countdown based on the server's time. The server's BtnStatus chooses one of three bottom
 * layouts and whether the quantity stepper can grow. Click handlers read the same welfareDetailVO,
 * exchangeNum and isTimeEnd to open other screens or, for coupons, post an exchange after a
 * confirm dialog. A "level" group type and a brand club group differ in which counters, tips and
 * prompts appear.
 */
package com.valnorix.shop.club2.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.vo.MyClubWelfareDetailVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.user.handler.MyCouponActivity;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.handler.GetCapActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareExchangeDetailActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyClubWelfareDetailActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.welfare_img)
    ImageView welfareImg;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.level_tips_tv)
    TextView levelTipsTv;
    @BindView(R.id.up_level_tips_layout)
    FrameLayout upLevelTipsLayout;
    @BindView(R.id.leave_num_tv_top)
    TextView leaveNumTvTop;
    //奖品图
    @BindView(R.id.prize_img)
    ImageView prizeImg;
    @BindView(R.id.prize_tag_tv)
    TextView prizeTagTv;
    @BindView(R.id.coupon_tips_tv)
    TextView couponTipsTv;
    @BindView(R.id.coupon_expiry_date_tv)
    TextView couponExpiryDateTv;
    @BindView(R.id.coupon_use_detail_tv)
    TextView couponUseDetailTv;
    @BindView(R.id.welfare_name_tv)
    TextView welfareNameTv;
    @BindView(R.id.welfare_exchange_num_tv)
    TextView welfareExchangeNumTv;
    @BindView(R.id.welfare_club_tv)
    TextView welfareClubTv;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_tips_tv)
    TextView timeTipsTv;
    @BindView(R.id.welfare_detail_layout)
    LinearLayout welfareDetailLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.level_layout)
    LinearLayout levelLayout;
    @BindView(R.id.coupon_price_layout)
    LinearLayout couponPriceLayout;
    //下面优惠券信息布局
    @BindView(R.id.coupon_info_layout)
    LinearLayout couponInfoLayout;
    @BindView(R.id.welfare_info_layout)
    LinearLayout welfareInfoLayout;

    @BindView(R.id.coupon_price_tv)
    TextView couponPriceTv;
    @BindView(R.id.cap_exchange_tips_layout)
    LinearLayout capExchangeTipsLayout;
    @BindView(R.id.tv_minus_one_cart)
    TextView tvMinusOneCart;
    @BindView(R.id.exchange_num_tv)
    TextView exchangeNumTv;
    @BindView(R.id.tv_add_one_cart)
    TextView tvAddOneCart;
    @BindView(R.id.adjust_num_layout)
    LinearLayout adjustNumLayout;
    @BindView(R.id.divider_line_view)
    View dividerLineView;
    @BindView(R.id.leave_num_tv)
    TextView leaveNumTv;
    @BindView(R.id.leave_time_layout)
    LinearLayout leaveTimeLayout;
    @BindView(R.id.leave_num_and_adjust_num_layout)
    LinearLayout leaveNumAndAdjustNumLayout;
    @BindView(R.id.pay_num_tv)
    TextView payNumTv;
    @BindView(R.id.pay_layout)
    LinearLayout payLayout;
    @BindView(R.id.level_no_enough_tips_tv)
    TextView levelNoEnoughTipsTv;
    @BindView(R.id.leave_num_layout)
    LinearLayout leaveNumLayout;
    @BindView(R.id.exchange_tv)
    TextView exchangeTv;
    @BindView(R.id.goto_get_cap_tv)
    TextView gotoGetCapTv;
    @BindView(R.id.my_cap_tips_layout)
    LinearLayout myCapTipsLayout;
    @BindView(R.id.current_cap_num_tips_tv)
    TextView currentCapNumTipsTv;
    //底部布局
    @BindView(R.id.state_first_layout)
    FrameLayout stateFirstLayout;

    @BindView(R.id.state_first_tv)
    TextView stateFirstTv;
    @BindView(R.id.state_second_layout)
    LinearLayout stateSecondLayout;
    @BindView(R.id.state_third_layout)
    LinearLayout stateThirdLayout;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    //剩余名额
    @BindView(R.id.state_third_left_layout)
    FrameLayout stateThirdLeftLayout;


    /**
     * Gift id taken from the intent extra. It stays 0 when the extra is absent and is sent as a
     * string with every detail request.
     */
    int GroupGiftID = 0;
    /**
     * Quantity the user has picked. It is reset to 1 on each successful load, kept at 1 or more by
     * the minus handler and capped by the plus handler. It is multiplied by Points for the pay
     * total, the coupon prompt and the exchange request.
     */
    int exchangeNum = 1;//兑换数量
    /**
     * First table row of the last successful detail response. It is null until that response
     * arrives, and every click branch except back, phone and the upgrade link reads it.
     */
    MyClubWelfareDetailVO.TableBean welfareDetailVO;


    @Override
    public int getContentViewId() {
        return R.layout.activity_my_club_welfare_detail;
    }

    /**
     * Labels for an already-exchanged prize. The bottom bar click compares the shown text against
     * these two fields to choose a target, so they must stay distinct from each other and from
     * every other text set on stateFirstTv.
     */
    String bottomText1 = "查看兑换信息";
    String bottomText2 = "查看兑换记录";

    /**
     * Keeps the default 0 when the extra is missing, so the request still goes out, with id 0.
     */
    @Override
    public void prepareData() {
        if (getIntent() != null && getIntent().hasExtra("CLUB_WELFARE_DETAIL")) {
            GroupGiftID = getIntent().getIntExtra("CLUB_WELFARE_DETAIL", GroupGiftID);
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so coming back from an exchange, join or get-points screen
        // shows the current BtnStatus, stock and points.
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The callback replaces the whole view state from the response. A response with an empty
        // table changes nothing on screen.
        request("/BrandClub/BrandClubProductPointGiftDetail.ashx")
                .params("GroupGiftID", "" + GroupGiftID)
                .execute2(new HttpCallBack<HttpResultVO<MyClubWelfareDetailVO>>(this, true, false) {
            @Override
            public void onSuccess(HttpResultVO<MyClubWelfareDetailVO> httpResultVO) {

                // Stops the previous countdown before showCounterTimer may create a new one.
                // Otherwise two timers would both write to timeTv.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Resets the quantity because new AvailableQty or UserPoints values may no longer
                // allow the old count.
                exchangeNum = 1;

                MyClubWelfareDetailVO myclubWelfareDetailVO = httpResultVO.getData();

                // Server time is kept so the remaining-time math does not depend on the device
                // clock.
                severTime = httpResultVO.getServerTime();

                if (myclubWelfareDetailVO.getTable() != null && myclubWelfareDetailVO.getTable().size() > 0) {

                    welfareDetailVO = myclubWelfareDetailVO.getTable().get(0);

                    // Any GiftType other than the literal "coupon" is handled as a prize.
                    boolean isNoCoupon = !welfareDetailVO.getGiftType().equals("coupon");// true 奖品   false 优惠券

                    boolean isLevelGroup = welfareDetailVO.getGroupType().equals("level");//true 等级

                    // The header is resized before showData loads the gift image into it.
                    showWelfareInfoOrCouponInfo(isLevelGroup);

                    showData(isNoCoupon, isLevelGroup);

                    showCounterTimer();
                }
            }
        });
    }

    /**
     * Replaces the header's layout params with full screen width. Brand club gifts get a square
     * image. Level gifts get a height of 56 percent of the width, so a 1080 px screen gives 1080
     * by 604 after the int cast.
     */
    private void showWelfareInfoOrCouponInfo(boolean isLevelGroup) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isLevelGroup) {
            layoutParams.width = AppStatic.screenWidth;
            layoutParams.height = layoutParams.width;

        } else {
            layoutParams.width = AppStatic.screenWidth;
            layoutParams.height = (int) (layoutParams.width * 0.56f);
        }
        welfareImg.setLayoutParams(layoutParams);
    }


    private void showData(boolean isNoCoupon, boolean isLevelGroup) {

        // Texts filled here are shared by every state; the branches below only change visibility
        // and state-specific texts.
        Glide.with(this).load(welfareDetailVO.getGiftImagePath()).apply(AppStatic.glide_options).into(welfareImg);
        welfareNameTv.setText(welfareDetailVO.getGiftName());
        levelTv.setText(welfareDetailVO.getGrowthLevel() + "");
        levelTipsTv.setText("及以上等级可兑");
        leaveNumTvTop.setText("剩余名额：" + welfareDetailVO.getAvailableQty());
        exchangeNumTv.setText("" + exchangeNum);
        leaveNumTv.setText(welfareDetailVO.getAvailableQty() + "");
        // Pay total as quantity times points per unit. For example, exchangeNum 1 and Points 30
        // show "30".
        payNumTv.setText("" + exchangeNum * welfareDetailVO.getPoints());

        // Level gifts hide the point tips and the stepper. The remaining-count row is hidden only
        // when AvailableQty equals WELFARE_LEAVE_NUM.
        if (isLevelGroup) {
            capExchangeTipsLayout.setVisibility(View.GONE);
            adjustNumLayout.setVisibility(View.GONE);
            if (welfareDetailVO.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM) {
                dividerLineView.setVisibility(View.GONE);
                leaveNumAndAdjustNumLayout.setVisibility(View.GONE);
            } else {
                dividerLineView.setVisibility(View.VISIBLE);
                leaveNumAndAdjustNumLayout.setVisibility(View.VISIBLE);
            }
        } else {
            capExchangeTipsLayout.setVisibility(View.VISIBLE);

            // Only prizes get the quantity stepper. With it hidden, a coupon exchange always sends
            // the reset quantity of 1.
            if (isNoCoupon) {
                adjustNumLayout.setVisibility(View.VISIBLE);
            } else {
                adjustNumLayout.setVisibility(View.GONE);
            }
            dividerLineView.setVisibility(View.VISIBLE);
            leaveNumAndAdjustNumLayout.setVisibility(View.VISIBLE);

            //显示剩余名额
            if (welfareDetailVO.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM) {
                leaveNumTvTop.setVisibility(View.GONE);
            } else {
                leaveNumTvTop.setVisibility(View.VISIBLE);
            }

            welfareExchangeNumTv.setText(welfareDetailVO.getPoints() + "");
            // The label joins the club name, the points name and the "can exchange" suffix.
            welfareClubTv.setText(welfareDetailVO.getBrandClubName() + welfareDetailVO.getPointsName() + "可兑");


        }

        // Prizes show the detail image block; coupons show the price and rules block instead.
        if (isNoCoupon) {//奖品
            couponPriceLayout.setVisibility(View.GONE);
            welfareInfoLayout.setVisibility(View.VISIBLE);
            couponInfoLayout.setVisibility(View.GONE);

            // The detail image is first fetched as a bitmap so its aspect ratio can set the view
            // height before display.
            Glide.with(this).asBitmap().load(welfareDetailVO.getGiftDetailsImagePath()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int pWidth = bitmap.getWidth();
                    int pHeight = bitmap.getHeight();

                    int margin = ToolsUtil.dip2px(MyClubWelfareDetailActivity.this, 15);

                    int realWidth = AppStatic.screenWidth - margin * 2;

                    // Height follows the bitmap's ratio, and the float cast avoids integer
                    // division. For example, a 990 px width and a 750 by 1500 bitmap give a height
                    // of 1980.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(realWidth, (int) (realWidth * ((float) pHeight / pWidth)));
                    layoutParams.topMargin = margin;

                    prizeImg.setLayoutParams(layoutParams);
                    // Displays the bitmap already decoded above, after the new size is in place.
                    Glide.with(MyClubWelfareDetailActivity.this).load(bitmap).into(prizeImg);

                }
            });

        } else {
            couponPriceLayout.setVisibility(View.VISIBLE);
            welfareInfoLayout.setVisibility(View.GONE);
            couponInfoLayout.setVisibility(View.VISIBLE);

            couponPriceTv.setText(welfareDetailVO.getFaceValue());
            couponTipsTv.setText(welfareDetailVO.getMinSpendingText());
            if (!TextUtils.isEmpty(welfareDetailVO.getCouponEffectiveDescription())) {
                // Converts each two-character backslash-n sequence in the server text into a real
                // line break. An empty description leaves the earlier text in place.
                String temp = welfareDetailVO.getCouponEffectiveDescription().replace("\\n", "\n");
                couponExpiryDateTv.setText(temp);
            }
            couponUseDetailTv.setText(welfareDetailVO.getGiftDetailsContent());
        }

        //底部状态布局 默认隐藏
        stateFirstLayout.setVisibility(View.GONE);
        stateSecondLayout.setVisibility(View.GONE);
        stateThirdLayout.setVisibility(View.GONE);

        // The cap tips row starts hidden and only the brand club branches of states 3 and 5 show
        // it again.
        myCapTipsLayout.setVisibility(View.GONE);

        // Re-enabled on each load. States -1 to 4 disable it, so only status 5 or an unlisted
        // value leaves plus usable.
        tvAddOneCart.setEnabled(true);
        // Each known status shows exactly one of the three bottom layouts; an unlisted value
        // leaves all of them hidden.
        switch (welfareDetailVO.getBtnStatus()) {
            case -1://立即登录
                stateFirstLayout.setVisibility(View.VISIBLE);
                stateFirstLayout.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                stateFirstTv.setText("登录参与俱乐部精彩活动");
                stateFirstTv.setTextColor(getResources().getColor(R.color.grey333));
                stateFirstTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.my_club_cap_exchange_detail_forward_black), null); //设置右图标
                // Spacing between the text and the arrow icon set just above.
                stateFirstTv.setCompoundDrawablePadding(DeviceUtil.dip2px(this,10));
                tvAddOneCart.setEnabled(false);
                break;
            case 0://参与精彩活动
                stateFirstLayout.setVisibility(View.VISIBLE);
                stateFirstLayout.setBackgroundColor(getResources().getColor(R.color.blue_9e56f0_color));
                // A level gift asks the user to follow any brand; a brand gift names its own club.
                if (isLevelGroup) {
                    stateFirstTv.setText("关注任意品牌即可加入俱乐部");
                } else {
                    stateFirstTv.setText("关注" + welfareDetailVO.getBrandClubName() + "参与精彩活动");
                }
                stateFirstTv.setTextColor(getResources().getColor(R.color.white));
                stateFirstTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.my_club_cap_exchange_detail_forward_white), null); //设置右图标
                stateFirstTv.setCompoundDrawablePadding(DeviceUtil.dip2px(this,10));
                tvAddOneCart.setEnabled(false);
                break;
            case 1://已抢完
                stateFirstLayout.setVisibility(View.VISIBLE);
                stateFirstLayout.setBackgroundColor(getResources().getColor(R.color.tv_b1_color));
                stateFirstTv.setText("已抢完");
                // Clears any arrow left by an earlier load, since this state has no action.
                stateFirstTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除图标
                stateFirstTv.setTextColor(getResources().getColor(R.color.white));
                tvAddOneCart.setEnabled(false);
                break;
            case 2://等级未到
                stateSecondLayout.setVisibility(View.VISIBLE);
                // Names the required level, the same GrowthLevel shown in the header.
                levelNoEnoughTipsTv.setText("等级未到Lv" + welfareDetailVO.getGrowthLevel() + " 无法兑换");
                tvAddOneCart.setEnabled(false);
                break;

            case 3://瓶盖不足
                stateThirdLayout.setVisibility(View.VISIBLE);

                // Same layout as status 5, but the button is grey and labelled as short of points.
                // Brand gifts also show the link to get more points.
                if (isLevelGroup) {
                    payLayout.setVisibility(View.GONE);
                    leaveNumLayout.setVisibility(View.VISIBLE);
                    if (welfareDetailVO.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM) {
                        stateThirdLeftLayout.setVisibility(View.GONE);
                    } else {
                        stateThirdLeftLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                    leaveNumLayout.setVisibility(View.GONE);
                    myCapTipsLayout.setVisibility(View.VISIBLE);
                    gotoGetCapTv.setVisibility(View.VISIBLE);
                    currentCapNumTipsTv.setText("当前" + welfareDetailVO.getPointsName() + ": " + welfareDetailVO.getUserPoints() + "个");
                }
                exchangeTv.setBackgroundColor(getResources().getColor(R.color.tv_b1_color));
                exchangeTv.setText("瓶盖不足");
                exchangeTv.setTextColor(getResources().getColor(R.color.white));
                tvAddOneCart.setEnabled(false);
                break;

            case 4://已兑换
                stateFirstLayout.setVisibility(View.VISIBLE);

                // A prize shows a link label, bottomText1 for level groups and bottomText2 for
                // brand clubs. A coupon shows a plain grey label that matches neither, so tapping
                // it does nothing.
                if (isNoCoupon) {//奖品
                    //显示查看兑换信息
                    if (isLevelGroup) {
                        stateFirstTv.setText(bottomText1);
                    } else {
                        stateFirstTv.setText(bottomText2);
                    }

                    stateFirstLayout.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                    stateFirstTv.setTextColor(getResources().getColor(R.color.grey333));
                    stateFirstTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.my_club_cap_exchange_detail_forward_black), null); //设置右图标
                    stateFirstTv.setCompoundDrawablePadding(DeviceUtil.dip2px(this,10));
                } else {//优惠券 不需要显示查看兑换记录 显示已兑换
                    stateFirstLayout.setBackgroundColor(getResources().getColor(R.color.tv_b1_color));
                    stateFirstTv.setText("已兑换");
                    stateFirstTv.setTextColor(getResources().getColor(R.color.white));
                    stateFirstTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除图标
                }

                tvAddOneCart.setEnabled(false);
                break;

            case 5://兑换
                stateThirdLayout.setVisibility(View.VISIBLE);

                // Points suffice in this state, so the get-points link is hidden and the button is
                // yellow.
                if (isLevelGroup) {
                    payLayout.setVisibility(View.GONE);
                    leaveNumLayout.setVisibility(View.VISIBLE);
                    if (welfareDetailVO.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM) {
                        stateThirdLeftLayout.setVisibility(View.GONE);
                    } else {
                        stateThirdLeftLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                    leaveNumLayout.setVisibility(View.GONE);
                    myCapTipsLayout.setVisibility(View.VISIBLE);
                    gotoGetCapTv.setVisibility(View.GONE);
                    currentCapNumTipsTv.setText("当前" + welfareDetailVO.getPointsName() + ": " + welfareDetailVO.getUserPoints() + "个");
                }

                exchangeTv.setBackgroundColor(getResources().getColor(R.color.default_yellow));
                exchangeTv.setText("立即兑换");
                exchangeTv.setTextColor(getResources().getColor(R.color.grey333));
                break;

            default:
                break;
        }
    }

    /**
     * At most one live countdown. It is cancelled on stop and before each reload's results are
     * applied.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while the screen is hidden. The next onResume reloads and starts a fresh
        // timer from new server time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.back_img, R.id.share_img, R.id.phone_img, R.id.state_first_layout, R.id.goto_get_cap_tv, R.id.tv_minus_one_cart, R.id.tv_add_one_cart, R.id.exchange_tv, R.id.up_level_tips_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.goto_get_cap_tv://去获取瓶盖
                Intent getCapIntent = new Intent(this, GetCapActivity.class);
                // Passes the group id so the get-points screen can show that group's tasks.
                getCapIntent.putExtra("GroupID", welfareDetailVO.getGroupID());
                gotoOther(getCapIntent);
                break;
            case R.id.exchange_tv://兑换
                // The deadline is checked before BtnStatus, so an expired gift shows the closing
                // dialog even in status 5. isTimeEnd is only set by showCounterTimer and by the
                // timer's finish.
                if (isTimeEnd) {//不用判断积分是否足够，第一判断时间是否截止
                    showTimeEndDialog();
                    return;
                }

                // Only status 5 acts; in other states tapping the button does nothing.
                if (welfareDetailVO.getBtnStatus() == 5) {
                    // Prizes are not exchanged here. The chosen quantity, points per unit and
                    // group fields are handed to the exchange detail screen, marked "exchanging".
                    if (!welfareDetailVO.getGiftType().equals("coupon")) {//奖品
                        Intent exchange = new Intent(this, MyClubWelfareExchangeDetailActivity.class);
                        exchange.putExtra("exchangeState", "exchanging");
                        exchange.putExtra("GroupGiftID", welfareDetailVO.getGroupGiftID());
                        exchange.putExtra("GiftImagePath", welfareDetailVO.getGiftImagePath());
                        exchange.putExtra("GiftName", welfareDetailVO.getGiftName());
                        exchange.putExtra("exchangeNum", exchangeNum);
                        exchange.putExtra("exchangePoints", welfareDetailVO.getPoints());
                        exchange.putExtra("GroupType", welfareDetailVO.getGroupType());
                        exchange.putExtra("GrowthLevel", welfareDetailVO.getGrowthLevel());
                        exchange.putExtra("BrandClubName", welfareDetailVO.getBrandClubName());
                        exchange.putExtra("PointsName", welfareDetailVO.getPointsName());
                        gotoOther(exchange);

                    } else {// 优惠券
                        // Level coupons cost no points, so a plain yes/no dialog is enough.
                        if (welfareDetailVO.getGroupType().equals("level")) {//等级
                            new CommonDialog(this).showNormalDialog("是否兑换优惠券", "否", "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exchangeCoupon();
                                }
                            });
                        } else {//品牌俱乐部

                            // The prompt highlights the total points, Points times exchangeNum.
                            // For example, 30 times 1 shows "30个" in the coupon price colour.
                            Spannable span = SpannableBuilder.create(this)
                                    .append("是否消耗", R.dimen.sp_18, R.color.grey333)
                                    .append(welfareDetailVO.getPoints() * exchangeNum + "个", R.dimen.sp_18, R.color.coupon_price_color)
                                    .append("\n" + welfareDetailVO.getBrandClubName() + welfareDetailVO.getPointsName() + "兑换优惠券", R.dimen.sp_18, R.color.grey333)
                                    .build();

                            new CommonDialog(this).showNormalSplitDialog(span,"否", "是", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exchangeCoupon();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.share_img:
                // Sharing is ignored until the first load has filled welfareDetailVO.
                if (welfareDetailVO == null) {
                    break;
                }
                // Fills the share URL template's placeholders with the current mall id and this
                // gift's id.
                String url = AppConstant.CLUB_WELFARE_DETAIL_SHARE_URL.replace("[mallid]", AppStatic.getMallId() + "").
                        replace("[GroupGiftID]", String.valueOf(welfareDetailVO.getGroupGiftID()));
                showShareDialog(this, welfareDetailVO.getGiftImagePath(), "示例商城俱乐部福利来袭", welfareDetailVO.getGiftName(), url, "分享");
                break;
            case R.id.up_level_tips_layout:
                CommonWebViewActivity.goWebView(this, "https://m.shop.example/html/upgradeStrategy/Index.html", "升级攻略");
                break;
            case R.id.phone_img:
                // Dials only when a city is set, it has an order phone and phone ordering is
                // enabled. ACTION_DIAL opens the dialer with the number without placing the call.
                if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                    // 跳转到拨号界面，同时传递电话号码
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
                    startActivity(dialIntent);
                }
                break;

            case R.id.state_first_layout://参与精彩活动
                // Stops here whenever isLogined returns false.
                if (!AppStatic.isLogined(MyClubWelfareDetailActivity.this)) {//跳转到登录
                    return;
                }

                // Status 0 means the user has not joined. Level gifts open the club tab of the
                // home screen; brand gifts go through the join flow.
                if (welfareDetailVO.getBtnStatus() == 0) {//参与精彩活动
                    if (welfareDetailVO.getGroupType().equals("level")) {
                        Intent intent = new Intent(MyClubWelfareDetailActivity.this, HomeActivity.class);
                        intent.putExtra("clubPage", "Club");//跳转到俱乐部
                        gotoOther(intent);

                    } else {//关注俱乐部
                        //俱乐部ID  BrandClubID
                        ToolsUtil.joinClub(MyClubWelfareDetailActivity.this, welfareDetailVO.getBrandClubLogo(), welfareDetailVO.getBrandClubID(), welfareDetailVO.getBrandClubName(), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//关注后跳转到俱乐部详情
                                Intent intent = new Intent(MyClubWelfareDetailActivity.this, ClubMainActivity.class);
                                intent.putExtra("CLUB_ID", welfareDetailVO.getBrandClubID());
                                gotoOther(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//关注后刷新数据
                                loadData();
                            }
                        });
                    }

                } else {//根据按钮文字跳转

                    // Other statuses are told apart only by the label showData wrote for status 4.
                    if (stateFirstTv.getText().equals(bottomText1)) {
                        //跳转到兑换信息详情
                        Intent exchange = new Intent(MyClubWelfareDetailActivity.this, MyClubWelfareExchangeDetailActivity.class);
                        // Opens the existing exchange by its id rather than starting a new one.
                        exchange.putExtra("exchangeId", welfareDetailVO.getExchangeID());
                        gotoOther(exchange);

                    } else if (stateFirstTv.getText().equals(bottomText2)) {//跳转到兑换记录列表

                        if (AppStatic.isLogined(this))
                            gotoOther(MyClubWelfareActivity.class);

                    }

                }
                break;
            case R.id.tv_minus_one_cart://减号
                // Never lets the quantity drop below 1, and the pay total is refreshed with it.
                if (exchangeNum > 1) {
                    exchangeNum = exchangeNum - 1;
                    exchangeNumTv.setText(exchangeNum + "");
                    payNumTv.setText("" + exchangeNum * welfareDetailVO.getPoints());
                }
                break;
            case R.id.tv_add_one_cart://加号
                // Three limits are checked in order: personal cap, remaining stock, then the
                // user's points. For example, Points 30, UserPoints 80 and exchangeNum 2 give 3
                // times 30 = 90, which is over 80, so the points toast shows.
                if (exchangeNum < welfareDetailVO.getPerExchangeQty()) {
                    if (exchangeNum < welfareDetailVO.getAvailableQty()) {
                        if ((exchangeNum + 1) * welfareDetailVO.getPoints() <= welfareDetailVO.getUserPoints()) {
                            exchangeNum = exchangeNum + 1;
                            exchangeNumTv.setText(exchangeNum + "");
                            payNumTv.setText("" + exchangeNum * welfareDetailVO.getPoints());
                        } else {
                            ToastUtil.show(this, "当前瓶盖不足，无法兑换");
                        }
                    } else {
                        ToastUtil.show(this, "剩余数量不足");
                    }
                } else {
                    ToastUtil.show(this, "已达到个人最大兑换数量");
                }

                break;
        }

    }

    /**
     * Server time from the last detail response, compared with the gift's end time.
     */
    String severTime;

    /**
     * Leads to one of three results. An end time 15 or more days away is shown as a date. A
     * shorter positive gap starts a one-second countdown. A gap of zero or less marks the exchange
     * as ended. If either time string is empty, or parsing throws, the time views stay unchanged
     * and isTimeEnd stays false.
     */
    private void showCounterTimer() {
        try {
            //倒计时
            isTimeEnd = false;
            if (!TextUtils.isEmpty(severTime) && !TextUtils.isEmpty(welfareDetailVO.getExchangeEndTime())) {
                long currentSeverTime = ToolsUtil.stringToLong(severTime);
                long endTime = ToolsUtil.stringToLong(welfareDetailVO.getExchangeEndTime());

                // Both values come from the same converter and are treated as milliseconds, the
                // unit of the 15-day constant and the CountDownTimer.
                long minus = endTime - currentSeverTime;
                if (minus >= 1296000000) {//15天   15 * 24 * 60 * 60 * 1000 = 1296000000
                    timeTipsTv.setText("兑换截止时间");
                    timeTv.setText(ToolsUtil.returnYMDHM7(welfareDetailVO.getExchangeEndTime()));
                } else if (minus > 0 && minus < 1296000000) {
                    timeTipsTv.setText("兑换剩余时间");
                    countDownTimer = new CountDownTimer(minus, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // The helper returns comma-separated parts; the first three are shown
                            // joined by spaces.
                            String timePiece[] = ToolsUtil.getCountTimeByLong(millisUntilFinished).split(",");

                            timeTv.setText(timePiece[0] + " " + timePiece[1] + " " + timePiece[2]);

                        }

                        @Override
                        public void onFinish() {
                            // Only the flag changes at zero. The last tick's text stays and the
                            // next exchange tap shows the closing dialog.
                            isTimeEnd = true;
                        }
                    }.start();
                } else {
                    timeTipsTv.setText("兑换剩余时间");
                    // A deadline already past only sets the label; timeTv keeps whatever it showed
                    // before.
                    isTimeEnd = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once the deadline has passed; it gates the exchange button before any status check.
     */
    boolean isTimeEnd = false;

    private void showTimeEndDialog() {
        // The only button closes this screen, since an expired gift cannot be exchanged.
        new CommonDialog(this).showSingleBoldDialog("您来晚了，兑换时间已截止", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //优惠券兑换
    private void exchangeCoupon() {
        // Sends the gift id and current quantity. On success the dialog's first action just closes
        // this screen, and the second opens the coupon list and then closes it.
        request("/BrandClub/BrandClubProductPointGiftExchange.ashx")
                .params("GroupGiftID", "" + welfareDetailVO.getGroupGiftID())
                .params("ExchangeAmount", exchangeNum + "")
                .execute(new HttpCallBack<Object>(this, true, false) {
            @Override
            public void onSuccess(Object o) {
                // 优惠券兑换成功后弹窗 可跳转到优惠券列表
                new CommonDialog(MyClubWelfareDetailActivity.this).showNormalDialog("恭喜您成功兑换优惠券", "再去逛逛", "立即查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyClubWelfareDetailActivity.this, MyCouponActivity.class);
                        gotoOther(intent);
                        finish();
                    }
                });
            }
        });
    }
}
