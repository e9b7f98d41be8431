package us.zoom.proguard;

/** The meeting screen's helpers (see {@link com.belrozo.videobox.conference.helper.ConfActivityHelper}), as the join dialogs name them. */
public class ConfActivityHelper extends com.belrozo.videobox.conference.helper.ConfActivityHelper {
}
