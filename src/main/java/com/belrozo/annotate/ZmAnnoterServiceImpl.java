/*
 * Implements the module service interface for the annotation module and handles one permission
 * result: when write-external-storage is granted for request code 1031, the page snapshots are
 * saved to the album. It creates no module object and does nothing with bridge messages.
 */
package com.belrozo.annotate;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;
import us.zoom.module.api.annoter.IZmAnnoterService;

public class ZmAnnoterServiceImpl implements IZmAnnoterService {

    private static final String TAG = "ZmAnnoterServiceImpl";

    @Override
    public String getModuleName() {
        return ZmModules.MODULE_ANNOTER.toString();
    }

    @Nullable
    @Override
    public IModule createModule(ZmMainboardType type) {
        return null;
    }

    @Override
    public <T> void onMessageReceived(BridgeMessage<T> message) {

    }

    @Override
    public void handleRequestPermission(int requestCode, @Nullable String permission, int grantResult) {
        ZMLog.d(TAG, "handleRequestPermission() " +
                "called with: requestCode = [" + requestCode + "], permission = [" + permission + "], grantResult = [" + grantResult + "]");
        // Only request code 1031 is handled here; results for any other code return at once.
        if (requestCode != 1031) {
            return;
        }

        // Calling equals on the constant handles a null permission without an exception; a denied
        // result does nothing.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResult == PackageManager.PERMISSION_GRANTED) {
            ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
        }
    }
}
