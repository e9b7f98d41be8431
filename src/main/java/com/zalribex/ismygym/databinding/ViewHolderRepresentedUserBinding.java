/*
 * Inflates or wraps a represented-user row layout and exposes its arrow image and name label as
 * typed fields. Callers either go through inflate, which builds the view tree and hands it to
 * bind, or call bind directly on an existing tree. bind looks up each required child and either
 * builds the binding or throws, naming the first absent id.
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

public final class ViewHolderRepresentedUserBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final TextView labelName;

    /**
     * Private, so only bind creates instances, and it does so only after finding each child
     * non-null.
     */
    private ViewHolderRepresentedUserBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView imageArrow, @NonNull TextView labelName) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.labelName = labelName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderRepresentedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderRepresentedUserBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while false
        // keeps the root detached. Attaching happens only in the check below, and attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_holder_represented_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderRepresentedUserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.label_name;
            TextView labelName = ViewBindings.findChildViewById(rootView, id);
            if (labelName == null) {
                break missingId;
            }

            return new ViewHolderRepresentedUserBinding((ConstraintLayout) rootView, imageArrow,
                    labelName);
        }
        // Example: if image_arrow is found but label_name is not, id still holds R.id.label_name
        // here, so the message names that resource in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
