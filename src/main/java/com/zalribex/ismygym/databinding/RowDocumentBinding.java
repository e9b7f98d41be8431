/*
 * Binds the _row_document layout, rooted at a RowDocument view, to two ImageViews and two
 * TextViews beneath it. inflate produces the view and delegates to bind. bind looks up the four
 * ids in turn and throws a NullPointerException naming the first missing one; otherwise it
 * constructs the binding with every field set.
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
import com.zalribex.ismygym.partials.RowDocument;

@SuppressWarnings("all")
public final class RowDocumentBinding implements ViewBinding {
  @NonNull
  private final RowDocument rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final TextView textDocumentState;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed the lookup
   * checks.
   */
  private RowDocumentBinding(@NonNull RowDocument rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageDownload, @NonNull TextView textDocumentState,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageDownload = imageDownload;
    this.textDocumentState = textDocumentState;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RowDocument getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout._row_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }
      id = R.id.imageDownload;
      ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload == null) {
        break missingId;
      }
      id = R.id.textDocumentState;
      TextView textDocumentState = ViewBindings.findChildViewById(rootView, id);
      if (textDocumentState == null) {
        break missingId;
      }
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }
      // A root that is not a RowDocument throws ClassCastException here, after all four children
      // were already found.
      return new RowDocumentBinding((RowDocument) rootView, imageArrow, imageDownload,
          textDocumentState, textTitle);
    }
    // getResourceName turns the integer id back into its full resource name, for example the entry
    // for textDocumentState when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
