/*
 * Wires the activity to its layout in one pass. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content view must already be set; the two-argument
 * constructor takes any view tree. Each field is looked up by id and type-checked, and each
 * clickable view is kept in a field of its own so unbind can later remove its listener. unbind
 * must run exactly once: after it, the activity's fields are null, and a second call throws.
 */
package com.valnorix.shop.club2.handler;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.view.FloatDragLayout;
import com.valnorix.shop.common.view.PileLayout;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.common.view.rclayout.RCRelativeLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds ClubMainActivity's @BindView fields to activity_club_main and sends the clicks named in its
 * @OnClick (club_info_layout has no field) to target.onClick. Every id must be in the layout, or
 * binding throws at once.
 */
public class ClubMainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and also serves as the marker of whether the binding is still active.
   */
  private ClubMainActivity target;

  /**
   * These are kept apart from the target's fields for two reasons: club_info_layout has no field
   * there, and unbind nulls the target's fields before it detaches the listeners.
   */
  private View viewBackImg;
  private View viewClubInfoLayout;
  private View viewShareTv;
  private View viewChatLayout;
  private View viewBottomLayout;
  private View viewMovingLayout;
  private View viewLuckyDrawLayout;
  private View viewRedPacketLayout;
  private View viewHotLayout;

  public ClubMainActivity_ViewBinding(ClubMainActivity target) {
    // getDecorView covers the whole window, so views set with setContentView are found; calling
    // this before the layout is inflated makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public ClubMainActivity_ViewBinding(final ClubMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if back_img is absent,
    // and castView throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // Every listener forwards to the same target.onClick, so that method must tell the views apart
    // by id. DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // it, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.clubImg = Utils.findRequiredViewAsType(source, R.id.club_img, "field 'clubImg'", ImageView.class);
    target.clubNameTv = Utils.findRequiredViewAsType(source, R.id.club_name_tv, "field 'clubNameTv'", TextView.class);
    target.joinClubNumTv = Utils.findRequiredViewAsType(source, R.id.join_club_num_tv, "field 'joinClubNumTv'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pile_layout, "field 'pileLayout'", PileLayout.class);
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.topBgImg = Utils.findRequiredViewAsType(source, R.id.top_bg_img, "field 'topBgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClick'");
    // bottom_layout is bound as a FrameLayout; changing its tag in the layout to another type
    // makes binding fail at castView.
    target.bottomLayout = Utils.castView(view, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubCenterNameTv = Utils.findRequiredViewAsType(source, R.id.club_center_name_tv, "field 'clubCenterNameTv'", TextView.class);
    target.chatImg = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chatImg'", ImageView.class);
    target.chatNumTv = Utils.findRequiredViewAsType(source, R.id.chat_num_tv, "field 'chatNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onClick'");
    target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", LinearLayout.class);
    viewChatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RCRelativeLayout.class);
    target.clubWelfareImg = Utils.findRequiredViewAsType(source, R.id.club_welfare_img, "field 'clubWelfareImg'", ImageView.class);
    // The id here is club_welfare_cap_num while the field is clubWelfareCapNumTv, so renaming
    // either one must keep this pairing.
    target.clubWelfareCapNumTv = Utils.findRequiredViewAsType(source, R.id.club_welfare_cap_num, "field 'clubWelfareCapNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moving_layout, "field 'movingLayout' and method 'onClick'");
    // movingLayout is a FloatDragLayout that also takes clicks; whether a drag ends as a click is
    // up to that view, since this binding only sets the listener.
    target.movingLayout = Utils.castView(view, R.id.moving_layout, "field 'movingLayout'", FloatDragLayout.class);
    viewMovingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lucky_draw_layout, "field 'luckyDrawLayout' and method 'onClick'");
    target.luckyDrawLayout = Utils.castView(view, R.id.lucky_draw_layout, "field 'luckyDrawLayout'", LinearLayout.class);
    viewLuckyDrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_packet_layout, "field 'redPacketLayout' and method 'onClick'");
    target.redPacketLayout = Utils.castView(view, R.id.red_packet_layout, "field 'redPacketLayout'", LinearLayout.class);
    viewRedPacketLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_layout, "field 'hotLayout' and method 'onClick'");
    target.hotLayout = Utils.castView(view, R.id.hot_layout, "field 'hotLayout'", LinearLayout.class);
    viewHotLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is wired here, and the description names only the method because no field
    // receives this view; it is held only through viewClubInfoLayout.
    view = Utils.findRequiredView(source, R.id.club_info_layout, "method 'onClick'");
    viewClubInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubMainActivity target = this.target;
    // A second unbind, or one after the bindings are cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    // Nulling the fields lets the views be collected with the window even if the activity object
    // lives on, and any late use of them fails at once with a NullPointerException.
    target.backImg = null;
    target.clubImg = null;
    target.clubNameTv = null;
    target.joinClubNumTv = null;
    target.pileLayout = null;
    target.shareTv = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.topBgImg = null;
    target.bottomLayout = null;
    target.clubCenterNameTv = null;
    target.chatImg = null;
    target.chatNumTv = null;
    target.chatLayout = null;
    target.banner = null;
    target.bannerLayout = null;
    target.clubWelfareImg = null;
    target.clubWelfareCapNumTv = null;
    target.movingLayout = null;
    target.luckyDrawLayout = null;
    target.redPacketLayout = null;
    target.hotLayout = null;

    // Listeners are removed because each one captures target; left in place, a view that outlives
    // this binding would still call into the activity. The views themselves are then dropped as
    // well.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewClubInfoLayout.setOnClickListener(null);
    viewClubInfoLayout = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewChatLayout.setOnClickListener(null);
    viewChatLayout = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
    viewMovingLayout.setOnClickListener(null);
    viewMovingLayout = null;
    viewLuckyDrawLayout.setOnClickListener(null);
    viewLuckyDrawLayout = null;
    viewRedPacketLayout.setOnClickListener(null);
    viewRedPacketLayout = null;
    viewHotLayout.setOnClickListener(null);
    viewHotLayout = null;
  }
}
