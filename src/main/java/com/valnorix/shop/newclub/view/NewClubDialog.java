/*
 * Builds and shows the club popups, each of which places a content view inside the shared
 * dialog_new_club frame with an optional crown image and close button. The five-argument
 * buildCrownDialog does this wrapping. It wires the close button to dismiss the dialog and then
 * notify an OnCloseListener. The shorter overloads and most show methods pass fixed flags to it,
 * fill in their own layouts, attach click handlers and show the result as non-cancelable.
 * buildUnpackDialog repeats the wrapping itself with a transparent, fixed-size frame.
 * showPaySuccessClubDialog either jumps straight to the pay-success screen or shows a dialog whose
 * buttons lead on to the order detail or the club page.
 */
package com.valnorix.shop.newclub.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.PaySuccessActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.newclub.vo.BrandClubWelfare;
import com.valnorix.shop.newclub.vo.PaySuccessClubVO;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.vo.UnpackCouponResult;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import xyz.hanks.library.bang.SmallBangView;

public class NewClubDialog {

  /**
   * Creates every AlertDialog here and inflates most layouts. showClubCrownDialog uses its own
   * context parameter instead, and showPaySuccessClubDialog inflates its content with the activity
   * it receives.
   */
  private Context context;

  public NewClubDialog(Context context) {
    this.context = context;
  }

  /**
   * Passes needCrown false and needClose true: no crown, close button shown, padding kept, no
   * close listener.
   */
  public AlertDialog buildDialig(View v) {
    return buildCrownDialog(v, false, true, true, null);
  }

  /**
   * The flag is passed through as needClose, so it shows or hides the close button, while the
   * crown stays hidden.
   */
  public AlertDialog buildDialog(View v, boolean needCrown) {
    return buildCrownDialog(v, false, needCrown, true, null);
  }

  /**
   * Shows both crown and close button and keeps the frame padding.
   */
  public AlertDialog buildCrownDialog(View v) {
    return buildCrownDialog(v, true, true, true, null);
  }

  /**
   * The flag controls only the crown; the close button is shown in every case.
   */
  public AlertDialog buildCrownDialog(View v, boolean needCrown) {
    return buildCrownDialog(v, needCrown, true, true, null);
  }

  /**
   * Returns a dialog that has not been shown, so the caller sets cancelability and calls show().
   * hasPadding false clears the frame's padding so the content reaches its edges. The listener is
   * reached only through the close button, so dismissals made by other code do not call it.
   */
  public AlertDialog buildCrownDialog(View v, boolean needCrown, boolean needClose, boolean hasPadding, OnCloseListener onCloseListener) {
    AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
    View view = View.inflate(context, R.layout.dialog_new_club, null);
    LinearLayout layout = view.findViewById(R.id.ll_dialog_new_club);
    if (!hasPadding) {
      layout.setPadding(0, 0, 0, 0);
    }
    // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT: the content fills the frame's
    // width and takes its own height.
    layout.addView(v, -1, -2);

    ImageView crownImg = view.findViewById(R.id.iv_club_dialog_crown);
    ImageView closeImg = view.findViewById(R.id.iv_club_dialog_close);
    crownImg.setVisibility(needCrown ? View.VISIBLE : View.GONE);
    closeImg.setVisibility(needClose ? View.VISIBLE : View.GONE);

    dialog.setView(view);

    closeImg.setOnClickListener(view1 -> {
      // The isShowing check means onClose runs only when this tap really closes a visible dialog.
      if (null != dialog && dialog.isShowing()) {
        dialog.dismiss();
        if (onCloseListener != null) {
          onCloseListener.onClose();
        }
      }
    });
    return dialog;
  }

