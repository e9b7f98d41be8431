/*
 * A mutable flag that stays false until setShowingPresenter(true); whoever holds the instance both
 * sets and reads it.
 */
package us.zoom.proguard;

/**
 * Whether the webinar's presenter prompt is being shown.
 */
public class PresentingState {
    private boolean showingPresenter;

    public boolean isShowingPresenter() {
        return showingPresenter;
    }

    public void setShowingPresenter(boolean showing) {
        showingPresenter = showing;
    }
}
