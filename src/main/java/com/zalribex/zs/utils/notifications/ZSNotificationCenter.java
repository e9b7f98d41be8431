/*
 * Keeps one Observable per notification name in a map, and creates it the first time addObserver
 * sees that name. postNotification looks the name up under the center's lock but notifies outside
 * it, so observer code that calls back into the center does not wait on that lock. Posting a name
 * nobody registered for does nothing, and clearObservers drops every registration at once.
 */
package com.zalribex.zs.utils.notifications;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * In-app notifications by name: observers register for a name and every post of that name reaches
 * them as a ZSNotification, on the thread that posts it.
 */
public class ZSNotificationCenter {
    private static ZSNotificationCenter instance;

    private final Map<String, NotificationObservable> observables = new HashMap<>();

    /**
     * Creates the shared center on first use; synchronized so that two first callers cannot each
     * create their own center.
     */
    public static synchronized ZSNotificationCenter getInstance() {
        if (instance == null) {
            instance = new ZSNotificationCenter();
        }
        return instance;
    }

    public synchronized void addObserver(String notification, Observer observer) {
        NotificationObservable observable = observables.get(notification);
        if (observable == null) {
            observable = new NotificationObservable();
            observables.put(notification, observable);
        }
        observable.addObserver(observer);
    }

    public synchronized void removeObserver(String notification, Observer observer) {
        NotificationObservable observable = observables.get(notification);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void postNotification(String notification, Object params) {
        NotificationObservable observable;
        synchronized (this) {
            observable = observables.get(notification);
        }
        if (observable != null) {
            observable.post(new ZSNotification(notification, params));
        }
    }

    public synchronized void clearObservers() {
        observables.clear();
    }

    private static class NotificationObservable extends Observable {
        void post(ZSNotification notification) {
            // Observable.notifyObservers sends nothing unless setChanged was called first, so
            // every post marks the observable changed.
            setChanged();
            notifyObservers(notification);
        }
    }
}
