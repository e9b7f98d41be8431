/*
 * Base page of the video effects screen. It inflates a page holding a horizontal RecyclerView
 * whose adapter the subclass sets. On resume it marks itself as the effects manager's current page
 * and redraws the list. Its EventTaskManager is active between onResume and onPause and is cleared
 * on destroy. getVideoView finds the preview through the hosting activity and returns null in any
 * other activity.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.model.render.ZmSingleRenderView;

import us.zoom.libtools.helper.EventTaskManager;
import us.zoom.uicommon.fragment.ZmBaseFragment;
import us.zoom.videomeetings.R;

/**
 * A page of the video effects screen: the list of one effect's items (set up by the subclass),
 * applied to the screen's preview video. The resumed page is the one that the effects manager
 * refreshes when the edit mode changes.
 */
public abstract class ZmAbsVideoEffectsFragment extends ZmBaseFragment {
    @Nullable
    protected RecyclerView mRecyclerView;
    private final EventTaskManager mEventTaskManager = new EventTaskManager(this);

    protected abstract String onGetName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_video_effects_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        if (mRecyclerView != null) {
            // The list is horizontal and not reversed, so items run left to right in list order.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventTaskManager.setActive(true);
        // Registered before refreshItems, so the manager already points at this page when it
        // redraws. onPause does not unregister it, so the last resumed page stays current.
        ZmVideoEffectsMgr.getInstance().setCurrentResumedFragment(this);
        refreshItems();
    }

    @Override
    public void onPause() {
        mEventTaskManager.setActive(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mEventTaskManager.clear();
        super.onDestroy();
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return mEventTaskManager;
    }

    /** The preview of the video effects screen, which the chosen effects apply to. */
    @Nullable
    protected ZmSingleRenderView getVideoView() {
        FragmentActivity activity = getActivity();
        // Null when another activity hosts the page or when the page is detached and getActivity
        // is null.
        return activity instanceof VideoEffectsActivity ? ((VideoEffectsActivity) activity).getVideoView() : null;
    }

    /** Shows the items again (selection, download and edit state). */
    public void refreshItems() {
        // With no view yet or no adapter set by the subclass there is nothing to redraw; otherwise
        // the whole list binds again.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
