/*
 * Hosts the cloud document panel inside the meeting's main screen. It inflates the panel layout
 * and keeps a reference to the annotation view found in it. It forwards the real resume and pause
 * events to CloudDocumentHelper and pushes a fixed scene descriptor into the avatar view model on
 * each resume. It registers observers for three conference UI commands against the fragment's
 * lifecycle owner. Two of them stop annotation and hide the keyboard, and one passes document
 * status updates to the helper.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.newannoview.ZmNewAnnoCloudView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.fragment.main.BaseMainFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveSourceData;
import us.zoom.proguard.CloudDocumentHelper;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentFragment extends BaseMainFragment {

    private static final String TAG = "ZmCloudDocumentFragment";

    /**
     * Assigned in onViewCreated and null before it, so onActiveSourceChanged and
     * annoStopAndHideKeyboard check it before use.
     */
    private ZmNewAnnoCloudView view;

    public static ZmCloudDocumentFragment newInstance() {
        return new ZmCloudDocumentFragment();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void registerUIs() {
        initConfUICmdLiveData();
    }

    @Override
    protected void unRegisterUIs() {

    }

    @Override
    protected void initLiveData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_cloud_document_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the view field still points at the panel when
        // onAnnoStop is called.
        annoStopAndHideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view.findViewById(R.id.panelCloudDocumentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The provider lookup can return null, for example with no matching view model for this
        // activity, so the update is skipped in that case.
        AvatarViewModel avatarViewModel = (AvatarViewModel)
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
        if (avatarViewModel != null) {
            // Sends the fixed values 2 and 8 with no extra payload on every resume, not only on
            // the first one.
            avatarViewModel.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(8, null)));
        }
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Only the base class's real resume and pause reach the helper, not the plain onResume
        // above.
        CloudDocumentHelper.onResume();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        CloudDocumentHelper.onPause();
    }

    private void initConfUICmdLiveData() {
        // Raw Observer values keyed by command type, so each observer names its own payload type
        // and ignores a null payload.
        HashMap<ZmConfUICmdType,
                Observer> map = new HashMap<>();
        map.put(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED, new Observer<ActiveSourceData>() {
            @Override
            public void onChanged(@Nullable ActiveSourceData data) {
                if (data == null) {
                    return;
                }
                // Only the presence of the payload matters; onActiveSourceChanged works from the
                // helper's state, not from the data.
                onActiveSourceChanged();
            }
        });

        map.put(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS, new Observer<Pair<String, Integer>>() {
            @Override
            public void onChanged(Pair<String, Integer> data) {
                if (data == null) {
                    return;
                }
                // first is the document id and second is its status. getActivity() may return null
                // if the fragment is detached when this fires.
                CloudDocumentHelper.updateDocStatus(getActivity(), data.first, data.second);
            }
        });

        map.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean data) {
                if (data == null) {
                    return;
                }
                ZMLog.d(TAG, "onChanged: " + data);
                // Only false stops annotation; true is just logged.
                if (!data) {
                    annoStopAndHideKeyboard();
                }
            }
        });

        // The map is handed over together with the activity and the fragment's lifecycle owner,
        // which ties the observers to that owner.
        mBaseAddOrRemoveConfLiveDataImpl.addConfUICmdLiveData(getActivity(), UIUtils.getFragmentLifecycleOwner(this), map);
    }

    private void onActiveSourceChanged() {
        // Before onViewCreated there is no panel, so the helper is not notified either.
        if (view == null) {
            return;
        }
        // Annotation is stopped before the helper hears of the new source, so the old session is
        // closed first.
        annoStopAndHideKeyboard();
        ZMLog.d(TAG, "onActiveSourceChanged");
        CloudDocumentHelper.notifyActiveSourceChanged();
    }

    private void annoStopAndHideKeyboard() {
        // Each step is guarded on its own: a detached fragment still stops the panel, and a
        // missing panel still hides the keyboard.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
        if (view != null) {
            view.onAnnoStop();
        }
    }

}
