/*
 * Silent-mode panel that keeps OnHoldPanel's behaviour but sets its own title text and its own
 * tag.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import us.zoom.videomeetings.R;

/** Silent-mode panel: The meeting is locked to those who are not hosts while the host is away: I wait or leave. */
public class NoHostPanel extends OnHoldPanel {

    @Override
    public void updateUI() {
        // With no title view found, nothing is updated.
        if (titleText != null) {
            titleText.setText(R.string.zm_msg_host_lot_connection_159719);
        }
    }

    @Override
    protected String getTag() {
        return "ZmNoHostPanel";
    }
}
