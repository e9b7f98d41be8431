/*
 * Checks ZSRecyclerView's pagination with an anonymous subclass over the shared rows list.
 * isLastPage answers from the size of that list. loadNextPage records the page and shows the
 * spinner, then posts the page's rows, hides the spinner and notifies the list. Each scroll is
 * followed by idle, which runs that posted answer, so every assertion sees the rows of all pages
 * asked so far.
 */
package com.zalribex.zs.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ZSRecyclerView written the way EventsListActivity writes one, with pagination on: the
 * screen loads the first 10 rows, the list asks for the next page at its end (showing the spinner
 * while it loads) until isLastPage says no more.
 */
@RunWith(RobolectricTestRunner.class)
public class ZSRecyclerViewTest {

    private final List<Row> rows = new ArrayList<>();
    private final List<Integer> pagesAsked = new ArrayList<>();

    static class Row implements ZSRecyclerView.ZSData<ZSRecyclerView.ZSViewHolder> {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public ZSRecyclerView.ZSViewHolder getViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            TextView view = new TextView(context);
            // Rows are 50 px high in a 200 px tall wrapper, so the first ten rows are longer than
            // the screen and the list has an end to scroll to.
            view.setHeight(50);
            return new ZSRecyclerView.ZSViewHolder<Row>(view, context) {
                @Override
                public void setupItem(Row row) {
                    ((TextView) rootView).setText(row.text);
                }
            };
        }
    }

    /**
     * Pages here count from 0: page 0 gives fila 0 to 9, page 1 fila 10 to 19, and page 2 only
     * fila 20 to 24. The test adds page 0 itself, so the first page the list asks for is 1.
     */
    private void addPage(int page) {
        for (int i = page * 10; i < Math.min(page * 10 + 10, 25); i++) rows.add(new Row("fila " + i));
    }

    private static void idle() {
        // Advances the looper clock a full second, so tasks posted with a delay of up to that long
        // also run, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout wrapper = new FrameLayout(activity);
        activity.setContentView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        ZSRecyclerView<Row> list = new ZSRecyclerView<Row>(activity) {
            @Override public ViewGroup getRelativeLayoutWrapper() { return wrapper; }
            @Override public List<Row> getData() { return rows; }
            // Ignores both arguments: the last page is reached when the shared list holds all 25
            // rows.
            @Override public boolean isLastPage(Row lastRow, int page) { return rows.size() == 25; }
            @Override public void onBindView(ZSViewHolder holder, Row row) { holder.setupItem(row); }
            @Override public void onItemClicked(Row row, int position) { }

            @Override
            public void loadNextPage(Row lastRow, int page) {
                pagesAsked.add(page);
                showLoading();
                new Handler(Looper.getMainLooper()).post(() -> {
                    addPage(page);
                    hideLoading();
                    notifyDataSetChanged();
                });
            }

            @Override public void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) { }
        };
        list.enablePagination(true);
        addPage(0);
        list.notifyDataSetChanged();
        idle();
        assertEquals(Arrays.asList(), pagesAsked);

        // 5000 px is far more than the rows' total height, so each scroll lands at the end.
        list.scrollBy(0, 5000);
        idle();
        assertEquals(Arrays.asList(1), pagesAsked);
        assertEquals("fila 19", rows.get(19).text);
        list.scrollBy(0, 5000);
        idle();
        assertEquals(25, rows.size());
        list.scrollBy(0, 5000);
        idle();
        // Page 2 brought the count to 25, so isLastPage is true and the third scroll asks for
        // nothing more.
        assertEquals(Arrays.asList(1, 2), pagesAsked);
    }
}
