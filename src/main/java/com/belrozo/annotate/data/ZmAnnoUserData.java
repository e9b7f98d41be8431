/*
 * Keeps the whiteboard's user list in mData, plus four smaller lists of the same item objects: the
 * visible list, capped by getMaxShowUserCount; the top-bar and room-toolbar avatar lists, each
 * capped at 4; and the temp-toolbar avatar list. setAnnoUserInfoList rebuilds everything from a
 * full list. onUserJoined appends to each list while it is below its cap. The onUserLeft overloads
 * remove from mData, then removeLeftUser refills any list that held the user. The getters return
 * the internal lists themselves, so callers see later changes.
 */
package com.belrozo.annotate.data;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;

public class ZmAnnoUserData {

    public static final int TAG_ZR_AVATAR_NUMBERS = 4;
    public static final int TAG_AVATAR_NUMBERS = 4;

    private final static String TAG = "ZmAnnoUserData";

    private final ArrayList<ZmWhiteboardShareUserItem> mData = new ArrayList<>();
    private final ArrayList<ZmWhiteboardShareUserItem> mVisibleData = new ArrayList<>();
    // Avatar on DCS toolbar
    private final ArrayList<ZmWhiteboardShareUserItem> mAvatarViewData = new ArrayList<>();
    // Avatar on zoom room DCS toolbar
    private final ArrayList<ZmWhiteboardShareUserItem> mZRAvatarViewData = new ArrayList<>();
    // Avatar on temp toolbar
    private final ArrayList<ZmWhiteboardShareUserItem> mTempAvatarData = new ArrayList<>();

    // user external icon on temp toolbar
    private boolean needShowTempUserExtrnalIcon = false;
    // user external icon on top toolbar
    private boolean needShowTopbarUserExtrnalIcon = false;


    /**
     * Assumes tempList holds the leading items of mData and appends the next one. With avatars
     * [A,B,C,D] and mData [A..F], if B leaves, mData becomes [A,C,D,E,F] and the avatars become
     * [A,C,D]. Size 3 then appends mData.get(3), which is E.
     */
    private void fillListLast( List<ZmWhiteboardShareUserItem> tempList) {
        int length = tempList.size();
        if (mData.size() > length) {
            tempList.add(mData.get(length));
        }
    }

    /**
     * Adds at most one item: the first user who is not the CDC user, whose role is not 0 and who
     * is not already listed. It does nothing when there is no annotation instance or no CDC user.
     */
    private void fillTempListLast() {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cdcUser = annotationInstance.getAnnoUIControllerMgr().getCDCUser();
        if (cdcUser == null) {
            return;
        }
        for (ZmWhiteboardShareUserItem item : mData) {
            if (item != null && !StringUtils.isEqual(cdcUser.getUserId(), item.getUserId())
                    && item.getRole() != 0 && !mTempAvatarData.contains(item)) {
                mTempAvatarData.add(item);
                return;
            }
        }
    }

    public void clear() {
        mData.clear();
        mVisibleData.clear();
        mAvatarViewData.clear();
        mTempAvatarData.clear();
        mZRAvatarViewData.clear();
    }

    public ArrayList<ZmWhiteboardShareUserItem> getDCSUserAvatarViewList() {
        return mAvatarViewData;
    }

    public int getRealUserCount() {
        return mData.size();
    }

    public ArrayList<ZmWhiteboardShareUserItem> getShowDCSUserList() {
        return mVisibleData;
    }

    public ArrayList<ZmWhiteboardShareUserItem> getTempAvatarViewList() {
        return mTempAvatarData;
    }

    /**
     * An empty temp list reports role 4; otherwise the role of its first entry.
     */
    public int getTempRole() {
        if (mTempAvatarData.isEmpty()) {
            return 4;
        } else {
            return mTempAvatarData.get(0).getRole();
        }
    }

    public ArrayList<ZmWhiteboardShareUserItem> getZRDCSUserAvatarViewList() {
        return mZRAvatarViewData;
    }

    public boolean hasUser() {
        return !mAvatarViewData.isEmpty();
    }

    public boolean isNeedShowTempUserExtrnalIcon() {
        return needShowTempUserExtrnalIcon;
    }

    public boolean isNeedShowTopbarUserExtrnalIcon() {
        return needShowTopbarUserExtrnalIcon;
    }

    /**
     * Duplicates are detected through contains, so through the item's equals. The external-icon
     * flags are not updated here, and the temp list takes the new user without the CDC and role
     * filters.
     */
    public boolean onUserJoined(@NonNull ZmWhiteboardShareUserItem newUser) {
        if (!mData.contains(newUser)) {
            mData.add(newUser);
            if (mVisibleData.size() < ZmAnnotateGlobalInst.getMaxShowUserCount()) {
                mVisibleData.add(newUser);
            }
            if (mAvatarViewData.size() < TAG_AVATAR_NUMBERS) {
                mAvatarViewData.add(newUser);
            }
            if (mTempAvatarData.size() < TAG_AVATAR_NUMBERS) {
                mTempAvatarData.add(newUser);
            }
            if (mZRAvatarViewData.size() < TAG_ZR_AVATAR_NUMBERS) {
                mZRAvatarViewData.add(newUser);
            }
            return true;
        }
        return false;
    }

