/*
 * Lists exercises and opens an exercise's detail screen when one is tapped. onCreate builds the
 * list inside the wrapper layout. onResume registers for the no-connection notice and fetches only
 * while the list holds nothing, and onPause unregisters. A successful reply rebuilds data, which
 * the list reads through getData before it reloads its rows.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ExerciseDto;
import com.zalribex.ismygym.partials.RowExercise;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class ExercisesListActivity extends MenuNotificationsParentActivity {

    /**
     * Starts as an empty list in setupMusclesList and is replaced by a fresh list on each
     * successful reply. It is null only before onCreate.
     */
    private List<Object> data;
    private ZSListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excersices_list);
        setupMusclesList((RelativeLayout)findViewById(R.id.wrapperList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        // Fetches only when nothing is loaded. Once a reply had rows, later resumes reuse them,
        // while an empty reply makes every resume ask again.
        if (data == null || data.size() == 0) {
            requestExercises();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        final ZSNotification notification = (ZSNotification) o;
        if("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("ejercicios");
    }

    /**
     * Must run before requestExercises, because the reply handler calls listView. onCreate running
     * before onResume keeps that order.
     */
    private void setupMusclesList(final RelativeLayout layoutWrapper) {
        data = new ArrayList<>();
        listView = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                return data;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return layoutWrapper;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_exercise};
            }

            @Override
            public void bindDataList(AQuery aq, Object dataObject, int position, View convertView, ViewGroup parent) {
                ExerciseDto exercise = (ExerciseDto) dataObject;
                RowExercise rowExercise = (RowExercise) convertView;
                rowExercise.setExercise(exercise);
            }

            // There is no paging and no pull-to-refresh; all rows come from the single request in
            // requestExercises.
            @Override
            public void loadNextPageList(Object dataObject, int pageNumber) {
                // Do nothing.
            }

            @Override
            public void onRefresh(ZSListView zs) {
                // Do nothing.
            }

            @Override
            public void onSelectedItem(Object dataObject, View convertView, int position, long id) {
                ExerciseDto exercise = (ExerciseDto) dataObject;
                long exerciseId = exercise.getExerciseId();
                Bundle bundle = new Bundle();
                // Only the id is passed, stored as a long under this key, so the detail screen
                // must read it with getLong.
                bundle.putLong("extraExerciseString", exerciseId);
                if(!TextUtils.isEmpty(mScreenName)) {
                    bundle.putString("extraScreenTitle", mScreenName);
                }
                openIntent(ExerciseDetailActivity.class, bundle);
            }
        };
    }

    private void requestExercises() {
        showLoading();
        // The format always yields "ejercicio/list?id=-1".
        new ExerciseDto().getAndCache(
                String.format("ejercicio/list?id=%d", -1), ExerciseDto.class,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> dataObject, int connectionStatusCode, String message, String error, JSONObject response) {
                        hideLoading();
                        // Builds a new list instead of clearing the old one. getData returns the
                        // field, so reloadContenidos sees the new reference; an empty or null
                        // reply leaves it empty.
                        data = new ArrayList<>();
                        if(dataObject != null && dataObject.size() > 0) {
                            data.addAll(dataObject);
                        }
                        listView.setShowNoResultsCell(true);
                        listView.reloadContenidos();
                    }

                    @Override
                    public void remoteDtoServerError(String message, int connectionStatusCode, String error) {
                        hideLoading();
                        // The server's error text goes to the parent's error dialog.
                        showFinishingErrorDialog(error);
                    }
                });
    }

}
