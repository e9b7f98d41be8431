/*
 * Concrete video filter fragment that receives face makeup download events from the conference UI
 * and forwards them to onFaceMakeupDataDownloaded. Its handler is registered for the Video_Effects
 * session in onResume and removed in onPause, so events arrive only while the fragment is resumed.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.FaceMakeupDownloadInfo;
import us.zoom.proguard.UICommand;

public class ZmVideoFilterFragmentImpl extends ZmVideoFilterFragment {

    /**
     * Static set of the command types to listen for, shared by all instances; it holds only the
     * download command.
     */
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();
    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.FACE_MAKEUP_DATA_DOWNLOADED);
    }

    /**
     * One handler per fragment; the same instance is passed to both add and remove so that the
     * removal matches.
     */
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Reaches the fragment through mRef from WeakConfUIHandler; if the fragment is gone, the
     * command is left unhandled.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIHandler<ZmVideoFilterFragmentImpl> {

        public MyWeakConfUIExternalHandler(ZmVideoFilterFragmentImpl target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZmVideoFilterFragmentImpl target = mRef != null ? mRef.get() : null;
            if (target == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getKey().getType();
            // The download command counts as handled even when its data is not a
            // FaceMakeupDownloadInfo; every other type returns false.
            switch (cmdType) {
                case FACE_MAKEUP_DATA_DOWNLOADED:
                    T t = cmd.getData();
                    if (t instanceof FaceMakeupDownloadInfo) {
                        FaceMakeupDownloadInfo info = (FaceMakeupDownloadInfo) t;
                        target.onFaceMakeupDataDownloaded(info.isSuccess(), info.getCategory(),
                                info.getType(), info.getResult());
                    }
                    return true;
            }
            return false;
        }
    }

    public static ZmVideoFilterFragmentImpl newInstance() {
        return new ZmVideoFilterFragmentImpl();
    }

    public ZmVideoFilterFragmentImpl() {
    }

    @Override
    public void onPause() {
        // The handler is removed before super.onPause and added after super.onResume, so commands
        // reach the fragment only between those two points.
        ConfUIListenerMgr.removeConfUIListener(this, ZmUISessionType.Video_Effects, mConfUIHandler, sMonitorConfUICmdTypes);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ConfUIListenerMgr.addConfUIListener(this, ZmUISessionType.Video_Effects, mConfUIHandler, sMonitorConfUICmdTypes);
    }


}
