/*
 * Binds views of a comment-input layout to fields of BrilliantAndAnswerCommentsActivity, after the
 * base binding has bound its own views, and routes clicks on four of them to the activity's single
 * onClick method. unbind reverses this once: it clears the activity's fields, detaches the
 * listeners, then lets the base class clear its part.
 */
package com.valnorix.shop.club2.handler;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity_ViewBinding;

public class BrilliantAndAnswerCommentsActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    /**
     * Activity being filled in; unbind sets it to null, which is how a second unbind is detected.
     */
    private BrilliantAndAnswerCommentsActivity target;

    /**
     * Only views that got a click listener are kept here, so unbind can remove exactly those
     * listeners.
     */
    private View view7f090164;
    private View view7f0900f1;
    private View view7f0905c4;
    private View view7f0902e8;

    public BrilliantAndAnswerCommentsActivity_ViewBinding(BrilliantAndAnswerCommentsActivity target) {
        // Uses the window's decor view as lookup root, so the activity's content view must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public BrilliantAndAnswerCommentsActivity_ViewBinding(final BrilliantAndAnswerCommentsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.bottomCommentLayout = Utils.findRequiredViewAsType(source, R.id.bottom_comment_layout, "field 'bottomCommentLayout'", LinearLayout.class);
        View view;
        // findRequiredView throws if no view with this id is under source, and castView throws if
        // it is not a TextView, so a layout mismatch fails at bind time rather than as a later
        // null.
        view = Utils.findRequiredView(source, R.id.comment_et, "field 'commentEt' and method 'onClick'");
        target.commentEt = Utils.castView(view, R.id.comment_et, "field 'commentEt'", TextView.class);
        view7f090164 = view;
        // Each clickable view calls the same activity onClick with the clicked view as argument;
        // the debouncing listener filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        BrilliantAndAnswerCommentsActivity target = this.target;
        // A repeated unbind fails here instead of touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomCommentLayout = null;
        target.commentEt = null;
        target.cancelTv = null;
        target.publishTv = null;
        target.inputCommentEt = null;
        target.inputCommentBottomLayout = null;
        target.inputCommentLayout = null;

        // Removing each listener drops the anonymous class's captured reference to the activity.
        view7f090164.setOnClickListener(null);
        view7f090164 = null;
        view7f0900f1.setOnClickListener(null);
        view7f0900f1 = null;
        view7f0905c4.setOnClickListener(null);
        view7f0905c4 = null;
        view7f0902e8.setOnClickListener(null);
        view7f0902e8 = null;

        // Base fields are cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
