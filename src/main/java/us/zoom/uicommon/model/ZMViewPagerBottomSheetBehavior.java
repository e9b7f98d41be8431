package us.zoom.uicommon.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A bottom-sheet behaviour for a sheet that holds a ViewPager: when the page changes, the sheet is
 * laid out again so the behaviour follows the scrolling view of the page now shown, instead of the
 * first page's.
 */
public class ZMViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private WeakReference<V> sheetRef;
    private WeakReference<ViewPager> pagerRef;

    public ZMViewPagerBottomSheetBehavior() {
        super();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        sheetRef = new WeakReference<>(child);
        boolean laidOut = super.onLayoutChild(parent, child, layoutDirection);
        ViewPager pager = pagerRef == null ? null : pagerRef.get();
        if (pager != null) {
            trackShownPage(pager);
        }
        return laidOut;
    }

    /** Called when the pager shows another page. */
    public void onPageChanged(@NonNull ViewPager pager) {
        pagerRef = new WeakReference<>(pager);
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    /**
     * The library's layout tracks the first nested-scrolling view of the whole sheet, which is the
     * first page's; this runs its search over the page the pager shows instead.
     */
    private void trackShownPage(ViewPager pager) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            Field scrollingChild = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            Method findScrollingChild = BottomSheetBehavior.class.getDeclaredMethod("findScrollingChild", View.class);
            position.setAccessible(true);
            scrollingChild.setAccessible(true);
            findScrollingChild.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) page.getLayoutParams();
                if (!lp.isDecor && position.getInt(lp) == pager.getCurrentItem()) {
                    scrollingChild.set(this, new WeakReference<>(findScrollingChild.invoke(this, page)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot track the shown page", e);
        }
    }

    /**
     * The behaviour of the sheet view; a sheet laid out without one (or with another) gets one.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ZMViewPagerBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (!(lp.getBehavior() instanceof ZMViewPagerBottomSheetBehavior)) {
            lp.setBehavior(new ZMViewPagerBottomSheetBehavior<V>());
        }
        return (ZMViewPagerBottomSheetBehavior<V>) lp.getBehavior();
    }
}
