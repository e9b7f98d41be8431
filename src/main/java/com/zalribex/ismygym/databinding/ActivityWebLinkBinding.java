/*
 * Binds the activity_web_link layout, a RelativeLayout root holding a retry button, an included
 * navigation bar, a container RelativeLayout and a WebView. inflate builds the tree and passes its
 * root to bind. bind finds each child by ID in order and returns a binding only when all four are
 * present; otherwise it throws a NullPointerException naming the first missing ID. The navigation
 * bar is exposed as its own NavigationBarBinding rather than as a raw view.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityWebLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnReintentarLink;

  /**
   * Created in bind from the view found under R.id.navigationBar.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  @NonNull
  public final RelativeLayout viewContainerParent;

  @NonNull
  public final WebView webView;

  private ActivityWebLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryBackgroundButton btnReintentarLink,
      @NonNull NavigationBarBinding navigationBar,
      @NonNull RelativeLayout viewContainerParent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnReintentarLink = btnReintentarLink;
    this.navigationBar = navigationBar;
    this.viewContainerParent = viewContainerParent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the false flag defers attaching to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_web_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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
      // The nested binding is built as soon as the navigation bar view is found, before
      // viewContainerParent and webView are checked, so it is created even when a later lookup
      // fails.
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.viewContainerParent;
      RelativeLayout viewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerParent == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebLinkBinding((RelativeLayout) rootView, btnReintentarLink,
          binding_navigationBar, viewContainerParent, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
