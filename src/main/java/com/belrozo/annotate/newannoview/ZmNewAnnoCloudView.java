/*
 * Supplies the layout for the new cloud annotation view and pauses or resumes sharing around the
 * local video state, using the ShareConfModel that belongs to the hosting FragmentActivity.
 * checkVideoState pauses the share only when video is running or was stopped by moving the app to
 * the background. In that case it also records that video was on before the share and posts true
 * to the share-pause live data. restoreVideoState only clears the paused flag. Both methods report
 * a missing model through DebugUtils instead of acting on it.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ShareConfModel;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class ZmNewAnnoCloudView extends ZmCmmAnnoCloudView {

    private static final String TAG = "ZmNewAnnoCloudView";

    @Override
    protected View getView(Context context) {
        // The layout is inflated with no parent and attachToRoot false, so its root layout params
        // are not applied here and the caller decides where the view is added.
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_new, null, false);
    }


    public ZmNewAnnoCloudView(Context context) {
        super(context);
    }

    public ZmNewAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewAnnoCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        FragmentActivity activity = UIUtils.getFragmentActivity(this);

        ShareConfModel model = ConfViewModelProvider.getInstance().
                getViewModel(activity, ShareConfModel.class.getName());
        VideoSessionMgr videoSessionMgr = ConfInstManager.getInstance().getConfContext().getVideoObj();
        // Video that stopped because the app moved to the background counts as video on, so
        // returning from the background still pauses the share.
        if ((videoSessionMgr != null && videoSessionMgr.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            if (model != null) {
                model.setPaused(true);
                // The paused flag and the video-on-before-share flag are both set before observers
                // are told, so any listener reading them sees the new state.
                CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(true);
                MutableLiveData2<Boolean> liveData = model.getLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
                if (liveData != null) {
                    liveData.setValue(true);
                }

            } else {
                DebugUtils.throwNullPointer("checkVideoState");
            }
        }
    }

    @Override
    protected void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        ShareConfModel model = ConfViewModelProvider.getInstance().
                getViewModel(activity, ShareConfModel.class.getName());
        if (model != null) {
            // Only the paused flag is cleared; the video-on-before-share flag stays as set, and no
            // pause-status live data is posted.
            model.setPaused(false);
        } else {
            DebugUtils.throwNullPointer("restoreVideoState");
        }
    }

}
