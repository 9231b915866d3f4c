package com.valnorix.shop.common.view.pickertime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that OnWheelChangedListener and OnWheelScrollListener report about. No screen of the
 * app places one, so it has no members beyond the view constructors.
 */
public class WheelView extends View {

    /**
     * Plain View constructors. Measuring and drawing are View's defaults.
     */
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
