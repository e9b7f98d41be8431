/*
 * Binds the _menu_manager layout, whose MenuManager root holds a RecyclerView and a title text
 * view. inflate builds the view tree and passes its root to bind, which finds the list and then
 * the title by id. Whichever is missing first ends the lookup with a NullPointerException naming
 * its id; when both are present the root is cast to MenuManager and wrapped together with them.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.MenuManager;

public final class MenuManagerBinding implements ViewBinding {
  @NonNull
  private final MenuManager rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMenuTitle;

  private MenuManagerBinding(@NonNull MenuManager rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textMenuTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textMenuTitle = textMenuTitle;
  }

  @Override
  @NonNull
  public MenuManager getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the MenuManager root that bind casts; a true
    // attachToParent also requires a non-null parent.
    View root = inflater.inflate(R.layout._menu_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If the list is present but textMenuTitle is not, id is left at textMenuTitle and that name
    // appears in the exception message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMenuTitle;
      TextView textMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMenuTitle == null) {
        break missingId;
      }

      // The MenuManager cast runs after both lookups, so a wrong root class surfaces as
      // ClassCastException only when the children exist.
      return new MenuManagerBinding((MenuManager) rootView, recyclerView, textMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
