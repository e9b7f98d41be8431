/*
 * Defines the tile-border layer and the parameter set that every layer in this package passes to
 * BaseRenderUnitExtension: two border colours, a 4 px stroke and an 8 px corner radius, all fixed.
 * PARAMS is package-private and static, so the emoji, label, name-tag and watermark layers share
 * this one instance.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.BaseRenderUnitExtension;

/**
 * The layer of the border of a user's tile (the active speaker's stands out). Its picture is the renderer's work: the renderer stand-in
 * draws each tile plainly (with the user's name), so the layer only keeps its place and size over the unit.
 */
public class ZmBorderRenderUnitExtension extends BaseRenderUnitExtension {
    /** The border's colours (normal grey, active green), stroke and corner, in px. */
    static final ParamProvider PARAMS = new ParamProvider() {
        @Override
        public int getBorderNormalColor() {
            return 0xFF747487;
        }

        @Override
        public int getBorderActiveColor() {
            return 0xFF23D959;
        }

        @Override
        public int getBorderStrokeWidth() {
            return 4;
        }

        @Override
        public int getBorderRoundRadius() {
            return 8;
        }
    };

    public ZmBorderRenderUnitExtension() {
        // Reuses the shared PARAMS; the first argument is what sets this layer apart, 3 here
        // against 1, 5, 21 and 22 in the other layers.
        super(3, ZmBorderRenderUnitExtension.PARAMS);
    }
}
