/*
 * Audio callbacks, each receiving the group message whose play or pause control was clicked.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.dto.GroupMessageDto;

public interface GroupDetailAudioListener {
    void onPlayClicked(GroupMessageDto message);
    void onPauseClicked(GroupMessageDto message);
}
