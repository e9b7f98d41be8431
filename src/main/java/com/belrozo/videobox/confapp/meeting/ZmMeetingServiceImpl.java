/*
 * Answers other modules' requests through the meeting's UI helpers. Web pages go to
 * LearnMoreHelper, images go to ImageLoader with a shape chosen from the request, and the
 * whiteboard's permission check goes to the Android permission API. It creates no module, drops
 * bridge messages, and two of its calls only log. It keeps no state of its own, so its calls may
 * come in any order.
 */
package com.belrozo.videobox.confapp.meeting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.util.ImageLoader;
import com.belrozo.videobox.util.RoundedCornersTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.ImageRequest;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting module's service for the other modules (whiteboard, breakout rooms): web pages,
 * permissions and avatars through the meeting UI.
 */
public class ZmMeetingServiceImpl implements IZmMeetingService {

    /**
     * Log tag for the calls that only log.
     */
    private static final String TAG = "ZmMeetingServiceImpl";

    /**
     * Reports the string form of MODULE_MEETING.
     */
    @Override
    public String getModuleName() {
        return ZmModules.MODULE_MEETING.toString();
    }

    /**
     * Always null, whatever the mainboard type, because this service builds no module.
     */
    @Nullable
    @Override
    public IModule createModule(ZmMainboardType type) {
        return null;
    }

    /**
     * Every bridge message is dropped here.
     */
    @Override
    public <T> void onMessageReceived(BridgeMessage<T> message) {
    }

    /** The main side runs in this process and reads the meeting's state from the engine itself. */
    @Override
    public void sendConfReadyToPt() {
        ZMLog.d(TAG, "sendConfReadyToPt");
    }

    /**
     * Returns true only when the permission is already held; otherwise it returns false. It starts
     * a request with requestCode only when the view's activity is a ZMActivity. A view with no
     * FragmentActivity gets false and no request.
     */
    @Override
    public boolean requestWhiteboardPermission(View view, String permission, int requestCode) {
        FragmentActivity activity = UIUtils.getFragmentActivity(view);
        if (activity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (activity instanceof ZMActivity) {
            ((ZMActivity) activity).zm_requestPermissions(new String[] {permission}, requestCode);
        }
        return false;
    }

    @Override
    public void showWebPage(Activity activity, String url, String title) {
        LearnMoreHelper.showWebPage(activity, url, title);
    }

    /** The picture file, cropped to a circle or rounded by the corner ratio; the placeholder until it loads or without one. */
    @Override
    public void loadImage(ImageRequest request) {
        // A null or empty path skips loading and shows the placeholder resource at once.
        if (StringUtils.isEmptyOrNull(request.getPath())) {
            request.getImageView().setImageResource(request.getPlaceholderRes());
            return;
        }
        ImageRequest.CornerParam corner = request.getCornerParam();
        // A circle corner wins over the ratio. Otherwise the radius is the ratio times the shorter
        // side, truncated: ratio 0.25 with 120×80 gives 0.25×80 = 20. With no corner param the
        // radius is 0.
        BitmapTransformation shape = corner != null && corner.isCircle() ? new CircleCrop()
                : new RoundedCornersTransformation(corner == null ? 0
                        : (int) (corner.getRadiusRatio() * Math.min(request.getWidth(), request.getHeight())), 0);
        ImageLoader.getInstance().loadImage(request.getImageView(), request.getPath(), request.getPlaceholderRes(), shape);
    }

    /** No first-commit screen holds the rooms' activity disclaimer, and the engine never asks for it. */
    @Override
    public void showBOActDisclaimerDialog(FragmentManager fragmentManager) {
        ZMLog.d(TAG, "showBOActDisclaimerDialog");
    }
}
