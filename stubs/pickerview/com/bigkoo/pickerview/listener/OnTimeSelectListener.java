// Stands in for the com.bigkoo.pickerview library (Android-PickerView), which no registry serves.
// Written from this app's callers only: just the members they use.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told when the user confirms a date in a TimePickerView.
 */
public interface OnTimeSelectListener {
    /**
     * @param date the picked day, at 00:00:00 local time
     * @param v    the view that confirmed the choice
     */
    void onTimeSelect(Date date, View v);
}
