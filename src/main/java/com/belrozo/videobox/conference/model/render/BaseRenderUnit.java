/*
 * Manages one rendering unit's lifecycle. init obtains a native render handle from the
 * RenderController, registers the unit with the RenderUnitController singleton under its group,
 * stacks it beneath the unit reported as its ceiling, and lays an accessible cover view over the
 * attached render view at the unit's area. While the handle is nonzero, the aspect mode,
 * background color, images, area and conference instance type are sent to the controller and
 * mirrored in fields, so a type change can replay them. Status callbacks are passed to the
 * attached RenderLayer extensions in layer-index order. Most render calls are ignored or return a
 * failure value until init succeeds, and release undoes init and zeroes the handle.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.TreeSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UsersStatusInfo;

public abstract class BaseRenderUnit implements RenderingUnit {
  private static final String TAG = "ZmBaseRenderUnit";
  // did the unit added in group
  protected boolean mIsKeyUnit;
  // init time
  protected long mInitTime;
  // the render object
  protected long mRenderInfo;
  // the conference instant type
  protected int mConfInstType;

  /**
   * Overlay that represents the unit to accessibility services. Every constructor marks it
   * important for accessibility. Its content description is read from the enclosing unit's
   * getAccessibilityDescription on each query, so the text follows the unit's current state
   * without ever being set on the view.
   */
  private class CoverView extends FrameLayout {

    public CoverView(@NonNull Context context) {
      super(context);

      initAccessibility();
    }

    private void initAccessibility() {
      setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public CharSequence getContentDescription() {
      return getAccessibilityDescription();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initAccessibility();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initAccessibility();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this overload carries
     * the same minimum.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      initAccessibility();
    }
  }

  // the group index
  protected int mGroupIndex;
  // the unit index
  protected int mUnitIndex;
  // the unit id
  protected String mId = "no_id";
  // the attached view
  protected ZmAbsRenderView mAttachedView;
  // render unit area information
  protected GLViewArea mRenderUnitArea = new GLViewArea();
  // cover
  protected FrameLayout mCover;
  // aspect Mode in RenderView
  protected int mAspectMode;
  // background color in RenderView
  protected int mBgColor;
  // running flag
  protected boolean mRunning;
  // skip adding the cover view when initializing
  protected boolean mCancelCover;
  // extension set
  protected TreeSet<RenderLayer> mExtensionSet = new TreeSet<>(
      new RenderLayer.LayerIndexComparator());

  // added images size
  protected SparseArray<Rect> mAddedImageSizes = new SparseArray<>();

  // render API invoker
  protected RenderController mSession;

  // view's width and height
  protected int mViewWidth;
  /**
   * Width and height of the associated surface. They are set by the constructor, by the
   * six-argument init and by associatedSurfaceSizeChanged, which updates them even when the unit
   * has no render handle.
   */
  protected int mViewHeight;

  /**
   * Convenience form that fixes the unit index at 0.
   */
  protected BaseRenderUnit(boolean isKeyUnit, int groupIndex,
      int viewWidth, int viewHeight, RenderController session) {
    this(isKeyUnit, groupIndex, 0, viewWidth, viewHeight, session);
  }

  /**
   * Only stores configuration; no render resources exist until init. The aspect mode and
   * background color defaults set here are the values typeTransform replays if their setters never
   * succeed.
   */
  protected BaseRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex,
                           int viewWidth, int viewHeight, RenderController session) {
    mIsKeyUnit = isKeyUnit;
    mGroupIndex = groupIndex;
    mUnitIndex = unitIndex;
    mViewWidth = viewWidth;
    mViewHeight = viewHeight;
    mSession = session;
    mAspectMode = 2;
    mBgColor = 0;
    mConfInstType = 0;
  }

  /**
   * Reuses the group index and view size already held by the unit.
   */
  @Override
  public boolean init(ZmAbsRenderView attachedView,
      GLViewArea renderUnitArea, int confInstType) {
    return init(attachedView, renderUnitArea, confInstType,
        mGroupIndex, mViewWidth, mViewHeight);
  }

  @Override
  public boolean init(ZmAbsRenderView attachedView, GLViewArea renderUnitArea, int confInstType, int groupIndex, int viewWidth, int viewHeight) {
    // A nonzero handle means the unit is already initialized. Returning true here makes repeated
    // calls harmless, but the area, type, group and size passed on a second call are ignored;
    // updateRenderInfo, typeTransform and associatedSurfaceSizeChanged change those later.
    if (mRenderInfo != 0) {
      return true;
    }

    mConfInstType = confInstType;
    mAttachedView = attachedView;
    mRenderUnitArea.copyFrom(renderUnitArea);

    mGroupIndex = groupIndex;

    mViewWidth = viewWidth;
    mViewHeight = viewHeight;

    // The unit itself is handed to the controller, so its type, view, area, group and size are all
    // assigned above before this call.
    mRenderInfo = mSession.initRender(this);
    // Recorded on every attempt that reaches this point, including one where the controller
    // returns 0.
    mInitTime = SystemClock.elapsedRealtime();
    ZMLog.d(TAG, mId + "->after init, renderInfo=" + mRenderInfo);
    if (mRenderInfo != 0) {
      // Registration, stacking and the cover happen only with a nonzero handle. A failed init
      // therefore leaves nothing registered and no cover, which matches release returning early
      // when the handle is 0.
      RenderUnitController.getInstance().registerUnit(this, mGroupIndex);

      // When a ceiling unit exists, the native layer puts this unit under it, and addCover puts
      // this cover under the ceiling's cover, so view order follows render order.
      BaseRenderUnit ceilUnit = RenderUnitController.getInstance().getCeilUnit(this);
      if (ceilUnit != null) {
        mSession.insertUnder(this, ceilUnit);
      }

      // The flag is read only here, so setCancelCover must be called before init to have any
      // effect.
      if (!mCancelCover) {
        addCover(ceilUnit);
      }
    }
    // On failure the handle stays 0, so a later init call tries again from scratch.
    return mRenderInfo != 0;
  }

  @Override
  public String getId() {
    return mId;
  }

  @Override
  public void setId(String id) {
    mId = id;
  }

  @Override
  public boolean isKeyUnit() {
    return mIsKeyUnit;
  }

  @Override
  public int getConfInstType() {
    return mConfInstType;
  }

  @Override
  public int getGroupIndex() {
    return mGroupIndex;
  }

  @Override
  public int getUnitIndex() {
    return mUnitIndex;
  }

  @Override
  public long getRenderInfo() {
    return mRenderInfo;
  }

  @Override
  public FrameLayout getCover() {
    return mCover;
  }

  @Override
  public boolean release() {
    // Without a handle, release is a no-op that reports success, so calling it twice is harmless.
    if (mRenderInfo == 0) {
      return true;
    }

    mSession.releaseRender(this);
    ZMLog.d(TAG, mId + "->after release, renderInfo=" + mRenderInfo);

    RenderUnitController.getInstance().unregisterUnit(this, mGroupIndex);

    // Extensions are stopped and dropped, and the cover is removed, while mAttachedView is still
    // set, because removeCover needs the view.
    removeExtensions();

    removeCover();

    mAttachedView = null;
    mAddedImageSizes.clear();
    mExtensionSet.clear();

    // Group index and type are reset, but the id, unit index, aspect mode, background color and
    // view size survive for a later init.
    mRenderInfo = 0;
    mGroupIndex = 0;
    mConfInstType = 0;

    return true;
  }

  @Override
  public void updateRenderInfo(GLViewArea renderUnitArea) {
    if (mRenderInfo == 0) {
      return;
    }

    ZMLog.d(TAG, mId + "->updateRenderInfo() called with: unitArea = [" + renderUnitArea + "]");

    // The old area is cloned before being overwritten so onUnitAreaChanged can compare old and
    // new. The order is: controller first, then the cover layout, then the extensions.
    GLViewArea oldUnitArea = mRenderUnitArea.clone();
    mRenderUnitArea.copyFrom(renderUnitArea);

    mSession.updateRenderInfo(this);

    updateCoverSize();

    onUnitAreaChanged(oldUnitArea, renderUnitArea);
  }

  @Override
  public boolean typeTransform(int toConfInstType) {
    // Fails without a handle. Asking for the current type succeeds without calling the controller.
    if (mRenderInfo == 0) {
      return false;
    }

    if (mConfInstType == toConfInstType) {
      return true;
    }

    boolean success = mSession.typeTransform(this, toConfInstType);
    // On success the stored aspect mode and background color are sent again for the new type. On
    // failure mConfInstType keeps its old value.
    if (success) {
      mConfInstType = toConfInstType;

      setAspectMode(mAspectMode);
      setBackgroundColor(mBgColor);
    }

    return success;
  }

  @Override
  public boolean setAspectMode(int aspectMode) {
    if (mRenderInfo == 0) {
      return false;
    }

    ZMLog.d(TAG, mId + "->setAspectMode() called with: aspectMode = [" + aspectMode + "]");
    // Stored before the controller call, so the value is kept, and later replayed by
    // typeTransform, even if the controller returns false.
    mAspectMode = aspectMode;
    return mSession.setAspectMode(this, aspectMode);
  }

  @Override
  public void setCancelCover(boolean cancel) {
    mCancelCover = cancel;
  }

  @Override
  public boolean isInRunning() {
    // Both running and idle require a handle, so a released or uninitialized unit is neither.
    return mRenderInfo != 0 && mRunning;
  }

  @Override
  public boolean isInIdle() {
    return mRenderInfo != 0 && !mRunning;
  }

  @Override
  public void startOrStopExtensions(boolean running) {
    // Each extension decides for itself, through its check method, whether to actually start or
    // stop.
    if (running) {
      startExtensions();
    } else {
      stopExtensions();
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    // Unlike a successful init, a call made before init does not store the color, so typeTransform
    // would replay the previous value.
    if (mRenderInfo == 0) {
      return;
    }

    ZMLog.d(TAG, mId + "->setBackgroundColor() called with: color = [" + color + "]");
    mBgColor = color;
    mSession.setRenderBGColor(this, color);
  }

  @Override
  public long addRenderImage(Bitmap image, Rect srcRect, int index) {
    // A null image or rectangle, or a missing handle, returns 0 without touching the controller.
    if (image == null || srcRect == null) {
      return 0;
    }

    if (mRenderInfo == 0) {
      return 0;
    }

    ZMLog.d(TAG, mId + "->addRenderImage() called with: index = [" + index + "]");
    // Records the full bitmap size, not srcRect, under the index before the controller call. For
    // example, a 200x100 bitmap at index 3 stores Rect(0,0,200,100). Reusing an index overwrites
    // its entry.
    mAddedImageSizes.put(index, new Rect(0, 0, image.getWidth(), image.getHeight()));
    long result = mSession.addRenderImage(this, image, srcRect, index);
    // A 0 result drops the entry again, so the map holds only indexes the controller accepted.
    if (result == 0) {
      mAddedImageSizes.remove(index);
      return 0;
    }

    return result;
  }

  @Override
  public long updateRenderImage(int index, Rect srcRect) {
    if (srcRect == null) {
      return 0;
    }
    if (mRenderInfo == 0) {
      return 0;
    }

    ZMLog.d(TAG, mId + "->updateRenderImage() called with: index = [" + index + "]");

    // mAddedImageSizes is left unchanged, so the recorded size stays that of the bitmap originally
    // added.
    return mSession.updateRenderImage(this, index, srcRect);
  }

  @Override
  public boolean removeRenderImage(int index) {
    // Without a handle there is nothing to remove, so this reports success.
    if (mRenderInfo == 0) {
      return true;
    }

    ZMLog.d(TAG, mId + "->removeRenderImage() called with: index = [" + index + "]");
    if (!mSession.removeRenderImage(this, index)) {
      return false;
    }

    // The size entry is dropped only after the controller confirms the removal.
    mAddedImageSizes.remove(index);
    return true;
  }

  @Override
  public boolean addExtension(RenderLayer extension) {
    // The set orders by LayerIndexComparator, so an extension the comparator ranks equal to one
    // already present is rejected and never bound to this unit. Extensions can be added before
    // init.
    boolean success = mExtensionSet.add(extension);
    ZMLog.d(TAG, mId + "->addExtension() called with: extension = [" + extension + "], success = [" + success + "]");
    if (success) {
      extension.setHostUnit(this);
    }
    return success;
  }

  @Override
  public void associatedSurfaceSizeChanged(int width, int height) {
    ZMLog.d(TAG, mId + "->associatedSurfaceSizeChanged() called with: " +
        "width = [" + width + "], height = [" + height + "]");

    // Stored even without a handle, so a later init through the three-argument overload uses the
    // new size.
    mViewWidth = width;
    mViewHeight = height;

    if (mRenderInfo == 0) {
      return;
    }

    mSession.associatedSurfaceSizeChanged(this, width, height);
  }

  @Override
  public void doRenderOperations(List<RenderOperation> operations) {
    ZMLog.d(TAG, mId + "->doRenderOperations() called");

    for (RenderOperation operation : operations) {
      switch (operation.getOperationType()) {

      }
    }

    // The same operation list is passed on to each extension in layer order.
    for (RenderLayer extension : mExtensionSet) {
      extension.doRenderOperations(operations);
    }
  }

  @Override
  public ZmAbsRenderView getAttachedView() {
    return mAttachedView;
  }

  @Override
  public GLViewArea getRenderUnitArea() {
    return mRenderUnitArea;
  }

  @Override
  public void onAudioStatusChanged(UsersStatusInfo usersStatusInfo) {
    ZMLog.d(TAG, mId + "->onAudioStatusChanged(List) called");

    // Extensions receive the argument-free callback, as in the overload below.
    for (RenderLayer extension : mExtensionSet) {
      extension.onAudioStatusChanged();
    }
  }

  @Override
  public void onAudioStatusChanged() {
    ZMLog.d(TAG, mId + "->onAudioStatusChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onAudioStatusChanged();
    }
  }

  @Override
  public void onNameChanged(ActiveUserData activeUser) {
    ZMLog.d(TAG, mId
        + "->onNameChanged() called with: confInstType = ["
        + activeUser.getConfInstType() + "], userId = ["
        + activeUser.getUserId() + "]");

    for (RenderLayer extension : mExtensionSet) {
      extension.onNameChanged(activeUser);
    }
  }

  @Override
  public void onNameTagChanged(final ActiveUserData activeUser) {
    ZMLog.d(TAG, mId
        + "->onNameTagChanged() called with: confInstType = ["
        + activeUser.getConfInstType() + "], userId = ["
        + activeUser.getUserId() + "]");

    for (RenderLayer extension : mExtensionSet) {
      extension.onNameTagChanged(activeUser);
    }
  }

  @Override
  public void onNetworkStatusChanged(UsersStatusInfo usersStatusInfo) {
    ZMLog.d(TAG, mId
        + "->onNetworkStatusChanged(List)");

    // Extensions receive the argument-free callback, as in the overload below.
    for (RenderLayer extension : mExtensionSet) {
      extension.onNetworkStatusChanged();
    }
  }

  @Override
  public void onNetworkStatusChanged() {
    ZMLog.d(TAG, mId
        + "->onNetworkStatusChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onNetworkStatusChanged();
    }
  }

  @Override
  public void onPictureReady(UsersStatusInfo usersStatusInfo) {
    ZMLog.d(TAG, mId
        + "->onPictureReady(List) called");

    // The status info is passed through unchanged to each extension.
    for (RenderLayer extension : mExtensionSet) {
      extension.onPictureReady(usersStatusInfo);
    }
  }

  @Override
  public void onPictureReady() {
    ZMLog.d(TAG, mId
        + "->onPictureReady() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onPictureReady();
    }
  }

  @Override
  public void onSkintoneChanged(ActiveUserData activeUser) {
    ZMLog.d(TAG, mId + "->onSkintoneChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onSkintoneChanged(activeUser);
    }
  }

  @Override
  public void onVideoStatusChanged(UsersStatusInfo usersStatusInfo) {
    ZMLog.d(TAG, mId + "->onVideoStatusChanged(List) called");

    for (RenderLayer extension : mExtensionSet) {
      // The status info is passed through unchanged to each extension.
      extension.onVideoStatusChanged(usersStatusInfo);
    }
  }

  @Override
  public void onVideoStatusChanged() {
    ZMLog.d(TAG, mId + "->onVideoStatusChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onVideoStatusChanged();
    }
  }

  @Override
  public void onAvatarPermissionChanged() {
    ZMLog.d(TAG, mId + "->onAvatarPermissionChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onAvatarPermissionChanged();
    }
  }

  @Override
  public void onWatermarkStatusChanged() {
    ZMLog.d(TAG, mId + "->onWatermarkStatusChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onWatermarkStatusChanged();
    }
  }

  @Override
  public void onVideoFocusModeWhitelistChanged() {
    ZMLog.d(TAG, mId + "->onVideoFocusModeWhitelistChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onVideoFocusModeWhitelistChanged();
    }
  }

  @Override
  public void onNetworkRestrictionModeChanged() {
    for (RenderLayer extension : mExtensionSet) {
      extension.onNetworkRestrictionModeChanged();
    }
  }

  @Override
  public void onAttentionWhitelistChanged() {
    ZMLog.d(TAG, mId + "->onAttentionWhitelistChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onAttentionWhitelistChanged();
    }
  }

  @Override
  public void onActiveVideoChanged() {

    ZMLog.d(TAG, mId + "->onActiveVideoChanged() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onActiveVideoChanged();
    }
  }

  @Override
  public void onBeforeSwitchCamera() {
    ZMLog.d(TAG, mId + "->onBeforeSwitchCamera() called");

    for (RenderLayer extension : mExtensionSet) {
      extension.onBeforeSwitchCamera();
    }
  }

  @Override
  public void onAfterSwitchCamera() {
    ZMLog.d(TAG, mId + "->onAfterSwitchCamera() called");
    for (RenderLayer extension : mExtensionSet) {
      extension.onAfterSwitchCamera();
    }
  }

  @Override
  public void onSpotlightStatusChanged() {
    ZMLog.d(TAG, mId + "->onSpotlightStatusChanged() called");
    for (RenderLayer extension : mExtensionSet) {
      extension.onSpotlightStatusChanged();
    }
  }

  /**
   * Overrides this method to give those views that contain sub-views description info
   */
  @Override
  public String getAccessibilityDescription() {
    // Empty by default; CoverView reads this value each time its content description is requested.
    return "";
  }

  public boolean isFocusable() {
    return false;
  }

  // let every extension check whether it needs to update
  private void updateExtensions() {
    ZMLog.d(TAG, mId + "->updateExtensions() called");
    for (RenderLayer extension : mExtensionSet) {
      extension.checkUpdateExtension();
    }
  }

  //
  // let every extension check whether it should start
  //
  protected void startExtensions() {
    ZMLog.d(TAG, mId + "->startExtensions() called");
    for (RenderLayer extension : mExtensionSet) {
      extension.checkStartExtension();
    }
  }

  /**
   * Each extension appends its own text to the shared buffer, in layer-index order, after whatever
   * the caller has already written.
   */
  protected void appendAccTextOfExtensions(StringBuilder buffer){
    ZMLog.d(TAG, mId + "->appendAccTextOfExtensions() called with: baseText = [" + buffer.toString() + "]");
    for(RenderLayer renderLayer:mExtensionSet){
      renderLayer.appendAccText(buffer);
    }
  }

  //
  // let every extension check whether it should stop
  //
  protected void stopExtensions() {
    ZMLog.d(TAG, mId + "->stopExtensions() called");
    for (RenderLayer extension : mExtensionSet) {
      extension.checkStopExtension();
    }
  }

  private void addCover(BaseRenderUnit ceilUnit) {
    ZMLog.d(TAG, mId + "->addCover() called with: ceilUnit = [" + ceilUnit + "]");
    // Without a view or a non-empty area no cover is created and mCover stays null.
    // updateCoverSize then does nothing until the unit is released and initialized again.
    if (mAttachedView == null) {
      ZMLog.d(TAG, mId + "->mAttachedView == null");
      return;
    }

    if (mRenderUnitArea.isEmpty()) {
      ZMLog.d(TAG, mId + "->mRenderUnitArea.isEmpty()");
      return;
    }

    FrameLayout cover = new CoverView(mAttachedView.getContext());

    // Size and margins come from the unit area. START|TOP gravity makes the margins act as
    // absolute offsets inside the render view.
    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(mRenderUnitArea.getWidth(),
        mRenderUnitArea.getHeight(), Gravity.START | Gravity.TOP);
    fp.leftMargin = mRenderUnitArea.getLeft();
    fp.topMargin = mRenderUnitArea.getTop();

    FrameLayout ceilCover = null;
    if (ceilUnit != null) {
      ceilCover = ceilUnit.getCover();
    }

    // With no ceiling cover, -1 appends the cover on top. Otherwise it is inserted at the ceiling
    // cover's index, which pushes the ceiling one slot up, for example from 2 to 3, so the
    // ceiling's cover still draws above this one.
    int idx = ceilCover != null ? mAttachedView.indexOfChild(ceilCover) : -1;

    if (idx != -1) {
      if (idx < 0 || idx >= mAttachedView.getChildCount()) {
        DebugUtils.throwIllegalThreadState("invalid cover index: "
            + idx + ", childCount: " + mAttachedView.getChildCount());
      }
    }

    mAttachedView.addView(cover, idx, fp);
    mCover = cover;
  }

  private void updateCoverSize() {
    ZMLog.d(TAG, mId + "->updateCoverSize() called");
    if (mCover == null) {
      ZMLog.d(TAG, mId + "->mCover == null");
      return;
    }

    if (mRenderUnitArea.isEmpty()) {
      ZMLog.d(TAG, mId + "->mRenderUnitArea.isEmpty()");
      return;
    }

    // Existing params are edited in place and set again so the view is laid out at the new area.
    ViewGroup.LayoutParams lp = mCover.getLayoutParams();
    if (!(lp instanceof FrameLayout.LayoutParams)) {
      ZMLog.d(TAG, mId + "->!(lp instanceof FrameLayout.LayoutParams)");
      return;
    }

    FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) lp;

    fp.width = mRenderUnitArea.getWidth();
    fp.height = mRenderUnitArea.getHeight();
    fp.leftMargin = mRenderUnitArea.getLeft();
    fp.topMargin = mRenderUnitArea.getTop();

    mCover.setLayoutParams(fp);
  }

  private void onUnitAreaChanged(GLViewArea oldUnitArea, GLViewArea newUnitArea) {
    ZMLog.d(TAG, mId + "->onUnitAreaChanged() called with: oldArea = ["
        + oldUnitArea + "], newArea = [" + newUnitArea + "]");

    // Size and position are compared separately, so an extension may get both callbacks, one or
    // none. For example, moving from (0,0,320x180) to (10,0,320x180) triggers only
    // onHostUnitPositionChanged.
    for (RenderLayer extension : mExtensionSet) {
      if (oldUnitArea.getWidth() != newUnitArea.getWidth() ||
          oldUnitArea.getHeight() != newUnitArea.getHeight()) {
        extension.onHostUnitSizeChanged(oldUnitArea.getWidth(), oldUnitArea.getHeight(),
            newUnitArea.getWidth(), newUnitArea.getHeight());
      }

      if (oldUnitArea.getLeft() != newUnitArea.getLeft() ||
          oldUnitArea.getTop() != newUnitArea.getTop()) {
        extension.onHostUnitPositionChanged(oldUnitArea.getLeft(),
            oldUnitArea.getTop(), newUnitArea.getLeft(), newUnitArea.getTop());
      }
    }
  }

  private void removeCover() {
    ZMLog.d(TAG, mId + "->removeCover() called");
    if (mCover == null) {
      ZMLog.d(TAG, mId + "->mCover == null");
      return;
    }

    if (mAttachedView == null) {
      ZMLog.d(TAG, mId + "->mAttachedView == null");
      return;
    }
    // while the attached view is being released, the cover is left in place
    if (mAttachedView.isReleasing()) {
      ZMLog.d(TAG, mId + "->mAttachedView is in releasing process, don't remove cover here, the remove process will be handled when mAttachedView is released");
      return;
    }

    mAttachedView.removeView(mCover);
    mCover = null;
  }

  private void removeExtensions() {
    ZMLog.d(TAG, mId + "->removeExtensions() called");
    // Extensions are stopped before the set is emptied, so each one gets checkStopExtension while
    // still reachable.
    stopExtensions();
    mExtensionSet.clear();
  }

  @Override
  public String toString() {
    // The identity hash tells apart instances that share the default or the same id.
    return "ZmBaseRenderUnit{" +
        "this=" + System.identityHashCode(this) +
        ", mIsKeyUnit=" + mIsKeyUnit +
        ", mInitTime=" + mInitTime +
        ", mRenderInfo=" + mRenderInfo +
        ", mGroupIndex=" + mGroupIndex +
        ", mUnitIndex=" + mUnitIndex +
        ", mId='" + mId + '\'' +
        '}';
  }

  @Override
  public long getInitTime() {
    // Elapsed-realtime milliseconds at the last init that reached the controller, or 0 if there
    // was none.
    return mInitTime;
  }

  @Override
  public int getViewWidth() {
    return mViewWidth;
  }

  @Override
  public int getViewHeight() {
    return mViewHeight;
  }
}
