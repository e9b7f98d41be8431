/*
 * Binds the grid section layout, a RelativeLayout with a SecondaryTintImageView icon and a text
 * label, to typed fields. The inflate overloads lead into bind, which finds the icon and the label
 * by ID and also exposes the root itself as sectionRootView. A missing icon or label ends in a
 * NullPointerException naming it.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ViewGridSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SecondaryTintImageView sectionIcon;

  /**
   * sectionRootView is the same RelativeLayout object as the private root, not a child; bind
   * passes the root for both.
   */
  @NonNull
  public final RelativeLayout sectionRootView;

  @NonNull
  public final TextView sectionText;

  private ViewGridSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull SecondaryTintImageView sectionIcon, @NonNull RelativeLayout sectionRootView,
      @NonNull TextView sectionText) {
    this.rootView = rootView;
    this.sectionIcon = sectionIcon;
    this.sectionRootView = sectionRootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the section root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView so that bind
    // receives the section root.
    View root = inflater.inflate(R.layout.view_grid_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sectionIcon;
      SecondaryTintImageView sectionIcon = (SecondaryTintImageView) ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      // No lookup is made for sectionRootView, so this step cannot fail and id is left unchanged;
      // a ClassCastException is thrown instead if the root is not a RelativeLayout.
      RelativeLayout sectionRootView = (RelativeLayout) rootView;

      id = R.id.sectionText;
      TextView sectionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      return new ViewGridSectionBinding((RelativeLayout) rootView, sectionIcon, sectionRootView,
          sectionText);
    }
    // If sectionIcon is found but sectionText is not, id holds R.id.sectionText when the block is
    // left, and its full package:id/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
