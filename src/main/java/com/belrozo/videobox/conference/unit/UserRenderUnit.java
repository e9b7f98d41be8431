/*
 * Abstract render unit that remembers which user it renders, as a conference instance type plus a
 * user id. A user id of 0 means no user: isValidUser tests for it and resetUser returns to it
 * while keeping the instance type. Subclasses supply removeUser.
 */
package com.belrozo.videobox.conference.unit;

import com.belrozo.videobox.confapp.ZmBaseRenderUnitOld;

/**
 * 保存用户数据信息的Render单元
 */
public abstract class UserRenderUnit<T> extends ZmBaseRenderUnitOld<T> {

    protected int mConfInstType;
    /**
     * 0 is the "no user" value tested by isValidUser and restored by resetUser.
     */
    protected long mUserId = 0;

    public UserRenderUnit(int confInstType) {
        mConfInstType = confInstType;
    }

    public void setUser(int confInstType, long userId) {
        mConfInstType = confInstType;
        mUserId = userId;
    }


    public int getConfInstType() {
        return mConfInstType;
    }

    public long getUser() {
        return mUserId;
    }

    /**
     * Clears only the id; mConfInstType keeps its last value, so the unit still belongs to the
     * same instance type.
     */
    protected void resetUser() {
        mUserId = 0L;
    }

    /**
     * Both parts must match; the same user id under a different instance type counts as a
     * different user.
     */
    public boolean isSameUser(int confInstType, long userId) {
        return confInstType == mConfInstType && (mUserId == userId);
    }


    public abstract void removeUser();

    public boolean isValidUser() {
        return mUserId != 0L;
    }


}
