/*
 * Opens the time-zone picker inside SimpleActivity for a result. show does nothing for a null
 * fragment and uses an empty Bundle when none is given. When the base reports a selection, the
 * name goes into an intent under "time_zone_selected_name" and is returned through
 * finishWithResult.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

public class TimeZonePickerFragment2 extends TimeZonePickerFragment {
    private static final String TAG = "ZmTimeZonePickerFragment";
    
    public static void show(Fragment fragment, Bundle bundle, int i) {
        if (fragment != null) {
            Bundle bundle2 = bundle;
            if (bundle == null) {
                bundle2 = new Bundle();
            }
            SimpleActivity.show(fragment, TimeZonePickerFragment2.class.getName(), bundle2, i);
        }
    }
    
    @Override
    protected void onTimeZoneNameSelected(String str) {
        Intent intent = new Intent();
        intent.putExtra("time_zone_selected_name", str);
        finishWithResult(intent);
    }
}
