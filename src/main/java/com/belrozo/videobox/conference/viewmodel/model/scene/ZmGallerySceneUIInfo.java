/*
 * Pairs a gallery layout kind, primary or secondary, with an optional payload, and asks
 * MeetingUtils whether that layout can be shown now. Equality and hashing use only the kind, so
 * two instances with different payloads compare equal. ZmSceneUIInfo compares its own data through
 * this equals.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.IntDef;

import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

public class ZmGallerySceneUIInfo<T> {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    @IntDef({
        TYPE_PRIMARY,
        TYPE_SECONDARY
    })
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZmGallerySceneUIType {
    }

    @ZmGallerySceneUIType
    private int type;

    private T data;

    public ZmGallerySceneUIInfo(@ZmGallerySceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Unlike the constructor, this takes any int. Changing the kind also changes equals and
     * hashCode, so an instance already used as a hash key stays filed under its old hash.
     */
    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmGallerySceneUIInfo that = (ZmGallerySceneUIInfo) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        return "ZmGallerySceneUIInfo{" +
            "mGallerySceneUITypee=" + type +
            ", data=" + data +
            '}';
    }

    /**
     * Primary asks for mode 1 and secondary for mode 2, the same codes that
     * ZmSceneUIInfo.getGalleryViewSceneUIInfo maps back to these kinds. Any other kind, such as
     * one set through setType, is never enabled.
     */
    public boolean isEnabled() {
        if (this.type == TYPE_PRIMARY) {
            return MeetingUtils.isGalleryViewModeAvailable(1);
        } else if (this.type == TYPE_SECONDARY) {
            return MeetingUtils.isGalleryViewModeAvailable(2);
        }
        return false;
    }
}
