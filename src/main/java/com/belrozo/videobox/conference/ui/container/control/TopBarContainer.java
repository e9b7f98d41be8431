/*
 * Fills a state screen's top bar with the meeting number from the default conference context.
 * initViews finds the text view and refresh writes into it, so initViews must run first.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.ConfContainer;

import us.zoom.videomeetings.R;

/** The top bar of a state screen (the waiting room): the meeting's number. */
public class TopBarContainer extends ConfContainer {
    private TextView meetingNumberText;

    @Override
    public void initViews(ViewGroup parentView) {
        meetingNumberText = parentView.findViewById(R.id.txtMeetingNumber);
    }

    /** Shows the meeting's number (the toolbar state and whether it shows are the caller's). */
    public void refresh(boolean showToolbar, boolean keepStatus) {
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        // Before initViews, or with no conference context yet, the text stays unchanged.
        if (meetingNumberText != null && context != null) {
            // The number is written as its decimal digits by String.valueOf.
            meetingNumberText.setText(String.valueOf(context.getMeetingItem().getMeetingNumber()));
        }
    }

    public void destroy() {
        uninit();
    }
}
