/*
 * Shows one optional placeholder row in a RecyclerView that starts search when tapped. The item
 * count is 1 or 0 depending on a flag set through setDummyVisible, which refreshes the whole list
 * only when the value actually changes. Binding attaches the click listener to the inflated panel.
 * The click asks the constructor's context to start search only when that context is a ZMActivity.
 */
package com.belrozo.videobox.plist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Dummy adapter for search.
 */
public class SearchDummyAdapter extends RecyclerView.Adapter<SearchDummyAdapter.SearchDummyHolder> {
    private Context context;
    private boolean dummyVisible = false;
    public SearchDummyAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        // Returning 0 hides the row completely, so nothing is inflated or bound while it is
        // hidden.
        return dummyVisible ? 1 : 0;
    }

    public void setDummyVisible(boolean dummyVisible) {
        // Skipping an unchanged value avoids a redundant full refresh of the list.
        if (dummyVisible == this.dummyVisible) {
            return;
        }
        this.dummyVisible = dummyVisible;

        notifyDataSetChanged();
    }

    @Override
    public SearchDummyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchDummyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_search_dummy, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchDummyHolder holder, int position) {
        holder.setupSearchClick();
    }

    public class SearchDummyHolder extends RecyclerView.ViewHolder {
        public SearchDummyHolder(View itemView) {
            super(itemView);
        }

        public void setupSearchClick() {
            itemView.findViewById(R.id.panelEditSearchDummy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inflation uses the parent's context, but the click uses the stored one, and
                    // any other context type makes the tap do nothing.
                    if (context instanceof ZMActivity) {
                        ((ZMActivity) context).onSearchRequested();
                    }
                }
            });
        }
    }

}
