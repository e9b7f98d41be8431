/*
 * Base class for whiteboard share dialogs. A subclass supplies a layout id and an initView hook.
 * The fragment inflates that layout and lets the subclass bind it before returning it. After the
 * view exists, the fragment pads its bottom and places it into the dialog from DialogUtil, but
 * only when that dialog is an AlertDialog shown as a dialog. If the annotation manager singleton
 * is gone by then, the dialog dismisses itself instead.
 */
package com.belrozo.annotate.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleObserver;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.utils.DialogUtil;

public abstract class ZmBaseWhiteboardShareDialog extends BaseDialogFragment implements LifecycleObserver {

    protected abstract int getLayoutResId();

    protected abstract void initView(@NonNull View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        // initView runs before the view is returned, so subclasses can rely on every view in their
        // layout being inflated when it is called.
        initView(rootView);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the manager, the dialog closes; the early return skips the padding and setView,
        // which would otherwise happen on a dialog that is already closing.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
            return;
        }
        // This replaces all existing padding, leaving only a 10 dp bottom gap.
        view.setPadding(0,0,0, UIUtils.dpToPx(view.getContext(), 10.0f));
        Dialog dialog = getDialog();
        if(dialog instanceof AlertDialog && getShowsDialog()) {
            // put the inflated view into the alert dialog
            ((AlertDialog) dialog).setView(view);
        }
    }
}
