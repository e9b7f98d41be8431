/*
 * Picture-in-picture conference model that only relays device status changes. After the base model
 * declines a UI command, a DEVICE_STATUS_CHANGED command carrying ConfStatusChangedData is
 * republished unchanged on that command's LiveData for the UI to observe. The command is reported
 * handled even when its payload has another type and nothing is sent. Every other command returns
 * false.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ConfStatusChangedData;
import us.zoom.proguard.UICommand;

public class CommonConfPipModel extends BaseConfModel {

    public CommonConfPipModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ZmCommonConfPipModel";
    }



    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        // The base model handles commands first; only those it declines reach the device-status
        // check.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        ZmConfUICmdType type = cmd.getInfo().getType();
        ZMLog.d(getTAG(), "handleUICommand type=%s", type.name());
        if (type == ZmConfUICmdType.DEVICE_STATUS_CHANGED) {
            // A payload of any other type sends nothing, but the command still returns true below.
            if (data instanceof ConfStatusChangedData) {
                MutableLiveData2<ConfStatusChangedData> liveData2 =
                        getUICmdLiveData(ZmConfUICmdType.DEVICE_STATUS_CHANGED);
                if (liveData2 != null) {
                    liveData2.setValue(((ConfStatusChangedData) data));
                }
            }
            return true;

        }
        return false;
    }
}
