/*
 * Shows a list of access-control log entries in a RecyclerView, one row per entry with its name
 * and code. The list arrives as plain objects, and each one is cast to AccessControlLogDto when it
 * is bound. setData swaps the list and the click listener together and then redraws. A row click
 * reports the entry last bound to that row through the adapter's shared listener.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.AccessControlLogDto;
import com.zalribex.ismygym.interfaces.AccessControlLogListener;

import java.util.List;

public class AccessControlAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Every element must be an AccessControlLogDto because onBindViewHolder casts it. The list
     * must also be non-null, since getItemCount calls size on it.
     */
    private List<Object> mData;
    /**
     * Stays null after the constructor, so rows take no clicks until setData supplies a listener.
     */
    private AccessControlLogListener mListener;

    public AccessControlAdapter(Context context, List<Object> data){
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout and a RowViewHolder, which onBindViewHolder
        // relies on when it casts the holder.
        View view = mInflater.inflate(R.layout._row_manager_row, parent, false);
            return new RowViewHolder(mContext, view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccessControlLogDto accessControlLog = (AccessControlLogDto) mData.get(position);

            final RowViewHolder rowViewHolder = (RowViewHolder)holder;
            rowViewHolder.bind(accessControlLog);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<Object> data, AccessControlLogListener listener) {
        mListener = listener;
        mData = data;
        notifyDataSetChanged();
    }

    /*
* ViewHolder
* */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        private AQuery aq;
        /**
         * Set on each bind so the click handler reports the entry currently shown, not the one the
         * recycled view held before.
         */
        private AccessControlLogDto row;

        public RowViewHolder(final Context context, final View itemView) {
            super(itemView);

            aq = new AQuery(itemView);
        }

        public void bind(AccessControlLogDto row) {
            this.row = row;
            // For example, a name of Main door with code A1 is shown as Main door (A1).
            aq.id(R.id.textName).text(String.format("%s (%s)", row.getName(), row.getCode()));

            // When the listener is null the click handler is cleared, so a recycled view does not
            // keep one set by an earlier bind.
            if (mListener != null) {
                itemView.setOnClickListener(rowClicked);
            } else {
                itemView.setOnClickListener(null);
            }
        }

        private View.OnClickListener rowClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAccessControlLogClicked(row);
            }
        };
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private AQuery aq;

        public SectionViewHolder(final Context context, final View itemView) {
            super(itemView);

            aq = new AQuery(itemView);
        }

        public void bind(AccessControlLogDto row) {
            aq.id(R.id.textTitle).text(row.getName());
        }
    }

}
