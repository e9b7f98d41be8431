/*
 * Binds the fragment_hosts layout: a ZSLinearLayout root holding a button, two edit fields with
 * two text labels, and a RelativeLayout wrapper. inflate creates the views and delegates to bind,
 * which checks all six children by id in the order they are declared and builds the binding only
 * when each one exists. A missing child stops the search at once with a NullPointerException
 * carrying that child's resource name, so later children are not looked up.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.zs.custom.ZSLinearLayout;

public final class FragmentHostsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as ZSLinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ZSLinearLayout rootView;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUrl;

  @NonNull
  public final RelativeLayout wrapperList;

  private FragmentHostsBinding(@NonNull ZSLinearLayout rootView, @NonNull Button btnGuardar,
      @NonNull EditText editTextName, @NonNull EditText editTextUrl, @NonNull TextView textName,
      @NonNull TextView textUrl, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.editTextName = editTextName;
    this.editTextUrl = editTextUrl;
    this.textName = textName;
    this.textUrl = textUrl;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public ZSLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent; when
    // attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_hosts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If editTextUrl is absent, btnGuardar and editTextName are found, the break leaves id at
    // editTextUrl, the message names it, and textName is never searched.
    missingId: {
      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextUrl;
      EditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textUrl;
      TextView textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root of another class throws
      // ClassCastException at this cast.
      return new FragmentHostsBinding((ZSLinearLayout) rootView, btnGuardar, editTextName,
          editTextUrl, textName, textUrl, wrapperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
