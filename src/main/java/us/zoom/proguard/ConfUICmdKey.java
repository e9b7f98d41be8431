package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * The UICommandInfo of a command, under the name its sender builds it by.
 */
public class ConfUICmdKey extends UICommandInfo {

    public ConfUICmdKey(int confInstType, ZmConfUICmdType type) {
        super(confInstType, type);
    }
}
