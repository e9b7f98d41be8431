/*
 * Builds the key unit of a render group with a video render unit handler and an id taken from the
 * group index, e.g. group 3 gives KeyUnit_Group3.
 */
package com.belrozo.videobox.conference.model.render;

import us.zoom.proguard.VideoRenderUnitHandler;

/**
 * Key unit of a render group; cancels the cover and always reports stopping as done.
 */
public class KeyRenderUnit extends BaseRenderUnit{
    public KeyRenderUnit(int groupIndex, int layerLevel, int zOrder) {
        super(true, groupIndex, layerLevel, zOrder, new VideoRenderUnitHandler());

        setCancelCover(true);
        setId("KeyUnit_Group" + groupIndex);
    }

    public static KeyRenderUnit createForView(ZmAbsRenderView zmAbsRenderView, int groupIndex, int layerLevel, int zOrder) {
        KeyRenderUnit unit = new KeyRenderUnit(groupIndex, layerLevel, zOrder);
        // createForView sets up the unit on the given view with a one-by-one area at the origin.
        unit.init(zmAbsRenderView, new GLViewArea(0, 0, 1, 1), 1);
        return unit;
    }

    @Override
    public boolean stopRunning(boolean isNydusReuse) {
        return true;
    }

}
