/*
 * Provides typed references into the _row_food_seek_bar layout: an EditText, two TextViews and a
 * nested LinearLayout, under a LinearLayout root. Creation always funnels through bind, whether
 * the tree was just inflated here or built elsewhere, so the same four required-child checks apply
 * in both cases.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

public final class RowFoodSeekBarBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can use its layout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSeek;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout wrapperBtnSugerirAlimento;

  private RowFoodSeekBarBinding(@NonNull LinearLayout rootView, @NonNull EditText editSeek,
      @NonNull TextView textName, @NonNull TextView textTitle,
      @NonNull LinearLayout wrapperBtnSugerirAlimento) {
    this.rootView = rootView;
    this.editSeek = editSeek;
    this.textName = textName;
    this.textTitle = textTitle;
    this.wrapperBtnSugerirAlimento = wrapperBtnSugerirAlimento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFoodSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFoodSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument, when given, only shapes the layout parameters at this step.
    View root = inflater.inflate(R.layout._row_food_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFoodSeekBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name is reported.
    int id;
    missingId: {
      // The order here (editSeek, textName, textTitle, then wrapperBtnSugerirAlimento) decides
      // which id the exception names: if the last two are both missing, textTitle is reported.
      id = R.id.editSeek;
      EditText editSeek = ViewBindings.findChildViewById(rootView, id);
      if (editSeek == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.wrapperBtnSugerirAlimento;
      LinearLayout wrapperBtnSugerirAlimento = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBtnSugerirAlimento == null) {
        break missingId;
      }

      // All four children were found, so the cast of the root is the only remaining way this call
      // can fail.
      return new RowFoodSeekBarBinding((LinearLayout) rootView, editSeek, textName, textTitle,
          wrapperBtnSugerirAlimento);
    }
    // Reached only through a break, with id holding the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
