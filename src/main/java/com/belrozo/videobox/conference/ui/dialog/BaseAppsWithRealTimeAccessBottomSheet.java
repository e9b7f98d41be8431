/*
 * Shows a bottom sheet listing conference apps that have real-time access, with one header row
 * followed by one row per app. onViewCreated loads the list from ConfAppHelper into appItems and
 * hands it to AppsAdapter, which shifts every data index by one to make room for the header.
 * Tapping a row or its open icon opens the app's learn-more link. When that link isn't known yet,
 * the row requests it and shows a spinner instead. refreshAppLearnMore later clears the spinner
 * and opens the link, and refreshAppIcon pushes a new icon. Both refresh methods match rows by app
 * id and need the list to have been built first.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.HtmlLinkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfAppInfo;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public abstract class BaseAppsWithRealTimeAccessBottomSheet extends BaseBottomSheetFragment {
   private static final String TAG = "ZmBaseAppsWithRealTimeAccessBottomSheet";
   protected RecyclerView recyclerViewApps;
   /**
    * Indexes into this list are passed to adapter.update as data positions, so it must stay in the
    * same order as the data given to the adapter in onViewCreated; on-screen row positions are one
    * higher.
    */
   List<ConfAppHelper.AppListItem> appItems = new ArrayList<>();
   BaseAppsWithRealTimeAccessBottomSheet.AppsAdapter adapter;

   public BaseAppsWithRealTimeAccessBottomSheet() {
      this.adapter = new BaseAppsWithRealTimeAccessBottomSheet.AppsAdapter(this.getContext());
   }

   /**
    * Sets the new icon on every row whose app id equals appInfo's id and redraws those rows. Does
    * nothing before the view exists or when the id or icon is empty. The scan doesn't stop at the
    * first match, so duplicate ids are all updated. Example: with appItems [A, B, C] and the id of
    * B, update(1, B) is called and screen row 2 is redrawn.
    */
   protected void refreshAppIcon(ConfAppInfo appInfo) {
      if (this.recyclerViewApps == null) {
         return;
      }

      String appId = appInfo.getAppId();
      if (!StringUtils.isEmptyOrNull(appId) && !StringUtils.isEmptyOrNull(appInfo.getIcon())) {
         int position = 0;
         for (ConfAppHelper.AppListItem item : this.appItems) {
            // Each item's app id must be non-null, since equals is called on it.
            if (item.getApp().getId().equals(appId)) {
               ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "refreshAppIcon, position = " + position);
               item.setIcon(appInfo.getIcon());
               this.adapter.update(position, item);
            }
            position++;
         }
      }
   }

   /**
    * Clears the loading flag that showLearnMoreProgress set on the matching rows, then opens the
    * link inside this fragment. Runs only once the view exists and both the link and the app id
    * are non-empty; the link opens even if no row matches.
    */
   protected void refreshAppLearnMore(ConfAppInfo appInfo) {
      String learnMoreLink = appInfo.getLearnMoreLink();
      if (this.recyclerViewApps != null && !StringUtils.isEmptyOrNull(learnMoreLink)) {
         String appId = appInfo.getAppId();
         if (StringUtils.isEmptyOrNull(appId)) {
            return;
         }

         int position = 0;
         for (ConfAppHelper.AppListItem item : this.appItems) {
            if (item.getApp().getId().equals(appId)) {
               ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "refreshAppLearnMore, position = " + position);
               item.setLoading(false);
               this.adapter.update(position, item);
            }
            position++;
         }
         LearnMoreHelper.openUrlInFragment(this, learnMoreLink, "");
      }
   }

   @Override
   protected View onGetContentView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "onViewCreated, start");
      super.onViewCreated(view, savedInstanceState);
      this.recyclerViewApps = (RecyclerView)view.findViewById(R.id.recyclerViewApps);
      CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
      if (confAppMgr != null && this.recyclerViewApps != null) {
         // With no apps the method returns before any adapter is attached, so the list shows
         // nothing and the refresh methods find no items to update.
         if (!ConfAppHelper.hasApps(true)) {
            return;
         }

         // appItems is replaced rather than filled, so the list scanned by the refresh methods and
         // the adapter's data both come from the same getAppList result.
         List items = this.appItems = ConfAppHelper.getAppList(confAppMgr, true);
         this.adapter.setData(items);
         this.recyclerViewApps.setVisibility(View.VISIBLE);
         this.recyclerViewApps.setLayoutManager(new LinearLayoutManager(this.getContext()));
         // With accessibility on, change animations are turned off and stable ids enabled.
         // setHasStableIds has to run before setAdapter, because RecyclerView rejects that change
         // once the adapter has observers.
         if (AccessibilityUtils.isAccessibilityEnabled(this.getContext())) {
            this.recyclerViewApps.setItemAnimator(null);
            this.adapter.setHasStableIds(true);
         }

         this.recyclerViewApps.setAdapter(this.adapter);
         ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "onViewCreated, end");
      }
   }

   /**
    * Adapter whose position 0 is a header and whose positions 1..n map to data indexes 0..n-1;
    * getItemCount adds one for the header, so three apps give four rows.
    */
   public static class AppsAdapter extends RecyclerViewHolders<ConfAppHelper.AppListItem> {
      public AppsAdapter(Context context) {
         super(context);
      }

      /**
       * Takes a data index, not a row position; a missing data list or an out-of-range index is
       * ignored. Example: update(2, item) replaces mData[2] and redraws row 3.
       */
      @Override
      public void update(int position, ConfAppHelper.AppListItem item) {
         List<ConfAppHelper.AppListItem> data = this.mData;
         if (data != null && position <= data.size() - 1 && position >= 0) {
            this.mData.set(position, item);
            // position 0 is the header row
            this.notifyItemChanged(position + 1);
         }
      }

      /**
       * Converts a row position back to a data index; the header position 0, and anything past the
       * last row, give null. Example: with 3 items, getItem(3) returns mData[2] and getItem(4)
       * returns null.
       */
      @Override
      public ConfAppHelper.AppListItem getItem(int position) {
         if (this.mData != null && position <= this.getItemCount() - 1 && position > 0) {
            return this.mData.get(position - 1);
         }
         return null;
      }

      @Override
      public int getItemCount() {
         return super.getItemCount() + 1;
      }

      @Override
      public void onBindViewHolder(RecyclerViewHolders.ViewHolder holder, int position) {
         ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "Performance, onBindViewHolder " + position);
         // Row 0 binds the header. Every other row binds its app item with the row position, which
         // the holder later converts back to a data index.
         if (position == 0) {
            if (holder instanceof BaseAppsWithRealTimeAccessBottomSheet.HeaderViewHolder) {
               ((BaseAppsWithRealTimeAccessBottomSheet.HeaderViewHolder)holder).bindHeader();
            }
            return;
         }

         if (holder instanceof BaseAppsWithRealTimeAccessBottomSheet.AppItemViewHolder) {
            ((BaseAppsWithRealTimeAccessBottomSheet.AppItemViewHolder)holder).bindItem(position, this.getItem(position));
         }
      }

      @Override
      public RecyclerViewHolders.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view;
         // Type 1 is only produced for row 0 and inflates the header layout; every other type gets
         // an app row.
         if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
            return new BaseAppsWithRealTimeAccessBottomSheet.HeaderViewHolder(view);
         } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
            return new BaseAppsWithRealTimeAccessBottomSheet.AppItemViewHolder(view);
         }
      }

      /**
       * 1 marks the header at position 0 and 2 every app row; onCreateViewHolder relies on exactly
       * these two values.
       */
      @Override
      public int getItemViewType(int position) {
         return position == 0 ? 1 : 2;
      }

      /**
       * Declares the header row that getItemCount and getItem account for.
       */
      @Override
      public boolean hasHeader() {
         return true;
      }
   }

   /**
    * Holds one app row's views and the item bound last, and handles taps on the row, the open-link
    * icon and the used-by panel. position is the row position including the header, recorded at
    * bind time.
    */
   private static class AppItemViewHolder extends RecyclerViewHolders.ViewHolder implements View.OnClickListener {
      private int position = 0;
      View audioIcon;
      AvatarView avatarView;
      private ConfAppHelper.AppListItem appItem;
      TextView appNameText;
      View chatIcon;
      View filesIcon;
      View openUrlIcon;
      View processBar;
      TextView usedByText;
      View usedByPanel;
      View videoIcon;

      public AppItemViewHolder(View view) {
         super(view);
         this.avatarView = (AvatarView)view.findViewById(R.id.imgAppIcon);
         this.appNameText = (TextView)view.findViewById(R.id.txtAppName);
         this.usedByText = (TextView)view.findViewById(R.id.txtUsedBy);
         this.usedByPanel = view.findViewById(R.id.panelUsedBy);
         this.processBar = view.findViewById(R.id.processbar);
         this.openUrlIcon = view.findViewById(R.id.imgOpenUrl);
         this.audioIcon = view.findViewById(R.id.icAudio);
         this.videoIcon = view.findViewById(R.id.icVideo);
         this.chatIcon = view.findViewById(R.id.icChat);
         this.filesIcon = view.findViewById(R.id.icFiles);
      }

      public void bindItem(int position, ConfAppHelper.AppListItem item) {
         ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "Performance, refresh " + position + " start");
         // Binding happens only when every view was found in the inflated layout. A null item or a
         // missing app manager also leaves the row's views unchanged.
         if (this.avatarView != null && this.appNameText != null && this.usedByText != null && this.usedByPanel != null && this.processBar != null && this.openUrlIcon != null && this.audioIcon != null && this.videoIcon != null && this.chatIcon != null && this.filesIcon != null) {
            if (item == null) {
               return;
            }

            // position and appItem are stored before the manager check, so onClick acts on this
            // item even if the rest of the binding is skipped.
            this.position = position;
            this.appItem = item;
            if (ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr() == null) {
               return;
            }

            ConfAppHelper.AppListItem current = this.appItem;
            if (current == null) {
               return;
            }

            String name = current.getApp().getName();
            // An empty name leaves the name text and the open icon's content description
            // unchanged.
            if (!StringUtils.isEmptyOrNull(name)) {
               this.appNameText.setText(name);
               this.openUrlIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_third_app_notice_learn_more_133459, name));
            }

            this.avatarView.show(current.getAvatar());
            this.avatarView.setVisibility(View.VISIBLE);
            this.appNameText.setVisibility(View.VISIBLE);
            this.usedByText.setVisibility(View.VISIBLE);
            this.usedByText.setText(current.getUsedByText());
            // The same holder listens on three views; onClick tells them apart by identity.
            this.usedByPanel.setOnClickListener(this);
            this.openUrlIcon.setOnClickListener(this);
            this.itemView.setOnClickListener(this);
            // 0 and 8 are View.VISIBLE and View.GONE. While the learn-more link is loading, the
            // progress bar takes the open icon's place. Each media icon shows only when the app
            // has that access.
            this.processBar.setVisibility(current.isLoading() ? 0 : 8);
            this.openUrlIcon.setVisibility(current.isLoading() ? 8 : 0);
            this.audioIcon.setVisibility(current.hasAudio() ? 0 : 8);
            this.videoIcon.setVisibility(current.hasVideo() ? 0 : 8);
            this.chatIcon.setVisibility(current.hasChat() ? 0 : 8);
            this.filesIcon.setVisibility(current.hasFiles() ? 0 : 8);
            ZMLog.i("ZmBaseAppsWithRealTimeAccessBottomSheet", "Performance, refresh " + position + " end");
         }
      }

      /**
       * Ignores the tap unless there is a bound item, a conference app manager and an activity
       * reachable from the tapped view. The row and the open icon both open learn more. The
       * used-by panel opens the used-by list when allowed and falls back to learn more otherwise.
       */
      @Override
      public void onClick(View view) {
         if (this.appItem == null) {
            return;
         }

         CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
         if (confAppMgr == null) {
            return;
         }

         ZMActivity activity = TextLinkUtil.getActivityFromView(view);
         if (activity == null) {
            return;
         }

         if (view == this.itemView || view == this.openUrlIcon) {
            this.openLearnMore(activity, confAppMgr);
         } else if (view == this.usedByPanel) {
            if (!this.appItem.canShowUsedBy()) {
               this.openLearnMore(activity, confAppMgr);
               return;
            }

            // position includes the header row
            ConfActivityHelper.showAppUsedByList(activity, this.position - 1);
         }
      }

      /**
       * Opens the cached link directly when the app already has one. Otherwise it asks the manager
       * for the link and marks the row as loading; refreshAppLearnMore is the method that clears
       * that state and opens the link.
       */
      public void openLearnMore(ZMActivity activity, CmmConfAppMgr confAppMgr) {
         if (this.appItem == null) {
            return;
         }

         String learnMoreLink = this.appItem.getApp().getLearnMoreLink();
         if (StringUtils.isEmptyOrNull(learnMoreLink)) {
            confAppMgr.requestConfAppLearnMoreLink(this.appItem.getApp().getId());
            this.showLearnMoreProgress();
         } else {
            LearnMoreHelper.openUrl(activity, learnMoreLink, this.appItem.getApp().getName());
         }
      }

      /**
       * Sets the item's loading flag as well as the views, so a later rebind of the row keeps the
       * spinner instead of the open icon.
       */
      private void showLearnMoreProgress() {
         ConfAppHelper.AppListItem item = this.appItem;
         if (item != null) {
            item.setLoading(true);
         }

         View processBar = this.processBar;
         if (processBar != null) {
            processBar.setVisibility(View.VISIBLE);
         }

         View openUrlIcon = this.openUrlIcon;
         if (openUrlIcon != null) {
            openUrlIcon.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Header row showing the title and summary text taken from the conference app manager.
    */
   private static class HeaderViewHolder extends RecyclerViewHolders.ViewHolder {
      private final TextView descText;
      private final TextView titleText;

      public HeaderViewHolder(View view) {
         super(view);
         this.titleText = (TextView)view.findViewById(R.id.txtAppsTitle);
         this.descText = (TextView)view.findViewById(R.id.txtAppsDesc);
      }

      /**
       * Leaves the header untouched when the manager or either text view is missing.
       */
      public void bindHeader() {
         CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
         if (confAppMgr != null) {
            TextView titleText = this.titleText;
            if (titleText != null && this.descText != null) {
               titleText.setText(StringUtils.safeString(confAppMgr.getConfAppDescriptionTitle()));
               // The summary is rendered as HTML, where plain newlines collapse, so each newline
               // becomes a <br> break first.
               String summary = StringUtils.safeString(confAppMgr.getConfAppDescriptionSummary()).replace("\n", "<br>");
               TextView descText = this.descText;
               descText.setText(HtmlLinkUtils.htmlWithLinks(descText.getContext(), summary, new HtmlLinkUtils.OnLinkClickListener() {
                  @Override
                  public void onLinkClick(View view, String url, String title) {
                     // Link taps open through LearnMoreHelper with the activity found from the
                     // description view; without an activity nothing happens.
                     ZMActivity activity = TextLinkUtil.getActivityFromView(HeaderViewHolder.this.descText);
                     if (activity != null) {
                        LearnMoreHelper.openUrl(activity, url, title);
                     }
                  }
               }, R.color.zm_v2_txt_action, false));
               // LinkMovementMethod is what lets the clickable spans in the text receive taps.
               this.descText.setMovementMethod(LinkMovementMethod.getInstance());
            }
         }
      }
   }
}
