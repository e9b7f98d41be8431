/*
 * Checks the RM line chart on a member's exercise detail against the two records the seed holds.
 * The LineChart's data set, axis minimum and date formatter are read directly. The chart is then
 * drawn into a bitmap and tapped, to see the line's colour on screen and the marker label of the
 * latest point. Each test logs in with mainMenu against a fresh server from the rule, then starts
 * the detail screen itself.
 */
package com.zalribex.ismygym;

import static com.zalribex.ismygym.LaunchApp.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalribex.ismygym.activities.ExerciseDetailActivity;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.List;

/**
 * A member's exercise detail shows the RM chart of the member's records (LineChart, drawn
 * through the charts replacement in stubs/): points in date order, the left axis starting at the
 * lowest RM, the line drawn in the centre's secondary colour, and a tapped point's marker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExerciseChartTest {

    /**
     * A fresh server for each test, stopped after it.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    private LaunchApp.Run run;

    @Before
    public void logIn() throws Exception {
        // Logs member 100001 in through the launcher, so the records read are that member's.
        run = LaunchApp.mainMenu();
    }

    /** Scrolls the detail list item by item until the chart's row is laid out. */
    private LineChart scrollToChart() throws Exception {
        // The detail screen's first RecyclerView, which holds the chart in one of its rows.
        RecyclerView list = first(LaunchApp.screen(run), RecyclerView.class);
        assertNotNull(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the visible area, so each position is scrolled
            // to and given 300 ms to bind before the chart is looked for.
            list.scrollToPosition(i);
            LaunchApp.runFor(run, 300);
            LineChart chart = first(list, LineChart.class);
            // A chart found before its data arrives has no data sets yet, so it is returned only
            // once they are set. The method returns null after every position has been tried.
            if (chart != null && chart.getData() != null && !chart.getData().getDataSets().isEmpty()) return chart;
        }
        return null;
    }

    @Test
    public void theExerciseDetailDrawsTheRmChartOfTheMembersRecords() throws Exception {
        // The exercise id 1 is put as a long under the extra key extraExerciseString.
        Intent detail = new Intent(run.current, ExerciseDetailActivity.class).putExtra("extraExerciseString", 1L);
        LaunchApp.start(run, detail);
        // The exercise's name on screen marks the detail as loaded.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.findText(run.current.getWindow().getDecorView(), "Press de banca") != null, 15000));

        LineChart chart = scrollToChart();
        assertNotNull(chart);
        LineDataSet set = chart.getData().getDataSets().get(0);
        List<Entry> points = set.getEntries();
        // the seed's two bench press records: RM 50.7 two weeks ago, 53.8 one week ago
        assertEquals(2, points.size());
        // The earlier date comes first, so x values grow along the line.
        assertTrue(points.get(0).getX() < points.get(1).getX());
        assertEquals(50.7f, points.get(0).getY(), 0.01f);
        assertEquals(53.8f, points.get(1).getY(), 0.01f);
        // The left axis starts at the lowest RM, 50.7, not at zero.
        assertEquals(50.7f, chart.getAxisLeft().getAxisMinimum(), 0.01f);
        // X values are epoch milliseconds, and the axis formatter must print them as the app's
        // Spanish date formatter does.
        assertEquals(AppUtils.getSpanishDateFormatter().format(new Date((long) points.get(0).getX())),
                chart.getXAxis().getValueFormatter().getFormattedValue(points.get(0).getX()));

        int w = 600, h = 300;
        // Measured and laid out on its own at 600 x 300, apart from the list, so the drawing size
        // is fixed.
        chart.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, w, h);
        Bitmap drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        int lineColour = 0;
        // Counts pixels exactly equal to the data set's colour. Blended edge pixels don't match,
        // so more than 50 exact pixels show the line itself was drawn.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) if (drawn.getPixel(x, y) == set.getColor()) lineColour++;
        assertTrue("line pixels: " + lineColour, lineColour > 50);

        // a tap near the right edge picks the latest record; its marker shows that record's label
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at x = 585, y = 150 form a tap close to the right edge,
        // where the later point lies.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 15, h / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w - 15, h / 2f, 0));
        // Drawing again lets the chart refresh its marker for the highlighted point.
        chart.draw(new Canvas(drawn));
        TextView label = LaunchApp.find((View) chart.getMarker(), "label_value");
        // The marker's label must equal the entry's data object, which the chart holds as that
        // record's label.
        assertEquals(points.get(1).getData(), label.getText().toString());
    }
}
