package com.belrozo.videobox;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.PListFragment;

import us.zoom.uicommon.activity.ZMActivity;

/** The meeting's participant list over the meeting screen. */
public class PListActivity extends ZMActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PListFragment(), PListFragment.TAG).commitNow();
        }
    }
}
