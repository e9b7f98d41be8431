/*
 * Shows the images of an ImagesWrapper, one cell per position: each cell hands its source to Glide
 * and puts the loaded drawable in its ImageView. In edit mode a tap calls onTakePhotoClicked with
 * the image type for that position; otherwise a cell with a non-empty string URL opens an
 * AvatarDialog preview, and the GRAPH position gets a share button tinted with the center's
 * secondary colour that calls onSharePhotoClicked with the loaded drawable. Subclasses supply
 * those two callbacks.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.WeightDetailActivity.ImagesWrapper;
import com.zalribex.ismygym.custom.AvatarDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.utils.PreferenceUtils;

public abstract class WeightDetailAdapter extends RecyclerView.Adapter<WeightDetailAdapter.ImageViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ImagesWrapper images;
    private boolean editMode;

    public WeightDetailAdapter(Context context, ImagesWrapper images, boolean editMode) {
        this.context = context;
        // Obtained once from the context's system service and reused for every cell.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
        this.editMode = editMode;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout._cell_image_weight, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The cell's image type is derived from its position alone, through
        // ImagesWrapper.getImageTypeByPosition.
        holder.set(images.getImage(position), editMode, position);
    }

    @Override
    public int getItemCount() {
        return images.getSize();
    }

    /**
     * Returns the wrapper the adapter itself reads, so changes made through it appear after the
     * adapter is notified.
     */
    public ImagesWrapper getData() {
        return images;
    }

    protected abstract void onTakePhotoClicked(ImagesWrapper.ImageType imageType);

    /**
     * Gets the drawable Glide delivered for the graph cell rather than its URL.
     */
    protected abstract void onSharePhotoClicked(Drawable imageDrawable);

    protected class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageButton btnShare;
        /**
         * Set once per holder: the selected center's secondary colour if it has one, otherwise the
         * secondary_color resource; Color.parseColor throws IllegalArgumentException on a string
         * it cannot parse.
         */
        private int secondaryColor;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            btnShare = (ImageButton) itemView.findViewById(R.id.btnShare);
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            if (selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getSecondaryColor())) {
                secondaryColor = Color.parseColor(selectedCenter.getSecondaryColor());
            } else {
                secondaryColor = context.getResources().getColor(R.color.secondary_color);
            }
        }

        public void set(final Object url, final boolean editMode, final int position) {
            // url is typed Object and passed straight to Glide.load; loading is asynchronous, so
            // the image and the share button appear only when onResourceReady runs.
            Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                    // The share button appears only outside edit mode and only at the GRAPH
                    // position; SRC_IN tints the share_background layer of the LayerDrawable with
                    // secondaryColor while keeping its shape.
                    if (!editMode && ImagesWrapper.getImageTypeByPosition(position) == ImagesWrapper.ImageType.GRAPH) {
                        LayerDrawable shareDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.ic_social_share_circle);
                        shareDrawable.findDrawableByLayerId(R.id.share_background).setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
                        btnShare.setBackground(shareDrawable);
                        btnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shares the drawable captured when this load finished.
                                onSharePhotoClicked(resource);
                            }
                        });
                        btnShare.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Edit mode hides the share button even if an earlier bind of this recycled cell
            // showed it, and replaces the cell's click listener.
            if (editMode) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTakePhotoClicked(ImagesWrapper.getImageTypeByPosition(position));
                    }
                });
                btnShare.setVisibility(View.GONE);
            } else if (url instanceof String && !TextUtils.isEmpty((String) url)){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AvatarDialog avatarDialog = new AvatarDialog(context);
                        avatarDialog.show();
                        avatarDialog.setTransformation(new CenterInside());
                        avatarDialog.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dimen5));
                        avatarDialog.setAvatarUrl((String) url);
                    }
                });
            }
        }
    }
}
