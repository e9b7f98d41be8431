/*
 * Gives typed access to the layout_message_notification_permission layout, a ConstraintLayout root
 * with a single required text view for the permission message. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks up that text view by id. If it is missing, bind
 * throws a NullPointerException whose message carries the id's resource name.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class LayoutMessageNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelMessagePermission;

  private LayoutMessageNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelMessagePermission) {
    this.rootView = rootView;
    this.labelMessagePermission = labelMessagePermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind must cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_message_notification_permission, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageNotificationPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.label_message_permission;
      TextView labelMessagePermission = ViewBindings.findChildViewById(rootView, id);
      if (labelMessagePermission == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step and throws ClassCastException for a root of any
      // other class.
      return new LayoutMessageNotificationPermissionBinding((ConstraintLayout) rootView,
          labelMessagePermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
