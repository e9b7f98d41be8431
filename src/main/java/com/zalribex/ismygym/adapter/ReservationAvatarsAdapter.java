/*
 * Lists the users holding reservations as avatar rows: each ReservationAvatarView is built with
 * the context, the showProfile flag and the avatar click listener, and is bound to the UsuarioDto
 * at its position. setUsersWithReservations swaps in a whole new list and triggers a full rebind.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.ReservationAvatarView;

import java.util.List;

public class ReservationAvatarsAdapter extends RecyclerView.Adapter<ReservationAvatarView> {
    private Context context;
    private List<UsuarioDto> usersWithReservations;
    private int cellHeight;
    /**
     * Fixed at construction and passed to each holder when it is created, so there is no way to
     * change it on an existing adapter.
     */
    private boolean showProfile;
    private ReservationAvatarView.AvatarClickListener clickListener;

    public ReservationAvatarsAdapter(Context context, List<UsuarioDto> usersWithReservations, boolean showProfile, ReservationAvatarView.AvatarClickListener clickListener) {
        this.context = context;
        this.usersWithReservations = usersWithReservations;
        this.showProfile = showProfile;
        this.clickListener = clickListener;
    }

    @Override
    public ReservationAvatarView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_reservation_avatar, parent, false);
        return new ReservationAvatarView(view, context, showProfile, clickListener);
    }

    @Override
    public void onBindViewHolder(ReservationAvatarView holder, int position) {
        holder.bind(usersWithReservations.get(position));
    }

    @Override
    public int getItemCount() {
        return usersWithReservations.size();
    }

    public void setUsersWithReservations(List<UsuarioDto> usersWithReservations) {
        this.usersWithReservations = usersWithReservations;
        // notifyDataSetChanged makes RecyclerView rebind every visible row, since the adapter does
        // not work out which entries changed.
        notifyDataSetChanged();
    }

    public void setClickListener(ReservationAvatarView.AvatarClickListener clickListener) {
        // Like showProfile, the listener reaches holders only in onCreateViewHolder, so holders
        // already built keep the previous one.
        this.clickListener = clickListener;
    }
}
