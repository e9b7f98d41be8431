/*
 * Builds a bottom-sheet menu from a header view, a row adapter and a tap listener handed over
 * through Builder, then shows it as a dialog fragment. build copies the builder's three values
 * into plain fields of a new fragment. onCreateDialog later stacks the header over a RecyclerView
 * bound to the adapter inside a ZMBottomSheetDialog. A row tap goes to the listener and then to
 * dismiss. show and dismiss both check the fragment manager first, so a call after state is saved,
 * or after the fragment has left its manager, is skipped without an error.
 */
package com.belrozo.videobox.view.mm.message;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.uicommon.dialog.ZMBottomSheetDialog;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;

/**
 * A menu in a bottom sheet: an optional header over the menu's rows; a tap on a row goes to the listener and
 * closes the sheet. Made with builder(context).
 */
public class MMBottomMenuDialog extends DialogFragment {
    /**
     * Used as the fragment tag when the sheet is added in show.
     */
    private static final String TAG = "MMBottomMenuDialog";

    /**
     * Receives the tapped row's view and adapter position, just before the sheet closes.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** The actions of a context menu shown in the sheet. */
    public interface OnMenuActionListener {
        void onContextMenuClick(View view, int position);

        void onMenuItemSelected(int position);

        void onMenuItemClick(@Nullable View view, int position, @Nullable CharSequence text, @Nullable Object data);
    }

    @Nullable
    private View headerView;
    @Nullable
    private RecyclerViewHolders<?> menuAdapter;
    @Nullable
    private OnItemClickListener itemClickListener;

    /**
     * Entry point for building a sheet.
     */
    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        @Nullable
        private View headerView;
        @Nullable
        private RecyclerViewHolders<?> adapter;
        @Nullable
        private OnItemClickListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderView(@Nullable View headerView) {
            this.headerView = headerView;
            return this;
        }

        public Builder setMenuAdapter(@NonNull RecyclerViewHolders<?> adapter, @Nullable OnItemClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        /**
         * A new fragment gets the builder's current values; building twice gives two fragments
         * sharing one adapter.
         */
        public MMBottomMenuDialog build() {
            MMBottomMenuDialog dialog = new MMBottomMenuDialog();
            dialog.headerView = headerView;
            dialog.menuAdapter = adapter;
            dialog.itemClickListener = listener;
            return dialog;
        }
    }

    /** Shows the sheet (nothing without a fragment manager). */
    public void show(@Nullable FragmentManager manager) {
        // A fragment transaction committed after onSaveInstanceState throws, so the sheet is not
        // shown at all in that state.
        if (manager != null && !manager.isStateSaved()) {
            show(manager, TAG);
        }
    }

    @Override
    public void dismiss() {
        // Without a fragment manager there is nothing to remove; dismissAllowingStateLoss also
        // works after state has been saved.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMBottomSheetDialog dialog = new ZMBottomSheetDialog(requireContext());
        if (menuAdapter == null) {
            // made again by the system without its menu: nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return dialog;
        }
        // Children of the vertical layout stack in the order added, so the header sits above the
        // list.
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (headerView != null) {
            content.addView(headerView);
        }
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(menuAdapter);
        menuAdapter.setOnRecyclerViewListener(new RecyclerViewHolders.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener runs while the sheet is still open, and the sheet closes even when
                // no listener was given.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses trigger nothing here.
                return false;
            }
        });
        content.addView(list);
        dialog.setContentView(content);
        return dialog;
    }
}
