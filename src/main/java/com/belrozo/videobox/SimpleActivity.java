/*
 * A generic host that instantiates a fragment from the class name in its intent, applies the
 * argument bundle, and adds it as the content under its class name as tag. Every show overload
 * writes the same two extras. The overload that takes a session group starts
 * SimpleInMeetingActivity and also writes ARG_SESSION_GROUP. The animation, fullScreen and flags
 * parameters are ignored, except that animated false removes the transition. Back presses go first
 * to a fragment that implements HostListener or FragmentListener; the activity handles back itself
 * only when the fragment returns false.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Runs one fragment, named by its class, full screen with the given arguments, started for a result
 * by the fragment that asks for it; the hosted fragment sets the activity's result and finishes it.
 */
public class SimpleActivity extends ZMActivity {
    /**
     * Also the fragment's tag, by which onBackPressed and
     * SimpleInMeetingActivity.getCurrentFragment find it again.
     */
    public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    public static final String ARG_FRAGMENT_ARGUMENTS = "fragmentArguments";
    /**
     * An ordinal of ZmContextGroupSessionType, read only by SimpleInMeetingActivity.
     */
    public static final String ARG_SESSION_GROUP = "sessionGroup";

    /** A hosted screen that handles back and keyboard, search and outside-touch events itself. */
    public interface HostListener {
        /** True when the screen handled back (for example by finishing with its result). */
        boolean onBackPressed();

        void onKeyboardOpen();

        void onKeyboardClosed();

        boolean onSearchRequested();

        boolean onTouchOutside();
    }

    /** A hosted screen that handles back, search and outside touches itself (the chat pickers). */
    public interface FragmentListener {
        /** True when the screen handled back. */
        boolean handleBackPressed();

        boolean onSearchRequested();

        boolean handleOutsideTouch();
    }

    /**
     * Opens the fragment from a meeting screen, in the meeting's host (SimpleInMeetingActivity) of the given group
     * of UI sessions (the ordinal of a ZmContextGroupSessionType); the opening options stay at this host's defaults.
     */
    public static void show(Activity activity, int sessionGroup, String fragmentClass, Bundle arguments, int requestCode,
            int animation, boolean fullScreen, int flags) {
        // A null activity starts nothing and reports nothing.
        if (activity == null) {
            return;
        }
        // Results return to the calling activity under requestCode.
        Intent intent = new Intent(activity, SimpleInMeetingActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, arguments);
        intent.putExtra(ARG_SESSION_GROUP, sessionGroup);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The same, with the screen's opening options, which this host keeps at its defaults. */
    public static void show(Fragment fragment, String fragmentClass, Bundle arguments, int requestCode,
            int animation, boolean fullScreen, int flags) {
        // animation, fullScreen and flags are dropped; the four-argument show does the work.
        show(fragment, fragmentClass, arguments, requestCode);
    }

    /** Opens the fragment from a screen of the client app, for a result. */
    public static void show(Activity activity, String fragmentClass, Bundle arguments, int requestCode) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void show(Fragment fragment, String fragmentClass, Bundle arguments, int requestCode) {
        // A null fragment starts nothing; requireContext below throws if the fragment is not
        // attached.
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, arguments);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The same, with the screen's opening flags, which this host keeps at its defaults. */
    public static void show(Fragment fragment, String fragmentClass, Bundle arguments, int requestCode, boolean animated,
            int flags) {
        // flags is dropped; animated is passed on.
        show(fragment, fragmentClass, arguments, requestCode, animated);
    }

    /** The same, opening without the enter animation unless animated. */
    public static void show(Fragment fragment, String fragmentClass, Bundle arguments, int requestCode, boolean animated) {
        show(fragment, fragmentClass, arguments, requestCode);
        // Called after the start so it overrides the transition of the launch just requested. With
        // a null fragment, the start returned early and this check skips as well.
        if (!animated && fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment under the same tag, so it is
        // not instantiated again.
        if (savedInstanceState == null) {
            String fragmentClass = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
            // Without a class name the activity closes at once, and the caller receives
            // RESULT_CANCELED.
            if (fragmentClass == null) {
                finish();
                return;
            }
            // The fragment factory builds the fragment through its no-argument constructor; a
            // class that cannot be found or built throws here.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass);
            // A missing argument bundle reads as null, which leaves the fragment without
            // arguments.
            fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGUMENTS));
            // commit is asynchronous, so the fragment is attached on a later main-thread pass, not
            // before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, fragmentClass).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The tag is the class name from the same intent that was used when adding the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getIntent().getStringExtra(ARG_FRAGMENT_CLASS));
        // && binds tighter than ||, so each instanceof guards its own call. A fragment
        // implementing both is asked through HostListener first, and through FragmentListener only
        // if that returns false. A true from either stops the default back handling.
        if (fragment instanceof HostListener && ((HostListener) fragment).onBackPressed()
                || fragment instanceof FragmentListener && ((FragmentListener) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
