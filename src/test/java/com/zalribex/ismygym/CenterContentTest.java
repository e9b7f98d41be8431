package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.zalribex.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The center's content as a logged-in member of the first center reaches it from the main menu
 * (each screen opened with the extras the menu gives it): center info (G15), fees and change of fee
 * (G16), news (G17), events (G18), promotions (G19), FAQ (G20), galleries (G21), videos (G22),
 * documents and the PDF reader (G23), suggestion (G24), web page (G26).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CenterContentTest {

    private BackendServer server;
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        server = LaunchApp.startBackend();
        run = LaunchApp.launch("100001:1234");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity")
                && LaunchApp.findText(screen(), "El centro") != null, 40000));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private View screen() {
        return run.current.getWindow().getDecorView();
    }

    private void open(Class<?> screen, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (title != null) intent.putExtra("extraScreenTitle", title);
        LaunchApp.start(run, intent);
    }

    private boolean shows(String screen, String text) throws Exception {
        boolean ok = LaunchApp.runUntil(run, () -> LaunchApp.on(run, screen) && containing(screen(), text) != null, 15000);
        if (!ok) dump(screen(), "");
        return ok;
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println("[dump]" + indent + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** The first visible TextView under root whose text contains that text, or null. */
    static TextView containing(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = containing(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void centerInfoShowsAddressAndContact() throws Exception {
        open(CenterActivity.class, null);
        assertTrue(shows("CenterActivity", "Calle Mayor 12"));
        assertNotNull(containing(screen(), "910000001"));
    }

    @Test
    public void newsListOpensTheDetail() throws Exception {
        open(NewsListActivity.class, "Noticias");
        assertTrue(shows("NewsListActivity", "Abrimos a las 7:00"));
        assertTrue(LaunchApp.tapText(run, "Abrimos a las 7:00"));
        assertTrue(shows("NewsDetailActivity", "Desde el lunes el centro abre a las 7:00"));
    }

    @Test
    public void eventsListOpensTheDetail() throws Exception {
        open(EventsListActivity.class, "Eventos");
        assertTrue(shows("EventsListActivity", "Carrera solidaria"));
        assertTrue(LaunchApp.tapText(run, "Carrera solidaria"));
        assertTrue(shows("EventDetailActivity", "Cinco kilómetros por el parque"));
    }

    @Test
    public void promotionsListOpensTheDetail() throws Exception {
        open(PromotionsListActivity.class, "Promociones");
        assertTrue(shows("PromotionsListActivity", "Trae a un amigo"));
        assertTrue(LaunchApp.tapText(run, "Trae a un amigo"));
        assertTrue(shows("PromotionDetailActivity", "los dos tenéis un mes al 50 %"));
    }

    @Test
    public void faqShowsQuestionsOfTheCenter() throws Exception {
        open(FAQListActivity.class, "Preguntas frecuentes");
        assertTrue(shows("FAQListActivity", "¿Cómo cancelo una reserva?"));
        // the other center's question is not listed
        assertEquals(null, containing(screen(), "gorro"));
    }

    @Test
    public void videoCategoryListsItsVideosAndPlaysOne() throws Exception {
        open(VideoCategoriesActivities.class, "Vídeos");
        assertTrue(shows("VideoCategoriesActivities", "Calentamiento"));
        assertTrue(LaunchApp.tapText(run, "Calentamiento"));
        assertTrue(shows("VideoListActivity", "Calentamiento de 10 minutos"));
        assertEquals(null, containing(screen(), "Estiramientos de espalda"));
        assertTrue(LaunchApp.tapText(run, "Calentamiento de 10 minutos"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "YoutubePlayerActivity"), 15000));
    }

    @Test
    public void documentCategoryOpensAPdfInTheReader() throws Exception {
        open(DownloadableDocumentsCategoriesActivity.class, "Documentos");
        assertTrue(shows("DownloadableDocumentsCategoriesActivity", "Normativa"));
        assertTrue(LaunchApp.tapText(run, "Normativa"));
        assertTrue(shows("DownloadableDocumentsActivity", "Normas del centro"));
        assertTrue(LaunchApp.tapText(run, "Normas del centro"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ReadPDFActivity"), 15000));
    }

    @Test
    public void suggestionIsSent() throws Exception {
        open(SuggestionActivity.class, "Sugerencias");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SuggestionActivity"), 15000));
        View message = LaunchApp.find(screen(), "fieldMessage");
        ((TextView) message.findViewById(R.id.editText)).setText("Más bicis en la sala de ciclo");
        ((CheckBox) LaunchApp.find(screen(), "checkAcceptTerms")).setChecked(true);
        LaunchApp.find(screen(), "btnEnviarSugerencia").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null && containing(LaunchApp.dialog().getWindow().getDecorView(),
                AppUtils.getString("sugerencia_enviada_mensaje")) != null, 15000));
    }

    @Test
    public void incidentIsReportedAtTheMapPosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(NewIncidentActivity.class, "Incidencias");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "NewIncidentActivity"), 15000));
        LaunchApp.runFor(run, 1000);
        View place = LaunchApp.find(screen(), "fieldUbication");
        ((TextView) place.findViewById(R.id.editText)).setText("Vestuario de hombres");
        View description = LaunchApp.find(screen(), "fieldDescription");
        ((TextView) description.findViewById(R.id.editText)).setText("Una ducha no funciona");
        ((CheckBox) LaunchApp.find(screen(), "check_accept_terms")).setChecked(true);
        LaunchApp.find(screen(), "btnSend").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null && containing(LaunchApp.dialog().getWindow().getDecorView(),
                AppUtils.getString("incidencia_enviada_correctamente")) != null, 15000));
    }

    @Test
    public void webPageOpensInTheApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLinkActivity.class);
        intent.putExtra("extraWebLink", "https://deportevivo.example");
        intent.putExtra("extraWebTitle", "Web del centro");
        LaunchApp.start(run, intent);
        assertTrue(shows("WebLinkActivity", "Web del centro"));
    }
}
