/*
 * A TextView that, each time it draws, shrinks its text size until the text fits the view's width
 * minus its horizontal padding.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
	private Paint testPaint;
	private float cTextSize;

	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refitText(String text, int textWidth) {
		if (textWidth > 0) {
			testPaint = new Paint();
			testPaint.set(this.getPaint());
			int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
			float[] cw = new float[text.length()];
			Rect bounds = new Rect();
			testPaint.getTextBounds(text, 0, text.length(), bounds);
			int widthTextSum = bounds.width();

			// Shrinking starts from the current pixel size and the text's measured bounds. For
			// example, at 30 px with 200 px available and 260 px measured, the size drops to 28 px
			// and the text is measured again, repeating in 2 px steps.
			cTextSize = this.getTextSize();
			// If the text can never fit, the size stops at the smallest positive step.
			while (widthTextSum > availableWidth && cTextSize > 2) {
				cTextSize -= 2;// 每次按2个字号缩小
				testPaint.setTextSize(cTextSize);
				widthTextSum = testPaint.getTextWidths(text, cw);
			}
			// The pixel unit matches cTextSize, which comes from getTextSize and is already in
			// pixels.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String mFilmName = getText().toString();
		refitText(mFilmName, this.getWidth());
	}
}
