/*
 * Shows the user's wait lists ordered by reservation date. The adapter keeps its own ArrayList:
 * setWaitLists sorts the incoming list in place, copies it into that list and notifies
 * RecyclerView, and each row then binds one WaitListDto through a WaitListView built with the
 * click listener.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.WaitListDto;
import com.zalribex.ismygym.partials.WaitListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaitListsAdapter extends RecyclerView.Adapter<WaitListView> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setWaitLists is first called.
     */
    private final ArrayList<WaitListDto> waitLists = new ArrayList<>();
    private final WaitListView.WaitListClickListener clickListener;

    public WaitListsAdapter(Context context, WaitListView.WaitListClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public WaitListView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_wait_list, parent, false);
        return new WaitListView(view, clickListener);
    }

    @Override
    public void onBindViewHolder(WaitListView holder, int position) {
        WaitListDto model = waitLists.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return waitLists.size();
    }

    public void setWaitLists(List<WaitListDto> waitLists) {
        // Sorts the argument itself, so the caller's list is reordered too, oldest reservation
        // date first; a null list, or a null date on the left side of a comparison, throws
        // NullPointerException.
        Collections.sort(waitLists, (o1, o2) -> o1.getReservationDate().compareTo(o2.getReservationDate()));
        // Clearing and refilling keeps the same list object, and the copy means later edits to the
        // caller's list do not reach the adapter.
        this.waitLists.clear();
        this.waitLists.addAll(waitLists);
        notifyDataSetChanged();
    }
}
