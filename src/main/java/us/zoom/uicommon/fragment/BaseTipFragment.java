/*
 * Gives a tip fragment a plain Dialog whose whole content is the ZMTip from the abstract
 * onCreateTip, so a subclass only builds that view.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.zoom.uicommon.widget.view.ZMTip;

/** A tip over the meeting screen: a small window holding the view the tip makes. */
public abstract class BaseTipFragment extends DialogFragment {

    @NonNull
    public abstract ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
            @Nullable Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Creates the dialog with the fragment's context, then asks the subclass for the tip view
        // with an inflater from the same context.
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(onCreateTip(requireContext(), LayoutInflater.from(requireContext()), savedInstanceState));
        return dialog;
    }
}
