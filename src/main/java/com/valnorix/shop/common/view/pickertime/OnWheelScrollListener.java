package com.valnorix.shop.common.view.pickertime;

/**
 * Notified when a WheelView starts and stops scrolling; each callback receives that wheel.
 */
public interface OnWheelScrollListener {

    /** Callback method to be invoked when scrolling started. */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
