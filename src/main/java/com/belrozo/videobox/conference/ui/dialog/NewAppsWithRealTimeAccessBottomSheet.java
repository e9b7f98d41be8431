/*
 * Keeps the app rows of this bottom sheet in step with two conference UI commands: icon updates
 * and learn-more link replies. onViewCreated registers observers for both through CommandLiveData
 * and then empties both queues held in AppIconViewModel, discarding updates queued before the view
 * existed. Each handler reads its queue from that view model, matches entries to appItems by app
 * id, updates those rows through adapter.update, and clears the queue. onDestroyView removes the
 * observers, and show() opens the sheet under a fixed tag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.AppIconViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ConfAppInfo;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

public class NewAppsWithRealTimeAccessBottomSheet extends BaseAppsWithRealTimeAccessBottomSheet {
  private static final String TAG3 = "ZmNewAppsWithRealTimeAccessBottomSheet";


  /**
   * Observers are registered against the fragment's view lifecycle, and onDestroyView removes them
   * so a recreated view does not stack a second set.
   */
  private CommandLiveData appsLiveDataBinder = new CommandLiveData();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    appsLiveDataBinder.removeObservers();
  }

  private void observeConfAppEvents() {

    HashMap<ZmConfUICmdType, Observer> commandMap = new HashMap<>();
    // Neither observer uses its payload beyond a null check; both re-read the queued lists from
    // AppIconViewModel. A null payload is reported through DebugUtils and dropped.
    commandMap.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED,
            new Observer<ConfAppInfo>() {
              @Override
              public void onChanged(@Nullable ConfAppInfo data) {
                if (data == null) {
                  DebugUtils.throwNullPointer("ON_CONF_APP_ICON_UPDATED");
                  return;
                }
                refreshAppIcons();
              }
            }
    );
    commandMap.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK,
            new Observer<ConfAppInfo>() {
              @Override
              public void onChanged(@Nullable ConfAppInfo data) {
                if (data == null) {
                  DebugUtils.throwNullPointer("ON_REQUEST_CONF_APP_LEARN_MORE_LINK");
                  return;
                }
                refreshLearnMore();
              }
            }
    );

    appsLiveDataBinder.addObservers(getActivity(),
            UIUtils.getFragmentLifecycleOwner(this),
            commandMap);
  }

  private void refreshAppIcons() {
    // Returning here, before the clear at the end, leaves the queued icon updates in place.
    if (recyclerViewApps == null) {
      return;
    }

    AppIconViewModel appIconViewModel =
        (AppIconViewModel) ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), AppIconViewModel.class.getName());
    if (appIconViewModel == null) {
      DebugUtils.throwNullPointer("sinkConfAppIconUpdated");
      return;
    }

    List<ConfAppInfo> iconChangeList = appIconViewModel.getIconUpdatedApps();
    if (iconChangeList.isEmpty()) {
      return;
    }

    // Entries that are null or lack an app id or icon are skipped, but the final clear still
    // removes them.
    for (ConfAppInfo info : iconChangeList) {
      if (info == null) {
        continue;
      }
      String appId = info.getAppId();
      if (StringUtils.isEmptyOrNull(appId) || StringUtils.isEmptyOrNull(info.getIcon())) {
        continue;
      }
      int position = 0;
      // The scan does not stop at the first match, so every item with that id is updated: with
      // items [x, y, x] and id x, positions 0 and 2 are refreshed.
      for (ConfAppHelper.AppListItem item : appItems) {
        if (item.getApp().getId().equals(appId)) {
          ZMLog.i(TAG3, "refreshAppIcon, position = " + position);
          item.setIcon(info.getIcon());
          adapter.update(position, item);

        }
        position++;
      }
    }

    iconChangeList.clear();
  }

  public static void show(FragmentManager fragmentManager) {

    // The sheet is created only when shouldShow, given the tag and no parameters, returns true.
    if (!BaseBottomSheetFragment.shouldShow(fragmentManager,
            TAG3, null)) {
      return;
    }

    NewAppsWithRealTimeAccessBottomSheet dialog =
            new NewAppsWithRealTimeAccessBottomSheet();
    dialog.showNow(fragmentManager, TAG3);
  }

  protected void refreshLearnMore() {
    AppIconViewModel appIconViewModel =
        (AppIconViewModel)ConfViewModelProvider
            .getInstance().getViewModel(getActivity(), AppIconViewModel.class.getName());
    if (appIconViewModel == null) {
      DebugUtils.throwNullPointer("sinkConfAppIconUpdated");
      return;
    }
    List<ConfAppInfo> learnMoreList = appIconViewModel.getLearnMoreApps();
    if (learnMoreList.isEmpty()) {
      return;
    }

    // Each entry with a usable URL opens its link once, whether or not any item matched, so two
    // queued entries open two pages.
    for (ConfAppInfo info : learnMoreList) {
      if (info == null) {
        continue;
      }

      String url = info.getLearnMoreLink();
      // Because this is break and not continue, one entry with no URL, or a missing list, stops
      // processing for the rest of the queue. Like icon updates, this queue is cleared afterwards.
      if (recyclerViewApps == null || StringUtils.isEmptyOrNull(url)) {
        break;
      }
      String appId = info.getAppId();
      if (StringUtils.isEmptyOrNull(appId)) {
        break;
      }
      int position = 0;
      // Matching items have their loading state cleared before the link opens, again across all
      // items that share the id.
      for (ConfAppHelper.AppListItem item : appItems) {
        if (item.getApp().getId().equals(appId)) {
          ZMLog.i(TAG3, "refreshAppLearnMore, position = " + position);
          item.setLoading(false);
          adapter.update(position, item);
        }
        position++;
      }
      LearnMoreHelper.openUrl(this, url, "");
    }

    learnMoreList.clear();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ZMLog.i(TAG3, "onViewCreated, start");
    super.onViewCreated(view, savedInstanceState);
    observeConfAppEvents();
    ZMLog.i(TAG3, "onViewCreated, end");

    // Discard queued icon and learn-more updates
    AppIconViewModel appIconViewModel =
            (AppIconViewModel)ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), AppIconViewModel.class.getName());
    // When the view model is missing, this return skips the clearing, so older queued updates
    // stay.
    if (appIconViewModel == null) {
      DebugUtils.throwNullPointer("sinkConfAppIconUpdated");
      return;
    }

    appIconViewModel.getIconUpdatedApps().clear();
    appIconViewModel.getLearnMoreApps().clear();
  }
}
