/*
 * Common base for the tip sessions; it only passes the two executors through to BaseUISession, so
 * all hooks keep their declining defaults.
 */
package com.belrozo.videobox.conference.context.uisession;

import com.belrozo.videobox.conference.context.BaseUISession;

import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;

/** Base of the tip sessions: the meeting screen's tips that UI commands and inner messages ask for. */
public class BaseTipSessionBase extends BaseUISession {
    public BaseTipSessionBase(ConfUICmdExecutor uiCmdExecutor, ConfInnerMsgExecutor confInnerMsgExecutor) {
        super(uiCmdExecutor, confInnerMsgExecutor);
    }
}
