/*
 * Both static hooks accept their calls and do nothing, so meetings passed to addMeeting are not
 * kept.
 */
package com.belrozo.videobox.widget;

import com.belrozo.videobox.view.ScheduledMeetingItem;

/**
 * The upcoming meetings a home-screen widget would show, handed over while the meetings load: the app declares
 * no widget, so none is kept.
 */
public class MeetingWidgetHelper {
    public static void addMeeting(ScheduledMeetingItem item) {
    }

    public static void onMeetingsLoaded() {
    }
}
