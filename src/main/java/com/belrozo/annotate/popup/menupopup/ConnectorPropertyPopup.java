/*
 * Lets the user set a connector's thickness (thin or thick) and line type (solid or dashed)
 * through four image buttons in its layout. A click marks the chosen button selected, clears its
 * partner in the same group, and then notifies the listener. setThickness and setLineType can also
 * be called directly to show the current state without notifying anyone. The two groups are
 * independent, and each keeps at most one button selected.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

public class ConnectorPropertyPopup extends BaseToolbarPopup implements View.OnClickListener {

    /**
     * THIN/THICK and SOLID_LINE/DASHED_LINE share the values 0 and 1, so a number alone does not
     * say which property it belongs to; the listener method that receives it does.
     */
    public static final int THIN = 0;
    public static final int THICK = 1;

    public static final int SOLID_LINE = 0;
    public static final int DASHED_LINE = 1;

    private ImageView mIvThin;
    private ImageView mIvThick;
    private ImageView mIvSolid;
    private ImageView mIvDashed;
    private OnConnectorPropertyChangeListener mListener;

    public ConnectorPropertyPopup(Context context) {
        super(context);
        View view = getContentView();
        // With no content view, every button field stays null and nothing is clickable; each later
        // method null-checks the fields for this case.
        if (view == null) {
            return;
        }
        mIvThin = view.findViewById(R.id.ivThin);
        if (mIvThin != null) {
            mIvThin.setOnClickListener(this);
        }
        mIvThick = view.findViewById(R.id.ivThick);
        if (mIvThick != null) {
            mIvThick.setOnClickListener(this);
        }
        mIvSolid = view.findViewById(R.id.ivSolid);
        if (mIvSolid != null) {
            mIvSolid.setOnClickListener(this);
        }
        mIvDashed = view.findViewById(R.id.ivDashed);
        if (mIvDashed != null) {
            mIvDashed.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_connector_property;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Selection visuals change first, then the listener fires; clicks on any other view match
        // no branch and have no effect.
        if (v.getId() == R.id.ivThin) {
            setThickness(THIN);
            if (mListener != null) {
                mListener.onThicknessChange(THIN);
            }
        } else if (v.getId() == R.id.ivThick) {
            setThickness(THICK);
            if (mListener != null) {
                mListener.onThicknessChange(THICK);
            }
        } else if (v.getId() == R.id.ivSolid) {
            setLineType(SOLID_LINE);
            if (mListener != null) {
                mListener.onLineTypeChange(SOLID_LINE);
            }
        } else if (v.getId() == R.id.ivDashed) {
            setLineType(DASHED_LINE);
            if (mListener != null) {
                mListener.onLineTypeChange(DASHED_LINE);
            }
        }
    }

    /**
     * Any value other than 0 or 1 leaves both buttons deselected.
     */
    public void setLineType(int lineType) {
        if (mIvSolid != null) {
            mIvSolid.setSelected(lineType == SOLID_LINE);
        }
        if (mIvDashed != null) {
            mIvDashed.setSelected(lineType == DASHED_LINE);
        }
    }

    public void setListener(OnConnectorPropertyChangeListener listener) {
        mListener = listener;
    }

    public void setThickness(int thickness) {
        if (mIvThin != null) {
            mIvThin.setSelected(thickness == THIN);
        }
        if (mIvThick != null) {
            mIvThick.setSelected(thickness == THICK);
        }
    }

    public interface OnConnectorPropertyChangeListener {
        void onThicknessChange(int thickness);

        void onLineTypeChange(int lineType);
    }
}
