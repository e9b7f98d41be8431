package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.containing;
import static com.zalribex.ismygym.LaunchApp.laidOut;
import static com.zalribex.ismygym.LaunchApp.next;
import static com.zalribex.ismygym.LaunchApp.positive;
import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.tapRow;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.activities.DietActivity;
import com.zalribex.ismygym.activities.FoodListActivity;
import com.zalribex.ismygym.activities.FoodSugestionActivity;
import com.zalribex.ismygym.activities.ManualMacrosActivity;
import com.zalribex.ismygym.activities.MealsListActivity;
import com.zalribex.ismygym.activities.ReadPDFActivity;
import com.zalribex.ismygym.activities.WeightDetailActivity;
import com.zalribex.ismygym.activities.WeightListActivity;
import com.zalribex.ismygym.dto.UserMacrosDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;

/**
 * Health and nutrition jobs of a logged-in member against the backend stand-in: weight control list
 * and detail, daily macros and meals, manual macros, suggest a food, my diet
 * plan days and PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionJobsTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend("100001");

    /**
     * True only while the most recent dialog is still showing and some view in its window holds
     * the text; a dialog that was dismissed or never opened gives false, so waitUntil keeps
     * polling.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && containing(d.getWindow().getDecorView(), text) != null;
    }

    /** The quantity box shown in the row of that food once it is selected, or null. */
    private static EditText quantityOf(Activity screen, String food) {
        // Climbs from the view holding the food's name up to the direct child of the RecyclerView,
        // which is the whole row. If the name is not inside a list, the climb ends at a parent
        // that is not a View and the result is null. A quantity box that exists but is hidden also
        // gives null, so callers can wait for it to appear after the row is selected.
        View row = containing(laidOut(screen), food);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        EditText box = row == null ? null : row.findViewById(R.id.editQuantity);
        return box != null && box.isShown() ? box : null;
    }

    @Test
    public void aWeightOfTheListOpensItsDetail() throws Exception {
        // DecimalFormat "#.##" prints 64.2f as "64.2", the text the list shows for the first
        // record.
        WeightListActivity weights = Robolectric.buildActivity(WeightListActivity.class).setup().get();
        String first = new DecimalFormat("#.##").format(64.2f);

        tapRow(weights, first);
        // The detail is built from the intent the list fired for the tapped row, not from a
        // hand-made one, so it gets the extras the list really passes.
        WeightDetailActivity detail = Robolectric.buildActivity(WeightDetailActivity.class,
                next(weights, WeightDetailActivity.class)).setup().get();

        // the record's body fat comes from socio/detalleControlPeso
        waitUntil(() -> containing(laidOut(detail), new DecimalFormat("#.##").format(24.1f)) != null);
        // The weight shown on the detail must be the one tapped in the list.
        assertNotNull(containing(laidOut(detail), first));
    }

    @Test
    public void theListEmptiesWhenTheLastWeightIsDeleted() throws Exception {
        WeightListActivity weights = Robolectric.buildActivity(WeightListActivity.class).setup().get();
        String first = new DecimalFormat("#.##").format(64.2f);
        // The list must show the record before the deletion, otherwise the later wait for it to
        // vanish would pass at once.
        waitUntil(() -> containing(laidOut(weights), first) != null);

        // every record deleted, and the list told as the detail screen tells it after a deletion
        backend.server.col("control_peso").asList().clear();
        // Clearing the collection alone changes nothing on screen; the list refreshes only when
        // this notification arrives.
        ZSNotificationCenter.getInstance().postNotification(Constants.NOTIFICATION_WEIGHTS_UPDATED, null);
        waitUntil(() -> containing(laidOut(weights), first) == null);
    }

    @Test
    public void theDaysMealsAreListedWithTheMacroRows() throws Exception {
        MealsListActivity meals = Robolectric.buildActivity(MealsListActivity.class).setup().get();

        // Waiting on one meal row is enough, because the other rows come from the same load and
        // can then be asserted directly.
        waitUntil(() -> containing(laidOut(meals), "Comida: pollo con arroz") != null);
        assertNotNull(containing(laidOut(meals), "Desayuno: avena con fruta"));
        assertNotNull(containing(laidOut(meals), AppUtils.getString("introducir_macros_manuales")));
    }

    @Test
    public void manualMacrosAreRegisteredForToday() throws Exception {
        // The manual-macros row is tapped only after the list has loaded, so tapRow finds it.
        MealsListActivity meals = Robolectric.buildActivity(MealsListActivity.class).setup().get();
        waitUntil(() -> containing(laidOut(meals), "Comida: pollo con arroz") != null);

        tapRow(meals, AppUtils.getString("introducir_macros_manuales"));
        ManualMacrosActivity manual = Robolectric.buildActivity(ManualMacrosActivity.class,
                next(meals, ManualMacrosActivity.class)).setup().get();
        ((EditText) manual.findViewById(R.id.editTextProt)).setText("30");
        ((EditText) manual.findViewById(R.id.editTextFat)).setText("10");
        ((EditText) manual.findViewById(R.id.editTextHydr)).setText("50");
        manual.findViewById(R.id.btnContinuar).performClick();
        positive(ShadowDialog.getLatestDialog()).performClick();

        waitUntil(() -> dialogShows(AppUtils.getString("macro_registrada_correctamente")));
        // Protein and carbohydrates read back must equal the typed 30 and 50, within 0.01 to allow
        // for float rounding.
        UserMacrosDto today = (UserMacrosDto) read("socio/macros", UserMacrosDto.class).get(0);
        assertEquals(30f, today.getCurrentProteins(), 0.01f);
        assertEquals(50f, today.getCurrentHydrates(), 0.01f);
    }

    @Test
    public void foodEatenAtAMealIsRegisteredAsItsMacros() throws Exception {
        MealsListActivity meals = Robolectric.buildActivity(MealsListActivity.class).setup().get();
        tapRow(meals, "Comida: pollo con arroz");
        FoodListActivity food = Robolectric.buildActivity(FoodListActivity.class,
                next(meals, FoodListActivity.class)).setup().get();

        // 200 g of chicken breast (23 g of protein per 100 g)
        tapRow(food, "Pechuga de pollo");
        // Tapping the food selects it and only then reveals its quantity box, so the test waits
        // before typing.
        waitUntil(() -> quantityOf(food, "Pechuga de pollo") != null);
        quantityOf(food, "Pechuga de pollo").setText("200");
        food.findViewById(R.id.buttonSubmit).performClick();
        // Submitting asks for confirmation first; tapping the dialog's positive button is what
        // registers the food.
        positive(ShadowDialog.getLatestDialog()).performClick();

        waitUntil(() -> dialogShows(AppUtils.getString("macro_registrada_correctamente")));
        UserMacrosDto today = (UserMacrosDto) read("socio/macros", UserMacrosDto.class).get(0);
        assertEquals(46f, today.getCurrentProteins(), 0.01f);
        assertEquals(3f, today.getCurrentFat(), 0.01f);
    }

    @Test
    public void aSuggestedFoodIsSent() throws Exception {
        MealsListActivity meals = Robolectric.buildActivity(MealsListActivity.class).setup().get();
        tapRow(meals, "Comida: pollo con arroz");
        FoodListActivity food = Robolectric.buildActivity(FoodListActivity.class,
                next(meals, FoodListActivity.class)).setup().get();
        // the food list's "suggest a food" label, above the foods
        tapRow(food, AppUtils.getString("sugerir_alimento"));
        // The suggestion screen is built from the intent the food list fired when its "suggest a
        // food" label was tapped.
        FoodSugestionActivity suggestion = Robolectric.buildActivity(FoodSugestionActivity.class,
                next(food, FoodSugestionActivity.class)).setup().get();
        Spinner categories = suggestion.findViewById(R.id.spinnerCategory);
        // The categories come from the backend; the form is filled only once the spinner has at
        // least one category to select.
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);

        ((EditText) suggestion.findViewById(R.id.editTextName)).setText("Tofu");
        ((EditText) suggestion.findViewById(R.id.editTextProt)).setText("12");
        ((EditText) suggestion.findViewById(R.id.editTextFat)).setText("7");
        ((EditText) suggestion.findViewById(R.id.editTextHydr)).setText("2");
        ((EditText) suggestion.findViewById(R.id.editTextFiber)).setText("1");
        ((EditText) suggestion.findViewById(R.id.editTextKcal)).setText("120");
        ((EditText) suggestion.findViewById(R.id.editTextPorCada)).setText("100");
        suggestion.findViewById(R.id.btnContinuar).performClick();

        waitUntil(() -> dialogShows(AppUtils.getString("alimento_sugerido_ok")));
    }

    @Test
    public void theDietShowsItsDaysAndOpensItsPdf() throws Exception {
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        TextView day = diet.findViewById(R.id.label_day);
        // The test needs both the download button and a day name on screen before it can change
        // the day or ask for the PDF.
        waitUntil(() -> diet.findViewById(R.id.btn_download_diet).isShown() && day.getText().length() > 0);

        String shown = day.getText().toString();
        // Domingo takes the previous arrow and any other day takes the next one, so a different
        // day is expected; the wait below passes only once the label text changes.
        View arrow = diet.findViewById(shown.equals("Domingo") ? R.id.btn_previous : R.id.btn_next);
        arrow.performClick();
        waitUntil(() -> !day.getText().toString().equals(shown));

        diet.findViewById(R.id.btn_download_diet).performClick();
        Intent pdf = next(diet, ReadPDFActivity.class);
        assertTrue(pdf.getStringExtra(ReadPDFActivity.EXTRA_FILE_URL).endsWith("docs/dieta-lucia.pdf"));
        assertEquals("dieta-lucia.pdf", pdf.getStringExtra(ReadPDFActivity.EXTRA_FILE_NAME));
    }
}