  public void showNoJoinClubDialog(View.OnClickListener onClickListener) {
    View view = View.inflate(context, R.layout.dialog_no_join_club_tips, null);
    TextView tv = view.findViewById(R.id.gotobuy_tv);
    // Crown and close button are shown and the frame padding is removed.
    Dialog dialog = buildCrownDialog(view, true, true, false, null);
    if (onClickListener != null) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      // The caller's listener is attached unchanged and does not dismiss this dialog, so the
      // dialog stays open unless the listener closes it or the user taps close.
      tv.setOnClickListener(onClickListener);
    }
    // Non-cancelable: back presses and outside taps are ignored, so only the close button or the
    // handlers can dismiss it.
    dialog.setCancelable(false);
    dialog.show();

  }

  public void showMonthLuckyDrawDialog(String title, String content) {
    View view = View.inflate(context, R.layout.dialog_month_lucky_draw, null);
    TextView titleTv = view.findViewById(R.id.title_tv);
    titleTv.setText(title);
    TextView contentTv = view.findViewById(R.id.content_tv);
    contentTv.setText(content);
    // No crown, close button shown; the close button is the only way out because the dialog is
    // non-cancelable.
    Dialog dialog = buildCrownDialog(view, false, true, false, null);
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * isStore swaps the labels: store pickup hides the phone row and tips line, and delivery shows
   * them. The face argument is shown in the name row. With no crown or close button and cancel
   * disabled, submit and cancel are the only exits.
   */
  public void showLuckyDrawSubmitDialog(boolean isStore, String face, String phone, String address, View.OnClickListener onClickListener) {
    View view = View.inflate(context, R.layout.dialog_lucky_draw_sumit, null);
    TextView nameTipsTv = view.findViewById(R.id.name_tips_tv);
    TextView nameTv = view.findViewById(R.id.name_tv);
    LinearLayout phoneLayout = view.findViewById(R.id.phone_layout);
    TextView phoneTv = view.findViewById(R.id.phone_tv);
    TextView addressTipsTv = view.findViewById(R.id.address_tips_tv);
    TextView addressTv = view.findViewById(R.id.address_tv);
    TextView tips1 = view.findViewById(R.id.tips_tv);
    TextView submitTv = view.findViewById(R.id.submit_tv);
    TextView cancelTv = view.findViewById(R.id.cancel_tv);
    if (isStore) {
      nameTipsTv.setText("领取门店：");
      phoneLayout.setVisibility(View.GONE);
      addressTipsTv.setText("地　　址：");
      tips1.setVisibility(View.GONE);
    } else {
      nameTipsTv.setText("联系人：");
      phoneLayout.setVisibility(View.VISIBLE);
      addressTipsTv.setText("地　址：");
      tips1.setVisibility(View.VISIBLE);
    }
    nameTv.setText(face);
    phoneTv.setText(phone);
    addressTv.setText(address);
    Dialog dialog = buildCrownDialog(view, false, false, false, null);
    submitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses first so the dialog is gone before the caller's follow-up runs; the listener
        // receives submitTv as its view.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        if (null != onClickListener) {
          onClickListener.onClick(submitTv);
        }
      }
    });
    cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancel only dismisses; the caller's listener is not told.
        dialog.dismiss();
      }
    });
    dialog.setCancelable(false);
    dialog.show();
  }


  /**
   * drawType goes into the prize line and prizeName is wrapped in brackets, so "Kettle" is shown
   * as "【Kettle】". isStore only hides or shows the tips line.
   */
  public void showLuckyDrawTipsDialog(boolean isStore, String drawType, String prizeName, View.OnClickListener onClickListener) {
    View view = View.inflate(context, R.layout.dialog_lucky_draw_tips, null);
    TextView prizeNameTv = view.findViewById(R.id.prize_tv);
    TextView prizeName1Tv = view.findViewById(R.id.prize_code_tv);
    TextView tips1 = view.findViewById(R.id.tips_tv);
    TextView submitTv = view.findViewById(R.id.submit_tv);
    if (isStore) {
      tips1.setVisibility(View.GONE);
    } else {
      tips1.setVisibility(View.VISIBLE);
    }
    prizeNameTv.setText(drawType);
    prizeName1Tv.setText("【" + prizeName + "】");
    Dialog dialog = buildCrownDialog(view, false, false, false, null);
    submitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        if (null != onClickListener) {
          onClickListener.onClick(submitTv);
        }
      }
    });
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Reuses the dialog_lucky_draw_tips layout but hides its tips section and shows the info
   * section, so the same single submit button closes it. planId is shown in the order row; isStore
   * chooses the pickup label and get-way text and hides the phone row and second tips line for
   * store pickup.
   */
  public void showLuckyDrawInfoDialog(boolean isStore,String planId, String name, String phone, String address, String prizeName, View.OnClickListener onClickListener) {
    View view = View.inflate(context, R.layout.dialog_lucky_draw_tips, null);
    LinearLayout tipsLayout = view.findViewById(R.id.lucky_draw_tips_layout);
    LinearLayout infoLayout = view.findViewById(R.id.lucky_draw_info_layout);
    TextView orderIdTv = view.findViewById(R.id.order_tv);
    TextView infoTitle = view.findViewById(R.id.tips_title_tv);
    TextView getWayTv = view.findViewById(R.id.get_way_tv);
    TextView nameTipsTv = view.findViewById(R.id.name_tips_tv);
    TextView nameTv = view.findViewById(R.id.name_tv);
    LinearLayout phoneLayout = view.findViewById(R.id.phone_layout);
    TextView phoneTv = view.findViewById(R.id.phone_tv);
    TextView addressTv = view.findViewById(R.id.address_tv);
    TextView prizeNameTv = view.findViewById(R.id.prize_code2_tv);
    TextView tips2 = view.findViewById(R.id.tips2_tv);
    TextView submitTv = view.findViewById(R.id.submit_tv);

    tipsLayout.setVisibility(View.GONE);
    infoLayout.setVisibility(View.VISIBLE);
    if(isStore){
      tips2.setVisibility(View.GONE);
      phoneLayout.setVisibility(View.GONE);
      nameTipsTv.setText("领取门店：");
      getWayTv.setText("门店领奖");
    }else{
      tips2.setVisibility(View.VISIBLE);
      phoneLayout.setVisibility(View.VISIBLE);
      // The delivery contact label comes from a string resource, while the store label is a
      // literal.
      nameTipsTv.setText(context.getString(R.string.club_lucky_draw_person));
      getWayTv.setText("预约配送");
    }
    infoTitle.setText("领奖信息");
    orderIdTv.setText(planId);
    nameTv.setText(name);
    phoneTv.setText(phone);
    addressTv.setText(address);
    prizeNameTv.setText("【" + prizeName + "】");
    Dialog dialog = buildCrownDialog(view, false, false, false, null);
    submitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        if (null != onClickListener) {
          onClickListener.onClick(submitTv);
        }
      }
    });
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * No grouping and up to eleven optional fraction digits, so trailing zeros are dropped: 12.50
   * formats as "12.5" and 20.0 as "20".
   */
  DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

  /**
   * Same dialog with no close listener.
   */
  public AlertDialog buildUnpackDialog(UnpackCouponResult.UnpackCoupon coupon) {
    return buildUnpackDialog(coupon, null);
  }

  /**
   * Builds its own frame instead of calling buildCrownDialog so it can clear the frame background
   * and give the content a fixed size. Crown and close button are always visible, and the dialog
   * is returned unshown. A null coupon leaves the layout's default texts in place.
   */
  public AlertDialog buildUnpackDialog(UnpackCouponResult.UnpackCoupon coupon, OnCloseListener onCloseListener) {
    AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
    View view = View.inflate(context, R.layout.dialog_new_club, null);
    LinearLayout layout = view.findViewById(R.id.ll_dialog_new_club);
    layout.setBackgroundResource(0);
    layout.setBackgroundColor(Color.TRANSPARENT);

    View unpackView = View.inflate(context, R.layout.dialog_unpack, null);
    TextView tvPackageFaceValue = unpackView.findViewById(R.id.tv_package_face_value);
    TextView tvBrandPackage = unpackView.findViewById(R.id.tv_brand_name);
    TextView tvUnpackNumber = unpackView.findViewById(R.id.tv_unpack_number);
    if (coupon != null) {
      // A sum face value of 12.5 becomes "¥12.5元" through decimalFormat.
      tvPackageFaceValue.setText(String.format(Locale.CHINA, "¥%s元", decimalFormat.format(coupon.getSumFaceValue())));
      tvUnpackNumber.setText(String.format(Locale.CHINA, "共拆开%d个红包", coupon.getSumQty()));
      tvBrandPackage.setText(String.format(Locale.CHINA, "%s红包", coupon.getBrandClubName()));
    }


    SmallBangView sbv = unpackView.findViewById(R.id.sbv);
    // The burst animation starts on each show, not when the dialog is built.
    dialog.setOnShowListener(di -> sbv.likeAnimation());

    // The width is 80% of the screen and the height is 85% of that width; with screenWidth 1080
    // this gives 864 by 734, because the casts truncate 734.4.
    int size = (int) (AppStatic.screenWidth * 0.8F);
    layout.addView(unpackView, size, (int) (size * 0.85F));

    ImageView crownImg = view.findViewById(R.id.iv_club_dialog_crown);
    ImageView closeImg = view.findViewById(R.id.iv_club_dialog_close);
    crownImg.setVisibility(View.VISIBLE);
    closeImg.setVisibility(View.VISIBLE);
    closeImg.setOnClickListener(v1 -> {
      if (null != dialog && dialog.isShowing()) {
        dialog.dismiss();
        if (onCloseListener != null) {
          onCloseListener.onClose();
        }
      }
    });
    dialog.setView(view);
    return dialog;
  }

  /**
   * Reads only the first row of getTable(), so an empty table list makes get(0) throw. getIsJoin()
   * above zero counts as membership: the brand logo, member text and confirm button are shown.
   * Otherwise a placeholder icon and tip are shown, and the close button is the only exit.
   */
  public void showClubCrownDialog(Context context, BrandClubWelfare brandClubWelfaresData) {
    View dialogView = View.inflate(context, R.layout.club_dialog_tip, null);
    ImageView ivClubBrandIcon = dialogView.findViewById(R.id.iv_club_brand_icon);
    TextView tvClubBrandMessage = dialogView.findViewById(R.id.tv_club_brand_message);
    RecyclerView rvClubRightsList = dialogView.findViewById(R.id.rv_club_rights_list);
    TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
    TextView tvClubNoneTip = dialogView.findViewById(R.id.tv_club_none_tip);

    BrandClubWelfare.BrandClubWelfareTable brandClubTable = brandClubWelfaresData.getTable().get(0);
    List<BrandClubWelfare.BrandClubWelfareTable1> welfareTables = brandClubWelfaresData.getTable1();

    rvClubRightsList.setAdapter(new BrandClubWelfareListAdapter(R.layout.item_brand_club_welfare, welfareTables));
    if (brandClubTable.getIsJoin() > 0) {
      Glide.with(context).load(brandClubTable.getBrandClubLogo()).apply(AppStatic.glide_options).into(ivClubBrandIcon);
      tvClubBrandMessage.setText(String.format(Locale.CHINA, "您是%s成员，买就送", brandClubTable.getBrandClubName()));
      tvConfirm.setVisibility(View.VISIBLE);
      tvClubNoneTip.setVisibility(View.GONE);
    } else {
      ivClubBrandIcon.setImageResource(R.drawable.club_none);
      tvClubBrandMessage.setText("您还不是该俱乐部成员");
      tvConfirm.setVisibility(View.GONE);
      tvClubNoneTip.setVisibility(View.VISIBLE);
    }
    // A new NewClubDialog built on the context parameter wraps the view with both crown and close
    // button.
    Dialog clubDialog = new NewClubDialog(context).buildCrownDialog(dialogView);
    clubDialog.setCancelable(false);
    clubDialog.show();
    tvConfirm.setOnClickListener(v -> clubDialog.dismiss());
  }

  public void showPaySuccessClubDialog(BaseActivity activity, String orderCode, List<PaySuccessClubVO.ClubPaySuccessVO> clubPaySuccessVOS) {
    // A null or empty list skips the dialog: the pay-success screen opens with the order code and
    // justpayed set to true, and the current activity finishes.
    if (clubPaySuccessVOS == null || clubPaySuccessVOS.size() == 0) {
      Intent intent = new Intent(activity, PaySuccessActivity.class);
      intent.putExtra("OrderCode", orderCode);
      intent.putExtra("justpayed", true);
      activity.startActivity(intent);
      if (!activity.isFinishing()) {
        activity.finish();
      }
    } else {
      StringBuilder clubMassage = new StringBuilder("您已经加入");
      String clubLogo = "";
      // Joins the club names with "，", so clubs A and B give "您已经加入A，B" once the trailing
      // separator is removed below.
      for (PaySuccessClubVO.ClubPaySuccessVO vo : clubPaySuccessVOS) {
        clubMassage.append(vo.getBrandClubName()).append("，");
        if (clubLogo.length() == 0 && vo.getBrandClubLogo() != null) {
          clubLogo = vo.getBrandClubLogo();
        }
      }
      // The list is non-empty here, so at least one separator was appended and this removes only
      // that last "，".
      clubMassage.delete(clubMassage.length() - 1, clubMassage.length());

      View dialogView = View.inflate(activity, R.layout.club_dialog_pay_success, null);
      TextView orderLogisticTv = dialogView.findViewById(R.id.tv_order_logistic);
      TextView clubMassageTv = dialogView.findViewById(R.id.tv_club_brand_message);
      TextView clubDetailTv = dialogView.findViewById(R.id.tv_see_detail);
      clubMassageTv.setText(clubMassage.toString());

      // Closing the dialog with the close button leads to the order detail screen and finishes the
      // activity, the same as the logistics button.
      Dialog dialog = buildCrownDialog(dialogView, true, true, true, new OnCloseListener() {
        @Override
        public void onClose() {
          Intent intent2 = new Intent(activity, MyOrderDetailActivity.class);
          intent2.putExtra("OrderCode", orderCode);
          activity.startActivity(intent2);
          if (!activity.isFinishing()) {
            activity.finish();
          }
        }
      });
      dialog.setCancelable(false);
      dialog.show();
      orderLogisticTv.setOnClickListener((v) -> {
        // Dismissing directly does not call the OnCloseListener, so order detail is opened only
        // once, here.
        dialog.dismiss();
        Intent intent2 = new Intent(activity, MyOrderDetailActivity.class);
        intent2.putExtra("OrderCode", orderCode);
        activity.startActivity(intent2);
        if (!activity.isFinishing()) {
          activity.finish();
        }
      });
      clubDetailTv.setOnClickListener((v) -> {
        // The current activity is not finished on this path.
        dialog.dismiss();
        // Inside HomeActivity the club is opened in place. From anywhere else, HomeActivity is
        // started with a clubPage extra.
        if (activity instanceof HomeActivity) {
          ((HomeActivity) activity).changeClub("");
        } else {
          Intent intent = new Intent(activity, HomeActivity.class);
          intent.putExtra("clubPage", "");
          activity.startActivity(intent);
        }
      });
    }
  }

  /**
   * Sets each row's icon from WelfareTypeCode and fills the tag and info texts. A code outside the
   * three cases sets no icon, so the layout's or a reused row's image remains. A null code makes
   * the string switch throw NullPointerException.
   */
  class BrandClubWelfareListAdapter extends BaseQuickAdapter<BrandClubWelfare.BrandClubWelfareTable1, BaseViewHolder> {

    public BrandClubWelfareListAdapter(int layoutResId, @Nullable List<BrandClubWelfare.BrandClubWelfareTable1> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BrandClubWelfare.BrandClubWelfareTable1 item) {
      switch (item.WelfareTypeCode) {
        case "ClubCashCoupon":
          helper.setImageResource(R.id.iv_club_welfare_type, R.drawable.club_red_paper);
          break;
        case "MonthLuckyDraw":
        case "HalfYearLuckyDraw":
          helper.setImageResource(R.id.iv_club_welfare_type, R.drawable.club_coupon);
          break;
      }
      helper.setText(R.id.tv_club_welfare_tag, item.getWelfareTypeTag());
      helper.setText(R.id.tv_club_welfare_info, item.getWelfareInfo());
    }
  }

  /**
   * Called by the close button only, after it has dismissed a showing dialog.
   */
  public interface OnCloseListener {
    void onClose();
  }
}
