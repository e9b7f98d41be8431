/*
 * Module service contract for receiving a permission request's code, permission name and grant
 * result.
 */
package us.zoom.module.api.annoter;

import us.zoom.proguard.IZmModuleService;

public interface IZmAnnoterService extends IZmModuleService {
    void handleRequestPermission(int requestCode, String permission, int grantResult);
}
