/*
 * Binds the _row_muscle_header layout, rooted at a RowMuscleHeader, to a holder exposing an image
 * view and a textDescripcionMusculo text view. inflate builds the view and passes it to bind. bind
 * looks up imageview and then textDescripcionMusculo, throwing with the resource name of the first
 * one missing.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowMuscleHeader;

/**
 * All fields are final and non-null because the private constructor is reached only after both
 * lookups succeed.
 */
public final class RowMuscleHeaderBinding implements ViewBinding {
    @NonNull
    private final RowMuscleHeader rootView;

    /**
     * Looked up by the id R.id.imageview and typed ImageView; a view of another type under that id
     * throws ClassCastException at the assignment in bind.
     */
    @NonNull
    public final ImageView imageview;

    @NonNull
    public final TextView textDescripcionMusculo;

    private RowMuscleHeaderBinding(@NonNull RowMuscleHeader rootView, @NonNull ImageView imageview,
            @NonNull TextView textDescripcionMusculo) {
        this.rootView = rootView;
        this.imageview = imageview;
        this.textDescripcionMusculo = textDescripcionMusculo;
    }

    @Override
    @NonNull
    public RowMuscleHeader getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMuscleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMuscleHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only sets up layout params during inflation; attaching is done by the
        // explicit addView below.
        View root = inflater.inflate(R.layout._row_muscle_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMuscleHeaderBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so the first missing view can be reported by name.
        int id;
        // The order matters for the message: with both views absent, the exception names
        // imageview, not textDescripcionMusculo.
        missingId: {
            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.textDescripcionMusculo;
            TextView textDescripcionMusculo = ViewBindings.findChildViewById(rootView, id);
            if (textDescripcionMusculo == null) {
                break missingId;
            }

            // The cast to RowMuscleHeader runs only after both lookups, so a wrong root type
            // surfaces here as ClassCastException.
            return new RowMuscleHeaderBinding((RowMuscleHeader) rootView, imageview, textDescripcionMusculo);
        }
        // Runs only after a break, so id is one of the two ids assigned in the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
