/*
 * Reuses AvatarDialog and only swaps its default crop for CenterInside before any image is loaded.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

/**
 * Dialog showing a photo sent to a group, whole (not cropped) and without a name.
 */
public class GroupImageDialog extends AvatarDialog {

    public GroupImageDialog(Context context) {
        super(context);
        setTransformation(new CenterInside());
    }
}
