/*
 * Holds the meeting controls in a LinearLayout whose visibility follows the conference view mode:
 * visible for CONF_VIEW, CALL_CONNECTING_VIEW or an unknown mode, gone otherwise. bindContainers
 * binds its containers (title, dynamic panels, phone or tablet control bar, status strip) lazily,
 * on the first refreshToolbar or updateUIStatus call after the conference view model exists, and
 * onDetachedFromWindow unbinds them. refreshToolbar and updateUIStatus both re-read the mode and
 * refresh the title. Permission and activity results are offered to the control bar first, then to
 * the status strip.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.MeetingTitleContainer;
import com.belrozo.videobox.conference.ui.container.control.MobileMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.StatusContainerControls;
import com.belrozo.videobox.conference.ui.container.control.TabletMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainers;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.videomeetings.R;

import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting screen's control layer (toolbars, status strip): shown in the meeting and while a call
 * connects, hidden in the other modes; refreshToolbar shows it again (forced, or once the meeting is
 * connected) as the meeting's state gives the mode now, with the title bar unless the join's options hide it. Permission and activity results go to its control bar and status strip. Its parts are bound to their
 * views once the meeting screen's view model is there: the meeting title (refreshed with the toolbar;
 * its meeting information opens once the meeting is connected), the control bar (the phone or tablet
 * form), the status strip and the dynamic panels (captions, interpretation, legal notice, identity
 * verification, live webinar). The control bar and the status strip are bound to this layout itself.
 */
public class ZmBaseMainControlLayout extends LinearLayout {
    /**
     * Holds the last mode read from ConfStateViewModel or passed to updateUIStatus. It is null
     * until then, and isControlMode treats null as a control mode, so the layout shows.
     */
    @Nullable
    private ZmConfViewMode viewMode;
    private final MeetingTitleContainer titleContainer = new MeetingTitleContainer();
    private final DynamicControlContainers dynamicContainers = new DynamicControlContainers();
    private final StatusContainerControls statusContainer = new StatusContainerControls();
    /**
     * Created by bindContainers, so it is null until the containers are bound; every use checks
     * for null.
     */
    @Nullable
    private BaseMeetingControlContainer controlContainer;

    public ZmBaseMainControlLayout(Context context) {
        super(context);
    }

    public ZmBaseMainControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips when titleContainer reports itself initialized. It also skips until the context is a
     * ZMActivity whose conference view model exists, so earlier calls bind nothing and a later
     * call does the binding.
     */
    private void bindContainers() {
        if (titleContainer.isInitialized() || !(getContext() instanceof ZMActivity)
                || ConfViewModelProvider.getInstance().getConfViewModel((ZMActivity) getContext()) == null) {
            return;
        }
        ViewGroup titleBar = findViewById(R.id.panelTitleBar);
        ViewGroup dynamicPanels = findViewById(R.id.panelDynamicControls);
        // The title bar and the dynamic panels are looked up in this layout; a missing one is left
        // unbound.
        if (titleBar != null) {
            titleContainer.bindView(titleBar);
        }
        if (dynamicPanels != null) {
            dynamicContainers.init(dynamicPanels);
        }
        // Chooses the tablet or phone control bar by device; both the control bar and the status
        // strip are given this whole layout as their root view.
        controlContainer = DeviceUtils.isTablet(getContext()) ? new TabletMeetingControlContainer() : new MobileMeetingControlContainer();
        controlContainer.bindView(this);
        statusContainer.bindView(this);
    }

    @Nullable
    public BaseMeetingControlContainer getMeetingControlContainer() {
        return controlContainer;
    }

    public StatusContainerControls getMeetingStatusContainer() {
        return statusContainer;
    }

    public void refreshToolbar(boolean force) {
        bindContainers();
        // The connected state is read once and used both for the visibility gate and for the title
        // refresh.
        boolean connected = ConfInstManager.getInstance().getConfStatusObj().isConfConnected();
        ConfStateViewModel stateModel = getContext() instanceof ZMActivity ? ConfViewModelProvider.getInstance()
                .getViewModel((ZMActivity) getContext(), ConfStateViewModel.class.getName()) : null;
        // Without the state view model, the previous viewMode is kept.
        if (stateModel != null) {
            // the mode the meeting's state gives now (admitted from the waiting room: the meeting)
            viewMode = stateModel.getConfUIState().getViewMode();
        }
        // Visibility changes only when the refresh is forced or the meeting is connected. For
        // example, force=false while still connecting keeps the current visibility, and force=true
        // in CONF_VIEW shows the layout.
        if (force || connected) {
            setVisibility(isControlMode(viewMode) ? VISIBLE : GONE);
        }
        ConfMainViewModel mainModel = getContext() instanceof ZMActivity ? ConfViewModelProvider.getInstance()
                .getViewModel((ZMActivity) getContext(), ConfMainViewModel.class.getName()) : null;
        View titleBar = findViewById(R.id.panelTitleBar);
        if (mainModel != null && titleBar != null) {
            // The join parameters' title-bar flag is applied on every refresh, apart from the
            // control layer's own visibility.
            titleBar.setVisibility(mainModel.getConfParams().isTitleBarHidden() ? GONE : VISIBLE);
        }
        titleContainer.refreshTitle(connected, false);
        // The control bar is refreshed only once it is bound; the status strip is updated on every
        // call.
        if (controlContainer != null) {
            controlContainer.updateToolbarLayout();
            controlContainer.refreshToolbarButtons();
        }
        statusContainer.updateUI();
    }

    public void updateUIStatus(ZMActivity activity, ConfUIState state, boolean keepToolbarStatus) {
        bindContainers();
        viewMode = state.getViewMode();
        // With keepToolbarStatus set and a control mode, visibility is left as it is; otherwise it
        // follows the mode. For example, keep=true in CONF_VIEW leaves a hidden layer hidden,
        // while keep=true in a non-control mode still hides it.
        if (!keepToolbarStatus || !isControlMode(viewMode)) {
            setVisibility(isControlMode(viewMode) ? VISIBLE : GONE);
        }
        titleContainer.refreshTitle(ConfInstManager.getInstance().getConfStatusObj().isConfConnected(), false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the dynamic panels, hides them and uninitializes them, then unbinds the title,
        // the status strip, and the control bar if it was created.
        dynamicContainers.release();
        dynamicContainers.hideAllPanels();
        dynamicContainers.uninit();
        titleContainer.unbindView();
        statusContainer.unbindView();
        if (controlContainer != null) {
            controlContainer.unbindView();
        }
    }

    /**
     * Null counts as a control mode, so the layer shows before any mode is known.
     */
    private static boolean isControlMode(@Nullable ZmConfViewMode mode) {
        return mode == null || mode == ZmConfViewMode.CONF_VIEW || mode == ZmConfViewMode.CALL_CONNECTING_VIEW;
    }

    public void setStatusBarPadding(ViewInsets insets) {
        // The insets become this layout's padding on all four sides, replacing any padding set
        // before.
        setPadding(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
    }

    public boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult) {
        // The control bar gets the result first, and the status strip gets it only if the control
        // bar did not handle it; true means one of them consumed it.
        return (controlContainer != null && controlContainer.handleRequestPermissionResult(requestCode, permission, grantResult))
                || statusContainer.handleRequestPermissionResult(requestCode, permission, grantResult);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Follows the same order as permission results: control bar first, then the status strip.
        return (controlContainer != null && controlContainer.onActivityResult(requestCode, resultCode, data))
                || statusContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key press is consumed by this layout.
        return false;
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }
}
