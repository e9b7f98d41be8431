/*
 * Shows the food catalogue in a list where the user picks foods and quantities. It sums their
 * protein, fat and carbohydrate and can register those totals on the server. The catalogue is
 * fetched once into the static mData list and reused on later resumes. Every adapter callback for
 * selection, removal or a quantity change ends in updateMacros. That method rebuilds the three
 * current totals from the adapter's selected items and shows them against the targets of mDish.
 * sendMacros submits those same totals, so the callbacks keep them current before any submission.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.FoodListAdapter;
import com.zalribex.ismygym.dto.FoodDto;
import com.zalribex.ismygym.dto.MacroDto;
import com.zalribex.ismygym.dto.MealDto;
import com.zalribex.ismygym.dto.UserMacrosDto;
import com.zalribex.ismygym.interfaces.FoodSelection;
import com.zalribex.ismygym.partials.RowInfoNutrition;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements FoodSelection so that the adapter created in setupRecyclerView reports list events
 * back through the on... methods below.
 */
public class FoodListActivity extends MenuNotificationsParentActivity implements FoodSelection {

    /**
     * Datos de comida cacheados
     * The list of data foods
     */
    private static List<FoodDto> mData;

    /**
     * Plato actual
     * The current dish.
     */
    private MealDto mDish;

    /**
     * View principal
     * Main recycler view
     */
    private RecyclerView mRecyclerView;

    /**
     * Adaptador del contenido principal de la actividad
     * Main adapter for the recycler view
     */
    private FoodListAdapter mAdapter;

    /**
     * Formato numerico
     * Number format
     */
    private NumberFormat mFormatter = NumberFormat.getInstance();

    /**
     * La cantidad actual de proteinas.
     * The current amount of proteins.
     */
    private float currentProt;

    /**
     * La cantidad actual de grasas.
     * The current amount of fat.
     */
    private float currentFat;

    /**
     * La cantida actual de hidratos.
     * The current amount of hydrates.
     */
    private float currentHydr;

    static {

        // Static, so the catalogue outlives this instance and is shared by every instance of the
        // activity in the process. requestFood only goes to the network while it is empty.
        mData = new ArrayList<>();
    }

    public FoodListActivity() {

        // All three totals start at zero. updateMacros resets and rebuilds them on every change.
        currentProt = 0f;
        currentFat = 0f;
        currentHydr = 0f;
    }

    /*
     * (non-Javadoc)
     * @see com.zalribex.ismygym.activities.MenuNotificationsParentActivity#getActionBarTitle()
     */
    @SuppressWarnings("deprecation")
    @Override
    protected String getActionBarTitle() {

        // Reads the dish JSON from the "extraDishString" extra. This is the only place mDish is
        // taken from the intent, so the dish is parsed as a side effect of building the title.
        String jsonDish = getIntent().getStringExtra("extraDishString");
        if (!TextUtils.isEmpty(jsonDish)) {
            mDish = new Gson().fromJson(jsonDish, MealDto.class);
            if (mDish != null && !TextUtils.isEmpty(mDish.getName())) {
                return mDish.getName();
            }
        }

        // Without a named dish, the title falls back to the manual-macros string.
        return AppUtils.getString("macros_manuales");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);

        // If no dish has been parsed by now, an empty dish with an empty MacroDto is used. This
        // lets updateMacros read getMacro() targets without a null check.
        if (mDish == null) {
            mDish = new MealDto();
            mDish.setMacro(new MacroDto());
        }

        mFormatter.setMinimumFractionDigits(1);
        mFormatter.setMaximumFractionDigits(1);

        // The button is bound by method name, so sendMacros must stay public and keep that name.
        aq.id(R.id.buttonSubmit).clicked(this, "sendMacros");

