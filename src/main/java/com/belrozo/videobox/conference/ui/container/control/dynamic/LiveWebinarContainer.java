/*
 * Hosts a LiveWebinarView and passes its live click on to the conference main view model by
 * writing the click's boolean into the ON_CC_OPTION_CHANGE live data. The view model is looked up
 * at click time, so the click does nothing if no view model is available then. updateView is
 * empty, so the panel never refreshes itself.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.view.LiveWebinarView;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.DynamicContainerHost;
import us.zoom.videomeetings.R;

public class LiveWebinarContainer extends DynamicContainer {
    @Nullable
    private LiveWebinarView webinarView;

    public LiveWebinarContainer(@NonNull DynamicContainerHost presenter) {
        super(presenter);
    }

    @Override
    protected String getContainerName() {
        return "ZmDynamicLiveWebinar";
    }

    @Override
    public void bindViews(@NonNull ViewGroup viewGroup) {
        super.bindViews(viewGroup);

        webinarView = viewGroup.findViewById(R.id.dynamicLiveWebinar);
        // The listener is set on every bindViews call and replaces any listener set earlier.
        webinarView.setLiveClickListener(new LiveWebinarView.OnLiveClickListener() {
            @Override
            public void onLiveClick(boolean closed) {
                // The view model is fetched on each click using the container's current activity.
                ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(LiveWebinarContainer.this.getActivity(), ConfMainViewModel.class.getName());

                if (null == confMainViewModel) {
                    return;
                }

                // If the live data for this type is missing, the click is dropped without effect.
                MutableLiveData2<Boolean> onCC = confMainViewModel.getMutableLiveData(ZmConfLiveDataType.ON_CC_OPTION_CHANGE);
                if (onCC != null) {
                    onCC.setValue(closed);
                }

            }
        });
    }

    /**
     * There is nothing to refresh here; state only leaves this container through the click
     * listener.
     */
    @Override
    public void updateView() {
    }
}
