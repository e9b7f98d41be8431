/*
 * Binds the view_holder_notes layout and exposes its header and notes labels. The inflate
 * overloads build the tree and call bind. bind resolves both labels and returns a binding only if
 * each exists; otherwise it throws a NullPointerException naming the ID it could not find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class ViewHolderNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelHeader;

  @NonNull
  public final TextView labelNotes;

  private ViewHolderNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelHeader, @NonNull TextView labelNotes) {
    this.rootView = rootView;
    this.labelHeader = labelHeader;
    this.labelNotes = labelNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the view is attached only through the explicit
    // addView, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNotesBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so a break leaves it on the first missing one;
    // label_header is reported ahead of label_notes when both are absent.
    missingId: {
      id = R.id.label_header;
      TextView labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      id = R.id.label_notes;
      TextView labelNotes = ViewBindings.findChildViewById(rootView, id);
      if (labelNotes == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails here with a ClassCastException.
      return new ViewHolderNotesBinding((ConstraintLayout) rootView, labelHeader, labelNotes);
    }
    // getResourceName yields the full ID name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
