/*
 * Puts one EGL setup behind a GLRenderView that is either a GLSurfaceView or a GLTextureView,
 * chosen at construction. Both get an OpenGL ES 2.0 context, a config picked by exact colour sizes
 * (RGB565 when opaque, RGBA8888 when translucent) and the context preserved on pause.
 * RendererWrapper forwards each render callback to a VideoRenderer, and after each frame it wakes
 * any thread blocked in flush. drawLock and the volatile waitForDrawFrame flag are the state
 * shared between that caller and the render thread. The listener is called before the context is
 * destroyed, before the window surface is destroyed and before the view detaches, so owners can
 * release GL work in time.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.GLRenderView;

public class GLViewWrapper {
    private static final String LOG_TAG = "ZmGLViewWrapper";
    /**
     * Upper bound, in milliseconds, on how long flush blocks waiting for a frame.
     */
    private static final long FLUSH_TIMEOUT_MS = 500;
    private GLViewWrapperListener callback;
    private GLRenderView view;
    private boolean useTextureView;
    private boolean translucent;
    /**
     * flush waits on this monitor and onDrawFrame notifies it; it also orders the setting and
     * clearing of waitForDrawFrame.
     */
    private Object drawLock = new Object();
    /**
     * flush sets this and the render thread clears it once a frame is drawn; it is volatile so the
     * unlocked fast-path checks in both places see the latest value.
     */
    private volatile boolean waitForDrawFrame;

    public GLViewWrapper(Context context, GLViewWrapperListener callback) {
        this(context, callback, false, false);
    }

    public GLViewWrapper(Context context, GLViewWrapperListener callback,
                         boolean useTextureView) {
        this(context, callback, useTextureView, false);
    }

    public GLViewWrapper(Context context, GLViewWrapperListener callback,
                         boolean useTextureView, boolean translucent) {
        this.callback = callback;
        this.useTextureView = useTextureView;
        this.translucent = translucent;
        // translucent must already be assigned here, because the inner views read it in their
        // constructors to pick the pixel format, opacity and config.
        view = useTextureView ? new WrappedTextureView(context) : new WrappedSurfaceView(context);
    }

    /**
     * Must run before rendering starts; a GLSurfaceView accepts setRenderer only once, so calling
     * this again on the surface-view path throws.
     */
    public void setRenderer(VideoRenderer renderer) {
        RendererWrapper video = new RendererWrapper(renderer);
        if (view instanceof WrappedSurfaceView) {
            ((WrappedSurfaceView) view).setRenderer(video);
            // The render mode is set after the renderer because GLSurfaceView needs the GL thread
            // that setRenderer creates; in this mode frames are drawn only when requested or when
            // the surface changes.
            view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else if (view instanceof WrappedTextureView) {
            ((WrappedTextureView) view).setRenderer(video);
            view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    /**
     * 请求渲染并阻塞等待下一个onDrawFrame被调用, 最多等待FLUSH_TIMEOUT_MS
     */
    public void flush() {
        ZMLog.d(LOG_TAG, "flushGLCommandsAndWait() called");
        // Unlocked fast path: if another caller is already waiting for a frame, this returns at
        // once instead of starting a second wait.
        if (waitForDrawFrame) {
            return;
        }
        synchronized (drawLock) {
            // Checked again under the lock because two callers can both pass the first check.
            if (waitForDrawFrame) {
                return;
            }
            waitForDrawFrame = true;
            // The flag is set and the render requested while drawLock is held, so onDrawFrame
            // cannot clear it and notify before this thread is waiting; wait releases the lock to
            // let it in.
            view.requestRender();
            long startTime = System.currentTimeMillis();
            while (waitForDrawFrame) {
                try {
                    ZMLog.d(LOG_TAG, "flushGLCommandsAndWait() waiting for next onDrawFram from the GLThread");
                    // The loop checks the flag again after each wake, so a spurious wakeup just
                    // keeps waiting.
                    drawLock.wait(FLUSH_TIMEOUT_MS);
                    // Elapsed time counts from the first request, so the whole call is capped near
                    // FLUSH_TIMEOUT_MS across wakeups; on timeout the flag stays set, so later
                    // flush calls return at once until a frame clears it.
                    if (System.currentTimeMillis() - startTime >= FLUSH_TIMEOUT_MS) {
                        ZMLog.d(LOG_TAG, "flushGLCommandsAndWait() waiting for next onDrawFram timeout!");
                        return;
                    }
                    ZMLog.d(LOG_TAG, "flushGLCommandsAndWait() woken up, mWaitForDrawFrame==" + waitForDrawFrame);
                } catch (Exception e) {
                }
            }
        }
    }

    public GLRenderView getGLView() {
        return view;
    }

    /**
     * Forwards to the view; because both view setups set preserve-on-pause, the EGL context may
     * survive the pause instead of being destroyed.
     */
    public void pauseRendering() {
        view.onPause();
    }

    public void startRendering() {
        view.onResume();
    }

    /**
     * Queues r through the view to run on its render thread rather than the caller's.
     */
    public void queueEvent(Runnable r) {
        view.queueEvent(r);
    }

    /**
     * Implements both renderer interfaces so one instance serves either view type; each callback
     * goes straight to the VideoRenderer.
     */
    private class RendererWrapper implements GLSurfaceView.Renderer, GLTextureView.Renderer {
        private VideoRenderer renderer;

        public RendererWrapper(VideoRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // The delegate draws first, so a waiting flush returns only after this frame's drawing
            // calls have been issued.
            renderer.onDrawFrame(gl);
            // Checked without the lock so that frames drawn while nobody flushes cost no
            // synchronisation; the locked check guards the clear.
            if (waitForDrawFrame) {
                synchronized (drawLock) {
                    if (waitForDrawFrame) {
                        ZMLog.d(LOG_TAG, "onDrawFrame(), mWaitForDrawFrame==true, notify main thread to run!");
                        waitForDrawFrame = false;
                        drawLock.notifyAll();
                    }
                }
            }
        }
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            renderer.onSurfaceChanged(gl, width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            renderer.onSurfaceCreated(gl, config);
        }
    }

    /**
     * An inner class, not a static one, so configureSurface can read translucent and callback from
     * the owning wrapper.
     */
    private class WrappedSurfaceView extends GLSurfaceView implements GLRenderView {
        public WrappedSurfaceView(Context context) {
            super(context);
            configureSurface();
        }

        public WrappedSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
            configureSurface();
        }

        private void configureSurface() {
            // The surface format matches the config chooser: translucent gets a surface with
            // alpha, otherwise it is opaque.
            getHolder().setFormat(translucent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);

            // The factories and the chooser must be set before setRenderer, because GLSurfaceView
            // rejects them once its GL thread exists.
            this.setEGLContextFactory(new ContextFactory());
            this.setEGLWindowSurfaceFactory(new WindowSurfaceFactory());
            this.setEGLConfigChooser(new ConfigChooser(translucent));
            this.setPreserveEGLContextOnPause(true);
        }


        @Override
        protected void onDetachedFromWindow() {
            // The listener runs before super, while the view is still attached and before its GL
            // thread is told to exit.
            callback.beforeGLViewDetachedFromWindow(GLViewWrapper.this);
            super.onDetachedFromWindow();
        }

    }

    private class WrappedTextureView extends GLTextureView implements GLRenderView {

        public WrappedTextureView(Context context) {
            super(context);
            configureView();
        }

        public WrappedTextureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            configureView();
        }

        /**
         * Mirrors configureSurface for the texture view, setting opacity through setOpaque instead
         * of a holder format.
         */
        private void configureView() {
            setOpaque(!translucent);
            setEGLContextFactory(new ContextFactory());
            setEGLWindowSurfaceFactory(new WindowSurfaceFactory());
            setEGLConfigChooser(new ConfigChooser(translucent));
            setPreserveEGLContextOnPause(true);
        }


        @Override
        protected void onDetachedFromWindow() {
            // Same order as the surface view: the listener first, then the view's own detach
            // handling.
            callback.beforeGLViewDetachedFromWindow(GLViewWrapper.this);
            super.onDetachedFromWindow();
        }

    }

    private class ContextFactory implements GLSurfaceView.EGLContextFactory, GLTextureView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            ZMLog.w(LOG_TAG, "creating OpenGL ES 2.0 context");
            // Drains any pending EGL errors first, so the check after eglCreateContext reports
            // only errors from that call.
            logEglError("Before eglCreateContext", egl);
            // Key-value attribute list ending in EGL_NONE that asks for client version 2; no
            // shared context is passed.
            int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            logEglError("After eglCreateContext", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            ZMLog.w(LOG_TAG, "destroyContext");
            // The listener runs while the context still exists, so owners can delete GL objects
            // before eglDestroyContext.
            callback.beforeGLContextDestroyed(GLViewWrapper.this);
            egl.eglDestroyContext(display, context);
        }

    }

    private class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory, GLTextureView.EGLWindowSurfaceFactory {
        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
                Object nativeWindow) {
            EGLSurface result = null;
            try {
                ZMLog.w(LOG_TAG, "createWindowSurface");
                // No attribute list is passed, so EGL defaults apply to the window surface.
                result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (IllegalArgumentException e) {
                // An invalid native window makes creation fail; null is returned then.
            }
            return result;
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            ZMLog.w(LOG_TAG, "destroySurface");
            // The listener runs before the surface is gone, mirroring the context path.
            callback.beforeGLSurfaceDestroyed(GLViewWrapper.this);
            egl.eglDestroySurface(display, surface);
        }
    }

    /**
     * Asks EGL for configs with at least 4 bits per colour channel that support ES 2.0. It then
     * keeps the first one whose colour sizes equal the requested ones exactly and whose depth and
     * stencil are at least the requested values.
     */
    private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser, GLTextureView.EGLConfigChooser {
        private static int DEFAULT_DEPTH = 4;

        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int stencilSize;
        protected int depthSize;

        private static int[] CONFIG_SPEC = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        /**
         * Scratch buffer that getConfigAttrib reuses on every query, so one chooser is not meant
         * for parallel calls.
         */
        private int[] value = new int[1];

        /**
         * Translucent asks for 8-8-8-8 and opaque for 5-6-5 with no alpha; both ask for zero depth
         * and stencil, which every config satisfies.
         */
        public ConfigChooser(boolean translucent) {

            if (translucent) {
                setSizes(8, 8, 8, 8, 0, 0);
            } else {
                setSizes(5, 6, 5, 0, 0, 0);
            }

        }

        public ConfigChooser(int r, int g, int b, int a,
                             int depth, int stencil) {
            setSizes(r, g, b, a, depth, stencil);
        }

        private void setSizes(int r, int g, int b, int a, int depth, int stencil) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        /**
         * Logs the config count, then every config through printConfig.
         */
        private void printConfigs(EGL10 egl, EGLDisplay display,
                                  EGLConfig[] configs) {
            int numConfigs = configs.length;
            ZMLog.w(LOG_TAG, String.format("%d configurations", numConfigs));
            for (int i = 0; i < numConfigs; i++) {
                ZMLog.w(LOG_TAG, String.format("Configuration %d:\n", i));
                printConfig(egl, display, configs[i]);
            }
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // The first call passes no array and only fills num_config with the match count, which
            // sizes the array for the second call.
            egl.eglChooseConfig(display, CONFIG_SPEC, null, 0,
                    num_config);

            int numConfigs = num_config[0];

            // Having no config at all fails the view setup with IllegalArgumentException instead
            // of returning null.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, CONFIG_SPEC, configs, numConfigs, num_config);
            return findMatchingConfig(egl, display, configs);
        }

        /**
         * Returns null when no config passes; e.g. with opaque sizes an 8-8-8-8 config fails the
         * colour test, while a 5-6-5 config with 16 depth bits passes because 16 is at least 0.
         */
        public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig config = null;
            for (EGLConfig possibleConfig : configs) {
                // Attributes that cannot be read count as 0.
                int d = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_STENCIL_SIZE, 0);
                if (d >= depthSize && s >= stencilSize) {
                    int r = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, possibleConfig, EGL10.EGL_ALPHA_SIZE, 0);
                    if (r == redSize && g == greenSize && b == blueSize && a == alphaSize) {
                        config = possibleConfig;
                        break;
                    }
                }
            }

            return config;
        }

        /**
         * Returns value[0] from the shared buffer when the query succeeds and defaultValue when it
         * fails.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

            if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                return value[0];
            }
            return defaultValue;
        }

        private void printConfig(EGL10 egl, EGLDisplay display,
                                 EGLConfig config) {
            // attributes and names are parallel arrays: entry i of one labels entry i of the
            // other, so a new attribute must go into both at the same position.
            int[] attributes = {
                    EGL10.EGL_BUFFER_SIZE,
                    EGL10.EGL_ALPHA_SIZE,
                    EGL10.EGL_BLUE_SIZE,
                    EGL10.EGL_GREEN_SIZE,
                    EGL10.EGL_RED_SIZE,
                    EGL10.EGL_DEPTH_SIZE,
                    EGL10.EGL_STENCIL_SIZE,
                    EGL10.EGL_CONFIG_CAVEAT,
                    EGL10.EGL_CONFIG_ID,
                    EGL10.EGL_LEVEL,
                    EGL10.EGL_MAX_PBUFFER_HEIGHT,
                    EGL10.EGL_MAX_PBUFFER_PIXELS,
                    EGL10.EGL_MAX_PBUFFER_WIDTH,
                    EGL10.EGL_NATIVE_RENDERABLE,
                    EGL10.EGL_NATIVE_VISUAL_ID,
                    EGL10.EGL_NATIVE_VISUAL_TYPE,
                    0x3030, // EGL_PRESERVED_RESOURCES
                    EGL10.EGL_SAMPLES,
                    EGL10.EGL_SAMPLE_BUFFERS,
                    EGL10.EGL_SURFACE_TYPE,
                    EGL10.EGL_TRANSPARENT_TYPE,
                    EGL10.EGL_TRANSPARENT_RED_VALUE,
                    EGL10.EGL_TRANSPARENT_GREEN_VALUE,
                    EGL10.EGL_TRANSPARENT_BLUE_VALUE,
                    0x3039, // EGL_BIND_TO_TEXTURE_RGB
                    0x303A, // EGL_BIND_TO_TEXTURE_RGBA
                    0x303B, // EGL_MIN_SWAP_INTERVAL
                    0x303C, // EGL_MAX_SWAP_INTERVAL
                    EGL10.EGL_LUMINANCE_SIZE,
                    EGL10.EGL_ALPHA_MASK_SIZE,
                    EGL10.EGL_COLOR_BUFFER_TYPE,
                    EGL10.EGL_RENDERABLE_TYPE,
                    0x3042 // EGL_CONFORMANT
            };

            String[] names = {
                    "EGL_BUFFER_SIZE",
                    "EGL_ALPHA_SIZE",
                    "EGL_BLUE_SIZE",
                    "EGL_GREEN_SIZE",
                    "EGL_RED_SIZE",
                    "EGL_DEPTH_SIZE",
                    "EGL_STENCIL_SIZE",
                    "EGL_CONFIG_CAVEAT",
                    "EGL_CONFIG_ID",
                    "EGL_LEVEL",
                    "EGL_MAX_PBUFFER_HEIGHT",
                    "EGL_MAX_PBUFFER_PIXELS",
                    "EGL_MAX_PBUFFER_WIDTH",
                    "EGL_NATIVE_RENDERABLE",
                    "EGL_NATIVE_VISUAL_ID",
                    "EGL_NATIVE_VISUAL_TYPE",
                    "EGL_PRESERVED_RESOURCES",
                    "EGL_SAMPLES",
                    "EGL_SAMPLE_BUFFERS",
                    "EGL_SURFACE_TYPE",
                    "EGL_TRANSPARENT_TYPE",
                    "EGL_TRANSPARENT_RED_VALUE",
                    "EGL_TRANSPARENT_GREEN_VALUE",
                    "EGL_TRANSPARENT_BLUE_VALUE",
                    "EGL_BIND_TO_TEXTURE_RGB",
                    "EGL_BIND_TO_TEXTURE_RGBA",
                    "EGL_MIN_SWAP_INTERVAL",
                    "EGL_MAX_SWAP_INTERVAL",
                    "EGL_LUMINANCE_SIZE",
                    "EGL_ALPHA_MASK_SIZE",
                    "EGL_COLOR_BUFFER_TYPE",
                    "EGL_RENDERABLE_TYPE",
                    "EGL_CONFORMANT"
            };
            int[] value = new int[1];
            for (int i = 0; i < attributes.length; i++) {
                int attribute = attributes[i];
                String name = names[i];
                if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                    ZMLog.w(LOG_TAG, String.format("  %s: %d\n", name, value[0]));
                } else {
                    // A failed query leaves EGL errors queued; they are drained here so later
                    // error checks do not report them.
                    while (egl.eglGetError() != EGL10.EGL_SUCCESS)
                        ;
                }
            }
        }
    }

    /**
     * eglGetError returns one pending error per call, so this loops, logging each in hex, until it
     * gets EGL_SUCCESS.
     */
    private void logEglError(String func, EGL10 egl) {
        while (true) {
            int error = egl.eglGetError();
            if (error == EGL10.EGL_SUCCESS) {
                break;
            }
            ZMLog.e(LOG_TAG, String.format("%s: EGL error: 0x%x", func, error));
        }
    }

    /**
     * Callbacks fire before context destruction, before window surface destruction and before
     * detach, and each receives the wrapper that owns the view.
     */
    public interface GLViewWrapperListener {
        public void beforeGLContextDestroyed(GLViewWrapper view);

        public void beforeGLSurfaceDestroyed(GLViewWrapper view);

        public void beforeGLViewDetachedFromWindow(GLViewWrapper view);
    }
}
