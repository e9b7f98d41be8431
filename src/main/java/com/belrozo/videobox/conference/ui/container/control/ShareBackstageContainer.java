/*
 * Binds a prompt text and its container. When an activity is attached, it styles the text with
 * TextLinkUtil.applyGradientText. updateGrPromptVisibility toggles the container from GRMgr state.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.videomeetings.R;

public class ShareBackstageContainer extends ConfContainer {
    private TextView backstagePromptText;
    private View promptContainer;

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        this.backstagePromptText = (TextView) viewGroup.findViewById(R.id.shareBackstagePropmt);
        this.promptContainer = viewGroup.findViewById(R.id.llShareBackstagePropmt);
        if (getActivity() != null) {
            TextView textView = this.backstagePromptText;
            if (textView != null) {
                TextLinkUtil.applyGradientText(getActivity(), textView);
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "ZmShareBackstageContainer";
    }

    @Override
    public void onDestroy() {
    }

    public void updateGrPromptVisibility(boolean visible) {
        // When GRMgr reports GR disabled, the call changes nothing and the prompt keeps its
        // current visibility. Otherwise the container is shown only if visible is true and GRMgr
        // reports being in GR. For example, visible true but not in GR sets GONE (8).
        if (GRMgr.getInstance().isGREnable()) {
            View view = this.promptContainer;
            if (view != null) {
                int visibility = 8;
                if (visible && GRMgr.getInstance().isInGR()) {
                    visibility = 0;
                }
                view.setVisibility(visibility);
            }
        }
    }
}
