/*
 * Holds one recycled wait-list row. The constructor looks up every view once and routes both
 * buttons to this holder's onClick. bind writes one WaitListDto into the views and remembers it,
 * and onClick hands that remembered item to the listener. Holders are reused for other items, so
 * bind sets the confirm button and both time layouts explicitly on every call instead of relying
 * on the layout's defaults.
 */
package com.zalribex.ismygym.partials;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.WaitListDto;
import com.zalribex.ismygym.enums.WaitListStatus;
import com.zalribex.ismygym.utils.Constants;

/**
 * Row for one of my wait-list places: activity, date, times and queue position, a delete button,
 * and a confirm button shown only once a place is waiting for my confirmation.
 */
public class WaitListView extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Callbacks for the row's two buttons; each receives the item bound at the moment of the tap.
     */
    public interface WaitListClickListener {
        void onDeleteClick(WaitListDto waitList);
        void onConfirmClick(WaitListDto waitList);
    }

    private final TextView textActivityName;
    private final TextView textReservationDate;
    private final TextView textQueuePosition;
    private final RelativeLayout layoutSameHour;
    private final TextView textBigHour;
    private final TextView textBigStartMinutes;
    private final TextView textBigEndMinutes;
    private final LinearLayout layoutDifferentHour;
    private final TextView textStartHour;
    private final TextView textEndHour;
    private final TextView textStartMinutes;
    private final TextView textEndMinutes;
    private final ImageView deleteButton;
    private final ImageView confirmButton;

    private final WaitListClickListener clickListener;
    /**
     * Item from the last bind call; it is null until then, and onClick ignores taps while it is
     * null.
     */
    private WaitListDto waitList;

    public WaitListView(View v, WaitListClickListener clickListener) {
        super(v);

        this.clickListener = clickListener;

        textActivityName = v.findViewById(R.id.textNombreActividad);
        textReservationDate = v.findViewById(R.id.textFechaReserva);
        textQueuePosition = v.findViewById(R.id.textPosicionCola);
        layoutSameHour = v.findViewById(R.id.layoutMismaHora);
        textBigHour = v.findViewById(R.id.textHoraGrande);
        textBigStartMinutes = v.findViewById(R.id.textMinutosComienzoGrande);
        textBigEndMinutes = v.findViewById(R.id.textMinutosFinGrande);
        layoutDifferentHour = v.findViewById(R.id.layoutDistintaHora);
        textStartHour = v.findViewById(R.id.textHoraComienzo);
        textEndHour = v.findViewById(R.id.textHoraFin);
        textStartMinutes = v.findViewById(R.id.textMinutosComienzo);
        textEndMinutes = v.findViewById(R.id.textMinutosFin);
        deleteButton = v.findViewById(R.id.btnEliminarReserva);
        confirmButton = v.findViewById(R.id.btnConfirmarReserva);

        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void bind(WaitListDto waitListDto) {
        waitList = waitListDto;

        textReservationDate.setText(waitList.getFormattedDate());
        textQueuePosition.setText(String.valueOf(waitList.getPosition()));

        // Only a place offered to me (waiting for confirmation) can be confirmed.
        confirmButton.setVisibility(waitList.getWaitListStatus() == WaitListStatus.WAITING_CONFIRMATION
                ? View.VISIBLE : View.GONE);

        // The confirm visibility above is set before this check, so even an item without a
        // schedule shows the right confirm button.
        ScheduleActivityDto schedule = waitList.getScheduleActivity();
        if (schedule == null) {
            Log.e(Constants.TAG_DEBUG, "ScheduleActivityDto inside wait list was null");
            // Leaves the name and time views as the previous bind set them.
            return;
        }

        ActivityDto activity = schedule.getActivity();
        // A missing activity clears the name instead of keeping an old one.
        textActivityName.setText(activity != null ? activity.getTitle() : null);

        // Hours come as "HH:mm…": 09:30 to 09:45 shows as one big hour with both minutes, 09:30 to
        // 10:15 as start and end times.
        String start = schedule.getStartHour();
        String end = schedule.getEndHour();
        // Both times need at least five characters, with the hour at indexes 0 to 1 and the
        // minutes at 3 to 4; a shorter text makes substring throw StringIndexOutOfBoundsException.
        String startHour = start.substring(0, 2);
        String endHour = end.substring(0, 2);
        String startMinutes = start.substring(3, 5);
        String endMinutes = end.substring(3, 5);

        // Only the two hour digits are compared, so 09:50 to 10:05 still uses the two-hour layout
        // even though it lasts fifteen minutes.
        if (startHour.equals(endHour)) {
            // Each branch shows one layout and hides the other, because the recycled row may have
            // shown either one before.
            layoutSameHour.setVisibility(View.VISIBLE);
            layoutDifferentHour.setVisibility(View.GONE);
            textBigHour.setText(startHour);
            textBigStartMinutes.setText(startMinutes);
            textBigEndMinutes.setText(endMinutes);
        } else {
            layoutSameHour.setVisibility(View.GONE);
            layoutDifferentHour.setVisibility(View.VISIBLE);
            textStartHour.setText(startHour);
            textEndHour.setText(endHour);
            textStartMinutes.setText(startMinutes);
            textEndMinutes.setText(endMinutes);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind, or with no listener, are dropped.
        if (clickListener == null || waitList == null) {
            return;
        }
        // The clicked view is matched by identity against the two buttons this holder wired up.
        if (v == deleteButton) {
            clickListener.onDeleteClick(waitList);
        } else if (v == confirmButton) {
            clickListener.onConfirmClick(waitList);
        }
    }
}
