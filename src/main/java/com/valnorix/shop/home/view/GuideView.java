/*
 * A full-screen guide overlay that starts hidden and is toggled with show and hide; GuideLayout
 * picks which of two layouts is inflated. initIntoLayout builds it and adds it to a RelativeLayout
 * with the shared match-parent params. Pressing the close image calls hide, which makes the
 * overlay GONE and then notifies the OnHideListener if one is set.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnorix.shop.R;

public class GuideView extends LinearLayout {

    /**
     * Shared by every instance and by initIntoLayout, so each overlay fills its parent in both
     * directions.
     */
    private static RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private ImageView iv_guide_close;
    OnHideListener onHideListener;

    public GuideView(Context context, GuideLayout guideLayout) {
        super(context);
        init(context, guideLayout);
    }

    private void init(Context context, GuideLayout guideLayout) {
        switch (guideLayout) {
            case HOME:
                inflate(context, R.layout.layout_guide_view, this);
                break;
            case CATEGORY:
                inflate(context, R.layout.layout_guide_view_category, this);
                break;
        }
        iv_guide_close = (ImageView) findViewById(R.id.iv_guide_close);
        setLayoutParams(layoutParams);
        // Starts hidden, so a caller must call show for the guide to appear.
        setVisibility(GONE);
        iv_guide_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // consume clicks so they do not reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public static GuideView initIntoLayout(RelativeLayout linearLayout, GuideLayout guideLayout) {
        // Stays null when no container is given, so callers must check the result before using it.
        GuideView sv = null;
        if (linearLayout != null) {
            sv = new GuideView(linearLayout.getContext(), guideLayout);
            linearLayout.addView(sv, layoutParams);
        }
        return sv;
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    public interface OnHideListener {
        void onHide();
    }

    public enum GuideLayout {
        HOME,
        CATEGORY,
    }
}
