/*
 * Binds one banner into a RecyclerView row: an image loaded with Glide and an optional title box.
 * When the banner carries a link, the row also gets an arrow icon and a row click that hands the
 * banner to a BannerClickListener. The holder keeps the last bound banner, so onClick reports the
 * banner the row currently shows.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;
import com.zalribex.ismygym.dto.BannerDto;

public class BannerView extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private LinearLayout rootView;
    private SecondaryBackgroundLinearLayout bannerTextBox;
    private ImageView bannerImageView;
    private TextView bannerTitleView;
    private ImageView bannerIconView;

    /**
     * Replaced on each bind and read by onClick.
     */
    private BannerDto banner;
    private BannerClickListener clickListener;

    public BannerView(View v, Context context, BannerClickListener listener) {
        super(v);

        this.context = context;
        this.clickListener = listener;

        rootView = v.findViewById(R.id.bannerRootView);
        bannerTextBox = v.findViewById(R.id.bannerTextBox);
        bannerImageView = v.findViewById(R.id.bannerImage);
        bannerTitleView = v.findViewById(R.id.bannerTitle);
        bannerIconView = v.findViewById(R.id.bannerIcon);

    }

    public void bind(BannerDto bannerDto) {
        banner = bannerDto;

        // With no image URL a recycled row's earlier image is cleared.
        if (!TextUtils.isEmpty(banner.getImageUrl())) {
            Glide.with(context).load(banner.getImageUrl()).into(bannerImageView);
        } else {
            Glide.with(context).clear(bannerImageView);
        }

        if (!TextUtils.isEmpty(banner.getTitle())) {
            bannerTextBox.setVisibility(View.VISIBLE);
            bannerTitleView.setText(banner.getTitle());
        } else {
            // A recycled row is made visible again above when a later banner has a title.
            bannerTextBox.setVisibility(View.GONE);
        }

        // An empty or null link hides the icon; only a non-empty link attaches this holder as the
        // root view's click listener.
        if (TextUtils.isEmpty(banner.getLink())) {
            bannerIconView.setVisibility(View.GONE);
        } else {
            bannerIconView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks reach the listener only from the root view and only when one was supplied; a null
        // listener is allowed.
        if (v == rootView && clickListener != null) {
            clickListener.onBannerClick(banner);
        }
    }

    /**
     * Receives the banner whose row was tapped.
     */
    public interface BannerClickListener {
        void onBannerClick(BannerDto banner);
    }
}
