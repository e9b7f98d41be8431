/*
 * Hosts the share view on the main screen and drives it through the fragment lifecycle. It is
 * found and initialised in onViewCreated and paused on real pause. On real resume it is resumed
 * after the scene is reported to AvatarViewModel. When the UI is unregistered it is released and
 * then stopped. Each later call is guarded, since shareView stays null until the view exists.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class SharePresenterFragment extends BaseMainFragment {

    /**
     * Views
     */
    private ZmNewShareView shareView;

    @NonNull
    public static SharePresenterFragment newInstance() {
        return new SharePresenterFragment();
    }

    @Override
    protected String getTAG() {
        return "ZmSharePresenterFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void registerUIs() {
    }

    @Override
    protected void unRegisterUIs() {
        // Releases the share view and then stops it, in that order. The check covers an unregister
        // that happens before onViewCreated.
        if (shareView != null) {
            shareView.release();
            shareView.stop();
        }
    }

    @Override
    protected void initLiveData() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_share_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareView = view.findViewById(R.id.shareView);
        // The findViewById result is used without a check, so the layout must contain
        // R.id.shareView. init receives true, the hosting activity and this fragment's lifecycle
        // owner from UIUtils.
        shareView.init(true, getActivity(), UIUtils.getLifecycleOwner(this));
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        if (shareView != null) {
            // This pause pairs with the resume in onRealResume.
            shareView.pause();
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        AvatarViewModel vmAvatar = (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (vmAvatar != null) {
            // Reports a scene built from 2 and 3 before the share view is resumed.
            vmAvatar.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(3, null)));
        }
        if (shareView != null) {
            shareView.resume();
        }
    }
}
