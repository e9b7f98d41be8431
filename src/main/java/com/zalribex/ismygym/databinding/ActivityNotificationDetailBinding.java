/*
 * Binds the notification detail screen: a link button, three text views for date, title and body,
 * and an included navigation bar, all under a LinearLayout root. bind finds each child by id in
 * order. For the navigation bar it wraps the found view in its own NavigationBarBinding, so
 * callers reach the bar's inner views through the navigationBar field instead of through a raw
 * View.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ActivityNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnNotificationLink;

  /**
   * This is a nested binding rather than a view; it is built from the child found under id
   * navigationBar.
   */
  @NonNull
  public final NavigationBarBinding navigationBar;

  @NonNull
  public final TextView textNotificationDate;

  @NonNull
  public final TextView textNotificationTitle;

  @NonNull
  public final TextView textViewDetail;

  private ActivityNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnNotificationLink,
      @NonNull NavigationBarBinding navigationBar, @NonNull TextView textNotificationDate,
      @NonNull TextView textNotificationTitle, @NonNull TextView textViewDetail) {
    this.rootView = rootView;
    this.btnNotificationLink = btnNotificationLink;
    this.navigationBar = navigationBar;
    this.textNotificationDate = textNotificationDate;
    this.textNotificationTitle = textNotificationTitle;
    this.textViewDetail = textViewDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNotificationLink;
      SecondaryBackgroundButton btnNotificationLink = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationLink == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Looked up as a plain View because the included layout is bound separately; the null check
      // comes first so NavigationBarBinding.bind is never handed null.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before a
      // missing date, title or detail view would be reported.
      NavigationBarBinding binding_navigationBar = NavigationBarBinding.bind(navigationBar);

      id = R.id.textNotificationDate;
      TextView textNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationDate == null) {
        break missingId;
      }

      id = R.id.textNotificationTitle;
      TextView textNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationTitle == null) {
        break missingId;
      }

      id = R.id.textViewDetail;
      TextView textViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetail == null) {
        break missingId;
      }

      return new ActivityNotificationDetailBinding((LinearLayout) rootView, btnNotificationLink,
          binding_navigationBar, textNotificationDate, textNotificationTitle, textViewDetail);
    }
    // Resources.getResourceName turns the saved id into a full name of the form
    // package:type/entry, and that name is what the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
