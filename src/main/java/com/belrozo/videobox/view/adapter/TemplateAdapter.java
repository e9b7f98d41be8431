/*
 * Adapts meeting templates to CheckedItemAdapter with the platform's single-choice row layout,
 * labelling rows by template name and keying them by template id.
 */
package com.belrozo.videobox.view.adapter;

import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.List;

/**
 * List of the user's meeting templates by name, the selected one checked; rows follow the template id.
 */
public class TemplateAdapter extends CheckedItemAdapter<TemplateItem> {

    public TemplateAdapter(boolean accessibilityEnabled) {
        super(accessibilityEnabled, android.R.layout.simple_list_item_single_choice);
    }

    @Override
    protected String getName(TemplateItem item) {
        return item.getTemplateName();
    }

    @Override
    protected boolean isSelected(TemplateItem item) {
        return item.isSelect();
    }

    @Override
    protected String getKey(TemplateItem item) {
        return item.getTemplateId();
    }

    public void setItems(List<TemplateItem> data) {
        // Forwards the list unchanged to the base adapter's setData.
        setData(data);
    }
}
