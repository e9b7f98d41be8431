/*
 * Holds the views of the no-connection screen: a Button, a LinearLayout, two ImageViews and a
 * TextView, all under a MainBackgroundRelativeLayout root. The inflate overloads build the
 * activity_no_connection tree and pass it to bind. bind checks the five required children in order
 * and then wraps them together with the cast root.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainBackgroundRelativeLayout;

public final class ActivityNoConnectionBinding implements ViewBinding {
  @NonNull
  private final MainBackgroundRelativeLayout rootView;

  @NonNull
  public final Button btnCerrar;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoText;

  @NonNull
  public final TextView labelNoHayConexion;

  private ActivityNoConnectionBinding(@NonNull MainBackgroundRelativeLayout rootView,
      @NonNull Button btnCerrar, @NonNull LinearLayout imageLayout, @NonNull ImageView imageLogo,
      @NonNull ImageView imageLogoText, @NonNull TextView labelNoHayConexion) {
    this.rootView = rootView;
    this.btnCerrar = btnCerrar;
    this.imageLayout = imageLayout;
    this.imageLogo = imageLogo;
    this.imageLogoText = imageLogoText;
    this.labelNoHayConexion = labelNoHayConexion;
  }

  @Override
  @NonNull
  public MainBackgroundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoConnectionBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when a lookup fails and the
    // block is left, the exception names exactly that view. With several views missing, only the
    // first in the order btnCerrar, imageLayout, imageLogo, imageLogoText, labelNoHayConexion is
    // reported.
    int id;
    missingId: {
      id = R.id.btnCerrar;
      Button btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageLogoText;
      ImageView imageLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoText == null) {
        break missingId;
      }

      id = R.id.labelNoHayConexion;
      TextView labelNoHayConexion = ViewBindings.findChildViewById(rootView, id);
      if (labelNoHayConexion == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a MainBackgroundRelativeLayout; any other
      // root type throws ClassCastException here even when all children were found.
      return new ActivityNoConnectionBinding((MainBackgroundRelativeLayout) rootView, btnCerrar,
          imageLayout, imageLogo, imageLogoText, labelNoHayConexion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
