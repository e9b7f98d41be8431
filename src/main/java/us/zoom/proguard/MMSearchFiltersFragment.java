/*
 * Inflates the filter layout and seeds a radio group from the serializable "filterParams"
 * argument, or from new defaults when it is missing. Apply writes the choice into params and
 * returns it twice under RESULT_FILTERS: as a Bundle through onFragmentResult, and as an Intent
 * extra through finishFragment with RESULT_OK.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMSearchFilterParams;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The filters of a chat content search (phone layout; SearchFiltersDialog on a tablet): the file type (any
 * file or pictures). Apply gives the filters back as "filters_serializable".
 */
public class MMSearchFiltersFragment extends BaseDialogFragment {
    public static final String RESULT_FILTERS = "filters_serializable";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_search_filters, container, false);
        Bundle args = getArguments();
        // A missing arguments bundle or a missing key gives null, which falls back to a new
        // MMSearchFilterParams.
        MMSearchFilterParams given = args == null ? null : (MMSearchFilterParams) args.getSerializable("filterParams");
        MMSearchFilterParams params = given == null ? new MMSearchFilterParams() : given;
        RadioGroup fileTypes = view.findViewById(R.id.fileTypeGroup);
        // File type 2 checks pictures, and any other stored value checks any file; for example, 1
        // or 3 both show as any file.
        fileTypes.check(params.getFileType() == 2 ? R.id.fileTypePictures : R.id.fileTypeAny);
        view.findViewById(R.id.btnApply).setOnClickListener(v -> {
            // Only 2 or 1 is ever written back, so an incoming 3 returns as 1 after Apply.
            params.setFileType(fileTypes.getCheckedRadioButtonId() == R.id.fileTypePictures ? 2 : 1);
            Intent data = new Intent();
            data.putExtra(RESULT_FILTERS, params);
            Bundle result = new Bundle();
            result.putSerializable(RESULT_FILTERS, params);
            onFragmentResult(result);
            finishFragment(Activity.RESULT_OK, data);
        });
        return view;
    }
}
