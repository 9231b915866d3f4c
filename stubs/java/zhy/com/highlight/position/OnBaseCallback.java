// Stand-in for zhy highlight (zhy.com.highlight.position.OnBaseCallback): not served by any registry
// here. Places a highlight's tip layout: given the highlighted view's distances from the anchor's
// right and bottom edges and its rectangle in the anchor, it fills in the tip's margins.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback {

    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
