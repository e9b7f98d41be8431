/*
 * Immutable pair of used and total storage sizes in bytes. CmrStorageFullDialog stores them as
 * bundle arguments and formats them as file sizes.
 */
package us.zoom.proguard;

/** Why a cloud recording could not go on (SHOW_CMR_FULL_STORAGE_DIALOG): the account's storage is full. */
public class CmrErrorMsgEntry {
    private final long usedSize;
    private final long totalSize;

    public CmrErrorMsgEntry(long usedSize, long totalSize) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String toString() {
        // Example: used 5 and total 10 print as CmrErrorMsgEntry{usedSize=5, totalSize=10}.
        return "CmrErrorMsgEntry{usedSize=" + usedSize + ", totalSize=" + totalSize + '}';
    }
}
