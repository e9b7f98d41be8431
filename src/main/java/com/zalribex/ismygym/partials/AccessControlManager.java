/*
 * Shows the list of access-control log entries in a vertical RecyclerView, under a title that
 * reports how many entries there are. Each constructor stores the context and an AQuery bound to
 * this view. onFinishInflate then sets the title to a count of zero and builds the adapter over an
 * empty list. Callers push new entries through setData, which needs that inflation step to have
 * run first, because the adapter only exists afterwards.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.AccessControlAdapter;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;
import com.zalribex.ismygym.interfaces.AccessControlLogListener;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class AccessControlManager extends SecondaryBackgroundLinearLayout {

    private AQuery aq;
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Starts as an empty LinkedList, and each setData call replaces it rather than filling it.
     */
    private List<Object> mData;
    private AccessControlAdapter mAdapter;

    public AccessControlManager(Context context) {
        super(context);
        init(context);
    }

    public AccessControlManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccessControlManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AccessControlManager(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor neither the string lookup nor the RecyclerView wiring runs, so
        // mAdapter stays null there.
        if (!isInEditMode()) {
            aq.id(R.id.textMenuTitle).text(String.format(AppUtils.getString("socios_dentro"), 0));
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // Crear la lista de items para el menu
        mData = new LinkedList<>();
        // Configurar el recyclerView y su adapter
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new AccessControlAdapter(mContext, mData);
        // Necesitamos un layout donde distribuir los items (todos verticales en este caso)
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // Enlazar recycler con adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Inicializar el manager
     *
     * @param context contexto donde inflar
     */
    private void init(Context context) {
        mContext = context;
        aq = new AQuery(this);
    }

    public void setData(List<Object> data, AccessControlLogListener listener) {
        this.mData = data;
        // The title template takes the entry count, so a list of 4 items fills the template with
        // 4.
        aq.id(R.id.textMenuTitle).text(String.format(AppUtils.getString("socios_dentro"), mData.size()));
        mAdapter.setData(this.mData, listener);
        // Refreshes the whole list, since no per-item changes are tracked.
        mAdapter.notifyDataSetChanged();
    }

}
