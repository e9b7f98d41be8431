/*
 * Inflates the activity_diet layout and binds six views under a ConstraintLayout root: a download
 * button, previous and next image views, a day label, a header layout and a ViewPager2. bind looks
 * them up in a fixed order by their snake_case ids and stops at the first absent one. It then
 * throws a NullPointerException carrying that view's resource name. Only after all six are found
 * does the private constructor store them in final fields.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

@SuppressWarnings("all")
public final class ActivityDietBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnDownloadDiet;

  /**
   * Although named as a button, this view is bound as an ImageView. The view with this id must be
   * an ImageView or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final TextView labelDay;

  @NonNull
  public final SecondaryLightLinearLayout viewHeader;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDietBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryBackgroundButton btnDownloadDiet, @NonNull ImageView btnNext,
      @NonNull ImageView btnPrevious, @NonNull TextView labelDay,
      @NonNull SecondaryLightLinearLayout viewHeader, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDownloadDiet = btnDownloadDiet;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.labelDay = labelDay;
    this.viewHeader = viewHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the check below, so the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with btn_download_diet and view_pager both
      // absent, the message names btn_download_diet.
      id = R.id.btn_download_diet;
      SecondaryBackgroundButton btnDownloadDiet = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadDiet == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.label_day;
      TextView labelDay = ViewBindings.findChildViewById(rootView, id);
      if (labelDay == null) {
        break missingId;
      }

      // viewHeader must be a SecondaryLightLinearLayout; a plain LinearLayout with this id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.view_header;
      SecondaryLightLinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityDietBinding((ConstraintLayout) rootView, btnDownloadDiet, btnNext,
          btnPrevious, labelDay, viewHeader, viewPager);
    }
    // id still holds the failed lookup, such as R.id.label_day, which getResourceName renders in
    // package:id/label_day form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
