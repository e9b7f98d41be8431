/*
 * Shows a single-choice list of join-before-host times, with rows from a string array in the same
 * order as JBH_TIMES. The row whose minutes equal the passed time starts checked. A tap passes the
 * minutes at that position to the subclass, along with whether they equal the starting value.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * How long before the start attendees may join without the host (any time, or 5, 10 or 15 minutes):
 * the list opens on the time in "selected_jbh_time" and hands the tapped one to onJbhTimeSelected,
 * told whether it differs from the one it opened on.
 */
public abstract class BaseJbhFragment extends BaseDialogFragment {
    /** Minutes before the start, in the order of the list; 0 is any time. */
    static final int[] JBH_TIMES = {0, 5, 10, 15};

    /** The row text of a join-before-host time. */
    @NonNull
    public static String getJbhTimeText(@NonNull Context context, int jbhTime) {
        // Finds jbhTime's index in JBH_TIMES and returns the row text at that index, so the string
        // array needs at least four entries in that order. An unknown value falls back to the
        // first row: 7 gives the text for 0.
        String[] texts = context.getResources().getStringArray(R.array.zm_schedule_jbh_times);
        for (int i = 0; i < JBH_TIMES.length; i++) {
            if (JBH_TIMES[i] == jbhTime) {
                return texts[i];
            }
        }
        return texts[0];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        // Without arguments, or without the key, the start value is 0, the first row.
        final int current = args == null ? 0 : args.getInt("selected_jbh_time");
        ListView list = new ListView(context);
        list.setId(R.id.listJbhTime);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(R.array.zm_schedule_jbh_times)));
        // A start value not in JBH_TIMES leaves no row checked, and every tap then reports a
        // change.
        for (int i = 0; i < JBH_TIMES.length; i++) {
            if (JBH_TIMES[i] == current) {
                list.setItemChecked(i, true);
            }
        }
        // The position indexes JBH_TIMES directly, so the string array and JBH_TIMES must match in
        // length and order. Opened on 10, tapping row 1 gives (5, false) and tapping row 2 gives
        // (10, true).
        list.setOnItemClickListener((parent, view, position, id) ->
                onJbhTimeSelected(JBH_TIMES[position], JBH_TIMES[position] == current));
        return list;
    }

    /** The chosen time; isUseless when it is the one the list opened on. */
    protected abstract void onJbhTimeSelected(int jbhTime, boolean isUseless);
}
