/*
 * Drives the center-content screens as the member that LaunchApp.mainMenu logs in, one test per
 * screen, each against a fresh BackendServer from the rule. Each test opens its screen with
 * LaunchApp helpers that add the title extra the main menu would pass. It then runs the looper
 * until the expected activity and text are on display, so list rows and details come from the
 * server's seed. Some tests also fill and send forms, feed a simulated GPS position and a camera
 * photo, and read back what the server stored or serves. The shared Run holds the back stack, so a
 * tapped row's activity becomes run.current and every later lookup goes to it.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.containing;
import static com.zalribex.ismygym.LaunchApp.dialogShows;
import static com.zalribex.ismygym.LaunchApp.open;
import static com.zalribex.ismygym.LaunchApp.screen;
import static com.zalribex.ismygym.LaunchApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.zalribex.ismygym.activities.CenterActivity;
import com.zalribex.ismygym.activities.ChangeFeeActivity;
import com.zalribex.ismygym.activities.DownloadableDocumentsCategoriesActivity;
import com.zalribex.ismygym.activities.EventsListActivity;
import com.zalribex.ismygym.activities.FAQListActivity;
import com.zalribex.ismygym.activities.FeesActivity;
import com.zalribex.ismygym.activities.ImagesGalleriesListActivity;
import com.zalribex.ismygym.activities.NewIncidentActivity;
import com.zalribex.ismygym.activities.NewsListActivity;
import com.zalribex.ismygym.activities.PromotionsListActivity;
import com.zalribex.ismygym.activities.SuggestionActivity;
import com.zalribex.ismygym.activities.VideoCategoriesActivities;
import com.zalribex.ismygym.activities.WebLinkActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The center's content as a logged-in member of the first center reaches it from the main menu
 * (each screen opened with the extras the menu gives it): center info, fees and change of fee,
 * news, events, promotions, FAQ, galleries, videos,
 * documents and the PDF reader, suggestion, incident with photo and position,
 * web page. The PDF reader's PdfRenderer runs on the test stand-in of pdfium
 * (ShadowPdfProcessor, ShadowPdfDocumentProxy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = {ShadowPdfProcessor.class, ShadowPdfDocumentProxy.class, ShadowLocationServices.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CenterContentTest {

    // A new BackendServer for each test, with nobody logged in at its start. Its after() waits for
    // outstanding requests and then stops it, so no test sees another test's sends or fee change.
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    // Set by logIn before every test; every helper reads run.current through it and moves it.
    private LaunchApp.Run run;

    // Runs after the rule's before(), so the login reaches this test's server. mainMenu fails the
    // test if the menu's sections never load.
    @Before
    public void logIn() throws Exception {
        run = LaunchApp.mainMenu();
    }

    @Test
    public void centerInfoShowsAddressAndContact() throws Exception {
        // A null title means CenterActivity gets no extraScreenTitle extra.
        open(run, CenterActivity.class, null);
        assertTrue(shows(run, "CenterActivity", "Calle Mayor 12"));
        // containing matches a substring, so the number may sit inside a longer label, but the
        // view must be visible.
        TextView phone = containing(screen(run), "910000001");
        assertNotNull(phone);

        // a tap on the number opens the phone's dialer on it (the host's package manager finds the dialer)
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:910000001"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        // Robolectric's package manager resolves nothing it is not told about, so without this
        // entry no activity would answer the dial intent. The entry is keyed to this action and
        // tel: data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        // The phone label carries a ClickableSpan, and calling its onClick directly takes the
        // place of a touch. The cast fails if the app set the number as plain text.
        Spanned number = (Spanned) phone.getText();
        number.getSpans(0, number.length(), ClickableSpan.class)[0].onClick(phone);
        // The dialer is started from a context, not through a result request, so the intent is
        // read off the application's list of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:910000001", started.getDataString());
    }

    @Test
    public void feesListAndChangeOfFee() throws Exception {
        // Titled "Tarifas" as the menu opens it; shows waits up to 15 s for the fee list to
        // arrive.
        open(run, FeesActivity.class, "Tarifas");
        assertTrue(shows(run, "FeesActivity", "Básica"));
        assertNotNull(containing(screen(run), "Todas las tarifas incluyen"));

        // ChangeFeeActivity opens over FeesActivity, which start pauses and stops first.
        open(run, ChangeFeeActivity.class, null);
        Spinner fees = LaunchApp.find(screen(run), "spinner_fee");
        // The spinner's adapter fills only once the backend answers, so the test waits for at
        // least one entry.
        assertTrue(LaunchApp.runUntil(run, () -> fees.getCount() > 0, 15000));
        int basic = -1;
        // Each entry is checked both by its item's string form and by the row view the adapter
        // builds, since the item may be an object whose toString lacks the name. With several
        // matches the last index wins.
        for (int i = 0; i < fees.getCount(); i++) {
            if (String.valueOf(fees.getAdapter().getItem(i)).contains("Básica")
                    || containing(fees.getAdapter().getView(i, null, fees), "Básica") != null) basic = i;
        }
        // -1 here means no fee named Básica came in the server's answer.
        assertTrue(basic >= 0);
        fees.setSelection(basic);
        ((CheckBox) LaunchApp.find(screen(run), "check_accept_terms")).setChecked(true);
        // The terms must be accepted before the button; the button then asks for confirmation in a
        // dialog.
        LaunchApp.find(screen(run), "btn_change_fee").performClick();
        // Half a second of looper and real time lets the confirmation dialog show before tapText
        // looks for the aceptar string.
        LaunchApp.runFor(run, 500);
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        // The change counts as done only when the logged-in user held by MainApplication reports
        // fee id 1, which happens after the server answers.
        assertTrue(LaunchApp.runUntil(run, () -> MainApplication.getInstance().getUsuarioAutenticado().getCurrentFeeId() == 1, 15000));
    }

    @Test
    public void newsListOpensTheDetail() throws Exception {
        open(run, NewsListActivity.class, "Noticias");
        assertTrue(shows(run, "NewsListActivity", "Abrimos a las 7:00"));
        // tapText finds the row's title. If the title isn't clickable, it reports an item click
        // through the row's AdapterView, and runUntil then starts the detail activity that click
        // asks for.
        assertTrue(LaunchApp.tapText(run, "Abrimos a las 7:00"));
        // The detail screen must be on display, not just started, and must show the body text.
        assertTrue(shows(run, "NewsDetailActivity", "Desde el lunes el centro abre a las 7:00"));
    }

    @Test
    public void eventsListOpensTheDetail() throws Exception {
        open(run, EventsListActivity.class, "Eventos");
        assertTrue(shows(run, "EventsListActivity", "Carrera solidaria"));
        assertTrue(LaunchApp.tapText(run, "Carrera solidaria"));
        assertTrue(shows(run, "EventDetailActivity", "Cinco kilómetros por el parque"));
    }

    @Test
    public void promotionsListOpensTheDetail() throws Exception {
        open(run, PromotionsListActivity.class, "Promociones");
        assertTrue(shows(run, "PromotionsListActivity", "Trae a un amigo"));
        assertTrue(LaunchApp.tapText(run, "Trae a un amigo"));
        assertTrue(shows(run, "PromotionDetailActivity", "los dos tenéis un mes al 50 %"));
    }

    @Test
    public void faqShowsQuestionsOfTheCenter() throws Exception {
        open(run, FAQListActivity.class, "Preguntas frecuentes");
        assertTrue(shows(run, "FAQListActivity", "¿Cómo cancelo una reserva?"));
        // the other center's question is not listed
        assertEquals(null, containing(screen(run), "gorro"));
    }

    @Test
    public void galleriesShowTheirTitles() throws Exception {
        open(run, ImagesGalleriesListActivity.class, "Galerías");
        // The first title is waited for; the second is only looked up once the list shows.
        assertTrue(shows(run, "ImagesGalleriesListActivity", "Instalaciones"));
        assertNotNull(containing(screen(run), "Carrera 2025"));
    }

    @Test
    public void videoCategoryListsItsVideosAndPlaysOne() throws Exception {
        open(run, VideoCategoriesActivities.class, "Vídeos");
        assertTrue(shows(run, "VideoCategoriesActivities", "Calentamiento"));
        // Tapping a category opens its own video list.
        assertTrue(LaunchApp.tapText(run, "Calentamiento"));
        assertTrue(shows(run, "VideoListActivity", "Calentamiento de 10 minutos"));
        // A video of another category must not appear in this list.
        assertEquals(null, containing(screen(run), "Estiramientos de espalda"));
        assertTrue(LaunchApp.tapText(run, "Calentamiento de 10 minutos"));
        // Only the player activity's arrival is checked; nothing is played.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "YoutubePlayerActivity"), 15000));
    }

    @Test
    public void documentCategoryOpensAPdfInTheReader() throws Exception {
        open(run, DownloadableDocumentsCategoriesActivity.class, "Documentos");
        assertTrue(shows(run, "DownloadableDocumentsCategoriesActivity", "Normativa"));
        assertTrue(LaunchApp.tapText(run, "Normativa"));
        assertTrue(shows(run, "DownloadableDocumentsActivity", "Normas del centro"));
        assertTrue(LaunchApp.tapText(run, "Normas del centro"));
        // The document tap starts ReadPDFActivity through an intent that runUntil picks up and
        // opens.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ReadPDFActivity"), 15000));
        PDFView reader = LaunchApp.find(screen(run), "pdfView");
        // Loading and rendering don't finish at once, so showsOnePage is retried each round until
        // the page is drawn as it expects.
        assertTrue(LaunchApp.runUntil(run, () -> showsOnePage(reader), 15000));
        // dialog() only sees dialogs over a resumed screen, so null means no dialog, such as an
        // error, is left over the reader.
        assertEquals(null, LaunchApp.dialog());
    }

    /**
     * Whether the reader shows the document the backend stand-in serves, loaded and drawn: its one
     * page (612 x 792 points) white and fitted to the reader's width, the document's name in dark
     * pixels near its top, nothing drawn below it.
     */
    public static boolean showsOnePage(View reader) {
        // Zero width means the reader isn't laid out yet. pageHeight scales the 612-point width to
        // the reader's width: with w = 1080 it is round(1397.65) = 1398, so h must be at least
        // 1402 for the probe 3 pixels below the page to fall inside.
        int w = reader.getWidth(), h = reader.getHeight();
        int pageHeight = Math.round(792f * w / 612);
        if (w == 0 || h < pageHeight + 4) {
            return false;
        }
        // Under native graphics mode, drawing into a bitmap gives real pixels to inspect.
        Bitmap drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        reader.draw(new Canvas(drawn));
        int dark = 0;
        // Only the top fifth of the page is scanned (y < 279 for pageHeight 1398). A pixel counts
        // as dark when it is fully opaque with red below 160.
        for (int y = 0; y < pageHeight / 5; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && Color.red(pixel) < 160) dark++;
            }
        }
        // Three checks must pass: more than 20 dark pixels, a white pixel 3 above the page's
        // bottom edge at mid-width, and a transparent one 3 below it, where nothing else may be
        // drawn.
        return dark > 20 && drawn.getPixel(w / 2, pageHeight - 3) == Color.WHITE
                && drawn.getPixel(w / 2, pageHeight + 3) == Color.TRANSPARENT;
    }

    @Test
    public void suggestionIsSent() throws Exception {
        open(run, SuggestionActivity.class, "Sugerencias");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SuggestionActivity"), 15000));
        // fieldMessage is a compound view, so the text goes into its inner editText.
        View message = LaunchApp.find(screen(run), "fieldMessage");
        ((TextView) message.findViewById(R.id.editText)).setText("Más bicis en la sala de ciclo");
        ((CheckBox) LaunchApp.find(screen(run), "checkAcceptTerms")).setChecked(true);
        // The send succeeds when a dialog shows the app's sugerencia_enviada_mensaje string.
        LaunchApp.find(screen(run), "btnEnviarSugerencia").performClick();
        assertTrue(dialogShows(run, AppUtils.getString("sugerencia_enviada_mensaje")));
    }

    @Test
    public void incidentIsReportedAtTheMapPosition() throws Exception {
        // Granted before the screen opens, so the screen can ask for the position as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the phone's GPS is on and finds it in the gym's car park, off the center's own position
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The GPS provider is enabled and then given one simulated location.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4172);
        here.setLongitude(-3.7045);
        shadowOf(gps).simulateLocation(here);
        open(run, NewIncidentActivity.class, "Incidencias");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "NewIncidentActivity"), 15000));
        // A second of running lets the screen take the position before the form is filled.
        LaunchApp.runFor(run, 1000);
        View place = LaunchApp.find(screen(run), "fieldUbication");
        ((TextView) place.findViewById(R.id.editText)).setText("Vestuario de hombres");
        View description = LaunchApp.find(screen(run), "fieldDescription");
        ((TextView) description.findViewById(R.id.editText)).setText("Una ducha no funciona");
        ((CheckBox) LaunchApp.find(screen(run), "check_accept_terms")).setChecked(true);

        // a photo from the camera (as the camera app writes it where the screen asked), then cropped
        Activity incident = run.current;
        // The incident screen is kept here because run.current later becomes the crop screen while
        // this one stays below it.
        LaunchApp.find(screen(run), "imagePhoto").performClick();
        // The photo tap shows a chooser; tapText picks its camara option.
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("camara")));
        // The camera request was started for result by the incident activity. Its EXTRA_OUTPUT Uri
        // is where the app expects the picture.
        ShadowActivity.IntentForResult camera = shadowOf(incident).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A plain 640 x 360 image in a single colour, so any pixel of the uploaded file can be
        // compared with it.
        int photoColour = Color.rgb(30, 120, 200);
        Bitmap photo = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        photo.eraseColor(photoColour);
        try (OutputStream out = incident.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // RESULT_OK with null data, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(incident).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The app then opens its crop screen, which runUntil starts from the list of started
        // activities.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "CropAvatarImageActivity"), 10000));
        LaunchApp.runFor(run, 500);
        // Completing the crop finishes the crop screen. back() then ends it, hands its result to
        // the incident screen and resumes that screen.
        LaunchApp.find(screen(run), "btnCompletarRecorte").performClick();
        // Looked up on the incident window rather than screen(run), since run.current is still the
        // crop screen at this point.
        ImageView shown = LaunchApp.find(incident.getWindow().getDecorView(), "imagePhoto");
        // The wait is over when the incident screen is back on display and its preview holds a
        // bitmap.
        assertTrue(LaunchApp.runUntil(run, () -> run.current == incident && shown.getDrawable() instanceof BitmapDrawable, 10000));

        LaunchApp.find(screen(run), "btnSend").performClick();
        // Once the server answers, a dialog shows the app's incidencia_enviada_correctamente
        // message.
        assertTrue(dialogShows(run, AppUtils.getString("incidencia_enviada_correctamente")));
        // The server keeps each incident it receives in the incidencias collection, and this
        // test's incident is the first there.
        JsonObject sent = backend.server.col("incidencias").get(0).getAsJsonObject();
        // The coordinates must be the simulated GPS position, within 1e-6 degrees.
        assertEquals(40.4172, sent.get("latitud").getAsDouble(), 1e-6);
        assertEquals(-3.7045, sent.get("longitud").getAsDouble(), 1e-6);

        // the backend stand-in keeps the photo it received (its first upload of this run) and serves it back
        String uploaded = backend.server.getBaseUrl().replace("www/api/", "files/1-imagen_incidencia.png");
        Bitmap received;
        try (InputStream in = new URL(uploaded).openStream()) {
            received = BitmapFactory.decodeStream(in);
        }
        assertNotNull(received);
        // The centre pixel is compared with the photo's colour in red and blue within 8 levels,
        // which leaves room for JPEG compression and the crop's re-encoding. Green is not
        // compared.
        int centre = received.getPixel(received.getWidth() / 2, received.getHeight() / 2);
        assertEquals(Color.red(photoColour), Color.red(centre), 8);
        assertEquals(Color.blue(photoColour), Color.blue(centre), 8);
    }

    @Test
    public void webPageOpensInTheApp() throws Exception {
        // Opened with start rather than open, because this screen reads the link and title extras
        // instead of extraScreenTitle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLinkActivity.class);
        intent.putExtra("extraWebLink", "https://deportevivo.example");
        intent.putExtra("extraWebTitle", "Web del centro");
        LaunchApp.start(run, intent);
        // The title passed in must show on the screen.
        assertTrue(shows(run, "WebLinkActivity", "Web del centro"));
    }
}
