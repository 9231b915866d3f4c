/*
 * Connects MyInfoActivity to its layout: each annotated field is looked up by id under the given
 * root view and cast to its declared type. The avatar and back views forward clicks to
 * onViewClicked through debounced listeners, so a rapid second tap is dropped. unbind reverses
 * this by clearing every field and both listeners, and it may be called only once.
 */
package com.valnorix.shop.user.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.common.view.ViewPager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Kept only so unbind can detach the avatar's click listener; the next field does the same for
   * the back arrow.
   */
  private View view7f090370;

  private View view7f090088;

  /**
   * Uses the window's decor view as root, so the content view must already be set or the required
   * lookups fail.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout or has the wrong type raises an exception
    // naming the field, so a layout mismatch fails here at bind time.
    target.photoBgImg = Utils.findRequiredViewAsType(source, R.id.photo_bg_img, "field 'photoBgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", QMUIRadiusImageView.class);
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.changePhotoTipsTv = Utils.findRequiredViewAsType(source, R.id.change_photo_tips_tv, "field 'changePhotoTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoBgImg = null;
    target.ivUserAvatar = null;
    target.nicknameTv = null;
    target.changePhotoTipsTv = null;
    target.backImg = null;
    target.toolbar = null;
    target.magicIndicator = null;
    target.appbarLayout = null;
    target.viewpager = null;

    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
