/*
 * Staff tests that start the app as a manager, reach the back-office web area through the manager
 * password and use its links: side-menu pages, a push notification's target page, the door check
 * by scanned or typed code, and writing an NFC tag. mainMenu starts the backend once and logs in;
 * backOffice then types the password and marks the page as loaded by hand, since nothing renders
 * it. The door tests go through door(), which confirms the settings screen and waits for an empty
 * count of members inside. The server is shared by the helpers and stopped after each test.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.memberWithCenter;
import static com.zalribex.ismygym.LaunchApp.positive;
import static com.zalribex.ismygym.LaunchApp.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.client.android.Intents;
import com.zalribex.ismygym.activities.MenuParentActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.QRCodeDto;
import com.zalribex.ismygym.push.FirebasePushService;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Staff jobs of Lucía (100001), a manager of her center, from the app's launcher against the backend
 * stand-in: log in to the back-office web area, also at the page of a manager push, check members
 * in and out at the door by QR or typed code, write a tag from a back-office page.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

    /**
     * Started lazily by mainMenu or directly by a test that needs it before the login; stopped in
     * stopBackend.
     */
    private BackendServer server;
    private LaunchApp.Run run;

    @After
    public void stopBackend() {
        // Still null when a test failed before any backend was started.
        if (server != null) server.stop();
    }

    /**
     * The decor view covers dialogs' parent window only for the activity, not separate dialog
     * windows.
     */
    private View screen() {
        return run.current.getWindow().getDecorView();
    }

    private boolean until(BooleanSupplier done) throws Exception {
        // A 20 second limit for every wait in this class.
        return LaunchApp.runUntil(run, done, 20000);
    }

    /** Lucía logs in from the launcher and reaches the main menu. */
    private void mainMenu() throws Exception {
        // Reused when a test already started it, so data that test prepared stays on the same
        // server.
        if (server == null) server = LaunchApp.startBackend();
        // The launch argument gives the member code and password separated by a colon.
        run = LaunchApp.launch("100001:1234");
        // Waits up to 40 seconds for the main menu and for the "El centro" text, which shows the
        // sections are loaded.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity")
                && LaunchApp.findText(screen(), "El centro") != null, 40000));
    }

    /** Scrolls the main menu down to that section (the staff ones are last) and taps it. */
    private void tapSection(String title) throws Exception {
        RecyclerView sections = LaunchApp.find(screen(), "sectionsRecyclerView");
        // At most 60 steps of 200 px; if the title is still missing the tap assertion fails.
        for (int i = 0; i < 60 && LaunchApp.findText(screen(), title) == null; i++) sections.scrollBy(0, 200);
        assertTrue(LaunchApp.tapText(run, title));
    }

    /** The manager section asks for the manager password. */
    private void typePassword(String password) throws Exception {
        tapSection("Gestor");
        assertTrue(until(() -> LaunchApp.on(run, "ManagerLoginActivity")));
        ((EditText) LaunchApp.find(screen(), "editPassword")).setText(password);
        LaunchApp.find(screen(), "btnLogin").performClick();
    }

    private WebView backOffice() throws Exception {
        // The password the backend accepts; aWrongManagerPasswordIsRefused types another one.
        typePassword("gestor");
        assertTrue(until(() -> LaunchApp.on(run, "ManagerActivity")));
        WebView web = LaunchApp.find(screen(), "webView");
        // its page loads (no web engine here plays it): the loading dialog goes
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        return web;
    }

    @Test
    public void theManagerLogsInAndOpensTheBackOfficePages() throws Exception {
        mainMenu();
        WebView web = backOffice();
        // The area opens at the start page of the reception user.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("gestor?u=recepcion&p=inicio"));

        // the side menu holds the back office's sections
        ((MenuParentActivity) run.current).openMenu();
        assertTrue(until(() -> LaunchApp.findText(screen(), "Reservas de hoy") != null));
        assertTrue(LaunchApp.tapText(run, "Reservas de hoy"));
        // Tapping a side-menu entry loads its page in the same WebView instead of opening a new
        // screen.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("gestor?u=recepcion&p=reservas"));

        // the password is kept: back in the main menu, the section opens the area without asking
        run.current.finish();
        assertTrue(until(() -> LaunchApp.on(run, "MainActivity")));
        tapSection("Gestor");
        assertTrue(until(() -> LaunchApp.on(run, "ManagerActivity")));
    }

    @Test
    public void aManagerPushOpensTheBackOfficeAtItsPage() throws Exception {
        mainMenu();
        Bundle data = new Bundle();
        data.putString("title", "Nueva alta");
        data.putString("body", "Un socio se ha dado de alta.");
        data.putString("tipo", "manager");
        data.putString("url-manager", "altas");
        // The service is created by Robolectric and given the message directly; type "manager" and
        // the "altas" page decide where the notification leads.
        Robolectric.setupService(FirebasePushService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // the manager taps the notification and types the password
        LaunchApp.start(run, shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertTrue(until(() -> LaunchApp.on(run, "ManagerLoginActivity")));
        ((EditText) LaunchApp.find(screen(), "editPassword")).setText("gestor");
        LaunchApp.find(screen(), "btnLogin").performClick();
        assertTrue(until(() -> LaunchApp.on(run, "ManagerActivity")));
        WebView web = LaunchApp.find(screen(), "webView");
        // The pushed page is passed on as the redirect parameter after the start page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("p=inicio&redirect=altas"));
    }

    @Test
    public void aWrongManagerPasswordIsRefused() throws Exception {
        mainMenu();
        typePassword("otra");

        // The dialog is a separate window, so it is searched through LaunchApp.dialog() rather
        // than the activity's screen.
        assertTrue(until(() -> LaunchApp.dialog() != null
                && LaunchApp.findText(LaunchApp.dialog().getWindow().getDecorView(), "Contraseña de gestor incorrecta") != null));
        assertTrue(LaunchApp.on(run, "ManagerLoginActivity"));
        // The login screen stays open for another try after the refusal.
        assertFalse(run.current.isFinishing());
    }

    /** The door check opened from the settings screen with the center's settings (the fee is checked). */
    private void door() throws Exception {
        // The spinner's adapter appears only once the center's settings are loaded, so pressing
        // continue earlier would use none.
        assertTrue(until(() -> LaunchApp.on(run, "ManagerAccessControlConfigActivity")
                && ((Spinner) LaunchApp.find(screen(), "spinnerMode")).getAdapter() != null));
        LaunchApp.find(screen(), "btnContinuar").performClick();
        // The member count text formatted with 0, the state every door test starts from.
        String nobody = String.format(AppUtils.getString("socios_dentro"), 0);
        assertTrue(until(() -> LaunchApp.on(run, "ManagerAccessControlActivity") && LaunchApp.findText(screen(), nobody) != null));
    }

    private String shown(String id) {
        return ((TextView) LaunchApp.find(screen(), id)).getText().toString();
    }

    @Test
    public void theDoorLetsInAMemberShowingTheirQrCode() throws Exception {
        // Started before the member's own login so both the member run and the manager run use one
        // server.
        server = LaunchApp.startBackend();
        // javier (100002) opens his app and shows his QR code
        memberWithCenter("100002");
        // The member's QR code is read from the endpoint directly, giving the exact string the
        // scanner will return.
        String qr = ((QRCodeDto) read(Constants.ENDPOINT_GET_QR_CODE, QRCodeDto.class).get(0)).getQrCode();
        // The member's session and stored preferences are dropped so the manager's login starts
        // from scratch.
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
        mainMenu();
        // the back office links to the door check
        backOffice();
        ((MenuParentActivity) run.current).openMenu();
        assertTrue(until(() -> LaunchApp.findText(screen(), "Control de acceso") != null));
        assertTrue(LaunchApp.tapText(run, "Control de acceso"));
        door();

        LaunchApp.find(screen(), "btnScanQr").performClick();
        // the scanner reads javier's code
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult scan = shadowOf(run.current).getNextStartedActivityForResult();
        // Answers that request as a scanner would, with RESULT_OK and the code under
        // Intents.Scan.RESULT.
        shadowOf(run.current).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));

        assertTrue(until(() -> shown("textMessage").equals("ACCESO PERMITIDO")));
        assertEquals("JAVIER RUIZ", shown("textName"));
        // The message colour comes from the access_ok resource, distinguishing an allowed entry
        // from a refused one.
        assertEquals(run.current.getColor(R.color.access_ok), ((TextView) LaunchApp.find(screen(), "textMessage")).getCurrentTextColor());
        // The count of members inside rises from 0 to 1 after the entry.
        assertEquals(String.format(AppUtils.getString("socios_dentro"), 1), shown("countUsers"));

        // javier leaves: the manager taps him in the list of members inside and confirms
        ((MenuParentActivity) run.current).openMenu();
        // Members inside are listed in the side menu as "name (code)".
        assertTrue(until(() -> LaunchApp.findText(screen(), "Javier Ruiz (100002)") != null));
        assertTrue(LaunchApp.tapText(run, "Javier Ruiz (100002)"));
        // The positive button confirms the exit.
        positive(LaunchApp.dialog()).performClick();
        assertTrue(until(() -> shown("textMessage").equals("SALIDA REGISTRADA")));
        // The count returns to 0 once the exit is recorded.
        assertEquals(String.format(AppUtils.getString("socios_dentro"), 0), shown("countUsers"));
    }

    @Test
    public void aTypedCodeOfAMemberWithAnUnpaidFeeIsRefused() throws Exception {
        mainMenu();
        tapSection("Control de acceso");
        door();

        LaunchApp.find(screen(), "btnManualQR").performClick();
        // lucía's own code (this month's fee unpaid): six characters send it at once
        editText(LaunchApp.dialog().getWindow().getDecorView()).setText("100001");

        // The refusal is shown in the same message view, with the access_ko colour checked next.
        assertTrue(until(() -> shown("textMessage").equals("CUOTA PENDIENTE DE PAGO")));
        assertEquals(run.current.getColor(R.color.access_ko), ((TextView) LaunchApp.find(screen(), "textMessage")).getCurrentTextColor());
        // A refused code leaves the count of members inside at 0.
        assertEquals(String.format(AppUtils.getString("socios_dentro"), 0), shown("countUsers"));
    }

    /**
     * Depth-first through the view tree: the first EditText in child order is returned, or null
     * when the tree has none.
     */
    private static EditText editText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aBackOfficePageWritesItsLinkOnAnNfcTag() throws Exception {
        // Flags the device as having NFC; the tag writing below relies on the default adapter
        // being available.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        mainMenu();
        WebView web = backOffice();
        String link = "https://deportevivo.example/puerta/1";

        // the page's link asks the app to write a tag
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ismygym:nfc?data="
                + URLEncoder.encode(link, "UTF-8") + "&title=" + URLEncoder.encode("Puerta principal", "UTF-8")));
        assertTrue(until(() -> LaunchApp.on(run, "NfcTagWriterActivity") && LaunchApp.findText(screen(), "Puerta principal") != null));

        // a writable NDEF tag held to the phone: the system hands it over on a binder thread
        AtomicReference<NdefMessage> written = new AtomicReference<>();
        Bundle ndef = new Bundle();
        // These extras describe the tag to Ndef: its maximum message size, read-write state and
        // tag type.
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // A dynamic proxy plays the tag's service: it keeps the message passed to ndefWrite and
        // answers every call with true, 0, 0L or null by return type, so each operation succeeds.
        INfcTag chip = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, (p, m, args) -> {
            if (m.getName().equals("ndefWrite")) written.set((NdefMessage) args[1]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? (Object) 0
                    : m.getReturnType() == long.class ? (Object) 0L : null;
        });
        // The tag lists only the NDEF technology, paired with its extras, and routes calls to the
        // proxy.
        Tag tag = new Tag(new byte[]{4, 1, 2, 3}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0L, chip);
        // Robolectric's Ndef.connect() only flags the technology connected: the tag takes the NDEF link itself
        tag.setConnectedTechnology(TagTechnology.NDEF);
        Activity writer = run.current;
        // Dispatched from another thread and joined, so the app receives the tag off its main
        // thread; the result is then awaited on the run.
        Thread binder = new Thread(() -> shadowOf(NfcAdapter.getDefaultAdapter(writer)).dispatchTagDiscovered(tag));
        binder.start();
        binder.join();

        assertTrue(until(() -> LaunchApp.dialog() != null
                && LaunchApp.findText(LaunchApp.dialog().getWindow().getDecorView(), AppUtils.getString("nfc_tag_ok")) != null));
        // The message written holds the link as a URI record in first place.
        assertEquals(NdefRecord.createUri(link), written.get().getRecords()[0]);
        positive(LaunchApp.dialog()).performClick();
        // Accepting the success dialog closes the writer and returns to the back office.
        assertTrue(until(() -> LaunchApp.on(run, "ManagerActivity")));
    }
}
