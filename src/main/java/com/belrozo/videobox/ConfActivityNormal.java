package com.belrozo.videobox;

import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;

/**
 * The classic (not foldable-aware) meeting screen; it closes when the meeting ends.
 */
public class ConfActivityNormal extends ZmBaseConfActivity {
    @Override
    public void finish(boolean shouldRecyclePresentView) {
        finish();
    }
}
