/*
 * Shows one reserved user's avatar as a cell in the reservation avatar grid. bind first puts the
 * placeholder image in and cancels any Glide load still pending from an earlier bind. It then
 * starts an asynchronous thumbnail load when the user has an avatar URL. Taps on the root view
 * pass the user and the showProfile flag, fixed at construction, to the listener.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.SquareCircularImageViewByWidth;
import com.zalribex.ismygym.dto.UsuarioDto;

public class ReservationAvatarView extends RecyclerView.ViewHolder implements View.OnClickListener {

    private UsuarioDto user;
    private View itemView;
    private Context context;
    private boolean showProfile;

    private AvatarClickListener clickListener;

    private RelativeLayout rootView;
    private SquareCircularImageViewByWidth avatarImageView;
    /**
     * Keeps the pending Glide target so the next bind can cancel it.
     */
    private SimpleTarget<Bitmap> avatarTarget;

    public ReservationAvatarView(View v, Context context, boolean showProfile, AvatarClickListener clickListener) {
        super(v);
        this.itemView = v;
        this.context = context;
        this.showProfile = showProfile;
        this.clickListener = clickListener;

        rootView = itemView.findViewById(R.id.rootView);
        avatarImageView = itemView.findViewById(R.id.imageViewAvatar);

        rootView.setOnClickListener(this);
    }

    public void bind(UsuarioDto user) {
        this.user = user;

        avatarImageView.setImageResource(R.drawable.person_placeholder);
        // The old load is cleared before a new one starts. Otherwise a slow earlier request could
        // overwrite this user's avatar.
        if (avatarTarget != null) {
            Glide.with(context).clear(avatarTarget);
            avatarTarget = null;
        }

        // carga avatar
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            // The emptiness check looks at the avatar URL, but the load below uses the thumbnail
            // URL.
            avatarImageView.setImageResource(R.drawable.person_placeholder);
            itemView.invalidate();
        } else {

            // The load is asynchronous and is cancelled when the holder is rebound, so a late
            // result cannot land on a recycled row.
            avatarTarget = Glide.with(context)
                    .asBitmap()
                    .load(user.getAvatarThumbnailUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        // Only success is handled here, so a failed load leaves the placeholder
                        // that bind set.
                        @Override
                        public void onResourceReady(Bitmap userAvatar, Transition<? super Bitmap> transition) {
                            avatarImageView.setImageBitmap(userAvatar);
                            itemView.invalidate();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            if (clickListener != null) {
                // The listener gets the showProfile flag to decide whether tapping should open the
                // user's profile.
                clickListener.onAvatarClicked(user, showProfile);
            }
        }

    }

    /**
     * Implemented by the screen that hosts the grid. ReservationActivityView passes it through to
     * the avatar adapter.
     */
    public interface AvatarClickListener {
        void onAvatarClicked(UsuarioDto user, boolean showProfile);
    }
}
