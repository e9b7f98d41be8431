/*
 * Relays five immersive-mode UI commands (crop changed, enable, disable, update, update-reload) to
 * LiveData keyed by the same command type, posting TRUE as a bare signal. BaseConfModel gets the
 * first chance at each command. Only commands it declines reach the type checks here, and any
 * other type returns false so other handlers can take it.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.UICommand;

public class ImmersivePipModel extends BaseConfModel {

    public ImmersivePipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        ZmConfUICmdType curType = cmd.getCmdInfo().getType();
        ZMLog.i(this.getLogTag(), "handleUICommand, type=%s", new Object[]{curType.name()});
        if (curType == ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED) {
            MutableLiveData2<Boolean> liveData = this.getUiCmdLiveData(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }

            return true;
        } else if (curType == ZmConfUICmdType.IMMERSE_MODE_ENABLE) {
            MutableLiveData2<Boolean> liveData = this.getUiCmdLiveData(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }

            return true;
        } else if (curType == ZmConfUICmdType.IMMERSE_MODE_DISABLE) {
            MutableLiveData2<Boolean> liveData = this.getUiCmdLiveData(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }

            return true;
        } else if (curType == ZmConfUICmdType.IMMERSE_MODE_UPDATE) {
            MutableLiveData2<Boolean> liveData = this.getUiCmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }

            return true;
        } else if (curType == ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD) {
            MutableLiveData2<Boolean> liveData = this.getUiCmdLiveData(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }

            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmImmersivePipModel";
    }
}
