/*
 * Forwards screen-share events to the picture-in-picture share model while this proxy is attached.
 * attach registers two share LiveData observers through liveDataBinder and adds a remote-control
 * listener to the ShareUiEventMgr singleton. onDetach removes that listener. Each event looks the
 * model up again through ConfViewModelProvider, under the ShareViewModel class name, and casts the
 * result to ShareConfPipModel. The proxy holds no model reference between events.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.proxy.BaseUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;

import java.util.HashMap;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.uicommon.activity.ZMActivity;

public class PipShareProxy extends BaseUIProxy {
    /** The sharer giving me control of their screen, or its end, reaches the share model. */
    private final SimpleZoomShareUIListener remoteControlListener = new SimpleZoomShareUIListener() {
        @Override
        public void OnGotRemoteControlPrivilege(int confInstType, long sourceId) {
            onRemoteControlPrivilege(confInstType, sourceId);
        }

        @Override
        public void OnLostRemoteControlPrivilege(int confInstType, long sourceId) {
            onRemoteControlPrivilege(confInstType, sourceId);
        }
    };

    /**
     * The cast assumes the provider returns the picture-in-picture subclass for the ShareViewModel
     * key. If the lookup returns null, the event is dropped and, unlike the LiveData observers
     * below, nothing is reported.
     */
    private void onRemoteControlPrivilege(int confInstType, long sourceId) {
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.onRemoteControlPrivilegeGranted(confInstType, sourceId);
        }
    }

    private void observeShareLiveData(ZMActivity zMActivity) {
        // The raw Observer value type lets Boolean and Long observers share one map, which is
        // handed to the binder in a single call. A null payload or a missing model is reported
        // through DebugUtils.throwNullPointer, tagged with the event name.
        HashMap<ZmShareLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool == null) {
                    DebugUtils.throwNullPointer("ON_SHARE_ACTIVE_USER");
                    return;
                }
                ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(PipShareProxy.this.getActivity(), ShareViewModel.class.getName());
                if (shareConfPipModel != null) {
                    shareConfPipModel.onShareActiveUser();
                } else {
                    DebugUtils.throwNullPointer("ON_SHARE_ACTIVE_USER");
                }
            }
        });
        // The Long payload is only checked for null. Its value is not passed on, because the event
        // only makes the model close its front activity.
        hashMap.put(ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO_UI, new Observer<Long>() {
            @Override
            public void onChanged(Long l) {
                if (l == null) {
                    DebugUtils.throwNullPointer("START_VIEW_PURE_COMPUTER_AUDIO_UI");
                    return;
                }
                ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(PipShareProxy.this.getActivity(), ShareViewModel.class.getName());
                if (shareConfPipModel != null) {
                    shareConfPipModel.closeFrontActivity();
                } else {
                    DebugUtils.throwNullPointer("START_VIEW_PURE_COMPUTER_AUDIO_UI");
                }
            }
        });
        liveDataBinder.addShareLiveDataObservers(zMActivity, zMActivity, hashMap);
    }

    @Override
    public void attach(ZMActivity zMActivity) {
        super.attach(zMActivity);
        observeShareLiveData(zMActivity);
        ShareUiEventMgr.getInstance().addListener(remoteControlListener);
    }

    @Override
    protected void onDetach() {
        // The listener is removed before the base detach runs, mirroring attach, where it is added
        // after the base attach.
        ShareUiEventMgr.getInstance().removeListener(remoteControlListener);
        super.onDetach();
    }

    @Override
    protected String getProxyName() {
        return "ZmConfSharePipUIProxy";
    }
}
