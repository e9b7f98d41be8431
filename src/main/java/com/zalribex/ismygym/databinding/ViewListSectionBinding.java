/*
 * Wraps one inflated list-section row so callers reach its icon, label and triangle icon through
 * typed fields instead of repeated lookups. Both inflate methods end in bind, and bind also
 * accepts a view inflated elsewhere. bind looks up the children in a fixed order. It builds the
 * instance only when every one is found; otherwise it throws an exception naming the first absent
 * ID.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewListSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryTintImageView sectionIcon;

  /**
   * Holds the same object as the private rootView returned by getRoot, because bind casts the root
   * view itself into both slots.
   */
  @NonNull
  public final RelativeLayout sectionRootView;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final ImageView sectionTriangleIcon;

  private ViewListSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryTintImageView sectionIcon, @NonNull RelativeLayout sectionRootView,
      @NonNull TextView sectionText, @NonNull ImageView sectionTriangleIcon) {
    this.rootView = rootView;
    this.sectionIcon = sectionIcon;
    this.sectionRootView = sectionRootView;
    this.sectionText = sectionText;
    this.sectionTriangleIcon = sectionTriangleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done by hand below, because inflating with attach set to true returns the parent rather than
    // the new root that bind needs.
    View root = inflater.inflate(R.layout.view_list_section, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSectionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.sectionIcon;
      SecondaryTintImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other type throws ClassCastException here,
      // before the text and triangle lookups run.
      RelativeLayout sectionRootView = (RelativeLayout) rootView;

      id = R.id.sectionText;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = R.id.sectionTriangleIcon;
      ImageView sectionTriangleIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionTriangleIcon == null) {
        break missingId;
      }

      return new ViewListSectionBinding((RelativeLayout) rootView, sectionIcon, sectionRootView,
          sectionText, sectionTriangleIcon);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
