/*
 * Shows a single-choice list of the three search scopes with the current one checked. A tap
 * returns the row's position as the new type and closes the panel, while the back button only
 * dismisses and returns nothing.
 */
package us.zoom.proguard;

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

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Where a chat search looks (phone layout; SearchTypeDialog on a tablet): everywhere (0), my folders (1) or my
 * groups (2), as MMFileSearchRepository's search types say; the current one ("searchType") checked, the one
 * chosen given back as "searchType".
 */
public class SearchTypeFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_search_in);
        ListView list = view.findViewById(R.id.listView);
        // Single choice mode is what makes setItemChecked show the radio mark.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The row order is the value: positions 0, 1 and 2 are returned as the type, so reordering
        // this list changes what the result means.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_hchat_search_everywhere), getString(R.string.zm_hchat_search_folders),
                        getString(R.string.zm_hchat_search_groups))));
        // With no arguments, or no "searchType" key, row 0 is checked.
        list.setItemChecked(getArguments() == null ? 0 : getArguments().getInt("searchType"), true);
        list.setOnItemClickListener((parent, row, position, id) -> {
            Bundle result = new Bundle();
            result.putInt("searchType", position);
            // Tapping the groups row gives position 2, so the Bundle carries searchType 2; the
            // result goes out before dismiss.
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
