/*
 * Builds and shows the app's modal dialogs: one- or two-button prompts, title-and-body notices, a
 * text-input prompt, invoice and delivery-detail confirmations, a club-benefit list, a stock
 * prompt, a birthday-gift notice and a license consent prompt with a tappable privacy link. Each
 * instance owns a single AlertDialog created in the constructor. Every build method inflates a
 * fresh layout, hides or fills its parts and wires click handlers. It then hands the view to
 * showDialog, which sets it on that dialog, shows it and narrows it to 80% of the screen width
 * when the context is a BaseActivity. The show* methods are thin overloads that fill default
 * labels and forward to a build method. Most button handlers dismiss the shared dialog before
 * calling the caller's listener, but the edit prompt's confirm button leaves dismissing to its
 * listener.
 */
package com.valnorix.shop.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.home.fragment.HomePagerFragment;
import com.valnorix.shop.home.vo.BirthdayGiftTipVO;
import com.valnorix.shop.newclub.vo.BrandClubWelfare;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.List;
import java.util.Locale;

public class CommonDialog {

    /**
     * Used to inflate layouts, read colors and strings, load images with Glide and start
     * activities; showDialog resizes the window only when this is a BaseActivity.
     */
    private Context context;
    /**
     * The one AlertDialog shared by every build method of this instance. Each build replaces its
     * content view, and flags set by one build, such as setCancelable(false) in the birthday and
     * license prompts, stay set for later builds on the same instance.
     */
    private AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
        // R.style.MyDialog supplies the theme. Creating the dialog once here, not per build, is
        // what lets isShowing, show and dismiss act on whatever was built last.
        dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
    }

    /*************************************************外部调用****************************************************/

    public void showSingleDialog(String content, View.OnClickListener rightClickListener) {
        // One-button prompt: the empty left label makes buildNormalDialog hide the left button,
        // and the right button gets a fixed default label.
        buildNormalDialog(content, "", "确认", null, rightClickListener);
    }

    public void showSingleBoldDialog(String content, String right, View.OnClickListener rightClickListener) {
        // Goes through buildSingleDialog, which writes into the content_tv_2 text view instead of
        // content_tv; the empty left label hides the left button.
        buildSingleDialog(content, "", right, null, rightClickListener);
    }

    public void showSingleBoldDialog(String content, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        buildSingleDialog(content, left, right, leftClickListener, rightClickListener);
    }

    public void showSingleDialog(String content, String right, View.OnClickListener rightClickListener) {
        buildNormalDialog(content, "", right, null, rightClickListener);
    }

    public void showNormalDialog(String content, View.OnClickListener rightClickListener) {
        // Two-button prompt with fixed default labels; the left listener is null, so the left
        // button only dismisses.
        buildNormalDialog(content, "取消", "确认", null, rightClickListener);
    }

    public void showNormalDialog(String content, String left, String right, View.OnClickListener rightClickListener) {
        buildNormalDialog(content, left, right, null, rightClickListener);
    }

    public void showNormalDialog(String content, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        buildNormalDialog(content, left, right, leftClickListener, rightClickListener);
    }

    public void showTitleContentDialog(String title, String content, String left, String right, View.OnClickListener rightClickListener) {
        buildTitleContentNormalDialog(title, content, left, right, null, rightClickListener);
    }

    public void showTitleContentDialog(String title, String content, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        buildTitleContentNormalDialog(title, content, left, right, leftClickListener, rightClickListener);
    }

    public void showTitleContentBtnDialog(String title, String content, String btnName, View.OnClickListener rightClickListener) {
        buildTitleContentBtnDialog(title, content, btnName, rightClickListener);
    }

    public void showEditDialog(String hint, EditInputListener editInputListener) {
        // Input prompt with only a hint, no prefilled text, no tip line, and fixed labels on both
        // buttons.
        buildEditDialog(hint, "", "", "取消", "确认", null, editInputListener);
    }

    public void showEditDialog(String hint, String leftName, EditInputListener editInputListener) {
        // The second argument is forwarded as buildEditDialog's content, so it becomes the
        // prefilled text of the input.
        buildEditDialog(hint, leftName, "", "取消", "确认", null, editInputListener);
    }

    public void showEditDialog(String hint, String rightName, String tips, EditInputListener editInputListener) {
        // Arguments map positionally: the second becomes the prefilled text and the third the tip
        // line shown under the input.
        buildEditDialog(hint, rightName, tips, "取消", "确认", null, editInputListener);
    }

    public void showEditDialog(String title, String left, String RightName, String content, EditInputListener rightClickListener) {
        // Forwarded positionally as hint, prefilled text, left label and right label, with no tip
        // line.
        buildEditDialog(title, left, "", RightName, content, null, rightClickListener);
    }

    public void showEditDialog(String hint, String rightName, String tips, String content, View.OnClickListener leftClickListener, EditInputListener rightClickListener) {
        // Forwarded positionally as hint, prefilled text, left label and right label, with no tip
        // line; leftClickListener runs after the left button dismisses.
        buildEditDialog(hint, rightName, "", tips, content, leftClickListener, rightClickListener);
    }

    public void showWelfareExchangeInfoDialog(String personName, String personNum, String address, View.OnClickListener rightClickListener) {
        buildWelfareExchangeDialog(personName, personNum, address, rightClickListener);
    }

    public void showInvoiceDialog(boolean isCompany, String cardName, String number, String addressLabel,
                                  String phone, String bank, String bankNumber, String mail, View.OnClickListener rightClickListener) {
        buildInvoiceDialog(isCompany, cardName, number, addressLabel, phone, bank, bankNumber, mail, rightClickListener);
    }

    public void showClubDialog(BrandClubWelfare brandClubWelfare) {
        // The welfare object must hold at least one table row, because buildClubDialog reads the
        // first one.
        buildClubDialog(brandClubWelfare);
    }

    /*************************************************创建对话框****************************************************/

    /**
     * 普通显示对话框（左边点一下就消失），点了按钮后消失对话框
     *
     * @param left 如果为空则隐藏左边按钮
     */
    public void buildNormalDialog(String contentName, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // A fresh view is inflated on every call because dialog_common holds the blocks for
        // several dialog kinds. The lines below switch on the plain text block and switch off the
        // input block.
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        TextView content = dialogView.findViewById(R.id.content_tv);
        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        TextView leftTv = dialogView.findViewById(R.id.left_tv);
        TextView rightTv = dialogView.findViewById(R.id.right_tv);

        // An empty or null left label removes the left button entirely (GONE, not INVISIBLE), so
        // the right button sits alone in the row.
        if (TextUtils.isEmpty(left)) {
            leftTv.setVisibility(View.GONE);
        }

        content.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        // Null or empty content leaves whatever text the layout defines rather than clearing it.
        if (!TextUtils.isEmpty(contentName)) {
            content.setText(contentName);
        }

        if (!TextUtils.isEmpty(left)) {
            leftTv.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightTv.setText(right);
        }

        // Dismiss runs before the listener, so anything the listener opens appears after this
        // dialog has closed. A null listener turns the button into a plain close.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);

    }

    /**
     * Same flow as buildNormalDialog but takes a Spannable, so callers can pass styled text; a
     * null Spannable leaves the layout's default text.
     */
    public void showNormalSplitDialog(Spannable contentSpannable, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        TextView content = dialogView.findViewById(R.id.content_tv);
        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        TextView leftTv = dialogView.findViewById(R.id.left_tv);
        TextView rightTv = dialogView.findViewById(R.id.right_tv);

        if (TextUtils.isEmpty(left)) {
            leftTv.setVisibility(View.GONE);
        }

        content.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        if (contentSpannable != null) {
            content.setText(contentSpannable);
        }

        if (!TextUtils.isEmpty(left)) {
            leftTv.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightTv.setText(right);
        }

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
    }


    /**
     * 普通显示对话框（左边点一下就消失），点了按钮后消失对话框
     */
    public AlertDialog buildTitleContentNormalDialog(String title, String titleContent, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // Shows the title-and-body block of dialog_common instead of content_tv. The button rules
        // match buildNormalDialog: an empty left label hides the left button, and each button
        // dismisses before its listener runs.
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        LinearLayout titleContentLayout = dialogView.findViewById(R.id.title_content_layout);
        TextView titleTv = dialogView.findViewById(R.id.title_tv);
        TextView titleContentTv = dialogView.findViewById(R.id.title_content_tv);

        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        TextView leftTv = dialogView.findViewById(R.id.left_tv);
        TextView rightTv = dialogView.findViewById(R.id.right_tv);

        if (TextUtils.isEmpty(left)) {
            leftTv.setVisibility(View.GONE);
        }

        titleContentLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(titleContent)) {
            titleContentTv.setText(titleContent);
        }

        if (!TextUtils.isEmpty(left)) {
            leftTv.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightTv.setText(right);
        }

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
        // Returns the shared field, so the caller holds the same AlertDialog that later builds on
        // this instance will reuse.
        return dialog;
    }

    /**
     * 标题加内容，底部只有一个按钮的对话框
     */
    public void buildTitleContentBtnDialog(String title, String titleContent, String btnName, View.OnClickListener rightClickListener) {
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        LinearLayout titleContentLayout = dialogView.findViewById(R.id.title_content_layout);
        TextView titleTv = dialogView.findViewById(R.id.title_tv);
        TextView titleContentTv = dialogView.findViewById(R.id.title_content_tv);
        TextView btn = dialogView.findViewById(R.id.bottom_btn);

        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        LinearLayout bottomTvLayout = dialogView.findViewById(R.id.bottom_tv_layout);

        titleContentLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // Shows the single bottom_btn and hides the two-button row, so left_tv and right_tv get no
        // handlers in this dialog.
        btn.setVisibility(View.VISIBLE);
        bottomTvLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(titleContent)) {
            titleContentTv.setText(titleContent);
        }

        if (!TextUtils.isEmpty(btnName)) {
            btn.setText(btnName);
        }

        // The only button dismisses and then runs rightClickListener when one is given.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
    }

    /**
     * 普通显示对话框，左边右边都自定义,点后后消失对话框
     */

    public void buildSingleDialog(String content, String left, String right, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // A comment above calls both buttons customizable. In fact an empty left label hides the
        // left button here exactly as in buildNormalDialog.
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        TextView title = dialogView.findViewById(R.id.content_tv_2);
        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        TextView leftTv = dialogView.findViewById(R.id.left_tv);
        TextView rightTv = dialogView.findViewById(R.id.right_tv);

        if (TextUtils.isEmpty(left)) {
            leftTv.setVisibility(View.GONE);
        }

        // Unlike buildNormalDialog this shows content_tv_2; content_tv keeps whatever visibility
        // the layout gives it.
        title.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(content)) {
            title.setText(content);
        }

        if (!TextUtils.isEmpty(left)) {
            leftTv.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightTv.setText(right);
        }

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
    }

    /**
     * @param title        输入框提示
     * @param canceledText 取消文案
     * @param confirmText  确定文案
     */
    public void buildEditDialog(String title,
                                String content,
                                String tips,
                                String canceledText,
                                String confirmText,
                                View.OnClickListener leftClickListener,
                                EditInputListener editInputListener) {
        // The title parameter becomes the input's hint, not a heading. content_tv is hidden and
        // the input block is shown instead.
        View dialogView = View.inflate(context, R.layout.dialog_common, null);
        TextView title_tv = dialogView.findViewById(R.id.content_tv);
        TextView tips_tv = dialogView.findViewById(R.id.tips_tv);
        LinearLayout contentLayout = dialogView.findViewById(R.id.content_et_layout);
        EditText etContent = dialogView.findViewById(R.id.content_et);
        TextView leftTv = dialogView.findViewById(R.id.left_tv);
        TextView rightTv = dialogView.findViewById(R.id.right_tv);

        title_tv.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);


        if (!TextUtils.isEmpty(title)) {
            etContent.setHint(title);
        }

        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Moves the cursor to the end of the prefilled text, e.g. content "abc" puts the
            // selection at index 3, so typing appends rather than inserting at the start.
            etContent.setSelection(etContent.getText().length());
        }

        // The tip line appears only when a tip is given; otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(tips)) {
            tips_tv.setVisibility(View.VISIBLE);
            tips_tv.setText(tips);
        }

        if (!TextUtils.isEmpty(canceledText)) {
            leftTv.setText(canceledText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            rightTv.setText(confirmText);
        }

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });


        // The confirm button does not dismiss. The listener gets the dialog and the current text
        // ("" when nothing was typed) and decides whether to close it, so it can keep the dialog
        // open when the input is not acceptable.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editInputListener != null) {
                    editInputListener.onEditInput(dialog, etContent.getText().toString());
                }
            }
        });

        showDialog(dialogView);
    }

    public void buildInvoiceDialog(boolean isCompany, String cardName, String number, String addressLabel,
                                   String phone, String bank, String bankNumber, String mail, View.OnClickListener rightClickListener) {
        // Confirmation view for invoice details; each row pairs a fixed label with one argument.
        View dialogView = View.inflate(context, R.layout.dialog_invoice_submit, null);
        TextView headerTextView = dialogView.findViewById(R.id.header_tv);        //抬头
        TextView numberTextView = dialogView.findViewById(R.id.number_tv);        //税号
        TextView addressTextView = dialogView.findViewById(R.id.address_tv);   //地址
        TextView phoneTextView = dialogView.findViewById(R.id.phone_tv);      //电话
        TextView bankTextView = dialogView.findViewById(R.id.bank_tv);       //银行
        TextView cardNumTextView = dialogView.findViewById(R.id.card_num_tv);        //账号
        TextView emailTextView = dialogView.findViewById(R.id.email_tv);

        TextView left = dialogView.findViewById(R.id.left_tv);
        TextView right = dialogView.findViewById(R.id.right_tv);

        // For a personal invoice only the name and email rows remain; the hidden rows are still
        // filled below but not displayed.
        if (!isCompany) {
            numberTextView.setVisibility(View.GONE);
            addressTextView.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
            bankTextView.setVisibility(View.GONE);
            cardNumTextView.setVisibility(View.GONE);
        }

        // Each row is the fixed label concatenated with the raw argument, with no empty check, so
        // an empty argument shows the label alone.
        headerTextView.setText("名称：" + cardName);
        numberTextView.setText("税号：" + number);
        addressTextView.setText("地址：" + addressLabel);
        phoneTextView.setText("电话：" + phone);
        bankTextView.setText("开户银行：" + bank);
        cardNumTextView.setText("账号：" + bankNumber);
        emailTextView.setText("电子邮箱：" + mail);

        // The left button only dismisses; this dialog takes no left listener.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
    }

    public void buildClubDialog(BrandClubWelfare brandClubWelfare) {
        // Club benefit dialog: a header image and membership line taken from the first table row,
        // plus a RecyclerView of benefits from getTable1.
        View dialogView = View.inflate(context, R.layout.dialog_club_product, null);
        ImageView image = dialogView.findViewById(R.id.club_img);
        TextView tipsTv = dialogView.findViewById(R.id.club_tips_tv);
        RecyclerView list = dialogView.findViewById(R.id.club_rights_list);
        ImageView btn = dialogView.findViewById(R.id.submit_img);

        // Reads only the first entry of getTable(), so an empty table throws here before anything
        // is shown.
        BrandClubWelfare.BrandClubWelfareTable mBrandClubWelfareTable = brandClubWelfare.getTable().get(0);
        List<BrandClubWelfare.BrandClubWelfareTable1> listTable = brandClubWelfare.getTable1();

        // Divider with 10 dp margins on both sides, converted to pixels for the current screen
        // density.
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .margin(ToolsUtil.dip2px(context, 10), ToolsUtil.dip2px(context, 10)).build());

        list.setAdapter(new BaseQuickAdapter<BrandClubWelfare.BrandClubWelfareTable1, BaseViewHolder>(R.layout.item_brand_club_welfare, listTable) {
            @Override
            protected void convert(BaseViewHolder helper, BrandClubWelfare.BrandClubWelfareTable1 item) {
                // Picks the type icon by welfare code, with both lucky-draw codes sharing the
                // coupon icon. Codes outside these three cases leave the icon view untouched.
                switch (item.WelfareTypeCode) {
                    case "ClubCashCoupon": //红包
                        helper.setImageResource(R.id.iv_club_welfare_type, R.drawable.club_red_paper);
                        break;
                    case "MonthLuckyDraw":  //月抽奖 / 半年抽奖 优惠券
                    case "HalfYearLuckyDraw":
                        helper.setImageResource(R.id.iv_club_welfare_type, R.drawable.club_coupon);
                        break;
                }

                // Tag and info text are set for every row, whatever its code.
                helper.setText(R.id.tv_club_welfare_tag, item.getWelfareTypeTag());
                helper.setText(R.id.tv_club_welfare_info, item.getWelfareInfo());
            }
        });

        // getIsJoin() above zero counts as membership: the club logo is loaded and the club name
        // is shown in dark grey. Zero or a negative value shows a fixed top image and a
        // not-a-member note in lighter grey.
        if (mBrandClubWelfareTable.getIsJoin() > 0) {
            Glide.with(context).load(mBrandClubWelfareTable.getBrandClubLogo()).apply(AppStatic.glide_options).into(image);
            tipsTv.setText(String.format(Locale.CHINA, "您是%s成员", mBrandClubWelfareTable.getBrandClubName()));
            tipsTv.setTextColor(context.getResources().getColor(R.color.grey333));
        } else {
            image.setImageResource(R.drawable.dialog_club_welfare_top_img);
            tipsTv.setText("您还不是该俱乐部成员");
            tipsTv.setTextColor(context.getResources().getColor(R.color.grey888));
        }

        // The submit image only closes the dialog; no callback is offered.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showDialog(dialogView);

    }

    public void buildProductStockDialog(View.OnClickListener upListener, View.OnClickListener downListener) {
        // Stock prompt with a phone row, a booking action and a close icon, each wired below.
        View dialogView = View.inflate(context, R.layout.dialog_product_stock, null);
        LinearLayout phoneLayout = dialogView.findViewById(R.id.phone_layout);
        TextView phoneTv = dialogView.findViewById(R.id.phone_tv);
        TextView downTv = dialogView.findViewById(R.id.bespeak_tv);
        ImageView closeIv = dialogView.findViewById(R.id.close_pop);

        // Fallback text kept when the city lookup fails. Any exception from getCity() or
        // getOrderPhone() is swallowed and leaves this value in place.
        String phone = "0000-00000000";
        try {
            phone = AppStatic.getCity().getOrderPhone();
        } catch (Exception ignore) {

        }

        phoneTv.setText(phone);

        // Tapping the phone row dismisses and then calls upListener; the phone text itself is not
        // passed to the listener.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (upListener != null) {
                    upListener.onClick(v);
                }
            }
        });

        // The booking text dismisses and then calls downListener.
        downTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (downListener != null) {
                    downListener.onClick(v);
                }
            }
        });

        // The close icon only dismisses.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showDialog(dialogView);

    }

    public AlertDialog buildBirthDayDialog(BirthdayGiftTipVO birthdayGiftTipVO, View.OnClickListener rightClickListener) {
        // The back key and outside touches cannot close this dialog, so only the close image ends
        // it. These flags remain on this instance's dialog afterwards.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = View.inflate(context, R.layout.dialog_birthday_gift_tip, null);
        ImageView imageView = dialogView.findViewById(R.id.iv_image);
        // Glide loads the pop image path into the banner asynchronously; the dialog is shown
        // without waiting for it.
        Glide.with(context).load(birthdayGiftTipVO.getPopImagePath()).into(imageView);
        TextView openGift = dialogView.findViewById(R.id.tv_open_gift);
        ImageView closeImage = dialogView.findViewById(R.id.close_image);

        // Closing also clears the static HomePagerFragment.birthdayGiftTipVO.
        closeImage.setOnClickListener(v -> {
            dialog.dismiss();
            HomePagerFragment.birthdayGiftTipVO = null;
        });
        // This dialog stays open. A second CommonDialog, with its own AlertDialog, is shown on top
        // with the current city name. Its confirm button dismisses that second dialog and then
        // runs rightClickListener. With no city state available, the tap does nothing.
        openGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStatic.getCityStateVO() != null) {
                    new CommonDialog(context)
                            .showNormalDialog(String.format(Locale.CHINESE, "本月是您的生日月，已为您准备了生日礼包，每个账号一年内仅可领取一次，限当前城市（%s）使用",
                                    AppStatic.getCityStateVO().getCityName()), "暂不领取", "立即领取", new View.OnClickListener() {
                                // The empty decline listener means declining only closes the
                                // second dialog; the birthday dialog underneath remains.
                                @Override
                                public void onClick(View v) {

                                }
                            }, rightClickListener
                            );
                }
            }
        });

        showDialog(dialogView);
        return dialog;
    }

    public void buildWelfareExchangeDialog(String personName, String personNum, String address, View.OnClickListener rightClickListener) {
        // Confirmation view for exchange delivery details: contact, phone and address rows, each
        // prefixed with a fixed label.
        View dialogView = View.inflate(context, R.layout.dialog_welfare_exchange_info_submit, null);

        TextView personNameTv = dialogView.findViewById(R.id.person_name_tv);
        TextView personNumTv = dialogView.findViewById(R.id.person_phone_tv);
        TextView addressTv = dialogView.findViewById(R.id.address_tv);   //地址


        TextView left = dialogView.findViewById(R.id.left_tv);
        TextView right = dialogView.findViewById(R.id.right_tv);

        personNameTv.setText("联系人：" + personName);
        personNumTv.setText("联系方式：" + personNum);
        addressTv.setText("收货地址：" + address);

        // Left only dismisses; the right button dismisses and then runs rightClickListener.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        showDialog(dialogView);
    }

    public void buildLicenseConfirmDialog(View.OnClickListener rightClickListener) {
        View dialogView = View.inflate(context, R.layout.dialog_license_confirm, null);
        QMUISpanTouchFixTextView tvDialogContent = dialogView.findViewById(R.id.tv_dialog_content);
        TextView left = dialogView.findViewById(R.id.left_tv);
        TextView right = dialogView.findViewById(R.id.right_tv);
        // setMovementMethodDefault lets the text view handle taps on the touchable spans produced
        // by generateSp.
        tvDialogContent.setMovementMethodDefault();
        tvDialogContent.setNeedForceEventToParent(true);

        // The license text comes from string resources, and every privacy-policy title inside it
        // becomes a link.
        tvDialogContent.setText(generateSp(context.getString(R.string.license_text)));

        // Declining dismisses, sends the user to the home screen with a HOME intent and then calls
        // MallApplication.exitApplication(). FLAG_ACTIVITY_NEW_TASK lets startActivity work even
        // when context is not an Activity.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(home);
                MallApplication.exitApplication();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
        // Set before showDialog so the back key cannot close the prompt without a choice; this
        // flag then stays on the shared dialog.
        dialog.setCancelable(false);
        showDialog(dialogView);
    }

    /**
     * Finds every occurrence of the bracketed privacy-policy title in the text and makes each one
     * a blue tappable span that opens the privacy page in CommonWebViewActivity.
     */
    private SpannableString generateSp(String text) {
        int normalColor = context.getResources().getColor(R.color.default_blue);
        int pressedColor = context.getResources().getColor(R.color.default_blue);
        // Despite its name this is transparent. It is passed as the span's normal background, with
        // Color.TRANSPARENT as the pressed background, so only the blue text color shows.
        int redColor = context.getResources().getColor(android.R.color.transparent);
        SpannableString sp = new SpannableString(text);
        int start = 0;
        // The search resumes after each match, so spans never overlap. With matches at 10 and 40
        // the spans cover 10–17 and 40–47, then the search from 47 returns -1 and ends the loop.
        // Text without the title gets no span.
        while (true) {
            int index = text.indexOf("《隐私权政策》", start);
            if (index > -1) {
                // 7 is the title's length in chars, and the same number sets the span end below.
                start = index + 7;
            } else {
                break;
            }
            sp.setSpan(new QMUITouchableSpan(normalColor, pressedColor, redColor, Color.TRANSPARENT) {
                @Override
                public void onSpanClick(View widget) {
                    // context is cast to BaseActivity here, so the link works only when the dialog
                    // was built from one.
                    CommonWebViewActivity.goWebView((BaseActivity) context, "https://m.shop.example/html/private/Index.html", "示例商城隐私权政策");
                }
            }, index, index + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * 输入的接口
     */
    public interface EditInputListener {
        /**
         * Called with the shared dialog and the input text when the edit prompt's confirm button
         * is tapped; the implementation decides whether to dismiss.
         */
        public void onEditInput(AlertDialog dialog, String content);
    }

    private void showDialog(View dialogView) {
        // setView replaces whatever content an earlier build put on the shared dialog.
        dialog.setView(dialogView);
        dialog.show();
        //控制dialog宽度
        if (context instanceof BaseActivity) {
            Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Width is 0.8 of the display width truncated to int, e.g. a 1080-pixel display gives
            // 864. When context is not a BaseActivity the window keeps its theme width.
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕0.8
            dialog.getWindow().setAttributes(p);     //设置生效
        }
    }

    public boolean isShowing() {
        // Reports the state of the shared dialog, whichever build last used it.
        return dialog.isShowing();
    }

    public void show() {
        // Re-shows the last content view set on the dialog without rebuilding it or resizing the
        // window.
        dialog.show();
    }

    public void dismiss() {
        // Closes the shared dialog without running any button listener.
        dialog.dismiss();
    }
}
