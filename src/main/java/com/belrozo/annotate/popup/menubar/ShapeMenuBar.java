/*
 * Shape tool bar: three fill-mode buttons (outline, semi-filled, filled) plus the colour popup
 * from CommonSimpleMenuBar. A click updates the button selection and sends the mode to the
 * annotation UI controller as the shape transparency. A colour choice is sent as the shape colour.
 * setType swaps the three buttons' images for a shape type, and setFillMode syncs the selection
 * from outside. The fill-mode constants also serve as row indices into the drawable maps.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.videomeetings.R;

public class ShapeMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {

    /**
     * These values index the rows of the fill-mode maps in setType, so they must stay 0, 1 and 2
     * and match the row order.
     */
    public static final int OUTLINE = 0;
    public static final int SEMI_FILLED = 1;
    public static final int FILLED = 2;

    // 填充模式的映射表 --> {mode, drawable}
    private static final int[][] sCircleFillModeMap = {
            {0, R.drawable.zm_whiteboard_circle_outline_selector},
            {1, R.drawable.zm_whiteboard_circle_semi_filled_selector},
            {2, R.drawable.zm_whiteboard_circle_filled_selector}
    };

    private final static int[][] mTriangleFillModeMap = {
            {0, R.drawable.zm_whiteboard_triangle_outline_selector},
            {1, R.drawable.zm_whiteboard_triangle_semi_filled_selector},
            {2, R.drawable.zm_whiteboard_triangle_filled_selector}
    };

    /**
     * setType reads only column 1, the drawable. Column 0 holds the mode, which equals the row
     * index.
     */
    private final static int[][] sRectangleFillModeMap = {
            {0, R.drawable.zm_whiteboard_rectangle_outline_selector},
            {1, R.drawable.zm_whiteboard_rectangle_semi_filled_selector},
            {2, R.drawable.zm_whiteboard_rectangle_filled_selector}
    };

    private final static int[][] sDiamondFillModeMap = {
            {0, R.drawable.zm_whiteboard_diamond_outline_selector},
            {1, R.drawable.zm_whiteboard_diamond_semi_filled_selector},
            {2, R.drawable.zm_whiteboard_diamond_filled_selector}
    };

    private int mColor;
    private ImageView mIvOutline;
    private ImageView mIvSemiFilled;
    private ImageView mIvFilled;

    public ShapeMenuBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Missing views are tolerated: each one is null-checked here and again in setFillMode and
     * setType.
     */
    private void init(Context context) {
        View content = getContentView();
        mIvOutline = content.findViewById(R.id.ivOutline);
        mIvSemiFilled = content.findViewById(R.id.ivSemiFilled);
        mIvFilled = content.findViewById(R.id.ivFilled);
        if (mIvOutline != null) mIvOutline.setOnClickListener(this);
        if (mIvSemiFilled != null) mIvSemiFilled.setOnClickListener(this);
        if (mIvFilled != null) mIvFilled.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_shape_menu;
    }


    @Override
    public void onClick(View view) {
        // Base click handling runs first. If the instance looked up next is null, only the
        // controller updates are skipped and the selection still changes.
        super.onClick(view);
        ZmAnnotationInstance annInstance = ZmAnnotationMgr.getInstance();
        if (view == mIvOutline) {
            setFillMode(OUTLINE);
            if (annInstance != null) {
                // The fill-mode constant is passed unchanged as the transparency value.
                annInstance.getAnnoUIControllerMgr().setShapeTransparency(OUTLINE);
            }
        } else if (view == mIvFilled) {
            setFillMode(FILLED);
            if (annInstance != null) {
                annInstance.getAnnoUIControllerMgr().setShapeTransparency(FILLED);
            }
        } else if (view == mIvSemiFilled) {
            setFillMode(SEMI_FILLED);
            if (annInstance != null) {
                annInstance.getAnnoUIControllerMgr().setShapeTransparency(SEMI_FILLED);
            }
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        ZmAnnotationInstance annInstance = ZmAnnotationMgr.getInstance();
        if (annInstance == null) {
            return;
        }
        annInstance.getAnnoUIControllerMgr().setShapeColor(color);
    }

    /**
     * Selects only the button matching fillMode and clears the rest, so an unknown mode clears all
     * three.
     */
    public void setFillMode(int fillMode) {
        if (mIvFilled != null) {
            mIvFilled.setSelected(fillMode == FILLED);
        }
        if (mIvOutline != null) {
            mIvOutline.setSelected(fillMode == OUTLINE);
        }
        if (mIvSemiFilled != null) {
            mIvSemiFilled.setSelected(fillMode == SEMI_FILLED);
        }
    }

    public void setType(int selectedType) {
        int[][] map = new int[3][2];
        // Types 1 to 4 take the rectangle drawables. For example, setType(3) makes the three
        // buttons show the rectangle outline, semi-filled and filled selectors.
        if (selectedType == 1 || selectedType == 2 || selectedType == 3 || selectedType == 4) {
            map = sRectangleFillModeMap;
        }
        if (mIvOutline != null) {
            // The row is picked by the fill-mode constant and column 1 is the drawable, so each
            // button gets the image for its own mode.
            mIvOutline.setImageResource(map[OUTLINE][1]);
        }
        if (mIvSemiFilled != null) {
            mIvSemiFilled.setImageResource(map[SEMI_FILLED][1]);
        }
        if (mIvFilled != null) {
            mIvFilled.setImageResource(map[FILLED][1]);
        }
    }

    public interface OnShapeChangeListener {
        void onShapeFillModeChange(int fillMode);

        void onShapeColorChange(int color);
    }
}
