/*
 * Shows one muscle and its exercises. It reads the muscle id from the intent, builds a ZSListView
 * over the shared `data` list, then requests the muscle and fills `data` with an optional header
 * row followed by the exercises. `muscleHasDescription` is shared state: `setupMuscle` sets it and
 * the list callbacks read it to decide whether position 0 is the header. The list must be built
 * before the request, so that `setupMuscle` can call `listView.reloadContenidos()`. Tapping an
 * exercise opens ExerciseDetailActivity, passing along the screen title.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.ExerciseDto;
import com.zalribex.ismygym.dto.MuscleDto;
import com.zalribex.ismygym.partials.RowExercise;
import com.zalribex.ismygym.partials.RowMuscleHeader;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class MuscleDetailActivity extends MenuNotificationsParentActivity {

    /**
     * Holds -1 when the intent has no "extraMuscleString" extra, and -1 is still sent in the
     * request URL.
     */
    private long muscleId;
    private ZSListView listView;
    private MuscleDto muscle;

    //Contenido de la lista
    private boolean muscleHasDescription = false;
    /**
     * The same list instance is returned by the ZSListView's getData, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Object> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MenuParentActivity overrides setContentView, so this layout is inflated into its
        // viewContainer below the menu's nav bar.
        setContentView(R.layout.activity_muscle_detail);

        //id musculo
        muscleId = getIntent().getLongExtra("extraMuscleString", -1L);

        //configuración lista
        RelativeLayout wrapperList = findViewById(R.id.wrapperList);
        // Assigns `listView`; this has to run before requestMuscle, or setupMuscle would have no
        // list to reload.
        setupExercisesList(wrapperList);

        //requierendo data muscle/id
        requestMuscle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so a notification arriving in the
        // background does not open the no-connection screen.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable obs, Object notification) {
        super.update(obs, notification);
        // super.update also casts the same object to ZSNotification, so any notification delivered
        // here must be one.
        if ("notificationNoInternetConnection".equals(((ZSNotification) notification).getNotification())) {
            openNoInternetConnection();
        }
    }

    /**
     * ------------------------------------------------------------------------------------------------------------------
     * Menu y NavbBar
     * ------------------------------------------------------------------------------------------------------------------
     */
    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("ejercicios");
    }

    /**
     * ------------------------------------------------------------------------------------------------------------------
     * Requests
     * ------------------------------------------------------------------------------------------------------------------
     */
    private void requestMuscle() {
        // For a muscleId of 12 this builds "musculo/musculo?id=12".
        String url = String.format("musculo/musculo?id=%d", muscleId);

        showLoading();
        EmptyDto emptyDto = new EmptyDto();
        emptyDto.get(url, MuscleDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> result, int totalRecords, String code, String message, JSONObject resultFull) {
                hideLoading();

                MuscleDto tmp = null;
                // An empty result, or a first element that is not a MuscleDto, leaves tmp null,
                // and setupMuscle then stops early.
                if (result.size() > 0 && result.get(0) instanceof MuscleDto) {
                    tmp = (MuscleDto) result.get(0);
                }

                setupMuscle(tmp);
            }

            @Override
            public void remoteDtoServerError(String message, int totalRecords, String genericMessage) {
                hideLoading();

                showDialogMessage(genericMessage);
            }
        });
    }

    /**
     * ------------------------------------------------------------------------------------------------------------------
     * Datos
     * ------------------------------------------------------------------------------------------------------------------
     */
    private void setupMuscle(MuscleDto muscle) {
        this.muscle = muscle;

        //validando --------------------------
        if (muscle == null) {
            // On null, the field is cleared but the title and the list keep whatever they showed
            // before.
            return;
        }

        //informacion musculo
        aq.id(R.id.textNombreMusculo).text(muscle.getTitle());

        //lista ---------------------------------
        muscleHasDescription = !TextUtils.isEmpty(muscle.getDescription()) || !TextUtils.isEmpty(muscle.getImage());

        // With a description or image and 3 exercises, `data` becomes [muscle, ex1, ex2, ex3], so
        // the header takes position 0.
        data.clear();
        if (muscleHasDescription) {
            data.add(muscle);
        }
        data.addAll(muscle.getExercises());

        listView.reloadContenidos();
    }

    /**
     * ------------------------------------------------------------------------------------------------------------------
     * Listas
     * ------------------------------------------------------------------------------------------------------------------
     * <p>
     * ------------------------------------------------------------------------------
     * Listado de ejercicios
     * ------------------------------------------------------------------------------
     */
    private void setupExercisesList(final RelativeLayout wrapperList) {

        //este ListView está siendo controlado como una ZSList
        listView = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                return data;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public int getItemViewType(int posicion) {
                // Type 0 selects the first layout in getListViewItemLayoutIds (the muscle header)
                // and type 1 selects the second (the exercise row).
                if (muscleHasDescription && posicion == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                //xml que se carga en el listview de ejercicios
                return new int[]{R.layout._row_muscle_header, R.layout._row_exercise};
            }

            @Override
            public void bindDataList(AQuery holder, Object object, int position, View view, ViewGroup layoutParent) {

                //MUSCULO header
                if (muscleHasDescription && position == 0) {
                    MuscleDto muscle = (MuscleDto) object;
                    // The cast relies on the root view of _row_muscle_header being a
                    // RowMuscleHeader, as _row_exercise must be a RowExercise.
                    RowMuscleHeader rowMuscleHeader = (RowMuscleHeader) view;
                    rowMuscleHeader.setMuscle(muscle);
                } else { //EJERCICIO
                    ExerciseDto exercise = (ExerciseDto) object;
                    RowExercise rowExercise = (RowExercise) view;
                    rowExercise.setExercise(exercise);
                }
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long rowID) {
                //tiene descripción y el primer item es el musculo
                if (muscleHasDescription && position <= 0) {
                    return;
                }

                ExerciseDto exercise = (ExerciseDto) object;

                Bundle b = new Bundle();
                b.putLong("extraExerciseString", exercise.getExerciseId());
                //correlacion de extra screen title
                if (!TextUtils.isEmpty(mScreenName)) {
                    b.putString("extraScreenTitle", mScreenName);
                }

                openIntent(ExerciseDetailActivity.class, b);
            }

            // Left empty because the whole exercise list arrives with the muscle in one response.
            @Override
            public void loadNextPageList(Object lastItem, int nextPageNumber) {
                //Esta lista no tiene paginación
            }

            @Override
            public void onRefresh(ZSListView listView) {
            }
        };
    }

}
