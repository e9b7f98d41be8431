/*
 * Gives the SDK's dialog fragments their shared behaviour. shouldShow and sameParameters decide
 * whether a new dialog may go up under a tag, and they remove a stale one first. An
 * EventTaskManager is switched on between onResume and onPause and cleared in onDestroy. The
 * finishFragment overloads close the fragment according to how it is shown, and the result
 * overload reports to the target fragment or the activity before closing. getFragmentManagerByType
 * maps a numeric type onto one of the fragment's managers.
 */
package us.zoom.uicommon.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import us.zoom.core.event.IUIElement;
import us.zoom.libtools.helper.EventTaskManager;

/**
 * Base of the SDK's dialogs and of its fragments that show either as a dialog or full screen in a
 * host activity. shouldShow decides whether a dialog may be shown under a tag; finishFragment closes
 * the fragment the way it is shown (dismiss as a dialog, finish the host activity otherwise); event
 * actions queued on it run while it is resumed.
 */
public class BaseDialogFragment extends DialogFragment implements IUIElement {

    /**
     * Created with the fragment itself; the lifecycle methods below turn it on and off and clear
     * it.
     */
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    /**
     * True when a dialog may be shown under tag: the manager can still commit, and no fragment holds
     * the tag, or the one that holds it was shown for other parameters (it is then dismissed).
     * Parameters are a Bundle (compared key by key) or one value the shown fragment's arguments hold.
     */
    public static boolean shouldShow(@Nullable FragmentManager manager, @Nullable String tag, @Nullable Object parameters) {
        // A saved or destroyed manager cannot take a normal commit, so no dialog is shown rather
        // than risking an exception.
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return false;
        }
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown == null) {
            return true;
        }
        // With null parameters, any fragment already under the tag blocks a new one. With
        // parameters, only a fragment shown for the same ones blocks.
        if (parameters == null || sameParameters(shown.getArguments(), parameters)) {
            return false;
        }
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        } else {
            manager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        // Runs the removal at once, so that when the caller adds the new dialog under the same
        // tag, findFragmentByTag no longer finds the old one.
        manager.executePendingTransactions();
        return true;
    }

    /**
     * For a Bundle, both key sets must match and each value must pass Objects.equals. For any
     * other object, one argument value equal to it is enough; e.g. arguments {"id": 5} match the
     * Integer 5 but not the String "5". Null arguments never match.
     */
    static boolean sameParameters(@Nullable Bundle arguments, @NonNull Object parameters) {
        if (arguments == null) {
            return false;
        }
        if (parameters instanceof Bundle) {
            Bundle other = (Bundle) parameters;
            if (!arguments.keySet().equals(other.keySet())) {
                return false;
            }
            for (String key : other.keySet()) {
                if (!Objects.equals(arguments.get(key), other.get(key))) {
                    return false;
                }
            }
            return true;
        }
        for (String key : arguments.keySet()) {
            if (parameters.equals(arguments.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the task manager active only while the fragment is resumed; onPause turns it off
        // before the fragment leaves that state.
        eventTaskManager.setActive(true);
    }

    @Override
    public void onPause() {
        eventTaskManager.setActive(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears whatever the task manager still holds before the fragment is destroyed.
        eventTaskManager.clear();
        super.onDestroy();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /** A dialog with no content, for when the fragment has nothing it can show. */
    @NonNull
    public Dialog createEmptyDialog() {
        // Prefers the activity as the dialog's context and falls back to requireContext, which
        // throws when the fragment is not attached.
        Context context = getActivity() != null ? getActivity() : requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Fits the dialog window to the screen: full width on a phone in portrait, otherwise the
     * smaller of the screen sides, so it is never wider than the screen.
     */
    public void adjustDialogSize(@Nullable Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        Configuration config = dialog.getContext().getResources().getConfiguration();
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        // Converts the configuration's dp sizes to pixels, e.g. 411dp at density 2.625 gives
        // 1079px.
        int widthPx = Math.round(config.screenWidthDp * density);
        int heightPx = Math.round(config.screenHeightDp * density);
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape uses the shorter side: a 891x411dp screen gives a window 411dp wide. The
        // window height is left as it was.
        params.width = config.orientation == Configuration.ORIENTATION_PORTRAIT ? widthPx : Math.min(widthPx, heightPx);
        window.setAttributes(params);
    }

    /**
     * Closes the fragment: dismisses it when shown as a dialog; otherwise finishes the host
     * activity (closeActivity) or pops the fragment from its manager.
     */
    public void finishFragment(boolean closeActivity) {
        // Shown as a dialog, it is always dismissed and closeActivity is ignored.
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentActivity activity = getActivity();
        if (closeActivity && activity != null) {
            activity.finish();
        } else if (isAdded()) {
            // Pops the manager's back stack when the fragment is added but not closing the
            // activity.
            getParentFragmentManager().popBackStack();
        }
    }

    /** Closes the fragment with a result for whoever opened it: the target fragment or the host activity. */
    public void finishFragment(int resultCode, @Nullable Intent data) {
        // A target fragment gets the result through onActivityResult with the stored request code,
        // and the activity is then left untouched.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        } else if (!getShowsDialog() && getActivity() != null) {
            // The activity result is set only when the fragment fills the activity rather than
            // floating as a dialog.
            getActivity().setResult(resultCode, data);
        }
        // Always closes afterwards with closeActivity true, so a full-screen fragment finishes its
        // host.
        finishFragment(true);
    }

    /** Called with a result handed back to this fragment; subclasses route it on. */
    public void onFragmentResult(@Nullable Bundle result) {
    }

    /**
     * 1: the manager its opener listens on: the parent fragment's child manager for a fragment
     * inside another one (a tablet editor's option dialog, a picker in its host), else the host
     * activity's fragment manager; 2: the manager holding this fragment; else its child manager.
     */
    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        // Type 1 with a parent fragment gives the manager that holds this fragment.
        if (type == 1 && getParentFragment() != null) {
            return getParentFragmentManager();
        }
        if (type == 1) {
            Activity activity = getActivity();
            return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        }
        // Types 2 and 3 and above need the fragment added and otherwise give null; any value other
        // than 1 or 2 gives the child manager.
        if (type == 2) {
            return isAdded() ? getParentFragmentManager() : null;
        }
        return isAdded() ? getChildFragmentManager() : null;
    }
}
