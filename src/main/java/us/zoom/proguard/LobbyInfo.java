/*
 * An immutable triple of lobby flags fixed at construction. Each is stored on its own, so nothing
 * here ties lobbyEnabled or preparing to webinar.
 */
package us.zoom.proguard;

/**
 * A webinar's lobby: whether it is on, being prepared, and whether the meeting is a webinar.
 */
public class LobbyInfo {
    private final boolean lobbyEnabled;
    private final boolean preparing;
    private final boolean webinar;

    public LobbyInfo(boolean lobbyEnabled, boolean preparing, boolean webinar) {
        this.lobbyEnabled = lobbyEnabled;
        this.preparing = preparing;
        this.webinar = webinar;
    }

    public boolean isLobbyEnabled() {
        return lobbyEnabled;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public boolean isWebinar() {
        return webinar;
    }
}
