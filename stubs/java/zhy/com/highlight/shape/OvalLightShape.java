// Stand-in for zhy highlight (zhy.com.highlight.shape.OvalLightShape): not served by any registry here.
// Cuts an oval hole the size of the highlighted view.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OvalLightShape implements HighLight.LightShape {

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawOval(rect, paint);
    }
}
