package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;

import us.zoom.core.helper.ZMLog;

/**
 * The share sink of a conference instance: the engine's share session reports its share events here, and the sink
 * keeps the shown share source in ShareUiEventMgr and hands the event to its listeners.
 */
public abstract class ZmBaseShareSink extends ConfInstSession {

    protected ZmBaseShareSink(int confinstType) {
        super(confinstType);
    }

    /** The share of the source (its user) is received now: it becomes the shown share source. */
    public void OnStartReceivingShareContent(int confInstType, long sourceId) {
        ZMLog.i(getTag(), "OnStartReceivingShareContent confInstType=%d sourceId=%d", confInstType, sourceId);
        ShareUiEventMgr.getInstance().setSourceState(confInstType, sourceId, false);
        ShareUiEventMgr.getInstance().dispatchStartReceivingContent(confInstType, sourceId);
    }

    /** The source stopped sharing; if it was the shown one (of the same conference instance), no source is shown. */
    public void OnShareSourceClosed(int confInstType, long sourceId) {
        ZMLog.i(getTag(), "OnShareSourceClosed confInstType=%d sourceId=%d", confInstType, sourceId);
        ShareUiEventMgr mgr = ShareUiEventMgr.getInstance();
        if (mgr.getSourceState(false).getConfInstType() == confInstType && mgr.getSourceState(false).getSourceId() == sourceId) {
            mgr.updateSourceId(0, false);
        }
        mgr.dispatchSourceClosed(confInstType, sourceId);
    }
}
