/*
 * A singleton that keeps one gallery order per conference instance type as a list of node ids,
 * replaced whole on each set and handed out as copies. Layout compatibility only asks whether the
 * default conference instance can read the layout package.
 */
package com.belrozo.videobox.confapp;

import android.util.SparseArray;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's UI manager (no native engine here): it keeps the gallery order that the user
 * set for each conference instance, as user node ids. The immersive layouts it can show are the packages the engine
 * has.
 */
public class ZmNativeUIMgr {
    private static final ZmNativeUIMgr INSTANCE = new ZmNativeUIMgr();

    private final SparseArray<List<Long>> userOrders = new SparseArray<>();

    public static ZmNativeUIMgr getInstance() {
        return INSTANCE;
    }

    public void setUserOrderList(int confInstType, List<CmmUser> users) {
        List<Long> order = new ArrayList<>();
        for (CmmUser user : users) {
            order.add(user.getNodeId());
        }
        // Replaces any earlier order for this type; the users list is read only once.
        userOrders.put(confInstType, order);
    }

    public List<Long> getUserOrderList(int confInstType) {
        List<Long> order = userOrders.get(confInstType);
        // An unset type gives a new empty list. Either way callers get a copy they may change.
        return order == null ? new ArrayList<>() : new ArrayList<>(order);
    }

    public boolean isLayoutCompatible(String layoutId, boolean isSceneController) {
        // isSceneController is not used.
        return ZmDefaultConfInst.readLayoutPackage(layoutId) != null;
    }
}
