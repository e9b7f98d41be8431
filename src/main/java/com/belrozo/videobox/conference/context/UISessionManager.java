package com.belrozo.videobox.conference.context;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.conference.context.uisession.MainDialogSession;
import com.belrozo.videobox.conference.context.uisession.PListDialogSession;
import com.belrozo.videobox.conference.context.uisession.SimpleDialogSession;
import com.belrozo.videobox.conference.context.uisession.TipSession;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfSessionEnv;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.UISessionRegistry;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The UI sessions of each meeting activity, by session type: the meeting group (CONF_NORMAL) has a dialog
 * session (the participant list's and the simple in-meeting screen's own on theirs) and a tip session, and the
 * meeting screen the main thumbnail's session. Each activity has its own inner message executor, so an inner
 * message reaches the sessions of the activity it is sent to.
 */
public class UISessionManager {
    private static final UISessionManager INSTANCE = new UISessionManager();

    private final UISessionRegistry uiCmdExecutor = new UISessionRegistry();
    private final Map<ZMActivity, EnumMap<ZmUISessionType, BaseUISession>> sessions = new HashMap<>();
    private final Map<ZMActivity, ConfInnerMsgExecutor> innerMsgExecutors = new HashMap<>();

    public static UISessionManager getInstance() {
        return INSTANCE;
    }

    /** Creates the sessions of the group for the activity and attaches them. */
    public void attachSessions(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        detachSessions(activity);
        ConfSessionEnv innerMsgExecutor = new ConfSessionEnv();
        EnumMap<ZmUISessionType, BaseUISession> group = new EnumMap<>(ZmUISessionType.class);
        if (type == ZmContextGroupSessionType.CONF_NORMAL) {
            group.put(ZmUISessionType.Dialog, activity instanceof PListActivity
                    ? new PListDialogSession(uiCmdExecutor, innerMsgExecutor)
                    : activity instanceof SimpleInMeetingActivity
                    ? new SimpleDialogSession(uiCmdExecutor, innerMsgExecutor)
                    : new MainDialogSession(uiCmdExecutor, innerMsgExecutor));
            group.put(ZmUISessionType.Tip, new TipSession(uiCmdExecutor, innerMsgExecutor));
            if (activity instanceof ZmFoldableConfActivity) {
                group.put(ZmUISessionType.Main_Thumbnail, new ZmMainThumbnailSession(uiCmdExecutor, innerMsgExecutor));
            }
        }
        sessions.put(activity, group);
        innerMsgExecutors.put(activity, innerMsgExecutor);
        for (BaseUISession session : group.values()) {
            session.attach(activity, type);
        }
    }

    /** The activity started: its sessions take its views. */
    public void onActivityStart(@NonNull ZMActivity activity) {
        EnumMap<ZmUISessionType, BaseUISession> group = sessions.get(activity);
        if (group != null) {
            for (BaseUISession session : group.values()) {
                session.onActivityAttached(activity);
            }
        }
    }

    /** Detaches the activity's sessions and forgets them. */
    public void detachSessions(@NonNull ZMActivity activity) {
        EnumMap<ZmUISessionType, BaseUISession> group = sessions.remove(activity);
        innerMsgExecutors.remove(activity);
        if (group != null) {
            for (BaseUISession session : group.values()) {
                session.detach(activity);
            }
        }
    }

    @Nullable
    public BaseUISession getUISession(@Nullable ZMActivity activity, @NonNull ZmUISessionType type) {
        EnumMap<ZmUISessionType, BaseUISession> group = sessions.get(activity);
        return group == null ? null : group.get(type);
    }

    /**
     * Hands the message to the activity's sessions and to the screens' handlers (ConfUIListenerMgr) registered for
     * its type; true when one handled it.
     */
    public <T> boolean sendInnerMsg(@Nullable ZMActivity activity, @NonNull ConfInnerMsg<T> msg) {
        ConfInnerMsgExecutor executor = innerMsgExecutors.get(activity);
        boolean handled = executor != null && executor.dispatch(msg);
        return ConfUIListenerMgr.dispatchInnerMsg(msg) || handled;
    }

    /** Hands a result the activity got to its sessions, until one handles it. */
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        EnumMap<ZmUISessionType, BaseUISession> group = sessions.get(activity);
        if (group == null) {
            return false;
        }
        for (BaseUISession session : new ArrayList<>(group.values())) {
            if (session.onActivityResult(activity, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
