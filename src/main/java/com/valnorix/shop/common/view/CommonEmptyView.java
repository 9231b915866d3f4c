/*
 * Placeholder for empty pages. It inflates a layout holding a message, a single button and a
 * two-button row, and adds it as a child. The code constructors take an optional drawable, message
 * and height offset. The XML constructors read the drawable and message from attributes. The
 * drawable goes above the message, and a non-empty message replaces the layout's text. The buttons
 * keep the layout's own state until a show method makes them visible and sets their text, style
 * and listener. The fields are public, so callers can also change the views directly.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;

/**
 * Description: 公共空白页
 */
public class CommonEmptyView extends FrameLayout {

    public LinearLayout noDataLayout;
    public TextView nodataBtn;
    public TextView nodataTv;
    public TextView nodata1Btn;
    public TextView nodata2Btn;
    Drawable drawable;
    Context context;
    String text;
    /**
     * -1 keeps the default size; any other value is subtracted from the screen height to get this
     * view's height.
     */
    int height = -1;


    public CommonEmptyView(Context context, Drawable drawable) {
        super(context);
        this.context = context;
        this.drawable = drawable;
        init();
    }

    public CommonEmptyView(Context context, Drawable drawable, int height) {
        super(context);
        this.context = context;
        this.drawable = drawable;
        this.height = height;
        init();
    }

    public CommonEmptyView(Context context, Drawable drawable, String msg) {
        super(context);
        this.context = context;
        this.drawable = drawable;
        this.text = msg;
        init();
    }

    public CommonEmptyView(Context context, Drawable drawable, String msg, int height) {
        super(context);
        this.context = context;
        this.drawable = drawable;
        this.text = msg;
        this.height = height;
        init();
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // this(...) has already run init, so this repeats the assignment made there.
        this.context = context;
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CommonEmptyView);
        // Indexes 1 and 0 are positions in R.styleable.CommonEmptyView.
        drawable = ta.getDrawable(1);
        text = ta.getString(0);
        ta.recycle();
        init();
    }

    private void init() {
        // Inflated without a parent, so the root's XML layout params are not applied. addView then
        // uses FrameLayout's defaults unless a height offset was given.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_welfare, null);
        nodataTv = view.findViewById(R.id.no_data_tv);
        nodataBtn = view.findViewById(R.id.no_data_btn);
        noDataLayout = view.findViewById(R.id.no_data_two_btn_layout);
        nodata1Btn = view.findViewById(R.id.no_data_1_btn);
        nodata2Btn = view.findViewById(R.id.no_data_2_btn);
        // Example: screen height 1920 and offset 200 give a full-width view 1720 pixels tall.
        if (height != -1) view.setLayoutParams(new FrameLayout.LayoutParams(-1, AppStatic.screenHeight - height));
        addView(view);
        if (drawable != null) {
            nodataTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            nodataTv.setCompoundDrawablePadding(DeviceUtil.dip2px(getContext(), 14));
        }
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            nodataTv.setText(text);
        }
    }

    /**
     * 设置提示资料文字的样式
     * @param isFakeBold
     * @param size
     * @param color
     */
    public void setTextStyle(boolean isFakeBold, int size, int color, String text) {
        // Size is in sp; the bold flag swaps the whole typeface rather than setting fake bold.
        nodataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        nodataTv.setTextColor(color);
        if (isFakeBold) {
            nodataTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            nodataTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Replaces the message every time, including with null.
        nodataTv.setText(text);
    }

    public void showNodataBtn(String text, OnClickListener listener) {
        nodataBtn.setVisibility(View.VISIBLE);
        nodataBtn.setText(text);
        nodataBtn.setOnClickListener(listener);
    }

    /**
     *
     * 配置空白页按钮样式，使用封装好的默认样式
     *
     * @param text
     * @param isBold
     * @param isSmall
     * @param onClickListener
     */
    public void showNodataBtnAndSetStyle(String text, boolean isBold, boolean
            isSmall, OnClickListener onClickListener) {
        // Small and large differ only in horizontal padding, 20dp versus 40dp. Both use 16sp text,
        // 10dp vertical padding and the same background.
        if (isSmall) {
            showNodataBtnAndSetStyle(text, R.drawable.shape_yellow_50_bg, 16, ToolsUtil.dip2px(context, 20),
                    ToolsUtil.dip2px(context, 10), isBold, onClickListener);
        } else {
            showNodataBtnAndSetStyle(text, R.drawable.shape_yellow_50_bg, 16, ToolsUtil.dip2px(context, 40),
                    ToolsUtil.dip2px(context, 10), isBold, onClickListener);
        }
    }

    /**
     * 配置空白页按钮样式
     * @param text
     * @param bg_id
     * @param textSize
     * @param paddingSize
     * @param paddingVerical
     * @param isFakeBold
     * @param onClickListener
     */
    public void showNodataBtnAndSetStyle(String text, int bg_id, int textSize, int
            paddingSize, int paddingVerical, boolean isFakeBold, OnClickListener
                                                 onClickListener) {
        nodataBtn.setVisibility(View.VISIBLE);
        nodataBtn.setText(text);
        nodataBtn.setBackground(getResources().getDrawable(bg_id));
        nodataBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The same horizontal padding is used on both sides, and the same vertical padding top and
        // bottom.
        nodataBtn.setPadding(paddingSize, paddingVerical, paddingSize, paddingVerical);
        if (isFakeBold) {
            nodataBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            nodataBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        nodataBtn.setOnClickListener(onClickListener);
    }

    /**
     * 空白页显示两个按钮
     * @param text1
     * @param text2
     * @param isFakeBold
     * @param onClickListener1
     * @param onClickListener2
     */
    public void showTwoBtnLayout(String text1, String text2, boolean isFakeBold, OnClickListener onClickListener1, OnClickListener onClickListener2) {
        // Shows the two-button row but leaves the single button's visibility untouched, so both
        // can be visible.
        noDataLayout.setVisibility(View.VISIBLE);
        nodata1Btn.setText(text1);
        nodata2Btn.setText(text2);
        if (isFakeBold) {
            nodata1Btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nodata2Btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            nodata1Btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            nodata2Btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        nodata1Btn.setOnClickListener(onClickListener1);
        nodata2Btn.setOnClickListener(onClickListener2);
    }
}
