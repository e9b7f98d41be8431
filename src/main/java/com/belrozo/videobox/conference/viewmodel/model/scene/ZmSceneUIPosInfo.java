/*
 * Tracks where a meeting's swipeable scene UI stands through three bounded indexes: the bottom
 * indicator, the gallery content the user has reached, and the position within a small set of
 * reusable gallery pages. The indicator counts the fixed main pages first (the base count), then
 * one slot per gallery content, capped at MAX_INDICATOR_COUNT. The getters and event handlers set
 * things up lazily: when the indicator index is unset they call initIndexInfo, which reads the
 * base count and content count from the live conference state. The event handlers then keep the
 * three indexes consistent with each other. setActiveGalleryViewMode and
 * refreshGalleryPageContentCount rebuild the state when the mode or the content count changes.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.util.SessionUtil;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;

public class ZmSceneUIPosInfo {
    private static final String TAG = "ZmSceneUIPosInfo";
    /**
     * Number of users that getPageCount spreads over gallery pages.
     */
    private static final int GALLERY_MAX_SIZE = 9;
    public static final int MAX_VISIBLE_COUNT = 5;

    /**
     * Also serves as the base count on phones, and as the main page index that shows the gallery.
     * onMainPageIndexChanged rejects anything above it.
     */
    private static int mainPageIndex = 2;

    /**
     * Source-only marker for int values holding one of the VIEW_MODE_* constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface GalleryViewMode {
    }

    // Speaker视图
    public static final int VIEW_MODE_SPEAKER = 0;
    // Share视图
    public static final int VIEW_MODE_SHARE = 1;
    // split 视图
    public static final int VIEW_MODE_SPLIT = 2;
    // 宫格布局
    public static final int VIEW_MODE_GALLERY = 3;

    /**
     * Evaluated once, when the class loads: 3 indicator slots if
     * MeetingUtils.useCompactIndicator() is true, otherwise 10. Indicator indexes are clamped to
     * this count minus one.
     */
    private static final int MAX_INDICATOR_COUNT = MeetingUtils.useCompactIndicator() ? 3 : 10;

    // 宫格当前页的索引和最大索引，从0开始
    private IndexInfo mGalleryViewPageIndexInfo = new IndexInfo(
            "GalleryViewPageIndexInfo");

    // 底部指示器的索引和最大索引
    private IndexInfo mIndicatorIndexInfo = new IndexInfo("IndicatorIndexInfo");

    /**
     * 宫格的滑动以 pageContent(也就是 PersonView)为单位，这里记录的是当前滑动到的 pageContent 的 index
     */
    private IndexInfo mGalleryViewPageContentIndexInfo = new IndexInfo(
            "GalleryViewPageContentIndexInfo");

    /**
     * Starts in share mode. Every mode except VIEW_MODE_GALLERY uses the fixed 1..3 page range
     * (see isNormalViewMode).
     */
    @GalleryViewMode
    private int activeGalleryViewMode = VIEW_MODE_SHARE;

    public static final int getMaxVisibleCount() {
        return MAX_VISIBLE_COUNT;
    }

    public static final int getMaxVisiblePageCount() {
        return MAX_VISIBLE_COUNT - 1;
    }

    /**
     * 宫格模式下显示 GALLERY_MAX_SIZE 个用户所需的页数
     */
    public static final int getPageCount() {
        // A page size of 0 returns 1 at once, which avoids dividing by zero below.
        int count = MeetingUtils.getGalleryPageSize();
        if (count == 0) {
            return 1;
        }
        // Ceiling division. With a page size of 4: 9 % 4 = 1, so 9 / 4 + 1 = 3 pages.
        int ret = (GALLERY_MAX_SIZE % count) == 0 ? (GALLERY_MAX_SIZE / count) :
                (GALLERY_MAX_SIZE / count + 1);
        // Guarantees at least one page, so getPageIndexRange gets a non-empty gallery range.
        return ret < 1 ? 1 : ret;
    }

    /**
     * 获取宫格最大滑动到页数（从0开始）。
     */
    public static final int getMaxPageIndex() {
        int count = MeetingUtils.getGalleryPageSize();
        if (count == 0) {
            return 1;
        }
        int ret = (GALLERY_MAX_SIZE % count) == 0 ? (GALLERY_MAX_SIZE / count) :
                (GALLERY_MAX_SIZE / count + 1);
        // Same page count as getPageCount, then made zero-based and capped at MAX_VISIBLE_COUNT -
        // 1. A page size of 4 gives 3 - 1 = 2, and a page size of 1 gives 9 - 1 = 8, capped to 4.
        ret = ret < 1 ? 1 : ret;
        ret = ret - 1;
        return ret < getMaxVisiblePageCount() ? ret : getMaxVisiblePageCount();
    }

    /**
     * Inclusive page index range start..end, plus its size. The normal range 1..3 has count 3.
     */
    public static class PageRange {
        private final int mStart;
        private final int mEnd;

        public PageRange(int start, int end, int count) {
            this.mStart = start;
            this.mEnd = end;
            this.mCount = count;
        }
        /**
         * For the normal range this is 1 + 3 = 4, the highest page index that
         * getGalleryPageContentIndex accepts. For the gallery range (start 0) it equals end.
         */
        public int getSum() {
            return mEnd + mStart;
        }

        private final int mCount;
    }

    /**
     * 用于表示带有上限值的索引，下限值为 0。
     */
    public static class IndexInfo {

        /**
         * -1 means unset. isValid needs both fields at 0 or above, and reset returns both to -1.
         */
        private int mCurIndex = -1;
        private int mMaxIndex = -1;

        public IndexInfo(String tag) {
            this.mTag = tag;
        }

        private void reset() {
            mCurIndex = -1;
            mMaxIndex = -1;
        }

        /**
         * Writes max before current on the target, so the target's current index ends up as the
         * source's value rather than being clamped by the target's old max.
         */
        public void copyTo(IndexInfo info) {
            info.setMaxIndex(mMaxIndex);
            info.setCurIndex(mCurIndex);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            IndexInfo indexInfo = (IndexInfo) o;
            // Compares only the two indexes; the tag is ignored here and in hashCode.
            return mCurIndex == indexInfo.mCurIndex && mMaxIndex == indexInfo.mMaxIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mCurIndex, mMaxIndex);
        }

        @Override
        public String toString() {
            return "IndexInfo{" + "mTag=" + mTag +
                    "mCurIndex=" + mCurIndex +
                    ", mMaxIndex=" + mMaxIndex +
                    '}';
        }

        private final String mTag;

        public int getCurIndex() {
            return mCurIndex;
        }

        public int getMaxIndex() {
            return mMaxIndex;
        }

        /**
         * The indicator's validity doubles as the "initialized" flag: the public entry points call
         * initIndexInfo whenever it is false.
         */
        public boolean isValid() {
            return mCurIndex >= 0 && mMaxIndex >= 0;
        }

        /**
         * Accepts -1, which marks the index unset. Anything lower is reported through rethrowOrLog
         * and leaves the state unchanged.
         */
        private boolean setCurIndex(int index) {
            boolean valid = false;
            if (index < -1) {
                DebugUtils.rethrowOrLog(new ArithmeticException(
                        "setmCurIndex curIndex=" + index + "--content=" + toString()));
                return valid;
            }
            ZMLog.d(mTag, "setmCurIndex start %s", toString());
            // A current index above the max raises the max, so current never exceeds max.
            if (index > mMaxIndex) {
                mMaxIndex = index;
            }
            mCurIndex = index;
            ZMLog.d(mTag, "setmCurIndex end %s", toString());
            return true;
        }

        /**
         * 调用这个函数应该谨慎调，因为有可能更改了以后会导致索引值无效
         */
        private void setMaxIndex(int maxIndex) {
            ZMLog.d(mTag, "setmMaxIndex start %s", toString());
            // Negative maxima are refused, so setMaxIndex cannot put an index back into the unset
            // state; only reset can.
            if (maxIndex < 0) {
                DebugUtils.rethrowOrLog(new ArithmeticException(
                        "setmMaxIndex maxIndex=" + maxIndex + "--content=" + toString()));
                return;
            }
            mMaxIndex = maxIndex;
            // Clamps the current index down to the new max. An unset current index (-1) stays
            // unset.
            if (mCurIndex > mMaxIndex) {
                mCurIndex = mMaxIndex;
            }

            ZMLog.d(mTag, "setmMaxIndex end %s", toString());

        }
    }

    /**
     * Returns 0 whenever the conference is not connected, so all gallery state collapses to "no
     * content" at that point.
     */
    private int getGalleryPageContentCount() {
        if (!ConfInstManager.getInstance().getConfStatus().isConfConnected()) {
            return 0;
        }
        return MeetingUtils.getGalleryPageContentCount(activeGalleryViewMode);
    }

    /**
     * The indicator ends valid on every path, because each branch gives it a current and max index
     * of at least 0. The two gallery indexes are only set when there is content.
     */
    private void initIndexInfo() {
        DeviceUtils.trace("init");
        int baseCount = getBaseCount();
        int contentCount = getGalleryPageContentCount();
        // With content, the indicator is placed on the last main page. For example, base 2 and
        // content 5 with a cap of 10 gives current 1 and max 2 + 5 - 1 = 6.
        if (contentCount > 0) {
            if (baseCount >= 1) {
                // setCurIndex runs first and may raise the max; the following setMaxIndex then
                // fixes the real max.
                mIndicatorIndexInfo.setCurIndex(baseCount - 1);
                mIndicatorIndexInfo.setMaxIndex(
                        baseCount + contentCount < MAX_INDICATOR_COUNT ?
                                baseCount + contentCount - 1 : MAX_INDICATOR_COUNT - 1);
            } else {
                mIndicatorIndexInfo.setCurIndex(0);
                mIndicatorIndexInfo.setMaxIndex(contentCount < MAX_INDICATOR_COUNT ? contentCount - 1 : MAX_INDICATOR_COUNT - 1);
            }
            // Max is set before current so that setCurIndex(0) never has to raise it.
            mGalleryViewPageContentIndexInfo.setMaxIndex(contentCount - 1);
            mGalleryViewPageContentIndexInfo.setCurIndex(0);

            PageRange pageRange = getPageIndexRange(isNormalViewMode());
            // When there are fewer contents than carousel pages, the page max is mStart +
            // contentCount - 1, the same as in refreshGalleryPageContentCount.
            // For example, normal mode with 2 contents gives 1 + 2 - 1
            // = 2.
            mGalleryViewPageIndexInfo.setMaxIndex(contentCount >= pageRange.mCount ? pageRange.mEnd : pageRange.mStart + contentCount - 1);
            // The gallery begins on the first page of the carousel range: page 1 in normal mode,
            // page 0 in gallery mode.
            mGalleryViewPageIndexInfo.setCurIndex(pageRange.mStart);
        } else {
            // Without content, only the indicator is set, to the last main page (or 0). The
            // gallery indexes keep whatever they held.
            mIndicatorIndexInfo.setCurIndex(baseCount < 1 ? 0 : baseCount - 1);
            mIndicatorIndexInfo.setMaxIndex(baseCount >= 1 ? baseCount - 1 : 0);
        }
    }

    private boolean isIndicatorInfoValid() {
        return mIndicatorIndexInfo.isValid();
    }

    /**
     * Leaves all three indexes unset, so the next lazy call runs initIndexInfo again.
     */
    private void resetIndexInfo() {
        mIndicatorIndexInfo.reset();
        mGalleryViewPageContentIndexInfo.reset();
        mGalleryViewPageIndexInfo.reset();
    }

    /**
     * 根据UI上对应的 pageIndex 获取真实对应的GalleryView中的contentIndex
     * @param pageIndex，根据uiTitles index对应的页面的index
     */
    public int getGalleryPageContentIndex(int pageIndex) {
        // The lazy init may leave the content index unset when there is no content; in that case
        // the method returns -1 instead of reporting an error.
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            return -1;
        }
        int ret = -1;
        PageRange pageIndexRange = getPageIndexRange(isNormalViewMode());
        if (pageIndex >= 0 && pageIndex <= pageIndexRange.getSum()) {
            // offset is the content index that sits at page 0. In normal mode, content 4 lies on
            // page 4 % 3 + 1 = 2, so offset = 4 - 2 = 2, and pages 0..4 map to contents 2..6.
            int offset = mGalleryViewPageContentIndexInfo.getCurIndex() - getPageContentOffset(
                    mGalleryViewPageContentIndexInfo.getCurIndex());
            ZMLog.d(TAG, "getGalleryPageContentIndex pageIndex=%d delta =%d mGalleryViewPageContentIndexInfo=%s mGalleryViewPageIndexInfo =%s mActiveGalleryViewMode=%d",
                    pageIndex, offset, mGalleryViewPageContentIndexInfo.toString(), mGalleryViewPageIndexInfo.toString(), activeGalleryViewMode);
            // In normal mode, pages 0 and sum lie just outside the 1..3 range. Their results equal
            // pageIndex + offset, but are clamped to 0 and to the content max. For example, with
            // content 0 the offset is -1, so page 0 gives -1, clamped to 0.
            if (isNormalViewMode()) {
                if (pageIndex == 0) {
                    ret = offset + 1 - 1;
                    ret = ret < 0 ? 0 : ret;
                } else if (pageIndex == pageIndexRange.getSum()) {
                    ret = offset + pageIndexRange.mEnd + 1;
                    ret = ret > mGalleryViewPageContentIndexInfo.getMaxIndex() ? mGalleryViewPageContentIndexInfo.getMaxIndex() : ret;
                } else {
                    ret = pageIndex + offset;
                }
            } else {
                // In gallery mode the offset is the first content of the current block. With 3
                // pages and content 4, the offset is 3, so page 1 gives 4.
                ret = pageIndex + offset;
            }
            ZMLog.d(TAG, "getGalleryPageContentIndex contentPageIndex=%d ", ret, mGalleryViewPageContentIndexInfo.getMaxIndex());
            // A negative result is reported through rethrowOrLog and then replaced by 0, as is an
            // out-of-range pageIndex below.
            if (ret < 0) {
                DebugUtils.rethrowOrLog(new IndexOutOfBoundsException(
                        "getPageContentIndex pageContentIndex is less than o--content=" + toString()));
                ret = 0;
            }
        } else {
            DebugUtils.rethrowOrLog(new IndexOutOfBoundsException(
                    "getGalleryPageContentIndex--content=" + toString()));
            ret = 0;
        }
        return ret;
    }

    public int getPageContentOffset(int contentIndex) {
        boolean isNormal = isNormalViewMode();
        PageRange pageRange = getPageIndexRange(isNormal);
        // Maps a content index onto the carousel. In normal mode, contents 0, 1, 2, 3 land on
        // pages 1, 2, 3, 1; in gallery mode the result is contentIndex % page count.
        if (isNormal) {
            return contentIndex % pageRange.mCount + 1;
        } else {
            return contentIndex % pageRange.mCount;
        }
    }

    /**
     * True only for 0..content max. While no content is set, the max is -1, so every index gives
     * false.
     */
    public boolean hasContentIndex(int contentIndex) {
        if (contentIndex < 0) {
            return false;
        }
        if (contentIndex > mGalleryViewPageContentIndexInfo.getMaxIndex()) {
            return false;
        }
        return true;
    }

    public IndexInfo getGalleryPageIndexInfo() {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        return mGalleryViewPageIndexInfo;
    }

    public IndexInfo getIndicatorIndexInfo() {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        return mIndicatorIndexInfo;
    }

    public void setActiveGalleryViewMode(int mode) {
        // Setting the same mode does nothing. A new mode discards all indexes and rebuilds them,
        // because the page range and content count depend on the mode.
        if (mode != activeGalleryViewMode) {
            activeGalleryViewMode = mode;
            resetIndexInfo();
            initIndexInfo();
        }
    }

    /**
     * Returns one title per indicator slot from 0 to max, and an empty list while the indicator is
     * unset.
     */
    public List<String> getIndicatorTitles() {
        ArrayList<String> list = new ArrayList<>();
        int maxIndex = mIndicatorIndexInfo.getMaxIndex();
        if (maxIndex < 0) {
            return list;
        }
        for (int i = 0; i <= maxIndex; i++) {
            ZmSceneUIInfo uiInfo;
            // With drive mode enabled, slots 0 and 1 take scene infos 0 and 1; otherwise they take
            // 1 and 2. Every slot from 2 on takes scene info 2.
            if (i == 0) {
                uiInfo = SessionUtil.isDriveModeEnabled() ? ZmSceneUIInfo.getSceneUIInfo(0) : ZmSceneUIInfo.getSceneUIInfo(1);
            } else if (i == 1) {
                uiInfo = SessionUtil.isDriveModeEnabled() ? ZmSceneUIInfo.getSceneUIInfo(1) : ZmSceneUIInfo.getSceneUIInfo(2);
            } else {
                uiInfo = ZmSceneUIInfo.getSceneUIInfo(2);
            }
            list.add(uiInfo.getDescription());
        }
        return list;
    }

    /**
     * 当前是否为非宫格模式
     */
    public boolean isNormalViewMode() {
        return activeGalleryViewMode != ZmSceneUIPosInfo.VIEW_MODE_GALLERY;
    }

    /**
     * Rebuilds only the indicator, moving it to the last main page (or 0). Both gallery indexes
     * are left as they are.
     */
    public void onBasicSceneCountChange() {
        ZMLog.d(TAG, "onBasicSceneCountChange: ");
        int baseCount = getBaseCount();
        int galleryCount = getGalleryPageContentCount();
        // For example, base 2 and 3 gallery contents give current 1 and max 4. setMaxIndex runs
        // after setCurIndex so it can shrink a max that setCurIndex raised.
        if (baseCount > 0) {
            int indicatorCount = galleryCount + baseCount;
            mIndicatorIndexInfo.setCurIndex(baseCount - 1);
            mIndicatorIndexInfo.setMaxIndex(indicatorCount < MAX_INDICATOR_COUNT ? indicatorCount - 1 : MAX_INDICATOR_COUNT - 1);
        } else {
            mIndicatorIndexInfo.setCurIndex(0);
            if (galleryCount > 0) {
                mIndicatorIndexInfo.setMaxIndex(galleryCount < MAX_INDICATOR_COUNT ? galleryCount - 1 :
                        MAX_INDICATOR_COUNT - 1);
            } else {
                mIndicatorIndexInfo.setMaxIndex(0);
            }
        }
    }

    /**
     * Returns true only when the stored content max changed and the indexes were rebuilt. An
     * unchanged count, or a negative count (reported through rethrowOrLog), returns false.
     */
    public boolean refreshGalleryPageContentCount() {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (!isIndicatorInfoValid()) {
            DebugUtils.rethrowOrLog(new IllegalArgumentException(
                    "refreshGalleryPageContentCount --content=" + toString()));
            return false;
        }
        int galleryViewPageContentCount = getGalleryPageContentCount();
        ZMLog.d(TAG, "refreshGalleryPageContentCount count=%d", galleryViewPageContentCount);
        if (galleryViewPageContentCount < 0) {
            DebugUtils.rethrowOrLog(new IndexOutOfBoundsException("refreshGalleryPageContentCount--content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "onDataChanged before refreshGalleryPageContentCount =%s", toString());
        // Also covers "still no content": count 0 gives -1, which matches an unset max.
        if (mGalleryViewPageContentIndexInfo.getMaxIndex() == galleryViewPageContentCount - 1) {
            return false;
        }
        int baseCount = getBaseCount();
        // Content went to zero. Both gallery indexes are cleared, and the indicator is pulled back
        // inside the main pages.
        if (galleryViewPageContentCount < 1) {
            mGalleryViewPageContentIndexInfo.reset();
            mGalleryViewPageIndexInfo.reset();

            if (baseCount >= 1) {
                // A current index on a gallery slot moves to the last main page; one already on a
                // main page stays where it is.
                if (mIndicatorIndexInfo.getCurIndex() >= baseCount) {
                    mIndicatorIndexInfo.setCurIndex(baseCount - 1);
                }
                mIndicatorIndexInfo.setMaxIndex(baseCount - 1);
            } else {
                mIndicatorIndexInfo.setCurIndex(0);
                mIndicatorIndexInfo.setMaxIndex(0);
            }
            ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
            return true;
        }

        // The old current index is captured before setMaxIndex, which may clamp it. The page index
        // is moved only if the content index really shifted or the page index is not yet set.
        int curContentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            curContentIndex = 0;
        }
        // Shrinking the max clamps the current content index. For example, current 5 with a new
        // count of 4 becomes 3.
        mGalleryViewPageContentIndexInfo.setMaxIndex(galleryViewPageContentCount - 1);
        if (baseCount >= 1) {
            mIndicatorIndexInfo.setMaxIndex(baseCount + galleryViewPageContentCount < MAX_INDICATOR_COUNT ?
                    baseCount + galleryViewPageContentCount - 1 : MAX_INDICATOR_COUNT - 1);
        } else {
            mIndicatorIndexInfo.setMaxIndex(galleryViewPageContentCount < MAX_INDICATOR_COUNT ? galleryViewPageContentCount - 1 : MAX_INDICATOR_COUNT - 1);
        }

        PageRange pageRange = getPageIndexRange(isNormalViewMode());
        // Uses the same formula as initIndexInfo. Normal mode with 2 contents gives a page max of
        // 1 + 2 - 1 = 2.
        mGalleryViewPageIndexInfo.setMaxIndex(galleryViewPageContentCount < pageRange.mCount ? pageRange.mStart + galleryViewPageContentCount - 1 :
                pageRange.mEnd);
        int nextCurContentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        // The content index was unset (no earlier content), so it starts at 0.
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            mGalleryViewPageContentIndexInfo.setCurIndex(0);
            nextCurContentIndex = 0;
        }

        // Example: content went from 5 to 3, so the page becomes 3 % 3 + 1 = 1 in normal mode. An
        // unchanged content index keeps the page the user sees.
        if (curContentIndex != nextCurContentIndex || !mGalleryViewPageIndexInfo.isValid()) {
            mGalleryViewPageIndexInfo.setCurIndex(getPageContentOffset(nextCurContentIndex));
        }

        ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
        return true;
    }

    @Override
    public String toString() {
        // Calls getBaseCount, which reads live conference and device state, so the printed base
        // count can change between calls.
        return "ZmSceneUIPosInfo{" +
                "mBaseCount=" + getBaseCount() +
                ", mGalleryViewPageIndexInfo=" + mGalleryViewPageIndexInfo +
                ", mIndicatorIndexInfo=" + mIndicatorIndexInfo +
                ", mGalleryViewPageContentIndexInfo=" + mGalleryViewPageContentIndexInfo +
                ", mActiveGalleryViewMode=" + activeGalleryViewMode +
                '}';
    }

    public IndexInfo getGalleryPageContentIndexInfo() {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }

        return mGalleryViewPageContentIndexInfo;
    }

    /**
     * Returns null when nothing moved or the input was rejected. Otherwise it returns a point
     * whose x is the main page index to show and whose y is the gallery content index, or -1 for a
     * main page.
     */
    public Point onIndicatorIndexChanged(int index) {
        // Tapping the already-current slot is ignored before any lazy init runs.
        if (mIndicatorIndexInfo.isValid() && index == mIndicatorIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onIndicatorIndexChanged return index=%d mIndicatorIndexInfo=%s mActiveGalleryViewMode=%d",
                    index, mIndicatorIndexInfo.toString(),
                    activeGalleryViewMode);
            return null;
        }
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (!isIndicatorInfoValid()) {
            DebugUtils.rethrowOrLog(new IllegalArgumentException(
                    "onIndicatorIndexChanged --content=" + toString()));
            return null;
        }
        ZMLog.d(TAG, "onDataChanged before moveIndicatorIndexTo =%s", toString());
        if (index < 0) {
            DebugUtils.rethrowOrLog(new IndexOutOfBoundsException("onIndicatorIndexChanged--content=" + toString()));
            return null;
        }

        if (index == MAX_INDICATOR_COUNT - 1 && index == mIndicatorIndexInfo.getMaxIndex() && index == mIndicatorIndexInfo.getCurIndex()) {
            return null;
        }

        ZMLog.d(TAG, "onIndicatorIndexChanged real start index=%d mPageIndexInfo=%s mActiveGalleryViewMode=%d",
                index, mIndicatorIndexInfo.toString(),
                activeGalleryViewMode);
        int baseCount = getBaseCount();
        // Indicator slots below the base count are main pages, so their content index is negative.
        // For example, with base 2, slot 1 gives -1 and slot 4 gives 2.
        int contentIndex = index - baseCount;
        if (contentIndex < 0) {
            // Choosing a main page rewinds any gallery content to its first item and first page.
            if (mGalleryViewPageContentIndexInfo.getMaxIndex() >= 0) {
                mGalleryViewPageContentIndexInfo.setCurIndex(0);

                mGalleryViewPageIndexInfo.setCurIndex(getPageIndexRange(isNormalViewMode()).mStart);
            }
        } else {
            mGalleryViewPageContentIndexInfo.setCurIndex(contentIndex);
            mGalleryViewPageIndexInfo.setCurIndex(getPageContentOffset(contentIndex));
        }
        // Clamped so the current indicator index stays inside the capped slot count.
        if (index >= MAX_INDICATOR_COUNT - 1) {
            mIndicatorIndexInfo.setCurIndex(MAX_INDICATOR_COUNT - 1);
        } else {
            mIndicatorIndexInfo.setCurIndex(index);
        }
        Point result = new Point();
        // With base 2 and mainPageIndex 2, x equals the tapped slot: slot 1 gives x = 1 and y =
        // -1.
        if (index < baseCount) {
            result.x = index + mainPageIndex - baseCount;
            result.y = -1;
        } else {
            // On tablets the base count is 0, so the gallery is reported at mainPageIndex. On
            // phones x is the base count.
            result.x = us.zoom.libtools.utils.DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance()) ? mainPageIndex : baseCount;
            result.y = contentIndex;
        }
        ZMLog.d(TAG, "onDataChanged after moveIndicatorIndexTo  =%s", toString());
        return result;
    }

    /**
     * The parameter shadows the static field of the same name, so the static value is read through
     * the class name. The method returns false if the page is rejected and true once the indicator
     * has been moved.
     */
    public boolean onMainPageIndexChanged(int mainPageIndex) {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        ZMLog.d(TAG, "onDataChanged before onMainPageIndexChanged =%s", toString());
        if (!isIndicatorInfoValid()) {
            DebugUtils.rethrowOrLog(new IllegalArgumentException(
                    "onMainPageIndexChanged --content=" + toString()));
            return false;
        }
        // Pages above the static main page index are rejected, and the gallery page itself is
        // refused while there is no gallery content.
        if (mainPageIndex > ZmSceneUIPosInfo.mainPageIndex) {
            DebugUtils.rethrowOrLog(new IndexOutOfBoundsException("onMainPageIndexChanged pageIndex=" + mainPageIndex + "--content=" + toString()));
            return false;
        } else if (mainPageIndex == ZmSceneUIPosInfo.mainPageIndex) {
            if (getGalleryPageContentCount() < 1) {
                return false;
            }
        }

        ZmSceneUIInfo info = ZmSceneUIInfo.getSceneUIInfo(mainPageIndex);
        // Scenes flagged as drive scenes can only be reached while drive mode is enabled.
        if (info.isDriveScene() && !SessionUtil.isDriveModeEnabled()) {
            ZMLog.d(TAG, "onMainPageIndexChanged should not move to drive mode");
            return false;
        }

        int curPageContentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            curPageContentIndex = 0;
        }
        int baseCount = getBaseCount();
        int indicatorIndex;
        if (mainPageIndex != ZmSceneUIPosInfo.mainPageIndex) {
            // In gallery mode, main page index minus one maps to the indicator slot of the current
            // content, counted from the last main page. For example, base 2 and content 3 give 1 +
            // 3 = 4.
            if (mainPageIndex == ZmSceneUIPosInfo.mainPageIndex - 1 && !isNormalViewMode()) {
                indicatorIndex = baseCount >= 1 ? (baseCount - 1) + curPageContentIndex : 0;
            } else {
                // With base 2 this is the page index itself. With base 0 every other page maps to
                // slot 0.
                indicatorIndex = baseCount >= 1 ? mainPageIndex - (ZmSceneUIPosInfo.mainPageIndex - baseCount) : 0;
            }
        } else {
            // The gallery page maps to the slot of the current content. For example, base 2 and
            // content 3 give indicator 5, capped below.
            indicatorIndex = baseCount + curPageContentIndex;
        }

        if (indicatorIndex >= MAX_INDICATOR_COUNT - 1) {
            indicatorIndex = MAX_INDICATOR_COUNT - 1;
        }

        mIndicatorIndexInfo.setCurIndex(indicatorIndex);
        ZMLog.d(TAG, "onDataChanged after onMainPageIndexChanged  =%s", toString());
        return true;
    }

    /**
     * Returns 0 when disconnected, on tablets, or in view-only meetings; otherwise it returns the
     * static mainPageIndex.
     */
    public int getBaseCount() {
        if (!ConfInstManager.getInstance().getConfStatus().isConfConnected()) {
            return 0;
        }
        if (us.zoom.libtools.utils.DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            return 0;
        }
        return ConfInstManager.getInstance().getConfStatus().isViewOnlyMeeting() ? 0 : mainPageIndex;
    }

    /**
     * Lazily initializes, rejects negative input, and clamps the index to the last capped slot.
     * Returns false only when the input was rejected.
     */
    private boolean setIndicatorIndex(int index) {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (!isIndicatorInfoValid()) {
            DebugUtils.rethrowOrLog(new IllegalArgumentException(
                    "setIndicatorIndex --content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "setIndicatorIndex start index=%d mIndicatorIndexInfo=%s", index, mIndicatorIndexInfo.toString());
        if (index < 0) {
            DebugUtils.rethrowOrLog(new IndexOutOfBoundsException("setIndicatorIndex--content=" + toString()));
            return false;
        }
        if (index >= MAX_INDICATOR_COUNT - 1) {
            mIndicatorIndexInfo.setCurIndex(MAX_INDICATOR_COUNT - 1);
        } else {
            mIndicatorIndexInfo.setCurIndex(index);
        }
        ZMLog.d(TAG, "setIndicatorIndex end index=%d mIndicatorIndexInfo=%s", index, mIndicatorIndexInfo.toString());
        return true;
    }

    public @GalleryViewMode
    int getActiveGalleryViewMode() {
        return activeGalleryViewMode;
    }

    /**
     * Only direction reads the gallery content index: negative asks whether a later content exists
     * (current below max), and positive asks whether an earlier one exists (current above 0). Both
     * are false while no content is set. A zero direction returns normalScroll unchanged.
     */
    public boolean canScrollPage(int direction, boolean normalScroll) {
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (direction < 0) {
            return !mGalleryViewPageContentIndexInfo.isValid() || mGalleryViewPageContentIndexInfo.getMaxIndex() <= mGalleryViewPageContentIndexInfo.getCurIndex() ? false : true;
        }

        if (direction > 0) {
            return !mGalleryViewPageContentIndexInfo.isValid() || mGalleryViewPageContentIndexInfo.getCurIndex() <= 0 ? false : true;
        }

        return normalScroll;
    }

    /**
     * Returns false if the page is unchanged or out of range, and true after moving all three
     * indexes. normalScroll is only logged.
     */
    public boolean onGalleryPageIndexChanged(int pageIndex, boolean normalScroll, boolean fromLeft) {
        if (mGalleryViewPageIndexInfo.isValid() && pageIndex == mGalleryViewPageIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onGalleryPageIndexChanged return index=%d mGalleryViewPageIndexInfo=%s isSpotlight=%b mActiveGalleryViewMode=%d",
                    pageIndex, mGalleryViewPageIndexInfo.toString(),
                    normalScroll, activeGalleryViewMode);
            return false;
        }
        if (!isIndicatorInfoValid()) {
            initIndexInfo();
        }
        if (!isIndicatorInfoValid()) {
            DebugUtils.rethrowOrLog(new IllegalArgumentException(
                    "setPageIndex --content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "onDataChanged before onGalleryPageIndexChanged =%s ", toString());
        boolean isGalleryNormalViewMode = isNormalViewMode();
        PageRange pageRange = getPageIndexRange(isGalleryNormalViewMode);
        // Only pages inside start..end are accepted. In normal mode these are pages 1..3, so the
        // extra edge pages that getGalleryPageContentIndex accepts are rejected here.
        if (pageIndex >= pageRange.mStart && pageIndex <= pageRange.mEnd) {
            int delta;
            // Step from the current page. An unset page index counts as the range start (1 in
            // normal mode, 0 in gallery mode).
            int offset = pageIndex - (mGalleryViewPageIndexInfo.isValid() ? mGalleryViewPageIndexInfo.getCurIndex() : (isGalleryNormalViewMode ? 1 : 0));
            if (offset > 0) {
                // 下一页
                if (isGalleryNormalViewMode && fromLeft && offset == 2) {
                    // In the normal three-page carousel, a jump of +2 arriving from the left is a
                    // wrap backwards. For example, page 1 to page 3 moves the content back by one.
                    delta = -1;
                } else {
                    delta = offset;
                }
            } else {
                // 上一页
                if (isGalleryNormalViewMode && !fromLeft && offset == -2) {
                    // The mirror case: page 3 to page 1 arriving from the right is a wrap
                    // forwards, one content ahead.
                    delta = 1;
                } else {
                    delta = offset;
                }
            }

            // An unset content index counts as 0, so the first swipe is measured from the first
            // content.
            int contentIndex = mGalleryViewPageContentIndexInfo.isValid() ? mGalleryViewPageContentIndexInfo.mCurIndex : 0;
            // The page index is set after the content index. Its new value is taken from pageIndex
            // directly, not derived from the content.
            mGalleryViewPageContentIndexInfo.setCurIndex(contentIndex + delta);
            mGalleryViewPageIndexInfo.setCurIndex(pageIndex);

            int baseCount = getBaseCount();
            // In gallery mode the gallery takes the last main page's slot, so the indicator counts
            // from base - 1. With base 2 and content 3 this gives slot 4 in gallery mode and slot
            // 5 in normal mode.
            if (!isNormalViewMode()) {
                baseCount = baseCount >= 1 ? baseCount - 1 : 0;
            } else {
                baseCount = baseCount < 1 ? 0 : baseCount;
            }
            setIndicatorIndex(baseCount + mGalleryViewPageContentIndexInfo.mCurIndex);

            ZMLog.d(TAG, "onDataChanged after onGalleryPageIndexChanged  =%s", toString());
            return true;
        }
        DebugUtils.rethrowOrLog(new IndexOutOfBoundsException("onGalleryPageIndexChanged index=" + pageIndex + "--content=" + toString()));
        return false;
    }

    /**
     * 根据当前是否普通模式，获取可滑动页的索引范围和页数
     */
    private PageRange getPageIndexRange(boolean isNormalViewMode) {
        int start;
        int end;
        // Gallery mode pages run from 0 to getPageCount() - 1. Normal mode always uses the fixed
        // carousel 1..3.
        if (!isNormalViewMode) {
            start = 0;
            end = ZmSceneUIPosInfo.getPageCount() - 1;
        } else {
            start = 1;
            end = 3;
        }
        // The inclusive size: normal mode gives 3 - 1 + 1 = 3.
        int delta = end - start + 1;
        // A non-positive size is reported through throwNullPointer and then replaced by 3, the
        // normal carousel size.
        if (delta <= 0) {
            ZMLog.e(TAG, "getPageIndexRange =%s", toString());
            DebugUtils.throwNullPointer("delta=" + delta + "--content=" + toString());
            delta = 3;
        }
        return new PageRange(start, end, delta);
    }
}
