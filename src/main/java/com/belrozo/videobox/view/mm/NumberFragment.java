/*
 * Shows the long value of the "number" argument, as decimal text, in the chat panel's title, with
 * a back button that closes it.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** A number ("number") shown on its own (phone layout; NumberDialog on a tablet). */
public class NumberFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        // containsKey is checked because getLong returns 0 for a missing key; without the check an
        // absent number would display as "0" instead of leaving the title as the layout set it.
        if (getArguments() != null && getArguments().containsKey("number")) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(String.valueOf(getArguments().getLong("number")));
        }
        return view;
    }
}
