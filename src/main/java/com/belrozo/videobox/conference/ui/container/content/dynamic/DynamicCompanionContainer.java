/*
 * Shows the meeting topic in the companion-mode panel. bindView finds the topic text view after
 * the base binding, and refresh fills it from the meeting item of the default conference context.
 * Picture-in-picture changes switch its font between the PiP size and the larger size.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.core.helper.ZMLog;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import us.zoom.videomeetings.R;

public class DynamicCompanionContainer extends DynamicContainer {

    /**
     * Null until bindView, and null if the bound layout has no such view; every use checks it
     * first.
     */
    private TextView topicView;

    public DynamicCompanionContainer(ContainerHost containerHost) {
        super(containerHost);
    }

    /**
     * Replaces the base handling instead of calling it, so this panel's pip view is never hidden
     * or shown here; only the topic font changes.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode){
        ZMLog.d(getLogTag(),"onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
        if (containerView == null) {
            return;
        }
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        if(topicView != null) {
            // getDimensionPixelSize returns a pixel count, which is why the size is set with the
            // pixel unit.
            topicView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(isInPictureInPictureMode
                            ? R.dimen.zm_font_pip_size : R.dimen.zm_font_larger_size));
        }
    }

    @Override
    public void bindView(@NonNull ViewGroup container, int pipViewId) {
        super.bindView(container,pipViewId);
        topicView = container.findViewById(R.id.txtTopic);
    }

    @Override
    public void refresh() {
        // When either the context or the meeting item is missing, the method returns early and the
        // previous topic text stays on screen.
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto mMeetingInfo = defaultConfContext.getMeetingItem();
        if (mMeetingInfo == null) {
            return;
        }
        if (topicView != null) {
            topicView.setText(mMeetingInfo.getTopic());
        }
    }

    @Override
    protected String getLogTag() {
        return "ZmDynamicCompanionContainer";
    }
}
