/*
 * Binds the activity_buy_bonds_list layout, exposing its root and a single RelativeLayout found by
 * id wrapperList. inflate passes the root to bind, which throws NullPointerException naming the id
 * if that view is absent under the root.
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

public final class ActivityBuyBondsListBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Private; instances only come from bind, after wrapperList has been found.
   */
  private ActivityBuyBondsListBinding(@NonNull MainGradientLinearLayout rootView,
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
  public static ActivityBuyBondsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while not attaching lets it supply layout params. The root is then added by
   * hand, so bind gets the layout root rather than the parent.
   */
  @NonNull
  public static ActivityBuyBondsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buy_bonds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyBondsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wrapperList;
      // Searches only the root's children, so a root that itself carried this id would not match.
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      return new ActivityBuyBondsListBinding((MainGradientLinearLayout) rootView, wrapperList);
    }
    // Only reached through the break above; id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
