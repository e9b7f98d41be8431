/*
 * Binds the settings footer layout and exposes its one SecondaryBackgroundButton. inflate builds
 * the tree and hands it to bind, which locates the button under the root or throws with its
 * resource name.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ViewHolderSettingsFooterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named after the id btnGuardarConfiguracion as it stands in the layout.
     */
    @NonNull
    public final SecondaryBackgroundButton btnGuardarConfiguracion;

    /**
     * Private; bind is the only path that builds the footer binding.
     */
    private ViewHolderSettingsFooterBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull SecondaryBackgroundButton btnGuardarConfiguracion) {
        this.rootView = rootView;
        this.btnGuardarConfiguracion = btnGuardarConfiguracion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the explicit addView below is the single attach point; the parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.view_holder_settings_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsFooterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnGuardarConfiguracion;
            // The lookup is typed to SecondaryBackgroundButton. A view with this id of an
            // incompatible type fails on assignment with ClassCastException.
            SecondaryBackgroundButton btnGuardarConfiguracion = ViewBindings.findChildViewById(rootView, id);
            if (btnGuardarConfiguracion == null) {
                break missingId;
            }

            return new ViewHolderSettingsFooterBinding((ConstraintLayout) rootView,
                    btnGuardarConfiguracion);
        }
        // Only one id is tried, so the message here always names btnGuardarConfiguracion in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
