/*
 * Shows the present-to-room screen as either a waiting view or a sharing view, each with a button
 * that stops presenting. init binds both views, shows the one matching PresentModel.isSharing,
 * applies insets and registers two live-data observers. After that, UI-state changes flip which
 * view is visible and move accessibility focus, while a switch to silent view mode resets the
 * model's present-room state and shows the waiting view. updateContent only writes to the model
 * and never touches the views.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.PresentModel;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.PresentRoomUiState;
import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class PresentRoomStateContainer extends ConfContainer implements View.OnClickListener {
    /**
     * Every path that changes these two views shows one and hides the other.
     */
    private ViewGroup waitingView;
    private ViewGroup sharingView;
    private View closeButton;
    private View stopShareButton;

    public PresentRoomStateContainer() {
    }

    /**
     * Resets the model's present-room state to 0 even when the container is not initialized; the
     * views change only while initialized and while both are bound.
     */
    private void finishShare() {
        ZMLog.d(this.getTag(), "finishShare");
        PresentModel presentModel = this.getPresentModel();
        if (null != presentModel) {
            presentModel.setPresentRoomState(0);
        }
        if (this.initialized) {
            if (this.sharingView == null) {
                return;
            }

            if (this.waitingView == null) {
                return;
            }

            this.waitingView.setVisibility(View.VISIBLE);
            this.sharingView.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup as the other state containers: null without an activity, and a DebugUtils report
     * plus null when the conference view model is missing.
     */
    private PresentModel getPresentModel() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return null;
        } else {
            ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
            if (confMainViewModel == null) {
                DebugUtils.throwNullPointer("getPresentConfModel mConfMainViewModel is null");
                return null;
            } else {
                return (PresentModel)confMainViewModel.getModel(PresentModel.class.getName());
            }
        }
    }

    @Override
    public void uninit() {
        // A repeated uninit only logs. Otherwise the parent tears down first and the view
        // references are cleared, so later callbacks stop at their null checks.
        if (!this.initialized) {
            ZMLog.e(this.getTag(), "uninit again");
        } else {
            super.uninit();
            this.waitingView = null;
            this.sharingView = null;
            this.closeButton = null;
            this.stopShareButton = null;
        }
    }

    /**
     * Sets the model's state to 1 when sharing has started; any other UI state leaves the model as
     * it is.
     */
    public void updateContent() {
        PresentModel presentModel = this.getPresentModel();
        if (null == presentModel) {
            return;
        }
        PresentRoomUiState presentRoomUiState = presentModel.getUiState();
        if (presentRoomUiState.isSharingStarted()) {
            presentModel.setPresentRoomState(1);
        }

    }

    /**
     * Both buttons stop presenting through PTAppDelegation with false; clicks on the waiting or
     * sharing container match neither id and do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose || id == R.id.btnStopShare) {
            ZMLog.d(this.getTag(), "stop share");
            PTAppDelegation.getInstance().stopPresentToRoom(false);
        }
    }

    public void init(ViewGroup parent) {
        super.init(parent);
        this.waitingView = (ViewGroup)parent.findViewById(R.id.waitingView);
        this.closeButton = this.waitingView.findViewById(R.id.btnClose);
        // Giving the container views a click listener makes them clickable, so taps on their empty
        // areas are taken here rather than by views underneath.
        this.waitingView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.sharingView = (ViewGroup)parent.findViewById(R.id.frSharingView);
        this.stopShareButton = this.sharingView.findViewById(R.id.btnStopShare);
        this.sharingView.setOnClickListener(this);
        this.stopShareButton.setOnClickListener(this);
        PresentModel presentModel = this.getPresentModel();
        // Without a model, init returns here, leaving visibility, insets and both observers unset.
        if (null == presentModel) {
            return;
        }
        if (presentModel.isSharing()) {
            this.sharingView.setVisibility(View.VISIBLE);
            this.waitingView.setVisibility(View.GONE);
        } else {
            this.sharingView.setVisibility(View.GONE);
            this.waitingView.setVisibility(View.VISIBLE);
        }

        // Reapplies any stored insets so the close button gets its padding right away.
        ViewInsets viewInsets = this.getViewInsets();
        if (null != viewInsets) {
            this.applyInsets(viewInsets);
        }

        HashMap<ZmConfLiveDataType, Observer> viewModels = new HashMap();
        viewModels.put(ZmConfLiveDataType.PRESENT_ROOM_UICHANGED, new Observer<PresentRoomUiState>() {
            public void onChanged(PresentRoomUiState uiState) {
                PresentRoomStateContainer.this.onPresentRoomUiChanged(uiState);
            }
        });
        viewModels.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            public void onChanged(ZmConfViewMode viewMode) {
                // Only a switch to silent view ends sharing; other view modes are ignored.
                if (ZmConfViewMode.SILENT_VIEW == viewMode) {
                    PresentRoomStateContainer.this.finishShare();
                }
            }
        });
        ZMActivity activity = this.getActivity();
        observerManager.addConfLiveDataObservers(activity, activity, viewModels);
    }

    /**
     * Pads the close button by the insets; for example, a top inset of 48 moves its content 48 px
     * down.
     */
    public void applyInsets(ViewInsets viewInsets) {
        super.applyInsets(viewInsets);
        if (!this.initialized) {
            return;
        }
        if (null == this.closeButton) {
            return;
        }
        this.closeButton.setPadding(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
    }

    /**
     * The sharing view wins when both show flags are set, and with neither flag set the visibility
     * stays as it is. Focus then goes to the waiting view on a stopped share or to the sharing
     * view on a started one, with the stopped check made first.
     */
    private void onPresentRoomUiChanged(PresentRoomUiState uiState) {
        if (this.initialized) {
            if (null != this.sharingView) {
                if (null != this.waitingView) {
                    if (uiState.isShowSharingView()) {
                        this.sharingView.setVisibility(View.VISIBLE);
                        this.waitingView.setVisibility(View.GONE);
                    } else if (uiState.isShowWaitingView()) {
                        this.waitingView.setVisibility(View.VISIBLE);
                        this.sharingView.setVisibility(View.GONE);
                    }

                    if (uiState.isSharingStopped()) {
                        AccessibilityUtils.sendAccessibilityFocus(this.waitingView);
                    } else if (uiState.isSharingStarted()) {
                        AccessibilityUtils.sendAccessibilityFocus(this.sharingView);
                    }

                }
            }
        }
    }

    protected String getTag() {
        return "ZmPresentRoomStateContainer";
    }
}
