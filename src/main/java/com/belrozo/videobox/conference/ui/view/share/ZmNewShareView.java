package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;

/**
 * The share view of a main scene, laid over the share shown there (another user's share, or my own content when
 * I present): it follows the share model's annotation commands; saving the annotations writes the shared screen
 * as it shows, annotations included, to the album as an image.
 */
public class ZmNewShareView extends FrameLayout {
    private static final String TAG = "ZmNewShareView";
    private final CommandLiveData liveData = new CommandLiveData();
    private boolean presenter;

    public ZmNewShareView(Context context) {
        super(context);
    }

    public ZmNewShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts following the share model of the screen, as the presenter's view or a viewer's. */
    public void init(boolean presenter, FragmentActivity activity, LifecycleOwner owner) {
        this.presenter = presenter;
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION, (Observer<Object>) value -> saveAnnotations());
        liveData.addConfUICmdObservers(activity, owner, observers);
    }

    /**
     * Writes the shared screen (the share area this view lies over, with what is drawn on it) to the album;
     * false when nothing shows yet.
     */
    public boolean saveAnnotations() {
        View shareArea = getParent() instanceof View ? (View) getParent() : this;
        if (shareArea.getWidth() <= 0 || shareArea.getHeight() <= 0) {
            ZMLog.w(TAG, "saveAnnotations: the share area is not laid out");
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(shareArea.getWidth(), shareArea.getHeight(), Bitmap.Config.ARGB_8888);
        shareArea.draw(new Canvas(bitmap));
        boolean saved = AnnoUtil.saveImageToAlbum(System.currentTimeMillis(), bitmap);
        bitmap.recycle();
        ZMLog.i(TAG, "saveAnnotations presenter=" + presenter + " saved=" + saved);
        return saved;
    }

    /** Nothing runs in the view itself (the share under it is drawn by its render view), so nothing pauses. */
    public void pause() {
        ZMLog.d(TAG, "pause");
    }

    public void resume() {
        ZMLog.d(TAG, "resume");
    }

    /** The picture-in-picture mode changed: the view is laid out again for its new size. */
    public void onPipModeChanged() {
        requestLayout();
    }

    /** Stops following the share model. */
    public void release() {
        liveData.clearObservers();
    }

    public void dispose() {
        release();
    }

    /** Stops showing the share: nothing is drawn over it any more. */
    public void stop() {
        removeAllViews();
    }
}
