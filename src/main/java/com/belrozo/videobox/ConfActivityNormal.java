/*
 * A concrete meeting screen whose finish variant ignores the recycle flag and simply calls the
 * platform finish().
 */
package com.belrozo.videobox;

/**
 * The classic (not foldable-aware) meeting screen; it closes when the meeting ends.
 */
public class ConfActivityNormal extends ConfActivity {
    @Override
    public void finish(boolean shouldRecyclePresentView) {
        finish();
    }
}
