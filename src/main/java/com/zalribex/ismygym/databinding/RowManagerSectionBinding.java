/*
 * Binds the _row_manager_section layout, a LinearLayout root with a textTitle child, and exposes
 * that root both through getRoot and as notificationRootView. inflate creates the view and leaves
 * the rest to bind. bind fails with the missing id's name if textTitle is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class RowManagerSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to rootView itself rather than a separate child; both fields hold the object cast in
     * bind.
     */
    @NonNull
    public final LinearLayout notificationRootView;

    @NonNull
    public final TextView textTitle;

    private RowManagerSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notificationRootView,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.notificationRootView = notificationRootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowManagerSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowManagerSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only guides layout params here; attaching waits for the explicit addView
        // below.
        View root = inflater.inflate(R.layout._row_manager_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowManagerSectionBinding bind(@NonNull View rootView) {
        // Cast before the lookup: a root that is not a LinearLayout throws ClassCastException
        // before textTitle is searched.
        LinearLayout notificationRootView = (LinearLayout) rootView;
        int id;
        missingId: {
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only once textTitle is found, so all three stored references are non-null.
            return new RowManagerSectionBinding((LinearLayout) rootView, notificationRootView, textTitle);
        }
        // Reached only through the break, so id is R.id.textTitle here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
