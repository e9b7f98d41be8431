/*
 * Builds its content in code: a reaction panel, either alone or above one language row. The
 * panel's listener forwards each choice to the video emoji control of ZmEmojiReactionMgr. After a
 * reaction the sheet closes only when sending succeeds; it stays open after non-verbal feedback
 * and hand raising. It closes before the interpretation dialog is asked for. Whether the row
 * appears is decided once, when the content view is made.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.model.MenuItem;
import us.zoom.videomeetings.R;

/**
 * The meeting's "more" sheet: its reaction panel sends my reactions and non-verbal feedback, raises or
 * lowers my hand, and opens the full emoji sheet. While interpretation runs and I am no interpreter, a row
 * below it opens the chooser of the language I listen in.
 */
public class MoreActionSheet extends BaseBottomSheetFragment {
    private static final String TAG = "MoreActionSheet";

    /**
     * Does nothing when shouldShow refuses this tag; otherwise it adds the sheet at once with
     * showNow.
     */
    public static void show(FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        new MoreActionSheet().showNow(fragmentManager, TAG);
    }

    /**
     * Returns the base class's dismiss result for this tag.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        ZmEmojiReactionSendingPanel panel = new ZmEmojiReactionSendingPanel(inflater.getContext());
        panel.setListener(new ZmEmojiReactionSendingPanel.OnSelectListener() {
            @Override
            public void onMoreEmojiClick() {
                // The activity is null when the sheet is not attached, and then the full emoji
                // sheet is not opened.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ZmFullEmojiSheet.show(activity.getSupportFragmentManager());
                }
            }

            @Override
            public void onSelectVideoEmojiReaction(int emojiId, int skinTone, boolean isFeedExclusive) {
                ZmEmojiReactionMgr.VideoEmojiCtrl ctrl = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl();
                // Feed-exclusive emojis go out as non-verbal feedback and leave the sheet open;
                // other emojis are sent as reactions with their skin tone.
                if (isFeedExclusive) {
                    ctrl.sendNonVerbalFeedback(emojiId);
                } else if (ctrl.sendEmojiReaction(emojiId, skinTone)) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onSelectVideoEmojiReaction(String emojiPath) {
                if (ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().sendEmojiReaction(emojiPath)) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public boolean onRaiseHand(boolean raise) {
                // The control's result goes back to the panel unchanged.
                return ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().raiseHand(raise);
            }
        });
        // Both refreshes run before the panel is returned, so it first appears with its current
        // buttons and status.
        panel.refreshBtnVisibility();
        panel.updateCurrentStatus();
        InterpretationMgr interpretation = ConfInstManager.getInstance().getMainConfInst().getInterpretationObj();
        if (!MeetingUserUtils.isInterpretationStarted(interpretation) || MeetingUserUtils.isInterpreter(interpretation)) {
            return panel;
        }
        LinearLayout sheet = new LinearLayout(inflater.getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(panel);
        // Inflated with the sheet as parent for its layout params but not attached, then added
        // after the panel so it sits below it.
        TextView row = (TextView) inflater.inflate(R.layout.zm_share_action_sheet_item, sheet, false);
        row.setText(R.string.zm_btn_language_interpretation);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(MenuItem.ICON_MORE_LANGUAGE_INTERPRETATION, 0, 0, 0);
        // The gap between icon and text equals the row's start padding.
        row.setCompoundDrawablePadding(row.getPaddingStart());
        row.setOnClickListener(v -> {
            // The view model is looked up before dismissing. A null model still closes the sheet
            // but opens no dialog.
            ConfMainViewModel mainModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), ConfMainViewModel.class.getName());
            dismissAllowingStateLoss();
            if (mainModel != null) {
                mainModel.showDialog(ZmDialogFragmentType.LanguageInterpretationDialog);
            }
        });
        sheet.addView(row);
        return sheet;
    }
}
