/*
 * Immutable pair of an info and a data value. The four info getters all return the same field, and
 * so do the two data getters, so callers may use any of them.
 */
package us.zoom.proguard;

/**
 * A command for the meeting UI: what it is about (the info, also read as cmd or key) and its data
 * (also read as value).
 */
public class UICommand<T> {
    private final UICommandInfo info;
    private final T data;

    public UICommand(UICommandInfo info, T data) {
        this.info = info;
        this.data = data;
    }

    public UICommandInfo getCmdInfo() {
        return info;
    }

    public UICommandInfo getInfo() {
        return info;
    }

    public UICommandInfo getCmd() {
        return info;
    }

    public UICommandInfo getKey() {
        return info;
    }

    public T getData() {
        return data;
    }

    public T getValue() {
        return data;
    }
}
