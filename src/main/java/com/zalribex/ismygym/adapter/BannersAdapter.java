/*
 * Feeds a list of BannerDto items to BannerView holders, inflating view_banner for each one and
 * binding the banner at the given position. The click listener is handed to each holder when the
 * holder is created, not when it is bound.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.BannerDto;
import com.zalribex.ismygym.partials.BannerView;

import java.util.List;

public class BannersAdapter extends RecyclerView.Adapter<BannerView> {

    private Context context;
    private List<BannerDto> banners;
    private BannerView.BannerClickListener clickListener;

    public BannersAdapter(Context context, List<BannerDto> banners, BannerView.BannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.clickListener = listener;
    }

    @Override
    public BannerView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, parent, false);
        return new BannerView(view, context, clickListener);
    }

    @Override
    public void onBindViewHolder(BannerView holder, int position) {
        BannerDto banner = banners.get(position);
        holder.bind(banner);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public void setBanners(List<BannerDto> banners) {
        // Only replaces the list reference. Nothing here notifies the RecyclerView, so the rows on
        // screen change only after a later notify call.
        this.banners = banners;
    }

    public void setClickListener(BannerView.BannerClickListener clickListener) {
        // Only holders created after this call receive the new listener, because
        // onCreateViewHolder reads this field when it builds each holder.
        this.clickListener = clickListener;
    }
}
