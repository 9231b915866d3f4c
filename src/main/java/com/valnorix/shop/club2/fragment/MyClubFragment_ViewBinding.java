/*
 * Connects MyClubFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that forward to the
 * fragment's onClick. unbind reverses this by clearing the fragment's view fields and detaching
 * the listeners, so the views can be freed. Because unbind clears target first, a second unbind
 * throws IllegalStateException.
 */
package com.valnorix.shop.club2.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.shop.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyClubFragment_ViewBinding implements Unbinder{

    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private MyClubFragment target;
    /**
     * Clickable views are kept here so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View chatLayoutView;
    private View userInfoLayoutView;
    private View mySignImgView;


    /**
     * Every lookup is required, so a layout missing any of these ids fails here, with the field or
     * method name in the error text.
     */
    public MyClubFragment_ViewBinding(final MyClubFragment target, View source) {
        this.target = target;
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", QMUIRadiusImageView.class);
        target.clubTipsTv = Utils.findRequiredViewAsType(source, R.id.club_tips_tv, "field 'clubTipsTv'", TextView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.clubViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'clubViewPager'", ViewPager.class);

        target.clubLayout = Utils.findRequiredViewAsType(source, R.id.club_layout, "field 'clubLayout'", FrameLayout.class);
        target.chatNumTv = Utils.findRequiredViewAsType(source, R.id.chat_num_tv, "field 'chatNumTv'", TextView.class);
        target.chatImg = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chatImg'", ImageView.class);

        target.clubLevelLayout = Utils.findRequiredViewAsType(source, R.id.club_level_layout, "field 'clubLevelLayout'", LinearLayout.class);
        target.levelTipsTv = Utils.findRequiredViewAsType(source, R.id.level_tips_tv, "field 'levelTipsTv'", TextView.class);
        target.myClubLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.my_club_level_progress_bar, "field 'myClubLevelProgressBar'", ProgressBar.class);
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);

        View view;
        // chat_layout is both a field and a click target, so it is looked up once, cast to
        // LinearLayout for the field, and also given a listener.
        view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onClick'");
        target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", LinearLayout.class);
        chatLayoutView = view;
        // The debouncing listener filters rapid repeat taps before calling the fragment's onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // user_info_layout and my_club_sign_img are only click targets, so no fragment field is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
        userInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_club_sign_img, "method 'onClick'");
        mySignImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        MyClubFragment target = this.target;
        // Guards against a second unbind: target is nulled right after this check, so the next
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;
        target.clubTipsTv = null;
        target.magicIndicator = null;
        target.clubViewPager = null;
        target.clubLayout = null;
        target.chatNumTv = null;
        target.chatImg = null;

        target.clubLevelLayout = null;
        target.levelTipsTv = null;
        target.myClubLevelProgressBar = null;
        target.levelTv = null;

        target.chatLayout = null;

        // Detaching listeners releases their anonymous classes, which hold a reference to the
        // fragment.
        chatLayoutView.setOnClickListener(null);
        chatLayoutView = null;
        userInfoLayoutView.setOnClickListener(null);
        userInfoLayoutView = null;
        mySignImgView.setOnClickListener(null);
        mySignImgView = null;
    }

}
