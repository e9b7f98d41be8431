package us.zoom.libtools.lifecycle;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MutableLiveData2Test {

    @Test
    public void anAddedObserverGetsOnlyLaterEventsUntilRemoved() {
        MutableLiveData2<String> event = new MutableLiveData2<>();
        event.setValue("before");
        List<String> seen = new ArrayList<>();
        Observer<String> added = event.addObserver(seen::add);

        event.setValue("first");
        event.postValue("posted");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first", "posted"), seen);

        event.removeObserver(added);
        event.setValue("after removal");
        assertEquals(2, seen.size());
    }
}
