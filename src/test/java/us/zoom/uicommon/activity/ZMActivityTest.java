package us.zoom.uicommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;

@RunWith(RobolectricTestRunner.class)
public class ZMActivityTest {

    private static EventAction record(List<String> log, String name, String value) {
        return new EventAction(name) {
            @Override
            public void run(IUIElement element) {
                log.add(value);
            }
        };
    }

    @Test
    public void actionsWaitWhileInactiveAndANewerOneOfTheSameNameWins() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ZMActivity activity = controller.get();
        assertTrue(activity.isActive());
        assertSame(activity, ZMActivity.getFrontActivity());

        List<String> log = new ArrayList<>();
        activity.getNonNullEventTaskManagerOrThrowException().postTask("now", record(log, "now", "run at once"));
        assertEquals(List.of("run at once"), log);

        controller.pause();
        assertFalse(activity.isActive());
        activity.getEventTaskManager().pushTask("sinkPlistRefreshAllNow", record(log, "a", "old refresh"));
        activity.getEventTaskManager().pushNamed("sinkPlistRefreshAllNow", record(log, "b", "new refresh"));
        activity.getEventTaskManager().post(record(log, "other", "other"));
        assertEquals(1, log.size());

        controller.resume();
        assertEquals(List.of("run at once", "new refresh", "other"), log);

        controller.pause().stop().destroy();
        assertNull(ZMActivity.getFrontActivity());
    }
}
