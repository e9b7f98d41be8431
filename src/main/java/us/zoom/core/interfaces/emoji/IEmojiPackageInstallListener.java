/*
 * Three no-argument callbacks; no error or progress details reach the listener.
 */
package us.zoom.core.interfaces.emoji;

/** Told about the emoji package: download started, failed, installed. */
public interface IEmojiPackageInstallListener {
    void onEmojiPkgDownload();

    void onEmojiPkgDownloadFailed();

    void onEmojiPkgInstalled();
}
