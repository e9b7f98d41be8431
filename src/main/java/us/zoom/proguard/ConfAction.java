/*
 * Immutable meeting intent built from flags, a type and a text parameter; execute forwards it to
 * the meeting screen's session view model.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.intent.ConfIntentTypes;
import com.belrozo.videobox.conference.model.intent.ConfStringIntentParam;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfSessionModel;

import us.zoom.uicommon.activity.ZMActivity;

/** An intent for the meeting screen (its type, text parameter and launch flags), handed to the screen's session. */
public class ConfAction {
    private final int flags;
    private final ConfIntentTypes type;
    private final ConfStringIntentParam param;

    public ConfAction(int flags, ConfIntentTypes type, ConfStringIntentParam param) {
        this.flags = flags;
        this.type = type;
        this.param = param;
    }

    public void execute(ZMActivity activity) {
        // The session model is looked up through the provider under its class name for this
        // activity, and the cast assumes that name maps to a ConfSessionModel.
        ConfSessionModel session = (ConfSessionModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfSessionModel.class.getName());
        // When the activity has no session model, the action is dropped without any error.
        if (session != null) {
            // The session receives the type as its enum constant name.
            session.onConfIntent(type.name());
        }
    }
}
