/*
 * Abstract base for the meeting control containers. bindView keeps the bound ViewGroup, cast to
 * ZmBaseMainControlLayout, in controlLayout, and unbindView clears it. The two container getters
 * therefore delegate to that layout only while a view is bound, and return null otherwise.
 * Permission and activity results are only logged and reported as unhandled. Configuration changes
 * are only logged. Subclasses must supply handleTouchEvent and may override the empty initView.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.ui.view.ZmBaseMainControlLayout;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityEventListener;
import us.zoom.proguard.MeetingContainerProvider;

public abstract class BaseControlContainer extends ConfContainer implements ActivityEventListener, MeetingContainerProvider {
    protected ZmBaseMainControlLayout controlLayout;

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        // Every ViewGroup bound here must be a ZmBaseMainControlLayout; any other type fails this
        // cast with ClassCastException.
        this.controlLayout = (ZmBaseMainControlLayout) viewGroup;
    }

    @Override
    public void unbindView() {
        super.unbindView();
        // Cleared after super.unbindView, so both getters below return null from then until the
        // next bindView.
        this.controlLayout = null;
    }

    @Override
    public BaseMeetingControlContainer getMeetingControlContainer() {
        ZmBaseMainControlLayout zmBaseMainControlLayout = this.controlLayout;
        if (zmBaseMainControlLayout == null) {
            return null;
        }
        return zmBaseMainControlLayout.getMeetingControlContainer();
    }

    @Override
    public StatusContainerControls getMeetingStatusContainer() {
        ZmBaseMainControlLayout zmBaseMainControlLayout = this.controlLayout;
        if (zmBaseMainControlLayout == null) {
            return null;
        }
        return zmBaseMainControlLayout.getMeetingStatusContainer();
    }

    /** The control parts look up their views in initView. */
    @Override
    public void initViews(ViewGroup parentView) {
        initView(parentView);
    }

    public void initView(ViewGroup viewGroup) {
    }

    public abstract boolean handleTouchEvent(View view, MotionEvent motionEvent);

    @Override
    public boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult) {
        ZMLog.i(getLogTag(), "handleRequestPermissionResult requestCode=%d grantResult=%d permission=%s", Integer.valueOf(requestCode), Integer.valueOf(grantResult), permission);
        // Returning false reports the permission result as not handled by this container.
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ZMLog.i(getLogTag(), "onActivityResult requestCode=%d resultCode=%d", Integer.valueOf(requestCode), Integer.valueOf(resultCode));
        // As with permissions, false means the activity result is not consumed here.
        return false;
    }

    public void applyConfiguration(Configuration configuration) {
        // Calling toString on the argument means a null configuration throws NullPointerException
        // instead of being logged.
        ZMLog.i(getLogTag(), "onConfigurationChanged newConfig=%s", configuration.toString());
    }
}
