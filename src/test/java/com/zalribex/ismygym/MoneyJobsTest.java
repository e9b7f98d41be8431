/*
 * Checks payment flows up to the point where WebPaymentActivity would take over. Each test reaches
 * a screen through LaunchApp helpers, taps a row by its text and answers dialogs with their
 * positive button. It then inspects the intent Robolectric recorded instead of running the payment
 * page. The backend rule supplies the fees, pending payments and passes, and one test restarts it
 * with a changed seed so the member meets a different gate.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.mainMenuOpens;
import static com.zalribex.ismygym.LaunchApp.memberWithCenter;
import static com.zalribex.ismygym.LaunchApp.positive;
import static com.zalribex.ismygym.LaunchApp.rowShowing;
import static com.zalribex.ismygym.LaunchApp.tapRow;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalribex.ismygym.activities.CuotaActivity;
import com.zalribex.ismygym.activities.PassDetailActivity;
import com.zalribex.ismygym.activities.PassesListActivity;
import com.zalribex.ismygym.activities.PendingPaymentActivity;
import com.zalribex.ismygym.activities.WebPaymentActivity;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Money jobs of a logged-in member against the backend stand-in: my fees and paying one, the
 * pending payments gate, my passes.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * Public for JUnit and rebuilt for every test, so the restart in one test never reaches the
     * others.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    @Test
    public void anUnpaidFeeOpensItsPaymentPage() throws Exception {
        LaunchApp.Run run = LaunchApp.mainMenu();
        LaunchApp.open(run, CuotaActivity.class, null);
        // Waiting until the amount shows means the fee list has loaded before the test reads it.
        assertTrue(LaunchApp.shows(run, "CuotaActivity", "38.65 €"));
        CuotaActivity fees = (CuotaActivity) run.current;

        tapRow(fees, AppUtils.getString("pago_cuota_ko"));
        // The first dialog confirms paying the fee.
        positive(ShadowDialog.getLatestDialog()).performClick();
        // the center takes promotional codes: the code dialog comes next
        positive(ShadowDialog.getLatestDialog()).performClick();

        // The payment page is started for a result, and the recorded intent names it and carries
        // its URL.
        ShadowActivity.IntentForResult payment = shadowOf(fees).getNextStartedActivityForResult();
        assertEquals(WebPaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The URL must point at the unpaid fee, cuota-2, and not at just any fee.
        assertTrue(payment.intent.getStringExtra(Constants.EXTRA_PAYMENT_URL).contains("ref=cuota-2"));
    }

    @Test
    public void aBlockingPendingPaymentOpensTheGateAndItsPaymentPage() throws Exception {
        // member 100002 with the document signed: the pending payment is the next gate (code 404)
        backend.restart(seed -> LaunchApp.record(seed, "documentos", "id_socio_documento", "3")
                .addProperty("estado", "firmado"));
        // Logs in member 100002 and returns the intent the main menu opened on launch.
        Intent opened = mainMenuOpens("100002");
        assertEquals(PendingPaymentActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(Constants.EXTRA_PAYMENT_BLOCKED, false));

        // The gate is built from that intent so that the blocked flag reaches it.
        PendingPaymentActivity gate = Robolectric.buildActivity(PendingPaymentActivity.class, opened).setup().get();
        tapRow(gate, "Cuota de noviembre");

        ShadowActivity.IntentForResult payment = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(WebPaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertTrue(payment.intent.getStringExtra(Constants.EXTRA_PAYMENT_URL).contains("ref=pendiente-1"));
        // The gate must stay open under the payment page rather than finish.
        assertTrue(!gate.isFinishing());
    }

    @Test
    public void myPassOpensItsDetailWithItsActivities() throws Exception {
        memberWithCenter("100001");
        PassesListActivity passes = Robolectric.buildActivity(PassesListActivity.class).setup().get();

        // Finds the pass row by a fragment of the text it shows.
        tapRow(passes, ": 6");
        Intent detail = shadowOf(passes).getNextStartedActivity();
        assertEquals(PassDetailActivity.class.getName(), detail.getComponent().getClassName());

        PassDetailActivity pass = Robolectric.buildActivity(PassDetailActivity.class, detail).setup().get();
        // Detail rows load after setup, so the test keeps waiting while no row shows the activity,
        // which rowShowing reports as a negative index.
        waitUntil(() -> rowShowing(pass, "Pádel") >= 0);
    }
}
