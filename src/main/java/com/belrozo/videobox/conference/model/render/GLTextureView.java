/*
 * A View with a GL view's API: it keeps a renderer and a render mode, maps requestRender to
 * invalidate and queueEvent to post on the UI thread. onDraw asks VideoRenderUnitHandler for the
 * units of the parent render view that show a user, then paints one tile per unit over the unit's
 * area. Each tile has the unit's background colour and the user's screen name from
 * ConfInstManager, centred. The EGL setters take their arguments and keep nothing.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.VideoRenderUnitHandler;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for a GL view on a TextureView (video rendering is a renderer's work, and there is no GL here):
 * it keeps its renderer and render mode and runs queued events on the UI thread. In place of the
 * video it draws, for each unit of its render view that shows a user's stream (VideoRenderUnitHandler), a plain tile
 * over the unit's area with the user's name.
 */
public class GLTextureView extends View {
    /**
     * Reused for every tile; onDraw sets its colour per unit before drawing.
     */
    private final Paint tilePaint = new Paint();
    /**
     * White and centre-aligned from the constructor on; only the text size changes per tile.
     */
    private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private Renderer renderer;
    /**
     * Holds RENDERMODE_CONTINUOUSLY until setRenderMode is called; getRenderMode returns the last
     * value set.
     */
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    public GLTextureView(Context context) {
        super(context);
        namePaint.setColor(Color.WHITE);
        namePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The attributes are not read; the XML constructor builds the view like the code constructor.
     */
    public GLTextureView(Context context, AttributeSet attrs) {
        this(context);
    }

    public void setOpaque(boolean opaque) {
    }

    /** The name on the tile of a user (in a conference instance), "" when the meeting has no such user. */
    public static String getTileName(int confInstType, long userId) {
        // Any missing link, whether no conference instance for the type, no user with the id or no
        // screen name, gives an empty string, so onDraw never draws null.
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confInstType);
        CmmUser user = confInst == null ? null : confInst.getUserById(userId);
        return user == null || user.getScreenName() == null ? "" : user.getScreenName();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The units come from the parent, so a tile is drawn only while this view sits inside a
        // render view that VideoRenderUnitHandler knows.
        for (VideoRenderUnitHandler.Shown shown : VideoRenderUnitHandler.getShownIn(getParent())) {
            GLViewArea area = shown.unit.getRenderUnitArea();
            // The area gives left, top, width and height; the Rect wants right and bottom. For
            // example left 10, top 20, width 300 and height 200 become Rect(10, 20, 310, 220).
            Rect rect = new Rect(area.getLeft(), area.getTop(), area.getLeft() + area.getWidth(),
                    area.getTop() + area.getHeight());
            int color = VideoRenderUnitHandler.getBackgroundColor(shown.unit.getRenderInfo());
            // A colour of 0 counts as unset and gives dark gray. Any other colour is forced fully
            // opaque, so 0x00336699 is drawn as 0xFF336699.
            tilePaint.setColor(color == 0 ? Color.DKGRAY : color | 0xFF000000);
            canvas.drawRect(rect, tilePaint);
            // The text size is an eighth of the tile's shorter side, at least 12. A 320x240 tile
            // gets 30; a 64x48 tile would get 6 and is raised to 12.
            namePaint.setTextSize(Math.max(12f, Math.min(rect.height(), rect.width()) / 8f));
            // drawText takes y as the baseline, so the name sits just above the tile's exact
            // centre.
            canvas.drawText(getTileName(shown.confInstType, shown.userId), rect.exactCenterX(), rect.exactCenterY(), namePaint);
        }
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * invalidate only schedules onDraw on the UI thread, so several requests before the next frame
     * give one redraw.
     */
    public void requestRender() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The Runnable runs later on the UI thread's message queue, after the current work, and not on
     * a separate render thread.
     */
    public void queueEvent(Runnable r) {
        post(r);
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
    }

    public void setEGLConfigChooser(EGLConfigChooser chooser) {
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    /**
     * These four interfaces have the same shape as GLSurfaceView's nested interfaces, so code
     * written against that API compiles against this view.
     */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }
}
