/*
 * A singleton that relays personal-folder results to every registered
 * IZoomPersonalFolderUIListener. Each On_ method loops over the listener list and calls the
 * same-named listener method, passing folders, members, request ids and results unchanged. All
 * four listener methods are abstract, so SimpleZoomPersonalFolderUIListener supplies empty bodies
 * for screens that follow only some. getNativeHandle returns one fixed value for the life of the
 * process.
 */
package com.belrozo.videobox.ptapp;

import java.util.List;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the client engine's personal folder results (create, update, add or remove members), handed on
 * to the registered listeners. Registered with ZoomPersonalFolderMgr by its handle; the stand-in engine calls
 * it directly.
 */
public class ZoomPersonalFolderUI {
    public interface IZoomPersonalFolderUIListener extends IListener {
        void On_CreateFolder(IMProtos.CreatePersonalFolderParam param, String reqId, int result);

        void On_UpdateFolder(List<IMProtos.PersonalFolderInfo> folders, String reqId, int result);

        void On_AddMemberToFolder(IMProtos.AddMemberToPersonalFolderParam param, String reqId, int result);

        void On_DeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result);
    }

    /**
     * Empty bodies for all four callbacks, so a subclass overrides only the results it follows.
     */
    public static class SimpleZoomPersonalFolderUIListener implements IZoomPersonalFolderUIListener {
        @Override
        public void On_CreateFolder(IMProtos.CreatePersonalFolderParam param, String reqId, int result) {
        }

        @Override
        public void On_UpdateFolder(List<IMProtos.PersonalFolderInfo> folders, String reqId, int result) {
        }

        @Override
        public void On_AddMemberToFolder(IMProtos.AddMemberToPersonalFolderParam param, String reqId, int result) {
        }

        @Override
        public void On_DeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result) {
        }
    }

    private static final ZoomPersonalFolderUI instance = new ZoomPersonalFolderUI();

    private final ListenerList listeners = new ListenerList();
    /**
     * Fixed at construction and never reassigned, so every caller that asks for the handle gets
     * the same value.
     */
    private final long nativeHandle = 1;

    public static ZoomPersonalFolderUI getInstance() {
        return instance;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Adds the listener as given. Whether adding the same listener twice gives it two callbacks
     * rests on ListenerList.
     */
    public void addListener(IZoomPersonalFolderUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IZoomPersonalFolderUIListener listener) {
        listeners.remove(listener);
    }

    /**
     * reqId is passed through so a listener can tell its own create request from others'. The
     * result code is not interpreted here.
     */
    public void On_CreateFolder(IMProtos.CreatePersonalFolderParam param, String reqId, int result) {
        for (IListener listener : listeners.getAll()) {
            ((IZoomPersonalFolderUIListener) listener).On_CreateFolder(param, reqId, result);
        }
    }

    /**
     * Every listener receives the same list object, so a listener that changes it changes what
     * later listeners see.
     */
    public void On_UpdateFolder(List<IMProtos.PersonalFolderInfo> folders, String reqId, int result) {
        for (IListener listener : listeners.getAll()) {
            ((IZoomPersonalFolderUIListener) listener).On_UpdateFolder(folders, reqId, result);
        }
    }

    /**
     * param and result reach each listener untouched; nothing here checks whether the add
     * succeeded.
     */
    public void On_AddMemberToFolder(IMProtos.AddMemberToPersonalFolderParam param, String reqId, int result) {
        for (IListener listener : listeners.getAll()) {
            ((IZoomPersonalFolderUIListener) listener).On_AddMemberToFolder(param, reqId, result);
        }
    }

    /**
     * deleteMembers is likewise one shared list handed to every listener in turn.
     */
    public void On_DeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result) {
        for (IListener listener : listeners.getAll()) {
            ((IZoomPersonalFolderUIListener) listener).On_DeleteMemberFromFolder(folderId, deleteMembers, reqId, result);
        }
    }
}
