/*
 * A waiting room tip that inflates a layout with a title and two buttons. The left button calls
 * the subclass's refreshWaitingRoom, and the right button admits the first on-hold user and then
 * dismisses the tip. onCreateTip must run first, because it stores the view references that
 * updatePrompt needs; updatePrompt does nothing while any of them is null. When the tip is rebuilt
 * from saved state that holds a "tipState" entry, onResume dismisses it instead of showing it
 * again.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.confapp.CmmUser;

import java.util.List;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.uicommon.fragment.BaseTipFragment;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.videomeetings.R;

/**
 * Waiting room tip with a title, a left button and an optional admit button
 */
public abstract class CommonPromptDialog extends BaseTipFragment {
    /**
     * These four view references are set in onCreateTip from the inflated layout. They are null
     * before that, or if the layout lacks the id.
     */
    private TextView joinTitleView;
    private Button joinLeftButton;
    private Button joinRightButton;
    private View joinLayout;
    private SparseArray<Parcelable> tipState = null;

    /**
     * Only this definiteType value shows the admit button in updatePrompt.
     */
    private int admitType = 1;

    /**
     * Admit the first waiting room participant
     */
    private void admitFirstOnHoldUser(){
        // Only the head of the on-hold list is admitted, by its node id. The command code passed
        // to handleUserCmd depends on ConfHelper.useAlternateAdmit.
        List<CmmUser> tempList = ConfInstManager.getInstance().getDefaultConfInst().getClientOnHoldUserList();
        if (!tempList.isEmpty()) {
            CmmUser user = tempList.get(0);
            if (user != null) {
                if (ConfHelper.useAlternateAdmit()) {
                    ConfInstManager.getInstance().getBaseDefaultConfInst().handleUserCmd(49, user.getNodeId());
                } else {
                    ConfInstManager.getInstance().getBaseDefaultConfInst().handleUserCmd(48, user.getNodeId());
                }
            }
        }
        // The tip is dismissed on every click, even when the list is empty or its first entry is
        // null.
        dismiss();
    }

    /**
     * The left button is always shown, while the admit button appears only when definiteType
     * equals admitType. For example, updatePrompt(title, 1) shows it, and updatePrompt(title, 0)
     * sets it to GONE so it takes no space.
     */
    protected void updatePrompt(String title, int definiteType) {
        if(joinTitleView == null
                || joinLeftButton == null
                || joinRightButton == null
                || joinLayout == null){
            return;
        }

        Context context = getContext();
        // Skips the update while the fragment has no context or is not attached.
        if (context == null || !isAdded()){
            return;
        }

        joinTitleView.setText(title);
        joinLeftButton.setVisibility(View.VISIBLE);
        joinLeftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
        if (definiteType == admitType) {
            joinRightButton.setVisibility(View.VISIBLE);
            // The label is chosen by the same flag that selects the admit command in
            // admitFirstOnHoldUser, so the text and the action stay paired.
            if (ConfHelper.useAlternateAdmit()) {
                joinRightButton.setText(R.string.zm_btn_admit_224697);
            }else {
                joinRightButton.setText(R.string.zm_btn_admit);
            }
        }else {
            joinRightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_join_waiting_layout, null);
        if (savedInstanceState != null) {
            // Only this restored value is read back here, and onResume checks whether it is
            // non-null.
            tipState = savedInstanceState.getSparseParcelableArray("tipState");
        }
        joinTitleView = view.findViewById(R.id.joinTitle);
        joinLeftButton = view.findViewById(R.id.joinLeftBtn);
        joinRightButton = view.findViewById(R.id.joinRightBtn);
        joinLayout = view.findViewById(R.id.zmJoinLayout);
        if(joinLeftButton != null){
            joinLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshWaitingRoom();
                }
            });
        }
        if(joinRightButton != null){
            joinRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    admitFirstOnHoldUser();
                }
            });
        }
        // Wraps the inflated view in a white tip with a transparent border and a transparent
        // shadow colour.
        ZMTip zmTip = new ZMTip(context);
        zmTip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        zmTip.setBorderColor(android.R.color.transparent);
        zmTip.addView(view);
        zmTip.setOverlyingType(0);
        zmTip.setShadow(
                4, 0, 0, context.getResources().getColor(R.color.zm_transparent)
        );
        return zmTip;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callback for clicking the left button
     */
    protected abstract void refreshWaitingRoom();

    @Override
    public void onResume() {
        super.onResume();
        // a tip restored from saved state is dismissed instead of shown again
        if (tipState != null) {
            dismiss();
            return;
        }

        // With accessibility enabled, focus moves to the title's LinearLayout parent and a focused
        // event is sent from it.
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity())
                && joinTitleView != null
                && joinTitleView.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) joinTitleView.getParent();
            parent.requestFocus();
            parent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
