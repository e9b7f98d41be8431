/*
 * Builds the calling-out info from the default conference's user list once, then keeps it in
 * callConnectInfo until release() drops it.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.proguard.CallConnectInfo;
import us.zoom.videomeetings.R;

/** The call I make while it connects: whom I call (the call's other user) and the calling message. */
public class CallingModel extends BaseConfModel {
    private CallConnectInfo callConnectInfo;

    public CallingModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public CallConnectInfo getCallConnectInfo() {
        // Built lazily on the first call and reused afterwards, so later user-list changes are not
        // seen until release() clears the cache.
        if (callConnectInfo == null) {
            String name = "";
            CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
            for (int i = 0; i < users.getUserCount(); i++) {
                CmmUser user = users.getUserAt(i);
                // Takes the first user that isMyself rejects; when every user is me, the name
                // stays the empty string it started with.
                if (!ConfInstManager.getInstance().getDefaultConfStatus().isMyself(user.getNodeId())) {
                    name = user.getScreenName();
                    break;
                }
            }
            // Only the name varies; the message is always the calling-out string resource.
            callConnectInfo = new CallConnectInfo(name, "", true, R.string.zm_msg_calling_out_54639, -1);
        }
        return callConnectInfo;
    }

    /** The call screen goes: the next one asks anew. */
    public void release() {
        // Clears only the cached info, so the next getCallConnectInfo rebuilds it from the user
        // list as it is then.
        callConnectInfo = null;
    }

    @Override
    protected String getTAG() {
        return "CallingModel";
    }
}
