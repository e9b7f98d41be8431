/*
 * Manages personal chat folders and the sessions filed in them. With a zero handle each public
 * method returns null or false, or does nothing. Otherwise it packs its arguments into an IMProtos
 * message and serialises it, and a private method parses it back and applies it to two in-memory
 * maps: folder info by id, and member items by folder id. Every change returns a request id from
 * one counter. Create, add-member, delete-member and update-folder also report to
 * ZoomPersonalFolderUI, but only once setUICallback has stored a non-zero handle.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 好友分组管理类，包括增加删除更新分组信息，获取的相关信息包括成员列表等
 */
public class ZoomPersonalFolderMgr {

  private long mNativeHandle = 0;

  public ZoomPersonalFolderMgr(long nativeHandle) {
    mNativeHandle = nativeHandle;
  }

  /***
   * 新增USER
   * @param folderId 收藏夹ID
   * @param membersAdded 待添加到收藏夹的员工
   * @param membersUpdated 更新到收藏夹的员工
   * @param membersRemoved 待移除的员工
   */
  public String addMemberToFolder(String folderId, List<IMProtos.PersonalFolderItem> membersAdded,
                                  List<IMProtos.PersonalFolderItem> membersUpdated, List<IMProtos.PersonalFolderRemoveItem> membersRemoved) {
    if (mNativeHandle == 0) {
      return null;
    }
    // The private method applies removals before additions and updates, so a session that is both
    // removed and added in one call ends up in the folder.
    IMProtos.AddMemberToPersonalFolderParam.Builder params = IMProtos.AddMemberToPersonalFolderParam.newBuilder();
    params.setFolderId(folderId);
    params.addAllMembersAdded(membersAdded);
    params.addAllMembersUpdated(membersUpdated);
    params.addAllMembersRemoved(membersRemoved);
    return addMemberToFolderImpl(mNativeHandle, params.build().toByteArray());
  }

  /**
   * 创建收藏夹并将指定用户添加到收藏夹中
   * @param folderInfo 需要添加的收藏夹信息约束。
   * @param membersAdded 需要添加到收藏夹的用户。
   * @param membersRemoved 需要从收藏夹中删除的用户。
   */
  public String createFolder(IMProtos.PersonalFolderInfo folderInfo, List<IMProtos.PersonalFolderItem> membersAdded,
                             List<IMProtos.PersonalFolderRemoveItem> membersRemoved) {
    if (mNativeHandle == 0) {
      return null;
    }
    IMProtos.CreatePersonalFolderParam.Builder params= IMProtos.CreatePersonalFolderParam.newBuilder();
    params.setInfo(folderInfo);
    params.addAllMembersAdded(membersAdded);
    params.addAllMembersRemoved(membersRemoved);
    return createFolderImpl(mNativeHandle, params.build().toByteArray());
  }

  /***
   * 删除收藏夹
   * @param folderId 收藏夹ID
   */
  public String deleteFolder(String folderId) {
    if (mNativeHandle == 0) {
      return null;
    }
    return deleteFolderImpl(mNativeHandle, folderId);
  }

  /***
   * 从收藏夹中移除员工
   */
  public String deleteMemberFromFolder(String folderId, List<String> members) {
    if (mNativeHandle == 0) {
      return null;
    }
    return deleteMemberFromFolderImpl(mNativeHandle, folderId, members);
  }

  /**
   * 获取所有收藏夹的信息列表。
   */
  public IMProtos.PersonalFolderInfoList getFolderList() {
    if (mNativeHandle == 0) {
      return null;
    }
    byte[] result = getFolderListImpl(mNativeHandle);
    if (result == null) {
      return null;
    }
    IMProtos.PersonalFolderInfoList folderInfoList = null;
    // A parse failure is swallowed and yields null, just as a zero handle does.
    try {
      folderInfoList = IMProtos.PersonalFolderInfoList.parseFrom(result);
    } catch (InvalidProtocolBufferException e) {
    }
    return folderInfoList;

  }
  /***
   * 获取收藏夹中的所有员工
   * @param folderId 收藏夹ID
   */
  public IMProtos.PersonalFolderItemList getFolderMembers(String folderId) {
    if (mNativeHandle == 0) {
      return null;
    }
    // Null comes back for a folder id that was never created or has been deleted. A created folder
    // always has a member list, possibly empty.
    byte[] result = getFolderMembersImpl(mNativeHandle, folderId);
    if (result == null) {
      return null;
    }
    IMProtos.PersonalFolderItemList personalFolderItemList = null;
    try {
      personalFolderItemList = IMProtos.PersonalFolderItemList.parseFrom(result);
    } catch (InvalidProtocolBufferException e) {
    }
    return personalFolderItemList;
  }

  /***
   * 判断收藏夹开关是否打开
   */
  public boolean isChatPersonalFolderEnabled() {
    if (mNativeHandle == 0) {
      return false;
    }
    return isChatPersonalFolderEnabledImpl(mNativeHandle);
  }

