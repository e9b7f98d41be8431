/*
 * Shows a named, timed tip: newInstance puts name, message and duration into the arguments, and
 * onCreateTip turns the message into a TextView inside a ZMTip. onStart adds the fragment to a
 * static list and posts a dismiss after the duration. onDestroy takes it off the list and cancels
 * that post, so isTipShown reflects the tips still alive.
 */
package us.zoom.uicommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.videomeetings.R;

/**
 * A meeting tip by its name: a small window over the meeting screen with the tip's message, which closes by
 * itself after its duration. isTipShown tells whether the tip of a name is on screen now.
 */
public class TipFragment extends BaseTipFragment {
    private static final String ARG_NAME = "name";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DURATION = "duration";

    /** The tips on screen now. */
    private static final List<TipFragment> shownTips = new ArrayList<>();

    /**
     * One Runnable per fragment, so removeCallbacks in onDestroy cancels exactly the post made in
     * onStart.
     */
    private final Runnable dismissTask = this::dismissAllowingStateLoss;

    public static boolean isTipShown(String name) {
        for (TipFragment tip : shownTips) {
            // A tip with no name counts as the empty string; comparing from that side avoids a
            // null receiver.
            if (tip.requireArguments().getString(ARG_NAME, "").equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static TipFragment newInstance(String name, CharSequence message, long duration) {
        TipFragment tip = new TipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putCharSequence(ARG_MESSAGE, message);
        args.putLong(ARG_DURATION, duration);
        tip.setArguments(args);
        return tip;
    }

    @NonNull
    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        ZMTip tip = new ZMTip(context);
        TextView text = new TextView(context);
        // Uses the same padding on all sides, from a dimension resource.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.zm_padding_normal);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        text.setText(requireArguments().getCharSequence(ARG_MESSAGE));
        text.setId(R.id.txtMessage);
        tip.addView(text);
        return tip;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after a stop, so the check keeps a tip in the list only once.
        if (!shownTips.contains(this)) {
            shownTips.add(this);
        }
        // A duration of 0 or less leaves the tip up until something else dismisses it; 3000 closes
        // it after three seconds.
        long duration = requireArguments().getLong(ARG_DURATION);
        if (duration > 0 && getDialog() != null) {
            getDialog().getWindow().getDecorView().postDelayed(dismissTask, duration);
        }
    }

    @Override
    public void onDestroy() {
        // Taken off the list before destruction, so isTipShown stops reporting it.
        shownTips.remove(this);
        if (getDialog() != null) {
            getDialog().getWindow().getDecorView().removeCallbacks(dismissTask);
        }
        super.onDestroy();
    }
}
