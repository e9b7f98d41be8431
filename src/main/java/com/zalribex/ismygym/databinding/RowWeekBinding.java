/*
 * Binds a week row rooted at a RowWeek that holds a separator View and the textNombreSemana
 * TextView. inflate builds the tree and calls bind. bind finds separator before textNombreSemana
 * and throws, naming the first one missing, if either cannot be found.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowWeek;

public final class RowWeekBinding implements ViewBinding {
  @NonNull
  private final RowWeek rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textNombreSemana;

  private RowWeekBinding(@NonNull RowWeek rootView, @NonNull View separator,
      @NonNull TextView textNombreSemana) {
    this.rootView = rootView;
    this.separator = separator;
    this.textNombreSemana = textNombreSemana;
  }

  @Override
  @NonNull
  public RowWeek getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_week, parent, false);
    // This branch together with the false flag passed to the inflater means the view is attached
    // at most once, and only to the given parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator id is also used by the exercise row; the search covers only this row's
      // children, so the two do not clash.
      View separator = ViewBindings.findChildViewById(rootView, id = R.id.separator);
      if (separator == null) {
        break missingId;
      }

      TextView textNombreSemana = ViewBindings.findChildViewById(rootView, id = R.id.textNombreSemana);
      if (textNombreSemana == null) {
        break missingId;
      }

      // Reaching here means both lookups succeeded, so both fields are non-null.
      return new RowWeekBinding((RowWeek) rootView, separator, textNombreSemana);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
