package us.zoom.libtools.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Whether the activity it is attached to can go into picture-in-picture (the device's feature). */
public class PictureInPictureHelper {
    private static final PictureInPictureHelper instance = new PictureInPictureHelper();
    private Activity activity;

    public static PictureInPictureHelper getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public boolean isSupported() {
        return activity != null
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}
