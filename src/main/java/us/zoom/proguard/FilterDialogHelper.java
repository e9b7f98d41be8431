/*
 * Picks the presentation from the device type on each call. Both routes carry the session id, the
 * filter type, the current params and requestCode.
 */
package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.chats.SearchFiltersDialog;
import com.belrozo.videobox.view.mm.MMSearchFilterParams;

import us.zoom.libtools.utils.DeviceUtils;

/**
 * Opens the content search's filters for a screen: as a dialog on a tablet, else as a screen that answers
 * the fragment with its request code.
 */
public class FilterDialogHelper {

    public static void showFilters(@NonNull Fragment fragment, int requestCode, int filtersType,
                                   @Nullable String sessionId, @Nullable MMSearchFilterParams params,
                                   @Nullable String routeTargetClassName) {
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            // routeTargetClassName is used only on the tablet route; the phone screen never
            // receives it.
            SearchFiltersDialog.launch(fragment.getParentFragmentManager(), sessionId, filtersType, params,
                    requestCode, routeTargetClassName);
            // Returning here keeps the phone screen from opening as well as the tablet dialog.
            return;
        }
        // These key names have to match the ones MMSearchFiltersFragment reads. params may be null
        // and is stored as a Serializable.
        Bundle args = new Bundle();
        args.putInt("filtersType", filtersType);
        args.putString("filtersSessionId", sessionId);
        args.putSerializable("filterParams", params);
        SimpleActivity.show(fragment, MMSearchFiltersFragment.class.getName(), args, requestCode);
    }
}
