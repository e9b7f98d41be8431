/*
 * Keeps an action sheet shown in a RecyclerView up to date by rebuilding its items when meeting
 * events touch the user it is filtered on. attachLiveData registers three groups of observers in
 * one CommandLiveData helper, and releaseLiveData removes them all. attachView and detachView hold
 * the list only weakly, so the handler does not keep the view from being collected. setFilter,
 * resetFilter and setShowAll store the values that both the per-event user match in
 * ConfHelper.isSameUser and ActionSheetBuilder read on each rebuild. A rebuild is skipped when no
 * view is attached, when its adapter is not a ZmBaseMenuActionSheetAdapter, or when the builder
 * returns no items.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseMenuActionSheetAdapter;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActionSheetBuilder;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.ChatMessagesInfo;
import us.zoom.proguard.UsersStatusInfo;

public class PlistActionRecyclerViewHandler {
    private static final String TAG = "ZmPlistActionRecyclerViewHandler";
    /**
     * All three observer groups live in this one helper, so releaseLiveData removes every one of
     * them at once.
     */
    private CommandLiveData liveDataHelper = new CommandLiveData();
    /**
     * Null until the first attachView; detachView clears it but keeps the wrapper, so later
     * rebuilds find no view and return.
     */
    private WeakReference<RecyclerView> recyclerView;
    /**
     * The filter fields start at the same values resetFilter restores, and are passed unchanged to
     * both isSameUser and ActionSheetBuilder.
     */
    private int filterType = 0;
    private long sessionId = 0;
    private long sessionSeq = 0;
    /**
     * Defaults to false and is read only when the items are rebuilt.
     */
    private boolean showAll;

    /**
     * Registers the three observer groups with the same activity and owner; releaseLiveData undoes
     * all of them.
     */
    public void attachLiveData(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner) {
        registerMiscObservers(fragmentActivity, lifecycleOwner);
        registerHostObservers(fragmentActivity, lifecycleOwner);
        registerRenameObservers(fragmentActivity, lifecycleOwner);
    }

    /**
     * Rebuilds the sheet from the stored filter, session and showAll values; every early return
     * leaves the adapter's items as they were.
     */
    private void updateActionSheet() {
        WeakReference<RecyclerView> weakReference = this.recyclerView;
        if (weakReference == null) {
            return;
        }
        RecyclerView recyclerView = weakReference.get();
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof ZmBaseMenuActionSheetAdapter)) {
            return;
        }
        ArrayList<ActionSheetItem> items = ActionSheetBuilder.buildItems(this.filterType, this.sessionId, this.sessionSeq, this.showAll);
        // An empty build keeps the old items instead of clearing the sheet.
        if (items.size() == 0) {
            return;
        }
        ((ZmBaseMenuActionSheetAdapter) adapter).setData(items);
    }

    public void detachView() {
        ZMLog.d(TAG, "dettachView");
        WeakReference<RecyclerView> weakReference = this.recyclerView;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    /**
     * The previous reference is cleared before it is replaced, so only the newest view is updated.
     * Attaching does not rebuild; the sheet shows the adapter's current items until the next
     * matching event.
     */
    public void attachView(RecyclerView recyclerView) {
        WeakReference<RecyclerView> weakReference = this.recyclerView;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.recyclerView = new WeakReference<>(recyclerView);
        ZMLog.d(TAG, "attachView view=" + recyclerView);
    }

    public void releaseLiveData() {
        this.liveDataHelper.clearObservers();
    }

    /**
     * These observers are keyed by LiveData type rather than by command number, and are added
     * through addConfLiveDataObservers.
     */
    private void registerMiscObservers(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // As in every observer here, a null value is reported through DebugUtils and
                // otherwise ignored.
                if (value == null) {
                    DebugUtils.reportNull("ON_IDP_VERIFY_RESULT");
                    return;
                }
                PlistActionRecyclerViewHandler.this.updateActionSheet();
            }
        });
        hashMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState viewItemState) {
                if (viewItemState == null) {
                    DebugUtils.reportNull("ON_USER_UI_EVENTS");
                    return;
                }
                // Only states of event type 2 go on to the user check; other event types leave the
                // sheet alone.
                if (viewItemState.getEventType() == 2) {
                    PlistActionRecyclerViewHandler.this.onUsersChanged(viewItemState.getInstType(), viewItemState.getUserIds());
                }
            }
        });
        hashMap.put(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED, new Observer<ChatMessagesInfo>() {
            @Override
            public void onChanged(ChatMessagesInfo chatMessagesInfo) {
                if (chatMessagesInfo == null) {
                    DebugUtils.reportNull("CHAT_MESSAGES_RECEIVED");
                    return;
                }
                LinkedList<ChatMessageItem> messages = chatMessagesInfo.getMessages();
                // Large batches refresh without checking each message.
                if (messages.size() > 100) {
                    PlistActionRecyclerViewHandler.this.updateActionSheet();
                    return;
                }
                // Up to 100 messages, the first message whose sender or receiver matches the
                // filter causes one rebuild and ends the loop; with no match nothing is rebuilt.
                // Example: 101 messages rebuild at once, while 100 are each checked.
                int instType = chatMessagesInfo.getInstType();
                Iterator<ChatMessageItem> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    ChatMessageItem message = iterator.next();
                    if (ConfHelper.isSameUser(instType, message.getSenderId(), PlistActionRecyclerViewHandler.this.filterType, PlistActionRecyclerViewHandler.this.sessionId) || ConfHelper.isSameUser(instType, message.getReceiverId(), PlistActionRecyclerViewHandler.this.filterType, PlistActionRecyclerViewHandler.this.sessionId)) {
                        PlistActionRecyclerViewHandler.this.updateActionSheet();
                        return;
                    }
                }
            }
        });
        this.liveDataHelper.addConfLiveDataObservers(fragmentActivity, lifecycleOwner, hashMap);
    }

    /**
     * Only stores the values; the sheet is rebuilt with them on the next matching event, not now.
     */
    public void setFilter(int filterType, long sessionId, long sessionSeq) {
        this.filterType = filterType;
        this.sessionId = sessionId;
        this.sessionSeq = sessionSeq;
    }

    /**
     * Restores the start values without rebuilding the sheet.
     */
    public void resetFilter() {
        this.filterType = 0;
        this.sessionId = 0L;
        this.sessionSeq = 0L;
    }

    /**
     * Takes effect at the next rebuild.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * userIds must not be null.
     */
    private void onUsersChanged(int instType, List<Long> userIds) {
        // Large batches refresh without checking each user.
        if (userIds.size() <= 100) {
            // Example: with 3 ids where the second matches, there is one rebuild and the third id
            // is not checked. With 150 ids there is one rebuild and no checks; an empty list does
            // nothing.
            Iterator<Long> iterator = userIds.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (ConfHelper.isSameUser(instType, iterator.next().longValue(), this.filterType, this.sessionId)) {
                    updateActionSheet();
                    break;
                }
            }
        } else {
            updateActionSheet();
        }
    }

    /**
     * These observers are keyed by user command number and added through addUserCmdObservers.
     * Command 1 always rebuilds; 50, 51 and 27 rebuild only when the event's user is the local
     * user. Commands 97, 28, 41 and 42 rebuild only when that user matches the filter, and 5 and
     * 10 when any listed user matches, through onUsersChanged.
     */
    private void registerHostObservers(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(1, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_HOST_CHANGED");
                    return;
                }
                PlistActionRecyclerViewHandler.this.updateActionSheet();
            }
        });
        sparseArray.put(50, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    // Uses else-if instead of an early return; the outcome is the same as in the
                    // other observers.
                    DebugUtils.reportNull("CMD_USER_ASSIGNCOHOST");
                } else if (ConfHelper.isMyself(activeUserData.getInstType(), activeUserData.getUserId())) {
                    PlistActionRecyclerViewHandler.this.updateActionSheet();
                }
            }
        });
        sparseArray.put(51, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_USER_REVOKECOHOST");
                    return;
                }
                if (ConfHelper.isMyself(activeUserData.getInstType(), activeUserData.getUserId())) {
                    PlistActionRecyclerViewHandler.this.updateActionSheet();
                }
            }
        });
        sparseArray.put(27, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_BO_MODERATOR_CHANGED");
                    return;
                }
                if (ConfHelper.isMyself(activeUserData.getInstType(), activeUserData.getUserId())) {
                    PlistActionRecyclerViewHandler.this.updateActionSheet();
                }
            }
        });
        sparseArray.put(97, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_USER_IDP_IDENTITY_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.onUserChanged(activeUserData.getInstType(), activeUserData.getUserId());
                }
            }
        });
        sparseArray.put(28, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_CC_PRIVILEGE_CHANGED");
                } else {
                    PlistActionRecyclerViewHandler.this.onUserChanged(activeUserData.getInstType(), activeUserData.getUserId());
                }
            }
        });
        sparseArray.put(5, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo usersStatusInfo) {
                if (usersStatusInfo == null) {
                    DebugUtils.reportNull("CMD_VIDEO_STATUS");
                } else {
                    PlistActionRecyclerViewHandler.this.onUsersChanged(usersStatusInfo.getInstType(), usersStatusInfo.getUserIds());
                }
            }
        });
        sparseArray.put(10, new Observer<UsersStatusInfo>() {
            @Override
            public void onChanged(UsersStatusInfo usersStatusInfo) {
                if (usersStatusInfo == null) {
                    DebugUtils.reportNull("CMD_AUDIO_STATUS");
                } else {
                    PlistActionRecyclerViewHandler.this.onUsersChanged(usersStatusInfo.getInstType(), usersStatusInfo.getUserIds());
                }
            }
        });
        sparseArray.put(41, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_USER_RAISE_HAND");
                    return;
                }
                PlistActionRecyclerViewHandler.this.onUserChanged(activeUserData.getInstType(), activeUserData.getUserId());
            }
        });
        sparseArray.put(42, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData activeUserData) {
                if (activeUserData == null) {
                    DebugUtils.reportNull("CMD_USER_LOWER_HAND");
                    return;
                }
                PlistActionRecyclerViewHandler.this.onUserChanged(activeUserData.getInstType(), activeUserData.getUserId());
            }
        });
        this.liveDataHelper.addUserCmdObservers(fragmentActivity, lifecycleOwner, sparseArray);
    }

    /**
     * A single user's change rebuilds only when that user matches the stored filter and session.
     */
    private void onUserChanged(int instType, long userId) {
        if (ConfHelper.isSameUser(instType, userId, this.filterType, this.sessionId)) {
            updateActionSheet();
        }
    }

    /**
     * These observers are keyed by conference command number and added through
     * addConfCmdObservers.
     */
    private void registerRenameObservers(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(161, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    DebugUtils.reportNull("CMD_CONF_ALLOW_PARTICIPANT_RENAME_STATUS_CHANGED");
                    return;
                }
                // Any non-null value, true or false, rebuilds the sheet.
                PlistActionRecyclerViewHandler.this.updateActionSheet();
            }
        });
        sparseArray.put(29, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    DebugUtils.reportNull("CMD_CONF_MEETING_CHAT_PRIVILEGE_STATUS_CHANGED");
                    return;
                }
                PlistActionRecyclerViewHandler.this.updateActionSheet();
            }
        });
        sparseArray.put(30, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    DebugUtils.reportNull("CMD_CONF_MEETING_PANELIST_CHAT_PRIVILEGE_STATUS_CHANGED");
                    return;
                }
                PlistActionRecyclerViewHandler.this.updateActionSheet();
            }
        });
        this.liveDataHelper.addConfCmdObservers(fragmentActivity, lifecycleOwner, sparseArray);
    }
}
