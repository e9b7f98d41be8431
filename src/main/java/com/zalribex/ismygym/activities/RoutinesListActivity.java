/*
 * Lists the routines of one routine category, which arrives as a JSON string in the launching
 * Intent and is decoded with Gson. onCreate decodes the category, shows its title and builds the
 * list view. onResume subscribes to the no-connection notification and, while no routines are
 * loaded, requests them; the response replaces the shared data list and reloads the view. When the
 * category has a description or guidelines, position 0 holds the category itself as a header row,
 * and every position-based list method accounts for that offset.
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
import com.zalribex.ismygym.partials.RowRoutine;
import com.zalribex.ismygym.partials.RowRoutineCategoryHeader;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

/*
 * Activity que se encarga de listar las rutinas
 * pertenecientes a la categoria seleccionada previamente
 * a travez del Intent
 **/


public class RoutinesListActivity extends MenuNotificationsParentActivity {

    //Properties
    private boolean categoryHasDescriptionOrGuidelines = false;
    /**
     * Decoded category, kept across state changes as JSON under the same key the Intent uses.
     */
    private RoutineCategoryDto routineCategory = null;
    /**
     * Rows shown by the list: optionally the category at index 0, then RoutineDto items. It stays
     * null until the first response arrives.
     */
    private List<Object> data = null;
    private ZSListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routines_list);

        //Get the routine category
        String routineCategoryString = getIntent().getStringExtra("extraRoutineCategoryString");
        // With an empty extra, no category is decoded, so the header flag stays false.
        if(!TextUtils.isEmpty(routineCategoryString)){
            routineCategory = new Gson().fromJson(routineCategoryString, RoutineCategoryDto.class);

            if(routineCategory != null) {
                // One non-empty field is enough: a category with guidelines but no description
                // still gets a header row.
                if (!TextUtils.isEmpty(routineCategory.getDescription()) ||
                        !TextUtils.isEmpty(routineCategory.getGuidelines())) {
                    categoryHasDescriptionOrGuidelines = true;
                }
            }
        }

        //Get references
        final RelativeLayout wrapperList = (RelativeLayout)this.findViewById(R.id.wrapperList);

        //Set category title
        aq.id(R.id.textNombreCategoriaRutina).text(routineCategory.getTitle());

        //Setup list
        setupRoutinesList(wrapperList);
    }


    /**
     * Manejo de ciclo de vida de la activity
     **/

    @Override protected void onSaveInstanceState(Bundle outState){
        //Routine category de la rutina
        outState.putString("extraRoutineCategoryString",
                new Gson().toJson(routineCategory, RoutineCategoryDto.class));
        // The category is stored under the Intent's key, so restoring it uses the same decoding
        // path as onCreate.
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        //Restore routine category
        String routineCategoryString = savedInstanceState.getString("extraRoutineCategoryString");
        if(!TextUtils.isEmpty(routineCategoryString)) {
            routineCategory = new Gson().fromJson(routineCategoryString, RoutineCategoryDto.class);
            // This only ever sets the flag to true; it never clears a value already set.
            if(routineCategory != null) {
                if (!TextUtils.isEmpty(routineCategory.getDescription()) ||
                        !TextUtils.isEmpty(routineCategory.getGuidelines())) {
                    categoryHasDescriptionOrGuidelines = true;
                }
            }
        }
    }

    /**
     * Runs after every pause, so the subscribe and unsubscribe calls in onResume and onPause stay
     * balanced.
     */
    @Override protected void onResume(){
        super.onResume();
        //Observables
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        //Datos
        if(this.data == null ||
            ((categoryHasDescriptionOrGuidelines && this.data.size()==1) ||
                (!categoryHasDescriptionOrGuidelines && this.data.size()==0))) {
            // Routines are fetched when data is null or holds no routine. For example, with a
            // header and three routines the size is 4, so nothing is requested. An empty response
            // leaves the size at 0 even when the flag is true, and then no new request is made.
            requestRoutines();
        }
    }

    @Override protected void onPause(){
        super.onPause();
        //Observables
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override public void update(Observable observable, Object data){
        super.update(observable, data);

        // The payload is cast without a check, so every notification routed here must be a
        // ZSNotification.
        ZSNotification notification = (ZSNotification)data;

        if("notificationNoInternetConnection".equals(notification.getNotification())){
            openNoInternetConnection();
        }
    }

    /**
     * Datos screen
     **/

    @Override protected String getActionBarTitle(){
        return AppUtils.getString("rutinas");
    }

    /**
     * List Adapter
     **/

    private void setupRoutinesList(final RelativeLayout wrapperList){
        //Listado
        listView = new ZSListView(this) {
            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                // The list is built inside the layout's wrapper instead of a view inflated by the
                // adapter.
                return wrapperList;
            }

            @Override
            public List<Object> getData() {
                // The list reads the field on each call, so replacing data in the response
                // callback takes effect on the next reload.
                return data;
            }

            @Override
            public void bindDataList(AQuery listAq, Object rowData, int listPosition, View listView, ViewGroup listParent) {
                // This must match getItemViewType. The row view at position 0 is only a
                // RowRoutineCategoryHeader when the flag is set.
                if(categoryHasDescriptionOrGuidelines && listPosition == 0) {
                    RoutineCategoryDto routineCategoryDto = (RoutineCategoryDto) rowData;
                    //Setup Row Header
                    RowRoutineCategoryHeader row = (RowRoutineCategoryHeader) listView;
                    row.setRoutineCategory(routineCategoryDto);
                }else{
                    RoutineDto routineDto = (RoutineDto) rowData;
                    //Setup Row
                    RowRoutine row = (RowRoutine) listView;
                    row.setRoutine(routineDto);
                }
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                // Array order sets the view types: index 0 is the category header and index 1 is a
                // routine row.
                return new int[] {R.layout._row_routine_category_header,
                                    R.layout._row_routine };
            }

            @Override
            public int getItemViewType(int position) {
                if(categoryHasDescriptionOrGuidelines && position == 0) {
                    return 0;
                }else{
                    return 1;
                }
            }

            @Override
            public void onSelectedItem(Object rowData, View listView, int listPosition, long rowId) {
                if(categoryHasDescriptionOrGuidelines && listPosition == 0) {
                    // The header row is not clickable.
                    return;//Do nothing
                }
                RoutineDto routineDto = (RoutineDto) rowData;
                //Bundle
                Bundle extras = new Bundle();
                // The key says "String", but the routine id is passed as a long.
                extras.putLong("extraRoutineString", routineDto.getRoutineId());
                //Screen Title
                if(!TextUtils.isEmpty(mScreenName)) {
                    extras.putString("extraScreenTitle", mScreenName);
                }
                //Open detail
                openIntent(RoutineDetailActivity.class, extras);
            }

            @Override
            public void loadNextPageList(Object lastRowData, int listPosition) {

            }

            @Override
            public void onRefresh(ZSListView listView) {

            }
        };
    }


    /**
     * Requests methods
     **/

    private void requestRoutines(){
        //URL
        String urlPost = String.format("rutina/list?id=%d", routineCategory.getRoutineCategoryId());
        // hideLoading is called in both callbacks, so the spinner is dismissed on success and on
        // error alike.
        showLoading();
        EmptyDto emptyDto = new EmptyDto();
        // For category id 7, the request path is "rutina/list?id=7", and the reply is parsed into
        // RoutineDto objects.
        emptyDto.getAndCache(urlPost, RoutineDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerError(String urlName, int errorCode, String errorName) {
                hideLoading();
                showFinishingErrorDialog(errorName);
            }

            @Override
            public void remoteDtoServerFinish(List<Object> listObjects, int page, String errorMessage, String urlName, JSONObject jsonObject) {
                hideLoading();
                // A fresh list replaces the old one, so repeated requests never stack rows.
                data = new ArrayList<>();
                // The header is added only when routines exist, so an empty category shows no rows
                // at all.
                if(listObjects != null && listObjects.size() > 0) {
                    if (categoryHasDescriptionOrGuidelines) {
                        data.add(routineCategory);
                    }
                    data.addAll(listObjects);
                }
                // reloadContenidos runs even for an empty result, so the list clears instead of
                // keeping stale rows.
                listView.reloadContenidos();
            }
        });
    }

}
