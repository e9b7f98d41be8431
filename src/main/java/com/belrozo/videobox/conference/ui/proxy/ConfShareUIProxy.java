/*
 * Connects a conference activity's share UI to the share events the conference publishes, and runs
 * the steps needed to start a share. attach registers observers for command codes and share
 * events. Those observers dispatch to chooseShare, which launches a picker, URL dialog, browser
 * link or screen-capture request. Each result comes back through onShareActivityResult, keyed by
 * the request code its launcher used. Picked files are copied off the main thread under a
 * cancellable loading dialog, then either shown in a ShareRequestDialog for confirmation or shared
 * at once; screen shares pass through an overlay-permission check, with the one-shot
 * markedAsGrabShare flag and pendingShareIntent carrying state between steps.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ShareOptionType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.ShareRequestDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareUrlDialog;
import com.belrozo.videobox.conference.ui.proxy.pip.PipShareProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PresentModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ItemState;
import com.belrozo.videobox.dialog.ConfAlertDialogHelper;
import com.belrozo.videobox.dialog.conf.DirectShareTipDialog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareMgr;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.bookmark.BookmarkActivityLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.model.ZMAsyncTask;
import us.zoom.libtools.helper.OverlayPermissionHelper;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.FileUtil;
import us.zoom.libtools.utils.RomUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.AppShareInfo;
import us.zoom.proguard.ConfToastHelper;
import us.zoom.proguard.PermissionRequestHelper;
import us.zoom.proguard.PermissionUtils;
import us.zoom.proguard.ShareActivityResult;
import us.zoom.proguard.ShareByPathInfo;
import us.zoom.proguard.ShareRequestDialogFactory;
import us.zoom.proguard.WhiteboardShareHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.activity.ZMFileListActivity;
import us.zoom.uicommon.adapter.ZMLocalFileListAdapter;
import us.zoom.uicommon.utils.DialogUtil;
import us.zoom.uicommon.utils.ImagePickerUtil;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

/**
 * Most handlers re-read getActivity() and drop the event, usually with a DebugUtils report, when
 * it is null, so events that arrive with no activity attached are not acted on.
 */
public class ConfShareUIProxy extends PipShareProxy {

    /**
     * When true, the next share result skips the ShareRequestDialog confirmation and shares
     * straight away. onShareActivityResult reads it once and resets it to false, so it applies to
     * a single result only.
     */
    public boolean markedAsGrabShare = false;
    /**
     * The running file-copy task, or null. It is cleared on completion and on cancellation, so
     * cancelLoadLocalFileTask acts at most once per task.
     */
    private ZMAsyncTask<Void, Void, String> loadLocalFileTask;
    /**
     * Loading dialog shown while loadLocalFileTask runs. Its cancel and dismiss listeners cancel
     * the task and set this field back to null.
     */
    private ProgressDialog loadingDialog;
    /**
     * Screen-capture result kept while the user is sent to the overlay-permission settings page.
     * Request code 1020 uses it when that result arrives with no data of its own.
     */
    private Intent pendingShareIntent;

    //================================================================================
    // override start
    //================================================================================
    @Override
    public void attach(@NonNull ZMActivity activity) {
        super.attach(activity);

        // Four observer groups are registered: numeric conference commands, conference live data,
        // share live data through liveDataCache, and the share activity-result channel through
        // liveDataBinder.
        observeShareCommands(activity);

        observeConfLiveData(activity);

        observeShareLiveData(activity);

        observeShareRequests(activity);

    }

    @Override
    protected String getProxyName() {
        return "ZmConfShareUIProxy";
    }

    @Override
    public void onUnregisterObservers() {

        super.onUnregisterObservers();
    }
    //================================================================================
    // override end
    //================================================================================

    //================================================================================
    // LiveData Start
    //================================================================================

    private static final String[] ALLOWED_FILE_SUFFIXES = new String[]{
            ".jpg",
            ".png",
            ".gif",
            ".bmp",
            ".jpeg",
            ".pdf"
    };

