/*
 * Shows club-related popups in one AlertDialog that each instance creates once and reuses. Every
 * show method inflates its own layout and fills its texts or loads an image with Glide. It then
 * wires the buttons so that each click dismisses the dialog first and only then calls the caller's
 * listener, if one was passed. Finally it hands the view to showDialog, which sets the view as the
 * dialog's content, shows the dialog and, when the context is a BaseActivity, widens the window to
 * nine tenths of the display width.
 */
package com.valnorix.shop.club2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ClubDialog {

    /**
     * Created once in the constructor with the MyDialog style; every popup method and the show,
     * dismiss and isShowing wrappers act on this same instance.
     */
    private AlertDialog dialog;
    /**
     * Used to inflate layouts and start Glide loads; only when it is a BaseActivity is it also
     * used to read the display size.
     */
    private Context context;

    public ClubDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
    }

    /*当前城市筹建中*/
    public void showCityNoClub() {
        // Reuses the no-welfare layout and overwrites its texts with fixed strings. The close icon
        // is hidden, so the single remaining button is the only in-layout way to dismiss.
        View view = View.inflate(context, R.layout.dialog_my_club_has_join_no_welfare, null);
        TextView top_tv = view.findViewById(R.id.top_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView goto_club_tv = view.findViewById(R.id.goto_club_tv);
        ImageView close_pop = view.findViewById(R.id.close_pop);
        top_tv.setText("当前城市筹建中");
        title_tv.setText("敬请期待");
        goto_club_tv.setText("我知道了");
        close_pop.setVisibility(View.GONE);
        goto_club_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        showDialog(view);
    }

    /*是否加入弹框*/
    public void showIfJoinDialog(String logo, View.OnClickListener ifJoinClickListener) {
        View ifJoinView = View.inflate(context, R.layout.dialog_my_club_if_join, null);
        QMUIRadiusImageView brand_logo_img = ifJoinView.findViewById(R.id.brand_logo_img);
        TextView left_tv = ifJoinView.findViewById(R.id.left_tv);
        TextView right_tv = ifJoinView.findViewById(R.id.right_tv);
        // Glide loads the logo asynchronously with the shared AppStatic options, so the image can
        // appear after the dialog is already visible.
        Glide.with(context).load(logo).apply(AppStatic.glide_options).into(brand_logo_img);

        // The left button only dismisses; the caller gets no callback for it.
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener always runs with
                // the dialog closed; a null listener turns the button into a plain close.
                dialog.dismiss();
                if (ifJoinClickListener != null) {
                    ifJoinClickListener.onClick(v);
                }
            }
        });

        showDialog(ifJoinView);
    }

    /*已参加 无福利*/
    public void showHasJoinDialogNoWelfare(String titleTitle,
                                           String gotoText,
                                           View.OnClickListener gotoClubClickListener,
                                           View.OnClickListener closePopListener) {
        View view = View.inflate(context, R.layout.dialog_my_club_has_join_no_welfare, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView goto_club_tv = view.findViewById(R.id.goto_club_tv);
        ImageView close_pop = view.findViewById(R.id.close_pop);
        title_tv.setText(titleTitle);
        // A null or empty gotoText keeps the button text from the layout. The title, by contrast,
        // is set as given, so a null titleTitle leaves the title blank.
        if (!TextUtils.isEmpty(gotoText)) {
            goto_club_tv.setText(gotoText);
        }
        goto_club_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (gotoClubClickListener != null) {
                    gotoClubClickListener.onClick(v);
                }
            }
        });
        close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closePopListener != null) {
                    closePopListener.onClick(v);
                }
            }
        });
        showDialog(view);
    }

    /*已参加 有福利*/
    public void showHasJoinDialogHasWelfare(boolean isMyClub,
                                            String titleContent,
                                            String contentStr,
                                            String productImg,
                                            View.OnClickListener checkClickListener,
                                            View.OnClickListener gotoClubClickListener,
                                            View.OnClickListener closePopListener) {
        View view;
        // The layout depends on isMyClub; the rest of the method looks up the same ids in either
        // layout, except goto_club_tv.
        if (isMyClub) {
            view = View.inflate(context, R.layout.dialog_my_club_has_join_has_welfare, null);
        } else {
            view = View.inflate(context, R.layout.dialog_my_club_has_join_has_welfare_for_club_detail, null);
        }

        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        // The title, content and product image views are filled from the passed welfare data.
        QMUIRadiusImageView product_img = view.findViewById(R.id.product_img);
        TextView check_tv = view.findViewById(R.id.check_tv);
        ImageView close_pop = view.findViewById(R.id.close_pop);
        title_tv.setText(titleContent);
        content_tv.setText(contentStr);
        Glide.with(context).load(productImg).apply(AppStatic.glide_options).into(product_img);

        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkClickListener != null) {
                    checkClickListener.onClick(v);
                }
            }
        });
        // goto_club_tv is looked up only in this branch, so the other layout need not contain it,
        // and gotoClubClickListener is ignored when isMyClub is false.
        if (isMyClub) {
            TextView goto_club_tv = view.findViewById(R.id.goto_club_tv);
            goto_club_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (gotoClubClickListener != null) {
                        gotoClubClickListener.onClick(v);
                    }
                }
            });
        }
        close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closePopListener != null) {
                    closePopListener.onClick(v);
                }
            }
        });

        showDialog(view);
    }

    /*已参加 有优惠券*/
    public void showHasJoinDialogHasCoupon(boolean isMyclub,
                                           String titleContent,
                                           String couponPriceStr,
                                           String conditionStr,
                                           String conditionTipsStr,
                                           View.OnClickListener checkClickListener,
                                           View.OnClickListener gotoClubClickListener,
                                           View.OnClickListener closePopListener) {
        View view;
        if (isMyclub) {
            view = View.inflate(context, R.layout.dialog_my_club_has_join_has_coupon, null);
        } else {
            view = View.inflate(context, R.layout.dialog_my_club_has_join_has_coupon_for_club_detail, null);
        }
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView price_tv = view.findViewById(R.id.price_tv);
        TextView condition_tv = view.findViewById(R.id.condition_tv);
        TextView condition_tips_tv = view.findViewById(R.id.condition_tips_tv);
        TextView check_tv = view.findViewById(R.id.check_tv);
        ImageView close_pop = view.findViewById(R.id.close_pop);
        // Each of the four texts is set only when non-empty, so a null or empty argument keeps the
        // layout's default text. Unlike the welfare popup, the title is guarded here too.
        if (!TextUtils.isEmpty(titleContent)) {
            title_tv.setText(titleContent);
        }
        if (!TextUtils.isEmpty(couponPriceStr)) {
            price_tv.setText(couponPriceStr);
        }
        if (!TextUtils.isEmpty(conditionStr)) {
            condition_tv.setText(conditionStr);
        }
        if (!TextUtils.isEmpty(conditionTipsStr)) {
            condition_tips_tv.setText(conditionTipsStr);
        }

        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkClickListener != null) {
                    checkClickListener.onClick(v);
                }
            }
        });
        // As in the welfare popup, gotoClubClickListener is wired only for the isMyclub layout and
        // is otherwise ignored.
        if (isMyclub) {
            TextView goto_club_tv = view.findViewById(R.id.goto_club_tv);
            goto_club_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (gotoClubClickListener != null) {
                        gotoClubClickListener.onClick(v);
                    }
                }
            });
        }
        close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closePopListener != null) {
                    closePopListener.onClick(v);
                }
            }
        });

        showDialog(view);
    }

    /**
     * setView runs before show so the content is in place when the dialog window is created. The
     * width is changed only after show, once the window exists. With a context that is not a
     * BaseActivity, the width stays as the dialog style sets it.
     */
    private void showDialog(View view) {
        dialog.setView(view);
        dialog.show();
        if (context instanceof BaseActivity) {
            Display display = ((BaseActivity)context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The width is nine tenths of the display width, truncated: a display 1080 pixels wide
            // gives (int) 972.0 = 972.
            lp.width = (int) (display.getWidth() * 0.9);
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Reports the shared dialog's state, whichever popup method last filled it.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Re-shows the dialog with the content the last popup method installed; this path skips the
     * width adjustment in showDialog.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Closes the shared dialog without calling any of the listeners passed to the popup methods.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
