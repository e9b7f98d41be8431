/*
 * Eager singleton whose isInConf asks ConfInstManager's conference status object on every call, so
 * the answer is never cached and always reflects the current state.
 */
package us.zoom.business.common;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/** Whether this process is in a meeting now: its conference is connected. */
public class ConfStatusMonitor {
    private static final ConfStatusMonitor instance = new ConfStatusMonitor();

    public static ConfStatusMonitor getInstance() {
        return instance;
    }

    public boolean isInConf() {
        return ConfInstManager.getInstance().getConfStatusObj().isConfConnected();
    }
}
