/*
 * Creates a tracking-field value dialog and reports the confirmed value to its host activity. show
 * puts the tracking field into the arguments under "ARG_SELECT_TRACK_FIELD_ITEM" and adds the
 * fragment to the activity's support fragment manager. The base class calls onValueConfirmed with
 * the value string.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import us.zoom.uicommon.activity.ZMActivity;

public class TrackFieldOptionFragment extends BaseTrackFieldValueFragment {
    private static final String TAG = "ZmTrackingFieldOptionFragment";
    
    public static void show(ZMActivity zMActivity, TrackingFieldInfo trackingFieldInfo) {
        DialogFragment trackFieldOptionFragment = new TrackFieldOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", trackingFieldInfo);
        trackFieldOptionFragment.setArguments(bundle);
        zMActivity.getSupportFragmentManager().beginTransaction().add(16908290, trackFieldOptionFragment, TrackFieldOptionFragment.class.getName()).commit();
    }
    
    /**
     * The value is forwarded only when the host is a TrackFieldOptionActivity; otherwise it is
     * dropped.
     */
    @Override
    protected void onValueConfirmed(String str) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TrackFieldOptionActivity) {
            ((TrackFieldOptionActivity) activity).onTrackFieldValueSelected(str);
        }
    }
}
