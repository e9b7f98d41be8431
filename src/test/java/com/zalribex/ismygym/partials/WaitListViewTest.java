package com.zalribex.ismygym.partials;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.WaitListsAdapter;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.WaitListDto;
import com.zalribex.ismygym.enums.WaitListStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My wait lists (MyReservationsActivity): a place offered to me can be confirmed, any place can be
 * left, and the row calls back with the place it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitListViewTest {

    private final List<String> calls = new ArrayList<>();

    private final WaitListView.WaitListClickListener listener = new WaitListView.WaitListClickListener() {
        @Override
        public void onDeleteClick(WaitListDto waitList) {
            calls.add("delete " + waitList.getCode());
        }

        @Override
        public void onConfirmClick(WaitListDto waitList) {
            calls.add("confirm " + waitList.getCode());
        }
    };

    @Test
    public void offeredPlaceCanBeConfirmedOrLeft() {
        View row = bindRow(waitList("A1", WaitListStatus.WAITING_CONFIRMATION, "09:00", "10:30")).itemView;

        View confirm = row.findViewById(R.id.btnConfirmarReserva);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        row.findViewById(R.id.btnEliminarReserva).performClick();

        assertEquals(List.of("confirm A1", "delete A1"), calls);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutDistintaHora).getVisibility());
        assertEquals("10", text(row, R.id.textHoraFin));
    }

    @Test
    public void placeStillInQueueShowsItsPositionAndNoConfirm() {
        View row = bindRow(waitList("B2", WaitListStatus.IN_QUEUE, "18:00", "18:45")).itemView;

        assertEquals(View.GONE, row.findViewById(R.id.btnConfirmarReserva).getVisibility());
        assertEquals("3", text(row, R.id.textPosicionCola));
        assertEquals("Spinning", text(row, R.id.textNombreActividad));
        // Start and end in the same hour: one big hour with both minutes.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutMismaHora).getVisibility());
        assertEquals("18", text(row, R.id.textHoraGrande));
        assertEquals("45", text(row, R.id.textMinutosFinGrande));
    }

    private WaitListView bindRow(WaitListDto waitList) {
        Context context = RuntimeEnvironment.getApplication();
        WaitListsAdapter adapter = new WaitListsAdapter(context, listener);
        List<WaitListDto> data = new ArrayList<>();
        data.add(waitList);
        adapter.setWaitLists(data);
        WaitListView holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static WaitListDto waitList(String code, WaitListStatus status, String start, String end) {
        ActivityDto activity = new ActivityDto();
        activity.setTitle("Spinning");
        ScheduleActivityDto schedule = new ScheduleActivityDto();
        schedule.setActivity(activity);
        schedule.setStartHour(start);
        schedule.setEndHour(end);
        WaitListDto waitList = new WaitListDto();
        waitList.setCode(code);
        waitList.setWaitListStatus(status);
        waitList.setPosition(3);
        waitList.setReservationDate(new Date());
        waitList.setScheduleActivity(schedule);
        return waitList;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
