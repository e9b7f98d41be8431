/*
 * At construction, builds the sorted list of ids and a parallel list of row labels, so a row's
 * position indexes the same id in timeZoneIds. The adapter shows the labels, and the click
 * listener maps the tapped position back to its id before calling the listener, if one is set.
 */
package us.zoom.uicommon.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The list of the device's time zones, ordered by their offset from GMT (then by id), each row
 * shown as "(GMT+hh:mm) id". A tap reports the row's time zone id to the listener.
 */
public class TimeZoneListView extends ListView {

    public interface OnTimeZoneSelectedListener {
        void onTimeZoneSelected(String timeZoneName);
    }

    /**
     * Sorted once; its order matches the adapter rows one for one.
     */
    private final List<String> timeZoneIds = new ArrayList<>();
    @Nullable
    private OnTimeZoneSelectedListener listener;

    public TimeZoneListView(Context context) {
        this(context, null);
    }

    public TimeZoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String id : TimeZone.getAvailableIDs()) {
            timeZoneIds.add(id);
        }
        // Raw offsets leave out daylight saving, so the order is the same all year; equal offsets
        // fall back to id order, which makes the result fully determined.
        Collections.sort(timeZoneIds, (a, b) -> {
            int byOffset = Integer.compare(TimeZone.getTimeZone(a).getRawOffset(),
                    TimeZone.getTimeZone(b).getRawOffset());
            return byOffset != 0 ? byOffset : a.compareTo(b);
        });
        List<String> rows = new ArrayList<>();
        for (String id : timeZoneIds) {
            rows.add(formatRow(id));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        setOnItemClickListener((AdapterView<?> parent, View view, int position, long rowId) -> {
            // Positions outside the ids are ignored instead of throwing.
            if (listener != null && position >= 0 && position < timeZoneIds.size()) {
                listener.onTimeZoneSelected(timeZoneIds.get(position));
            }
        });
    }

    public void setListener(@Nullable OnTimeZoneSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    private static String formatRow(@NonNull String id) {
        // Integer division of an offset of 19800000 ms gives 330 minutes, shown as (GMT+05:30);
        // -12600000 ms gives -210, shown as (GMT-03:30), because the sign is taken before abs.
        int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "(GMT%c%02d:%02d) %s", sign, minutes / 60, minutes % 60, id);
    }
}
