package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

/**
 * Thin wrapper over a native manager; every call passes the handle given at construction, which
 * this class never changes or checks.
 */
public class VideoBackgroundImageMgr {

    private native boolean removeItemImpl(long nativeHandle, String imagePath);
    private native Object  addCustomImageImpl(long nativeHandle, String imagePath, String id, boolean isSelfAdded);
    private native int     getItemCountImpl(long nativeHandle);
    private native Object  getItemByIndexImpl(long nativeHandle, int index);
    private native boolean refreshDataImpl(long nativeHandle);
    private native int     getNeedDownloadVBItemCountImpl(long nativeHandle);
    private native int     getNeedDownloadVBItemStatusImpl(long nativeHandle, int index);
    private long mNativeHandle;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean removeItem(String imagePath) {
        return removeItemImpl(mNativeHandle, imagePath);
    }
    public ConfVideoBackgroundItem addCustomImage(String imagePath) {
        // Adds with an empty id and marks the image as self-added.
        Object object = addCustomImageImpl(mNativeHandle, imagePath, "", true);
        // Returns null when the native side gives back anything other than a
        // ConfVideoBackgroundItem, including null.
        if (object instanceof ConfVideoBackgroundItem) {
            ConfVideoBackgroundItem conferenceVirtualBackgroundItem = (ConfVideoBackgroundItem) object;
            return conferenceVirtualBackgroundItem;
        } else {
            return null;
        }
    }
    public int getItemCount() {
        return getItemCountImpl(mNativeHandle);
    }
    /**
     * The index is passed to native code unchecked; a non-matching result comes back as null.
     */
    public ConfVideoBackgroundItem getItemByIndex(int index) {
        Object object = getItemByIndexImpl(mNativeHandle, index);
        if (object instanceof ConfVideoBackgroundItem) {
            ConfVideoBackgroundItem conferenceVirtualBackgroundItem = (ConfVideoBackgroundItem) object;
            return conferenceVirtualBackgroundItem;
        } else {
            return null;
        }
    }
    public boolean refreshData() {
        return refreshDataImpl(mNativeHandle);
    }
    public int getNeedDownloadVBItemCount() {
        return getNeedDownloadVBItemCountImpl(mNativeHandle);
    }
    public int getNeedDownloadVBItemStatus(int index) {
        return getNeedDownloadVBItemStatusImpl(mNativeHandle, index);
    }
}
