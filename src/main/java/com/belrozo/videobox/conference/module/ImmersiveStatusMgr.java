/*
 * Tracks the host's immersive video layout for the conference: crop mode, host layout id, whether
 * immersive mode is on, whether a custom layout is loaded, and download progress per layout.
 * Commands, status events and download updates arrive through onConfCmd, onConfStatusChanged and
 * onDownloadStatusChanged, which route to private handlers. A layout is entered or updated only
 * once its package is downloaded. Until then a download is started and a progress bar shown, and
 * the finished-download handler runs the same enter-or-update step again. UI effects go out
 * through ZmImmersiveEventSender, and reset returns every field to its starting value.
 */
package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.events.ZmImmersiveEventSender;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.DownloadStatusInfo;

public class ImmersiveStatusMgr {
    private static ImmersiveStatusMgr INSTANCE = new ImmersiveStatusMgr();

    private static final String LOG_TAG = "ZmImmersiveStatusMgr";
    // video layout crop mode
    private int videoLayoutCropMode = -1;
    // whether immersive mode is enabled
    private boolean immerseModeOn = false;
    // whether custom layout is loaded successfully
    private boolean customLayoutLoaded = false;
    /**
     * Only read and written through its accessors here; reset clears it.
     */
    private boolean immerseForced = false;

    /**
     * Set when the host layout id changes while a custom layout is loaded; tryUpdateImmersiveMode
     * consumes it to send a reload instead of an update.
     */
    private boolean reloadPending = false;
    // whether version incompatible tip should show
    private boolean versionTipPending = true;

    // layout id of immersive layout
    private String hostLayoutId = "";
    // map to store result of the immersive layout resource download process
    // key: layout id
    // value: download progress (range is [0, 100], 0 means can't start downloading or downloading fails)
    private HashMap<String, Integer> downloadProgressMap = new HashMap<>();

    private ImmersiveStatusMgr() {
    }

    public static ImmersiveStatusMgr getInstance() {
        return INSTANCE;
    }

    /**
     * show download bar and start downloading
     */
    private boolean startDownloadLayout(int refreshType, String layoutId) {
        // Returns false without downloading when there is no conference context or the layout is
        // incompatible; the incompatibility tip is shown once, until a successful load, mode off
        // or reset sets versionTipPending again.
        if (ConfInstManager.getInstance().getDefaultConfContext() == null) {
            return false;
        }
        if (!ZmNativeUIMgr.getInstance().isLayoutCompatible(layoutId, ZmImmersiveMgr.getInstance().isSceneController())) {
            if (versionTipPending) {
                versionTipPending = false;
                ZmImmersiveEventSender.showVersionIncompatibleTip(refreshType);
            }
            return false;
        }
        // Storing 1 right away makes getDownloadProgress and processConfReady see the download as
        // under way before the first progress event.
        ConfInstManager.getInstance().getDefaultConfInst().downloadVideoLayout(hostLayoutId);
        // the download progress actually starts from 1, which means start
        downloadProgressMap.put(layoutId, 1);
        // show progress bar
        ZmImmersiveEventSender.showDownloadBar(refreshType);
        return true;
    }

