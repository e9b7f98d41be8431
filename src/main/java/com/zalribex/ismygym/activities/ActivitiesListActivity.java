/*
 * Shows the activities in a ZSListView built in code inside the binding's wrapper and fed from the
 * activities list. Data is fetched with getAndCache from the activities endpoint when the screen
 * resumes with an empty list and on pull-to-refresh. A success replaces the list and reloads the
 * view, while an error goes to showFinishingErrorDialog. While resumed, the screen observes the
 * no-internet notification and opens the no-connection screen. Tapping an ActivityDto row passes
 * it as JSON to ActivityDetailActivity.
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
import com.zalribex.ismygym.databinding.ActivityActivitiesListBinding;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.partials.RowActivity;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

/**
 * The center's activities catalogue (actividad/list); a row opens the activity detail.
 */
public class ActivitiesListActivity extends MenuNotificationsParentActivity {

    private ZSListView listView;
    /**
     * Typed as Object because ZSListView reads it through getData; the same instance is only
     * cleared and refilled, so the view always reads this list.
     */
    private final List<Object> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityActivitiesListBinding binding = ActivityActivitiesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList(binding.wrapperList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so the notification is handled only while the
        // screen is in front.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        // Fetched only when nothing is loaded yet, so returning from the detail keeps the rows
        // already shown.
        if (activities.isEmpty()) {
            requestActivities();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if ("notificationNoInternetConnection".equals(((ZSNotification) data).getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("actividades");
    }

    private void setupList(RelativeLayout wrapperList) {
        listView = new ZSListView(this) {
            @Override
            public void bindDataList(AQuery aq, Object cellData, int position, View convertView, ViewGroup parent) {
                if (cellData instanceof ActivityDto) {
                    ((RowActivity) convertView).setActivity((ActivityDto) cellData);
                }
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                if (object instanceof ActivityDto) {
                    Bundle bundle = new Bundle();
                    // The row's object is serialised with Gson; ActivityDetailActivity parses it
                    // back from the same extra.
                    bundle.putString(Constants.EXTRA_ACTIVITY_STRING, new Gson().toJson(object, ActivityDto.class));
                    // The screen title is passed on only when one is set.
                    if (!TextUtils.isEmpty(mScreenName)) {
                        bundle.putString(Constants.EXTRA_SCREEN_TITLE, mScreenName);
                    }
                    openIntent(ActivityDetailActivity.class, bundle);
                }
            }

            @Override
            public void onRefresh(ZSListView currentZSListView) {
                requestActivities();
            }

            @Override
            public List<Object> getData() {
                return activities;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_activity};
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public int getItemViewType(int position) {
                // A single row type, so every row uses _row_activity.
                return 0;
            }

            @Override
            public void loadNextPageList(Object lastCellItem, int pageNumber) {
            }
        };
    }

    private void requestActivities() {
        showLoading();
        new EmptyDto().getAndCache(Constants.ENDPOINT_GET_ACTIVITIES_LIST, ActivityDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                activities.clear();
                // A null response leaves the list empty, so the view shows no rows.
                if (data != null) {
                    activities.addAll(data);
                }
                // The view redraws from getData, which returns this same list.
                listView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showFinishingErrorDialog(responseInfo);
            }
        });
    }
}
