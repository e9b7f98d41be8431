/*
 * Shows two rows, test speaker and done, through the base menu adapter. A test-speaker tap frees
 * any earlier player, plays the tone in a new one and returns false. Any other row returns true.
 * The player lives until the next test or until the sheet is destroyed.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.BaseActionSheet;

import java.util.ArrayList;

import us.zoom.proguard.ActionSheetItem;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * The device test the meeting opens by itself (its device wizard): the speaker test plays a test
 * tone (the sheet stays to play it again), done closes the sheet.
 */
public class DeviceTestActionSheet extends BaseActionSheet {
    private static final String TAG = DeviceTestActionSheet.class.getName();
    private static final int ACTION_TEST_SPEAKER = 1;
    private static final int ACTION_DONE = 2;

    @Nullable
    private MediaPlayer player;

    /**
     * Shows only when shouldShow allows it for this tag, and uses showNow, so the sheet is added
     * at once.
     */
    public static void show(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            new DeviceTestActionSheet().showNow(fm, TAG);
        }
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_device_test_action_sheet;
    }

    @Override
    protected void initDataSet() {
        mMenuAdapter = new ZmBaseMenuActionSheetAdapter<>(requireContext());
    }

    @Override
    protected void setData(Context context) {
        ArrayList<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem(ACTION_TEST_SPEAKER, context.getString(R.string.zm_btn_test_speaker)));
        items.add(new ActionSheetItem(ACTION_DONE, context.getString(R.string.zm_btn_done)));
        mMenuAdapter.setData(items);
    }

    @Override
    public boolean onActionClick(Object item) {
        if (!(item instanceof ActionSheetItem)) {
            return false;
        }
        if (((ActionSheetItem) item).getAction() == ACTION_TEST_SPEAKER) {
            // Frees the previous tone first, so repeated taps never leave more than one player.
            releasePlayer();
            player = MediaPlayer.create(requireContext(), R.raw.zm_dudu);
            // MediaPlayer.create returns null when the player can't be made; then nothing plays
            // and the sheet still stays.
            if (player != null) {
                player.start();
            }
            return false;
        }
        return true;
    }

    @Nullable
    MediaPlayer getPlayer() {
        return player;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before the sheet goes, so the tone does not keep playing after it.
        releasePlayer();
        super.onDestroy();
    }
}
