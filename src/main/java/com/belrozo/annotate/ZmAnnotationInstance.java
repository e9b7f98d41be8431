package com.belrozo.annotate;

import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

/**
 * The annotation session of the app: its engine UI controller, its data and what the user was already told.
 */
public class ZmAnnotationInstance {
    /** A part of the annotation session that holds resources until the session releases it. */
    public interface IAnnoModule {
        void release();
    }

    private final AnnoUIControllerMgr annoUIControllerMgr = new AnnoUIControllerMgr();
    private final AnnoDataMgr annoDataMgr = new AnnoDataMgr();
    private final ZmCloudWhiteboardPageMgr cloudWhiteboardPageMgr = new ZmCloudWhiteboardPageMgr();
    private ZmAnnoViewModel viewModel;
    private AnnoViewMgr annoViewMgr;
    private final AnnoWindow annoWindow = new AnnoWindow();
    private ZmAnnoListener zmAnnoListener;
    private boolean hadShowMobileTip;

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
