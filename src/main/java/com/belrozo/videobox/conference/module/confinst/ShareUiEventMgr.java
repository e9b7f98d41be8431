/*
 * Keeps the current share source for two slots and relays share and remote-control events from the
 * conference engine to registered UI listeners. A single lazily built instance holds a SparseArray
 * of ShareActiveUserInfo keyed by TYPE_PRIMARY and TYPE_SECONDARY; a true flag in the getters and
 * setters picks the secondary slot and false picks the primary. Writes to the primary slot are
 * copied into the secondary one, but not the other way round. Each dispatch method reads the
 * listener list's array and calls the matching IZoomShareUIListener callback on each entry with
 * its arguments unchanged.
 */
package com.belrozo.videobox.conference.module.confinst;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;
import us.zoom.proguard.ShareActiveUserInfo;

public class ShareUiEventMgr {
    /**
     * Key of the slot chosen when the boolean flag is false; setSourceState and updateSourceId
     * copy what they write here into the secondary slot too.
     */
    public static final int TYPE_PRIMARY = 1;

    /**
     * Key of the slot chosen when the flag is true; writes to this slot leave the primary slot as
     * it is.
     */
    public static final int TYPE_SECONDARY = 2;

    /**
     * Created by getInstance on first use and cleared by resetInstance; both are synchronized on
     * the class, so they cannot interleave.
     */
    @Nullable
    private static ShareUiEventMgr instance;

    /**
     * Always holds both keys, because the constructor fills them and the setters only replace
     * entries with new objects and never remove one, so getSourceState does not get null from this
     * map.
     */
    private final SparseArray<ShareActiveUserInfo> sourceStates = new SparseArray<>();

    /**
     * Holds only IZoomShareUIListener entries as long as they come in through addListener; every
     * dispatch method casts each entry to that type.
     */
    protected ListenerList listeners = new ListenerList();

    /**
     * Both slots start from the engine's getConfinstType() value and source id 0, so building the
     * first instance needs ConfInstManager to already return a conf inst.
     */
    private ShareUiEventMgr() {
        sourceStates.put(TYPE_PRIMARY,
                new ShareActiveUserInfo(ConfInstManager.getInstance().getConfInst().getConfinstType(), 0));
        sourceStates.put(TYPE_SECONDARY,
                new ShareActiveUserInfo(ConfInstManager.getInstance().getConfInst().getConfinstType(), 0));
    }

    /**
     * True reads the secondary slot and false the primary, and the result is that slot's
     * getConfInstType value.
     */
    public int getShareSourceType(boolean isAppShare) {
        return getSourceState(isAppShare).getConfInstType();
    }

    /**
     * Returns the same stored object that getSourceState gives for the same flag; no copy is made.
     */
    public ShareActiveUserInfo getShareSource(boolean isReceivedContent) {
        return getSourceState(isReceivedContent);
    }

    public ShareActiveUserInfo getSourceState(boolean isReceivedContent) {
        return isReceivedContent ? sourceStates.get(TYPE_SECONDARY) :
                sourceStates.get(TYPE_PRIMARY);
    }

    /**
     * Stores a new entry in the chosen slot, and a primary write is copied to the secondary slot
     * as well. Example: setSourceState(5, 9, false) leaves both slots as (5, 9), and a later
     * setSourceState(7, 3, true) changes only the secondary slot to (7, 3).
     */
    public void setSourceState(int userId, long srcId, boolean isReceivedContent) {
        sourceStates.put(isReceivedContent ? TYPE_SECONDARY : TYPE_PRIMARY,
                new ShareActiveUserInfo(userId, srcId));
        // Returning here keeps a write to the secondary slot from reaching the primary one.
        if (isReceivedContent) {
            return;
        }
        sourceStates.put(TYPE_SECONDARY, new ShareActiveUserInfo(userId, srcId));
    }

