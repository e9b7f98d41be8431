/*
 * Builds dynamic panels on demand and keeps one container per registered layout. registerLayouts
 * maps each layout resource to the id of its dynamic view. createView inflates the layout into the
 * parent returned by createLayout and, the first time a layout is used, binds a container made by
 * createContainer. setInPipMode forwards picture-in-picture changes to the bound containers.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.container.ViewContainerBase;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.videomeetings.R;

/**
 * 动态布局容器的宿主，负责布局视图的创建以及对应的容器对象的创建、状态维护。
 */
public abstract class DynamicContainerHost extends ViewContainerBase implements ContainerHost {

    /**
     * The last mode passed to setInPipMode; it starts as false.
     */
    private boolean pipMode = false;

    @Override
    public View createView(Context context, int containerId) {
        // containerId is a layout resource, the key used in registerLayouts. A null context or an
        // unregistered layout gets a debug report and a null return.
        if (context == null || layoutIds.get(containerId, 0) == 0) {
            DebugUtils.throwNullPointer("addDynamicView");
            return null;
        }

        // The looked-up value is the mapped view id, and bindView receives it as the pip view id;
        // for the companion layout that is R.id.dynamicTopic.
        int layoutId = layoutIds.get(containerId);
        ViewGroup container = createLayout(containerId);
        ViewGroup view = ConfContainer.addDynamicView(context, container, layoutId, containerId);

        // There is one container per id, bound to the layout its view lies in (the part places its
        // view in it, as the remote-control float does, and finds its views by id there).
        if (containers.get(containerId) == null){
            // If creation fails or the inflated view is null, nothing is stored and the next
            // createView for the same id tries again. Once a container is stored, later calls add
            // another view but leave the container unchanged.
            DynamicContainer dynamicContainer = createContainer(containerId);
            if (dynamicContainer != null && view != null) {
                dynamicContainer.bindView(container, layoutId);
                containers.put(containerId,dynamicContainer);
                onContainersChanged();
            } else {
                DebugUtils.throwNullPointer("addDynamicView");
            }
        }
        return view;
    }

    @Override
    protected void registerLayouts() {
        // 布局id -> 动态视图id
        layoutIds.put(R.layout.zm_dynamic_fecc_panel, R.id.dynamicFecc);
        layoutIds.put(R.layout.zm_dynamic_rc_float_panel, R.id.dynamicRcfloat);
        layoutIds.put(R.layout.zm_dynamic_view_share_state_panel, R.id.dynamicViewShare);
        layoutIds.put(R.layout.zm_dynamic_rc_mouse, R.id.rc_mouse);
        layoutIds.put(R.layout.zm_conf_state_companion_mode, R.id.dynamicTopic);
        layoutIds.put(R.layout.zm_dynamic_view_device_test_state_panel, R.id.dynamicViewTestDevice);
    }


    @Override
    protected DynamicContainer createContainer(int containerId) {
        if (layoutIds.get(containerId, 0) == 0) {
            DebugUtils.throwNullPointer("create");
            return null;
        }

        // One branch for each of the six layouts in registerLayouts. A layout registered without a
        // branch falls through to the debug report below and gets no container.
        if (containerId == R.layout.zm_dynamic_fecc_panel){
            return new FeccContainer(this);
        } else if(containerId == R.layout.zm_dynamic_rc_float_panel){
            return new RcFloatContainer(this);
        } else if(containerId == R.layout.zm_dynamic_rc_mouse){
            return new DynamicRcMouseContainer(this);
        } else if(containerId == R.layout.zm_dynamic_view_share_state_panel) {
            return new DynamicViewShareContainer(this);
        } else if(containerId == R.layout.zm_conf_state_companion_mode) {
            return new DynamicCompanionContainer(this);
        } else if(containerId == R.layout.zm_dynamic_view_device_test_state_panel) {
            return new DynamicDeviceTestContainer(this);
        }

        DebugUtils.throwNullPointer("createDynamicContainer");
        return null;
    }

    /**
     * 创建包含容器view对象
     */
    @Override
    protected abstract ViewGroup createLayout(int containerId);

    /**
     * 分发当前处理画中画模式的标记位到每个子容器。
     */
    public void setInPipMode(boolean isInPictureInPictureMode) {
        // The flag is updated before the early returns, so it stays current even when no
        // containers exist yet. When the mode is unchanged, no container is called.
        int cnt = 0;
        boolean isButtonsEnabledChanged = false;
        isButtonsEnabledChanged = pipMode != isInPictureInPictureMode;
        pipMode = isInPictureInPictureMode;

        if(!isButtonsEnabledChanged) {
            return;
        }
        if ((cnt = containers.size()) <= 0) {
            return;
        }
        for (int index = 0; index < cnt; index += 1) {
            int containerId = containers.keyAt(index);
            ZMLog.d(getLogTag(), "setInPipMode layoutId=%d", containerId);
            // Entries keyed -1 and entries that are not dynamic containers are skipped. For
            // example, entering PiP with only the companion panel bound calls its override once.
            if (containerId == -1) {
                continue;
            }

            ConfContainer container = containers.get(containerId, null);
            if (container == null || !(container instanceof  DynamicContainer)) {
                continue;
            }
            ((DynamicContainer)container).onPictureInPictureModeChanged(isInPictureInPictureMode);
        }
    }
}
