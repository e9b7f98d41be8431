/*
 * Announces the meeting-ready message, with the topic, through accessibility, and only when spoken
 * feedback is on. The class has no instances.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting is ready (I am in it): a screen reader reads out that I joined the meeting, by its
 * topic, interrupting what it was reading when asked.
 */
public class ConfReadyPrompt {
    private ConfReadyPrompt() {
    }

    public static void show(@NonNull ZMActivity activity, boolean interrupt) {
        if (!AccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            return;
        }
        // A null context or meeting item leaves the topic empty instead of failing, so the message
        // is still read.
        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        String topic = context == null || context.getMeetingItem() == null ? ""
                : StringUtils.safeString(context.getMeetingItem().getTopic());
        AccessibilityUtils.announceForAccessibility(activity,
                activity.getString(R.string.zm_msg_conf_ready, topic), interrupt);
    }
}
