/*
 * Binds a normal settings row with an arrow image and a title label. inflate builds the tree and
 * passes it to bind, which finds the arrow, then the title, and throws naming the first missing
 * id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderSettingsNormalRowBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Uses the same id image_arrow as the represented-user row; each binding searches only its own
     * root, so the shared id does not clash.
     */
    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final TextView labelTitle;

    /**
     * Private, so instances come only from bind with both children found.
     */
    private ViewHolderSettingsNormalRowBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView imageArrow, @NonNull TextView labelTitle) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.labelTitle = labelTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsNormalRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsNormalRowBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; attaching is explicit below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_holder_settings_normal_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsNormalRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.label_title;
            // A missing title after a found arrow breaks with id equal to R.id.label_title.
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ViewHolderSettingsNormalRowBinding((ConstraintLayout) rootView, imageArrow,
                    labelTitle);
        }
        // The resource name, not the raw int, goes into the message, so it reads as a name rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
