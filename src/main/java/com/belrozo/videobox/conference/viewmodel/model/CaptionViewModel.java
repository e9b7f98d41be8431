/*
 * Receives closed-caption UI commands, keeps the latest one both as a CcMessageUIInfo and as its
 * plain text, and publishes the message on conf LiveData. setCaption lets the screen replace or
 * clear that kept state between commands, and the transcription request list is held here as one
 * shared mutable list.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.proguard.CcMessageUIInfo;
import us.zoom.proguard.ClosedCaptionMessageInfo;
import us.zoom.proguard.TranscriptionRequest;
import us.zoom.proguard.UICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting screen's captions: the last caption line the engine sent (kept, so the caption panel can be
 * drawn again) goes to the screen's parts through CLOSED_CAPTION_MESSAGE_RECEIVED.
 */
public class CaptionViewModel extends BaseConfModel {
    private String caption;
    private CcMessageUIInfo ccMessage;
    /** The participants' requests for live transcription not yet shown to the host (the screen clears them). */
    private final List<TranscriptionRequest> transcriptionRequests = new ArrayList<>();

    public CaptionViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        // Accepts the final and the realtime caption command alike; any other type, or data of
        // another class, returns false and leaves the kept caption untouched.
        if ((type != ZmConfUICmdType.CC_MESSAGE_RECEIVED && type != ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED)
                || !(data instanceof ClosedCaptionMessageInfo)) {
            return false;
        }
        ClosedCaptionMessageInfo info = (ClosedCaptionMessageInfo) data;
        ccMessage = new CcMessageUIInfo(type, info.getOp(), info.getMessage().getContent());
        // The text is read back from the built message, so getCaption and getCcMessage agree right
        // after every handled command.
        caption = ccMessage.getMessage();
        getConfLiveData(ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED).setValue(ccMessage);
        return true;
    }

    public String getCaption() {
        return caption;
    }

    /** Clears (null) or sets the caption text; a cleared caption drops the kept message too. */
    public void setCaption(String caption) {
        this.caption = caption;
        // A non-null caption keeps the old ccMessage, so the two can differ until the next caption
        // command arrives.
        if (caption == null) {
            ccMessage = null;
        }
    }

    public List<TranscriptionRequest> getTranscriptionRequests() {
        // Returns the field itself, not a copy; nothing in this class adds to it, so its contents
        // come only from callers.
        return transcriptionRequests;
    }

    public CcMessageUIInfo getCcMessage() {
        return ccMessage;
    }
}