  /**
   * 返回sessionID的分组信息。
   */
  public String isGroupedSession(String sessionId) {
    if (mNativeHandle == 0) {
      return null;
    }
    return isGroupedSessionImpl(mNativeHandle, sessionId);
  }

  public void setUICallback(ZoomPersonalFolderUI callback) {
    if (mNativeHandle == 0) {
      return;
    }
    // callback is dereferenced here, so it must not be null once the handle is non-zero.
    setUICallbackImpl(mNativeHandle, callback.getNativeHandle());
  }

  /***
   * 仅仅只是更新分组信息
   */
  public String updateFolder(List<IMProtos.PersonalFolderInfo> personalFolderInfos) {
    if (mNativeHandle == 0) {
      return null;
    }
    IMProtos.PersonalFolderInfoList.Builder builder = IMProtos.PersonalFolderInfoList.newBuilder();
    builder.addAllFolderInfos(personalFolderInfos);
    return updateFolderImpl(mNativeHandle, builder.build().toByteArray());
  }

  /***
   * 更新收藏夹成员列表
   * @param folderId 收藏夹ID
   * @param isReplaced 是新增还是替换
   * @param personalFolderItems 新增或者替换的员工列表
   */
  public String updateFolderMembers(String folderId, boolean isReplaced, List<IMProtos.PersonalFolderItem> personalFolderItems) {
    if (mNativeHandle == 0) {
      return null;
    }
    // With isReplaced true the folder's current members are dropped first; with false the new
    // items are merged by session id.
    IMProtos.UpdatePersonalFolderMemberParam.Builder params = IMProtos.UpdatePersonalFolderMemberParam.newBuilder();
    params.setFolderId(folderId);
    params.setIsReplaced(isReplaced);
    params.addAllMembersList(personalFolderItems);
    return updateFolderMembersImpl(mNativeHandle, params.build().toByteArray());
  }

  /***
   * 新增USER
   */
  // Stand-in for the native engine (no native library here): the folders and their members are kept in
  // memory; each change answers its request id and reports to the registered ZoomPersonalFolderUI.
  private final Map<String, IMProtos.PersonalFolderInfo> folders = new LinkedHashMap<>();
  private final Map<String, List<IMProtos.PersonalFolderItem>> folderMembers = new HashMap<>();
  /**
   * Zero until setUICallback is called, and while it stays zero no change is reported to
   * ZoomPersonalFolderUI.
   */
  private long uiCallbackHandle;
  /**
   * Shared by all operations, so the first request id is "1". createFolderImpl also reads it to
   * name a folder that has no id.
   */
  private int lastReqId;

  private String nextReqId() {
    return String.valueOf(++lastReqId);
  }

  /** Adds the members to the folder (a member already there is replaced), or replaces the whole list. */
  private void putMembers(String folderId, List<IMProtos.PersonalFolderItem> items, boolean replace) {
    // Members for a folder that does not exist are dropped silently, so the folder must be created
    // first.
    if (!folders.containsKey(folderId)) {
      return;
    }
    List<IMProtos.PersonalFolderItem> list = folderMembers.get(folderId);
    if (list == null || replace) {
      list = new ArrayList<>();
      folderMembers.put(folderId, list);
    }
    // Each item first evicts any entry with the same session id and is then appended. With a list
    // [a, b] and items [a], the result is [b, a], so every list holds at most one item per
    // session.
    for (IMProtos.PersonalFolderItem item : items) {
      removeSessions(list, Collections.singletonList(item.getSessionId()));
      list.add(item);
    }
  }

  private void removeSessions(List<IMProtos.PersonalFolderItem> list, List<String> sessionIds) {
    if (list == null) {
      return;
    }
    // Walks backwards so that removing index i does not shift entries still to be visited.
    for (int i = list.size() - 1; i >= 0; i--) {
      if (sessionIds.contains(list.get(i).getSessionId())) {
        list.remove(i);
      }
    }
  }

  private String addMemberToFolderImpl(long nativeHandle, byte[] addMembersParam) {
    IMProtos.AddMemberToPersonalFolderParam param;
    try {
      param = IMProtos.AddMemberToPersonalFolderParam.parseFrom(addMembersParam);
    } catch (InvalidProtocolBufferException e) {
      return null;
    }
    // Each removal names its own folder, so one request can clear sessions from folders other than
    // the target.
    for (IMProtos.PersonalFolderRemoveItem removed : param.getMembersRemovedList()) {
      removeSessions(folderMembers.get(removed.getFolderId()), removed.getSessionIdsList());
    }
    putMembers(param.getFolderId(), param.getMembersAddedList(), false);
    // Updates go through the same merge as additions, so an updated session moves to the end of
    // the list and an unknown one is added.
    putMembers(param.getFolderId(), param.getMembersUpdatedList(), false);
    String reqId = nextReqId();
    if (uiCallbackHandle != 0) {
      ZoomPersonalFolderUI.getInstance().On_AddMemberToFolder(param, reqId, 0);
    }
    return reqId;
  }

