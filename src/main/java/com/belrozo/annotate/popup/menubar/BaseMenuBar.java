/*
 * Drives a floating annotation toolbar: it wires the color button and the more button found in the
 * content view and opens a popup from each. Subclasses supply the color entries, the value to
 * preselect and the popup's span count. They receive color picks through onColorPopupSelected.
 * Both popups are built on the first click and reused after that. The more popup reports delete to
 * an OnMenuBarListener and sends group toggles back to a MultiMenuBar.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.menupopup.MenuMorePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public abstract class BaseMenuBar extends BaseToolbarPopup implements
        View.OnClickListener {

    /**
     * Either button may be missing from the layout, so these can stay null and every use checks
     * them first.
     */
    protected final ImageView mIvMore;
    protected final ImageView mIvColor;
    /**
     * Created on the first color click and kept for later shows.
     */
    private MenuListPopup mColorPopup;
    private MenuMorePopup mMorePopup;

    private OnMenuBarListener mListener;

    public BaseMenuBar(@NonNull Context context) {
        super(context);
        View contentView = getContentView();
        mIvMore = contentView.findViewById(R.id.ivMore);
        if (mIvMore != null) {
            mIvMore.setOnClickListener(this);
        }
        mIvColor = contentView.findViewById(R.id.ivColor);
        if (mIvColor != null) {
            mIvColor.setOnClickListener(this);
        }
    }

    protected abstract List<CommonPopupModel> getColorLists();

    protected abstract int getColorPopupShowColor();

    protected abstract int getColorPopupSpanCount();

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        // Buttons are matched by identity, so a bar whose layout lacks ivColor never reaches the
        // color branch.
        if (view == mIvColor) {
            showColorPopup(ctx, mIvColor, getColorPopupShowColor());
        } else if (view == mIvMore) {
            showMorePopup(ctx, mIvMore);
        }
    }

    protected abstract void onColorPopupSelected(int color);

    public void setListener(OnMenuBarListener listener) {
        mListener = listener;
    }

    /**
     * Finds the first entry whose value equals color and shows its icon; with no match the icon
     * stays as it was. The popup selection is only touched while it is on screen, since
     * showColorPopup reseeds it on every show anyway.
     */
    public void setShowColor(int color) {
        //根据颜色，找到图标
        int resId = -1;
        List<CommonPopupModel> lists = getColorLists();
        for (CommonPopupModel model : lists) {
            if (model.getValue() == color) {
                resId = model.getSrcResId();
                break;
            }
        }
        if (resId != -1) {
            if (mIvColor != null) {
                mIvColor.setImageResource(resId);
            }
        }
        //如果Popup已显示，需要重置Popup
        if (mColorPopup != null) {
            if (mColorPopup.isShowing()) {
                mColorPopup.setSelectedValue(color);
            }
        }
    }

    protected void showColorPopup(Context context, View anchor, int checkValue) {
        if (mColorPopup == null) {
            // The entry list is read from getColorLists only here, so the entries are fixed for
            // the life of this popup.
            mColorPopup = new MenuListPopup(context, getColorPopupSpanCount());
            List<CommonPopupModel> modelList = new ArrayList<>();
            mColorPopup.setData(getColorLists());
            mColorPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(int selectValue, int funcId) {
                    // setShowColor is virtual, so a subclass override runs before the subclass is
                    // told of the pick.
                    setShowColor(selectValue);
                    onColorPopupSelected(selectValue);
                }
            });
        }
        // Reseeded on each show so the highlight follows checkValue rather than the last tap.
        mColorPopup.setSelectedValue(checkValue);
        mColorPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    protected void showMorePopup(Context context, View anchor) {
        if (mMorePopup == null) {
            mMorePopup = new MenuMorePopup(context);
        }
        // The more popup's options depend on whether this bar is a MultiMenuBar and, if so, on its
        // current group state.
        if (this instanceof MultiMenuBar) {
            mMorePopup.setMultiState(true);
            mMorePopup.setCurrentGroupState(((MultiMenuBar) this).isGroup());
        } else {
            mMorePopup.setMultiState(false);
            mMorePopup.setCurrentGroupState(false);
        }
        mMorePopup.setPopupSelfListener(new MenuMorePopup.OnMorePopupSelfListener() {
            @Override
            public void onDelete() {
                // dismiss is called before the listener is notified of the delete.
                dismiss();
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
            }

            @Override
            public void onGroupChange() {
                if (BaseMenuBar.this instanceof MultiMenuBar) {
                    MultiMenuBar menuBar = (MultiMenuBar) BaseMenuBar.this;
                    // The stored state is flipped first, so performGroupChange reads the new value
                    // and calls group or unGroup to match.
                    menuBar.setGroupState(!menuBar.isGroup());
                    menuBar.performGroupChange();
                }
            }
        });
        // The anchor's top within its parent is passed together with the bar's stored show
        // position to place the popup.
        int annoTop = anchor.getTop();
        PopupShowUtils.showBottomPopup(mMorePopup, context, anchor, annoTop, showLocX, showLocY);
    }

    public interface OnMenuBarListener {

        void onDeleteClick();

    }

}
