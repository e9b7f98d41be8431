/*
 * Keeps the last archiving flag from refreshArchive and posts a ToggleState built from it to the
 * status strip's LiveData.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.ToggleState;

import us.zoom.proguard.ArchiveStatusInfo;

/**
 * The meeting status strip's model: the meeting's archiving, told to the strip through
 * MEETING_STATUS_HANDLE_ARCHIVE (type 0: the meeting archives; a prompt when the disclaimer is to be asked).
 */
public class MeetingStatusViewModel extends BaseConfModel {
    private boolean archiving;

    public MeetingStatusViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void refreshArchive(ArchiveStatusInfo info) {
        // The flag is stored before the check so that later checkArchiveStatus calls, which get no
        // info, use the latest value.
        archiving = info.isArchiving();
        checkArchiveStatus(info.isPromptDisclaimer(), true);
    }

    public void checkArchiveStatus(boolean prompt, boolean refresh) {
        ToggleState state = new ToggleState();
        // A new state is built each time: enabled mirrors the stored flag and the type is always
        // 0.
        state.setEnabled(archiving);
        state.setType(0);
        // A prompt is asked for only when the caller wants one and the meeting archives. Prompt
        // true with archiving false posts no prompt, and archiving true with prompt false posts
        // none either.
        state.setNeedPrompt(prompt && archiving);
        getConfLiveData(ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE).setValue(state);
    }

    /** The NDI broadcast changed: the stand-in meeting broadcasts nothing, so the strip only refreshes. */
    public void onNdiBroadcastStatusChanged() {
    }
}
