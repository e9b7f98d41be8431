/*
 * Shows a confirmation screen for joining the wait list of a scheduled activity. It reads the
 * schedule activity and room from intent extras, and if either is missing it shows a closing error
 * dialog. Otherwise it fills a summary label and a spinner offering quantities from 1 to 10. The
 * continue button opens a yes/no dialog, and only "yes" calls the inherited
 * performWaitListRegistration with the activity id, the reservation date, the room and the chosen
 * quantity.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.utils.AppUtils;

public class WaitListActivity extends ParentReservationActivity {
    private ScheduleActivityDto scheduleActivity;
    private Spinner spinner;

    private ArrayAdapter<String> adapter;


    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("lista_de_espera");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wait_list);

        // Both extras must decode to non-null values. If either fails, none of the views below are
        // set up, so spinner stays null on that path.
        scheduleActivity = getRemoteDtoFromExtras("extraScheduleActivityString", ScheduleActivityDto.class);
        room = getRemoteDtoFromExtras("extraRoomString", RoomDto.class);

        if(scheduleActivity != null && room != null) {
            spinner = findViewById(R.id.spinnerCantidad);
            //Confirmation label texts
            setupTexts();
            //Spinner data configuration
            setupQuantitySpinner();
        } else {
            showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
        }
    }


    private void setupQuantitySpinner() {
        // There are ten fixed entries, and position p stands for quantity p + 1. For example,
        // position 2 shows "3 <item name>", and joinWaitList depends on this mapping.
        String[] items = new String[10];
        for(int i = 0; i < items.length; i++) {
            items[i] = String.format("%d %s", i + 1, scheduleActivity.getActivity().getReservationItemName());
        }

        adapter = new ArrayAdapter(this,
                R.layout.spinner_custom, android.R.id.text1, items);
        spinner.setAdapter(adapter);
        // Position 0 is the default, which means quantity 1.
        spinner.setSelection(0);
    }



    private void setupTexts() {
        String dateString = scheduleActivity.getFormattedDate();
        String roomName = room.getRoomName();

        String labelConfirmationText = null;
        // A null or empty room name selects the template without a room, which takes one argument
        // fewer.
        if(!TextUtils.isEmpty(roomName)) {
            labelConfirmationText = String.format(AppUtils.getString("resumen_lista_espera"),
                    scheduleActivity.getActivity().getTitle(),
                    roomName,
                    dateString,
                    scheduleActivity.getStartHour(), scheduleActivity.getEndHour());
        } else {
            //No room needed
            labelConfirmationText = String.format(AppUtils.getString("resumen_reserva_sin_sala"),
                    scheduleActivity.getActivity().getTitle(),
                    dateString,
                    scheduleActivity.getStartHour(), scheduleActivity.getEndHour());
        }
        aq.id(R.id.label_description).text(labelConfirmationText);
        aq.id(R.id.label_wait_list).text(AppUtils.getString("selecciona_cantidad"));
        // The click only opens the confirmation dialog, and nothing is registered until the user
        // accepts it.
        aq.id(R.id.btn_join_wait_list).text(AppUtils.getString("continuar")).clicked(view -> joinWaitList());
    }



    private void joinWaitList() {
        DialogInterface.OnClickListener onConfirmReservationClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The quantity is read from the spinner when the user confirms, so position 4
                // sends 5.
                performWaitListRegistration(scheduleActivity.getScheduleActivityId(),
                        scheduleActivity.getStringReservationDate(),
                        room,
                        spinner.getSelectedItemPosition() + 1);
            }
        };
        // No listener is passed for the "no" choice, so declining never starts a registration.
        AppUtils.showDialogConfirm(AppUtils.getString("lista_espera"), String.format(AppUtils.getString("confirmar_lista_espera_mensaje"),
                scheduleActivity.getActivity().getTitle()), AppUtils.getString("si"), AppUtils.getString("no"), onConfirmReservationClickListener, null);

    }

}
