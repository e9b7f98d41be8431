/*
 * Shows the signed-in user's current reservations, wait-list entries and a reservation history
 * grouped by date, each loaded from its own server endpoint. It also cancels reservations and
 * wait-list entries, and confirms a wait-list entry through an out-of-app or online payment. It
 * opens an online class as a Zoom meeting, a YouTube player, an in-app or browser video link, or
 * shares the class's access link. refresh starts the three loads and collects their errors in
 * errorMessage. A DispatchGroup completion block then redraws all three adapters and shows that
 * error once. The Zoom flow stores onlineReservationToStart and roomConnectionDto before calling
 * openZoomActivity, because that method can run a second time from the SDK initialization
 * callback.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.MyReservationsAdapter;
import com.zalribex.ismygym.adapter.OldReservationsAdapter;
import com.zalribex.ismygym.adapter.WaitListsAdapter;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.ReservationDto;
import com.zalribex.ismygym.dto.RoomConnectionInfoDto;
import com.zalribex.ismygym.dto.WaitListDto;
import com.zalribex.ismygym.partials.MyReservationView;
import com.zalribex.ismygym.partials.WaitListView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.DispatchGroup;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Implements the meeting-service and SDK-initialization listeners so that a join attempt can
 * resume after asynchronous SDK initialization and can report failed meetings.
 */
