/*
 * Extends BaseConfDialog so the open dialog reacts to conference events, subscribing through one
 * CommandLiveData when the dialog is created. Three streams are watched: user command 41 carrying
 * ActiveUserData, the MY_AUDIO_TYPE_CHANGED UI command, and the silent-mode live data type. Each
 * forwards to an inherited handler (onUserRaiseHand, onMyAudioTypeChanged, onSilentModeChanged).
 * Observers are tied to the fragment's lifecycle owner and all removed in onDestroyView, so
 * subscribing and unsubscribing pair with the dialog's view. showForUser stores the user id under
 * "arg_user_id" and shows the fragment tagged with its class name.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.uicommon.activity.ZMActivity;

public class ConfObserverDialog extends BaseConfDialog {
    /**
     * A single holder for every subscription lets onDestroyView clear them all with one
     * removeObservers call.
     */
    private CommandLiveData confLiveData = new CommandLiveData();

    private void observeSilentModeChanges() {
        HashMap<ZmConfLiveDataType, Observer> liveDataTypeObserverMap = new HashMap<>();
        liveDataTypeObserverMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                onSilentModeChanged();
            }
        });
        confLiveData.observeConfLiveData(this.getActivity(), UIUtils.getLifecycleOwner(this),
                liveDataTypeObserverMap);
    }

    private void observeAudioTypeChanges() {
        HashMap<ZmConfUICmdType, Observer> commandTypeObserverMap = new HashMap<>();
        commandTypeObserverMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
            @Override
            public void onChanged(Long event) {
                // A null payload is reported through DebugUtils and the handler is skipped, so
                // onMyAudioTypeChanged never runs for it.
                if (event == null) {
                    DebugUtils.throwNullPointer("MY_AUDIO_TYPE_CHANGED");
                    return;
                }
                onMyAudioTypeChanged();
            }
        });
        confLiveData.observeConfUICmd(this.getActivity(), UIUtils.getLifecycleOwner(this),
                commandTypeObserverMap);
    }

    private void observeRaiseHand() {
        SparseArray<Observer> sparseObserverMap = new SparseArray<>();
        sparseObserverMap.put(41, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData event) {
                // Same guard as the audio-type observer: onUserRaiseHand is only ever given a
                // non-null ActiveUserData.
                if (event == null) {
                    DebugUtils.throwNullPointer("CMD_USER_RAISE_HAND");
                    return;
                }
                onUserRaiseHand(event);
            }
        });
        confLiveData.observeUserCmd(this.getActivity(), UIUtils.getLifecycleOwner(this),
                sparseObserverMap);
    }

    public static void showForUser(ZMActivity activity, long userId) {
        // A null activity means no fragment manager, so nothing is shown.
        if (activity == null) {
            return;
        }

        ConfObserverDialog dialog = new ConfObserverDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("arg_user_id", userId);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), ConfObserverDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subscribing here rather than at construction waits until the fragment has an activity
        // and lifecycle owner; the three registrations are independent, so their order does not
        // matter.
        observeRaiseHand();
        observeAudioTypeChanges();
        observeSilentModeChanges();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are dropped before the base teardown so no event reaches a dialog whose view
        // is being destroyed.
        confLiveData.removeObservers();
        super.onDestroyView();
    }
}
