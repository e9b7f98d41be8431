/*
 * Lists forms or surveys fetched from the server, chosen by the "extraIsForm" extra, and keeps the
 * screen blocked while any required form is unanswered. onCreate picks the endpoint, applies any
 * block passed in the intent, builds the RecyclerView and calls requestForms. Each response
 * refills the shared forms list, which the inner Adapter reads directly, and then re-evaluates
 * blocking. Tapping a row opens FormDetailActivity with REQUEST_FILL_FORM, and an OK result
 * triggers a fresh request so a newly answered form can lift the block.
 */
package com.zalribex.ismygym.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FormDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FormsListActivity extends MenuNotificationsParentActivity {

  /**
   * Request code checked in onActivityResult to refetch the list after the form detail screen
   * returns RESULT_OK.
   */
  private final int REQUEST_FILL_FORM = 32345;

  private String endpoint;
  private Adapter adapter;
  private RecyclerView recyclerView;
  /**
   * This same list instance is handed to the Adapter, so it must be changed in place with clear
   * and addAll rather than reassigned, or the adapter would keep reading the old list.
   */
  private final List<FormDto> forms = new ArrayList<>();

  // <editor-fold defaultstate="collapsed" desc="Activity Lifecycle">
  @Override
  protected String getActionBarTitle() {
    // Defaults to true, so a launch without the extra is treated as the forms screen rather than
    // the surveys screen; onCreate reads the same extra with the same default.
    boolean isFormScreen = getIntent().getBooleanExtra("extraIsForm", true);
    return isFormScreen ? AppUtils.getString("formularios") : AppUtils.getString("encuestas");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forms_list);

    boolean isFormScreen = getIntent().getBooleanExtra("extraIsForm", true);
    endpoint = isFormScreen ? "formulario/listFormularios" : "formulario/listEncuestas";

    // A caller can open the screen already blocked, with an optional message;
    // blockActivityIfNeeded recomputes this state once the forms arrive.
    isActivityBlocked = getIntent().getBooleanExtra("extraFormBlocked", false);
    if (isActivityBlocked) {
      blockActivity();
      String message = getIntent().getStringExtra("extraFormBlockedMessage");
      if (!TextUtils.isEmpty(message))
        showDialog(message);
    }

    // The adapter must exist before requestForms runs, because requestForms notifies it
    // immediately.
    setupRecyclerView();
    requestForms();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Check for form answered to refresh blocking processes
    if (requestCode == REQUEST_FILL_FORM && resultCode == RESULT_OK)
      requestForms();
  }
  // </editor-fold>

  // Setup Views
  private void setupRecyclerView() {
    recyclerView = findViewById(R.id.recyclerView);
    adapter = new Adapter(this, forms);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);

    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.sections_divider));
    recyclerView.addItemDecoration(itemDecoration);
  }

  // Show message Dialog
  private void showDialog(String message) {
    CustomDialog dialog = new CustomDialog(this);
    dialog.show();
    dialog.setDialogMessage(message);
    dialog.setPositiveButton(AppUtils.getString("aceptar"), null);
  }

  // Request
  private void requestForms() {
    // Clearing first makes the adapter show its single empty-list row while the request is in
    // flight.
    forms.clear();
    adapter.notifyDataSetChanged();

    showLoading();
    EmptyDto emptyDto = new EmptyDto();
    emptyDto.get(endpoint, FormDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
      @Override
      public void remoteDtoServerFinish(
          List<Object> arr, int status_code, String status, String message, JSONObject str_response) {
        hideLoading();
        // The double cast through Object converts the untyped response list; the elements are
        // expected to be FormDto because FormDto.class was requested.
        forms.addAll((List<FormDto>) (Object) arr);
        adapter.notifyDataSetChanged();
        blockActivityIfNeeded();
      }

      @Override
      public void remoteDtoServerError(String status, int status_code, String message) {
        hideLoading();
        showFinishingErrorDialog(message);
      }
    });
  }

  /**
   * Blocks on the first form that is required and not yet participated, otherwise unblocks. For
   * example, [required and answered, optional and unanswered] finds no match and unblocks, while
   * any required and unanswered form blocks and ends the loop.
   */
  private void blockActivityIfNeeded() {
    for (FormDto dto : forms) {
      if (dto.isRequired() && !dto.isParticipated()) {
        isActivityBlocked = true;
        blockActivity();
        return;
      }
    }
    unblockActivity();
  }

  /**
   * Clears the flag and restores both navigation bar buttons.
   */
  private void unblockActivity() {
    isActivityBlocked = false;
    getNavBar().showBtnLeft();
    getNavBar().showBtnRight();
  }

  // Handle clicks
  private void onFormClicked(FormDto formDto) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent(this, FormDetailActivity.class);
    bundle.putString("extraScreenTitle", formDto.getTitle());
    // Passes the form id as a long together with its title under extraScreenTitle.
    bundle.putLong("extraFormString", formDto.getId());
    intent.putExtras(bundle);
    openIntent(intent, REQUEST_FILL_FORM);
  }

  // <editor-fold defaultstate="collapsed" desc="RecyclerView Code">
  private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FormDto> forms;
    private final int VIEW_TYPE_FORM = 0;
    private final int VIEW_TYPE_NO_FORM = 1;

    Adapter(Context context, List<FormDto> forms) {
      this.context = context;
      this.forms = forms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == VIEW_TYPE_FORM) {
        return new FormVH(LayoutInflater.from(context).inflate(R.layout._row_form, parent, false));
      } else {
        return new NoFormVH(LayoutInflater.from(context).inflate(R.layout._row_no_results, parent, false));
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof FormVH)
        ((FormVH) holder).bind(forms.get(position));
      else if (holder instanceof NoFormVH)
        ((NoFormVH) holder).bind(AppUtils.getString("lista_vacia_mensaje"));
    }

    @Override
    public int getItemCount() {
      // An empty list still reports one item so that the placeholder appears: 0 forms gives 1 row,
      // and 3 forms give 3 rows.
      return forms.size() == 0 ? 1 : forms.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Only position 0 of an empty list is the placeholder; every other position is a form row.
      if (position == 0 && forms.size() == 0)
        return VIEW_TYPE_NO_FORM;

      return VIEW_TYPE_FORM;
    }
  }

  private class NoFormVH extends RecyclerView.ViewHolder {
    private AQuery aq;

    public NoFormVH(View convertView) {
      super(convertView);
      aq = new AQuery(convertView);
    }

    public void bind(String message) {
      aq.id(R.id.textNoResults).text(message);
    }
  }

  private class FormVH extends RecyclerView.ViewHolder {
    private final AQuery aq;
    /**
     * Updated on every bind, so the click listener set once in the constructor always opens the
     * form this recycled holder currently shows.
     */
    private FormDto form;

    public FormVH(View convertView) {
      super(convertView);
      aq = new AQuery(convertView);
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onFormClicked(form);
        }
      });
    }

    public void bind(FormDto form) {
      this.form = form;

      // Participated takes precedence over required: an answered required form shows the check, an
      // unanswered required form shows the warning, and any other form shows no icon.
      int iconResource = 0;
      if (form.isParticipated()) {
        iconResource = R.drawable.ic_check;
      } else if (form.isRequired()) {
        iconResource = R.drawable.ic_warning;
      }

      boolean showIcon = iconResource != 0;

      aq.id(R.id.label_name).text(form.getTitle());
      // INVISIBLE keeps the icon's space in the layout even when no icon is shown.
      aq.id(R.id.image_participated).visibility(showIcon ? View.VISIBLE : View.INVISIBLE);
      if (showIcon) {
        aq.id(R.id.image_participated).image(iconResource);
      }
    }
  }
  // </editor-fold>
}
