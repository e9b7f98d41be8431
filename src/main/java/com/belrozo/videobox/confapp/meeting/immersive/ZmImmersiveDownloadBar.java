/*
 * Builds a full-width popup once, holding a caption and a horizontal progress bar, which the
 * meeting screen shows below its top bar, refreshes and dismisses. The bar reads
 * ImmersiveStatusMgr's download progress when it is built and again on each updateProgress call,
 * and nothing else refreshes it.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;

import us.zoom.videomeetings.R;

/**
 * The bar under the meeting's top bar that shows, while the host's immersive layout package downloads, how far
 * the download is (the progress the engine reports).
 */
public class ZmImmersiveDownloadBar {
    private final PopupWindow window;
    private final int topBarHeight;
    private final ProgressBar progressBar;

    public ZmImmersiveDownloadBar(Activity activity, int topBarHeight) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.zm_v2_txt_action);
        // Converts 8dp to pixels, and the cast drops any fraction: at density 2.75, 8 × 2.75 gives
        // 22 px.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(activity);
        text.setText(R.string.zm_msg_immersive_downloading);
        text.setTextColor(0xFFFFFFFF);
        content.addView(text);
        // The horizontal style gives a determinate bar, and with max 100 the reported progress
        // reads as a percentage; ProgressBar clamps values outside 0..100.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(ImmersiveStatusMgr.getInstance().getDownloadProgress());
        content.addView(progressBar);
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.topBarHeight = topBarHeight;
    }

    /** Shows the download progress the engine reports now. */
    public void updateProgress() {
        progressBar.setProgress(ImmersiveStatusMgr.getInstance().getDownloadProgress());
    }

    public void show(View parent) {
        // Places the popup at the top of the parent's window, pushed down by topBarHeight pixels
        // so it sits just below the top bar.
        window.showAtLocation(parent, Gravity.TOP, 0, topBarHeight);
    }

    public void dismiss() {
        window.dismiss();
    }
}
