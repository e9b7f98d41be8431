/*
 * An immutable pair; T carries the data's class, so a caller who knows the type reads getData
 * without a cast.
 */
package us.zoom.proguard;

import com.belrozo.videobox.share.model.ShareContentViewType;

/** A content to share: its kind and what it shows (a camera id, a bitmap, a path or an address). */
public class ShareContentInfo<T> {
    private final ShareContentViewType type;
    private final T data;

    public ShareContentInfo(ShareContentViewType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ShareContentViewType getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
