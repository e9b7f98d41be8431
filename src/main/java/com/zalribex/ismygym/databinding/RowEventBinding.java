/*
 * Binds the _row_event layout, a LinearLayout root, to sixteen child views: a RecyclerView, eight
 * ImageViews, a nested LinearLayout and six TextViews. inflate inflates the layout and delegates
 * to bind, or callers pass an existing view to bind. bind resolves the sixteen ids in declaration
 * order and stops at the first one missing, throwing a NullPointerException that names it. The
 * binding only holds references: it sets no text, visibility, adapter or listener, so all of that
 * is left to the code that uses these fields.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;

@SuppressWarnings("all")
public final class RowEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires only that a RecyclerView exists under this id; no adapter or layout manager is
   * attached here.
   */
  @NonNull
  public final RecyclerView avatarsRecyclerView;

  /**
   * All four icon views below are required by bind; this class does not decide which of them
   * shows.
   */
  @NonNull
  public final ImageView iconAvailable;

  @NonNull
  public final ImageView iconNotAvailable;

  @NonNull
  public final ImageView iconOutOfDate;

  @NonNull
  public final ImageView iconWaitListAvailable;

  /**
   * Each of these icons has a Disabled counterpart, and bind requires both views of every pair;
   * nothing here switches between them.
   */
  @NonNull
  public final ImageView imageViewMoney;

  @NonNull
  public final ImageView imageViewMoneyDisabled;

  @NonNull
  public final ImageView imageViewPerson;

  @NonNull
  public final ImageView imageViewPersonDisabled;

  /**
   * Typed LinearLayout, so the view under layoutActivity must be a LinearLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutActivity;

  @NonNull
  public final TextView textDescripcionEvento;

  @NonNull
  public final TextView textDiaEvento;

  @NonNull
  public final TextView textMesEvento;

  @NonNull
  public final TextView textNombreEvento;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textSpots;

  /**
   * Sixteen positional parameters, including eight ImageViews and six TextViews. An argument
   * swapped in the call at the end of bind still compiles but wires a field to the wrong view.
   */
  private RowEventBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView avatarsRecyclerView, @NonNull ImageView iconAvailable,
      @NonNull ImageView iconNotAvailable, @NonNull ImageView iconOutOfDate,
      @NonNull ImageView iconWaitListAvailable, @NonNull ImageView imageViewMoney,
      @NonNull ImageView imageViewMoneyDisabled, @NonNull ImageView imageViewPerson,
      @NonNull ImageView imageViewPersonDisabled, @NonNull LinearLayout layoutActivity,
      @NonNull TextView textDescripcionEvento, @NonNull TextView textDiaEvento,
      @NonNull TextView textMesEvento, @NonNull TextView textNombreEvento,
      @NonNull TextView textPrice, @NonNull TextView textSpots) {
    this.rootView = rootView;
    this.avatarsRecyclerView = avatarsRecyclerView;
    this.iconAvailable = iconAvailable;
    this.iconNotAvailable = iconNotAvailable;
    this.iconOutOfDate = iconOutOfDate;
    this.iconWaitListAvailable = iconWaitListAvailable;
    this.imageViewMoney = imageViewMoney;
    this.imageViewMoneyDisabled = imageViewMoneyDisabled;
    this.imageViewPerson = imageViewPerson;
    this.imageViewPersonDisabled = imageViewPersonDisabled;
    this.layoutActivity = layoutActivity;
    this.textDescripcionEvento = textDescripcionEvento;
    this.textDiaEvento = textDiaEvento;
    this.textMesEvento = textMesEvento;
    this.textNombreEvento = textNombreEvento;
    this.textPrice = textPrice;
    this.textSpots = textSpots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are generated for it, while attachToRoot false
    // keeps the return value the row root. A caller asking for attachment must supply a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout._row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the field order. A layout lacking, say, iconOutOfDate and textSpots throws
      // naming iconOutOfDate, and nothing after it is looked up.
      id = R.id.avatarsRecyclerView;
      RecyclerView avatarsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsRecyclerView == null) {
        break missingId;
      }
      id = R.id.iconAvailable;
      ImageView iconAvailable = ViewBindings.findChildViewById(rootView, id);
      if (iconAvailable == null) {
        break missingId;
      }
      id = R.id.iconNotAvailable;
      ImageView iconNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (iconNotAvailable == null) {
        break missingId;
      }
      id = R.id.iconOutOfDate;
      ImageView iconOutOfDate = ViewBindings.findChildViewById(rootView, id);
      if (iconOutOfDate == null) {
        break missingId;
      }
      id = R.id.iconWaitListAvailable;
      ImageView iconWaitListAvailable = ViewBindings.findChildViewById(rootView, id);
      if (iconWaitListAvailable == null) {
        break missingId;
      }
      id = R.id.imageViewMoney;
      ImageView imageViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoney == null) {
        break missingId;
      }
      id = R.id.imageViewMoneyDisabled;
      ImageView imageViewMoneyDisabled = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoneyDisabled == null) {
        break missingId;
      }
      id = R.id.imageViewPerson;
      ImageView imageViewPerson = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPerson == null) {
        break missingId;
      }
      id = R.id.imageViewPersonDisabled;
      ImageView imageViewPersonDisabled = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPersonDisabled == null) {
        break missingId;
      }
      id = R.id.layoutActivity;
      LinearLayout layoutActivity = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivity == null) {
        break missingId;
      }
      id = R.id.textDescripcionEvento;
      TextView textDescripcionEvento = ViewBindings.findChildViewById(rootView, id);
      if (textDescripcionEvento == null) {
        break missingId;
      }
      id = R.id.textDiaEvento;
      TextView textDiaEvento = ViewBindings.findChildViewById(rootView, id);
      if (textDiaEvento == null) {
        break missingId;
      }
      id = R.id.textMesEvento;
      TextView textMesEvento = ViewBindings.findChildViewById(rootView, id);
      if (textMesEvento == null) {
        break missingId;
      }
      id = R.id.textNombreEvento;
      TextView textNombreEvento = ViewBindings.findChildViewById(rootView, id);
      if (textNombreEvento == null) {
        break missingId;
      }
      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }
      // Last lookup; passing it means all sixteen children were found and only the root cast
      // remains.
      id = R.id.textSpots;
      TextView textSpots = ViewBindings.findChildViewById(rootView, id);
      if (textSpots == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // exception.
      return new RowEventBinding((LinearLayout) rootView, avatarsRecyclerView, iconAvailable,
          iconNotAvailable, iconOutOfDate, iconWaitListAvailable, imageViewMoney,
          imageViewMoneyDisabled, imageViewPerson, imageViewPersonDisabled, layoutActivity,
          textDescripcionEvento, textDiaEvento, textMesEvento, textNombreEvento, textPrice,
          textSpots);
    }
    // id still holds the lookup that failed when the block was left by break, so the message
    // carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
