/*
 * Immutable bundle of a video scene, a thumbnail session type, a conference instance type and a
 * user id, fixed at construction. toString prints every field except the scene.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.view.video.VideoScene;

/**
 * What the main thumbnail is to run (MAIN_THUMBNAIL_RUN's data): the scene it shows, video or share, and the
 * conference instance and user it renders.
 */
public class ThumbnailRunData {
    /**
     * The scene object is held as given; the other fields are plain values.
     */
    private final VideoScene scene;
    private final ZmMainThumbnailSession.Type type;
    private final int confInstType;
    private final long userId;

    public ThumbnailRunData(VideoScene scene, ZmMainThumbnailSession.Type type, int confInstType, long userId) {
        this.scene = scene;
        this.type = type;
        this.confInstType = confInstType;
        this.userId = userId;
    }

    public VideoScene getScene() {
        return scene;
    }

    public ZmMainThumbnailSession.Type getType() {
        return type;
    }

    /** The conference instance of the user (the render view's first run argument). */
    public int getUserId() {
        return confInstType;
    }

    /** The user's node id. */
    public long getReuseKey() {
        return userId;
    }

    @Override
    public String toString() {
        return "ThumbnailRunData{type=" + type + ", confInstType=" + confInstType + ", userId=" + userId + "}";
    }
}
