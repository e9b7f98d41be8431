package us.zoom.proguard;

/** What every conference status tells: whether a user is me. */
public interface ConfStatusBase {
    boolean isMyself(long nodeId);
}
