/*
 * Downloads and records the common emoji package version in two ways. checkEmojiUpgrade compares
 * the server version from the messenger with the stored "common_emoji_version". If they differ, it
 * asks the messenger to download a zip to the cache and listens for the result.
 * onDownloadIndicated parses the package and stores the new version only after a successful
 * download. installEmoji instead enqueues the package with Android's DownloadManager, persists the
 * pending version and download id, and then polls for progress.
 */
package com.belrozo.videobox.emoji.pt;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.emoji.EmojiDownloadBase;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;

import java.io.File;

import org.json.JSONObject;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.videomeetings.R;

public class PTDownloadEmojiHandler extends EmojiDownloadBase {
    private static final String TAG = "PTDownloadEmojiHandler";

    /**
     * The value downloadFileByUrl returns, compared with the url in each callback so that other
     * downloads are ignored.
     */
    private String pendingDownloadUrl;

    /**
     * Registered only after a messenger download starts, and removed once its matching result
     * arrives.
     */
    private ZoomMessengerUI.IZoomMessengerUIListener uiListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void Indicate_DownloadFileByUrlIml(String url, int error) {
            onDownloadIndicated(url, error);
        }
    };

    private void onDownloadIndicated(String url, int error) {
        // A callback for a url other than the pending one changes nothing and leaves the listener
        // registered.
        if (StringUtils.isSameString(url, pendingDownloadUrl)) {
            // Error 0 means success; the package is parsed only then, and the version is saved
            // only if parsing succeeds.
            if (error == 0 && startParseEmojiPackage()) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }
                String emojiVersionInfo = zoomMessenger.emojiVersionGetJsonStr();
                if (StringUtils.isEmptyOrNull(emojiVersionInfo)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(emojiVersionInfo);
                    JSONObject commonObject = object.getJSONObject("emojione");
                    String version = commonObject.optString("version");
                    if (StringUtils.isEmptyOrNull(version)) {
                        return;
                    }
                    // Saving the version after a successful parse means the next checkEmojiUpgrade
                    // finds the same version and does not download again.
                    PreferenceUtil.saveStringValue("common_emoji_version", version);
                } catch (Exception e) {
                    ZMLog.w(TAG, "Indicate_DownloadFileByUrlIml failed", e);
                }
            }
            ZoomMessengerUI.getInstance().removeListener(uiListener);
        }
    }

    /**
     * Runs only when an emoji package is already installed, so it upgrades a package but never
     * does a first install. For example, a stored version "3" with a server version "4" starts a
     * download, while "4" and "4" stops here.
     */
    public void checkEmojiUpgrade() {
        if (!EmojiManager.getInstance().getEmojiHelper().isEmojiInstalled()) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        String emojiVersionInfo = zoomMessenger.emojiVersionGetJsonStr();
        if (StringUtils.isEmptyOrNull(emojiVersionInfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(emojiVersionInfo);
            JSONObject commonObject = object.getJSONObject("emojione");
            String version = commonObject.optString("version");
            if (StringUtils.isEmptyOrNull(version)) {
                return;
            }
            String currentVersion = PreferenceUtil.readStringValue("common_emoji_version", null);
            if (StringUtils.isSameString(currentVersion, version)) {
                return;
            }
            // Saves the zip as emojione.zip in the app cache path.
            pendingDownloadUrl = zoomMessenger.downloadFileByUrl(
                    IMUtils.getEmojiPackageUrl(version),
                    AppUtil.getCachePath() + File.separator + "emojione.zip",
                    false);
            // An empty return means no download started, so no listener is added and no callback
            // is awaited.
            if (!StringUtils.isEmptyOrNull(pendingDownloadUrl)) {
                ZoomMessengerUI.getInstance().addListener(uiListener);
            }
        } catch (Exception e) {
            ZMLog.w(TAG, "checkUpgradePkg failed", e);
        }
    }

    @Override
    public void installEmoji(String emojiVersionInfo) {
        ZMLog.d(TAG, "installEmoji  versionInfo=%s", emojiVersionInfo);
        // A progress value from 0 to 99 is taken as a download still running, so polling resumes
        // instead of enqueuing a second request.
        int progress = getDownloadProcess();
        if (progress >= 0 && progress < 100) {
            startCheckDownloadProgress();
            return;
        }
        try {
            JSONObject object = new JSONObject(emojiVersionInfo);
            JSONObject commonObject = object.getJSONObject("emojione");

            String version = commonObject.optString("version");
            if (StringUtils.isEmptyOrNull(version)) {
                return;
            }

            String currentVersion = PreferenceUtil.readStringValue("common_emoji_version", null);
            // Skips only when the version matches and the package is installed, so missing files
            // cause the same version to be downloaded again.
            if (StringUtils.isSameString(currentVersion, version) && EmojiManager.getInstance().getEmojiHelper().isEmojiInstalled()) {
                return;
            }

            Context ctx = VideoBoxApplication.getGlobalContext();
            if (ctx == null) {
                return;
            }

            DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return;
            }

            String downloadUrl = IMUtils.getEmojiPackageUrl(version);
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalFilesDir(ctx, "file", "zoomEmojiPkg");
            request.setTitle(ctx.getString(R.string.zm_lbl_emoji_pkg_title_23626));
            long id = dm.enqueue(request);
            // The enqueued version and its DownloadManager id are persisted, so they are still
            // available after this call returns.
            PreferenceUtil.saveStringValue("common_emoji_peding_version", version);
            PreferenceUtil.saveLongValue("common_emoji_download_id", id);
            if (VideoBoxApplication.getNonNullInstance().isConfProcessReady()) {
                PreferenceUtil.saveLongValue("common_emoji_download_id", id);
            }
            startCheckDownloadProgress();
        } catch (Exception e) {
            ZMLog.w(TAG, "installEmoji ,parse json failed", e);
        }
    }

    @Override
    public void startCheckDownloadProgress() {
        super.startCheckDownloadProgress();
    }
}
