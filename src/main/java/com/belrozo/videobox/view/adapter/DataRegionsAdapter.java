/*
 * Adapts data-region entries to CheckedItemAdapter: the constructor hands it the platform's
 * multiple-choice row layout, and the three overrides give each entry's label, its checked state
 * and the key that tells rows apart.
 */
package com.belrozo.videobox.view.adapter;

import com.belrozo.videobox.ptapp.CustomDCInfo;

/**
 * List of the data regions a meeting may use, each row (the region's name) checked when the region is selected; rows follow the dc code.
 */
public class DataRegionsAdapter extends CheckedItemAdapter<CustomDCInfo> {

    public DataRegionsAdapter(boolean accessibilityEnabled) {
        super(accessibilityEnabled, android.R.layout.simple_list_item_multiple_choice);
    }

    @Override
    protected String getName(CustomDCInfo item) {
        return item.getName();
    }

    @Override
    protected boolean isSelected(CustomDCInfo item) {
        return item.isSelect();
    }

    @Override
    protected String getKey(CustomDCInfo item) {
        return item.getDc();
    }
}
