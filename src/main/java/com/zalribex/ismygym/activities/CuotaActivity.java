/*
 * Lists the member's fees from "socio/cuotas" in a ZSListView and lets the user pay any fee that
 * has a payment URL. The list is fetched again on every resume and after a payment screen returns
 * RESULT_OK for request code 222. Choosing a payable fee leads through a confirmation dialog, then
 * a promotional-code dialog, then WebPaymentActivity with the code placed into the fee's URL. The
 * no-internet notification is observed only while resumed and opens the no-connection screen.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CuotaDto;
import com.zalribex.ismygym.partials.RowCuota;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class CuotaActivity extends MenuNotificationsParentActivity {
    /**
     * listData is replaced, not changed in place, on each load; getData reads the field every
     * time, so reloadContenidos sees the new list.
     */
    private ZSListView cuotaList;
    private List<Object> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuota_list);

        setupNewsList((RelativeLayout) findViewById(R.id.wrapperList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

        requestCuotas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Lets the parent class process the notification before the no-internet check below.
        super.update(observable, data);

        ZSNotification notification = (ZSNotification) data;
        if ("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 222 is the request code used to launch WebPaymentActivity in
            // showConfirmPaymentDialog; only RESULT_OK triggers a refresh.
            case 222:
                if (resultCode == RESULT_OK) {
                    // Refrescamos el listado en caso de pago
                    requestCuotas();
                }
                break;
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mis_cuotas");
    }

    private void setupNewsList(RelativeLayout wrapperList) {
        listData = new ArrayList<>();

        // Refresh and paging do nothing here, because all rows come from the single response in
        // requestCuotas.
        cuotaList = new ZSListView(this) {
            @Override
            public void onRefresh(ZSListView list) {
            }

            @Override
            public void loadNextPageList(Object page, int index) {
            }

            @Override
            public List<Object> getData() {
                return CuotaActivity.this.listData;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_cuota};
            }

            @Override
            public void bindDataList(AQuery aq, Object data, int position, View row, ViewGroup parent) {
                // Relies on the _row_cuota layout inflating a RowCuota view, or the cast fails.
                CuotaDto cuota = (CuotaDto) data;
                ((RowCuota) row).setCuota(cuota);
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public void onSelectedItem(Object element, View row, int position, long id) {
                if(element instanceof CuotaDto){
                    CuotaDto cuota = (CuotaDto) element;

                    // Fees with no payment URL are not payable, so tapping them does nothing.
                    if(!TextUtils.isEmpty(cuota.getPaymentUrl()))
                        showConfirmPaymentDialog(cuota);
                }
            }
        };
    }

    private void requestCuotas() {
        showLoading();
        CuotaDto dto = new CuotaDto();
        dto.getAndCache("socio/cuotas", CuotaDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int totalElements, String status, String message, JSONObject meta) {
                hideLoading();

                // Each response starts a fresh list. Null or empty data leaves it empty, and the
                // no-results cell then shows instead.
                listData = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    listData.addAll(data);
                }

                cuotaList.setShowNoResultsCell(true);
                cuotaList.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String status, int errorCode, String errorMsg) {
                hideLoading();
                // Server errors are reported through showFinishingErrorDialog with the server's
                // message.
                showFinishingErrorDialog(errorMsg);
            }
        });
    }

    private void showConfirmPaymentDialog(CuotaDto cuota){
        // The message key is built from the lowercased payment mode; for example, mode "CARD"
        // gives "confirmar_pago_card". No listener is passed for cancel.
        AppUtils.showDialogConfirm(AppUtils.getString("confirmar_pago_cuota"),
                AppUtils.getString("confirmar_pago_" + cuota.getPaymentMode().toLowerCase()),
                AppUtils.getString("confirmar"),
                AppUtils.getString("cancelar"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showEnterPromotionalCodeDialog(new ParentActivity.PromotionalCodeListener() {
                            @Override
                            public void onPromotionalCodeSet(String promotionalCode) {
                                // The "#codigoPromocional#" placeholder is replaced by the code,
                                // or removed when the code is null; for example,
                                // "pay?c=#codigoPromocional#" with "ABC" becomes "pay?c=ABC".
                                String url = cuota.getPaymentUrl().replace("#codigoPromocional#", promotionalCode == null ? "" : promotionalCode);
                                Bundle parameters = new Bundle();
                                parameters.putString("extraPaymentUrl", url);
                                parameters.putString("extraPaymentOkMessage", AppUtils.getString("message_pago_cuota_ok"));
                                parameters.putString("extraPaymentKoMessage", AppUtils.getString("message_pago_cuota_ko"));
                                Intent intent = new Intent(CuotaActivity.this, WebPaymentActivity.class);
                                intent.putExtras(parameters);
                                // The payment screen's result comes back to onActivityResult under
                                // request code 222.
                                CuotaActivity.this.startActivityForResult(intent, 222);
                            }
                        });
                    }
                }, null);
    }
}
