/*
 * Builds the dynamic panels of the conference screen and stacks their views vertically in a
 * ConstraintLayout. initViewIds fills layoutViewIds, which maps each panel layout to the id of its
 * view in the root. createContainer and relayoutContainers both read that map, so it must be
 * filled before either runs. createContainer picks the DynamicContainer subclass for a layout, and
 * relayoutContainers links the views of the panels held in containers from top to bottom.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.ui.container.ViewContainerBase;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public abstract class DynamicContainerManager extends ViewContainerBase {

    /**
     * Holds one shown panel's view id, its ConstraintLayout params and the view, collected in the
     * first pass so the second pass can link neighbours by id.
     */
    private static class DynamicViewItem {

        private final int viewId;
        private final LayoutParams layoutParams;
        private final View view;

        public int getViewId() {
            return viewId;
        }

        public LayoutParams getLayoutParams() {
            return layoutParams;
        }

        public View getView() {
            return view;
        }

        private DynamicViewItem(int viewId, LayoutParams layoutParams, View view) {
            this.viewId = viewId;
            this.layoutParams = layoutParams;
            this.view = view;
        }

    }

    /**
     * The order here is the top-to-bottom order of the stacked panels, and a layout left out of
     * this list is never positioned even if it has a container.
     */
    private final int[] layoutIds = new int[] {
            R.layout.zm_dynamic_conf_language_interpretation,
            R.layout.zm_dynamic_conf_legal_transcription_panel,
            R.layout.zm_dynamic_caption_panel,
            R.layout.zm_dynamic_idp_verify_panel,
            R.layout.zm_dynamic_live_webinar
    };

    @Override
    protected DynamicContainer createContainer(int resLayoutId) {

        // A result of 0 means initViewIds registered no view id for this layout, so nothing is
        // built and the caller gets null.
        int viewId = layoutViewIds.get(resLayoutId);
        if (viewId == 0) {
            DebugUtils.throwNullPointer("create");
            return null;
        }

         // Each known layout gets its own subclass with this manager as its presenter; a
         // registered layout with no branch here falls through to the error below.
         if (resLayoutId == R.layout.zm_dynamic_conf_legal_transcription_panel) {
            return new LegalTranscriptionContainer(this);
        } else if (resLayoutId == R.layout.zm_dynamic_conf_language_interpretation) {
            return new InterpretationContainer(this);
        }else if (resLayoutId == R.layout.zm_dynamic_caption_panel) {
            return new DynamicCaptionContainer(this);
        }  else if (resLayoutId == R.layout.zm_dynamic_idp_verify_panel) {
            return new IdpVerifyContainer(this);
        } else if (resLayoutId == R.layout.zm_dynamic_live_webinar) {
            return new LiveWebinarContainer(this);
        }

        DebugUtils.throwNullPointer("createDynamicContainer");
        return null;
    }

    @Override
    protected void initViewIds() {
        // The layouts and ids registered here are the only ones createContainer accepts and the
        // only ones relayoutContainers can find in the root.
        layoutViewIds.put(R.layout.zm_dynamic_conf_language_interpretation, R.id.dynamiclanguageInterpretatio);
        layoutViewIds.put(R.layout.zm_dynamic_conf_legal_transcription_panel, R.id.dynamicLegalTranscription);
        layoutViewIds.put(R.layout.zm_dynamic_caption_panel, R.id.dynamicClosedCaption);

        layoutViewIds.put(R.layout.zm_dynamic_idp_verify_panel, R.id.dynamicIdpVerify);
        layoutViewIds.put(R.layout.zm_dynamic_live_webinar, R.id.dynamicLiveWebinar);
    }

    // Chains the shown dynamic panels vertically in the order of layoutIds.
    @Override
    public void relayoutContainers() {
        super.relayoutContainers();
        ViewGroup viewGroup = getRootViewGroup();
        ZMLog.d(getLogTag(), "onDynamicContainesChanged viewGroup=" + viewGroup);
        // With no root or no containers the method returns early, and views keep whatever
        // constraints they already had.
        if (viewGroup == null || containers.size() == 0) {
            return;
        }
        List<DynamicViewItem> dynamicViewItems = new ArrayList<>();

        // Collects, in layoutIds order, the panels that have a container, a registered id, a view
        // in the root and ConstraintLayout params, skipping any that fail a check.
        for (int id : layoutIds) {
            if (containers.get(id, null) == null) {
                continue;
            }
            int showingViewId = layoutViewIds.get(id, -1);
            if (showingViewId == -1) {
                continue;
            }
            View v = viewGroup.findViewById(showingViewId);
            if (v == null) {
                continue;
            }
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Only ConstraintLayout params can hold the top and bottom links set below; views with
            // other params stay where they are.
            if (!(layoutParams instanceof LayoutParams)) {
                continue;
            }
            LayoutParams layoutParams2 = (LayoutParams) layoutParams;
            dynamicViewItems.add(new DynamicViewItem(showingViewId, layoutParams2, v));
        }

        // A size mismatch means some container had no usable view; it is only logged, and the
        // items that were found are still stacked.
        if (containers.size() != dynamicViewItems.size()) {
            ZMLog.e(getLogTag(), "onDynamicContainesChanged some error happens");
        }
        ZMLog.d(getLogTag(), "onDynamicContainesChanged dynamicViewItems size=%d",dynamicViewItems.size());
        int lastIndex = dynamicViewItems.size() - 1;
        DynamicViewItem aboveItem = null;
        // For three items A, B and C, A's top meets the parent and its bottom meets B, B sits
        // between A and C, and C's bottom meets the parent. Each side also clears the other
        // constraint, removing links left from an earlier pass when the item held another
        // position.
        for (int i = 0; i <= lastIndex; i++) {
            DynamicViewItem item = dynamicViewItems.get(i);
            LayoutParams layoutParams;
            if (i == 0) {
                // first item
                layoutParams = item.getLayoutParams();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                // other items
                layoutParams = item.getLayoutParams();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToBottom = aboveItem.getViewId();
            }

            if (i < lastIndex) {
                // another item under
                layoutParams.bottomToTop = dynamicViewItems.get(i + 1).getViewId();
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                // the last layout
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            }

            // These two panels get a bottom margin of one twentieth of the screen height, so a
            // 2400 px screen gives 120 px.
            if (item.getViewId() == R.id.dynamicLegalTranscription ||
                    item.getViewId() == R.id.dynamiclanguageInterpretatio) {
                int screenHeight = UIUtils.getScreenHeight(VideoBoxApplication.getNonNullInstance());
                layoutParams.bottomMargin = screenHeight / 20;
                ZMLog.d(getLogTag(), "onDynamicContainesChanged layoutParams.bottomMargin=" + layoutParams.bottomMargin);
            }
            item.getView().setLayoutParams(layoutParams);
            aboveItem = item;
        }
        // Layout and redraw are requested from a posted task, so they run after the current call
        // returns.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                viewGroup.requestLayout();
                viewGroup.invalidate();
            }
        });
    }


}
