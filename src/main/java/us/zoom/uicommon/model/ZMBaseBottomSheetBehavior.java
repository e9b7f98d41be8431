/*
 * Extends the material bottom sheet behaviour with an automatic peek height, and gives a from
 * method that puts this behaviour on a sheet view inside a CoordinatorLayout.
 */
package us.zoom.uicommon.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet behaviour of the SDK's bottom-sheet dialogs (states, hiding, callbacks as the
 * material behaviour has them).
 */
public class ZMBaseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ZMBaseBottomSheetBehavior() {
        super();
        setPeekHeight(PEEK_HEIGHT_AUTO); // as a sheet's behaviour from its layout: collapsed, it shows
    }

    /**
     * The behaviour of the sheet view; a sheet laid out without one (or with another) gets one.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ZMBaseBottomSheetBehavior<V> from(@NonNull V view) {
        // The view must sit directly in a CoordinatorLayout, since only its layout params carry a
        // behaviour; any other parent throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        // A missing behaviour, or one of another class, is replaced with a new instance of this
        // one; an existing one is kept.
        if (!(lp.getBehavior() instanceof ZMBaseBottomSheetBehavior)) {
            lp.setBehavior(new ZMBaseBottomSheetBehavior<V>());
        }
        // The cast holds because the check above has just ensured this class.
        return (ZMBaseBottomSheetBehavior<V>) lp.getBehavior();
    }
}
