/*
 * Hosts phone-sized screens as child dialogs in its own child fragment manager. showChild puts one
 * on top, dismissChild removes the topmost, and finishChild can also close the host. finishChild
 * flushes pending transactions before counting children, so the count reflects the dismissal it
 * just made.
 */
package com.belrozo.videobox.fragment.tablet;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * A tablet dialog hosting a phone screen as its child: the screen closes the host when its own back
 * stack is empty and hands results to the host's managers (getFragmentManagerByType).
 */
public class TabletHostFragment extends BaseDialogFragment {

    /** Shows a screen as this host's child, over the one it shows. */
    public void showChild(@NonNull DialogFragment child) {
        // showNow commits synchronously, so the child is in the manager when this returns; it is
        // tagged with its class name.
        child.showNow(getChildFragmentManager(), child.getClass().getName());
    }

    /** Closes the child shown last; the host stays. */
    public void dismissChild() {
        List<Fragment> children = getChildFragmentManager().getFragments();
        // Only the last fragment in the manager is looked at; if that one is not a dialog, nothing
        // is closed.
        if (!children.isEmpty() && children.get(children.size() - 1) instanceof DialogFragment) {
            ((DialogFragment) children.get(children.size() - 1)).dismissAllowingStateLoss();
        }
    }

    /** Closes the child shown last, and the host with it when closeHost and no other child is left. */
    public void finishChild(boolean closeHost) {
        dismissChild();
        // Without this the dismissed child would still be counted and the host would stay open.
        getChildFragmentManager().executePendingTransactions();
        if (closeHost && getChildFragmentManager().getFragments().isEmpty()) {
            finishFragment(true);
        }
    }
}
