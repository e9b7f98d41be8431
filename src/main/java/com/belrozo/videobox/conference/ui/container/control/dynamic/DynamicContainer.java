package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.ViewGroup;

import com.belrozo.videobox.conference.ui.container.ConfContainer;

import us.zoom.proguard.ContainerPresenter;

/**
 * Base for panels the manager builds on demand; each keeps the presenter that created it. Made, it is
 * attached to its panel and binds its views; shown or refreshed, it updates them.
 */
public abstract class DynamicContainer extends ConfContainer {

    protected final ContainerPresenter presenter;
    public DynamicContainer(ContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init(ViewGroup viewGroup) {
        super.init(viewGroup);
        onAttach(viewGroup);
        bindViews(viewGroup);
    }

    public void onAttach(ViewGroup container) {
    }

    public void bindViews(ViewGroup viewGroup) {
    }

    @Override
    public void onShow() {
        updateView();
    }

    @Override
    public void refresh() {
        updateView();
    }

    public void updateView() {
    }

    protected String getContainerName() {
        return getContainerTag();
    }

    protected String getContainerTag() {
        return getTag();
    }
}
