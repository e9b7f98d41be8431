package us.zoom.proguard;

/** A render unit that shows a user's video (not a share): it follows the pictures, video status and camera switches. */
public interface VideoRenderUnit extends RenderingUnit {
}
