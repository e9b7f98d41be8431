package com.zalribex.zs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.zs.dto.ZSHostDto;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ZSHostsManagerTest {

    @Test
    public void hostsAreKeptByNameAndReleaseIsCurrentByDefault() {
        ZSHostsManager manager = ZSHostsManager.getInstance();
        manager.init();

        List<ZSHostDto> hosts = manager.getHosts();
        assertEquals(3, hosts.size());
        assertEquals("release", manager.getCurrentHost().getHostName());
        assertTrue(hosts.get(2).isCurrentHost());
        assertFalse(hosts.get(0).isCurrentHost());

        // Saving a host under a known name only replaces its URL.
        manager.saveHost(new ZSHostDto("debug", "http://debug.local.example"));
        manager.saveHost(new ZSHostDto("qa", "http://qa.example"));
        hosts = manager.getHosts();
        assertEquals(4, hosts.size());
        assertEquals("http://debug.local.example", hosts.get(0).getHostUrl());

        manager.setCurrentHost(hosts.get(3));
        assertEquals("http://qa.example", manager.getCurrentHost().getHostUrl());

        // Removing goes by name too; the stored current name then matches no host.
        manager.removeHost(new ZSHostDto("qa", ""));
        assertEquals(3, manager.getHosts().size());
        assertNull(manager.getCurrentHost());
    }
}
