/*
 * Builds a dialog anchored to the bottom of the screen whose content is a white vertical column:
 * the subclass's header layout from onGetlayout() above a RecyclerView of actions. The subclass
 * must assign mMenuAdapter in initDataSet(), which onCreateView calls after creating the list.
 * Only when it did are the click listener attached, the adapter set on the list and
 * setData(Context) called. A tap passes the adapter's item at that position to onActionClick, and
 * a true result dismisses the sheet.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseMenuActionSheetAdapter;

import us.zoom.proguard.ActionSheetItem;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;

/**
 * A sheet at the bottom of the screen: the subclass's header layout over a list of actions. Tapping an
 * action hands it to {@link #onActionClick(Object)}; the sheet closes when that handled it.
 */
public abstract class BaseActionSheet extends BaseDialogFragment {
    /**
     * Assigned by the subclass inside initDataSet(); left null, the sheet shows the header over an
     * empty list with no click handling.
     */
    protected ZmBaseMenuActionSheetAdapter<ActionSheetItem> mMenuAdapter;

    protected abstract int onGetlayout();

    protected abstract void initDataSet();

    protected abstract void setData(Context context);

    public abstract boolean onActionClick(Object item);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity.BOTTOM pins the dialog window to the lower screen edge; when getWindow()
            // returns null the default placement stays.
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout sheet = new LinearLayout(requireContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        sheet.addView(inflater.inflate(onGetlayout(), sheet, false));
        RecyclerView actions = new RecyclerView(requireContext());
        actions.setLayoutManager(new LinearLayoutManager(requireContext()));
        initDataSet();
        if (mMenuAdapter != null) {
            mMenuAdapter.setOnRecyclerViewListener(new RecyclerViewHolders.OnRecyclerViewListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Returning false keeps the sheet open, so the subclass decides per item
                    // whether a tap closes it.
                    if (onActionClick(mMenuAdapter.getItem(position))) {
                        dismiss();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, int position) {
                    // Long presses are not handled and are reported as unconsumed.
                    return false;
                }
            });
            actions.setAdapter(mMenuAdapter);
            // Runs only once the listener and adapter are in place, and never when initDataSet
            // left mMenuAdapter null.
            setData(requireContext());
        }
        // WRAP_CONTENT height lets the list take only as much room as its items below the header.
        sheet.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return sheet;
    }
}
