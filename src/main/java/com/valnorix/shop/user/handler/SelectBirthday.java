package com.valnorix.shop.user.handler;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.valnorix.shop.R;

import java.util.Calendar;

/**
 * 生日选择弹窗：year, month and (when showDay) day wheels at the bottom of the screen. 确定 hands
 * the choice to PerfectUserActivity.MyDatePickerDialog, which rejects dates after the current
 * month and otherwise writes the label; 取消 or a tap on the dimmed area closes it unchanged.
 * It holds its PopupWindow rather than extending it, so that showAtLocation has only the View
 * form and a generic findViewById(...) argument is not ambiguous.
 */
public class SelectBirthday implements View.OnClickListener {

    /**
     * Lowest year on the year wheel.
     */
    private static final int MIN_YEAR = 1900;

    private final PerfectUserActivity activity;
    private final PopupWindow popupWindow;
    private final NumberPicker np_birthday_year;
    private final NumberPicker np_birthday_month;
    private final NumberPicker np_birthday_day;

    /**
     * @param birthday the label's current text, "yyyy-M" or "yyyy-M-d"; the wheels open on it, or on
     *                 January 1st twenty years back when it cannot be read
     * @param showDay  whether the day wheel is shown; without it the day passed on is the 1st
     */
    public SelectBirthday(PerfectUserActivity activity, String birthday, boolean showDay) {
        this.activity = activity;
        View rootView = View.inflate(activity, R.layout.pop_select_birthday, null);
        // The focusable full-screen window lets the dimmed v_birthday_bg view catch taps outside
        // the wheels.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        // Some platform versions honour outside touches and back-key dismissal only when a
        // background drawable is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);

        np_birthday_year = rootView.findViewById(R.id.np_birthday_year);
        np_birthday_month = rootView.findViewById(R.id.np_birthday_month);
        np_birthday_day = rootView.findViewById(R.id.np_birthday_day);
        rootView.findViewById(R.id.v_birthday_bg).setOnClickListener(this);
        rootView.findViewById(R.id.tv_birthday_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_birthday_confirm).setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR) - 20;
        int month = 1;
        int day = 1;
        if (birthday != null) {
            String[] parts = birthday.trim().split("-");
            try {
                // Text without a "-", such as "1990", keeps the defaults. Only two or three parts
                // are read.
                if (parts.length >= 2) {
                    year = Integer.parseInt(parts[0].trim());
                    month = Integer.parseInt(parts[1].trim());
                    if (parts.length >= 3) {
                        day = Integer.parseInt(parts[2].trim());
                    }
                }
            } catch (NumberFormatException e) {
                year = now.get(Calendar.YEAR) - 20;
                month = 1;
                day = 1;
            }
        }

        // Wrap is off and the range is set before setValue, so a year outside 1900 to the current
        // year is clamped. For example, 2090 opens on the current year.
        np_birthday_year.setMinValue(MIN_YEAR);
        np_birthday_year.setMaxValue(now.get(Calendar.YEAR));
        np_birthday_year.setWrapSelectorWheel(false);
        np_birthday_year.setValue(year);
        np_birthday_month.setMinValue(1);
        np_birthday_month.setMaxValue(12);
        np_birthday_month.setValue(month);
        np_birthday_day.setMinValue(1);
        // Year and month must be set first, because the day range is read from them. The range
        // must also exist before setValue(day), or day 31 would not fit.
        updateDayRange();
        np_birthday_day.setValue(day);
        np_birthday_day.setVisibility(showDay ? View.VISIBLE : View.GONE);

        // Only year and month change how many days the month has.
        NumberPicker.OnValueChangeListener rangeListener = (picker, oldVal, newVal) -> updateDayRange();
        np_birthday_year.setOnValueChangedListener(rangeListener);
        np_birthday_month.setOnValueChangedListener(rangeListener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    private void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Limits the day wheel to the days of the chosen month, e.g. 29 for February 2000.
     */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // The calendar is cleared and set to the 1st, so no field of the current time can roll the
        // month over.
        c.clear();
        c.set(np_birthday_year.getValue(), np_birthday_month.getValue() - 1, 1);
        // Lowering the maximum pulls a larger selected day down to it, so March 31 becomes
        // February 29 or 28.
        np_birthday_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday_confirm:
                // When the day wheel is hidden, the 1st is passed on.
                int day = np_birthday_day.getVisibility() == View.VISIBLE ? np_birthday_day.getValue() : 1;
                dismiss();
                // The month is passed 0-based, as DatePickerDialog reports it.
                activity.new MyDatePickerDialog().onDateSet(null, np_birthday_year.getValue(),
                        np_birthday_month.getValue() - 1, day);
                break;
            case R.id.tv_birthday_cancel:
            case R.id.v_birthday_bg:
                dismiss();
                break;
        }
    }
}
