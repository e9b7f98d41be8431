/*
 * Shows one scheduled activity slot in the reservation list as a RecyclerView row. The row holds
 * the start and end time split into hour and minute, the price, the free spots and a state icon
 * tinted by availability. It can also show an 8-column grid of the avatars of users who reserved
 * the slot. The constructor looks up the child views, wires the row click and builds the tint
 * lists once, and bind fills everything from a ScheduleActivityDto. Row clicks reach the listener
 * only after bind has stored an item, and avatar clicks are passed on to each new
 * ReservationAvatarsAdapter.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.ReservationAvatarsAdapter;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.enums.ReservationInfoProtocol;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class ReservationActivityView extends RecyclerView.ViewHolder {

    private Context context;
    private ReservationActivityClickListener clickListener;
    /**
     * Holds the most recently bound item. It stays null until bind runs, and the row click is
     * ignored while it is null.
     */
    private ScheduleActivityDto scheduleActivity;

    private ReservationAvatarView.AvatarClickListener avatarClickListener;

    private LinearLayout rootView;
    private TextView textActivityName;
    private LinearLayout layoutDifferentHour;
    private TextView textStartHour;
    private TextView textEndHour;
    private TextView textStartMinutes;
    private TextView textEndMinutes;
    private TextView textPrice;
    private TextView textSpots;
    private ImageView imageState;
    private ImageView imageViewMoney;
    private ImageView imageViewPerson;
    private ImageView imageViewArrow;
    private RecyclerView avatarsRecyclerView;

    /**
     * These tints are resolved from color resources once per holder, so each bind reuses them
     * instead of looking the colors up again.
     */
    private ColorStateList greyDisabled;
    private ColorStateList greyText;
    private ColorStateList greenIMG;
    private ColorStateList yellowWaitList;
    private ColorStateList redNotAvailable;

    public ReservationActivityView(View v, Context context, ReservationActivityClickListener clickListener, ReservationAvatarView.AvatarClickListener avatarClickListener) {
        super(v);

        this.context = context;
        this.clickListener = clickListener;
        this.avatarClickListener = avatarClickListener;

        rootView = v.findViewById(R.id.rootView);

        textActivityName = v.findViewById((R.id.textNombreActividad));
        layoutDifferentHour = v.findViewById(R.id.layoutDistintaHora);
        textStartHour = v.findViewById(R.id.textHoraComienzo);
        textEndHour = v.findViewById(R.id.textHoraFin);
        textStartMinutes = v.findViewById(R.id.textMinutosComienzo);
        textEndMinutes = v.findViewById(R.id.textMinutosFin);

        textPrice = v.findViewById(R.id.textPrice);
        textSpots = v.findViewById(R.id.textSpots);

        imageState = (ImageView) v.findViewById(R.id.icon_state);
        imageViewMoney = v.findViewById(R.id.imageViewMoney);
        imageViewPerson = v.findViewById(R.id.imageViewPerson);
        imageViewArrow = v.findViewById(R.id.imageViewArrow);

        avatarsRecyclerView = v.findViewById(R.id.avatarsRecyclerView);

        // The lambda reads the field when the click happens, so after the holder is recycled it
        // reports the item bound last, not the first one.
        rootView.setOnClickListener(v1 -> {
            if (clickListener != null && scheduleActivity != null) {
                clickListener.onReservationActivityClick(scheduleActivity);
            }
        });

        greyDisabled = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_reservations_disabled));
        greyText = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_text));
        greenIMG = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_is_my_gym));
        yellowWaitList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_wait_list));
        redNotAvailable = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_not_available));
    }

    public void bind(ScheduleActivityDto scheduleActivityDto, int position) {
        this.scheduleActivity = scheduleActivityDto;

        CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
        String currencySymbol = "";
        if (selectedCenter != null) {
            currencySymbol = selectedCenter.getCurrencySymbol();
        }

        ActivityDto activity;
        double price;
        price = scheduleActivityDto.getPrice();

        textPrice.setText(AppUtils.getFormattedPrice(price));
        // Free spots are capacity minus reserved spots, for example capacity 20 with 17 reserved
        // shows "3". The value is not clamped, so more reservations than capacity shows a negative
        // number.
        textSpots.setText(String.valueOf(scheduleActivityDto.getCapacity() - scheduleActivityDto.getReservedSpots()));

        final String horaComienzo;
        final String horaFin;
        final String minutosComienzo;
        final String minutosFin;

        // The hour strings must look like "HH:mm", with characters 0-2 as the hour and 3-5 as the
        // minutes. For example "09:30" gives "09" and "30". A string shorter than five characters
        // throws StringIndexOutOfBoundsException.
        horaComienzo = scheduleActivityDto.getStartHour().substring(0, 2);
        horaFin = scheduleActivityDto.getEndHour().substring(0, 2);
        minutosComienzo = scheduleActivityDto.getStartHour().substring(3, 5);
        minutosFin = scheduleActivityDto.getEndHour().substring(3, 5);
        layoutDifferentHour.setVisibility(View.VISIBLE);
        textStartHour.setText(horaComienzo);
        textEndHour.setText(horaFin);
        textStartMinutes.setText(minutosComienzo);
        textEndMinutes.setText(minutosFin);

        activity = scheduleActivityDto.getActivity();

        // The state icon, title and avatar grid are updated only when an activity is present.
        // Otherwise these views keep whatever the previous bind of this recycled holder left in
        // them.
        if (activity != null) {
            // The checks run in a fixed order. An out-of-limits date wins with a grey cross, then
            // available gets a green tick. Otherwise a cross is shown, yellow if a wait list is
            // open and red if not.
            if (scheduleActivityDto.isDateOutOfLimits()) {
                imageState.setImageResource(R.drawable.ic_not_available);
                imageState.setImageTintList(greyDisabled);
            } else if (scheduleActivityDto.isAvailable()) {
                imageState.setImageResource(R.drawable.ic_available);
                imageState.setImageTintList(greenIMG);
            } else {
                imageState.setImageResource(R.drawable.ic_not_available);
                if (scheduleActivityDto.isWaitListAvailable()) {
                    imageState.setImageTintList(yellowWaitList);
                } else {
                    imageState.setImageTintList(redNotAvailable);
                }
            }

            textActivityName.setText(activity.getTitle());

            //cargamos los avatares
            if (activity.getReservationInfoProtocol() != null) {
                // Only SHOW_AVATAR_AND_PROFILE makes the avatars clickable through to a profile. A
                // new adapter and grid manager are built on every bind, so each row shows only its
                // own reservations.
                boolean isAvatarInteractive = activity.getReservationInfoProtocol().equals(ReservationInfoProtocol.SHOW_AVATAR_AND_PROFILE);
                ReservationAvatarsAdapter reservationAvatarsAdapter = new ReservationAvatarsAdapter(context, scheduleActivityDto.getReservations(), isAvatarInteractive, avatarClickListener);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
                // SHOW_AVATAR and SHOW_AVATAR_AND_PROFILE both show the grid, and SHOW_NOTHING
                // hides it.
                switch (activity.getReservationInfoProtocol()) {
                    case SHOW_AVATAR:
                    case SHOW_AVATAR_AND_PROFILE:
                        avatarsRecyclerView.setVisibility(View.VISIBLE);
                        avatarsRecyclerView.setLayoutManager(gridLayoutManager);
                        avatarsRecyclerView.setAdapter(reservationAvatarsAdapter);
                        avatarsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        reservationAvatarsAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_NOTHING:
                        avatarsRecyclerView.setVisibility(View.GONE);
                        break;
                }
            } else {
                avatarsRecyclerView.setVisibility(View.GONE);
            }
        }

        // This block runs whether or not an activity is present. Out-of-limits rows are greyed
        // throughout and lose the arrow. Other rows get a dark name, grey details and a visible
        // arrow.
        if (scheduleActivityDto.isDateOutOfLimits()) {
            int color = context.getResources().getColor(R.color.grey_reservations_disabled);
            setColorToTexts(color, color);
            imageViewPerson.setImageTintList(greyDisabled);
            imageViewMoney.setImageTintList(greyDisabled);

            imageViewArrow.setVisibility(View.GONE);
        } else {
            int colorName = context.getResources().getColor(R.color.dark_text);
            int color = context.getResources().getColor(R.color.grey_text);
            setColorToTexts(colorName, color);
            imageViewPerson.setImageTintList(greyText);
            imageViewMoney.setImageTintList(greyText);

            imageViewArrow.setVisibility(View.VISIBLE);
        }

        //Mostrar u ocultar target de precio cuando sea 0
        imageViewMoney.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);
        // Together with the money icon on the line above, the price is hidden when the price is
        // zero or negative and shown otherwise. For example 0.0 hides both and 4.5 shows both.
        // Both are set on every bind, so a recycled row never keeps the previous row's visibility.
        textPrice.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * The name takes its own color so enabled rows can show a darker title than the time, price
     * and spot texts.
     */
    private void setColorToTexts(int colorName, int color) {
        textActivityName.setTextColor(colorName);
        textStartHour.setTextColor(color);
        textEndHour.setTextColor(color);
        textStartMinutes.setTextColor(color);
        textEndMinutes.setTextColor(color);
        textPrice.setTextColor(color);
        textSpots.setTextColor(color);
    }

    /**
     * Implemented by the owner of the list, which receives the bound DTO when a row is tapped.
     */
    public interface ReservationActivityClickListener {
        void onReservationActivityClick(ScheduleActivityDto scheduleActivity);
    }
}
