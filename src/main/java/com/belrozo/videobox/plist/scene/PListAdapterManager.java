/*
 * Keeps a participant-list RecyclerView in step with conference events. At construction it picks
 * one scene for the meeting kind, and createConcatAdapter exposes that scene's adapters. Events
 * reach it through a UI handler that holds the view weakly, and through QA, share,
 * attention-tracking and BO user-list listeners. Most per-user events go to a
 * ZMConfPListUserEventPolicy, which calls back onSmallBatchUsers or onRefreshAll, and those calls
 * route to scene update methods. One Handler debounces reloads, and in large meetings the delay
 * grows with the participant count. attachView starts the event flow, detachView stops it, and
 * searchKeyword filters every update.
 */
package com.belrozo.videobox.plist.scene;

import android.content.Context;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.bo.BOUI;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfModuleFeatureMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.service.ConfServiceListenerMgr;
import com.belrozo.videobox.dialog.conf.PListAdminItemDialog;
import com.belrozo.videobox.plist.ZmPListRecyclerView;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.EventTaskManager;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.DataModelEvent;
import us.zoom.proguard.BOMasterConfUserListListener;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.ConfCmdStatus;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.NormalPListScene;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.SilentModeStatusInfo;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Implements the policy callback so that user events batched by userEventPolicy come back through
 * onSmallBatchUsers and onRefreshAll.
 */
public class PListAdapterManager implements ZMConfPListUserEventPolicy.CallBack {
    private static final String TAG = "ZmPListAdapterMgr";
    /**
     * Filled in the static block and passed unchanged to both addConfUIListener and
     * removeConfUIListener, so registration and removal use the same command set.
     */
    private static final HashSet<ZmConfUICmdType> SUPPORTED_CMD_TYPES = new HashSet<>();

    /**
     * Created on the first bindView and then retargeted on later attaches, so the same handler
     * instance is registered and removed each time.
     */
    @Nullable
    private PListUiHandler uiHandler;
    /**
     * Stays null when initScene finds no conference context, which is why nearly every method
     * checks it before use.
     */
    private BasePListScene scene;
    private boolean e2eeMeeting = false;
    private boolean inGr = false;
    private boolean webinar = false;
    /**
     * Stored inverted, so calls to updateLoadingState pass !filterDisabled.
     */
    private boolean filterDisabled = false;
    private ZMConfPListUserEventPolicy userEventPolicy;
    /**
     * Always trimmed and lower-cased by setSearchKeyword, and never null; starting as empty lets
     * the equals comparison there run on the first call.
     */
    private String searchKeyword = "";
    private AttentionTrackEventSinkUI.IAttentionTrackEventSinkUIListener attentionTrackListener;
    private ZmPListRecyclerView recyclerView;
    private ZoomQAUI.IZoomQAUIListener qaListener;
    private SimpleZoomShareUIListener shareListener;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so every posted
     * refresh runs on that thread.
     */
    private Handler handler = new Handler();
    private BOUI.IBOUIListener boListener;
    /**
     * The delayed path of scheduleSceneRefresh; it runs the same reload as a direct call.
     */
    private Runnable refreshSceneRunnable = new Runnable() {
        @Override
        public void run() {
            refreshSceneNow();
        }
    };

    /**
     * Coalesces bursts of BO user-list updates: the first event starts pendingUserUpdate, later
     * ones merge into it, and each arrival restarts a 50 ms timer. Three updates 20 ms apart
     * therefore reach the scene as one merged onModelChanged about 50 ms after the third.
     */
    private BOMasterConfUserListListener confUserListListener = new BOMasterConfUserListListener() {
        @Override
        public void onBOMasterConfUserListUpdated(DataModelEvent dataModelEvent) {
            ZMLog.d(TAG, "addWaitingUser addedUser==" + dataModelEvent.getAddedUsers() + " removedUsers==" + dataModelEvent.getRemovedUsers() + " modifiedUsers==" + dataModelEvent.getModifiedUsers());
            if (pendingUserUpdate == null) {
                // Builds a new event from the incoming parts, so later merges go into this
                // instance instead of the one the listener received.
                pendingUserUpdate = new DataModelEvent(dataModelEvent.getAddedUsers(), dataModelEvent.getRemovedUsers(), dataModelEvent.getModifiedUsers(),
                        dataModelEvent.getExtraData());
            } else {
                pendingUserUpdate.merge(dataModelEvent);
            }
            handler.removeCallbacks(userListUpdateRunnable);
            handler.postDelayed(userListUpdateRunnable, 50);
        }
    };

