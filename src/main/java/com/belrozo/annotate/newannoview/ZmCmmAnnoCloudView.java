/*
 * Starts the annotation engine when the view is attached and tears it down on detach. On attach it
 * marks the cloud-document viewport as initialized, builds an AnnoViewMgr from the input and
 * content views, and starts it at full display size. If startup fails, it stops the manager and
 * releases annotation resources. On detach it clears the viewport flag, restores video if it was
 * on before sharing, and notifies the helper; subclasses decide how video state is checked and
 * restored.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoContentView;
import com.belrozo.annotate.AnnoInputView;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.AnnoCloudViewHelper;
import us.zoom.proguard.AnnoReleaseHelper;
import us.zoom.videomeetings.R;

public abstract class ZmCmmAnnoCloudView extends ZmBaseAnnoCloudView {

    private static final String TAG = "ZmCmmAnnoCloudView";

    public ZmCmmAnnoCloudView(Context context) {
        super(context);
    }

    public ZmCmmAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCmmAnnoCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // The base attach runs first, so view-model observers are registered before the engine
        // starts.
        super.onAttachedToWindow();

        ZMLog.d(TAG, "showCloudDocumentUI");
        CloudDocumentStatusMgr.getInstance().setViewPortInitialized(true);

        AnnoContentView mAnnoContentView = (AnnoContentView) findViewById(R.id.annoContentView);
        AnnoInputView mAnnoInputView = (AnnoInputView) findViewById(R.id.annoInputView);

        // The manager is created here, so base-class calls that need it do nothing before the
        // first attach.
        mAnnoViewMgr = new AnnoViewMgr(mAnnoInputView, mAnnoContentView);
        // Started at origin 0,0 with the full display size; onLayout later sets the real window
        // through updateDisplayWindowSize.
        boolean ret = AnnoCloudViewHelper.startAnnoView(mAnnoViewMgr, mViewModel, mAnnoListener, 0, 0,
                UIUtils.getDisplayWidthPixels(VideoBoxApplication.getNonNullInstance()),
                UIUtils.getDisplayHeightPixels(VideoBoxApplication.getNonNullInstance()));

        //如果初始化失败，这里做资源回收处理
        if (ret) {
            // Video state is checked only when the helper reports the view ready, but
            // onAnnoStarted runs on every successful start.
            if (AnnoCloudViewHelper.isAnnoViewReady()) {
                checkVideoState();
            }
            AnnoCloudViewHelper.onAnnoStarted();
        } else {
            //清理相关资源
            mAnnoViewMgr.onAnnoStop();
            AnnoCloudViewHelper.onAnnoStartFailed();
            AnnoReleaseHelper.releaseAnnoResources();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base detach stops annotation and uninitialises live data before the cloud-document
        // state is reset.
        super.onDetachedFromWindow();

        CloudDocumentStatusMgr.getInstance().setViewPortInitialized(false);
        // The flag is cleared before restoring, so video is restored once per share.
        if (CloudDocumentStatusMgr.getInstance().isVideoOnBeforeShare()) {
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(false);
            restoreVideoState();
        }

        AnnoCloudViewHelper.onAnnoDetached();

        FragmentActivity attachedActivity = UIUtils.getFragmentActivity(this);
        if (attachedActivity != null) {
            AnnoCloudViewHelper.onActivityDetached(attachedActivity);
        }
    }

    @Override
    protected void updateDisplayWindowSize(int width, int height) {
        // Sets the cloud document's display window at origin 0,0 with the size passed from
        // onLayout; skipped when no cloud document manager exists.
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstManager.getInstance().getConfController().getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            cloudDocumentMgr.setDisplayWnd(0, 0, width, height);
        }
    }

    protected abstract void checkVideoState();

    protected abstract void restoreVideoState();
}
