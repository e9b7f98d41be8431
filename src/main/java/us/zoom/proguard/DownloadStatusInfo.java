/*
 * An immutable snapshot of one progress report; a newer report arrives as a new object instead of
 * changing this one.
 */
package us.zoom.proguard;

/**
 * The download of an immersive layout package as the meeting engine reports it: the layout, the status (0 done,
 * 3 in progress, 4 failed) and the progress in percent.
 */
public class DownloadStatusInfo {
    private final String layoutId;
    private final int status;
    private final int progress;

    public DownloadStatusInfo(String layoutId, int status, int progress) {
        // A null id is stored as an empty string, so getLayoutId never returns null and callers
        // can call equals on it directly.
        this.layoutId = layoutId == null ? "" : layoutId;
        this.status = status;
        // The progress is kept as given and is not clamped to 0..100.
        this.progress = progress;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
