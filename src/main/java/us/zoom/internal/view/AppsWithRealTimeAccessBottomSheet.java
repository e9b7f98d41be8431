/*
 * Shows a bottom sheet listing the conference apps with real-time access: a header row describing
 * them, then one row per app with its icon, name, "used by" text and audio, video, chat and files
 * badges. onViewCreated fetches the list from the default conference instance's app manager, gives
 * it to AppsAdapter, and registers a ConfAppListenerHub listener that onDestroyView removes again.
 * Icon and learn-more callbacks are posted to a main-thread Handler, matched to rows by app id,
 * and pushed back through the adapter. Tapping a row opens the app's learn-more URL; if no URL is
 * known yet, it requests one and shows a spinner until the learn-more callback opens it. Adapter
 * positions are shifted by one because row 0 is always the header.
 */
package us.zoom.internal.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ConfAppUsedByDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.HtmlLinkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ConfAppInfo;
import us.zoom.proguard.ConfAppListenerHub;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

/**
 * Bottom sheet found in the fragment manager under BOTTOM_SHEET_TAG, so show and dismiss both act
 * through that one tag.
 */
public class AppsWithRealTimeAccessBottomSheet extends BaseBottomSheetFragment {
    public static final String BOTTOM_SHEET_TAG = "SDKZmAppsWithRealTimeAccessBottomSheet";
    /**
     * Returns whatever the base dismiss reports for the fragment registered under
     * BOTTOM_SHEET_TAG.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        return BaseBottomSheetFragment.dismiss(fragmentManager, BOTTOM_SHEET_TAG);
    }
    /**
     * Creates a new sheet only when shouldShow allows it for this tag; showNow commits the
     * transaction immediately instead of scheduling it.
     */
    public static void show(FragmentManager manager) {
        if (BaseBottomSheetFragment.shouldShow(manager, BOTTOM_SHEET_TAG, null)) {
            AppsWithRealTimeAccessBottomSheet dialog = new AppsWithRealTimeAccessBottomSheet();
            dialog.showNow(manager, BOTTOM_SHEET_TAG);
        }
    }

