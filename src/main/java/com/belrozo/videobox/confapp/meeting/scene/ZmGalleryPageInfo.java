/*
 * Computes where each video tile sits on a gallery page from public fields the caller fills first:
 * view size, margins, gaps and the page's video count. Nothing is cached; each call recomputes the
 * grid.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.conference.model.render.GLViewArea;

/**
 * The layout of one gallery page: the view's size, its margins and the gaps between tiles, and how many videos the
 * page shows. The videos fill a grid of equal tiles in the order given, row after row, with as many columns as the
 * square root of the count (rounded up; rows and columns swap on a portrait view).
 */
public class ZmGalleryPageInfo {
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int minGapVertical;
    public int minGapHorizontal;
    public int viewWidth;
    public int viewHeight;
    public int videoCountInCurrentPage;

    /** The area of the tile at this index of the page (empty when the page has no such tile). */
    public GLViewArea getRenderUnitAreaForIndex(int index) {
        int count = videoCountInCurrentPage;
        if (index < 0 || index >= count) {
            // This also covers a count of 0 or less: every index is then out of range and gets an
            // empty area.
            return new GLViewArea();
        }
        int longSide = (int) Math.ceil(Math.sqrt(count));
        // The number of rows needed is the ceiling of count over longSide: for 5 videos longSide
        // is 3 and shortSide is (5 + 2) / 3 = 2.
        int shortSide = (count + longSide - 1) / longSide;
        // A square view counts as landscape, so it gets the extra columns.
        boolean portrait = viewHeight > viewWidth;
        int columns = portrait ? shortSide : longSide;
        int rows = portrait ? longSide : shortSide;
        // Clamped at 0 when margins and gaps exceed the view. Example: a 1000 by 600 view with no
        // margins, gaps of 10 and 5 videos gives 3 columns of (1000 - 20) / 3 = 326 and 2 rows of
        // (600 - 10) / 2 = 295.
        int tileWidth = Math.max(0, (viewWidth - marginLeft - marginRight - (columns - 1) * minGapHorizontal) / columns);
        int tileHeight = Math.max(0, (viewHeight - marginTop - marginBottom - (rows - 1) * minGapVertical) / rows);
        int column = index % columns;
        // Tiles fill row by row: in that example index 4 is column 1, row 1, placed at 336, 305.
        int row = index / columns;
        return new GLViewArea(marginLeft + column * (tileWidth + minGapHorizontal),
                marginTop + row * (tileHeight + minGapVertical), tileWidth, tileHeight);
    }
}
