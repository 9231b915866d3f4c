/*
 * Draws a semicircular gauge in the top half of a square view. A grey track arc and a coloured
 * progress arc both start at the left end (-180 degrees) and sweep clockwise, and the progress arc
 * covers a share of 180 degrees set by a percentage. A percentage label and a description label
 * are centred near the middle of the arc's bounding square, with the description above the label.
 * onMeasure sets the square size and the arc rectangle that onDraw relies on, and each setter
 * stores its value and schedules a redraw with postInvalidate, which may be called off the UI
 * thread.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valnorix.shop.R;
import com.valnorix.shop.common.ToolsUtil;

// 圆进度条
public class CircleProgressView extends View {
    private static final String TAG = "CircleBar";

    /**
     * 圆环的粗细
     */
    private float circleStrokeWidth;
    /**
     * 圆环默认样式的颜色
     */
    private Paint mDefaultWheelPaint;
    private Paint mColorWheelPaint;
    /**
     * Field initializers like this run after the View super constructor returns but before init(),
     * so init() already sees these resource colours when it builds the paints.
     */
    private int mTextColor = getResources().getColor(R.color.grey333);
    /**
     * 圆环半径
     */
    private float mColorWheelRadius;
    /**
     * 盛放中间进度圆环的矩形
     */
    private RectF mColorWheelRectangle = new RectF();
    /**
     * 与上下左右的边距
     */
    private float pressExtraStrokeWidth;
    /**
     * Progress arc colour given to mColorWheelPaint in init(); setWheelColor later changes only
     * the paint, not this field.
     */
    private int mWheelColor = getResources().getColor(R.color.coupon_price_color);
    /**
     * 圆环绘制的度数
     */
    private float mSweepAngle;

    /**
     * 百分比进度
     */
    private float mSweepAnglePer = 30;

    /**
     * 文本内容
     */
    private String mText;
    /**
     * 文本描述
     */
    private String mTextDes;

    /**
     * 文本大小
     */
    private int mTextSize;

    /**
     * 文本描述大小
     */
    private int mTextDesSize;

    /**
     * 文本和文本描述的距离
     */
    private int mDistance;

    /**
     * 百分比的画笔
     */
    private Paint textPaint;

    /**
     * 百分比描述的画笔
     */
    private Paint textDesPaint;

    public CircleProgressView(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The ring inset on every side is circleStrokeWidth plus pressExtraStrokeWidth, so the
        // stroke stays inside the measured square; onMeasure applies it.
        circleStrokeWidth = ToolsUtil.dip2px(getContext(), 5);
        pressExtraStrokeWidth = ToolsUtil.dip2px(getContext(), 2);
        mTextSize = ToolsUtil.dip2px(getContext(), 8);
        mTextDesSize = ToolsUtil.dip2px(getContext(), 8);
        mDistance = ToolsUtil.dip2px(getContext(), 9);
        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setColor(mWheelColor);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        // Round caps extend each arc end by half the stroke width, so even a zero-length progress
        // arc shows as a dot at the left end.
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultWheelPaint.setColor(getResources().getColor(R.color.coupon_use_tv_bg_color));
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);
        mDefaultWheelPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mTextSize);

        textDesPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textDesPaint.setColor(getResources().getColor(R.color.grey333));
        textDesPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textDesPaint.setTextSize(mTextDesSize);
        textDesPaint.setTextAlign(Paint.Align.LEFT);

        // The label starts as 0%; setSweepAngle later rewrites it from the percentage it receives.
        mText = "0%";
        mTextDes = "已抢";
        mSweepAngle = 0;
    }

    /**
     * The progress sweep is 180 * mSweepAnglePer / 100 degrees, so 50 gives 90 degrees and the arc
     * ends at the top centre of the rectangle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画默认圆环
        canvas.drawArc(mColorWheelRectangle, -180, 180, false, mDefaultWheelPaint);

        //画设定度数圆环
        canvas.drawArc(mColorWheelRectangle, -180, 180 * mSweepAnglePer / 100, false, mColorWheelPaint);

        Rect bounds = new Rect();
        //得到矩形
        textPaint.getTextBounds(mText, 0, mText.length(), bounds);
        // Both calls write into the same Rect, so this second call overwrites the first and both
        // baselines below are placed with the description's height. The percentage baseline is
        // centerY + height / 2 - 10 pixels, and the description is drawn mDistance pixels higher.
        // With Align.LEFT, subtracting half of measureText centres each string horizontally.
        textDesPaint.getTextBounds(mTextDes, 0, mTextDes.length(), bounds);
        //绘制百分号文本
        canvas.drawText("" + mText,
                mColorWheelRectangle.centerX() - textPaint.measureText(mText) / 2,
                mColorWheelRectangle.centerY() + bounds.height() / 2 - 10,
                textPaint);
        //绘制百分号描述
        canvas.drawText(mTextDes,
                mColorWheelRectangle.centerX() - textDesPaint.measureText(mTextDes) / 2,
                mColorWheelRectangle.centerY() + bounds.height() / 2 - 10 - mDistance,
                textDesPaint);

    }

    /**
     * The width is taken from the height spec and the height from the width spec; using the
     * smaller of the two keeps the view square either way.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使宽高自适应
        int chooseWidth = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int chooseHeight = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(chooseWidth, chooseHeight);
        setMeasuredDimension(min, min);

        float pressExtraStrokeWidth = this.pressExtraStrokeWidth;
        // mColorWheelRadius holds the right and bottom edge of the arc rectangle (min minus the
        // inset), which gives equal margins on all four sides. With a 14 px inset and min 200, the
        // rectangle is (14, 14, 186, 186).
        mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth;

        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth, circleStrokeWidth + pressExtraStrokeWidth, mColorWheelRadius, mColorWheelRadius);

    }

    public void setText(String text) {
        this.mText = text;
        postInvalidate();
    }

    public void setDesText(String text) {
        this.mTextDes = text;
        postInvalidate();
    }

    /**
     * textPaint must be updated as well, because onDraw reads the colour from the paint, not from
     * mTextColor.
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        textPaint.setColor(mTextColor);
        postInvalidate();
    }

    /**
     * Takes a percentage, not degrees, and also rewrites the label as that number followed by a
     * percent sign. The value is not clamped: 150 would sweep 270 degrees.
     */
    public void setSweepAngle(int sweepAngle) {
        this.mSweepAnglePer = sweepAngle;
        this.mText = sweepAngle + "%";

        postInvalidate();
    }

    /**
     * Changes only the paint; mWheelColor keeps its initial value.
     */
    public void setWheelColor(int color) {
        this.mColorWheelPaint.setColor(color);

        postInvalidate();
    }


}
