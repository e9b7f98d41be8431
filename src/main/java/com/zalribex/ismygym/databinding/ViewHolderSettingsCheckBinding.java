/*
 * Binds the settings check row, a LinearLayout root holding a check image and a title label.
 * inflate creates the tree and delegates to bind. bind resolves the image first, then the title,
 * and throws naming whichever is missing first.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderSettingsCheckBinding implements ViewBinding {

    /**
     * The root here is a LinearLayout, so getRoot narrows its return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageviewCheck;

    @NonNull
    public final TextView labelTitle;

    /**
     * Only bind calls this, so both child fields are non-null by construction.
     */
    private ViewHolderSettingsCheckBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView imageviewCheck, @NonNull TextView labelTitle) {
        this.rootView = rootView;
        this.imageviewCheck = imageviewCheck;
        this.labelTitle = labelTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsCheckBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is consulted for layout params only; with attachToParent true it must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.view_holder_settings_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsCheckBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.imageview_check;
            ImageView imageviewCheck = ViewBindings.findChildViewById(rootView, id);
            if (imageviewCheck == null) {
                break missingId;
            }

            id = R.id.label_title;
            // Reached only when the check image was found, so a failure here means label_title
            // alone is absent.
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            // bind must receive the LinearLayout root of this layout; any other root type fails
            // the cast.
            return new ViewHolderSettingsCheckBinding((LinearLayout) rootView, imageviewCheck,
                    labelTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
