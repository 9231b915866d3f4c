/*
 * Places a HighLight tip relative to the highlighted rect. The right margin is the rect's left
 * plus right, and the top margin is the rect's bottom (top plus height) plus top.
 */
package com.valnorix.shop.common.view;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class HighLightOrderPosCallBack extends OnBaseCallback {

    float top;
    float right;

    public HighLightOrderPosCallBack() {
    }

    public HighLightOrderPosCallBack(float top, float right) {
        this.top = top;
        this.right = right;
    }

    /**
     * This constructor leaves top and right at 0, so only the offset handled by OnBaseCallback
     * applies.
     */
    public HighLightOrderPosCallBack(float offset) {
        super(offset);
    }


    @Override
    public void getPosition(float rectLeft, float rectTop, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rectLeft + right;
        // For rectF.top 100, a height of 50 and top 20, the top margin is 170.
        marginInfo.topMargin = rectF.top + rectF.height() + top;
    }

}
