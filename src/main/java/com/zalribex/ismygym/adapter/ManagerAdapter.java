/*
 * Shows a menu of titled sections and link rows in a RecyclerView, built from a JSON array.
 * setData flattens each section object into one header item followed by one item per entry of its
 * items array. That flat list then drives the item count, the view types and the binding. Row
 * clicks pass the entry's url to the ManagerSectionListener given together with the data. The JSON
 * passed to the constructor is only stored, so nothing shows until setData runs.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.interfaces.ManagerSectionListener;
import com.zalribex.ismygym.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter to manager menu
 */
public class ManagerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private JSONArray mData;
    private Context mContext;
    /**
     * Flat list of headers and rows in display order; an item counts as a header only when its
     * section text is set and non-empty.
     */
    private List<MenuManagerItemDto> mFlattedData;
    /**
     * Supplied by setData; while it is null, rows get no click handler.
     */
    private ManagerSectionListener mListener;

    //---------------------------------------------------------------------------------------------

    enum ViewType {
        /**
         * Codes double as RecyclerView view types for onCreateViewHolder and getItemViewType.
         */
        SECTION(0), ROW(1);

        private int code;

        ViewType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static ViewType getViewType(MenuManagerItemDto item) {

            // An entry whose section text is an empty string is classed as a row, and then binds
            // with no label.
            if (item.getSection() != null && !item.getSection().equals("")) {
                return SECTION;
            }
            return ROW;
        }
    }

    //---------------------------------------------------------------------------------------------
    public ManagerAdapter(Context context, JSONArray json) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = json;
        // Starts empty because the constructor does not read the JSON, so getItemCount is 0 until
        // setData.
        this.mFlattedData = new ArrayList<>();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any code other than SECTION gets the row layout.
        if (viewType == ViewType.SECTION.getCode()) {
            final View view = mInflater.inflate(R.layout._row_manager_section, parent, false);
            final SectionViewHolder viewHolder = new SectionViewHolder(mContext, view);
            return viewHolder;

        } else {
            final View view = mInflater.inflate(R.layout._row_manager_row, parent, false);
            final RowViewHolder viewHolder = new RowViewHolder(mContext, view);
            return viewHolder;
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuManagerItemDto item = mFlattedData.get(position);
        // The type is recomputed from the item, matching what getItemViewType reported when the
        // holder was created.
        ViewType type = ViewType.getViewType(item);

        switch (type) {
            case SECTION:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.bind(item);
                break;
            case ROW:
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                rowViewHolder.bind(item);
                break;
            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return mFlattedData.size();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(int position) {
        MenuManagerItemDto item = mFlattedData.get(position);
        return ViewType.getViewType(item).getCode();
    }

    //---------------------------------------------------------------------------------------------

    public void setData(JSONArray data, ManagerSectionListener listener) {

        try {

            this.mListener = listener;
            this.mData = data;
            // Cleared before parsing, so each call replaces the previous menu.
            this.mFlattedData.clear();

            //Generate flatted data to show in list
            for (int count = 0; count < this.mData.length(); count++) {
                //Section
                JSONObject section = this.mData.getJSONObject(count);

                MenuManagerItemDto item = new MenuManagerItemDto();
                // org.json getters throw JSONException when a key is missing or has the wrong
                // type, which ends the whole loop.
                item.setSection(section.getString("seccion"));
                mFlattedData.add(item);

                //Rows
                JSONArray rows = section.getJSONArray("items");

                for (int countRow = 0; countRow < rows.length(); countRow++) {
                    JSONObject row = rows.getJSONObject(countRow);
                    MenuManagerItemDto itemRow = new MenuManagerItemDto();
                    itemRow.setLabel(row.getString("label"));
                    // Rows carry only a label and a link; leaving the section null is what makes
                    // them rows.
                    itemRow.setLink(row.getString("url"));

                    mFlattedData.add(itemRow);
                }
            }
            // Reached only when the whole array parsed without error.
            notifyDataSetChanged();

        } catch (JSONException ex) {
            // On a parse error, items added before the failing entry remain in the flat list, but
            // no change notification is sent.
            Log.e(Constants.TAG_DEBUG, ex.getMessage(), ex);
        }
    }

    /**
     * MODELS
     */

    //---------------------------------------------------------------------------------------------
    private class MenuManagerItemDto {
        private String section;
        private String label;
        private String link;

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    //---------------------------------------------------------------------------------------------
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private AQuery aq;

        public SectionViewHolder(Context context, View itemView) {
            super(itemView);
            this.aq = new AQuery(itemView);
        }

        public void bind(MenuManagerItemDto item) {
            SpannableString content = new SpannableString(item.getSection());
            aq.id(R.id.textTitle).text(content);
        }
    }

    //---------------------------------------------------------------------------------------------
    public class RowViewHolder extends RecyclerView.ViewHolder {

        private AQuery aq;
        private MenuManagerItemDto row;

        public RowViewHolder(Context context, View itemView) {
            super(itemView);
            this.aq = new AQuery(itemView);
        }

        public void bind(MenuManagerItemDto item) {
            this.row = item;

            aq.id(R.id.textName).text(item.getLabel());

            // Rows get a click handler only when a listener was supplied; the handler belongs to
            // the holder and reads the row stored above.
            if (mListener != null) {
                itemView.setOnClickListener(rowClicked);
            }
        }

        //-----------------------------------------------------------------------------------------
        private View.OnClickListener rowClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the url of the row most recently bound to this holder.
                mListener.onSectionClicked(row.getLink());
            }
        };
    }
}
