/*
 * Holds one face makeup catalog entry: its type, index, category, and thumbnail, background and
 * data strings, plus the name kept by the base item. Download state is asked of FaceMakeupDataMgr
 * by type and index, and whether the item is enabled depends on its category and on whether a 3D
 * avatar is applied. The category is not a constructor argument; it stays 0 until setCategory,
 * which FaceMakeupDataMgr.getItemByIndex calls.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarMgr;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.videomeetings.R;

public class ConfFaceMakeupItem extends ZmAbsVideoEffectItem {
    private int mType;
    private int mIndex;
    private int mCategory;
    private String mThumbnail = "";
    private String mBg = "";
    private String mData = "";

    /**
     * Strings pass through StringUtils.safeString here, while setBg and setData store their
     * argument as given.
     */
    public ConfFaceMakeupItem(int type, int index, String thumbnail, String bg, String name, String data) {
        this.mType = type;
        this.mIndex = index;
        this.mThumbnail = StringUtils.safeString(thumbnail);
        this.mBg = StringUtils.safeString(bg);
        this.mData = StringUtils.safeString(data);
        setName(StringUtils.safeString(name));
    }

    public ConfFaceMakeupItem() {
    }

    @Override
    public boolean isEnabled() {
        // Only category 1 depends on the avatar: its items are disabled while Zm3DAvatarMgr
        // reports a 3D avatar as applied, and every other category is always enabled.
        return this.mCategory != 1 || !Zm3DAvatarMgr.getInstance().is3DAvatarApplied();
    }

    @Override
    public boolean canRemove() {
        // No item of this class can be removed.
        return false;
    }

    @Override
    public boolean isDownloading() {
        return FaceMakeupDataMgr.getInstance().isDownloadingData(getType(), getIndex());
    }

    /**
     * @param position index
     */
    @Override
    public void configureAccText(int position) {
        String name = getName();
        // Names starting with "zmvb" are replaced by a localized string, a space and the position,
        // so position 3 gives that string followed by " 3"; any other name is used as it is.
        if (name.startsWith("zmvb")) {
            Context context = VideoBoxApplication.getNonNullInstance();
            name = context.getString(R.string.zm_sip_sms_summary_single_image_187397) + " " + position;
        }
        setAccText(name);
    }

    @Override
    @NonNull
    public String getDisplayImagePath() {
        return mThumbnail;
    }

    public int getType() {
        return this.mType;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public int getCategory() {
        return this.mCategory;
    }

    public String getThumbnail() {
        return this.mThumbnail;
    }

    public String getBg() {
        return this.mBg;
    }

    public String getData() {
        return this.mData;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setBg(String bg) {
        this.mBg = bg;
    }

    public void setData(String data) {
        this.mData = data;
    }

    @Override
    public String toString() {
        return "ConfFaceMakeupItem{" +
                "mType=" + this.mType +
                ", mIndex=" + this.mIndex +
                ", mCategory=" + this.mCategory +
                ", mThumbnail='" + this.mThumbnail + '\'' +
                ", mBg='" + this.mBg + '\'' +
                ", mData='" + this.mData + '\'' +
                '}';
    }
}
