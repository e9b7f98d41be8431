/*
 * Turns conference user callbacks into LiveData values and builds UI state from them. The three
 * callback overrides hand each change either to a command LiveData keyed by a number or to a typed
 * LiveData, and return whether the callback counts as consumed. Two of them ask the base class
 * first and stop if it has already consumed the callback. handleUserEvents takes a UserEventsInfo,
 * looks each user up in the live conference through ConfInstManager and sends one ViewItemState to
 * the UI-events LiveData. updateHostStatus derives a HostChangeInfo from the local user's role,
 * and no state is kept between calls.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.HostChangeInfo;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.UsersStatusInfo;

public class UserConfPipModel extends BaseConfModel {
    public UserConfPipModel(ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        // The base class sees the callback first; when it consumes it, this model neither logs nor
        // sends anything.
        if (super.onUsersStatusChanged(instType, isLargeGroup, userCmd, userIds)) {
            return true;
        }
        // userIds must not be null, because its size is read for the log before any other use.
        ZMLog.d(getLogTag(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d", Integer.valueOf(instType), Boolean.valueOf(isLargeGroup), Integer.valueOf(userCmd), Integer.valueOf(userIds.size()));
        // Commands 15 and 16 both go to the command LiveData keyed 16, and UsersStatusInfo carries
        // no command, so its observers cannot tell the two apart from the value; every other
        // command returns false.
        if (userCmd == 15 || userCmd == 16) {
            MutableLiveData2 commandLiveData = getCommandLiveData(16);
            // With no active observer nothing is set, so an observer that attaches later does not
            // receive this change; the command still counts as consumed.
            if (commandLiveData != null && commandLiveData.hasActiveObservers()) {
                commandLiveData.setValue(new UsersStatusInfo(instType, userIds));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, List<PListUserEvent> userEvents) {
        // userEvents must not be null, since its size is logged first; unlike the status
        // callbacks, the base class is never consulted here.
        ZMLog.d(getLogTag(), "onUserEvents isLargeGroup=%b eventType=%d userEvents size=%d", Boolean.valueOf(isLargeGroup), Integer.valueOf(eventType), Integer.valueOf(userEvents.size()));
        // The batch is copied into a new list, so the value handed to observers is not changed by
        // later edits to the caller's list.
        ArrayList arrayList = new ArrayList(userEvents);
        MutableLiveData2 liveData = getLiveData(ZmConfLiveDataType.ON_USER_EVENTS);
        if (liveData != null) {
            liveData.setValue(new UserEventsInfo(instType, isLargeGroup, eventType, arrayList));
        }
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        if (zmBaseConfViewModel != null) {
            // The avatar model is looked up by class name in the view model and told the user list
            // changed, after the LiveData value has been set.
            AvatarViewModel avatarViewModel = (AvatarViewModel) zmBaseConfViewModel.getConfModel(AvatarViewModel.class.getName());
            if (avatarViewModel != null) {
                avatarViewModel.onUserListChanged();
                return true;
            }
            return true;
        }
        // Every path returns true, whether or not the LiveData or the avatar model exists, so user
        // events always count as consumed.
        return true;
    }

    public void onCoHostStatusChanged(ActiveUserData activeUserData) {
        // Only a change about the local user sets conf command 188 to TRUE; changes about other
        // users do nothing. activeUserData must not be null.
        if (ConfHelper.isMyself(activeUserData.getInstType(), activeUserData.getUserId())) {
            MutableLiveData2 liveData = getConfCommandLiveData(188);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        // Same rule as the bulk callback: a change the base class consumed stops here.
        if (super.onUserStatusChanged(instType, cmd, userId, userAction)) {
            return true;
        }
        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", Integer.valueOf(instType), Integer.valueOf(cmd), Long.valueOf(userId), Integer.valueOf(userAction));
        // The nested tests dispatch on cmd: each of 1, 46, 87, 98, 50, 51, 92 and 93 sends
        // ActiveUserData(instType, userId) to the command LiveData with the same number. Commands
        // 1 and 50 then return false even though they were sent, the other six fall through to
        // return true, and any other cmd returns false without sending anything.
        if (cmd != 1) {
            if (cmd != 46) {
                if (cmd != 87) {
                    if (cmd != 98) {
                        if (cmd != 50) {
                            if (cmd != 51) {
                                if (cmd != 92) {
                                    if (cmd != 93) {
                                        return false;
                                    }
                                    MutableLiveData2 commandLiveData = getCommandLiveData(93);
                                    if (commandLiveData != null) {
                                        commandLiveData.postValue(new ActiveUserData(instType, userId));
                                    }
                                } else {
                                    MutableLiveData2 commandLiveData2 = getCommandLiveData(92);
                                    if (commandLiveData2 != null) {
                                        commandLiveData2.postValue(new ActiveUserData(instType, userId));
                                    }
                                }
                            } else {
                                MutableLiveData2 commandLiveData3 = getCommandLiveData(51);
                                if (commandLiveData3 != null) {
                                    // Command 51 alone is sent with setValue; all the others use
                                    // postValue.
                                    commandLiveData3.setValue(new ActiveUserData(instType, userId));
                                }
                            }
                        } else {
                            MutableLiveData2 commandLiveData4 = getCommandLiveData(50);
                            if (commandLiveData4 != null) {
                                commandLiveData4.postValue(new ActiveUserData(instType, userId));
                            }
                            // Returns false after posting, so command 50 is reported as not
                            // consumed.
                            return false;
                        }
                    } else {
                        MutableLiveData2 commandLiveData5 = getCommandLiveData(98);
                        if (commandLiveData5 != null) {
                            commandLiveData5.postValue(new ActiveUserData(instType, userId));
                        }
                    }
                } else {
                    MutableLiveData2 commandLiveData6 = getCommandLiveData(87);
                    if (commandLiveData6 != null) {
                        commandLiveData6.postValue(new ActiveUserData(instType, userId));
                    }
                }
            } else {
                MutableLiveData2 commandLiveData7 = getCommandLiveData(46);
                if (commandLiveData7 != null) {
                    commandLiveData7.postValue(new ActiveUserData(instType, userId));
                }
            }
            return true;
        }
        MutableLiveData2 commandLiveData8 = getCommandLiveData(1);
        if (commandLiveData8 != null) {
            commandLiveData8.postValue(new ActiveUserData(instType, userId));
        }
        // As with 50, command 1 is posted yet reported as not consumed.
        return false;
    }

    @Override
    protected String getLogTag() {
        return "ZmUserConfPipModel";
    }

    /**
     * Builds one ViewItemState from a user-event batch and sets it on ON_USER_UI_EVENTS. Event
     * types 0 and 2 look users up among current users, event type 1 among users who left. In each
     * branch the user ids go into the state in batch order, and the unencrypted flag, once true,
     * stays true.
     */
    public void handleUserEvents(UserEventsInfo userEventsInfo) {
        String logTag = getLogTag();
        ZMLog.d(logTag, "handleOnUserEvent userEventsInfo.getEventType() " + userEventsInfo.getEventType(), new Object[0]);
        // Starts false and serves two roles. Branches 1 and 2 collect the silent-mode test in it.
        // Branch 0 never changes it, so there it only acts as the fallback for the E2E check when
        // no conf context exists, which keeps that tip off.
        boolean showSilentModeTip = false;
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        // Without a conf context, unencrypted prompting counts as off and no user is flagged.
        boolean promptUnencrypted = confContext != null && confContext.isUnencryptedDataPromptEnabled();
        List<PListUserEvent> userEvents = userEventsInfo.getUserEvents();
        ViewItemState viewItemState = new ViewItemState(userEventsInfo.getInstType(), userEventsInfo.getEventType());
        MutableLiveData2 liveData = getLiveData(ZmConfLiveDataType.ON_USER_UI_EVENTS);
        // Without the UI-events LiveData the method returns before any lookup.
        if (liveData == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        CmmUser cmmUser = null;
        int eventType = userEventsInfo.getEventType();
        // Event type 0: the lookups run only for a non-empty batch, but the view mode and the E2E
        // tip are decided and the state is sent even for an empty one.
        if (eventType == 0) {
            if (!userEvents.isEmpty()) {
                viewItemState.setUserJoined(true);
                // getConfInst must return an instance for this instType; it is used without a null
                // check, as in the other two branches.
                IConfInst confInst = ConfInstManager.getInstance().getConfInst(userEventsInfo.getInstType());
                boolean hasSilentUser = false;
                for (PListUserEvent pListUserEvent : userEvents) {
                    arrayList.add(Long.valueOf(pListUserEvent.getUserId()));
                    CmmUser userById = confInst.getUserById(pListUserEvent.getUserId());
                    if (userById == null) {
                        // A user who is not found sets the flag to promptUnencrypted itself, so
                        // with prompting on an unknown user is treated as unencrypted. Example:
                        // with prompting on, one encrypted user found and one missing, the flag
                        // ends true.
                        viewItemState.setHasUnencryptedUser(promptUnencrypted);
                    } else {
                        if (!viewItemState.hasUnencryptedUser() && promptUnencrypted && userById.isUnencrypted()) {
                            viewItemState.setHasUnencryptedUser(true);
                        }
                        // cmmUser ends as the last user in the batch with event flag 0 who is
                        // neither failover nor view-only-can-talk, and only that user's name can
                        // be shown. Example: in three joins where the third is a failover user,
                        // the second user's name is used if the second qualifies.
                        if (pListUserEvent.getEventFlag() == 0 && !userById.isFailoverUser() && !userById.isViewOnlyUserCanTalk()) {
                            cmmUser = userById;
                        }
                        if (userById.inSilentMode()) {
                            hasSilentUser = true;
                        }
                    }
                }
                viewItemState.setUserIds(arrayList);
                // The name is set only when showing join and leave names is allowed and the name
                // is non-empty; otherwise the state carries no name.
                if (cmmUser != null && MeetingUserUtils.canShowJoinLeaveUserName()) {
                    String screenName = cmmUser.getScreenName();
                    if (!StringUtils.isEmptyOrNull(screenName)) {
                        viewItemState.setScreenName(screenName);
                    }
                }
                // The tip needs at least one silent user and silent mode enabled; the on-hold
                // announcement is then sent before the state itself is set.
                if (hasSilentUser && ConfHelper.isSilentModeEnabled()) {
                    viewItemState.setShowSilentModeTip(true);
                    announceWaitingUsers(userEventsInfo);
                }
            }
            // Silent mode wins over the present-room layer, which wins over the normal conference
            // view.
            if (ConfHelper.isInSilentMode()) {
                viewItemState.setViewMode(ZmConfViewMode.SILENT_VIEW);
            } else if (MeetingUserUtils.isInPresentRoomLayer()) {
                viewItemState.setViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
            } else {
                viewItemState.setViewMode(ZmConfViewMode.CONF_VIEW);
            }
            // getDefaultConfInst must not return null; its local user may be null, which keeps the
            // E2E tip off.
            CmmUser myself = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
            // The E2E auth tip needs an E2E meeting and a local user whose auth status is 3. With
            // no conf context the test falls back to showSilentModeTip, which is still false in
            // this branch.
            if ((confContext != null ? confContext.isE2EEncMeeting() : showSilentModeTip) && myself != null && myself.getUserAuthStatus() == 3) {
                viewItemState.setShowE2eAuthTip(true);
            }
            liveData.setValue(viewItemState);
        } else if (eventType != 1) {
            if (eventType == 2 && !userEvents.isEmpty()) {
                IConfInst confInst = ConfInstManager.getInstance().getConfInst(userEventsInfo.getInstType());
                for (PListUserEvent pListUserEvent2 : userEvents) {
                    arrayList.add(Long.valueOf(pListUserEvent2.getUserId()));
                    CmmUser userById2 = confInst.getUserById(pListUserEvent2.getUserId());
                    if (userById2 == null) {
                        viewItemState.setHasUnencryptedUser(promptUnencrypted);
                    } else {
                        if (!viewItemState.hasUnencryptedUser() && promptUnencrypted && userById2.isUnencrypted()) {
                            viewItemState.setHasUnencryptedUser(true);
                        }
                        // A found user who is not in silent mode raises the tip flag; users who
                        // are not found cannot raise it.
                        if (!userById2.inSilentMode()) {
                            showSilentModeTip = true;
                        }
                    }
                }
                // This branch sets neither a screen name nor a view mode.
                viewItemState.setUserIds(arrayList);
                if (showSilentModeTip && ConfHelper.isSilentModeEnabled()) {
                    viewItemState.setShowSilentModeTip(true);
                }
                liveData.setValue(viewItemState);
            }
        } else {
            // Event type 1 runs even for an empty batch and sends a state with an empty id list;
            // only a missing user list stops it.
            IConfInst confInst = ConfInstManager.getInstance().getConfInst(userEventsInfo.getInstType());
            CmmUserList userList = confInst.getUserList();
            if (userList == null) {
                return;
            }
            for (PListUserEvent pListUserEvent3 : userEvents) {
                arrayList.add(Long.valueOf(pListUserEvent3.getUserId()));
                // Users are read from the left-user list. A user missing there leaves the
                // unencrypted flag as it was, unlike in the other branches.
                CmmUser leftUserById = userList.getLeftUserById(pListUserEvent3.getUserId());
                if (!viewItemState.hasUnencryptedUser() && promptUnencrypted && leftUserById != null && leftUserById.isUnencrypted()) {
                    viewItemState.setHasUnencryptedUser(true);
                }
                // Failover users give neither a name nor the silent tip; view-only-can-talk users
                // can raise the tip but never give the name. The event flag is not checked here,
                // so cmmUser is the last left user who passes these tests.
                if (leftUserById != null && !leftUserById.isFailoverUser()) {
                    if (!leftUserById.isViewOnlyUserCanTalk()) {
                        cmmUser = leftUserById;
                    }
                    if (leftUserById.inSilentMode()) {
                        showSilentModeTip = true;
                    }
                }
            }
            viewItemState.setUserIds(arrayList);
            if (cmmUser != null && MeetingUserUtils.canShowJoinLeaveUserName()) {
                String screenName2 = cmmUser.getScreenName();
                if (!StringUtils.isEmptyOrNull(screenName2)) {
                    viewItemState.setScreenName(screenName2);
                }
            }
            if (showSilentModeTip && ConfHelper.isSilentModeEnabled()) {
                viewItemState.setShowSilentModeTip(true);
            }
            liveData.setValue(viewItemState);
        }
    }

    /**
     * Users joined into the waiting room: the screen reader is told who waits there (the one user's name) or how
     * many do, as the host's waiting-room prompt counts them.
     */
    private void announceWaitingUsers(UserEventsInfo userEventsInfo) {
        // The on-hold list is read from the conference, not taken from the users in
        // userEventsInfo, so its count is not limited to this batch.
        List<CmmUser> waiting = ConfInstManager.getInstance().getConfObj().getClientOnHoldUserList();
        MutableLiveData2 liveData = getLiveData(ZmConfLiveDataType.ON_USER_EVENTS_AX);
        // With no LiveData or nobody on hold nothing is sent; the list itself must not be null.
        if (liveData == null || waiting.isEmpty()) {
            return;
        }
        // Example: one user on hold gives that user's name and count 1; three give a null name and
        // count 3.
        String screenName = waiting.size() == 1 ? waiting.get(0).getScreenName() : null;
        liveData.setValue(new UserEventsInfo(userEventsInfo.getInstType(), userEventsInfo.getEventType(),
                userEventsInfo.getUserEvents(), screenName, waiting.size()));
    }

    public void updateHostStatus(ActiveUserData activeUserData) {
        // Nothing is reported while the conference is not connected.
        if (!ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            return;
        }
        boolean isE2EEncMeeting = false;
        // Roles are read from the local user of conference instance 1; without a local user, both
        // host and co-host are false.
        CmmUser myself = ConfInstManager.getInstance().getConfInst(1).getMyself();
        boolean isHost = myself != null && myself.isHost();
        boolean isCoHost = myself != null && myself.isCoHost();
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext != null) {
            isE2EEncMeeting = confContext.isE2EEncMeeting();
        }
        HostChangeInfo hostChangeInfo = new HostChangeInfo();
        hostChangeInfo.setCoHost(isCoHost);
        hostChangeInfo.setHost(isHost);
        // The host tip needs a count of at least 2 users not on hold (counted with argument true),
        // the local user as host, and a meeting that is not E2E-encrypted. Example: a host with
        // count 3 in a meeting that is not E2E gets the tip; the same host with count 1 does not.
        if (ConfInstManager.getInstance().getDefaultUserList().getClientWithoutOnHoldUserCount(true) >= 2 && isHost && !isE2EEncMeeting) {
            hostChangeInfo.setShowHostTip(true);
        }
        MutableLiveData2 liveData = getLiveData(ZmConfLiveDataType.HOST_CHANGE);
        if (liveData != null) {
            // The host and co-host flags are sent even when no tip is shown.
            liveData.setValue(hostChangeInfo);
        }
    }
}
