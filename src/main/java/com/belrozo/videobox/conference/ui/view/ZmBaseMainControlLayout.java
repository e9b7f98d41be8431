package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting screen's control layer (toolbars, status strip): shown in the meeting and while a call
 * connects, hidden in the other modes; refreshToolbar shows it again (forced, or once the meeting is
 * connected). It takes no permission, key or activity result of its own.
 */
public class ZmBaseMainControlLayout extends LinearLayout {
    @Nullable
    private ZmConfViewMode viewMode;

    public ZmBaseMainControlLayout(Context context) {
        super(context);
    }

    public ZmBaseMainControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshToolbar(boolean force) {
        if (force || ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            setVisibility(isControlMode(viewMode) ? VISIBLE : GONE);
        }
    }

    public void updateUIStatus(ZMActivity activity, ConfUIState state, boolean keepToolbarStatus) {
        viewMode = state.getViewMode();
        if (!keepToolbarStatus || !isControlMode(viewMode)) {
            setVisibility(isControlMode(viewMode) ? VISIBLE : GONE);
        }
    }

    private static boolean isControlMode(@Nullable ZmConfViewMode mode) {
        return mode == null || mode == ZmConfViewMode.CONF_VIEW || mode == ZmConfViewMode.CALL_CONNECTING_VIEW;
    }

    public void setStatusBarPadding(ViewInsets insets) {
        setPadding(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
    }

    public boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }
}
