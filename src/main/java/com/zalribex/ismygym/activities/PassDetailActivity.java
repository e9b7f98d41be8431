/*
 * Shows the details of one pass read as JSON from extraPassString: its status, units left and
 * used, expiry and admission dates, refund policy and covered activities. If the extra is missing
 * or does not parse, showFinishingErrorDialog is called instead. A pass valid for all activities
 * shows a single text. Any other pass lists its activities in a ZSListView whose rows open the
 * activity's detail screen.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.PassDto;
import com.zalribex.ismygym.partials.RowActivity;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity con la información detallada de un bono (con sus datos y actividades)
 */
public class PassDetailActivity extends MenuNotificationsParentActivity {

    /**
     * Activities of the pass, filled only when the pass does not cover all activities; the list
     * reads it through getData.
     */
    private List<Object> mData;

    /**
     * Built only for passes limited to certain activities.
     */
    private ZSListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_detail);
        loadPassDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mis_bonos");
    }

    private void loadPassDetail() {
        //Construir el objeto
        String passStringData = getIntent().getStringExtra("extraPassString");

        // An empty extra and a failed parse end in the same error dialog.
        if (!TextUtils.isEmpty(passStringData)) {
            PassDto pass = new Gson().fromJson(passStringData, PassDto.class);
            if (pass != null) {
                setupPassDetail(pass);
            } else {
                showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
            }
        } else {
            showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
        }
    }

    private void setupPassDetail(PassDto pass) {
        final int colorRed = ContextCompat.getColor(this, R.color.red_not_available);
        final int colorGreen = ContextCompat.getColor(this, R.color.green_is_my_gym);

        // The order sets precedence: a pass that is both expired and used reads caducado. If none
        // of the three flags is set, the status view keeps its layout text.
        if (pass.isExpired()) {
            aq.id(R.id.textEstadoBono).textColor(colorRed).text(AppUtils.getString("caducado"));
        } else if (pass.isUsed()) {
            aq.id(R.id.textEstadoBono).textColor(colorRed).text(AppUtils.getString("consumido"));
        } else if (pass.isAvailable()) {
            aq.id(R.id.textEstadoBono).textColor(colorGreen).text(AppUtils.getString("disponible"));
        }

        // Unit counts are inserted into the localized label templates with String.format.
        aq.id(R.id.textDisponibles).text(String.format(AppUtils.getString("disponibles_label"), pass.getUnitsAvailable()));
        aq.id(R.id.textConsumidos).text(String.format(AppUtils.getString("consumidos_label"), pass.getUnitsUsed()));

        //Fecha de caducidad, si la tiene
        if (pass.getExpiryDate() != null) {
            // Only expired passes turn the date red; otherwise the layout colour stays.
            if (pass.isExpired() == true) {
                aq.id(R.id.textFechaCaducidad).textColor(colorRed);
            }

            String fechaCaducidadS = AppUtils.getSpanishDateFormatter().format(pass.getExpiryDate());
            aq.id(R.id.textFechaCaducidad).text(String.format(AppUtils.getString("fecha_caducidad_label"), fechaCaducidadS));
        } else {
            // A pass with no expiry date shows the no_caduca text inside the same label.
            aq.id(R.id.textFechaCaducidad).text(String.format(AppUtils.getString("fecha_caducidad_label"), AppUtils.getString("no_caduca")));
        }

        String fechaAltaS = AppUtils.getSpanishDateFormatter().format(pass.getAdmissionDate());
        aq.id(R.id.textFechaAlta).text(String.format(AppUtils.getString("fecha_alta_label"), fechaAltaS));

        //Reembolso
        if (pass.isRefundOnCancellation()) {
            aq.id(R.id.textReembolso).text(AppUtils.getString("bono_reembolso"));
        } else {
            aq.id(R.id.textReembolso).text(AppUtils.getString("bono_no_reembolso"));
        }

        //Actividades
        aq.id(R.id.labelActividades).text(AppUtils.getString("item_servicios").toUpperCase());
        // A pass covering all activities shows one text and no list. Otherwise its activities are
        // copied into mData and the list is built over them.
        if (pass.isAllActivities()) {
            aq.id(R.id.textTodasActividades).visible().text(AppUtils.getString("bono_todas_actividades"));
        } else {
            aq.id(R.id.textTodasActividades).gone();
            mData = new ArrayList<>();
            mData.addAll(pass.getActivities());
            setupActivitiesList((RelativeLayout) findViewById(R.id.wrapperList));
        }
    }

    private void setupActivitiesList(RelativeLayout wrapperList) {

        // Rows come from _row_activity and are cast to RowActivity, so that layout must inflate a
        // RowActivity view.
        mListView = new ZSListView(PassDetailActivity.this) {
            @Override
            public void onRefresh(ZSListView zsListView) {

            }

            @Override
            public List<Object> getData() {
                return mData;
            }

            @Override
            public void bindDataList(AQuery aqForLayout, Object dataOfTheRow, int idLayout, View viewReference, ViewGroup parent) {
                ActivityDto actividad = (ActivityDto) dataOfTheRow;
                RowActivity rowActivity = (RowActivity) viewReference;
                rowActivity.setActivity(actividad);
            }

            @Override
            public void onSelectedItem(Object itemData, View v, int posTouch, long row) {
               // Tapping a row opens ActivityDetailActivity with the activity as JSON under
               // extraActivityString, the same key that setupExtras reads in
               // ParentReservationActivity.
               ActivityDto actividadSeleccionada = (ActivityDto) itemData;
               String actividadString = new Gson().toJson(actividadSeleccionada, ActivityDto.class);
               Bundle extras = new Bundle();
               extras.putString("extraActivityString", actividadString);
               PassDetailActivity.this.openIntent(ActivityDetailActivity.class, extras);
            }

            @Override
            public void loadNextPageList(Object dataSetRemoto, int posicionActual) {
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{
                        R.layout._row_activity
                };
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }
        };
        // Draws the rows now that mData is in place.
        mListView.reloadContenidos();
    }
}
