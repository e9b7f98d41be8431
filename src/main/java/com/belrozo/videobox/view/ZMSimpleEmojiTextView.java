/*
 * Ellipsizing text view that passes every text it is given through the IM service's emoji helper,
 * which sizes image emoji to the current text size. While the view is attached to a window it is
 * registered as an emoji-package install listener, and it is unregistered on detach. When the
 * package is installed, the current text is formatted again. When the service is unavailable, text
 * is shown unformatted and no listener is registered.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrozo.videobox.IIMService;

import us.zoom.core.interfaces.emoji.IEmojiPackageInstallListener;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;

public class ZMSimpleEmojiTextView extends ZMEllipsisTextView implements IEmojiPackageInstallListener {

    public ZMSimpleEmojiTextView(Context context) {
        super(context);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        IIMService service = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (service != null) {
            service.CommonEmojiHelper_addListener(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        IIMService service = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (service != null) {
            service.CommonEmojiHelper_removeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onEmojiPkgDownload() {

    }

    @Override
    public void onEmojiPkgInstalled() {
        // The current text is formatted with the flag set to true, then setText formats it again
        // with false, so on install it passes through the helper twice.
        CharSequence text = getText();

        IIMService service = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (service != null) {
            text = service.CommonEmojiHelper_formatImgEmojiSize(getTextSize(), text, true);
        }
        setText(text);
    }

    @Override
    public void onEmojiPkgDownloadFailed() {

    }

    /**
     * TextView's other setText overloads route through this one, so any text set by any of them is
     * formatted before it is shown.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        IIMService service = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (service != null) {
            text = service.CommonEmojiHelper_formatImgEmojiSize(getTextSize(), text, false);
        }
        super.setText(text, type);
    }
}
