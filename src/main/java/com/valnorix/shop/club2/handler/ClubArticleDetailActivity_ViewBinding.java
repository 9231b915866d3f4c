/*
 * Binds twenty views of the article detail layout, among them a BaseVideoView, a RecyclerView and
 * an EditText, to fields of ClubArticleDetailActivity and sends clicks on eleven of them to that
 * activity's one onClick method. Unlike the comments screen binding it implements Unbinder
 * directly, so every view it needs is looked up here with no base class involved. The constructor
 * must run after the activity's layout is in place; unbind must run exactly once, after which the
 * activity's view fields are null and the eleven views no longer hold listeners.
 */
package com.valnorix.shop.club2.handler;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.valnorix.shop.R;

public class ClubArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; nulled by unbind to reject a second call.
     */
    private ClubArticleDetailActivity target;

    /**
     * References to the eleven clickable views, held only so unbind can detach their listeners;
     * views bound without a click handler are not stored here.
     */
    private View view7f090088;
    private View view7f09037c;
    private View view7f090522;
    private View view7f09075c;
    private View view7f090164;
    private View view7f090165;
    private View view7f0903a7;
    private View view7f0900b2;
    private View view7f0900f1;
    private View view7f0905c4;
    private View view7f0902e8;

    public ClubArticleDetailActivity_ViewBinding(ClubArticleDetailActivity target) {
        // The decor view is the search root, so this form only works once the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public ClubArticleDetailActivity_ViewBinding(final ClubArticleDetailActivity target, View source) {
        // No superclass binding exists here, so every field the activity needs, including the
        // shared comment-input views, is bound in this constructor.
        this.target = target;

        // findRequiredViewAsType looks the view up and casts it in one step, throwing if the id is
        // missing or the view is not a BaseVideoView.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.baseVideoView, "field 'mVideoView'", BaseVideoView.class);
        target.articleTopLayout = Utils.findRequiredViewAsType(source, R.id.article_top_layout, "field 'articleTopLayout'", LinearLayout.class);
        View view;
        // Views with both a field and a click handler are fetched once with findRequiredView, then
        // cast separately so the same View can also get the listener and be remembered.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        view7f090088 = view;
        // All clickable views share one handler path: the listener filters rapid repeat clicks,
        // then passes the clicked view to the activity's onClick, which must tell the views apart
        // from that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.centerArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.center_article_title_tv, "field 'centerArticleTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.join_tag_tv, "field 'joinTagTv' and method 'onClick'");
        target.joinTagTv = Utils.castView(view, R.id.join_tag_tv, "field 'joinTagTv'", ImageView.class);
        view7f09037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.only_look_img, "field 'onlyLookImg' and method 'onClick'");
        target.onlyLookImg = Utils.castView(view, R.id.only_look_img, "field 'onlyLookImg'", ImageView.class);
        view7f090522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_share_img, "field 'topShareImg' and method 'onClick'");
        target.topShareImg = Utils.castView(view, R.id.top_share_img, "field 'topShareImg'", ImageView.class);
        view7f09075c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'articleRecyclerView'", RecyclerView.class);
        // The comment_et view is cast to TextView, not EditText, so the activity field holds it as
        // a TextView; typed input comes from inputCommentEt bound further down.
        view = Utils.findRequiredView(source, R.id.comment_et, "field 'commentEt' and method 'onClick'");
        target.commentEt = Utils.castView(view, R.id.comment_et, "field 'commentEt'", TextView.class);
        view7f090164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onClick'");
        target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        view7f090165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'likeImg'", ImageView.class);
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
        // likeImg and likeTv are bound without listeners; only their container likeLayout takes
        // clicks, so a tap on the icon or the count reaches onClick with likeLayout as its
        // argument, if those views do not handle the click themselves.
        view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onClick'");
        target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
        view7f0903a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_share_layout, "field 'bottomShareLayout' and method 'onClick'");
        target.bottomShareLayout = Utils.castView(view, R.id.bottom_share_layout, "field 'bottomShareLayout'", LinearLayout.class);
        view7f0900b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here the bindings match the comment-input views of the comments screen binding, so
        // both activities must declare these fields with compatible types.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        view7f0900f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publishTv' and method 'onClick'");
        target.publishTv = Utils.castView(view, R.id.publish_tv, "field 'publishTv'", TextView.class);
        view7f0905c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // inputCommentEt and inputCommentBottomLayout get no click handler, so they are not kept
        // for unbind.
        target.inputCommentEt = Utils.findRequiredViewAsType(source, R.id.input_comment_et, "field 'inputCommentEt'", EditText.class);
        target.inputCommentBottomLayout = Utils.findRequiredViewAsType(source, R.id.input_comment_bottom_layout, "field 'inputCommentBottomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.input_comment_layout, "field 'inputCommentLayout' and method 'onClick'");
        target.inputCommentLayout = Utils.castView(view, R.id.input_comment_layout, "field 'inputCommentLayout'", FrameLayout.class);
        view7f0902e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClubArticleDetailActivity target = this.target;
        // Reading the field into a local before nulling it lets the method clear the activity's
        // fields while making any later unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all twenty fields stops the activity from holding views after unbind; code that
        // uses them afterwards will see null.
        target.mVideoView = null;
        target.articleTopLayout = null;
        target.backImg = null;
        target.centerArticleTitleTv = null;
        target.joinTagTv = null;
        target.onlyLookImg = null;
        target.topShareImg = null;
        target.articleRecyclerView = null;
        target.commentEt = null;
        target.commentTv = null;
        target.commentLayout = null;
        target.likeImg = null;
        target.likeTv = null;
        target.likeLayout = null;
        target.bottomShareLayout = null;
        target.cancelTv = null;
        target.publishTv = null;
        target.inputCommentEt = null;
        target.inputCommentBottomLayout = null;
        target.inputCommentLayout = null;

        // Each stored view loses its listener and then its reference, in the same order the
        // constructor attached them; this breaks the link from the views back to the activity
        // captured by each anonymous listener.
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f09037c.setOnClickListener(null);
        view7f09037c = null;
        view7f090522.setOnClickListener(null);
        view7f090522 = null;
        view7f09075c.setOnClickListener(null);
        view7f09075c = null;
        view7f090164.setOnClickListener(null);
        view7f090164 = null;
        view7f090165.setOnClickListener(null);
        view7f090165 = null;
        view7f0903a7.setOnClickListener(null);
        view7f0903a7 = null;
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;
        view7f0900f1.setOnClickListener(null);
        view7f0900f1 = null;
        view7f0905c4.setOnClickListener(null);
        view7f0905c4 = null;
        // The last listener removed is the input panel's; with no superclass there is no further
        // unbind step.
        view7f0902e8.setOnClickListener(null);
        view7f0902e8 = null;
    }
}