    /**
     * Rows in app order without the header; the refresh methods search this list by app id, and
     * its indexes are data indexes, one less than the on-screen position. onViewCreated replaces
     * it with the manager's list.
     */
    List<ConfAppHelper.AppListItem> apps = new ArrayList<>();
    AppsAdapter adapter = new AppsAdapter(getContext());
    private RecyclerView appsList;
    private ConfAppListenerHub.ConfAppListener appListener;
    /**
     * Bound to the main looper, so listener callbacks touch views and the adapter on the UI thread
     * whatever thread they arrive on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Unregisters the listener added in onViewCreated so later app events no longer reach this
     * view's adapter; if onViewCreated returned early, appListener is still null here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConfAppListenerHub.getInstance().removeListener(appListener);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
        return contentView;
    }

    /**
     * Returns without filling the list when the app manager or recycler view is missing or hasApps
     * reports none; in those cases no listener is registered either. The same true flag goes to
     * hasApps and getAppList.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(BOTTOM_SHEET_TAG, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        appsList = view.findViewById(R.id.recyclerViewApps);

        CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
        if (confAppMgr == null || appsList == null) {
            return;
        }

        if (!ConfAppHelper.hasApps(true)) {
            return;
        }

        apps = ConfAppHelper.getAppList(confAppMgr, true);

        adapter.setData(apps);

        appsList.setVisibility(View.VISIBLE);
        appsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // With accessibility on, this turns off item animations and asks for stable ids before the
        // adapter is attached.
        if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
            appsList.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }

        appsList.setAdapter(adapter);
        ZMLog.i(BOTTOM_SHEET_TAG, "onViewCreated, end");
        // Registered only after the adapter is attached. Each callback wraps its payload in a
        // ConfAppInfo with the other string field empty, then defers the work to the handler.
        appListener = new ConfAppListenerHub.ConfAppListenerHubImpl() {
            @Override
            public void onAppIconChanged(boolean result, String appID, String iconURL) {
                scheduleIconRefresh(new ConfAppInfo(result, appID, iconURL, ""));
            }

            @Override
            public void onLearnMoreChanged(boolean result, String appID, String url) {
                scheduleLearnMoreRefresh(new ConfAppInfo(result, appID, "", url));
            }
        };
        ConfAppListenerHub.getInstance().addListener(appListener);
    }

    /**
     * Sets the icon on every row whose app id matches. position counts entries of apps from 0, and
     * adapter.update adds one to skip the header; for example, a match at index 2 replaces data
     * index 2 and redraws screen row 3. An empty id or icon URL leaves the list unchanged.
     */
    private void refreshAppIcon(ConfAppInfo appInfo) {
        if (appsList == null) {
            return;
        }

        String appId = appInfo.getAppId();

        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appInfo.getIcon())) {
            return;
        }
        int position = 0;
        for (ConfAppHelper.AppListItem app : apps) {
            if (app.getApp().getId().equals(appId)) {
                ZMLog.i(BOTTOM_SHEET_TAG, "refreshAppIcon, position = " + position);
                app.setIcon(appInfo.getIcon());
                adapter.update(position, app);
            }
            position++;
        }
    }

    /**
     * Handles the reply to requestConfAppLearnMoreLink: clears the spinner on matching rows, then
     * opens the link from this fragment. An empty link or id returns before any row changes, so a
     * spinner set by showLoading stays visible.
     */
    private void refreshAppLearnMore(ConfAppInfo appInfo) {
        String learnMore = appInfo.getLearnMoreLink();
        if (appsList == null || StringUtils.isEmpty(learnMore)) {
            return;
        }

        String appId = appInfo.getAppId();
        if (StringUtils.isEmpty(appId)) {
            return;
        }
        int position = 0;
        for (ConfAppHelper.AppListItem app : apps) {
            if (app.getApp().getId().equals(appId)) {
                ZMLog.i(BOTTOM_SHEET_TAG, "refreshAppLearnMore, position = " + position);
                app.setLoading(false);
                adapter.update(position, app);
            }
            position++;
        }
        // Runs once per callback, after the loop, whether or not any row matched the id.
        LearnMoreHelper.openUrl(this, learnMore, "");
    }

    /**
     * Skips posting once the fragment has no activity; refreshAppIcon checks appsList again when
     * the posted task runs.
     */
    private void scheduleIconRefresh(ConfAppInfo appInfo) {
        if (getActivity() == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshAppIcon(appInfo);
            }
        });
    }

    /**
     * Same guard as scheduleIconRefresh, for learn-more results.
     */
    private void scheduleLearnMoreRefresh(ConfAppInfo appInfo) {
        if (getActivity() == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshAppLearnMore(appInfo);
            }
        });
    }

    /**
     * Row for one app. It keeps the item and screen position from its last bind so its click
     * handler can act on them.
     */
    private static class AppItemViewHolder extends RecyclerViewHolders.ViewHolder implements View.OnClickListener {
        AvatarView icon;
        TextView nameText;
        TextView usedByText;
        View usedByPanel;
        View videoIcon;
        View filesIcon;
        View audioIcon;
        View chatIcon;
        View progressBar;
        View openUrlIcon;
        private ConfAppHelper.AppListItem app;

        /**
         * Screen position including the header row, as onBindViewHolder passes it, so the first
         * app is 1.
         */
        private int position = 0;

        public AppItemViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgAppIcon);
            nameText = itemView.findViewById(R.id.txtAppName);
            usedByText = itemView.findViewById(R.id.txtUsedBy);
            usedByPanel = itemView.findViewById(R.id.panelUsedBy);
            progressBar = itemView.findViewById(R.id.processbar);
            openUrlIcon = itemView.findViewById(R.id.imgOpenUrl);
            audioIcon = itemView.findViewById(R.id.icAudio);
            videoIcon = itemView.findViewById(R.id.icVideo);
            chatIcon = itemView.findViewById(R.id.icChat);
            filesIcon = itemView.findViewById(R.id.icFiles);
        }

        /**
         * A missing child view or a null item leaves the row as last drawn, without updating app
         * or position. The name and the learn-more content description are set only for a
         * non-empty name. The spinner and link icon are shown one at a time, driven by the item's
         * loading flag, so a request in flight survives rebinding.
         */
        public void bind(int position, ConfAppHelper.AppListItem app) {
            ZMLog.i(BOTTOM_SHEET_TAG, "Performance, refresh " + position + " start");

            if (icon == null || nameText == null || usedByText == null || usedByPanel == null || progressBar == null || openUrlIcon == null || audioIcon == null || videoIcon == null || chatIcon == null || filesIcon == null) {
                return;
            }

            if (app == null) {
                return;
            }

            this.position = position;
            this.app = app;

            ConfInstManager instManager = ConfInstManager.getInstance();
            CmmConfAppMgr confAppMgr = instManager.getDefaultConfInst().getConfAppMgr();
            if (confAppMgr == null || app == null) {
                return;
            }

            String name = this.app.getApp().getName();
            if (!StringUtils.isEmpty(name)) {
                nameText.setText(name);
                openUrlIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_third_app_notice_learn_more_133459, name));
            }

            icon.setAvatar(this.app.getIcon());
            icon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            usedByText.setVisibility(View.VISIBLE);
            usedByText.setText(this.app.getUsedByText());
            usedByPanel.setOnClickListener(this);
            openUrlIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);

            progressBar.setVisibility(this.app.isLoading() ? View.VISIBLE : View.GONE);
            openUrlIcon.setVisibility(this.app.isLoading() ? View.GONE : View.VISIBLE);

            audioIcon.setVisibility(this.app.hasAudio() ? View.VISIBLE : View.GONE);
            videoIcon.setVisibility(this.app.hasVideo() ? View.VISIBLE : View.GONE);
            chatIcon.setVisibility(this.app.hasChat() ? View.VISIBLE : View.GONE);
            filesIcon.setVisibility(this.app.hasFiles() ? View.VISIBLE : View.GONE);

            ZMLog.i(BOTTOM_SHEET_TAG, "Performance, refresh " + position + " end");
        }

        /**
         * Clicks on the whole row or the link icon open learn-more. Clicks on the used-by panel
         * open the used-by dialog, or fall back to learn-more when the item cannot show it.
         * Nothing happens without a bound item, an app manager and a FragmentActivity host.
         */
        @Override
        public void onClick(View v) {
            if (app == null) {
                return;
            }

            ConfInstManager instManager = ConfInstManager.getInstance();
            CmmConfAppMgr confAppMgr = instManager.getDefaultConfInst().getConfAppMgr();
            if (confAppMgr == null) {
                return;
            }

            Activity activity = UIUtils.getFragmentActivity(v);
            if (!(activity instanceof FragmentActivity)) {
                return;
            }

            if (v == itemView || v == openUrlIcon) {
                openLearnMore(activity, confAppMgr);
            } else if (v == usedByPanel) {
                if (!app.canShowUsedBy()) {
                    openLearnMore(activity, confAppMgr);
                    return;
                }

                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                // the adapter position includes the header, the dialog expects the app index
                ConfAppUsedByDialog.show(fragmentManager, position-1);
            }
        }

        /**
         * Opens a known link directly, titled with the app name. Otherwise it asks the manager for
         * the link and shows the spinner, leaving the listener's learn-more callback to finish
         * through refreshAppLearnMore.
         */
        public void openLearnMore(Activity activity, CmmConfAppMgr confAppMgr) {
            if (app == null) {
                return;
            }
            String learnMoreLink = app.getApp().getLearnMoreLink();
            if (!StringUtils.isEmpty(learnMoreLink)) {
                LearnMoreHelper.openUrl(activity, learnMoreLink, app.getApp().getName());
            } else {
                confAppMgr.requestConfAppLearnMoreLink(app.getApp().getId());
                showLoading();
            }
        }

        /**
         * Sets the loading flag on the item as well as on the views, so a rebind before the reply
         * still shows the spinner.
         */
        private void showLoading() {
            if (app != null) {
                app.setLoading(true);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (openUrlIcon != null) {
                openUrlIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row at position 0, filled from the manager's description title and summary.
     */
    private static class HeaderViewHolder extends RecyclerViewHolders.ViewHolder {
        private final TextView titleText;
        private final TextView descText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtAppsTitle);
            descText = itemView.findViewById(R.id.txtAppsDesc);
        }

        public void bindDescription() {
            CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
            if (confAppMgr == null || titleText == null || descText == null) {
                return;
            }

            titleText.setText(StringUtils.nullToEmpty(confAppMgr.getConfAppDescriptionTitle()));
            String desc = StringUtils.nullToEmpty(confAppMgr.getConfAppDescriptionSummary());
            // The summary is parsed as HTML, where a plain newline collapses into a space, so each
            // newline becomes a br tag first.
            desc= desc.replace("\n" , "<br>");

            // Links in the summary open through LearnMoreHelper from the hosting activity; the
            // LinkMovementMethod set afterwards makes them respond to taps.
            CharSequence linkedDesc = HtmlLinkUtils.htmlWithLinks(descText.getContext(), desc, new HtmlLinkUtils.OnLinkClickListener() {
                @Override
                public void onLinkClick(View view, String href, String url) {
                    Activity activity = UIUtils.getFragmentActivity(descText);
                    if (activity != null) {
                        LearnMoreHelper.openUrl(activity, href, url);
                    }
                }
            }, R.color.zm_v2_txt_action, false);
            descText.setText(linkedDesc);
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Adapter with one header row ahead of the data, so every screen position is a data index plus
     * one.
     */
    public static class AppsAdapter extends RecyclerViewHolders<ConfAppHelper.AppListItem> {

        public AppsAdapter(Context context) {
            super(context);
        }

        /**
         * Replaces the item at a data index (0-based, header excluded) and redraws the matching
         * screen row; out-of-range indexes are ignored. With 3 items, index 3 or -1 does nothing,
         * and index 0 redraws screen row 1.
         */
        @Override
        public void update(int positon, ConfAppHelper.AppListItem data) {
            if (mData == null) {
                return;
            }
            if (positon > mData.size() - 1 || positon < 0) {
                return;
            }
            mData.set(positon, data);
            notifyItemChanged(positon+1);
        }

        /**
         * Takes a screen position. Position 0 (the header) and anything past the last row give
         * null; otherwise it returns data index position-1. With 3 items getItemCount is 4, so
         * positions 1 to 3 map to indexes 0 to 2.
         */
        @Override
        public ConfAppHelper.AppListItem getItem(int position) {
            if (mData == null) {
                return null;
            }
            if (position > getItemCount() - 1 || position <= 0) {
                return null;
            }
            return mData.get(position-1);
        }

        /**
         * One more than the data count for the header, so an empty list still has one row.
         */
        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        /**
         * Position 0 binds the header; other positions pass the screen position and its item to
         * the app row. The instanceof checks skip binding when the holder is of the other type.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ZMLog.i(BOTTOM_SHEET_TAG, "Performance, onBindViewHolder " + position);
            if (position == 0) {
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindDescription();
                }
                return;
            }

            if (holder instanceof AppItemViewHolder) {
                ((AppItemViewHolder) holder).bind(position, getItem(position));
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns type 1 only for position 0; any other type gets an app row.
            if (viewType == 1) {
                final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
                return new HeaderViewHolder(headerView);
            }

            final View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
            return new AppItemViewHolder(content);
        }

        @Override
        public int getItemViewType(int position) {
            // the first row is the header
            if (position == 0) {
                return 1;
            }
            return 2;
        }
    }
}
