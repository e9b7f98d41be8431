/*
 * Shows a bottom sheet listing the users of one conference app, chosen by the position passed in
 * the fragment arguments: a header row describing the app, then one row per user. When the view is
 * created, loadAppData looks the app up in the conference's app list and hands its users and info
 * to the adapter. The adapter is then attached to the RecyclerView. The adapter reserves position
 * 0 for the header, so each user row sits one position after its index in the data list.
 * Subclasses supply the back action, can rename the selected app through updateAppInfo, and can
 * redraw the header with refreshHeader.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfAppInfo;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public abstract class BaseAppUsersBottomSheet extends BaseBottomSheetFragment {

    private static final String TAG = "ZmBaseAppUsersBottomSheet";
    /**
     * Argument key holding the index of the selected app in the list returned by
     * ConfAppHelper.getAppList; a missing key reads as 0 through Bundle.getInt.
     */
    public static final String POSITION_key = "postion";
    private RecyclerView recyclerView;
    /**
     * Set by loadAppData; stays null when the arguments, the app manager or a valid position are
     * missing, in which case updateAppInfo does nothing.
     */
    private ConfAppHelper.AppListItem selectedApp;
    List<ConfAppHelper.AppUser> appUsers = new ArrayList<>();
    AppUsersAdapter adapter = new AppUsersAdapter(getContext());
    private View btnBackView;

    /**
     * Adapter whose position 0 is a header bound to appInfo and whose later positions are the
     * users held in mData.
     */
    public static class AppUsersAdapter extends RecyclerViewHolders<ConfAppHelper.AppUser> {

        private ConfAppHelper.AppListItem appInfo;

        public AppUsersAdapter(@Nullable Context context) {
            super(context);
        }

        public void setAppInfo(ConfAppHelper.AppListItem appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public ConfAppHelper.AppUser getItem(int pos) {
            // Turns an adapter position into a data index by subtracting one for the header: with
            // 3 users getItemCount is 4, positions 1 to 3 return indices 0 to 2, and position 0 or
            // anything above 3 returns null.
            if (mData == null || pos > getItemCount() - 1 || pos <= 0) {
                return null;
            }
            return mData.get(pos - 1);
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header on top of the base count.
            return super.getItemCount() + 1;
        }

        @Override
        public void update(int pos, ConfAppHelper.AppUser item) {
            // Unlike getItem, pos here is a data index; the change is reported at pos + 1 so the
            // redraw hits the matching user row below the header rather than the row before it.
            if (mData != null && pos <= mData.size() - 1 && pos >= 0) {
                mData.set(pos, item);
                notifyItemChanged(pos + 1);
            }
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // Position 0 is always created as an AppHeaderViewHolder because getItemViewType
            // returns 1 for it, which is what makes this cast hold.
            if (position == 0) {
                ((AppHeaderViewHolder) holder).bind(appInfo);
                return;
            }
            // getItem returns null for out-of-range positions, which UserViewHolder.bind ignores.
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder) holder).bind(getItem(position));
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 is what getItemViewType returns for position 0; any other type inflates
            // a user row.
            if (viewType == 1) {
                View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_app_users_bottom_sheet_header, parent, false);
                return new AppHeaderViewHolder(headerView);
            }
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_app_with_real_time_access_people_item, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            //specify header layout
            if (position == 0) {
                return 1;
            }
            //specify normal layout
            return 2;
        }
    }

    /**
     * Reads the app index from the arguments and resolves it against a fresh app list from the
     * conference app manager; a missing input or an out-of-range index returns early, leaving
     * selectedApp null and the adapter untouched.
     */
    private void loadAppData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        int position = args.getInt(POSITION_key);
        CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getConfContext().getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }
        List<ConfAppHelper.AppListItem> appListItems = ConfAppHelper.getAppList(confAppMgr, true);
        if (position < 0 || position >= appListItems.size()) {
            return;
        }
        selectedApp = appListItems.get(position);
        if (selectedApp == null) {
            return;
        }
        appUsers = selectedApp.getAppUsers();
        adapter.setAppInfo(selectedApp);
        adapter.setData(appUsers);
    }

    /**
     * Renames the selected app only when its id matches the event's app id; an empty text is
     * ignored, so the name is never blanked. Nothing is redrawn here; refreshHeader does that.
     */
    protected void updateAppInfo(ConfAppInfo event) {
        if (selectedApp != null && selectedApp.getAppItem().getId().equals(event.getAppId())) {
            String userName = event.getText();
            if (StringUtils.isEmpty(userName)) {
                return;
            }
            selectedApp.setAppName(userName);
        }
    }

    protected abstract void onBack();

    protected void refreshHeader() {
        // The header lives at adapter position 0, so only that row is rebound.
        adapter.notifyItemChanged(0);
    }

    @Override
    protected View onGetContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.zm_app_users_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Data is loaded before the adapter is attached, so the first layout pass already sees the
        // header info and the users.
        loadAppData();
        recyclerView = view.findViewById(R.id.recyclerViewUsers);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // setHasStableIds must run before the adapter is attached to the RecyclerView, since
            // it throws once the adapter has observers; this order keeps that rule.
            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                recyclerView.setItemAnimator(null);
                adapter.setHasStableIds(true);
            }
            recyclerView.setAdapter(adapter);
        }
        btnBackView = view.findViewById(R.id.btnBack);
        if (btnBackView != null) {
            // The back button delegates to the subclass's onBack.
            btnBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    private static class UserViewHolder extends RecyclerViewHolders.ViewHolder {

        TextView nameView;
        AvatarView avatarView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgUserIcon);
            nameView = itemView.findViewById(R.id.txtUserName);
        }

        /**
         * A null item from an out-of-range position, or missing views, leave the row as is; an
         * empty name leaves the current text unchanged while the avatar is still set.
         */
        public void bind(ConfAppHelper.AppUser item) {
            if (item == null || nameView == null || avatarView == null) {
                return;
            }
            if (!StringUtils.isEmpty(item.getName())) {
                nameView.setText(item.getName());
            }
            avatarView.show(item.getAvatarPath());
        }
    }

    private static class AppHeaderViewHolder extends RecyclerViewHolders.ViewHolder {

        private final AvatarView avatarView;
        private final TextView infoView;

        public AppHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgAppIcon);
            infoView = itemView.findViewById(R.id.txtAppInfo);
        }

        public void bind(ConfAppHelper.AppListItem item) {
            if (item == null || avatarView == null || infoView == null) {
                return;
            }
            ConfAppProtos.ConfAppItem appItem = item.getAppItem();
            // The header text formats the app item's name into the string resource, while the
            // avatar comes from the list item rather than the app item.
            infoView.setText(VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_third_app_notice_list_people_top_133459,
                appItem.getName()));
            avatarView.show(item.getAvatarPath());
        }
    }
}
