/*
 * Gallery pager for mode 2 that recomputes the page count on the base user-UI events and on both
 * immersive-mode update commands.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.libtools.utils.UIUtils;

public class ImmersiveGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public ImmersiveGalleryViewPagerUI() {
        super(2);
    }

    private void observeImmersiveCmds(Fragment fragment) {
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();
        cmdMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The payload is ignored; updatePageCount decides whether the callback hears about
                // the new count.
                updatePageCount();
            }
        });

        cmdMap.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updatePageCount();
            }
        });
        confLiveData.addConfUICmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    @Override
    public void initialize(Fragment fragment) {
        // super runs first, so the user-UI observer is registered before the immersive ones; all
        // of them go through the same confLiveData, which release clears.
        super.initialize(fragment);
        observeImmersiveCmds(fragment);
    }
}
