package com.belrozo.videobox.conference.viewmodel;

import androidx.lifecycle.ViewModel;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataManager;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The view model of a meeting screen: its event LiveData and the conference models of the screen, found by
 * the class name they are known under. Models are released with the screen.
 */
public class ZmBaseConfViewModel extends ViewModel {
    private final ConfLiveDataManager liveDataMgr = new ConfLiveDataManager();
    private final Map<String, BaseConfModel> models = new HashMap<>();

    public ConfLiveDataManager getLiveDataMgr() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getHost() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getConfLiveData() {
        return liveDataMgr;
    }

    /** Makes the model known under the name (a screen may register its own model under a shared name). */
    protected void putConfModel(String name, BaseConfModel model) {
        models.put(name, model);
    }

    public BaseConfModel getConfModel(String name) {
        return models.get(name);
    }

    public BaseConfModel getModel(String name) {
        return getConfModel(name);
    }

    @Override
    protected void onCleared() {
        for (BaseConfModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
        liveDataMgr.clear();
    }
}
