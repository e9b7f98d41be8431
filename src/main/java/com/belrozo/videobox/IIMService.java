/*
 * Declares, as a single service contract extending IZmModuleService, the operations that chat,
 * phone calling, login, subscription, notification and meeting-process code use, so a caller
 * depends only on this type and not on the class that carries the work out. Most method names are
 * a prefix, an underscore and an action, and the prefix groups related operations such as SIP line
 * handling, emoji text, markdown span emitting and buddy sync indications. The interface holds no
 * fields and no default bodies. Any shared state, threading and required call order therefore live
 * in the implementing class. The only pairings visible here are add/remove listener methods and
 * counterparts such as get/set, register/unregister, start/stop and before/after logout.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.tempbean.MessageTemplateBean;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

import us.zoom.core.data.emoji.ZMEmojiSpannableStringBuilder;
import us.zoom.core.interfaces.emoji.IEmojiPackageInstallListener;
import us.zoom.proguard.CmmSIPEntityBean;
import us.zoom.proguard.ConfKillCallback;
import us.zoom.proguard.ConfProcessListener;
import us.zoom.proguard.MarkdownImageCallback;
import us.zoom.proguard.IZmModuleService;
import us.zoom.proguard.ZoomUrlClickListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Because it extends IZmModuleService, an implementation can be used wherever that module service
 * type is expected, and it must also supply every abstract method declared below.
 */
public interface IIMService extends IZmModuleService {

    /**
     * This value is declared as a method rather than a constant, so the implementation supplies it
     * at call time instead of it being fixed in the interface.
     */
    int AUTO_UPGRADE_FREE_MEETING_TIMES();

    boolean AlertWhenAvailableHelper_isInAlertQueen(String jid);

    void AlertWhenAvailableHelper_refreshRingBellOnUI(String jid);

    void AlertWhenAvailableHelper_showAlertNotification(String jid);

    void BOStatusChangeMgrOnPT_handleStatusChangeCompeleted();

    /**
     * Takes both an id and an int file type, so looking up one id with different type values is a
     * separate call each time; the result is the phone protobuf media file message.
     */
    PhoneProtos.CmmSIPMediaFileItemProto CmmPBXCallHistoryManager_getMediaFileItemByID(String id, int fileType);

    /**
     * Exposes the feature options as one long value, while CmmSIPAPI_isPBXFeatureOptions2 takes a
     * single long option and answers with a boolean instead of the full value.
     */
    long CmmSIPAPI_getPBXFeatureOptions();

    boolean CmmSIPAPI_isPBXFeatureOptions2(long option);

    void CmmSIPCallManager_checkHandOffWhenCallTerminated(String callId);

    void CmmSIPCallManager_checkUserPbxInfoShort();

    /**
     * Call items are looked up by a call id string, the same kind of key taken by the hand-off,
     * media mode, line call item and conference methods in this interface.
     */
    CmmSIPCallItem CmmSIPCallManager_getCallItemByCallID(String callId);

    int CmmSIPCallManager_getCountryCode();

    boolean CmmSIPCallManager_isCloudPBXEnabled();

    boolean CmmSIPCallManager_isPBXActive();

    boolean CmmSIPCallManager_isSipCallEnabled();

    boolean CmmSIPCallManager_isZoomPhoneBlocked();

    void CmmSIPCallManager_logout();

    void CmmSIPCallManager_onBlockZoomPhoneFunction();

    void CmmSIPCallManager_onMobileZoomPhoneUseEnabled(boolean enabled);

    void CmmSIPCallManager_onZoomLoginFinished();

    void CmmSIPCallManager_onZoomLogoutFinished();

    void CmmSIPCallManager_onZoomPhoneZPNSLoginStatus(int status);

    /**
     * Both the call id and the hand-off info are plain strings, so swapping the two arguments
     * still compiles; they must be passed in the declared order.
     */
    void CmmSIPCallManager_setHandOffInfo(String callId, String handOffInfo);

    void CmmSIPCallManager_setMediaMode(String callId, int mode);

    void CmmSIPCallManager_setServiceRangeState(int state);

