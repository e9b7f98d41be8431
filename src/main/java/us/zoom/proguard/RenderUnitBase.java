package us.zoom.proguard;

/** A render unit as the render-view handlers see it: it follows the meeting's watermark setting. */
public interface RenderUnitBase {
    void onWatermarkStatusChanged();
}
