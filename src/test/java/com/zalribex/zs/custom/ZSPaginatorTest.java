/*
 * Builds a three-page ZSViewPager with a ZSPaginator under it. It checks which dot is lit after
 * layout, after asking for a page past the end, and after tapping a dot. dotsOn turns the dots
 * into a string, 'x' for a lit dot and '-' for an unlit one.
 */
package com.zalribex.zs.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page dots under a ZSViewPager: one dot a page, the current one on, and a tap on a dot
 * turns the pager to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ZSPaginatorTest {

    /** Which dots show their "on" image. */
    private static String dotsOn(ZSPaginator dots) {
        StringBuilder on = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot is taken to be a ViewGroup whose first child is the on image; a dot built
            // any other way fails this cast.
            ViewGroup dot = (ViewGroup) dots.getChildAt(i);
            on.append(dot.getChildAt(0).getVisibility() == View.VISIBLE ? 'x' : '-');
        }
        return on.toString();
    }

    @Test
    public void aDotAPageAndATapOnADotTurnsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
        ZSViewPager<View> pager = new ZSViewPager<>(activity, null);
        screen.addView(pager, new LinearLayout.LayoutParams(300, 200));
        for (String day : new String[] {"lunes", "martes", "miércoles"}) {
            TextView page = new TextView(activity);
            page.setText(day);
            pager.addPage(page);
        }
        pager.reload();

        ZSPaginator dots = new ZSPaginator(activity, pager, android.R.drawable.radiobutton_on_background,
                android.R.drawable.radiobutton_off_background, 2);
        screen.addView(dots);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x--", dotsOn(dots));

        dots.setCurrentPage(9);
        // There are only three pages, yet the last dot lights: a page past the end is clamped to
        // the last one.
        assertEquals("--x", dotsOn(dots));

        dots.getChildAt(1).performClick();
        // The looper is idled before reading the pager, so whatever the tap posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
