/*
 * The constructor looks up each id under source and stores the typed views in the fragment's
 * fields. For each clickable id it also keeps the raw view in a private field and attaches a
 * debounced listener that forwards to onViewClicked. unbind undoes this once: it nulls each
 * fragment field, removes each stored listener and drops its view reference. A second call throws.
 * All clickable views share one handler, so onViewClicked has to tell them apart by the view it
 * receives.
 */
package com.valnorix.shop.user.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.shop.R;

/**
 * Binds MyInfoClubFragment's @BindView fields to fragment_my_info_club and sends the clicks of its
 * @OnClick (club_rights_img, check_more_cap_img, get_more_cap_tv and level_value_record_tv have no
 * field) to target.onViewClicked. Every id must be in the layout, or binding throws at once.
 */
public class MyInfoClubFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private MyInfoClubFragment target;

  /**
   * There is one field per clickable id, seventeen in all, kept so unbind can remove that listener
   * later. Views bound only as fragment fields have no entry here.
   */
  private View viewClubRightsImg;
  private View viewLevelWelfareTv;
  private View viewRebateTv;
  private View viewMyLikeLayout;
  private View viewMyCommentLayout;
  private View viewMyAnswerLayout;
  private View viewLevelUpTv;
  private View viewClubFeedbackLayout;
  private View viewFindClubTv;
  private View viewMyInfoWelfareRedPacketLayout;
  private View viewCapRecordTv;
  private View viewCheckMoreCapImg;
  private View viewGetMoreCapTv;
  private View viewLevelValueRecordTv;
  private View viewMyInfoWelfareDrawLayout;
  private View viewMyInfoWelfareActivityLayout;
  private View viewMyInfoWelfareWelfareLayout;

  /**
   * Bindings run in the order written. A missing or wrongly typed id throws at the first bad
   * binding, and the fields assigned before it stay set.
   */
  public MyInfoClubFragment_ViewBinding(final MyInfoClubFragment target, View source) {
    this.target = target;

    // Reused for each clickable id, holding the view between lookup, cast, storage and listener
    // setup.
    View view;
    // The description names both the field and the method, so the missing-view error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.my_comment_layout, "field 'myCommentLayout' and method 'onViewClicked'");
    // castView checks the class, so a view of another type in the layout fails here and not later
    // when the fragment uses it.
    target.myCommentLayout = Utils.castView(view, R.id.my_comment_layout, "field 'myCommentLayout'", LinearLayout.class);
    viewMyCommentLayout = view;
    // Debouncing drops a second click that arrives before the main thread has moved past the
    // first, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because the shared handler has no other way to learn
        // which control fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_like_layout, "field 'myLikeLayout' and method 'onViewClicked'");
    target.myLikeLayout = Utils.castView(view, R.id.my_like_layout, "field 'myLikeLayout'", LinearLayout.class);
    viewMyLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_answer_layout, "field 'myAnswerLayout' and method 'onViewClicked'");
    target.myAnswerLayout = Utils.castView(view, R.id.my_answer_layout, "field 'myAnswerLayout'", LinearLayout.class);
    viewMyAnswerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_welfare_tv, "field 'levelWelfareTv' and method 'onViewClicked'");
    target.levelWelfareTv = Utils.castView(view, R.id.level_welfare_tv, "field 'levelWelfareTv'", TextView.class);
    viewLevelWelfareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler go through findRequiredViewAsType. It looks up and casts in one
    // call and keeps no private view field, so unbind only nulls these.
    target.noJoinClubLayout = Utils.findRequiredViewAsType(source, R.id.no_join_club_layout, "field 'noJoinClubLayout'", LinearLayout.class);
    target.hasJoinClubLayout = Utils.findRequiredViewAsType(source, R.id.has_join_club_layout, "field 'hasJoinClubLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rebate_tv, "field 'rebateTv' and method 'onViewClicked'");
    target.rebateTv = Utils.castView(view, R.id.rebate_tv, "field 'rebateTv'", TextView.class);
    viewRebateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only text. The fragment may write to it, but no listener is attached.
    target.myLikeTv = Utils.findRequiredViewAsType(source, R.id.my_like_tv, "field 'myLikeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.level_up_tv, "field 'levelUpTv' and method 'onViewClicked'");
    target.levelUpTv = Utils.castView(view, R.id.level_up_tv, "field 'levelUpTv'", TextView.class);
    viewLevelUpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other display-only views, these are bound as plain fields and only nulled in
    // unbind.
    target.levelValueTv = Utils.findRequiredViewAsType(source, R.id.level_value_tv, "field 'levelValueTv'", TextView.class);
    target.levelTipsTv = Utils.findRequiredViewAsType(source, R.id.level_tips_tv, "field 'levelTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_feedback_layout, "field 'clubFeedbackLayout' and method 'onViewClicked'");
    // Cast to FrameLayout, unlike the other clickable layouts, so the layout must declare this id
    // as a FrameLayout or a subclass of it.
    target.clubFeedbackLayout = Utils.castView(view, R.id.club_feedback_layout, "field 'clubFeedbackLayout'", FrameLayout.class);
    viewClubFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_club_tv, "field 'findClubTv' and method 'onViewClicked'");
    target.findClubTv = Utils.castView(view, R.id.find_club_tv, "field 'findClubTv'", TextView.class);
    viewFindClubTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    // The only ProgressBar here. The cast accepts ProgressBar or any subclass, so the layout's
    // view type must stay within that family.
    target.myClubLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.my_club_level_progress_bar, "field 'myClubLevelProgressBar'", ProgressBar.class);
    target.myCapNumTv = Utils.findRequiredViewAsType(source, R.id.my_cap_num_tv, "field 'myCapNumTv'", TextView.class);
    // The four welfare entries route to onViewClicked like the rest, and the order they are bound
    // in does not change which handler runs.
    view = Utils.findRequiredView(source, R.id.my_info_welfare_red_packet_layout, "field 'myInfoWelfareRedPacketLayout' and method 'onViewClicked'");
    target.myInfoWelfareRedPacketLayout = Utils.castView(view, R.id.my_info_welfare_red_packet_layout, "field 'myInfoWelfareRedPacketLayout'", LinearLayout.class);
    viewMyInfoWelfareRedPacketLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_welfare_activity_layout, "field 'myInfoWelfareActivityLayout' and method 'onViewClicked'");
    target.myInfoWelfareActivityLayout = Utils.castView(view, R.id.my_info_welfare_activity_layout, "field 'myInfoWelfareActivityLayout'", LinearLayout.class);
    viewMyInfoWelfareActivityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_welfare_draw_layout, "field 'myInfoWelfareDrawLayout' and method 'onViewClicked'");
    target.myInfoWelfareDrawLayout = Utils.castView(view, R.id.my_info_welfare_draw_layout, "field 'myInfoWelfareDrawLayout'", LinearLayout.class);
    viewMyInfoWelfareDrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_welfare_welfare_layout, "field 'myInfoWelfareWelfareLayout' and method 'onViewClicked'");
    target.myInfoWelfareWelfareLayout = Utils.castView(view, R.id.my_info_welfare_welfare_layout, "field 'myInfoWelfareWelfareLayout'", LinearLayout.class);
    viewMyInfoWelfareWelfareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cap_record_tv, "field 'capRecordTv' and method 'onViewClicked'");
    target.capRecordTv = Utils.castView(view, R.id.cap_record_tv, "field 'capRecordTv'", TextView.class);
    viewCapRecordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast uses the androidx RecyclerView class, so the layout must declare that same class
    // for the cast to pass.
    target.capExchangeRecyclerview = Utils.findRequiredViewAsType(source, R.id.cap_exchange_recyclerview, "field 'capExchangeRecyclerview'", RecyclerView.class);
    target.myCommentTv = Utils.findRequiredViewAsType(source, R.id.my_comment_tv, "field 'myCommentTv'", TextView.class);
    target.myAnswerTv = Utils.findRequiredViewAsType(source, R.id.my_answer_tv, "field 'myAnswerTv'", TextView.class);
    // From here on, ids are bound for clicks only. The fragment gets no field for them, and the
    // view is held only in this class until unbind.
    view = Utils.findRequiredView(source, R.id.club_rights_img, "method 'onViewClicked'");
    viewClubRightsImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_more_cap_img, "method 'onViewClicked'");
    viewCheckMoreCapImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_more_cap_tv, "method 'onViewClicked'");
    viewGetMoreCapTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_value_record_tv, "method 'onViewClicked'");
    viewLevelValueRecordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoClubFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is reset, so even if a later step threw, a repeated call would
    // still be rejected.
    this.target = null;

    // After unbind the fragment no longer holds these views, so it must not touch the fields until
    // a new binding assigns them again.
    target.myCommentLayout = null;
    target.myLikeLayout = null;
    target.myAnswerLayout = null;
    target.levelWelfareTv = null;
    target.noJoinClubLayout = null;
    target.hasJoinClubLayout = null;
    target.rebateTv = null;
    target.myLikeTv = null;
    target.levelUpTv = null;
    target.levelValueTv = null;
    target.levelTipsTv = null;
    target.clubFeedbackLayout = null;
    target.findClubTv = null;
    target.levelTv = null;
    target.myClubLevelProgressBar = null;
    target.myCapNumTv = null;
    target.myInfoWelfareRedPacketLayout = null;
    target.myInfoWelfareActivityLayout = null;
    target.myInfoWelfareDrawLayout = null;
    target.myInfoWelfareWelfareLayout = null;
    target.capRecordTv = null;
    target.capExchangeRecyclerview = null;
    target.myCommentTv = null;
    target.myAnswerTv = null;

    // Each listener is removed before its view reference is dropped. The listener captures the
    // fragment, so leaving it on the view would keep the fragment reachable from that view.
    viewClubRightsImg.setOnClickListener(null);
    viewClubRightsImg = null;
    viewLevelWelfareTv.setOnClickListener(null);
    viewLevelWelfareTv = null;
    viewRebateTv.setOnClickListener(null);
    viewRebateTv = null;
    viewMyLikeLayout.setOnClickListener(null);
    viewMyLikeLayout = null;
    viewMyCommentLayout.setOnClickListener(null);
    viewMyCommentLayout = null;
    viewMyAnswerLayout.setOnClickListener(null);
    viewMyAnswerLayout = null;
    viewLevelUpTv.setOnClickListener(null);
    viewLevelUpTv = null;
    viewClubFeedbackLayout.setOnClickListener(null);
    viewClubFeedbackLayout = null;
    viewFindClubTv.setOnClickListener(null);
    viewFindClubTv = null;
    viewMyInfoWelfareRedPacketLayout.setOnClickListener(null);
    viewMyInfoWelfareRedPacketLayout = null;
    viewCapRecordTv.setOnClickListener(null);
    viewCapRecordTv = null;
    // Click-only views are released the same way as the field-bound ones, because their listeners
    // also call into the fragment.
    viewCheckMoreCapImg.setOnClickListener(null);
    viewCheckMoreCapImg = null;
    viewGetMoreCapTv.setOnClickListener(null);
    viewGetMoreCapTv = null;
    viewLevelValueRecordTv.setOnClickListener(null);
    viewLevelValueRecordTv = null;
    // These are released in a different order from the one they were bound in; the order does not
    // matter, because each view and listener is cleared on its own.
    viewMyInfoWelfareDrawLayout.setOnClickListener(null);
    viewMyInfoWelfareDrawLayout = null;
    viewMyInfoWelfareActivityLayout.setOnClickListener(null);
    viewMyInfoWelfareActivityLayout = null;
    viewMyInfoWelfareWelfareLayout.setOnClickListener(null);
    viewMyInfoWelfareWelfareLayout = null;
  }
}
