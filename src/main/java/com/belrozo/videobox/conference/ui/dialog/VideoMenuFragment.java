/*
 * Shows a full-screen, dimmed dialog that plays one participant's live video above a list of
 * actions for that participant. It can be opened inside the current activity through show, or in
 * its own host activity through showAsActivity. Both paths pass a DialogParams parcel under
 * "dialog_fragment_parameters". onCreate reads the conference type and user ID from that parcel
 * and, for type 4, maps the ID to a second one. Both IDs feed the menu builder, the item-click
 * handler and the menu filter, while video rendering uses the unmapped ID. onResume starts the
 * video, builds the menu and registers observers. onPause stops and releases them, so each resume
 * starts fresh. The dialog closes itself on a configuration change, a click on its root view, a
 * matching user UI event or a handled menu item.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseMenuActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmVideoMenuActionSheetAdapter;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.ui.view.render.ZmUserVideoView;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.PlistActionRecyclerViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoHandler;
import com.belrozo.videobox.conference.viewmodel.model.ui.ViewItemState;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.fragment.meeting.MeetingFragmentDelegate;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActionSheetBuilder;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

/**
 * A dialog that shows a user's video together with a menu of actions for that user.
 */
public class VideoMenuFragment extends BaseDialogFragment {

    private static final String TAG = "ZmVideoMenuFragment";

    private static final String FROM_FRAGMENT_KEY = "key_from_fragment";

