/*
 * Immutable pair of an int event type and an untyped payload; a receiver must know from the type
 * which class the data is.
 */
package us.zoom.proguard;

/**
 * An event the meeting side broadcasts inside the app: its type and data.
 */
public class ConfBroadcastEvent {
    private final int type;
    private final Object data;

    public ConfBroadcastEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
