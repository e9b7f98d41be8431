/*
 * Shop tests that drive the app from a logged-in member's main menu down to the cart and the web
 * payment screen, all through LaunchApp helpers. Each test runs putInTheCart first, which walks
 * menu, category list, product details and cart, and waits for the shipping zones to arrive. The
 * tests then read totals from the cart screen, fill or skip the address, and check the amount on
 * the payment page by fetching its URL directly. The shared state is the process-wide cart in
 * ShopParentActivity, cleared before every test, and the run whose current activity every helper
 * reads.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.dialogShowing;
import static com.zalribex.ismygym.LaunchApp.first;
import static com.zalribex.ismygym.LaunchApp.screen;
import static com.zalribex.ismygym.LaunchApp.shows;
import static com.zalribex.ismygym.LaunchApp.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.activities.base.ShopParentActivity;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The shop of a logged-in member of the first center, from the main menu: categories, a
 * category's products, a product added to the cart, checkout sent home or picked up at the center,
 * paid in the web payment page of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ShopTest {

    /**
     * The rule supplies the backend for each test; its server is reached below to switch payment
     * acceptance on.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    /**
     * Holds the activity on display as run.current, which every screen lookup here goes through.
     */
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        // the cart lives as long as the process: each test starts with an empty one
        ShopParentActivity.getCartProducts().setValue(new ArrayList<>());
        // Cleared before the launch so the first screen already sees an empty cart.
        run = LaunchApp.mainMenu();
    }

    /** Taps the button of that text in the dialog on display showing the other text. */
    private void answer(String text, String button) throws Exception {
        // Fails inside the helper if no dialog with that text is on display.
        tapOn(dialogShowing(run, text), button);
    }

    /** Shop, category, product, that many units into the cart: the cart on display once the shipping zones are in. */
    private void putInTheCart(String category, String product, int units) throws Exception {
        // the shop's section is far down the main menu: scrolled to, as a finger would
        RecyclerView menu = LaunchApp.find(screen(run), "sectionsRecyclerView");
        // At most 20 steps of 400 px, each followed by 200 ms of run time so the list can lay out
        // new rows; if the section never appears the tap assertion below fails.
        for (int i = 0; i < 20 && LaunchApp.findText(menu, "Tienda") == null; i++) {
            menu.scrollBy(0, 400);
            LaunchApp.runFor(run, 200);
        }
        assertTrue(LaunchApp.tapText(run, "Tienda"));
        assertTrue(shows(run, "ShopCategoriesListActivity", category));
        assertTrue(LaunchApp.tapText(run, category));
        assertTrue(shows(run, "ShopProductsListActivity", product));
        assertTrue(LaunchApp.tapText(run, product));
        assertTrue(shows(run, "ShopProductDetailsActivity", product));
        ((Spinner) LaunchApp.find(screen(run), "spinnerSelectUnits")).setSelection(units - 1);
        LaunchApp.find(screen(run), "btnAddToCart").performClick();
        // The confirmation dialog is found by its "units x product" text, for example "2 x
        // Camiseta técnica".
        answer(units + " x " + product, run.current.getString(R.string.aceptar));
        assertTrue(shows(run, "ShopCartActivity", product));
        // The shipping zones come in after the cart opens; totals read before then would miss the
        // zone's shipping.
        assertTrue(LaunchApp.runUntil(run, () -> ((Spinner) LaunchApp.find(screen(run), "spinnerShippingZone")).getCount() > 0, 15000));
    }

    private String total() {
        // Compared against AppUtils.getFormattedPrice, so the expected text follows the same
        // number format as the screen.
        return LaunchApp.<TextView>find(screen(run), "textTotalPriceNumber").getText().toString();
    }

    private boolean shown(String id) {
        // isShown is false when the view or any of its parents is not visible, so a hidden section
        // counts as not shown.
        return LaunchApp.find(screen(run), id).isShown();
    }

    /** The page the payment screen loads, as the browser gets it from the backend stand-in. */
    private String paymentPage(WebView web) throws Exception {
        // No web engine renders the page; only the URL the WebView was asked to load is recorded.
        assertTrue(LaunchApp.runUntil(run, () -> shadowOf(web).getLastLoadedUrl() != null, 15000));
        // Fetched over HTTP from the same URL, giving the page text the server produced for this
        // order.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void twoShirtsSentHomeArePaidWithShippingAndEmptyTheCart() throws Exception {
        putInTheCart("Ropa", "Camiseta técnica", 2);
        // sent home (the first method) to the first zone: 2 x 15,00 + 4,95
        assertEquals(AppUtils.getFormattedPrice(34.95f), total());
        ((TextField) LaunchApp.find(screen(run), "editAddress")).setText("Calle Mayor 1");
        ((TextField) LaunchApp.find(screen(run), "editLocalidad")).setText("Madrid");
        ((TextField) LaunchApp.find(screen(run), "editProvince")).setText("Madrid");
        ((TextField) LaunchApp.find(screen(run), "editZipCode")).setText("28013");
        // Kept so it can be checked as finishing once the purchase is done.
        Activity cart = run.current;
        // sent home, paying at the center's desk is not offered: the card is the way left
        LaunchApp.find(screen(run), "btnBuy").performClick();

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WebPaymentActivity"), 15000));
        WebView web = first(screen(run), WebView.class);
        // the order the server took: both shirts and the zone's shipping
        assertTrue(paymentPage(web).contains("Importe: 34.95 EUR"));
        // Set before the ok URL is followed, so the server accepts the payment that URL reports.
        backend.server.acceptPayments(true);
        // Simulates the page navigating to its success address: "/pago?" becomes "/pago/ok?" and
        // the result of PaymentTest.follow is handed to the client as the browser would hand it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PaymentTest.follow(shadowOf(web).getLastLoadedUrl().replace("/pago?", "/pago/ok?")));
        // the purchase-done message is on display over the payment page (the products list reloads behind it)
        assertTrue(LaunchApp.dialogShows(run, AppUtils.getString("compra_ok")));
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));

        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ShopProductsListActivity"), 15000));
        // The cart screen closes itself after a paid purchase, leaving the products list on top.
        assertTrue(cart.isFinishing());
        assertTrue(ShopParentActivity.getCartProducts().getValue().isEmpty());
    }

    @Test
    public void theAddressIsAskedOnlyWhenSentHomeAndPickingUpChargesNoShipping() throws Exception {
        // One towel: the 9,50 total below is that single unit with no shipping.
        putInTheCart("Ropa", "Toalla", 1);
        // Sending home is the default method, so the address fields are on display.
        assertTrue(shown("editAddress"));
        LaunchApp.find(screen(run), "btnBuy").performClick();
        // The address is still empty, so the purchase is refused with the incomplete-form dialog.
        answer(AppUtils.getString("formulario_incompleto"), run.current.getString(R.string.aceptar));

        ((Spinner) LaunchApp.find(screen(run), "spinnerShippingMethod")).setSelection(1);
        // Position 1 is picking up: both the address and the zone picker are hidden once the
        // screen reacts.
        assertTrue(LaunchApp.runUntil(run, () -> !shown("editAddress") && !shown("spinnerShippingZone"), 15000));
        assertEquals(AppUtils.getFormattedPrice(9.5f), total());
        LaunchApp.find(screen(run), "btnBuy").performClick();
        // picked up at a center that takes payment at its desk: paying there is offered beside the card
        assertNotNull(LaunchApp.findText(dialogShowing(run, AppUtils.getString("tipo_pago_mensaje")), AppUtils.getString("forma_pago_l")));
        // The option tapped leads on to the web payment screen awaited next.
        answer(AppUtils.getString("tipo_pago_mensaje"), AppUtils.getString("forma_pago_t"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WebPaymentActivity"), 15000));
        // The server writes the amount with a dot and two decimals, so 9,50 on screen is "9.50
        // EUR" on the page.
        assertTrue(paymentPage(first(screen(run), WebView.class)).contains("Importe: 9.50 EUR"));
    }
}
