/*
 * RecyclerView holder for a clickable text row. The constructor fills the name view with a default
 * text, and a click anywhere on the row view notifies the listener if one was given; setText later
 * replaces the text.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class RowTextBtnViewHolder extends RecyclerView.ViewHolder {
    public interface RowTextBtnViewHolderListener {
        void RowTextBtnViewHolderClicked();
    }

    private AQuery aq;
    private Context context;
    private RowTextBtnViewHolderListener listener;

    public RowTextBtnViewHolder(Context context, View v, RowTextBtnViewHolderListener listener) {
        // Without an explicit default, the row starts out showing "-".
        this(context, v, listener, "-");
    }

    public RowTextBtnViewHolder(Context context, View v, RowTextBtnViewHolderListener listener, String defaultTextValue) {
        super(v);
        this.context = context;
        this.listener = listener;

        aq = new AQuery(v);

        aq.id(R.id.textName).text(defaultTextValue);

        // The click handler uses the constructor's listener parameter; a null listener makes
        // clicks do nothing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.RowTextBtnViewHolderClicked();
                }
            }
        });
    }

    public void setText(String text){
        aq.id(R.id.textName).text(text);
    }
}