    /**
     * Maps numeric conference command codes to handlers. A null payload or a missing activity is
     * reported instead of handled.
     */
    private void observeShareCommands(@NonNull ZMActivity activity) {
        SparseArray<Observer> observerMap = new SparseArray<>();
        // Code 221 passes the payload flag on to onShareExternalLimitChanged, which decides
        // whether to stop sharing and which dialog to show.
        observerMap.put(221, (Observer<Boolean>) aBoolean -> {
            ZMActivity zmActivity = getActivity();
            if (aBoolean != null && zmActivity != null) {
                onShareExternalLimitChanged(zmActivity, aBoolean);
            } else {
                DebugUtils.reportError("CMD_CONF_CALL_OUT_STATUS_CHANGED");
            }
        });

        // Code 239 calls WhiteboardShareHelper with a fixed true. The Boolean payload is only
        // checked for null; its value is not passed on.
        observerMap.put(239, (Observer<Boolean>) aBoolean -> {
            ZMActivity zmActivity = getActivity();
            if (aBoolean != null && zmActivity != null) {
                WhiteboardShareHelper.onSharePermissionChanged(zmActivity, true);
            } else {
                DebugUtils.reportError("CMD_CONF_SHARE_WHITEBOARD_PERMISSION_CHANGED");
            }
        });

        // Code 232 shows a simple title-and-message dialog. As with 239, only the presence of a
        // payload matters, not its value.
        observerMap.put(232, (Observer<Boolean>) aBoolean -> {
            FragmentActivity zmActivity = getActivity();
            if (aBoolean != null && zmActivity != null) {
                DialogUtil.showSimpleDialog(zmActivity,
                        zmActivity.getString(R.string.zm_alert_receive_reached_max_title_329734),
                        zmActivity.getString(R.string.zm_alert_receive_reached_max_tip_329734));
            } else {
                DebugUtils.reportError("CMD_CONF_WEBINAR_SHARE_USER_OUT_LIMIT");
            }
        });

        liveDataBinder.observeConfCmds(activity, activity, observerMap);
    }

    private void observeConfLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> liveData = new HashMap<>();

