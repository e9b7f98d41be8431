/*
 * Group message callbacks for author clicks, and for photo clicks that also pass the clicked
 * ImageView.
 */
package com.zalribex.ismygym.interfaces;

import android.widget.ImageView;

import com.zalribex.ismygym.dto.GroupMessageDto;

public interface GroupDetailListener {
    void onAuthorClicked(GroupMessageDto message);
    void onPhotoClicked(ImageView avatarImg, GroupMessageDto message);
}
