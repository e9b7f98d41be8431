/*
 * Shows one page of participant video tiles as a grid of rendering units drawn on a shared GL
 * render view. runRenderUnits creates one unit per page slot. updateSubscription then asks the
 * IUserSource for the page's users and, slot by slot, starts, retargets, resizes or resets the
 * matching unit. refreshLayoutInfo writes margins, gaps, view size and the page's video count into
 * mPageInfo and passes it to VideoSceneMgr, and each slot's area is then read from mPageInfo by
 * slot index. A tap goes straight to the listener, while a double tap is first resolved to the
 * unit under the finger.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.conference.model.render.ZmMultipleRenderView;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.video.VideoSceneMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.AspectModeProvider;
import us.zoom.proguard.UserRenderingUnit;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmUserVideoGalleryView extends ZmMultipleRenderView {

    private static final String TAG = "ZmUserVideoGalleryView";

    /**
     * Gap between tiles and between the tiles and the view edges, in dp; preprocess converts it
     * once into mUnitsGapPx.
     */
    private static final int UNITS_GAP_DP = 4;

    @Nullable
    private IUserSource mIUserSource;
    @Nullable
    private IOnUserActionListener mOnUserActionListener;
    private int mUnitsGapPx = 0; // in px

    /**
     * -1 means no page is assigned, and onPageContentIndexChanged skips the start/stop cycle for
     * it; the value also goes into new unit ids and into the IUserSource request.
     */
    private int mPageContentIndex = -1;
    // The video user count of current page
    private int mVideoCountInPage = 0;

    /**
     * Background colour given to each unit when updateSubscription first initializes it; read from
     * resources in preprocess.
     */
    private int mUserVideoBGColor = 0;

    /**
     * One unit per page slot, in slot order, so slot i shows the i-th user returned for the page;
     * updateSubscription replaces it with a rebuilt list of the same length.
     */
    private ArrayList<UserRenderingUnit> mUnits = new ArrayList<>();
    /**
     * Reused layout holder: refreshLayoutInfo overwrites its fields on every call, and it then
     * yields each slot's area by index.
     */
    private ZmGalleryPageInfo mPageInfo = new ZmGalleryPageInfo();

    private class OnGestureListener extends ZmGestureDetector.SimpleOnGestureListener {

        @Override
        public void onClick(float x, float y) {
            // A single tap is reported without hit-testing, wherever it lands.
            super.onClick(x, y);
            if (mOnUserActionListener != null) {
                mOnUserActionListener.onClick();
            }
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }

            // Units are checked in slot order, and only the first whose area contains the point,
            // truncated to whole pixels, is reported; a tap outside every unit reports nothing.
            for (UserRenderingUnit u : mUnits) {
                if (u.getRenderUnitArea().contains((int) x, (int) y)) {
                    // The user lookup only feeds the log line; the listener gets the unit's own
                    // conference instance type and user id even when the lookup returns null.
                    CmmUser user = ConfInstManager.getInstance().getUserMgr().getUserById(u.getUserId());
                    ZMLog.d(TAG, "onDoubleClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onDoubleClickUser(u.getConfInstType(), u.getUserId());
                    break;
                }
            }
        }
    }

    public ZmUserVideoGalleryView(Context context, @Nullable AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        preprocess(context);
    }

    public ZmUserVideoGalleryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmUserVideoGalleryView(Context context) {
        super(context);
        preprocess(context);
    }

    /**
     * Shared by all three constructors, so the gap, tile colour and gesture listener are set
     * however the view is created.
     */
    private void preprocess(Context context) {
        mUnitsGapPx = UIUtils.dpToPx(context, UNITS_GAP_DP);
        mUserVideoBGColor = context.getResources().getColor(R.color.zm_v1_gray_2150);
        setOnGestureListener(new OnGestureListener());
    }

    /**
     * Units are built lazily in runRenderUnits instead, where the page size is read.
     */
    @Override
    protected void createRenderUnits() {
        // do nothing
    }

    @Override
    protected void runRenderUnits() {
        // Units are created only while the list is empty, so later runs reuse them and just
        // resubscribe. Ids embed the page index at creation: page 2 with a page size of 4 gives
        // gallery_2_0 to gallery_2_3, and units reused after a page change keep those ids.
        if (mUnits.isEmpty()) {
            int pageSize = VideoSceneMgr.getInstance().getPageSize();
            for (int i = 0; i < pageSize; i++) {
                UserRenderingUnit renderingUnit = createUnit(
                        "gallery_" + mPageContentIndex + "_" + i);
                mUnits.add(renderingUnit);
            }
        }
        updateSubscription();
    }

    private UserRenderingUnit createUnit(String unitId) {
        // Each unit starts sized to the whole GL view area; its own area is set later by init or
        // updateRenderInfo.
        GLViewArea viewArea = getGLViewArea();
        int w = viewArea.getWidth();
        int h = viewArea.getHeight();
        ZmUserVideoRenderUnit renderUnit = new ZmUserVideoRenderUnit(getGroupIndex(), w, h);
        renderUnit.setId(unitId);

        // addExtension
        renderUnit.addExtension(new ZmEmojiRenderUnitExtension());
        // The watermark is added only when MeetingUserUtils allows it for the value passed; the
        // other extensions are always attached, in this order.
        if (MeetingUserUtils.shouldShowWatermark(2)) {
            renderUnit.addExtension(new ZmWatermarkRenderUnitExtension());
        }
        renderUnit.addExtension(new ZmBorderRenderUnitExtension());
        renderUnit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension())
        );
        return renderUnit;
    }

    @Override
    protected void updateRenderUnits(int surfaceWidth, int surfaceHeight) {
        // Every unit learns the new surface size before the layout is recomputed, so
        // refreshUnitSizes works from up-to-date units.
        for (int i = 0; i < mUnits.size(); i++) {
            mUnits.get(i).associatedSurfaceSizeChanged(surfaceWidth, surfaceHeight);
        }
        refreshUnitSizes();
    }

    public boolean onPageContentIndexChanged(int pageIndex) {
        ZMLog.d(TAG, "onPageIndexChanged mPageIndex =%d pageIndex =%d", mPageContentIndex,
                pageIndex);
        // A repeated index returns false and changes nothing, so callers can tell whether a
        // resubscription happened.
        if (mPageContentIndex == pageIndex) {
            return false;
        }
        mPageContentIndex = pageIndex;
        // The base view's start/stop cycle is skipped for -1, but the subscription is refreshed
        // either way.
        if (mPageContentIndex != -1) {
            startRunning();
            stopRunning(true, true);
        }

        // update page info while page index has changed
        updateSubscription();
        return true;
    }

    public void updateSubscription() {
        ZMLog.d(TAG, "updateSubscription() called");
        ArrayList<UserRenderingUnit> newUnits = new ArrayList<>();

        // With no IUserSource this list is empty, so every slot falls to the no-user branch below.
        List<CmmUser> users = getDisplayUsers(mPageContentIndex);
        mVideoCountInPage = users.size();
        // Must run before the loop: it records this page's video count and current margins in
        // mPageInfo, from which every slot's area is then read.
        refreshLayoutInfo();
        int aspectMode = AspectModeProvider.getAspectMode();
        int confinstType = ConfInstManager.getInstance().getUserMgr().getConfinstType();
        // Walks slots, not users: users past the last slot get no unit, and slots past the last
        // user are reset. For example, with four slots and two users, slots 0 and 1 are assigned
        // and slots 2 and 3 are released if they were running.
        for (int i = 0; i < mUnits.size(); i++) {
            UserRenderingUnit currentUnit = mUnits.get(i);
            if (i < users.size()) {
                CmmUser currentUser = users.get(i);
                // A render info of 0 marks a unit that has not been initialized yet, so it must be
                // initialized before it can start.
                if (currentUnit.getRenderInfo() == 0) {
                    // init render unit
                    ZMLog.d(TAG, "updateSubscription(), new user has joined, init and run, "
                            + "unit=[" + currentUnit.getId() + "], user=[" + currentUser.getScreenName() + ", " + currentUser.getNodeId() + "]");
                    currentUnit.init(this, getRenderAreaForUser(currentUser, i), confinstType);
                    currentUnit.setBackgroundColor(mUserVideoBGColor);
                    currentUnit.startRunning(confinstType, currentUser.getNodeId());
                    newUnits.add(currentUnit);
                } else if (!ConfHelper.isSameUser(currentUnit.getConfInstType(), currentUnit.getUserId(), confinstType, currentUser.getNodeId())) {
                    ZMLog.d(TAG, "updateSubscription(), user has changed, rerun as new user, "
                            + "unit=[" + currentUnit.getId() + "], user=[" + currentUser.getScreenName() + ", " + currentUser.getNodeId() + "]");
                    // old user has changed, need to rerun as new user
                    currentUnit.stopRunning(true);
                    // The unit is stopped first so the old subscription ends before it restarts
                    // for the new user.
                    currentUnit.updateRenderInfo(getRenderAreaForUser(currentUser, i));
                    currentUnit.startRunning(confinstType, currentUser.getNodeId());
                    newUnits.add(currentUnit);
                } else {
                    ZMLog.d(TAG, "updateSubscription(), user has updated, "
                            + "unit=[" + currentUnit.getId() + "], user=[" + currentUser.getScreenName() + ", " + currentUser.getNodeId() + "]");
                    // same user, only the render area is updated
                    currentUnit.updateRenderInfo(getRenderAreaForUser(currentUser, i));
                    newUnits.add(currentUnit);
                }
                // Aspect mode is reapplied to every occupied slot on each call, so a change in
                // AspectModeProvider takes effect at the next resubscription.
                currentUnit.setAspectMode(aspectMode);

            } else {
                // No user for this unit: release a running unit and replace it with a fresh one
                if (currentUnit.getRenderInfo() != 0) {
                    ZMLog.d(TAG, "updateSubscription(), user has left, release the old unit and create a new one, "
                            + "unit=[" + currentUnit.getId() + "]");
                    // The replacement keeps the released unit's id and its position in the list,
                    // so slot order and ids stay stable.
                    String unitId = currentUnit.getId();
                    currentUnit.release();
                    currentUnit = createUnit(unitId);
                }
                // Idle slots that were never started are kept as they are.
                newUnits.add(currentUnit);
            }
        }
        mUnits = newUnits;
    }

    @Override
    protected void stopRenderUnits(boolean isFirst) {
        // Forwards the base view's stop to every unit, idle slots included.
        for (int i = 0; i < mUnits.size(); i++) {
            mUnits.get(i).stopRunning(isFirst);
        }
    }

    @Override
    protected void releaseRenderUnits() {
        for (int i = 0; i < mUnits.size(); i++) {
            mUnits.get(i).release();
        }
    }

    private void refreshUnitSizes() {
        // Layout is refreshed first so the areas come from the current view size.
        refreshLayoutInfo();

        for (int i = 0; i < mUnits.size(); i++) {
            UserRenderingUnit unit = mUnits.get(i);
            // Units whose user id does not resolve to a conference user keep their previous area.
            CmmUser user = ConfInstManager.getInstance().getUserMgr().getUserById(unit.getUserId());
            if (user != null) {
                unit.updateRenderInfo(getRenderAreaForUser(user, i));
            }
        }
    }

    private void refreshLayoutInfo() {
        // update layout info while unit size has changed
        GLViewArea viewArea = getGLViewArea();
        int w = viewArea.getWidth();
        int h = viewArea.getHeight();

        // All four margins start at the tile gap; for example, 4 dp at a density of 2 gives 8 px
        // each.
        int marginLeft = mUnitsGapPx;
        int marginTop = mUnitsGapPx;
        int marginRight = mUnitsGapPx;
        int marginBottom = mUnitsGapPx;
        // if possible, use innerInsets to calculate margin
        if (h > w) {
            ZMActivity activity = TextLinkUtil.getActivityFromView(this);
            if (activity != null) {
                ConfMainViewModel mainViewModel = (ConfMainViewModel)
                        ConfViewModelProvider.getInstance().get(activity, ConfMainViewModel.class.getName());
                if (mainViewModel != null) {
                    marginTop = mainViewModel.getInsets().getTop() + mUnitsGapPx;
                    marginBottom = mainViewModel.getInsets().getBottom() + mUnitsGapPx;
                }
            }
        }

        mPageInfo.marginLeft = marginLeft;
        mPageInfo.marginTop = marginTop;
        mPageInfo.marginRight = marginRight;
        mPageInfo.marginBottom = marginBottom;
        mPageInfo.minGapVertical = mUnitsGapPx;
        mPageInfo.minGapHorizontal = mUnitsGapPx;
        mPageInfo.viewWidth = w;
        mPageInfo.viewHeight = h;
        // The count comes from the last updateSubscription, so the layout matches the number of
        // users actually shown.
        mPageInfo.videoCountInCurrentPage = mVideoCountInPage;
        // Passed to VideoSceneMgr only after every field above is set.
        VideoSceneMgr.getInstance().updatePageInfo(mPageInfo);
    }

    /**
     * Returns the live list, but updateSubscription swaps in a new one, so a caller holding an old
     * reference keeps the old list.
     */
    public ArrayList<UserRenderingUnit> getUnits() {
        return mUnits;
    }

    public int getPageContentIndex() {
        return mPageContentIndex;
    }

    /**
     * Sets the index with no equality check, start/stop cycle or resubscription, unlike
     * onPageContentIndexChanged.
     */
    public void initPageContentIndex(int pageIndex) {
        mPageContentIndex = pageIndex;
    }

    /**
     * The area depends only on the slot index; the user argument is not used.
     */
    private GLViewArea getRenderAreaForUser(CmmUser user, int index) {
        return mPageInfo.getRenderUnitAreaForIndex(index);
    }

    /**
     * Supplies the users for a page; the order of the returned list decides which slot each user
     * takes.
     */
    public interface IUserSource {
        List<CmmUser> getDisplayUsers(int pageIndex, int size);
    }

    /**
     * Passes VideoSceneMgr's page size as the requested size.
     */
    protected List<CmmUser> getDisplayUsers(int pageIndex) {
        return mIUserSource == null ? new ArrayList<>() :
                mIUserSource.getDisplayUsers(pageIndex, VideoSceneMgr.getInstance().getPageSize());
    }

    public interface IOnUserActionListener {
        void onClick();

        /**
         * Receives the tapped unit's conference instance type and user id.
         */
        void onDoubleClickUser(int confinstType, long userId);
    }

    public void setOnUserActionListener(@Nullable IOnUserActionListener listener) {
        mOnUserActionListener = listener;
    }

    public void setUserSource(@Nullable IUserSource userSource) {
        mIUserSource = userSource;
    }
}
