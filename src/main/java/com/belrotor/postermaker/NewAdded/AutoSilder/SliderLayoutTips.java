/*
 * Auto-advancing slider like SliderLayout, inflated from its own layout, but timed by a chain of
 * CountDownTimers instead of a Timer thread. Each timer runs scrollTimeInSec seconds, then
 * onFinish moves the pager to currentPage, advances the counter and starts the next timer.
 * CountDownTimer calls back on the creating thread's looper, so the pager is updated without
 * posting through a Handler. Selections come back through onPositionSelected to keep the counter
 * and indicator aligned.
 */
package com.belrotor.postermaker.NewAdded.AutoSilder;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.indicator.IndicatorLineView;

import animation.LottieAnimation;

public class SliderLayoutTips extends FrameLayout implements PageChangeListener.PositionListener {

    private ViewPager viewPager;
    private View tipsView;
    private PagerAdapter flippingAdapter;
    public IndicatorLineView indicator;
    public PageChangeListener pageChangeListener;
    private boolean compact;
    int currentPage = 0;
    private int scrollTimeInSec = 2;
    /**
     * Latest timer in the chain; cancelling it stops the chain, since only onFinish starts a
     * successor.
     */
    private CountDownTimer autoScrollTimer;

    private PagerAdapter getFlippingPagerAdapter() {
        return flippingAdapter;
    }

    public SliderLayoutTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
    }

    private void setLayout(Context context) {
        tipsView = LayoutInflater.from(context).inflate(R.layout.pf_slider_layout_tips, this, true);
        viewPager = tipsView.findViewById(R.id.vp_slider_layout);
        indicator = tipsView.findViewById(R.id.indicatorLineView);
        if (compact) {
            indicator.setupIndicators(context, 0, 4);
        } else {
            indicator.setupIndicators(context, 0, 5);
        }
        flippingAdapter = new SliderPagerAdapter(context);
        viewPager.setAdapter(flippingAdapter);
        pageChangeListener = new PageChangeListener(viewPager);
        pageChangeListener.setPositionListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        startAutoScroll();
    }

    @Override
    public void onPositionSelected(int position) {
        currentPage = position;
        indicator.setSelected(position);
    }

    public void setCompact(Context context, boolean compact) {
        this.compact = compact;
        if (compact) {
            indicator.setupIndicators(context, 0, 4);
        } else {
            indicator.setupIndicators(context, 0, 5);
        }
    }

    public void addSlide(LottieAnimation id) {
        ((SliderPagerAdapter) flippingAdapter).addSlide(id);
    }

    public void startAutoScroll() {
        // Cancelling first keeps the chain single when this runs from the constructor, attach or
        // setScrollTimeInSec.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        // With the default of 2 the timer lasts 2000 ms; the 500 ms ticks do nothing, only the
        // finish moves the pager.
        autoScrollTimer = new CountDownTimer(scrollTimeInSec * 1000, 500) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The counter wraps to 0 once it equals the page count, for example after index 2
                // with three slides; with no slides it stays 0 and the empty pager ignores the
                // call.
                if (currentPage == getFlippingPagerAdapter().getCount()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
                // Re-arming from onFinish is what keeps the slider moving.
                startAutoScroll();
            }
        }.start();
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super ends the chain, so no onFinish reaches the pager after detach.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
