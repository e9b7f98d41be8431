/*
 * Holds the state that dialog-showing UI sessions share: sets of UI command and inner message
 * types that subclasses fill and register, plus maps that track the open alert dialog and the open
 * dialog fragment for each type. A new dialog of a type can then replace the old one.
 */
package com.belrozo.videobox.conference.context.uisession;

import com.belrozo.videobox.conference.context.BaseUISession;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;

public class BaseDialogSession extends BaseUISession {
    /**
     * Subclass constructors add their own types to these sets. The sets take effect only when a
     * subclass's attach passes them to the executors.
     */
    protected final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    // alert dialogs currently shown, by type
    protected HashMap<ZmAlertDialogType, ZoomAlertDialog> alertDialogs =
            new HashMap<ZmAlertDialogType, ZoomAlertDialog>();
    /**
     * Holds at most one fragment per type, because a put under an existing type replaces the
     * earlier entry.
     */
    protected HashMap<ZmDialogFragmentType, BaseDialogFragment> dialogFragments =
            new HashMap<ZmDialogFragmentType, BaseDialogFragment>();

    public BaseDialogSession(ConfUICmdExecutor uiCmdExecutor,
                             ConfInnerMsgExecutor confInnerMsgExecutor) {
        super(uiCmdExecutor, confInnerMsgExecutor);
        // These two inner message types are added for every subclass before the subclass
        // constructor adds its own.
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
