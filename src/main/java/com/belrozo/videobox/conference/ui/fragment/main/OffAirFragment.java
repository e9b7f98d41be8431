/*
 * Shows the off-air screen with the meeting's scheduled start. updateMeetingInfo reads the meeting
 * item from the default conference context and formats its start as localized text. It then shows
 * or hides the topic and time views by host status. It runs once the views are found in
 * onViewCreated, and again on each real resume after this scene is reported to AvatarViewModel.
 * Tapping the view toggles the toolbar.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.DateFormatUtil;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.videomeetings.R;

public class OffAirFragment extends BaseMainFragment {

    private static final String TAG = "ZmOffAirFragment";
    private TextView timeText;
    private TextView topicText;
    private TextView topicPipText;

    @NonNull
    public static OffAirFragment newInstance() {
        return new OffAirFragment();
    }

    /**
     * Returns without changing anything if any of the three views is missing, or if the conference
     * context or meeting item is null. Calls made before onViewCreated therefore have no effect.
     */
    private void updateMeetingInfo() {
        if (timeText == null || topicText == null || topicPipText == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        if (meetingInfo == null) {
            return;
        }

        Context context = timeText.getContext();
        // The start time is kept in seconds, while the format helpers take milliseconds, hence the
        // factor 1000. For example, 3,600 s becomes 3,600,000 ms.
        String startDate = DateFormatUtil.formatDate(context, meetingInfo.getStartTime() * 1000L, true);
        String startTime = DateFormatUtil.formatTime(context, meetingInfo.getStartTime() * 1000L);

        // This is the current time in seconds, the same unit as getStartTime, so both arguments to
        // daysBetween are in matching units.
        long currentDays = System.currentTimeMillis() / 1000L;
        long daysUntilStartDate = DateTimeUtil.daysBetween(currentDays, meetingInfo.getStartTime());
        String displayStartText;
        // When the start is on a later day the text includes the date; on the same day only the
        // time is shown.
        if (daysUntilStartDate > 0) {
            // The format string receives the date first and then the time. The other branch passes
            // only the time.
            displayStartText = String.format(context.getString(R.string.zm_gr_backstage_webinar_start_date_time_267913), startDate, startTime);
        } else {
            displayStartText = String.format(context.getString(R.string.zm_gr_backstage_webinar_start_time_267913), startTime);
        }
        timeText.setText(displayStartText);

        // A host sees only topicPipText. Everyone else sees topicText and the start time in
        // timeText.
        if (ConfInstManager.getInstance().getConfStatus().isHost()) {
            topicText.setVisibility(View.GONE);
            topicPipText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
        } else {
            topicText.setVisibility(View.VISIBLE);
            topicPipText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void registerUIs() {
    }

    @Override
    protected void unRegisterUIs() {
    }

    @Override
    protected void initLiveData() {
    }

    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.zm_backstage_offair_mode_view, container, false);
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Without an activity the view-model lookup below cannot run, so the failure is reported
        // and the rest of resume is skipped.
        if (getActivity() == null) {
            DebugUtils.throwNullPointer("onRealResume");
            return;
        }
        AvatarViewModel vmAvatar = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (vmAvatar != null) {
            // Reports a scene built from 2 and 6 to the shared AvatarViewModel, so resuming this
            // screen updates the current scene.
            vmAvatar.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(6, null)));
        }
        // Calling this again on resume reflects any change in host status or meeting item since
        // the views were created.
        updateMeetingInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeText = (TextView) view.findViewById(R.id.txtTime);
        topicText = (TextView) view.findViewById(R.id.txtTopic);
        topicPipText = (TextView) view.findViewById(R.id.txtTopicPip);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchToolbar();
            }
        });

        updateMeetingInfo();
    }
}