    /**
     * Computed once when the class loads, as 10dp converted to pixels with the application's
     * display metrics, and shared by the video view and the menu list.
     */
    private static final int CORNER_RADIUS = UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 10);

    /**
     * Observers registered in onResume via observeUserUiEvents and cleared in onPause.
     */
    private CommandLiveData liveDataHub = new CommandLiveData();
    /**
     * The video and menu handlers are attached to their views in onViewCreated, bound to live data
     * in onResume, released in onPause and detached in onDestroyView.
     */
    private UserVideoHandler videoHandler = new UserVideoHandler<>("ZmUserVideoViewHandler_ZmVideoMenuFragment");
    private PlistActionRecyclerViewHandler menuHandler = new PlistActionRecyclerViewHandler();

    // Input
    private int confInstType;
    /**
     * The ID after type-specific mapping, used for menu building and click handling.
     */
    private long userId;
    /**
     * The ID exactly as passed in; used for rendering, the menu filter and dismiss matching.
     */
    private long rawUserId;
    /**
     * Created and restored in onCreate, saved in onSaveInstanceState, and used by updateItem.
     */
    private MeetingFragmentDelegate meetingFragmentDelegate;

    // UI object
    private ZmUserVideoView videoView;
    private RecyclerView recyclerView;

    private ZmBaseMenuActionSheetAdapter<ActionSheetItem> adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ItemClickListener itemClickListener = new ItemClickListener();

    private DialogFragment dialogFragment;

    public VideoMenuFragment() {
    }

    /**
     * Rebuilds the menu from scratch on every call, with a new adapter, a new layout manager and a
     * new divider. If the builder returns no items, or no context is available, the list is hidden
     * instead.
     */
    private void refreshMenu() {
        ZMLog.d(TAG, "refreshMenu() called");
        if (recyclerView != null) {
            // The builder gets both the raw and the mapped ID; the final true matches
            // setShowAll(true) in onResume.
            ArrayList<ActionSheetItem> menuItems = ActionSheetBuilder.buildItems(confInstType, rawUserId, userId, true);
            Context ctx = getContext();
            if (menuItems.size() > 0 && ctx != null) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new ZmVideoMenuActionSheetAdapter<>(ctx);
                layoutManager = new LinearLayoutManager(ctx);
                adapter.setData(menuItems);
                adapter.setOnRecyclerViewListener(itemClickListener);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                DividerItemDecoration itemDecoration = new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(ctx.getResources().getDrawable(R.drawable.zm_divider_line_decoration_dark_mode));
                recyclerView.addItemDecoration(itemDecoration);
                // Gives the list the same corner radius as the video view so the two blocks match.
                UIUtils.setRoundedCorners(recyclerView, CORNER_RADIUS);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Video first, then menu; both need the views found in onViewCreated and do nothing if those
     * lookups failed.
     */
    private void refreshViews() {
        refreshVideo();
        refreshMenu();
    }

    /**
     * Configures the render view and starts it for rawUserId, not the mapped userId. onPause stops
     * it, and onResume calls this again to restart it.
     */
    private void refreshVideo() {
        ZMLog.d(TAG, "refreshVideo() called");
        if (videoView != null) {
            Context ctx = getContext();
            if (ctx != null) {
                videoView.setRoundRadius(CORNER_RADIUS);
                videoView.setAspectMode(3);
                videoView.setBackgroundColor(ctx.getResources().getColor(R.color.zm_v1_gray_2150));
                videoView.init(ctx, VideoRenderer.Type.VideoMenu, true, true);
                videoView.startRunning(confInstType, rawUserId);
            }
        }
    }

    /**
     * Releases the video renderer before the fragment goes away. A SimpleInMeetingActivity host is
     * finished too, so closing the dialog also closes that host; other hosts stay open.
     */
    @Override
    public void dismiss() {
        ZMLog.d(TAG, "dismiss() called");
        if (videoView != null) {
            videoView.release();
        }
        super.dismiss();
        // close the hosting activity
        Activity host = getActivity();
        if (host instanceof SimpleInMeetingActivity) {
            host.finish();
        }
    }


    /**
     * Any configuration change, such as a rotation, closes the dialog instead of relaying it out.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.d(TAG, "onCreate() called");
        // The delegate is created and restored before the arguments are checked, so it exists even
        // when no parameters were passed.
        meetingFragmentDelegate = new MeetingFragmentDelegate( this);
        meetingFragmentDelegate.restoreState(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments or a parcel, confInstType and both IDs keep their default of 0.
        if (arguments == null) {
            return;
        }
        DialogParams params = arguments.getParcelable("dialog_fragment_parameters");
        if (params == null) {
            return;
        }
        confInstType = params.confInstType;
        rawUserId = params.userId;
        // type 4: the GR user id is mapped to its webinar user id
        if (confInstType == 4) {
            // For type 4 the menu works with the mapped ID while the video still uses rawUserId;
            // for every other type the two IDs are equal.
            userId = GRMgr.getInstance().transformGRUserToWebinarUser(rawUserId);
        } else {
            userId = rawUserId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView() called");
        View view = inflater.inflate(R.layout.zm_fragment_video_menu, container, false);
        // Click outside triggers dismiss
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the attachments made in onViewCreated.
        videoHandler.detachRenderView();
        menuHandler.detachView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause() called");
        // Stops rendering and drops every observer, and resets the menu filter, so that onResume
        // can register everything again without duplicates.
        if (videoView != null) {
            videoView.stopRunning();
        }
        liveDataHub.clear();
        videoHandler.releaseLiveData();
        menuHandler.releaseLiveData();
        menuHandler.resetFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume() called");
        refreshViews();
        FragmentActivity hostObj = getActivity();
        if (hostObj != null) {
            observeUserUiEvents(hostObj, getViewLifecycleOwner());
            videoHandler.bindLifecycle(hostObj, getViewLifecycleOwner());
            menuHandler.attachLiveData(hostObj, getViewLifecycleOwner());
            menuHandler.setFilter(confInstType, rawUserId, userId);
            menuHandler.setShowAll(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets the delegate store its state in the bundle that onCreate passes to restoreState.
        super.onSaveInstanceState(outState);
        if (meetingFragmentDelegate != null) {
            meetingFragmentDelegate.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.d(TAG, "onStart() called");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.gravity = Gravity.CENTER;
                winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.dimAmount = 0.8f;
                window.setAttributes(winParams);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onViewCreated() called");
        videoView = view.findViewById(R.id.videoView);
        recyclerView = view.findViewById(R.id.recyclerView);
        // UI bindings
        if (videoView != null) {
            videoHandler.attachRenderView(videoView);
        }
        if (recyclerView != null) {
            menuHandler.attachView(recyclerView);
        }
    }

    /**
     * Shows this fragment as a hosted activity
     *
     * @param activity     Activity
     * @param confInstType Conference instance type. Indicates the type of the user ID.
     * @param userId       User ID
     */
    public static void showAsActivity(@Nullable Activity activity, int confInstType, long userId) {
        ZMLog.d(TAG, "showAsActivity() called with: activity = [" + activity + "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("dialog_fragment_parameters", new DialogParams(confInstType, userId));
        SimpleActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(), VideoMenuFragment.class.getName(), args, 0, 3, false, 2);
    }

    /**
     * Shows this fragment as a dialog
     *
     * @param activity     Activity
     * @param confInstType Conference instance type. Indicates the type of the user ID.
     * @param userId       User ID
     */
    public static void show(@Nullable Activity activity, int confInstType, long userId) {
        // Needs a FragmentActivity for its fragment manager; otherwise nothing happens. shouldShow
        // decides from the tag and params whether a new dialog is added. showNow commits at once,
        // so findByManager and dismissDialog can find it right after this returns.
        ZMLog.d(TAG, "show() called with: activity = [" + activity + "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentMgr = ((FragmentActivity) activity).getSupportFragmentManager();
        DialogParams params = new DialogParams(confInstType, userId);
        if (shouldShow(fragmentMgr, TAG, params)) {
            Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", params);
            VideoMenuFragment dialog = new VideoMenuFragment();
            dialog.setArguments(args);
            dialog.showNow(fragmentMgr, TAG);
        }
    }

    /**
     * Returns the dialog registered under TAG, or null when no fragment has that tag or the
     * fragment under it is of another type.
     */
    public static VideoMenuFragment findByManager(@Nullable FragmentManager fragmentMgr) {
        Fragment fragment = fragmentMgr.findFragmentByTag(TAG);
        if (fragment instanceof VideoMenuFragment) {
            return (VideoMenuFragment)fragment;
        }
        return null;
    }

    /**
     * dismiss the fragment if it is showing.
     *
     * @param fragmentMgr the fragment manager
     */
    public static void dismissDialog(@Nullable FragmentManager fragmentMgr) {
        ZMLog.d(TAG, "dismiss() called with: fragmentMgr = [" + fragmentMgr + "]");
        if (fragmentMgr == null) {
            return;
        }
        Fragment fragment = fragmentMgr.findFragmentByTag(TAG);
        if (fragment instanceof VideoMenuFragment) {
            VideoMenuFragment dialog = (VideoMenuFragment) fragment;
            dialog.dismiss();
        }
    }

    /**
     * Updates item.
     *
     * @param item Item.
     */
    public void updateItem(PromoteOrDowngradeItem item) {
        if (meetingFragmentDelegate != null) {
            meetingFragmentDelegate.updateItem(item, false);
        }
    }

    /**
     * Stops at the first user ID that ConfHelper.shouldDismiss matches against this dialog's type
     * and rawUserId, so one event dismisses at most once.
     */
    private void dismissOnUserMatch(int confInstType, @NonNull List<Long> userIds) {
        for (Long newUserId : userIds) {
            if (ConfHelper.shouldDismiss(confInstType, newUserId, this.confInstType, rawUserId)) {
                dismiss();
                break;
            }
        }
    }

    //-------------------------------------------------------------------------------
    // LiveData Section
    //-------------------------------------------------------------------------------

    private void observeUserUiEvents(@NonNull FragmentActivity hostObj, LifecycleOwner owner) {
        // Only events whose view type is 1 are acted on. The event's sort order is passed as the
        // conference type when matching user IDs.
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ViewItemState>() {
            @Override
            public void onChanged(ViewItemState eventData) {
                if (eventData == null) {
                    // A null event is reported as a debug error and ignored.
                    DebugUtils.throwNullPointer("ON_USER_UI_EVENTS");
                    return;
                }
                if (eventData.getViewType() == 1) {
                    dismissOnUserMatch(eventData.getSortOrder(), eventData.getUserIds());
                }
            }
        });
        liveDataHub.observe(hostObj, owner, observerMap);
    }

    private class ItemClickListener implements RecyclerViewHolders.OnRecyclerViewListener {

        @Override
        public void onItemClick(View view, int position) {
            // Negative positions and a missing adapter are rejected before the item is read; a
            // null item is ignored as well.
            if (position < 0 || adapter == null || position > adapter.getItemCount()) {
                return;
            }
            ActionSheetItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // The dialog closes only when the builder reports that the item was handled; otherwise
            // it stays open.
            if (ActionSheetBuilder.handleItemClick(item, VideoMenuFragment.this, confInstType, userId, rawUserId)) {
                dismiss();
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Long clicks are not consumed.
            return false;
        }
    }

}
