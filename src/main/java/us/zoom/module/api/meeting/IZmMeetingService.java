package us.zoom.module.api.meeting;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import us.zoom.module.data.model.ImageRequest;
import us.zoom.proguard.IZmModuleService;

/**
 * The meeting module's service, as the other modules (breakout rooms, whiteboard) call it.
 */
public interface IZmMeetingService extends IZmModuleService {

    /** Tells the main process that the meeting is ready. */
    void sendConfReadyToPt();

    /** Asks for a permission on behalf of a whiteboard view; true when it is already granted. */
    boolean requestWhiteboardPermission(View view, String permission, int requestCode);

    /** Opens a web page in the meeting UI, titled title. */
    void showWebPage(Activity activity, String url, String title);

    /** Shows someone's avatar as the request describes (a LoadImageParam is one too). */
    void loadImage(ImageRequest request);

    /** Shows the breakout-room activity disclaimer. */
    void showBOActDisclaimerDialog(FragmentManager fragmentManager);
}
