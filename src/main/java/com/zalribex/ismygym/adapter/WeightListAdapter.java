/*
 * Shows a list of weight records with an extra clickable header row at position 0, so data item i
 * sits at adapter position i+1. Subclasses supply the list through getData() and handle taps
 * through onItemClicked, which receives the adapter position rather than the list index. Every
 * weight row uses the single NumberFormat built in the constructor.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.WeightDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.text.NumberFormat;
import java.util.List;

public abstract class WeightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private final NumberFormat formatter;

    public WeightListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Weights are shown with zero or one fraction digit and one to three integer digits, for
        // example 72.0 becomes "72" and 72.36 becomes "72.4". Integer digits above the third are
        // dropped.
        formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(1);
        formatter.setMaximumIntegerDigits(3);
        formatter.setMinimumIntegerDigits(1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 only comes from position 0 (see getItemViewType), so only the first row gets
        // the header layout.
        if (viewType == 0)
            return new WeightListHeaderViewHolder(inflater.inflate(R.layout._row_add_element, parent, false));
        return new WeightListRegularViewHolder(inflater.inflate(R.layout._row_weight, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position==0)
            ((WeightListHeaderViewHolder)holder).set(AppUtils.getString("anhadir_registro"), position);
        else{
            ((WeightListRegularViewHolder)holder).set(getData().get(position-1), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so only position 0 maps to the header holder; the
        // casts in onBindViewHolder rely on this.
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows the header row alone.
        return getData().size()+1;
    }

    protected abstract List<WeightDto> getData();
    /**
     * Receives the adapter position: 0 for the header, otherwise the data index plus one.
     */
    protected abstract void onItemClicked(int position);

    public class WeightListRegularViewHolder extends RecyclerView.ViewHolder {
        private final TextView textWeight, textDate;

        WeightListRegularViewHolder(View itemView) {
            super(itemView);
            textWeight = itemView.findViewById(R.id.textWeight);
            textDate = itemView.findViewById(R.id.textDate);
        }

        public void set(WeightDto weight, final int position) {
            textWeight.setText(String.format("%s %s", formatter.format(weight.getWeight()), AppUtils.getString("socio_peso_suffix")));
            textDate.setText(AppUtils.getSpanishDateFormatter().format(weight.getDate()));
            // The listener is replaced on every bind, so a recycled holder reports the position it
            // was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                }
            });
        }
    }

    public class WeightListHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        WeightListHeaderViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
       public void set(String s, final int position) {
            textView.setText(s);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position);
                }
            });
        }
    }
}
