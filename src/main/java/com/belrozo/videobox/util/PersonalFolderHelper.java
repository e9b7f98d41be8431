/*
 * Manages the user's personal chat folders through the messenger's ZoomPersonalFolderMgr, reached
 * from PTApp. Lookups give a folder's name or index, the highest folder or member index, and
 * whether a proposed name is free. createFolder ties the builders together. It gives the new
 * folder the next folder index and turns the sessions into indexed PersonalFolderItem entries,
 * unstarring starred ones on the way. It then collects removals from the folders those sessions
 * are in now, and passes all three to the manager in one call. Every lookup falls back to null, 0,
 * -1 or false when the messenger or manager is unavailable.
 */
package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPersonalFolderMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.LocaleUtil;

public class PersonalFolderHelper {
  public static final int MAX_FOLDERS = 200;
  public static final int MAX_ITEMS_PER_BATCH = 50;

  /**
   * The folder names are reserved for system.
   */
  private final static List<String> SYSTEM_FOLDER_NAMES = Arrays.asList("starred",
      "chats","channels", "recents", "bots");


  /**
   * Returns null rather than an empty list when the messenger, manager or list is missing or the
   * list has no entries, so callers need only a null check.
   */
  @Nullable
  private static List<IMProtos.PersonalFolderInfo> getPersonalFolderList() {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      ZoomPersonalFolderMgr folderMgr = zoomMessenger.getZoomPersonalFolderMgr();
      if (folderMgr != null) {
        IMProtos.PersonalFolderInfoList personalFolderList = folderMgr.getFolderList();
        if (personalFolderList == null) {
          return null;
        }
        List<IMProtos.PersonalFolderInfo> list = personalFolderList.getFolderInfosList();
        if (!CollectionUtil.isEmpty(list)) {
          return list;
        }
      }
    }
    return null;
  }

  @Nullable
  public static String getFolderName(String folderId) {
    List<IMProtos.PersonalFolderInfo> list = getPersonalFolderList();

    if (list == null) {
      return null;
    }

    for (IMProtos.PersonalFolderInfo item : list) {
      if (StringUtils.isSameString(item.getFolderId(), folderId)) {
        return item.getName();
      }
    }
    return null;
  }

  /**
   * @param folderId target folder id
   * @return max folder item index number. caller should +1 to get the next index when isLastFolder is false
   */
  private static int getMaxMemberIndex(String folderId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      ZoomPersonalFolderMgr folderMgr = zoomMessenger.getZoomPersonalFolderMgr();
      if (folderMgr != null) {
        IMProtos.PersonalFolderItemList list = folderMgr.getFolderMembers(folderId);
        if (list == null) {
          return 0;
        }
        List<IMProtos.PersonalFolderItem> members = list.getFoldersList();
        if (CollectionUtil.isEmpty(members)) {
          return 0;
        }
        // Starting at 0 means negative member indexes are never reported. The result is 0 both for
        // an empty folder and for one whose highest index is 0.
        int maxIndex = 0;
        for (IMProtos.PersonalFolderItem item : members) {
          maxIndex = item.getIndex() > maxIndex ? item.getIndex() : maxIndex;
        }
        return maxIndex;
      }
    }
    return 0;
  }

  /**
   * include checking if it is a system reserved folder name
   * @param folderName new folder name
   * @return true if it is a new folder name
   */
  public static boolean isFolderNameAvailable(String folderName) {
    // folderName must not be null. The reserved check lowercases with the default locale and
    // compares against the lowercase reserved names, so "Starred" is rejected. Existing names are
    // then matched with equalsIgnoreCase.
    String folderNameToLowerCase = folderName.toLowerCase(LocaleUtil.getDefault());
    if (SYSTEM_FOLDER_NAMES.contains(folderNameToLowerCase)) {
      // should not have folder with names as system reserved folder
      return false;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      ZoomPersonalFolderMgr folderMgr = zoomMessenger.getZoomPersonalFolderMgr();
      if (folderMgr != null) {
        IMProtos.PersonalFolderInfoList personalFolderList = folderMgr.getFolderList();
        if (personalFolderList == null) {
          return true;
        }
        List<IMProtos.PersonalFolderInfo> folderList = personalFolderList.getFolderInfosList();
        if (CollectionUtil.isEmpty(folderList)) {
          return true;
        }
        for (IMProtos.PersonalFolderInfo folderInfo : folderList) {
          if (folderName.equalsIgnoreCase(folderInfo.getName())) {
            return false;
          }
        }
        return true;
      }
    }
    // With no messenger or manager the name counts as unavailable, while a missing or empty folder
    // list makes any non-reserved name available.
    return false;
  }

  /**
   * Returns 0 when there are no folders, so createFolder gives the first folder index 1.
   */
  private static int getMaxFolderIndex() {
    List<IMProtos.PersonalFolderInfo> list = getPersonalFolderList();
    if (CollectionUtil.isEmpty(list)) {
      return 0;
    }
    int folderIndex = 0;
    for (IMProtos.PersonalFolderInfo item : list) {
      folderIndex = item.getIndex() > folderIndex ? item.getIndex() : folderIndex;
    }
    return folderIndex;
  }

  /**
   * Returns the stored index of the matching folder, or -1 when no folder matches or no folders
   * exist.
   */
  public static int getFolderIndex(String folderId) {
    List<IMProtos.PersonalFolderInfo> list = getPersonalFolderList();

    if (list == null) {
      return -1;
    }

    for (IMProtos.PersonalFolderInfo item : list) {
      if (StringUtils.isSameString(item.getFolderId(), folderId)) {
        return item.getIndex();
      }
    }
    return -1;
  }

  /**
   * Groups sessions by the folder ID returned from folderMgr.isGroupedSession and skips sessions
   * whose ID is empty or null. Example: a and c in f1, b ungrouped, d in f2 give two items, f1
   * with [a, c] and f2 with [d]. Item order follows HashMap iteration and is not fixed, and a
   * session listed twice appears twice.
   */
  public static List<IMProtos.PersonalFolderRemoveItem> buildRemoveItems(
      ZoomPersonalFolderMgr folderMgr, ArrayList<String> addRemoveItems) {

    List<IMProtos.PersonalFolderRemoveItem> removeItems = new ArrayList<>();

    if (CollectionUtil.isEmpty(addRemoveItems)) {
      return removeItems;
    }

    Map<String, ArrayList<String>> removeMap = new HashMap<>();
    for (String sessionId : addRemoveItems) {
      String folderId = folderMgr.isGroupedSession(sessionId);
      if (StringUtils.isEmptyOrNull(folderId)) {
        continue;
      }


      List<String> items = removeMap.get(folderId);
      if (!CollectionUtil.isEmpty(items)) {
        items.add(sessionId);
      } else {
        removeMap.put(folderId, new ArrayList<>(Collections.singletonList(sessionId)));
      }
    }
    for (Map.Entry<String, ArrayList<String>> entry : removeMap.entrySet()) {
      IMProtos.PersonalFolderRemoveItem.Builder removeItemBuilder = IMProtos.PersonalFolderRemoveItem.newBuilder();
      removeItemBuilder.setFolderId(entry.getKey());
      removeItemBuilder.addAllSessionIds(entry.getValue());
      removeItems.add(removeItemBuilder.build());
    }

    return removeItems;
  }
  public static List<IMProtos.PersonalFolderItem> buildAddItems(
          ZoomMessenger zoomMessenger, String targetFolderId, ArrayList<String> addMemberItems) {

    List<IMProtos.PersonalFolderItem> addItems = new ArrayList<>();

    if (CollectionUtil.isEmpty(addMemberItems)) {
      return addItems;
    }

    // With no target folder, as when createFolder passes null, indexes start at 0. Otherwise they
    // continue after the target's highest member index.
    boolean isLastFolder = StringUtils.isEmptyOrNull(targetFolderId);

    for (String sessionId : addMemberItems) {

      // 1. remove star session
      if (zoomMessenger.isStarSession(sessionId)) {
        // A starred session is unstarred here, before any folder change is made.
        zoomMessenger.starSessionSetStar(sessionId, false);
      }

      // 2. build folder items
      IMProtos.PersonalFolderItem.Builder folderItemBuilder = IMProtos.PersonalFolderItem.newBuilder();
      folderItemBuilder.setSessionId(sessionId);
      // Example: a target whose highest member index is 4, given three sessions, yields 5, 6 and
      // 7. With no target the same sessions get 0, 1 and 2. getMaxMemberIndex is queried again for
      // each session.
      folderItemBuilder.setIndex(isLastFolder ? addItems.size() : addItems.size() + getMaxMemberIndex(targetFolderId) + 1);
      addItems.add(folderItemBuilder.build());
    }
    return addItems;
  }

  public static String createFolder(String folderName, ArrayList<String> sessions) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      ZoomPersonalFolderMgr folderMgr = zoomMessenger.getZoomPersonalFolderMgr();
      if (folderMgr != null) {
        IMProtos.PersonalFolderInfo.Builder folderInfoBuilder = IMProtos.PersonalFolderInfo.newBuilder().setName(folderName).setIndex(getMaxFolderIndex() + 1);

        List<IMProtos.PersonalFolderItem> addItems = buildAddItems(zoomMessenger, null, sessions);
        // Removals use the same session list, so sessions already grouped elsewhere leave their
        // old folders in the same createFolder call. Null comes back when the messenger or manager
        // is missing.
        List<IMProtos.PersonalFolderRemoveItem> removeItems = buildRemoveItems(folderMgr, sessions);

        return folderMgr.createFolder(folderInfoBuilder.build(), addItems, removeItems);
      }
    }
    return null;
  }
}
