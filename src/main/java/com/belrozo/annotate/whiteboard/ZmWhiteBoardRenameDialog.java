/*
 * A dialog fragment for renaming the current whiteboard page. It opens pre-filled with the name
 * passed to showDialog, and OK dismisses it and sends the trimmed text to AnnoUtil.renamePage. The
 * OK handling is installed in onResume, once the dialog and its buttons exist.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteBoardRenameDialog extends BaseDialogFragment {
    /**
     * Bundle key for the initial name, read back in onCreateDialog.
     */
    private static final String ARGS_NAME = "ARGS_NAME";
    private EditText mEdit;
    private Button mBtnOK;
    /**
     * The same tag is used by showDialog and dismissDialog, so dismissDialog finds the instance
     * showDialog added.
     */
    private final static String TAG_NAME = ZmWhiteBoardRenameDialog.class.getName();

    public static void dismissDialog(FragmentActivity context) {
        Fragment fragment = context.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (fragment instanceof ZmWhiteBoardRenameDialog) {
            ((ZmWhiteBoardRenameDialog) fragment).dismiss();
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String name) {
        // A new dialog is created only when shouldShow from the base class returns true for this
        // tag; showNow then adds it synchronously.
        boolean showed = shouldShow(fragmentManager, TAG_NAME, null);
        if (showed) {
            ZmWhiteBoardRenameDialog zmWhiteboardRenameDialog = new ZmWhiteBoardRenameDialog();
            Bundle bundle = new Bundle();
            bundle.putString(ARGS_NAME, name);
            zmWhiteboardRenameDialog.setArguments(bundle);
            zmWhiteboardRenameDialog.showNow(fragmentManager, TAG_NAME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            // Without an annotation instance the fragment dismisses itself but must still return a
            // Dialog, so an empty one is supplied.
            dismiss();
            return createEmptyDialog();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_whiteboard_renanme_dialog, null, false);
        mEdit = view.findViewById(R.id.edtWbName);
        String name = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty name leaves the field blank.
            name = bundle.getString(ARGS_NAME, "");
        }
        if (mEdit != null && !StringUtils.isEmptyOrNull(name)) {
            mEdit.setText(name);
        }
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(getActivity());
        builder.setCustomViewNoGap(view);
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The builder's OK listener is empty; the real handler is set directly on the button in
        // onResume.
        builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ZoomAlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZoomAlertDialog dialog = (ZoomAlertDialog) getDialog();
        // The button exists only once the dialog is shown, hence the lookup here rather than in
        // onCreateDialog; setting this View listener replaces the one installed through the
        // builder.
        mBtnOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (mBtnOK != null) {
            mBtnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then renames with the trimmed field text; an all-blank
                    // entry reaches renamePage as an empty string.
                    dismissAllowingStateLoss();
                    if (mEdit == null) {
                        return;
                    }
                    Editable text = mEdit.getText();
                    if (text == null) {
                        return;
                    }
                    AnnoUtil.renamePage(text.toString().trim());
                }
            });
        }
    }
}
