/*
 * Tracks open tips only through fragment tags: each tip fragment is added under TAG_PREFIX plus
 * its name, and dismiss and canShowTip scan the manager's fragments for DialogFragments with that
 * prefix. showTip and show both lead to showNormalTip, which rebuilds the params from their
 * extras, picks the message, closes any open tip of the same name and shows a new TipFragment. No
 * state is kept outside the fragment manager.
 */
package com.belrozo.videobox.view.tips;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;

import us.zoom.uicommon.fragment.TipFragment;

/**
 * The meeting's tips (small pop-ups over the meeting screen), kept as dialog fragments whose tag
 * starts with TAG_PREFIX. dismiss closes the open ones and says whether there was one. show puts a tip's message
 * over the screen for its duration (as a toast); showNormalTip opens the tip's window (TipFragment) under its
 * name instead, in place of an open tip of that name.
 */
public class TipHelper {
    /**
     * Every tag built here starts with this, so the scans in dismiss and canShowTip only find tips
     * that were added with it.
     */
    public static final String TAG_PREFIX = "ZmTip:";

    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // Closes every matching tip, not just the first, and returns true if at least one was
        // closed; no match gives false.
        boolean dismissed = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (fragment instanceof DialogFragment && tag != null && tag.startsWith(TAG_PREFIX)) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                dismissed = true;
            }
        }
        return dismissed;
    }

    /** No tip is open, so a new one may show. */
    public static boolean canShowTip(FragmentManager fragmentManager) {
        // A null manager counts as unable to show.
        if (fragmentManager == null) {
            return false;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (fragment instanceof DialogFragment && tag != null && tag.startsWith(TAG_PREFIX)) {
                return false;
            }
        }
        return true;
    }

    /** Tips show at once here (none waits for its turn), so there is no pending tip to drop. */
    public static void clearTipState() {
    }

    public static void showTip(FragmentManager fragmentManager, TipParams params) {
        show(fragmentManager, params);
    }

    /** The tip shows in its window over the screen, under its tag, as a named tip does. */
    public static void show(FragmentManager fragmentManager, TipParams params) {
        showNormalTip(fragmentManager, params);
    }

    public static void showNormalTip(FragmentManager fragmentManager, TipParams params) {
        if (params != null) {
            showNormalTip(fragmentManager, params.getTag(), params);
        }
    }

    /** The params as the builder gave them (its bundle) make the tip's message. */
    public static void showNormalTip(FragmentManager fragmentManager, String name, TipParams params) {
        // After onSaveInstanceState a fragment transaction would throw, so nothing is shown then.
        if (fragmentManager == null || params == null || fragmentManager.isStateSaved()) {
            return;
        }
        // The tip is rebuilt from its extras bundle, keeping the original tag.
        TipParams tip = TipParams.fromBundle(params.getExtras(), params.getTag());
        // With movement enabled the CharSequence form is used, otherwise the plain message; a null
        // or empty result shows nothing.
        CharSequence message = tip.isMovementEnabled() ? tip.getMessageSequence() : tip.getMessage();
        if (message == null || message.length() == 0) {
            return;
        }
        // Same name gives the same tag, so an open tip of this name is closed first and the new
        // one takes its place.
        Fragment shown = fragmentManager.findFragmentByTag(TAG_PREFIX + name);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
        // The duration is taken from the passed params, not from the rebuilt copy.
        TipFragment.newInstance(name, message, params.getDuration()).show(fragmentManager, TAG_PREFIX + name);
    }
}
