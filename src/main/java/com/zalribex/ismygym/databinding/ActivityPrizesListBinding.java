/*
 * Binds the views of the activity_prizes_list layout to typed fields: the labelGaleriaPremios
 * TextView and the wrapperList RelativeLayout, under a MainGradientLinearLayout root. Either
 * inflate overload builds the hierarchy and hands its root to bind. bind looks up each required
 * child by id, casts the root and then builds the immutable holder. A missing child stops bind
 * with an exception naming that child's resource, so a returned binding always has every field
 * set.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityPrizesListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final TextView labelGaleriaPremios;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityPrizesListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView labelGaleriaPremios, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.labelGaleriaPremios = labelGaleriaPremios;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static ActivityPrizesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrizesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than the parent,
    // which is what bind needs; passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.activity_prizes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrizesListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id holding the lookup that
    // failed. For example, if wrapperList is absent, id is R.id.wrapperList and the message names
    // that entry.
    missingId: {
      id = R.id.labelGaleriaPremios;
      TextView labelGaleriaPremios = ViewBindings.findChildViewById(rootView, id);
      if (labelGaleriaPremios == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityPrizesListBinding((MainGradientLinearLayout) rootView, labelGaleriaPremios,
          wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
