/*
 * Forwards every lifecycle callback to its proxy, which does the page's work; the fragment itself
 * only inflates the layout and wires up UI commands. On the way up super runs before the proxy; on
 * the way down the proxy runs first. So the proxy starts after the fragment's own setup and stops
 * before its teardown. Two UI commands reach the proxy: an immersive-mode update and a full
 * reload.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import java.util.HashMap;

import us.zoom.uicommon.fragment.ZmBaseFragment;
import us.zoom.videomeetings.R;

/**
 * A page of the immersive pager: one template of the host's layout (its index in the arguments), its video view
 * run by ZmImmersiveFragmentProxy through the page's life; the layout's updates and reloads reach it as UI commands.
 */
public class ZmImmersiveFragment extends ZmBaseFragment {
    private final ZmImmersiveFragmentProxy proxy = new ZmImmersiveFragmentProxy("ZmImmersiveFragment");
    private final CommandLiveData liveData = new CommandLiveData();

    /**
     * The template index goes into arguments built by the proxy, so it survives the fragment being
     * recreated.
     */
    public static ZmImmersiveFragment newInstance(int templateIndex) {
        ZmImmersiveFragment fragment = new ZmImmersiveFragment();
        fragment.setArguments(ZmImmersiveFragmentProxy.createArgs(templateIndex));
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        proxy.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The proxy is told before the layout is inflated.
        proxy.onCreateView();
        return inflater.inflate(R.layout.zm_immersive_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        proxy.initView(view);
        proxy.onViewCreated(view, savedInstanceState);
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        // The Boolean each command carries is ignored; both handlers pass this fragment to the
        // proxy.
        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, (Observer<Boolean>) b -> proxy.updateImmersiveMode(this));
        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, (Observer<Boolean>) b -> proxy.reloadAll(this));
        // Registered with the view's lifecycle owner, and again for each new view, since this runs
        // in onViewCreated.
        liveData.addObservers(requireActivity(), getViewLifecycleOwner(), observers);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        proxy.onActivityCreated(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        proxy.onResume(this);
    }

    @Override
    public void onPause() {
        // Proxy first, then super, the reverse of the order on the way up.
        proxy.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        proxy.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        proxy.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        proxy.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        proxy.onDetach();
        super.onDetach();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Picture-in-picture changes go on to the proxy after the fragment's own handling.
        proxy.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }
}
