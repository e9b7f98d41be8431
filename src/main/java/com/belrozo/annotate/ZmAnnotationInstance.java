/*
 * Holds the objects of one annotation session. The UI controller manager is built around its event
 * sink, two render sinks serve the annotation and feedback layers, and the data, the page manager
 * and the window live as long as the session. startAnnoView attaches a view's manager, view model
 * and listener and posts the open of the active document to the main thread. stopAnnoView drops
 * them and closes every popup, and release also frees the page manager.
 */
package com.belrozo.annotate;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CloudDocumentHelper;

/**
 * The annotation session of the app: its engine UI controller and its event sink, the render sinks of its annotation
 * and feedback layers, its data, the whiteboard view shown (its manager, view model and listener while it is
 * started), the popups it shows and what the user was already told.
 */
public class ZmAnnotationInstance {
    /** A part of the annotation session that holds resources until the session releases it. */
    public interface IAnnoModule {
        void release();
    }

    /**
     * Must stay above the controller manager's field, since that field's initializer passes this
     * sink in, and field initializers run from top to bottom.
     */
    private final AnnoUIControllerEventSink uiControllerEventSink = new AnnoUIControllerEventSink();
    private final AnnoUIControllerMgr annoUIControllerMgr = new AnnoUIControllerMgr(uiControllerEventSink);
    private final AnnoRenderEventSink renderEventSink = new AnnoRenderEventSink(AnnoLayerType.ANNO_LAYER_TYPE_ANNOTATION);
    private final AnnoRenderEventSink feedbackRenderEventSink = new AnnoRenderEventSink(AnnoLayerType.ANNO_LAYER_TYPE_FEEDBACK);
    /**
     * Popups currently shown, without duplicates; addPopup appends to it and the dismiss methods
     * remove from it.
     */
    private final List<PopupWindow> popups = new ArrayList<>();
    private final AnnoDataMgr annoDataMgr = new AnnoDataMgr();
    private final ZmCloudWhiteboardPageMgr cloudWhiteboardPageMgr = new ZmCloudWhiteboardPageMgr();
    private ZmAnnoViewModel viewModel;
    private AnnoViewMgr annoViewMgr;
    private final AnnoWindow annoWindow = new AnnoWindow();
    private ZmAnnoListener zmAnnoListener;
    /**
     * Nothing in the session resets this, so once set it stays true until set back.
     */
    private boolean hadShowMobileTip;

    /**
     * The whiteboard view starts: the session takes its manager, view model and listener, and the engine opens the
     * active cloud document in the screen area.
     */
    public boolean startAnnoView(AnnoViewMgr viewMgr, ZmAnnoViewModel viewModel, ZmAnnoListener listener,
                                 int left, int top, int right, int bottom) {
        annoViewMgr = viewMgr;
        this.viewModel = viewModel;
        zmAnnoListener = listener;
        // The screen bounds go to the data manager before the open is posted, so they are already
        // in place when the open runs.
        annoDataMgr.setScreenRect(left, top, right, bottom);
        // The sink is given its own native handle as the controller handle before the open is
        // posted.
        uiControllerEventSink.setUIControllerHandle(uiControllerEventSink.getNativeHandle());
        // the engine opens the document after this returns, and its callbacks come on the main thread
        final String docId = CloudDocumentHelper.getActiveDocId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                annoUIControllerMgr.open(docId);
            }
        });
        // Always true; the open's outcome is not waited for.
        return true;
    }

    /** The whiteboard view is gone: its popups close and the session lets go of it. */
    public void stopAnnoView() {
        // Popups are dismissed first; then the view, model and listener are set to null, so their
        // getters return null until the next start.
        dismissAndRemoveAllPopup();
        annoViewMgr = null;
        viewModel = null;
        zmAnnoListener = null;
    }

    public void release() {
        stopAnnoView();
        // Only release frees the page manager; stopAnnoView alone leaves it for the next view.
        cloudWhiteboardPageMgr.release();
    }

    /** A popup of the whiteboard is shown; the session closes it with the others. */
    public void addPopup(PopupWindow popup) {
        // A popup that is shown again is not listed twice, so each one is dismissed once.
        if (!popups.contains(popup)) {
            popups.add(popup);
        }
    }

    public void dismissAndRemoveAllPopup() {
        // Iterates a copy, so the list can change while popups are being dismissed without
        // breaking the loop.
        for (PopupWindow popup : new ArrayList<>(popups)) {
            popup.dismiss();
        }
        popups.clear();
    }

    public void dismissAndRemoveToolbarPopup() {
        // Iterates a copy because matching popups are removed from the list inside the loop;
        // popups that are not toolbars stay listed.
        for (PopupWindow popup : new ArrayList<>(popups)) {
            if (popup instanceof IToolbarPopup) {
                popup.dismiss();
                popups.remove(popup);
            }
        }
    }

    public AnnoUIControllerEventSink getUIControllerEventSink() {
        return uiControllerEventSink;
    }

    public AnnoRenderEventSink getRenderEventSink() {
        return renderEventSink;
    }

    public AnnoRenderEventSink getFeedbackRenderEventSink() {
        return feedbackRenderEventSink;
    }

    public AnnoUIControllerMgr getAnnoUIControllerMgr() {
        return annoUIControllerMgr;
    }

    public AnnoDataMgr getAnnoDataMgr() {
        return annoDataMgr;
    }

    public ZmCloudWhiteboardPageMgr getCloudWhiteboardPageMgr() {
        return cloudWhiteboardPageMgr;
    }

    /** The view model of the whiteboard screen shown, if one is. */
    public ZmAnnoViewModel getViewModel() {
        return viewModel;
    }

    /** The manager of the whiteboard views on screen, if they are. */
    public AnnoViewMgr getAnnoViewMgr() {
        return annoViewMgr;
    }

    public AnnoWindow getAnnoWindow() {
        return annoWindow;
    }

    public ZmAnnoListener getZmAnnoListener() {
        return zmAnnoListener;
    }

    public boolean isHadShowMobileTip() {
        return hadShowMobileTip;
    }

    public void setHadShowMobileTip(boolean hadShowMobileTip) {
        this.hadShowMobileTip = hadShowMobileTip;
    }
}
