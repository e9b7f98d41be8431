/*
 * Implements IIMService as a dispatcher between incoming callbacks and the app's UI, SIP, buddy,
 * emoji, notification, billing and conference helpers. Most methods forward their arguments to a
 * singleton or static helper and return its result unchanged. Work that needs a screen either acts
 * on ZMActivity.getFrontActivity() when it is active or is wrapped in a ForegroundTask posted to
 * ForegroundTaskManager, whose overrides choose the activity classes that may host it and report
 * whether the conference side is in front. Events for the conference side are sent as
 * ConfBroadcastEvent objects with fixed integer codes through ZmConfBroadCastReceiver. Shared
 * state lives in preferences and singletons rather than here: OnBookmarkListPush stores a bookmark
 * hash and a PTDataHelper request ID, and OnBookmarkListUpdate must see that same ID before it
 * drops the legacy bookmarks.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.billing.SubscriptionDetailActivity;
import com.belrozo.videobox.billing.SubscriptionUtil;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.BooleanParam;
import com.belrozo.videobox.broadcast.model.common.BytesParam;
import com.belrozo.videobox.broadcast.model.common.IntLongParam;
import com.belrozo.videobox.broadcast.model.common.IntParam;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.WaitingRoomStatusChangeMgrOnPT;
import com.belrozo.videobox.confapp.bo.BOStatusChangeMgrOnPT;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMLaunchCallForWebStart;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.dialog.ZMNetErrorDialog;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.fragment.BaseSelectSessionAndBuddyFragment;
import com.belrozo.videobox.fragment.ErrorDialog;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.fragment.PrivacyDisclaimerFragment;
import com.belrozo.videobox.fragment.SimpleMessageDialog;
import com.belrozo.videobox.fragment.WebStartForceUpdateDialog;
import com.belrozo.videobox.fragment.ZMCodeViewFragment;
import com.belrozo.videobox.fragment.mm.EncryptDbDialogFragment;
import com.belrozo.videobox.fragment.tablet.chats.SelectSessionAndBuddyAdvancedDialogFragment;
import com.belrozo.videobox.kubi.KubiServiceManager;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.markdown.EmitterDecorator;
import com.belrozo.videobox.markdown.MarkDownUtils;
import com.belrozo.videobox.nos.NOSMgr;
import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.ContactsMatchHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTDataHelper;
import com.belrozo.videobox.ptapp.PTRingMgr;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZmZRDetectManager;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZMSessionsMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sdk.SdkUIHelper;
import com.belrozo.videobox.sip.ZMPhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.CmmSIPMonitorManager;
import com.belrozo.videobox.sip.server.CmmPBXCallHistoryManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CmmSIPMessageManager;
import com.belrozo.videobox.sip.server.CmmSIPNosManager;
import com.belrozo.videobox.sip.server.SipTransferManager;
import com.belrozo.videobox.sip.server.conference.CmmSIPConferenceManager;
import com.belrozo.videobox.tempbean.MessageTemplateBean;
import com.belrozo.videobox.util.AlertWhenAvailableHelper;
import com.belrozo.videobox.util.ChatUtils;
import com.belrozo.videobox.util.ConfIPCHelper;
import com.belrozo.videobox.util.EmergencyNumberUtils;
import com.belrozo.videobox.util.EmojiHelper;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.MMMessageHelper;
import com.belrozo.videobox.util.MeetingNotificationReveiver;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.util.UpgradeUtil;
import com.belrozo.videobox.util.ZMDomainUtil;
import com.belrozo.videobox.util.ZMServiceHelper;
import com.belrozo.videobox.util.ZMWebLinkFilter;
import com.belrozo.videobox.util.ZmNotificationKeyUtils;
import com.belrozo.videobox.util.fileintegration.FileIntegrationUtils;
import com.belrozo.videobox.util.safe.SafeObjectInputStream;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.utils.im.ZmImHelper;
import com.belrozo.videobox.utils.meeting.ZmPreMeetingUtils;
import com.belrozo.videobox.utils.pbx.ZmPbxUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PendingContactBottomSheet;
import com.belrozo.videobox.view.ZoomSubscribeRequestItem;
import com.belrozo.videobox.view.bookmark.BookmarkItem;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.message.FontStyleHelper;
import com.belrozo.videobox.view.mm.sticker.StickerManager;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.data.emoji.ZMEmojiSpannableStringBuilder;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.interfaces.emoji.IEmojiPackageInstallListener;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.ZmModules;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.AgeGatingTask;
import us.zoom.proguard.BookmarkStore;
import us.zoom.proguard.CmmSIPEntityBean;
import us.zoom.proguard.ConfBroadcastEvent;
import us.zoom.proguard.ConfKillCallback;
import us.zoom.proguard.ConfProcessListener;
import us.zoom.proguard.CrashReportTask;
import us.zoom.proguard.ForegroundTask;
import us.zoom.proguard.LoginUtil;
import us.zoom.proguard.MarkdownImageCallback;
import us.zoom.proguard.PbxFeatureUtils;
import us.zoom.proguard.SignToJoinOptionTask;
import us.zoom.proguard.SubscriptionExpiredTask;
import us.zoom.proguard.VendorUtils;
import us.zoom.proguard.VideoMirrorHelper;
import us.zoom.proguard.ZmLoginHelper;
import us.zoom.proguard.ZoomUrlClickListener;
import us.zoom.thirdparty.login.LoginType;
import us.zoom.thirdparty.login.ThirdPartyLoginFactory;
import us.zoom.thirdparty.login.sso.SsoUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.model.ForegroundTaskManager;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/**
 * Has no instance fields, only the static TAG, so every instance behaves the same and any state a
 * caller relies on sits in the singletons and preferences it reaches.
 */
public class IMServiceImpl implements IIMService {
    /**
     * Log tag shared by the ZMLog calls and by the PushLogger line in checkRingTask.
     */
    private static final String TAG = "IMServiceImpl";

