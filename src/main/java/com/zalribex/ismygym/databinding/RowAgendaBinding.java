/*
 * Wraps the _row_agenda layout under a ConstraintLayout root and exposes seven child views: two
 * dividers, a LinearLayout, an ImageView and three TextViews. Instances come from inflate, which
 * inflates the layout and delegates to bind, or from bind called directly on an existing view.
 * bind checks the children one by one in a fixed order and throws on the first id it cannot find,
 * so a returned binding has all seven set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

@SuppressWarnings("all")
public final class RowAgendaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget the layout places under bottom_divider is accepted
   * without a cast failure.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout containerDate;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDiaEvento;

  @NonNull
  public final TextView textMesEvento;

  @NonNull
  public final View verticalDivider;

  private RowAgendaBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull LinearLayout containerDate, @NonNull ImageView imageArrow,
      @NonNull TextView textDescription, @NonNull TextView textDiaEvento,
      @NonNull TextView textMesEvento, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.containerDate = containerDate;
    this.imageArrow = imageArrow;
    this.textDescription = textDescription;
    this.textDiaEvento = textDiaEvento;
    this.textMesEvento = textMesEvento;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in constructor order, so when several ids are absent the exception names the
      // earliest. For example, if containerDate and textMesEvento are both missing, only
      // containerDate is reported.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      id = R.id.containerDate;
      LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }
      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }
      id = R.id.textDiaEvento;
      TextView textDiaEvento = ViewBindings.findChildViewById(rootView, id);
      if (textDiaEvento == null) {
        break missingId;
      }
      id = R.id.textMesEvento;
      TextView textMesEvento = ViewBindings.findChildViewById(rootView, id);
      if (textMesEvento == null) {
        break missingId;
      }
      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }
      // The root cast happens last, after all seven lookups; a root of another class fails here
      // with ClassCastException rather than with the missing-view exception.
      return new RowAgendaBinding((ConstraintLayout) rootView, bottomDivider, containerDate,
          imageArrow, textDescription, textDiaEvento, textMesEvento, verticalDivider);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the layout
    // id by name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
