package com.belrozo.videobox.ptapp.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomPersonalFolderMgrTest {

    private static IMProtos.PersonalFolderItem member(String sessionId) {
        return IMProtos.PersonalFolderItem.newBuilder().setSessionId(sessionId).build();
    }

    @Test
    public void withoutEngineHandleNothingIsStored() {
        ZoomPersonalFolderMgr mgr = new ZoomPersonalFolderMgr(0);
        assertNull(mgr.createFolder(IMProtos.PersonalFolderInfo.newBuilder().setName("Amigos").build(),
                Collections.singletonList(member("s1")), new ArrayList<IMProtos.PersonalFolderRemoveItem>()));
        assertNull(mgr.getFolderList());
        assertNull(mgr.isGroupedSession("s1"));
        assertFalse(mgr.isChatPersonalFolderEnabled());
    }

    @Test
    public void folderChangesReachTheRegisteredListener() {
        final List<String> events = new ArrayList<>();
        ZoomPersonalFolderUI.IZoomPersonalFolderUIListener listener = new ZoomPersonalFolderUI.SimpleZoomPersonalFolderUIListener() {
            @Override
            public void On_CreateFolder(IMProtos.CreatePersonalFolderParam param, String reqId, int result) {
                events.add("create " + param.getInfo().getName() + " " + param.getMembersAddedCount());
            }

            @Override
            public void On_DeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result) {
                events.add("delete " + deleteMembers);
            }
        };
        ZoomPersonalFolderUI.getInstance().addListener(listener);
        try {
            ZoomPersonalFolderMgr mgr = new ZoomPersonalFolderMgr(7);
            mgr.setUICallback(ZoomPersonalFolderUI.getInstance());
            assertNotNull(mgr.createFolder(IMProtos.PersonalFolderInfo.newBuilder().setName("Amigos").build(),
                    Collections.singletonList(member("s1")), new ArrayList<IMProtos.PersonalFolderRemoveItem>()));

            IMProtos.PersonalFolderInfoList folders = mgr.getFolderList();
            assertEquals(1, folders.getFolderInfosCount());
            String folderId = folders.getFolderInfos(0).getFolderId();
            assertEquals("Amigos", folders.getFolderInfos(0).getName());
            assertEquals(folderId, mgr.isGroupedSession("s1"));

            // adding a member already in the folder keeps one entry for it
            mgr.addMemberToFolder(folderId, Collections.singletonList(member("s2")), Collections.singletonList(member("s1")),
                    new ArrayList<IMProtos.PersonalFolderRemoveItem>());
            assertEquals(2, mgr.getFolderMembers(folderId).getFoldersCount());

            mgr.deleteMemberFromFolder(folderId, Collections.singletonList("s1"));
            assertEquals("", mgr.isGroupedSession("s1"));
            assertEquals(folderId, mgr.isGroupedSession("s2"));
            assertEquals("[create Amigos 1, delete [s1]]", events.toString());
        } finally {
            ZoomPersonalFolderUI.getInstance().removeListener(listener);
        }
    }
}
