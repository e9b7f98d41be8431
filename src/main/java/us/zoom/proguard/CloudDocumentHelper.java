/*
 * Static entry points for the cloud document shown in a meeting, all working through the default
 * conference instance's cloud document manager. Each call looks the manager up afresh and treats a
 * missing manager as "nothing active" or "request not made". The active document id drives the UI:
 * notifyActiveSourceChanged reads it and dispatches a UI command carrying a show flag, and the
 * annotation handler and the share-stop path both reuse that call. Open-failure statuses show a
 * dialog for the document, and any other status dismisses it.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.newannoview.ZmOpenWhiteboardFailDialog;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import us.zoom.libtools.utils.StringUtils;

/**
 * The meeting's side of the cloud document (whiteboard) shown in it: tells the meeting UI to show or hide the
 * document as the engine's active source changes, and shows the open-fail dialog for a failed open.
 */
public class CloudDocumentHelper {
    /** Document statuses of a failed open: a new whiteboard, a reopened one, a shared one. */
    private static final int STATUS_OPEN_FAILED = 2;
    private static final int STATUS_REOPEN_FAILED = 4;
    private static final int STATUS_SHARE_FAILED = 6;

    @Nullable
    private static CmmCloudDocumentMgr getMgr() {
        // Fetched on every call rather than cached, so the helpers follow whichever conference
        // instance is current; the result may be null.
        return ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr();
    }

    @Nullable
    public static String getActiveDocId() {
        CmmCloudDocumentMgr mgr = getMgr();
        // Null when there is no manager; the manager itself may still return an empty id, which is
        // why callers test with isEmptyOrNull.
        return mgr == null ? null : mgr.getActiveDocID();
    }

    /** The meeting UI shows the document while one is active, else hides it. */
    public static void notifyActiveSourceChanged() {
        // Example: active id "doc1" gives show=true, while a null or empty id gives false and the
        // UI hides the document.
        boolean show = !StringUtils.isEmptyOrNull(getActiveDocId());
        // The flag travels as the command's payload under the CLOUD_DOCUMENT_UI_CHANGED type.
        ConfStateMgr.getInstance().getUICmdDispatcher().dispatch(
                new UICommand<>(new UICommandInfo(1, ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED), show));
    }

    /** A document can be shared while the meeting has cloud whiteboards and sharing is not locked. */
    public static boolean canShareDocument() {
        CmmCloudDocumentMgr mgr = getMgr();
        // All three conditions must hold; with no manager the answer is false before either flag
        // is read.
        return mgr != null && mgr.isCloudWhiteboardEnabled() && !mgr.isLockShare();
    }

    /** Opens a new whiteboard of that name; false when the request could not be made. */
    public static boolean openBlankDocument(String name, int viewMode, boolean concurrentViewing) {
        CmmCloudDocumentMgr mgr = getMgr();
        // Gives false at once without a manager; otherwise it returns the manager's own result.
        return mgr != null && mgr.newCloudWhiteboard(name, viewMode, concurrentViewing);
    }

    public static boolean openDocument(String docId, int viewMode, boolean concurrentViewing) {
        CmmCloudDocumentMgr mgr = getMgr();
        // Starts sharing an existing document by id, with the same handling of a missing manager
        // as openBlankDocument.
        return mgr != null && mgr.startShareCloudWhiteboard(docId, viewMode, concurrentViewing);
    }

    /** Nothing is active any more: the annotation session leaves presenting. */
    public static void resetActiveSource() {
        // Only the presenter flag changes; the active document id and the meeting UI are left as
        // they are.
        ZmAnnotationMgr.getInstance().getAnnoDataMgr().setIsPresenter(false);
    }

    public static void updateDocStatus(@Nullable FragmentActivity activity, @Nullable String docId, @Nullable Integer status) {
        // A missing activity or status makes the call do nothing, so any dialog already shown
        // stays open.
        if (activity == null || status == null) {
            return;
        }
        // Example: status 4 shows the dialog for that document, while status 3 dismisses any open
        // fail dialog. The status is unboxed here, which is safe only because null was ruled out
        // above.
        if (status == STATUS_OPEN_FAILED || status == STATUS_REOPEN_FAILED || status == STATUS_SHARE_FAILED) {
            // safeString keeps a null document id from reaching the dialog; the raw status goes
            // along with it.
            ZmOpenWhiteboardFailDialog.showDialog(activity, StringUtils.safeString(docId), status);
        } else {
            ZmOpenWhiteboardFailDialog.dismissDialog(activity);
        }
    }

    /** The engine's annotation message 34: the whiteboard's content changed, its UI is shown again. */
    public static void handleAnnotationMsg() {
        notifyActiveSourceChanged();
    }

    /** The whiteboard's views draw from the engine's renderer stand-in, which has nothing to start, pause or resume. */
    public static void onViewAttached() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
