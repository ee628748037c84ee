/*
 * Makes a ViewPager wrap around: when a drag on the first or last page settles without changing
 * page, it jumps to the other end, and each selection is passed on to a PositionListener.
 */
package com.belrotor.postermaker.NewAdded.AutoSilder;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * Last scroll state seen while on an edge page; onPageSelected resets it so a drag that did
     * change page causes no wrap.
     */
    private int lastScrollState;
    private PositionListener positionListener;


    PageChangeListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    interface PositionListener {
        void onPositionSelected(int position);
    }

    void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == viewPager.getAdapter().getCount() - 1 || currentItem == 0) {
            int lastScrollState = this.lastScrollState;
            this.lastScrollState = state;
            // A drag that ends at either edge wraps around to the opposite end
            if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
                viewPager.setCurrentItem(currentItem == 0 ? viewPager.getAdapter().getCount() - 1 : 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.lastScrollState = ViewPager.SCROLL_STATE_IDLE;
        // The position listener is called without a null check, so it must be set before the first
        // selection.
        positionListener.onPositionSelected(position);
    }
}
