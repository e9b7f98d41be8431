/*
 * Dynamic panel for the caption layout: it adds no attach or destroy work and reports a fixed tag,
 * which the base class also returns as its container name.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.ViewGroup;

import us.zoom.proguard.ContainerPresenter;

public class DynamicCaptionContainer extends DynamicContainer {

    public DynamicCaptionContainer(ContainerPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onAttach(ViewGroup container) {
        super.onAttach(container);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected String getContainerTag() {
        return "ZmDynamicCaptionContainer";
    }
}
