/*
 * Each constant keys its own LiveData in ConfLiveDataManager, made on first use; CommandLiveData
 * routes observers to it by this type.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

/**
 * The leave-meeting events published as live data.
 */
public enum LeaveLiveDataType {
    CONF_CANNOT_START_TOKENEXPIRE,
    FOREVER_LEAVE_WITH_NORMAL,
    LEAVE_CALL_WITH_INFO,
    LEAVE_HIDE_LEAVE_MEETING,
    LEAVE_TIP_DISMISS,
    LEAVE_TIP_HIDE_CANCEL_BUTTON,
    LEAVE_WITH_ERROR_CODE,
    PT_ASK_TO_LEAVE,
    SHOW_LEAVE_MEETING_UI
}
