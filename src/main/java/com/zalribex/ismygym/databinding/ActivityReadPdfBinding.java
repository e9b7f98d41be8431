/*
 * Holds the views of the activity_read_pdf screen under a plain LinearLayout root: a PDFView, two
 * SecondaryBackgroundButton controls and a TextView. inflate creates the hierarchy and passes its
 * root to bind. bind checks each child in a fixed order: btnDownloadDocument, btnSign, pdfView,
 * then textDocumentSignedDate. The first id not found is reported in the thrown message, so this
 * order decides which view is named when several are absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityReadPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnDownloadDocument;

  @NonNull
  public final SecondaryBackgroundButton btnSign;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView textDocumentSignedDate;

  private ActivityReadPdfBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnDownloadDocument,
      @NonNull SecondaryBackgroundButton btnSign, @NonNull PDFView pdfView,
      @NonNull TextView textDocumentSignedDate) {
    this.rootView = rootView;
    this.btnDownloadDocument = btnDownloadDocument;
    this.btnSign = btnSign;
    this.pdfView = pdfView;
    this.textDocumentSignedDate = textDocumentSignedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. It must be a LinearLayout holding all four ids, or the call
   * throws.
   */
  @NonNull
  public static ActivityReadPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDownloadDocument;
      // The generic lookup is checked against the assignment's type. A view with this id but
      // another class fails with ClassCastException instead of returning null.
      SecondaryBackgroundButton btnDownloadDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadDocument == null) {
        break missingId;
      }

      id = R.id.btnSign;
      SecondaryBackgroundButton btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.textDocumentSignedDate;
      TextView textDocumentSignedDate = ViewBindings.findChildViewById(rootView, id);
      if (textDocumentSignedDate == null) {
        break missingId;
      }

      return new ActivityReadPdfBinding((LinearLayout) rootView, btnDownloadDocument, btnSign,
          pdfView, textDocumentSignedDate);
    }
    // Example: if the viewer is absent but both buttons exist, id is R.id.pdfView here and the
    // message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
