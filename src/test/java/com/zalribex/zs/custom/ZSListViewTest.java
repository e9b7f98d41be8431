/*
 * Drives a ZSListView through paging and pull-to-refresh. The anonymous subclass fills the shared
 * rows list from an answer it posts to the main looper, logs each page asked in pagesAsked and
 * counts onRefresh calls in refreshes, so nothing lands until the test idles the looper. Every
 * assertion reads the state the previous step left, so the steps must keep this order.
 */
package com.zalribex.zs.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ZSListView written the way the app's screens write one, whose pages (10 rows, 25 in all)
 * arrive a moment after they are asked for, as a server's answer does.
 */
@RunWith(RobolectricTestRunner.class)
public class ZSListViewTest {

    private final List<Object> rows = new ArrayList<>();
    /**
     * Every page number passed to loadNextPageList, in call order; the assertions compare the
     * whole history, so an extra ask for the same page would fail them.
     */
    private final List<Integer> pagesAsked = new ArrayList<>();
    private int refreshes;
    private ZSListView list;

    /**
     * Selects the last position, which is the loading row while more pages remain, and idles so
     * that the list's ask for the next page and the posted answer to it both run within this call.
     */
    private void showLastRow() {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One drag with a single downTime: down at y 10, a move to y 10 + distance 50 ms later, and up
     * at that spot 50 ms after that. The idle then runs what the list posts on release; the
     * distance that makes a refresh is decided inside ZSListView.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastAndPullingReloadsTheFirst() {
        // a phone in the hand: touch mode, no row selected as with a keyboard
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout wrapper = new RelativeLayout(activity);
        // room for four rows: a page is longer than the screen
        activity.setContentView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        list = new ZSListView(activity) {
            @Override public RelativeLayout getRelativeLayoutWrapper() { return wrapper; }
            @Override public List<Object> getData() { return rows; }
            @Override public int[] getListViewItemLayoutIds() { return new int[] {android.R.layout.simple_list_item_1}; }

            @Override
            public void bindDataList(AQuery aq, Object row, int position, View view, ViewGroup parent) {
                ((TextView) view).setText((String) row);
            }

            @Override
            public void loadNextPageList(Object lastRow, int page) {
                pagesAsked.add(page);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Page p adds indices (p - 1) * 10 up to min(p * 10, 25) - 1. Page 1 gives
                    // fila 0 to 9, page 2 fila 10 to 19, and page 3 only fila 20 to 24, so the end
                    // flag below turns true only after page 3.
                    for (int i = (page - 1) * 10; i < Math.min(page * 10, 25); i++) rows.add("fila " + i);
                    setLoadingRemoteItems(false);
                    setEndLoadingItems(rows.size() == 25);
                    reloadContenidos();
                });
            }

            @Override public void onRefresh(ZSListView listView) { refreshes++; }
            @Override public void onSelectedItem(Object row, View view, int position, long id) { }
        };
        list.setEndLoadingItems(false);
        list.setPullToRefresh(true);
        list.setAutoRefreshListOnPullRefresh(true);
        list.reloadContenidos();
        shadowOf(Looper.getMainLooper()).idle();

        // page 1 and the loading row after it
        assertEquals(Arrays.asList(1), pagesAsked);
        assertEquals(10, rows.size());
        // Ten rows plus the loading row.
        assertEquals(11, list.getCount());

        showLastRow();
        assertEquals(Arrays.asList(1, 2), pagesAsked);
        showLastRow();
        // Page 2 arrived during the previous idle (20 rows, 21 positions), so this selection asks
        // for page 3, which adds the last five rows.
        assertEquals(25, rows.size());
        // the last page: no loading row, nothing more asked at the end
        assertEquals(25, list.getCount());
        showLastRow();
        assertEquals(Arrays.asList(1, 2, 3), pagesAsked);

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // a short pull is not a refresh
        pull(20);
        assertEquals(0, refreshes);
        pull(400);
        assertEquals(1, refreshes);
        // With auto refresh on, the long pull also asks for page 1 again, and afterwards rows
        // holds that page alone.
        assertEquals(Arrays.asList(1, 2, 3, 1), pagesAsked);
        assertEquals(Arrays.asList("fila 0", "fila 9"), Arrays.asList(rows.get(0), rows.get(rows.size() - 1)));
    }
}
