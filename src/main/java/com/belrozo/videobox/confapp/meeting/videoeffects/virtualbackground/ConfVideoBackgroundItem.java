/*
 * Holds one virtual background entry as the effects list sees it: paths to the full image and its
 * thumbnail, a numeric type, status and index, and flags for where the entry came from. The
 * constructor fixes all of these except the blur flag, which only setBlurBtn changes. Button
 * display, removability and enablement are worked out on demand, partly by asking the virtual
 * background and 3D avatar manager singletons, so the same item can change state as those managers
 * change. Equality and hashing let lists find an item again by its path and kind.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarMgr;

import java.util.Objects;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.videomeetings.R;

/**
 * One virtual background entry; identity is its path and kind (none, add, blur or image), so two
 * items of the same kind with the same path compare equal whatever their other flags.
 */
public class ConfVideoBackgroundItem extends ZmAbsVideoEffectItem {

    /**
     * Starts as "", and the full constructor passes its argument through StringUtils.safeString
     * before storing it here, so hashCode and removal by path compare against this value.
     */
    @Nullable
    private String mPath = "";

    @Nullable
    private String mThumbPath = "";

    private int mType;

    private int mStatus;

    private int mIndex;

    private boolean mIsSelfAddedVB;

    private boolean mIsAdminAddedVB;

    private boolean mIsSystemDefaultVB;

    private boolean mIsForceSelectedVB;

    private boolean mIsOnZoomSummitVB;

    private boolean mIsBrandingVB;

    /**
     * Neither constructor sets this; it stays false until setBlurBtn(true), and it alone decides
     * the blur label, the blur icon and the avatar-based disabling below.
     */
    private boolean mIsBlurBtn;

    /**
     * The name is not kept in a field here; it goes to the base class through setName, after the
     * same safeString step as the two paths.
     */
    public ConfVideoBackgroundItem(@Nullable String name, @Nullable String path, @Nullable String thumbPath,
            int type, int status, int index, boolean isSelfAddedVB, boolean isAdminAddedVB,
            boolean isSystemDefaultVB, boolean isForceSelectedVB, boolean isOnZoomSummitVB, boolean isBrandingVB) {
        this.mPath = StringUtils.safeString(path);
        this.mThumbPath = StringUtils.safeString(thumbPath);
        this.mType = type;
        this.mStatus = status;
        this.mIndex = index;
        this.mIsSelfAddedVB = isSelfAddedVB;
        this.mIsAdminAddedVB = isAdminAddedVB;
        this.mIsSystemDefaultVB = isSystemDefaultVB;
        this.mIsForceSelectedVB = isForceSelectedVB;
        this.mIsOnZoomSummitVB = isOnZoomSummitVB;
        this.mIsBrandingVB = isBrandingVB;
        setName(StringUtils.safeString(name));
    }

    public ConfVideoBackgroundItem() {}

    public boolean isSystemDefaultVB() {
        return mIsSystemDefaultVB;
    }

    public boolean isForceSelectedVB() {
        return mIsForceSelectedVB;
    }

    public boolean isAdminAddedVB() {
        return mIsAdminAddedVB;
    }

    public boolean isSelfAddedVB() {
        return mIsSelfAddedVB;
    }

    public boolean isBrandingVB() {
        return mIsBrandingVB;
    }

    public boolean isBlurBtn() {
        return mIsBlurBtn;
    }

    public boolean isOnZoomSummitVB() {
        return mIsOnZoomSummitVB;
    }

    @Nullable
    public String getPath() {
        return mPath;
    }

    @Nullable
    public String getThumbPath() {
        return mThumbPath;
    }

    public int getType() {
        return mType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setBlurBtn(boolean blurBtn) {
        mIsBlurBtn = blurBtn;
    }

    @Override
    public BtnInfo getBtnInfo() {
        // Takes the base class's button info and swaps in the blur label and icon only for the
        // blur entry; every other item keeps what the base class returned.
        BtnInfo btnInfo = super.getBtnInfo();
        if (isBlurBtn()) {
            btnInfo.btnDisplayTextId = R.string.zm_lbl_virtual_background_blur_item_262452;
            btnInfo.btnDisplayIconId = R.drawable.icon_ve_blur;
        }
        return btnInfo;
    }

    @Override
    public boolean canRemove() {
        // Removability is decided by the manager singleton rather than by this item's own flags,
        // so the answer can change while the item stays the same.
        ZmVirtualBackgroundMgr mgr = ZmVirtualBackgroundMgr.getInstance();
        return mgr.canRemoveItem(this);
    }

    @Override
    public void configureAccText(int position) {
        // The position argument is ignored, so the accessibility text is just the name given to
        // setName in the constructor.
        setAccText(getName());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfVideoBackgroundItem)) {
            return false;
        }
        final ConfVideoBackgroundItem other = (ConfVideoBackgroundItem)o;
        // Must stay consistent with hashCode, which depends only on the path.
        return StringUtils.isSameString(other.getPath(), getPath()) && other.isNoneBtn() == isNoneBtn()
                && other.isAddBtn() == isAddBtn() && other.isBlurBtn() == isBlurBtn();
    }

    @Override
    public int hashCode() {
        // Hashing only the path is enough because equal items always share a path; items that
        // differ only in kind land in the same bucket and are told apart by equals.
        return Objects.hash(StringUtils.safeString(getPath()));
    }

    @Override
    public boolean isEnabled() {
        // The blur check comes first, so the avatar manager is asked only for blur entries.
        if (isBlurBtn() && Zm3DAvatarMgr.getInstance().is3DAvatarApplied()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isDownloading() {
        // Always false, so the list never shows a background entry as downloading.
        return false;
    }

    @Override
    public String getDisplayImagePath() {
        // Shows the full image path, not mThumbPath.
        return mPath;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfVideoBackgroundItem{" +
                "mPath='" + mPath + '\'' +
                ", mThumbPath='" + mThumbPath + '\'' +
                ", mType=" + mType +
                ", mStatus=" + mStatus +
                ", mIndex=" + mIndex +
                ", mIsSelfAddedVB=" + mIsSelfAddedVB +
                ", mIsAdminAddedVB=" + mIsAdminAddedVB +
                ", mIsSystemDefaultVB=" + mIsSystemDefaultVB +
                ", mIsForceSelectedVB=" + mIsForceSelectedVB +
                ", mIsOnZoomSummitVB=" + mIsOnZoomSummitVB +
                ", mIsBrandingVB=" + mIsBrandingVB +
                ", mIsBlurBtn=" + mIsBlurBtn +
                '}';
    }
}
