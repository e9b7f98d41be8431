/*
 * A toolbar popup whose rows forward taps to an optional OnMoreListener. The llImport row maps to
 * onExport. The constructor wires the export, feedback and view rows. afterShow rewires the trash
 * row and sets row visibility from AnnoUtil.canExport and the CDC user's role on every show, so
 * permission changes take effect the next time it opens. Export, feedback and trash close the
 * popup before notifying; view leaves it open.
 */
package com.belrozo.annotate.more;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMorePopup extends BaseToolbarPopup implements View.OnClickListener {

    public interface OnMoreListener {
        void onExport();

        void onFeedback();

        void onMoveToTrash();

        void onView();
    }

    @Nullable
    private OnMoreListener mListener;

    public ZmWhiteboardMorePopup(Context context) {
        super(context, false);

        View root = getContentView();
        // With no content view, no row gets a click listener.
        if (root == null) {
            return;
        }

        View v= root.findViewById(R.id.llImport);
        if (v != null) {
            v.setOnClickListener(this);
        }

        v = root.findViewById(R.id.llFeedback);
        if (v != null) {
            v.setOnClickListener(this);
        }

        v = root.findViewById(R.id.llView);
        if (v != null) {
            v.setOnClickListener(this);
        }

    }

    @Override
    protected void afterShow() {
        boolean canExport = AnnoUtil.canExport();
        View familyContainer = getContentView().findViewById(R.id.llImport);
        if (familyContainer != null) {
            familyContainer.setVisibility(canExport ? View.VISIBLE : View.GONE);
        }

        View lineExportView = getContentView().findViewById(R.id.line_export);
        if (lineExportView != null) {
            lineExportView.setVisibility(canExport ? View.VISIBLE : View.GONE);
        }

        View llTrashView = getContentView().findViewById(R.id.llTrash);
        if (llTrashView != null) {
            // The trash listener is attached here, on each show, rather than in the constructor.
            llTrashView.setOnClickListener(this);
        }

        View lineTrashView = getContentView().findViewById(R.id.line_trash);

        // only roles up to 1 may move the whiteboard to trash
        boolean canTrash = AnnoUtil.getCDCUserRole() <= 1;
        if (llTrashView != null) {
            llTrashView.setVisibility(canTrash ? View.VISIBLE : View.GONE);
        }
        if (lineTrashView != null) {
            lineTrashView.setVisibility(canTrash ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_popup_more;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Rapid repeated taps are dropped before any dismiss or callback.
        if (UIUtils.isFastClickDefault(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.llImport) {
            dismiss();
            if (mListener != null) {
                mListener.onExport();
            }
        } else if (id == R.id.llFeedback) {
            dismiss();
            if (mListener != null) {
                mListener.onFeedback();
            }
        } else if (id == R.id.llView) {
            // The popup is not dismissed, unlike the other rows.
            if (mListener != null) {
                mListener.onView();
            }
        } else if (id == R.id.llTrash) {
            dismiss();
            if (mListener != null) {
                mListener.onMoveToTrash();
            }
        }
    }

    /**
     * A null listener still lets rows dismiss the popup; only the callbacks are skipped.
     */
    public void setListener(@Nullable OnMoreListener listener) {
        mListener = listener;
    }

}
