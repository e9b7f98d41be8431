/*
 * Finds the legal notice dialog of a given type through LegalNoticeQuestionDialog's tag, and moves
 * its window to screen coordinates.
 */
package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds the open legal notice dialog of a kind and moves it on the screen.
 */
public class DialogFragmentHelper {
    @Nullable
    public static Fragment findFragment(FragmentManager fragmentManager, int type) {
        // Looks up the fragment by the notice's type-based tag; a null manager gives null.
        return LegalNoticeQuestionDialog.find(fragmentManager, type);
    }

    public static void updatePosition(FragmentManager fragmentManager, int type, int x, int y) {
        Fragment fragment = findFragment(fragmentManager, type);
        // A missing fragment, a non-dialog fragment, or one with no dialog or window yet ends in
        // the early return, so nothing moves.
        Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window's x and y attributes and reapplies them, so the window takes its new
        // position.
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
