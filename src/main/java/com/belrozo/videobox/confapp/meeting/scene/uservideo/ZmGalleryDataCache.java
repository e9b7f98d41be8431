/*
 * A process-wide cache of gallery users, one list per conference instance type. Each list is built
 * on its first read and rebuilt whenever onGalleryDataChanged is called for that type. Reads and
 * rebuilds hold the instance lock. The listeners are copied under the lock and run after it is
 * released, so a listener can read the cache or add and remove listeners without deadlock or
 * concurrent modification. Callers get a fresh list on each read, with or without myself.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.util.SparseArray;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the gallery of each conference instance who are in the meeting (not in its waiting room) on my
 * side of a webinar's backstage, in gallery order: first those of the order the user set (ZmNativeUIMgr), then the others in joining order. The list is kept until the gallery data changes, which its
 * change listeners (the galleries shown) hear.
 */
public class ZmGalleryDataCache {
    private static final ZmGalleryDataCache INSTANCE = new ZmGalleryDataCache();

    /**
     * Keyed by conference instance type. A missing entry means not loaded yet; an empty list is a
     * loaded result and is not loaded again on read.
     */
    private final SparseArray<List<CmmUser>> galleryUsers = new SparseArray<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static ZmGalleryDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<CmmUser> getNormalGalleryUsers(int confInstType, boolean includeMyself) {
        List<CmmUser> users = galleryUsers.get(confInstType);
        if (users == null) {
            users = loadGalleryUsers(confInstType);
            galleryUsers.put(confInstType, users);
        }
        List<CmmUser> result = new ArrayList<>();
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confInstType);
        CmmUser myself = confInst == null ? null : confInst.getMyself();
        for (CmmUser user : users) {
            if (includeMyself || myself == null || user.getNodeId() != myself.getNodeId()) {
                result.add(user);
            }
        }
        return result;
    }

    public void onGalleryDataChanged(int confInstType) {
        List<Runnable> listeners;
        synchronized (this) {
            // The rebuild replaces the entry at once, so the next read sees the new list even when
            // no gallery is listening.
            galleryUsers.put(confInstType, loadGalleryUsers(confInstType));
            listeners = new ArrayList<>(changeListeners);
        }
        // Every listener runs on every change, whichever instance type changed, on the caller's
        // thread.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The listener runs each time the gallery data changes (the galleries show it anew). */
    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Returns an empty list when the instance or its user list is missing, and that empty list is
     * cached like any other.
     */
    private static List<CmmUser> loadGalleryUsers(int confInstType) {
        List<CmmUser> users = new ArrayList<>();
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confInstType);
        CmmUserList userList = confInst == null ? null : confInst.getUserList();
        if (userList == null) {
            return users;
        }
        CmmUser myself = confInst.getMyself();
        boolean meBackstage = myself != null && myself.isInGreenRoom();
        // The first pass keeps the order the user set. Ids that are no longer in the user list are
        // skipped.
        for (long nodeId : ZmNativeUIMgr.getInstance().getUserOrderList(confInstType)) {
            CmmUser user = userList.getUserById(nodeId);
            if (user != null && !user.inSilentMode() && user.isInGreenRoom() == meBackstage) {
                users.add(user);
            }
        }
        // The second pass appends the remaining users in user-list order. Users already in the
        // list by List.contains, that is by CmmUser.equals, are not added again. When equals
        // matches them, order [7] with users [5, 7, 9] gives [7, 5, 9].
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && !user.inSilentMode() && user.isInGreenRoom() == meBackstage && !users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }
}
