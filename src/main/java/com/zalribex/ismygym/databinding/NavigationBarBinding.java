/*
 * Binds the _navigation_bar layout: a ZSNavigationBar root with a left button, a notifications
 * button and count, a logo, a title, a decoration line and two wrapper layouts. inflate creates
 * the views and delegates to bind, which searches for all eight children by id in declaration
 * order. Construction happens only if every child is found; the first missing one throws a
 * NullPointerException naming its id, and the children after it are never searched. The root
 * itself is taken as the ZSNavigationBar by casting, not by id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.zs.partials.ZSNavigationBar;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final ZSNavigationBar rootView;

  @NonNull
  public final ImageButton btnNavBarLeft;

  @NonNull
  public final ImageButton iconNotifications;

  @NonNull
  public final ImageView logoNavBar;

  /**
   * Typed as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View navBarDecorationLine;

  @NonNull
  public final TextView textNavBarTitle;

  @NonNull
  public final TextView textNumNotifications;

  @NonNull
  public final LinearLayout wrapperNavBar;

  @NonNull
  public final RelativeLayout wrapperNotifications;

  private NavigationBarBinding(@NonNull ZSNavigationBar rootView,
      @NonNull ImageButton btnNavBarLeft, @NonNull ImageButton iconNotifications,
      @NonNull ImageView logoNavBar, @NonNull View navBarDecorationLine,
      @NonNull TextView textNavBarTitle, @NonNull TextView textNumNotifications,
      @NonNull LinearLayout wrapperNavBar, @NonNull RelativeLayout wrapperNotifications) {
    this.rootView = rootView;
    this.btnNavBarLeft = btnNavBarLeft;
    this.iconNotifications = iconNotifications;
    this.logoNavBar = logoNavBar;
    this.navBarDecorationLine = navBarDecorationLine;
    this.textNavBarTitle = textNavBarTitle;
    this.textNumNotifications = textNumNotifications;
    this.wrapperNavBar = wrapperNavBar;
    this.wrapperNotifications = wrapperNotifications;
  }

  @Override
  @NonNull
  public ZSNavigationBar getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the ZSNavigationBar root itself; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout._navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If logoNavBar is absent, the two buttons are found, the break leaves id at logoNavBar, and
    // the remaining five views are skipped.
    missingId: {
      id = R.id.btnNavBarLeft;
      ImageButton btnNavBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBarLeft == null) {
        break missingId;
      }

      id = R.id.iconNotifications;
      ImageButton iconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (iconNotifications == null) {
        break missingId;
      }

      id = R.id.logoNavBar;
      ImageView logoNavBar = ViewBindings.findChildViewById(rootView, id);
      if (logoNavBar == null) {
        break missingId;
      }

      id = R.id.navBarDecorationLine;
      // No cast to a narrower type is needed here, so only presence is checked for this view.
      View navBarDecorationLine = ViewBindings.findChildViewById(rootView, id);
      if (navBarDecorationLine == null) {
        break missingId;
      }

      id = R.id.textNavBarTitle;
      TextView textNavBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNavBarTitle == null) {
        break missingId;
      }

      id = R.id.textNumNotifications;
      TextView textNumNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNumNotifications == null) {
        break missingId;
      }

      id = R.id.wrapperNavBar;
      LinearLayout wrapperNavBar = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNavBar == null) {
        break missingId;
      }

      id = R.id.wrapperNotifications;
      RelativeLayout wrapperNotifications = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNotifications == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ZSNavigationBar throws
      // ClassCastException at this cast.
      return new NavigationBarBinding((ZSNavigationBar) rootView, btnNavBarLeft, iconNotifications,
          logoNavBar, navBarDecorationLine, textNavBarTitle, textNumNotifications, wrapperNavBar,
          wrapperNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
