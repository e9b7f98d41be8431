/*
 * Checks that choosing a bond and accepting the prompt starts the payment screen for a result,
 * with a payment URL for that bond and the app's online-payment request code. Bonds load
 * asynchronously into a ListView found by type, and the test waits for that list before tapping.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.button;
import static com.zalribex.ismygym.LaunchApp.first;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a bond, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBondsListActivityTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend("100001");

    @Test
    public void buyingABondOpensItsPaymentPage() throws Exception {
        BuyBondsListActivity bonds = Robolectric.buildActivity(BuyBondsListActivity.class).setup().get();
        // The list is found as the first ListView in the window's view tree instead of by id.
        ListView rows = first(bonds.getWindow().getDecorView(), ListView.class);
        // Both an adapter and a non-empty count are required, because the adapter is set only
        // after the bonds answer arrives.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        // getView(0, null, rows) builds a fresh row for position 0. performItemClick only needs a
        // view and a position, so no layout pass is needed.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The dialog's button is picked by its aceptar label, so the test taps the same choice a
        // member would.
        button(ShadowDialog.getLatestDialog(), bonds.getString(R.string.aceptar)).performClick();

        // The payment screen is started for a result, so the test reads the intent and the request
        // code together.
        ShadowActivity.IntentForResult payment = shadowOf(bonds).getNextStartedActivityForResult();
        assertEquals(WebPaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The URL must name bono-1, the bond on the first row, so a payment for a different bond
        // fails here.
        assertTrue(payment.intent.getStringExtra(Constants.EXTRA_PAYMENT_URL).contains("ref=bono-1"));
        assertEquals(Constants.REQUEST_CODE_ONLINE_PAYMENT, payment.requestCode);
    }
}
