/*
 * Abstract ImageView base whose three constructors only forward to ImageView, so a subclass can be
 * built in code or inflated from layout XML with attributes and a default style.
 */
package us.zoom.business.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The view behind a video, showing the picture (splash) of the file at a path.
 */
public abstract class IBacksplashView extends ImageView {

    public IBacksplashView(@NonNull Context context) {
        super(context);
    }

    public IBacksplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IBacksplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses must load and show the image for this path.
     */
    public abstract void setSplash(@NonNull String path);
}
