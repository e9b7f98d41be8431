/*
 * Shares files from third-party storage into chats and opens the storage sign-in page, handling
 * results as asynchronous callbacks. A single eagerly created instance registers a listener in its
 * constructor. requestDownloadLink and requestDirectLink ask the embedded file integration manager
 * for a link and store the request's details keyed by the returned request id. When the matching
 * callback arrives, its handler removes that entry and continues. A download link is passed to the
 * messenger's download call. A direct link becomes share info, a background task writes a text
 * file holding the share message, and the task's completion sends a chat message with that file
 * attached. openAuthUrl limits sign-in pages to one per 60 seconds through lastAuthTime, which
 * onAuthResult resets.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.IIMService;
import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.ChatProtos.FileIntegrationShareInfo;
import com.belrozo.videobox.ptapp.ChatProtos.MessageInput;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.model.ZMAsyncTask;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.FileUtil;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.ForegroundTask;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.model.ForegroundTaskManager;
import us.zoom.videomeetings.R;

public class ThirdStorageFileHelper {

    public static final long RET_CODE_FORBIDDEN = 40300L;

    private final static String logTag = "ThirdStorageFileHelper";

    private static final ThirdStorageFileHelper INSTANCE = new ThirdStorageFileHelper();

    /**
     * Epoch milliseconds when an auth URL was last opened. Zero means none is outstanding, so the
     * 60000 ms window check passes.
     */
    private long lastAuthTime = 0;
    public static ThirdStorageFileHelper getInstance() {
        return INSTANCE;
    }
    /**
     * Both callbacks reach the handlers below. Those handlers match results to requests only
     * through the request id stored in the pending maps.
     */
    EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener listener = new EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener(){
        @Override
        public void onCreateDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult fileStorageCreateDirectLinkResult) {
            handleDirectLink(fileStorageCreateDirectLinkResult);
        }

        @Override
        public void onCreateDownloadLink(PTAppProtos.FileStorageCreateDownloadLinkResult fileStorageCreateDownloadLinkResult) {
            handleDownloadLink(fileStorageCreateDownloadLinkResult);
        }
    };

    /**
     * If the manager returns an empty request id, nothing is stored. Any later callback then finds
     * no entry and is dropped.
     */
    public void requestDownloadLink(String sessionId,String fileId){

        EmbeddedFileIntegrationMgr fileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if(fileIntegrationMgr == null) {
            return;
        }

        //生成downloadlink
        String reqId = fileIntegrationMgr.createDownloadLink(sessionId, fileId);
        if(StringUtils.isEmptyOrNull(reqId)) {
            return;
        }

        pengdingDownloads.put(reqId, new PendingDownload(sessionId, fileId));
    }


    public void openAuthUrl(String authUrl) {
        if (StringUtils.isEmptyOrNull(authUrl)) {
            return;
        }
        // The first throttle check happens before scheduling. With lastAuthTime at 0, any current
        // time passes; once it is set at time t, calls up to t+60000 ms return here.
        if ((new Date().getTime()) - lastAuthTime <= 60000) {
            ZMLog.w(logTag, "is authing");
            return;
        }

        ForegroundTaskManager.getInstance().runTask(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String className) {
                IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
                return !(iimService == null ||
                        iimService.isLauncherActivity(className) || iimService.isLoginActivity(className)
                );
            }

            @Override
            public void run(ZMActivity activity) {
                if (activity == null) {
                    return;
                }
                // Checked again at run time because several tasks may have been queued before any
                // of them set the timestamp. Only the first to run opens the URL.
                if ((new Date().getTime()) - lastAuthTime <= 60000) {
                    return;
                }
                lastAuthTime = new Date().getTime();
                IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
                if (iimService != null) {
                    EmbeddedFileIntegrationRepository embeddedFileIntegrationRepository = new EmbeddedFileIntegrationRepository();
                    iimService.openUrl(activity, embeddedFileIntegrationRepository.getCorrectLink(authUrl));
                }
            }
        });
    }

    /**
     * The throttle is cleared on any result, even null or failed, so the user can retry at once.
     * On success the root node is fetched only if it is not cached for that session.
     */
    public void onAuthResult(PTAppProtos.FileStorageAuthResult fileStorageAuthResult) {
        lastAuthTime = 0;
        if (fileStorageAuthResult == null) return;
        if (fileStorageAuthResult.getResult() && !StringUtils.isEmptyOrNull(fileStorageAuthResult.getSessionId())) {
            EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
            if (embeddedFileIntegrationMgr == null) return;
            if (null == embeddedFileIntegrationMgr.getRootNodeInfoFromCache(fileStorageAuthResult.getSessionId())) {
                embeddedFileIntegrationMgr.getRootNodeInfo(fileStorageAuthResult.getSessionId());
            }
        }
    }

        //通过文件link的方式在group中分享文件
    public void requestDirectLink(String sessionID, String fileID, String groupID, String fileName, int fileSize, String fileIntegrationID){

        EmbeddedFileIntegrationMgr fileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if(fileIntegrationMgr == null) {
            return;
        }

        //1. 生成directlink
        String reqId = fileIntegrationMgr.createDirectLink(sessionID, fileID);
        // The request id is stored here without an emptiness check. The direct-link callback looks
        // it up and removes it.
        pendingDirectLinks.put(reqId, new PendingDirectLink(groupID, fileName, sessionID, fileSize, fileIntegrationID));

    }

    private void handleDownloadLink(PTAppProtos.FileStorageCreateDownloadLinkResult result){
        if(result == null){
            return;
        }
        PTAppProtos.FileStorageBaseResult baseResult = result.getBaseResult();
        if(baseResult == null){
            return;
        }
        String pendingID = baseResult.getReqId();
        // Failures, meaning any non-zero return code, are dropped silently, and in that case the
        // pending entry stays in the map.
        if(pendingID == null || baseResult.getRetCode() != 0){
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Removing the entry means a repeated callback with the same request id finds nothing and
        // does nothing.
        PendingDownload pendingDownload = pengdingDownloads.remove(pendingID);
        if(pendingDownload == null){
            return ;
        }
        EmbeddedFileIntegrationMgr fileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        if(fileIntegrationMgr == null){
            return;
        }
        String downloadLink = result.getDownloadLink();
        String correctLink = "";
        if (StringUtils.isEmptyOrNull(downloadLink)) {
            return;
        }
        correctLink = fileIntegrationMgr.getCorrectLink(downloadLink);
        String param = zoomMessenger.download3rdStorageFileByUrl(
                PTAppProtos.Download3rdStorageFileByUrlParam.newBuilder().setSessionId(pendingDownload.sessionId)
                        .setFileId(pendingDownload.fileId).setUrl(correctLink).setIsPreview(false).build()
        );
        // An empty result from the messenger means the download was not started. This is only
        // logged and nothing is shown to the user.
        if (StringUtils.isEmptyOrNull(param)) {
            ZMLog.e(logTag, "download3rdStorageFileByUrl request failed");
        }
    }

    private void handleDirectLink(PTAppProtos.FileStorageCreateDirectLinkResult result){
        if(result == null)
            return;
        PTAppProtos.FileStorageBaseResult baseResult = result.getBaseResult();
        if(baseResult == null) {
            return;
        }
        String pendingID = baseResult.getReqId();
        if(pendingID == null){
            return;
        }
        PendingDirectLink pendingDirectLink = pendingDirectLinks.remove(pendingID);
        // Unlike the download path, the return code is not checked. An empty direct link is what
        // selects the failure branch below.
        if(pendingDirectLink == null || StringUtils.isEmptyOrNull(pendingDirectLink.sessionId)){
            return;
        }

        String directLink = result.getDirectLink();
        String correctLink = "";
        if(StringUtils.isEmptyOrNull(directLink)){
            ZMLog.e(logTag, "onCreateDirectLink failed , code:%d message:%s", baseResult.getRetCode(), baseResult.getErrorMessage());
            Context context = ZmBaseApplication.getContext();
            if (context == null) {
                return;
            }
            // The failure message is shown through the IM service with level 1. The success prompt
            // in sendShareMessage uses 0.
            String promptMsg = context.getString(R.string.zm_alert_share_file_failed);
            IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
            if (iimService != null) {
                iimService.promptIMErrorMsg(promptMsg, 1);
            }
        } else {
            EmbeddedFileIntegrationMgr fileIntegrationMgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
            if(fileIntegrationMgr == null) {
                return;
            }
            correctLink = fileIntegrationMgr.getCorrectLink(directLink);
            if(StringUtils.isEmptyOrNull(correctLink)){
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddy myself = zoomMessenger.getMyself();
            if(myself == null){
                return;
            }

            // The type defaults to 4 and becomes 5 when the group's storage type is 2. It later
            // also selects the integration name shown in the message prefix.
            int type = 4;
            if(zoomMessenger.groupFileStorageType(pendingDirectLink.groupId) == 2){
                type = 5;
            }


            // The converted link becomes the preview URL and the raw direct link is kept as the
            // preview path.
            downloadAndShareLink(ChatProtos.FileIntegrationShareInfo.newBuilder()
                    .setThirdFileStorage(true)
                    .setIntegrationFileID(pendingDirectLink.integrationFileId)
                    .setType(type)
                    .setFileSize(pendingDirectLink.fileSize)
                    .setFileName(pendingDirectLink.fileName)
                    .setPreviewUrl(correctLink)
                    .setPreviewPath(directLink)
                    .build(), pendingDirectLink.sessionId);

        }
    }

    /**
     * Returns an empty string when the IM service is missing. Otherwise it resolves the string
     * resource id that the service maps the type to.
     */
    private String getFileIntegrationName(int fileIntegrationType, Context context) {
        IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (iimService == null) {
            return "";
        }
        return context.getString(iimService.FileIntegrationHelper_getFileIntegrationNameHelper(fileIntegrationType));
    }

    /**
     * A non-empty absolute path returned from the background step signals success. onPostExecute
     * sends the message only in that case.
     */
    private class AsyncSharedLinkTask extends ZMAsyncTask<String, Void, String> {

        private final FileIntegrationShareInfo shareInfo;
        private final String directory;
        private final String messagePrefix;
        private final String sessionId;

        public AsyncSharedLinkTask(FileIntegrationShareInfo shareInfo, String directory, String messagePrefix, String sessionId) {
            this.shareInfo = shareInfo;
            this.directory = directory;
            this.messagePrefix = messagePrefix;
            this.sessionId = sessionId;
        }

        @Override
        protected String doInBackground(String... strings) {
            if (shareInfo == null) {
                return "";
            }
            String fileName = shareInfo.getFileName();
            if (StringUtils.isEmptyOrNull(fileName)) {
                return "";
            }
            // File names are taken from the share info, so one containing "../" could resolve
            // outside the per-share directory. Such a name is rejected here.
            File txtFile = new File(directory, fileName);
            if (!isInsideDirectory(txtFile, directory)) {
                ZMLog.e(logTag, "AsyncSharedLinkTask invalid file name");
                return "";
            }
            // Any leftover file is deleted before writing. The writer below is also opened with
            // append set to false.
            if (txtFile.exists()) {
                txtFile.delete();
            }
            String filePath = txtFile.getAbsolutePath();
            boolean mkdirs = FileUtil.mkdirs(filePath, true);
            // Nothing is written when FileUtil.mkdirs returns false, and the task yields an empty
            // path.
            if (mkdirs) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                String correctLink = "";
                if (zoomMessenger != null) {
                    correctLink = zoomMessenger.getCorrectFileLinkForFileIntegrationShare(shareInfo);
                }
                Context context = ZmBaseApplication.getContext();
                String text = "";
                if(context != null) {
                    // The file body is the message prefix followed by the download-link text,
                    // formatted with the converted link. The link stays empty if the messenger is
                    // missing.
                    text = messagePrefix + context.getString(R.string.zm_msg_share_file_download_link_79752, correctLink);
                } else {
                    return "";
                }
                try (FileWriter fileWriter = new FileWriter(txtFile, false)) {
                    fileWriter.write(text);
                } catch (IOException e) {
                }

                return txtFile.getAbsolutePath();
            }

            return "";
        }

        private boolean isInsideDirectory(File file, String baseDirectory) {
            try {
                String basePath = new File(baseDirectory).getCanonicalPath();
                String targetPath = file.getCanonicalPath();
                // The separator is appended so that a sibling such as "/data/ab" is not accepted
                // for base "/data/a". Canonical paths resolve ".." segments and symbolic links
                // first. An I/O error counts as outside.
                return targetPath.startsWith(basePath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            if (StringUtils.isEmptyOrNull(filePath)) {
                return;
            }
            sendShareMessage(shareInfo, filePath, messagePrefix, sessionId);
        }
    }

    /**
     * Every share gets its own directory: the data path, the user's JID, "fileintegration" and a
     * random UUID. This keeps files with the same name from overwriting each other.
     */
    private void downloadAndShareLink(FileIntegrationShareInfo shareInfo,String sessionId) {

        if (shareInfo == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (iimService == null) {
            return;
        }

        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            return;
        }


        //目录路径
        String directory = AppUtil.getDataPath() + "/"
                + myself.getJid() + "/fileintegration/" + UUID.randomUUID().toString();

        String userName = iimService.getBuddyDisplayName(myself);

        // The prefix names the sender, the storage integration and the app. It becomes both the
        // start of the file text and the message body.
        String messagePrefix = context.getString(R.string.zm_msg_share_file_unsupported_68764,
                userName, getFileIntegrationName(shareInfo.getType(), context), context.getString(R.string.zm_app_name));

        // Only these listed fields are copied into a fresh object. The third-file-storage flag set
        // by handleDirectLink is not copied.
        FileIntegrationShareInfo newShareInfo = FileIntegrationShareInfo.newBuilder()
                .setIntegrationFileID(shareInfo.getIntegrationFileID())
                .setFileName(shareInfo.getFileName())
                .setType(shareInfo.getType())
                .setPreviewUrl(shareInfo.getPreviewUrl())
                .setDownloadUrl(shareInfo.getDownloadUrl())
                .setThumbnailUrl(shareInfo.getThumbnailUrl())
                .setPreviewPath(shareInfo.getPreviewPath())
                .setFileSize(shareInfo.getFileSize())
                .build();

        AsyncSharedLinkTask asyncShareLinkTask =new AsyncSharedLinkTask(newShareInfo, directory, messagePrefix, sessionId);
        // If the executor refuses the task, the error is only logged, and no file is written and
        // no message is sent.
        try {
            asyncShareLinkTask.execute();
        } catch (RejectedExecutionException e) {
            ZMLog.e(logTag, e, "AsyncSharedLinkTask execute rejected!");
        }
    }

    private void sendShareMessage(FileIntegrationShareInfo shareInfo, String filePath, String messagePrefix, String sessionId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            return;
        }

        MessageInput.Builder messageInputBuilder = MessageInput.newBuilder();
        messageInputBuilder.setMsgSubType(1);
        messageInputBuilder.setLocalFilePath(filePath);
        messageInputBuilder.setBody(messagePrefix);
        messageInputBuilder.setSessionID(sessionId);
        messageInputBuilder.setE2EMessageFakeBody(context.getString(R.string.zm_msg_e2e_fake_message));
        messageInputBuilder.setMsgType(15);
        messageInputBuilder.setFileIntegration(shareInfo);

        // Type 15 and subtype 1 are sent with the written file as the attachment. The success
        // prompt is shown only when the messenger returns a pending id.
        String pendingID = zoomMessenger.sendMessage(messageInputBuilder.build());
        if (StringUtils.isEmptyOrNull(pendingID)) {
            return;
        }

        String promptMsg = context.getString(R.string.zm_alert_msg_success);
        IIMService iimService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (iimService != null) {
            iimService.promptIMErrorMsg(promptMsg, 0);
        }
    }


    /**
     * Field initializers run before the constructor body, so listener and both maps exist when the
     * listener is registered. Registration happens once because the instance is created eagerly.
     */
    private ThirdStorageFileHelper(){
        EmbeddedFileIntegrationUICallback.getInstance().addListener(listener);
    }

    /**
     * Request id maps to the details needed when the callback arrives. Entries leave only through
     * the handlers' remove calls.
     */
    private final Map<String,PendingDirectLink> pendingDirectLinks = new HashMap<>();
    private final Map<String,PendingDownload> pengdingDownloads = new HashMap<>();

    /**
     * Constructor parameters are assigned in declaration order: session, file name, group, size
     * and integration id.
     */
    private static class PendingDirectLink{
        private final String sessionId;
        private final String fileName;
        private final String groupId;
        private final int fileSize;
        private final String integrationFileId;

        public PendingDirectLink(String sessionId, String fileName, String groupId, int fileSize, String integrationFileId) {
            this.sessionId = sessionId;
            this.fileName = fileName;
            this.groupId = groupId;
            this.fileSize = fileSize;
            this.integrationFileId = integrationFileId;
        }
    }

    /**
     * Holds the session and file ids needed for the download call once the link arrives.
     */
    private static class PendingDownload{
        String sessionId;
        String fileId;

        PendingDownload(String sessionId, String fileId) {
            this.sessionId = sessionId;
            this.fileId = fileId;
        }
    }

}
