/*
 * Holds an emoji's count with either its unicode code, copied from the protobuf message, or a
 * drawable. The field the chosen constructor does not set stays null, and toString shows only code
 * and count.
 */
package com.belrozo.videobox.confapp;

import android.graphics.drawable.Drawable;

public class EmojiInfo {
    public Drawable drawable;
    public int count;
    public String code;

    public EmojiInfo(ConfAppProtos.EmojiInfo emojiInfo) {
        this.code = emojiInfo.getUnicode();
        this.count = emojiInfo.getCount();
    }

    public EmojiInfo(Drawable drawable, int count) {
        this.drawable = drawable;
        this.count = count;
    }

    @Override
    public String toString() {
        return "code=" + code + ", count=" + count;
    }
}