        setupTexts();
        setupRecyclerView();
        // setupRecyclerView must run first, because updateMacros reads the adapter's selected
        // items. This first call shows zero totals.
        updateMacros();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every resume, so returning from the suggestion screen reapplies the cached list
        // to the adapter.
        requestFood();
    }

    @Override
    public void onFoodQuantityChanged() {

        updateMacros();
    }

    @Override
    public void onFoodSelected(final FoodListAdapter.FoodWrapper food) {

        showToast(AppUtils.getString("comida_seleccionada_correctamente"));

        updateMacros();
    }

    @Override
    public void onFoodRemoved(FoodListAdapter.FoodWrapper food) {

        showToast(AppUtils.getString("comida_eliminada_correctamente"));

        updateMacros();
    }

    @Override
    public void onRowBtnClicked(FoodListAdapter.FoodWrapperType type) {

        // Only the SEEK_BAR row type opens the food suggestion form; any other type is ignored.
        switch (type) {

            case SEEK_BAR:
                openIntent(FoodSugestionActivity.class);
                break;
        }
    }

    @Override
    public void searchTextChanged(String filter, int matches) {

        // The value passed as matches is used directly as the adapter position to scroll to.
        mRecyclerView.scrollToPosition(matches);
    }

    public void sendMacros() {

        // Validamos que hay datos
        if (currentProt > 0 || currentFat > 0 || currentHydr > 0) {

            // At least one total must be positive. The confirmation dialog comes first, and only
            // its positive action sends the request.
            showDialogConfirm(AppUtils.getString("confirmacion_registro_macro"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    showLoading();
                    // Sends the totals from the last updateMacros call under the server's Spanish
                    // keys.
                    Map<String, Object> data = new HashMap<>();
                    data.put("proteinas", currentProt);
                    data.put("grasas", currentFat);
                    data.put("hidratos", currentHydr);
                    UserMacrosDto dto = new UserMacrosDto();
                    dto.post("socio/registrarMacro", data, null, new ZSRemoteDto.RemoteDtoResponseListener() {

                        @Override
                        public void remoteDtoServerFinish(List<Object> data, int remainingSize, String type,
                                                          String msg, JSONObject json) {

                            hideLoading();
                            showDialogMessage(AppUtils.getString("aviso"),
                                    AppUtils.getString("macro_registrada_correctamente"), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Indicamos que se han actualizado las macros
                                            ZSNotificationCenter.getInstance().postNotification("macrosUpdated", null);

                                            // The "macrosUpdated" notification is posted just
                                            // before the screen closes, once the user dismisses
                                            // the success message.
                                            finish();
                                        }
                                    });
                        }

                        @Override
                        public void remoteDtoServerError(String type, int code, String msg) {

                            hideLoading();
                            // The server's message is shown as is and the activity stays open, so
                            // the user can retry.
                            showDismissableInfoDialog(msg);
                        }
                    });
                }
            });
        } else {
            // Reached when no total is positive, for example with nothing selected.
            showDismissableInfoDialog(AppUtils.getString("error_macros"));
        }
    }

    /********************************************************************************/
    /********************************** PRIVATE ***********************************/
    /******************************************************************************/

    /**
     * Actualizamos la layout de los macros
     * Update the layout for macros.
     */
    private void updateMacros() {

        RowInfoNutrition layout = (RowInfoNutrition) findViewById(R.id.nutritionInfo);

        // Totals are rebuilt from scratch on each call, so removing an item simply drops its
        // share.
        currentProt = 0f;
        currentFat = 0f;
        currentHydr = 0f;

        float factor = 0f;
        Collection<FoodListAdapter.FoodWrapper> food = mAdapter.getSelectedItems();
        for (FoodListAdapter.FoodWrapper info : food) {
            // Nutrients are scaled by value / divider. For example, a value of 200 with a divider
            // of 100 gives factor 2, so a food with 20 protein adds 40 to currentProt.
            factor = info.getValue() / info.getFood().getDivider();
            currentProt += info.getFood().getProteins() * factor;
            currentFat += info.getFood().getFat() * factor;
            currentHydr += info.getFood().getHydrates() * factor;
        }

        // Current totals are shown next to the dish targets. With the empty fallback dish, those
        // targets come from a blank MacroDto.
        layout.set(currentProt, currentFat, currentHydr, mDish.getMacro().getProteins(), mDish.getMacro().getFat(),
                mDish.getMacro().getHydrates());
    }

    /**
     * Ajustamos los textos
     * Setup texts.
     */
    private void setupTexts() {

        aq.id(R.id.buttonSubmit).text(AppUtils.getString("anyadir_registro_macros"));
        if (mDish != null) {
            aq.id(R.id.textViewLabelProt).text(AppUtils.getString("proteinas_sin_valor"));
            aq.id(R.id.textViewLabelFat).text(AppUtils.getString("grasas_sin_valor"));
            aq.id(R.id.textViewLabelHydr).text(AppUtils.getString("hidratos_sin_valor"));
        }
    }

    /**
     * Ajustamos la vista recicladora.
     * Set up the recycler view.
     */
    private void setupRecyclerView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new FoodListAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Realizamos la peticion para obtener todos los alimentos disponibles.
     * Make a request to get all available food.
     */
    private void requestFood() {

        // Captured as final for use inside the request callback.
        final FoodListAdapter adapter = (FoodListAdapter) mRecyclerView.getAdapter();

        // Fetches only while the shared cache is empty. A null or empty server reply leaves it
        // empty, so the next resume tries again.
        if (mData.size() == 0) {

            showLoading();
            FoodDto dto = new FoodDto();
            dto.getAndCache("alimento/list", FoodDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> data, int remainingSize, String type,
                                                  String msg, JSONObject json) {

                    hideLoading();
                    if (data != null && data.size() > 0) {
                        // The listener hands back untyped objects, which are cast through List<?>
                        // to be added as FoodDto.
                        mData.addAll((Collection<? extends FoodDto>) (List<?>) data);
                        adapter.setData(mData);
                    }
                }

                @Override
                public void remoteDtoServerError(String type, int code, String msg) {

                    hideLoading();
                    // A failed load is reported with showFinishingErrorDialog rather than a
                    // dismissable dialog.
                    showFinishingErrorDialog(msg);
                }
            });
        } else {
            // The cached list is handed to the adapter again without a request.
            adapter.setData(mData);
        }
    }
}
