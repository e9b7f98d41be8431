/*
 * Gives each state screen its own leave container, built in the constructor; subclasses set it up
 * and switch it on during init.
 */
package com.belrozo.videobox.conference.ui.container.state;

import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;

public abstract class BaseStateContainer extends ConfContainer {

    protected ZmLeaveContainer leaveContainer;

    public BaseStateContainer() {
        this.leaveContainer = new ZmLeaveContainer();
    }

    @Override
    public void uninit() {
        // Skipped when not initialized; otherwise the leave container is switched off and torn
        // down before the parent's uninit runs.
        if (this.initialized) {
            this.leaveContainer.setActive(false);
            this.leaveContainer.uninit();
        }
        super.uninit();
    }
}