        // Any non-null value dismisses the file-loading dialog, and that dialog's dismiss listener
        // also cancels a running file-copy task.
        liveData.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, (Observer<Boolean>) aBoolean -> {
            if (aBoolean == null) {
                DebugUtils.reportError("DISMISS_TEMP_TIPS");
            } else {
                dismissLoadingDialog();
            }
        });

        liveDataBinder.observeConfLiveData(activity, activity, liveData);
    }

    private void observeShareLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> liveData = new HashMap<>();

        // Carries the option the presenter picked into chooseShare, which starts the matching
        // picker, dialog or permission request.
        liveData.put(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM, (Observer<ShareOptionType>) option -> {
            if (option != null) {
                chooseShare(option);
            } else {
                DebugUtils.reportError("PRESENTER_SELECT_SHARE_CONFIRM");
            }
        });

        // Hands the URL straight to the share view model. Here only the view model lookup is
        // checked, not the URL.
        liveData.put(ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW, (Observer<String>) url -> {
            ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.startShareWebview(url);
            } else {
                DebugUtils.reportError("PRESENTER_START_SHARE_WEBVIEW");
            }
        });

        // Builds a ShareRequestDialog from the item's dialog type and user id, then adds the share
        // source type and id before showing it.
        liveData.put(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION, (Observer<ItemState>) itemState -> {
            FragmentActivity activity1 = getActivity();
            if (activity1 != null && itemState != null) {
                ShareRequestDialog dialog = ShareRequestDialog.newInstance(itemState.getDialogType(), itemState.getUserId());
                dialog.setPermissionInfo(itemState.getShareSourceType(), itemState.getShareSourceId());
                dialog.show(activity1.getSupportFragmentManager());
            } else {
                DebugUtils.reportError("PRESENTER_SHOW_SHARE_PERMISSION");
            }
        });

        liveData.put(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE, (Observer<Boolean>) aBoolean -> {
            ZMActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                ConfActivityHelper.stopShare(activity1);
            } else {
                DebugUtils.reportError("SHARE_CLICK_STOP_SCREEN_SHARE");
            }
        });

        // The toast is skipped when the sdk_enable_video_on_when_my_share preference is set, and
        // also when the main view model is unavailable. Its vertical offset comes from that view
        // model's UI state.
        liveData.put(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED, (Observer<Boolean>) aBoolean -> {
            FragmentActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                if (PreferenceUtil.readBooleanValue("sdk_enable_video_on_when_my_share", false)) {
                    return;
                }
                String text = activity1.getString(R.string.zm_msg_share_video_stopped_promt);
                ConfMainViewModel model = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity1, ConfMainViewModel.class.getName());
                if (model == null) {
                    return;
                }
                ToastHelper.showToast(activity1.getApplicationContext(), text, 1,
                        ShareMgr.getInstance().isSharingScreen() ? 17 : null, 0, model.getUIState().getToastOffsetY());
            } else {
                DebugUtils.reportError("SHARE_PAUSE_STATUS_CHANGED");
            }
        });

        // Starts an app share only when the info carries a non-empty app id. Null info or an empty
        // id is reported instead.
        liveData.put(ZmShareLiveDataType.PT_START_APPSHARE, (Observer<AppShareInfo>) appshareModel -> {
            ZMActivity activity1 = getActivity();
            if (appshareModel != null && activity1 != null && !StringUtils.isEmptyOrNull(appshareModel.getAppId())) {
                ConfActivityHelper.startAppShare(activity, appshareModel.getAppId());
            } else {
                DebugUtils.reportError("PT_START_APPSHARE");
            }
        });

        liveData.put(ZmShareLiveDataType.PT_ASK_SHAREFILE, (Observer<Boolean>) aBoolean -> {
            ZMActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                handlePtAskShareFile();
            } else {
                DebugUtils.reportError("PT_ASK_SHAREFILE");
            }
        });

        // Path shares pass isShowTips through, so startShareFromPath may ask for confirmation
        // before sharing.
        liveData.put(ZmShareLiveDataType.SHARE_BYPATHEXTENSION, (Observer<ShareByPathInfo>) shareByPath -> {
            ZMActivity activity1 = getActivity();
            if (shareByPath != null && activity1 != null) {
                startShareFromPath(shareByPath.getPath(), shareByPath.isShowTips());
            } else {
                DebugUtils.reportError("SHARE_BYPATHEXTENSION");
            }
        });

        // Screen-share start requests that carry a capture result go through the
        // overlay-permission check before sharing.
        liveData.put(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN, (Observer<Intent>) intent -> {
            ZMActivity zmActivity = getActivity();
            if (intent != null && zmActivity != null) {
                startShareWithOverlayCheck(intent);
            } else {
                DebugUtils.reportError("PRESENTER_START_SHARE_SCREEN");
            }
        });

        // When the share setting type changes, any open share sheet and share request dialog are
        // closed, so choices offered under the old setting are not left on screen.
        liveData.put(ZmShareLiveDataType.SHARE_SETTING_TYPE_CHANGED, (Observer<Boolean>) aBoolean -> {
            FragmentActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                ShareActionSheet.dismiss(activity1.getSupportFragmentManager());
                ShareRequestDialog.dismiss(activity1.getSupportFragmentManager());
            } else {
                DebugUtils.reportError("SHARE_SETTING_TYPE_CHANGED");
            }
        });

        // Only a true value acts: share state in the main view model is reset before the feature
        // helper is notified. False is ignored without a report.
        liveData.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED, (Observer<Boolean>) aBoolean -> {
            FragmentActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                if (aBoolean) {
                    resetShareViewModel();
                    MeetingFeatureUtil.onMyShareStatusChanged(activity1.getSupportFragmentManager());
                }
            } else {
                DebugUtils.reportError("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
            }
        });

        // As with my own share status, only true acts; onOtherShareStatusChanged resets share
        // state and then notifies the feature helper.
        liveData.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED, (Observer<Boolean>) aBoolean -> {
            ZMActivity activity1 = getActivity();
            if (aBoolean != null && activity1 != null) {
                if (aBoolean) {
                    onOtherShareStatusChanged();
                }
            } else {
                DebugUtils.reportError("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
            }
        });

        liveDataCache.observeShareLiveData(activity, activity, liveData);
    }

    /**
     * Activity results delivered on this share live-data channel go to onShareActivityResult with
     * their request code, result code and intent.
     */
    private void observeShareRequests(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> liveData = new HashMap<>();

        liveData.put(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST, (Observer<ShareActivityResult>) result -> {
            ZMLog.d(getProxyName(), "onChanged: SHAREVIEW_ONACTIVITYRESULT");
            if (result != null) {
                onShareActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
            } else {
                DebugUtils.reportError("SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
            }
        });

        liveDataBinder.observeShareLiveData(activity, activity, liveData);
    }

    //================================================================================
    // LiveData End
    //================================================================================

    private void onOtherShareStatusChanged() {
        // Share state is reset even when no activity is attached; only the fragment-manager
        // notification needs the activity.
        resetShareViewModel();

        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            return;
        }
        MeetingFeatureUtil.onOtherShareStatusChanged(activity1.getSupportFragmentManager());
    }

    /**
     * Dispatches results of the screens this class launches, by request code: 1004 image picker,
     * 1005 bookmark list, 1010 document picker or file list, 1013 screen capture, 1020 overlay
     * settings, and 1027 audio permission. Codes that MeetingFeatureUtil.isShareRequestCode
     * rejects are ignored.
     */
    private void onShareActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        if (!MeetingFeatureUtil.isShareRequestCode(requestCode)) {
            return;
        }

        final ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final ShareRequestDialog dialog = ShareRequestDialogFactory.create();
        // The grab-share flag is consumed here, before the silent-mode and direct-share checks, so
        // a result dropped by those checks still clears it.
        boolean grabShare = markedAsGrabShare;
        markedAsGrabShare = false;

        // In silent mode every share result is discarded, including picker selections.
        if (ConfHelper.isInSilentMode()) {
            ZMLog.d(getProxyName(), "onActivityResult share isInSilentMode ");
            return;
        }

        // A direct-share client that is not allowed to share only gets a tip dialog.
        if (MeetingUserUtils.isDirectShareClient() && !MeetingFeatureUtil.canDirectShareClientShare(activity)) {
            ZMLog.i(getProxyName(), "processShareRequest: isDirectShareClient can not share");
            DirectShareTipDialog.showDialog(activity.getSupportFragmentManager());
            return;
        }

        switch (requestCode) {
            // Image picker: the chosen image is copied in the background. A cancelled pick does
            // nothing.
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    loadLocalFileAsync(data, fragmentManager, dialog, grabShare, R.string.zm_alert_invalid_image);

                }
                break;
            // Bookmark list: the URL comes from the bookmark_url extra. A null or whitespace-only
            // value shows an invalid-URL alert; for example, "  " trims to an empty string and is
            // rejected.
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }

                    final Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }

                    String bookmarkUrl = extras.getString("bookmark_url");
                    if (bookmarkUrl == null || "".equals(bookmarkUrl.trim())) {
                        ConfAlertDialogHelper.showAlert(activity, fragmentManager,
                                R.string.zm_alert_invlid_url, true);
                        return;
                    }

                    // Without grab-share and with a dialog available, the user confirms the URL
                    // first. Otherwise it goes straight to the share view model.
                    if (dialog != null && !grabShare) {
                        dialog.setShareContent(3, bookmarkUrl, true);
                        dialog.show(fragmentManager);
                    } else {
                        sendShareUrlToViewModel(bookmarkUrl);
                    }
                }
                break;

            // File picker: success copies the file the same way as an image. A cancel may carry a
            // failed_promt extra, which showShareAuthFailedDialog shows as a message.
            case 1010:
                if (resultCode == Activity.RESULT_OK) {
                    loadLocalFileAsync(data, fragmentManager, dialog, grabShare, R.string.zm_alert_invlid_url);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showShareAuthFailedDialog(data, fragmentManager);
                }
                break;
            // Screen capture: the capture intent is either held in a confirmation dialog or
            // started after the overlay check. Any result other than OK also ends a
            // present-to-room session for direct-share clients.
            case 1013:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (dialog != null && !grabShare) {
                            dialog.setShareIntent(4, data);
                            dialog.show(fragmentManager);
                            ZMLog.d(getProxyName(), "onActivityResult dialog.show !bMarkedAsGrabShare ");
                        } else {
                            startShareWithOverlayCheck(data);
                        }
                        break;
                    default:
                        ZMLog.d(getProxyName(), "onActivityResult REQUEST_SHARE_SCREEN_PERMISSION no ok ");
                        if (MeetingUserUtils.isDirectShareClient()) {
                            PTAppDelegation.getInstance().stopPresentToRoom(true);
                        }
                        break;
                }
                break;

            // Overlay settings: the helper is told of the result first, then the permission is
            // checked again. The stored pendingShareIntent is used whenever this result carries no
            // data.
            case 1020:
                if (OverlayPermissionHelper.getInstance().isSupported()) {
                    OverlayPermissionHelper.getInstance().onPermissionResult(activity);
                }

                if (ZmOsUtils.isAtLeastN()) {
                    // Sharing goes ahead if the platform reports overlay permission, or if the
                    // helper is supported and reports it granted. Otherwise a direct-share client
                    // stops presenting and nothing is shared.
                    if (!Settings.canDrawOverlays(activity)
                            && (!OverlayPermissionHelper.getInstance().isSupported() || !OverlayPermissionHelper.getInstance().isGranted())) {
                        if (MeetingUserUtils.isDirectShareClient()) {
                            PTAppDelegation.getInstance().stopPresentToRoom(true);
                        }
                    } else {
                        startShare(data == null ? pendingShareIntent : data);
                    }
                } else {
                    // Below the version isAtLeastN tests there is no overlay check, so the share
                    // starts directly.
                    startShare(data == null ? pendingShareIntent : data);
                }
                break;

            case 1027:
                // Whatever the user chose for audio, the flow moves on to the screen-capture
                // request; showAudio is false so the permission is not asked for again.
                requestRecordAudioOrShare(activity, false);
                break;
        }
    }

    /**
     * Asks for RECORD_AUDIO first only when audio sharing is wanted and not yet granted; a result
     * with code 1027 re-enters here with showAudio false. In every other case it goes straight to
     * the capture permission.
     */
    private void requestRecordAudioOrShare(ZMActivity activity, boolean showAudio) {
        if (showAudio &&
                !PermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            activity.zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},
                    1027);
        } else {
            askScreenSharePermission(activity);
        }
    }

    private void sendSharePdfToViewModel(String path) {
        ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.sharePdf(path);
        }
    }

    /**
     * Opens the system document picker for any MIME type, limited to openable documents. The
     * picked Uri returns under request code 1010.
     */
    private void openDocumentPicker(ZMActivity activity) {
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ActivityLauncher.startActivityForResult(activity, intent, 1010);
    }

    /**
     * Resolves the picked file to a local path in the background, then shows the confirm dialog or
     * shares directly. A Uri result is copied into the share temp folder; with no Uri, the path is
     * taken from the selected_file_path extra. errorStringResId is the alert shown when loading
     * fails.
     */
    private void loadLocalFileAsync(final Intent data, @NonNull final FragmentManager fragmentManager, final ShareRequestDialog dialog, final boolean grabShare, int errorStringResId) {
        final ZMActivity activity = getActivity();
        if (data == null || activity == null) {
            return;
        }
        final Uri uri = data.getData();
        loadLocalFileTask = new ZMAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... Void) {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile doInBackground");
                String path = null;
                if (uri != null) {
                    // On Q and later, on devices RomUtils flags, the read waits one second first.
                    // An interrupt during the wait ends the task with a null path.
                    if (ZmOsUtils.isAtLeastQ() && RomUtils.needUriReadDelay(activity)) {
                        // 读取 uri 前等待 1000ms
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            ZMLog.e(getProxyName(), e, "mTaskLoadLocalFile sleep error");
                            return null;
                        }
                    }

                    // Checked after the wait, so a cancel made during the wait skips the copy.
                    if (isCancelled()) {
                        ZMLog.e(getProxyName(), "mTaskLoadLocalFile isCancelled, path=null");
                        return null;
                    }

                    path = FileUtil.copyToPath(activity, uri, AppUtil.getShareTmpPath());
                } else {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        path = extras.getString("selected_file_path");
                    }
                }
                return path;
            }

            // Runs once the task is cancelled. Dismissing the dialog fires its dismiss listener,
            // which finds the task already cancelled and only clears the field.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                dismissLoadingDialog();
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onCancelled");
            }

            @Override
            protected void onPreExecute() {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onPreExecute");
                super.onPreExecute();
                // The loading dialog is cancelable, so a back press cancels this task through the
                // dialog's cancel listener.
                showLoadingDialog();
            }

            @Override
            protected void onPostExecute(String path) {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onPostExecute");
                // The field is cleared before the dialog is dismissed. The dismiss listener's
                // cancelLoadLocalFileTask then finds no task and does not cancel this finished
                // one.
                loadLocalFileTask = null;
                dismissLoadingDialog();
                // FileUtil.isLoadFailed judges failure from both the path and the original Uri. A
                // failure shows the alert the caller passed in.
                if (FileUtil.isLoadFailed(path, uri)) {
                    ConfAlertDialogHelper.showAlert(activity, fragmentManager,
                            errorStringResId,
                            true);
                    return;
                }
                // As with bookmarks, grab-share skips confirmation; the file then goes to
                // startShareFromPath with tips off.
                if (dialog != null && !grabShare) {
                    dialog.setShareContent(2, path, true);
                    dialog.show(fragmentManager);
                } else {
                    startShareFromPath(path, false);
                }
            }
        };
        loadLocalFileTask.execute();
    }

    /**
     * Creates a new indeterminate dialog on each call. With no activity it reports and shows
     * nothing, leaving loadingDialog unchanged.
     */
    private void showLoadingDialog() {
        ZMLog.d(getProxyName(), "mDlgLoadingToShare show");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            DeviceUtils.reportException("Please note : Exception happens");
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(activity.getString(R.string.zm_msg_loading));
        loadingDialog.setCancelable(true);
        // Cancel and dismiss both cancel the file task and forget the dialog. A back-press cancel
        // is followed by a dismiss, and that second call finds the task already null.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ZMLog.d(getProxyName(), "mDlgLoadingToShare onCancel");
                cancelLoadLocalFileTask();
                loadingDialog = null;
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ZMLog.d(getProxyName(), "mDlgLoadingToShare onDismiss");
                cancelLoadLocalFileTask();
                loadingDialog = null;
            }
        });
        loadingDialog.show();
    }

    /**
     * Only dismisses; nulling loadingDialog and cancelling the task are left to the dismiss
     * listener.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        ZMLog.d(getProxyName(), "mDlgLoadingToShare dismiss");
        loadingDialog.dismiss();
    }

    private void sendShareUrlToViewModel(String url) {
        ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.shareUrl(url);
        }
    }

    private void sendShareUriToViewModel(Uri uri) {
        ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
        if (shareViewModel != null) {
            shareViewModel.shareImage(uri);
        }
    }

    /**
     * A second call does nothing because the field is null after the first. An already-cancelled
     * task is just forgotten; a running one is cancelled with interruption, which wakes a thread
     * sleeping in doInBackground with InterruptedException.
     */
    private void cancelLoadLocalFileTask() {
        if (loadLocalFileTask == null) {
            return;
        }
        if (loadLocalFileTask.isCancelled()) {
            loadLocalFileTask = null;
            return;
        }

        ZMLog.d(getProxyName(), "cancleLoadLocalFileTask");
        loadLocalFileTask.cancel(true);
        loadLocalFileTask = null;
    }

    /**
     * On N and later without overlay permission, the capture intent is stored in
     * pendingShareIntent and this package's overlay settings page is opened under request code
     * 1020. The share then resumes in onShareActivityResult. If that page can't be launched, a
     * start-share-failed alert appears and the intent stays stored.
     */
    private void startShareWithOverlayCheck(@Nullable final Intent data) {
        final FragmentActivity activity = getActivity();
        if (data == null || activity == null) {
            return;
        }
        //需要判断来决定如何发起权限申请
        if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
            // 申请悬浮窗权限
            if (OverlayPermissionHelper.getInstance().isSupported()) {
                // The helper is told of the request first when it is supported; the settings page
                // is opened in both cases.
                OverlayPermissionHelper.getInstance().onRequestPermission(activity);
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + ZmAppUtils.getPackageName(activity)));
            pendingShareIntent = data;
            if (!ActivityLauncher.startActivityForResult(activity, intent, 1020)) {
                ConfAlertDialogHelper.showAlert(activity,
                        activity.getSupportFragmentManager(),
                        R.string.zm_alert_start_share_fail, true);
            }
        } else {
            startShare(data);
        }
    }

    /**
     * Final step of a screen share. MeetingFeatureUtil.canStartShare gates it; then the share view
     * model is prepared, a direct-share client's present state is updated, and ShareMgr starts
     * capturing with the intent. When sharing can't start, an alert is shown instead.
     */
    private void startShare(final Intent data) {
        FragmentActivity activity = getActivity();
        if (data == null || activity == null) {
            return;
        }
        if (MeetingFeatureUtil.canStartShare()) {
            ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareViewModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.prepareScreenShare();
            }
            if (MeetingUserUtils.isDirectShareClient()) {
                PresentModel presentModel = (PresentModel) ConfViewModelProvider.getInstance().getViewModel(activity, PresentModel.class.getName());
                if (presentModel != null) {
                    presentModel.setPresentState(2);
                }
            }
            ShareMgr.getInstance().startScreenShare(data);
        } else {
            ZMLog.i(getProxyName(), "startShare is failed");
            ConfAlertDialogHelper.showAlert(activity,
                    activity.getSupportFragmentManager(),
                    R.string.zm_alert_start_share_fail,
                    true);
        }
    }

    /**
     * Shares a local file by path. Empty paths are ignored and open share alerts and dialogs are
     * closed. An unsupported file is deleted through AppUtil.delShareTmp and rejected with an
     * alert.
     */
    private void startShareFromPath(@Nullable String path, boolean bShowTips) {
        if (StringUtils.isEmptyOrNull(path)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            DeviceUtils.reportException("Please note : Exception happens");
            return;
        }
        ConfAlertDialogHelper.dismiss(activity.getSupportFragmentManager());
        ShareRequestDialog.dismiss(activity.getSupportFragmentManager());

        if (!MeetingUserUtils.isSupportedShareFile(path)) {
            AppUtil.delShareTmp(path);
            ConfAlertDialogHelper.showAlert(activity,
                    activity.getSupportFragmentManager(),
                    R.string.zm_alert_unsupported_format,
                    true);
            return;
        }

        // With tips on, a confirmation dialog takes the path and this call ends. If the factory
        // returns no dialog, the share proceeds as if tips were off.
        if (bShowTips) {
            final ShareRequestDialog dialog = ShareRequestDialogFactory.create();
            if (dialog != null) {
                dialog.setShareContent(2, path, true);
                dialog.show(activity.getSupportFragmentManager());
                return;
            }
        }


        // A share already in progress is stopped and its data reset, so the new file replaces it.
        if (MeetingFeatureUtil.isShareInProgress()) {
            ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
            if (shareViewModel != null) {
                shareViewModel.stopShare();
                shareViewModel.resetShareData();
            }
        }
        // The extension check ignores case under a fixed locale: "Slides.PDF" becomes "slides.pdf"
        // and is shared as a PDF. Any other supported file goes to the image share as a file Uri.
        if (path.toLowerCase(Locale.US).endsWith(".pdf")) {
            sendSharePdfToViewModel(path);
        } else {
            sendShareUriToViewModel(Uri.fromFile(new File(path)));
        }
    }

    /**
     * Turns a picked share option into its first step. With no default conference context nothing
     * happens for any option, including the local pickers. The cloud storage options only open the
     * URL the context returns, and do nothing when that URL is empty.
     */
    private void chooseShare(ShareOptionType type) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            DebugUtils.reportError("chooseShare");
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        if (type == ShareOptionType.SHARE_IMAGE) {
            ImagePickerUtil.selectImage(activity, R.string.zm_select_a_image, 1004);
        } else if (type == ShareOptionType.SHARE_URL) {
            ShareUrlDialog.show(activity.getSupportFragmentManager());
        } else if (type == ShareOptionType.SHARE_BOOKMARK) {
            BookmarkActivityLauncher.launchForResult(activity, new Bundle(), 1005);
        } else if (type == ShareOptionType.SHARE_BOX) {
            String url = defaultConfContext.getShareBoxFileInASUrl();
            if (StringUtils.isEmptyOrNull(url)) {
                return;
            }
            UIUtils.openUrl(activity, url);
        } else if (type == ShareOptionType.SHARE_DROPBOX) {
            String url = defaultConfContext.getShareDropboxFileInASUrl();
            if (StringUtils.isEmptyOrNull(url)) {
                return;
            }
            UIUtils.openUrl(activity, url);
        } else if (type == ShareOptionType.SHARE_GOOGLE_DRIVE) {
            String url = defaultConfContext.getShareGoogleDriveFileInASUrl();
            if (StringUtils.isEmptyOrNull(url)) {
                return;
            }
            UIUtils.openUrl(activity, url);
        } else if (type == ShareOptionType.SHARE_MS_SHAREPOINT) {
            String url = defaultConfContext.getSharePointFileInASUrl();
            if (StringUtils.isEmptyOrNull(url)) {
                return;
            }
            UIUtils.openUrl(activity, url);
        } else if (type == ShareOptionType.SHARE_ONE_DRIVE) {
            String url = defaultConfContext.getShareOneDriveFileInASUrl();
            if (StringUtils.isEmptyOrNull(url)) {
                return;
            }
            UIUtils.openUrl(activity, url);
        } else if (type == ShareOptionType.SHARE_NATIVE_FILE) {
            // Q and later use the system document picker; earlier versions use the in-app file
            // list limited to ALLOWED_FILE_SUFFIXES, which holds image types and PDF. Both report
            // under 1010.
            if (ZmOsUtils.isAtLeastQ()) {
                openDocumentPicker(activity);
            } else {
                ZMFileListActivity.startForResult(activity, ZMLocalFileListAdapter.class,
                        1010, ALLOWED_FILE_SUFFIXES, null,
                        R.string.zm_btn_share, activity.getString(R.string.zm_msg_file_supported_type_prompt));
            }
        } else if (type == ShareOptionType.SHARE_SCREEN) {
            // A normal screen share may ask for audio permission first when audio sharing is
            // enabled. A custom share sets the custom flag and goes straight to the capture
            // request.
            ShareMgr.getInstance().setCustomShare(false);
            requestRecordAudioOrShare(activity, MeetingFeatureUtil.isShareAudioEnabled(activity));
        } else if (type == ShareOptionType.SHARE_CUSTOM_SCREEN) {
            ShareMgr.getInstance().setCustomShare(true);
            askScreenSharePermission(activity);
        }
    }

    /**
     * Handles a file passed in for sharing. It is refused, and the stored info cleared, for
     * direct-share clients, during a screen share, in view-only meetings, or when the Uri has no
     * path.
     */
    private void handlePtAskShareFile() {
        Uri shareFileUri = ConfDataHelper.getInstance().getShareFleFromPT();
        if (shareFileUri == null) {
            return;
        }
        if (MeetingUserUtils.isDirectShareClient() || ShareMgr.getInstance().isSharingScreen()) {
            ZMLog.e(getProxyName(), "onPTAskShareFile: direct share or share screen");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        if (ConfInstManager.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            ZMLog.e(getProxyName(), "onPTAskShareFile: isViewOnlyMeeting");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String filePath = shareFileUri.getPath();
        if (filePath == null) {
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        // If storage permission is missing, it is requested under 1029 and the stored file info is
        // kept. Otherwise the file is shared with tips on and the info is cleared.
        if (PermissionRequestHelper.checkOrRequest(activity,
                "android.permission.READ_EXTERNAL_STORAGE",
                1029)) {
            ZMLog.i(getProxyName(), "onPTAskShareFile OK, showShareFileTip = " + ConfDataHelper.getInstance().isShowShareFileTip());
            startShareFromPath(filePath, true);

            ConfDataHelper.getInstance().clearShareInfoFromPT();
        } else {
            ZMLog.e(getProxyName(), "onPTAskShareFile error: request storage permission");
        }
    }

    /**
     * A cancelled file pick may carry an auth failure message. A missing or empty failed_promt
     * falls back to the generic auth-token message; an intent with no extras shows nothing.
     */
    private void showShareAuthFailedDialog(Intent data, FragmentManager fragmentManager) {
        FragmentActivity activity = getActivity();
        if (data == null || activity == null) {
            return;
        }
        final Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        final String failedPrompt = extras.getString("failed_promt");
        ConfAlertDialogHelper.showMessage(fragmentManager,
                StringUtils.isEmptyOrNull(failedPrompt)
                        ? activity.getString(R.string.zm_alert_auth_token_failed_msg)
                        : failedPrompt,
                false);
    }

    private void resetShareViewModel() {
        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (viewModel != null) {
            viewModel.resetShareState();
        }
    }

    /**
     * In silent mode or view-only meetings nothing is done. If the limit now disables sharing
     * while the screen is shared, the share is stopped first, and then the limit is read again.
     * When the limit is lifted, type 7 request dialogs are closed. When it is in force, a new
     * dialog shows whether the user was sending, a sending share is also stopped through the view
     * model, and nothing is shown if that view model is missing.
     */
    private void onShareExternalLimitChanged(final ZMActivity zmActivity, Boolean bSending) {
        ZMLog.d(getProxyName(), "shareExternalLimitStatusChanged() called with: sendSharing = [" + bSending + "]");

        if (ConfHelper.isInSilentMode()
                || ConfInstManager.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return;
        }

        // 判断是否即将停止共享
        if (ConfInstManager.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit()
                && ShareMgr.getInstance().isSharingScreen()) {
            // 停止共享
            ConfActivityHelper.stopShare(zmActivity);
        }
        // 判断共享
        boolean isShareDisabledByExternalLimit = ConfInstManager.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit();
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        if (!isShareDisabledByExternalLimit) {
            ShareRequestDialog.dismissByType(fm, 7);
        } else {
            final ShareRequestDialog dialog = ShareRequestDialogFactory.create();
            if (dialog != null) {
                ShareConfPipModel shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ShareViewModel.class.getName());
                if (shareViewModel == null) {
                    return;
                }
                if (bSending) {
                    shareViewModel.stopShare();
                }
                dialog.setSharing(bSending);
                dialog.show(fm);
            }
        }
    }

    /**
     * Requests screen-capture consent from MediaProjectionManager under request code 1013, only
     * when some activity can handle the capture intent. A failed launch is logged and the flow
     * stops there.
     */
    private void askScreenSharePermission(ZMActivity activity) {
        // MediaProjection exists only from Lollipop, so earlier versions return without asking.
        if (!ZmOsUtils.isAtLeastL()) {
            return;
        }
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) activity.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectionManager == null) {
            return;
        }
        if (ConfToastHelper.canStartActivity(activity, mMediaProjectionManager.createScreenCaptureIntent())) {
            try {
                ActivityLauncher.startActivityForResult(activity,
                        mMediaProjectionManager.createScreenCaptureIntent(),
                        1013);
            } catch (Exception e) {
                ZMLog.e(getProxyName(), e, "askScreenSharePermission failed");
            }
        }
    }
}
