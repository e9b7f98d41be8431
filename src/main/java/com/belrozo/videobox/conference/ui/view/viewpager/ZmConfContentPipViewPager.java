/*
 * Hosts a single, non-swipeable page for the picture-in-picture window. showContent toggles
 * visibility and, the first time content is shown inside a FragmentActivity, attaches an adapter.
 * That adapter always offers exactly one gallery fragment, at position 0.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;

import us.zoom.uicommon.widget.view.ZMViewPager;

/**
 * The meeting's content in the picture-in-picture window: one page, the first page of the gallery
 * (the meeting's users), made when the content is first shown; it doesn't page.
 */
public class ZmConfContentPipViewPager extends ZMViewPager {

    public ZmConfContentPipViewPager(@NonNull Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    public ZmConfContentPipViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTAG() {
        return "ZmConfContentPipViewPager";
    }

    @Override
    public boolean isDisableScroll(int dx) {
        // Returns true for every dx, so drags never change the page.
        return true;
    }

    public void showContent(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        // The adapter is created at most once, and only while showing. Hiding keeps it, so showing
        // again reuses the same fragments. Outside a FragmentActivity no adapter is ever set.
        if (show && getAdapter() == null && getContext() instanceof FragmentActivity) {
            setAdapter(new PipPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()));
        }
    }

    private static class PipPagerAdapter extends FragmentStatePagerAdapter {
        PipPagerAdapter(FragmentManager fm) {
            // Only the current fragment is resumed; with a single page that is always the gallery
            // fragment.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getCount is 1, so position is always 0 here.
            return GalleryFragment.newInstance(position, false);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
