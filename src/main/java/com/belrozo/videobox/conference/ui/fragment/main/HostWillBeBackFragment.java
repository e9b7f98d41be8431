/*
 * Shows the notice screen used while the host will be back. The text comes from ConfActivityHelper
 * and goes into one of two text views, chosen by whether the local user is host. refreshNotice is
 * the only update path. It runs once the views are found in onViewCreated, on each real resume
 * after this scene is reported to the shared AvatarViewModel, and whenever one of three conference
 * live-data events arrives. Tapping anywhere on the view toggles the toolbar.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.videomeetings.R;

public class HostWillBeBackFragment extends BaseMainFragment {

    private static final String TAG = "ZmHostWillBeBackFragment";
    private TextView noticeText;
    private TextView noticePipText;

    @NonNull
    public static HostWillBeBackFragment newInstance() {
        return new HostWillBeBackFragment();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void registerUIs() {
    }

    @Override
    protected void unRegisterUIs() {
    }

    @Override
    protected void initLiveData() {
        // Observers are collected by event key and registered in one call through
        // mAddOrRemoveConfLiveDataImpl, with the activity and this fragment, at the end of the
        // method.
        SparseArray<Observer> observers = new SparseArray<>();

        // Any event under key 1 refreshes the notice, because host status decides which view shows
        // it. A null payload is reported through DebugUtils and then ignored.
        observers.put(1, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData userData) {
                if (userData == null) {
                    DebugUtils.throwNullPointer("CMD_HOST_CHANGED");
                    return;
                }
                refreshNotice();
            }
        });

        observers.put(51, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData userData) {
                if (userData == null) {
                    DebugUtils.throwNullPointer("CMD_USER_REVOKECOHOST");
                    return;
                }

                // Only events about the local user matter here, since only the local user's host
                // flag picks the visible view. Events for other users change nothing.
                if (ConfHelper.isMyself(userData)) {
                    refreshNotice();
                }
            }
        });

        observers.put(50, new Observer<ActiveUserData>() {
            @Override
            public void onChanged(ActiveUserData userData) {
                if (userData == null) {
                    DebugUtils.throwNullPointer("CMD_USER_ASSIGNCOHOST");
                    return;
                }

                // Same rule as the key 51 observer: refresh only when the event concerns the local
                // user.
                if (ConfHelper.isMyself(userData)) {
                    refreshNotice();
                }
            }
        });
        mAddOrRemoveConfLiveDataImpl.addObservers(getActivity(), this, observers);
    }

    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.zm_backstage_host_will_be_back_view, container, false);
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        if (getActivity() == null) {
            DebugUtils.throwNullPointer("onRealResume");
            return;
        }
        // The activity null check above must come first because the view-model lookup needs the
        // activity.
        AvatarViewModel vmAvatar = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (vmAvatar != null) {
            // Reports a scene built from the fixed values 2 and 7 to the shared AvatarViewModel.
            // OffAirFragment and SharePresenterFragment do the same with their own second value.
            vmAvatar.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(7, null)));
        }
        // Refreshing again on resume picks up any host change that happened while the fragment was
        // not resumed.
        refreshNotice();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchToolbar();
            }
        });
        noticeText = (TextView) view.findViewById(R.id.tvNotice);
        noticePipText = (TextView) view.findViewById(R.id.tvNoticePip);

        refreshNotice();
    }

    /**
     * A host sees only noticePipText, and anyone else sees only noticeText; both get the same
     * text. The fields stay null until onViewCreated, so an observer firing earlier returns here
     * with no effect. The notice and host flag are read before that check.
     */
    private void refreshNotice() {
        String notice = ConfActivityHelper.getHostWillBeBackNotice();
        boolean isHost = ConfInstManager.getInstance().getConfStatus().isHost();
        if (noticeText == null) {
            return;
        }
        noticeText.setText(notice);
        noticeText.setVisibility(isHost ? View.GONE : View.VISIBLE);
        // Reached only when noticeText exists, so a missing noticeText also leaves the Pip view
        // untouched.
        if (noticePipText == null) {
            return;
        }
        noticePipText.setText(notice);
        noticePipText.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }
}
