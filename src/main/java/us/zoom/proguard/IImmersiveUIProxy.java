/*
 * Commands the meeting screen exposes for immersive mode. They come in pairs: applyImmersiveView
 * with destroyImmersiveView, and checkShowDownloadBar with destroyDownloadBar.
 */
package us.zoom.proguard;

/** The meeting screen's immersive view: the host's layout shown or taken down, its download bar, tips and paging lock. */
public interface IImmersiveUIProxy {
    void applyImmersiveView(boolean needToast);

    void checkShowDownloadBar();

    void checkShowImmersiveTip(int immersiveTipResId);

    void destroyDownloadBar();

    void destroyImmersiveView(boolean needToast);

    void lockImmersiveGalleryView(boolean lock);
}
