/*
 * Wraps the _button_secondary_background layout, whose root is itself a SecondaryBackgroundButton,
 * so the binding has no child views and getRoot returns that button.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;

public final class ButtonSecondaryBackgroundBinding implements ViewBinding {
  @NonNull
  private final SecondaryBackgroundButton rootView;

  private ButtonSecondaryBackgroundBinding(@NonNull SecondaryBackgroundButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SecondaryBackgroundButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSecondaryBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSecondaryBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so it gets parent-derived layout
    // params. addView attaches it only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout._button_secondary_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSecondaryBackgroundBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only failure bind checks for, and
    // it throws before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new ButtonSecondaryBackgroundBinding((SecondaryBackgroundButton) rootView);
  }
}
