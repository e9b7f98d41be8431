/*
 * Keeps a weak handle on the sheet view it lays out, so that a pager's page change can ask that
 * view for a new layout pass. onLayoutChild records the child each time the coordinator lays it
 * out, and onPageChanged reuses that record; calls made before the first layout do nothing. from
 * looks up the behaviour on a coordinator child's layout params, or installs one there.
 */
package us.zoom.uicommon.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

/**
 * A bottom-sheet behaviour for a sheet that holds a ViewPager: when the page changes, the sheet is
 * laid out again so the behaviour follows the scrolling view of the page now shown, instead of the
 * first page's.
 */
public class ZMViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Weak, so the behaviour does not keep a detached sheet alive; null until the first layout.
     */
    private WeakReference<V> sheetRef;

    public ZMViewPagerBottomSheetBehavior() {
        super();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Refreshed on every layout, so the handle always names the child laid out most recently.
        sheetRef = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Called when the pager shows another page. */
    public void onPageChanged() {
        // Null both before any layout and after the view has been collected; either way the call
        // does nothing.
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (sheet != null) {
            // requestLayout schedules a new layout pass, which runs onLayoutChild again.
            sheet.requestLayout();
        }
    }

    /**
     * The behaviour of the sheet view; a sheet laid out without one (or with another) gets one.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ZMViewPagerBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a CoordinatorLayout child carries params that can hold a behaviour; any other view
        // fails here.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        // A missing behaviour, or one of another class, is replaced so that the cast below holds;
        // the replacement drops whatever behaviour was set before.
        if (!(lp.getBehavior() instanceof ZMViewPagerBottomSheetBehavior)) {
            lp.setBehavior(new ZMViewPagerBottomSheetBehavior<V>());
        }
        return (ZMViewPagerBottomSheetBehavior<V>) lp.getBehavior();
    }
}
