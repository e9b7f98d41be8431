package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

/**
 * The meeting's "more" sheet: its reaction panel sends my reactions and non-verbal feedback, raises or
 * lowers my hand, and opens the full emoji sheet.
 */
public class MoreActionSheet extends BaseBottomSheetFragment {
    private static final String TAG = "MoreActionSheet";

    public static void show(FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        new MoreActionSheet().showNow(fragmentManager, TAG);
    }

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
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ZmFullEmojiSheet.show(activity.getSupportFragmentManager());
                }
            }

            @Override
            public void onSelectVideoEmojiReaction(int emojiId, int skinTone, boolean isFeedExclusive) {
                ZmEmojiReactionMgr.VideoEmojiCtrl ctrl = ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl();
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
                return ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().raiseHand(raise);
            }
        });
        panel.refreshBtnVisibility();
        panel.updateCurrentStatus();
        return panel;
    }
}
