/*
 * Connects the real-name verification dialog to conference UI commands. The SMS request result
 * goes to onSendSmsResult, and the verification outcome goes to onVerifyCodeResult as a result and
 * a reason. Observers are added in onViewCreated with the fragment's lifecycle owner and cleared
 * in onDestroyView before the base teardown. Static helpers show a single instance under TAG,
 * replacing any earlier one, and dismiss it, optionally resetting the activity orientation.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import java.util.HashMap;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.VerifyMeetingInfoResult;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Real name verification dialog
 */
public class RealNameAuthDialog2 extends RealNameAuthDialog {
    private static final String TAG = "ZmNewRealNameAuthDialog";
    /**
     * Holds both command observers and is cleared before super.onDestroyView.
     */
    private CommandLiveData confLiveData = new CommandLiveData();

    /**
     * Show real name verification dialog
     */
    public static RealNameAuthDialog2 show(@NonNull ZMActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Removes any earlier instance, so at most one dialog sits under TAG.
        dismissExisting(fm);
        RealNameAuthDialog2 realNameAuthDialog = new RealNameAuthDialog2();
        realNameAuthDialog.show(fm, TAG);
        return realNameAuthDialog;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onDestroyView() {
        confLiveData.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<ZmConfUICmdType, Observer> liveDataTypeObserverHashMap = new HashMap<>();
        // Callback when requesting phone verification result
        liveDataTypeObserverHashMap.put(ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // A null result is reported through DebugUtils and ignored, so onSendSmsResult
                // only gets non-null codes.
                if (result == null) {
                    DebugUtils.throwNullPointer("JB_REQUEST_REAL_NAME_AUTH_SMS");
                    return;
                }
                onSendSmsResult(result);
            }
        });
        // Callback when verification code is entered
        liveDataTypeObserverHashMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT,
                new Observer<VerifyMeetingInfoResult>() {
                    @Override
                    public void onChanged(VerifyMeetingInfoResult params) {
                        if (params == null) {
                            DebugUtils.throwNullPointer("JB_CONFIRM_VERIFY_MEETING_INFO_RESULT");
                            return;
                        }
                        // Unpacks the result object into the two values that the base class
                        // handler takes.
                        onVerifyCodeResult(params.getResult(), params.getReason());
                    }
                });
        confLiveData.addConfUICmdObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                liveDataTypeObserverHashMap);
    }

    /**
     * Dismiss real name verification dialog
     */
    public static void dismissResettingOrientation(@NonNull ZMActivity activity, boolean clearOrientation) {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which hands orientation back to the system. It is
        // applied before the lookup, so the reset happens even when no dialog is showing.
        if (clearOrientation) {
            activity.setRequestedOrientation(-1);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // If nothing is found under TAG, nothing is dismissed.
        RealNameAuthDialog2 d = (RealNameAuthDialog2) fm.findFragmentByTag(TAG);
        if (d != null) {
            d.dismiss();
        }
    }

    private static void dismissExisting(@NonNull FragmentManager fm) {
        RealNameAuthDialog2 d = (RealNameAuthDialog2) fm.findFragmentByTag(TAG);
        if (d != null) {
            d.dismiss();
        }
    }
}
