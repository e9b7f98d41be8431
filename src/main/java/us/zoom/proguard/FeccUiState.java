package us.zoom.proguard;

/**
 * What the far-end camera control panel shows: whether it is visible.
 */
public class FeccUiState {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
