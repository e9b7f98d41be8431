/*
 * Multi-selection toolbar on top of the eight-color bar that adds a button toggling between
 * grouped and ungrouped and forwards the result to the annotation UI controller. The state lives
 * in groupState, where 1 means grouped and 2 ungrouped. The same flip can also come from the more
 * popup through BaseMenuBar.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.menupopup.GroupPopup;

import us.zoom.videomeetings.R;

/**
 * 多选菜单栏，带编组功能
 */
public class MultiMenuBar extends CommonSimpleMenuBar implements
        View.OnClickListener {

    //默认编组状态
    private int groupState = 1;
    /**
     * Null when the layout lacks ivGroupState; every icon update checks for that.
     */
    private ImageView mIvGroupState;

    public MultiMenuBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    protected int getLayoutId() {
        return R.layout.zm_whiteboard_multi_menu;
    }

    private void init(Context context) {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        mIvGroupState = contentView.findViewById(R.id.ivGroupState);
        if (mIvGroupState != null) {
            mIvGroupState.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        // Matched by view id rather than by the stored field.
        if (view.getId() == R.id.ivGroupState) {
            switchGroupState();
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setMultiColor(color);
    }

    private void switchGroupState() {
        // Example: from the default 1 a click stores 2, shows GroupPopup's icon for 1 and calls
        // unGroup.
        boolean isGroup = isGroup();
        setGroupState(!isGroup);
        performGroupChange();
    }

    public boolean isGroup() {
        return groupState == 1;
    }

    /**
     * Reads the state already stored, so setGroupState must come first; with no annotation
     * instance nothing is sent.
     */
    public void performGroupChange() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (isGroup()) {
            instance.getAnnoUIControllerMgr().group();
        } else {
            instance.getAnnoUIControllerMgr().unGroup();
        }
    }

    /**
     * A later setShowColor with a palette color replaces this icon again.
     */
    public void changeToColorful() {
        if (mIvColor != null) {
            mIvColor.setImageResource(R.drawable.zm_whiteboard_multi_colorful);
        }
    }

    public void setGroupState(boolean isGroup) {
        //isGroup true 编组
        groupState = isGroup ? 1 : 2;
        //从命名上切换至下一个状态
        int resId = GroupPopup.getToolbarResId(isGroup ? 2 : 1);
        // The icon is left unchanged when GroupPopup has no icon for that value.
        if (resId != -1) {
            if (mIvGroupState != null) {
                mIvGroupState.setImageResource(resId);
            }
        }
    }
}
