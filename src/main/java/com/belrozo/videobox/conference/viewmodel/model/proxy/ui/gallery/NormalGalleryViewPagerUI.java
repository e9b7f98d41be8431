/*
 * Gallery pager for mode 1 that recomputes the page count on three kinds of event: the base
 * user-UI events, the show/hide-myself UI command, and the conference command keyed 5.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.UsersStatusInfo;

public class NormalGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public NormalGalleryViewPagerUI() {
        super(1);
    }

    private void observeNormalCmds(Fragment fragment) {
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();
        cmdMap.put(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Any emission, whatever the Boolean, recomputes the count; an unchanged count is
                // not reported.
                updatePageCount();
            }
        });
        confLiveData.addConfUICmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    private void observeVideoStatus(Fragment fragment) {
        SparseArray<Observer> cmdMap = new SparseArray<>();
        cmdMap.put(5, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo status) {
                // A null status throws NullPointerException before the count is recomputed.
                Objects.requireNonNull(status, "CMD_VIDEO_STATUS");
                updatePageCount();
            }
        });
        confLiveData.addConfCmdObservers(fragment.getActivity(), UIUtils.getFragmentLifecycleOwner(fragment), cmdMap);
    }

    @Override
    public void initialize(Fragment fragment) {
        // super registers the user-UI observer first; the normal-mode observers follow on the same
        // confLiveData.
        super.initialize(fragment);
        observeVideoStatus(fragment);
        observeNormalCmds(fragment);
        observeVideoStatus(fragment);
    }
}
