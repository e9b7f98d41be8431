/*
 * Binds the settings row that shows the app version, exposing its single label. inflate builds the
 * tree from the layout and passes it to bind, which finds the label under the root or throws
 * naming the missing id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderSettingsAppVersionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView labelAppVersion;

    /**
     * Private: instances exist only after bind has found the label.
     */
    private ViewHolderSettingsAppVersionBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull TextView labelAppVersion) {
        this.rootView = rootView;
        this.labelAppVersion = labelAppVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsAppVersionBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, while parent still shapes the root's layout
        // params; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.view_holder_settings_app_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsAppVersionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.label_app_version;
            // findChildViewById searches the views under rootView and returns null when none has
            // this id, which breaks out to the error path.
            TextView labelAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (labelAppVersion == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout.
            return new ViewHolderSettingsAppVersionBinding((ConstraintLayout) rootView,
                    labelAppVersion);
        }
        // With only one lookup, id can only be R.id.label_app_version here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
