/*
 * Joins three checks with &&: the manager exists, its storage type is non-zero, and the session
 * has a cached root node. Each check runs only if the earlier one passed.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;

/**
 * Whether a chat session keeps its files in a third-party storage: the account has one set up and the
 * session has a root folder in it.
 */
public class ThirdPartyFileStorageChecker {
    public boolean isThirdPartyFileStorage(String sessionId) {
        EmbeddedFileIntegrationMgr mgr = PTApp.getInstance().getEmbeddedFileIntegrationMgr();
        return mgr != null && mgr.currentFileStorageType() != 0 && mgr.getRootNodeInfoFromCache(sessionId) != null;
    }
}
