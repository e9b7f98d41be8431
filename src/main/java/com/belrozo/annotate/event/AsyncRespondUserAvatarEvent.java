/*
 * An immutable holder of three values fixed by the constructor. errCode is kept as given, and
 * nothing here checks it against localPath.
 */
package com.belrozo.annotate.event;

/**
 * The whiteboard engine's answer to a user avatar request: result code, user and local path of the avatar.
 */
public class AsyncRespondUserAvatarEvent {
    public final int errCode;
    public final String userId;
    public final String localPath;

    public AsyncRespondUserAvatarEvent(int errCode, String userId, String localPath) {
        this.errCode = errCode;
        this.userId = userId;
        this.localPath = localPath;
    }
}
