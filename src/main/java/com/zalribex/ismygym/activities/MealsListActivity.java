/*
 * Shows the nutrition screen as one list: a rings row with the user's macros, one row per meal,
 * then a "list all foods" row and a "manual macros" row. onCreate builds the list view and then
 * fires two independent requests. socio/macros replaces userMacros and socio/nutricion rebuilds
 * mData, and both reload the list, so the rings row binds whatever userMacros holds at that moment
 * (an empty dto at first). Tapping a row opens ManualMacrosActivity or FoodListActivity with a dto
 * in the extras. A "macrosUpdated" notification fetches only the macros again.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.MacroDto;
import com.zalribex.ismygym.dto.MealDto;
import com.zalribex.ismygym.dto.UserMacrosDto;
import com.zalribex.ismygym.partials.RowInfoNutrition;
import com.zalribex.ismygym.partials.RowMeal;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class MealsListActivity extends MenuNotificationsParentActivity {
    //region Inicialización
    //DATA
    private UserMacrosDto userMacros = new UserMacrosDto();
    /**
     * Rows in display order: RINGS first, then one MEAL per meal, then LIST_ALL and MANUAL_VALUES.
     * The list is empty until requestDishes succeeds.
     */
    private List<MealWrapperDto> mData;

    //VIEWS
    private ZSListView mListView;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("nutricion");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer is removed only in onDestroy, so it keeps listening while
        // ManualMacrosActivity is on top and can refresh the macros before this screen returns.
        ZSNotificationCenter.getInstance().addObserver("macrosUpdated", this);
        setContentView( R.layout.activity_dishes_list);

        // setupListView must run before the requests, because their callbacks use mData and
        // mListView.
        setupListView();
        requestMacros();
        requestDishes();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ZSNotificationCenter.getInstance().removeObserver("macrosUpdated", this);
    }
    //endregion


    //region NOTIFICACIONES
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        ZSNotification notification = (ZSNotification) data;

        if ("macrosUpdated".equals( notification.getNotification())) {
            // Only the macros are fetched again; the meal rows stay as they are.
            requestMacros();
        }
    }
    //endregion


    //region Lista Items
    private void setupListView() {
        mData = new ArrayList<>();

        // Anonymous list view whose adapter callbacks read mData directly; the list and the view
        // are linked only through these overrides.
        mListView = new ZSListView( this) {
            @Override
            public void bindDataList(AQuery aq, Object data, int position, View convertView, final ViewGroup parent) {
                MealWrapperDto wrapper = (MealWrapperDto) data;

                // Rows are dispatched by view class first. Rows built from _row_text_btn match
                // neither class and fall through to the type checks. The rings row combines the
                // authenticated user's nutritional goal with the current userMacros.
                if (convertView instanceof RowInfoNutrition) {
                    final RowInfoNutrition rowInfoNutrition = (RowInfoNutrition) convertView;
                    rowInfoNutrition.set(AppUtils.getString("mis_macros"), MainApplication.getInstance().getUsuarioAutenticado().getNutritionalGoal(), userMacros);
                } else if (convertView instanceof RowMeal) {
                    final RowMeal rowMeal = (RowMeal) convertView;
                    rowMeal.set(wrapper.getMeal());
                } else if (wrapper.getType() == MealWrapperType.LIST_ALL) {
                    aq.id(R.id.textName).text(AppUtils.getString("listar_alimentos"));
                } else if (wrapper.getType() == MealWrapperType.MANUAL_VALUES) {
                    aq.id(R.id.textName).text(AppUtils.getString("introducir_macros_manuales"));
                }
            }

            @Override
            public void loadNextPageList(Object lastItem, int page) {
            }

            @Override
            public void onSelectedItem(Object item, View view, int position, long id) {
                MealWrapperDto wrapper = (MealWrapperDto) item;

                if (wrapper.getType()== MealWrapperType.MANUAL_VALUES) {
                    Bundle parameters = new Bundle();
                    // The whole userMacros is passed along, and ManualMacrosActivity derives the
                    // remaining amounts from it.
                    putRemoteDtoToExtras(parameters, "extraMacrosDto", MealsListActivity.this.userMacros);
                    openIntent(ManualMacrosActivity.class, parameters);
                } else if (wrapper.getType()==MealWrapperType.MEAL) {
                    Bundle parameters = new Bundle();
                    putRemoteDtoToExtras(parameters, "extraDishString", wrapper.getMeal());
                    openIntent(FoodListActivity.class, parameters);
                } else if (wrapper.getType()==MealWrapperType.LIST_ALL) {
                    // LIST_ALL builds a MealDto that holds only a macro equal to the remaining
                    // amount of each macro, e.g. count 150 protein and current 90 give 60. It
                    // travels under the same extra key as a real meal, so FoodListActivity
                    // receives it the same way.
                    MacroDto mealMacro = new MacroDto();
                    mealMacro.setProteins(MealsListActivity.this.userMacros.getCountProteins() - MealsListActivity.this.userMacros.getCurrentProteins());
                    mealMacro.setFat(MealsListActivity.this.userMacros.getCountFat() - MealsListActivity.this.userMacros.getCurrentFat());
                    mealMacro.setHydrates(MealsListActivity.this.userMacros.getCountHydrates() - MealsListActivity.this.userMacros.getCurrentHydrates());

                    MealDto fakeMeal = new MealDto();
                    fakeMeal.setMacro(mealMacro);

                    Bundle parameters = new Bundle();
                    putRemoteDtoToExtras(parameters, "extraDishString", fakeMeal);
                    openIntent(FoodListActivity.class, parameters);
                }
            }

            @Override
            public int getItemViewType(int position) {
                MealWrapperDto wrapper = mData.get(position);

                // The returned index selects a layout from getListViewItemLayoutIds: 0 gives
                // _row_info_nutrition, 1 gives _row_text_btn and 2 gives _row_meal. The two
                // methods must be changed together.
                if (wrapper.getType() == MealWrapperType.RINGS) {
                    return 0;
                } else if (wrapper.getType() == MealWrapperType.MANUAL_VALUES || wrapper.getType() == MealWrapperType.LIST_ALL) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_info_nutrition, R.layout._row_text_btn, R.layout._row_meal};
            }

            @Override
            public List<Object> getData() {
                // The raw cast hands mData itself to the list view as a List of Object.
                return (List) mData;
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return MealsListActivity.this.findViewById(R.id.wrapperList);
            }

            @Override
            public void onRefresh(ZSListView listView) {

            }
        };
    }
    //endregion


    //region SERVIDOR
    private void requestMacros() {
        new UserMacrosDto().get("socio/macros", UserMacrosDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int retCode, String user_message, String debug_message, JSONObject jsonData) {
                // An empty or null result keeps the previous userMacros, but the list is still
                // reloaded. On error nothing happens and the earlier macros stay on screen.
                if (data != null && data.size() > 0) {
                    MealsListActivity.this.userMacros = (UserMacrosDto) data.get(0);
                }

                MealsListActivity.this.mListView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String user_message, int retCode, String debug_message) {

            }
        });
    }

    private void requestDishes() {
        // Only this request shows the loading indicator; the macros request runs without it.
        showLoading();

        new MealDto().get("socio/nutricion", MealDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int retCode, String user_message, String debug_message, JSONObject jsonData) {
                hideLoading();

                // The list is cleared and rebuilt so that repeated calls don't duplicate rows. The
                // fixed rows are added even when data is null, e.g. 3 meals give 6 rows and no
                // meals give 3.
                MealsListActivity.this.mData.clear();
                MealsListActivity.this.mData.add(new MealWrapperDto(MealWrapperType.RINGS));

                if (data != null) {
                    for (Object o : data) {
                        MealDto meal = (MealDto) o;
                        MealsListActivity.this.mData.add(new MealWrapperDto(meal));
                    }
                }

                MealsListActivity.this.mData.add(new MealWrapperDto(MealWrapperType.LIST_ALL));
                MealsListActivity.this.mData.add(new MealWrapperDto(MealWrapperType.MANUAL_VALUES));

                MealsListActivity.this.mListView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String user_message, int retCode, String debug_message) {
                hideLoading();
                showFinishingErrorDialog(user_message);
            }
        });
    }
    //endregion


    //region Tipos
    enum MealWrapperType {
        /**
         * Row kinds. The type decides both the layout index and the action taken on selection.
         */
        RINGS,
        MEAL,
        MANUAL_VALUES,
        LIST_ALL
    }

    /**
     * DATA TYPE WRAPPING
     */
    class MealWrapperDto {
        /**
         * meal is non-null only for the MEAL type; the other types are created with the type-only
         * constructor.
         */
        private MealWrapperType type;
        private MealDto meal;

        MealWrapperDto(MealDto meal) {
            this.type = MealWrapperType.MEAL;
            this.meal = meal;
        }

        MealWrapperDto(MealWrapperType type) {
            this.type = type;
            this.meal = null;
        }

        public MealWrapperType getType() {
            return this.type;
        }

        public MealDto getMeal() {
            return this.meal;
        }
    }
    //endregion
}
