/*
 * Inflates the activity_news_list layout, or wraps one that is already inflated, and exposes its
 * MainGradientLinearLayout root and a single RelativeLayout child. bind checks for that child and
 * throws if it is absent.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;

public final class ActivityNewsListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityNewsListBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsListBinding bind(@NonNull View rootView) {
    // Unlike the multi-view bind methods, id is assigned only in the failure branch; the compiler
    // accepts reading it after the block because the success path returns, and the only other way
    // out of the block is the break.
    int id;
    missingId: {
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, R.id.wrapperList);
      if (wrapperList == null) {
        id = R.id.wrapperList;
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a MainGradientLinearLayout.
      return new ActivityNewsListBinding((MainGradientLinearLayout) rootView, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the qualified resource name, which ends in id/wrapperList since that is
    // the only id checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
