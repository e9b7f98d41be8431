/*
 * Gallery content UI for mode 2 that refreshes on both immersive-mode update commands, in addition
 * to the base subscriptions. Its observeUICmds override keeps the base UI-command observer by
 * calling super first, then registers its own pair in a second call.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.libtools.utils.UIUtils;

public class ImmersiveGalleryContentUI extends BaseGalleryContentUI {
    public ImmersiveGalleryContentUI() {
        super(2);
    }

    @Override
    protected void observeUICmds(Fragment fragment) {
        super.observeUICmds(fragment);
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();

        cmdMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean is neither read nor null-checked; any emission of either command
                // calls onRefresh.
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        cmdMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });

        confLiveData.addConfUICmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    @Override
    protected String getTag() {
        return "ZmImmersiveGalleryContentUI";
    }
}
