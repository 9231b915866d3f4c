/*
 * A pager title whose selected tab is drawn at full size, in bold and in the select color, while
 * the other tabs are shrunk to a minimum scale, drawn plain and in the normal color. The indicator
 * switches a title by calling onSelected or onDeselected, and the constructor fixes the two
 * colors.
 */
package com.valnorix.shop.common.view.magicindicator;

import android.content.Context;

import com.valnorix.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * The default of 0.9 draws deselected titles at 90% size; a new value only shows on the next
     * onDeselected call.
     */
    private float mMinScale = 0.9f;

    private int normalColor;
    private int selectColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        // This constructor takes both colors from app resources instead of from the caller.
        normalColor=getResources().getColor(R.color.default_text);
        selectColor=getResources().getColor(R.color.grey333);
    }

    public ScaleTransitionPagerTitleView(Context context, int normalColor,int selectColor) {
        super(context);
        this.normalColor=normalColor;
        this.selectColor=selectColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextColor(selectColor);
        // Bold is faked through the text paint, so the typeface is left unchanged.
        getPaint().setFakeBoldText(true);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(normalColor);
        getPaint().setFakeBoldText(false);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
