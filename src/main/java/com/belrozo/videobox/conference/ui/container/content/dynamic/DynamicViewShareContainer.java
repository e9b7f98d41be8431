/*
 * Shows two overlays on the shared-content view: a clickable waiting panel saying a share is on
 * its way, and a title bar naming the sharer that hides itself after five seconds. bindView must
 * run first to find both Groups and register this object as their click listener; the update
 * methods return early while they are still null. updateSharingTitle works out the title's
 * visibility from the scene, main and avatar view models, fills its text through bindSharingTitle
 * and restarts the hide timer on hideHandler. showWaiting fills the waiting text and flips the
 * scene's hidden flag, and clicks on the waiting panel are forwarded to the main view model.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class DynamicViewShareContainer extends DynamicContainer implements View.OnClickListener {

    private Group waitingPanel;
    private TextView waitingMessage;
    private Group sharingTitlePanel;
    /**
     * What code of the delayed hide message and its delay in milliseconds.
     */
    private static final int HIDE_MSG_WHAT = 0;
    private static final int HIDE_DELAY_MS = 5000;
    /**
     * Any message it receives hides the title bar, unless the activity is already gone.
     */
    private Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            if (sharingTitlePanel != null) {
                sharingTitlePanel.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected String getLogTag() {
        return "ZmDynamicViewShareContainer";
    }

    public DynamicViewShareContainer(ContainerHost host) {
        super(host);
    }

    @Override
    public void onPause() {

    }

    public void updateSharingTitle() {
        ZMActivity zmActivity = getActivity();
        // Does nothing without an activity or before bindView has found the title panel.
        if (zmActivity != null && sharingTitlePanel != null) {

            boolean pipMode = zmActivity instanceof  ZmConfPipActivity;
            ShareActiveUserInfo activeUserInfo = ShareUiEventMgr.getInstance().getSourceState(pipMode);
            // Stays false when the scene view model is missing, which hides the title.
            boolean hasShare = false;
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(zmActivity, SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                hasShare = sceneViewModel.isSharePanelVisible();
            }

            ConfMainViewModel confMainViewModel =
                    (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfMainViewModel.class.getName());

            AvatarViewModel avatarViewModel = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, AvatarViewModel.class.getName());
            if (null == avatarViewModel) {
                return;
            }

            boolean isWaitingShare = confMainViewModel != null && confMainViewModel.isWaitingShareBlocked();
            boolean isSharing = avatarViewModel.getUiState().getShareState().isSharingLocal();
            // The title shows only when the share is not blocked for waiting, this user is not
            // sharing locally and the share panel is visible; a local sharer never sees it.
            if (!isWaitingShare && !isSharing && hasShare) {
                sharingTitlePanel.setVisibility(View.VISIBLE);
            } else {
                sharingTitlePanel.setVisibility(View.GONE);
            }
            // The text is refreshed even when the title is hidden, so it is current the next time
            // it shows.
            bindSharingTitle(zmActivity, activeUserInfo.getConfInstType(), activeUserInfo.getActiveUserId());
            // 隐藏 title
            hideHandler.removeCallbacksAndMessages(null);
            // Clearing first leaves only the latest message, so the title hides 5000 ms after the
            // last update, e.g. updates at 0 s and 3 s hide it at 8 s.
            hideHandler.sendEmptyMessageDelayed(HIDE_MSG_WHAT, HIDE_DELAY_MS);

        }
    }

    @Override
    public void onClick(View v) {
        // Only waiting-panel clicks do anything; clicks on the title panel fall through.
        if (v == waitingPanel) {
            ConfMainViewModel confMainViewModel =
                    (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfMainViewModel.class.getName());
            if (confMainViewModel != null) {
                confMainViewModel.onWaitingShareClicked();
            }
        }
    }

    /**
     * Resets the background on each call, then sets the sharer's name only for a positive node id
     * and a user the conference instance knows.
     */
    private void bindSharingTitle(Context context, int confInstType, long sharingUserNodeId) {
        if (sharingTitlePanel != null && containerView != null) {
            sharingTitlePanel.setBackgroundResource(R.color.zm_sharing_title_bg);
            IConfInst confInst = ConfInstManager.getInstance().getConfInst(confInstType);
            if (sharingUserNodeId > 0) {
                CmmUser activeUser = confInst.getUserById(sharingUserNodeId);
                if (activeUser != null) {
                    String sharerName = StringUtils.safeString(activeUser.getScreenName());
                    TextView txtSharingTitle = (TextView) containerView.findViewById(R.id.txtSharingTitle);
                    // Names ending in "s" take a separate string resource instead of the default
                    // one.
                    if (sharerName.endsWith("s")) {
                        String strTitle = context.getString(R.string.zm_msg_sharing_s, sharerName);
                        txtSharingTitle.setText(strTitle);
                    } else {
                        String strTitle = context.getString(R.string.zm_msg_sharing, sharerName);
                        txtSharingTitle.setText(strTitle);
                    }
                }
                // The own-name label starts hidden and is shown, with a half background, only when
                // this meeting user is sharing, using the current instance's own user.
                TextView txtMyScreenName = (TextView) containerView.findViewById(R.id.txtMyScreenName);
                txtMyScreenName.setVisibility(View.GONE);
                if (MeetingUserUtils.isMeetingUserSharing()) {
                    sharingTitlePanel.setBackgroundResource(R.color.zm_sharing_title_half_bg);
                    CmmUser mySelf = ConfInstManager.getInstance().getCurrentConfInst().getMyself();
                    if (mySelf != null) {
                        txtMyScreenName.setVisibility(View.VISIBLE);
                        txtMyScreenName.setText(mySelf.getScreenName());
                    }
                }
            }
        }
    }


    @Override
    public void bindView(ViewGroup rootView, int inConfType) {
        super.bindView(rootView, inConfType);
        waitingPanel = (Group) rootView.findViewById(R.id.panelWaitingShare);
        waitingPanel.setOnClickListener(this);
        waitingMessage = rootView.findViewById(R.id.txtMsgWaitingShare);
        sharingTitlePanel = (Group) rootView.findViewById(R.id.panelSharingTitle);
        sharingTitlePanel.setOnClickListener(this);
    }

    /**
     * Showing needs a resolvable sharer; if none is found it returns and leaves both the panel and
     * the scene flag as they were.
     */
    public void showWaiting(boolean show) {
        ZMLog.i(getLogTag(), "showWaiting, show=%b", show);
        if (waitingMessage == null || waitingPanel == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (null == sceneViewModel) {
            return;
        }

        if (show) {
            ConfInstManager confInstManager = ConfInstManager.getInstance();
            ShareUiEventMgr shareUiEventMgr = ShareUiEventMgr.getInstance();
            boolean pipMode = activity instanceof ZmConfPipActivity;
            // The instance comes from the share source type and the user id from the source state,
            // both chosen by whether the activity is the pip one.
            IConfInst confInst = confInstManager.getConfInst(shareUiEventMgr.getShareSourceType(pipMode));
            CmmUser user = confInst.getUserById(ShareUiEventMgr.getInstance().getSourceState(pipMode).getActiveUserId());
            if (user == null) {
                return;
            }
            String text;
            String sharerName = StringUtils.safeString(user.getScreenName());
            int userInstType = confInst.getConfinstType();
            // Instance type 2 uses its own message whatever the name ends with.
            if (userInstType == 2) {
                text = activity.getString(R.string.zm_msg_waiting_share_222609, sharerName);
            } else {
                if (sharerName.endsWith("s")) {
                    text = activity.getString(R.string.zm_msg_waiting_share_s, sharerName);
                } else {
                    text = activity.getString(R.string.zm_msg_waiting_share, sharerName);
                }
            }
            waitingMessage.setText(text);
            waitingPanel.setVisibility(View.VISIBLE);
            // The same text is announced when accessibility is on, so a screen reader hears it.
            if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                AccessibilityUtils.announceForAccessibility(waitingMessage, waitingMessage.getText());
            }

            // Showing the waiting text unhides the scene; hiding uses INVISIBLE, keeping the
            // panel's space, and hides the scene.
            sceneViewModel.setSceneHidden(false);
        } else {
            waitingPanel.setVisibility(View.INVISIBLE);
            sceneViewModel.setSceneHidden(true);
        }
    }

}
