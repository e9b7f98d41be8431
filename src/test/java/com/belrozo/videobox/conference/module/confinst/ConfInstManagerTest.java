package com.belrozo.videobox.conference.module.confinst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.ConfResourceReleasable;

@RunWith(RobolectricTestRunner.class)
public class ConfInstManagerTest {
    private final ConfInstManager manager = ConfInstManager.getInstance();

    @After
    public void tearDown() {
        manager.releaseConfResource();
    }

    @Test
    public void lookupFallsBackByTypeAndRegisteredInstancesWin() {
        // 0 is the current type (1 outside a green room); unregistered types fall back to the static instances
        assertSame(ZmDefaultConfInst.getBaseDefaultConfInst(), manager.getConfInst(0));
        assertSame(ZmBoMasterConfInst.getInstance(), manager.getConfInst(2));
        assertSame(ZmGRConfInst.getInstance(), manager.getConfInst(4));
        assertSame(ZmDefaultConfInst.getBaseDefaultConfInst(), manager.getConfInst(7));
        // the active share lookup has no fallback
        assertNull(manager.getActiveShareObj(2));

        ZmBaseConfInst registered = new ZmBaseConfInst(2) { };
        manager.putConfInst(2, registered);
        assertSame(registered, manager.getConfInst(2));
        assertSame(registered.getShareObj(), manager.getActiveShareObj(2));
    }

    @Test
    public void releaseDropsInstancesAndNotifiesListenersOnce() {
        final int[] released = new int[2];
        ConfResourceReleasable kept = new ConfResourceReleasable() {
            @Override
            public void releaseConfResource() {
                released[0]++;
            }
        };
        ConfResourceReleasable temp = new ConfResourceReleasable() {
            @Override
            public void releaseConfResource() {
                released[1]++;
            }
        };
        manager.addReleaseListener(kept);
        manager.addReleaseListener(kept);
        manager.addReleaseListener(temp);
        manager.addTempListener(temp);
        manager.putConfInst(2, new ZmBaseConfInst(2) { });

        manager.releaseConfResource();
        assertEquals(1, released[0]);
        assertEquals(1, released[1]);
        assertSame(ZmBoMasterConfInst.getInstance(), manager.getConfInst(2));

        // a temporary listener is dropped after one release, a kept one stays
        manager.releaseConfResource();
        assertEquals(2, released[0]);
        assertEquals(1, released[1]);
    }
}
