/*
 * Handles share scene events by handing them to other models on the same parent view model. The
 * wait indicator is a share live data value set by showWaiting; both receiving a user's content
 * and resetting the view clear it. Switching to and detecting the share scene go through the
 * avatar model, and view updates end in the conference scene model's refreshScene. When either
 * model isn't registered, those calls do nothing or report false.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.core.helper.ZMLog;

/**
 * The share scene of the meeting screen: switches the main scene to the share of another user, shows the wait
 * for its content until it arrives, and asks the scenes to show the share anew when the shown share changes.
 */
public class ShareSceneModel extends BaseConfModel {
    private static final String TAG = "ShareSceneModel";

    public ShareSceneModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /** The wait for a share's content shows or goes. */
    public void showWaiting(boolean show) {
        getShareLiveData(ZmShareLiveDataType.SHOW_SHARE_WAIT).setValue(show);
    }

    /** The main scene shows the share. */
    public void switchToShareScene() {
        AvatarViewModel avatar = avatarModel();
        if (avatar != null) {
            avatar.updateShareScene(true);
        }
    }

    /** Whether the main scene shows a share now. */
    public boolean isShareSceneVisible() {
        AvatarViewModel avatar = avatarModel();
        ZmSceneUIInfo<?> scene = avatar == null ? null : avatar.detectCurrentScene();
        // True only for the main scene whose data is main-scene info of the share type; a missing
        // avatar model, no current scene or other data gives false.
        return scene != null && scene.getType() == ZmSceneUIInfo.SCENE_MAIN && scene.getData() instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo<?>) scene.getData()).getType() == ZmMainSceneUIInfo.TYPE_SHARE;
    }

    /** The content of the user's share arrives: the wait ends. */
    public void onShareUserReceivingStatus(int instType, long userId) {
        ZMLog.i(TAG, "onShareUserReceivingStatus instType=%d userId=%d", instType, userId);
        // Content from any user ends the wait; the instance type and user id are only logged.
        showWaiting(false);
    }

    /** The shown share changes: the wait for the old one ends. */
    public void resetShareView() {
        showWaiting(false);
    }

    /** The share views follow the shown share. */
    public void updateShareView() {
        // Does the same as refreshShareView.
        refreshShareView();
    }

    /** The scenes show themselves anew. */
    public void refreshShareView() {
        // The scene model is looked up on every call rather than cached, so a model registered
        // later is still found.
        ConfSceneViewModel scene = (ConfSceneViewModel) viewModel.getConfModel(ConfSceneViewModel.class.getName());
        if (scene != null) {
            scene.refreshScene();
        }
    }

    /** I control no user's screen: the engine stand-in grants no remote control. */
    public boolean isRemoteControlling() {
        return false;
    }

    /** A key (0 delete, 1 enter) for the screen I control; with no remote control there is none to send to. */
    public void sendRemoteControlKey(int key) {
        // Only logs; no key goes anywhere.
        ZMLog.d(TAG, "sendRemoteControlKey %d: not controlling", key);
    }

    private AvatarViewModel avatarModel() {
        // Null when no avatar model is registered; both callers check for that.
        return (AvatarViewModel) viewModel.getConfModel(AvatarViewModel.class.getName());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
