/*
 * Shows non-reservable rooms and activities in one list, each group under a separator title.
 * Tapping an item opens RoomScheduleActivity for it. onResume starts the rooms and activities
 * requests independently while their lists are empty. Each response replaces its own list and
 * calls setupDataList, which rebuilds the combined data list that the ZSListView reads through
 * getData.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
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

@SuppressWarnings("unchecked")
public class RoomsListActivity extends MenuNotificationsParentActivity {

    private ZSListView listView;
    /**
     * Latest rooms response, kept apart from activities so each request can replace only its own
     * part.
     */
    private List<Object> rooms = new ArrayList<Object>();
    private List<Object> activities = new ArrayList<Object>();
    /**
     * Combined rows read by the list: separator strings followed by their rooms or activities.
     */
    private List<Object> data = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooms_list);
        setupRoomsList((RelativeLayout) findViewById(R.id.wrapperList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

        // The two requests may be pending at once; each response rebuilds from both lists, so
        // whichever arrives first is shown alone until the other completes.
        if (rooms.size() == 0) {
            requestRooms();
        }
        if (activities.size() == 0) {
            requestActivities();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    /**
     * Observer
     */
    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if ("notificationNoInternetConnection".equals(((ZSNotification)data).getNotification())) {
            openNoInternetConnection();
        }
    }

    /**
     * Effects
     */
    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("grupos");
    }

    /**
     * Logic
     */
    private void setupRoomsList(RelativeLayout wrapperList){
        listView = new ZSListView(this) {
            @Override
            public void bindDataList(AQuery aq, Object cellData, int position, View convertView,ViewGroup parent) {
                // Rooms and activities share the RowRoom layout, while String items are separator
                // titles drawn with RowRoomSeparator.
                if (cellData instanceof ActivityDto) {
                    RowRoom rowActividad = (RowRoom)convertView;
                    ActivityDto currentActivity = (ActivityDto) cellData;
                    rowActividad.setActivity(currentActivity);

                } else if (cellData instanceof RoomDto) {
                    RowRoom rowSala = (RowRoom)convertView;
                    RoomDto currentRoom = (RoomDto) cellData;
                    rowSala.setRoom(currentRoom);

                } else if (cellData instanceof String) {
                    RowRoomSeparator rowSeparator = (RowRoomSeparator)convertView;
                    String separador = (String)cellData;
                    rowSeparator.set(separador);
                }
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                // Rooms and activities both open RoomScheduleActivity, but under different extras,
                // which decides whether it queries by room or by activity.
                if (object instanceof RoomDto) {
                    RoomDto room = (RoomDto)object;
                    String roomString = new Gson().toJson(room, RoomDto.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("extraRoomString", roomString);
                    // The screen title is forwarded only when this screen has a non-empty name.
                    if (!TextUtils.isEmpty(RoomsListActivity.this.mScreenName)) {
                        bundle.putString("extraScreenTitle", RoomsListActivity.this.mScreenName);
                    }

                    RoomsListActivity.this.openIntent(RoomScheduleActivity.class, bundle);

                } else if (object instanceof ActivityDto) {
                    ActivityDto activity = (ActivityDto)object;
                    String activityString = new Gson().toJson(activity, ActivityDto.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("extraActivityString", activityString);
                    if (!TextUtils.isEmpty(RoomsListActivity.this.mScreenName)) {
                        bundle.putString("extraScreenTitle", RoomsListActivity.this.mScreenName);
                    }

                    RoomsListActivity.this.openIntent(RoomScheduleActivity.class, bundle);
                }
            }

            @Override
            public void onRefresh(ZSListView currentZSListView) {

            }

            @Override
            public List<Object> getData() {
                return RoomsListActivity.this.data;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                // Layout order matches getItemViewType: index 0 is the separator, index 1 the room
                // row.
                return new int[]{R.layout._row_room_separator, R.layout._row_room};
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public int getItemViewType(int position) {
                Object object = getData().get(position);
                // Only the separator titles added in setupDataList are Strings, so they alone get
                // type 0.
                return (object instanceof String) ? 0 : 1;
            }

            @Override
            public void loadNextPageList(Object lastCellItem, int pageNumber) {
            }
        };
    }

    private void requestRooms(){
        showLoading();
        EmptyDto emptyDto = new EmptyDto();
        String servicePath = "sala/list?soloNoReservables=true";
        emptyDto.getAndCache(servicePath, RoomDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataList, int resultCode, String errorCode, String error, JSONObject responseJSONObject) {
                hideLoading();
                // Clearing before adding makes a repeated response replace the list instead of
                // duplicating it; a null or empty answer leaves it empty and its section is
                // dropped.
                rooms.clear();
                if (dataList != null && dataList.size() > 0) {
                    rooms.addAll(dataList);
                }
                setupDataList();
            }

            @Override
            public void remoteDtoServerError(String errorCode, int resultCode, String error) {
                hideLoading();
                // Either request's error closes through the same finishing dialog with the
                // server's message.
                showFinishingErrorDialog(error);
            }
        });
    }

    private void requestActivities(){
        showLoading();
        EmptyDto emptyDto = new EmptyDto();
        String servicePath = "actividad/list?soloNoReservables=true";
        emptyDto.getAndCache(servicePath, ActivityDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataList, int resultCode, String errorCode, String error, JSONObject responseJSONObject) {
                hideLoading();
                activities.clear();
                if (dataList != null && dataList.size() > 0) {
                    activities.addAll(dataList);
                }
                setupDataList();
            }

            @Override
            public void remoteDtoServerError(String errorCode, int resultCode, String error) {
                hideLoading();
                showFinishingErrorDialog(error);
            }
        });
    }

    /**
     * Synchronized because both response callbacks call it. Example: 2 rooms and 3 activities give
     * 7 rows: room title, 2 rooms, activity title, 3 activities.
     */
    private synchronized void setupDataList(){
        data.clear();

        if (rooms.size() > 0) {
            data.add(AppUtils.getString("selecciona_sala"));
            data.addAll(rooms);
        }

        if (activities.size() > 0) {
            data.add(AppUtils.getString("selecciona_actividad"));
            data.addAll(activities);
        }

        // The reload is posted to the UI thread so the list view is touched there whatever thread
        // the callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.reloadContenidos();
            }
        });
    }

}
