/*
 * Binds the _row_manager_row layout, a SecondaryBackgroundLinearLayout root holding a textName
 * view. Besides getRoot, the holder exposes that same root object again as notificationRootView.
 * inflate builds the view and optionally attaches it, then bind either finds textName or throws
 * naming its id.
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
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;

public final class RowManagerRowBinding implements ViewBinding {
    @NonNull
    private final SecondaryBackgroundLinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root once and passes it for both fields.
     */
    @NonNull
    public final SecondaryBackgroundLinearLayout notificationRootView;

    @NonNull
    public final TextView textName;

    private RowManagerRowBinding(@NonNull SecondaryBackgroundLinearLayout rootView,
            @NonNull SecondaryBackgroundLinearLayout notificationRootView, @NonNull TextView textName) {
        this.rootView = rootView;
        this.notificationRootView = notificationRootView;
        this.textName = textName;
    }

    @Override
    @NonNull
    public SecondaryBackgroundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowManagerRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowManagerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; a given parent only informs layout params until the addView
        // below, which needs it non-null.
        View root = inflater.inflate(R.layout._row_manager_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowManagerRowBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // even when textName exists.
        SecondaryBackgroundLinearLayout notificationRootView = (SecondaryBackgroundLinearLayout) rootView;
        int id;
        // A missing textName breaks out here to the throw, and the message then names
        // R.id.textName.
        missingId: {
            id = R.id.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // Both constructor arguments for the root refer to the one passed view, cast twice to
            // the same type.
            return new RowManagerRowBinding((SecondaryBackgroundLinearLayout) rootView, notificationRootView,
                    textName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
