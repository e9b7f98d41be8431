/*
 * Turns BO events into UI state and into messages for other modules. The BOUI listener and the
 * user-status listener each either post a value into one of the MutableLiveData2 fields, which the
 * UI reads through the getters, or send a BridgeMessage through ExternalMsgDispatcher. Public
 * methods such as joinBO, endAllBO, onBOStartRequest and onBOSwitchRequested act on those events
 * by calling BOHelper. Both listeners are attached in onCreate and detached in onDestroy, so
 * events only arrive between those two calls. The one piece of mutable state beyond the LiveData
 * is mBOControllerStopTickStarted, which endAllBO and the ended status both reset.
 */
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.conference.helper.ConfHelper;

import java.util.List;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.DataModelEvent;
import us.zoom.module.data.model.UserStatusModel;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.BOBroadcastMessage;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.ExternalMsgDispatcher;

public class ZmBOViewModel extends ZmBaseViewModel {
   private static final String TAG = "ZmBOViewModel";
   /**
    * Cleared by endAllBO and by a control-status change to BO_STATUS_ENDED; otherwise it changes
    * only through setmBOControllerStopTickStarted, and callers read it with
    * ismBOControllerStopTickStarted.
    */
   private boolean mBOControllerStopTickStarted = false;

   /**
    * Boolean fields here act as event signals: every writer posts true, never false, so observers
    * react to each post rather than to the value.
    */
   private final MutableLiveData2<Boolean> mAssignCoHost = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mModeratorChanged = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mMasterConfHostOrBocontrolChanged = new MutableLiveData2<>();
   private final MutableLiveData2<List<String>> mBoRoomTitleUpdate = new MutableLiveData2<>();
   private final MutableLiveData2<List<String>> mBoRoomChange = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mShowEndAllBoDialogInMasterConf = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mShowBoRuntimeUpDialogimeUpDialog = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mOnBoStoppingTick = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mShowBoStoppingTick = new MutableLiveData2<>();

   /**
    * These two fields wrap the session object and master node id from the listener, for
    * onBOStartRequest and onBOSwitchRequested to act on.
    */
   private final MutableLiveData2<ZmBOStartRequestInfo> mBoStartRequest = new MutableLiveData2<>();
   private final MutableLiveData2<ZmBOStartRequestInfo> mBoSwitchRequest = new MutableLiveData2<>();
   private final MutableLiveData2<ZmBoStartRequestUIInfo> mShowBoSwitchRequestedUI = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mBoStopRequest = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mBoHelpRequestHandle = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mShowHostCannotForHelpDialog = new MutableLiveData2<>();
   private final MutableLiveData2<Integer> mBoReturnToMainSession = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mShowBORoomSelectFragment = new MutableLiveData2<>();

   private final MutableLiveData2<Boolean> mShowBOHelpDialog = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mShowBOMeetingHasEndDialog = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mCloseAllBOUI = new MutableLiveData2<>();
   private final MutableLiveData2<Boolean> mNeedPromptViewBOActDisclaimerDialog = new MutableLiveData2<>();


   /**
    * Each callback either posts a LiveData value, dispatches a BridgeMessage to the BO module, or
    * does both; it is only live while registered with BOUI between onCreate and onDestroy.
    */
   private BOUI.SimpleBOUIListener mSimpleBOUIListener = new BOUI.SimpleBOUIListener() {
      @Override
      public void OnBOConfReady() {
         ZMLog.d(TAG, "OnBOConfReady: ");

         setNeedPromptViewBOActDisclaimerDialog();
      }

      @Override
      public void OnBONewBroadcastMessageReceived(String str, long receiveTime) {
         // Goes only to the dispatcher with the text and its receive time; no LiveData field is
         // set for broadcasts.
         ExternalMsgDispatcher.getInstance().dispatch(
            new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_BROADCAST_MESSAGE_RECEIVED.ordinal(),
               new BOBroadcastMessage(str, receiveTime)));
      }

      @Override
      public void OnBORChangedWhenStarted(List<String> bids) {
         ZMLog.d(TAG, "OnBORChangedWhenStarted() called with: bids = [" + bids + "]");

         setBoRoomChange(bids);

      }