    /**
     * Receives an int event code together with the remote member as a phone protobuf and a
     * separate int member type, so member details and member kind arrive as distinct arguments.
     */
    void CmmSIPConferenceManager_OnCallRemoteMergerEvent(String callId, int event, PhoneProtos.CmmSIPCallRemoteMemberProto memberProto, int memberType);

    void CmmSIPConferenceManager_OnConferenceInited(String callId, int result);

    /**
     * Shares its exact parameter shape with CmmSIPConferenceManager_OnMergeCallResult: a success
     * flag followed by the host call id and then the member call id.
     */
    void CmmSIPConferenceManager_OnMergeCallHostChanged(boolean success, String hostCallId, String memberCallId);

    void CmmSIPConferenceManager_OnMergeCallResult(boolean success, String hostCallId, String memberCallId);

    void CmmSIPConferenceManager_OnNotifyPListUpdates(String callId, List<PhoneProtos.ConferenceParticipantEventProto> events);

    /**
     * Converts a phone protobuf entity message into the bean type from us.zoom.proguard; callers
     * holding the protobuf use this to obtain the bean.
     */
    CmmSIPEntityBean CmmSIPEntityProtoToCmmSIPEntityBean(PhoneProtos.CmmSIPEntityProto entityProto);

    /**
     * Pairs with CmmSIPLineManager_removeLineCallItem; both take just a call id string.
     */
    void CmmSIPLineManager_addLineCallItem(String callId);

    /**
     * Pairs with CmmSIPLineManager_removeSharedLine, and the shared user list has add, remove and
     * update variants that each take a list of user id strings.
     */
    void CmmSIPLineManager_addSharedLine(String lineId);

    void CmmSIPLineManager_addSharedUserList(List<String> userIds);

    void CmmSIPLineManager_checkPBXIntercomCallUsers();

    void CmmSIPLineManager_removeLineCallItem(String callId);

    void CmmSIPLineManager_removeSharedLine(String lineId);

    void CmmSIPLineManager_removeSharedUserList(List<String> userIds);

    void CmmSIPLineManager_updateSelfInfo();

    void CmmSIPLineManager_updateSharedUserList(List<String> userIds);

    /**
     * Returns three values at once through kotlin.Triple: two strings and a third element typed as
     * a boxed Boolean rather than a primitive.
     */
    Triple<String, String, Boolean> CmmSIPMessageManager_getSessionProperty(String sessionId);

    void CmmSIPMessageManager_updateContactName(String jid, String number, String name);

    void CmmSIPMonitorManager_onAgentCreated(List<String> agentIds);

    void CmmSIPMonitorManager_onAgentDeleted(List<String> agentIds);

    void CmmSIPMonitorManager_onAgentUpdated(List<String> agentIds);

    /**
     * A listener added here has its counterpart in CommonEmojiHelper_removeListener; the interface
     * itself keeps no listener list.
     */
    void CommonEmojiHelper_addListener(IEmojiPackageInstallListener listener);

    /**
     * Takes a float size, the text and a flag for the large form, and returns a CharSequence, so
     * the result can carry spans rather than being a plain String.
     */
    CharSequence CommonEmojiHelper_formatImgEmojiSize(float size, CharSequence text, boolean large);

    void CommonEmojiHelper_installEmoji();

    boolean CommonEmojiHelper_isAllEmojis(CharSequence text);

    boolean CommonEmojiHelper_isEmojiInstalled();

    void CommonEmojiHelper_removeListener(IEmojiPackageInstallListener listener);

    /**
     * Unlike CommonEmojiHelper_formatImgEmojiSize, this returns the concrete
     * ZMEmojiSpannableStringBuilder type, so callers get a builder they can keep appending to.
     */
    ZMEmojiSpannableStringBuilder CommonEmojiHelper_tranToEmojiText(CharSequence text);

    String CommonEmojiHelper_unicodeToShortName(String unicode);

    void ConfIPCHelper_dispacthPtLoginResultEventToConf();

    boolean ConfIPCHelper_isInFront();

    /**
     * Sends an int status, a long value and a boolean result together in one call.
     */
    void ConfIPCHelper_sendRoomSystemCallStatus(int status, long value, boolean result);

