/*
 * Gives typed access to the prize detail screen: an ImageView imagePremio and six TextViews under
 * a MainGradientLinearLayout root. inflate builds activity_prize_detail and passes the root to
 * bind. bind looks up the seven children in declaration order and, once all are found, casts the
 * root and calls the private constructor. A missing child stops binding at once with a
 * NullPointerException naming that child's resource.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityPrizeDetailBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final ImageView imagePremio;

  @NonNull
  public final TextView labelCondicionesPremio;

  @NonNull
  public final TextView labelPuntos;

  @NonNull
  public final TextView textCondicionesPremio;

  @NonNull
  public final TextView textDescripcionPremio;

  @NonNull
  public final TextView textNombrePremio;

  @NonNull
  public final TextView textPuntos;

  /**
   * All eight references are stored as given. The root is kept private and reached only through
   * getRoot, while the children are public final fields.
   */
  private ActivityPrizeDetailBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull ImageView imagePremio, @NonNull TextView labelCondicionesPremio,
      @NonNull TextView labelPuntos, @NonNull TextView textCondicionesPremio,
      @NonNull TextView textDescripcionPremio, @NonNull TextView textNombrePremio,
      @NonNull TextView textPuntos) {
    this.rootView = rootView;
    this.imagePremio = imagePremio;
    this.labelCondicionesPremio = labelCondicionesPremio;
    this.labelPuntos = labelPuntos;
    this.textCondicionesPremio = textCondicionesPremio;
    this.textDescripcionPremio = textDescripcionPremio;
    this.textNombrePremio = textNombrePremio;
    this.textPuntos = textPuntos;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    // Returns the root that bind cast, so callers get the MainGradientLinearLayout type without
    // casting again.
    return rootView;
  }

  @NonNull
  public static ActivityPrizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned by inflate is the layout's root because attachToRoot is false. With true,
    // inflate would return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_prize_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrizeDetailBinding bind(@NonNull View rootView) {
    // Each step sets id before searching, so after a break the value is the id that failed. For
    // example, a layout lacking only textPuntos passes six lookups and ends with id equal to
    // R.id.textPuntos.
    int id;
    missingId: {
      id = R.id.imagePremio;
      // The lookup result is typed by assignment, so a child with this id that is not an ImageView
      // would fail with ClassCastException instead of reaching the null check.
      ImageView imagePremio = ViewBindings.findChildViewById(rootView, id);
      if (imagePremio == null) {
        break missingId;
      }

      id = R.id.labelCondicionesPremio;
      TextView labelCondicionesPremio = ViewBindings.findChildViewById(rootView, id);
      if (labelCondicionesPremio == null) {
        break missingId;
      }

      id = R.id.labelPuntos;
      TextView labelPuntos = ViewBindings.findChildViewById(rootView, id);
      if (labelPuntos == null) {
        break missingId;
      }

      id = R.id.textCondicionesPremio;
      TextView textCondicionesPremio = ViewBindings.findChildViewById(rootView, id);
      if (textCondicionesPremio == null) {
        break missingId;
      }

      id = R.id.textDescripcionPremio;
      TextView textDescripcionPremio = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcionPremio == null) {
        break missingId;
      }

      id = R.id.textNombrePremio;
      TextView textNombrePremio = ViewBindings.findChildViewById(rootView, id);
      if (textNombrePremio == null) {
        break missingId;
      }

      id = R.id.textPuntos;
      TextView textPuntos = ViewBindings.findChildViewById(rootView, id);
      if (textPuntos == null) {
        break missingId;
      }

      return new ActivityPrizeDetailBinding((MainGradientLinearLayout) rootView, imagePremio,
          labelCondicionesPremio, labelPuntos, textCondicionesPremio, textDescripcionPremio,
          textNombrePremio, textPuntos);
    }
    // Reached only through break; the message carries the full resource name rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
