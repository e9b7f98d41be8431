/*
 * Builds the emoji sheet's content as one six-column RecyclerView grid. The data list is my
 * frequent emojis, padded with blank emojis to fill a row, followed by every emoji of each meeting
 * category in order. A tap sends the emoji's output as a reaction. Only when the send succeeds
 * does it move the emoji up in the frequent list and close both this sheet and the one that opened
 * it. Long presses are not handled.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.emoji.conf.ConfFrequentEmoji;
import com.belrozo.videobox.view.emoji.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

/**
 * The full emoji sheet of a meeting: my frequent emojis, then every emoji of the meeting's categories in a grid; the chosen one is
 * sent as my reaction and kept first among my frequent emojis, and the sheet (with the more sheet) closes.
 */
public abstract class BottomSheetBase extends BaseBottomSheetFragment {
    /**
     * The column count of the grid; it also sets the row size the frequent emojis are padded to.
     */
    private static final int COLUMNS = 6;

    /** Closes the sheet that opened this one. */
    protected abstract void hideMoreActionSheet();

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setId(R.id.emojiRecyclerView);
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        final EmojiAdapter adapter = new EmojiAdapter(inflater.getContext());
        // my frequent emojis first, in rows of their own (the last one filled with empty cells)
        List<CommonEmoji> emojis = new ArrayList<>(new ConfFrequentEmoji().getFrequentUsedEmojis());
        // With 8 frequent emojis, 8 % 6 is 2, so 4 blanks are added to reach 12 and the first
        // category starts on a fresh row; with 0 or 6 frequent emojis none are added.
        while (emojis.size() % COLUMNS != 0) {
            emojis.add(new CommonEmoji("", ""));
        }
        for (EmojiCategory category : EmojiManager.getInstance().getEmojiHelper().getConfCategories()) {
            emojis.addAll(category.getEmojis());
        }
        adapter.setData(emojis);
        adapter.setOnRecyclerViewListener(new RecyclerViewHolders.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonEmoji emoji = adapter.getItem(position);
                // A null item or a failed send leaves the sheet open and the frequent list
                // unchanged.
                if (emoji != null && ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().sendEmojiReaction(emoji.getOutput())) {
                    new ConfFrequentEmoji().addFrequentUsedEmoji(emoji.getShortName(), true);
                    // The opening sheet is closed first, then this one; dismissAllowingStateLoss
                    // lets the dismissal go through even after the activity's state was saved.
                    hideMoreActionSheet();
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        grid.setAdapter(adapter);
        return grid;
    }
}
