/*
 * Pager adapter whose pages are the views of LottieAnimation objects, kept in insertion order,
 * with each page identified by its view.
 */
package com.belrotor.postermaker.NewAdded.AutoSilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import animation.LottieAnimation;

public class SliderPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<LottieAnimation> slides = new ArrayList<>();

    public SliderPagerAdapter(Context context) {
        this.context = context;
    }

    void addSlide(LottieAnimation id) {
        slides.add(id);
        // Makes the pager recount and ask getItemPosition again about its current pages.
        notifyDataSetChanged();
    }

    public void clearSlides() {
        slides.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < slides.size(); i++) {
            // Compared by identity; a view whose animation is no longer listed, as after
            // clearSlides, gets POSITION_NONE and the pager destroys that page.
            if (slides.get(i).getView() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = slides.get(position).getView();
        // The same view object is returned on every instantiation, so destroyItem must have
        // removed it from the container before it is added again.
        container.addView(view);
        return view;
    }
}
