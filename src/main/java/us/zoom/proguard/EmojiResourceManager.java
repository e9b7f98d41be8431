/*
 * Every caller shares one source object, so getSource always returns the same instance.
 * createBacksplashView, by contrast, builds a new view on every call.
 */
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.confapp.meeting.scene.ZmBacksplashView;

import us.zoom.business.interfaces.IBacksplashView;

/**
 * Hands the render views their resource source: backsplash views are ZmBacksplashView, which reload their picture
 * themselves, so there is nothing shared to drop.
 */
public class EmojiResourceManager {
    private static final EmojiResourceSource SOURCE = new EmojiResourceSource() {
        @Override
        public IBacksplashView createBacksplashView(Context context) {
            return new ZmBacksplashView(context);
        }

        // Nothing is cached here, so clear does nothing and can be called any number of times.
        @Override
        public void clear() {
        }
    };

    public static EmojiResourceSource getSource() {
        return SOURCE;
    }
}
