/*
 * Shows a titled list of key-value lines in the chat panel layout. The title comes from the
 * "EXTRA_TITLE" argument, and each key of the "EXTRA_DATA" bundle becomes one row "key: value", in
 * the order of the bundle's key set.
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

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A contact's extra data (phone layout; ExtraDataDialog on a tablet): the "EXTRA_TITLE" over each entry of the
 * "EXTRA_DATA" bundle as "name: value".
 */
public class ExtraDataFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        // Missing arguments become an empty Bundle, which leaves a null title and no rows.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(args.getString("EXTRA_TITLE"));
        Bundle data = args.getBundle("EXTRA_DATA");
        List<String> lines = new ArrayList<>();
        // A missing bundle iterates over an empty list, so only the title shows. A null value
        // prints as "null" through string concatenation: {"dept": null} gives "dept: null".
        for (String key : data == null ? new ArrayList<String>() : data.keySet()) {
            lines.add(key + ": " + data.get(key));
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        return view;
    }
}