    /**
     * Matches on getUserIndex, not getUserId, and removes only the first match.
     */
    public boolean onUserLeft(int userId) {
        ZmWhiteboardShareUserItem deletedUser = null;
        for (int i = 0; i < mData.size(); i++) {
            ZmWhiteboardShareUserItem item = mData.get(i);
            if (item != null && userId == item.getUserIndex()) {
                deletedUser = item;
                break;
            }
        }

        if (deletedUser != null && mData.remove(deletedUser)) {
            removeLeftUser(deletedUser);
            return true;
        }

        return false;
    }

    /**
     * Updates the stored object in place, so every list that holds the same reference sees the new
     * info.
     */
    public boolean onUserRoleChanged(@NonNull ZmWhiteboardShareUserItem userItem) {
        int mIndex = mData.indexOf(userItem);
        if (mIndex != -1) {
            ZmWhiteboardShareUserItem shareUserItem = mData.get(mIndex);
            shareUserItem.updateInfo(userItem);
            return true;
        }
        return false;
    }

    /**
     * The visible list is refilled by position, like fillListLast; the trace there holds here too.
     */
    public void removeLeftUser(@NonNull ZmWhiteboardShareUserItem deletedUser) {
        if (mVisibleData.remove(deletedUser)) {
            int length = mVisibleData.size();
            if (mData.size() > length) {
                ZMLog.d(TAG, "onUserLeft data size=%d mVisibleData size =%d", mData.size(), length);
                mVisibleData.add(mData.get(length));
            }
        }

        // Only touched when the departed user was among the top-bar avatars.
        if (mAvatarViewData.remove(deletedUser)) {
            fillListLast(mAvatarViewData);
        }

        if (mZRAvatarViewData.remove(deletedUser)) {
            int zrLength = mZRAvatarViewData.size();
            if (mData.size() > zrLength) {
                mZRAvatarViewData.add(mData.get(zrLength));
            }
        }

        // The temp list is refilled by filter, not position, because it skips the CDC user and
        // role-0 users.
        if (mTempAvatarData.remove(deletedUser)) {
            fillTempListLast();
        }
    }

    public void setAnnoUserInfoList(@NonNull List<AnnotationProtos.AnnoUserInfo> users) {
        List<ZmWhiteboardShareUserItem> tempList = ZmWhiteboardShareUserItem.convertList(users);
        mData.clear();
        mData.addAll(tempList);
        int showLimit = ZmAnnotateGlobalInst.getMaxShowUserCount();
        mVisibleData.clear();
        if (mData.size() <= showLimit) {
            mVisibleData.addAll(mData);
        } else {
            mVisibleData.addAll(tempList.subList(0, showLimit));
        }

        // Also caps the temp list below, so the temp list never holds more users than the top bar.
        int showAvatarAmount = Math.min(mData.size(), TAG_AVATAR_NUMBERS);
        mAvatarViewData.clear();
        for (int i = 0; i < showAvatarAmount; i++) {
            mAvatarViewData.add(mData.get(i));
        }
        // Five or more users shows the top-bar overflow icon; exactly four does not.
        needShowTopbarUserExtrnalIcon = mData.size() > TAG_AVATAR_NUMBERS;

        int zrLength = Math.min(mData.size(), TAG_ZR_AVATAR_NUMBERS);
        mZRAvatarViewData.clear();
        for (int i = 0; i < zrLength; i++) {
            mZRAvatarViewData.add(mData.get(i));
        }

        // With no annotation instance the temp list and its flag keep their previous contents.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cdcUser = annotationInstance.getAnnoUIControllerMgr().getCDCUser();

        mTempAvatarData.clear();
        int count = 0;
        needShowTempUserExtrnalIcon = false;
        for (int i = 0; i < mData.size(); i++) {
            ZmWhiteboardShareUserItem item = mData.get(i);
            // A missing CDC user leaves the temp list empty and the flag false.
            if (cdcUser != null && !StringUtils.isEqual(cdcUser.getUserId(), item.getUserId())
                    && item.getRole() != 0) {
                if (mTempAvatarData.size() < showAvatarAmount) {
                    mTempAvatarData.add(mData.get(i));
                }
                count++;
                // With 6 eligible users, showAvatarAmount is 4. The list takes 4, and the fifth
                // match sets the flag and stops the scan. With 5 users where one is the CDC user,
                // only 4 match and the flag stays false.
                if (count > showAvatarAmount) {
                    // more users than avatars shown on the temp toolbar
                    needShowTempUserExtrnalIcon = true;
                    break;
                }
            }
        }
    }

    /**
     * Finds the user through equals, unlike the index-based overload above.
     */
    public boolean onUserLeft(@NonNull ZmWhiteboardShareUserItem deletedUser) {
        if (mData.remove(deletedUser)) {
            removeLeftUser(deletedUser);
            return true;
        }
        return false;
    }
}
