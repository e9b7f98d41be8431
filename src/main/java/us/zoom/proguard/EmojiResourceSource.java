/*
 * Implementations decide whether views share cached pictures; callers get each backsplash view
 * from here and call clear once, after the last one.
 */
package us.zoom.proguard;

import android.content.Context;

import us.zoom.business.interfaces.IBacksplashView;

/**
 * The shared picture resources of the render views: it makes the backsplash view shown behind a video and
 * drops what it holds when no render view is left.
 */
public interface EmojiResourceSource {
    IBacksplashView createBacksplashView(Context context);

    void clear();
}
