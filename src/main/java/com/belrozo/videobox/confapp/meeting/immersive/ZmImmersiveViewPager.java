/*
 * Shows the immersive layout as swipeable pages, one per template in the immersive data manager's
 * current custom layout, and hides itself when no layout is applied. applyView and destroyView
 * work as a pair. The first installs a fragment adapter on the activity's fragment manager and
 * makes the pager visible. The second drops the adapter and hides the pager. A lock flag, set from
 * outside, is the answer both the scroll hook and the key hook give.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMViewPager;

/**
 * The immersive view of the meeting screen's main area: a page (ZmImmersiveFragment) per template of the host's
 * layout while it is applied, hidden otherwise. While locked, it keeps its page.
 */
public class ZmImmersiveViewPager extends ZMViewPager {
    /**
     * Lock flag read by both disable hooks; false until lockImmersiveGalleryView(true) is called.
     */
    private boolean locked;

    public ZmImmersiveViewPager(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyView(ZMActivity activity) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed;
        // neighbouring pages the pager keeps stay started but not resumed.
        setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page is a new ZmImmersiveFragment given only its position, so page 0 is
                // template 0 of the layout.
                return ZmImmersiveFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Read live on each call, so the page count follows the layout's template list; an
                // empty list gives no pages.
                return ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates().size();
            }
        });
        setVisibility(VISIBLE);
    }

    public void destroyView() {
        // A null adapter makes the pager drop its pages; it then stays hidden until applyView runs
        // again.
        setAdapter(null);
        setVisibility(GONE);
    }

    public void lockImmersiveGalleryView(boolean lock) {
        locked = lock;
    }

    @Override
    public boolean isDisableScroll(int dx) {
        // Same answer for every dx, so swipes in either direction are blocked alike while locked.
        return locked;
    }

    @Override
    public boolean isDisableKeyEvent(KeyEvent event) {
        return locked;
    }
}
