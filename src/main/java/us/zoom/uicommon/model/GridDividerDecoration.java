/*
 * Adds spacing and colored dividers between RecyclerView grid cells. The Builder converts resource
 * or raw pixel sizes into spacing, the gap below each cell, and dividerSize, the gap between
 * columns, and also takes a color and an edge flag. getItemOffsets reserves those gaps for each
 * cell, splitting dividerSize across a row's columns, and onDrawOver paints a ColorDrawable into
 * them. Span count and last-row checks come from a GridLayoutManager or
 * StaggeredGridLayoutManager; in a horizontal staggered grid, the last cell of each span group
 * counts as last.
 */
package us.zoom.uicommon.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Vertical gap below each cell, in pixels.
     */
    private int spacing;
    private boolean includeEdge;
    private Drawable divider;
    /**
     * Total horizontal gap between adjacent columns, in pixels.
     */
    private int dividerSize;

    public static class Builder {

        private Context context;
        private Resources resources;
        private int spacing;
        private int dividerSize;
        private int color;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            this.includeEdge = true;
            this.spacing = 0;
            this.dividerSize = 0;
            // Defaults: no spacing, no divider width, white dividers, and a bottom gap under the
            // last row.
            this.color = Color.WHITE;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setSpacingRes(int spacingRes) {
            spacing = resources.getDimensionPixelSize(spacingRes);
            return this;
        }

        public Builder setDividerSizeRes(int dividerSizeRes) {
            dividerSize = resources.getDimensionPixelSize(dividerSizeRes);
            return this;
        }

        public Builder setSpacing(float size) {
            // COMPLEX_UNIT_PX returns the value unchanged, so size is already in pixels and is
            // only truncated to int; for example, 2.7 becomes 2.
            spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    size, resources.getDisplayMetrics());
            return this;
        }

        public Builder setDividerSize(float size) {
            dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    size, resources.getDisplayMetrics());
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridDividerDecoration build() {
            return new GridDividerDecoration(spacing, dividerSize, color, includeEdge);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Layout position, which can be negative for a view being removed; such views get no
        // offsets.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (position < 0) {
            return;
        }

        // Example with dividerSize 12 and 3 spans: the columns get left/right offsets of 0/8, 4/4
        // and 8/0, so each gap between neighbours totals 12 and the outer edges get none.
        int column = position % spanCount;
        // The bottom offset is spacing, except on the last row, where includeEdge chooses between
        // spacing and 0.
        outRect.set(
                dividerSize * column / spanCount,
                0,
                dividerSize - (dividerSize * (column + 1) / spanCount),
                isLastRowOrColumn(parent, position, spanCount, childCount) ?
                        (includeEdge ? spacing : 0) :
                        spacing);
    }

    private GridDividerDecoration(int spacing, int dividerSize, int color, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.dividerSize = dividerSize;
        divider = new ColorDrawable(color);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Uses the child's index among the attached views as its position, and skips the
            // bottom divider on the last row when includeEdge is false.
            if (isLastRowOrColumn(parent, i, getSpanCount2(parent), childCount)
                    && !includeEdge) {
                continue;
            }

            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Spans the cell width including margins and fills the spacing band below the cell,
            // matching the bottom offset reserved in getItemOffsets.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount2(parent);
        int position;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            position = parent.getChildViewHolder(child).getAdapterPosition();
            // No vertical divider after the last column; with 3 spans, that means adapter
            // positions 2, 5, 8 and so on.
            if ((position + 1) % spanCount == 0) {
                continue;
            }
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin + spacing;
            final int left = child.getRight() + params.rightMargin;
            // The last attached child gets a zero-width rectangle, so nothing is drawn to its
            // right.
            final int right = left + dividerSize + (i == childCount - 1 ? -dividerSize : 0);

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays -1 for layout managers that are neither a grid nor a staggered grid.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    private boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastRow(pos, spanCount, childCount);
            } else {
                // For horizontal staggered grids, every spanCount-th position counts as last; with
                // 3 spans, positions 2, 5, 8 and so on.
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    private boolean isInLastRow(int pos, int spanCount, int childCount) {
        // Example: 7 items in 3 spans leave 1 item in the last row, so only position 6 qualifies;
        // with 6 items the remainder is 0 and positions 3 to 5 form the last row.
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            return pos >= childCount - spanCount;
        }
        return pos >= childCount - lastRowCount;
    }
}
