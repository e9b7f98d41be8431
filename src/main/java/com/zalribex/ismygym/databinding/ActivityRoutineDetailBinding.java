/*
 * Binds the activity_routine_detail layout, rooted in a ConstraintLayout, exposing its header,
 * RecyclerView and TextView textNombreRutina as final fields. bind checks the three IDs in a fixed
 * order (header, recyclerView, textNombreRutina) and stops at the first one absent. Because of
 * that, only one missing view is reported per failure. The inflate methods build the tree and
 * delegate to bind.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;

public final class ActivityRoutineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SecondaryGradientLinearLayout, so the view with ID header must be of that class for
   * the lookup result to be assignable.
   */
  @NonNull
  public final SecondaryGradientLinearLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNombreRutina;

  private ActivityRoutineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryGradientLinearLayout header, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNombreRutina) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.textNombreRutina = textNombreRutina;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_routine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutineDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      id = R.id.header;
      SecondaryGradientLinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it pointing at the view being checked; if header
      // is found but recyclerView is not, the break leaves id as R.id.recyclerView and the message
      // names that view.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNombreRutina;
      TextView textNombreRutina = ViewBindings.findChildViewById(rootView, id);
      if (textNombreRutina == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; the cast of rootView requires the layout's
      // root to be a ConstraintLayout.
      return new ActivityRoutineDetailBinding((ConstraintLayout) rootView, header, recyclerView,
          textNombreRutina);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
