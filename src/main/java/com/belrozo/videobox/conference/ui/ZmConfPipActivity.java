/*
 * Starts picture-in-picture for a meeting and closes itself when PiP ends. show checks
 * PtUtils.canShowPip, records the meeting screen's task id with ConfUIStatusMgr and starts this
 * activity. onCreate inflates the PiP layout, attaches the UI proxy and enters PiP at once. Every
 * PiP change is passed to the content layout and to ConfUIStatusMgr. Leaving PiP finishes the
 * activity, and its onDestroy detaches the proxy.
 */
package com.belrozo.videobox.conference.ui;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.proxy.MainUIProxy;
import com.belrozo.videobox.conference.ui.view.ZmMainPipContentLayout;
import com.belrozo.videobox.util.PtUtils;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting shown in picture-in-picture: the meeting screen starts it when the user leaves the
 * meeting screen and the device and the user's setting allow picture-in-picture. In the PiP window it
 * shows the meeting's content (ZmMainPipContentLayout) and follows the meeting's events through its
 * proxies (MainUIProxy); when it leaves PiP, the meeting screen comes back and this screen closes. It
 * closes when the meeting ends.
 */
public class ZmConfPipActivity extends ZmBaseConfActivity {
    private ZmMainPipContentLayout pipContentLayout;
    private final MainUIProxy uiProxy = new MainUIProxy();

    /** Starts the PiP screen over the meeting screen when picture-in-picture is allowed; false otherwise. */
    public static boolean show(ZMActivity confActivity) {
        if (!PtUtils.canShowPip(confActivity)) {
            return false;
        }
        // The task id is recorded before the new activity starts, so it is in place when the PiP
        // screen is created.
        ConfUIStatusMgr.getInstance().setActiveState(confActivity.getTaskId());
        confActivity.startActivity(new Intent(confActivity, ZmConfPipActivity.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_conf_pip_activity);
        pipContentLayout = findViewById(R.id.pipContentLayout);
        uiProxy.attach(this);
        // PiP is entered as soon as the views and the proxy are ready, with no user action needed.
        enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        pipContentLayout.showContent(isInPictureInPictureMode);
        ConfUIStatusMgr.getInstance().handlePictureInPictureChanged(isInPictureInPictureMode, true);
        if (!isInPictureInPictureMode) {
            // Any exit from PiP ends this screen, after the layout and ConfUIStatusMgr have been
            // told.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        uiProxy.detach();
        super.onDestroy();
    }

    @Override
    public void finish(boolean shouldRecyclePresentView) {
        // The flag is ignored; any leave, including back through onClickLeave, only closes this
        // screen.
        finish();
    }
}
