/*
 * Builds the picture-in-picture content panel by inflating its layout into this ConstraintLayout
 * and keeping the pager found in it. A ZmPipContentContainer is bound to the view for its whole
 * lifetime: it is created and initialised with this layout during construction, then uninitialised
 * when the view leaves the window. In the layout editor the panel is still inflated, but the pager
 * and container are never set up.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.container.content.ZmPipContentContainer;
import com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.videomeetings.R;

public class ZmMainPipContentLayout extends ConstraintLayout {

    private static final String logTag = "ZmMainPipContentLayout";
    private ZmConfContentPipViewPager pipViewPager;
    @Nullable
    private ZmPipContentContainer contentPipPresenter;

    public ZmMainPipContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so initView runs once per instance, right after the
     * ConstraintLayout base is ready.
     */
    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Forwards the flag to the pager; if the pager was never found (edit mode or no such id in the
     * layout), DebugUtils.throwNullPointer is called with the method name instead.
     */
    public void showContent(boolean b) {
        if (pipViewPager != null) {
            pipViewPager.showContent(b);
        } else {
            DebugUtils.throwNullPointer("showContent");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The container is null when the view was built in edit mode, so uninit is skipped there.
        if (contentPipPresenter != null) {
            contentPipPresenter.uninit();
        }
    }

    private void initView(Context context) {
        // Because this layout is passed as the root, the inflated panel is attached as its
        // children and the returned view is this layout itself, so the lookups below search the
        // panel.
        View contentView = View.inflate(context, R.layout.zm_conf_content_pip_panel, this);

        // In the editor preview, stop after inflating; conference objects are not created for a
        // preview.
        if (isInEditMode()) {
            return;
        }
        pipViewPager = contentView.findViewById(R.id.videoView);

        // The container is created only here and is handed this layout, so it exists exactly when
        // the pager lookup also ran.
        contentPipPresenter = new ZmPipContentContainer();
        contentPipPresenter.init(this);
    }

}
