/*
 * Base for panels that a ContainerHost creates on demand; the host is kept so a panel can ask it,
 * through hideContainer, to remove that panel's layout.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;

/**
 * A dynamic panel of the meeting screen, made and hidden by its host.
 */
public abstract class DynamicControlContainer extends ConfContainer {
    protected final ContainerHost host;

    protected DynamicControlContainer(ContainerHost host) {
        this.host = host;
    }

    /** Shows the meeting's data now. */
    public void refresh() {
    }
}