    @Override
    public void notifySubscribeRequestShowPendingContactSheet() {
        // Returns before reading any request when the messenger is not available yet or the
        // pending-contact feature is off, so nothing is posted in either case.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || !IMUtils.isPendingContactEnabled()) {
            return;
        }
        // Walks the requests in index order and acts on the first one that passes all three
        // numeric checks below. The break after that match runs whether or not a task was posted,
        // so one call posts at most one sheet; with a count of zero the loop body never runs.
        int count = zoomMessenger.getSubscribeRequestCount();
        for (int i = 0; i < count; i++) {
            // fromSubcribeRequest can return null for an entry, which the null test below treats
            // as a non-match so the scan moves on to the next index.
            final ZoomSubscribeRequestItem requestItem = ZoomSubscribeRequestItem.fromSubcribeRequest(
                    zoomMessenger.getSubscribeRequestAt(i), zoomMessenger);
            if (requestItem != null
                    && requestItem.getRequestStatus() != 3
                    && requestItem.getRequestType() == 0
                    && requestItem.getExtension() == 1) {
                // While the messenger reports the tip as already popped, the matching request is
                // still found but nothing is posted, and the loop still stops there.
                if (!zoomMessenger.isPoppedRequestTips()) {
                    ForegroundTask pendingContactTask = new ForegroundTask("PendingContactSheet") {
                        @Override
                        public boolean hasAnotherProcessAtFront() {
                            return ConfIPCHelper.getInstance().isInFront();
                        }

                        @Override
                        public boolean isValidActivity(String className) {
                            // The launcher, login and chat screens may not host the sheet; any
                            // other class name falls back to the base ForegroundTask rule.
                            if (LauncherActivity.class.getName().equals(className)
                                    || LoginActivity.class.getName().equals(className)
                                    || MMChatActivity.class.getName().equals(className)) {
                                return false;
                            }
                            return super.isValidActivity(className);
                        }

                        @Override
                        public void run(ZMActivity activity) {
                            // The popped flag is set only when an activity is actually handed in,
                            // so a run with a null activity leaves the tip unpopped and a later
                            // call can post the sheet again.
                            if (activity != null) {
                                zoomMessenger.setPoppedRequestTips();
                                // Falls back to the empty string when the request carries no
                                // address-book item, and safeString guards against the item
                                // reporting a null screen name.
                                String screenName = "";
                                if (requestItem.getIMAddrBookItem() != null) {
                                    screenName = requestItem.getIMAddrBookItem().getScreenName();
                                }
                                PendingContactBottomSheet.show(activity.getSupportFragmentManager(),
                                        StringUtils.safeString(screenName));
                            }
                        }
                    };
                    ForegroundTaskManager.getInstance().postTask(pendingContactTask);
                }
                break;
            }
        }
    }

    @Override
    public void onWebLaunchedToLogin(PTAppProtos.WebLaunchedToLoginParam param) {
        if (!ZmLoginHelper.isInLoginProcess()) {
            if (PTApp.getInstance().isWebSignedOn()) {
                ForegroundTaskManager.getInstance().postTask(new WebLaunchedToLoginTask(
                        WebLaunchedToLoginTask.class.getName(), param));
            } else {
                ZmLoginHelper.handleWebLaunchedToLogin(param);
            }
        }
    }

    @Override
    public void onAppProtocolActionBlockedImpl() {
        ForegroundTaskManager.getInstance().postTask(new VerifyCertLaunchTask(VerifyCertLaunchTask.class.getName(), LoginUtil.getAppProtocolBlockedInfo()));
    }

    @Override
    public void showErrorDlgIfRestrictedLoginAndAutoLogout(int errorCode, boolean notifyMsg){
        if(LoginUtil.isRestrictedLogin(errorCode, notifyMsg)){
            LoginUtil.showRestrictedLoginErrorAndLogout(errorCode);
        }
    }

    @Override
    public <T> void onMessageReceived(BridgeMessage<T> message) {

    }

    @Override
    public void onMicrosoftAuthReturnImpl(String code) {
        if (VendorUtils.isVendor("intune")) {
            String authCode = StringUtils.safeString(code);
            ZmIntuneLoginManager.getInstance().onMicrosoftAuthReturn(authCode);
        }
    }

    @Override
    public void onRevokeClientZRPair(final String senderJid,
                                     boolean success) {
        // Passes both the sender and the result through unchanged; the pairing state itself is
        // kept by ZmZRMgr.
        final ZmZRMgr zoomRoomMgr = ZmZRMgr.getInstance();
        zoomRoomMgr.onRevokeClientZRPair(senderJid, success);
    }

    @Override
    public void onNeedForceUpgradeImpl(final String minVersion, final String url, final String title,
            final String content) {
        // The upgrade screen is deferred to a foreground task and opened with the application
        // context and forceUpdate set to true, whatever activity ends up hosting the task.
        ForegroundTaskManager.getInstance().postTask(new ForegroundTask() {
            @Override
            public void run(ZMActivity activity) {
                ZMLog.d(TAG, "onNeedForceUpgradeImpl");
                MinVersionForceUpdateActivity.show(VideoBoxApplication.getNonNullInstance(), minVersion,
                        true, url, title, content);
            }
        });
        // Sent immediately on the calling thread, so the conference side receives event code 2
        // with a false flag before the posted task has necessarily run.
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(2, new BooleanParam(false)));
    }

    @Override
    public void onShowSignToJoinOptionImpl(final String title, boolean isShow, final String url,
                                        final String message) {
        // All four values, including isShow, are handed to the task as given; the task's class
        // name doubles as its task name, the same pattern as the billing and age-gating tasks
        // below.
        SignToJoinOptionTask task = new SignToJoinOptionTask(SignToJoinOptionTask.class.getName(), title, isShow, url, message);
        ForegroundTaskManager.getInstance().postTask(task);
    }

    @Override
    public void onBillingPushNotificationSubscriptionExpired() {
        // No data travels with the task; it decides what to show when it runs on a foreground
        // screen.
        SubscriptionExpiredTask task = new SubscriptionExpiredTask(SubscriptionExpiredTask.class.getName());
        ForegroundTaskManager.getInstance().postTask(task);
    }

    @Override
    public void onShowAgeGatingDialog() {
        AgeGatingTask task = new AgeGatingTask(AgeGatingTask.class.getName());
        ForegroundTaskManager.getInstance().postTask(task);
    }

    @Override
    public void CommonEmojiHelper_addListener(IEmojiPackageInstallListener listener) {
        EmojiManager.getInstance().addListener(listener);
    }

    @Override
    public void CommonEmojiHelper_removeListener(IEmojiPackageInstallListener listener) {
        EmojiManager.getInstance().removeListener(listener);
    }

    @Override
    public void CommonEmojiHelper_installEmoji() {
        EmojiManager.getInstance().installEmoji();
    }

    @Override
    public boolean CommonEmojiHelper_isEmojiInstalled() {
        return  EmojiManager.getInstance().getCommonEmojiHelper().isEmojiInstalled();
    }

    @Override
    public String CommonEmojiHelper_unicodeToShortName(String code) {
        return  EmojiManager.getInstance().getCommonEmojiHelper().unicodeToShortName(code);
    }

    @Override
    public ZMEmojiSpannableStringBuilder CommonEmojiHelper_tranToEmojiText(CharSequence sb) {
        return EmojiManager.getInstance().tranToEmojiText(sb);
    }

    @Override
    public CharSequence CommonEmojiHelper_formatImgEmojiSize(float size, CharSequence sb, boolean pureImg) {
        return EmojiManager.getInstance().formatImgEmojiSize(size, sb, pureImg);
    }

    @Override
    public boolean CommonEmojiHelper_isAllEmojis(CharSequence sb) {
        return EmojiManager.getInstance().isAllEmojis(sb);
    }

    @Override
    public void IntegrationActivity_promptRecaptchaDialog(String url, String cookie, boolean forProxy) {
        IntegrationActivity.promptRecaptchaDialog(VideoBoxApplication.getNonNullInstance(), url, cookie, forProxy);
    }

    @Override
    public void ConfIPCHelper_sendRoomSystemCallStatus(int type, long ts, boolean status) {
        ConfIPCHelper.getInstance().broadcastConfStatus(type, ts, status);

    }

    @Override
    public boolean ConfIPCHelper_isInFront() {
        return ConfIPCHelper.getInstance().isInFront();
    }

    @Override
    public void BOStatusChangeMgrOnPT_handleStatusChangeCompeleted() {
        BOStatusChangeMgrOnPT.getInstance().handleStatusChangeCompeleted();
    }

    @Override
    public void WaitingRoomStatusChangeMgrOnPT_handleStatusChangeStart() {
        WaitingRoomStatusChangeMgrOnPT.getInstance().handleStatusChangeStart();
    }

    @Override
    public void WaitingRoomStatusChangeMgrOnPT_handleStatusChangeComplete() {
        WaitingRoomStatusChangeMgrOnPT.getInstance().handleStatusChangeComplete();
    }

    @Override
    public void ZmZRDetectManager_onUltraSoundDetectReturnPairCode(String code) {
        ZmZRDetectManager.getInstance().onUltraSoundDetectReturnPairCode(code);
    }

    @Override
    public void JoinConfActivity_showJoinByNumber(Context context, String currentCalCode, String schemaUrl) {
        JoinConfActivity.showJoinByNumber(context, null, null);
    }

    @Override
    public boolean OnDetectZoomRoomImpl(String senderJid, byte[] data) {

        PTAppProtos.DetectZoomRoomResponse response = null;

        if (data != null && data.length != 0) {
            try {
                response = PTAppProtos.DetectZoomRoomResponse.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                return false;
            }
        }

        // With a parsed response its own error code is used, so a response carrying code 0 yields
        // 0 here, while an absent response always yields 10.
        int errorCode = response == null ? 10 : response.getErrCode();
        return ZmZRDetectManager.getInstance().onDetectZoomRoom(senderJid,errorCode,response);
    }

    @Override
    public void CmmSIPCallManager_checkUserPbxInfoShort() {
        CmmSIPCallManager.getInstance().checkUserPbxInfo(1000);
    }

    @Override
    public boolean CmmSIPCallManager_isCloudPBXEnabled() {
        return CmmSIPCallManager.getInstance().isCloudPBXEnabled();
    }

    @Override
    public Object ZMPhoneSearchHelper_getIMAddrBookItemByNumber(String number) {
        return ZMPhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(ZmPbxUtils.normalizeNumber(number));
    }

    @Override
    public void OnListPersonalZoomRoomsImpl(String senderJid, int responseTag, byte[] data) {

        PTAppProtos.PZRInfoList list = null;

        if (data != null && data.length != 0) {
            try {
                list = PTAppProtos.PZRInfoList.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                return;
            }
        }

        ZmZRMgr.getInstance().onListPersonalZoomRooms(list);
    }

    @Override
    public Object ZMPhoneSearchHelper_getBuddyByNumberWithCache(String number) {
        return ZMPhoneSearchHelper.getInstance().getBuddyByNumberWithCache(number);
    }

    @Override
    public boolean EmitterDecorator_emitterBold(SpannableStringBuilder builder, SpannableStringBuilder content) {
        return EmitterDecorator.emitterBold(builder, content);
    }

    @Override
    public boolean EmitterDecorator_emitterHyperLink(SpannableStringBuilder builder, SpannableStringBuilder content,
            String url) {
        return EmitterDecorator.emitterHyperLink(builder, content, url);
    }

    @Override
    public boolean EmitterDecorator_emitterProfileLink(SpannableStringBuilder builder, SpannableStringBuilder content,
            String url) {
        return EmitterDecorator.emitterProfileLink(builder, content, url);
    }

    @Override
    public boolean EmitterDecorator_emitterSipcall(SpannableStringBuilder builder, SpannableStringBuilder content,
            String url) {
        return EmitterDecorator.emitterSipcall(builder, content, url);
    }

    @Override
    public boolean EmitterDecorator_emitterMentionLink(SpannableStringBuilder builder, SpannableStringBuilder content,
            String url) {
        return EmitterDecorator.emitterMentionLink(builder, content, url);
    }

    @Override
    public boolean EmitterDecorator_emitterImage(SpannableStringBuilder builder, SpannableStringBuilder content,
            TextView textView, String url, MarkdownImageCallback callback) {
        return EmitterDecorator.emitterImage(builder, content, textView, url, callback);
    }

    @Override
    public boolean EmitterDecorator_emitterLargeImage(SpannableStringBuilder builder, SpannableStringBuilder content,
            TextView textView, String url, MarkdownImageCallback callback) {
        return EmitterDecorator.emitterLargeImage(builder, content, textView, url, callback);
    }

    @Override
    public boolean EmitterDecorator_emitterMailto(SpannableStringBuilder builder, SpannableStringBuilder content,
            String url) {
        return EmitterDecorator.emitterMailto(builder, content, url);
    }

    @Override
    public boolean EmitterDecorator_emitterStrikethrough(SpannableStringBuilder builder,
            SpannableStringBuilder content) {
        return EmitterDecorator.emitterStrikethrough(builder, content);
    }

    @Override
    public boolean EmitterDecorator_emitterItalic(SpannableStringBuilder builder, SpannableStringBuilder content) {
        return EmitterDecorator.emitterItalic(builder, content);
    }

    @Override
    public void showMinVersionForceUpdate(Context context, String minVersion, boolean forceUpdate, String url, String title, String content) {
        MinVersionForceUpdateActivity.show(context, minVersion, forceUpdate, url, title, content);
    }

    @Override
    public void AlertWhenAvailableHelper_refreshRingBellOnUI(String jid) {
        AlertWhenAvailableHelper.getInstance().refreshRingBellOnUI(jid);
    }

    @Override
    public void AlertWhenAvailableHelper_showAlertNotification(String jid) {
        AlertWhenAvailableHelper.getInstance().showAlertNotification(jid);
    }

    @Override
    public boolean AlertWhenAvailableHelper_isInAlertQueen(String jid) {
        return AlertWhenAvailableHelper.getInstance().isInAlertQueen(jid);
    }

    @Override
    public void CmmSIPMessageManager_updateContactName(String sessionId, String number, String name) {
        CmmSIPMessageManager.getInstance().updateContactName(sessionId, number, name);
    }

    @Override
    public Triple<String, String, Boolean> CmmSIPMessageManager_getSessionProperty(String key) {
        return CmmSIPMessageManager.getInstance().getSessionProperty(key);
    }


    @Override
    public void CmmSIPLineManager_addLineCallItem(String lineCallId) {
        CmmSIPLineManager.getInstance().addLineCallItem(lineCallId);
    }

    @Override
    public void CmmSIPLineManager_addSharedUserList(List<String> sharedUserList) {
        CmmSIPLineManager.getInstance().addSharedUserList(sharedUserList);
    }

    @Override
    public void CmmSIPLineManager_addSharedLine(String lineId) {
        CmmSIPLineManager.getInstance().addSharedLine(lineId);
    }

    @Override
    public void CmmSIPCallManager_setServiceRangeState(int state) {
        CmmSIPCallManager.getInstance().setServiceRangeState(state);
    }

    @Override
    public void CmmSIPLineManager_updateSelfInfo() {
        CmmSIPLineManager.getInstance().updateSelfInfo();
    }

    @Override
    public void CmmSIPLineManager_removeLineCallItem(String lineCallId) {
        CmmSIPLineManager.getInstance().removeLineCallItem(lineCallId);
    }

    @Override
    public void CmmSIPLineManager_removeSharedUserList(List<String> sharedUserList) {
        CmmSIPLineManager.getInstance().removeSharedUserList(sharedUserList);
    }

    @Override
    public void CmmSIPLineManager_removeSharedLine(String lineId) {
        CmmSIPLineManager.getInstance().removeSharedLine(lineId);
    }

    @Override
    public void CmmSIPLineManager_updateSharedUserList(List<String> sharedUserList) {
        CmmSIPLineManager.getInstance().updateSharedUserList(sharedUserList);
    }

    @Override
    public void CmmSIPLineManager_checkPBXIntercomCallUsers() {
        CmmSIPLineManager.getInstance().checkPBXIntercomCallUsers();
    }

    @Override
    public boolean CmmSIPCallManager_isSipCallEnabled() {
        return CmmSIPCallManager.getInstance().isSipCallEnabled();
    }

    @Override
    public PhoneProtos.CmmSIPMediaFileItemProto CmmPBXCallHistoryManager_getMediaFileItemByID(String id, int type) {
        return CmmPBXCallHistoryManager.getInstance().getMediaFileItemByID(id, type);
    }

    @Override
    public boolean CmmSIPCallManager_isZoomPhoneBlocked() {
        return CmmSIPCallManager.getInstance().isZoomPhoneBlocked();
    }

    @Override
    public long CmmSIPAPI_getPBXFeatureOptions() {
        return SipTransferManager.getPBXFeatureOptions();
    }

    @Override
    public boolean CmmSIPCallManager_isPBXActive() {
        return CmmSIPCallManager.getInstance().isPBXActive();
    }

    @Override
    public int CmmSIPCallManager_getCountryCode() {
        return CmmSIPCallManager.getInstance().getCountryCode();
    }

    @Override
    public void CmmSIPCallManager_checkHandOffWhenCallTerminated(String strCallID){
        CmmSIPCallManager.getInstance().checkHandOffWhenCallTerminated(strCallID);
    }

    @Override
    public void CmmSIPCallManager_onZoomLogoutFinished() {
        CmmSIPCallManager.getInstance().onZoomLogoutFinished();
    }
    @Override
    public void CmmSIPCallManager_onMobileZoomPhoneUseEnabled(boolean enabled) {
        CmmSIPCallManager.getInstance().onMobileZoomPhoneUseEnabled(enabled);
    }

    @Override
    public void CmmSIPCallManager_logout() {
        CmmSIPCallManager.getInstance().logout();
    }

    @Override
    public void CmmSIPCallManager_onZoomPhoneZPNSLoginStatus(int type) {
        CmmSIPCallManager.getInstance().onZoomPhoneZPNSLoginStatus(type);
    }

    @Override
    public void CmmSIPCallManager_onZoomLoginFinished(){
        CmmSIPCallManager.getInstance().onZoomLoginFinished();
    }

    @Override
    public void CmmSIPCallManager_onBlockZoomPhoneFunction() {
       CmmSIPCallManager.getInstance().onBlockZoomPhoneFunction();
    }

    @Override
    public CmmSIPCallItem CmmSIPCallManager_getCallItemByCallID(String callID) {
        return CmmSIPCallManager.getInstance().getCallItemByCallID(callID);
    }

    @Override
    public void CmmSIPCallManager_setMediaMode(String callID, int mediaMode) {
        CmmSIPCallManager.getInstance().setMediaMode(callID,mediaMode);
    }

    @Override
    public void CmmSIPCallManager_setHandOffInfo(String callID, String handOffInfo) {
        CmmSIPCallManager.getInstance().setHandOffInfo(callID, handOffInfo);
    }

    @Override
    public void CmmSIPConferenceManager_OnCallRemoteMergerEvent(String callID, int event, PhoneProtos.CmmSIPCallRemoteMemberProto proto, int resultCode) {
        CmmSIPConferenceManager.getInstance().OnCallRemoteMergerEvent(callID, event, proto, resultCode);
    }

    @Override
    public void CmmSIPConferenceManager_OnConferenceInited(String callID, int resultCode) {
        CmmSIPConferenceManager.getInstance().onConferenceInited(callID, resultCode);
    }

    @Override
    public void CmmSIPConferenceManager_OnMergeCallHostChanged(boolean isHost, String sessionID, String receivedCallID) {
        CmmSIPConferenceManager.getInstance().OnMergeCallHostChanged(isHost, sessionID, receivedCallID);
    }

    @Override
    public void CmmSIPConferenceManager_OnMergeCallResult(boolean isSucc, String sessionID, String receivedCallID) {
        CmmSIPConferenceManager.getInstance().OnMergeCallResult(isSucc, sessionID, receivedCallID);
    }

    @Override
    public void CmmSIPConferenceManager_OnNotifyPListUpdates(String sessionID, List<PhoneProtos.ConferenceParticipantEventProto> events) {
        CmmSIPConferenceManager.getInstance().onNotifyPListUpdates(sessionID, events);
    }

    @Override
    public CmmSIPEntityBean CmmSIPEntityProtoToCmmSIPEntityBean(PhoneProtos.CmmSIPEntityProto originEntity) {
        // originEntity must be non-null, since its number is read before any check. The lookup by
        // number is done with both flags false.
        ZMPhoneSearchHelper.CmmSIPZoomBuddyBean cmmSIPZoomBuddyBean = ZMPhoneSearchHelper.getInstance().getZoomBuddyBean(originEntity.getNumber(), false, false);
        String jid = "";
        boolean hasZoomAccount = false;
        String name;
        String original;
        String format;
        // A bean found by number wins for name and number; example: proto number 555 matched to a
        // bean named Ann with number 555 gives name Ann and original number 555 from the bean.
        if (cmmSIPZoomBuddyBean != null) {
            name = cmmSIPZoomBuddyBean.getName();
            original = cmmSIPZoomBuddyBean.getNumber();

            // A bean with a resolved buddy supplies the jid, and the account test uses that same
            // jid, so jid and hasZoomAccount always agree.
            if (cmmSIPZoomBuddyBean.getBuddy() != null) {
                hasZoomAccount = ZmPbxUtils.hasZoomAccount(cmmSIPZoomBuddyBean.getBuddy().getJid());
                jid = cmmSIPZoomBuddyBean.getBuddy().getJid();
            } else {
                // A bean without a buddy keeps its name and number, but the jid and the account
                // test fall back to the proto's jid.
                jid = originEntity.getJid();
                hasZoomAccount = ZmPbxUtils.hasZoomAccount(originEntity.getJid());
            }
        } else {
            // With no bean at all, number, name and jid all come from the proto.
            original = originEntity.getNumber();
            name = originEntity.getName();
            jid = originEntity.getJid();
            hasZoomAccount = ZmPbxUtils.hasZoomAccount(originEntity.getJid());
        }

        // Formatting always uses whichever original number was chosen above, so a bean's number is
        // formatted rather than the proto's when a bean was found.
        format = ZmPbxUtils.formatPhoneNumber(original);
        // The attestation level always comes from the proto, even when the bean supplied every
        // other field.
        int attestLevel = originEntity.getAttestLevel();

        CmmSIPEntityBean entityBean = new CmmSIPEntityBean(original, name, jid, hasZoomAccount, format, attestLevel);
        return entityBean;
    }

    @Override
    public void sdkMainBoardHeartBeat4SingleProcess() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isInitialized()) {
            mainboard.getSdkMainBoard()
                    .heartBeat4SingleProcess();
        }
    }

    @Override
    public void CmmSIPMonitorManager_onAgentCreated(List<String> xmppJidList) {
        CmmSIPMonitorManager.getInstance().onAgentCreated(xmppJidList);
    }

    @Override
    public void CmmSIPMonitorManager_onAgentDeleted(List<String> xmppJidList) {
        CmmSIPMonitorManager.getInstance().onAgentDeleted(xmppJidList);
    }

    @Override
    public void CmmSIPMonitorManager_onAgentUpdated(List<String> xmppJidList) {
        CmmSIPMonitorManager.getInstance().onAgentUpdated(xmppJidList);
    }

    @Override
    public boolean CmmSIPAPI_isPBXFeatureOptions2(long option) {
        return SipTransferManager.isPBXFeatureOptions2(option);
    }

    @Override
    public void sinkIPCWebStartNeedForceUpdateImpl() {
        //check whether runs in front and current activity is im activity
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        // A null front activity fails the instanceof test, so the short-circuit never reaches
        // isActive on null and the null case takes this branch.
        if (!(frontActivity instanceof IMActivity) || !frontActivity.isActive()) {
            //clear old fragment
            IMActivity.clearOldFragment();
            if (null != frontActivity) {
                // Reuses the front activity as the starting context when one exists, even if it is
                // not an IMActivity or not active.
                IMActivity.show(frontActivity);
            } else {
                Intent intent = new Intent(VideoBoxApplication.getInstance(),
                        IMActivity.class);

                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                // application context, which is not an activity; REORDER_TO_FRONT brings an
                // existing IMActivity forward instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityLauncher.startActivity(VideoBoxApplication.getInstance(), intent);

            }
        } else {
            WebStartForceUpdateDialog.show(frontActivity.getSupportFragmentManager());
        }
    }

    @Override
    public void sinkIPCWebStartNoLoginImpl() {
        //check whether runs in front and current activity is im activity
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        // Typed as ContextWrapper so the same variable can hold either the front activity or the
        // application instance used as a fallback below.
        ContextWrapper activity = frontActivity;
        if (!(activity instanceof IMActivity) || !frontActivity.isActive()) {
            if (activity == null) {
                activity = VideoBoxApplication.getInstance();
            }
            // With a web session the IMActivity web-start path is launched; without one the login
            // UI opens instead, with its flag false.
            if (PTApp.getInstance().isWebSignedOn()) {
                IMActivity.launchForWebStart(activity);
            } else {
                LoginUtil.showLoginUI(activity, false);
            }
        } else {
            ((IMActivity) activity).handleWebStartNoLogin();
        }
    }

    @Override
    public void sinkIMCallDeclinedImpl(final PTAppProtos.InvitationItem invitationItem) {
        // The invitation is converted and serialized first; the conference side receives event
        // code 17 tagged 2 before IncomingCallManager is told of the decline.
        byte[] invitationItemBytes = PtUtils.convertInvitationItem(invitationItem).toByteArray();

        PtCommonEventParam paramsEvent = new PtCommonEventParam(2, invitationItemBytes);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(17, paramsEvent));
        IncomingCallManager.getInstance().onDeclineEventFromPTEvent(invitationItem);

    }

    @Override
    public void sinkIMCallAcceptedImpl(final PTAppProtos.InvitationItem invitationItem) {
        // Mirrors the decline path but tags the event 1; both use event code 17, so the tag is the
        // only difference the receiver sees.
        byte[] invitationItemBytes = PtUtils.convertInvitationItem(invitationItem).toByteArray();
        PtCommonEventParam paramsEvent = new PtCommonEventParam(1, invitationItemBytes);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(17, paramsEvent));
        IncomingCallManager.getInstance().onAcceptEventFromPTEvent(invitationItem);

    }

    @Override
    public boolean ZmNotificationKeyUtils_storePSN(PTAppProtos.MobileNotificationKey notificationKey) {
        return  ZmNotificationKeyUtils.storePSN(VideoBoxApplication.getNonNullInstance(), notificationKey);
    }

    @Override
    public boolean ZmNotificationKeyUtils_storeSPSN(PTAppProtos.MobileNotificationKey entKey) {
        return ZmNotificationKeyUtils.storeSPSN(VideoBoxApplication.getNonNullInstance(), entKey);
    }

    @Override
    public void ZmIntuneLoginManager_doLogin(ZMActivity activity) {
        ZmIntuneLoginManager.getInstance().doLogin(activity);
    }

    @Override
    public void ZmIntuneLoginManager_doLogout() {
        ZmIntuneLoginManager.getInstance().doLogout();
    }

    @Override
    public CountryCodeItem ZmPtUtils_getDefaultAutoCallCountryCode(Context context) {
        return PtUtils.getDefaultAutoCallCountryCode(context);
    }

    @Override
    public void PushLogger_i(String tag, String content) {
        ZMFirebaseMessagingService.PushLogger.i(tag, content);
    }

    @Override
    public void PushLogger_e(String tag, String content) {
        ZMFirebaseMessagingService.PushLogger.e(tag, content);
    }

    @Override
    public String getBuddyDisplayName(ZoomBuddy buddy) {
        return BuddyNameUtil.getBuddyDisplayName(buddy, null, false);
    }

    @Override
    public void removeMessageNotificationMM() {
        NotificationMgr.removeMessageNotificationMM(VideoBoxApplication.getNonNullInstance());
    }

    @Override
    public String ZmIMUtils_getVoiceRecordTime(long seconds) {
        return IMUtils.getVoiceRecordTime(seconds);
    }

    @Override
    public void ZMNetErrorDialog_showDialog(ZMActivity activity, int errorCode) {
        ZMNetErrorDialog.showDialog(activity, errorCode);
    }

    @Override
    public String ZMPhoneSearchHelper_getDisplayNameByNumber(String number) {
        return ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(number);
    }

    @Override
    public boolean ZmIMUtils_isAnnouncer(String groupID) {
        return IMUtils.isAnnouncer(groupID);
    }

    @Override
    public boolean ZmIMUtils_isDeactivatedOrTerminatedSession(String sessionId) {
        return ChatUtils.isDeactivatedOrTerminatedSession(sessionId);
    }

    @Override
    public boolean VoiceRecorder_isAudioV2InMsg() {
        return VoiceRecorder.isAudioV2InMsg();
    }

    @Override
    public boolean ZmIMUtils_isCanChat(String groupID) {
        return ChatUtils.isCanChat(groupID);
    }

    @Override
    public boolean ZmIMUtils_isReactionEnable() {
        return IMUtils.isReactionEnable();
    }

    @Override
    public boolean ZmIMUtils_isReplyEnable() {
        return IMUtils.isReplyEnable();
    }

    @Override
    public boolean ZmIMUtils_isZoomRoom(String buddy) {
        return IMUtils.isZoomRoom(buddy);
    }

    @Override
    public boolean ZmIMUtils_isMioLimitChat(String groupID) {
        return IMUtils.isMioLimitChat(groupID);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumber(String number) {
        return ZmPbxUtils.formatPhoneNumber(number);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumberAsE164(String number) {
        if (StringUtils.isEmptyOrNull(number)) {
            return "";
        }
        return ZmPbxUtils.formatPhoneNumberAsE164(number);
    }

    @Override
    public boolean ZmPbxUtils_isNumberMatched(String number, String otherNumber, boolean strict) {
        // Asks ZmPbxUtils with the two numbers only; the answer is returned unchanged.
        return ZmPbxUtils.isNumberMatched(number, otherNumber);
    }

    @Override
    public List<String> ZmPbxUtils_formatPhoneNumbers(List<String> numbers) {
        return ZmPbxUtils.formatPhoneNumbers(numbers);
    }

    @Override
    public boolean ZmPbxUtils_isWhiteListNumber(String number) {
        return ZmPbxUtils.isWhiteListNumber(number);
    }

    @Override
    public int ZmPbxUtils_getSipNumberType(String number) {
        return ZmPbxUtils.getSipNumberType(number);
    }

    @Override
    public boolean ZmPbxUtils_isE164Format(String number) {
        return ZmPbxUtils.isE164Format(number);
    }

    @Override
    public boolean ZmPbxUtils_isExtensionNumber(String number) {
        return ZmPbxUtils.isExtensionNumber(number);
    }

    @Override
    public boolean E911Utils_isE911Number(String number) {
        return EmergencyNumberUtils.isEmergencyNumber(number);
    }

    @Override
    public boolean ZmImHelper_getIsFirstE2EP2PMsg(String groupID) {
        return ZmImHelper.getInstance().getIsFirstE2EP2PMsg(groupID);
    }

    @Override
    public void ZmImHelper_setIsFirstE2EP2PMsg(String groupID, boolean isFirst, boolean save) {
        ZmImHelper.getInstance().setIsFirstE2EP2PMsg(groupID, isFirst, save);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumberAsE123(String sipNumber) {
        // Only null short-circuits to the empty string here; an empty string still goes to the
        // formatter, unlike the single-argument E164 method above.
        if(sipNumber == null)
            return "";
        return ZmPbxUtils.formatPhoneNumberAsE123(sipNumber);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumber(String number, String extension, String originalNumber, boolean withExtension) {
        return ZmPbxUtils.formatPhoneNumber(number, extension, originalNumber, withExtension);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumberAsE164(String sipNumber, String country, String city) {
        return ZmPbxUtils.formatPhoneNumberAsE164(sipNumber, country, city);
    }

    @Override
    public void ZmPreMeetingUtils_checkNotifiMeetingCall(ZMActivity activity) {
        ZmPreMeetingUtils.checkNotifiMeetingCall(activity);
    }

    @Override
    public void ZmPreMeetingUtils_joinOnZoomResult(ZMActivity activity, String result, String meetingID, String meetingNumber, int errorCode, int role) {
        ZmPreMeetingUtils.joinOnZoomResult(activity, result, meetingID, meetingNumber, errorCode, role);
    }

    @Override
    public boolean ZMPolicyUIHelper_isForceMicrosoftLogin(){
        return VideoMirrorHelper.isForceMicrosoftLogin();
    }

    @Override
    public boolean ZMPolicyUIHelper_isDisableDirectShare(){
        return VideoMirrorHelper.isDisableDirectShare();
    }

    @Override
    public void onShowCrashReport() {
        ForegroundTaskManager.getInstance().postTask(new CrashReportTask(
                CrashReportTask.class.getName()));
    }

    @Override
    public void ZmZRMgr_onMyDeviceListUpdate() {
        ZmZRMgr.getInstance().onMyDeviceListUpdate();
    }

    @Override
    public boolean SubscriptionUtil_isShowExpired() {
        return SubscriptionUtil.isShowExpired();
    }

    @Override
    public void SubscriptionUtil_setIsShownExpired(boolean isShown) {
        SubscriptionUtil.setIsShownExpired(isShown);
    }

    @Override
    public void SubscriptionUtil_cleanInAppBilling() {
        SubscriptionUtil.cleanInAppBilling();
    }

    @Override
    public void SubscriptionUtil_saveInAppBilling(boolean isYearly, boolean isExpired) {
        SubscriptionUtil.saveInAppBilling(isYearly, isExpired);
    }

    @Override
    public void SubscriptionUtil_updateSubscriptionStatus(PTAppProtos.InAppBillingPush inAppBillingPush) {
        SubscriptionUtil.updateSubscriptionStatus(inAppBillingPush);
    }

    @Override
    public void SubscriptionUtil_setCountryCode(String cutrrentCountryCode) {
        SubscriptionUtil.setCountryCode(cutrrentCountryCode);
    }

    @Override
    public boolean SubscriptionUtil_isUserSubscription() {
        return SubscriptionUtil.isUserSubscription();
    }

    @Override
    public void beforeLogout() {
        ZmZRMgr.getInstance().revokeClientZRPair();
    }

    @Override
    public void ZmZRMgr_Indicate_BuddyPresenceChanged(String buddyJid) {
        ZmZRMgr.getInstance().Indicate_BuddyPresenceChanged(buddyJid);

    }

    @Override
    public void processGiftFreeMeeting(int leaveReason, int freeMeetingGiftTime, String url) {
        if (leaveReason == 1 || leaveReason == 2 || leaveReason == 49) {
            ZMLog.i(TAG, "processGiftFreeMeeting, leaveReason=%d FreeMeetingGiftTime=%d",
                    leaveReason, freeMeetingGiftTime);
            // Shows the end screen only for a gift time strictly between 0 and
            // AUTO_UPGRADE_FREE_MEETING_TIMES(); example: with the limit 3, times 1 and 2 show it,
            // while 0 and 3 do not.
            if (freeMeetingGiftTime < AUTO_UPGRADE_FREE_MEETING_TIMES()
                    && freeMeetingGiftTime > 0) {
                FreeMeetingEndActivity.show(VideoBoxApplication.getNonNullInstance(), freeMeetingGiftTime, url);
            }
        }
    }

    @Override
    public int AUTO_UPGRADE_FREE_MEETING_TIMES() {
        return 3;
    }

    @Override
    public void OnBookmarkListPush(PTAppProtos.BookmarkList push) {
        // push must be non-null, since it is logged before any check.
        ZMLog.d(TAG, "OnBookmarkListPush:" + push.toString());
        String oldHash = PreferenceUtil.readStringValue("bookmarks_hash", "");
        // A protobuf getter returns its default rather than null, so equals cannot fail here;
        // example: stored hash "" and pushed hash "" count as unchanged and skip the save.
        String newHash = push.getHash();
        if (!newHash.equals(oldHash)) {
            ZMLog.w(TAG, "OnBookmarkListPush: update net data");
            // An empty pushed list still replaces the stored network bookmarks with an empty list
            // and stores the new hash.
            List<PTAppProtos.BookmarkInfo> list = push.getBookmarksList();
            ArrayList<BookmarkItem> bookmarkItems = new ArrayList<>();
            if (null != list && list.size() > 0) {
                for (PTAppProtos.BookmarkInfo info : list) {
                    bookmarkItems.add(new BookmarkItem(info.getName(), info.getUrl()));
                }
            }

            BookmarkStore.saveBookmarks("bookmarks_net", bookmarkItems);
            // The hash is stored before the conference push, so a later push with this same hash
            // skips the update even if the push below failed.
            PreferenceUtil.saveStringValue("bookmarks_hash", newHash);
            try {
                // Any exception from the conference push is logged and swallowed, so the saved
                // bookmarks and hash stand either way.
                ConfIPCHelper.getInstance().pushBookmarkList();
            } catch (Exception e) {
                ZMLog.e(TAG, e, "OnBookmarkListPush failed ");
            }

        }


        // One-time upload of legacy bookmarks; the flag is cleared before anything else, so it
        // runs once per flag set even when there is no legacy data or the request fails.
        if (PTDataHelper.getInstance().isCanUpOldBookMarkData()) {
            PTDataHelper.getInstance().setCanUpOldBookMarkData(false);
            ArrayList<BookmarkItem> old_bookmarks = BookmarkStore.loadBookmarks("bookmarks");
            if (old_bookmarks != null && old_bookmarks.size() > 0) {
                ZMLog.d(TAG, "OnBookmarkListPush: has old data, size() = " + old_bookmarks.size());
                ArrayList<BookmarkItem> uploadBookmarks = new ArrayList<>();
                // Reads the network list after any save above, so the upload holds the freshest
                // network items first and the legacy items after them.
                ArrayList<BookmarkItem> netBookmark = BookmarkStore.loadBookmarks("bookmarks_net");
                if (null != netBookmark) {
                    uploadBookmarks.addAll(netBookmark);
                }
                uploadBookmarks.addAll(old_bookmarks);

                PTAppProtos.BookmarkListRequestInfo.Builder builder = PTAppProtos.BookmarkListRequestInfo.newBuilder();
                builder.setType(0);
                // Reads the hash again from preferences, so it is the new hash when this same push
                // just changed it.
                builder.setHash(StringUtils.safeString(PreferenceUtil.readStringValue("bookmarks_hash", "")));
                for (BookmarkItem item : uploadBookmarks) {
                    // Invalid items are skipped one by one rather than failing the whole request.
                    if (!item.isValid()) {
                        continue;
                    }
                    builder.addBookmarks(PTAppProtos.BookmarkInfo.newBuilder().setName(item.getItemName()).setUrl(item.getItemUrl()).build());
                }

                // A null result leaves no request ID saved, so no later OnBookmarkListUpdate will
                // match and the legacy data stays.
                PTAppProtos.UpdateBookMarkListResult result = PTApp.getInstance().updateBookMarkListAndParseResult(builder.build().toByteArray());
                if (null != result) {
                    ZMLog.w(TAG, "OnBookmarkListPush: old data, result:" + result.toString());
                    // This ID is what OnBookmarkListUpdate compares against before it removes the
                    // legacy bookmarks.
                    PTDataHelper.getInstance().setRequestID(result.getRequestID());
                }
            }

        }

    }

    @Override
    public void OnBookmarkListUpdate(PTAppProtos.UpdateBookMarkListResult result) {
        ZMLog.d(TAG, "OnBookmarkListUpdate:" + result.toString());
        // Acts only on result 0 with the request ID saved by OnBookmarkListPush; example: saved ID
        // r1 with an incoming r1 and result 0 proceeds, while r2 or a nonzero result changes
        // nothing.
        if (result.getResult() == 0 && StringUtils.isSameString(result.getRequestID(), PTDataHelper.getInstance().getRequestID())) {
            ZMLog.w(TAG, "OnBookmarkListUpdate: remove old data ");
            // Clearing the ID first means a repeated response for the same request no longer
            // matches.
            PTDataHelper.getInstance().setRequestID(null);
            // Copies the store's current list under the network key, then blanks the legacy
            // "bookmarks" key so the upload is not repeated from old data.
            BookmarkStore.saveBookmarks("bookmarks_net", BookmarkStore.getBookmarks());
            PreferenceUtil.saveStringValue("bookmarks", null);
        }
    }

    @Override
    public void OnRequestDoneForQueryPBXUserInfoImpl(boolean success) {
        Mainboard mainboard = Mainboard.getMainboard();
        // The extension number is copied to the mainboard whenever both mainboard and PBX info
        // exist, regardless of success.
        if (mainboard != null) {
            PhoneProtos.CloudPBX cloudPBX = CmmSIPCallManager.getInstance().getCloudPBXInfo();
            if (cloudPBX != null) {
                mainboard.setPBXExtensionNumber(cloudPBX.getExtension());
            }
        }
        // Lines are refreshed only after a successful query.
        if (success) {
            CmmSIPLineManager.getInstance().refreshLines();
        }
        // The mobile phone check runs whatever the query result was; when enabled it re-checks PBX
        // info with the same argument 1000 used by CmmSIPCallManager_checkUserPbxInfoShort.
        if (PbxFeatureUtils.isMobileZoomPhoneEnabled()) {
            CmmSIPCallManager.getInstance().onMobileZoomPhoneUseEnabled(true);
            CmmSIPCallManager.getInstance().checkUserPbxInfo(1000);
        }
    }
    
    @Override
    public void PTUI_DoWebStart() {
        ForegroundTask runnable = new ForegroundTask("launchCallForWebStart") {
            @Override
            public boolean isValidActivity(String className) {
                // Only an IMActivity may host this task, and isOtherProcessSupported returning
                // false keeps it out of the other process.
                return IMActivity.class.getName().equals(className);
            }

            @Override
            public void run(ZMActivity activity) {
                if (activity == null) {
                    return;
                }
                ZMLaunchCallForWebStart launchCallForWebStart = new ZMLaunchCallForWebStart();
                // Return value 8 from startConfrence is the one case that shows the same
                // force-update dialog used by sinkIPCWebStartNeedForceUpdateImpl; other values
                // show nothing here.
                if (launchCallForWebStart.startConfrence(activity) == 8) {
                    WebStartForceUpdateDialog.show(activity.getSupportFragmentManager());
                }
            }

            @Override
            public boolean isOtherProcessSupported() {
                return false;
            }
        };
        ForegroundTaskManager.getInstance().postTask(runnable);
    }
    
    @Override
    public void restart(Context context){
        // Order matters: the SSO session is logged out and the launcher started before the
        // application exits.
        ThirdPartyLoginFactory.build(LoginType.Sso, ThirdPartyLoginFactory.buildEmptySsoBundle()).logout();
        LauncherActivity.show(context);
        VideoBoxApplication.getNonNullInstance().exit();
    }


    @Override
    public void showDBEncDialog() {
        // The encryption dialog waits for a screen other than launcher or login, and is tagged
        // with its class name in the fragment manager.
        ForegroundTask runnable = new ForegroundTask("ShowDBEncDialog") {
            @Override
            public boolean hasAnotherProcessAtFront() {
                return ConfIPCHelper.getInstance().isInFront();
            }

            @Override
            public boolean isValidActivity(String className) {
                if (LauncherActivity.class.getName().equals(className)
                        || LoginActivity.class.getName().equals(className)) {
                    return false;
                }
                return super.isValidActivity(className);
            }

            @Override
            public void run(ZMActivity activity) {
                if (null != activity) {
                    EncryptDbDialogFragment.newInstance().show(activity.getSupportFragmentManager(), EncryptDbDialogFragment.class.getName());
                }
            }
        };
        ForegroundTaskManager.getInstance().postTask(runnable);
    }

    @Override
    public byte[] SinkNativePushNotification_GetKeyInfoImpl(String psn, String spsn) {
        // Returns the serialized key info, or null when the helper finds none for the two keys.
        final AbstractMessageLite result = ZmNotificationKeyUtils.getKeyInfo(psn, spsn);
        if (result != null) {
            return result.toByteArray();
        }
        return null;
    }

    @Override
    public void alertRejectPendingContactJoinGroup(IMProtos.EmailUserInfo userInfo, String displayName) {
        ForegroundTask runnable = new ForegroundTask("RejectPendingContact") {
            @Override
            public boolean hasAnotherProcessAtFront() {
                return ConfIPCHelper.getInstance().isInFront();
            }

            @Override
            public boolean isValidActivity(String className) {
                if (LauncherActivity.class.getName().equals(className)
                        || LoginActivity.class.getName().equals(className)) {
                    return false;
                }
                return super.isValidActivity(className);
            }

            @Override
            public void run(ZMActivity activity) {
                if (null != activity) {
                    String errStr;
                    // Reason 6 selects the string whose resource name mentions reaching the
                    // maximum; every other reason gets the generic cannot-join text, both
                    // formatted with displayName.
                    if (userInfo.getJoinGroupNotAllowedReason() == 6) {
                        errStr = activity.getString(R.string.zm_mm_lbl_pending_contact_can_not_join_reach_max_218927, displayName);
                    } else {
                        errStr = activity.getString(R.string.zm_mm_lbl_pending_contact_can_not_join_218927, displayName);
                    }
                    ZmToast.show(activity, errStr, 1);

                }
            }
        };
        ForegroundTaskManager.getInstance().postTask(runnable);
    }

    @Override
    public void MMSelectSessionAndBuddyFragment_showAsFragment(BaseDialogFragment fragment, String tag, Bundle arguments, boolean groupHasE2EGroupMember, boolean checkImsOnly, boolean isCheckAddable, int mode, boolean isMeetingRecipients) {
        Context context = VideoBoxApplication.getNonNullInstance();
        // Tablets get the advanced dialog fragment on fragment manager type 1, tagged with the
        // literal "IMServiceImpl"; isCheckAddable reaches only that tablet path.
        if (ZmDeviceUtils.isTablet(context)) {
            SelectSessionAndBuddyAdvancedDialogFragment.showSelectSessionAndBuddyDefault(fragment.getFragmentManagerByType(1), "IMServiceImpl", arguments, groupHasE2EGroupMember, checkImsOnly, isCheckAddable, mode, isMeetingRecipients);
        } else {
            // Phones show the selector as a fragment hosted by the given fragment, with the
            // remaining flags and mode passed through.
            BaseSelectSessionAndBuddyFragment.showAsFragment(fragment, arguments, groupHasE2EGroupMember, checkImsOnly, mode, isMeetingRecipients);
        }
    }
    @Override
    public void PrivacyDisclaimerFragment_showDialog(ZMActivity activity, CustomizeInfo customizeInfo){
        PrivacyDisclaimerFragment.showDialog(activity, customizeInfo);
    }

    @Override
    public void IMActivity_showJoinByNumber() {
        IMActivity.showJoinByNumber(VideoBoxApplication.getInstance());
    }

    @Override
    public void MarkDownUtils_addMarkDownLabel(List<MessageTemplateBean> items){
        MarkDownUtils.addMarkDownLabel(items);
    }

    @Override
    public int FileIntegrationHelper_getFileIntegrationNameHelper(int service) {
        return FileIntegrationUtils.getServiceNameRes(service);
    }

    @Override
    public void ZmViewUtil_hookZoomURL(TextView textView, ZoomUrlClickListener listener) {
        TextLinkUtil.hookZoomURL(textView, listener);
    }

    @Override
    public void ZMWebLinkFilter_filter(TextView textView) {
        ZMWebLinkFilter.filter(textView);
    }

    @Override
    public void stopConfServiceIfIsRunning(boolean canNotifyStopped, boolean foreCrash, String reason) {
        // Blocks the calling thread while polling every 100 ms. After the 21st sleep the count
        // exceeds 20 and the service is stopped without waiting further, so the wait lasts about
        // 2.1 seconds at most.
        int count = 0;
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        while (videoBoxApplication.isConfProcessRunning()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                ZMLog.d(TAG, e,"");
            }
            count ++;
            if (count > 20) {
                videoBoxApplication.stopConfService();
                if (canNotifyStopped) {
                    videoBoxApplication.notifyConfProcessStopped();
                }
                return;
            }
        }
        // Reached when the conference process stops within the limit; both this path and the
        // timeout path stop the service and notify only when canNotifyStopped is set.
        videoBoxApplication.stopConfService();
        if (canNotifyStopped) {
            videoBoxApplication.notifyConfProcessStopped();
        }
    }


    @Override
    public boolean isConfProcessRunning() {
        return VideoBoxApplication.getNonNullInstance().isConfProcessRunning();
    }

    @Override
    public String getMyDisplayName(ZoomBuddy buddy) {
        return BuddyNameUtil.getMyDisplayName(buddy);
    }

    @Override
    public void showNotifyResignInDialog(Fragment fragment) {
        // Shows the message through the fragment's own getFragmentManager, with the dialog's class
        // name as tag.
        SimpleMessageDialog.newInstance(R.string.zm_msg_e2e_cannot_send_message_need_sso_sign_in_176236, false).show(fragment.getFragmentManager(), SimpleMessageDialog.class.getName());
    }

    @Override
    public void ZMCodeViewFragment_showAsFragment(ZMActivity activity, String title, String preferAuth, File file, String fileType) {
        ZMCodeViewFragment.showAsFragment(activity, title, preferAuth, file, fileType);
    }

    @Override
    public boolean ImageUtil_isValidImageFile(String filePath) {
        return ImageUtil.isValidImageFile(filePath);
    }

    @Override
    public byte[] ImageUtil_getPreviewImgData(String filePath, int screenWidth) {
        return ImageUtil.getPreviewImgData(filePath, screenWidth);
    }

    @Override
    public File ImageUtil_getZoomGalleryPath() {
        return ImageUtil.getZoomGalleryPath();
    }

    @Override
    public boolean ZmChatUtils_checkFileIsSupportDownload(FragmentActivity activity, Object messageItem) {
        // Any object that is not an MMMessageItem, null included, yields false without calling
        // ChatUtils.
        return messageItem instanceof MMMessageItem && ChatUtils.checkFileIsSupportDownload(activity, (MMMessageItem) messageItem);
    }

    @Override
    public <T> T loadFromString(String dataStr) {
        T result = null;
        if (dataStr == null) {
            return null;
        }
        byte[] data;
        try {
            // Malformed Base64 throws, which is caught and returns null before any stream is
            // opened.
            data = Base64.decode(dataStr, Base64.DEFAULT);
        } catch (Exception e) {
           return result;
        }
        // try-with-resources closes the stream on every path, including the swallowed EOF case.
        try (ObjectInputStream objectInputStream = new SafeObjectInputStream(new ByteArrayInputStream(data))) {
            result = (T) objectInputStream.readObject();
        } catch (EOFException ef) {
            // eat it as parse data fail.
        } catch (Exception ioe) {
            // Failures other than EOF are logged together with the input string, and the result
            // stays null.
            ZMLog.e(TAG, ioe, "loadFromString exception. str=%s", dataStr);
        }
        return result;
    }

    @Override
    public void startGroupChat(ZMActivity activity, String sessionId) {
        // Phones open the group chat in MMChatActivity; tablets route it through
        // IntegrationActivity.
        if (!ZmDeviceUtils.isTablet(activity)) {
            MMChatActivity.showAsGroupChat(activity, sessionId);
        } else {
            IntegrationActivity.startGroupChat(activity, sessionId);
        }
    }

    @Override
    public void showMessageNotificationMM(boolean enableNotify) {
        // The notification methods below all use the global context from VideoBoxApplication.
        Context context = VideoBoxApplication.getGlobalContext();
        NotificationMgr.showMessageNotificationMM(context, true);
    }

    @Override
    public void removeAllMessageNotificationMM() {
        Context context = VideoBoxApplication.getGlobalContext();
        NotificationMgr.removeAllMessageNotificationMM(context);
    }

    @Override
    public void removeMessageNotificationMM(String sessionId) {
        Context context = VideoBoxApplication.getGlobalContext();
        NotificationMgr.removeMessageNotificationMM(context, sessionId);
    }

    @Override
    public void showMessageNotificationMM(boolean enableNotify, String sessionId) {
        Context context = VideoBoxApplication.getGlobalContext();
        NotificationMgr.showMessageNotificationMM(context, true, sessionId);
    }

    @Override
    public void startKubiService() {
        // Starting is gated on the device setting, and starting is followed by a connect with its
        // flag false.
        if (!PTSettingHelper.getIsKubiDeviceEnabled()) {
            return;
        }
        Context context = VideoBoxApplication.getInstance();
        KubiServiceManager consumer = KubiServiceManager.getInstance(context);
        consumer.startKubiService();
        consumer.connectDevice(false);
    }

    @Override
    public void stopKubiService() {
        // Stopping is not gated by the setting, so it runs even when the device is disabled.
        Context context = VideoBoxApplication.getInstance();
        KubiServiceManager consumer = KubiServiceManager.getInstance(context);
        consumer.stopKubiService();
    }

    @Override
    public Class<?> getSimpleInMeetingActivityClass() {
        return SimpleInMeetingActivity.class;
    }

    @Override
    public void MMContentFileViewerFragment_showAsActivity(ZMActivity activity, String fileID, String fileName, String sessionID, long messageSvrTime, String messageID, int fileIndex) {
        MMContentFileViewerFragment.showAsActivity(activity, fileID, fileName, sessionID, messageSvrTime, messageID, fileIndex);
    }

    @Override
    public void MMContentFileViewerFragment_showAsActivity(ZMActivity activity, String sessionId, int messageType) {
        // A null activity is ignored here, whereas the seven-argument overload above forwards
        // whatever it is given.
        if (activity == null) {
            return;
        }
        MMContentFileViewerFragment.showAsActivity(activity, sessionId, messageType);
    }

    @Override
    public void LoginUtil_launchLogin(String ssoToken, boolean finish) {
        LoginUtil.launchLogin(ssoToken, finish);
    }

    @Override
    public void LoginUtil_launchLogin(boolean finish, boolean fromAuth) {
        LoginUtil.launchLogin(finish, fromAuth);
    }

    @Override
    public String getModuleName() {
        return ZmModules.MODULE_IMCOMMON.toString();
    }

    @Override
    public IModule createModule(ZmMainboardType mainboardType) {
        return null;
    }

    @Override
    public void promptVerifyCertFailureConfirmation(VerifyCertEvent event) {
        // When the UI is not ready the prompt is queued with runWhenUIReady; either way it opens
        // from the application context with the same event.
        if (SdkUIHelper.getInstance().isUIReady()) {
            IntegrationActivity.promptVerifyCertFailureConfirmation(VideoBoxApplication.getNonNullInstance(), event);
        } else {
            SdkUIHelper.getInstance().runWhenUIReady(new Runnable() {
                @Override
                public void run() {
                    IntegrationActivity.promptVerifyCertFailureConfirmation(VideoBoxApplication.getNonNullInstance(), event);
                }
            });
        }
    }

    @Override
    public String getBuddyDisplayName(ZoomBuddy buddy, boolean isLoadingNickName) {
        // Builds an address-book item from the buddy for the name lookup; the loading flag is not
        // passed on.
        return BuddyNameUtil.getBuddyDisplayName(buddy, IMAddrBookItem.fromZoomBuddy(buddy), false);
    }

    @Override
    public void promptToInputUserNamePasswordForProxyServerImpl(PTUI.INetworkConnectionListener networkConnectionListener, String url, int port) {

            // The listener handles the proxy prompt when given; otherwise SdkUIHelper does.
            if (networkConnectionListener != null) {
                networkConnectionListener.onProxySettingNotification(url, port);
            } else {
                SdkUIHelper.getInstance().onProxySettingNotification(url, port);
            }

    }

    @Override
    public void ZMServiceHelper_doServiceActionInFrontStartForeground() {
        ZMServiceHelper.doServiceActionInFront(PTService.ACTION_START_FOREGROUND,PTService.class);
    }

    @Override
    public void ZMServiceHelper_doServiceActionInFrontStopForeground() {
        ZMServiceHelper.doServiceActionInFront(PTService.ACTION_STOP_FOREGROUND, PTService.class);
    }

    @Override
    public boolean isVendorIntune() {
        return VendorUtils.isVendor("intune");
    }

    @Override
    public void showCannotStarMeetingDialog(int errCode) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null && activity.isActive()) {
            // The error code is formatted into the cannot-start string, and the dialog is tagged
            // with its class name.
            ErrorDialog.newInstance(activity.getString(R.string.zm_msg_cannot_start_meeting, errCode))
                    .show(activity.getSupportFragmentManager(),ErrorDialog.class.getName());
        }
    }

    @Override
    public void promptIMInformationBarries() {
        // Queued until a screen other than launcher or login is in front; run ignores the activity
        // it receives and uses the application instance.
        ForegroundTask runnable = new ForegroundTask("promptIMInformationBarries") {
            @Override
            public boolean hasAnotherProcessAtFront() {
                return ConfIPCHelper.getInstance().isInFront();
            }

            @Override
            public boolean isValidActivity(String className) {
                if (LauncherActivity.class.getName().equals(className)
                        || LoginActivity.class.getName().equals(className)) {
                    return false;
                }
                return super.isValidActivity(className);
            }

            @Override
            public void run(ZMActivity activity) {
                IntegrationActivity.promptIMInformationBarries(VideoBoxApplication.getInstance());
            }
        };
        ForegroundTaskManager.getInstance().postTask(runnable);
    }

    @Override
    public void promptIMErrorMsg(final String pageUrl, final int mode) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        // Shows at once when the front activity is active and not finishing; otherwise the prompt
        // is queued as a task.
        if (activity != null && activity.isActive() && !activity.isFinishing()) {
            IntegrationActivity.promptIMErrorMsg(VideoBoxApplication.getInstance(), pageUrl, mode);
        } else {
            ForegroundTask runnable = new ForegroundTask("promptIMErrorMsg") {
                @Override
                public boolean hasAnotherProcessAtFront() {
                    return ConfIPCHelper.getInstance().isInFront();
                }

                @Override
                public boolean isValidActivity(String className) {
                    // Only the launcher is excluded here, so unlike the other posted prompts this
                    // one may run on the login screen.
                    if (LauncherActivity.class.getName().equals(className)) {
                        return false;
                    }
                    return super.isValidActivity(className);
                }

                @Override
                public void run(ZMActivity activity) {
                    IntegrationActivity.promptIMErrorMsg(VideoBoxApplication.getInstance(), pageUrl, mode);
                }
            };
            ForegroundTaskManager.getInstance().postTask(runnable);
        }
    }

    @Override
    public boolean isZmConfPipActivity(Context activity) {
        return activity instanceof ZmConfPipActivity;
    }

    @Override
    public boolean isConfApp() {
        return VideoBoxApplication.getNonNullInstance().isConfApp();
    }

    @Override
    public boolean isPTApp() {
        return VideoBoxApplication.getNonNullInstance().isPTApp();
    }

    @Override
    public boolean hasConfService() {
        return VideoBoxApplication.getNonNullInstance().hasConfService();
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        VideoBoxApplication.getNonNullInstance().runOnMainThread(runnable);
    }

    @Override
    public void runOnMainThreadDelayed(Runnable runnable, long delay) {
        VideoBoxApplication.getNonNullInstance().runOnMainThreadDelayed(runnable, delay);
    }

    @Override
    public int getConfProcessId() {
        return VideoBoxApplication.getNonNullInstance().getConfProcessId();
    }

    @Override
    public void addConfProcessListener(ConfProcessListener listener) {
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(listener);
    }

    @Override
    public void removeConfProcessListener(ConfProcessListener listener) {
        // Tolerates a missing application instance by returning, whereas addConfProcessListener
        // requires one through getNonNullInstance.
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance == null) {
            return;
        }
        instance.removeConfProcessListener(listener);
    }

    @Override
    public boolean isAppInFront() {
        return VideoBoxApplication.getNonNullInstance().isAppInFront();
    }

    @Override
    public boolean ZmUtils_isDarkMode() {
        return DeviceUtils.isDarkMode();
    }

    @Override
    public int ZmUtils_getDarkModeColor(int color) {
        return DeviceUtils.getDarkModeColor(color);
    }

    @Override
    public void ZmUtils_printFunctionCallStack(String info) {
        DeviceUtils.printFunctionCallStack(info);
    }

    @Override
    public boolean isMainboardInitialized() {
        // True only when a mainboard exists and reports initialized.
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isInitialized();
    }

    @Override
    public boolean isSDKConfAppCreated() {
        Mainboard mainboard = Mainboard.getMainboard();
        // Checks the mainboard's presence but not its initialized state before asking the SDK
        // mainboard.
        return mainboard != null && mainboard.getSdkMainBoard().isSDKConfAppCreated();
    }

    @Override
    public boolean SubscriptionUtil_isSubscriptionExpired(PTAppProtos.InAppBillingPush push) {
        return SubscriptionUtil.isSubscriptionExpired(push);
    }

    @Override
    public String[] ZmUtils_getAuthenticator() {
        return DeviceUtils.getAuthenticator();
    }

    @Override
    public void openUrl(Context context, String url) {
        IMUtils.openUrl(context, url);
    }

    @Override
    public boolean ZmPtUtils_isCalendarServiceReady() {
        return PtUtils.isCalendarServiceReady();
    }

    @Override
    public void ZmPtUtils_setCurrentLoggedInUserJid(String jid) {
        PtUtils.setCurrentLoggedInUserJid(jid);
    }

    @Override
    public void NotificationMgr_startNotification(Context context,Intent intent,String sessionID, Object content){
        NotificationMgr.startNotification(context,intent,sessionID,content);
    }

    @Override
    public void checkRingTask() {
        // Logs both ring states first; each state is queried again for the decision below.
        ZMFirebaseMessagingService.PushLogger.i(TAG, "[checkRingTask]meeting:" + MeetingNotificationReveiver.isMeetingRinging() + ",nos:" + CmmSIPNosManager.getInstance().hasPendingNosCall());
        // A ringing meeting takes priority; the pending call ring is started only when no meeting
        // is ringing.
        if (MeetingNotificationReveiver.isMeetingRinging()) {
            MeetingNotificationReveiver.startRing(VideoBoxApplication.getNonNullInstance());
        } else if (CmmSIPNosManager.getInstance().hasPendingNosCall()) {
            PTRingMgr.getInstance().checkStartRing(VideoBoxApplication.getNonNullInstance());
        }
    }

    @Override
    public Map<Integer, Object> getTrackParamsInMeeting() {
        // Defaults stand when there is no conference context or meeting item: empty meeting ID,
        // "0" for both flags and 0 for the meeting number.
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        String confId = "";
        boolean eventDirectMeeting = false;
        boolean isWebinar = false;
        long meetingNo = 0;
        if (confContext != null) {
            confId = confContext.getMeetingId();
            if (confContext.getMeetingItem() != null) {
                eventDirectMeeting = confContext.getMeetingItem().getIsEventDirectMeeting();
                isWebinar = confContext.getMeetingItem().getIsWebinar();
                meetingNo = confContext.getMeetingItem().getMeetingNumber();
            }
        }
        HashMap<Integer, Object> map = new HashMap<>();
        // Flags are stored as the strings "1" or "0" and the meeting number as a long; example: a
        // webinar puts "1" under key 63.
        map.put(66, eventDirectMeeting ? "1" : "0");
        map.put(11, confId);
        map.put(63, isWebinar ? "1" : "0");
        map.put(32, meetingNo);
        return map;
    }

    @Override
    public void joinByURL(Context context, String url) {
        // The intent is built on the global context but started through the caller's context via
        // ActivityLauncher.
        Intent intent = new Intent(VideoBoxApplication.getGlobalContext(), JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    public void killConfInPtForWait(ConfKillCallback jniHandler, boolean isDirectLaunch) {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        // With no application instance the call is logged and returned, and the handler is never
        // passed on.
        if (videoBoxApplication == null) {
            ZMLog.e(TAG, "forceLeaveCurrentCall videoBoxApplication is null");
            return;
        }
        videoBoxApplication.killConfInPtForWait(jniHandler, isDirectLaunch);
    }

    @Override
    public void sendToConf(int keyContent, long value) {
        // Wraps the key and value in one parameter and broadcasts it under event code 18.
        IntLongParam paramsEvent = new IntLongParam(keyContent, value);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(18, paramsEvent));
    }

    @Override
    public void joinByURL(Context context, String url, boolean isFromRecentMeeting) {
        Intent intent = new Intent(VideoBoxApplication.getGlobalContext(), JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.putExtra("confidence", isFromRecentMeeting);
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    public boolean isSDKMode() {
        // Fetches the application through the non-null accessor before reading the static SDK
        // flag; its return value is not used.
        VideoBoxApplication.getNonNullInstance();
        return VideoBoxApplication.isSDKMode();
    }

    @Override
    public void sendToConfSinkIMBuddyPresenceImpl(byte[] data) {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(12, new BytesParam(data)));
    }

    @Override
    public void sendToConfSinkIMBuddyPicImpl(byte[] data) {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new ConfBroadcastEvent(13, new BytesParam(data)));

    }

    @Override
    public void sendToConfSinkIMBuddySortImpl() {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(14, null));
    }

    @Override
    public void sendToConfSinkIMReceivedImpl(byte[] data) {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(11, new BytesParam(data)));
    }

    @Override
    public void sendToConfSinkIMLocalStatusChangedImpl(int status) {
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(10, new IntParam(status)));
    }

    @Override
    public void presentToRoomStatusUpdate(int status) {
        // Uses event code 16 with the status as an int parameter, the same shape as the
        // local-status event, code 10.
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),new ConfBroadcastEvent(16, new IntParam(status)));
    }

    @Override
    public void showFileDownloadNotification(String sessionID, String messageID, long fileIndex, int notifyType) {
        // Each missing piece, from context through messenger, session, message and file, ends the
        // call silently with no notification.
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionID);
        if (sessionById == null) {
            return;
        }
        ZoomMessage messageByID = sessionById.getMessageById(messageID);
        if (messageByID == null) {
            return;
        }
        int messageType = messageByID.getMessageType();
        // Only message type 10 produces a notification; any other type does nothing.
        if (messageType == 10) {
            MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (fileContentMgr == null) {
                return;
            }
            ZoomFile zoomFile = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionID, messageID, fileIndex);
            if (zoomFile == null) {
                return;
            }
            NotificationMgr.showFileDownloadNotification(context, sessionID, NotificationMgr.buildFileDownloadNotification(context, notifyType, zoomFile));
            // The file object is destroyed only after the notification has been built from it and
            // shown, so it must not be used afterwards.
            fileContentMgr.destroyFileObject(zoomFile);
        }
    }

    @Override
    public boolean EmitterDecorator_emitterQuotes(int level, SpannableStringBuilder editable) {
        return EmitterDecorator.emitterQuotes(level, editable);
    }

    @Override
    public boolean EmitterDecorator_emitterMonospace(int level, SpannableStringBuilder editable) {
        return EmitterDecorator.emitterMonospace(level, editable);
    }

    @Override
    public boolean isLauncherActivity(String classname) {
        return LauncherActivity.class.getName().equals(classname);
    }
    @Override
    public boolean isValidActivity(String classname) {
        // Any class other than the launcher, integration, join-by-URL and welcome screens counts
        // as valid.
        return !LauncherActivity.class.getName().equals(classname)
                && !IntegrationActivity.class.getName().equals(classname)
                && !JoinByURLActivity.class.getName().equals(classname)
                && !WelcomeActivity.class.getName().equals(classname);
    }
    @Override
    public boolean isJoinByURLActivity(FragmentActivity activity) {
        return activity instanceof JoinByURLActivity;
    }
    @Override
    public boolean isLoginActivity(String classname) {
        return LoginActivity.class.getName().equals(classname);
    }
    @Override
    public boolean isLoginActivity(Activity activity) {
        return activity instanceof LoginActivity;
    }

    @Override
    public void UpgradeUtil_upgrade(ZMActivity activity) {
        UpgradeUtil.upgrade(activity);
    }

    @Override
    public void ConfIPCHelper_dispacthPtLoginResultEventToConf() {
        ConfIPCHelper.getInstance().dispatchPtLoginResultEventToConf();
    }

    @Override
    public void ContactsMatchHelper_matchAllNumbers() {
        ContactsMatchHelper.getInstance().matchAllNumbers(VideoBoxApplication.getGlobalContext());
    }

    @Override
    public boolean EmitterDecorator_emitterMonospace(SpannableStringBuilder builder, SpannableStringBuilder content) {
        return EmitterDecorator.emitterMonospace(builder, content);
    }

    @Override
    public boolean EmitterDecorator_emitterQuotes(SpannableStringBuilder builder, SpannableStringBuilder content) {
        return EmitterDecorator.emitterQuotes(builder, content);
    }

    @Override
    public ChatProtos.EmojiList EmojiHelper_getEmojiList(CharSequence text) {
        return EmojiHelper.getInstance().getEmojiList(text);
    }

    @Override
    public String EmojiHelper_getRealMsg(String msg) {
        return EmojiHelper.getInstance().getRealMsg(msg);
    }

    @Override
    public CharSequence EmojiHelper_tranToShortcutText(CharSequence text, ChatProtos.EmojiList emojiList) {
        return EmojiHelper.getInstance().tranToShortcutText(text, emojiList);
    }

    @Override
    public ChatProtos.FontStyle FontStyleHelper_buildFromCharSequence(CharSequence text,
            ArrayList<ChatProtos.FontStyleItem> styleItems) {
        return FontStyleHelper.buildFromCharSequence(text, styleItems);
    }

    @Override
    public PTAppProtos.InvitationItem IncomingCallManager_getCurrentCall() {
        return IncomingCallManager.getInstance().getCurrentCall();
    }

    @Override
    public void IncomingCallManager_handleCallActionMessage(String sessionId, String messageId, String senderJid,
            String receiverJid, String content, long meetingNumber, int actionType, String password, long serverTime,
            long sendTime, long timeout, boolean isFromOtherDevice) {
        // Every field of the call action is passed through in order; this class does not check any
        // of them.
        IncomingCallManager.getInstance().handleCallActionMessage(sessionId, messageId, senderJid, receiverJid, content,
                meetingNumber, actionType, password, serverTime, sendTime, timeout, isFromOtherDevice);
    }

    @Override
    public void IncomingCallManager_onConfInvitation(PTAppProtos.InvitationItem item) {
        IncomingCallManager.getInstance().onConfInvitation(item);
    }

    @Override
    public void IncomingCallManager_setCurrentCall(PTAppProtos.InvitationItem item) {
        IncomingCallManager.getInstance().setCurrentCall(item);
    }

    @Override
    public void MMMessageHelperMessageSyncer_OnMSGDBExistence(String sessionId, String messageId, String threadId,
            boolean exists) {
        // The MMMessageHelperMessageSyncer_ methods below forward sync events to the syncer
        // singleton.
        MMMessageHelper.MessageSyncer.getInstance().onMSGDBExistence(sessionId, messageId, threadId, exists);
    }

    @Override
    public void MMMessageHelperMessageSyncer_OnThreadContextSynced(String sessionId, String threadId,
            String requestId) {
        MMMessageHelper.MessageSyncer.getInstance().onThreadContextSynced(sessionId, threadId, requestId);
    }

    @Override
    public void MMMessageHelperMessageSyncer_onChatSessionUnreadCountReady() {
        MMMessageHelper.MessageSyncer.getInstance().onChatSessionUnreadCountReady();
    }

    @Override
    public void MMMessageHelperMessageSyncer_onReceiveMsg(String sessionId, String messageId) {
        MMMessageHelper.MessageSyncer.getInstance().onReceiveMsg(sessionId, messageId);
    }

    @Override
    public void MMMessageHelperMessageSyncer_onXMPPConnect() {
        MMMessageHelper.MessageSyncer.getInstance().onXMPPConnect();
    }

    @Override
    public void MMThreadsFragment_showMsgContextInActivity(ZMActivity activity, MMContentMessageAnchorInfo info) {
        MMThreadsFragment.showMsgContextInActivity(activity, info);
    }

    @Override
    public boolean NOSMgr_isGCMRegistered() {
        return NOSMgr.getInstance().isGCMRegistered();
    }

    @Override
    public void NOSMgr_onQueryIPLocation() {
        NOSMgr.getInstance().onQueryIPLocation();
    }

    @Override
    public void NOSMgr_onXMPPConnectSuccess() {
        NOSMgr.getInstance().onXMPPConnectSuccess();
    }

    @Override
    public void NOSMgr_register() {
        NOSMgr.getInstance().register();
    }

    @Override
    public void NOSMgr_unregister() {
        NOSMgr.getInstance().unregister();
    }

    @Override
    public void StickerManager_FT_OnDownloadByFileIDTimeOutImpl(String fileId, String reqId) {
        StickerManager.onDownloadByFileIDTimeOut(fileId, reqId);
    }

    @Override
    public void StickerManager_removeStickerPendingDownloadByReqId(String reqId) {
        StickerManager.removeStickerPendingDownloadByReqId(reqId);
    }

    @Override
    public void SubscriptionDetailActivity_showSubscriptionFlow(boolean show) {
        SubscriptionDetailActivity.showSubscriptionFlow(show);
    }

    @Override
    public void TPV2_UnsubscribePresence(List<String> jids, int type) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Only type 3 is acted on; any other type, or a missing messenger, unsubscribes nothing.
        if (zoomMessenger != null && type == 3) {
            String roomJid = null;
            ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
            if (pairedZRInfo != null) {
                roomJid = pairedZRInfo.getRoomJid();
            }
            if (!StringUtils.isEmptyOrNull(roomJid)) {
                // the paired Zoom Room stays subscribed
                Iterator<String> iterator = jids.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equalsIgnoreCase(roomJid)) {
                        iterator.remove();
                    }
                }
            }
            // Receives the list after removal, so every jid except the paired room is
            // unsubscribed.
            zoomMessenger.TPV2_UnsubscribePresence(jids);
        }
    }

    @Override
    public void ThirdPartyLoginFactory_login(Activity activity, String baseUrl, String ssoDomain, String extra) {
        // The SSO URL is assembled from base URL, domain and extra before building the login, and
        // the login carries the device extras for that activity.
        String url = SsoUtil.formatUrl(baseUrl, ssoDomain, extra);
        ThirdPartyLoginFactory.build(LoginType.Sso, ThirdPartyLoginFactory.buildSsoBundle(url))
                .login(activity, DeviceUtils.getLoginExtras(activity));
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BlockedUsersAdded(List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_BlockedUsersAdded(jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BlockedUsersRemoved(List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_BlockedUsersRemoved(jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BlockedUsersUpdated() {
        ZMBuddySyncInstance.getInsatance().Indicate_BlockedUsersUpdated();
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyAdded(String jid, List<String> groupIds) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyAdded(jid, groupIds);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupAdded() {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupAdded();
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupMembersAdded(String groupId, List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupMembersAdded(groupId, jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupMembersChanged(PTAppProtos.ChangedBuddyGroups groups,
            boolean changed) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupMembersChanged(groups, changed);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupMembersRemoved(String groupId, List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupMembersRemoved(groupId, jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupMembersUpdated(List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupMembersUpdated(jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyGroupsRemoved(List<String> groupIds) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupsRemoved(groupIds);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_BuddyPresenceChanged(String jid) {
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyPresenceChanged(jid);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_GetContactsPresence(List<String> jids, List<String> otherJids) {
        ZMBuddySyncInstance.getInsatance().Indicate_GetContactsPresence(jids, otherJids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_OnlineBuddies(List<String> jids) {
        ZMBuddySyncInstance.getInsatance().Indicate_OnlineBuddies(jids);
    }

    @Override
    public void ZMBuddySyncInstance_Indicate_VCardInfoReady(String jid) {
        ZMBuddySyncInstance.getInsatance().Indicate_VCardInfoReady(jid);
    }

    @Override
    public void ZMBuddySyncInstance_clearAllBuddies() {
        ZMBuddySyncInstance.getInsatance().clearAllBuddies();
    }

    @Override
    public void ZMBuddySyncInstance_indicate_BuddyInfoUpdatedWithJID(String jid) {
        ZMBuddySyncInstance.getInsatance().indicate_BuddyInfoUpdatedWithJID(jid);
    }

    @Override
    public void ZMBuddySyncInstance_notifyPersonalGroupSync(int type, String groupId, List<String> jids,
            String newName, String requestId) {
        ZMBuddySyncInstance.getInsatance().notifyPersonalGroupSync(type, groupId, jids, newName, requestId);
    }

    @Override
    public void ZMBuddySyncInstance_onAddBuddyByJid(String jid) {
        ZMBuddySyncInstance.getInsatance().onAddBuddyByJid(jid);
    }

    @Override
    public void ZMBuddySyncInstance_onNotifySubscribeRequestUpdated(String jid) {
        ZMBuddySyncInstance.getInsatance().onNotifySubscribeRequestUpdated(jid);
    }

    @Override
    public void ZMBuddySyncInstance_onNotifySubscriptionAccepted(String jid) {
        ZMBuddySyncInstance.getInsatance().onNotifySubscriptionAccepted(jid);
    }

    @Override
    public void ZMBuddySyncInstance_onNotifySubscriptionDenied(String jid) {
        ZMBuddySyncInstance.getInsatance().onNotifySubscriptionDenied(jid);
    }

    @Override
    public void ZMBuddySyncInstance_onPersonalGroupResponse(byte[] data) {
        ZMBuddySyncInstance.getInsatance().onPersonalGroupResponse(data);
    }

    @Override
    public void ZMBuddySyncInstance_onPhoneABEvent() {
        ZMBuddySyncInstance.getInsatance().onPhoneABEvent();
    }

    @Override
    public void ZMBuddySyncInstance_onSearchBuddyPicDownloaded(String jid) {
        ZMBuddySyncInstance.getInsatance().onSearchBuddyPicDownloaded(jid);
    }

    @Override
    public void ZMBuddySyncInstance_on_RemoveBuddy(String jid, int result) {
        ZMBuddySyncInstance.getInsatance().on_RemoveBuddy(jid, result);
    }

    @Override
    public void ZMBuddySyncInstance_refreshAllBuddy() {
        ZMBuddySyncInstance.getInsatance().refreshAllBuddy();
    }

    @Override
    public String ZMDomainUtil_getMainDomain() {
        return ZMDomainUtil.getMainDomain();
    }

    @Override
    public String ZMDomainUtil_getWebDomain() {
        return ZMDomainUtil.getWebDomain();
    }

    @Override
    public void ZMDomainUtil_initMainDomain(int type) {
        ZMDomainUtil.initMainDomain(type);
    }

    @Override
    public void ZMPTIMeetingMgr_setmIsPullingCalendarIntegrationConfig(boolean pulling) {
        ZMPTIMeetingMgr.getInstance().setmIsPullingCalendarIntegrationConfig(pulling);
    }

    @Override
    public void ZMPTIMeetingMgr_setmIsPullingCloudMeetings(boolean pulling) {
        ZMPTIMeetingMgr.getInstance().setmIsPullingCloudMeetings(pulling);
    }

    @Override
    public String ZMPhoneSearchHelper_getDisplayNameWithCache(String number, boolean useCache) {
        return ZMPhoneSearchHelper.getInstance().getDisplayNameWithCache(ZmPbxUtils.normalizeNumber(number), useCache);
    }

    @Override
    public void ZMSessionsMgr_Indicate_LoginOfflineMessageFinished() {
        ZMSessionsMgr.getInstance().Indicate_LoginOfflineMessageFinished();
    }

    @Override
    public void ZMSessionsMgr_Indicate_SessionOfflineMessageFinished(String sessionId) {
        ZMSessionsMgr.getInstance().Indicate_SessionOfflineMessageFinished(sessionId);
    }

    @Override
    public void ZMSessionsMgr_clear() {
        ZMSessionsMgr.getInstance().clear();
    }

    @Override
    public void ZMSessionsMgr_onChatSessionUnreadCountReady(List<String> sessionIds) {
        ZMSessionsMgr.getInstance().onChatSessionUnreadCountReady(sessionIds);
    }

    @Override
    public boolean ZmLoginHelper_isTypeSupportFavoriteContacts(int type) {
        return ZmLoginHelper.isTypeSupportFavoriteContacts(type);
    }

    @Override
    public boolean ZmLoginHelper_isTypeSupportMyMeetings(int type) {
        return ZmLoginHelper.isTypeSupportMyMeetings(type);
    }

    @Override
    public boolean ZmLoginHelper_isTypeSupportMyProfileWebPage(int type) {
        return ZmLoginHelper.isTypeSupportMyProfileWebPage(type);
    }

    @Override
    public boolean ZmLoginHelper_isUseZoomLogin(int type) {
        return ZmLoginHelper.isUseZoomLogin(type);
    }

    @Override
    public String ZmPbxUtils_formatPhoneNumber(String number, boolean withExtension) {
        return ZmPbxUtils.formatPhoneNumber(number, withExtension);
    }

    @Override
    public void ZmZRMgr_refreshMyDeviceList() {
        ZmZRMgr.getInstance().refreshMyDeviceList();
    }

    @Override
    public void afterLogout(ZMActivity activity, boolean isAutoLogin, boolean isFromLogout) {
        // Opens the welcome screen with both of its flags false and then finishes the given
        // activity so it does not stay beneath.
        WelcomeActivity.show(activity, false, false);
        activity.finish();
    }

    @Override
    public void pairedZRActionOnOpenZoomWhiteboard(String roomJid, int action, String docId) {
        ZmZRMgr.getInstance().pairedZRActionOnOpenZoomWhiteboard(roomJid, action, docId);
    }

    @Override
    public void showSIPCallFromSchema(int type, String number) {
        // Does nothing unless cloud PBX is enabled; note that the number is passed before the type
        // in the forwarded call.
        if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()) {
            IntegrationActivity.showSIPCallFromSchema(VideoBoxApplication.getNonNullInstance(), number, type);
        }
    }

}
