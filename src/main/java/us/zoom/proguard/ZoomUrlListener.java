package us.zoom.proguard;

/** Told when a meeting link inside a chat text is tapped. */
public interface ZoomUrlListener extends ZoomUrlClickListener {
}
