/*
 * Builds a small toolbar popup with one cursor toggle. The constructor reads whether the
 * annotation indicator is visible and shows or hides the check image to match. Tapping the cursor
 * row flips that visibility through ZmAnnoUtils and closes the popup. The flag is read only once,
 * at construction, so a tap inverts the state seen when the popup opened.
 */
package com.belrozo.annotate.more;

import android.content.Context;
import android.view.View;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMoreViewPopup extends BaseToolbarPopup implements View.OnClickListener {
    private static final String TAG = "ZmWhiteboardMoreViewPopup";

    /**
     * Indicator visibility cached at construction; onClickCursor sends its opposite.
     */
    private boolean mIsCheckedCursor = false;

    public ZmWhiteboardMoreViewPopup(Context context) {
        super(context, false);

        View llCursor = getContentView().findViewById(R.id.llCursor);
        if (llCursor != null) {
            llCursor.setOnClickListener(this);
        }

        // With no annotation instance the flag stays false, so the check is hidden and a tap asks
        // to show the indicator.
        ZmAnnotationInstance zmAnnotationGLSurfaceView = ZmAnnotationMgr.getInstance();

        if (zmAnnotationGLSurfaceView != null) {
            mIsCheckedCursor = zmAnnotationGLSurfaceView.getAnnoUIControllerMgr().isIndicatorVisible();
        }
        ZMLog.d(TAG, "ZmWhiteboardMoreViewPopup: mIsCheckedCursor:" + mIsCheckedCursor);
        View cursorImgView = getContentView().findViewById(R.id.img_cursor);
        if (cursorImgView != null) {
            // INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
            // between states.
            cursorImgView.setVisibility(mIsCheckedCursor ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_popup_more_view;
    }

    @Override
    public void onClick(View magView) {
        if (magView == null) {
            return;
        }

        if (magView.getId() == R.id.llCursor) {
            onClickCursor();
        }
    }

    private void onClickCursor() {
        // Visibility is applied before dismiss, so the popup closes only after the new state has
        // been requested.
        ZmAnnoUtils.setIndicatorVisibility(!mIsCheckedCursor);
        dismiss();
    }
}
