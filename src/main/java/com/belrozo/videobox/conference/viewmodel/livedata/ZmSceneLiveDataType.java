/*
 * ON_SCENE_CHANGED is the one AvatarViewModel.switchScene sets, always with the value true.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

/**
 * The meeting screen's scene events its parts observe.
 */
public enum ZmSceneLiveDataType {
    ON_SCENE_CHANGED,
    ON_SCENE_CHANGING,
    SCENE_UIPOS_INFO_CHANGED
}
