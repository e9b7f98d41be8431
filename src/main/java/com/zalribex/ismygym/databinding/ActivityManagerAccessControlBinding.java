/*
 * Wraps the access-control screen layout and gives typed, non-null fields for its two buttons,
 * four text views, avatar image and two linear layouts. Both inflate overloads end in bind, and
 * callers may also call bind on a view they already have. bind finds each child by id and calls
 * the private constructor only when every lookup succeeded. An absent child stops binding at the
 * first gap with an exception naming that view, so a returned instance never has an empty field.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityManagerAccessControlBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind fills it by casting the view it was given,
   * so it is the same object the caller passed in or that inflate produced.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnManualQR;

  @NonNull
  public final SecondaryBackgroundButton btnScanQr;

  @NonNull
  public final TextView countUsers;

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutPerfil;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUserCode;

  @NonNull
  public final LinearLayout wrapperBotones;

  private ActivityManagerAccessControlBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryBackgroundButton btnManualQR, @NonNull SecondaryBackgroundButton btnScanQr,
      @NonNull TextView countUsers, @NonNull CircleImageView imageAvatar,
      @NonNull LinearLayout layoutPerfil, @NonNull TextView textMessage, @NonNull TextView textName,
      @NonNull TextView textUserCode, @NonNull LinearLayout wrapperBotones) {
    this.rootView = rootView;
    this.btnManualQR = btnManualQR;
    this.btnScanQr = btnScanQr;
    this.countUsers = countUsers;
    this.imageAvatar = imageAvatar;
    this.layoutPerfil = layoutPerfil;
    this.textMessage = textMessage;
    this.textName = textName;
    this.textUserCode = textUserCode;
    this.wrapperBotones = wrapperBotones;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerAccessControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the new root. The false
    // flag keeps this call returning that root rather than the parent, and attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_manager_access_control, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerAccessControlBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each step stores the id before searching, so a break out of this block leaves id naming the
    // first absent view. For example, if btnManualQR is found but btnScanQr is not, id holds
    // R.id.btnScanQr and the seven later lookups never run.
    missingId: {
      id = R.id.btnManualQR;
      SecondaryBackgroundButton btnManualQR = ViewBindings.findChildViewById(rootView, id);
      if (btnManualQR == null) {
        break missingId;
      }

      id = R.id.btnScanQr;
      SecondaryBackgroundButton btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.countUsers;
      TextView countUsers = ViewBindings.findChildViewById(rootView, id);
      if (countUsers == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutPerfil;
      LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfil == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textUserCode;
      TextView textUserCode = ViewBindings.findChildViewById(rootView, id);
      if (textUserCode == null) {
        break missingId;
      }

      id = R.id.wrapperBotones;
      LinearLayout wrapperBotones = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBotones == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityManagerAccessControlBinding((RelativeLayout) rootView, btnManualQR,
          btnScanQr, countUsers, imageAvatar, layoutPerfil, textMessage, textName, textUserCode,
          wrapperBotones);
    }
    // Turns the stored numeric id into its full resource name, so the message identifies the
    // absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
