/*
 * Names a UI command by its conference instance type and command type, passing both unchanged to
 * UICommandInfo.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * The UICommandInfo of a command, under the name its sender builds it by.
 */
public class UICommandType extends UICommandInfo {

    public UICommandType(int confInstType, ZmConfUICmdType type) {
        super(confInstType, type);
    }
}
