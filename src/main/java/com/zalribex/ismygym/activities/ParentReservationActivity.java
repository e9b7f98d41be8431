/*
 * Base screen for reservation flows. It looks at a schedule's availability, its activity's member
 * requirement and whether a user is logged in, then opens ReservationActivity as member or guest,
 * offers the wait list, asks for login or reports a full room. setupExtras loads the room and
 * activity from JSON extras, and reserveRoomIfAvailable starts the flow; both are protected for
 * subclasses. Every route to ReservationActivity here uses request code 111 and passes the
 * schedule as JSON, plus the room name when there is a room. Between onResume and onPause the
 * screen listens for the no-connection notification and opens the no-internet screen when it
 * arrives.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

public class ParentReservationActivity extends MenuNotificationsParentActivity {

    /**
     * Activity parsed from extraActivityString by setupExtras; stays null when that extra is
     * empty.
     */
    protected ActivityDto activity;

    /**
     * Room parsed from extraRoomString by setupExtras; null when the booking is not tied to a
     * specific room.
     */
    protected RoomDto room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the notification is handled only while this
        // screen is in the foreground.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection",this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // The cast assumes every argument delivered to this observer is a ZSNotification.
        final ZSNotification notification = (ZSNotification) arg;
        String notificationName = notification.getNotification();
        if ("notificationNoInternetConnection".equals(notificationName)) {
            openNoInternetConnection();
        }
    }

    /**
     * Parses both extras with Gson. An empty or missing extra leaves its field as it is; a parse
     * that yields null closes the screen with an error toast.
     */
    protected void setupExtras() {
        String bundleRoomStringData = getIntent().getStringExtra("extraRoomString");
        String bundleActivityStringData = getIntent().getStringExtra("extraActivityString");

        //Si se intenta reservar en una sala especifica
        if (!TextUtils.isEmpty(bundleRoomStringData)) {
            room = new Gson().fromJson(bundleRoomStringData, RoomDto.class);
            if (room == null) {
                // finish() does not stop this method, so the toast is still shown and the activity
                // extra below is still parsed.
                finish();
                showToast(AppUtils.getString("error_descripcion"));
            }
        }

        if (!TextUtils.isEmpty(bundleActivityStringData)) {
            activity = new Gson().fromJson(bundleActivityStringData, ActivityDto.class);
            if (activity == null) {
                finish();
                showToast(AppUtils.getString("error_descripcion"));
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    /**
     * Comprueba si hay disponibilidad y si es así realiza la reserva.
     * De lo contrario, saldrá un dialogo.
     * @param scheduleActivity
     * @param room
     */
    protected void reserveRoomIfAvailable(ScheduleActivityDto scheduleActivity, RoomDto room) {
        //Si hay plazas
        if (scheduleActivity.isAvailable()) {
            //Se puede reservar directamente
            reserveRoom(scheduleActivity, room);
        } else {
            // Example: for a full schedule whose activity has a wait list, a logged-in user goes
            // to WaitListActivity when the amount is selectable, or gets the yes/no wait-list
            // dialog with quantity 1 when it is not. A user who is not logged in gets the login
            // dialog.
            ActivityDto actividad = scheduleActivity.getActivity();

            // Both checks are needed for the wait list; a missing activity or no wait list falls
            // through to the room-full message.
            if (actividad != null && scheduleActivity.isWaitListAvailable()) {
                //Si el usuario está autenticado, aparecerá en dialogo para su lista de espera,
                // o bien le llevará a pantalla para indicar la cantidad
                if (MainApplication.getInstance().hayUsuarioAutenticado()) {

                    // Same object as actividad, already known to be non-null here.
                    if (scheduleActivity.getActivity().isSelectableAmount()){
                        //Redirigir a la activity de espera para indicar la cantidad
                        Bundle extras = new Bundle();
                        putRemoteDtoToExtras(extras, "extraScheduleActivityString", scheduleActivity);
                        putRemoteDtoToExtras(extras, "extraRoomString", room);
                        // WaitListActivity receives the schedule and the room as remote-DTO extras
                        // so the user can choose the quantity there.
                        openIntent(WaitListActivity.class, extras);
                    }else{
                        //seteamos por defecto a 1 para hacer la llamada directamente a la lista de espera (sin pasar por la pantalla WaitListActivity)
                        showWaitListDialog(actividad.getTitle(), scheduleActivity.getScheduleActivityId(), scheduleActivity.getStringReservationDate(), room);
                    }
                }

                //hay que loguearse para poder entrar en lista de espera
                else {
                    showLoginDialog();
                }

            }

            //Sin activity asociada o sin lista de espera: se indica que la sala está completa
            else {
                String msg = AppUtils.getString("sala_completa");
                showDialogMessage(msg);
            }
        }
    }


    /**
     * Reserva un horario de activity
     * @param scheduleActivity
     * @param room
     */
    private void reserveRoom(ScheduleActivityDto scheduleActivity, RoomDto room) {
        //Según el tipo de requisito de socio, reservar como socio o invitado
        UsuarioDto userLogged = MainApplication.getInstance().getUsuarioAutenticado();
        // Extras are built before the activity check so the member-required and guest branches can
        // reuse them; the optional branch builds its own in startReservationAsMember or
        // startReservationAsGuest.
        Bundle extras = new Bundle();
        Intent intent;

        if (room != null) {
            extras.putString("extraRoomName", room.getRoomName());
        }
        extras.putString("extraScheduleActivityString", new Gson().toJson(scheduleActivity, ScheduleActivityDto.class));

        // Without an activity there is no member requirement to switch on, so the user gets an
        // error dialog and nothing opens.
        if (scheduleActivity.getActivity() == null) {
            showDialogMessage(AppUtils.getString("error_descripcion"));
            return;
        }

        // MEMBER_OPTIONAL may still ask the user, MEMBER_REQUIRED needs a logged-in user, and
        // MEMBER_NOT_REQUIRED books as guest.
        switch (scheduleActivity.getActivity().getMemberRequirementType()) {
            //Puede elegir si reservar como abonado o como invitado
            case MEMBER_OPTIONAL:
                showChooseReservationTypeDialog(scheduleActivity, room);
                break;

            case MEMBER_REQUIRED:
                //Requiere ser socio y lo es
                if (userLogged != null) {

                    extras.putBoolean("extraReservationAsMember", true);
                    intent = new Intent(this, ReservationActivity.class);
                    intent.putExtras(extras);
                    // Request code 111 is used for every ReservationActivity launch in this class.
                    startActivityForResult(intent, 111);

                } else {
                    //Require ser socio pero no está conectado
                    showNeedToBeLoggedInDialog();
                }
                break;

            case MEMBER_NOT_REQUIRED:
                //Permite reservar como invitado
                extras.putBoolean("extraReservationAsMember", false);
                intent = new Intent(this, ReservationActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, 111);
                break;

        }
    }

    //region Dialogos globales
    //==============================================================================================
    //Dialogos para introducir en lista de espera
    //==============================================================================================

    protected void performWaitListRegistration(long scheduleActivityId, String date, RoomDto room) {
        // Default quantity of one, used by the plain yes/no wait-list dialog.
        performWaitListRegistration(scheduleActivityId, date, room, 1);
    }

    protected void performWaitListRegistration(long scheduleActivityId, String date, RoomDto room, int cantidad) {

        // The loading indicator is hidden again in both the success callback and the error
        // callback.
        showLoading();
        Map<String, Object> params = new HashMap<>();

        // Within this class this method is reached only from showWaitListDialog, which is shown
        // only when a user is authenticated.
        UsuarioDto usuarioDto = getAuthenticatedUser();

        // Server parameter names: schedule id, reservation date string, quantity and the member's
        // reservation code.
        params.put("id_horario", scheduleActivityId);
        params.put("fecha_reserva", date);
        params.put("cantidad", cantidad);
        params.put("codigo_socio", usuarioDto.getReservationCode());

        // On success the server's response message is shown; on error the status message, not
        // errorMsg, goes into a dismissable dialog.
        new EmptyDto().post("reserva/incribirseListaEspera", params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> result, int currentPage, String responseMsg, String s2, JSONObject jsonObject) {
                hideLoading();
                //Se ha registrado en la lista de espera
                showSuccessEnteringWaitListDialog(responseMsg, room);
            }

            @Override
            public void remoteDtoServerError(String errorMsg, int statusCode, String statusMsg) {
                hideLoading();
                showDismissableInfoDialog(statusMsg);
            }
        });
    }

    private void showNeedToBeLoggedInDialog() {
        // Answering yes opens WelcomeActivity with extraChangingNumber set; the no button has no
        // listener.
        AppUtils.showDialogConfirm("", AppUtils.getString("reserva_requiere_socio"),
                AppUtils.getString("si"),
                AppUtils.getString("no"), (dialog, which) -> {
                    Bundle extras = new Bundle();
                    extras.putBoolean("extraChangingNumber", true);
                    openIntent(WelcomeActivity.class, extras);
                }, null);
    }

    private void showChooseReservationTypeDialog(final ScheduleActivityDto scheduleActivity, RoomDto room) {
        // A logged-in user books as member without being asked. Otherwise yes leads to the login
        // dialog and no books as guest.
        if (MainApplication.getInstance().getUsuarioAutenticado() != null) {
            startReservationAsMember(scheduleActivity, room);
        } else {
            AppUtils.showDialogConfirm(AppUtils.getString("confirmar_reserva_titulo"), AppUtils.getString("confirmar_reserva_mensaje"),
                    AppUtils.getString("si"),
                    AppUtils.getString("no"), (dialog, which) -> showLoginAsMemberDialog(),
                    (dialog, which) -> startReservationAsGuest(scheduleActivity, room));
        }
    }

    private void startReservationAsMember(ScheduleActivityDto scheduleActivity, RoomDto room) {
        Bundle extras = new Bundle();
        if (room != null) {
            extras.putString("extraRoomName", room.getRoomName());
        }
        // Same extras that reserveRoom builds, with the member flag true; startReservationAsGuest
        // differs only in that flag.
        extras.putString("extraScheduleActivityString", new Gson().toJson(scheduleActivity, ScheduleActivityDto.class));
        extras.putBoolean("extraReservationAsMember", true);
        Intent intent = new Intent(this, ReservationActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 111);
    }

    private void startReservationAsGuest(ScheduleActivityDto scheduleActivity, RoomDto room) {
        Bundle extras = new Bundle();
        if (room != null) {
            extras.putString("extraRoomName", room.getRoomName());
        }
        extras.putString("extraScheduleActivityString", new Gson().toJson(scheduleActivity, ScheduleActivityDto.class));
        extras.putBoolean("extraReservationAsMember", false);
        Intent intent = new Intent(this, ReservationActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 111);
    }

    private void showLoginAsMemberDialog() {
        AppUtils.showDialogConfirm(AppUtils.getString("confirmar_reserva_titulo"),
                AppUtils.getString("registro_necesario_para_reservar"),
                AppUtils.getString("ingresar"),
                AppUtils.getString("cancelar"), (dialog, which) -> {
                    Bundle extras = new Bundle();
                    extras.putBoolean("extraChangingNumber", true);
                    openIntent(WelcomeActivity.class, extras);
                }, null);
    }

    private void showWaitListDialog(String tileRoom, long scheduleActivityId, String date, RoomDto room) {
        // The message template gets the activity title through String.format; confirming registers
        // on the wait list with quantity 1.
        AppUtils.showDialogConfirm(AppUtils.getString("lista_espera"),
                String.format(AppUtils.getString("confirmar_lista_espera_mensaje"), tileRoom),
                AppUtils.getString("si"),
                AppUtils.getString("no"), (dialog, which) -> performWaitListRegistration(scheduleActivityId, date, room),
                null);
    }

    private void showSuccessEnteringWaitListDialog(String msg, RoomDto room) {
        // Only the ReservationInfoActivity and WaitListActivity screens close after the success
        // dialog; other screens stay open.
        AppUtils.showDialogMessage(AppUtils.getString("lista_espera"), msg, (dialog, which) -> {
            if (ParentReservationActivity.this instanceof ReservationInfoActivity
                    || ParentReservationActivity.this instanceof WaitListActivity) {
                finish();
            }
        });
    }

    private void showLoginDialog() {
        // Same WelcomeActivity route as the other login dialogs, reached when a user who is not
        // logged in tries to join a wait list.
        AppUtils.showDialogConfirm(AppUtils.getString("lista_espera"),
                AppUtils.getString("necesario_codigo_reserva_lista_espera"),
                AppUtils.getString("ingresar"),
                AppUtils.getString("cancelar"), (dialog, which) -> {

                    Bundle extras = new Bundle();
                    extras.putBoolean("extraChangingNumber", true);
                    openIntent(WelcomeActivity.class, extras);
                }, null);
    }
    //endregion
}
