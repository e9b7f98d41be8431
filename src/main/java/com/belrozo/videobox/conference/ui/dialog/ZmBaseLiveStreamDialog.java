/*
 * Lists the meeting's live stream channel names in an alert dialog with a Cancel button.
 * getLiveStreamItems reads the names from the default conference status. onCreateDialog seeds an
 * ArrayAdapter with them, and updateStatus rereads them later, refilling that same adapter or
 * dismissing the dialog when the list comes back empty.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting's live streams (the channels it is streamed on) as the host or a co-host sees them; nobody
 * else has any. updateStatus shows them again after a change of roles, and closes the dialog when none
 * is left for me.
 */
public class ZmBaseLiveStreamDialog extends BaseDialogFragment {
    /**
     * Created in onCreateDialog and kept so updateStatus can refill the shown list in place;
     * before that it is null, and updateStatus then only dismisses or does nothing.
     */
    @Nullable
    private ArrayAdapter<String> itemsAdapter;

    /** The names of the meeting's live stream channels, in their order; empty unless I am host or co-host. */
    @NonNull
    public List<String> getLiveStreamItems() {
        List<String> items = new ArrayList<>();
        IDefaultConfStatus status = ConfInstManager.getInstance().getDefaultConfStatus();
        // A missing status, or a user who is neither host nor co-host, gives an empty list, which
        // updateStatus treats as nothing to show.
        if (status == null || !ConfHelper.isHostOrCoHost()) {
            return items;
        }
        // Indexes are read from 0 upward until the first empty or null name. For example, names A,
        // B, then an empty one give [A, B], and nothing after the gap is read.
        for (int i = 0; ; i++) {
            String name = status.getLiveChannelsName(i);
            if (StringUtils.isEmptyOrNull(name)) {
                return items;
            }
            items.add(name);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        itemsAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getLiveStreamItems());
        // No click listener is given to the adapter, so the names are only displayed.
        return new ZoomAlertDialog.Builder(requireContext()).setTitle(R.string.zm_live_stream_title)
                .setAdapter(itemsAdapter, null).setNegativeButton(R.string.zm_btn_cancel, null).create();
    }

    /** Shows the live streams for my role now. */
    public void updateStatus() {
        List<String> items = getLiveStreamItems();
        // An empty list closes the dialog; allowing state loss keeps the dismissal from throwing
        // after the state has been saved.
        if (items.isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }
        if (itemsAdapter != null) {
            // Cleared and then refilled, so the list matches the status's current order with no
            // stale entries.
            itemsAdapter.clear();
            itemsAdapter.addAll(items);
        }
    }
}
