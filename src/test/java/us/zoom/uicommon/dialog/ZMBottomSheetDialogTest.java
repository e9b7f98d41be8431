/*
 * Checks when a ZMBottomSheetDialog lets itself be cancelled. setUp shows a themed dialog holding
 * a plain TextView and counts calls to its cancel listener. tapOutside clicks the sheet's
 * touch_outside view; both idle the main looper so posted work has run before the assertions.
 */
package us.zoom.uicommon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ZMBottomSheetDialogTest {
    private ZMBottomSheetDialog dialog;
    /**
     * A one-slot array, so the listener lambda can change the count.
     */
    private final int[] cancels = new int[1];

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        dialog = new ZMBottomSheetDialog(activity);
        dialog.setContentView(new TextView(activity));
        dialog.setOnCancelListener(d -> cancels[0]++);
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    private void tapOutside() {
        dialog.findViewById(R.id.touch_outside).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTapOutsideCancelsOnlyACancelableDialogThatAllowsIt() {
        dialog.setCancelable(false);
        assertFalse(dialog.getBehavior().isHideable());
        tapOutside();
        // Not cancelable: the sheet cannot be hidden, and a tap outside leaves it shown.
        assertTrue(dialog.isShowing());

        // allowing touch-outside makes the dialog cancelable again
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        assertTrue(dialog.getBehavior().isHideable());
        tapOutside();
        // Cancelable and hideable again, yet with touch-outside off the tap still does nothing.
        assertTrue(dialog.isShowing());

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        tapOutside();
        assertFalse(dialog.isShowing());
        // Cancelable was turned off before touch-outside was turned on, and the tap cancels all
        // the same, calling the listener once.
        assertEquals(1, cancels[0]);
    }

    @Test
    public void aSwipeCancelableDialogHidesItsSheetBeforeItIsCancelled() {
        dialog.setSwipeCancelable(true);
        dialog.cancel();
        // With swipe cancel on, cancel() first starts hiding the sheet; the dialog stays up and
        // the listener has not run yet.
        assertEquals(BottomSheetBehavior.STATE_SETTLING, dialog.getBehavior().getState());
        assertTrue(dialog.isShowing());
        assertEquals(0, cancels[0]);
        // Two seconds of looper time let the sheet settle hidden, after which the dialog goes away
        // and is cancelled once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, dialog.getBehavior().getState());
        assertFalse(dialog.isShowing());
        assertEquals(1, cancels[0]);
    }
}