      @Override
      public void OnBOTitleChangedWhenStarted(List<String> bids) {
         ZMLog.d(TAG, "OnBOTitleChangedWhenStarted: ");
         // A null or empty list returns before anything is posted, so observers never see an empty
         // title update.
         if (bids == null || bids.size() == 0) {
            return;
         }
         ZMLog.d(TAG, "OnBOTitleChangedWhenStarted() called with: bids = [" + bids + "]");

         // The whole list is posted first; the dispatch below is extra and fires only when the
         // saved current room is among the changed ones.
         setBoRoomTitleUpdate(bids);

         // With no saved bid there is no current room to match, so only the LiveData post happens.
         String curBid = BOHelper.getSavedBid();
         if (StringUtils.isEmpty(curBid)) {
            return;
         }
         // Example: bids [a, b] with saved bid b posts [a, b], then dispatches a title-change
         // message carrying b once and stops scanning.
         for (String bid : bids) {
            if (StringUtils.equals(bid, curBid)) {
               ExternalMsgDispatcher.getInstance().dispatch(
                  new BridgeMessage(ZmModules.MODULE_BO.ordinal(),
                     ZmBOExternalMsgType.EXT_MSG_BO_ROOM_TITLE_CHANGE.ordinal(), bid));
               return;
            }
         }
      }

      @Override
      public void OnReturnToMainSession(int reason) {
         setBoReturnToMainSession(reason);
      }

      @Override
      public void onBOControlStatusChanged(int ststus) {
         ZMLog.d(TAG, "onBOControlStatusChanged() called with: status = [" + ststus + "]");
         // Fires for every status value, not just the ended one, so observers can recheck host or
         // control state on each change.
         onMasterConfHostOrBocontrolChanged();
         // the rooms ended: their countdowns and prompts close, and the next end all counts again
         if (ststus == BOHelper.BO_STATUS_ENDED) {
            mBOControllerStopTickStarted = false;
            closeAllBOUI();
         }
      }

      @Override
      public void onBORunTimeElapsed(int time, int scheduledTime) {
         ZMLog.d(TAG, "onBORunTimeElapsed() called with: elapsed = [" + time + "], scheduledTime = [" + scheduledTime + "]");
         // The countdown is refreshed on every tick before the time-up checks, so the remaining
         // time is shown even when nothing ends.
         checkShowCountdown(time, scheduledTime);
         // scheduledTime > 0 skips a session with no schedule. Example: time 1800 and
         // scheduledTime 1800 with countdown on and BO active goes on to the status check; time
         // 1799 does nothing further.
         if (time >= scheduledTime &&
            scheduledTime > 0 &&
            BOHelper.isCountdownEnabled() &&
            // 如果非IN_BO 则等待退出成功
            BOHelper.isBOActive()) {
            int status = BOHelper.getStatus();
            // Any status other than 2 returns here, so ending or prompting happens only in that
            // status.
            if (status != 2) {
               return;
            }
            boolean shouldEndAllBo = BOHelper.shouldEndAllBOOnTimeUp();
            if (shouldEndAllBo) {
               // 自动结束BO
               endAllBO();
            } else {
               // The dialog gets the scheduled time, not the elapsed one; because this runs on
               // each tick at or past the limit, the value can be posted again on later ticks.
               setShowBoRuntimeUpDialogimeUpDialog(scheduledTime);
            }
         }
      }

      @Override
      public void onBOStartRequestReceived(BOObject Object, int masterConfNodeId) {
         ZMLog.d(TAG, "onBOStartRequestReceived() called with: Object = [" + Object + "], masterConfNodeId = [" + masterConfNodeId + "]");
         // The request is only posted here; onBOStartRequest decides whether to join or prompt
         // once the UI hands it back.
         setBoStartRequest(new ZmBOStartRequestInfo(Object, masterConfNodeId));
      }

