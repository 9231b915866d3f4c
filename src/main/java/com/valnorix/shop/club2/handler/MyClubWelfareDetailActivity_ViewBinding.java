/*
 * Connects MyClubWelfareDetailActivity's view fields to views found under a given root, and routes
 * taps on nine of those views to a single handler. The one-argument constructor uses the activity
 * window's decor view as that root. The two-argument constructor looks up each id in turn and
 * casts the view to its field's type. For each clickable view it also keeps the view in a private
 * field and sets a debouncing click listener. unbind reverses all of this: it clears the
 * activity's fields, then removes and drops every stored listener, and it may run only once.
 */
package com.valnorix.shop.club2.handler;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MyClubWelfareDetailActivity's @BindView fields to activity_my_club_welfare_detail and sends
 * the nine clicks of its @OnClick to target.onViewClicked. Every id must be in the layout, or
 * binding throws at once.
 */
public class MyClubWelfareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind call is detected.
   */
  private MyClubWelfareDetailActivity target;

  /**
   * These nine views are the ones given a click listener. They are kept only so that unbind can
   * remove those listeners; every other view is assigned straight into target and not stored here.
   */
  private View viewBackImg;
  private View viewShareImg;
  private View viewPhoneImg;
  private View viewStateFirstLayout;
  private View viewGotoGetCapTv;
  private View viewTvMinusOneCart;
  private View viewTvAddOneCart;
  private View viewExchangeTv;
  private View viewUpLevelTipsLayout;

  public MyClubWelfareDetailActivity_ViewBinding(MyClubWelfareDetailActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id is looked up in source at once, so the layout must already be inflated under source
   * when this runs.
   */
  public MyClubWelfareDetailActivity_ViewBinding(final MyClubWelfareDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is found once, cast for the field, stored
    // for unbind and then given its listener.
    View view;
    // The message names both the field and the method, and findRequiredView puts it into the
    // exception it throws when the id is missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails, naming the field, if the view
    // has another type.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores a click that comes in right after another one, so a quick
    // double tap calls onViewClicked once. The handler receives the tapped view and can only tell
    // the nine sources apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Share uses the same find, cast, store and listen sequence as back, and goes to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    viewShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Phone is the third clickable view in the top bar, and it too goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
    target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    viewPhoneImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used for views that need no
    // listener, and none of them is stored for unbind.
    target.welfareImg = Utils.findRequiredViewAsType(source, R.id.welfare_img, "field 'welfareImg'", ImageView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.levelTipsTv = Utils.findRequiredViewAsType(source, R.id.level_tips_tv, "field 'levelTipsTv'", TextView.class);
    // This tip frame is a clickable container, not a button, yet it shares the same handler as the
    // rest.
    view = Utils.findRequiredView(source, R.id.up_level_tips_layout, "field 'upLevelTipsLayout' and method 'onViewClicked'");
    target.upLevelTipsLayout = Utils.castView(view, R.id.up_level_tips_layout, "field 'upLevelTipsLayout'", FrameLayout.class);
    viewUpLevelTipsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveNumTvTop = Utils.findRequiredViewAsType(source, R.id.leave_num_tv_top, "field 'leaveNumTvTop'", TextView.class);
    target.prizeImg = Utils.findRequiredViewAsType(source, R.id.prize_img, "field 'prizeImg'", ImageView.class);
    target.prizeTagTv = Utils.findRequiredViewAsType(source, R.id.prize_tag_tv, "field 'prizeTagTv'", TextView.class);
    target.couponTipsTv = Utils.findRequiredViewAsType(source, R.id.coupon_tips_tv, "field 'couponTipsTv'", TextView.class);
    target.couponExpiryDateTv = Utils.findRequiredViewAsType(source, R.id.coupon_expiry_date_tv, "field 'couponExpiryDateTv'", TextView.class);
    target.couponUseDetailTv = Utils.findRequiredViewAsType(source, R.id.coupon_use_detail_tv, "field 'couponUseDetailTv'", TextView.class);
    target.welfareNameTv = Utils.findRequiredViewAsType(source, R.id.welfare_name_tv, "field 'welfareNameTv'", TextView.class);
    target.welfareExchangeNumTv = Utils.findRequiredViewAsType(source, R.id.welfare_exchange_num_tv, "field 'welfareExchangeNumTv'", TextView.class);
    target.welfareClubTv = Utils.findRequiredViewAsType(source, R.id.welfare_club_tv, "field 'welfareClubTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.timeTipsTv = Utils.findRequiredViewAsType(source, R.id.time_tips_tv, "field 'timeTipsTv'", TextView.class);
    target.welfareDetailLayout = Utils.findRequiredViewAsType(source, R.id.welfare_detail_layout, "field 'welfareDetailLayout'", LinearLayout.class);
    // The MagicIndicator is found like any other view; nothing about it is set up here beyond the
    // assignment.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.level_layout, "field 'levelLayout'", LinearLayout.class);
    target.couponPriceLayout = Utils.findRequiredViewAsType(source, R.id.coupon_price_layout, "field 'couponPriceLayout'", LinearLayout.class);
    target.couponInfoLayout = Utils.findRequiredViewAsType(source, R.id.coupon_info_layout, "field 'couponInfoLayout'", LinearLayout.class);
    target.welfareInfoLayout = Utils.findRequiredViewAsType(source, R.id.welfare_info_layout, "field 'welfareInfoLayout'", LinearLayout.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.coupon_price_tv, "field 'couponPriceTv'", TextView.class);
    target.capExchangeTipsLayout = Utils.findRequiredViewAsType(source, R.id.cap_exchange_tips_layout, "field 'capExchangeTipsLayout'", LinearLayout.class);
    // The minus and plus views around exchangeNumTv both call onViewClicked, so the handler must
    // check the id to decide which way to change the count.
    view = Utils.findRequiredView(source, R.id.tv_minus_one_cart, "field 'tvMinusOneCart' and method 'onViewClicked'");
    target.tvMinusOneCart = Utils.castView(view, R.id.tv_minus_one_cart, "field 'tvMinusOneCart'", TextView.class);
    viewTvMinusOneCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.exchangeNumTv = Utils.findRequiredViewAsType(source, R.id.exchange_num_tv, "field 'exchangeNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_one_cart, "field 'tvAddOneCart' and method 'onViewClicked'");
    target.tvAddOneCart = Utils.castView(view, R.id.tv_add_one_cart, "field 'tvAddOneCart'", TextView.class);
    viewTvAddOneCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adjustNumLayout = Utils.findRequiredViewAsType(source, R.id.adjust_num_layout, "field 'adjustNumLayout'", LinearLayout.class);
    // dividerLineView is bound as a plain View, so any view type with this id passes the cast.
    target.dividerLineView = Utils.findRequiredViewAsType(source, R.id.divider_line_view, "field 'dividerLineView'", View.class);
    target.leaveNumTv = Utils.findRequiredViewAsType(source, R.id.leave_num_tv, "field 'leaveNumTv'", TextView.class);
    target.leaveTimeLayout = Utils.findRequiredViewAsType(source, R.id.leave_time_layout, "field 'leaveTimeLayout'", LinearLayout.class);
    target.leaveNumAndAdjustNumLayout = Utils.findRequiredViewAsType(source, R.id.leave_num_and_adjust_num_layout, "field 'leaveNumAndAdjustNumLayout'", LinearLayout.class);
    target.payNumTv = Utils.findRequiredViewAsType(source, R.id.pay_num_tv, "field 'payNumTv'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    target.levelNoEnoughTipsTv = Utils.findRequiredViewAsType(source, R.id.level_no_enough_tips_tv, "field 'levelNoEnoughTipsTv'", TextView.class);
    target.leaveNumLayout = Utils.findRequiredViewAsType(source, R.id.leave_num_layout, "field 'leaveNumLayout'", LinearLayout.class);
    // exchangeTv and gotoGetCapTv both go to onViewClicked, like every other listener in this
    // binding.
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onViewClicked'");
    target.exchangeTv = Utils.castView(view, R.id.exchange_tv, "field 'exchangeTv'", TextView.class);
    viewExchangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_get_cap_tv, "field 'gotoGetCapTv' and method 'onViewClicked'");
    target.gotoGetCapTv = Utils.castView(view, R.id.goto_get_cap_tv, "field 'gotoGetCapTv'", TextView.class);
    viewGotoGetCapTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myCapTipsLayout = Utils.findRequiredViewAsType(source, R.id.my_cap_tips_layout, "field 'myCapTipsLayout'", LinearLayout.class);
    target.currentCapNumTipsTv = Utils.findRequiredViewAsType(source, R.id.current_cap_num_tips_tv, "field 'currentCapNumTipsTv'", TextView.class);
    // Of the three state layouts only the first one takes clicks; the second and third are bound
    // as plain fields.
    view = Utils.findRequiredView(source, R.id.state_first_layout, "field 'stateFirstLayout' and method 'onViewClicked'");
    target.stateFirstLayout = Utils.castView(view, R.id.state_first_layout, "field 'stateFirstLayout'", FrameLayout.class);
    viewStateFirstLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stateFirstTv = Utils.findRequiredViewAsType(source, R.id.state_first_tv, "field 'stateFirstTv'", TextView.class);
    target.stateSecondLayout = Utils.findRequiredViewAsType(source, R.id.state_second_layout, "field 'stateSecondLayout'", LinearLayout.class);
    target.stateThirdLayout = Utils.findRequiredViewAsType(source, R.id.state_third_layout, "field 'stateThirdLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    // This is the last lookup. If any earlier id had been missing, the constructor would already
    // have thrown, leaving the fields before that point set and the rest unset.
    target.stateThirdLeftLayout = Utils.findRequiredViewAsType(source, R.id.state_third_left_layout, "field 'stateThirdLeftLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled below.
    MyClubWelfareDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree. After unbind
    // the activity must not read these fields.
    target.backImg = null;
    target.shareImg = null;
    target.phoneImg = null;
    target.welfareImg = null;
    target.levelTv = null;
    target.levelTipsTv = null;
    target.upLevelTipsLayout = null;
    target.leaveNumTvTop = null;
    target.prizeImg = null;
    target.prizeTagTv = null;
    target.couponTipsTv = null;
    target.couponExpiryDateTv = null;
    target.couponUseDetailTv = null;
    target.welfareNameTv = null;
    target.welfareExchangeNumTv = null;
    target.welfareClubTv = null;
    target.topLayout = null;
    target.timeTv = null;
    target.timeTipsTv = null;
    target.welfareDetailLayout = null;
    target.magicIndicator = null;
    target.levelLayout = null;
    target.couponPriceLayout = null;
    target.couponInfoLayout = null;
    target.welfareInfoLayout = null;
    target.couponPriceTv = null;
    target.capExchangeTipsLayout = null;
    target.tvMinusOneCart = null;
    target.exchangeNumTv = null;
    target.tvAddOneCart = null;
    target.adjustNumLayout = null;
    target.dividerLineView = null;
    target.leaveNumTv = null;
    target.leaveTimeLayout = null;
    target.leaveNumAndAdjustNumLayout = null;
    target.payNumTv = null;
    target.payLayout = null;
    target.levelNoEnoughTipsTv = null;
    target.leaveNumLayout = null;
    target.exchangeTv = null;
    target.gotoGetCapTv = null;
    target.myCapTipsLayout = null;
    target.currentCapNumTipsTv = null;
    target.stateFirstLayout = null;
    target.stateFirstTv = null;
    target.stateSecondLayout = null;
    target.stateThirdLayout = null;
    target.bottomLayout = null;
    target.stateThirdLeftLayout = null;

    // Each listener captures target, so it is removed through the stored view before that view
    // reference is dropped; otherwise the view would keep reaching the activity through its
    // listener.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewPhoneImg.setOnClickListener(null);
    viewPhoneImg = null;
    viewStateFirstLayout.setOnClickListener(null);
    viewStateFirstLayout = null;
    viewGotoGetCapTv.setOnClickListener(null);
    viewGotoGetCapTv = null;
    viewTvMinusOneCart.setOnClickListener(null);
    viewTvMinusOneCart = null;
    viewTvAddOneCart.setOnClickListener(null);
    viewTvAddOneCart = null;
    viewExchangeTv.setOnClickListener(null);
    viewExchangeTv = null;
    viewUpLevelTipsLayout.setOnClickListener(null);
    viewUpLevelTipsLayout = null;
  }
}
