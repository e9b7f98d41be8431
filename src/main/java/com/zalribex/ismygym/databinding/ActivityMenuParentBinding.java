/*
 * Binds the menu shell screen: a drawer root, an included navigation bar, a navigation view and a
 * frame container inside a relative layout. bind needs no lookup for the drawer, because the root
 * view itself is the drawer and fills both the root and drawerLayout fields. It then finds the
 * other three views and the included bar, wrapping the bar in its own binding, and throws with the
 * first missing view's name. The inflate overloads reach the same bind after inflating the layout.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.zalribex.ismygym.R;

public final class ActivityMenuParentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding for the included navigation bar. Its views are reached through its own
   * fields.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout viewContainer;

  @NonNull
  public final RelativeLayout viewContainerParent;

  /**
   * rootView and drawerLayout share a type and, in bind's call, a value. The remaining parameters
   * differ in type, so a swap among them would not compile.
   */
  private ActivityMenuParentBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationBarBinding navigationBar,
      @NonNull NavigationView navigationView, @NonNull FrameLayout viewContainer,
      @NonNull RelativeLayout viewContainerParent) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationBar = navigationBar;
    this.navigationView = navigationView;
    this.viewContainer = viewContainer;
    this.viewContainerParent = viewContainerParent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. With false, the inflater returns the drawer
    // root, which bind needs.
    View root = inflater.inflate(R.layout.activity_menu_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuParentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast before any id is set or any child is searched. A non-DrawerLayout root
      // therefore fails at once with a ClassCastException instead of a missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The included bar is wrapped before navigationView, viewContainer and viewContainerParent
      // are looked up. Anything thrown here stops binding before those lookups run.
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.viewContainerParent;
      RelativeLayout viewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerParent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerLayout, so the two fields always refer
      // to the same view.
      return new ActivityMenuParentBinding((DrawerLayout) rootView, drawerLayout, binding_navigationBar, navigationView, viewContainer, viewContainerParent);
    }
    // Names the first absent child by its full resource name, using the id stored just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
