/*
 * Immutable snapshot in which sharingStarted alone chooses the view, while sharingStopped is only
 * reported.
 */
package us.zoom.proguard;

/** The present-to-room screen's state: which view shows (sharing or waiting) and whether sharing just started or stopped. */
public class PresentRoomUiState {
    private final boolean sharingStarted;
    private final boolean sharingStopped;

    public PresentRoomUiState(boolean sharingStarted, boolean sharingStopped) {
        this.sharingStarted = sharingStarted;
        this.sharingStopped = sharingStopped;
    }

    public boolean isSharingStarted() {
        return sharingStarted;
    }

    public boolean isSharingStopped() {
        return sharingStopped;
    }

    /**
     * Exactly one view shows: (true, false) gives the sharing view and (false, true) the waiting
     * view, because isShowWaitingView is the negation.
     */
    public boolean isShowSharingView() {
        return sharingStarted;
    }

    public boolean isShowWaitingView() {
        return !sharingStarted;
    }
}
