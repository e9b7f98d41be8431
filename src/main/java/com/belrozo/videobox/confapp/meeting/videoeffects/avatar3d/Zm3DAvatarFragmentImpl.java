/*
 * Concrete avatar page that turns FACE_MAKEUP_DATA_DOWNLOADED conference UI commands into calls to
 * onFaceMakeupDataDownloaded. Its handler is registered under the Video_Effects session in
 * onResume and unregistered in onPause, so it listens only between those two callbacks.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.FaceMakeupDownloadInfo;
import us.zoom.proguard.UICommand;

public class Zm3DAvatarFragmentImpl extends Zm3DAvatarFragment {

    public static Zm3DAvatarFragmentImpl newInstance() {
        return new Zm3DAvatarFragmentImpl();
    }

    /**
     * Shared by all instances and holding one command type. The same set is passed to both
     * register and unregister.
     */
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        // 监听
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.FACE_MAKEUP_DATA_DOWNLOADED);
    }

    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(Zm3DAvatarFragmentImpl.this);

    /**
     * Static, so it carries no implicit reference to the fragment. The fragment is reached through
     * mRef, and a null there means the command is not handled.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIHandler<Zm3DAvatarFragmentImpl> {
        public MyWeakConfUIExternalHandler(Zm3DAvatarFragmentImpl fragment) {
            super(fragment);
        }

        @Override
        public <T> boolean handleUICommand(UICommand<T> cmd) {
            if (mRef == null) {
                return false;
            }
            Zm3DAvatarFragmentImpl fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdInfo().getCmdType();
            switch (type) {
                case FACE_MAKEUP_DATA_DOWNLOADED:
                    T data = cmd.getData();
                    // A payload that is not FaceMakeupDownloadInfo is dropped, but the command is
                    // still reported as handled.
                    if (data instanceof FaceMakeupDownloadInfo) {
                        FaceMakeupDownloadInfo downloadInfo = (FaceMakeupDownloadInfo) data;
                        fragment.onFaceMakeupDataDownloaded(downloadInfo.isDownloadSuccessfully(), downloadInfo.getEvent(),
                                downloadInfo.getEffectType(), downloadInfo.getBgType());
                    }
                    return true;
                // Any other command type returns false.
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public void onPause() {
        ConfUIListenerMgr.unregisterUIListener(Zm3DAvatarFragmentImpl.this,
                ZmUISessionType.Video_Effects, mConfUIHandler, sMonitorConfUICmdTypes);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers after super.onResume, mirroring the unregister placed before super.onPause.
        ConfUIListenerMgr.registerUIListener(Zm3DAvatarFragmentImpl.this,
                ZmUISessionType.Video_Effects, mConfUIHandler, sMonitorConfUICmdTypes);
    }
}
