/*
 * Binds the _row_meal layout, rooted at a RowMeal, to a holder exposing textMacroFormatted and
 * textName. inflate builds the view and passes it to bind. bind looks the two up in that order and
 * throws naming the first one missing; otherwise it returns the holder.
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
import com.zalribex.ismygym.partials.RowMeal;

/**
 * Each field is final and filled by the private constructor from successful lookups only.
 */
public final class RowMealBinding implements ViewBinding {
    @NonNull
    private final RowMeal rootView;

    @NonNull
    public final TextView textMacroFormatted;

    @NonNull
    public final TextView textName;

    private RowMealBinding(@NonNull RowMeal rootView, @NonNull TextView textMacroFormatted,
            @NonNull TextView textName) {
        this.rootView = rootView;
        this.textMacroFormatted = textMacroFormatted;
        this.textName = textName;
    }

    @Override
    @NonNull
    public RowMeal getRoot() {
        return rootView;
    }

    @NonNull
    public static RowMealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attached by the inflater itself; the optional addView below does it and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout._row_meal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMealBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that a break leaves the failing id;
        // textMacroFormatted is checked first, so it is the one reported when both are absent.
        missingId: {
            id = R.id.textMacroFormatted;
            TextView textMacroFormatted = ViewBindings.findChildViewById(rootView, id);
            if (textMacroFormatted == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // The cast to RowMeal happens last; a root of a different type throws
            // ClassCastException here.
            return new RowMealBinding((RowMeal) rootView, textMacroFormatted, textName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
