/*
 * Auto-advancing slider: a FrameLayout inflating a ViewPager and line indicator, filled with
 * animation views through SliderPagerAdapter. A java.util.Timer thread wakes every scrollTimeInSec
 * seconds and posts to a Handler, which moves the pager to currentPage and advances the counter.
 * The PageChangeListener reports each selection back through onPositionSelected, keeping
 * currentPage and the indicator in step, also after user swipes. The timer starts at construction,
 * restarts on attach and is cancelled on detach.
 */
package com.belrotor.postermaker.NewAdded.AutoSilder;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.indicator.IndicatorLineView;

import java.util.Timer;
import java.util.TimerTask;

import animation.LottieAnimation;

public class SliderLayout extends FrameLayout implements PageChangeListener.PositionListener {

    private ViewPager viewPager;
    private Timer autoScrollTimer;
    private PagerAdapter flippingAdapter;
    public IndicatorLineView indicator;
    public PageChangeListener pageChangeListener;
    private boolean compact;
    /**
     * Next page the timer will show; wrapped to 0 once it reaches the page count.
     */
    int currentPage = 0;
    private int scrollTimeInSec = 2;
    /**
     * Bound to the looper of the thread that constructs the view; the Timer thread does not touch
     * views itself but posts here.
     */
    private Handler handler = new Handler();

    private PagerAdapter getFlippingPagerAdapter() {
        return flippingAdapter;
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
    }

    private void startAutoScroll() {
        // Cancelling first keeps a single timer alive when this runs again from attach or
        // setScrollTimeInSec.
        if (autoScrollTimer != null) autoScrollTimer.cancel();

        final Runnable Update = new Runnable() {
            public void run() {
                // With no slides the count is 0, so the counter stays 0 and setCurrentItem does
                // nothing on an empty pager.
                if (currentPage == getFlippingPagerAdapter().getCount()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        autoScrollTimer = new Timer();

        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, scrollTimeInSec * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        // Timer.cancel does not withdraw Runnables already posted, so they are removed here.
        handler.removeCallbacksAndMessages(null);
    }

    private void setLayout(Context context) {
        View sliderLayout = LayoutInflater.from(context).inflate(R.layout.pf_slider_layout, this, true);
        viewPager = sliderLayout.findViewById(R.id.vp_slider_layout);
        indicator = sliderLayout.findViewById(R.id.indicatorLineView);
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
        // Any selection, from the timer or a swipe, becomes the new counter value.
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

    public void clearSlides() {
        ((SliderPagerAdapter) flippingAdapter).clearSlides();
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
        // Restarts the timer so the new period applies at once.
        startAutoScroll();
    }
}
