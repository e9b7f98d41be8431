/*
 * Drives the scribble tool bar: three thickness buttons plus the colour popup inherited from
 * CommonSimpleMenuBar. A thickness click first updates the buttons' selected state and then sends
 * the value to the annotation UI controller of the current ZmAnnotationInstance. A colour choice
 * is only sent to that controller. When no instance exists, the buttons still change but nothing
 * is sent. setThickness can also be called from outside to sync the buttons with an existing
 * value.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import us.zoom.videomeetings.R;

public class ScribbleMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {

    private OnScribbleChangeListener mListener;
    @IntDef({THIN, REGULAR, THICK})
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface Thickness {
    }

    public static final int THIN = 0;
    public static final int REGULAR = 1;
    public static final int THICK = 2;


    private ImageView mIvThin;
    private ImageView mIvRegular;
    private ImageView mIvThick;

    public ScribbleMenuBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Any of the three views may be missing from the layout. A null view is left without a
     * listener and is skipped again in setThickness.
     */
    private void init(Context context) {
        View contentView = getContentView();
        mIvThin = contentView.findViewById(R.id.ivThin);
        mIvRegular = contentView.findViewById(R.id.ivRegular);
        mIvThick = contentView.findViewById(R.id.ivThick);
        if (mIvThin != null) mIvThin.setOnClickListener(this);
        if (mIvRegular != null) mIvRegular.setOnClickListener(this);
        if (mIvThick != null) mIvThick.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_scribble_menu;
    }


    @Override
    public void onClick(View view) {
        ZmAnnotationInstance annInstance = ZmAnnotationMgr.getInstance();
        // The base class sees every click first. Views other than the three thickness buttons
        // match none of the branches below.
        super.onClick(view);
        if (view == mIvThin) {
            setThickness(THIN);
            // A null instance only skips the controller call; the button selection above has
            // already changed.
            if (annInstance != null) {
                annInstance.getAnnoUIControllerMgr().setScribbleThickness(THIN);
            }
        } else if (view == mIvThick) {
            setThickness(THICK);
            if (annInstance != null) {
                annInstance.getAnnoUIControllerMgr().setScribbleThickness(THICK);
            }
        } else if (view == mIvRegular) {
            setThickness(REGULAR);
            if (annInstance != null) {
                annInstance.getAnnoUIControllerMgr().setScribbleThickness(REGULAR);
            }
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        ZmAnnotationInstance annInstance = ZmAnnotationMgr.getInstance();
        if (annInstance == null) {
            return;
        }
        // Only the controller is told; the bar keeps no colour of its own. With no instance, the
        // choice is dropped.
        annInstance.getAnnoUIControllerMgr().setScribbleColor(color);
    }

    /**
     * Marks as selected only the button whose constant equals thickness and clears the other two,
     * so a value outside 0 to 2 clears all three. For example, setThickness(REGULAR) leaves only
     * mIvRegular selected.
     */
    public void setThickness(@Thickness int thickness) {
        if (mIvThick != null) {
            mIvThick.setSelected(thickness == THICK);
        }
        if (mIvThin != null) {
            mIvThin.setSelected(thickness == THIN);
        }
        if (mIvRegular != null) {
            mIvRegular.setSelected(thickness == REGULAR);
        }
    }

    public void setListener(OnScribbleChangeListener listener) {
        mListener = listener;
    }

    public interface OnScribbleChangeListener {
        void onScribbleThicknessChange(@Thickness int thickness);

        void onScribbleColorChange(int color);

    }

}
