package us.zoom.proguard;

/** What every conference status tells: whether a user is me (the user status under the name the sorting uses). */
public interface ConfStatusBase extends IConfUserStatus {
}
