/*
 * Creates the status-label layer over a tile. It hands BaseRenderUnitExtension its own first
 * argument, 22, and the parameter set shared from the border layer.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.BaseRenderUnitExtension;

/**
 * The layer of a tile's status labels (audio, network, pin, spotlight, as its flags choose). Its picture is the
 * renderer's work: the renderer stand-in draws each tile plainly, so the layer only keeps its place over the unit.
 */
public class ZmLabelRenderUnitExtension extends BaseRenderUnitExtension {
    public ZmLabelRenderUnitExtension(boolean showAudio, boolean showNetwork, boolean showPin, boolean showSpotlight) {
        super(22, ZmBorderRenderUnitExtension.PARAMS);
    }
}
