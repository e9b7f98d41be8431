/*
 * Shows frequently asked questions as collapsible rows in a RecyclerView, with a single
 * placeholder row when there are none. onCreate wires the adapter and divider, then loadData
 * fetches once. The reply refills faqs, the shared list the adapter reads for its count, view
 * types and binding. Tapping a question or its arrow flips the expanded flag stored on that FAQDto
 * and rebinds that row, so the state survives view recycling.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FAQDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FAQListActivity extends MenuNotificationsParentActivity {

    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Shared by the adapter and setExpanded. It may hold a single null entry, which stands for an
     * empty result.
     */
    private List<FAQDto> faqs = new ArrayList<>();

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("faqs");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new Adapter();

        final DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_row));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);

        // Called only here and not in onResume, so returning to the screen keeps the current
        // expanded states.
        loadData();
    }

    private void loadData() {
        showLoading();
        new EmptyDto().get("faq/list", FAQDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataObject, int connectionStatusCode, String message, String error, JSONObject response) {
                hideLoading();
                faqs.clear();
                faqs.addAll((List<FAQDto>)(List)dataObject);
                // The null placeholder makes getItemCount return 1 and getItemViewType return
                // EMPTY. For example, an empty reply [] becomes [null] and shows one no-results
                // row.
                if(faqs.isEmpty()) {
                    faqs.add(null);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void remoteDtoServerError(String message, int connectionStatusCode, String error) {
                hideLoading();
                // faqs is left as it was, and the server's error text is shown in a dialog.
                showDialogMessage(error);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes: a non-null item is FAQ and the null placeholder is EMPTY.
         */
        private final int EMPTY = 0;
        private final int FAQ = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == EMPTY) {
                return new NoElementsVH(LayoutInflater.from(FAQListActivity.this).inflate(R.layout._row_no_results, parent, false));
            }
            return new FaqVH(LayoutInflater.from(FAQListActivity.this).inflate(R.layout._row_faq, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The placeholder needs no binding because NoElementsVH sets its text in its
            // constructor.
            if(holder instanceof FaqVH) {
                final FaqVH faqVH = (FaqVH) holder;
                faqVH.set(faqs.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return faqs.size();
        }

        @Override
        public int getItemViewType(int position) {
            final FAQDto item = faqs.get(position);
            return item != null ? FAQ : EMPTY;
        }
    }

    private class FaqVH extends RecyclerView.ViewHolder {

        private AQuery aq;
        /**
         * Remembers the arrow last set on this holder, so the image changes only when the expanded
         * state differs. It starts at the down arrow, so a first bind of a collapsed item sets no
         * image and leaves whatever the layout shows.
         */
        private int currentIcon = R.drawable.ic_chevron_down;

        public FaqVH(View itemView) {
            super(itemView);
            aq = new AQuery(itemView);
        }

        private void set(FAQDto dto, int position) {
            // The link button is shown only when the item is expanded and has a link. Collapsed
            // with a link, or expanded with an empty link, both give GONE.
            final int visibilityBtnLink = TextUtils.isEmpty(dto.getLink()) || !dto.isExpanded ? View.GONE : View.VISIBLE;

            // The question text and the arrow button both call the same toggle for this position.
            aq.id(R.id.label_question).text(dto.getQuestion()).clicked(view -> {
                setExpanded(position);
            });
            aq.id(R.id.label_answer).text(dto.getAnswer()).visibility(dto.isExpanded ? View.VISIBLE : View.GONE);
            aq.id(R.id.btn_expand).clicked(view -> {
                setExpanded(position);
            });
            aq.id(R.id.btn_open_link).text(AppUtils.getString("visitar_enlace")).clicked(v -> {
                openExternalLink(dto.getLink());
            }).visibility(visibilityBtnLink);

            final int newIcon = dto.isExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down;
            if(newIcon != currentIcon) {
                currentIcon = newIcon;
                aq.id(R.id.btn_expand).image(newIcon);
            }
        }
    }

    private class NoElementsVH extends RecyclerView.ViewHolder {

        public NoElementsVH(View itemView) {
            super(itemView);
            final TextView label = itemView.findViewById(R.id.textNoResults);
            label.setText(AppUtils.getString("lista_vacia_mensaje"));
        }
    }

    /**
     * Flips the flag on the DTO itself, then rebinds only this row and scrolls it into view. The
     * next set call reads the flag to show or hide the answer, the link button and the arrow.
     */
    private void setExpanded(int position) {
        final FAQDto faqDto = faqs.get(position);
        faqDto.isExpanded = !faqDto.isExpanded;
        adapter.notifyItemChanged(position);
        recyclerView.smoothScrollToPosition(position);
    }

}
