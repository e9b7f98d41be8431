/*
 * Binds the activity_main layout, whose root is a MainGradientRelativeLayout, to typed fields for
 * a header, avatar and QR images, a sections list, two text views, a floating button and a
 * notification permission view. inflate builds the tree and calls bind. bind looks up eight
 * children by id, wraps the permission view in a LayoutMessageNotificationPermissionBinding, and
 * throws a NullPointerException naming the first missing id. The root itself is exposed twice,
 * through getRoot and through the public rootView field.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("NullableProblems")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field; both
   * hold the same view.
   */
  @NonNull
  private final MainGradientRelativeLayout rootView_;

  @NonNull
  public final FloatingActionButton btnWhatsapp;

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final CircleImageView imageViewQR;

  @NonNull
  public final LinearLayout mainMenuHeader;

  /**
   * Holds the same object as rootView_, because bind passes that value for both parameters, so it
   * always equals getRoot().
   */
  @NonNull
  public final MainGradientRelativeLayout rootView;

  @NonNull
  public final RecyclerView sectionsRecyclerView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textWelcome;

  /**
   * A nested binding rather than a view; bind builds it from the view found under
   * view_message_notification_permission.
   */
  @NonNull
  public final LayoutMessageNotificationPermissionBinding viewMessageNotificationPermission;

  private ActivityMainBinding(@NonNull MainGradientRelativeLayout rootView_,
      @NonNull FloatingActionButton btnWhatsapp, @NonNull CircleImageView imageAvatar,
      @NonNull CircleImageView imageViewQR, @NonNull LinearLayout mainMenuHeader,
      @NonNull MainGradientRelativeLayout rootView, @NonNull RecyclerView sectionsRecyclerView,
      @NonNull TextView textName, @NonNull TextView textWelcome,
      @NonNull LayoutMessageNotificationPermissionBinding viewMessageNotificationPermission) {
    this.rootView_ = rootView_;
    this.btnWhatsapp = btnWhatsapp;
    this.imageAvatar = imageAvatar;
    this.imageViewQR = imageViewQR;
    this.mainMenuHeader = mainMenuHeader;
    this.rootView = rootView;
    this.sectionsRecyclerView = sectionsRecyclerView;
    this.textName = textName;
    this.textWelcome = textWelcome;
    this.viewMessageNotificationPermission = viewMessageNotificationPermission;
  }

  @Override
  @NonNull
  public MainGradientRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the new root rather than the parent, and the parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first null. If imageAvatar and textName are both missing, id still holds
    // imageAvatar when the block breaks, so only that name is reported.
    missingId: {
      id = R.id.btnWhatsapp;
      FloatingActionButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewQR;
      CircleImageView imageViewQR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQR == null) {
        break missingId;
      }

      id = R.id.mainMenuHeader;
      LinearLayout mainMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuHeader == null) {
        break missingId;
      }

      // The cast comes midway through the lookups. A root that is not a MainGradientRelativeLayout
      // fails with ClassCastException only when the four earlier views were all found; otherwise
      // the missing-view error comes first.
      MainGradientRelativeLayout rootView_ = (MainGradientRelativeLayout) rootView;

      id = R.id.sectionsRecyclerView;
      RecyclerView sectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textWelcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.view_message_notification_permission;
      View viewMessageNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageNotificationPermission == null) {
        break missingId;
      }
      LayoutMessageNotificationPermissionBinding binding_viewMessageNotificationPermission = LayoutMessageNotificationPermissionBinding.bind(viewMessageNotificationPermission);

      // rootView_ is passed twice, filling both the private root and the public rootView field
      // with the same object.
      return new ActivityMainBinding(rootView_, btnWhatsapp, imageAvatar, imageViewQR, mainMenuHeader,
          rootView_, sectionsRecyclerView, textName, textWelcome,
          binding_viewMessageNotificationPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
