/*
 * A radio-button tab whose text color follows its checked state and whose top drawable is drawn at
 * a fixed size. Colors and sizes live in fields. The color setters take effect at the next
 * setChecked call, and the size setters at the next setTopDrawable call.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.valnorix.shop.R;
import com.valnorix.shop.common.DeviceUtil;

public class HomeTabView extends RadioButton {


    private int checkedColor = Color.parseColor("#004a90");
    private int unCheckedColor = Color.parseColor("#8e8e8e");
    /**
     * Both sizes are replaced in initView with 20 dp converted by DeviceUtil.dip2pxf.
     */
    private int topDrawableWidth = 55;
    private int topDrawableHeight = 55;

    private Context context;

    public HomeTabView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        topDrawableHeight = topDrawableWidth = (int) DeviceUtil.dip2pxf(context, 20);
        // Runs after the superclass constructor and the field initializers, so the color matches
        // the final checked state and uses the configured colors.
        setTextColor(isChecked() ? checkedColor : unCheckedColor);
        // Starts with the home-tab selector drawable; callers can swap it through either
        // setTopDrawable overload.
        setTopDrawable(R.drawable.selector_home_tab_home);
    }

    public void setCheckedTextColor(int color) {
        this.checkedColor = color;
    }

    public void setUnCheckedTextColor(int color) {
        this.unCheckedColor = color;
    }

    public void setTopDrawableHeight(int topDrawableHeight) {
        this.topDrawableHeight = topDrawableHeight;
    }

    public void setTopDrawableWidth(int topDrawableWidth) {
        this.topDrawableWidth = topDrawableWidth;

    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setTextColor(checked ? checkedColor : unCheckedColor);

    }

    public void setTopDrawable(@DrawableRes int res) {

        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        // Explicit bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds already set on the drawable.
        drawable.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        setCompoundDrawables(null, drawable, null, null);
    }

    public void setTopDrawable(Drawable drawable) {

        drawable.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        setCompoundDrawables(null, drawable, null, null);
    }
}
