/*
 * Adapts an id and label pair to the pickerview library's row interface, so a picker lists labels
 * while the caller reads back the chosen id.
 */
package com.example.hxx.huifintech.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of a picker: the id the server takes and the label the picker shows. The
 * description and the extra datum the screens pass along are not read anywhere.
 */
public class OptionBean implements IPickerViewData {

    private String id;
    private String label;

    public OptionBean(String id, String label, String description, String other) {
        this.id = id;
        this.label = label;
    }

    /**
     * The only way back to the id after a pick.
     */
    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
