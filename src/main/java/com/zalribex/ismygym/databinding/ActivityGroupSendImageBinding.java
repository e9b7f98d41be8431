/*
 * Gives typed access to the views of the activity_group_send_image layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds five views by id, wraps the navigation bar view in a NavigationBarBinding, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

@SuppressWarnings("NullableProblems")
public final class ActivityGroupSendImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageButton here, while the group detail binding types the same id btnSendMessage as an
   * ImageView; each binding follows the type used in its own layout.
   */
  @NonNull
  public final ImageButton btnSendMessage;

  @NonNull
  public final RelativeLayout containerTextEditor;

  @NonNull
  public final EditText editNewMessage;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final NavigationBarBinding navigationBar;

  private ActivityGroupSendImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSendMessage, @NonNull RelativeLayout containerTextEditor,
      @NonNull EditText editNewMessage, @NonNull ImageView imagePhoto,
      @NonNull NavigationBarBinding navigationBar) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.containerTextEditor = containerTextEditor;
    this.editNewMessage = editNewMessage;
    this.imagePhoto = imagePhoto;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the new root, not the parent;
    // attaching is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_send_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSendImageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checks run in the order btnSendMessage, containerTextEditor, editNewMessage, imagePhoto,
    // navigationBar. If editNewMessage and imagePhoto are both missing, the message names
    // editNewMessage.
    missingId: {
      id = R.id.btnSendMessage;
      ImageButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.containerTextEditor;
      RelativeLayout containerTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (containerTextEditor == null) {
        break missingId;
      }

      id = R.id.editNewMessage;
      EditText editNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (editNewMessage == null) {
        break missingId;
      }

      id = R.id.imagePhoto;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      // The LinearLayout cast comes last, so a root of a different type throws ClassCastException
      // only after all five views were found.
      return new ActivityGroupSendImageBinding((LinearLayout) rootView, btnSendMessage,
          containerTextEditor, editNewMessage, imagePhoto, binding_navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
