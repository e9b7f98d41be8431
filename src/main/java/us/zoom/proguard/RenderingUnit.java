/*
 * The full contract of a unit. init takes the attached view, the area and the conference instance
 * type. The getters report identity, state and size, and the render-image, extension and operation
 * methods change what is drawn. Two defaults give units without a user or source a do-nothing
 * behaviour.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.RenderLayer;
import com.belrozo.videobox.conference.model.render.ZmAbsRenderView;

import java.util.List;

/**
 * A unit of a render view: one area of it that the renderer draws (a user's video or share, or the group's key
 * unit), with its layers (extensions) and the meeting events they follow.
 */
public interface RenderingUnit extends RenderUnitBase, RenderUnitListener {
    boolean init(ZmAbsRenderView attachedView, GLViewArea renderUnitArea, int confInstType);
    /**
     * This longer overload adds a group index and a view width and height to what the short one
     * takes.
     */
    boolean init(ZmAbsRenderView attachedView, GLViewArea renderUnitArea, int confInstType, int groupIndex, int viewWidth, int viewHeight);
    String getId();
    void setId(String id);
    boolean isKeyUnit();
    int getConfInstType();
    int getGroupIndex();
    int getUnitIndex();
    long getRenderInfo();
    FrameLayout getCover();
    boolean release();
    void updateRenderInfo(GLViewArea renderUnitArea);
    boolean typeTransform(int toConfInstType);
    boolean setAspectMode(int aspectMode);
    void setCancelCover(boolean cancel);
    boolean isInRunning();
    boolean isInIdle();
    void startOrStopExtensions(boolean running);
    void setBackgroundColor(int color);
    /**
     * Images are addressed by index: add returns a long, update takes the same index with a new
     * source rect, and remove takes only the index.
     */
    long addRenderImage(Bitmap image, Rect srcRect, int index);
    long updateRenderImage(int index, Rect srcRect);
    boolean removeRenderImage(int index);
    boolean addExtension(RenderLayer extension);
    void associatedSurfaceSizeChanged(int width, int height);
    /**
     * Takes the whole list in one call; it is the same RenderOperation list type that
     * ShareViewCallback.setRenderInfos receives.
     */
    void doRenderOperations(List<RenderOperation> operations);
    ZmAbsRenderView getAttachedView();
    GLViewArea getRenderUnitArea();
    /**
     * These repeat callbacks of RenderUnitBase and RenderUnitListener with the same signatures, so
     * an implementation still writes each one once.
     */
    void onAudioStatusChanged(UsersStatusInfo usersStatusInfo);
    void onAudioStatusChanged();
    void onNameChanged(ActiveUserData activeUser);
    void onNameTagChanged(ActiveUserData activeUser);
    void onNetworkStatusChanged(UsersStatusInfo usersStatusInfo);
    void onNetworkStatusChanged();
    void onPictureReady(UsersStatusInfo usersStatusInfo);
    void onPictureReady();
    void onSkintoneChanged(ActiveUserData activeUser);
    void onVideoStatusChanged(UsersStatusInfo usersStatusInfo);
    void onVideoStatusChanged();
    void onAvatarPermissionChanged();
    void onWatermarkStatusChanged();
    void onVideoFocusModeWhitelistChanged();
    void onAttentionWhitelistChanged();
    void onActiveVideoChanged();
    void onBeforeSwitchCamera();
    void onAfterSwitchCamera();
    void onSpotlightStatusChanged();
    String getAccessibilityDescription();
    long getInitTime();
    int getViewWidth();
    int getViewHeight();

    boolean stopRunning(boolean isNydusReuse);

    /** Reads again what the unit shows (its user's state) and draws it; a unit without a user has nothing to read. */
    default void updateUnit() {
    }

    /** Starts drawing from the source; a unit that shows no source starts nothing. */
    default boolean startRunning(String source) {
        // The source is ignored here; only an override can return true.
        return false;
    }
}
