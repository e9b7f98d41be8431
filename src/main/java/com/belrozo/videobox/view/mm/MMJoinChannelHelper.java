/*
 * A static pass-through: every argument goes unchanged to MMChannelPreviewDialog.show, which does
 * the showing and the result handling.
 */
package com.belrozo.videobox.view.mm;

import androidx.fragment.app.FragmentManager;

/**
 * Asks the user to join a public channel: its preview, which hands the channel back ("room") under the
 * request key when the user joins, or an empty result.
 */
public class MMJoinChannelHelper {
    public static void showJoinDialog(FragmentManager fragmentManager, String channelId, String channelName,
                                      String requestKey, int requestCode) {
        MMChannelPreviewDialog.show(fragmentManager, channelId, channelName, requestKey, requestCode);
    }
}
