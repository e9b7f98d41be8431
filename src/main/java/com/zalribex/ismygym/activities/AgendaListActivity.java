/*
 * Loads the member's agenda once, on create, from the agenda endpoint, keeps only AgendaDto items
 * and shows them in a RecyclerView. Tapping a row opens a bottom sheet with that day's date, name,
 * goal, completion check and comment. Saving closes the sheet and posts the values. Only after the
 * post succeeds are the check state and comment copied into the item and the list redrawn, so a
 * failed save leaves the row as it was. Load errors go to showFinishingErrorDialog, and save
 * errors to a dismissable dialog.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.databinding.ActivityAgendaDetailBinding;
import com.zalribex.ismygym.databinding.ActivityAgendaListBinding;
import com.zalribex.ismygym.databinding.RowAgendaBinding;
import com.zalribex.ismygym.dto.AgendaDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The member's agenda of personal goals (socio/agenda). A day opens its detail, where the member
 * marks the goals as met and leaves a comment (socio/registrarAgenda).
 */
public class AgendaListActivity extends MenuNotificationsParentActivity {

    /**
     * Backs the adapter directly; always cleared and refilled, never replaced, so the adapter
     * keeps reading the same list.
     */
    private final List<AgendaDto> agenda = new ArrayList<>();
    private AgendaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAgendaListBinding binding = ActivityAgendaListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new AgendaAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        requestAgenda();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mi_agenda");
    }

    private void requestAgenda() {
        showLoading();
        new EmptyDto().get(Constants.ENDPOINT_GET_AGENDA, AgendaDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                agenda.clear();
                if (data != null) {
                    // Items of any other type are skipped; for example, 5 items with one that is
                    // not an AgendaDto give 4 rows.
                    for (Object item : data) {
                        if (item instanceof AgendaDto) {
                            agenda.add((AgendaDto) item);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // An empty result still redraws the list before the info dialog appears.
                if (agenda.isEmpty()) {
                    showDismissableInfoDialog(AppUtils.getString("lista_vacia_mensaje"));
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showFinishingErrorDialog(responseInfo);
            }
        });
    }

    private void showDetail(AgendaDto item) {
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        ActivityAgendaDetailBinding detail = ActivityAgendaDetailBinding.inflate(getLayoutInflater());
        sheet.setContentView(detail.getRoot());

        detail.textDate.setText(AppUtils.getSpanishDateFormatter().format(item.getDate()));
        detail.textDescription.setText(item.getName());
        detail.textLabelGoal.setText(item.getGoal());
        // The goal row is hidden when the item has no goal text.
        detail.layoutGoal.setVisibility(TextUtils.isEmpty(item.getGoal()) ? View.GONE : View.VISIBLE);
        detail.checkBoxText.setText(AppUtils.getString("objetivos_cumplidos"));
        detail.checkCompleteGoal.setChecked(item.isCompleteGoal());
        // Tapping anywhere on the check row toggles the box, not just the box itself.
        detail.viewCheckBox.setOnClickListener(v -> detail.checkCompleteGoal.toggle());
        detail.textLabelYourComment.setText(AppUtils.getString("tu_comentario"));
        detail.editMemberComment.setText(item.getMemberComment());
        detail.btnSend.setText(AppUtils.getString("guardar"));
        // The sheet closes before the request, and the values read here are the ones posted; the
        // item itself is not changed yet.
        detail.btnSend.setOnClickListener(v -> {
            sheet.dismiss();
            saveAgenda(item, detail.checkCompleteGoal.isChecked(), detail.editMemberComment.getText().toString());
        });
        sheet.show();
    }

    private void saveAgenda(AgendaDto item, boolean goalsMet, String comment) {
        Map<String, Object> params = new HashMap<>();
        // goalsMet goes in as a Boolean, and the comment as the edited text, which may be empty.
        params.put("id_socio_agenda", item.getId());
        params.put("objetivos_cumplidos", goalsMet);
        params.put("comentario_socio", comment);
        showLoading();
        new EmptyDto().post(Constants.ENDPOINT_POST_REGISTER_AGENDA, params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // The local item is updated only on success, then the whole list redraws so its
                // row shows the new state.
                item.setCompleteGoal(goalsMet);
                item.setMemberComment(comment);
                adapter.notifyDataSetChanged();
                showDismissableInfoDialog(AppUtils.getString("cambios_guardados"));
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                // A failed save leaves the item unchanged; the member reopens the day to try
                // again.
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    private class AgendaAdapter extends RecyclerView.Adapter<AgendaViewHolder> {
        @NonNull
        @Override
        public AgendaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AgendaViewHolder(RowAgendaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AgendaViewHolder holder, int position) {
            // The last row is flagged so its bottom divider is hidden; for example, with 3 items
            // only position 2 has no divider.
            holder.bind(agenda.get(position), position == agenda.size() - 1);
        }

        @Override
        public int getItemCount() {
            return agenda.size();
        }
    }

    private class AgendaViewHolder extends RecyclerView.ViewHolder {
        private final RowAgendaBinding row;

        AgendaViewHolder(RowAgendaBinding row) {
            super(row.getRoot());
            this.row = row;
        }

        void bind(AgendaDto item, boolean last) {
            row.textDiaEvento.setText(item.getFormattedDay());
            row.textMesEvento.setText(item.getFormattedMonth());
            row.textDescription.setText(item.getName());
            // Today's date box uses the secondary colour, every other day the main colour.
            row.containerDate.setBackgroundColor(item.isToday() ? AppUtils.getSecondaryColor() : AppUtils.getMainColor());
            row.bottomDivider.setVisibility(last ? View.GONE : View.VISIBLE);
            // The listener captures the item bound now, so a recycled holder opens the item it was
            // last bound to.
            row.getRoot().setOnClickListener(v -> showDetail(item));
        }
    }
}
