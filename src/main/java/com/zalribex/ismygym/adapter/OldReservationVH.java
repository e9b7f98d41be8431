/*
 * Holds the TextViews of one past-reservation row, looked up once per holder, so
 * OldReservationsAdapter can fill start and end hour and minutes, activity and the label_date view
 * on each bind; it also wraps the row in an AQuery.
 */
package com.zalribex.ismygym.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

class OldReservationVH extends RecyclerView.ViewHolder {

    final AQuery aq;
    final TextView textStartHour;
    final TextView textEndHour;
    final TextView textStartMinutes;
    final TextView textEndMinutes;
    final TextView textActivity;
    final TextView textDate;

    public OldReservationVH(View itemView){
        super(itemView);

        aq = new AQuery(itemView);
        // Each id must exist in view_holder_old_reservation, the layout the adapter inflates for
        // this holder; a missing id leaves the field null and the adapter's setText would then
        // throw.
        textStartHour = (TextView)itemView.findViewById(R.id.textHoraComienzo);
        textEndHour = (TextView)itemView.findViewById(R.id.textHoraFin);
        textStartMinutes = (TextView)itemView.findViewById(R.id.textMinutosComienzo);
        textEndMinutes = (TextView)itemView.findViewById(R.id.textMinutosFin);
        textActivity = (TextView)itemView.findViewById(R.id.label_activity);
        textDate = (TextView)itemView.findViewById(R.id.label_date);
    }
}
