/*
 * Binds a settings separator whose root is a SecondaryLightLinearLayout holding one subtitle
 * label. inflate builds the tree and calls bind, which finds the label or throws naming its id.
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
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

public final class ViewHolderSettingsSeparatorBinding implements ViewBinding {

    /**
     * The root type is the custom SecondaryLightLinearLayout, so getRoot returns that type and
     * bind casts to it.
     */
    @NonNull
    private final SecondaryLightLinearLayout rootView;

    /**
     * Named after the layout id subtitleNotificaciones as it stands.
     */
    @NonNull
    public final TextView subtitleNotificaciones;

    private ViewHolderSettingsSeparatorBinding(@NonNull SecondaryLightLinearLayout rootView,
                                               @NonNull TextView subtitleNotificaciones) {
        this.rootView = rootView;
        this.subtitleNotificaciones = subtitleNotificaciones;
    }

    @NonNull
    @Override
    public SecondaryLightLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent used for layout params; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_holder_settings_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsSeparatorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.subtitleNotificaciones;
            // Null here means no view under the root carries this id, which sends control to the
            // throw.
            TextView subtitleNotificaciones = ViewBindings.findChildViewById(rootView, id);
            if (subtitleNotificaciones == null) {
                break missingId;
            }

            // A root that is not a SecondaryLightLinearLayout fails this cast with
            // ClassCastException.
            return new ViewHolderSettingsSeparatorBinding((SecondaryLightLinearLayout) rootView,
                    subtitleNotificaciones);
        }
        // Only one lookup exists, so id here is always R.id.subtitleNotificaciones.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
