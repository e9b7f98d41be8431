/*
 * Holds one flag that stays true until set otherwise. CmmSIPCallManager owns one instance, so a
 * change lasts for the life of the process.
 */
package com.belrozo.videobox.sip.server;

/** The phone account's call settings kept by the engine: whether dialing a prefix (*67) asks first. */
public class ISIPCallConfigration {
    private boolean showPrefixDialog = true;

    public boolean shouldShowPrefixDialog() {
        return showPrefixDialog;
    }

    public void setShowPrefixDialog(boolean show) {
        showPrefixDialog = show;
    }
}
