/*
 * Styles a pager tab title by selection state. The parent's selection callbacks run first, then
 * the selected title gets selectColor, bold text and full size, and a deselected title gets
 * normalColor, isNormalBold and a shrink to mMinScale.
 */
package com.valnorix.shop.club2.view;

import android.content.Context;

import com.valnorix.shop.R;
import com.valnorix.shop.newclub.view.RedCircleTextView;

public class RedCircleScaleTransitionPagerTitleView extends RedCircleTextView {

    /**
     * Scale for deselected titles: with 0.70834, a title 24 units tall is drawn about 17 units
     * tall.
     */
    private float mMinScale = 0.70834f;
    private boolean isNormalBold = false;
    private int normalColor;
    private int selectColor;


    /**
     * Without explicit colors, titles use the white_80 color resource when deselected and the
     * white color resource when selected.
     */
    public RedCircleScaleTransitionPagerTitleView(Context context) {
        super(context);
        normalColor = getResources().getColor(R.color.white_80);
        selectColor = getResources().getColor(R.color.white);
    }

    public RedCircleScaleTransitionPagerTitleView(Context context, int normalColor, int selectColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectColor = selectColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextColor(selectColor);
        getPaint().setFakeBoldText(true);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(normalColor);
        // Changes from setNormalBold show only from here, on the next deselection.
        getPaint().setFakeBoldText(isNormalBold);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }


    public void setNormalBold(boolean isNormalBold) {
        this.isNormalBold = isNormalBold;
    }


    public float getMinScale() {
        return mMinScale;
    }

    /**
     * There is no range check, and a new value shows only on the next onDeselected call.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
