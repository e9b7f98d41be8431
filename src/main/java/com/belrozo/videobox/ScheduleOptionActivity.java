/*
 * Base for activities that host one option while a meeting is scheduled. show starts the named
 * subclass for a result with the caller's extras. onCreate asks the subclass to show its option
 * only on first creation. A subclass ends through finishWith, which returns RESULT_OK with its
 * data.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts one option screen of a meeting being scheduled (data regions, template, encryption, tracking
 * field, audio, approved or blocked regions) and hands the choice back, as the activity's result, to
 * the fragment that asked for it. Each option's host below this one names its extras and its screen.
 */
public abstract class ScheduleOptionActivity extends ZMActivity {
    public static final String ARG_USER_ID = "ARG_USER_ID";

    /**
     * Package-private, so only classes in this package start an option host; every extra in extras
     * is copied onto the new intent.
     */
    static void show(Fragment fragment, Class<? extends ScheduleOptionActivity> host, int requestCode, Intent extras) {
        Intent intent = new Intent(fragment.requireContext(), host);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so showOption runs once per launch and does not put up a second
        // option screen.
        if (savedInstanceState == null) {
            showOption(getIntent());
        }
    }

    /** Shows the option screen for what the starting intent carries. */
    protected abstract void showOption(Intent intent);

    /** Hands the choice back to the asking fragment and closes. */
    protected void finishWith(Intent data) {
        // The result is set before finish so it reaches the caller's onActivityResult. Leaving any
        // other way returns RESULT_CANCELED with no data.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
