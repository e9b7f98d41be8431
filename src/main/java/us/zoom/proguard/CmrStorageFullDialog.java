/*
 * Dialog fragment whose data travels in its arguments bundle. showDialog writes the two sizes
 * there before showing, and onCreateDialog reads them back, so they survive the fragment being
 * recreated. The sizes become short, locale-aware file size strings in the message.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The cloud recording stopped because the account's cloud storage is full: it tells the used and the total size.
 * OK closes it; the dialog closes on a tap outside it when asked to.
 */
public class CmrStorageFullDialog extends BaseDialogFragment {
    private static final String ARG_USED = "used";
    private static final String ARG_TOTAL = "total";

    public void showDialog(FragmentManager fragmentManager, String tag, CmrErrorMsgEntry entry, boolean cancelable) {
        // A null manager or entry shows nothing and sets no arguments.
        if (fragmentManager == null || entry == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(ARG_USED, entry.getUsedSize());
        args.putLong(ARG_TOTAL, entry.getTotalSize());
        // Must come before show, because onCreateDialog reads the arguments when the dialog is
        // built.
        setArguments(args);
        // Decides whether back or an outside tap closes the dialog.
        setCancelable(cancelable);
        show(fragmentManager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments both sizes read as 0 and the message still builds.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // formatShortFileSize takes a byte count, so the entry's sizes are read as bytes.
        String used = Formatter.formatShortFileSize(requireContext(), args.getLong(ARG_USED));
        String total = Formatter.formatShortFileSize(requireContext(), args.getLong(ARG_TOTAL));
        // Built from the arguments alone; the OK button gets a null listener, so it carries no
        // action of its own.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_cmr_storage_full)
                .setMessage(getString(R.string.zm_msg_cmr_storage_full, used, total))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
