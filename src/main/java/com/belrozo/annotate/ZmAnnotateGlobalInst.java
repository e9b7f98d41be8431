/*
 * One eagerly made instance holds the state shared across the app. The avatar map and the set of
 * pending requests are guarded by the instance's own monitor through its synchronized methods,
 * while getLock hands out a separate object that callers lock on themselves. Album saves run on
 * one background thread, and starting a save cancels any earlier one first, so at most one save is
 * tracked at a time.
 */
package com.belrozo.annotate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import us.zoom.core.helper.ZMLog;

/**
 * What the whiteboard keeps for the whole app: the lock of its page cache on disk, the users'
 * avatar paths (and the avatar requests still pending), and the saving of the pages to the album,
 * which runs off the main thread and can be stopped.
 */
public class ZmAnnotateGlobalInst {
    private static final String TAG = "ZmAnnotateGlobalInst";
    /** Users listed at most in the whiteboard's share list before the rest are folded away. */
    private static final int MAX_SHOW_USER_COUNT = 10;

    /**
     * Created when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final ZmAnnotateGlobalInst instance = new ZmAnnotateGlobalInst();

    /**
     * Not used by the methods here, which lock the instance itself rather than this object.
     */
    private final Object lock = new Object();
    private final HashMap<String, String> avatarPaths = new HashMap<>();
    private final HashSet<String> requestingAvatars = new HashSet<>();
    /**
     * A single thread, so a new save queues behind an earlier one that has not yet reacted to its
     * cancel.
     */
    private final ExecutorService albumExecutor = Executors.newSingleThreadExecutor();
    private Future<?> albumSave;

    public static ZmAnnotateGlobalInst getInstance() {
        return instance;
    }

    public static int getMaxShowUserCount() {
        return MAX_SHOW_USER_COUNT;
    }

    public Object getLock() {
        return lock;
    }

    public synchronized String getAvatarPath(String userId) {
        return avatarPaths.get(userId);
    }

    /** True when the path is new for the user (a path already stored changes nothing). */
    public synchronized boolean putAvatarPath(String userId, String avatarPath) {
        // HashMap.put returns the previous value, so the result is true when there was none or it
        // differed. For example, storing path a for user u1 twice gives true, then false.
        // avatarPath must not be null, since equals is called on it.
        return !avatarPath.equals(avatarPaths.put(userId, avatarPath));
    }

    /** True when no request for the user's avatar is pending yet: the caller then makes it. */
    public synchronized boolean startRequestAvatar(String userId) {
        // HashSet.add is false when the id is already pending, so only one caller gets true.
        // finishRequestAvatar has to follow the answer, or later requests for that user keep
        // getting false.
        return requestingAvatars.add(userId);
    }

    public synchronized void finishRequestAvatar(String userId) {
        requestingAvatars.remove(userId);
    }

    public synchronized void savePageSnapShotsToAlbum() {
        // The earlier save is cancelled before the new one is submitted, so albumSave always
        // refers to the latest save.
        stopSavePageSnapShotsToAlbum();
        albumSave = albumExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ZMLog.i(TAG, "savePageSnapShotsToAlbum: %b", ZmAnnotateDiskCacheHelper.saveToAlbum());
            }
        });
    }

    /** Interrupts a save in progress; it stops before the next page. */
    public synchronized void stopSavePageSnapShotsToAlbum() {
        if (albumSave != null) {
            // A save that has not started yet is dropped from the queue. Setting the field to null
            // makes a second stop call do nothing.
            albumSave.cancel(true);
            albumSave = null;
        }
    }
}
