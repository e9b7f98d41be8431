/*
 * Binds the point transactions list screen: a TextView labelMisTransacciones and a RelativeLayout
 * wrapperList under a MainGradientLinearLayout root. inflate builds
 * activity_point_transactions_list and passes the tree to bind. bind finds the label first and the
 * wrapper second, so a layout missing both reports only the label's id.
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

public final class ActivityPointTransactionsListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final TextView labelMisTransacciones;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Private; bind is the only creator, and it calls this only after both children have been found
   * non-null.
   */
  private ActivityPointTransactionsListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull TextView labelMisTransacciones, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.labelMisTransacciones = labelMisTransacciones;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointTransactionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointTransactionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params from that
    // parent while keeping it detached until the explicit addView.
    View root = inflater.inflate(R.layout.activity_point_transactions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointTransactionsListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.labelMisTransacciones;
      TextView labelMisTransacciones = ViewBindings.findChildViewById(rootView, id);
      if (labelMisTransacciones == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityPointTransactionsListBinding((MainGradientLinearLayout) rootView,
          labelMisTransacciones, wrapperList);
    }
    // The thrown message joins a fixed prefix with the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
