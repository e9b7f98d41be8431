/*
 * Builds the row list of a one-argument popup and routes taps to a listener. The constructor
 * installs one internal tap handler, and each setter rebuilds all rows from the two flags. That
 * means multiState and currentGroupState can be set in any order. The value carried by a tapped
 * row comes back as func and is matched against DELETE or GROUP.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

/**
 * The "more" popup of a menu bar: delete the selection and, for a multiple selection, group or
 * ungroup it (the row shows the change the tap makes).
 */
public class MenuMorePopup extends MenuListPopup {
    public static final int DELETE = 0;
    public static final int GROUP = 1;

    private boolean multiState;
    private boolean currentGroupState;
    private OnMorePopupSelfListener popupSelfListener;

    public interface OnMorePopupSelfListener {
        void onDelete();

        void onGroupChange();
    }

    public MenuMorePopup(Context context) {
        super(context, 1);
        // The popup is always dismissed first, even when no listener is set. After that, the tap
        // is forwarded only for the two known row values.
        setListener(new OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int func, int extra) {
                dismiss();
                if (popupSelfListener == null) {
                    return;
                }
                if (func == DELETE) {
                    popupSelfListener.onDelete();
                } else if (func == GROUP) {
                    popupSelfListener.onGroupChange();
                }
            }
        });
        // Builds the initial rows, with both flags false, so that only Delete is shown until a
        // setter runs.
        updateRows();
    }

    public void setMultiState(boolean multiState) {
        this.multiState = multiState;
        updateRows();
    }

    public void setCurrentGroupState(boolean isGroup) {
        this.currentGroupState = isGroup;
        updateRows();
    }

    public void setPopupSelfListener(OnMorePopupSelfListener listener) {
        this.popupSelfListener = listener;
    }

    /**
     * Delete is always the first row. A second row with the GROUP value is added only for a
     * multiple selection. When the selection is already grouped, that row shows ungroup; otherwise
     * it shows group. Either way, the listener only hears onGroupChange.
     */
    private void updateRows() {
        ArrayList<CommonPopupModel> rows = new ArrayList<>();
        rows.add(new CommonPopupModel(DELETE, R.drawable.zm_menu_icon_delete_item, R.string.zm_btn_delete));
        if (multiState) {
            rows.add(currentGroupState
                    ? new CommonPopupModel(GROUP, R.drawable.zm_whiteboard_multi_ungroup, R.string.zm_whiteboard_accessibility_ungroup_289013)
                    : new CommonPopupModel(GROUP, R.drawable.zm_whiteboard_multi_group, R.string.zm_whiteboard_accessibility_group_289013));
        }
        setData(rows);
    }
}
