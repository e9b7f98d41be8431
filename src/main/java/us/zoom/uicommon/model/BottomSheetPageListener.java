/*
 * Forwards each ViewPager page selection to the ZMViewPagerBottomSheetBehavior attached to the
 * given sheet view, which is looked up once in the constructor.
 */
package us.zoom.uicommon.model;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BottomSheetPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager viewPager;

    private final ZMViewPagerBottomSheetBehavior<View> bottomSheetBehavior;

    public BottomSheetPageListener(ViewPager viewPager, View bottomSheet) {

        this.viewPager = viewPager;
        bottomSheetBehavior = ZMViewPagerBottomSheetBehavior.from(bottomSheet);
    }

    @Override
    public void onPageSelected(final int position) {
        // Posting defers the call to a later pass of the view's message queue, so it runs after
        // onPageSelected has returned.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                bottomSheetBehavior.onPageChanged(viewPager);
            }
        });
    }
}
