/*
 * Wraps one annotation user record from AnnoUserInfo as a mutable, serializable item for
 * whiteboard sharing lists. convertList builds items from a list of records. updateInfo refreshes
 * an existing item from another one while keeping its id. getShowAvatarPath returns a stored
 * avatar path, and when none is stored it may start an asynchronous avatar request through the
 * annotation UI controller. Equality and hashing depend on name, id and index only.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;

public class ZmWhiteboardShareUserItem implements Serializable {
    private static final long serialVersionUID = -5999351344149179272L;

    private static final String TAG = "ZmWhiteboardShareUserItem";
    private String userName;
    // 用户 ID
    private final String userId;
    // 用户权限
    private int role;
    private String url;
    private long userIndex;
    private String email;
    private int type;
    /**
     * Copies all seven fields from the record. After this only userId stays fixed, since role can
     * change through setRole and the other fields through updateInfo.
     */
    public ZmWhiteboardShareUserItem(@NonNull AnnoUserInfo user) {
        userName = user.getName();
        userId = user.getId();
        url = user.getAvatar();
        role = user.getRole();
        userIndex = user.getIndex();
        email = user.getEmail();
        type = user.getUserType();
    }

    /**
     * Returns a new list with one item per record, in the same order. A null source gives an empty
     * list, never null, so callers can iterate over the result directly.
     */
    public static List<ZmWhiteboardShareUserItem> convertList(@Nullable List<AnnoUserInfo> src) {
        List<ZmWhiteboardShareUserItem> dst = new ArrayList<>();
        if (src == null) {
            return dst;
        }
        for (AnnoUserInfo instUserInfo : src) {
            dst.add(new ZmWhiteboardShareUserItem(instUserInfo));
        }
        return dst;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class match, so an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmWhiteboardShareUserItem that = (ZmWhiteboardShareUserItem) o;
        // Only index, name and id count, so two items that differ only in role, url, email or type
        // are equal; these are the same fields hashed in hashCode.
        return userIndex == that.userIndex && Objects.equals(userName, that.userName)
                && Objects.equals(userId, that.userId);
    }

    public String getEmail() {
        return email;
    }

    public int getRole() {
        return role;
    }

    @NonNull
    public String getShowAvatarPath() {
        // Returns an empty string, not null, when the user has no id or no avatar url, when no
        // annotation instance exists, or when profile avatars are hidden.
        if (StringUtils.isEmptyOrNull(userId) || StringUtils.isEmptyOrNull(url)) {
            return "";
        }
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return "";
        }
        if (!annotationInstance.getAnnoUIControllerMgr().isProfileAvatarVisible()) {
            return "";
        }
        ZmAnnotateGlobalInst instance = ZmAnnotateGlobalInst.getInstance();
        String path = instance.getAvatarPath(userId);
        // When no path is stored yet, the avatar is requested only if startRequestAvatar returns
        // true for this id. This call still returns empty, and a later call can pick up the stored
        // path.
        if (path == null) {
            ZMLog.d(TAG, "getShowAvatarPath asyncRequestUserAvatar =" + this);
            if (instance.startRequestAvatar(userId)) {
                annotationInstance.getAnnoUIControllerMgr().asyncRequestUserAvatar(userId, url);
            }
        }
        if (path == null) {
            return "";
        }
        return path;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserIndex() {
        return userIndex;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userName, userId, userIndex);
    }

    public void setRole(int role) {
        this.role = role;
    }

    @NonNull
    @Override
    public String toString() {
        // Email and type are left out of this text.
        return "ZmWhiteboardShareUserItem{"
                + "userName='" + userName + '\''
                + ", userId='" + userId + '\''
                + ", role=" + role
                + ", url=" + url
                + ", userIndex=" + userIndex
                + '}';
    }

    public void updateInfo(ZmWhiteboardShareUserItem info) {
        userName = info.getUserName();
        // url takes the source's remote url, so later avatar lookups can still resolve it.
        // userId is never copied because it is final.
        url = info.getUrl();
        role = info.getRole();
        userIndex = info.getUserIndex();
        email = info.getEmail();
        type = info.getType();
    }
}
