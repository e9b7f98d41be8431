/*
 * Immutable content of the call-connecting screen, set once in the constructor and read through
 * getters.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/** The call-connecting screen's content: whom I call (name, avatar), the message and the background (-1: the layout's). */
public class CallConnectInfo {
    private final String screenName;
    private final String avatarPath;
    private final boolean showAvatar;
    private final int messageRes;
    private final int backgroundRes;

    public CallConnectInfo(String screenName, String avatarPath, boolean showAvatar, int messageRes, int backgroundRes) {
        this.screenName = screenName;
        this.avatarPath = avatarPath;
        this.showAvatar = showAvatar;
        this.messageRes = messageRes;
        this.backgroundRes = backgroundRes;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the name and the avatar flag; the avatar path and resource ids are left out.
        return "CallConnectInfo{screenName=" + screenName + ", showAvatar=" + showAvatar + "}";
    }
}
