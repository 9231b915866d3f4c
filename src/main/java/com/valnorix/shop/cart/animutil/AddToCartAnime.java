package com.valnorix.shop.cart.animutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.common.AppStatic;

/**
 * "Added to cart" animation: a copy of the product picture flies in an arc from the product to
 * the cart icon and shrinks on the way; when it lands the icon bounces and the cart badge shows
 * AppStatic.Cart_Num, which the caller has already raised.
 */
public class AddToCartAnime {
    /**
     * Flight length in milliseconds.
     */
    private static final long DURATION = 600;

    private final Context context;
    private final TextView tvCartNum;
    private final ImageView imgCartIcon;

    public AddToCartAnime(Context context, TextView tvCartNum, ImageView imgCartIcon) {
        this.context = context;
        this.tvCartNum = tvCartNum;
        this.imgCartIcon = imgCartIcon;
    }

    /**
     * @param drawable     the product picture; productImage's own drawable when null
     * @param productImage where the flight starts
     * @param addButton    where the flight starts when productImage is not laid out
     * @param listView     the list holding the product; the flying picture is drawn over its
     *                     window
     */
    public void startAddToCartAnim(Drawable drawable, ImageView productImage, View addButton, View listView) {
        Drawable picture = drawable != null ? drawable : (productImage != null ? productImage.getDrawable() : null);
        // A width of 0 means productImage is not laid out yet, so the flight starts from
        // addButton.
        View start = productImage != null && productImage.getWidth() > 0 ? productImage : addButton;
        View root = listView.getRootView();
        // Any missing piece skips the flight, but the badge is still refreshed. The root must be a
        // FrameLayout for the FrameLayout.LayoutParams below. A null listView throws at
        // getRootView.
        if (picture == null || start == null || imgCartIcon == null || !(root instanceof FrameLayout)) {
            showCartNum();
            return;
        }
        final FrameLayout window = (FrameLayout) root;
        // The flying picture is square: the smaller side of productImage, or 40dp when starting
        // from the button or when that side is 0.
        int size = start == productImage ? Math.min(productImage.getWidth(), productImage.getHeight()) : dp(40);
        if (size <= 0) {
            size = dp(40);
        }

        int[] rootLoc = new int[2];
        int[] startLoc = new int[2];
        int[] endLoc = new int[2];
        window.getLocationInWindow(rootLoc);
        start.getLocationInWindow(startLoc);
        imgCartIcon.getLocationInWindow(endLoc);
        // Positions are relative to the root and centre the square on each view. For example, a
        // start view at x 100 with width 80 and size 80 gives startX 100.
        final float startX = startLoc[0] - rootLoc[0] + start.getWidth() / 2f - size / 2f;
        final float startY = startLoc[1] - rootLoc[1] + start.getHeight() / 2f - size / 2f;
        final float endX = endLoc[0] - rootLoc[0] + imgCartIcon.getWidth() / 2f - size / 2f;
        final float endY = endLoc[1] - rootLoc[1] + imgCartIcon.getHeight() / 2f - size / 2f;
        // The arc rises above the higher of the two points.
        final float lift = Math.abs(endX - startX) / 3f + dp(40);

        final ImageView flying = new ImageView(context);
        // A new drawable from the constant state keeps scaling and bounds on the copy from
        // changing the source image. Without a constant state the source drawable itself is
        // shared.
        flying.setImageDrawable(picture.getConstantState() != null ? picture.getConstantState().newDrawable() : picture);
        flying.setScaleType(ImageView.ScaleType.CENTER_CROP);
        window.addView(flying, new FrameLayout.LayoutParams(size, size));
        flying.setTranslationX(startX);
        flying.setTranslationY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Starts slowly and speeds up toward the cart.
        animator.setInterpolator(new AccelerateInterpolator(0.8f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                flying.setTranslationX(startX + (endX - startX) * t);
                // 4t(1−t) is 0 at both ends and 1 at t 0.5, so the picture passes lift pixels
                // above the straight line at mid-flight.
                flying.setTranslationY(startY + (endY - startY) * t - lift * 4f * t * (1f - t));
                // Shrinks from full size to 30% at landing.
                float scale = 1f - 0.7f * t;
                flying.setScaleX(scale);
                flying.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the copy is removed either way.
                window.removeView(flying);
                showCartNum();
                bounceCartIcon();
            }
        });
        animator.start();
    }

    private void showCartNum() {
        if (tvCartNum != null) {
            tvCartNum.setText(String.valueOf(AppStatic.Cart_Num));
            // The badge is hidden when the count is 0 or less.
            tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void bounceCartIcon() {
        // Grows to 120% over 120ms, then returns to normal size over another 120ms.
        imgCartIcon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                imgCartIcon.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
            }
        }).start();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
