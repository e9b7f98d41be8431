package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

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
    // Returns null without native work when the handle is 0; the lists are handed to protobuf
    // addAll, which rejects null lists or elements with a NullPointerException.
    if (mNativeHandle == 0) {
      return null;
    }
    IMProtos.AddMemberToPersonalFolderParam.Builder params = IMProtos.AddMemberToPersonalFolderParam.newBuilder();
    params.setFolderId(folderId);
    params.addAllMembersAdded(membersAdded);
    params.addAllMembersUpdated(membersUpdated);
    params.addAllMembersRemoved(membersRemoved);
    // The request is serialized to protobuf bytes; the native side decodes
    // AddMemberToPersonalFolderParam.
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
    // Same pattern as addMemberToFolder: null lists throw, and null is returned when the handle is
    // 0.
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
    // The member id list goes to native code as is, without protobuf serialization.
    return deleteMemberFromFolderImpl(mNativeHandle, folderId, members);
  }

  /**
   * 获取所有收藏夹的信息列表。
   */
  public IMProtos.PersonalFolderInfoList getFolderList() {
    if (mNativeHandle == 0) {
      return null;
    }
    // A null byte array from native code returns null before any parsing.
    byte[] result = getFolderListImpl(mNativeHandle);
    if (result == null) {
      return null;
    }
    IMProtos.PersonalFolderInfoList folderInfoList = null;
    try {
      // A parse failure is swallowed and null is returned, so null can mean no handle, no data or
      // bad data.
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
    byte[] result = getFolderMembersImpl(mNativeHandle, folderId);
    if (result == null) {
      return null;
    }
    IMProtos.PersonalFolderItemList personalFolderItemList = null;
    try {
      // Same as getFolderList: a parse failure yields null silently.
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

  /**
   * Unlike registerUICallBack elsewhere, a null callback is not checked here and throws
   * NullPointerException when the handle is nonzero.
   */
  public void setUICallback(ZoomPersonalFolderUI callback) {
    if (mNativeHandle == 0) {
      return;
    }
    setUICallbackImpl(mNativeHandle, callback.getNativeHandle());
  }

  /***
   * 仅仅只是更新分组信息
   */
  public String updateFolder(List<IMProtos.PersonalFolderInfo> personalFolderInfos) {
    if (mNativeHandle == 0) {
      return null;
    }
    // All folder infos are wrapped in one PersonalFolderInfoList message and sent in a single
    // native call.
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
    IMProtos.UpdatePersonalFolderMemberParam.Builder params = IMProtos.UpdatePersonalFolderMemberParam.newBuilder();
    params.setFolderId(folderId);
    // The replace flag travels with the list; native code decides between append and replace.
    params.setIsReplaced(isReplaced);
    params.addAllMembersList(personalFolderItems);
    return updateFolderMembersImpl(mNativeHandle, params.build().toByteArray());
  }

  /***
   * 新增USER
   */
  private native String addMemberToFolderImpl(long nativeHandle, byte[] addMembersParam);
  private native String createFolderImpl(long nativeHandle, byte[] createFolderParam);
  private native String deleteFolderImpl(long nativeHandle, String folderId);
  private native String deleteMemberFromFolderImpl(long nativeHandle, String folderId, List<String> members);
  private native byte[] getFolderListImpl(long nativeHandle);
  private native byte[] getFolderMembersImpl(long nativeHandle, String folderId);
  private native boolean isChatPersonalFolderEnabledImpl(long nativeHandle);
  private native String isGroupedSessionImpl(long nativeHandle, String sessionId);
  private native void setUICallbackImpl(long nativeHandle, long zoomPersonalFolderUIHandler);
  private native String updateFolderImpl(long nativeHandle, byte[] folders);
  private native String updateFolderMembersImpl(long nativeHandle, byte[] folderId_updateFolderParam);
}
