/*
 * Draws a pager tab title that changes color, boldness, scale and padding when it is selected or
 * deselected. When tipVisibility is RED_TIP_VISIBLE, it paints a red dot in the right padding,
 * just past the end of the text. Through IMeasurablePagerTitleView it reports the box of the
 * centered text, so an indicator can size itself to the text rather than to the whole view.
 * tipVisibility comes from the XML attribute or setRedVisibility. dp10 sets the padding, so it
 * also sets the dot's radius.
 */
package com.valnorix.shop.club2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnorix.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class RedCircleScaleTransitionPagerTitleViewForClubList extends AppCompatTextView implements IMeasurablePagerTitleView {

    /**
     * onDraw checks only for RED_TIP_VISIBLE, so INVISIBLE and GONE both leave the dot undrawn.
     */
    public static final int RED_TIP_INVISIBLE = 0;
    public static final int RED_TIP_VISIBLE = 1;
    public static final int RED_TIP_GONE = 2;
    /**
     * These are read and written only through their getters and setters; onSelected and
     * onDeselected color the text from selectColor and normalColor.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    private float mMinScale = 0.70834f;
    private boolean isNormalBold = false;
    private int tipVisibility = RED_TIP_INVISIBLE;
    private int normalColor;
    private int selectColor;
    /**
     * This is a pixel padding value from the caller. The other constructors leave it at 0.
     */
    private int dp10;


    public RedCircleScaleTransitionPagerTitleViewForClubList(Context context) {
        super(context);
        init(context, null);
        normalColor = getResources().getColor(R.color.white_80);
        selectColor = getResources().getColor(R.color.white);
    }

    public RedCircleScaleTransitionPagerTitleViewForClubList(Context context, int normalColor, int selectColor, int dp10) {
        super(context);
        init(context, null);
        this.normalColor = normalColor;
        this.selectColor = selectColor;
        this.dp10 = dp10;
    }

    /**
     * The XML constructors leave normalColor, selectColor and dp10 at 0.
     */
    public RedCircleScaleTransitionPagerTitleViewForClubList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedCircleScaleTransitionPagerTitleViewForClubList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Index 0 is the first attribute of the RedTipTextView styleable, and the dot stays
            // invisible when that attribute is absent.
            tipVisibility = mTypedArray.getInt(0, RED_TIP_INVISIBLE);
            mTypedArray.recycle();

        }

    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The dot is drawn after super.onDraw, so it sits on top of the text.
        if (tipVisibility == RED_TIP_VISIBLE) {

            int padding = getPaddingRight();
            // A new Paint is built on each draw that shows the dot.
            Paint mPaint = new Paint();
            mPaint.setColor(Color.RED);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            Rect bounds = new Rect();

            TextPaint paint = getPaint();
            String str = getText().toString();
            paint.getTextBounds(str, 0, str.length(), bounds);
            int tempWidth = bounds.width();
            int tempWidth2 = getWidth() / 2;

            // Red dot sits in the right padding, just past the end of the centered text
            int circleX = (tempWidth2 + (tempWidth / 2)) + padding / 2;
            // Worked example with view width 200, text width 80 and right padding 20: circleX =
            // 100 + 40 + 10 = 150, and circleY and the radius are both 10.
            int circleY = padding / 2;
            canvas.drawCircle(circleX, circleY, padding / 2, mPaint);
        }
    }


    /**
     * invalidate forces onDraw to run again, so the dot appears or disappears right away.
     */
    public void setRedVisibility(int visibility) {
        this.tipVisibility = visibility;
        invalidate();
    }


    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectColor);
        this.getPaint().setFakeBoldText(true);
        setScaleX(1.0f);
        setScaleY(1.0f);
        // The selected title's top padding is 2 pixels less than dp10. For example, with dp10 = 30
        // the top is 28, against 15 when deselected. Right padding dp10 makes the dot's radius
        // dp10/2.
        setPadding(dp10, dp10 - 2, dp10, 0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        this.getPaint().setFakeBoldText(isNormalBold);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
        setPadding(dp10, dp10 / 2, dp10, 0);

    }

    /**
     * onLeave and onEnter are empty, so nothing changes in between while swiping. The style
     * switches in one step at onSelected and onDeselected.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    /**
     * The left edge is taken in the parent's coordinates. With getLeft 50, width 200 and text
     * width 80, it is 50 + 100 - 40 = 110.
     */
    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        TextPaint paint = getPaint();
        String str = getText().toString();
        paint.getTextBounds(str, 0, str.length(), bounds);
        int tempWidth = bounds.width();
        int tempWidth2 = getWidth() / 2;
        return getLeft() + tempWidth2 - tempWidth / 2;
    }

    @Override
    public int getContentTop() {
        TextPaint paint = getPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);

    }

    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        TextPaint paint = getPaint();
        String str = getText().toString();
        paint.getTextBounds(str, 0, str.length(), bounds);
        int tempWidth = bounds.width();
        int tempWidth2 = getWidth() / 2;

        // For the same example, the right edge is 50 + 100 + 40 = 190.
        return getLeft() + tempWidth2 + tempWidth / 2;
    }

    @Override
    public int getContentBottom() {
        TextPaint paint = getPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // For the same example, the bottom is 30 + 19 = 49.
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /**
     * This is applied on the next onDeselected call.
     */
    public void setNormalBold(boolean normalBold) {
        isNormalBold = normalBold;
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * A new scale shows only on the next onDeselected call.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
