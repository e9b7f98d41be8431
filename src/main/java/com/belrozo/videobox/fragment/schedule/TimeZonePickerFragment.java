/*
 * Hosts a time zone list and passes each non-empty selected name to a subclass. The screen works
 * either as a dialog or as the content of an activity, and finishWithResult closes it the matching
 * way. The back button closes it with no result data.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.utils.DeviceUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.StatusBarHelper;
import us.zoom.proguard.ThemeModeUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.listview.TimeZoneListView;
import us.zoom.videomeetings.R;

public abstract class TimeZonePickerFragment extends BaseDialogFragment implements TimeZoneListView.OnTimeZoneSelectedListener,
        View.OnClickListener {

    public static final String EXTRA_TIME_ZONE_SELECTED_NAME = "time_zone_selected_name";

    private TimeZoneListView timeZoneListView;
    private View backButton;

    /**
     * Back still reports RESULT_OK, not a cancel, when the fragment is hosted in an activity.
     */
    private void onBackClicked() {
        finishWithResult(null);
    }

    /**
     * As a dialog it only dismisses and ignores data. Otherwise it sets RESULT_OK, with data when
     * given, and finishes the host activity. When there is no dialog and no activity, it does
     * nothing.
     */
    public void finishWithResult(@Nullable Intent data) {
        FragmentActivity activity = getActivity();
        if (getShowsDialog()) {
            super.dismiss();
        } else if (activity != null){
            if (data == null) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.setResult(Activity.RESULT_OK, data);
            }
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            onBackClicked();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // Tint the status bar white unless the device is in dark mode.
        if (activity != null && !DeviceUtils.isDarkMode()) {
            StatusBarHelper.applyStatusBarColor(activity, !DeviceUtils.isDarkMode(), R.color.zm_white,
                    ThemeModeUtils.getThemeMode(getActivity()));
        }

        View view = inflater.inflate(R.layout.zm_time_zone_picker_layout, container, false);
        timeZoneListView = view.findViewById(R.id.timeZoneListView);
        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        timeZoneListView.setListener(this);
        return view;
    }

    @Override
    public void onTimeZoneSelected(String timeZoneName) {
        // Null or empty names are dropped, so the abstract callback only gets non-empty names.
        if (StringUtils.isEmptyOrNull(timeZoneName)) {
            return;
        }
        onTimeZoneNameSelected(timeZoneName);
    }

    protected abstract void onTimeZoneNameSelected(@NonNull String name);
}
