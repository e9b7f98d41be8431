/*
 * Builds a single list of reservation entry points: a fixed "Mis reservas" row, then the
 * reservable rooms, then the reservable activities, with each non-empty group led by a text header
 * row. On resume, rooms and activities are fetched by two independent remote calls, each only
 * while its own list is still empty. Each callback clears its loading flag, asks to hide the
 * loader and rebuilds the merged rows, so the loader closes only after both requests have ended.
 * Tapping a room or activity serializes it with Gson and opens RoomReservationActivity, while the
 * row with room id -10 leads to the user's own reservations. The no-connection notification is
 * observed only between onResume and onPause.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.partials.RowRoom;
import com.zalribex.ismygym.partials.RowRoomSeparator;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class ReservationsRoomsActivitiesListActivity extends MenuNotificationsParentActivity
{
	/**
	 * Created in setupRoomsList over the wrapper layout; it reads its rows through getData, so it
	 * always shows the current contents of listData.
	 */
	private ZSListView listView;

	/**
	 * Raw results of the rooms request, kept apart from the activities so each callback can
	 * replace its own group before setupDataList merges both.
	 */
	private List<Object> listRooms;
	private List<Object> listActivities;

	/**
	 * Merged rows shown by the list, each either a RoomDto, an ActivityDto or a String header; it
	 * is emptied and refilled on every rebuild.
	 */
	private List<Object> listData;

	/**
	 * In-flight flags for the two requests; hideLoading checks both, so the first answer to arrive
	 * cannot close the loader while the other is still pending.
	 */
	private boolean roomsLoading;
	private boolean activitiesLoading;

	public ReservationsRoomsActivitiesListActivity()
	{
		listRooms = new ArrayList<>();
		listActivities = new ArrayList<>();
		listData = new ArrayList<>();
		roomsLoading = false;
		activitiesLoading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservations_rooms_list);

		// findViewById is generic here, so the wrapper view must really be a RelativeLayout or
		// this call fails with a ClassCastException.
		setupRoomsList(findViewById(R.id.wrapperList));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Added here and removed in onPause, so the no-connection screen opens only while this
		// activity is in the foreground.
		ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

		// A group that came back empty stays empty, so it is requested again on every later
		// resume; a filled group is not fetched again.
		if (listRooms.size() == 0)
			requestRooms();

		if (listActivities.size() == 0)
			requestActivities();
	}

	@Override
	protected void onPause() {
		super.onPause();

		ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		super.update(observable, data);

		// The cast assumes every notification payload is a ZSNotification; only the no-connection
		// one is handled here.
		if ("notificationNoInternetConnection".equals(((ZSNotification)data).getNotification()))
			openNoInternetConnection();
	}

	@Override
	protected String getActionBarTitle()
	{
		return AppUtils.getString("reservas");
	}

	@Override
	public synchronized void hideLoading()
	{
		// Example: rooms answer first, activitiesLoading is still true and the loader stays; when
		// activities answer, both flags are false and the parent hides it.
		if (!roomsLoading && !activitiesLoading)
			super.hideLoading();
	}

	private void btnMisReservasClicked()
	{
		// Signed-in users leave this screen and go to their reservation list; others get a
		// confirmation whose accept opens WelcomeActivity with extraChangingNumber set, and whose
		// cancel has no listener.
		if (MainApplication.getInstance().hayUsuarioAutenticado())
		{
			finish();

			openIntent(MyReservationsActivity.class);
		}
		else
		{
			AppUtils.showDialogConfirm(
					AppUtils.getString("hace_falta_registro_titulo"),
					AppUtils.getString("hace_falta_registro_mensaje"),
					AppUtils.getString("aceptar"),
					AppUtils.getString("cancelar"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int position)
						{
							Bundle bundle = new Bundle();
							bundle.putBoolean("extraChangingNumber", true);

							openIntent(WelcomeActivity.class, bundle);
						}
					},
					null);
		}
	}

	private void setupRoomsList(final RelativeLayout wrapperList) {
		this.listView = new ZSListView(this) {

			@Override
			public void bindDataList(AQuery view, Object data, int position, View convertView, ViewGroup parent)
			{
			    // The row view was chosen by getItemViewType, so String rows receive a
			    // RowRoomSeparator and DTO rows a RowRoom; these casts rely on that pairing.
			    if (data instanceof ActivityDto)
			    	((RowRoom)convertView).setActivity((ActivityDto)data);
			    else if (data instanceof RoomDto)
			    	((RowRoom)convertView).setRoom((RoomDto)data);
			    else if (data instanceof String)
			    	((RowRoomSeparator)convertView).set((String)data);
			}

			@Override
			public void onSelectedItem(Object data, View view, int position, long row)
			{
				if (data instanceof RoomDto)
				{
					RoomDto objectRoomDto = (RoomDto) data;

					// -10 identifica el item de 'Mis reservas'
					if (objectRoomDto.getRoomId() == -10)
					{
						btnMisReservasClicked();
					}
					else
					{
						// The chosen room travels as JSON in the extras; the screen title is
						// passed along only when this screen has one.
						String roomString = new Gson().toJson(objectRoomDto, RoomDto.class);

						Bundle bundle = new Bundle();
						bundle.putString("extraRoomString", roomString);
						if (!TextUtils.isEmpty(mScreenName)) bundle.putString("extraScreenTitle", mScreenName);

						openIntent(RoomReservationActivity.class, bundle);
					}
				}
				else if (data instanceof ActivityDto)
				{
					ActivityDto activityDto = (ActivityDto) data;
					// Activities open the same reservation screen but under a different extra key
					// than rooms.
					String activityString = new Gson().toJson(activityDto, ActivityDto.class);

					Bundle bundle = new Bundle();
					bundle.putString("extraActivityString", activityString);
					if (!TextUtils.isEmpty(mScreenName)) bundle.putString("extraScreenTitle", mScreenName);

					openIntent(
						RoomReservationActivity.class,
						bundle);
				}
			}

			@Override
			public void onRefresh(final ZSListView list) {

			}

			@Override
			public List<Object> getData() {
				return ReservationsRoomsActivitiesListActivity.this.listData;
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				// The order must match getItemViewType: index 0 for String headers, 1 for room and
				// activity rows.
				return new int[]{R.layout._row_room_separator, R.layout._row_room};
			}

			@Override
			public void loadNextPageList(final Object data, final int page) {
				// no hay paginación
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return wrapperList;
			}

			@Override
			public int getItemViewType(int position)
			{
				// Example: rows [Mis reservas, header, room] give view types 1, 0, 1.
				if (getData().get(position) instanceof String)
					return 0;
				else
					return 1;
			}
		};
	}

	private void requestRooms()
	{
		// al solicitar los datos dejamos encendida de nuevo la vista de cargando
		showLoading();
		this.roomsLoading = true;

		// Only reservable rooms are requested, and the answer is parsed into RoomDto objects.
		new EmptyDto().getAndCache("sala/list?soloReservables=true", RoomDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {

			@Override
			public void remoteDtoServerFinish(List<Object> list, int code, String message, String rawResponse, JSONObject json) {

				ReservationsRoomsActivitiesListActivity.this.roomsLoading = false;

				// cerramos el loading
				hideLoading();

				// The list is cleared before filling. A null or empty answer leaves listRooms
				// empty, and listData is still rebuilt so the 'Mis reservas' entry shows.
				ReservationsRoomsActivitiesListActivity.this.listRooms.clear();

				if (list != null && list.size() > 0)
				{
					ReservationsRoomsActivitiesListActivity.this.listRooms.addAll(list);
				}

				setupDataList();
			}

			@Override
			public void remoteDtoServerError(String url, int code, String message) {

				ReservationsRoomsActivitiesListActivity.this.roomsLoading = false;

				// cerramos el loading
				hideLoading();

				// On error the flag is cleared and the loader released, but listRooms and listData
				// are left as they were before the dialog shows.
				showFinishingErrorDialog(message);
			}
		});
	}

	private void requestActivities()
	{
		// al solicitar los datos dejamos encendida de nuevo la vista de cargando
		showLoading();
		this.activitiesLoading = true;

		new EmptyDto().getAndCache("actividad/list?soloReservables=true", ActivityDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {

			@Override
			public void remoteDtoServerFinish(List<Object> list, int code, String message, String rawResponse, JSONObject json) {

				ReservationsRoomsActivitiesListActivity.this.activitiesLoading = false;

				// cerramos el loading
				hideLoading();

				// This mirrors the rooms callback. Every answer rebuilds listData.
				ReservationsRoomsActivitiesListActivity.this.listActivities.clear();

				if (list != null && list.size() > 0)
				{
					ReservationsRoomsActivitiesListActivity.this.listActivities.addAll(list);
				}

				setupDataList();
			}

			@Override
			public void remoteDtoServerError(String url, int code, String message) {

				ReservationsRoomsActivitiesListActivity.this.activitiesLoading = false;

				// cerramos el loading
				hideLoading();

				showFinishingErrorDialog(message);
			}
		});
	}

	/**
	 * Synchronized because both callbacks rebuild the same list. Example: two rooms and no
	 * activities give [Mis reservas, selecciona_sala header, room1, room2]; with both groups empty
	 * only the Mis reservas row remains.
	 */
	private synchronized void setupDataList()
	{
		listData.clear();

		// ponemos el item de 'Mis reservas'
		RoomDto misReservas = new RoomDto();
		// This id is what onSelectedItem checks to send the row to btnMisReservasClicked instead
		// of the reservation screen.
		misReservas.setRoomId(-10);
		misReservas.setRoomName(AppUtils.getString("mis_reservas"));

		listData.add(misReservas);


		// armamos la lista con los items de salas
		if (listRooms.size() > 0)
		{
			listData.add(AppUtils.getString("selecciona_sala"));

			listData.addAll(listRooms);
		}


		// armamos la lista con los items de actividades
		if (listActivities.size() > 0)
		{
			listData.add(AppUtils.getString("selecciona_actividad"));

			listData.addAll(listActivities);
		}

		// The reload is posted to the UI thread, since views may only be touched there whichever
		// thread delivered the callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.reloadContenidos();
			}
		});
	}
}
