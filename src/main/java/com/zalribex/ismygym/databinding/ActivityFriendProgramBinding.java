/*
 * Inflates the activity_friend_program layout or wraps an already inflated root, resolving 12
 * child views by id and holding them, with the MainGradientLinearLayout root, in final fields.
 * Both inflate methods end in bind, and only bind calls the private constructor, after every
 * lookup has returned a view, so each field of a returned binding is non-null. The first missing
 * id stops the lookups and raises a NullPointerException naming that id. A root of another class
 * raises ClassCastException at the final cast.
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
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityFriendProgramBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * The three btn fields are typed as LinearLayout, not Button; any click handling on them is set
   * by the code that uses the binding.
   */
  @NonNull
  public final LinearLayout btnGaleriaPremios;

  @NonNull
  public final LinearLayout btnInvitaAmigos;

  @NonNull
  public final LinearLayout btnMisTransacciones;

  @NonNull
  public final CircleImageView imageAvatar;

  /**
   * The label and text TextViews are separate fields, for example labelGaleriaPremios and
   * textGaleriaPremios, each found by its own id; nothing here ties one to the other.
   */
  @NonNull
  public final TextView labelGaleriaPremios;

  @NonNull
  public final TextView labelInvitaAmigos;

  @NonNull
  public final TextView labelMisTransacciones;

  @NonNull
  public final LinearLayout layoutPerfil;

  @NonNull
  public final TextView textCodAmigo;

  @NonNull
  public final TextView textGaleriaPremios;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPuntos;

  /**
   * Private, so every instance comes from bind after all 12 checks; it stores the arguments as
   * given.
   */
  private ActivityFriendProgramBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull LinearLayout btnGaleriaPremios, @NonNull LinearLayout btnInvitaAmigos,
      @NonNull LinearLayout btnMisTransacciones, @NonNull CircleImageView imageAvatar,
      @NonNull TextView labelGaleriaPremios, @NonNull TextView labelInvitaAmigos,
      @NonNull TextView labelMisTransacciones, @NonNull LinearLayout layoutPerfil,
      @NonNull TextView textCodAmigo, @NonNull TextView textGaleriaPremios,
      @NonNull TextView textName, @NonNull TextView textPuntos) {
    this.rootView = rootView;
    this.btnGaleriaPremios = btnGaleriaPremios;
    this.btnInvitaAmigos = btnInvitaAmigos;
    this.btnMisTransacciones = btnMisTransacciones;
    this.imageAvatar = imageAvatar;
    this.labelGaleriaPremios = labelGaleriaPremios;
    this.labelInvitaAmigos = labelInvitaAmigos;
    this.labelMisTransacciones = labelMisTransacciones;
    this.layoutPerfil = layoutPerfil;
    this.textCodAmigo = textCodAmigo;
    this.textGaleriaPremios = textGaleriaPremios;
    this.textName = textName;
    this.textPuntos = textPuntos;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind runs on the detached root; a given parent only shapes the
   * root's LayoutParams unless attachToParent adds the root to it, and that case needs parent to
   * be non-null.
   */
  @NonNull
  public static ActivityFriendProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, so a root lacking both imageAvatar and textPuntos is reported as
   * missing imageAvatar.
   */
  @NonNull
  public static ActivityFriendProgramBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnGaleriaPremios;
      // The result of findChildViewById is cast to LinearLayout on assignment, so a view with this
      // id but of another class throws ClassCastException instead of breaking out.
      LinearLayout btnGaleriaPremios = ViewBindings.findChildViewById(rootView, id);
      if (btnGaleriaPremios == null) {
        break missingId;
      }

      id = R.id.btnInvitaAmigos;
      LinearLayout btnInvitaAmigos = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitaAmigos == null) {
        break missingId;
      }

      id = R.id.btnMisTransacciones;
      LinearLayout btnMisTransacciones = ViewBindings.findChildViewById(rootView, id);
      if (btnMisTransacciones == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.labelGaleriaPremios;
      TextView labelGaleriaPremios = ViewBindings.findChildViewById(rootView, id);
      if (labelGaleriaPremios == null) {
        break missingId;
      }

      id = R.id.labelInvitaAmigos;
      TextView labelInvitaAmigos = ViewBindings.findChildViewById(rootView, id);
      if (labelInvitaAmigos == null) {
        break missingId;
      }

      id = R.id.labelMisTransacciones;
      TextView labelMisTransacciones = ViewBindings.findChildViewById(rootView, id);
      if (labelMisTransacciones == null) {
        break missingId;
      }

      id = R.id.layoutPerfil;
      LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfil == null) {
        break missingId;
      }

      id = R.id.textCodAmigo;
      TextView textCodAmigo = ViewBindings.findChildViewById(rootView, id);
      if (textCodAmigo == null) {
        break missingId;
      }

      id = R.id.textGaleriaPremios;
      TextView textGaleriaPremios = ViewBindings.findChildViewById(rootView, id);
      if (textGaleriaPremios == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPuntos;
      TextView textPuntos = ViewBindings.findChildViewById(rootView, id);
      if (textPuntos == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeed; the root must also be a
      // MainGradientLinearLayout, or this cast throws.
      return new ActivityFriendProgramBinding((MainGradientLinearLayout) rootView,
          btnGaleriaPremios, btnInvitaAmigos, btnMisTransacciones, imageAvatar, labelGaleriaPremios,
          labelInvitaAmigos, labelMisTransacciones, layoutPerfil, textCodAmigo, textGaleriaPremios,
          textName, textPuntos);
    }
    // Turns the numeric id back into its resource name, for example package:id/textCodAmigo when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
