/*
 * Binds the day row, a RowWeekDay root containing the textNombreDia TextView. The inflate
 * overloads produce the view and pass it to bind. Every binding built here therefore goes through
 * the same single-child check, whichever entry point is used.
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
import com.zalribex.ismygym.partials.RowWeekDay;

public final class RowWeekDayBinding implements ViewBinding {
  @NonNull
  private final RowWeekDay rootView;

  @NonNull
  public final TextView textNombreDia;

  private RowWeekDayBinding(@NonNull RowWeekDay rootView, @NonNull TextView textNombreDia) {
    this.rootView = rootView;
    this.textNombreDia = textNombreDia;
  }

  @Override
  @NonNull
  public RowWeekDay getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so no container's layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWeekDayBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the id of the lookup that
    // failed.
    int id;
    missingId: {
      TextView textNombreDia = ViewBindings.findChildViewById(rootView, id = R.id.textNombreDia);
      if (textNombreDia == null) {
        break missingId;
      }

      return new RowWeekDayBinding((RowWeekDay) rootView, textNombreDia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name of textNombreDia, the only id this bind can
    // report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
