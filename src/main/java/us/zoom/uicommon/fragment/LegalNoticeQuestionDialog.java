/*
 * Shows one alert per notice type, with a title and message from resource ids kept in the
 * arguments. The tag is built from the type, so each type can be shown once at a time and looked
 * up by find.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A legal notice of the meeting (its kind given, e.g. 4 for transcription): its title and text, with OK.
 */
public class LegalNoticeQuestionDialog extends BaseDialogFragment {
    /**
     * Appends the type to the class name, so type 3 and type 4 notices get separate tags and can
     * be open together.
     */
    private static String tag(int type) {
        return LegalNoticeQuestionDialog.class.getName() + type;
    }

    public static void show(FragmentManager fragmentManager, int type, int titleRes, int messageRes) {
        // Null parameters mean that any notice already under this type's tag blocks a new one,
        // even one with other texts.
        if (!shouldShow(fragmentManager, tag(type), null)) {
            return;
        }
        LegalNoticeQuestionDialog dialog = new LegalNoticeQuestionDialog();
        Bundle args = new Bundle();
        // Stores the resource ids under the keys onCreateDialog reads back.
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        dialog.setArguments(args);
        dialog.show(fragmentManager, tag(type));
    }

    @Nullable
    public static Fragment find(FragmentManager fragmentManager, int type) {
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag(type));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without show, which is what sets them.
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(args.getInt("title"))
                .setMessage(args.getInt("message"))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
