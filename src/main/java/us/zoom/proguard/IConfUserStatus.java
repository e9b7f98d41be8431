/*
 * A single query, isMyself, which tells whether the given node id is the local user.
 */
package us.zoom.proguard;

/** A conference instance's status as far as its users go: whether a user is me. */
public interface IConfUserStatus {
    boolean isMyself(long nodeId);
}
