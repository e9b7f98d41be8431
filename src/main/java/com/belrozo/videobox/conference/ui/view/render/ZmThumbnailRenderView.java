/*
 * Places a thumbnail with the base thumbnail view, which asks how much of the screen the top bar
 * and toolbar take. Both heights are read from the hosting ConfActivity each time they are asked
 * for. In any other host the bars count as absent, so the thumbnail may use the full height.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import us.zoom.libtools.utils.UIUtils;

/** The thumbnail of a main fragment (over the share or the active video), driven by its thumbnail proxy. */
public class ZmThumbnailRenderView extends ZmBaseThumbnailRenderView {

    public ZmThumbnailRenderView(Context context) {
        super(context);
    }

    public ZmThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmThumbnailRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getTopBarVisibleHeight() {
        // The activity is looked up on every call rather than cached, so a bar that shows or hides
        // is picked up at the next query.
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        // Returns 0 when the view sits in a non-ConfActivity host, or when no FragmentActivity is
        // found.
        return activity instanceof ConfActivity ? ((ConfActivity) activity).getTopBarVisibleHeight() : 0;
    }

    @Override
    protected int getToolbarVisibleHeight() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        // Same fallback as the top bar: 0 outside a ConfActivity.
        return activity instanceof ConfActivity ? ((ConfActivity) activity).getToolbarVisibleHeight() : 0;
    }

    @Override
    protected String getTAG() {
        return "ZmThumbnailRenderView";
    }
}
