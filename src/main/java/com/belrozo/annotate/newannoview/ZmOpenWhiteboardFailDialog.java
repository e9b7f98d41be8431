/*
 * Reports a failed cloud-whiteboard open with the last error code from CloudWhiteboardMgr, and its
 * Retry button chooses a recovery step from the status passed in. showDialog stores the document
 * id and status as fragment arguments, and onCreateDialog reads them back. Status 2 opens a new
 * document, status 4 reopens the given or default document, and status 6 resets or stops the
 * current document. When the manager is not ready, Retry shows ConfDialogs instead. A Cancel
 * button is added only for statuses 2 and 4. Lookup by tag and self-dismissal without an
 * annotation manager work the same way as in the ban dialog.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.dialog.conf.ConfDialogs;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CloudWhiteboardMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardFailDialog extends BaseDialogFragment {

    private static final String KEY_DOC_ID = "KEY_DOC_ID";
    private static final String KEY_DOC_STATUS = "KEY_DOC_STATUS";

    /**
     * TAG is used only for log lines; TAG_NAME is the fragment tag used for lookup.
     */
    public static final String TAG = ZmOpenWhiteboardFailDialog.class.getSimpleName();


    public static final String TAG_NAME = ZmOpenWhiteboardFailDialog.class.getName();


    public static void showDialog(@NonNull final FragmentActivity activity, @NonNull String docId,
                                  int status) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DOC_ID, docId);
        bundle.putInt(KEY_DOC_STATUS, status);
        ZmOpenWhiteboardFailDialog dialog = new ZmOpenWhiteboardFailDialog();
        dialog.setArguments(bundle);
        dialog.showNow(fragmentManager, TAG_NAME);
    }

    /**
     * Returns true only when an attached instance was found and dismissed, so the caller can tell
     * whether anything was showing.
     */
    public static boolean dismissDialog(@NonNull final FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_NAME);
        if (fragment instanceof ZmOpenWhiteboardFailDialog) {
            ((ZmOpenWhiteboardFailDialog) fragment).dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        Bundle bundle = getArguments();
        // Arguments are set only by showDialog, so an instance created any other way, or one
        // without an activity, gets an empty dialog.
        if (activity == null || bundle == null) {
            return createEmptyDialog();
        }
        final String docId = bundle.getString(KEY_DOC_ID);
        // getInt gives 0 when the key is absent; status 0 matches no Retry branch and gets no
        // Cancel button.
        final int status = bundle.getInt(KEY_DOC_STATUS);
        // The error code is read when the dialog is built, so a recreated dialog shows the value
        // current at that time.
        int lastError = CloudWhiteboardMgr.getLastError();
        ZMLog.i(TAG, "open docId=%s,status=%s,lastError=%d", docId, status, lastError);

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
                .setMessageResource(R.string.zm_dashboard_connection_error_title_296308)
                .setTitle2(activity.getString(R.string.zm_dashboard_connection_error_content_single_code_296308
                        , String.valueOf(lastError)))
                .setDisplayFlag(false)
                .setNeutralButton(R.string.zm_btn_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CloudDocumentStatusMgr statusMgr = CloudDocumentStatusMgr.getInstance();
                        int privilege = statusMgr.getViewMode();
                        // isHost is taken from whether the document is being shared, as the status
                        // manager reports it.
                        boolean isHost = statusMgr.isDocSharing();
                        ZMLog.i(TAG, "retry, docId=%s, privilege=%d, status = %d", docId, privilege
                                , status);
                        // Status 2 opens a new document by passing an empty id instead of the
                        // stored docId.
                        if (status == 2) {
                            if (CloudWhiteboardMgr.isReady()) {
                                CloudWhiteboardMgr.openDocument("", privilege, isHost);
                            } else {
                                // When the manager is not ready, only a ZMActivity host gets the
                                // ConfDialogs prompt; for any other activity Retry does nothing.
                                if (activity instanceof ZMActivity) {
                                    ConfDialogs.show((ZMActivity) activity);
                                }
                            }
                        } else if (status == 4) {
                            if (CloudWhiteboardMgr.isReady()) {
                                // Example: with an empty docId argument and a non-empty default
                                // id, the default document is reopened; if both are empty, a new
                                // document is opened with "".
                                String docIdTmp = docId;
                                if (StringUtils.isEmpty(docIdTmp)) {
                                    docIdTmp = CloudWhiteboardMgr.getDefaultDocId();
                                }
                                if (!StringUtils.isEmpty(docIdTmp)) {
                                    CloudWhiteboardMgr.reopenDocument(docIdTmp, privilege, isHost);
                                } else {
                                    CloudWhiteboardMgr.openDocument("", privilege, isHost);
                                }

                            } else {
                                if (activity instanceof ZMActivity) {
                                    ConfDialogs.show((ZMActivity) activity);
                                }
                            }
                        } else if (status == 6) {
                            // Status 6 resets and then clears the state while a current document
                            // exists; otherwise it stops document sharing.
                            if (!StringUtils.isEmpty(CloudWhiteboardMgr.getCurrentDocId())) {
                                CloudWhiteboardMgr.resetDocState();
                                CloudWhiteboardMgr.clearDocState();
                            } else {
                                CloudWhiteboardMgr.stopDocSharing(false);
                            }
                        }
                    }
                });
        // Status 6 and any other status show only Retry.
        if (status == 2 || status == 4) {
            builder.setPositiveButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel keeps the same split as status 6: it clears state when a document is
                    // current, and stops sharing otherwise.
                    if (!StringUtils.isEmpty(CloudWhiteboardMgr.getCurrentDocId())) {
                        CloudWhiteboardMgr.clearDocState();
                    } else {
                        CloudWhiteboardMgr.stopDocSharing(false);
                    }
                }
            });
        }
        Dialog dlg = builder.create();
        // If the builder returns null, the error goes to rethrowOrLog and an empty dialog is
        // returned so the fragment still has a Dialog.
        if (dlg != null) {
            dlg.setCanceledOnTouchOutside(false);
        } else {
            DebugUtils.rethrowOrLog(new RuntimeException("create dialog type error"));
            return createEmptyDialog();
        }
        return dlg;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
        }
    }
}
