package com.belrotor.postermaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height follows the drawable's intrinsic ratio, so width 300 with a 400x200 drawable measures
     * 300x150. A drawable with positive intrinsic width must be set before measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Take the width from the measure spec
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Calculate the height to maintain the aspect ratio
        int height = width * getDrawable().getIntrinsicHeight()
                / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
