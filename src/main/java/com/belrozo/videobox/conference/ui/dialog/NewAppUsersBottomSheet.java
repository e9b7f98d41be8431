/*
 * A bottom sheet that, on top of its base class, keeps app icon information current while it is
 * open. show puts the app id into the arguments and creates the sheet only if the base helper
 * allows it under TAG2. Once its view exists, it listens for icon update commands. Each update
 * applies the view model's pending list of changed apps through the base class and redraws the
 * list. The observers are removed in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.model.AppIconViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ConfAppInfo;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

public class NewAppUsersBottomSheet extends BaseAppUsersBottomSheet {
    private static final String TAG2 = "ZmNewAppUsersBottomSheet";
    private CommandLiveData confUiLiveData = new CommandLiveData();

    public static void show(FragmentManager fragmentManager, int appId) {
        Bundle args = new Bundle();
        // The id is stored under the key "postion" exactly as written; readers must use the same
        // spelling.
        args.putInt("postion", appId);

        if (BaseBottomSheetFragment.shouldShow(fragmentManager, TAG2, args)) {
            NewAppUsersBottomSheet appUsersBottomSheet = new NewAppUsersBottomSheet();
            appUsersBottomSheet.setArguments(args);

            // showNow commits the transaction at once instead of scheduling it.
            appUsersBottomSheet.showNow(fragmentManager, TAG2);
        }
    }

    private void observeConfAppIcons() {
        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED, new Observer<ConfAppInfo>() {
            @Override
            public void onChanged(ConfAppInfo confAppInfo) {
                // A null payload is reported through DebugUtils and then ignored.
                if (confAppInfo == null) {
                    DebugUtils.throwNullPointer("ON_CONF_APP_ICON_UPDATED");
                    return;
                }
                // The payload only triggers the refresh; the overriding updateAppInfo does not
                // read its argument and takes its data from the view model.
                NewAppUsersBottomSheet.this.updateAppInfo(confAppInfo);
            }
        });
        // The observers are tied to this fragment's lifecycle owner and are also removed by hand
        // in onDestroyView.
        this.confUiLiveData.registerObservers(getActivity(), UIUtils.getLifecycleOwner(this), hashMap);
    }

    @Override
    protected void onBack() {
        if (getActivity() != null) {
            // Dismisses by the same tag that show used.
            BaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), TAG2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.confUiLiveData.unregisterObservers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeConfAppIcons();
    }

    @Override
    protected void updateAppInfo(ConfAppInfo appInfo) {
        AppIconViewModel appIconViewModel = (AppIconViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AppIconViewModel.class.getName());
        // Without the shared view model nothing can be applied; this is reported through
        // DebugUtils.
        if (appIconViewModel == null) {
            DebugUtils.throwNullPointer("sinkConfAppIconUpdated");
            return;
        }
        List<ConfAppInfo> confAppInfos = appIconViewModel.getUpdatedAppInfos();
        // Every pending entry is handed to the base class, the list is redrawn once, and then the
        // list is cleared so the same updates are not applied again.
        if (!confAppInfos.isEmpty()) {
            for (ConfAppInfo info : confAppInfos) {
                if (info != null) {
                    super.updateAppInfo(info);
                }
            }
            this.adapter.notifyDataSetChanged();
            confAppInfos.clear();
        }
    }
}
