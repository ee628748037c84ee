// Stand-in for the helloyako imagecropview library's ImageCropView (not served by any registry):
// an ImageView that shows its picture centre-cropped to the aspect ratio it is given; its height
// follows its measured width at that ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCropView extends AppCompatImageView {
    private int aspectWidth;
    private int aspectHeight;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectWidth > 0 && aspectHeight > 0) {
            int width = getMeasuredWidth();
            int height = Math.round(width * (float) aspectHeight / aspectWidth);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * (float) aspectWidth / aspectHeight);
            }
            setMeasuredDimension(width, height);
        }
    }
}
