/*
 * Binds the signature screen layout, whose root is a RelativeLayout, to typed fields for its two
 * buttons, a container, a message label and a SignatureView. inflate builds the tree and always
 * delegates to bind. bind checks the five children in a fixed order and throws on the first one
 * that is absent, so every instance holds non-null views.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyanogen.signatureview.SignatureView;
import com.zalribex.ismygym.R;

public final class ActivitySignDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final LinearLayout containerSignatureView;

  @NonNull
  public final TextView labelMessage;

  /**
   * A view class from the com.kyanogen.signatureview library; it is found and type-checked in the
   * same way as the platform widgets.
   */
  @NonNull
  public final SignatureView signatureView;

  private ActivitySignDocumentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReset,
      @NonNull Button btnSign, @NonNull LinearLayout containerSignatureView,
      @NonNull TextView labelMessage, @NonNull SignatureView signatureView) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSign = btnSign;
    this.containerSignatureView = containerSignatureView;
    this.labelMessage = labelMessage;
    this.signatureView = signatureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root by hand when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Leaving this block by break skips the return, and id then names the view that was not found.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.containerSignatureView;
      LinearLayout containerSignatureView = ViewBindings.findChildViewById(rootView, id);
      if (containerSignatureView == null) {
        break missingId;
      }

      id = R.id.labelMessage;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivitySignDocumentBinding((RelativeLayout) rootView, btnReset, btnSign,
          containerSignatureView, labelMessage, signatureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null, which keeps bind's @NonNull
    // result; the message carries the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
