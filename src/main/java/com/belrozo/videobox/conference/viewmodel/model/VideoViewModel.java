/*
 * Extends the picture-in-picture video model with one step: when the host asks me to start my
 * video, it posts a message to the ask-start-video dialog's LiveData.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipVideoViewModel;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ActiveUserData;
import us.zoom.videomeetings.R;

/** The video model of the meeting screen: the host asking me to start my video asks me whether to start it. */
public class VideoViewModel extends PipVideoViewModel {
    public VideoViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void handleVideoRequestUnmute(@NonNull ActiveUserData data) {
        // The user data is not read. The dialog gets a string resource id as its message, and
        // nothing is posted when the dialog type has no LiveData.
        MutableLiveData2<Integer> askStartVideo = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG);
        if (askStartVideo != null) {
            askStartVideo.setValue(R.string.zm_msg_host_asks_start_video);
        }
    }
}
