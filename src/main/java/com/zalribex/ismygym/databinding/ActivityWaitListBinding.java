/*
 * Binds the activity_wait_list layout, whose root is a MainGradientLinearLayout, to five typed
 * fields: a join button, two text labels, a Spinner and a plain decoration View. inflate creates
 * the view tree and hands its root to bind. bind resolves each child by ID in a fixed order and
 * constructs the binding only when all five are found. The fields are final and set once, so a
 * binding always refers to the tree it was built from.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityWaitListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnJoinWaitList;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView labelWaitList;

  @NonNull
  public final Spinner spinnerCantidad;

  /**
   * Typed only as View, so a widget of any kind with this ID satisfies the lookup.
   */
  @NonNull
  public final View spinnerDecoration;

  private ActivityWaitListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnJoinWaitList, @NonNull TextView labelDescription,
      @NonNull TextView labelWaitList, @NonNull Spinner spinnerCantidad,
      @NonNull View spinnerDecoration) {
    this.rootView = rootView;
    this.btnJoinWaitList = btnJoinWaitList;
    this.labelDescription = labelDescription;
    this.labelWaitList = labelWaitList;
    this.spinnerCantidad = spinnerCantidad;
    this.spinnerDecoration = spinnerDecoration;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wait_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out leaves id at the first view
    // that was not found. For example, if the button is present but label_description is missing,
    // the exception names label_description and the later three lookups never run.
    missingId: {
      id = R.id.btn_join_wait_list;
      SecondaryBackgroundButton btnJoinWaitList = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinWaitList == null) {
        break missingId;
      }

      id = R.id.label_description;
      TextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.label_wait_list;
      TextView labelWaitList = ViewBindings.findChildViewById(rootView, id);
      if (labelWaitList == null) {
        break missingId;
      }

      id = R.id.spinnerCantidad;
      Spinner spinnerCantidad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCantidad == null) {
        break missingId;
      }

      id = R.id.spinnerDecoration;
      View spinnerDecoration = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDecoration == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's root. Passing a view of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityWaitListBinding((MainGradientLinearLayout) rootView, btnJoinWaitList,
          labelDescription, labelWaitList, spinnerCantidad, spinnerDecoration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
