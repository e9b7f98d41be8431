/*
 * Lists routine categories, with the signed-in user's own routine first when they have one.
 * Tapping the routine opens its detail, and tapping a category opens that category's routine list.
 * onResume fetches the categories while the list is empty. The response fills data, puts the
 * user's routine in front, and reloads the list, which draws every row with one layout.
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
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.RoutineCategoryDto;
import com.zalribex.ismygym.dto.RoutineDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.RowRoutineCategory;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

/**
 * Screen/Activity where we show all the categories available and
 * the user's routine, if any.
 */
@SuppressWarnings("unchecked")
public class RoutineCategoriesListActivity extends MenuNotificationsParentActivity {

    private ZSListView listView;
    /**
     * Shared with the list through getData; holds the user's RoutineDto at index 0 when present,
     * followed by RoutineCategoryDto items.
     */
    private final ArrayList<Object> data = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_categories_list);

        setupList((RelativeLayout)findViewById(R.id.wrapperList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

        // Requests only while empty, so resuming keeps the loaded list instead of fetching again.
        if (data.size() == 0) {
            requestRoutineCategories();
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
        if ("notificationNoInternetConnection".equals(((ZSNotification)data).getNotification())) {
            openNoInternetConnection();
        }
    }

    /**
     * Effects
     */
    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("rutinas");
    }

    /**
     * Logic
     */
    private void setupList(RelativeLayout wrapperList){
        listView = new ZSListView(this) {
            @Override
            public void bindDataList(AQuery aq, Object cellData, int position, View convertView, ViewGroup parent) {
                // Every row uses the single routine category layout, so the cast holds for both
                // item kinds.
                RowRoutineCategory row = (RowRoutineCategory)convertView;

                if (cellData instanceof RoutineDto) {
                    // The user's routine is always titled with the fixed "mi_rutina" string rather
                    // than a title from the routine itself.
                    row.setTitle(AppUtils.getString("mi_rutina"));
                } else if (cellData instanceof RoutineCategoryDto) {
                    RoutineCategoryDto category = (RoutineCategoryDto)cellData;
                    row.setTitle(category.getTitle());
                }
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                if (object instanceof RoutineDto) {
                    RoutineDto routine = (RoutineDto) object;
                    RoutineCategoriesListActivity.this.openRoutine(routine);
                } else if (object instanceof RoutineCategoryDto) {
                    RoutineCategoryDto extraCategory = (RoutineCategoryDto) object;
                    RoutineCategoriesListActivity.this.openCategory(extraCategory);
                }
            }

            @Override
            public void onRefresh(ZSListView currentZSListView) { }

            @Override
            public void loadNextPageList(Object lastCellItem, int pageNumber) { }

            @Override
            public List<Object> getData() {
                return RoutineCategoriesListActivity.this.data;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_routine_category};
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }
        };
    }

    private void openRoutine(RoutineDto routineDto){
        Bundle bundle = new Bundle();
        // Despite the key name, this extra carries the routine id as a long, so the receiver must
        // read it with getLong.
        bundle.putLong("extraRoutineString", routineDto.getRoutineId());
        if (!TextUtils.isEmpty(mScreenName)) {
            bundle.putString("extraScreenTitle", mScreenName);
        }
        openIntent(RoutineDetailActivity.class, bundle);
    }

    private void openCategory(RoutineCategoryDto categoryDto){
        // The whole category is passed as Gson JSON under "extraRoutineCategoryString".
        String routineListString = new Gson().toJson(categoryDto, RoutineCategoryDto.class);

        Bundle bundle = new Bundle();
        bundle.putString("extraRoutineCategoryString", routineListString);
        if (!TextUtils.isEmpty(mScreenName)) {
            bundle.putString("extraScreenTitle", mScreenName);
        }
        openIntent(RoutinesListActivity.class, bundle);
    }

    /**
     * Requests
     */
    private void requestRoutineCategories(){
        showLoading();
        EmptyDto emptyDto = new EmptyDto();
        String servicePath = "rutina/categorias";
        emptyDto.getAndCache(servicePath, RoutineCategoryDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataList, int resultCode, String errorCode, String error, JSONObject responseJSONObject) {
                hideLoading();

                // The user is read when the response arrives, so the routine shown matches whoever
                // is signed in at that moment.
                UsuarioDto user = getAuthenticatedUser();

                // Clearing first makes a repeated response replace the rows instead of appending
                // to them.
                data.clear();
                if (dataList != null && dataList.size() > 0) {
                    data.addAll(dataList);
                }

                if (user != null && user.getRoutine() != null) {
                    // Inserted at 0 after the categories are added. Example: 3 categories and a
                    // routine give 4 rows with the routine first.
                    data.add(0, user.getRoutine());
                }

                // The no-results cell is enabled only once a response has arrived, so an empty
                // result can show it.
                listView.setShowNoResultsCell(true);
                listView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String errorCode, int resultCode, String error) {
                hideLoading();
                // A failed request shows the server's error in the finishing dialog and leaves the
                // list as it was.
                showFinishingErrorDialog(error);
            }
        });
    }

}
