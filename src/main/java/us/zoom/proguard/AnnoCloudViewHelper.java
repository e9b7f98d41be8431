/*
 * Wraps the ZmAnnotationMgr singleton for a cloud whiteboard view: startAnnoView opens the
 * session, isAnnoViewReady reports whether a view manager is attached, and the on-callbacks finish
 * or end it. A failed start and a detach both end with stopAnnoView.
 */
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

/**
 * Starts and ends the annotation session of a cloud whiteboard view: the session gets the view's manager,
 * view model and listener, and the engine opens the whiteboard in the given screen area.
 */
public class AnnoCloudViewHelper {
    public static boolean startAnnoView(AnnoViewMgr viewMgr, ZmAnnoViewModel viewModel, ZmAnnoListener listener,
            int left, int top, int right, int bottom) {
        // With no view manager nothing is started and false is returned; otherwise the engine's
        // own result is passed back.
        if (viewMgr == null) {
            return false;
        }
        return ZmAnnotationMgr.getInstance().startAnnoView(viewMgr, viewModel, listener, left, top, right, bottom);
    }

    public static boolean isAnnoViewReady() {
        return ZmAnnotationMgr.getInstance().getAnnoViewMgr() != null;
    }

    /** The whiteboard is shown: the engine's document has loaded. */
    public static void onAnnoStarted() {
        // Passes false to the UI event sink's doLoading, ending the loading state.
        ZmAnnotationMgr.getInstance().getUIControllerEventSink().doLoading(false, 0);
    }

    public static void onAnnoStartFailed() {
        ZmAnnotationMgr.getInstance().stopAnnoView();
    }

    public static void onAnnoDetached() {
        ZmAnnotationMgr.getInstance().stopAnnoView();
    }

    /** Dialogs of the whiteboard left open on the activity go with it. */
    public static void onActivityDetached(FragmentActivity activity) {
        // The pages dialog goes first, then every annotation popup is dismissed and removed.
        PagesDialog.dismissDialog(activity);
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        instance.dismissAndRemoveAllPopup();
    }
}