    void ContactsMatchHelper_matchAllNumbers();

    boolean E911Utils_isE911Number(String number);

    /**
     * Each emitter receives the builder being assembled and the segment to decorate, plus a target
     * such as a URL, email, jid or number where the decoration needs one, and returns a boolean.
     */
    boolean EmitterDecorator_emitterBold(SpannableStringBuilder builder, SpannableStringBuilder segment);

    boolean EmitterDecorator_emitterHyperLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String url);

    /**
     * The image emitters also take a TextView and a MarkdownImageCallback besides the URL, which
     * the text-only emitters do not need.
     */
    boolean EmitterDecorator_emitterImage(SpannableStringBuilder builder, SpannableStringBuilder segment, TextView textView, String url, MarkdownImageCallback callback);

    boolean EmitterDecorator_emitterItalic(SpannableStringBuilder builder, SpannableStringBuilder segment);

    boolean EmitterDecorator_emitterLargeImage(SpannableStringBuilder builder, SpannableStringBuilder segment, TextView textView, String url, MarkdownImageCallback callback);

    boolean EmitterDecorator_emitterMailto(SpannableStringBuilder builder, SpannableStringBuilder segment, String email);

    boolean EmitterDecorator_emitterMentionLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String jid);

    /**
     * This overload takes an int start position and the builder instead of a separate segment; the
     * two-builder overload below takes the segment form.
     */
    boolean EmitterDecorator_emitterMonospace(int start, SpannableStringBuilder builder);

    boolean EmitterDecorator_emitterMonospace(SpannableStringBuilder builder, SpannableStringBuilder segment);

    boolean EmitterDecorator_emitterProfileLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String jid);

    /**
     * The quotes emitter has the same two overload shapes as monospace: an int start with one
     * builder, or a builder with a segment.
     */
    boolean EmitterDecorator_emitterQuotes(int start, SpannableStringBuilder builder);

    boolean EmitterDecorator_emitterQuotes(SpannableStringBuilder builder, SpannableStringBuilder segment);

    boolean EmitterDecorator_emitterSipcall(SpannableStringBuilder builder, SpannableStringBuilder segment, String number);

    boolean EmitterDecorator_emitterStrikethrough(SpannableStringBuilder builder, SpannableStringBuilder segment);

    /**
     * The EmojiList returned here is the type that EmojiHelper_tranToShortcutText accepts as its
     * second argument, so a list taken from a text can be passed into that conversion.
     */
    ChatProtos.EmojiList EmojiHelper_getEmojiList(CharSequence text);

    String EmojiHelper_getRealMsg(String msg);

    CharSequence EmojiHelper_tranToShortcutText(CharSequence text, ChatProtos.EmojiList emojiList);

    int FileIntegrationHelper_getFileIntegrationNameHelper(int type);

    /**
     * The style items parameter is typed as ArrayList rather than List, so a caller must pass that
     * concrete class; the result is a protobuf FontStyle.
     */
    ChatProtos.FontStyle FontStyleHelper_buildFromCharSequence(CharSequence text, ArrayList<ChatProtos.FontStyleItem> styleItems);

    void IMActivity_showJoinByNumber();

    /**
     * Returns raw preview bytes for an image path, with an int limit passed alongside the path.
     */
    byte[] ImageUtil_getPreviewImgData(String path, int maxSize);

    File ImageUtil_getZoomGalleryPath();

    boolean ImageUtil_isValidImageFile(String path);

    /**
     * Pairs with IncomingCallManager_setCurrentCall; both deal in the same InvitationItem protobuf
     * type.
     */
    PTAppProtos.InvitationItem IncomingCallManager_getCurrentCall();

    /**
     * Takes twelve positional parameters, including five consecutive Strings and three consecutive
     * longs for start time, duration and timestamp, so arguments must follow the declared order
     * exactly, because swapped values of the same type still compile.
     */
    void IncomingCallManager_handleCallActionMessage(String action, String fromJid, String fromName, String toJid, String meetingId, long meetingNumber, int callType, String password, long startTime, long duration, long timestamp, boolean isVideo);

    void IncomingCallManager_onConfInvitation(PTAppProtos.InvitationItem invitationItem);

    void IncomingCallManager_setCurrentCall(PTAppProtos.InvitationItem invitationItem);

    void IntegrationActivity_promptRecaptchaDialog(String url, String message, boolean cancelable);

    void JoinConfActivity_showJoinByNumber(Context context, String meetingNumber, String screenName);

    /**
     * The two launchLogin overloads both end with autoLogin; one starts with an email String and
     * the other with a clearTask boolean, so a call with two booleans picks the second.
     */
    void LoginUtil_launchLogin(String email, boolean autoLogin);

    void LoginUtil_launchLogin(boolean clearTask, boolean autoLogin);

    void MMContentFileViewerFragment_showAsActivity(ZMActivity activity, String fileId, int requestCode);

    /**
     * This overload adds the session id, message id, message XMPP id and message time before the
     * file id and request code that the shorter overload takes alone.
     */
    void MMContentFileViewerFragment_showAsActivity(ZMActivity activity, String sessionId, String messageId, String messageXmppId, long messageTime, String fileId, int requestCode);

    void MMMessageHelperMessageSyncer_OnMSGDBExistence(String sessionId, String messageId, String threadId, boolean exists);

    void MMMessageHelperMessageSyncer_OnThreadContextSynced(String reqId, String sessionId, String threadId);

    void MMMessageHelperMessageSyncer_onChatSessionUnreadCountReady();

    void MMMessageHelperMessageSyncer_onReceiveMsg(String sessionId, String messageId);

    void MMMessageHelperMessageSyncer_onXMPPConnect();

    /**
     * Has eight parameters, four of them boolean flags with three adjacent, so each flag must be
     * given in declared order for the intended meaning.
     */
    void MMSelectSessionAndBuddyFragment_showAsFragment(BaseDialogFragment fragment, String title, Bundle args, boolean containsBlock, boolean containsE2E, boolean containsMyNotes, int requestCode, boolean isShare);

    void MMThreadsFragment_showMsgContextInActivity(ZMActivity activity, MMContentMessageAnchorInfo anchorInfo);

    void MarkDownUtils_addMarkDownLabel(List<MessageTemplateBean> items);

    boolean NOSMgr_isGCMRegistered();

    void NOSMgr_onQueryIPLocation();

    void NOSMgr_onXMPPConnectSuccess();

    void NOSMgr_register();

    void NOSMgr_unregister();

    /**
     * The extra argument is typed as Object, so any value compiles here.
     */
    void NotificationMgr_startNotification(Context context, Intent intent, String title, Object extra);

    void OnBookmarkListPush(PTAppProtos.BookmarkList bookmarkList);

    void OnBookmarkListUpdate(PTAppProtos.UpdateBookMarkListResult result);

    boolean OnDetectZoomRoomImpl(String reqId, byte[] data);

    void OnListPersonalZoomRoomsImpl(String reqId, int result, byte[] data);

    void OnRequestDoneForQueryPBXUserInfoImpl(boolean success);

    void PTUI_DoWebStart();

    void PrivacyDisclaimerFragment_showDialog(ZMActivity activity, CustomizeInfo customizeInfo);

    void PushLogger_e(String tag, String message);

    void PushLogger_i(String tag, String message);

    /**
     * Returns key info as a byte array selected by a key type string and a key id string.
     */
    byte[] SinkNativePushNotification_GetKeyInfoImpl(String keyType, String keyId);

    void StickerManager_FT_OnDownloadByFileIDTimeOutImpl(String sessionId, String fileId);

    void StickerManager_removeStickerPendingDownloadByReqId(String reqId);

    void SubscriptionDetailActivity_showSubscriptionFlow(boolean fromPush);

    void SubscriptionUtil_cleanInAppBilling();

    /**
     * Pairs with SubscriptionUtil_setIsShownExpired, which writes the flag this method reads back.
     */
    boolean SubscriptionUtil_isShowExpired();

    /**
     * Takes the same InAppBillingPush protobuf as SubscriptionUtil_updateSubscriptionStatus; this
     * one only answers with a boolean.
     */
    boolean SubscriptionUtil_isSubscriptionExpired(PTAppProtos.InAppBillingPush inAppBillingPush);

    boolean SubscriptionUtil_isUserSubscription();

    /**
     * Takes both subscription flags in one call; they are separate booleans and must be passed in
     * the declared order.
     */
    void SubscriptionUtil_saveInAppBilling(boolean isSubscribed, boolean isExpired);

    void SubscriptionUtil_setCountryCode(String countryCode);

    void SubscriptionUtil_setIsShownExpired(boolean shown);

    void SubscriptionUtil_updateSubscriptionStatus(PTAppProtos.InAppBillingPush inAppBillingPush);

    /**
     * Takes a list of jids together with an int type for the unsubscribe.
     */
    void TPV2_UnsubscribePresence(List<String> jids, int type);

    void ThirdPartyLoginFactory_login(Activity activity, String type, String url, String token);

    void UpgradeUtil_upgrade(ZMActivity activity);

    boolean VoiceRecorder_isAudioV2InMsg();

    void WaitingRoomStatusChangeMgrOnPT_handleStatusChangeComplete();

    void WaitingRoomStatusChangeMgrOnPT_handleStatusChangeStart();

    void ZMBuddySyncInstance_Indicate_BlockedUsersAdded(List<String> jids);

    void ZMBuddySyncInstance_Indicate_BlockedUsersRemoved(List<String> jids);

    void ZMBuddySyncInstance_Indicate_BlockedUsersUpdated();

    void ZMBuddySyncInstance_Indicate_BuddyAdded(String jid, List<String> groupIds);

    void ZMBuddySyncInstance_Indicate_BuddyGroupAdded();

    void ZMBuddySyncInstance_Indicate_BuddyGroupMembersAdded(String groupId, List<String> jids);

    /**
     * Receives the changed groups as one protobuf message plus a flag for personal groups, unlike
     * the other group indications that take plain id lists.
     */
    void ZMBuddySyncInstance_Indicate_BuddyGroupMembersChanged(PTAppProtos.ChangedBuddyGroups changedBuddyGroups, boolean isPersonal);

    void ZMBuddySyncInstance_Indicate_BuddyGroupMembersRemoved(String groupId, List<String> jids);

    void ZMBuddySyncInstance_Indicate_BuddyGroupMembersUpdated(List<String> groupIds);

    void ZMBuddySyncInstance_Indicate_BuddyGroupsRemoved(List<String> groupIds);

    void ZMBuddySyncInstance_Indicate_BuddyPresenceChanged(String jid);

    /**
     * Receives jids and presences as two separate string lists in a single call.
     */
    void ZMBuddySyncInstance_Indicate_GetContactsPresence(List<String> jids, List<String> presences);

    void ZMBuddySyncInstance_Indicate_OnlineBuddies(List<String> jids);

    void ZMBuddySyncInstance_Indicate_VCardInfoReady(String jid);

    void ZMBuddySyncInstance_clearAllBuddies();

    void ZMBuddySyncInstance_indicate_BuddyInfoUpdatedWithJID(String jid);

    /**
     * Carries an int type, a group id, a jid list, a new name and a request id together in one
     * call.
     */
    void ZMBuddySyncInstance_notifyPersonalGroupSync(int type, String groupId, List<String> jids, String newName, String reqId);

    void ZMBuddySyncInstance_onAddBuddyByJid(String jid);

    void ZMBuddySyncInstance_onNotifySubscribeRequestUpdated(String jid);

    void ZMBuddySyncInstance_onNotifySubscriptionAccepted(String jid);

    void ZMBuddySyncInstance_onNotifySubscriptionDenied(String jid);

    /**
     * Receives the response as raw bytes rather than as a typed message.
     */
    void ZMBuddySyncInstance_onPersonalGroupResponse(byte[] data);

    void ZMBuddySyncInstance_onPhoneABEvent();

    void ZMBuddySyncInstance_onSearchBuddyPicDownloaded(String jid);

    void ZMBuddySyncInstance_on_RemoveBuddy(String jid, int result);

    void ZMBuddySyncInstance_refreshAllBuddy();

    void ZMCodeViewFragment_showAsFragment(ZMActivity activity, String sessionId, String fileName, File file, String fileId);

    String ZMDomainUtil_getMainDomain();

    String ZMDomainUtil_getWebDomain();

    void ZMDomainUtil_initMainDomain(int type);

    void ZMNetErrorDialog_showDialog(ZMActivity activity, int errorCode);

    void ZMPTIMeetingMgr_setmIsPullingCalendarIntegrationConfig(boolean pulling);

    void ZMPTIMeetingMgr_setmIsPullingCloudMeetings(boolean pulling);

    /**
     * Returns Object, so a caller must cast the result to the type it expects;
     * ZMPhoneSearchHelper_getIMAddrBookItemByNumber has the same return type.
     */
    Object ZMPhoneSearchHelper_getBuddyByNumberWithCache(String number);

    String ZMPhoneSearchHelper_getDisplayNameByNumber(String number);

    /**
     * Adds a useCache flag that ZMPhoneSearchHelper_getDisplayNameByNumber does not take.
     */
    String ZMPhoneSearchHelper_getDisplayNameWithCache(String number, boolean useCache);

    Object ZMPhoneSearchHelper_getIMAddrBookItemByNumber(String number);

    boolean ZMPolicyUIHelper_isDisableDirectShare();

    boolean ZMPolicyUIHelper_isForceMicrosoftLogin();

    void ZMServiceHelper_doServiceActionInFrontStartForeground();

    void ZMServiceHelper_doServiceActionInFrontStopForeground();

    void ZMSessionsMgr_Indicate_LoginOfflineMessageFinished();

    void ZMSessionsMgr_Indicate_SessionOfflineMessageFinished(String sessionId);

    void ZMSessionsMgr_clear();

    void ZMSessionsMgr_onChatSessionUnreadCountReady(List<String> sessionIds);

    void ZMWebLinkFilter_filter(TextView textView);

    /**
     * The file parameter is typed as Object, so any value compiles here.
     */
    boolean ZmChatUtils_checkFileIsSupportDownload(FragmentActivity activity, Object file);

    String ZmIMUtils_getVoiceRecordTime(long duration);

    boolean ZmIMUtils_isAnnouncer(String sessionId);

    boolean ZmIMUtils_isCanChat(String sessionId);

    boolean ZmIMUtils_isDeactivatedOrTerminatedSession(String sessionId);

    boolean ZmIMUtils_isMioLimitChat(String sessionId);

    boolean ZmIMUtils_isReactionEnable();

    boolean ZmIMUtils_isReplyEnable();

    boolean ZmIMUtils_isZoomRoom(String jid);

    boolean ZmImHelper_getIsFirstE2EP2PMsg(String sessionId);

    /**
     * Takes a save flag next to the value, while the matching getter takes only the session id.
     */
    void ZmImHelper_setIsFirstE2EP2PMsg(String sessionId, boolean isFirst, boolean save);

    void ZmIntuneLoginManager_doLogin(ZMActivity activity);

    void ZmIntuneLoginManager_doLogout();

    boolean ZmLoginHelper_isTypeSupportFavoriteContacts(int loginType);

    boolean ZmLoginHelper_isTypeSupportMyMeetings(int loginType);

    boolean ZmLoginHelper_isTypeSupportMyProfileWebPage(int loginType);

    boolean ZmLoginHelper_isUseZoomLogin(int loginType);

    boolean ZmNotificationKeyUtils_storePSN(PTAppProtos.MobileNotificationKey notificationKey);

    boolean ZmNotificationKeyUtils_storeSPSN(PTAppProtos.MobileNotificationKey notificationKey);

    String ZmPbxUtils_formatPhoneNumber(String number);

    /**
     * The formatPhoneNumber overloads are told apart by their parameters: number alone, number
     * with a boolean, or number with country code, area code and a force flag; the last two
     * Strings can be swapped without a compile error.
     */
    String ZmPbxUtils_formatPhoneNumber(String number, String countryCode, String areaCode, boolean forceCountryCode);

    String ZmPbxUtils_formatPhoneNumber(String number, boolean formatted);

    String ZmPbxUtils_formatPhoneNumberAsE123(String number);

    String ZmPbxUtils_formatPhoneNumberAsE164(String number);

    /**
     * Like the four-argument format overload, the country code and area code are both Strings and
     * must be passed in that order.
     */
    String ZmPbxUtils_formatPhoneNumberAsE164(String number, String countryCode, String areaCode);

    /**
     * Takes and returns a list, formatting many numbers in one call instead of one number per
     * call.
     */
    List<String> ZmPbxUtils_formatPhoneNumbers(List<String> numbers);

    int ZmPbxUtils_getSipNumberType(String number);

    boolean ZmPbxUtils_isE164Format(String number);

    boolean ZmPbxUtils_isExtensionNumber(String number);

    /**
     * The third argument selects fuzzy matching for the comparison of the two numbers.
     */
    boolean ZmPbxUtils_isNumberMatched(String number, String otherNumber, boolean fuzzy);

    boolean ZmPbxUtils_isWhiteListNumber(String number);

    void ZmPreMeetingUtils_checkNotifiMeetingCall(ZMActivity activity);

    void ZmPreMeetingUtils_joinOnZoomResult(ZMActivity activity, String meetingId, String url, String password, int result, int type);

    CountryCodeItem ZmPtUtils_getDefaultAutoCallCountryCode(Context context);

    boolean ZmPtUtils_isCalendarServiceReady();

    void ZmPtUtils_setCurrentLoggedInUserJid(String jid);

    /**
     * Returns an array of strings rather than a single value.
     */
    String[] ZmUtils_getAuthenticator();

    /**
     * Takes an int color and returns an int, so the result can stand directly in place of the
     * input color.
     */
    int ZmUtils_getDarkModeColor(int color);

    boolean ZmUtils_isDarkMode();

    void ZmUtils_printFunctionCallStack(String tag);

    void ZmViewUtil_hookZoomURL(TextView textView, ZoomUrlClickListener listener);

    void ZmZRDetectManager_onUltraSoundDetectReturnPairCode(String pairCode);

    void ZmZRMgr_Indicate_BuddyPresenceChanged(String jid);

    void ZmZRMgr_onMyDeviceListUpdate();

    void ZmZRMgr_refreshMyDeviceList();

    /**
     * Pairs with removeConfProcessListener; the interface keeps no listener list itself.
     */
    void addConfProcessListener(ConfProcessListener listener);

    /**
     * Forms a pair with beforeLogout; this one takes the activity and two flags for account
     * switching and showing login.
     */
    void afterLogout(ZMActivity activity, boolean isSwitchAccount, boolean showLogin);

    void alertRejectPendingContactJoinGroup(IMProtos.EmailUserInfo emailUserInfo, String groupId);

    void beforeLogout();

    void checkRingTask();

    String getBuddyDisplayName(ZoomBuddy buddy);

    /**
     * This overload adds a useAlias flag to the single-buddy form above.
     */
    String getBuddyDisplayName(ZoomBuddy buddy, boolean useAlias);

    int getConfProcessId();

    String getMyDisplayName(ZoomBuddy buddy);

    Class<?> getSimpleInMeetingActivityClass();

    Map<Integer, Object> getTrackParamsInMeeting();

    boolean hasConfService();

    boolean isAppInFront();

    boolean isConfApp();

    boolean isConfProcessRunning();

    boolean isJoinByURLActivity(FragmentActivity activity);

    boolean isLauncherActivity(String className);

    /**
     * Overloaded to accept either an Activity instance or a class name string.
     */
    boolean isLoginActivity(Activity activity);

    boolean isLoginActivity(String className);

    boolean isMainboardInitialized();

    boolean isPTApp();

    boolean isSDKConfAppCreated();

    boolean isSDKMode();

    boolean isValidActivity(String className);

    boolean isVendorIntune();

    boolean isZmConfPipActivity(Context context);

    void joinByURL(Context context, String url);

    /**
     * Adds a fromWeb flag to the two-argument joinByURL overload.
     */
    void joinByURL(Context context, String url, boolean fromWeb);

    /**
     * Takes a ConfKillCallback together with a wait flag.
     */
    void killConfInPtForWait(ConfKillCallback callback, boolean wait);

    <T> T loadFromString(String value);

    void notifySubscribeRequestShowPendingContactSheet();

    void onAppProtocolActionBlockedImpl();

    void onBillingPushNotificationSubscriptionExpired();

    void onMicrosoftAuthReturnImpl(String result);

    void onNeedForceUpgradeImpl(String version, String downloadUrl, String note, String title);

    void onRevokeClientZRPair(String roomJid, boolean revoked);

    void onShowAgeGatingDialog();

    void onShowCrashReport();

    void onShowSignToJoinOptionImpl(String reqId, boolean isSignIn, String meetingNumber, String email);

    void onWebLaunchedToLogin(PTAppProtos.WebLaunchedToLoginParam loginParam);

    void openUrl(Context context, String url);

    void pairedZRActionOnOpenZoomWhiteboard(String roomJid, int action, String url);

    void presentToRoomStatusUpdate(int status);

    void processGiftFreeMeeting(int result, int times, String upgradeUrl);

    void promptIMErrorMsg(String message, int errorCode);

    void promptIMInformationBarries();

    void promptToInputUserNamePasswordForProxyServerImpl(PTUI.INetworkConnectionListener listener, String host, int port);

    void promptVerifyCertFailureConfirmation(VerifyCertEvent event);

    void removeAllMessageNotificationMM();

    void removeConfProcessListener(ConfProcessListener listener);

    void removeMessageNotificationMM();

    void removeMessageNotificationMM(String sessionId);

    void restart(Context context);

    /**
     * Pairs with runOnMainThreadDelayed, which adds a long delay in milliseconds.
     */
    void runOnMainThread(Runnable runnable);

    void runOnMainThreadDelayed(Runnable runnable, long delayMillis);

    void sdkMainBoardHeartBeat4SingleProcess();

    /**
     * Sends an int type with a long value, while the sendToConfSink methods below mostly pass raw
     * byte arrays or an int status.
     */
    void sendToConf(int type, long value);

    void sendToConfSinkIMBuddyPicImpl(byte[] data);

    void sendToConfSinkIMBuddyPresenceImpl(byte[] data);

    void sendToConfSinkIMBuddySortImpl();

    void sendToConfSinkIMLocalStatusChangedImpl(int status);

    void sendToConfSinkIMReceivedImpl(byte[] data);

    void showCannotStarMeetingDialog(int errorCode);

    void showDBEncDialog();

    void showErrorDlgIfRestrictedLoginAndAutoLogout(int errorCode, boolean autoLogout);

    /**
     * Carries a long file size and an int progress alongside the session id and file name.
     */
    void showFileDownloadNotification(String sessionId, String fileName, long fileSize, int progress);

    void showMessageNotificationMM(boolean playSound);

    /**
     * Overloaded like removeMessageNotificationMM: one form takes a session id and one does not.
     */
    void showMessageNotificationMM(boolean playSound, String sessionId);

    /**
     * Six parameters, with the version, url, title and message all Strings and a force flag
     * between them, so argument order matters.
     */
    void showMinVersionForceUpdate(Context context, String version, boolean force, String url, String title, String message);

    void showNotifyResignInDialog(Fragment fragment);

    void showSIPCallFromSchema(int type, String number);

    void sinkIMCallAcceptedImpl(PTAppProtos.InvitationItem invitationItem);

    void sinkIMCallDeclinedImpl(PTAppProtos.InvitationItem invitationItem);

    void sinkIPCWebStartNeedForceUpdateImpl();

    void sinkIPCWebStartNoLoginImpl();

    void startGroupChat(ZMActivity activity, String groupId);

    /**
     * Pairs with stopKubiService; neither takes arguments.
     */
    void startKubiService();

    /**
     * Takes force and notify flags plus a reason string.
     */
    void stopConfServiceIfIsRunning(boolean force, boolean notify, String reason);

    void stopKubiService();
}
