package app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrotor.postermaker.view.AutoResizeTextView;

/**
 * The shadow layer of a text sticker: the same auto-fitting text view as the main layer.
 */
public class StrokeTextView extends AutoResizeTextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
