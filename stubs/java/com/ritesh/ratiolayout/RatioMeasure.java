// Stand-in for the ratio-layout library (not served by any registry): the measuring rule shared by
// RatioFrameLayout and RatioRelativeLayout. The fixed side keeps its measured size and the other
// side is set from the ratio.
package com.ritesh.ratiolayout;

import android.view.View;

import ratio.Orientation;

final class RatioMeasure {
    private RatioMeasure() {
    }

    /**
     * Returns {widthSpec, heightSpec}; the specs are returned unchanged while no ratio is set. When
     * the side that follows the ratio would not fit its own bound, both sides shrink to fit.
     */
    static int[] specs(Orientation fixed, float ratioWidth, float ratioHeight, int widthSpec, int heightSpec) {
        if (fixed == null || ratioWidth <= 0 || ratioHeight <= 0) {
            return new int[]{widthSpec, heightSpec};
        }
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
        int maxHeight = View.MeasureSpec.getSize(heightSpec);
        boolean widthBound = View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED;
        boolean heightBound = View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED;
        int width;
        int height;
        if (fixed == Orientation.WIDTH) {
            width = maxWidth;
            height = Math.round(width * ratioHeight / ratioWidth);
            if (heightBound && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * ratioWidth / ratioHeight);
            }
        } else {
            height = maxHeight;
            width = Math.round(height * ratioWidth / ratioHeight);
            if (widthBound && width > maxWidth) {
                width = maxWidth;
                height = Math.round(width * ratioHeight / ratioWidth);
            }
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }
}
