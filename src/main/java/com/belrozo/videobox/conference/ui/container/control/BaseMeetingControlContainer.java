package com.belrozo.videobox.conference.ui.container.control;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting screen's control bar (phone and tablet forms): shows and hides the toolbars through the
 * main model, switches the camera, and lets its forms lay out their status and toolbar parts.
 */
public abstract class BaseMeetingControlContainer extends BaseControlContainer implements View.OnClickListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            setToolbarVisible(false);
        }
    };
    private boolean toolbarVisible = true;
    @Nullable
    protected LinearLayout bottomControlLayout;
    @Nullable
    protected Flow centerControlPanel;
    @Nullable
    protected ImageView toolbarExpandImage;

    protected abstract void updateStatusLayout();

    public abstract void updateToolbarLayout();

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        View bottomPanel = viewGroup.findViewById(R.id.bottomControlPanel);
        bottomControlLayout = bottomPanel instanceof LinearLayout ? (LinearLayout) bottomPanel : null;
        centerControlPanel = viewGroup.findViewById(R.id.centerControlPanel);
        toolbarExpandImage = viewGroup.findViewById(R.id.imgToolbarExpand);
    }

    @Override
    public void onClick(View view) {
    }

    /** The camera in use switches to the next one. */
    protected void onCameraSwitchClicked(View view) {
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj()
                .switchToNextCam(MeetingUtils.getCameraFacing(true) != 0);
        updateToolbarLayout();
    }

    public boolean isTopBarVisible() {
        return toolbarVisible;
    }

    public boolean isToolbarShowing() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean visible) {
        handler.removeCallbacks(hideToolbarRunnable);
        toolbarVisible = visible;
        ZMActivity activity = getActivity();
        ConfMainViewModel model = activity == null ? null
                : (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        if (model != null) {
            model.showToolbar(visible);
        }
    }

    public void hideToolbarDelayed(long delayMillis) {
        handler.removeCallbacks(hideToolbarRunnable);
        handler.postDelayed(hideToolbarRunnable, delayMillis);
    }

    @Override
    public boolean handleTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void dispose() {
        handler.removeCallbacks(hideToolbarRunnable);
        super.dispose();
    }
}
