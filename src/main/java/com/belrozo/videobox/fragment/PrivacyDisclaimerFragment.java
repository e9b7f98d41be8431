/*
 * showDialog ignores a null activity; otherwise it calls PrivacyDisclaimerDialog.show, so the
 * dialog that appears is a PrivacyDisclaimerDialog, not this subclass.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.uicommon.activity.ZMActivity;

/** The account's privacy disclaimer under the name the IM service uses: PrivacyDisclaimerDialog shows it. */
public class PrivacyDisclaimerFragment extends PrivacyDisclaimerDialog {
    public static void showDialog(ZMActivity activity, CustomizeInfo customizeInfo) {
        if (activity != null) {
            PrivacyDisclaimerDialog.show(activity, customizeInfo);
        }
    }
}
