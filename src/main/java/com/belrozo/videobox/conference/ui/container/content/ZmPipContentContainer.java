/*
 * Binds the picture-in-picture content layout to the meeting's view mode. initViews registers one
 * observer on the view-mode live data, passing the activity twice to observeConfLiveData. Each
 * change shows the content only when the mode is CONF_VIEW and hides it for every other mode.
 */
package com.belrozo.videobox.conference.ui.container.content;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.view.ZmMainPipContentLayout;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The content of the picture-in-picture window: it follows the meeting's view mode, showing the
 * meeting's content in the meeting view and hiding it in the other views (waiting, silent mode...).
 */
public class ZmPipContentContainer extends ConfContainer {

    @Override
    public void initViews(ViewGroup parentView) {
        ZMActivity activity = getActivity();
        // With no activity, or a parent of another type, nothing is observed and the content keeps
        // whatever visibility it had.
        if (activity == null || !(parentView instanceof ZmMainPipContentLayout)) {
            return;
        }
        final ZmMainPipContentLayout contentLayout = (ZmMainPipContentLayout) parentView;
        HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode mode) {
                contentLayout.showContent(mode == ZmConfViewMode.CONF_VIEW);
            }
        });
        liveDataHelper.observeConfLiveData(activity, activity, map);
    }
}
