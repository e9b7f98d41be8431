/*
 * Shows the call-connecting screen. init binds the views, hooks up the end-call button and
 * registers two observers, and updateContent copies the CallingModel's connect info into those
 * views. The avatar observer swaps the avatar image whenever a non-empty path arrives, and an
 * audio-source change reruns updateContent. Ending the call picks host or attendee handling from
 * the conference context. uninit releases the CallingModel when it can be found and drops the view
 * references, so an updateContent call after uninit changes no views.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.CallingModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.AvatarView;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CallConnectInfo;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class CallingStateContainer extends ConfContainer implements View.OnClickListener {
    /**
     * Log tag; getTag and the log calls in updateContent use the same text.
     */
    private static final String TAG = "ZmCallingStateContainer";
    private View rootView;
    private AvatarView avatarView;
    private TextView nameText;
    private TextView callingText;
    private Button endCallButton;

    public CallingStateContainer() {
    }

    /**
     * Looks up the CallingModel through the activity's conference view model. Returns null when
     * there is no activity, and reports through DebugUtils.throwNullPointer before returning null
     * when the view model is missing.
     */
    @Nullable
    private CallingModel getCallingModel() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return null;
        } else {
            ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
            if (confMainViewModel == null) {
                DebugUtils.throwNullPointer("getCallingModel confMainViewModel is null");
                return null;
            } else {
                return (CallingModel)confMainViewModel.getModel(CallingModel.class.getName());
            }
        }
    }

    @Override
    public void uninit() {
        // When not initialized, this only logs and leaves every field as it is.
        if (!initialized) {
            ZMLog.e(this.getTag(), "uninit again");
        } else {
            super.uninit();
            ZMActivity activity = getActivity();
            if (activity != null) {
                ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
                if (confMainViewModel == null) {
                    DebugUtils.throwNullPointer("uninit confMainViewModel is null");
                    return;
                }

                CallingModel confCallingViewModel = (CallingModel)confMainViewModel.getModel(CallingModel.class.getName());
                if (confCallingViewModel == null) {
                    DebugUtils.throwNullPointer("uninit");
                    return;
                }

                // Releases the CallingModel held by the conference view model; this step is
                // skipped when no activity is attached, but the view fields below are still
                // cleared.
                confCallingViewModel.release();
            }

            // Clearing the views makes later updateContent calls skip every view update through
            // their null checks.
            this.rootView = null;
            this.endCallButton = null;
            this.nameText = null;
            this.callingText = null;
            this.avatarView = null;
        }
    }

    /**
     * Refreshes the screen from CallConnectInfo. Each view is touched only while it is still
     * bound, and a missing model or info only logs.
     */
    public void updateContent() {
        CallingModel callingModel = this.getCallingModel();
        ZMLog.i("ZmCallingStateContainer", "updateContent callingModel=" + callingModel);
        if (callingModel == null) {
            DebugUtils.throwNullPointer("updateContent");
        } else {
            CallConnectInfo uiCIs = callingModel.getCallConnectInfo();
            if (uiCIs == null) {
                ZMLog.e("ZmCallingStateContainer", "updateContent uiCallConnectInfo is null");
            } else {
                ZMLog.e("ZmCallingStateContainer", "updateContent uiCallConnectInfo =%s", uiCIs.toString());
                // -1 marks no background resource, so the current background stays; any other id
                // replaces the background of rootView.
                if (uiCIs.getBackgroundRes() != -1) {
                    if (this.rootView != null) {
                        this.rootView.setBackgroundResource(uiCIs.getBackgroundRes());
                    }
                }

                if (this.nameText != null) {
                    this.nameText.setText(uiCIs.getScreenName());
                }

                if (this.avatarView != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE; the avatar path is applied even when
                    // the view is hidden.
                    this.avatarView.setVisibility(uiCIs.isShowAvatar() ? 0 : 8);
                    this.avatarView.show((new AvatarView.AvatarParamsBuilder()).setPath(uiCIs.getAvatarPath()));
                }

                // -1 again means no message resource, leaving the current calling text.
                if (this.callingText != null && uiCIs.getMessageRes() != -1) {
                    this.callingText.setText(uiCIs.getMessageRes());
                }
            }
        }
    }

    /**
     * Routes by view id; only the end-call button gets this listener in init.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnEndCall) {
            this.endCall();
        } else if (id == R.id.btnSpeaker) {
            this.toggleSpeaker();
        }
    }

    /**
     * Passes 0 and the activity to MeetingUserUtils.switchAudioOutput; does nothing without an
     * activity.
     */
    private void toggleSpeaker() {
        ZMActivity activity = getActivity();
        if (activity != null) {
            MeetingUserUtils.switchAudioOutput(0, (Context) activity);
        }
    }

    /**
     * Needs both a conference context and a ConfActivityHost activity; otherwise the click does
     * nothing. The original-host flag chooses between ending as host and ending as attendee.
     */
    private void endCall() {
        IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (confContext != null) {
            ZMActivity temp;
            if ((temp = getActivity()) instanceof ConfActivityHost) {
                ConfActivityHost activity = (ConfActivityHost)temp;
                if (confContext.getOrginalHost()) {
                    ConfActivityHelper.endCallAsHost(activity);
                } else {
                    ConfActivityHelper.endCallAsAttendee(activity);
                }

            }
        }
    }

    /**
     * Binds the views from parent, wires the end-call button, then registers the live-data and
     * UI-command observers for the activity.
     */
    public void init(ViewGroup parent) {
        super.init(parent);
        ZMLog.i("ZmCallingStateContainer", "init");
        this.rootView = parent.findViewById(R.id.confStateCallConnecting);
        this.endCallButton = (Button)parent.findViewById(R.id.btnEndCall);
        this.nameText = (TextView)parent.findViewById(R.id.txtScreenName);
        this.callingText = (TextView)parent.findViewById(R.id.txtMsgCalling);
        this.avatarView = (AvatarView)parent.findViewById(R.id.avatarView);
        this.endCallButton.setOnClickListener(this);
        ZMActivity activity = getActivity();
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap();
        observerMap.put(ZmConfLiveDataType.SHOW_AVATAR_IN_CALL_CONNECTING, new Observer<String>() {
            public void onChanged(@Nullable String jid) {
                // Null or empty values are ignored, so the avatar keeps its last image; any other
                // value is used as the avatar path.
                if (!StringUtils.isEmptyOrNull(jid)) {
                    if (CallingStateContainer.this.avatarView != null) {
                        CallingStateContainer.this.avatarView.show((new AvatarView.AvatarParamsBuilder()).setPath(jid));
                    }

                }
            }
        });
        // The activity is passed for both arguments of the observer registration.
        observerManager.addConfLiveDataObservers(activity, activity, observerMap);

        HashMap<ZmConfUICmdType, Observer> cmdObservers = new HashMap();
        cmdObservers.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, new Observer<Boolean>() {
            // The Boolean payload is ignored; any audio source change redraws the screen from the
            // model.
            public void onChanged(@Nullable Boolean b) {
                CallingStateContainer.this.updateContent();
            }
        });
        observerManager.addConfUICmdObservers(activity, activity, cmdObservers);
    }

    protected String getTag() {
        return "ZmCallingStateContainer";
    }
}
