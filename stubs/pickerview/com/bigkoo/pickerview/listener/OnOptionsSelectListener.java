// Stands in for the com.bigkoo.pickerview library (Android-PickerView), which no registry serves.
// Written from this app's callers only: just the members they use.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told when the user confirms a choice in an OptionsPickerView.
 */
public interface OnOptionsSelectListener {
    /**
     * @param options1 index picked in the first column
     * @param options2 index picked in the second column (0 when there is none)
     * @param options3 index picked in the third column (0 when there is none)
     * @param v        the view that confirmed the choice
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
