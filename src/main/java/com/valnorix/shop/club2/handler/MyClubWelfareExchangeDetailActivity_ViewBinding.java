/*
 * Binds the welfare-exchange detail activity's views to its fields and sends clicks on five of
 * those views to one handler, then undoes both. The constructor looks up each id in the source
 * view, casts it to the field's declared class and stores it on the target. The five clickable
 * views also get a debouncing listener that forwards to target.onViewClicked, and the binding
 * keeps those views so it can detach the listeners later. unbind may run once: it clears the
 * target reference first, then nulls every bound field and removes each listener.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * A non-null target means the binding is live; unbind sets it to null, and the null then marks the
 * binding as already cleared.
 */
public class MyClubWelfareExchangeDetailActivity_ViewBinding implements Unbinder {
  private MyClubWelfareExchangeDetailActivity target;

  /**
   * These five views are kept only so unbind can remove their listeners; the target's typed fields
   * for the same views are nulled separately.
   */
  private View backImgClickView;
  private View hasExchangeBottomClickView;
  private View noExchangeBottomClickView;
  private View selsectAddressClickView;
  private View userAddressClickView;

  /**
   * Uses the activity's window decor view as the search root, so the activity's content view must
   * be set before this runs, or the required lookups find nothing.
   */
  public MyClubWelfareExchangeDetailActivity_ViewBinding(
      MyClubWelfareExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source, and the
   * message uses the quoted field and method names. A cast to the wrong class fails the same way.
   * Lookups run in order, so a failure partway through leaves the earlier fields already assigned
   * on the target.
   */
  public MyClubWelfareExchangeDetailActivity_ViewBinding(
      final MyClubWelfareExchangeDetailActivity target, View source) {
    this.target = target;

    target.welfareExchangeBg = Utils.findRequiredViewAsType(source, R.id.welfare_exchange_bg, "field 'welfareExchangeBg'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, so the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first click has
    // finished being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, so the target has to tell them apart from
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.exchangeStateTv = Utils.findRequiredViewAsType(source, R.id.exchange_state_tv, "field 'exchangeStateTv'", TextView.class);
    target.exchangeTipsTv = Utils.findRequiredViewAsType(source, R.id.exchange_tips_tv, "field 'exchangeTipsTv'", TextView.class);
    target.welfareClubNameTv = Utils.findRequiredViewAsType(source, R.id.welfare_club_name_tv, "field 'welfareClubNameTv'", TextView.class);
    target.exchangeCodeTv = Utils.findRequiredViewAsType(source, R.id.exchange_code_tv, "field 'exchangeCodeTv'", TextView.class);
    // The declared class must match what the layout declares for this id, or the cast throws at
    // bind time.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", QMUIRadiusImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.exchangePriceTv = Utils.findRequiredViewAsType(source, R.id.exchange_price_tv, "field 'exchangePriceTv'", TextView.class);
    target.exchangeNumTv = Utils.findRequiredViewAsType(source, R.id.exchange_num_tv, "field 'exchangeNumTv'", TextView.class);
    target.payCapNameTv = Utils.findRequiredViewAsType(source, R.id.pay_cap_name_tv, "field 'payCapNameTv'", TextView.class);
    target.payCapNumTv = Utils.findRequiredViewAsType(source, R.id.pay_cap_num_tv, "field 'payCapNumTv'", TextView.class);
    target.bottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'bottomPayLayout'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.hasExchangeAddressLayout = Utils.findRequiredViewAsType(source, R.id.has_exchange_address_layout, "field 'hasExchangeAddressLayout'", LinearLayout.class);
    target.exchangeOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.exchange_order_code_tv, "field 'exchangeOrderCodeTv'", TextView.class);
    target.exchangeTimeTv = Utils.findRequiredViewAsType(source, R.id.exchange_time_tv, "field 'exchangeTimeTv'", TextView.class);
    target.hasExchangeLayout = Utils.findRequiredViewAsType(source, R.id.has_exchange_layout, "field 'hasExchangeLayout'", LinearLayout.class);
    target.chatPhoneTv = Utils.findRequiredViewAsType(source, R.id.chat_phone_tv, "field 'chatPhoneTv'", TextView.class);
    // This bottom layout is bound as a LinearLayout, while the one below is bound as a
    // FrameLayout; each class must match its layout element.
    view = Utils.findRequiredView(source, R.id.has_exchange_bottom_layout, "field 'hasExchangeBottomLayout' and method 'onViewClicked'");
    target.hasExchangeBottomLayout = Utils.castView(view, R.id.has_exchange_bottom_layout, "field 'hasExchangeBottomLayout'", LinearLayout.class);
    hasExchangeBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeBottomTv = Utils.findRequiredViewAsType(source, R.id.no_exchange_bottom_tv, "field 'noExchangeBottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_bottom_layout, "field 'noExchangeBottomLayout' and method 'onViewClicked'");
    target.noExchangeBottomLayout = Utils.castView(view, R.id.no_exchange_bottom_layout, "field 'noExchangeBottomLayout'", FrameLayout.class);
    noExchangeBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeAddressLayout = Utils.findRequiredViewAsType(source, R.id.no_exchange_address_layout, "field 'noExchangeAddressLayout'", FrameLayout.class);
    // The id, the field name and the quoted names must match the layout and the activity exactly.
    // Renaming only one side breaks either compilation or the lookup.
    view = Utils.findRequiredView(source, R.id.selsect_address_tv, "field 'selsectAddressTv' and method 'onViewClicked'");
    target.selsectAddressTv = Utils.castView(view, R.id.selsect_address_tv, "field 'selsectAddressTv'", TextView.class);
    selsectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selsectAddressTvAddress = Utils.findRequiredViewAsType(source, R.id.selsect_address_tv_address, "field 'selsectAddressTvAddress'", TextView.class);
    target.orderAccount = Utils.findRequiredViewAsType(source, R.id.order_account, "field 'orderAccount'", TextView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_Phone, "field 'orderPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_address, "field 'userAddress' and method 'onViewClicked'");
    target.userAddress = Utils.castView(view, R.id.user_address, "field 'userAddress'", LinearLayout.class);
    userAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are the last bound fields. Any new binding added here also needs a matching null
    // assignment in unbind.
    target.finishTimeTv = Utils.findRequiredViewAsType(source, R.id.finish_time_tv, "field 'finishTimeTv'", TextView.class);
    target.finishTimeLayout = Utils.findRequiredViewAsType(source, R.id.finish_time_layout, "field 'finishTimeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any views are touched. A second call to
    // unbind then sees null and throws instead of working on views that were already released.
    MyClubWelfareExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so the activity must not
    // use them after unbind.
    target.welfareExchangeBg = null;
    target.backImg = null;
    target.exchangeStateTv = null;
    target.exchangeTipsTv = null;
    target.welfareClubNameTv = null;
    target.exchangeCodeTv = null;
    target.productImg = null;
    target.productNameTv = null;
    target.exchangePriceTv = null;
    target.exchangeNumTv = null;
    target.payCapNameTv = null;
    target.payCapNumTv = null;
    target.bottomPayLayout = null;
    target.addressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.hasExchangeAddressLayout = null;
    target.exchangeOrderCodeTv = null;
    target.exchangeTimeTv = null;
    target.hasExchangeLayout = null;
    target.chatPhoneTv = null;
    target.hasExchangeBottomLayout = null;
    target.noExchangeBottomTv = null;
    target.noExchangeBottomLayout = null;
    target.noExchangeAddressLayout = null;
    target.selsectAddressTv = null;
    target.selsectAddressTvAddress = null;
    target.orderAccount = null;
    target.orderPhone = null;
    target.userAddress = null;
    target.finishTimeTv = null;
    target.finishTimeLayout = null;

    // The anonymous listeners capture target. Detaching them means the views no longer keep the
    // activity reachable through them. These fields are non-null after a successful constructor,
    // and the guard above stops a second pass.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    hasExchangeBottomClickView.setOnClickListener(null);
    hasExchangeBottomClickView = null;
    noExchangeBottomClickView.setOnClickListener(null);
    noExchangeBottomClickView = null;
    selsectAddressClickView.setOnClickListener(null);
    selsectAddressClickView = null;
    userAddressClickView.setOnClickListener(null);
    userAddressClickView = null;
  }
}
