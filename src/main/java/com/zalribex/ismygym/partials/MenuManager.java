/*
 * Shows the manager menu as a vertical RecyclerView of sections held in a JSONArray, beneath a
 * localized title. Construction stores the context and an AQuery. onFinishInflate, outside edit
 * mode, sets the title and builds the adapter over an empty array. setData then hands a new array
 * and a ManagerSectionListener to that adapter, so it can only be called once inflation has
 * created the adapter.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.ManagerAdapter;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;
import com.zalribex.ismygym.interfaces.ManagerSectionListener;
import com.zalribex.ismygym.utils.AppUtils;

import org.json.JSONArray;

public class MenuManager extends SecondaryBackgroundLinearLayout {

    private AQuery aq;
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Replaced by the array passed to setData, which is stored as given rather than merged.
     */
    private JSONArray menuItems;
    private ManagerAdapter mAdapter;

    public MenuManager(Context context) {
        super(context);
        init(context);
    }

    public MenuManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MenuManager(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Skipped in the layout editor, which leaves mAdapter null there.
        if (!isInEditMode()) {
            aq.id(R.id.textMenuTitle).text(AppUtils.getString("menu"));
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // Crear la lista de items para el menu
        menuItems = new JSONArray();
        // Configurar el recyclerView y su adapter
        mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter starts with an empty array, so the list shows no rows until setData runs.
        mAdapter = new ManagerAdapter(mContext, menuItems);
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

    public void setData(JSONArray data, ManagerSectionListener listener) {
        this.menuItems = data;
        mAdapter.setData(menuItems, listener);
        // Refreshes everything, since the whole array may have changed.
        mAdapter.notifyDataSetChanged();
    }

}
