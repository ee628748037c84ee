/*
 * Lays out a horizontal strip of equal-width waveform cells and scrolls it over a limited range.
 * onLayoutChildren measures the first item, gives every item the same size and precomputes its
 * rectangle, starting one start padding in from the left. scrollHorizontallyBy clamps each drag
 * between 0 and maxOffset, updates scrollOffset and lays out again, and layoutVisibleItems adds
 * only the items whose rectangles meet the visible window. The getters then turn scrollOffset, the
 * start padding and the spacing into mask rectangles and a progress value for a view that draws
 * overlays.
 */
package com.belrotor.postermaker.audio.TrimAudioClass.newadded;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class WaveLayoutManager extends LinearLayoutManager {

    private int visibleCount;
    private int itemWidth = 0;
    private int scrollOffset = 0;
    private int maxOffset = 0;
    /**
     * Sets how far the strip may scroll, counted in item widths.
     */
    private float curveFactor = 0;
    private int spacing;
    private SparseArray<Rect> itemRects;
    /**
     * Fixed at 40 dp from the constructor; the first item always starts this far right of the left
     * padding.
     */
    private int startPadding = 0;

    public WaveLayoutManager(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A placeholder; onLayoutChildren replaces it with the measured width of the first item.
        itemWidth = dpToPx(context,40);
        startPadding = itemWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // skip if no data
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // Only position 0 is measured, and its size is reused for every item, so all cells must
        // share one size.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);

        final int itemW = getDecoratedMeasuredWidth(scrap);
        final int itemH = getDecoratedMeasuredHeight(scrap);

        itemWidth = itemW;
        if (itemWidth > 0) {
            // Example: a measured width of 100 px with a curve factor of 2.5 gives a maxOffset of
            // 250 px.
            maxOffset = (int) (itemWidth * curveFactor);
        }

        itemRects = new SparseArray<>();
        // calculate new item positions
        int startX = getPaddingLeft() + startPadding;
        // Rectangles sit back to back: with a padding of 0, a start padding of 80 and a width of
        // 100, item 0 covers 80 to 180 and item 1 covers 180 to 280.
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = new Rect(startX, getPaddingTop(), startX + itemW, getPaddingTop() + itemH);
            itemRects.put(i, rect);
            startX = rect.right;
        }

        layoutVisibleItems(recycler, state);
    }

    @Override
    public void setOrientation(int orientation) {
        // Ignores the argument, so the manager stays horizontal even when it is asked for another
        // orientation.
        super.setOrientation(HORIZONTAL);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);

        // fix over scrolling
        if (getItemCount() == 0) {
            // With no items there is nothing to scroll, so the offset is reset and the whole drag
            // is consumed as zero.
            scrollOffset = 0;
            dx = 0;
        }

        // fix left over scrolling
        if (dx < 0 && scrollOffset + dx < 0) {
            dx = -scrollOffset;
        }

        // fix right over scrolling
        if (dx > 0 && scrollOffset + dx - maxOffset > 0) {
            // Example: with an offset of 240, a dx of 30 and a maxOffset of 250, dx becomes 10 and
            // the offset stops at 250.
            dx = maxOffset - scrollOffset;
        }

        // re-calc items position
        offsetChildrenHorizontal(-dx);

        // save offset
        scrollOffset += dx;

        // layout visible Items
        layoutVisibleItems(recycler, state);

        // Returning the clamped dx tells RecyclerView how much of the drag was used, so the rest
        // can become an edge effect.
        return dx;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public Rect getMaxMaskRect() {
        // Starts at the first cell plus spacing item widths and runs to the right edge. Example:
        // with a padding of 0, a start padding of 80, an item width of 100 and a spacing of 5, it
        // runs from 580 to the view width.
        return new Rect(getPaddingLeft() + (startPadding+(getItemWidth()*spacing)), getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
    }

    public int getMaxOffset() {
        return maxOffset;
    }

    public Rect getMaskRect() {
        Rect rect = null;
        if (scrollOffset > 0 ) {
            // Returns null while unscrolled. Example: with a padding of 0, a start padding of 80
            // and an offset of 30, it covers 50 to 80; from an offset of 80 on, the left edge is
            // held at the padding.
            rect = new Rect(getPaddingLeft() + Math.max(startPadding - getPaddingLeft() - scrollOffset, 0), getPaddingTop(), startPadding, getHeight() - getPaddingBottom());
        }
        return rect;
    }

    public float getScrollProgress() {
        // Counts in steps of itemWidth divided by visibleCount. Example: a width of 120 with a
        // count of 4 gives 30 px steps, so an offset of 60 reports 2.0.
        return scrollOffset <= 0 ? 0.0f : scrollOffset / ((float)itemWidth / (float)visibleCount);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setScrollOffset(int mScrollOffset) {
        scrollOffset = mScrollOffset;
    }

    public void setCurveFactor(float mCurveFactor) {
        if(mCurveFactor >= 0) {
            curveFactor = mCurveFactor;
        }
    }

    public void setVisibleCount(int mVisibleCount) {
        visibleCount = mVisibleCount;
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 1.5 dp at a density
        // of 2.625 gives 3.94, which becomes 4.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    private int getContentHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }

        // get visibility rect
        Rect visibleRect = new Rect(scrollOffset, 0, scrollOffset + getContentWidth(), getContentHeight());
        Rect itemRect = new Rect();

        // recycle invisible items
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemRect.set(getDecoratedLeft(child), getDecoratedTop(child), getDecoratedRight(child), getDecoratedBottom(child));
            if (!Rect.intersects(visibleRect, itemRect)) {
                removeAndRecycleView(child, recycler);
            }
        }

        // layout visible items
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRects.get(i);

            if (Rect.intersects(visibleRect, rect)) {
                View scrap = recycler.getViewForPosition(i);
                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);

                // calculate item decoration insets
                Rect margins = new Rect();
                calculateItemDecorationsForChild(scrap, margins);
                // Stored rectangles are moved left by scrollOffset to turn content coordinates
                // into view coordinates.
                layoutDecorated(scrap, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom);
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // Scrolling ability
    //---------------------------------------------------------------------------------------------

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. At 160 dpi this is 0.3125, so a 1000 px scroll takes about
            // 312 ms.
            return 50f / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Uses LinearLayoutManager's computation to pick the scroll direction toward the
            // target.
            return WaveLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }

}
