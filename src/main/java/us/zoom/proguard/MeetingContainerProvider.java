/*
 * Two getters, one returning the control container and one the status container. Nothing here says
 * whether either may be null.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.StatusContainerControls;

/**
 * Gives the meeting screen's control bar and status strip to its other parts.
 */
public interface MeetingContainerProvider {
    BaseMeetingControlContainer getMeetingControlContainer();

    StatusContainerControls getMeetingStatusContainer();
}