public class MyReservationsActivity extends MenuNotificationsParentActivity implements MeetingServiceListener,
        ZoomSDKInitializeListener {

    /**
     * Created empty in setupReservationsRecyclerView; requestReservations later hands it a new
     * list through setReservations.
     */
    private MyReservationsAdapter adapter;
    private List<ReservationDto> reservations;
    private WaitListsAdapter waitListsAdapter;
    private List<WaitListDto> waitLists;
    /**
     * Holds the error message from the most recent failed load. If several loads fail in one
     * refresh, only the last one written is shown, and it is cleared after display.
     */
    private String errorMessage;
    private OldReservationsAdapter oldReservationsAdapter;
    /**
     * Mixes String date headers and ReservationDto rows. This same instance is given to
     * OldReservationsAdapter, so requestOldReservations clears and refills it in place instead of
     * replacing it.
     */
    private List<Object> oldReservations = new ArrayList<>();
    /**
     * Tracks outstanding list requests: each request calls enter once and leave once on every
     * response path, so the block passed to notifyDispatch in refresh can run after all of them.
     */
    private DispatchGroup group = new DispatchGroup();

    /**
     * Hand-off state between startMeeting's response and openZoomActivity. Both fields must stay
     * set while the Zoom SDK initializes, and openZoomActivity clears them after a join attempt.
     */
    private ReservationDto onlineReservationToStart = null;
    private RoomConnectionInfoDto roomConnectionDto = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_reservations);
        
        aq.id(R.id.textTituloMisReservas).text(AppUtils.getString("mis_reservas"));
        aq.id(R.id.textTituloMisListasDeEspera).text(AppUtils.getString("mis_listas_de_espera"));
        aq.id(R.id.label_header_old_reservations).text(AppUtils.getString("historial_reservas"));
        
        // The three adapters must exist before onResume calls refresh, because refresh's
        // completion block calls notifyDataSetChanged on all of them.
        setupReservationsRecyclerView();
        setupWaitListsRecyclerView();
        setupOldReservations();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while the activity is in the foreground and removed in onPause, so
        // update is not called while the screen is hidden.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        // Runs on every resume, including the first display after onCreate, so returning from
        // another screen always reloads the lists.
        refresh(false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);

        // The cast assumes every notification delivered to this observer is a ZSNotification.
        ZSNotification notification = (ZSNotification) data;

        if ("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222 is the request code used when starting WebPaymentActivity, so any return from the
        // payment page reloads all sections. 444 is the code used for WebLinkActivity video
        // playback; result codes other than the two FINISH codes show nothing.
        if (requestCode == 222) {
            refresh(false);
        } else if (requestCode == 444) {
            if (resultCode == WebLinkActivity.RESULT_CODE_FINISH_OK) {
                showDismissableInfoDialog(AppUtils.getString("fin_video"));
            } else if (resultCode == WebLinkActivity.RESULT_CODE_FINISH_KO) {
                showDismissableInfoDialog(AppUtils.getString("error_video"));
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("reservas");
    }

    /**
     * Hides the reservations list and shows the empty-state block, whose button leads to the
     * reservation listing. The adapter keeps any previous items, but they stay hidden.
     */
    private void showNoReservations() {
        aq.id(R.id.recyclerViewMisReservas).gone();
        aq.id(R.id.layoutMisReservasVacia).visible();
        aq.id(R.id.textMisReservasVacia).text(AppUtils.getString("mis_reservas_vacia"));
        aq.id(R.id.btnReservas).text(AppUtils.getString("reservas")).clicked(view -> btnReservasClicked());
    }

    private void showNoWaitLists() {
        aq.id(R.id.recyclerViewMisListasDeEspera).gone();
        aq.id(R.id.layoutListasEsperaVacia).visible();
        aq.id(R.id.textListasEsperaVacia).text(AppUtils.getString("mis_listas_espera_vacia"));
        aq.id(R.id.btnReservasAbajo).text(AppUtils.getString("reservas")).clicked(view -> btnReservasClicked());
    }

    /**
     * finish closes this screen so that going back from the reservation listing does not return
     * here.
     */
    private void btnReservasClicked() {
        openIntent(ReservationsRoomsActivitiesListActivity.class);
        finish();
    }

    //====================   RESERVAS    ========================//
    private final MyReservationView.ReservationClickListener clickListener = new MyReservationView.ReservationClickListener() {
        @Override
        public void onDeleteClick(ReservationDto reservation) {
            showConfirmReservationCancelDialog(reservation);
        }

        // Rooms with web access enabled first offer a choice between opening the class and sharing
        // its link. All other rooms go straight to startMeeting, which itself rejects rooms that
        // are not online.
        @Override
        public void onViewClick(ReservationDto reservation) {
            if (reservation.getRoom() != null && reservation.getRoom().getEnableWeb()) {
                showChooseRoomJoinModeDialog(reservation);
            } else {
                startMeeting(reservation);
            }
        }
    };

    private void setupReservationsRecyclerView() {
        reservations = new ArrayList<>();
        // The adapter starts with the empty list created above; requestReservations later replaces
        // the list through setReservations rather than by adding to it.
        adapter = new MyReservationsAdapter(this, reservations, clickListener);

        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerViewMisReservas);
        rv.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * With skipReservations true, only the wait lists are reloaded (used after a wait-list
     * cancellation); the other two adapters are still redrawn with their existing data.
     */
    private void refresh(boolean skipReservations) {
        showLoading();

        // The completion block is registered before any request starts, so it is already in place
        // when the first leave happens.
        group.notifyDispatch(() -> {
            hideLoading();
            adapter.notifyDataSetChanged();
            waitListsAdapter.notifyDataSetChanged();
            oldReservationsAdapter.notifyDataSetChanged();

            // Shows at most one error per refresh, whichever load failed last.
            if (!TextUtils.isEmpty(errorMessage)) {
                showDismissableInfoDialog(errorMessage);
                // Cleared so the same message is not shown again by a later refresh that succeeds.
                errorMessage = null;
            }
        });

        requestWaitLists();
        if (!skipReservations) {
            requestReservations();
            requestOldReservations();
        }
    }

    private void requestReservations() {
        group.enter();

        new EmptyDto().get("reserva/MisReservas", ReservationDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                // A null or empty result shows the empty state and leaves the adapter's previous
                // list untouched.
                if (resultObjects != null && resultObjects.size() > 0) {
                    // The double cast through Object is needed because List<Object> cannot be cast
                    // directly to List<ReservationDto>. It relies on ReservationDto.class having
                    // been passed to get, so every element is a ReservationDto.
                    reservations = (List<ReservationDto>) (Object) resultObjects;

                    if (adapter != null) {
                        adapter.setReservations(reservations);
                        adapter.notifyDataSetChanged();
                    }

                    aq.id(R.id.recyclerViewMisReservas).visible();
                    aq.id(R.id.layoutMisReservasVacia).gone();
                } else {
                    showNoReservations();
                }

                // leave is reached on both the data and the empty branch, and once more in the
                // error callback, so each enter is balanced exactly once.
                group.leave();
            }

            @Override
            public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                // The error path changes no visibility; the message waits for refresh's completion
                // block.
                errorMessage = message;
                group.leave();
            }
        });
    }

    //====================      LISTAS DE ESPERA      ===================//
    private final WaitListView.WaitListClickListener waitListClickListener = new WaitListView.WaitListClickListener() {
        @Override
        public void onDeleteClick(WaitListDto waitList) {
            // Cancellation runs only after the user accepts the confirm dialog.
            showConfirmWaitListCancelationDialog(waitList);
        }

        @Override
        public void onConfirmClick(WaitListDto waitList) {
            // Leads to the payment-mode logic in showConfirmWaitListDialog once the user confirms.
            showConfirmWaitListDialog(waitList);
        }
    };

    private void setupWaitListsRecyclerView() {
        waitLists = new ArrayList<>();
        // Unlike the reservations adapter, this adapter receives no list at construction; it only
        // gets one through setWaitLists in requestWaitLists.
        waitListsAdapter = new WaitListsAdapter(this, waitListClickListener);

        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerViewMisListasDeEspera);
        rv.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(waitListsAdapter);
        waitListsAdapter.notifyDataSetChanged();
    }

     private void requestWaitLists() {
        group.enter();

        new EmptyDto().get("reserva/miListaEspera", WaitListDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                // No notifyDataSetChanged is called here; refresh's completion block redraws this
                // adapter after all loads finish.
                if (resultObjects != null && resultObjects.size() > 0) {
                    waitLists = (List<WaitListDto>) (Object) resultObjects;

                    if (waitListsAdapter != null) {
                        waitListsAdapter.setWaitLists(waitLists);
                    }

                    aq.id(R.id.layoutListasEsperaVacia).gone();
                    aq.id(R.id.recyclerViewMisListasDeEspera).visible();
                } else {
                    showNoWaitLists();
                }

                group.leave();
            }

            @Override
            public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                errorMessage = message;
                group.leave();
            }
        });
    }

    private void setupOldReservations() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview_old_reservations);
        oldReservationsAdapter = new OldReservationsAdapter(this, oldReservations);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(oldReservationsAdapter);
        // Draws the separator_row drawable between vertical rows, covering both date headers and
        // reservation rows.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_row));
        rv.addItemDecoration(divider);
    }

    /**
     * The history request uses the same group as the other loads, so its error also surfaces
     * through errorMessage and the shared completion block.
     */
    private void requestOldReservations() {
        group.enter();
        showLoading();

        new EmptyDto().get("reserva/historico", ReservationDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                if (resultObjects != null && !resultObjects.isEmpty()) {
                    aq.id(R.id.header_old_reservations).visible();
                    aq.id(R.id.recyclerview_old_reservations).visible();

                    // Clearing first makes each successful load rebuild the headers from scratch
                    // instead of appending to the previous history.
                    oldReservations.clear();

                    // Newest reservations first
                    Collections.sort(resultObjects, (reservation1, reservation2) -> {
                        Date date1 = ((ReservationDto) reservation1).getReservationDate();
                        Date date2 = ((ReservationDto) reservation2).getReservationDate();

                        // Negating compareTo reverses the natural ascending order. For dates on
                        // the 3rd and the 5th, compareTo returns a negative value, the negation
                        // makes it positive, and the 5th sorts first. The list is sorted in place
                        // before headers are built.
                        return -date1.compareTo(date2);
                    });

                    // Insert a date header before each group of reservations sharing the same date
                    for (int i = 0; i < resultObjects.size(); i++) {
                        ReservationDto reservation = (ReservationDto) resultObjects.get(i);

                        // Comparing only with the previous row works because the sort puts rows
                        // with the same date next to each other. For formatted dates A, A, B the
                        // result is [A, r1, r2, B, r3].
                        String currentReservationFormattedDate = reservation.getFormattedDate();
                        String previousReservationFormattedDate = i > 0 ?
                                ((ReservationDto) resultObjects.get(i - 1)).getFormattedDate() : null;

                        // For i = 0 the previous date is null and equals(null) is false, so the
                        // first row always gets a header.
                        if (!currentReservationFormattedDate.equals(previousReservationFormattedDate)) {
                            oldReservations.add(currentReservationFormattedDate);
                        }

                        oldReservations.add(reservation);
                    }
                } else {
                    // On an empty or null result the whole history section is hidden.
                    // oldReservations keeps its previous contents, but nothing of it is displayed.
                    aq.id(R.id.header_old_reservations).gone();
                    aq.id(R.id.recyclerview_old_reservations).gone();
                }

                group.leave();
            }

            @Override
            public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                errorMessage = message;
                group.leave();
            }
        });
    }


    //====================    CANCELAR RESERVA    ========================//
    private void cancelReservation(ReservationDto reservation) {
        // This call is separate from the DispatchGroup, so it manages its own loading indicator.
        // On success, showSuccessCancelingReservation reloads every section.
        showLoading();

        new ReservationDto().get(String.format("reserva/cancelarReserva&id=%d", reservation.getReservationId()), null,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                        // The response body is ignored (no result class is given), so any finished
                        // response is treated as a successful cancellation.
                        hideLoading();
                        showSuccessCancelingReservation(reservation);
                    }

                    @Override
                    public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                        hideLoading();
                        showDismissableInfoDialog(message);
                    }
                });
    }

    private void cancelWaitList(WaitListDto waitList) {
        showLoading();

        // On success the server's own message is shown, and only the wait lists are reloaded
        // through refresh(true).
        new WaitListDto().get(String.format("reserva/cancelarListaEspera?id=%d", waitList.getWaitListId()), null,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                        hideLoading();
                        showSuccessCancelingWaitList(message);
                    }

                    @Override
                    public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                        hideLoading();
                        showDismissableInfoDialog(message);
                    }
                });
    }

    //============   PROCEDIMIENTO DE PAGO    ==============//
    private void proceedWithPayment(String paymentMode, WaitListDto waitList) {
        // Free activities arrive here with an empty paymentMode, and AppUtils.isOnlinePayment
        // decides which branch that empty value takes.
        if (AppUtils.isOnlinePayment(paymentMode)) {
            proceedWithOnlinePayment(paymentMode, waitList);
        } else {
            proceedWithOutOfAppPayment(paymentMode, waitList);
        }
    }

    /**
     * Posts the wait-list code and chosen mode. Unlike the online variant, it treats a finished
     * response with a code other than 200 as a failure and shows the server message.
     */
    private void proceedWithOutOfAppPayment(String paymentMode, WaitListDto waitList) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("codigo", waitList.getCode());
        params.put("forma_pago", paymentMode);

        new WaitListDto().post("reserva/confirmarListaEspera", params, null,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                        hideLoading();

                        if (responseCode != 200) {
                            showDismissableInfoDialog(message);
                        } else {
                            showSuccessConfirmingReservation(message);
                        }
                    }

                    @Override
                    public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                        hideLoading();
                        showDismissableInfoDialog(message);
                    }
                });
    }

    /**
     * Posts to the same confirmation endpoint, but expects data[0].url_pago in the JSON root and
     * opens WebPaymentActivity with request code 222, so onActivityResult reloads the lists after
     * payment.
     */
    private void proceedWithOnlinePayment(String paymentMode, WaitListDto waitList) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("codigo", waitList.getCode());
        params.put("forma_pago", paymentMode);

        new WaitListDto().post("reserva/confirmarListaEspera", params, null,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                        hideLoading();

                        // Every missing piece (root, data array, first item, or payment URL) falls
                        // back to showing the server message.
                        if (responseRoot != null) {
                            JSONArray dataJson = responseRoot.optJSONArray("data");

                            if (dataJson != null && dataJson.length() > 0) {
                                JSONObject itemData = dataJson.optJSONObject(0);

                                if (itemData != null) {
                                    String paymentUrl = ZSRemoteDto.optString(itemData, "url_pago", null);
                                    String reservationCodes = ZSRemoteDto.optString(itemData, "codigos_reservas", null);

                                    if (!TextUtils.isEmpty(paymentUrl)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("extraPaymentUrl", paymentUrl);
                                        bundle.putString("extraPaymentOkMessage",
                                                String.format(AppUtils.getString("reserva_ok"), reservationCodes));
                                        bundle.putString("extraPaymentKoMessage",
                                                String.format(AppUtils.getString("pago_ko"), reservationCodes));

                                        Intent intent = new Intent(MyReservationsActivity.this, WebPaymentActivity.class);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 222);
                                    } else {
                                        showDismissableInfoDialog(message);
                                    }
                                } else {
                                    showDismissableInfoDialog(message);
                                }
                            } else {
                                showDismissableInfoDialog(message);
                            }
                        } else {
                            showDismissableInfoDialog(message);
                        }
                    }

                    @Override
                    public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                        hideLoading();
                        showDismissableInfoDialog(message);
                    }
                });
    }

    //==============        METODOS PARA MOSTRAR DIALOGOS   ============//
    private void showConfirmReservationCancelDialog(ReservationDto reservation) {
        // The message template takes the activity title and the room name, so both
        // getReservedActivity and getRoom must be non-null here.
        AppUtils.showDialogConfirm(AppUtils.getString("cancelar_reserva_titulo"),
                String.format(AppUtils.getString("cancelar_reserva_mensaje"),
                        reservation.getReservedActivity().getTitle(), reservation.getRoom().getRoomName()),
                AppUtils.getString("si"), AppUtils.getString("no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelReservation(reservation);
                    }
                }, null);
    }

    private void showSuccessCancelingReservation(ReservationDto reservation) {
        CustomDialog dialogInfo = AppUtils.showDialogMessage(AppUtils.getString("reserva_cancelada_titulo"),
                String.format(AppUtils.getString("reserva_cancelada_mensaje"), reservation.getReservedActivity().getTitle()), null);

        // The reload starts while the success dialog is still on screen.
        refresh(false);

        // The dialog cannot be dismissed with back or an outside tap, so the user must dismiss it
        // through its own control.
        dialogInfo.setCancelable(false);
        dialogInfo.setCanceledOnTouchOutside(false);
    }

    private void showConfirmWaitListCancelationDialog(WaitListDto waitList) {
        AppUtils.showDialogConfirm(AppUtils.getString("cancelar_lista_espera"),
                AppUtils.getString("cancelar_lista_espera_mensaje"),
                AppUtils.getString("si"), AppUtils.getString("no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelWaitList(waitList);
                    }
                }, null);
    }

    private void showSuccessCancelingWaitList(String message) {
        AppUtils.showDialogMessage(AppUtils.getString("cancelar_lista_espera"), message, null);

        // Only the wait lists are requested again; the reservations and history adapters are
        // redrawn with their current data.
        showLoading();
        refresh(true);
    }

    private void showConfirmWaitListDialog(WaitListDto waitList) {
        AppUtils.showDialogConfirm(AppUtils.getString("confirmar_reserva_titulo"),
                AppUtils.getString("confirmar_reserva_de_lista_espera"),
                AppUtils.getString("si"), AppUtils.getString("no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Paid activities need a payment mode: exactly one configured mode is used
                        // directly, and any other count opens the chooser. An empty list therefore
                        // opens a chooser with no mode buttons. Free activities pass an empty
                        // mode.
                        if (waitList.getScheduleActivity().getPrice() > 0) {
                            List<String> paymentModes = waitList.getScheduleActivity().getActivity().getPaymentModes();

                            if (paymentModes.size() == 1) {
                                proceedWithPayment(paymentModes.get(0), waitList);
                            } else {
                                showChoosePaymentModeDialog(waitList);
                            }
                        } else {
                            proceedWithPayment("", waitList);
                        }
                    }
                }, null);
    }

    /**
     * The dialog is shown before buttons are added, and one button is created per configured
     * payment mode.
     */
    private void showChoosePaymentModeDialog(WaitListDto waitList) {
        List<String> paymentModes = waitList.getScheduleActivity().getActivity().getPaymentModes();
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();

        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(AppUtils.getString("tipo_pago_titulo"));
        dialog.setDialogMessage(AppUtils.getString("tipo_pago_mensaje"));

        for (final String paymentMode : paymentModes) {
            // The label key is built from the lowercased mode: a mode MODE looks up
            // forma_pago_mode.
            dialog.addButton(AppUtils.getString("forma_pago_" + paymentMode.toLowerCase()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            proceedWithPayment(paymentMode, waitList);
                        }
                    });
        }
    }

    private void showSuccessConfirmingReservation(String message) {
        AppUtils.showDialogMessage(AppUtils.getString("confirmar_reserva_titulo"), message, null);

        // Uses a full refresh, so reservations, wait lists and history are all reloaded after a
        // wait-list confirmation.
        refresh(false);
    }

    ////================   ZOOM METODOS
    public void startMeeting(ReservationDto reservation) {
        // Only rooms flagged online request connection data; any other room gets the error confirm
        // dialog without a server call.
        if (reservation.getRoom() != null && reservation.getRoom().getOnline()) {
            showLoading();
            String request = String.format("reserva/codigoAccesoReservaOnline?id=%d", reservation.getReservationId());
            new EmptyDto().get(request, RoomConnectionInfoDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> resultObjects, int responseCode, String message, String urlRequest, JSONObject responseRoot) {
                    if (resultObjects != null && resultObjects.size() > 0) {
                        // Stored before dispatch because openZoomActivity may return early to
                        // initialize the SDK and then run again from onZoomSDKInitializeResult,
                        // which needs these values.
                        onlineReservationToStart = reservation;
                        roomConnectionDto = (RoomConnectionInfoDto) resultObjects.get(0);

                        // Priority order: Zoom first, then a YouTube id that is not empty, then a
                        // non-empty video link. openInBrowser only matters for the video link.
                        boolean typeZoom = roomConnectionDto.isTypeZoom();
                        boolean typeYoutube = roomConnectionDto.isTypeYoutube() && roomConnectionDto.getIdYoutube() != null && !roomConnectionDto.getIdYoutube().equals("");
                        boolean typeVideo = roomConnectionDto.getLinkVideo() != null && !roomConnectionDto.getLinkVideo().equals("");
                        boolean openInBrowser = roomConnectionDto.isOpenExternalBrowser();
                        if (typeZoom) {
                            // The loading indicator stays visible here; openZoomActivity hides it
                            // itself.
                            openZoomActivity();
                        } else if (typeYoutube) {
                            Bundle bundle = new Bundle();
                            bundle.putString("streamingVideoId", roomConnectionDto.getIdYoutube());
                            openIntent(YoutubePlayerActivity.class, bundle);
                        } else if (typeVideo) {
                            if (openInBrowser) {
                                openUrl(roomConnectionDto.getLinkVideo());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("extraForceLandscape", true);
                                bundle.putBoolean("extraFullscreen", true);
                                bundle.putString("extraWebLink", (roomConnectionDto.getLinkVideo()));

                                // Request code 444 makes onActivityResult show the end-of-video or
                                // video-error message, depending on WebLinkActivity's result code.
                                openIntent(WebLinkActivity.class, 444, bundle);
                            }
                        } else {
                            hideLoading();
                            showDismissableInfoDialog(AppUtils.getString("error_sala_online"));
                        }
                    } else {
                        hideLoading();
                        showDismissableInfoDialog(AppUtils.getString("error_sala_online"));
                    }
                }

                @Override
                public void remoteDtoServerError(String urlRequest, int responseCode, String message) {
                    hideLoading();
                    showDismissableInfoDialog(message);
                }
            });
        } else {
            showDialogConfirm(AppUtils.getString("error_sala_online"), null);
        }

    }

    private void openZoomActivity() {
        // Covers a call from the SDK initialization callback after the fields were already cleared
        // by an earlier join attempt.
        if (onlineReservationToStart == null || onlineReservationToStart.getRoom() == null || roomConnectionDto == null) {
            hideLoading();
            showDismissableInfoDialog(AppUtils.getString("error_sala_online"));
            return;
        }
        ZoomSDK sdk = ZoomSDK.getInstance();
        // When the SDK is not initialized, it is initialized with this activity as listener, and
        // the method returns. onZoomSDKInitializeResult calls it again on success.
        if (!sdk.isInitialized()) {
            showLoading();

            ZoomSDKInitParams params = new ZoomSDKInitParams();
            // A non-empty JWT token takes precedence; otherwise the app key and secret from the
            // server are used instead.
            if (roomConnectionDto.getJwtToken() != null && !roomConnectionDto.getJwtToken().equals("")) {
                params.jwtToken = roomConnectionDto.getJwtToken();
            } else {
                params.appKey = roomConnectionDto.getApiKey();
                params.appSecret = roomConnectionDto.getApiSecret();
            }
            params.domain = roomConnectionDto.getDomain();
            sdk.initialize(this, this, params);
            return;
        }
        registerMeetingServiceListener();
        // Starts from 96 and adds 4, 16 or 8 for each room feature that is disabled. The added
        // values are distinct powers of two that do not overlap 96 (64 + 32), so the sum behaves
        // like a bitwise OR. Example: with share and participants disabled and the more button
        // enabled, 96 + 4 + 8 = 108.
        int view_options = 96;
        if(!onlineReservationToStart.getRoom().getEnableShare()){
            view_options += 4;
        }
        if(!onlineReservationToStart.getRoom().getEnableMoreButton()){
            view_options += 16;
        }
        if(!onlineReservationToStart.getRoom().getEnableShowParticipants()){
            view_options += 8;
        }
        JoinMeetingOptions options = new JoinMeetingOptions();
        options.no_disconnect_audio = true;
        options.no_driving_mode = true;
        options.no_meeting_end_message = false;
        options.no_titlebar = false;
        options.no_bottom_toolbar = false;
        options.no_invite = true;
        options.no_audio = true;
        options.no_share = true;
        options.no_dial_in_via_phone = true;
        options.no_dial_out_to_phone = true;
        options.meeting_views_options = view_options;
        JoinMeetingParams params = new JoinMeetingParams();

        params.password = roomConnectionDto.getRoomPassword();
        params.meetingNo = roomConnectionDto.getRoomId();

        // The meeting display name is the reservation owner's name.
        params.displayName = onlineReservationToStart.getOwnerName();
        hideLoading();
        // ret is only logged; failures reported later arrive through onMeetingStatusChanged.
        int ret = sdk.getMeetingService().joinMeetingWithParams(this, params, options);

        Log.i(TAG, "onClickBtnStartMeeting, ret=" + ret);
        // Cleared after the join call, so a later SDK-initialization callback finds no pending
        // reservation and shows the error instead of joining again.
        onlineReservationToStart = null;
        roomConnectionDto = null;
    }

    private void registerMeetingServiceListener() {
        // A null meeting service skips registration, and the join still goes ahead without status
        // callbacks.
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    private void showChooseRoomJoinModeDialog(ReservationDto reservation) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();

        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(AppUtils.getString("acceso_clase_online"));
        dialog.setDialogMessage(AppUtils.getString("acceso_clase_online_mensaje"));
        // Offers three buttons: open the class in the app through startMeeting, share the
        // reservation's access link through the system share chooser, or cancel.
        dialog.addButton(AppUtils.getString("abrir_en_aplicacion"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMeeting(reservation);
                    }
                });
        dialog.addButton(AppUtils.getString("enviar_enlace_acceso_reserva"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The access link is inserted into a localized message template and sent
                        // as plain text.
                        String message = String.format(AppUtils.getString("enviar_enlace_acceso_reserva_mensaje"),
                                reservation.getOnlineRooomAccessLink());

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(sendIntent, AppUtils.getString("label_comparte")));
                    }
                });
        // A null listener gives the cancel button no extra action.
        dialog.addButton(AppUtils.getString("cancelar"), null);
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Log.i(TAG, "onZoomAuthIdentityExpired");
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Only failed statuses with an error code other than 0 or 100 show the online-room error.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode != 0 && errorCode != 100) {
            showDismissableInfoDialog(AppUtils.getString("error_sala_online"));
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // Code 0 re-enters openZoomActivity, which now passes the initialization branch and joins
        // using the stored reservation and connection data.
        if (errorCode == 0) {
            openZoomActivity();
        } else {
            hideLoading();
            showDismissableInfoDialog(AppUtils.getString("error_sala_online"));
        }
    }

    /**
     * Meeting parameter notifications are received and ignored.
     */
    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

    }
}
