/*
 * Binds the activity_web_payment layout, rooted at a MainGradientLinearLayout, to a retry button,
 * a nested NavigationBarBinding and a WebView. Callers get an instance from inflate, which creates
 * the tree and delegates to bind, or from bind on an existing root. bind searches the three IDs in
 * order and throws a NullPointerException carrying the resource name of the first one it cannot
 * find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityWebPaymentBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnReintentarLink;

  @NonNull
  public final NavigationBarBinding navigationBar;

  @NonNull
  public final WebView webView;

  private ActivityWebPaymentBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnReintentarLink,
      @NonNull NavigationBarBinding navigationBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnReintentarLink = btnReintentarLink;
    this.navigationBar = navigationBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose btnReintentarLink and navigationBar are found but webView is absent. id then still
    // holds R.id.webView when the block is left, and getResourceName turns it into the name shown
    // in the message.
    missingId: {
      id = R.id.btnReintentarLink;
      SecondaryBackgroundButton btnReintentarLink = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentarLink == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to MainGradientLinearLayout, so bind accepts only a root of that type;
      // any other type throws ClassCastException.
      return new ActivityWebPaymentBinding((MainGradientLinearLayout) rootView, btnReintentarLink,
          binding_navigationBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
