// Stands in for the com.bigkoo.pickerview library (Android-PickerView), which no registry serves.
// Written from this app's callers only: just the members they use.
package com.bigkoo.pickerview.model;

/**
 * An item that gives the text an OptionsPickerView column shows for it. Items that do not
 * implement it are shown with toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
