/*
 * Binds one bookable-activity row. It exposes a RecyclerView of avatars, state and availability
 * icons, normal and disabled money and person images, an arrow, a nested time layout, start and
 * end hour and minute texts, name, price and spots texts, and a separator view. The inflate
 * methods inflate the row layout and pass its root to bind, which also accepts views inflated
 * elsewhere. bind checks all nineteen children in a fixed order and constructs the binding only if
 * none is missing. Otherwise it throws an exception naming the first missing ID. The private root
 * and the public rootView are the same object.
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

public final class ViewReservationActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and into the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The child found under this ID must be a RecyclerView, because findChildViewById's result is
   * assigned to that type in bind.
   */
  @NonNull
  public final RecyclerView avatarsRecyclerView;

  @NonNull
  public final ImageView iconNotAvailable;

  @NonNull
  public final ImageView iconOutOfDate;

  /**
   * Filled from the resource ID icon_state, whose name differs in form from this field name.
   */
  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ImageView iconWaitListAvailable;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageViewMoney;

  @NonNull
  public final ImageView imageViewMoneyDisabled;

  @NonNull
  public final ImageView imageViewPerson;

  @NonNull
  public final ImageView imageViewPersonDisabled;

  @NonNull
  public final LinearLayout layoutDistintaHora;

  /**
   * Same object as root, reachable directly as a public field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textHoraComienzo;

  @NonNull
  public final TextView textHoraFin;

  @NonNull
  public final TextView textMinutosComienzo;

  @NonNull
  public final TextView textMinutosFin;

  @NonNull
  public final TextView textNombreActividad;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textSpots;

  /**
   * Typed as plain View, so any view type under this ID is accepted.
   */
  @NonNull
  public final View viewSeparatorReserva;

  private ViewReservationActivityBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView avatarsRecyclerView, @NonNull ImageView iconNotAvailable,
      @NonNull ImageView iconOutOfDate, @NonNull ImageView iconState,
      @NonNull ImageView iconWaitListAvailable, @NonNull ImageView imageViewArrow,
      @NonNull ImageView imageViewMoney, @NonNull ImageView imageViewMoneyDisabled,
      @NonNull ImageView imageViewPerson, @NonNull ImageView imageViewPersonDisabled,
      @NonNull LinearLayout layoutDistintaHora, @NonNull LinearLayout rootView,
      @NonNull TextView textHoraComienzo, @NonNull TextView textHoraFin,
      @NonNull TextView textMinutosComienzo, @NonNull TextView textMinutosFin,
      @NonNull TextView textNombreActividad, @NonNull TextView textPrice,
      @NonNull TextView textSpots, @NonNull View viewSeparatorReserva) {
    this.root = root;
    this.avatarsRecyclerView = avatarsRecyclerView;
    this.iconNotAvailable = iconNotAvailable;
    this.iconOutOfDate = iconOutOfDate;
    this.iconState = iconState;
    this.iconWaitListAvailable = iconWaitListAvailable;
    this.imageViewArrow = imageViewArrow;
    this.imageViewMoney = imageViewMoney;
    this.imageViewMoneyDisabled = imageViewMoneyDisabled;
    this.imageViewPerson = imageViewPerson;
    this.imageViewPersonDisabled = imageViewPersonDisabled;
    this.layoutDistintaHora = layoutDistintaHora;
    this.rootView = rootView;
    this.textHoraComienzo = textHoraComienzo;
    this.textHoraFin = textHoraFin;
    this.textMinutosComienzo = textMinutosComienzo;
    this.textMinutosFin = textMinutosFin;
    this.textNombreActividad = textNombreActividad;
    this.textPrice = textPrice;
    this.textSpots = textSpots;
    this.viewSeparatorReserva = viewSeparatorReserva;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewReservationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and parentless, so the root gets no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReservationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is attached by hand afterwards. Inflating with
    // attach set to true would return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.view_reservation_activity, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReservationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this labeled block for the throw below. id still holds the ID that
    // failed, so only the first missing child in this order is reported.
    missingId: {
      id = R.id.avatarsRecyclerView;
      RecyclerView avatarsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsRecyclerView == null) {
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

      // The ID is icon_state, not iconState; renaming either the field or the ID in the layout
      // changes this lookup.
      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.iconWaitListAvailable;
      ImageView iconWaitListAvailable = ViewBindings.findChildViewById(rootView, id);
      if (iconWaitListAvailable == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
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

      id = R.id.layoutDistintaHora;
      LinearLayout layoutDistintaHora = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistintaHora == null) {
        break missingId;
      }

      // The underscore avoids clashing with the parameter. The cast runs after eleven lookups
      // succeed, so a root that is not a LinearLayout throws ClassCastException before
      // textHoraComienzo and the later children are checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textHoraComienzo;
      TextView textHoraComienzo = ViewBindings.findChildViewById(rootView, id);
      if (textHoraComienzo == null) {
        break missingId;
      }

      id = R.id.textHoraFin;
      TextView textHoraFin = ViewBindings.findChildViewById(rootView, id);
      if (textHoraFin == null) {
        break missingId;
      }

      id = R.id.textMinutosComienzo;
      TextView textMinutosComienzo = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosComienzo == null) {
        break missingId;
      }

      id = R.id.textMinutosFin;
      TextView textMinutosFin = ViewBindings.findChildViewById(rootView, id);
      if (textMinutosFin == null) {
        break missingId;
      }

      id = R.id.textNombreActividad;
      TextView textNombreActividad = ViewBindings.findChildViewById(rootView, id);
      if (textNombreActividad == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textSpots;
      TextView textSpots = ViewBindings.findChildViewById(rootView, id);
      if (textSpots == null) {
        break missingId;
      }

      id = R.id.viewSeparatorReserva;
      View viewSeparatorReserva = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorReserva == null) {
        break missingId;
      }

      // The twenty-one arguments follow the constructor's parameter order. The same cast root is
      // passed first as root and again, as rootView_, in the rootView slot.
      return new ViewReservationActivityBinding((LinearLayout) rootView, avatarsRecyclerView,
          iconNotAvailable, iconOutOfDate, iconState, iconWaitListAvailable, imageViewArrow,
          imageViewMoney, imageViewMoneyDisabled, imageViewPerson, imageViewPersonDisabled,
          layoutDistintaHora, rootView_, textHoraComienzo, textHoraFin, textMinutosComienzo,
          textMinutosFin, textNombreActividad, textPrice, textSpots, viewSeparatorReserva);
    }
    // getResourceName converts the failed ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
