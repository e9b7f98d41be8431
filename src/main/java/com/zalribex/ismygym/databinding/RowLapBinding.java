/*
 * Binds the _row_lap layout to a holder exposing its two text views next to the RowLap root.
 * inflate creates the view and passes it to bind. bind looks up textLapTime and then textLapTitle,
 * and throws naming the first absent id; when both are found it returns the holder.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowLap;

/**
 * Instances exist only through bind, so both text fields are always non-null.
 */
public final class RowLapBinding implements ViewBinding {
    @NonNull
    private final RowLap rootView;

    @NonNull
    public final TextView textLapTime;

    @NonNull
    public final TextView textLapTitle;

    private RowLapBinding(@NonNull RowLap rootView, @NonNull TextView textLapTime, @NonNull TextView textLapTitle) {
        this.rootView = rootView;
        this.textLapTime = textLapTime;
        this.textLapTitle = textLapTitle;
    }

    @Override
    @NonNull
    public RowLap getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params here; attaching happens separately below when
        // requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout._row_lap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLapBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so the first missing view can be reported by name.
        int id;
        // The lookup order decides which id is reported: if both views are absent, only
        // textLapTime is named.
        missingId: {
            id = R.id.textLapTime;
            TextView textLapTime = ViewBindings.findChildViewById(rootView, id);
            if (textLapTime == null) {
                break missingId;
            }

            id = R.id.textLapTitle;
            TextView textLapTitle = ViewBindings.findChildViewById(rootView, id);
            if (textLapTitle == null) {
                break missingId;
            }

            // The RowLap cast comes after both lookups, so a root of another type fails with
            // ClassCastException only once both ids were found.
            return new RowLapBinding((RowLap) rootView, textLapTime, textLapTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
