/*
 * Binds the challenge section of a menu, giving typed access to its three labels, its icon and its
 * root. The two inflate methods inflate the layout and pass its root to bind, and bind also
 * accepts a view inflated elsewhere. bind looks up the children one by one and creates the
 * instance only when all of them exist. A missing child ends in an exception carrying that child's
 * resource name.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;

public final class ViewMenuSectionChallengeBinding implements ViewBinding {
  @NonNull
  private final SecondaryBackgroundLinearLayout rootView;

  @NonNull
  public final TextView labelChallengeName;

  @NonNull
  public final TextView labelLetsJoin;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final ImageView sectionIcon;

  /**
   * This is the same object that getRoot returns. bind casts the root view into both this field
   * and the private rootView.
   */
  @NonNull
  public final SecondaryBackgroundLinearLayout sectionRootView;

  private ViewMenuSectionChallengeBinding(@NonNull SecondaryBackgroundLinearLayout rootView,
      @NonNull TextView labelChallengeName, @NonNull TextView labelLetsJoin,
      @NonNull TextView labelMessage, @NonNull ImageView sectionIcon,
      @NonNull SecondaryBackgroundLinearLayout sectionRootView) {
    this.rootView = rootView;
    this.labelChallengeName = labelChallengeName;
    this.labelLetsJoin = labelLetsJoin;
    this.labelMessage = labelMessage;
    this.sectionIcon = sectionIcon;
    this.sectionRootView = sectionRootView;
  }

  @Override
  @NonNull
  public SecondaryBackgroundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuSectionChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and no attaching, so the caller adds the returned root to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuSectionChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is deferred. This keeps the returned view
    // as the inflated root, not the parent, which is what inflating with attach set to true would
    // return.
    View root = inflater.inflate(R.layout.view_menu_section_challenge, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuSectionChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null stops the search. For example, if labelLetsJoin
    // and sectionIcon are both absent, the break happens with id equal to R.id.labelLetsJoin, so
    // only that one is reported.
    missingId: {
      id = R.id.labelChallengeName;
      TextView labelChallengeName = ViewBindings.findChildViewById(rootView, id);
      if (labelChallengeName == null) {
        break missingId;
      }

      id = R.id.labelLetsJoin;
      TextView labelLetsJoin = ViewBindings.findChildViewById(rootView, id);
      if (labelLetsJoin == null) {
        break missingId;
      }

      id = R.id.labelMessage;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.sectionIcon;
      ImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      // The cast comes after all four lookups succeed, so a root of the wrong type throws
      // ClassCastException only when every child was found.
      SecondaryBackgroundLinearLayout sectionRootView = (SecondaryBackgroundLinearLayout) rootView;

      return new ViewMenuSectionChallengeBinding((SecondaryBackgroundLinearLayout) rootView,
          labelChallengeName, labelLetsJoin, labelMessage, sectionIcon, sectionRootView);
    }
    // The numeric ID left from the failed lookup is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
