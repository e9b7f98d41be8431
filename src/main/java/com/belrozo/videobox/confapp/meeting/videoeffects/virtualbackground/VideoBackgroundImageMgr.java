/*
 * Keeps the user-added background images in one static list for the whole process and serves them
 * by index. Each chosen file is copied into a "vb" folder under the app's files directory, and the
 * list refers to that copy rather than to the source. Each public method forwards to a private
 * Impl method together with the handle given to the constructor, and every instance works on the
 * same static list. Refresh always reports success, and the download count and status are always
 * 0.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import com.belrozo.videobox.VideoBoxApplication;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoBackgroundImageMgr {

    // Stand-in for the native engine (no native library here): keeps the images the user added (a
    // copy in the app's files, as the given file is a temporary one) for the process; nothing needs downloading.
    private static final List<ConfVideoBackgroundItem> items = new ArrayList<>();

    /**
     * Returns the copy's absolute path, or null when reading or writing fails. The copy keeps the
     * source's file name, so adding another file with the same name overwrites the earlier copy.
     */
    private static String keepCopy(String imagePath) {
        File dir = new File(VideoBoxApplication.getNonNullInstance().getFilesDir(), "vb");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the output
        // stream throws and the method returns null.
        dir.mkdirs();
        File copy = new File(dir, new File(imagePath).getName());
        try (InputStream in = new FileInputStream(imagePath); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; copying in 8192-byte chunks
            // keeps memory use fixed however large the image is.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    private boolean removeItemImpl(long nativeHandle, String imagePath) {
        // Removes only the first item with a matching path. Returning straight after remove means
        // the for-each iterator is never advanced again, so no ConcurrentModificationException is
        // thrown. Stored paths point to the copies, so callers must pass the item's stored path,
        // not the original file's path.
        for (ConfVideoBackgroundItem item : items) {
            if (item.getPath().equals(imagePath)) {
                return items.remove(item);
            }
        }
        return false;
    }

    private Object addCustomImageImpl(long nativeHandle, String imagePath, String id, boolean isSelfAdded) {
        // A null source or a failed copy yields null, which addCustomImage turns into a null item.
        // On success imagePath holds the copy's path, which is used for both the image and the
        // thumbnail.
        if (imagePath == null || (imagePath = keepCopy(imagePath)) == null) {
            return null;
        }
        // The index is the list size before the add, so the first image gets 0 and the next one 1.
        ConfVideoBackgroundItem item = new ConfVideoBackgroundItem(id, imagePath, imagePath, 1, 0, items.size(), isSelfAdded, false, false, false, false, false);
        items.add(item);
        return item;
    }

    private int getItemCountImpl(long nativeHandle) {
        return items.size();
    }

    private Object getItemByIndexImpl(long nativeHandle, int index) {
        // Out-of-range indices, including negative ones, return null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    private boolean refreshDataImpl(long nativeHandle) {
        return true;
    }

    private int getNeedDownloadVBItemCountImpl(long nativeHandle) {
        return 0;
    }

    private int getNeedDownloadVBItemStatusImpl(long nativeHandle, int index) {
        return 0;
    }

    private long mNativeHandle;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean removeItem(String imagePath) {
        return removeItemImpl(mNativeHandle, imagePath);
    }
    public ConfVideoBackgroundItem addCustomImage(String imagePath) {
        Object object = addCustomImageImpl(mNativeHandle, imagePath, "", true);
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
