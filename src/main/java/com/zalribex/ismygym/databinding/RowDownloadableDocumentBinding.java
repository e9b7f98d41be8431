/*
 * Binds the _row_downloadable_document layout, rooted at a RowDownloadableDocument view, to an
 * ImageView and two TextViews. Callers use inflate, which inflates the layout and then calls bind,
 * or call bind on a view they already have. bind returns only when all three ids resolve, so the
 * public final fields are never null.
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
import com.zalribex.ismygym.partials.RowDownloadableDocument;

@SuppressWarnings("all")
public final class RowDownloadableDocumentBinding implements ViewBinding {
  /**
   * Holds the root exactly as passed to bind; getRoot returns it with the RowDownloadableDocument
   * type.
   */
  @NonNull
  private final RowDownloadableDocument rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  private RowDownloadableDocumentBinding(@NonNull RowDownloadableDocument rootView,
      @NonNull ImageView imageview, @NonNull TextView textDescription,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.textDescription = textDescription;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RowDownloadableDocument getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDownloadableDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDownloadableDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._row_downloadable_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDownloadableDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so a layout missing both imageview and textName reports imageview.
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }
      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }
      // Cast to RowDownloadableDocument only once all lookups succeed; another root class causes
      // ClassCastException instead of the missing-view message.
      return new RowDownloadableDocumentBinding((RowDownloadableDocument) rootView, imageview,
          textDescription, textName);
    }
    // Here id is the one that broke out of the block, and its resource name is resolved through
    // the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
