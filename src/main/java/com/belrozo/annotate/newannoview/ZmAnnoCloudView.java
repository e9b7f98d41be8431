/*
 * Annotation cloud view that inflates the older layout and supplies video hooks for cloud-document
 * sharing. checkVideoState mutes local video when it is running or was stopped by moving to the
 * background. It then records that video was on before sharing and, inside a ConfActivity, shows a
 * long toast. restoreVideoState only lifts the mute and does not read or clear that recorded flag.
 * The parent class decides when these hooks run.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class ZmAnnoCloudView extends ZmCmmAnnoCloudView {

    private static final String TAG = "ZmAnnoCloudView";

    public ZmAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getView(Context context) {
        // Passing a null root with attachToRoot false returns the inflated tree detached, without
        // parent layout params.
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_old, null, false);
    }

    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        VideoSessionMgr vMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        // Video stopped by backgrounding counts as on, so it is muted and flagged the same way as
        // running video.
        if ((vMgr != null && vMgr.isVideoStarted())
                || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            // This flag is set only in this branch; when video is off it is left untouched.
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(true);
            FragmentActivity activity = UIUtils.getFragmentActivity(this);
            // The toast needs ConfActivity.getToolbarHeight for its offset, so other hosts get no
            // message.
            if (activity instanceof ConfActivity) {
                String msg = activity.getString(R.string.zm_msg_share_video_stopped_promt);
                ZmToast.show(activity.getApplicationContext(), msg, Toast.LENGTH_LONG, null, 0, ((ConfActivity) activity).getToolbarHeight());
            }
        }
    }

    @Override
    protected void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        // The mute is lifted unconditionally, even when checkVideoState never muted anything.
        ZMConfComponentMgr.getInstance().sinkInMuteVideo(false);
    }
}
