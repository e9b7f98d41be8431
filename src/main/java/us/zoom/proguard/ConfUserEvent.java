package us.zoom.proguard;

/** A user event of a conference instance: its type and the user it is about. */
public class ConfUserEvent {
    private final int confInstType;
    private final int type;
    private final long userId;

    public ConfUserEvent(int confInstType, int type, long userId) {
        this.confInstType = confInstType;
        this.type = type;
        this.userId = userId;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }
}
