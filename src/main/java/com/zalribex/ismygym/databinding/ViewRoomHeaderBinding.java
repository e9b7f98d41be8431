/*
 * Binds the view_room_header layout. It either inflates the layout or takes an existing root,
 * finds the one required TextView, and holds both in final fields. Both inflate overloads end in
 * bind, which throws when the child is absent, so any binding it returns has non-null fields.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

public final class ViewRoomHeaderBinding implements ViewBinding {
  @NonNull
  private final SecondaryLightLinearLayout rootView;

  @NonNull
  public final TextView textNombreSala;

  private ViewRoomHeaderBinding(@NonNull SecondaryLightLinearLayout rootView,
      @NonNull TextView textNombreSala) {
    this.rootView = rootView;
    this.textNombreSala = textNombreSala;
  }

  @Override
  @NonNull
  public SecondaryLightLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater: with true, inflate would return the parent
    // and bind would search the wrong tree. The parent is still given so the root gets its layout
    // params. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_room_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.textNombreSala;
      TextView textNombreSala = ViewBindings.findChildViewById(rootView, id);
      if (textNombreSala == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup; a root that is not a SecondaryLightLinearLayout
      // throws ClassCastException here.
      return new ViewRoomHeaderBinding((SecondaryLightLinearLayout) rootView, textNombreSala);
    }
    // getResourceName returns a name of the form package:id/entry, so the message shows the
    // missing view's ID name, e.g. ending in id/textNombreSala.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
