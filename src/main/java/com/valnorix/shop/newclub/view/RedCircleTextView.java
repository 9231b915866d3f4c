/*
 * A text view that can paint a small red dot next to its centred text, and that serves as a
 * MagicIndicator title. init reads the dot state from XML, sets up the dot paint with a 3 dp
 * radius, and takes the current text colour for both the selected and normal states. onSelected
 * and onDeselected switch between those two colours. The getContent methods report the text's own
 * bounds, taken as centred in the view, for the indicator to size against.
 */
package com.valnorix.shop.newclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnorix.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 带红点的文字：用作 MagicIndicator 的标签标题（选中/未选中时切换文字颜色），也用作标题栏右侧文字。
 * setRedVisibility(1) 在文字右上角画一个红点，0 或 2 不画。
 */
public class RedCircleTextView extends AppCompatTextView implements IMeasurablePagerTitleView {

    private static final int RED_TIP_INVISIBLE = 0;
    private static final int RED_TIP_VISIBLE = 1;

    private int tipVisibility = RED_TIP_INVISIBLE;
    private int mSelectedColor;
    private int mNormalColor;
    private final Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RedCircleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RedCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Index 0 is the first attribute of the RedTipTextView styleable. A missing attribute
            // keeps the dot hidden.
            tipVisibility = typedArray.getInt(0, RED_TIP_INVISIBLE);
            typedArray.recycle();
        }
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        // On a screen with density 2, the radius is 6 px.
        radius = 3 * getResources().getDisplayMetrics().density;
        mNormalColor = getCurrentTextColor();
        // Both colours start equal, so selection changes nothing visible until setSelectedColor or
        // setNormalColor is called.
        mSelectedColor = getCurrentTextColor();
    }

    /**
     * 1 显示红点，0/2 隐藏
     */
    public void setRedVisibility(int visibility) {
        this.tipVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == RED_TIP_VISIBLE) {
            // 红点紧贴文字右上角，超出控件时收回到控件内
            float textRight = getWidth() / 2f + getPaint().measureText(getText().toString()) / 2f;
            // Width 100 px, text 40 px and radius 6 give textRight 70 and cx = min(76, 94) = 76.
            // With 96 px of text, textRight is 98 and cx is held at 94.
            float cx = Math.min(textRight + radius, getWidth() - radius);
            // cy is the top padding but never less than one radius, so the dot's top edge stays
            // inside the view.
            float cy = Math.max(getPaddingTop(), radius);
            canvas.drawCircle(cx, cy, radius, redPaint);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        // Assumes one line of horizontally centred text. Left 10, width 100 and text 40 give 10 +
        // 50 - 20 = 40.
        return (int) (getLeft() + getWidth() / 2f - getPaint().measureText(getText().toString()) / 2f);
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Vertical bounds use the font's full top-to-bottom height centred in the view, not the
        // drawn glyphs.
        return (int) (getTop() + getHeight() / 2f - (metrics.bottom - metrics.top) / 2f);
    }

    @Override
    public int getContentRight() {
        return (int) (getLeft() + getWidth() / 2f + getPaint().measureText(getText().toString()) / 2f);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getTop() + getHeight() / 2f + (metrics.bottom - metrics.top) / 2f);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
