package com.zalribex.ismygym.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group voice message records while the button is held: down starts, up or cancel stops.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldButtonTest {

    @Test
    public void downStartsAndUpOrCancelStopsTheHold() {
        HoldButton button = new HoldButton(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        button.setHoldListener(new HoldButton.HoldButtonListener() {
            @Override
            public void onTouchDown() {
                calls.add("down");
            }

            @Override
            public void onTouchUp() {
                calls.add("up");
            }
        });

        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_MOVE);
        touch(button, MotionEvent.ACTION_UP);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_CANCEL);

        assertEquals(List.of("down", "up", "down", "up"), calls);
    }

    private static void touch(HoldButton button, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5f, 5f, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
