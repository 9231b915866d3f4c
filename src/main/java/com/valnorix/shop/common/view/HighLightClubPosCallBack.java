/*
 * Places a HighLight tip relative to the highlighted rect. The left margin is measured back from
 * the rect's right edge by left, and the bottom margin is the rect's top plus its height plus
 * bottom.
 */
package com.valnorix.shop.common.view;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class HighLightClubPosCallBack extends OnBaseCallback {

    float bottom;
    float left;

    public HighLightClubPosCallBack() {
    }

    public HighLightClubPosCallBack(float bottom, float left) {
        this.bottom = bottom;
        this.left = left;
    }

    /**
     * This constructor leaves bottom and left at 0, so only the offset handled by OnBaseCallback
     * applies.
     */
    public HighLightClubPosCallBack(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rectLeft, float rectTop, RectF rectF, HighLight.MarginInfo marginInfo) {
        // For rectF.right 300 and left 40, the tip's left margin is 260.
        marginInfo.leftMargin = rectF.right - left;
        marginInfo.bottomMargin = rectTop + rectF.height() + bottom;
    }

}
