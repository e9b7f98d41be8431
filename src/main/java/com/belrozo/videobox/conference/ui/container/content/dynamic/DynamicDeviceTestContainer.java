/*
 * Device-test panel: when initialized, it looks up its mode label from the inflated layout, and
 * its release step does nothing.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import us.zoom.videomeetings.R;

public class DynamicDeviceTestContainer extends DynamicContainer {

    // device test mode
    private TextView deviceTestModeText;

    public DynamicDeviceTestContainer(ContainerHost host) {
        super(host);
    }

    @Override
    public void init(ViewGroup container) {
        super.init(container);

        // The label stays null until init has run on the layout that contains it.
        deviceTestModeText = container.findViewById(R.id.txtDeviceTestMode);
    }

    @Override
    public void onRelease() {

    }

    @Override
    protected String getLogTag() {
        return "ZmDynamicDeviceTestContainer";
    }
}
