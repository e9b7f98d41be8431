/*
 * Lists events in a RecyclerView, each row showing the title, day and month. Events tied to a
 * scheduled activity also show price, free spots, availability and reservation avatars. setEvents
 * supplies the list and redraws; until then the adapter reports zero rows. Each bind through
 * setEvent chooses between the activity block and a plain description. Row clicks go to the
 * EventListener given at construction, and avatar clicks are passed on to a nested
 * ReservationAvatarsAdapter.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EventDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.enums.ReservationInfoProtocol;
import com.zalribex.ismygym.partials.ReservationAvatarView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventsListAdapter extends RecyclerView.Adapter<EventsListAdapter.EventRowViewHolder> {

    /**
     * Null until setEvents is called, which getItemCount guards against. getEvents returns this
     * same list object.
     */
    private List<EventDto> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private EventListener mEventClickListener;
    private ReservationAvatarView.AvatarClickListener mAvatarClickListener;

    public EventsListAdapter(Context context,
                             EventListener evenClicktListener,
                             ReservationAvatarView.AvatarClickListener avatarClickListener) {
        mContext = context;
        mEventClickListener = evenClicktListener;
        mAvatarClickListener = avatarClickListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public EventRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventRowViewHolder(mInflater.inflate(R.layout._row_event, parent, false));
    }

    @Override
    public void onBindViewHolder(EventRowViewHolder holder, int position) {
        EventDto event = mData.get(position);
        holder.setEvent(event);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setEvents(List<EventDto> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public List<EventDto> getEvents() {
        return mData;
    }

    class EventRowViewHolder extends RecyclerView.ViewHolder {

        private AQuery aq;


        public EventRowViewHolder(View itemView) {
            super(itemView);

            aq = new AQuery(itemView);
        }

        void setEvent(final EventDto evento) {
            aq.id(R.id.textNombreEvento).text(evento.getTitle());

            // getDate must return a non-null Date for Calendar.setTime. The day and month shown
            // follow the device's default time zone.
            Date date = evento.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // The day of the month is shown without padding, so the 7th shows as 7.
            String strDia = ""+calendar.get(Calendar.DATE);
            aq.id(R.id.textDiaEvento).text(strDia);
            // Calendar.MONTH is zero-based, so an event in March reads the string keyed mes2.
            aq.id(R.id.textMesEvento).text(AppUtils.getString("mes"+calendar.get(Calendar.MONTH)));

            ScheduleActivityDto scheduleActivity = evento.getScheduleActivity();

            // An event with a schedule activity shows the activity block and hides the free-text
            // description; an event without one does the reverse.
            if (scheduleActivity != null) {
                aq.id(R.id.textDescripcionEvento).gone();

                CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
                String currency = selectedCenter != null ? selectedCenter.getCurrencySymbol() : "";
                double price = scheduleActivity.getPrice();
                aq.id(R.id.textPrice).text(AppUtils.getFormattedPrice(price));

                // Free spots are capacity minus reserved spots; for example, 20 and 15 give 5.
                aq.id(R.id.textSpots).text(String.valueOf(scheduleActivity.getCapacity() - scheduleActivity.getReservedSpots()));

                aq.id(R.id.imageViewMoney).visible();
                aq.id(R.id.imageViewPerson).visible();
                aq.id(R.id.imageViewArrow).visible();

                // Exactly one of the three status icons is left visible: available takes priority,
                // then wait list, otherwise not available.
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

                RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.avatarsRecyclerView);
                ActivityDto activity = scheduleActivity.getActivity();
                // The activity must be non-null here because it is dereferenced. A null protocol
                // hides the avatar grid.
                if (activity.getReservationInfoProtocol() != null) {
                    // showProfile is true only for SHOW_AVATAR_AND_PROFILE, and it is passed on to
                    // the avatar adapter.
                    boolean showProfile = activity.getReservationInfoProtocol().equals(ReservationInfoProtocol.SHOW_AVATAR_AND_PROFILE);
                    ReservationAvatarsAdapter avatarsAdapter = new ReservationAvatarsAdapter(mContext, scheduleActivity.getReservations(), showProfile, mAvatarClickListener);
                    // A new avatar adapter and an eight-column grid are built on every bind. Only
                    // the two avatar cases attach them, replacing whatever the recycled row's grid
                    // held.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 8);

                    switch (activity.getReservationInfoProtocol()) {
                        case SHOW_AVATAR_AND_PROFILE:
                        case SHOW_AVATAR:
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(avatarsAdapter);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            avatarsAdapter.notifyDataSetChanged();
                            break;
                        case SHOW_NOTHING:
                            recyclerView.setVisibility(View.GONE);
                            break;
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                aq.id(R.id.layoutActivity).visible();

            } else {
                aq.id(R.id.textDescripcionEvento).text(evento.getDescription()).visible();

                int textColor = mContext.getResources().getColor(R.color.grey_text);
                aq.id(R.id.textPrice).textColor(textColor);
                aq.id(R.id.textSpots).textColor(textColor);

                aq.id(R.id.layoutActivity).gone();
            }

            // A new handler is made on each bind and captures this row's event, so a click reports
            // the event last bound. With no listener the handler is cleared, so a recycled row
            // does not keep an old one.
            if (mEventClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEventClickListener.onEventClick(evento);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }


    /**
     * Receives the event of a tapped row; it is set once, through the constructor.
     */
    public interface EventListener {
        void onEventClick(EventDto eventDto);
    }

}
