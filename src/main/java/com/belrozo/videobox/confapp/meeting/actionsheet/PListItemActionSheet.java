/*
 * Shows a cancelable action sheet of per-participant actions for one meeting participant, with a
 * header holding that participant's screen name and an identity-verification panel. show() asks
 * ActionSheetBuilder for the actions first and opens nothing when the list is empty; onViewCreated
 * then reads the ids from the arguments and fills the header. Between onResume and onPause, two
 * weakly referencing handlers and an attention listener are registered. They feed conference
 * commands, user events and inner messages into methods that either rebuild the list through
 * refresh() or dismiss the sheet when the tracked participant is removed or the local user's
 * status changes.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.handler.InnerMsgHandlerBase;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.BaseActionSheet;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActionSheetBuilder;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.CmdStatusInfo;
import us.zoom.proguard.ConfStatusObj;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.InnerMsg;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * all user item in meeting
 */
public class PListItemActionSheet extends BaseActionSheet {

  /**
   * Also used by dismiss(FragmentManager); show() passes the same literal "PListItemActionSheet"
   * as the fragment tag, so the two must stay equal for dismiss to find the sheet.
   */
  private static final String TAG = "PListItemActionSheet";

  private static final int ACTION_MENU_OFFSET = 200;
  /**
   * Batches longer than this (101 or more entries), or flagged as large group, are not scanned for
   * the tracked user; they trigger one unconditional refresh instead, bounding the work per event.
   */
  private static final int MAX_COUNT_UPDATE_ACTION_USERS = 100;

  /**
   * Bundle keys written by show() and read back in onViewCreated; ARG_ISUSERINGR carries the int
   * passed as userInGr, which is later used as userInstType.
   */
  protected static final String ARG_CURRENTID = "currentId";
  protected static final String ARG_USERID = "userId";
  protected static final String ARG_ISUSERINGR = "isUserInGR";

  /**
   * Static and filled once by the initializer below; the same set object must be passed to both
   * registerUIHandler and unregisterUIHandler.
   */
  private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();
  private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();

  static {
    // handleUICommand acts only on the last two types added here; the other four correspond to the
    // handler's dedicated onChatMessagesReceived, onUserEvents, onUserStatusChanged and
    // onUsersStatusChanged overrides.
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.ON_IDP_VERIFY_RESULT);
    
