/*
 * A mutable holder for two independent flags, both false until they are set. Nothing ties the two
 * together, so the controls can be marked visible while the panel is not.
 */
package us.zoom.proguard;

/**
 * What the far-end camera control panel shows: whether it is visible, and whether its move controls are (they
 * are while I control the camera).
 */
public class FeccUiState {
    private boolean visible;
    private boolean controlsVisible;

    public boolean isVisible() {
        return visible;
    }

    /**
     * Reads the same field as isVisible.
     */
    public boolean isFeccVisible() {
        return visible;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
