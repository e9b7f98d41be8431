/*
 * Base for the leave panels. Subclasses assign mContentView in initViews, and this class shows,
 * hides and reports that view and looks up the activity's ConfViewModel for their clicks.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

import us.zoom.uicommon.activity.ZMActivity;

public abstract class LeaveContainer extends ConfContainer {

    @Nullable
    protected View mContentView;

    public void setContentVisibility(int visibility) {
        // Does nothing until a subclass has set mContentView.
        if (mContentView == null) {
            return;
        }

        mContentView.setVisibility(visibility);
    }

    @Nullable
    public View getContentView() {
        return mContentView;
    }

    @Nullable
    protected ConfViewModel getLeaveViewModel() {
        // Returns null without an activity, so every caller checks the result before using it.
        ZMActivity zmActivity = getConfActivity();
        if (zmActivity == null) {
            return null;
        }
        return (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
    }

    public int getContentVisibility() {
        // Reports GONE when no content view is bound, so an unbound container counts as hidden.
        if (mContentView == null) {
            return View.GONE;
        }
        return mContentView.getVisibility();
    }
}
