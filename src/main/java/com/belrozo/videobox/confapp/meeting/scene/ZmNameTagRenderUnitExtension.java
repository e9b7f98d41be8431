/*
 * Creates the name-tag layer over a tile, passing BaseRenderUnitExtension its own first argument,
 * 21, and the border layer's shared parameters.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.BaseRenderUnitExtension;

/**
 * The layer of the name tag of the user shown in a tile. Its picture is the renderer's work: the renderer stand-in
 * draws each tile plainly (with the user's name), so the layer only keeps its place and size over the unit.
 */
public class ZmNameTagRenderUnitExtension extends BaseRenderUnitExtension {
    public ZmNameTagRenderUnitExtension() {
        super(21, ZmBorderRenderUnitExtension.PARAMS);
    }
}
