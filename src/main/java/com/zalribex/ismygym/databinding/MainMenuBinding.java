/*
 * Binds the _main_menu layout, whose root is a MainMenu view holding a notification settings
 * button, a notifications label and a RecyclerView for notifications. inflate creates the tree and
 * hands the root to bind, which searches for the three children by id in a fixed order. The first
 * one not found ends the search with a NullPointerException naming its id; otherwise the root is
 * cast to MainMenu and wrapped with the three views.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.MainMenu;

public final class MainMenuBinding implements ViewBinding {
  /**
   * Typed as MainMenu, so the layout root must be that view class for bind's cast to succeed.
   */
  @NonNull
  private final MainMenu rootView;

  @NonNull
  public final ImageButton btnConfigurarNotificaciones;

  @NonNull
  public final TextView labelNotificaciones;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  private MainMenuBinding(@NonNull MainMenu rootView,
      @NonNull ImageButton btnConfigurarNotificaciones, @NonNull TextView labelNotificaciones,
      @NonNull RecyclerView notificationsRecyclerView) {
    this.rootView = rootView;
    this.btnConfigurarNotificaciones = btnConfigurarNotificaciones;
    this.labelNotificaciones = labelNotificaciones;
    this.notificationsRecyclerView = notificationsRecyclerView;
  }

  @Override
  @NonNull
  public MainMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the MainMenu root rather than the parent;
    // attaching with a null parent would fail on addView.
    View root = inflater.inflate(R.layout._main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If labelNotificaciones is absent, the button is found, the break leaves id at
    // labelNotificaciones, and notificationsRecyclerView is never looked up.
    missingId: {
      id = R.id.btnConfigurarNotificaciones;
      ImageButton btnConfigurarNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigurarNotificaciones == null) {
        break missingId;
      }

      id = R.id.labelNotificaciones;
      TextView labelNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (labelNotificaciones == null) {
        break missingId;
      }

      id = R.id.notificationsRecyclerView;
      RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      // Only reached when all three children exist; a root of another class throws
      // ClassCastException here.
      return new MainMenuBinding((MainMenu) rootView, btnConfigurarNotificaciones,
          labelNotificaciones, notificationsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
