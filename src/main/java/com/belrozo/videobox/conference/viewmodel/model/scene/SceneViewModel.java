/*
 * Base model for the meeting screen's scenes. It holds the share render data that the share view
 * sets and reads, and answers from the share source state whether a share shows. Its hide and
 * mouse-position hooks do nothing here.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import us.zoom.proguard.ShareSourceInfo;

/** The model of a scene of the meeting screen's main area (the main scene's model extends it). */
public class SceneViewModel extends BaseConfModel {

    public SceneViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ZmSceneViewModel";
    }

    /**
     * One object per model; callers change its current source in place rather than replacing it.
     */
    private final ShareRenderData shareRenderData = new ShareRenderData();

    /** The share the share view renders now, which remote control starts on. */
    public ShareRenderData getShareRenderData() {
        return shareRenderData;
    }

    /** A share shows in the main area: the screen's share source is a user's share. */
    public boolean isSharePanelVisible() {
        // Reads the source state with the multi-screen flag false, unlike refreshScene, which
        // passes the current multi-screen status; any nonzero source id counts as a visible share.
        return ShareUiEventMgr.getInstance().getSourceState(false).getSourceId() != 0;
    }

    /** The scene would hide while the screen waits for a share to come: nothing here hides it. */
    public void setSceneHidden(boolean hidden) {
    }

    /** Where the remote-control mouse stands over the scene (in picture-in-picture): no mouse is drawn here. */
    public void updatePosition(float x, float y) {
    }

    public static class ShareRenderData {
        /**
         * Null until setCurrentSource is first called.
         */
        private ShareSourceInfo currentSource;

        public ShareSourceInfo getCurrentSource() {
            return currentSource;
        }

        public void setCurrentSource(ShareSourceInfo currentSource) {
            this.currentSource = currentSource;
        }
    }
}
