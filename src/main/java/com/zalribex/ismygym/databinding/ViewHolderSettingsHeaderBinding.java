/*
 * Binds the settings header, which holds a reveal button, an avatar and a QR image drawn as
 * circles, a profile container and several text views. inflate builds the tree from the layout and
 * passes it to bind. bind resolves the nine children in a fixed order and builds the binding only
 * when all are present; otherwise it throws, naming the first id it failed on. The fields are
 * final and set once, so one binding instance stays tied to one view tree.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewHolderSettingsHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnRevealPassword;

    /**
     * CircleImageView comes from the imported circleimageview library. Both image fields use it,
     * so the matching views in the layout must keep that type or the lookup's cast fails.
     */
    @NonNull
    public final CircleImageView imageAvatar;

    @NonNull
    public final CircleImageView imageViewQR;

    @NonNull
    public final TextView labelAvailableInvitations;

    @NonNull
    public final TextView labelUserFee;

    /**
     * A LinearLayout somewhere under the root, looked up the same way as the leaf views.
     */
    @NonNull
    public final LinearLayout layoutPerfil;

    @NonNull
    public final TextView textAvailableReservations;

    @NonNull
    public final TextView textCodReserva;

    @NonNull
    public final TextView textName;

    /**
     * Takes the nine children in the same order bind finds them; only bind calls it.
     */
    private ViewHolderSettingsHeaderBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageButton btnRevealPassword, @NonNull CircleImageView imageAvatar,
                                            @NonNull CircleImageView imageViewQR, @NonNull TextView labelAvailableInvitations,
                                            @NonNull TextView labelUserFee, @NonNull LinearLayout layoutPerfil,
                                            @NonNull TextView textAvailableReservations, @NonNull TextView textCodReserva,
                                            @NonNull TextView textName) {
        this.rootView = rootView;
        this.btnRevealPassword = btnRevealPassword;
        this.imageAvatar = imageAvatar;
        this.imageViewQR = imageViewQR;
        this.labelAvailableInvitations = labelAvailableInvitations;
        this.labelUserFee = labelUserFee;
        this.layoutPerfil = layoutPerfil;
        this.textAvailableReservations = textAvailableReservations;
        this.textCodReserva = textCodReserva;
        this.textName = textName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attachToParent true with a null parent throws at
        // the addView below.
        View root = inflater.inflate(R.layout.view_holder_settings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderSettingsHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step sets id before searching, which is what lets the error path report the
            // right resource.
            id = R.id.btn_reveal_password;
            ImageButton btnRevealPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnRevealPassword == null) {
                break missingId;
            }

            // The ids mix camel case and snake case as declared in the layout; each must exist in
            // R exactly as written or this class does not compile.
            id = R.id.imageAvatar;
            CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.imageViewQR;
            CircleImageView imageViewQR = ViewBindings.findChildViewById(rootView, id);
            if (imageViewQR == null) {
                break missingId;
            }

            id = R.id.label_available_invitations;
            TextView labelAvailableInvitations = ViewBindings.findChildViewById(rootView, id);
            if (labelAvailableInvitations == null) {
                break missingId;
            }

            id = R.id.label_user_fee;
            TextView labelUserFee = ViewBindings.findChildViewById(rootView, id);
            if (labelUserFee == null) {
                break missingId;
            }

            id = R.id.layoutPerfil;
            LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
            if (layoutPerfil == null) {
                break missingId;
            }

            // Example: if the first six views exist but text_available_reservations does not, the
            // next two lookups never run and the message names this id.
            id = R.id.text_available_reservations;
            TextView textAvailableReservations = ViewBindings.findChildViewById(rootView, id);
            if (textAvailableReservations == null) {
                break missingId;
            }

            id = R.id.text_cod_reserva;
            TextView textCodReserva = ViewBindings.findChildViewById(rootView, id);
            if (textCodReserva == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // Every argument here was checked non-null above; the root cast assumes a
            // ConstraintLayout.
            return new ViewHolderSettingsHeaderBinding((ConstraintLayout) rootView, btnRevealPassword,
                    imageAvatar, imageViewQR, labelAvailableInvitations, labelUserFee, layoutPerfil,
                    textAvailableReservations, textCodReserva, textName);
        }
        // getResourceName turns the int id into package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
