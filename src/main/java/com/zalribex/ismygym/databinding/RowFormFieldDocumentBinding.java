/*
 * Gives typed access to the _row_form_field_document layout: under a ConstraintLayout root it
 * exposes a SecondaryTintImageView, two TextViews and two Guidelines. Both inflate overloads build
 * the tree and delegate to bind. bind finds each of the five children in a fixed order and throws
 * on the first one absent, so a returned binding never holds a null field.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class RowFormFieldDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryTintImageView btnDetachDocument;

  /**
   * Guidelines are Views in the ConstraintLayout hierarchy, so they are found and required like
   * any other child even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView labelFileName;

  @NonNull
  public final TextView labelTitle;

  private RowFormFieldDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryTintImageView btnDetachDocument, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView labelFileName,
      @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.btnDetachDocument = btnDetachDocument;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.labelFileName = labelFileName;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFormFieldDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFormFieldDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's root, which bind then searches and casts;
    // with a parent present, the inflater uses it only for layout parameters.
    View root = inflater.inflate(R.layout._row_form_field_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFormFieldDocumentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      id = R.id.btn_detach_document;
      SecondaryTintImageView btnDetachDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnDetachDocument == null) {
        break missingId;
      }

      // Both guidelines must be present too. A layout that drops guideline_end fails here even if
      // the later labels exist, and the message names guideline_end.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.label_file_name;
      TextView labelFileName = ViewBindings.findChildViewById(rootView, id);
      if (labelFileName == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor: the icon, then the end and start guidelines, then
      // the two labels.
      return new RowFormFieldDocumentBinding((ConstraintLayout) rootView, btnDetachDocument,
          guidelineEnd, guidelineStart, labelFileName, labelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
