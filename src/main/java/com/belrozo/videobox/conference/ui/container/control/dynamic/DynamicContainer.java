package com.belrozo.videobox.conference.ui.container.control.dynamic;

import com.belrozo.videobox.conference.ui.container.ConfContainer;

import us.zoom.proguard.ContainerPresenter;

/**
 * Base for panels the manager builds on demand; each keeps the presenter that created it.
 */
public abstract class DynamicContainer extends ConfContainer {

    protected final ContainerPresenter presenter;
    public DynamicContainer(ContainerPresenter presenter) {
        this.presenter = presenter;
    }
}