    private boolean isLayoutDownloaded(String layoutId) {
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context == null) {
            return false;
        }
        return context.isImmersePackageDownloaded(layoutId);
    }

    public int getVideoLayoutCropMode() {
        return videoLayoutCropMode;
    }

    public String getHostLayoutId() {
        return hostLayoutId;
    }

    public int getDownloadProgress() {
        // Reads only the host layout's progress; a missing entry, as after reset, reads as 0.
        Integer progress = downloadProgressMap.get(hostLayoutId);
        if (progress == null) {
            return 0;
        }
        return progress;
    }

    public boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    public boolean isCustomLayoutLoaded() {
        return customLayoutLoaded;
    }

    public boolean isImmerseForced() {
        return immerseForced;
    }

    public void setImmerseForced(boolean force) {
        this.immerseForced = force;
    }

    /**
     * multi-stream cmd
     * @param refreshType refresh result type
     */
    public boolean onConfCmd(int refreshType, int cmd) {
        // Returns false when immersive mode is disabled; commands 85 and 86 run their handler,
        // then refresh gallery data, and any other command returns false, so true means handled.
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }
        switch (cmd) {
            case 85:
                processCropSettingsChanged(refreshType);
                ZmGalleryDataCache.getInstance().onGalleryDataChanged(refreshType);
                break;
            case 86:
                reloadLayout(refreshType);
                ZmGalleryDataCache.getInstance().onGalleryDataChanged(refreshType);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * conf status event
     */
    public <T> boolean onConfStatusChanged(int refreshType, ConfStatusEvent myEvent) {
        // Event 190 re-reads the immersive flag and returns true; event 8 re-shows an unfinished
        // download bar but returns false, like unknown events.
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }
        int type = myEvent.getEventType();
        switch (type) {
            case 190:
                processImmerseModeChanged(refreshType);
                break;
            case 8:
                processConfReady(refreshType);
                return false;
            default:
                return false;
        }
        return true;
    }

    public boolean onDownloadStatusChanged(int refreshType, DownloadStatusInfo downloadStatus) {
        // Statuses 4, 0 and 3 go to the failed, finished and progress handlers; others are
        // ignored, true is returned in every case, and the disabled-mode check of the other entry
        // points isn't made here.
        switch (downloadStatus.getStatus()) {
            case 4:
                processDownloadFailed(refreshType, downloadStatus);
                break;
            case 0:
                processDownloadFinished(refreshType, downloadStatus);
                break;
            case 3:
                processDownloadProgress(refreshType, downloadStatus);
                break;
        }
        return true;
    }

    public void setGalleryViewLocked(int refreshType, boolean forbid) {
        if (forbid) {
            ZmImmersiveEventSender.lockImmersiveGalleryView(refreshType);
        } else {
            ZmImmersiveEventSender.unlockImmersiveGalleryView(refreshType);
        }
    }

    /**
     * The singleton itself stays; only its fields and the progress map go back to initial values.
     */
    public void reset() {
        videoLayoutCropMode = -1;
        immerseModeOn = false;
        customLayoutLoaded = false;
        immerseForced = false;
        reloadPending = false;
        versionTipPending = true;
        hostLayoutId = "";
        downloadProgressMap.clear();
    }

    private void processDownloadProgress(int refreshType, DownloadStatusInfo downloadStatus) {
        String layoutId = downloadStatus.getLayoutId();
        int progress = downloadStatus.getProgress();
        // Clamped to 1..100 so that 0 stays reserved for failure: a reported 0 or -5 becomes 1,
        // and 120 becomes 100.
        if (progress >= 100) {
            progress = 100;
        } else if (progress <= 0) {
            progress = 1;
        }
        downloadProgressMap.put(layoutId, progress);
        // the shown bar follows the host layout's progress while immersive mode is on
        if (immerseModeOn && layoutId.equals(hostLayoutId)) {
            ZmImmersiveEventSender.showDownloadBar(refreshType);
        }
    }

    /**
     * Clearing the host id means the next crop-settings check treats any reported id as new; the
     * bar is hidden, immersive data cleared and the UI told to leave immersive mode.
     */
    private void exitImmersiveMode(int refreshType) {
        customLayoutLoaded = false;
        hostLayoutId = "";
        ZmImmersiveEventSender.hideDownloadBar(refreshType);
        ZmImmersiveMgr.getInstance().clearData();
        ZmImmersiveEventSender.disableImmersiveMode(refreshType, true);
    }

    /**
     * Requires mode on and a known host layout; a package not yet downloaded starts a download and
     * waits for processDownloadFinished to call back in.
     */
    private void tryEnterImmersiveMode(int refreshType) {
        if (!immerseModeOn) {
            return;
        }
        if (hostLayoutId.isEmpty()) {
            return;
        }
        if (!isLayoutDownloaded(hostLayoutId)) {
            startDownloadLayout(refreshType, hostLayoutId);
            return;
        }
        ZmImmersiveEventSender.hideDownloadBar(refreshType);

        String layoutXmlString = ConfInstManager.getInstance().getDefaultConfInst().getFloatLayoutAsXml();
        if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(layoutXmlString)) {
            return;
        }
        // Reached only after a successful XML load; the layout counts as loaded even when
        // MeetingFeatureUtil says to skip enabling immersive mode in the UI.
        versionTipPending = true;
        customLayoutLoaded = true;
        if (MeetingFeatureUtil.shouldSkipImmersiveMode()) {
            return;
        }
        ZmImmersiveEventSender.enableImmersiveMode(refreshType, true);
    }

    /**
     * Empty ids are ignored; any layout's failure is stored as 0, but the tip and hidden bar apply
     * only to the host layout, and immersive mode isn't exited.
     */
    private void processDownloadFailed(int refreshType, DownloadStatusInfo downloadStatus) {
        String layoutId = downloadStatus.getLayoutId();
        if (layoutId.isEmpty()) {
            return;
        }
        downloadProgressMap.put(layoutId, 0);
        if (!layoutId.equals(hostLayoutId)) {
            return;
        }
        ZmImmersiveEventSender.showDownloadFailedTip(refreshType);
        ZmImmersiveEventSender.hideDownloadBar(refreshType);
    }

    /**
     * Used once a custom layout is loaded; it doesn't check immerseModeOn, and a failed download
     * start or failed XML load exits immersive mode.
     */
    private void tryUpdateImmersiveMode(int refreshType) {
        if (hostLayoutId.isEmpty()) {
            return;
        }
        if (!isLayoutDownloaded(hostLayoutId)) {
            if (!startDownloadLayout(refreshType, hostLayoutId)) {
                exitImmersiveMode(refreshType);
            }
            return;
        }
        ZmImmersiveEventSender.hideDownloadBar(refreshType);
        String layoutXmlString = ConfInstManager.getInstance().getDefaultConfInst().getFloatLayoutAsXml();
        if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(layoutXmlString)) {
            exitImmersiveMode(refreshType);
            return;
        }
        // A host-layout change since the last load sends a reload and re-arms the tip; otherwise
        // the loaded layout is just updated.
        if (reloadPending) {
            reloadPending = false;
            versionTipPending = true;
            ZmImmersiveEventSender.reloadImmersiveMode(refreshType);
        } else {
            ZmImmersiveEventSender.updateImmersiveMode(refreshType);
        }
    }

    /**
     * Empty ids are ignored; any layout is marked 100, but only the host layout refreshes its
     * resource path and enters or updates, depending on whether a custom layout is loaded.
     */
    private void processDownloadFinished(int refreshType, DownloadStatusInfo downloadStatus) {
        String layoutId = downloadStatus.getLayoutId();
        if (layoutId.isEmpty()) {
            return;
        }
        downloadProgressMap.put(layoutId, 100);
        if (!layoutId.equals(hostLayoutId)) {
            return;
        }
        ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostLayoutId);
        ZmImmersiveEventSender.hideDownloadBar(refreshType);
        if (customLayoutLoaded) {
            tryUpdateImmersiveMode(refreshType);
        } else {
            tryEnterImmersiveMode(refreshType);
        }
    }

    private void processConfReady(int refreshType) {
        // The bar comes back only for a host download still under way at 1..99; no entry, 0 after
        // failure or 100 when finished shows nothing.
        Integer progress = downloadProgressMap.get(hostLayoutId);
        if (progress == null) {
            return;
        }
        if (progress > 0 && progress < 100) {
            ZMLog.d(LOG_TAG, "processConfReady: progress=" + progress);
            ZmImmersiveEventSender.showDownloadBar(refreshType);
        }
    }

    private void reloadLayout(int refreshType) {
        // Both user sets are cleared before re-entering or updating the layout.
        ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
        ZmImmersiveMgr.getInstance().clearInSceneUserSet();
        if (customLayoutLoaded) {
            tryUpdateImmersiveMode(refreshType);
        } else {
            tryEnterImmersiveMode(refreshType);
        }
    }

    /**
     * immersive mode changed
     */
    private void processImmerseModeChanged(int refreshType) {
        // Turning on only records the flag; entry waits for a layout command or a finished
        // download. Turning off exits if a layout is loaded, hides the bar anyway and re-arms the
        // tip.
        immerseModeOn = ConfInstManager.getInstance().getDefaultConfInst().isImmerseModeOn();
        if (!immerseModeOn) {
            if (customLayoutLoaded) {
                exitImmersiveMode(refreshType);
            }
            ZmImmersiveEventSender.hideDownloadBar(refreshType);
            versionTipPending = true;
        }
    }

    /**
     * crop settings changed
     */
    private void processCropSettingsChanged(int refreshType) {
        // Only changes act: starting from -1, the first reported mode other than -1 notifies
        // MeetingUtils and the UI.
        int cropMode = ConfInstManager.getInstance().getDefaultConfInst().getVideoLayoutCropMode();
        if (cropMode != videoLayoutCropMode) {
            videoLayoutCropMode = cropMode;
            MeetingUtils.onVideoLayoutCropModeChanged();

            ZmImmersiveEventSender.notifyCropModeChange(refreshType);
        }

        String layoutId = ConfInstManager.getInstance().getDefaultConfInst().getHostVideoLayoutID();
        // A new host id refreshes the resource base path; if a layout is already loaded,
        // reloadPending makes the next tryUpdateImmersiveMode reload instead of update.
        if (!layoutId.equals(hostLayoutId)) {
            hostLayoutId = layoutId;
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(hostLayoutId);
            if (customLayoutLoaded) {
                reloadPending = true;
            }
        }
    }
}
