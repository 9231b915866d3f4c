/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, a library no
 * registry here serves): called with the picked time when the user confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
