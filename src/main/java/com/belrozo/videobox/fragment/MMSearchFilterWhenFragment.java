/*
 * Offers four single-choice rows for when search results were sent, with the current "whenType"
 * checked. A tap turns the row position into a time range. Position 0 gives start and end of 0;
 * the other positions give a window ending now and reaching back DAYS[position] days. The choice
 * goes back through onFragmentResult and the dialog closes.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * When the messages or files a chat search finds were sent (phone layout; SearchWhenFilterDialog on a
 * tablet): any time (0), the last day (1), the last 7 days (2) or the last 30 days (3), the current one
 * ("whenType") checked. The one chosen is given back as "whenType" with its "whenStartTime" and
 * "whenEndTime" (0 and 0 for any time, as MMSearchFilterParams reads them).
 */
public class MMSearchFilterWhenFragment extends BaseDialogFragment {
    /**
     * Indexed by list position, so it must match the order of the four rows below. Entry 0 is
     * never read, because position 0 is handled as 0/0.
     */
    private static final int[] DAYS = {0, 1, 7, 30};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_when);
        ListView list = view.findViewById(R.id.listView);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_hchat_when_any), getString(R.string.zm_hchat_when_day),
                        getString(R.string.zm_hchat_when_week), getString(R.string.zm_hchat_when_month))));
        // With no arguments the first row is checked; a missing key also reads as 0.
        list.setItemChecked(getArguments() == null ? 0 : getArguments().getInt("whenType"), true);
        list.setOnItemClickListener((parent, row, position, id) -> {
            long now = System.currentTimeMillis();
            Bundle result = new Bundle();
            result.putInt("whenType", position);
            // Example: position 2 gives start = now − 7 × 86,400,000 = now − 604,800,000 ms and
            // end = now.
            result.putLong("whenStartTime", position == 0 ? 0 : now - TimeUnit.DAYS.toMillis(DAYS[position]));
            result.putLong("whenEndTime", position == 0 ? 0 : now);
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
