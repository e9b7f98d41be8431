package com.belrozo.videobox.widget;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The upcoming meetings a home-screen widget shows: the list is gathered while the meetings load and
 * handed over when loading ends. The app declares no widget, so nothing reads it.
 */
public class MeetingWidgetHelper {
    private static final List<ScheduledMeetingItem> loading = new ArrayList<>();
    private static List<ScheduledMeetingItem> meetings = new ArrayList<>();

    public static void addMeeting(ScheduledMeetingItem item) {
        loading.add(item);
    }

    public static void onMeetingsLoaded() {
        meetings = new ArrayList<>(loading);
        loading.clear();
    }
}
