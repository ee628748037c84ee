// Stand-in for the ratio-layout library's RatioRelativeLayout (not served by any registry): a
// RelativeLayout whose size follows a width:height ratio, one side fixed (see RatioMeasure).
package com.ritesh.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ratio.Orientation;

public class RatioRelativeLayout extends RelativeLayout {
    private Orientation fixed;
    private float ratioWidth;
    private float ratioHeight;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(Orientation fixed, float ratioWidth, float ratioHeight) {
        this.fixed = fixed;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = RatioMeasure.specs(fixed, ratioWidth, ratioHeight, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specs[0], specs[1]);
    }
}
