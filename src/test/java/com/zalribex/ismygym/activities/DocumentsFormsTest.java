package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.activities.ParentActivityTest.button;
import static com.zalribex.ismygym.activities.ParentActivityTest.dialogShowing;
import static com.zalribex.ismygym.activities.ParentActivityTest.memberWithCenter;
import static com.zalribex.ismygym.activities.ParentActivityTest.read;
import static com.zalribex.ismygym.activities.ParentActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Documents to sign (G51) and forms and polls (G52) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsFormsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("ismygym.apiUrl");
    }

    @Before
    public void noSession() {
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
    }

    static DocumentDto document(String name) throws Exception {
        for (Object o : read("socio/documentos", DocumentDto.class)) {
            if (name.equals(((DocumentDto) o).getName())) {
                return (DocumentDto) o;
            }
        }
        throw new AssertionError("no document " + name);
    }

    /** Taps that button of the dialog once it shows. */
    static void confirm(String text) throws Exception {
        waitUntil(() -> dialogShowing() != null && hasButton(dialogShowing(), text));
        button(dialogShowing(), text).performClick();
    }

    static boolean hasButton(android.app.Dialog dialog, String text) {
        try {
            button(dialog, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void pendingDocumentIsSignedAndSent() throws Exception {
        memberWithCenter("100002");
        DocumentDto pending = document("Protección de datos");
        assertEquals(DocumentDto.State.PENDING, pending.getState());

        // As the signable PDF reader opens it, in blocking mode.
        Intent intent = new Intent(MainApplication.getInstance(), SignDocumentActivity.class)
                .putExtra("extraDocumentDto", pending.toJson())
                .putExtra("extraSignDocumentBlockScreen", true);
        SignDocumentActivity sign = Robolectric.buildActivity(SignDocumentActivity.class, intent).setup().get();
        View signature = sign.findViewById(R.id.signatureView);
        waitUntil(() -> signature.getWidth() > 0);
        stroke(signature);

        sign.findViewById(R.id.btnSign).performClick();
        confirm(sign.getString(R.string.aceptar));

        waitUntil(sign::isFinishing);
        assertEquals(DocumentDto.State.SIGNED, document("Protección de datos").getState());
    }
}
