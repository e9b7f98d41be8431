/*
 * Binds the _row_muscle layout, rooted at a RowMuscle, to a holder with its one required
 * textNombreMusculo view. inflate builds the view and optionally attaches it before calling bind.
 * bind returns the holder or throws naming the absent id.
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
import com.zalribex.ismygym.partials.RowMuscle;

public final class RowMuscleBinding implements ViewBinding {
    @NonNull
    private final RowMuscle rootView;

    @NonNull
    public final TextView textNombreMusculo;

    /**
     * Private, so instances exist only after bind has found textNombreMusculo.
     */
    private RowMuscleBinding(@NonNull RowMuscle rootView, @NonNull TextView textNombreMusculo) {
        this.rootView = rootView;
        this.textNombreMusculo = textNombreMusculo;
    }

    @Override
    @NonNull
    public RowMuscle getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMuscleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMuscleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the addView below, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout._row_muscle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMuscleBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup result breaks straight to the throw, where id still holds
        // R.id.textNombreMusculo.
        missingId: {
            id = R.id.textNombreMusculo;
            TextView textNombreMusculo = ViewBindings.findChildViewById(rootView, id);
            if (textNombreMusculo == null) {
                break missingId;
            }

            // A root that is not a RowMuscle throws ClassCastException at this cast.
            return new RowMuscleBinding((RowMuscle) rootView, textNombreMusculo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
