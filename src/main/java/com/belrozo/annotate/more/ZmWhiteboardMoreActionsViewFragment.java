/*
 * A dialog holding a single toggle for the cursor indicator. initView reads the indicator's
 * current visibility and shows the check icon to match. Tapping the cursor row asks for the
 * opposite state and closes the dialog. It is shown and found by TAG_NAME, like the more-actions
 * dialog that opens it.
 */
package com.belrozo.annotate.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMoreActionsViewFragment extends BaseDialogFragment implements View.OnClickListener {

    private final static String TAG_NAME = ZmWhiteboardMoreActionsViewFragment.class.getName();
    private static final String TAG = "WhiteboardMoreActionsViewFragment";

    /**
     * Set once in initView and never refreshed while the dialog is open. It stays false when no
     * annotation instance exists.
     */
    private boolean mIsCheckedCursor = false;

    public static void dismissDialog(@NonNull FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG_NAME);
        if (fragment instanceof ZmWhiteboardMoreActionsViewFragment) {
            ((ZmWhiteboardMoreActionsViewFragment) fragment).dismiss();
        }
    }

    private void initView(View root) {
        View v = root.findViewById(R.id.btnBack);
        if (v != null) {
            v.setOnClickListener(this);
        }

        v = root.findViewById(R.id.llCursor);
        if (v != null) {
            v.setOnClickListener(this);
        }

        // The instance is checked again here, although onViewCreated has already checked it.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance != null) {
            mIsCheckedCursor = annotationInstance.getAnnoUIControllerMgr().isIndicatorVisible();
        }
        ZMLog.d(TAG, "initView: mIsCheckedCursor:" + mIsCheckedCursor);

        View ivCursor = root.findViewById(R.id.ivCursor);
        if (ivCursor != null) {
            ivCursor.setVisibility(mIsCheckedCursor ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles from the value read at open time. The icon is not updated, because the dialog closes
     * right after.
     */
    private void onClickCursor() {
        ZmAnnoUtils.setIndicatorVisibility(!mIsCheckedCursor);

        dismiss();
    }

    /**
     * shouldShow decides whether to add it; showNow commits the transaction immediately.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        if (!BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            return;
        }

        ZmWhiteboardMoreActionsViewFragment dialogFragment = new ZmWhiteboardMoreActionsViewFragment();
        dialogFragment.setArguments(args);
        dialogFragment.showNow(fragmentManager, TAG_NAME);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.llCursor) {
            onClickCursor();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_whiteboard_more_actions_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an annotation instance the dialog closes before any view is wired.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
            return;
        }

        initView(view);
    }

}
