/*
 * An overlay FrameLayout for a share scene. init registers observers on a CommandLiveData: the
 * save-annotation command triggers a capture of the share area, and, for the presenter, changes to
 * the selected share rebuild the content. showMyShare clears the children and adds one content
 * view chosen by the share's data or type, then always adds a stop button. The stop button looks
 * up the share model at click time. saveAnnotations draws the parent into a bitmap and hands it to
 * the album helper. release or dispose detaches the observers, while stop only clears the
 * children.
 */
package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.CloudDocumentHelper;
import us.zoom.proguard.ShareContentInfo;
import us.zoom.proguard.WebShareInfo;
import us.zoom.videomeetings.R;

/**
 * The share view of a main scene, laid over the share shown there (another user's share), or showing my own
 * content when I present, with the control that stops my share: it follows the share model's annotation commands;
 * saving the annotations writes the shared screen as it shows, annotations included, to the album as an image.
 */
public class ZmNewShareView extends FrameLayout {
    /**
     * Tag used for all of this view's log lines.
     */
    private static final String TAG = "ZmNewShareView";
    /** The stop control's red, as a stop reads. */
    private static final int STOP_COLOR = 0xFFD32F2F;
    /**
     * The stop control stands above the meeting's toolbar, which lies over the bottom of the share, at the start,
     * beside the interpretation panel that lies at the end above the toolbar.
     */
    private static final int STOP_MARGIN_DP = 64;
    /**
     * Owns every observer this view registers; release clears them all, and until then they stay
     * tied to the lifecycle owner passed to init.
     */
    private final CommandLiveData liveData = new CommandLiveData();
    /**
     * Set by init and read only by the save log line.
     */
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

    /**
     * Starts following the share model of the screen, as the presenter's view or a viewer's. The presenter's view
     * shows what I share (chosen before it showed, or later) with a control that stops my share.
     */
    public void init(boolean presenter, FragmentActivity activity, LifecycleOwner owner) {
        this.presenter = presenter;
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        // The boolean saveAnnotations returns is dropped here; a failed save is visible only in
        // the log.
        observers.put(ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION, (Observer<Object>) value -> saveAnnotations());
        liveData.addConfUICmdObservers(activity, owner, observers);
        // May be null. Then the presenter's share is neither shown nor followed, and only the save
        // command is observed.
        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (presenter && confViewModel != null) {
            MutableLiveData2<ShareContentInfo<?>> shareStart = confViewModel.getLiveDataMgr()
                    .getShareLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
            // Shows the share already chosen before this view was initialised; with no value yet,
            // this draws only the stop button.
            showMyShare(activity, shareStart.getValue());
            HashMap<ZmShareLiveDataType, Observer> shareObservers = new HashMap<>();
            // Later selections rebuild the content through the same path as the initial value.
            shareObservers.put(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START,
                    (Observer<ShareContentInfo<?>>) share -> showMyShare(activity, share));
            liveData.addShareObservers(activity, owner, shareObservers);
        }
    }

    /**
     * Shows what I share (a web page, a PDF, an image or a camera picture) over a control that stops my share; a
     * whiteboard I share opens as the meeting's whiteboard.
     */
    private void showMyShare(FragmentActivity activity, @Nullable ShareContentInfo<?> share) {
        // Clearing first means each call replaces the previous content and stop button instead of
        // stacking new ones on top.
        removeAllViews();
        Object data = share == null ? null : share.getData();
        // A null share becomes UnKnown with null data, which matches no branch below, so only the
        // stop button is shown.
        ShareContentViewType type = share == null ? ShareContentViewType.UnKnown : share.getType();
        View content = null;
        // Checks run in this order: web data first (by data class), then PDF (by type), then image
        // data, then whiteboard. A share carrying WebShareInfo is therefore always shown as a web
        // page, whatever its type.
        if (data instanceof WebShareInfo) {
            content = new WebView(getContext());
            ((WebView) content).loadUrl(((WebShareInfo) data).getUrl());
        } else if (type == ShareContentViewType.PDF) {
            // For the PDF type the data's string form is taken as a file path.
            content = new PDFView(getContext());
            ((PDFView) content).fromFile(new File(String.valueOf(data))).load();
        } else if (data instanceof Uri || data instanceof Bitmap) { // a file's image (the share flows copy it to a file)
            // A Bitmap is used directly; a Uri is decoded from its file path, and if decoding
            // fails (BitmapFactory returns null) the ImageView stays empty.
            content = new ImageView(getContext());
            ((ImageView) content).setImageBitmap(data instanceof Bitmap ? (Bitmap) data : BitmapFactory.decodeFile(((Uri) data).getPath()));
        } else if (type == ShareContentViewType.WhiteBoard) {
            // A whiteboard adds no content view here; it opens as a cloud document, and only the
            // stop button is added to this view.
            CloudDocumentHelper.openBlankDocument("", CloudDocumentStatusMgr.getInstance().getViewMode(),
                    CloudDocumentStatusMgr.getInstance().isDocSharing());
        }
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Rebuilt on every call because removeAllViews removed the previous button; the fixed id
        // keeps it findable by R.id.btnStopShare.
        Button stop = new Button(getContext());
        stop.setId(R.id.btnStopShare);
        stop.setText(R.string.zm_btn_stop_my_share);
        stop.setTextColor(Color.WHITE);
        stop.setBackgroundColor(STOP_COLOR);
        stop.setOnClickListener(v -> {
            // Resolved at click time, so the button stops the share through whichever model the
            // activity holds then. Nothing happens when none is registered.
            ShareConfPipModel shareModel = ConfViewModelProvider.getInstance().getViewModel(activity, ShareViewModel.class.getName());
            if (shareModel != null) {
                shareModel.stopShare();
            }
        });
        // Bottom-start gravity plus the margin keeps the button above the bottom of the share
        // area.
        LayoutParams stopParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        stopParams.bottomMargin = (int) (STOP_MARGIN_DP * getResources().getDisplayMetrics().density);
        addView(stop, stopParams);
    }

    /**
     * Writes the shared screen (the share area this view lies over, with what is drawn on it) to the album;
     * false when nothing shows yet.
     */
    public boolean saveAnnotations() {
        // Falls back to this view when the parent is not a View, for example when detached
        // (getParent is null).
        View shareArea = getParent() instanceof View ? (View) getParent() : this;
        // Stops before Bitmap.createBitmap, which throws for a zero or negative width or height.
        if (shareArea.getWidth() <= 0 || shareArea.getHeight() <= 0) {
            ZMLog.w(TAG, "saveAnnotations: the share area is not laid out");
            return false;
        }
        // ARGB_8888 at the area's full pixel size: a 1080×1920 area needs about 8 MB for the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(shareArea.getWidth(), shareArea.getHeight(), Bitmap.Config.ARGB_8888);
        shareArea.draw(new Canvas(bitmap));
        // The current time is passed with the bitmap to the album helper.
        boolean saved = AnnoUtil.saveImageToAlbum(System.currentTimeMillis(), bitmap);
        // Recycled right after saving, since nothing else keeps a reference to this bitmap.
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
        // Detaches every command and share observer registered in init; the children stay on
        // screen.
        liveData.clearObservers();
    }

    public void dispose() {
        release();
    }

    /** Stops showing the share: nothing is drawn over it any more. */
    public void stop() {
        // Clears the children but keeps the observers, so a later share selection shows content
        // again.
        removeAllViews();
    }
}
