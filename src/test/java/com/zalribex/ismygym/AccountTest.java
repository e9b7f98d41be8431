/*
 * Runs the whole app from launch through the LaunchApp helpers against the Backend rule. It drives
 * screens by view id names and visible text and polls with runUntil until an expected activity or
 * view appears within a time limit. Each test covers one account path: a failed fingerprint unlock
 * at start, accepting the conditions, viewing and editing the own profile, and self-registering as
 * a guest or with a cropped avatar. backend.restart lets a test change the seeded data before the
 * app is launched. The config gives the device a screen 3000 dp high.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalribex.ismygym.partials.DateField;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.partials.TextFieldPassword;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalribex.ismygym.activities.AutoRegisterActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.biometric.CiphertextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * The member's account from the launcher: the fingerprint unlock at start, the conditions a
 * member must accept (code 403), self-register with an avatar and the own profile, viewed
 * and edited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AccountTest {

    /**
     * A JUnit rule, so every test gets the backend set up for it; restart reseeds it for the test
     * that calls it.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    /**
     * A device with a fingerprint reader but (as Robolectric gives it) no Android keystore: the unlock
     * can't decrypt the stored credentials, so the member is logged out at the next start.
     */
    @Test
    public void failedFingerprintUnlockLogsTheMemberOutAtStart() throws Exception {
        // Reaches the main menu once and closes that run, so the next launch starts from a member
        // who got that far.
        LaunchApp.close(LaunchApp.mainMenu());
        BiometricManager biometric = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager reader = Shadow.extract(biometric);
        // The shadowed manager reports a strong biometric reader, so the next start takes the
        // fingerprint unlock path.
        reader.setCanAuthenticate(true);
        reader.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // Stores encrypted credentials for the unlock to decrypt. With no Android keystore the
        // decryption fails, which leads to the logout checked below.
        PreferenceUtils.setEncryptedPassword(new CiphertextWrapper(new byte[16], new byte[12]));

        LaunchApp.Run run = LaunchApp.launch(null);

        // Polls for up to 30 seconds until MainActivity is reached, after which no member may be
        // signed in.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 30000));
        assertNull(MainApplication.getInstance().getUsuarioAutenticado());
    }

    /** A member of the center without fees: once accepted, the next gate (its mandatory poll) comes instead. */
    @Test
    public void conditionsAcceptedByAMemberOfACenterWithoutFeesAreRecorded() throws Exception {
        // Launched with a login argument, the run must reach the conditions screen for that member
        // within 40 seconds.
        LaunchApp.Run run = LaunchApp.launch("200001:abcd");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ConditionsActivity"), 40000));

        ((CheckBox) LaunchApp.find(screen(run), "checkAcceptTerms")).setChecked(true);
        LaunchApp.find(screen(run), "btnAccept").performClick();

        // Reaching the forms list shows the acceptance took effect. The second check requires that
        // the conditions screen does not come back within 3 seconds.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "FormsListActivity"), 30000));
        assertFalse(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ConditionsActivity"), 3000));
    }

    @Test
    public void ownProfileIsShownAndAnEditIsSaved() throws Exception {
        LaunchApp.Run run = LaunchApp.mainMenu();
        // The main menu header opens the settings, where the profile entry is found by its
        // localised text rather than by id.
        LaunchApp.find(screen(run), "mainMenuHeader").performClick();
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SettingsActivity")
                && LaunchApp.findText(screen(run), AppUtils.getString("mi_perfil")) != null, 20000));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("mi_perfil")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "SeeUserDataActivity")
                && LaunchApp.findText(screen(run), "lucia") != null, 20000));

        assertTrue(LaunchApp.tapText(run, AppUtils.getString("editar")));
        // After edit is tapped, the view showing the current nickname must be editable, and the
        // new nickname is typed into it.
        TextView nick = LaunchApp.findText(screen(run), "lucia");
        assertTrue(nick instanceof EditText);
        nick.setText("lucia.m");
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("enviar")));

        // Success is shown in a dialog carrying the done message. Afterwards the screen shows the
        // new nickname and the member's reservation code is unchanged.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.dialog() != null && LaunchApp.findText(
                LaunchApp.dialog().getWindow().getDecorView(), AppUtils.getString("operacion_realizada_correctamente")) != null, 20000));
        assertNotNull(LaunchApp.findText(screen(run), "lucia.m"));
        assertEquals("100001", MainApplication.getInstance().getUsuarioAutenticado().getReservationCode());
    }

    /** A guest sign-up hides the birth date, so a center that asks for it still takes the guest without one. */
    @Test
    public void guestSelfRegisterWithoutTheHiddenBirthDateLogsTheGuestIn() throws Exception {
        // Before launch, the seeded center's record gets the flag that requires a birth date,
        // which the guest form must still get past.
        backend.restart(seed -> LaunchApp.record(seed, "centros", "url_centro", "fitsur").addProperty("fecha_nacimiento_requerida", true));
        LaunchApp.Run run = LaunchApp.launch(null);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 20000));
        // Browsing as a guest, picking the center and accepting leads to the main screen, from
        // which the sign-up form is opened directly.
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("navegacion_anonima")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(screen(run), "Deporte Vivo Sur") != null, 20000));
        assertTrue(LaunchApp.tapText(run, "Deporte Vivo Sur"));
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 30000));
        LaunchApp.open(run, AutoRegisterActivity.class, null);

        View form = screen(run);
        // The guest form hides the birth date field, so no date is ever entered here.
        assertEquals(View.GONE, LaunchApp.find(form, "fieldBirthDate").getVisibility());
        String[][] fields = {{"fieldName", "Ana"}, {"fieldSurname", "Ruiz"}, {"fieldEmail", "ana@correo.example"}};
        for (String[] field : fields) ((TextField) LaunchApp.find(form, field[0])).getEditText().setText(field[1]);
        ((TextFieldPassword) LaunchApp.find(form, "fieldPassword")).getEdit().setText("secreta1");
        ((TextFieldPassword) LaunchApp.find(form, "fieldPassword2")).getEdit().setText("secreta1");
        ViewGroup checks = LaunchApp.find(form, "container_checks");
        // Every condition row on the form has its own checkbox, and all of them are ticked before
        // registering.
        for (int i = 0; i < checks.getChildCount(); i++) {
            ((CheckBox) checks.getChildAt(i).findViewById(R.id.checkAcceptTerms)).setChecked(true);
        }
        LaunchApp.find(form, "btnRegistrar").performClick();

        // Registration counts as done once a signed-in member appears, within 20 seconds.
        assertTrue(LaunchApp.runUntil(run, () -> MainApplication.getInstance().getUsuarioAutenticado() != null, 20000));
    }

    @Test
    public void selfRegisterWithACroppedAvatarLogsTheNewMemberIn() throws Exception {
        // Adds a sign-up section, visible to guests, in front of the seeded sections so the main
        // screen shows its entry.
        backend.restart(seed -> {
            JsonObject signup = new JsonObject();
            signup.addProperty("_c", 1);
            signup.addProperty("titulo", "Hazte socio");
            signup.addProperty("link", "autorregistro");
            signup.addProperty("icono", "{base}img/alta.png");
            signup.addProperty("visible_invitados", true);
            JsonArray sections = new JsonArray();
            sections.add(signup);
            sections.addAll(seed.getAsJsonArray("secciones"));
            seed.add("secciones", sections);
        });
        LaunchApp.Run run = LaunchApp.launch(null);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "WelcomeActivity"), 20000));
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("navegacion_anonima")));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(screen(run), "Deporte Vivo Norte") != null, 20000));
        assertTrue(LaunchApp.tapText(run, "Deporte Vivo Norte"));
        assertTrue(LaunchApp.tapText(run, run.current.getString(R.string.aceptar)));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity")
                && LaunchApp.findText(screen(run), "Hazte socio") != null, 30000));
        assertTrue(LaunchApp.tapText(run, "Hazte socio"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "AutoRegisterActivity"), 10000));

        // the avatar: a picture from the gallery, cropped
        LaunchApp.find(screen(run), "btnCamara").performClick();
        // Choosing the gallery sends a get-content request, which answer replies to with a file
        // uri of a 64 by 64 PNG written to the cache.
        assertTrue(LaunchApp.tapText(run, AppUtils.getString("galeria")));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LaunchApp.answer(run, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "CropAvatarImageActivity"), 10000));
        // Gives the crop screen a second to load the picture before the crop is completed.
        LaunchApp.runFor(run, 1000);
        LaunchApp.find(screen(run), "btnCompletarRecorte").performClick();
        // The remove-photo button appearing on the form shows the cropped avatar was accepted.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "AutoRegisterActivity")
                && LaunchApp.find(screen(run), "btnRemovePhoto").getVisibility() == View.VISIBLE, 10000));

        View form = screen(run);
        String[][] fields = {{"fieldName", "Pablo"}, {"fieldSurname", "Gil"}, {"fieldEmail", "pablo@correo.example"},
                {"fieldDni", "12345678Z"}, {"fieldPhone", "600123123"}};
        for (String[] field : fields) ((TextField) LaunchApp.find(form, field[0])).getEditText().setText(field[1]);
        ((TextFieldPassword) LaunchApp.find(form, "fieldPassword")).getEdit().setText("secreta1");
        ((TextFieldPassword) LaunchApp.find(form, "fieldPassword2")).getEdit().setText("secreta1");
        ((DateField) LaunchApp.find(form, "fieldBirthDate")).setDate(new Date(631152000000L));
        ViewGroup checks = LaunchApp.find(form, "container_checks");
        for (int i = 0; i < checks.getChildCount(); i++) {
            ((CheckBox) checks.getChildAt(i).findViewById(R.id.checkAcceptTerms)).setChecked(true);
        }
        LaunchApp.find(form, "btnRegistrar").performClick();

        assertTrue(LaunchApp.runUntil(run, () -> MainApplication.getInstance().getUsuarioAutenticado() != null, 20000));
        // The new member's avatar url points into the backend's files path, so the avatar was
        // uploaded with the registration.
        assertTrue(MainApplication.getInstance().getUsuarioAutenticado().getAvatarUrl().contains("/files/"));
    }
}
