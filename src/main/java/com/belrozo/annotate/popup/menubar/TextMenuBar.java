/*
 * Text tool bar built on CommonTextMenuBar that adds a size button and size popup to the shared
 * colour handling. Text colour and size are kept in NoteConfigSaver LiveData. Size changes flow
 * one way: a pick in the popup writes mTextSizeLiveData, and the observer installed by
 * initObserver then updates the size label and the popup selection. initObserver and
 * removeAllObserver must be called as a pair, because the size observer is registered with
 * observeForever and stays attached until it is removed.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuTextSizePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class TextMenuBar extends CommonTextMenuBar implements View.OnClickListener {
    public static final int DEFAULT_COLOR = 0xff252a30;
    public static final int DEFAULT_TEXT_SIZE_SHOW = 16;
    /**
     * Each row is passed to SizePopupModel as (column 0, column 1). The second column holds the
     * shown sizes, including DEFAULT_TEXT_SIZE_SHOW. Shown sizes should stay unique, because
     * setTextSize stops at the first match.
     */
    private static final int[][] mTextSizes = {
            {33, 12},
            {44, DEFAULT_TEXT_SIZE_SHOW},
            {66, 24},
            {99, 36},
            {132, 48},
    };
    private TextView mTvSize;

    /**
     * Created on the first size-button click and reused afterwards, so its data and listener are
     * set only once.
     */
    private MenuTextSizePopup mTextSizePopop;

    /**
     * Kept in a field so that removeAllObserver can detach the same instance that initObserver
     * registered.
     */
    private Observer<Integer> mSizeObserver;

    public TextMenuBar(Context context, NoteConfigSaver configSaver) {
        super(context, configSaver);
        init(context);
    }

    /**
     * Rebuilt from mTextSizes on every call. The popup data and the lookup in setTextSize both
     * come from here, so they always agree.
     */
    public static List<MenuTextSizePopup.SizePopupModel> getSizeList() {
        List<MenuTextSizePopup.SizePopupModel> sizes = new ArrayList<>();
        for (int[] size : mTextSizes) {
            MenuTextSizePopup.SizePopupModel model = new MenuTextSizePopup.SizePopupModel(size[0], size[1]);
            sizes.add(model);
        }
        return sizes;
    }

    private void init(Context context) {
        View contentView = getContentView();
        mTvSize = contentView.findViewById(R.id.tvSize);
        if (mTvSize != null) {
            mTvSize.setOnClickListener(this);
        }
    }

    /**
     * Accepts only sizes present in the list. setTextSize(24) finds the model whose getShow() is
     * 24, writes "24" to the label and, if the popup is showing, moves its selection. A value such
     * as 20 matches nothing and changes neither.
     */
    private void setTextSize(int showSize) {
        MenuTextSizePopup.SizePopupModel exist = null;
        List<MenuTextSizePopup.SizePopupModel> sizeList = getSizeList();
        for (MenuTextSizePopup.SizePopupModel model : sizeList) {
            if (model.getShow() == showSize) {
                exist = model;
                break;
            }
        }
        if (exist != null) {
            if (mTvSize != null) {
                mTvSize.setText(String.valueOf(exist.getShow()));
            }
            if (mTextSizePopop != null && mTextSizePopop.isShowing()) {
                mTextSizePopop.setSelectedValue(exist.getShow());
            }
        }
    }

    private void showTextSizePopup(Context context, View attachView) {
        if (mTextSizePopop == null) {
            mTextSizePopop = new MenuTextSizePopup(context);
            mTextSizePopop.setData(getSizeList());
            mTextSizePopop.setListener(new MenuTextSizePopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(int key, int value) {
                    // The popup does not touch the label itself. Writing the LiveData lets the
                    // observer from initObserver update the label and the selection.
                    configSaver.mTextSizeLiveData.setValue(value);
                }
            });
        }

        // An unset LiveData falls back to DEFAULT_TEXT_SIZE_SHOW (16), so the popup always opens
        // with a selection.
        Integer value = configSaver.mTextSizeLiveData.getValue();
        if (value == null) {
            value = DEFAULT_TEXT_SIZE_SHOW;
        }
        mTextSizePopop.setSelectedValue(value);
        // The size button's top edge within its parent is passed as the height, together with the
        // inherited showLocX and showLocY.
        int height = attachView.getTop();

        PopupShowUtils.showBottomPopup(mTextSizePopop, context, attachView, height, showLocX, showLocY);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_text_menu;
    }

    @Override
    protected List<CommonPopupModel> getColorLists() {
        List<CommonPopupModel> colors = new ArrayList<>();
        CommonPopupModel model = null;
        // Text colours come from the shared CommonSimpleMenuBar.sColorList, whose rows are read by
        // the same column indices 0, 1 and 2 as the note table.
        for (int[] color : CommonSimpleMenuBar.sColorList) {
            model = new CommonPopupModel(color[0], color[1], color[2]);
            colors.add(model);
        }
        return colors;
    }

    @Override
    protected MutableLiveData<Integer> getColorLiveData() {
        return configSaver.mTextColorLiveData;
    }

    @Override
    protected int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    @Override
    protected int getColorPopupSpanCount() {
        return 4;
    }

    @Override
    public void initObserver() {
        // The base registers its own observers first, and this adds the size observer. The
        // observer object is created once and reused across repeated init and remove cycles.
        super.initObserver();
        if (mSizeObserver == null) {
            mSizeObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer sizeBean) {
                    setTextSize(sizeBean);
                }
            };
        }
        configSaver.mTextSizeLiveData.observeForever(mSizeObserver);
    }

    @Override
    public void removeAllObserver() {
        super.removeAllObserver();
        if (mSizeObserver != null) {
            // Detaches the observer but keeps the object, so a later initObserver registers the
            // same instance again.
            configSaver.mTextSizeLiveData.removeObserver(mSizeObserver);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick has already run for this view. These checks only guard the size-popup
        // path.
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (view == mTvSize) {
            showTextSizePopup(context, mTvSize);
        }
    }
}
