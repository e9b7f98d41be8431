/*
 * Holds typed references to the points label, the action text and the points text of the
 * _row_point_transactions layout. The inflate overloads inflate the layout and pass the root to
 * bind. bind finds each child by id, builds the holder only when all three exist, and otherwise
 * throws with the name of the first missing id. The root must be a RowPointTransactions.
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
import com.zalribex.ismygym.partials.RowPointTransactions;

public final class RowPointTransactionsBinding implements ViewBinding {
  @NonNull
  private final RowPointTransactions rootView;

  @NonNull
  public final TextView labelPuntos;

  @NonNull
  public final TextView textAccion;

  @NonNull
  public final TextView textPuntos;

  /**
   * Private, so bind alone constructs the holder, after all three views have been found.
   */
  private RowPointTransactionsBinding(@NonNull RowPointTransactions rootView,
      @NonNull TextView labelPuntos, @NonNull TextView textAccion, @NonNull TextView textPuntos) {
    this.rootView = rootView;
    this.labelPuntos = labelPuntos;
    this.textAccion = textAccion;
    this.textPuntos = textPuntos;
  }

  /**
   * Returns the root typed as RowPointTransactions, so callers need no cast.
   */
  @Override
  @NonNull
  public RowPointTransactions getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPointTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPointTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root matching layout params. Attaching is done
    // separately when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout._row_point_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPointTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it pointing at the missing view. If
    // labelPuntos and textAccion are found but textPuntos is not, the message names textPuntos.
    missingId: {
      id = R.id.labelPuntos;
      TextView labelPuntos = ViewBindings.findChildViewById(rootView, id);
      if (labelPuntos == null) {
        break missingId;
      }

      id = R.id.textAccion;
      TextView textAccion = ViewBindings.findChildViewById(rootView, id);
      if (textAccion == null) {
        break missingId;
      }

      id = R.id.textPuntos;
      TextView textPuntos = ViewBindings.findChildViewById(rootView, id);
      if (textPuntos == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a RowPointTransactions.
      return new RowPointTransactionsBinding((RowPointTransactions) rootView, labelPuntos,
          textAccion, textPuntos);
    }
    // getResourceName turns the numeric id left by the break into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