  private String createFolderImpl(long nativeHandle, byte[] createFolderParam) {
    IMProtos.CreatePersonalFolderParam param;
    try {
      param = IMProtos.CreatePersonalFolderParam.parseFrom(createFolderParam);
    } catch (InvalidProtocolBufferException e) {
      return null;
    }
    String folderId = param.getInfo().getFolderId();
    // An empty id is replaced by "folder" plus the next request number, which matches the id
    // returned below: with lastReqId at 4, the folder becomes "folder5" and the call returns "5".
    if (folderId.isEmpty()) {
      folderId = "folder" + (lastReqId + 1);
    }
    // Creating an id that already exists replaces its info but keeps its members and its place in
    // the order.
    folders.put(folderId, param.getInfo().toBuilder().setFolderId(folderId).build());
    for (IMProtos.PersonalFolderRemoveItem removed : param.getMembersRemovedList()) {
      removeSessions(folderMembers.get(removed.getFolderId()), removed.getSessionIdsList());
    }
    putMembers(folderId, param.getMembersAddedList(), false);
    String reqId = nextReqId();
    if (uiCallbackHandle != 0) {
      ZoomPersonalFolderUI.getInstance().On_CreateFolder(param, reqId, 0);
    }
    return reqId;
  }

  /**
   * Drops the folder and its members without reporting to the UI, and an unknown id still uses up
   * a request id.
   */
  private String deleteFolderImpl(long nativeHandle, String folderId) {
    folders.remove(folderId);
    folderMembers.remove(folderId);
    return nextReqId();
  }

  private String deleteMemberFromFolderImpl(long nativeHandle, String folderId, List<String> members) {
    removeSessions(folderMembers.get(folderId), members);
    String reqId = nextReqId();
    if (uiCallbackHandle != 0) {
      ZoomPersonalFolderUI.getInstance().On_DeleteMemberFromFolder(folderId, members, reqId, 0);
    }
    return reqId;
  }

  private byte[] getFolderListImpl(long nativeHandle) {
    // folders is a LinkedHashMap, so the list follows the order in which folders were first
    // created.
    return IMProtos.PersonalFolderInfoList.newBuilder().addAllFolderInfos(folders.values()).build().toByteArray();
  }

  private byte[] getFolderMembersImpl(long nativeHandle, String folderId) {
    List<IMProtos.PersonalFolderItem> list = folderMembers.get(folderId);
    return list == null ? null : IMProtos.PersonalFolderItemList.newBuilder().addAllFolders(list).build().toByteArray();
  }

  private boolean isChatPersonalFolderEnabledImpl(long nativeHandle) {
    return true;
  }

  /** The folder the session is in, "" when none. */
  private String isGroupedSessionImpl(long nativeHandle, String sessionId) {
    // HashMap order is unspecified, so when a session sits in more than one folder, any one of
    // those folders may be returned.
    for (Map.Entry<String, List<IMProtos.PersonalFolderItem>> entry : folderMembers.entrySet()) {
      for (IMProtos.PersonalFolderItem item : entry.getValue()) {
        if (item.getSessionId().equals(sessionId)) {
          return entry.getKey();
        }
      }
    }
    return "";
  }

  private void setUICallbackImpl(long nativeHandle, long zoomPersonalFolderUIHandler) {
    uiCallbackHandle = zoomPersonalFolderUIHandler;
  }

  private String updateFolderImpl(long nativeHandle, byte[] folderInfos) {
    IMProtos.PersonalFolderInfoList list;
    try {
      list = IMProtos.PersonalFolderInfoList.parseFrom(folderInfos);
    } catch (InvalidProtocolBufferException e) {
      return null;
    }
    // Only ids already present are replaced, and an unknown id creates no folder.
    for (IMProtos.PersonalFolderInfo info : list.getFolderInfosList()) {
      if (folders.containsKey(info.getFolderId())) {
        folders.put(info.getFolderId(), info);
      }
    }
    String reqId = nextReqId();
    if (uiCallbackHandle != 0) {
      ZoomPersonalFolderUI.getInstance().On_UpdateFolder(list.getFolderInfosList(), reqId, 0);
    }
    return reqId;
  }

  private String updateFolderMembersImpl(long nativeHandle, byte[] folderId_updateFolderParam) {
    IMProtos.UpdatePersonalFolderMemberParam param;
    try {
      param = IMProtos.UpdatePersonalFolderMemberParam.parseFrom(folderId_updateFolderParam);
    } catch (InvalidProtocolBufferException e) {
      return null;
    }
    // No UI report follows this change, unlike updateFolder.
    putMembers(param.getFolderId(), param.getMembersListList(), param.getIsReplaced());
    return nextReqId();
  }
}
