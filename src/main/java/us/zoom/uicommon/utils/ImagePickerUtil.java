/*
 * Starts the system chooser for any openable image content through ActivityLauncher; the result
 * arrives in the activity's onActivityResult under requestCode.
 */
package us.zoom.uicommon.utils;

import android.app.Activity;
import android.content.Intent;

import us.zoom.libtools.utils.ActivityLauncher;

/** Lets the user pick an image with the system's chooser; the picked image comes back to the activity under the request code. */
public class ImagePickerUtil {
    private ImagePickerUtil() {
    }

    public static void selectImage(Activity activity, int titleId, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the offer to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ActivityLauncher.startActivityForResult(activity, Intent.createChooser(intent, activity.getString(titleId)), requestCode);
    }
}
