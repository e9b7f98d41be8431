/*
 * Binds the activity_buy_bono_detail layout, whose root is itself the view exposed as wrapperList.
 * bind does no id lookups: it only checks for null and casts the root.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalribex.ismygym.R;

public final class ActivityBuyBonoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout wrapperList;

  private ActivityBuyBonoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyBonoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyBonoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buy_bono_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyBonoDetailBinding bind(@NonNull View rootView) {
    // An explicit null check is needed here because, with no id lookup, nothing else would reject
    // a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // wrapperList and rootView end up as the same object, so changes through either field affect
    // one view. A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout wrapperList = (RelativeLayout) rootView;

    return new ActivityBuyBonoDetailBinding((RelativeLayout) rootView, wrapperList);
  }
}
