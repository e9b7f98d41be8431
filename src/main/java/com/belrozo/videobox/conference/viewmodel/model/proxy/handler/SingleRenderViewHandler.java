/*
 * Narrows the render-view handler to single render views and adds access to the view's rendering
 * unit, which is null whenever no view is attached or the weakly held view has been collected.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import com.belrozo.videobox.conference.model.render.ZmSingleRenderView;

import us.zoom.proguard.RenderingUnit;

public abstract class SingleRenderViewHandler<T extends ZmSingleRenderView> extends RenderViewHandler<T> {
    public SingleRenderViewHandler(String logTag) {
        super(logTag);
    }

    protected RenderingUnit getRenderingUnit() {
        ZmSingleRenderView renderView = getRenderView();
        if (renderView == null) {
            return null;
        }
        return renderView.getRenderingUnit();
    }
}
