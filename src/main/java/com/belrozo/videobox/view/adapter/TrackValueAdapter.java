/*
 * Adapts tracking-field values to CheckedItemAdapter with the single-choice row layout; the value
 * text serves as both the label and the key.
 */
package com.belrozo.videobox.view.adapter;

import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

/**
 * List of a tracking field's predefined values, each row checked when its item is selected.
 */
public class TrackValueAdapter extends CheckedItemAdapter<TrackValueItem> {

    public TrackValueAdapter(boolean accessibilityEnabled) {
        super(accessibilityEnabled, android.R.layout.simple_list_item_single_choice);
    }

    @Override
    protected String getName(TrackValueItem item) {
        return item.getmTrackValue();
    }

    @Override
    protected boolean isSelected(TrackValueItem item) {
        return item.ismSelect();
    }

    @Override
    protected String getKey(TrackValueItem item) {
        // The key equals the label, so two items with the same text share one key.
        return item.getmTrackValue();
    }
}
