/*
 * Wraps the routine exercise layout, whose binding holds no child views, only its root; inflate
 * builds the tree and bind checks and casts it.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalribex.ismygym.R;

public final class ViewHolderRoutineExerciseBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ViewHolderRoutineExerciseBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderRoutineExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderRoutineExerciseBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true, a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.view_holder_routine_exercise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderRoutineExerciseBinding bind(@NonNull View rootView) {
        // Explicit check, because the cast below accepts null and would otherwise build a binding
        // whose getRoot returns null despite its @NonNull contract.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ViewHolderRoutineExerciseBinding((ConstraintLayout) rootView);
    }
}
