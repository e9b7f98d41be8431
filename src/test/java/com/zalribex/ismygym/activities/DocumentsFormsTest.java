/*
 * Tests signing a pending document and filling forms and polls, end to end against the backend
 * rule. PDF rendering uses the shadows in @Config, and native graphics mode lets the PDF view and
 * the signature canvas draw. The tall screen qualifier keeps every form field laid out at once.
 * The static helpers find a document by name, draw a signature stroke and search view trees by
 * type and text. The tests then confirm dialogs in the order the screens raise them and read the
 * stored result back from the backend.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.confirm;
import static com.zalribex.ismygym.LaunchApp.laidOut;
import static com.zalribex.ismygym.LaunchApp.next;
import static com.zalribex.ismygym.LaunchApp.tapRow;
import static com.zalribex.ismygym.LaunchApp.memberWithCenter;
import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.zalribex.ismygym.CenterContentTest;
import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.ShadowPdfDocumentProxy;
import com.zalribex.ismygym.ShadowPdfProcessor;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.dto.FormDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Documents to sign and forms and polls against the backend stand-in. The PDF reader's
 * PdfRenderer runs on the test stand-in of pdfium (ShadowPdfProcessor, ShadowPdfDocumentProxy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {ShadowPdfProcessor.class, ShadowPdfDocumentProxy.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsFormsTest {

    // Each test logs in its own member, because the document test needs 100002 and the form tests
    // need 100001.
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();

    // Reads socio/documentos again on every call, so each check sees the state the backend holds
    // at that moment. It throws an AssertionError when no document has that exact name.
    static DocumentDto document(String name) throws Exception {
        for (Object o : read("socio/documentos", DocumentDto.class)) {
            if (name.equals(((DocumentDto) o).getName())) {
                return (DocumentDto) o;
            }
        }
        throw new AssertionError("no document " + name);
    }

    // Sends one down, move and up gesture with the same down time: from (10,10) to (60,40), ending
    // at (90,50), 10 ms apart. This draws a line, so the canvas is no longer blank.
    static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void pendingDocumentIsSignedAndSent() throws Exception {
        memberWithCenter("100002");
        // The document starts out pending, so the SIGNED check at the end can only pass through
        // this signing flow.
        assertEquals(DocumentDto.State.PENDING, document("Protección de datos").getState());

        // As the 402 answer opens the signable PDF reader: with no document given, it finds the one
        // that must be signed, downloads and shows it, and keeps the member there.
        ReadSignablePDFActivity reader = Robolectric.buildActivity(ReadSignablePDFActivity.class).setup().get();
        PDFView pdf = reader.findViewById(R.id.pdfView);
        // The sign button is tapped only after the PDF shows one page, meaning the document was
        // found and downloaded.
        waitUntil(() -> CenterContentTest.showsOnePage(pdf));

        reader.findViewById(R.id.btnSign).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(SignDocumentActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The default false makes the assertion fail if the extra is absent, so it proves the
        // signing screen is told to block the member.
        assertTrue(opened.intent.getBooleanExtra("extraSignDocumentBlockScreen", false));
        // The signing screen is built from the exact intent the reader started, so it receives the
        // same extras.
        SignDocumentActivity sign = Robolectric.buildActivity(SignDocumentActivity.class, opened.intent).setup().get();
        View signature = sign.findViewById(R.id.signatureView);
        // Strokes are drawn only after the canvas has a width; before layout, touches land outside
        // a zero-size view.
        waitUntil(() -> signature.getWidth() > 0);
        // a blank canvas is refused: nothing is sent and the member is asked to sign
        sign.findViewById(R.id.btnSign).performClick();
        confirm(sign.getString(R.string.aceptar));
        // A blank canvas raises two dialogs in turn, and each is accepted. The state check then
        // shows nothing was sent.
        confirm(sign.getString(R.string.aceptar));
        assertEquals(DocumentDto.State.PENDING, document("Protección de datos").getState());
        stroke(signature);

        sign.findViewById(R.id.btnSign).performClick();
        // With a stroke drawn, one acceptance sends the signature.
        confirm(sign.getString(R.string.aceptar));

        waitUntil(sign::isFinishing);
        assertEquals(DocumentDto.State.SIGNED, document("Protección de datos").getState());
        // nothing else to sign: the reader lets the member go
        shadowOf(reader).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitUntil(reader::isFinishing);
    }

    /** The first view of that type under the root whose text is that, or any when text is null. */
    static <T extends TextView> T view(View root, Class<T> type, String text) {
        // Checks the root before its children, so the search is depth-first in layout order and
        // returns the topmost first match. A null text accepts any view of the type.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match anywhere under the root; callers use that as the wait condition.
        return null;
    }

    @Test
    public void formIsFilledSentAndPaid() throws Exception {
        memberWithCenter("100001");

        // As the forms list opens the padel tournament form (it costs 10).
        Intent intent = new Intent(MainApplication.getInstance(), FormDetailActivity.class)
                .putExtra("extraScreenTitle", "Inscripción torneo de pádel")
                .putExtra("extraFormString", 1L);
        // The form screen is built from a hand-made intent holding title and id extras, as the
        // forms list would pass them.
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The wait needs both the option and the check box, because fields are bound into the
        // RecyclerView only after the form answer arrives.
        waitUntil(() -> view(list, RadioButton.class, "Medio") != null && view(list, CheckBox.class, null) != null);
        // The first EditText in the list is the form's only text field here, so it is filled
        // without being identified further.
        view(list, EditText.class, null).setText("Marta y Luis");
        view(list, RadioButton.class, "Medio").performClick();
        view(list, CheckBox.class, null).performClick();

        detail.findViewById(R.id.btn_send).performClick();
        // Sending first asks for confirmation; accepting it submits the answers.
        confirm(detail.getString(R.string.aceptar));

        // The answer is kept and the form waits to be paid: the payment mode, then the payment page.
        confirm(AppUtils.getString("forma_pago_t"));
        Intent payment = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra(Constants.EXTRA_PAYMENT_URL).contains("pago?ref=pago-"));
        // The form is read back by its id to show the backend marked it as answered, even though
        // payment is still pending.
        FormDto sent = (FormDto) read("formulario/ver?id=1", FormDto.class).get(0);
        assertTrue(sent.isParticipated());
    }

    @Test
    public void pollIsRatedAndSent() throws Exception {
        memberWithCenter("100001");
        // The polls list as the main menu opens it, then the poll with a rating field.
        Intent polls = new Intent(MainApplication.getInstance(), FormsListActivity.class).putExtra("extraIsForm", false);
        FormsListActivity list = Robolectric.buildActivity(FormsListActivity.class, polls).setup().get();
        tapRow(list, "¿Qué clase nueva quieres?");
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class, next(list, FormDetailActivity.class)).setup().get();
        RecyclerView fields = detail.findViewById(R.id.recyclerView);
        // The rating bar and check box are searched in the whole laid-out window, while the option
        // is searched only in the field list.
        waitUntil(() -> view(fields, RadioButton.class, "Boxeo") != null && LaunchApp.first(laidOut(detail), RatingBar.class) != null
                && view(laidOut(detail), CheckBox.class, null) != null);
        view(fields, RadioButton.class, "Boxeo").performClick();

        // Four of the five stars, tapped as a finger does.
        RatingBar stars = LaunchApp.first(laidOut(detail), RatingBar.class);
        // x is three quarters of the inner track width. With five equal stars, that lands between
        // 0.6 and 0.8 of the track, inside the fourth star.
        float x = stars.getPaddingLeft() + 0.75f * (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        // The rating must be exactly 4 before sending, so a touch that missed the star shows up
        // here and not later as a stored value.
        assertEquals(4f, stars.getRating(), 0f);
        // the terms
        view(fields, CheckBox.class, null).performClick();

        detail.findViewById(R.id.btn_send).performClick();
        confirm(detail.getString(R.string.aceptar));
        // Every shown dialog is searched, not only the latest one, so the success message is found
        // even if another dialog was raised after it.
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && LaunchApp.containing(d.getWindow().getDecorView(), AppUtils.getString("formulario_enviado_correctamente")) != null) {
                    return true;
                }
            }
            return false;
        });
        // The poll is read back by id 2, and every field of type SCORE must hold the four stars
        // that were sent.
        FormDto sent = (FormDto) read("formulario/ver?id=2", FormDto.class).get(0);
        for (FormDto.FieldDto field : sent.getFields()) {
            if (field.getType() == FormDto.FieldDto.FieldType.SCORE) {
                assertEquals(4, field.getValue());
            }
        }
        assertTrue(sent.isParticipated());
    }
}
