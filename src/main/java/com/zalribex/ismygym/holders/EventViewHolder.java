/*
 * Binds one event row in a list. The date and title are always set. If the event has a schedule
 * activity, the row shows its price, free spots, one availability icon and, depending on the
 * activity's reservation protocol, a grid of reservation avatars. Otherwise it shows the event
 * description, greys the price and spot text and hides the activity block. The click listener is
 * set or cleared on every bind because holders are recycled. The single-argument setupItem does
 * nothing, so rows are bound only through the three-argument overload.
 */
package com.zalribex.ismygym.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.EventsListAdapter;
import com.zalribex.ismygym.adapter.ReservationAvatarsAdapter;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EventDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.enums.ReservationInfoProtocol;
import com.zalribex.ismygym.partials.ReservationAvatarView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.custom.ZSRecyclerView;

public class EventViewHolder extends ZSRecyclerView.ZSViewHolder<EventDto> {

    public EventViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Left empty; all binding happens in the overload that also takes the event and avatar
     * listeners.
     */
    @Override
    public void setupItem(EventDto event) {

    }

    public void setupItem(final EventDto event,
                          final EventsListAdapter.EventListener mEventClickListener,
                          ReservationAvatarView.AvatarClickListener avatarClickListener) {
        aq.id(R.id.textDiaEvento).text(event.getFormattedDay());
        aq.id(R.id.textMesEvento).text(event.getFormattedMonth());
        aq.id(R.id.textNombreEvento).text(event.getTitle());

        ScheduleActivityDto scheduleActivity = event.getScheduleActivity();
        if (scheduleActivity != null) {

            // Show info
            aq.id(R.id.textDescripcionEvento).gone();

            // Price
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            String currency = "";
            if (selectedCenter != null) {
                currency = selectedCenter.getCurrencySymbol();
            }
            double price = scheduleActivity.getPrice();
            // The price text comes from AppUtils.getFormattedPrice applied to the raw double.
            String roundedPrice = AppUtils.getFormattedPrice(price);
            aq.id(R.id.textPrice).text(roundedPrice);

            // Spots
            String spots = String.valueOf(scheduleActivity.getCapacity() - scheduleActivity.getReservedSpots());
            // Shows capacity minus reserved spots; for example, capacity 20 with 15 reserved gives
            // "5".
            aq.id(R.id.textSpots).text(spots);

            // Icons
            aq.id(R.id.imageViewMoney).visible();
            aq.id(R.id.imageViewPerson).visible();
            aq.id(R.id.imageViewArrow).visible();

            // Exactly one of the three icons ends up visible: available first, else wait list,
            // else not available. Each branch sets all three explicitly because a recycled view
            // keeps the visibility from its previous event.
            if (scheduleActivity.isAvailable()) {
                aq.id(R.id.iconAvailable).visible();
                aq.id(R.id.iconWaitListAvailable).gone();
                aq.id(R.id.iconNotAvailable).gone();
            } else {
                aq.id(R.id.iconAvailable).gone();
                if (scheduleActivity.isWaitListAvailable()) {
                    aq.id(R.id.iconWaitListAvailable).visible();
                    aq.id(R.id.iconNotAvailable).gone();
                } else {
                    aq.id(R.id.iconWaitListAvailable).gone();
                    aq.id(R.id.iconNotAvailable).visible();
                }
            }

            RecyclerView avatarsRecyclerView = (RecyclerView) itemView.findViewById(R.id.avatarsRecyclerView);
            ActivityDto activity = scheduleActivity.getActivity();
            if (activity.getReservationInfoProtocol() != null) { // the protocol may be null
                // An 8-column grid; names are shown with avatars only for SHOW_AVATAR_AND_PROFILE,
                // and SHOW_AVATAR gets the same grid without them.
                int columns = 8;
                boolean showNameAndLastName = activity.getReservationInfoProtocol().equals(ReservationInfoProtocol.SHOW_AVATAR_AND_PROFILE);
                ReservationAvatarsAdapter mAdapter = new ReservationAvatarsAdapter(context, scheduleActivity.getReservations(), showNameAndLastName, avatarClickListener);
                GridLayoutManager llm = new GridLayoutManager(context, columns);

                // Both avatar protocols share one setup, with a new adapter and layout manager on
                // each bind; SHOW_NOTHING hides the grid.
                switch (activity.getReservationInfoProtocol()) {
                    case SHOW_AVATAR_AND_PROFILE:
                    case SHOW_AVATAR:
                        avatarsRecyclerView.setVisibility(View.VISIBLE);
                        avatarsRecyclerView.setLayoutManager(llm);
                        avatarsRecyclerView.setAdapter(mAdapter);
                        avatarsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_NOTHING:
                        avatarsRecyclerView.setVisibility(View.GONE);
                        break;
                }
            } else {
                avatarsRecyclerView.setVisibility(View.GONE);
            }

            // The activity block is hidden in the other branch, so it is made visible again here
            // for recycled rows.
            aq.id(R.id.layoutActivity).visible();
        } else {

            // Show description
            aq.id(R.id.textDescripcionEvento).text(event.getDescription()).visible();

            // Grey out price and spots, hide activity info
            int color = context.getResources().getColor(R.color.grey_text);
            // Price and spot text take the grey_text colour from resources.
            aq.id(R.id.textPrice).textColor(color);
            aq.id(R.id.textSpots).textColor(color);

            aq.id(R.id.layoutActivity).gone();
        }

        // The listener is replaced or cleared on every bind so a recycled row never reports a
        // click for the event it showed before.
        if (mEventClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventClickListener.onEventClick(event);
                }
            });
        } else
            itemView.setOnClickListener(null);
    }
}
