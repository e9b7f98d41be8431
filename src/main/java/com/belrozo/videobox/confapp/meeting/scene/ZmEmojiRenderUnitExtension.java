/*
 * Creates the emoji layer over a tile; like the other layers here, it passes only its own first
 * argument and the border's shared parameters to BaseRenderUnitExtension.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.BaseRenderUnitExtension;

/**
 * The layer of the reaction emoji shown over a user's tile. Its picture is the renderer's work: the renderer stand-in
 * draws each tile plainly (with the user's name), so the layer only keeps its place and size over the unit.
 */
public class ZmEmojiRenderUnitExtension extends BaseRenderUnitExtension {
    public ZmEmojiRenderUnitExtension() {
        super(5, ZmBorderRenderUnitExtension.PARAMS);
    }
}
