package com.zalribex.zs.utils.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Test;

public class ZSNotificationCenterTest {

    private final List<ZSNotification> received = new ArrayList<>();
    private final Observer observer = (observable, data) -> received.add((ZSNotification) data);

    @After
    public void tearDown() {
        ZSNotificationCenter.getInstance().clearObservers();
    }

    @Test
    public void postReachesOnlyObserversOfThatNameUntilRemoved() {
        ZSNotificationCenter center = ZSNotificationCenter.getInstance();
        center.addObserver("notificationPurchaseOk", observer);
        // Registering twice must not deliver twice.
        center.addObserver("notificationPurchaseOk", observer);
        Object params = new Object();

        center.postNotification("notificationPurchaseKo", params);
        center.postNotification("notificationPurchaseOk", params);

        assertEquals(1, received.size());
        assertEquals("notificationPurchaseOk", received.get(0).getNotification());
        assertSame(params, received.get(0).getParams());

        center.removeObserver("notificationPurchaseOk", observer);
        center.postNotification("notificationPurchaseOk", null);
        assertEquals(1, received.size());
    }

    @Test
    public void clearObserversDropsEveryRegistration() {
        ZSNotificationCenter center = ZSNotificationCenter.getInstance();
        center.addObserver("notificationUserLoggedIn", observer);
        center.addObserver("notificationUserLoggedOut", observer);

        center.clearObservers();
        center.postNotification("notificationUserLoggedIn", null);
        center.postNotification("notificationUserLoggedOut", null);

        assertTrue(received.isEmpty());
    }

    @Test
    public void observerNeverGetsANullObservable() {
        // Kotlin screens declare update(observable: Observable, data: Any) with non-null types.
        List<Object> observables = new ArrayList<>();
        ZSNotificationCenter.getInstance().addObserver("reservationDoneOk", (observable, data) -> observables.add(observable));

        ZSNotificationCenter.getInstance().postNotification("reservationDoneOk", null);

        assertEquals(1, observables.size());
        assertTrue(observables.get(0) != null);
    }
}
