/*
 * Shows a list of scheduled activities fetched from the "actividad/ahora" endpoint and opens the
 * detail screen for a tapped row. onCreate builds the list view over the listData field, onResume
 * asks for data only while that list is empty, and the server callback replaces listData and
 * reloads the view. While the screen is in the foreground it listens for the no-connection
 * notification, registering in onResume and unregistering in onPause.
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
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.partials.RowWhatNext;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class WhatNextActivity extends MenuNotificationsParentActivity {

    /**
     * Created empty in setupWhatNextList and replaced by a new list on each successful response;
     * getData reads this field on every call, so the list view sees the replacement.
     */
    private List<Object> listData;
    private ZSListView whatNextList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activities_list);

        RelativeLayout wrapperList = (RelativeLayout) findViewById(R.id.wrapperList);

        setupWhatNextList(wrapperList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so update only receives this notification while the
        // screen is resumed.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

        // listData is never null after onCreate, so in practice this tests for emptiness: a load
        // that returned rows is not repeated on resume, while an empty or failed load is retried
        // each time the screen resumes.
        if (listData == null || listData.size() == 0) {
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

        // The cast assumes every object delivered through update is a ZSNotification.
        ZSNotification notification = (ZSNotification) data;

        if ("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("que_hacer_ahora");
    }

    private void setupWhatNextList(RelativeLayout wrapperList) {

        listData = new ArrayList<>();
        // The anonymous subclass supplies the data source, the wrapper layout, the single row
        // layout and the row binding.
        whatNextList = new ZSListView(this) {
            @Override
            public void onRefresh(ZSListView list) {
            }

            @Override
            public List<Object> getData() {
                return WhatNextActivity.this.listData;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[] { R.layout._row_what_next };
            }

            @Override
            public void bindDataList(AQuery aq, Object object, int position, View rowView, ViewGroup parent) {
                // Both casts rely on listData holding only ScheduleActivityDto objects, as filled
                // from the response, and on the row layout inflating to a RowWhatNext.
                ScheduleActivityDto scheduleActivityDto = (ScheduleActivityDto) object;
                RowWhatNext rowWhatNext = (RowWhatNext) rowView;

                rowWhatNext.setActivity(scheduleActivityDto);
            }

            @Override
            public void loadNextPageList(Object levelOfDepth, int page) {

            }

            @Override
            public void onSelectedItem(Object data, View itemListView, int position, long rowId) {
                // Items of any other type are ignored on tap.
                if (data instanceof ScheduleActivityDto) {
                    ActivityDto selectedActivity = ((ScheduleActivityDto) data).getActivity();
                    Bundle extras = new Bundle();
                    // The activity is passed as JSON in the extras, so the detail screen must read
                    // "extraActivityString" back as an ActivityDto.
                    String selectedActivityString = new Gson().toJson(selectedActivity, ActivityDto.class);

                    // The screen title extra is added only when mScreenName is non-empty.
                    if (!TextUtils.isEmpty(mScreenName)) {
                        extras.putString("extraScreenTitle", mScreenName);
                    }

                    extras.putString("extraActivityString", selectedActivityString);

                    openIntent(ActivityDetailActivity.class, extras);


                }
            }
        };

        whatNextList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen1));
    }

    private void requestActivities() {
        showLoading();

        ActivityDto dto = new ActivityDto();

        dto.getAndCache("actividad/ahora", ScheduleActivityDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> response, int httpCode, String title, String message, JSONObject fullServerResponse) {
                hideLoading();

                // A fresh list each time means a reload never duplicates earlier rows; a null or
                // empty response leaves the list empty.
                listData = new ArrayList<Object>();

                if (response != null && response.size() > 0) {
                    listData.addAll(response);
                }


                // The no-results cell is enabled only here, after a response has arrived.
                whatNextList.setShowNoResultsCell(true);
                whatNextList.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String title, int httpCode, String errorMessage) {
                // On error listData keeps its previous contents and an error dialog is shown
                // instead.
                hideLoading();

                showStandardFinishingErrorDialog();
            }
        });

    }
}
