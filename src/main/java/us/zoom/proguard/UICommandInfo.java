/*
 * Immutable pair of a conference instance type and a command type. getType and getCmdType return
 * the same field, as do getConfInstType and getInstType.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * What a UI command is about: the conference instance it comes from and the command type.
 */
public class UICommandInfo {
    private final int confInstType;
    private final ZmConfUICmdType type;

    public UICommandInfo(int confInstType, ZmConfUICmdType type) {
        this.confInstType = confInstType;
        this.type = type;
    }

    public ZmConfUICmdType getType() {
        return type;
    }

    public ZmConfUICmdType getCmdType() {
        return type;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public int getInstType() {
        return confInstType;
    }
}
