/*
 * Callback for code that wants user-status changes relayed by ZmBOServiceImpl.
 */
package com.belrozo.videobox.confapp.bo;

import us.zoom.module.data.model.UserStatusModel;

public interface IBOExternalEvent {
    void onUserStatusChanged(UserStatusModel userStatusModel);
}
