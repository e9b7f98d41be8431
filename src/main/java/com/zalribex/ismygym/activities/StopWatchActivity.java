/*
 * Runs a stopwatch screen with start, pause/resume, lap and stop controls and a list of recorded
 * laps. Starting clears the laps and posts a runnable on the main-thread Handler. The runnable
 * recomputes elapsed time from SystemClock.uptimeMillis, writes the time text and reposts itself.
 * Pausing adds the current run to an accumulated buffer and removes the runnable, and resuming
 * restarts the run clock. Stopping clears every time field, and each lap copies the time parts
 * from the runnable's latest tick into a LapDto row.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.LapDto;
import com.zalribex.ismygym.partials.RowLap;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;

import java.util.ArrayList;
import java.util.List;

public class StopWatchActivity extends MenuNotificationsParentActivity {

    private RelativeLayout wrapperList;
    private ZSListView listView;

    //STATUS VARS
    private boolean isPaused=false;
    /**
     * Lap counter used as each LapDto's number; it is reset to 0 on every start.
     */
    private int numberOfLaps=0;

    //TIME VARS
    private long startTime;
    /**
     * Milliseconds since startTime in the current run, not counting time banked before a pause.
     */
    private long timeInMillis;
    /**
     * Sum of earlier runs that ended in a pause, so resuming continues from the displayed value.
     */
    private long timeBuffer;
    /**
     * Total elapsed time shown on screen: timeBuffer plus timeInMillis.
     */
    private long updateTime;
    /**
     * Display parts written by the runnable; btnLapClicked copies whatever values it last wrote.
     */
    private int seconds;
    private int minutes;
    private int hours;
    private int milliseconds;

    /**
     * Backing list for the laps ZSListView. getData returns this field, so replacing it in
     * btnPlayClicked is seen on the next reload.
     */
    private List<Object> data;

    private Handler updateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_watch);

        wrapperList = findViewById(R.id.wrapperList);

        // Created on the main thread, so the runnable it runs may update views directly.
        updateHandler = new Handler();

        setupTexts();
        setupButtons();
        setupLapsList();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the self-reposting runnable stops when the activity is
        // destroyed.
        updateHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("cronometro");
    }

    private void setupTexts(){
        aq.id(R.id.textTime).text("00:00:00:000");
        aq.id(R.id.labelLaps).text(AppUtils.getString("vueltas"));
        aq.id(R.id.labelNumberOfLap).text(AppUtils.getString("numero_vuelta"));
        aq.id(R.id.labelLapTime).text(AppUtils.getString("tiempo"));
    }

    private void setupButtons(){
        // AQuery finds each handler by these method-name strings, so the four btn...Clicked
        // methods must stay public and keep their names.
        aq.id(R.id.btnPlay).clicked(this,"btnPlayClicked");
        aq.id(R.id.btnPause).clicked(this,"btnPauseClicked");
        aq.id(R.id.btnLap).clicked(this,"btnLapClicked");
        aq.id(R.id.btnStop).clicked(this,"btnStopClicked");
    }

    public void btnPlayClicked(){
        // Each start begins a fresh lap list and numbers laps from 1 again.
        numberOfLaps = 0;
        data = new ArrayList<>();
        listView.reloadContenidos();

        aq.id(R.id.btnPlay).gone();
        aq.id(R.id.layoutWatchOn).visible();

        // uptimeMillis is unaffected by wall-clock changes but does not advance during deep sleep.
        startTime = SystemClock.uptimeMillis();
        // A zero delay runs the first tick as soon as the main queue reaches it.
        updateHandler.postDelayed(runnable,0);
    }

    public void btnPauseClicked(){
        if(!isPaused) {
            isPaused = true;
            // Banks the time of the run being paused: a 5000 ms run followed by a pause gives a
            // timeBuffer of 5000.
            timeBuffer += timeInMillis;

            updateHandler.removeCallbacks(runnable);

            aq.id(R.id.imagePause).image(R.drawable.ic_play);
        }else{
            isPaused=false;

            aq.id(R.id.imagePause).image(R.drawable.ic_pause);
            // A new run starts now. With a timeBuffer of 5000, two more seconds display as 7000
            // ms.
            startTime = SystemClock.uptimeMillis();
            updateHandler.postDelayed(runnable,0);
        }

    }

    public void btnLapClicked(){
        // Taps while paused are ignored. A lap records the parts from the most recent tick, which
        // can trail the true time by one tick.
        if(!isPaused) {
            numberOfLaps++;
            LapDto lap = new LapDto(numberOfLaps, hours, minutes, seconds, milliseconds);
            data.add(lap);
            listView.reloadContenidos();
        }
    }

    public void btnStopClicked(){

        timeBuffer += timeInMillis;

        updateHandler.removeCallbacks(runnable);

        isPaused=false;
        aq.id(R.id.imagePause).image(R.drawable.ic_pause);
        aq.id(R.id.btnPlay).visible();
        aq.id(R.id.layoutWatchOn).gone();

        // Clears every time field so the next start counts from zero with an empty buffer.
        timeInMillis = 0L;
        startTime = 0L;
        timeBuffer = 0L;
        updateTime = 0L;
        seconds = 0;
        minutes = 0;
        hours = 0;
        milliseconds = 0;

        aq.id(R.id.textTime).text("00:00:00:000");
    }

    /**
     * Builds the laps list inside wrapperList with the no-results cell switched off, so an empty
     * lap list shows no placeholder.
     */
    private void setupLapsList(){
        data = new ArrayList<>();
        listView = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                return data;
            }

            @Override
            public void loadNextPageList(Object lastObject, int page) {

            }

            @Override
            public void onRefresh(ZSListView zsListView) {

            }

            @Override
            public void onSelectedItem(Object object, View view, int globalPosition, long idx) {

            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_lap};
            }

            @Override
            public void bindDataList(AQuery aq, Object currentObject, int globalPosition, View vi, ViewGroup parent) {
                // Rows are inflated from _row_lap, whose root view must be a RowLap for this cast.
                RowLap retorno = (RowLap) vi;
                LapDto lap = (LapDto) currentObject;
                retorno.setLap(lap);
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }
        };
        listView.setShowNoResultsCell(false);
        listView.reloadContenidos();
    }

    /**
     * Each tick derives the display from the total elapsed time. For example, 3,725,042 ms gives
     * 3725 seconds, 62 minutes and 1 hour. After the modulo steps that becomes 2 minutes, 5
     * seconds and 42 milliseconds, shown as 01:02:05:042. Hours are not wrapped, so %02d widens
     * past 99.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeInMillis = SystemClock.uptimeMillis() - startTime;
            updateTime = timeBuffer + timeInMillis;

            seconds = (int) (updateTime/1000);
            // Minutes and hours come from the unwrapped totals before the modulo steps, so this
            // order must be kept.
            minutes = seconds /60;
            hours = minutes /60;
            minutes = minutes % 60;
            seconds = seconds % 60;
            milliseconds = (int) (updateTime % 1000);
            aq.id(R.id.textTime).text(String.format("%02d",hours)+":"+String.format("%02d",minutes)+":"+
                    String.format("%02d",seconds)+":"+String.format("%03d",milliseconds));

            // Reposts with no delay, so the runnable runs again each time the main queue reaches
            // it until pause, stop or onDestroy removes it.
            updateHandler.postDelayed(this,0);
        }
    };
}
