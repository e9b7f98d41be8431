/*
 * A join self-preview dialog that links conference live data to preview behaviour and sizes its
 * window on tablets. onViewCreated registers observers, each bound to the fragment's lifecycle
 * owner: join-confirm START_PREVIEW, the virtual background download and settings status commands,
 * and own-video rotation. onDestroyView releases both observer holders before the base view is
 * torn down. show replaces any instance under TAG and locks phones to portrait before adding the
 * fragment. onStart then applies the tablet window size, and onPreviewReady initializes the render
 * view as a join preview.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.render.ZmAbsRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataManager;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Join video preview dialog 
 */
public class PreviewVideoDialog extends ConfPreviewFragment {
    private static final String TAG = "ZmNewPreviewVideoDialog";

    /**
     * Holds the join-confirm observer and is released in onDestroyView.
     */
    @NonNull
    protected ConfLiveDataManager joinConfirmLiveData = new ConfLiveDataManager();
    /**
     * Holds the UI command and rotation observers and is cleared in onDestroyView.
     */
    @NonNull
    protected CommandLiveData confLiveData = new CommandLiveData();

    /**
     * Monitor video rotation change
     */
    private void observeVideoRotation() {
        HashMap<ZmConfLiveDataType, Observer> liveDataTypeObserverHashMap = new HashMap<>();
        liveDataTypeObserverHashMap.put(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer rotation) {
                // A null rotation throws a NullPointerException with the type name as its message,
                // so updateVideoRotation only ever receives a value.
                Objects.requireNonNull(rotation, "MY_VIDEO_ROTATION_CHANGED");
                updateVideoRotation(rotation);
            }
        });
        confLiveData.addConfLiveDataObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                liveDataTypeObserverHashMap);
    }

    /**
     * Listen to virtual background download status and settings status changes
     */
    private void observeConfUiCmds() {
        HashMap<ZmConfUICmdType, Observer> confUICmdTypeObserverHashMap = new HashMap<>();
        confUICmdTypeObserverHashMap.put(ZmConfUICmdType.DOWNLOAD_TEMP_VB_STATUS, new Observer<Integer>() {
            @Override
            public void onChanged(Integer p) {
                // A null status is reported through DebugUtils and the handler returns, so
                // onDownloadTempVBStatus only gets non-null values.
                if (p == null) {
                    DebugUtils.throwNullPointer("DOWNLOAD_TEMP_VB_STATUS");
                    return;
                }
                onDownloadTempVBStatus(p);
            }
        });

        // observe settings status change
        confUICmdTypeObserverHashMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean p) {
                if (p == null) {
                    DebugUtils.throwNullPointer("SETTING_STATUS_CHANGED");
                    return;
                }
                // The Boolean is only checked for null; onSettingStatusChanged2 takes no argument.
                onSettingStatusChanged2();
            }
        });
        confLiveData.addConfUICmdObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this), confUICmdTypeObserverHashMap);
    }

    /**
     * Start the preview when the join confirmation asks for it
     */
    private void observeJoinConfirm() {
        HashMap<ZmJoinConfirmMLiveDataType, Observer> joinConfirmMLiveDataTypeObserverHashMap = new HashMap<>();
        // Start displaying
        joinConfirmMLiveDataTypeObserverHashMap.put(ZmJoinConfirmMLiveDataType.START_PREVIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean p) {
                // The payload is ignored, so any emitted value, including false or null, starts
                // the preview.
                startPreview();
            }
        });
        joinConfirmLiveData.addJoinConfirmObservers(getActivity(), UIUtils.getFragmentLifecycleOwner(this),
                joinConfirmMLiveDataTypeObserverHashMap);
    }

    /**
     * Adjust dialog window size
     */
    private void adjustWindowSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Need to adjust dialog size and status only in tablet mode
        if (!DeviceUtils.isTablet(context)) {
            return;
        }

        Dialog dlg = getDialog();
        if (dlg == null) {
            return;
        }
        Window window = dlg.getWindow();
        if (window == null) {
            return;
        }

        // Width is the value percentOfSmallestWidthToPx returns for 0.9, and height is 0.9 of that
        // width, truncated by the int cast. For example, 1000 px gives a 1000 by 900 window, and
        // 999 px gives 999 by 899.
        int smallestWidth = UIUtils.percentOfSmallestWidthToPx(context, 0.9f);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Full dimming behind the window, centred on screen.
        lp.dimAmount = 1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.height = (int) (smallestWidth * 0.9);
        lp.width = smallestWidth;
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
    }

    /**
     * Show join self-preview dialog
     */
    public static PreviewVideoDialog show(@NonNull ZMActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Dismissing the current instance first keeps at most one preview under TAG.
        dismissExisting(fm);
        if (!DeviceUtils.isTablet(activity)) {
            // Phones are locked before the fragment is shown. API 26 exactly gets SENSOR_PORTRAIT,
            // and every other version gets plain PORTRAIT; tablets keep their orientation.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        PreviewVideoDialog fragment = new PreviewVideoDialog();
        fragment.show(fm, TAG);
        return fragment;
    }


    /**
     * Initialize the render view for the join preview
     */
    @Override
    protected void onPreviewReady() {
        // Reads previewView once into a local and returns early if it is null, so init is never
        // called on a missing view.
        ZmAbsRenderView p = previewView;
        if (p == null) {
            return;
        }
        p.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.JoinPreview,
                true);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onDestroyView() {
        // Observers are detached before super.onDestroyView tears the view down.
        joinConfirmLiveData.release();
        confLiveData.clear();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs in onStart, when getDialog and its window are available; adjustWindowSize
        // returns early if either is missing.
        adjustWindowSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeJoinConfirm();
        observeConfUiCmds();
        observeVideoRotation();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same isTablet check as show and adjustWindowSize, so tablets get both the
        // tablet layout and the resized window.
        return DeviceUtils.isTablet(getContext())
                ? R.layout.zm_preview_video_tablet
                : R.layout.zm_preview_video;
    }

    /**
     * Dismiss an existing preview dialog
     */
    public static void dismissExisting(@NonNull FragmentManager fm) {
        // The cast expects that any fragment under TAG is a PreviewVideoDialog; if none is found,
        // nothing happens.
        PreviewVideoDialog fragment = (PreviewVideoDialog) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
