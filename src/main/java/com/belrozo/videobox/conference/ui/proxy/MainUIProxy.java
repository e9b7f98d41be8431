/*
 * Owns and attaches a fixed set of four picture-in-picture and dialog child proxies. Attaching
 * rebuilds the children as new instances and attaches each one to the same activity; detaching
 * detaches each child before this proxy detaches itself.
 */
package com.belrozo.videobox.conference.ui.proxy;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.conference.ui.proxy.pip.PipShareProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.PipStateProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.PipStatusProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.ZmConfDialogUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.uicommon.activity.ZMActivity;

public class MainUIProxy extends BaseUIProxy {

    private List<BaseUIProxy> proxies = new ArrayList<>();

    /**
     * Detaches any existing children before replacing them, so repeated attach calls never leave
     * older children bound; new instances are added in status, dialog, state, share order.
     */
    private void rebuildProxies() {
        for (BaseUIProxy proxy : proxies) {
            proxy.detach();
        }
        proxies.clear();
        proxies.add(new PipStatusProxy());
        proxies.add(new ZmConfDialogUIProxy());
        proxies.add(new PipStateProxy());
        proxies.add(new PipShareProxy());
    }


    @Override
    public void attach(ZMActivity activity) {
        // Runs first so this proxy's own activity reference is set; a null view model is only
        // reported, after the children are already attached.
        super.attach(activity);
        rebuildProxies();
        for (BaseUIProxy proxy : proxies) {
            proxy.attach(activity);
        }
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            DebugUtils.throwNullPointer("attach");
        }
    }

    @Override
    public void detach() {
        for (BaseUIProxy proxy : proxies) {
            proxy.detach();
        }
        proxies.clear();
        super.detach();
    }

    @Override
    protected String getLogTag() {
        return "ZmConfMainUIProxy";
    }

}
