/*
 * Bundles five values of a participant status change, all final and set once in the constructor;
 * of them, only the status type can be read back, through getStatusType.
 */
package us.zoom.module.data.model;

/**
 * A participant status change passed from the meeting module to the others: the conference
 * instance, the status, the user, the reason and whether co-host holders were told.
 */
public class UserStatusModel {
    private final int instType;
    private final int statusType;
    private final long userId;
    private final int reason;
    private final boolean coHostChangedNotify;

    public UserStatusModel(int instType, int statusType, long userId, int reason, boolean coHostChangedNotify) {
        this.instType = instType;
        this.statusType = statusType;
        this.userId = userId;
        this.reason = reason;
        this.coHostChangedNotify = coHostChangedNotify;
    }

    /**
     * The raw status code as given to the constructor; no range is checked.
     */
    public int getStatusType() {
        return statusType;
    }
}