    /**
     * Builds the new entry from the chosen slot's getConfInstType value and the given srcId, then,
     * as setSourceState does, copies a primary write into the secondary slot.
     */
    public void updateSourceId(long srcId, boolean isReceivedContent) {
        int userId = getSourceState(isReceivedContent).getConfInstType();
        sourceStates.put(isReceivedContent ? TYPE_SECONDARY : TYPE_PRIMARY,
                new ShareActiveUserInfo(userId, srcId));
        if (isReceivedContent) {
            return;
        }
        sourceStates.put(TYPE_SECONDARY, new ShareActiveUserInfo(userId, srcId));
    }

    /**
     * The dispatch methods share this pattern: a null array from getAll means nothing is sent,
     * otherwise each entry is cast and called in array order. An exception thrown by one listener
     * ends the loop, so the listeners after it miss that event.
     */
    public void dispatchPTStartAppShare(int userId, String sourceId, String title, String message, boolean clearOld) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnPTStartAppShare(userId, sourceId, title, message, clearOld);
            }
        }
    }
    public void dispatchStartSendShare(int userId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartSendShare(userId);
            }
        }
    }
    public void dispatchStartReceivingContent(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartReceivingShareContent(userId, sourceId);
            }
        }
    }

    public void dispatchStartViewPureComputerAudio(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStartViewPureComputerAudio(userId, sourceId);
            }
        }
    }

    public void dispatchStopViewPureComputerAudio(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStopViewPureComputerAudio(userId, sourceId);
            }
        }
    }
    public void dispatchStopSendShare(int userId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnStopSendShare(userId);
            }
        }
    }

    public void dispatchDeclineRemoteControlResponse(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnDeclineRemoteControlResponseReceived(userId, sourceId);
            }
        }
    }

    public void dispatchLostRemoteControlPrivilege(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnLostRemoteControlPrivilege(userId, sourceId);
            }
        }
    }

    public void dispatchGotRemoteControlPrivilege(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnGotRemoteControlPrivilege(userId, sourceId);
            }
        }
    }

    public void dispatchLeaveRemoteControlling(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnLeaveRemoteControllingStatus(userId, sourceId);
            }
        }
    }

    public void dispatchRemoteControlRequestReceived(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControlRequestReceived(userId, sourceId);
            }
        }
    }

    public void dispatchEnterRemoteControlling(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnEnterRemoteControllingStatus(userId, sourceId);
            }
        }
    }

    public void dispatchNewShareSourceViewable(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnNewShareSourceViewable(userId, sourceId);
            }
        }
    }

    public void dispatchContentSizeChanged(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareContentSizeChanged(userId, sourceId);
            }
        }
    }

    /**
     * The second argument here is an int type value rather than the long source id that most of
     * the other dispatchers pass.
     */
    public void dispatchShareSettingTypeChanged(int userId, int type) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSettingTypeChanged(userId, type);
            }
        }
    }

    /**
     * Carries both the source id and a long type value to OnRemoteControlPrivilegeChanged.
     */
    public void dispatchRemoteControlPrivilegeChanged(int userId, long sourceId, long type) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControlPrivilegeChanged(userId, sourceId, type);
            }
        }
    }

    public void dispatchActiveShareSourceChanged(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnActiveShareSourceChanged(userId, sourceId);
            }
        }
    }

    /**
     * Passes the four int values on in the order they arrive; this event has no source id.
     */
    public void dispatchCapturerStatusChanged(int userId, int shareType, int capturerType, int capturerStatus) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareCapturerStatusChanged(userId, shareType, capturerType,
                        capturerStatus);
            }
        }
    }

    /**
     * Both status values are longs and reach the listener unchanged; no source id is involved.
     */
    public void dispatchRemoteControllingStatusChanged(int userId, long remoteControllingStatus, long extStatus) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnRemoteControllingStatusChanged(userId, remoteControllingStatus,
                        extStatus);
            }
        }
    }

    public void dispatchSourceClosed(int userId, long sourceId) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceClosed(userId, sourceId);
            }
        }
    }

    /**
     * Only the user id and the availability flag are sent, with no source id.
     */
    public void dispatchShareToBORoomsAvailableChanged(int userId, boolean isShareToBORoomsAvailable) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareToBORoomsAvailableStatusChanged(userId,
                        isShareToBORoomsAvailable);
            }
        }
    }

    public void dispatchAnnotationSupportChanged(int userId, long sourceId, boolean isAnnotationSupport) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceAnnotationSupportPropertyChanged(userId, sourceId,
                        isAnnotationSupport);
            }
        }
    }

    public void dispatchSendStatusChanged(int userId, long sourceId, boolean isSendingShare) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceSendStatusChanged(userId, sourceId, isSendingShare);
            }
        }
    }

    public void dispatchAudioSharingChanged(int userId, long sourceId, boolean isAudioSharing) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceAudioSharingPropertyChanged(userId, sourceId,
                        isAudioSharing);
            }
        }
    }

    public void dispatchVideoSharingChanged(int userId, long sourceId, boolean isVideoSharing) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoSharingPropertyChanged(userId, sourceId,
                        isVideoSharing);
            }
        }
    }

    /**
     * Calls OnShareSourceVideoMergeStatusChanged, the same callback that
     * dispatchVideoMergeStatusUpdated uses.
     */
    public void dispatchVideoMergeStatusChanged(int userId, long sourceId, boolean isVideoMergeStatus) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(userId, sourceId,
                        isVideoMergeStatus);
            }
        }
    }

    /**
     * Reaches listeners through the same callback as dispatchVideoMergeStatusChanged, so a
     * listener cannot tell which of the two raised the event.
     */
    public void dispatchVideoMergeStatusUpdated(int userId, long sourceId, boolean isVideoMergeStatus) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceVideoMergeStatusChanged(userId, sourceId,
                        isVideoMergeStatus);
            }
        }
    }

    public void dispatchRemoteControlSupportChanged(int userId, long sourceId, boolean isRemoteControlSupport) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceRemoteControlSupportPropertyChanged(userId, sourceId,
                        isRemoteControlSupport);
            }
        }
    }

    /**
     * The content type int is forwarded unchanged, and the listener decides what it means.
     */
    public void dispatchContentTypeChanged(int userId, long sourceId, int contentType) {
        IListener[] all = listeners.getAll();
        if (all != null) {
            for (IListener listener : all) {
                ((IZoomShareUIListener) listener).OnShareSourceContentTypeChanged(userId, sourceId, contentType);
            }
        }
    }

    /**
     * A null listener is ignored. Any entry that is the same object as l is removed first, so
     * calling this again with the same object does not stack up a second registration.
     */
    public void addListener(@Nullable IZoomShareUIListener l) {
        if (l == null) {
            return;
        }
        IListener[] all = listeners.getAll();
        // Identity comparison, not equals, decides which entry counts as the same listener.
        for (int i = 0; i < all.length; i++) {
            if (all[i] == l) {
                removeListener((IZoomShareUIListener) all[i]);
            }
        }
        listeners.add(l);
    }

    /**
     * Removes through ListenerList; addListener also uses this step to drop an earlier copy before
     * adding.
     */
    public void removeListener(IZoomShareUIListener l) {
        listeners.remove(l);
    }

    /**
     * The next getInstance call builds a fresh object with both slots reset and an empty listener
     * list, and listeners registered on the old instance do not carry over.
     */
    public static synchronized void resetInstance() {
        instance = null;
    }

    /**
     * Builds the instance under the class lock, so two threads calling at once still get the same
     * object.
     */
    public static synchronized ShareUiEventMgr getInstance() {
        if (instance == null) {
            instance = new ShareUiEventMgr();
        }
        return instance;
    }
}
