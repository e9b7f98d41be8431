package com.belrozo.videobox.conference.ui;

/**
 * The meeting shown in picture-in-picture; it closes when the meeting ends.
 */
public class ZmConfPipActivity extends ZmBaseConfActivity {
    @Override
    public void finish(boolean shouldRecyclePresentView) {
        finish();
    }
}
