/*
 * Connector-line toolbar on top of the eight-color bar that adds buttons for line properties
 * (thickness and dash type) and for the start and end head types. It keeps the current thickness,
 * line type and head types in fields and seeds each popup from them when it is shown. On a pick it
 * updates the field and icon, then forwards the value to the annotation UI controller. Color picks
 * go to the controller as a multi-selection color. Callers keep the fields in step with the
 * selection through the public setters.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.menupopup.ArrowPopup;
import com.belrozo.annotate.popup.menupopup.ConnectorPropertyPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

/**
 * 连接线工具栏
 * 属性弹窗：线宽、线型；起点、终点弹窗：端点类型
 */
public class ConnectorMenuBar extends CommonSimpleMenuBar implements
        View.OnClickListener {

    private ImageView mIvProperty;
    private ImageView mIvStartPoint;
    private ImageView mIvEndPoint;

    private ConnectorPropertyPopup mPropertyPopup;
    private ArrowPopup mStartArrowPopup;
    private ArrowPopup mEndArrowPopup;

    /**
     * Current values used to preselect the popups; all start at 0 and change only through the
     * setters below, which the popup listeners also call.
     */
    private int mLineType = 0;
    private int mThickness = 0;
    private int mStartHeadType = 0;
    private int mEndHeadType = 0;

    public ConnectorMenuBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View contentView = getContentView();
        // With no content view these buttons stay null and their clicks are never matched.
        if (contentView == null) {
            return;
        }
        mIvProperty = contentView.findViewById(R.id.ivProperty);
        mIvStartPoint = contentView.findViewById(R.id.ivStartPoint);
        mIvEndPoint = contentView.findViewById(R.id.ivEndPoint);
        if (mIvProperty != null) {
            mIvProperty.setOnClickListener(this);
        }
        if (mIvStartPoint != null) {
            mIvStartPoint.setOnClickListener(this);
        }
        if (mIvEndPoint != null) {
            mIvEndPoint.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs first so that the color and more buttons wired in BaseMenuBar are handled; the
        // checks below then cover this class's buttons.
        super.onClick(view);
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        if (view == mIvProperty) {
            showPropertyPopup(ctx, view);
        } else if (view == mIvStartPoint) {
            showStartPointPopup(ctx, view);
        } else if (view == mIvEndPoint) {
            showEndPointPopup(ctx, view);
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        // Without an annotation instance the pick goes no further, though by then BaseMenuBar has
        // already updated the icon.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setMultiColor(color);
    }

    /**
     * Layout resource for this bar; the property and head buttons only respond if it holds views
     * with the ivProperty, ivStartPoint and ivEndPoint ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_connector_menu;
    }

    private void showEndPointPopup(Context context, View anchor) {
        if (mEndArrowPopup == null) {
            mEndArrowPopup = new ArrowPopup(context, false);
        }
        // Reseeded from the field each time, so the highlight shows the stored end head type
        // rather than the popup's last state.
        mEndArrowPopup.setSelectedValue(mEndHeadType);
        mEndArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int selectValue, int funcId) {
                // The field and icon are updated before the instance check, so they change even
                // when the controller call is skipped.
                setEndPoint(selectValue);
                ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
                if (annotationInstance == null) {
                    return;
                }
                annotationInstance.getAnnoUIControllerMgr().setLineHeadEnd(selectValue);
            }
        });
        mEndArrowPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    private void showPropertyPopup(Context context, View anchor) {
        if (mPropertyPopup == null) {
            mPropertyPopup = new ConnectorPropertyPopup(context);
        }
        // Both values come from the fields, which only setThickness and setLineType change.
        mPropertyPopup.setThickness(mThickness);
        mPropertyPopup.setLineType(mLineType);
        mPropertyPopup.setListener(new ConnectorPropertyPopup.OnConnectorPropertyChangeListener() {
            @Override
            public void onThicknessChange(int thickness) {
                setThickness(thickness);
                ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
                if (annotationInstance == null) {
                    return;
                }
                annotationInstance.getAnnoUIControllerMgr().setLineThickness(thickness);
            }

            @Override
            public void onLineTypeChange(int lineType) {
                setLineType(lineType);
                ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
                if (annotationInstance == null) {
                    return;
                }
                // The line type value is passed on as the controller's dash setting.
                annotationInstance.getAnnoUIControllerMgr().setLineDash(lineType);
            }

        });
        mPropertyPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    private void showStartPointPopup(Context context, View anchor) {
        if (mStartArrowPopup == null) {
            // true marks the start head, both here and in getToolbarResIdByAligh below; the end
            // head uses false in both places.
            mStartArrowPopup = new ArrowPopup(context, true);
        }
        mStartArrowPopup.setSelectedValue(mStartHeadType);
        mStartArrowPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int selectValue, int funcId) {
                setStartPoint(selectValue);
                ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
                if (annotationInstance == null) {
                    return;
                }
                annotationInstance.getAnnoUIControllerMgr().setLineHeadStart(selectValue);
            }
        });
        mStartArrowPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    public void setEndPoint(int endHeadType) {
        mEndHeadType = endHeadType;
        if (mIvEndPoint != null) {
            // Chooses the end-head icon for this type; the false flag matches the flag the end
            // popup was built with.
            mIvEndPoint.setImageResource(ArrowPopup.getToolbarResIdByAligh(endHeadType, false));
        }
    }

    public void setLineType(int lineType) {
        // Only stored, since no icon shows line type; the value appears the next time the property
        // popup opens.
        mLineType = lineType;
    }

    public void setStartPoint(int startHeadType) {
        mStartHeadType = startHeadType;
        if (mIvStartPoint != null) {
            mIvStartPoint.setImageResource(ArrowPopup.getToolbarResIdByAligh(startHeadType, true));
        }
    }

    public void setThickness(int thickness) {
        mThickness = thickness;
    }
}
