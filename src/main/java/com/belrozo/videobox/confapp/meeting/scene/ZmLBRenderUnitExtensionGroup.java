/*
 * Groups a tile's label and name-tag layers under one parent layer, which itself reports zero
 * width and height and layer index 2.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.BaseRenderUnitExtensionGroup;

/**
 * The label and name-tag layers of a tile as one layer at the tile's bottom: the events of the unit reach both.
 */
public class ZmLBRenderUnitExtensionGroup extends BaseRenderUnitExtensionGroup {
    public ZmLBRenderUnitExtensionGroup(ZmLabelRenderUnitExtension label, ZmNameTagRenderUnitExtension nameTag) {
        // The parent is set before each layer is added as a child, so both layers point back to
        // this group.
        label.setParent(this);
        nameTag.setParent(this);
        addChild(label);
        addChild(nameTag);
    }

    @Override
    public int getLayerIndex() {
        return 2;
    }

    @Override
    public int getExtensionWidth() {
        return 0;
    }

    @Override
    public int getExtensionHeight() {
        return 0;
    }
}
