/*
 * The screen's view is a toolbar built in code and linked back to this fragment. The toolbar's
 * buttons are refreshed on every resume and whenever a subclass calls refreshToolbar.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.view.schedule.ZmTabletMeetingToolbar;

/**
 * The tablet home screen: the big meeting toolbar (start, join, schedule, share screen, call room)
 * with its list of meetings to transfer here. The toolbar opens its dialogs in this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Null before onCreateView; refreshToolbar does nothing while it is null.
     */
    @Nullable
    private ZmTabletMeetingToolbar toolbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        toolbar = new ZmTabletMeetingToolbar(inflater.getContext());
        // The link is made before the view is returned, so the toolbar has its fragment before it
        // is ever shown.
        toolbar.setHomeFragment(this);
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, picking up changes made while it was covered.
        refreshToolbar();
    }

    /** Brings the toolbar's buttons and transfer list up to date. */
    protected void refreshToolbar() {
        if (toolbar != null) {
            toolbar.refreshButtons();
        }
    }
}
