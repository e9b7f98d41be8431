/*
 * Shows a splash image loaded by Glide and scaled by a matrix to fill the view's padded area,
 * cropping the overflow at the right or bottom. setSplash stores the path and starts a layout
 * listener that reloads the image whenever the view's size changes, because the crop scale depends
 * on that size; clearSplash removes the listener and the image.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.business.interfaces.IBacksplashView;
import us.zoom.libtools.utils.UIUtils;

public class ZmBacksplashView extends IBacksplashView {
  private static final String TAG = "ZmBacksplashView";

  /**
   * Computed once at class load; Glide's override uses it as both the requested width and height.
   */
  private static final int SCREEN_SIZE = UIUtils.getMinPixelDimension(VideoBoxApplication.getNonNullInstance());
  /**
   * While true, non-forced setSplash calls are ignored until clearSplash resets it.
   */
  private boolean mHasSplash = false;
  @NonNull
  private String mSplashPath = "";

  /**
   * Both start at 0, so the first layout at a real size triggers a reload.
   */
  private int mWidth;

  private int mHeight;

  private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

  public ZmBacksplashView(@NonNull Context context) {
    super(context);
  }

  public ZmBacksplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZmBacksplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void observeSize() {
    if (mLayoutListener == null) {
      mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int preWidth = mWidth;
          int preHeight = mHeight;
          mWidth = getWidth();
          mHeight = getHeight();
          if (preWidth != mWidth || preHeight != mHeight) {
            reloadSplash();
          }
        }
      };
      getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }
  }

  private void reloadSplash() {
    setSplash(mSplashPath, true);
  }

  private void stopObserveSize() {
    if (mLayoutListener != null) {
      getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
      mLayoutListener = null;
    }
  }

  public void clearSplash() {
    stopObserveSize();
    mHasSplash = false;
    mSplashPath = "";
    setImageDrawable(null);
  }

  @Override
  public void setSplash(@NonNull String path) {
    setSplash(path, false);
  }

  public void setSplash(@NonNull String path, boolean force) {
    // An empty path is ignored even when forced, leaving any current splash in place.
    if (path.isEmpty()) {
      return;
    }
    if (!force && mHasSplash) {
      return;
    }
    mHasSplash = true;
    mSplashPath = path;
    setBackgroundColor(0);
    // Adds the size listener only once; forced reloads coming from the listener find it already
    // registered.
    observeSize();
    Glide.with(this)
            .load(path)
            .override(SCREEN_SIZE)
            .listener(new StartCropHandler())
            .into(this);
  }

  private static class StartCropHandler implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      if (target instanceof ImageViewTarget) {
        ImageView imageView = ((ImageViewTarget<?>) target).getView();
        Matrix imageMatrix = new Matrix();
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        int cwidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int cheight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float scale;
        // Compares aspect ratios by cross-multiplying. A 200x100 image in a 100x100 area gives
        // 20000 > 10000, so height is matched at scale 1.0 and the right half is cropped. A
        // 100x200 image gives 10000 < 20000, so it scales by width and loses the bottom half.
        if ((width * cheight) > (cwidth * height)) {
          scale = 1.0f * cheight / height;
        } else {
          scale = 1.0f * cwidth / width;
        }
        // Scale only, with no translation, so the image stays anchored at the top-left corner.
        imageMatrix.setScale(scale, scale);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(imageMatrix);
      }
      // Returning false lets Glide still set the drawable on the view, with the matrix applied.
      return false;
    }
  }
}