    /**
     * Null means nothing is pending. It is cleared only after the scene consumes it, so while
     * scene is null updates keep merging here.
     */
    private DataModelEvent pendingUserUpdate;

    Runnable userListUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Both must be present; with no scene the merged update is kept rather than discarded.
            if (scene != null && pendingUserUpdate != null) {
                scene.onModelChanged(pendingUserUpdate);
                pendingUserUpdate = null;
            }
        }
    };

    /**
     * The delayed path of scheduleRefreshAll.
     */
    private Runnable refreshAllRunnable = new Runnable() {

        @Override
        public void run() {
            refreshAll();
        }
    };

    /**
     * Runs a non-forced scene refresh, which may be deferred again in large meetings.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleSceneRefresh(false);
        }
    };

    /**
     * Removing first cancels both pending copies. The refresh then runs once on the next loop pass
     * and once more 10.5 s later, and each new call restarts this pair.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10500L);
    }

    /**
     * A forced scene reload, followed by the extra refresh that webinar scenes need.
     */
    private void refreshAll() {
        scheduleSceneRefresh(true);
        notifyWebinarSceneChanged();
    }

    /**
     * The adapters are notified last so they read the reloaded, filtered and laid-out items.
     */
    private void refreshSceneNow() {
        if (scene == null) {
            return;
        }
        // Reloads with the current keyword so a full refresh keeps the active search filter.
        scene.reloadItems(searchKeyword);
        scene.updateVisibility();
        scene.refreshLayout();
        scene.notifyAllAdapters();
    }

    /**
     * Holds the recycler view weakly through mRef. Every callback returns false once the view is
     * gone, so the command is reported unhandled instead of being applied to a dead list.
     */
    private class PListUiHandler extends WeakConfUIHandler<ZmPListRecyclerView> {
        public PListUiHandler(@Nullable ZmPListRecyclerView view) {
            super(view);
        }

        @Override
        public <T> boolean handleUICommand(UICommand<T> uiCommand) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", uiCommand.toString());
            ZmConfUICmdType type = uiCommand.getCmdInfo().getType();
            T data = uiCommand.getData();
            // Reads mRef once, so the null check and the get() use the same reference.
            WeakReference<ZmPListRecyclerView> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmPListRecyclerView view = ref.get();
            if (view == null) {
                return false;
            }
            // The handled flag comes from handleConfCommand, so unknown command codes are reported
            // unhandled.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (!(data instanceof ConfCmdStatus)) {
                    return false;
                }
                ConfCmdStatus cmd = (ConfCmdStatus) data;
                return PListAdapterManager.this.handleConfCommand(cmd);
            } else if (type == ZmConfUICmdType.LEAVING_SILENT_MODE_STATUS_CHANGED) {
                if (data instanceof SilentModeStatusInfo) {
                    SilentModeStatusInfo sm = (SilentModeStatusInfo) data;
                    if (sm.isSuccess()) {
                        PListAdapterManager.this.dispatchUserStatusChange(uiCommand.getCmdInfo().getConfInstType(), sm.getUserId());
                    }
                }
                return true;
            } else if (type == ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED) {
                if (data instanceof EmojiReactionInfo) {
                    PListAdapterManager.this.scheduleRefresh();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onChatMessagesReceived(int classId, boolean needRefreshAll, List<ChatMessageItem> list) {
            WeakReference<ZmPListRecyclerView> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmPListRecyclerView view = ref.get();
            if (view == null) {
                return false;
            }
            return PListAdapterManager.this.handleChatMessages(classId, needRefreshAll, list);
        }

        @Override
        public boolean onUserEvents(int classId, boolean needRefreshAll, int ev, List<PListUserEvent> uiEvents) {
            WeakReference<ZmPListRecyclerView> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmPListRecyclerView view = ref.get();
            if (view == null) {
                return false;
            }
            return PListAdapterManager.this.handleUserEventList(classId, needRefreshAll, ev, uiEvents);
        }

        @Override
        public boolean onUserStatusChanged(int classId, int status, long userId, int data) {
            WeakReference<ZmPListRecyclerView> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmPListRecyclerView view = ref.get();
            if (view == null) {
                return false;
            }
            return PListAdapterManager.this.handleUserStatus(classId, status, userId);
        }

        @Override
        public boolean onUsersStatusChanged(int classId, boolean needRefreshAll, int event, List<Long> userIds) {
            WeakReference<ZmPListRecyclerView> ref = mRef;
            if (ref == null) {
                return false;
            }
            ZmPListRecyclerView view = ref.get();
            if (view == null) {
                return false;
            }
            return PListAdapterManager.this.handleUserEvents(classId, needRefreshAll, event, userIds);
        }
    }

    /**
     * The scene is chosen before the policy is built. The policy is not started here; attachView
     * starts it.
     */
    public PListAdapterManager(@NonNull Context context) {
        initScene(context);
        userEventPolicy = new ZMConfPListUserEventPolicy();
        userEventPolicy.setmCallBack(this);
    }

    /**
     * Only webinar meetings have extra scene work. A plain webinar scene refreshes its silent
     * items, and a green-room webinar scene refreshes its adapter.
     */
    private void notifyWebinarSceneChanged() {
        if (!webinar) {
            return;
        }
        if (scene instanceof WebinarPListScene) {
            ((WebinarPListScene) scene).refreshSilentItems();
        } else if (inGr && scene instanceof GreenRoomWebinarPListScene) {
            ((GreenRoomWebinarPListScene) scene).refreshAdapter();
        }
    }

    /**
     * The policy's flag is passed on as the forced flag, so false may defer the reload in a large
     * meeting.
     */
    @Override
    public void onRefreshAll(boolean needRefresh) {
        scheduleRefreshAll(needRefresh);
    }

    /**
     * Routes each policy event code to its update method: 0 to added, 2 to updated, -10 to
     * removed, -11 to status-changed and 1 to left users. Any other code is ignored.
     */
    @Override
    public void onSmallBatchUsers(int userNumber, int userEvent, Collection<Long> users) {
        if (userEvent == 0) {
            updateAddedUsers(userNumber, users);
        } else if (userEvent == 2) {
            updateUsers(userNumber, users);
        } else if (userEvent == -10) {
            updateRemovedUsers(userNumber, users);
        } else if (userEvent == -11) {
            updateStatusChangedUsers(users);
        } else if (userEvent == 1) {
            updateLeftUsers(userNumber, users);
        }
    }

    /**
     * Looks up each id as a live user with event 2 first, then as a left user with event 1. Ids
     * that are missing, hidden from the list or not matching the keyword are skipped.
     */
    private void updateRemovedUsers(int userNumber, Collection<Long> users) {
        if (users == null || users.isEmpty() || scene == null) {
            return;
        }
        boolean needRefresh = false;
        IConfInst inst = ConfInstManager.getInstance().getConfInst();
        for (Long userId : users) {
            int userEvent = 2;
            CmmUser user = inst.getUserById(userId);
            if (user == null) {
                CmmUserList list = inst.getUserList();
                if (list != null) {
                    user = list.getLeftUserById(userId);
                    userEvent = 1;
                }
            }
            if (user == null || !MeetingUserUtils.isVisibleInPList(user)
                    || !user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            // The scene call comes first in the OR so it runs for every user even after
            // needRefresh is already true.
            needRefresh = scene.handleUserEvent(userNumber, user, userEvent) || needRefresh;
        }
        // Refreshes once after the loop, not once per user.
        if (needRefresh) {
            scene.updateVisibility();
            scene.refreshLayout();
            scene.notifyAllAdapters();
            scene.updateLoadingState(!filterDisabled);
        }
    }

    /**
     * Updates silent mode and then requests a non-forced refresh now. It also posts
     * refreshRunnable, which requests another one on the next loop pass.
     */
    private void reloadScene() {
        if (scene == null) {
            return;
        }
        scene.updateSilentMode();
        scheduleSceneRefresh(false);
        handler.post(refreshRunnable);
    }

    /**
     * Returns null when there is no scene. Each call builds a new ConcatAdapter holding the
     * scene's adapters.
     */
    @Nullable
    public ConcatAdapter createConcatAdapter() {
        if (scene == null) {
            return null;
        }
        ConcatAdapter concatAdapter = new ConcatAdapter();
        scene.attachAdapters(concatAdapter);
        return concatAdapter;
    }

    /**
     * Unlike the other update methods, an id found in neither list is still passed to
     * updateUserItem. This path also skips refreshLayout.
     */
    private void updateUsers(int userNumber, Collection<Long> users) {
        if (scene == null || users == null || users.isEmpty()) {
            return;
        }
        boolean needRefresh = false;
        IConfInst inst = ConfInstManager.getInstance().getConfInst();
        for (Long userId : users) {
            int userEvent = 2;
            CmmUser user = inst.getUserById(userId);
            if (user == null) {
                CmmUserList list = inst.getUserList();
                if (list != null) {
                    user = list.getLeftUserById(userId);
                    userEvent = 1;
                }
            }
            if (user == null) {
                scene.updateUserItem(userId);
                continue;
            }
            if (!MeetingUserUtils.isVisibleInPList(user) || !user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            ZMLog.d(TAG, " updateUser user==" + user.getScreenName() + " userEvent==" + userEvent);
            needRefresh = scene.handleUserEvent(userNumber, user, userEvent) || needRefresh;
        }
        if (needRefresh) {
            scene.updateVisibility();
            scene.notifyAllAdapters();
            scene.updateLoadingState(!filterDisabled);
        }
    }

    private void updateLeftUsers(int userNumber, Collection<Long> users) {
        if (users == null || users.isEmpty() || scene == null) {
            return;
        }
        // In green-room webinars, userNumber 4 hands the whole batch to the scene's own item
        // update and skips the per-user loop.
        if (userNumber == 4 && scene instanceof GreenRoomWebinarPListScene) {
            ((GreenRoomWebinarPListScene) scene).updateAdapterItems(users);
            return;
        }
        ConfInstManager instCon = ConfInstManager.getInstance();
        CmmUserList list = instCon.getConfInst().getUserList();
        if (list == null) {
            return;
        }
        boolean needRefresh = false;
        for (Long userId : users) {
            // Only the left-user list is checked, so ids that are still live are ignored here.
            CmmUser user = list.getLeftUserById(userId);
            if (user == null) {
                continue;
            }
            needRefresh = scene.isUserHandled(user, userId) || needRefresh;
        }
        if (needRefresh) {
            scene.updateVisibility();
            scene.notifyAllAdapters();
            scene.updateLoadingState(!filterDisabled);
        }
    }

    /**
     * Batches with userNumber 4 are dropped entirely. An id found only among left users is passed
     * with event 1 instead of 0.
     */
    private void updateAddedUsers(int userNumber, Collection<Long> users) {
        if (scene == null || users == null || users.isEmpty() || userNumber == 4) {
            return;
        }
        boolean needRefresh = false;
        IConfInst inst = ConfInstManager.getInstance().getConfInst();
        for (Long userId : users) {
            int userEvent = 0;
            CmmUser user = inst.getUserById(userId);
            if (user == null) {
                CmmUserList list = inst.getUserList();
                if (list != null) {
                    user = list.getLeftUserById(userId);
                    userEvent = 1;
                }
            }
            if (user == null || !MeetingUserUtils.isVisibleInPList(user)
                    || !user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            needRefresh = scene.handleUserChange(user, userEvent) || needRefresh;
        }
        if (needRefresh) {
            scene.updateVisibility();
            scene.refreshLayout();
            scene.notifyAllAdapters();
            scene.updateLoadingState(!filterDisabled);
        }
    }


    /**
     * Event codes 10 and 23 become policy code 2. Only a requested full refresh with more than 100
     * ids reloads everything: 150 ids with needRefreshAll reload all, while 80 ids go to the
     * policy. Codes 17 and 18 are reported unhandled, and every other code becomes policy code
     * -10.
     */
    private boolean handleUserEvents(int userNumber, boolean needRefreshAll, int event, List<Long> userIds) {
        if (event == 10 || event == 23) {
            if (!needRefreshAll || userIds.size() <= 100) {
                userEventPolicy.onReceiveUserEvent(userNumber, 2, userIds);
            } else {
                refreshAll();
            }
            return true;
        } else if (event == 17 || event == 18) {
            return false;
        }
        userEventPolicy.onReceiveUserEvent(userNumber, -10, userIds);
        return true;
    }

    /**
     * Only re-notifies the adapters and does not reload items.
     */
    private void refreshScene() {
        if (scene != null) {
            scene.notifyAllAdapters();
        }
    }

    /**
     * bindView registers the UI handler before the other listeners. The forced refresh fills the
     * list before the policy starts delivering batches.
     */
    public void attachView(@NonNull ZmPListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        bindView(recyclerView);
        registerQaListener();
        registerAttentionListener();
        registerShareListener();
        ConfServiceListenerMgr.addListener(
                ZmModules.MODULE_BO.toString(),
                confUserListListener
        );
        scheduleRefreshAll(true);
        userEventPolicy.start();
    }

    /**
     * Ignored when there is no scene, so filterDisabled keeps its old value.
     */
    public void setFilterEnabled(boolean enabled) {
        if (scene == null) {
            return;
        }
        filterDisabled = !enabled;
        scene.updateLoadingState(enabled);
    }

    /**
     * Counts users through getUserCount(true). A forced call, or a meeting below the large-meeting
     * threshold, reloads at once. Otherwise the reload waits one tenth of a millisecond per user,
     * so 3000 users wait 300 ms, and each new call restarts that wait.
     */
    private void scheduleSceneRefresh(boolean refreshAll) {
        ConfInstManager instanceManager = ConfInstManager.getInstance();
        int pNum = instanceManager.getConfInst().getUserCount(true);
        if (refreshAll || pNum < ZmFeatureSwitch.getLargeMeetingUserCount()) {
            refreshSceneNow();
        } else {
            handler.removeCallbacks(refreshSceneRunnable);
            handler.postDelayed(refreshSceneRunnable, pNum / 10);
        }
    }

    /**
     * Like the other update methods, this one does nothing when scene is null.
     */
    private void updateStatusChangedUsers(Collection<Long> users) {
        if (users == null || users.isEmpty() || scene == null) {
            return;
        }
        // Unlike added or removed users, this path does not change the loading state.
        boolean needRefresh = false;
        IConfInst inst = ConfInstManager.getInstance().getConfInst();
        for (Long userId : users) {
            int userEvent = 2;
            CmmUser user = inst.getUserById(userId);
            if (user == null) {
                CmmUserList list = inst.getUserList();
                if (list != null) {
                    user = list.getLeftUserById(userId);
                    userEvent = 1;
                }
            }
            if (user == null || !MeetingUserUtils.isVisibleInPList(user)
                    || !user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            // The scene call comes first so every matching user is processed.
            needRefresh = scene.handleSilentUser(user, userEvent) || needRefresh;
        }
        if (needRefresh) {
            scene.updateVisibility();
            scene.refreshLayout();
            scene.notifyAllAdapters();
        }
    }

    /**
     * The listener is built once and then added again on each attach. Raised hands, lowered hands
     * and guest-status changes all become policy code 2 for user number 1.
     */
    private void registerQaListener() {
        if (qaListener == null) {
            qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {
                @Override
                public void onWebinarAttendeeRaisedHand(long raisedUserId) {
                    dispatchUserEvent(1, raisedUserId);
                }

                @Override
                public void onWebinarAttendeeLowerHand(long lowerUserId) {
                    dispatchUserEvent(1, lowerUserId);
                }

                @Override
                public void onWebinarAttendeeGuestStatusChanged(long guestUserId, boolean isGuest) {
                    dispatchUserAdded(1, guestUserId);
                }
            };
        }
        ZoomQAUI.getInstance().addListener(qaListener);
    }

    /**
     * Uses the view passed in, which should be the one given to attachView. Clearing every Handler
     * message also drops pending reloads and the 50 ms user-list flush. uiHandler is kept so a
     * later attach can retarget it.
     */
    public void detachView(@NonNull ZmPListRecyclerView recyclerView) {
        if (uiHandler != null) {
            ConfUIListenerMgr.removeConfUIListener(recyclerView, ZmUISessionType.Tip,
                    uiHandler, SUPPORTED_CMD_TYPES, true
            );
        }
        handler.removeCallbacksAndMessages(null);
        userEventPolicy.end();
        ConfServiceListenerMgr.removeListener(
                ZmModules.MODULE_BO.toString(),
                confUserListListener
        );
        ShareUiEventMgr.getInstance().removeListener(shareListener);
        ZoomQAUI.getInstance().removeListener(qaListener);
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionTrackListener);
    }

    /**
     * Starting or stopping pure computer-audio viewing requests a non-forced full refresh.
     */
    private void registerShareListener() {
        if (shareListener == null) {
            shareListener = new SimpleZoomShareUIListener() {
                @Override
                public void OnStartViewPureComputerAudio(int viewer, long userId) {
                    scheduleRefreshAll(false);
                }

                @Override
                public void OnStopViewPureComputerAudio(int viewer, long userId) {
                    scheduleRefreshAll(false);
                }
            };
        }
        ShareUiEventMgr.getInstance().addListener(shareListener);
    }

    /**
     * Sends a single user to the policy as an update (code 2), which comes back through
     * updateUsers.
     */
    private void dispatchUserEvent(int userNumber, long userId) {
        userEventPolicy.onReceiveUserEvent(userNumber, 2, userId);
    }

    /**
     * Null becomes empty, and the value is stored before the comparison, so an unchanged keyword
     * returns early with nothing else done.
     */
    public void setSearchKeyword(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        keyword = keyword.trim().toLowerCase(LocaleProvider.getLocale());
        String oldKeyword = searchKeyword;
        searchKeyword = keyword;
        if (oldKeyword.equals(keyword)) {
            return;
        }
        // Clearing the search forces a reload and restores the loading state.
        if (StringUtils.isEmptyOrNull(keyword)) {
            scheduleSceneRefresh(true);
            if (scene != null) {
                scene.updateLoadingState(!filterDisabled);
            }
        } else {
            // A narrowed keyword can filter the current items instead of reloading them
            if (!StringUtils.isEmptyOrNull(oldKeyword) && keyword.contains(oldKeyword)) {
                applySearchKeyword(keyword);
                if (scene != null) {
                    scene.notifyAllAdapters();
                }
            } else {
                // A keyword that does not extend the old one needs a reload. For example, going
                // from "ann" to "an" reloads, while going from "an" to "ann" only filters.
                scheduleSceneRefresh(true);
            }
        }
    }

    /**
     * Code -11 comes back through onSmallBatchUsers into updateStatusChangedUsers.
     */
    private void dispatchUserStatusChange(int userNumber, long userId) {
        userEventPolicy.onReceiveUserEvent(userNumber, -11, userId);
    }

    /**
     * Returns true, so the message counts as handled, even when there is no view or activity. In
     * webinars nothing is done.
     */
    private boolean handleChatMessages(int event, boolean isRefreshAll, List<ChatMessageItem> list) {
        ZMActivity activity = null;
        if (recyclerView == null || (activity = TextLinkUtil.getZMActivity(recyclerView)) == null) {
            return true;
        }
        if (!webinar) {
            // For up to 100 messages without a refresh-all request, both the sender and the
            // receiver of each message are queued as policy code -10.
            if (!isRefreshAll && list.size() <= 100) {
                for (ChatMessageItem messageItem : list) {
                    userEventPolicy.onReceiveUserEvent(event, -10, messageItem.getSenderId());
                    userEventPolicy.onReceiveUserEvent(event, -10, messageItem.getReceiverId());
                }
            } else {
                EventTaskManager eventTaskManager = activity.getEventTaskManager();
                if (eventTaskManager == null) {
                    return false;
                }
                // Larger batches run one full refresh as a named task of the activity. That task
                // throws if it runs on anything other than a ZMActivity.
                eventTaskManager.pushNamed("sinkPlistRefreshAllNow", new EventAction("sinkPlistRefreshAllNow") {
                    @Override
                    public void run(IUIElement element) {
                        if (!(element instanceof ZMActivity)) {
                            throw new NullPointerException("ZmPListAdapterMgr > MAX_USER_EVENT_UPDATE_COUNT");
                        }
                        refreshAll();
                    }
                });
            }
        }
        return true;
    }

    /**
     * Same debounce as scheduleSceneRefresh, but the count comes from ConfModuleFeatureMgr and the
     * delayed work also includes the webinar refresh.
     */
    private void scheduleRefreshAll(boolean refreshAll) {
        ConfModuleFeatureMgr featureMgr = ConfModuleFeatureMgr.getInstance();
        int userCount = featureMgr.getUserCount();
        if (refreshAll || userCount < ZmFeatureSwitch.getLargeMeetingUserCount()) {
            refreshAll();
        } else {
            handler.removeCallbacks(refreshAllRunnable);
            handler.postDelayed(refreshAllRunnable, userCount / 10);
        }
    }

    /**
     * E2EE scenes take the event list directly and bypass the policy. Otherwise only codes 0, 1
     * and 2 are forwarded, and other codes are dropped.
     */
    private void dispatchUserInfoEvent(int userNumber, int userEvent, List<PListUserEvent> uiEvents) {
        if (e2eeMeeting && scene instanceof E2eePListScene) {
            ((E2eePListScene) scene).onUserEvents(userEvent, uiEvents);
            return;
        }

        switch (userEvent) {
            case 0:
                userEventPolicy.onReceiveUserEventForUserInfo(userNumber, 0, uiEvents);
                break;
            case 1:
                userEventPolicy.onReceiveUserEventForUserInfo(userNumber, 1, uiEvents);
                break;
            case 2:
                userEventPolicy.onReceiveUserEventForUserInfo(userNumber, 2, uiEvents);
                break;
        }
    }

    /**
     * Returns true even when there is no view, activity or task manager, so the event is then
     * dropped but still reported handled.
     */
    private boolean handleUserEventList(int event, boolean isRefreshAll, int userEvent, List<PListUserEvent> list) {
        if (recyclerView == null) {
            return true;
        }
        final ZMActivity activity = TextLinkUtil.getZMActivity(recyclerView);
        if (activity == null) {
            return true;
        }
        EventTaskManager taskManager = activity.getEventTaskManager();
        if (taskManager == null) {
            return true;
        }
        // More than 100 events, or a refresh-all request, become one full refresh; smaller lists
        // are dispatched one by one.
        if (isRefreshAll || list.size() > 100) {
            taskManager.pushNamed("sinkPlistRefreshAllNow", new EventAction("sinkPlistRefreshAllNow") {
                @Override
                public void run(IUIElement element) {
                    if (!(element instanceof ZMActivity)) {
                        throw new NullPointerException("ZmPListAdapterMgr > MAX_USER_EVENT_UPDATE_COUNT");
                    }
                    refreshAll();
                }
            });
        } else {
            // The events are copied before the deferred task runs, so later changes to the
            // caller's list do not affect what is dispatched.
            final List<PListUserEvent> copiedEvents = new ArrayList<>(list);
            taskManager.push(new EventAction() {
                @Override
                public void run(IUIElement element) {
                    if (!(element instanceof ZMActivity)) {
                        throw new NullPointerException("ZmPListAdapterMgr < MAX_USER_EVENT_UPDATE_COUNT");
                    }
                    dispatchUserInfoEvent(event, userEvent, copiedEvents);
                }
            });
        }
        return true;
    }

    /**
     * Groups status codes: some reload the scene, one only re-notifies, some queue the user as an
     * update, some refresh the scene, and four are reported unhandled. Every other code queues the
     * user as policy code -10.
     */
    private boolean handleUserStatus(int userNumber, int status, long userId) {
        switch (status) {
            case 1:
                reloadScene();
                break;
            case 27:
            case 50:
                reloadScene();
                break;
            case 28:
                refreshScene();
                break;
            case 13:
            case 19:
                // For codes 13 and 19 the user is not queued when no activity is in front or when
                // accessibility services are enabled.
                FragmentActivity activity = ZMActivity.getFrontActivity();
                if (activity == null) {
                    break;
                }
                // getSystemService may return null, hence the null check before isEnabled.
                AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am != null && am.isEnabled()) {
                    break;
                }
                userEventPolicy.onReceiveUserEvent(userNumber, 2, userId);
                break;
            case 52:
                userEventPolicy.onReceiveUserEvent(userNumber, 2, userId);
                break;
            case 30:
            case 31:
            case 92:
                scheduleSceneRefresh(false);
                break;
            case 11:
            case 14:
            case 20:
            case 67:
                return false;
            default:
                userEventPolicy.onReceiveUserEvent(userNumber, -10, userId);
                break;
        }
        return true;
    }

    /**
     * Maps conference command codes to refresh work. Unlisted codes return false so other
     * listeners can handle them.
     */
    private boolean handleConfCommand(ConfCmdStatus cmd) {
        switch (cmd.getCmd()) {
            case 90:
            case 146:
                scheduleSceneRefresh(false);
                break;
            case 108:
                notifyWebinarSceneChanged();
                break;
            case 115:
                notifyWebinarSceneChanged();
                scheduleSceneRefresh(false);
                break;
            case 163:
                if (scene != null)
                    scene.notifyAllAdapters();
                break;
            case 181:
                handleAdminAssistantChange(true);
                break;
            case 206:
                handleAdminAssistantChange(false);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The dialog tag is picked from the flag, and it is dismissed only while the front activity is
     * a PListActivity. The scene is refreshed either way.
     */
    private void handleAdminAssistantChange(boolean isAdmin) {
        FragmentActivity activity = ZMActivity.getFrontActivity();
        if (activity instanceof PListActivity) {
            PListAdminItemDialog.dismiss(activity.getSupportFragmentManager(), isAdmin ? "adminitem" : "assistantitem");
        }
        scheduleSceneRefresh(false);
    }

    /**
     * Left empty: this policy callback triggers no work here.
     */
    @Override
    public void onPerformExtraActionForUsers(int userNumber, int usersCount) {
    }

    private void bindView(@NonNull ZmPListRecyclerView recyclerView) {
        if (uiHandler == null) {
            uiHandler = new PListUiHandler(recyclerView);
        } else {
            // Repoints the existing handler at the new view instead of creating another one.
            uiHandler.setTarget(recyclerView);
        }
        ConfUIListenerMgr.addConfUIListener(recyclerView,
                ZmUISessionType.Tip,
                uiHandler,
                SUPPORTED_CMD_TYPES);
    }

    static {
        // Only these command types reach the handler; the same set is used again when it is
        // removed.
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.LEAVING_SILENT_MODE_STATUS_CHANGED);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.USER_EVENTS);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        SUPPORTED_CMD_TYPES.add(ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED);
    }

    /**
     * Priority is E2EE first, then a connected webinar (green room or plain), then a normal scene.
     * For E2EE meetings webinar stays false, and with no context every flag stays false and scene
     * stays null.
     */
    private void initScene(@NonNull Context ctx) {
        ZMLog.d(TAG, "initPListScene");
        IDefaultConfInst inst = ConfInstManager.getInstance().getDefaultConfInst();
        CmmConfContext confContext = inst.getConfContext();
        if (confContext == null) {
            return;
        }
        e2eeMeeting = confContext.isE2EEncMeeting();
        if (e2eeMeeting) {
            scene = new E2eePListScene(ctx);
            return;
        }
        webinar = confContext.isWebinar();
        if (inst.isConfConnected() && webinar) {
            // inGr is true when the meeting is in the green room or has it enabled, and it also
            // gates the green-room branch of notifyWebinarSceneChanged.
            inGr = GRMgr.getInstance().isInGR() || GRMgr.getInstance().isGREnable();
            if (inGr) {
                scene = new GreenRoomWebinarPListScene(ctx);
            } else {
                scene = new WebinarPListScene(ctx);
            }
            return;
        }
        scene = new NormalPListScene(ctx);
    }

    /**
     * Handled exactly like dispatchUserEvent, as a code 2 update.
     */
    private void dispatchUserAdded(int userNumber, long guestUserId) {
        userEventPolicy.onReceiveUserEvent(userNumber, 2, guestUserId);
    }


    /**
     * A change to the conference-wide tracking status requests a full refresh. A change for one
     * user queues that user as user number 1.
     */
    private void registerAttentionListener() {
        if (attentionTrackListener == null) {
            attentionTrackListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {

                @Override
                public void OnConfAttentionTrackStatusChanged(boolean status) {
                    scheduleRefreshAll(false);
                }

                @Override
                public void OnUserAttentionStatusChanged(int userId, boolean isAttentive) {
                    dispatchAttentionUser(1, userId);
                }
            };
        }
        AttentionTrackEventSinkUI.getInstance().addListener(attentionTrackListener);
    }

    private void dispatchAttentionUser(int userNumber, int attentionUserId) {
        // Widens the listener's int id to the long used by user lookups.
        long userId = attentionUserId;
        // The user is queued as code -10 only when ConfHelper.shouldUpdateUser allows it.
        if (ConfHelper.shouldUpdateUser(userNumber, userId)) {
            userEventPolicy.onReceiveUserEvent(userNumber, -10, userId);
        }
    }

    /**
     * Filters the scene's current items in place, which is only valid when the new keyword narrows
     * the old one.
     */
    private void applySearchKeyword(String keyword) {
        if (scene == null) {
            return;
        }
        scene.applySearchFilter(keyword);
    }

    public void updateUser(long userId) {
        if (scene == null) {
            return;
        }
        ConfInstManager instanceManager = ConfInstManager.getInstance();
        // Left users are looked up in conference instance type 1, while live users come from the
        // current instance further down.
        CmmUserList list = instanceManager.getConfInstByType(1).getUserList();
        if (list == null) {
            return;
        }
        CmmUser leftUser = list.getLeftUserById(userId);
        if (leftUser != null) {
            // The left-user state is applied first; the result is ignored because the adapters are
            // notified anyway.
            scene.isUserHandled(leftUser, userId);
        }
        CmmUser user = ConfInstManager.getInstance().getConfInst().getUserById(userId);
        // With no live user, only the adapters are notified.
        if (user == null) {
            scene.notifyAllAdapters();
            return;
        }
        // A webinar view-only user who can talk refreshes the webinar adapter and its silent
        // items. Other users only get a layout refresh.
        if (scene instanceof WebinarPListScene && user.isViewOnlyUserCanTalk()) {
            ((WebinarPListScene) scene).refreshAdapter();
            notifyWebinarSceneChanged();
        } else {
            scene.refreshLayout();
        }
        scene.notifyAllAdapters();

    }

}
