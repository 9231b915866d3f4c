// Stand-in for zhy highlight (zhy.com.highlight.HighLight): not served by any registry here.
// A first-use guide: over the anchor view (a FrameLayout or other ViewGroup; by default the
// activity's content) it lays a dimmed mask with a hole, of the given shape, over each highlighted
// view, plus a tip layout placed by the item's position callback. Tapping the mask removes it.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;

public class HighLight {

    private static final int MASK_COLOR = 0xCC000000;

    private final Context context;
    private View anchor;
    private final List<Item> items = new ArrayList<>();
    private MaskView mask;

    public HighLight(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            anchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** The callback runs once the anchor has been laid out (at once, posted, if it already is). */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        if (anchor.isLaidOut() && anchor.getWidth() > 0) {
            anchor.post(callback::onLayouted);
        } else {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    public HighLight addHighLight(View view, int layoutId, OnBaseCallback onPosCallback, LightShape lightShape) {
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        view.getLocationInWindow(viewLocation);
        RectF rect = new RectF(viewLocation[0] - anchorLocation[0], viewLocation[1] - anchorLocation[1], 0, 0);
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        MarginInfo marginInfo = new MarginInfo();
        onPosCallback.getPosition(anchor.getWidth() - rect.right, anchor.getHeight() - rect.bottom, rect, marginInfo);
        items.add(new Item(rect, layoutId, marginInfo, lightShape));
        return this;
    }

    public void show() {
        if (mask != null || !(anchor instanceof ViewGroup)) {
            return;
        }
        mask = new MaskView(context, items);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Item item : items) {
            View tip = inflater.inflate(item.layoutId, mask, false);
            MarginInfo m = item.marginInfo;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) m.leftMargin;
            lp.topMargin = (int) m.topMargin;
            lp.rightMargin = (int) m.rightMargin;
            lp.bottomMargin = (int) m.bottomMargin;
            lp.gravity = (m.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (m.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            mask.addView(tip, lp);
        }
        mask.setOnClickListener(v -> remove());
        ((ViewGroup) anchor).addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove() {
        if (mask != null) {
            ((ViewGroup) anchor).removeView(mask);
            mask = null;
        }
    }

    /** Margins of a tip layout in the anchor; set right/bottom to place it from those edges. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Draws the hole over a highlighted view's rectangle. */
    public interface LightShape {
        void draw(Canvas canvas, RectF rect, Paint paint);
    }

    private static class Item {
        final RectF rect;
        final int layoutId;
        final MarginInfo marginInfo;
        final LightShape lightShape;

        Item(RectF rect, int layoutId, MarginInfo marginInfo, LightShape lightShape) {
            this.rect = rect;
            this.layoutId = layoutId;
            this.marginInfo = marginInfo;
            this.lightShape = lightShape;
        }
    }

    private static class MaskView extends FrameLayout {
        private final List<Item> items;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, List<Item> items) {
            super(context);
            this.items = items;
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (Item item : items) {
                item.lightShape.draw(canvas, item.rect, clearPaint);
            }
            canvas.restoreToCount(layer);
        }
    }
}
