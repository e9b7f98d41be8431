/*
 * Holds typed references to the views of the _access_control_menu_manager layout: its
 * AccessControlManager root, a RecyclerView and a title TextView. Both inflate overloads inflate
 * the layout and pass the result to bind. bind can also be called alone on a view inflated
 * elsewhere. It resolves each required child once, and the finished object only hands out those
 * fixed references.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.AccessControlManager;

public final class AccessControlMenuManagerBinding implements ViewBinding {
  @NonNull
  private final AccessControlManager rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMenuTitle;

  private AccessControlMenuManagerBinding(@NonNull AccessControlManager rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textMenuTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textMenuTitle = textMenuTitle;
  }

  @Override
  @NonNull
  public AccessControlManager getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessControlMenuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessControlMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and attaching is done by
    // hand below; parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout._access_control_menu_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessControlMenuManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so breaking out leaves it on the first missing view, and the
    // message below names that view.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMenuTitle;
      TextView textMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMenuTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not an AccessControlManager.
      return new AccessControlMenuManagerBinding((AccessControlManager) rootView, recyclerView,
          textMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
