/*
 * Binds the activity_center layout into final fields: four SecondaryTintImageView buttons and
 * seven text views. inflate builds the tree and passes its root to bind. bind looks up the eleven
 * ids in declaration order, stops at the first absent one, and throws NullPointerException with
 * that id's resource name. The final cast accepts only a LinearLayout root.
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
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ActivityCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The views are only stored; this binding attaches no listeners, so the caller wires the four
   * btn views.
   */
  @NonNull
  public final SecondaryTintImageView btnFacebook;

  @NonNull
  public final SecondaryTintImageView btnInstagram;

  @NonNull
  public final SecondaryTintImageView btnTwitter;

  @NonNull
  public final SecondaryTintImageView btnYoutube;

  /**
   * The label fields and the matching text fields are looked up separately, so each pair is two
   * distinct views with their own ids.
   */
  @NonNull
  public final TextView labelDireccion;

  @NonNull
  public final TextView labelTelefono;

  @NonNull
  public final TextView labelTextInfoApp;

  @NonNull
  public final TextView labelWhatsapp;

  @NonNull
  public final TextView textDireccion;

  @NonNull
  public final TextView textTelefono;

  @NonNull
  public final TextView textWhatsapp;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ActivityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryTintImageView btnFacebook, @NonNull SecondaryTintImageView btnInstagram,
      @NonNull SecondaryTintImageView btnTwitter, @NonNull SecondaryTintImageView btnYoutube,
      @NonNull TextView labelDireccion, @NonNull TextView labelTelefono,
      @NonNull TextView labelTextInfoApp, @NonNull TextView labelWhatsapp,
      @NonNull TextView textDireccion, @NonNull TextView textTelefono,
      @NonNull TextView textWhatsapp) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnTwitter = btnTwitter;
    this.btnYoutube = btnYoutube;
    this.labelDireccion = labelDireccion;
    this.labelTelefono = labelTelefono;
    this.labelTextInfoApp = labelTextInfoApp;
    this.labelWhatsapp = labelWhatsapp;
    this.textDireccion = textDireccion;
    this.textTelefono = textTelefono;
    this.textWhatsapp = textWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so the returned view is the layout root.
   * The manual addView then attaches it when asked, which needs a non-null parent.
   */
  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a break jumps past the return to the error path, leaving id set to the
    // lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names only the
      // first. For example, if btnTwitter and textWhatsapp are both absent, the error names
      // btnTwitter.
      id = R.id.btnFacebook;
      SecondaryTintImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      SecondaryTintImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      SecondaryTintImageView btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnYoutube;
      SecondaryTintImageView btnYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnYoutube == null) {
        break missingId;
      }

      id = R.id.labelDireccion;
      TextView labelDireccion = ViewBindings.findChildViewById(rootView, id);
      if (labelDireccion == null) {
        break missingId;
      }

      id = R.id.labelTelefono;
      TextView labelTelefono = ViewBindings.findChildViewById(rootView, id);
      if (labelTelefono == null) {
        break missingId;
      }

      id = R.id.labelTextInfoApp;
      TextView labelTextInfoApp = ViewBindings.findChildViewById(rootView, id);
      if (labelTextInfoApp == null) {
        break missingId;
      }

      id = R.id.labelWhatsapp;
      TextView labelWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (labelWhatsapp == null) {
        break missingId;
      }

      id = R.id.textDireccion;
      TextView textDireccion = ViewBindings.findChildViewById(rootView, id);
      if (textDireccion == null) {
        break missingId;
      }

      id = R.id.textTelefono;
      TextView textTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textTelefono == null) {
        break missingId;
      }

      id = R.id.textWhatsapp;
      TextView textWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (textWhatsapp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all eleven
      // views were found.
      return new ActivityCenterBinding((LinearLayout) rootView, btnFacebook, btnInstagram,
          btnTwitter, btnYoutube, labelDireccion, labelTelefono, labelTextInfoApp, labelWhatsapp,
          textDireccion, textTelefono, textWhatsapp);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
