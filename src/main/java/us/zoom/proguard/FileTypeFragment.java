/*
 * Builds a single-choice list of three file types and checks the row whose code matches the
 * argument. A tap returns that row's code through onFragmentResult and then closes the fragment.
 * Rows and codes are linked only by their position.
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
 * The file type a chat search looks for (phone layout; FileTypeDialog on a tablet): any file (1), pictures (2)
 * or whiteboards (7), as MMSearchFilterParams keeps it; the current one ("fileType") checked, the one chosen
 * given back as "fileType".
 */
public class FileTypeFragment extends BaseDialogFragment {
    /**
     * The codes are in row order: index 0 pairs with the any-file label, 1 with pictures and 2
     * with whiteboards. A new row needs its label and its code at the same index.
     */
    private static final int[] FILE_TYPES = {1, 2, 7};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_file_type);
        ListView list = view.findViewById(R.id.listView);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_lbl_search_filter_any_file),
                        getString(R.string.zm_lbl_search_filter_pictures), getString(R.string.zm_hchat_whiteboards))));
        // Missing arguments and a missing key both fall back to 1, the first row.
        int current = getArguments() == null ? 1 : getArguments().getInt("fileType", 1);
        // Checks exactly the matching row; for example, current 7 checks index 2. A code that is
        // not in the table leaves no row checked.
        for (int i = 0; i < FILE_TYPES.length; i++) {
            list.setItemChecked(i, FILE_TYPES[i] == current);
        }
        list.setOnItemClickListener((parent, row, position, id) -> {
            Bundle result = new Bundle();
            result.putInt("fileType", FILE_TYPES[position]);
            // position is the tapped row's index, so FILE_TYPES[position] is the code of the label
            // the user saw. The result is sent first, and only then does the fragment close.
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