    // The only inner message watched; handleInnerMsg dismisses the sheet when its Long payload is
    // the tracked mCurrentId.
    mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
  }

  /** current userId */
  private long mUserId;

  /** current user id */
  private long mCurrentId;

  /**
   * the conference instance type of the user
   */
  private int userInstType;
  
  /**
   * Created on the first onResume and kept afterwards; later resumes only reset its target, so the
   * very object registered is the one onPause unregisters.
   */
  private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

  private MyWeakConfInnerHandler mWeakConfInnerHandler;
  
  /**
   * Bound in initHeader and left null when the layout lacks an id or initHeader never ran;
   * refreshPanelIdpVerify then does nothing.
   */
  private TextView header;
  private TextView btnLearnMore;
  private View panelIdpVerify;
  private TextView txtIdpVerifyInfoType;
  private TextView txtIdpVerifyInfoName;
  private TextView txtIdpVerifyInfoEmail;
  private View panelIdpVerifyInfo;
  private View panelIdpVerifyLoading;

  /**
   * Cancelable so the dialog can be closed with the back key without choosing an action.
   */
  public PListItemActionSheet() {
    setCancelable(true);
  }

  /**
   * Runs only from onViewCreated after the ids are read from the arguments, so the two refresh
   * calls at the end look up the real mUserId rather than the default 0.
   */
  private void initHeader(View view) {
    header = view.findViewById(R.id.header);
    
    panelIdpVerify = view.findViewById(R.id.panelIdpVerify);
    panelIdpVerifyLoading = view.findViewById(R.id.panelIdpVerifyLoading);
    panelIdpVerifyInfo = view.findViewById(R.id.panelIdpVerifyInfo);
    txtIdpVerifyInfoType = view.findViewById(R.id.txtIdpVerifyInfoType);
    txtIdpVerifyInfoName = view.findViewById(R.id.txtIdpVerifyInfoName);
    txtIdpVerifyInfoEmail = view.findViewById(R.id.txtIdpVerifyInfoEmail);
    btnLearnMore = view.findViewById(R.id.btnLearnMore);
    // The button is optional in the layout; when it is present it gets a click handler and an
    // accessibility description.
    if (btnLearnMore != null) {
      btnLearnMore.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          onClickLearnMore();
        }
      });
      btnLearnMore.setContentDescription(getString(R.string.zm_accessibility_learn_more_link_164409));
    }
    refreshScreenName();
    refreshPanelIdpVerify();
  }

  @Nullable
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  protected int onGetlayout() {
    return R.layout.zm_plist_item_action_sheet;
  }

  /**
   * Only creates the adapter; its items are filled later by setData. Without a context the adapter
   * stays null and setData returns early.
   */
  @Override
  protected void initDataSet() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    mMenuAdapter = new ZmBaseMenuActionSheetAdapter<>(context);

  }

  /**
   * Shows the action sheet when the user has at least one action.
   *
   * @param fragmentManager {@link FragmentManager}
   * @param currentId       id of the current user
   * @param userId          id of the user
   * @param userInGr        conference instance type of the user
   */
  public static void show(FragmentManager fragmentManager, long currentId, long userId, int userInGr) {
    // Returns without creating anything when FragmentDialogUtils.shouldShow rejects the tag.
    if (!FragmentDialogUtils.shouldShow(fragmentManager, "PListItemActionSheet", null)) {
      return;
    }

    PListItemActionSheet dlg = new PListItemActionSheet();

    // Built once only to test for emptiness; this list is dropped, and setData rebuilds it from
    // the same inputs after the sheet resumes.
    ArrayList<ActionSheetItem> actionSheetItems = ActionSheetBuilder.buildActions(
        userInGr,
        currentId,
        userId,
        false);
    // With no action for this participant the fragment is never shown, so no empty sheet appears.
    if (actionSheetItems.size() == 0) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putLong(ARG_CURRENTID, currentId);
    bundle.putLong(ARG_USERID, userId);
    bundle.putInt(ARG_ISUSERINGR, userInGr);
    // Arguments must be attached before showNow, because onViewCreated reads them while the dialog
    // is being shown.
    dlg.setArguments(bundle);
    dlg.showNow(fragmentManager, "PListItemActionSheet");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final FragmentActivity activity = getActivity();

    Bundle bundle = getArguments();
    // If either is missing, the ids stay 0 and the header is never bound; onResume then sees
    // mUserId of 0 and dismisses the sheet.
    if (bundle != null && activity != null) {
      this.mCurrentId = bundle.getLong(ARG_CURRENTID);
      this.mUserId = bundle.getLong(ARG_USERID);
      this.userInstType = bundle.getInt(ARG_ISUSERINGR);
      initHeader(view);
    }
  }

  @Override
  public boolean onActionClick(Object item) {
    // Items not produced by ActionSheetBuilder are not handled; the builder's return value says
    // whether the click was consumed.
    if (!(item instanceof ActionSheetItem)) {
      return false;
    }

    return ActionSheetBuilder.handleAction(
        (ActionSheetItem) item,
        this,
        userInstType,
        mUserId,
        mCurrentId);
  }

  /**
   * True for every code except the eleven listed after 28, e.g. 28 gives true, 11 gives false and
   * 12 gives true.
   */
  protected boolean isConcernUserCmd(int cmd){
    return cmd == 28
        || (cmd != 11
        && cmd != 14
        && cmd != 17
        && cmd != 18
        && cmd != 20
        && cmd != 67
        && cmd != 45
        && cmd != 41
        && cmd != 42
        && cmd != 30
        && cmd != 31);
  }

  /**
   * Opens the help page only when the user exists in the default instance, has a valid identity, a
   * non-empty URL is configured and the host is a ZMActivity; the sheet is dismissed after the
   * page opens.
   */
  private void onClickLearnMore() {
    CmmUser objUser = ConfInstManager.getInstance().getDefaultConfInst().getUserById(mUserId);
    if (objUser == null) {
      return;
    }
    ConfAppProtos.CmmIdpIdentity idpIdentity = objUser.getIdpIdentity();
    if (idpIdentity == null || !idpIdentity.getIsValid()) {
      return;
    }

    String url = MeetingUserUtils.getIdpVerifyLearnMoreUrl();
    if (StringUtils.isEmptyOrNull(url)) {
      return;
    }

    if (!(getActivity() instanceof ZMActivity)) {
      return;
    }

    LearnMoreHelper.showLearnMore((ZMActivity)getActivity(), url, getString(R.string.zm_idp_verify_ax_291884));
    dismiss();
  }

  @Override
  public void onPause() {
    // Mirrors onResume: each listener is removed with the same handler and type set it was added
    // with, so no events reach the sheet while paused.
    super.onPause();
    if (mWeakConfUIExternalHandler != null) {
      ConfUIListenerMgr.unregisterUIHandler(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
    }
    if (mWeakConfInnerHandler != null) {
      ConfUIListenerMgr.unregisterInnerHandler(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
    }
    AttentionTrackEventSinkUI.getInstance().removeListener(this.mAttentionTrackEventSinkUIListener);
  }

  @Override
  public void onResume() {
    // Handlers are registered before super.onResume, so events that arrive during the refresh
    // below are already delivered.
    if (mWeakConfUIExternalHandler == null) {
      mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
    } else {
      mWeakConfUIExternalHandler.setTarget(this);
    }
    ConfUIListenerMgr.registerUIHandler(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);

    if (mWeakConfInnerHandler == null) {
      mWeakConfInnerHandler = new MyWeakConfInnerHandler(this);
    } else {
      mWeakConfInnerHandler.setTarget(this);
    }
    ConfUIListenerMgr.registerInnerHandler(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);

    AttentionTrackEventSinkUI.getInstance().addListener(this.mAttentionTrackEventSinkUIListener);
    // mUserId is 0 when the arguments were missing; such a sheet closes itself instead of showing
    // an empty list.
    if (this.mUserId > 0) {
      refresh();
    } else {
      dismiss();
    }
    super.onResume();
  }

  @Override
  protected void setData(Context context) {
    if (mMenuAdapter == null) {
      return;
    }

    ArrayList<ActionSheetItem> actionSheetItems = ActionSheetBuilder.buildActions(
        userInstType,
        mCurrentId,
        mUserId,
        false);
    mMenuAdapter.setData(actionSheetItems);
  }

  /**
   * Updates the name header, then the actions; the action rebuild is skipped when the fragment is
   * detached. The identity panel is refreshed separately, by status 97 and ON_IDP_VERIFY_RESULT.
   */
  public void refresh() {
    refreshScreenName();
    if (getActivity() != null) {
      setData(getActivity());
    }
  }

  /**
   * Looks the user up in conference instance 1; it does nothing when the user is not found or the
   * header is not bound yet.
   */
  private void refreshScreenName() {
    CmmUser userById = ConfInstManager.getInstance().getConfInst(1).getUserById(this.mUserId);
    if (userById != null && this.header != null) {
      this.header.setText(userById.getScreenName());
    }
  }

  /**
   * Every panel view is required; one missing view makes the whole method a no-op.
   */
  private void refreshPanelIdpVerify() {
    if (panelIdpVerify == null 
        || panelIdpVerifyInfo == null 
        || panelIdpVerifyLoading == null 
        || txtIdpVerifyInfoType == null
        || txtIdpVerifyInfoName == null
        || txtIdpVerifyInfoEmail == null
        || btnLearnMore == null) {
      return;
    }

    // Hidden first, so the panel stays hidden when the user is not found or is not sharing an
    // identity.
    panelIdpVerify.setVisibility(View.GONE);
    CmmUser objUser = ConfInstManager.getInstance().getDefaultConfInst().getUserById(mUserId);
    if (objUser == null) {
      return;
    }
    if (!objUser.isIdpIdentitySharing()) {
      return;
    }

    panelIdpVerify.setVisibility(View.VISIBLE);
    ConfAppProtos.CmmIdpIdentity idpIdentity = objUser.getIdpIdentity();
    // Identity not yet available: show the loading state and request it. The later
    // ON_IDP_VERIFY_RESULT command or status 97 calls this method again to fill in the data.
    if (idpIdentity == null || !idpIdentity.getIsValid()) {
      panelIdpVerifyLoading.setVisibility(View.VISIBLE);
      panelIdpVerifyInfo.setVisibility(View.GONE);
      ConfInstManager.getInstance().getIdpInfoRequester().requestUserIdpInfo(mUserId);
      return;
    }

    panelIdpVerifyLoading.setVisibility(View.GONE);
    panelIdpVerifyInfo.setVisibility(View.VISIBLE);
    String strType = idpIdentity.getType();
    String strAdn = idpIdentity.getAdn();
    // safeString keeps a null type or ADN out of the formatted text, and the result is parsed with
    // Html.fromHtml so markup in the resource string is rendered.
    String strIdpInfoType = getResources().getString(R.string.zm_idp_verify_info_display_291884,
        StringUtils.safeString(strType),
        StringUtils.safeString(strAdn));
    txtIdpVerifyInfoType.setText(Html.fromHtml(strIdpInfoType));

    String strName = idpIdentity.getName();
    // Name and email rows are hidden when empty, so a partial identity shows only the fields it
    // has.
    if (StringUtils.isEmptyOrNull(strName)) {
      txtIdpVerifyInfoName.setVisibility(View.GONE);
    } else {
      txtIdpVerifyInfoName.setVisibility(View.VISIBLE);
      txtIdpVerifyInfoName.setText(strName);
      txtIdpVerifyInfoName.setContentDescription(getString(R.string.zm_accessibility_verified_identity_user_291884)
          + strName);
    }

    String strEmail = idpIdentity.getEmail();
    if (StringUtils.isEmptyOrNull(strEmail)) {
      txtIdpVerifyInfoEmail.setVisibility(View.GONE);
    } else {
      txtIdpVerifyInfoEmail.setVisibility(View.VISIBLE);
      txtIdpVerifyInfoEmail.setText(strEmail);
      txtIdpVerifyInfoEmail.setContentDescription(getString(R.string.zm_accessibility_verified_identity_email_291884)
          + strEmail);
    }
  }
  
  /**
   * Scans messages in order and refreshes once on the first whose sender or receiver is the
   * tracked mCurrentId; e.g. three messages where only the second's receiver matches give one
   * refresh and true. A missing status object or no match gives false.
   */
  private boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull List<ChatMessageItem> cmiList) {
    if (isLargeGroup || cmiList.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
      refresh();
      return true;
    }

    ConfStatusObj confStatusObj = ConfInstManager.getInstance().getConfStatusObj(1);
    if (confStatusObj == null) {
      return false;
    }

    for (ChatMessageItem chatMessageItem : cmiList) {
      if (confStatusObj.isSameUser(
              1,
              chatMessageItem.getSenderId(),
              this.userInstType,
              this.mCurrentId)
          || confStatusObj.isSameUser(1,
              chatMessageItem.getReceiverId(),
              this.userInstType,
              this.mCurrentId)) {
        refresh();
        return true;
      }
    }
    return false;
  }
  
  /**
   * Any event code other than the two handled here is left unconsumed with false.
   */
  private boolean onUserEvents(int nInstType, boolean isLargeGroup, int nEvent, @NonNull List<PListUserEvent> uerEventList) {
    switch (nEvent) {
    case 1: // user remove
      return dismissForUserIds(nInstType, uerEventList);
    case 2: // user updated
      return updateUserAction(nInstType, isLargeGroup, uerEventList);
    default:
      return false;
    }
  }
  
  /**
   * An mCurrentId of -1 means no participant is tracked, so nothing is dismissed; both ids are
   * compared as instance 1. handleInnerMsg ignores the result.
   */
  private boolean dismissForUserId(long userid) {
    if (mCurrentId != -1L && ConfHelper.isSameUser(1,
            mCurrentId,
            1,
            userid)) {
      dismiss();
      return true;
    }
    return false;
  }

  /**
   * Unlike dismissForUserId, this compares the tracked user under its own instance type with each
   * removed user under nInstType, dismissing on the first match.
   */
  private boolean dismissForUserIds(int nInstType, @NonNull List<PListUserEvent> uerEventList) {
    ConfStatusObj confStatusObj = ConfInstManager.getInstance().getConfStatusObj(nInstType);

    if (this.mCurrentId != -1L && confStatusObj != null) {
      for (PListUserEvent currentEvent : uerEventList) {
        if (confStatusObj.isSameUser(this.userInstType,
                this.mCurrentId,
                nInstType,
                currentEvent.getUserId())) {
          dismiss();
          return true;
        }
      }
      return false;
    }
    return false;
  }

  private boolean onUserStatusChanged(int nInstType, int nStatus, long userId) {
    // These four codes are tested before isConcernUserCmd, so they never reach updateUserAction.
    // They return true even when the local user or the status object is missing, which consumes
    // the event without action.
    if (nStatus == 1 || nStatus == 50
        || nStatus == 51 || nStatus == 27) {
      CmmUser myself = ConfInstManager.getInstance().getConfInst(nInstType).getMyself();
      if (myself == null) {
        return true;
      }
      ConfStatusObj confStatusObj = ConfInstManager.getInstance().getConfStatusObj(nInstType);
      if (confStatusObj == null) {
        return true;
      }

      // Both branches end in dismiss: the local-user case goes through onMySelfHostCoHostChanged,
      // and the tracked-user case calls onCurrentUserChange(true).
      if (confStatusObj.isSameUser(nInstType, myself.getNodeId(), nInstType, userId)) {
        // for case onUserStatusChanged(self)
        onMySelfHostCoHostChanged();
      } else if (confStatusObj.isSameUser(userInstType, mCurrentId, nInstType, userId)) {
        onCurrentUserChange(true);
      }
      return true;
    } else if (nStatus == 97) {
      refreshPanelIdpVerify();
      return true;
    }
    // Remaining codes refresh only if they concern the tracked user; e.g. status 11 returns false,
    // while status 5 refreshes when userId is mCurrentId.
    if (this.isConcernUserCmd(nStatus)) {
      updateUserAction(userId);
      return true;
    }
    return false;
  }
  
  /**
   * Both ids are compared as conference instance 1, whatever instance the event came from.
   */
  private boolean updateUserAction(long userId) {
    if (ConfHelper.isSameUser(1,
        userId,
        1,
        this.mCurrentId)) {
      refresh();
      return true;
    }
    return false;
  }
  
  /**
   * Returns true for any concerned code, even when no listed user matches and nothing is
   * refreshed.
   */
  private boolean onUsersStatusChanged(int nInstType, boolean isLargeGroup, int statusChangedType, @NonNull List<Long> userList) {
    if (isConcernUserCmd(statusChangedType)) {
      updateUserActionForUserList(nInstType, isLargeGroup, userList);
      return true;
    }
    return false;
  }
  
  /**
   * Large batches refresh unconditionally; otherwise it stops at the first id matching the tracked
   * user. A missing status object refreshes nothing.
   */
  private void updateUserActionForUserList(int nInstType, boolean isLargeGroup, @NonNull List<Long> userList) {
    if (isLargeGroup || userList.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
      refresh();
    } else {
      ConfStatusObj confStatusObj = ConfInstManager.getInstance().getConfStatusObj(nInstType);
      if (confStatusObj != null) {
        for (Long userId : userList) {
          if (confStatusObj.isSameUser(nInstType, userId, this.userInstType, this.mCurrentId)) {
            refresh();
            return;
          }
        }
      }
    }
  }
  
  /**
   * Same threshold rule as updateUserActionForUserList, applied to updated-user events; a matching
   * event refreshes once and returns true.
   */
  private boolean updateUserAction(int nInstType, boolean isLargeGroup, @NonNull List<PListUserEvent> uerEventList) {
    if (isLargeGroup || uerEventList.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
      refresh();
      return false;
    }

    ConfStatusObj confStatusObj = ConfInstManager.getInstance().getConfStatusObj(nInstType);
    if (confStatusObj != null) {
      for (PListUserEvent currentEvent : uerEventList) {
        if (confStatusObj.isSameUser(nInstType,
            currentEvent.getUserId(),
            this.userInstType,
            this.mCurrentId)) {
          refresh();
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Dismiss the {@link PListItemActionSheet} fragment.
   * @param fragmentManager the {@link FragmentManager}
   * @return Whether the {@link PListItemActionSheet} fragment was dismissed successfully.
   */
  public static boolean dismiss(@Nullable final FragmentManager fragmentManager) {
    return FragmentDialogUtils.dismiss(fragmentManager, TAG);
  }

  /**
   * OnMySelf HostCoHost Changed callback
   */
  public void onMySelfHostCoHostChanged() {
    dismiss();
  }

  /**
   * on current user callback
   */
  public void onCurrentUserChange(boolean isKickAll) {
    if (isKickAll) {
      dismiss();
    } else {
      refresh();
    }
  }

  /**
   * Created with the fragment, so onResume adds and onPause removes the very same listener; the
   * int id widens to long, and the attention flag is not used.
   */
  private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener
      mAttentionTrackEventSinkUIListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {

    @Override
    public void OnUserAttentionStatusChanged(int userId, boolean attention) {
      PListItemActionSheet.this.OnUserAttentionStatusChanged(userId);
    }
  };

  /**
   * Matches against mUserId, the participant shown in the header, and not against mCurrentId as
   * the conference event handlers do; a match rebuilds the sheet.
   */
  private void OnUserAttentionStatusChanged(long id) {
    ConfStatusObj confStatusObj = ConfInstManager.getInstance().getDefaultConfInst().getConfStatusObj();
    if (confStatusObj != null
        && confStatusObj.isSameUser(1,
            id,
            1,
            this.mUserId)) {
      onCurrentUserChange(false);
    }
  }

  /**
   * Each callback reads the weak reference and returns false once the sheet has been collected;
   * otherwise it forwards to the sheet's private method of the same purpose.
   */
  private static class MyWeakConfUIExternalHandler extends WeakConfUIHandler<PListItemActionSheet> {
    private static final String TAG = "MyWeakConfUIExternalHandler in ZMUserDialogFragment";
    
    public MyWeakConfUIExternalHandler(PListItemActionSheet sheet) {
      super(sheet);
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd) {
      ZMLog.d(TAG, "handleUICommand cmd=%s", cmd.toString());
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet pListItemActionSheet = refThis.get();
      if (pListItemActionSheet == null) {
        return false;
      }
      ZmConfUICmdType type = cmd.getCmdInfo().getCmdType();
      T evt = cmd.getData();
      
      // A CONF_CMD_STATUS_CHANGED payload that is not CmdStatusInfo, or a command id outside the
      // three below, falls through to false.
      if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
        if (evt instanceof CmdStatusInfo) {
          CmdStatusInfo info = (CmdStatusInfo) evt;
          final int nCmdID = info.getCmd();

          if (nCmdID == 161
              || nCmdID == 29
              || nCmdID == 30) {
            pListItemActionSheet.refresh();
            return true;
          }
        }
      } else if (type == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
        // Refreshes regardless of which user the result belongs to, because refreshPanelIdpVerify
        // re-reads the identity of mUserId itself.
        pListItemActionSheet.refreshPanelIdpVerify();
        return true;
      }
      return false;
    }
    
    @Override
    public boolean onChatMessagesReceived(int nInstType, boolean isLargeGroup, @NonNull List<ChatMessageItem> cmiList) {
      ZMLog.d(TAG, "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet thisObj = refThis.get();
      if (thisObj == null) {
        return false;
      }

      return thisObj.onChatMessagesReceived(isLargeGroup, cmiList);
    }
    
    @Override
    public boolean onUserEvents(int nInstType, boolean isLargeGroup, int nEvent, @NonNull List<PListUserEvent> uerEventList) {
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet thisObj = refThis.get();
      if (thisObj == null) {
        return false;
      }

      return thisObj.onUserEvents(nInstType, isLargeGroup, nEvent, uerEventList);
    }

    @Override
    public boolean onUserStatusChanged(int nInstType, int statusChangedType, long userId, int los) {
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet thisObj = refThis.get();
      if (thisObj == null) {
        return false;
      }
      
      return thisObj.onUserStatusChanged(nInstType, statusChangedType, userId);
    }
    
    @Override
    public boolean onUsersStatusChanged(int nInstType, boolean isLargeGroup, int statusChangedType, List<Long> userList) {
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet thisObj = refThis.get();
      if (thisObj == null) {
        return false;
      }

      return thisObj.onUsersStatusChanged(nInstType, isLargeGroup, statusChangedType, userList);
    }
  }
  
  /**
   * Holds the sheet weakly, like the UI handler, and turns a PROMOTE_OR_DOWNGRADE message into a
   * dismiss check.
   */
  private static class MyWeakConfInnerHandler extends InnerMsgHandlerBase<PListItemActionSheet> {
    private static final String TAG = "MyWeakConfInnerHandler in ZMUserDialogFragment";

    public MyWeakConfInnerHandler(PListItemActionSheet sheet) {
      super(sheet);
    }

    @Override
    public <T> boolean handleInnerMsg(InnerMsg<T> msg) {
      ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
      WeakReference<PListItemActionSheet> refThis = this.mRef;
      if (refThis == null) {
        return false;
      }
      PListItemActionSheet thisObj = refThis.get();
      if (thisObj == null) {
        return false;
      }
      ZmConfInnerMsgType type = msg.getMsgType();
      T evt = msg.getData();

      // Consumed with true even when the payload is not a Long; dismissForUserId then closes the
      // sheet only if the id matches mCurrentId.
      if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
        if (evt instanceof Long) {
          thisObj.dismissForUserId(((Long) evt).longValue());
        }
        return true;
      }

      return false;
    }
  }

}
