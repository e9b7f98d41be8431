/*
 * Base class for panels created by a dynamic container host. bindView initialises the container on
 * its panel, remembers which child to hide in picture-in-picture, and applies the current mode at
 * once. onPictureInPictureModeChanged keeps that child in step afterwards, and uninit resets the
 * binding.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.activity.ZMActivity;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;

/**
 * 动态布局容器基类
 */
public abstract class DynamicContainer extends com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer {

    /**
     * -1 is the platform's no-id value, so findViewById returns null and the PiP toggle does
     * nothing until the container is bound.
     */
    protected int pipViewId = -1;
    /** Set while the container is bound to its panel. */
    protected boolean bound;
    @Nullable
    protected WeakReference<ZMActivity> activityRef;

    public DynamicContainer(ContainerHost containerHost) {
        super(containerHost);
    }

    /**
     * 子类通过此方法处理显示画中画模式的UI。
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode){
        ZMLog.d(getLogTag(),"onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
        if (containerView == null) {
            return;
        }
        View pipView = containerView.findViewById(pipViewId);
        if (pipView == null){
            return;
        }
        // Toggles only between VISIBLE and INVISIBLE. A GONE view is left alone, and an INVISIBLE
        // view keeps its space in the layout.
        if (pipView.getVisibility() == View.VISIBLE && isInPictureInPictureMode) {
            pipView.setVisibility(View.INVISIBLE);
        } else if (pipView.getVisibility() == View.INVISIBLE && !isInPictureInPictureMode) {
            pipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 由宿主在创建视图后调用
     */
    public void bindView(@NonNull ViewGroup container, int pipViewId) {
        super.init(container);
        this.pipViewId = pipViewId;
        bound = true;
        activityRef = new WeakReference<>(getActivity());
        View pipView = container.findViewById(pipViewId);
        // A panel bound while already in picture-in-picture gets no mode-change call for that
        // state, so the current mode is read from the UI status and applied here.
        if (pipView != null && pipView.getVisibility() == View.VISIBLE
                && ConfInstManager.getInstance().getUIStatus().isInPipMode()) {
            pipView.setVisibility(View.INVISIBLE);
        }
    }

    /** The meeting screen paused. */
    public void onPause() {
    }

    /** Hides or shows a panel that floats over the content. */
    public void setFloatVisible(boolean visible) {
    }

    @Override
    public void uninit() {
        // Resetting the id returns the PiP toggle to a no-op for a container that is no longer
        // bound.
        pipViewId = -1;
        super.uninit();
        bound = false;
        activityRef = null;
    }
}