      @Override
      public void onBOStopRequestReceived(int i) {
         // The node id is both posted to the LiveData and sent to other modules as the payload of
         // a stop-request message.
         setBoStopRequest(i);
         ExternalMsgDispatcher.getInstance().dispatch(
            new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_STOP_REQUEST.ordinal(), i));
      }

      @Override
      public void onBOStoppingTick(int time) {
         // Only posts while inside a BO meeting with BO active; this feeds mOnBoStoppingTick,
         // separate from the mShowBoStoppingTick value that the public onBOStoppingTick sets.
         if (ConfHelper.isInBOMeeting() && BOHelper.isBOActive()) {
            setOnBoStoppingTick(time);
         }
      }

      @Override
      public void onBOSwitchRequestReceived(BOObject boSession, int masterConfNodeId) {
         setBoSwitchRequest(new ZmBOStartRequestInfo(boSession, masterConfNodeId));
      }

      @Override
      public void onHelpRequestHandleResultReceived(int result) {
         setBoHelpRequestHandle(result);
      }

      @Override
      public void onHelpRequestReceived(String bid) {
         // Handled at once through BOHelper with the value 1; no LiveData is touched for incoming
         // help requests.
         BOHelper.handleHelpRequest(bid, 1);
      }

      @Override
      public void onMasterConfHostChanged(String guid, boolean isAdd) {
         ZMLog.d(TAG, "onMasterConfHostChanged() called with: hostGUID = [" + guid + "], gotHost = [" + isAdd + "]");
         onMasterConfHostOrBocontrolChanged();
      }

      @Override
      public void onMasterConfUserListUpdated(List<String> addedUsers, List<String> deletedUsers, List<String> updateUsers) {
         ZMLog.d(TAG, "onMasterConfUserListUpdated: ");
         // Invalid lists are dropped without a dispatch. hasDataChanged is computed from the added
         // and updated lists only; the deleted list still travels in the event.
         if (BOHelper.isValidUserList(addedUsers, deletedUsers, updateUsers)) {
            boolean hasDataChanged = BOHelper.isUserListChanged(addedUsers, updateUsers);
            ExternalMsgDispatcher.getInstance().dispatch(new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_MASTER_CONF_USERLIST_UPDATED.ordinal(),
               new DataModelEvent(addedUsers, deletedUsers, updateUsers, hasDataChanged)));
         }
      }
   };
   /**
    * Listens to meeting user-status changes and maps the two status types it knows to the co-host
    * and moderator signals; other types are ignored.
    */
   private IBOExternalEvent mExternalEvent = new IBOExternalEvent() {
      @Override
      public void onUserStatusChanged(UserStatusModel model) {
         int statusType = model.getStatusType();
         if (statusType == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal()) {
            setAssignCoHost(true);
         } else if (statusType == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal()) {
            setModeratorChanged(true);
         }
      }
   };

   /**
    * 显示还剩下多少时间
    */
   private void checkShowCountdown(int time, int scheduledTime) {
      // Three early returns: not in a BO meeting, countdown disabled, or time already past the
      // schedule.
      if (!ConfHelper.isInBOMeeting()) {
         return;
      }
      if (!BOHelper.isCountdownEnabled()) {
         return;
      }
      if (time > scheduledTime) {
         return;
      }
      // Example: time 300 with scheduledTime 1800 formats 1500 remaining seconds; time equal to
      // scheduledTime formats 0, and time 1801 returns above without sending anything.
      ExternalMsgDispatcher.getInstance().dispatch(
         new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_COUNTDOWN.ordinal(), DateTimeUtil.formatCountdown(scheduledTime - time)));
   }

   public void closeAllBOUI() {
      mCloseAllBOUI.setValue(true);
   }

   public void checkHideNewAttendeeWaitUnAssigned() {
      ZMLog.d(TAG, "checkHideNewAttendeeWaitUnAssigned: ");
      // The message payload is false only when a new attendee is waiting unassigned and the BO
      // host is not active; in every other case it is true.
      if (BOHelper.isNewAttendeeWaitUnassigned() &&
         !ConfHelper.isBOHostActive()) {
         ExternalMsgDispatcher.getInstance().dispatch(
            new BridgeMessage(ZmModules.MODULE_BO.ordinal(),
               ZmBOExternalMsgType.EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP.ordinal(), false));
      } else {
         ExternalMsgDispatcher.getInstance().dispatch(
            new BridgeMessage(ZmModules.MODULE_BO.ordinal(),
               ZmBOExternalMsgType.EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP.ordinal(), true));
      }
   }

   public boolean endAllBO() {
      ZMLog.d(TAG, "endAllBO: ");
      // Cleared before any check, so the flag resets even when BO is inactive and nothing ends.
      mBOControllerStopTickStarted = false;
      boolean isActive = BOHelper.isBOActive();
      // Being the controller means BO is active while this client is outside any BO meeting.
      boolean isBOController = isActive && !ConfHelper.isInBOMeeting();
      int delay = BOHelper.getEndAllBOSeconds();
      // A negative configured delay becomes 60. Example: -1 gives endBOSessions(60) and, for a
      // controller, a dialog showing 60; a delay of 0 ends the sessions but shows no dialog.
      if (delay < 0) {
         delay = 60;
      }
      boolean endBoSession = false;
      if (isActive) {
         // Sessions are only asked to end while BO is active; otherwise endBoSession stays false
         // and is returned as false.
         endBoSession = BOHelper.endBOSessions(delay);
      }
      if (endBoSession && isBOController) {
         if (delay > 0) {
            setShowEndAllBoDialogInMasterConf(delay);
         }
      }
      return endBoSession;
   }

   public MutableLiveData2<Boolean> getAssignCoHost() {
      return mAssignCoHost;
   }

   public MutableLiveData2<Integer> getBoHelpRequestHandle() {
      return mBoHelpRequestHandle;
   }

   public MutableLiveData2<Integer> getBoReturnToMainSession() {
      return mBoReturnToMainSession;
   }

   public MutableLiveData2<List<String>> getBoRoomChange() {
      return mBoRoomChange;
   }

   public MutableLiveData2<List<String>> getBoRoomTitleUpdate() {
      return mBoRoomTitleUpdate;
   }

   public MutableLiveData2<ZmBOStartRequestInfo> getBoStartRequest() {
      return mBoStartRequest;
   }

   public MutableLiveData2<Integer> getBoStopRequest() {
      return mBoStopRequest;
   }

   public MutableLiveData2<ZmBOStartRequestInfo> getBoSwitchRequest() {
      return mBoSwitchRequest;
   }

   public MutableLiveData2<Boolean> getCloseAllBOUI() {
      return mCloseAllBOUI;
   }

   public MutableLiveData2<Boolean> getMasterConfHostOrBocontrolChanged() {
      return mMasterConfHostOrBocontrolChanged;
   }

   public MutableLiveData2<Boolean> getModeratorChanged() {
      return mModeratorChanged;
   }

   public MutableLiveData2<Boolean> getNeedPromptViewBOActDisclaimerDialog() {
      return mNeedPromptViewBOActDisclaimerDialog;
   }

   public MutableLiveData2<Integer> getOnBoStoppingTick() {
      return mOnBoStoppingTick;
   }

   public MutableLiveData2<Boolean> getShowBOHelpDialog() {
      return mShowBOHelpDialog;
   }

   public MutableLiveData2<Boolean> getShowBOMeetingHasEndDialog() {
      return mShowBOMeetingHasEndDialog;
   }

   public MutableLiveData2<Boolean> getShowBORoomSelectFragment() {
      return mShowBORoomSelectFragment;
   }

   public MutableLiveData2<Integer> getShowBoRuntimeUpDialogimeUpDialog() {
      return mShowBoRuntimeUpDialogimeUpDialog;
   }

   public MutableLiveData2<Integer> getShowBoStoppingTick() {
      return mShowBoStoppingTick;
   }

   public MutableLiveData2<ZmBoStartRequestUIInfo> getShowBoSwitchRequestedUI() {
      return mShowBoSwitchRequestedUI;
   }

   public MutableLiveData2<Integer> getShowEndAllBoDialogInMasterConf() {
      return mShowEndAllBoDialogInMasterConf;
   }

   public MutableLiveData2<Boolean> getShowHostCannotForHelpDialog() {
      return mShowHostCannotForHelpDialog;
   }

   public boolean ismBOControllerStopTickStarted() {
      return mBOControllerStopTickStarted;
   }

   public boolean joinBO(String bid) {
      int boStatus = BOHelper.getStatus();
      // Status 3 or 4 shows the ended dialog and returns false without trying to join; any other
      // status tries the join with mode 0.
      if (boStatus == 3 || boStatus == 4) {
         // bo结束了
         showBOMeetingHasEndDialog();
         return false;
      } else {
         boolean isJoinSuccess = BOHelper.joinBOSession(bid, 0);
         return isJoinSuccess;
      }
   }

   public void onBOHelpRequestHandleResult(int result) {
      ZMLog.i(getTag(), "sinkBOHelpRequestHandleResult start result=%d", result);
      // Results are only acted on inside a BO meeting while BO is not active; outside that state
      // nothing is shown and neither log line after this one is written.
      if (ConfHelper.isInBOMeeting() && !BOHelper.isBOActive()) {
         // Result 0 sends a tip to other modules, 1 or 2 posts the dialog signal, and any other
         // value does nothing.
         if (result == 0) {
            //你的求助请求已发送给Host
            ExternalMsgDispatcher.getInstance().dispatch(
               new BridgeMessage(ZmModules.MODULE_BO.ordinal(), ZmBOExternalMsgType.EXT_MSG_BO_SHOW_TIP_BO_HELP_REQUEST_NOTIFIED.ordinal(), true));
         } else if (result == 1 || result == 2) {
            // BO注会议中，当前无法向Host请求帮助，请稍后再试。
            setShowHostCannotForHelpDialog();
         }
         ZMLog.i(getTag(), "sinkBOHelpRequestHandleResult end");
      }

   }

   public void onBOStartRequest(ZmBOStartRequestInfo zmBOStartRequestInfo) {
      BOObject boSession = zmBOStartRequestInfo.getBoSession();
      // A request without a session is logged and dropped before any join or prompt.
      if (boSession == null) {
         ZMLog.w(getTag(), "sinkBOStartRequest boSession is null");
         return;
      }

      // With join-directly on, joinBO runs and its result is discarded, so an ended session only
      // produces the ended dialog.
      if (BOHelper.isJoinDirectly()) {
         joinBO(boSession.getBID());
      } else {
         //主动提醒是否能加入
         checkHideNewAttendeeWaitUnAssigned();
         // The switch prompt needs all three: not in a BO meeting, BO not active, and canSwitchBO
         // true.
         if (!ConfHelper.isInBOMeeting() && !BOHelper.isBOActive()) {
            //是否可以切换房间
            if (BOHelper.canSwitchBO()) {
               setShowBoSwitchRequestedUI(new ZmBoStartRequestUIInfo(boSession.getBID(), BOHelper.getMasterNodeInfo(zmBOStartRequestInfo.getMasterNodeId())));
            }
         }
      }
   }

   public void onBOStoppingTick(int time) {
      ZMLog.d(TAG, "onBOStoppingTick() called with: leftSeconds = [" + time + "]");
      // Only status 3 posts the tick; any other status returns, leaving the last posted value in
      // place.
      if (BOHelper.getStatus() != 3) {
         return;
      }
      setShowBoStoppingTick(time);
      ZMLog.d(TAG, "sinkBOStoppingTick end ");
   }

   public void onBOSwitchRequested(ZmBOStartRequestInfo zmBOStartRequestInfo) {
      ZMLog.i(getTag(), "sinkBOSwitchRequested start");
      BOObject boSession = zmBOStartRequestInfo.getBoSession();
      if (boSession == null) {
         return;
      }
      // Inside a BO meeting the switch happens at once with mode 1; outside one the user is asked
      // first with the same UI value onBOStartRequest uses.
      if (ConfHelper.isInBOMeeting()) {
         //已加入BO 直接切换到新房间
         BOHelper.joinBOSession(boSession.getBID(), 1);
      } else {
         //弹框提示 切换房间
         setShowBoSwitchRequestedUI(new ZmBoStartRequestUIInfo(boSession.getBID(), BOHelper.getMasterNodeInfo(zmBOStartRequestInfo.getMasterNodeId())));
      }
      ZMLog.i(getTag(), "sinkBOSwitchRequested end");
   }


   @Override
   public void onCreate() {
      super.onCreate();
      // Registration pairs with the removal in onDestroy; without it BOUI would keep calling this
      // listener after the view model is gone.
      BOUI.getInstance().addListener(mSimpleBOUIListener);
      ZmBOServiceImpl.registerExternalListener(mExternalEvent);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      BOUI.getInstance().removeListener(mSimpleBOUIListener);
      ZmBOServiceImpl.unregisterExternalListener(mExternalEvent);
   }

   public void onMasterConfHostOrBocontrolChanged() {
      // Shared by the host-change and control-status callbacks, so observers cannot tell which of
      // the two fired.
      mMasterConfHostOrBocontrolChanged.setValue(true);
   }

   public void setAssignCoHost(boolean isCoHost) {
      ZMLog.d(TAG, "setAssignCoHost() called with: updated = [" + isCoHost + "]");
      mAssignCoHost.setValue(true);
   }

   public void setBoHelpRequestHandle(int onHelpRequestHandleResult) {
      mBoHelpRequestHandle.setValue(onHelpRequestHandleResult);
   }

   public void setBoReturnToMainSession(int reason) {
      mBoReturnToMainSession.setValue(reason);
   }

   public void setBoRoomChange(List<String> roomChange) {
      mBoRoomChange.setValue(roomChange);
   }

   public void setBoRoomTitleUpdate(List<String> boRoomTitleUpdate) {
      mBoRoomTitleUpdate.setValue(boRoomTitleUpdate);
   }

   public void setBoStartRequest(ZmBOStartRequestInfo zmBOStartRequestInfo) {
      mBoStartRequest.setValue(zmBOStartRequestInfo);
   }

   public void setBoStopRequest(int masterConfNodeId) {
      mBoStopRequest.setValue(masterConfNodeId);
   }

   public void setBoSwitchRequest(ZmBOStartRequestInfo zmBOStartRequestInfo) {
      mBoSwitchRequest.setValue(zmBOStartRequestInfo);
   }

   public void setModeratorChanged(boolean changed) {
      ZMLog.d(TAG, "setModeratorChanged() called with: updated = [" + changed + "]");
      mModeratorChanged.setValue(true);
   }

   public void setNeedPromptViewBOActDisclaimerDialog() {
      mNeedPromptViewBOActDisclaimerDialog.setValue(true);
   }

   public void setOnBoStoppingTick(int onBoStoppingTick) {
      mOnBoStoppingTick.setValue(onBoStoppingTick);
   }

   public void setShowBoRuntimeUpDialogimeUpDialog(int endTime) {
      mShowBoRuntimeUpDialogimeUpDialog.setValue(endTime);
   }

   public void setShowBoStoppingTick(int showBoStoppingTick) {
      mShowBoStoppingTick.setValue(showBoStoppingTick);
   }

   public void setShowBoSwitchRequestedUI(ZmBoStartRequestUIInfo zmBoStartRequestInfo) {
      mShowBoSwitchRequestedUI.setValue(zmBoStartRequestInfo);
   }

   /**
    * The value is the delay in seconds that endAllBO passed to endBOSessions; it is posted only
    * when that delay is above 0.
    */
   public void setShowEndAllBoDialogInMasterConf(int delay) {
      mShowEndAllBoDialogInMasterConf.setValue(delay);
   }

   public void setShowHostCannotForHelpDialog() {
      mShowHostCannotForHelpDialog.setValue(true);
   }

   /**
    * Apart from this setter, the flag only ever changes to false, in endAllBO and on the ended
    * status.
    */
   public void setmBOControllerStopTickStarted(boolean mBOControllerStopTickStarted) {
      this.mBOControllerStopTickStarted = mBOControllerStopTickStarted;
   }

   public void showBOHelpDialog() {
      mShowBOHelpDialog.setValue(true);
   }

   public void showBOMeetingHasEndDialog() {
      mShowBOMeetingHasEndDialog.setValue(true);
   }

   public void showBORoomSelectFragment() {
      mShowBORoomSelectFragment.setValue(true);
   }

   @Override
   protected String getTag() {
      return TAG;
   }


}
