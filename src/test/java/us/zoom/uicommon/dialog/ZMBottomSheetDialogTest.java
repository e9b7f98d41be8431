/*
 * Robolectric tests that show ZMBottomSheetDialog and ViewPagerBottomSheetDialog inside a real
 * activity and drive them through taps on the touch-outside view, cancel calls and nested scrolls.
 * After each step the main looper is drained, so posted work and sheet animations finish before
 * the assertions run. setUp builds the shared dialog and wires a cancel counter that the tests
 * read to check how many times the dialog was cancelled.
 */
package us.zoom.uicommon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.uicommon.model.BottomSheetPageListener;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ZMBottomSheetDialogTest {
    private ZMBottomSheetDialog dialog;
    /**
     * A one-element array lets the setUp lambda increment a counter. JUnit creates a new test
     * instance per method, so each test starts counting from zero.
     */
    private final int[] cancels = new int[1];

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is applied before the dialog is constructed, so the dialog is built under it.
        activity.setTheme(R.style.AppTheme);
        dialog = new ZMBottomSheetDialog(activity);
        dialog.setContentView(new TextView(activity));
        dialog.setOnCancelListener(d -> cancels[0]++);
        dialog.show();
        // Running queued main-thread work lets the show finish before any test touches the sheet.
        ShadowLooper.idleMainLooper();
    }

    private void tapOutside() {
        // Clicking the touch_outside view simulates a tap around the sheet. Idling afterwards lets
        // any resulting cancel run before the caller checks it.
        dialog.findViewById(R.id.touch_outside).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTapOutsideCancelsOnlyACancelableDialogThatAllowsIt() {
        dialog.setCancelable(false);
        // A non-cancelable dialog must also make its sheet behavior non-hideable.
        assertFalse(dialog.getBehavior().isHideable());
        tapOutside();
        assertTrue(dialog.isShowing());

        // allowing touch-outside makes the dialog cancelable again
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        assertTrue(dialog.getBehavior().isHideable());
        // The dialog is cancelable again, but with cancel-on-touch-outside turned off the tap
        // still leaves it showing.
        tapOutside();
        assertTrue(dialog.isShowing());

        dialog.setCancelable(false);
        // This order matters: turning touch-outside back on after setCancelable(false) still makes
        // the next tap cancel, and the listener fires exactly once.
        dialog.setCanceledOnTouchOutside(true);
        tapOutside();
        assertFalse(dialog.isShowing());
        assertEquals(1, cancels[0]);
    }

    @Test
    public void aSwipeCancelableDialogHidesItsSheetBeforeItIsCancelled() {
        dialog.setSwipeCancelable(true);
        // With swipe-cancel enabled, cancel only starts sliding the sheet toward hidden. The
        // dialog stays up and the listener is not called yet.
        dialog.cancel();
        assertEquals(BottomSheetBehavior.STATE_SETTLING, dialog.getBehavior().getState());
        assertTrue(dialog.isShowing());
        assertEquals(0, cancels[0]);
        // Two seconds of looper time let the hide animation settle. Only then does the dismissal
        // happen and the cancel get counted once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, dialog.getBehavior().getState());
        assertFalse(dialog.isShowing());
        assertEquals(1, cancels[0]);
    }

    @Test
    public void aPagerSheetFollowsTheListOfThePageShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ViewPagerBottomSheetDialog pagerDialog = new ViewPagerBottomSheetDialog(activity);
        NestedScrollView[] lists = {new NestedScrollView(activity), new NestedScrollView(activity)};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(lists[position]);
                return lists[position];
            }
        });
        pagerDialog.setContentView(pager);
        // The listener receives the pager and the sheet container. It is attached before the
        // switch to page 1 so that it observes that page change.
        pager.addOnPageChangeListener(new BottomSheetPageListener(pager, pagerDialog.findViewById(R.id.design_bottom_sheet)));
        pagerDialog.show();
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(1);
        // One second lets the page-change scroll settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // pulling the shown page's list down at its top drags the sheet
        int[] consumed = new int[2];
        lists[1].startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // A dy of -10 is a downward pull at the list's top. consumed[1] equal to -10 shows the
        // sheet absorbed the whole pre-scroll from the second page's list.
        lists[1].dispatchNestedPreScroll(0, -10, consumed, null);
        assertEquals(-10, consumed[1]);
    }
}
