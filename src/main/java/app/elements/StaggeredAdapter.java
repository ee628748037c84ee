/*
 * Shows a grid of image, title and subtitle cards from three parallel arrays, with an optional
 * resize overlay on each. Each bind waits for the thumbnail's pre-draw pass, then sizes the text
 * container and overlay to the thumbnail's measured size. A tap reports only the position to the
 * listener set by setClickListener, with a null list and an empty string.
 */
package app.elements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.StaggeredViewHolder> {

    private layerButton.ItemClickListener<ArrayList<String>, Integer, String, Activity> clickListener;
    private boolean resizable;
    private Activity activity;
    /**
     * Its length is the item count, so titles and subtitles need at least as many entries.
     */
    private int[] imageResIds;
    private String[] titles;
    private String[] subtitles;

    public StaggeredAdapter(Activity activity, int[] imageResIds, String[] titles, String[] subtitles, boolean resizable) {
        this.activity = activity;
        this.imageResIds = imageResIds;
        this.titles = titles;
        this.subtitles = subtitles;
        this.resizable = resizable;
    }

    @Override
    public void onBindViewHolder(StaggeredViewHolder holder, final int position) {
        holder.thumbnail.setImageResource(this.imageResIds[position]);
        holder.titleText.setText(this.titles[position]);
        holder.ratioText.setText(this.subtitles[position]);
        // When resizable is false, the overlay image is not changed here.
        if (resizable) {
            holder.overlay.setImageResource(R.drawable.resizeimages);
        }
        // size the text container and overlay to the measured thumbnail once it is laid out
        ViewTreeObserver viewTreeObserver = holder.thumbnail.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the sizing runs once per bind rather than
                // on every frame.
                holder.thumbnail.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = holder.thumbnail.getMeasuredHeight();
                int width = holder.thumbnail.getMeasuredWidth();
                // For example, a 300x420 thumbnail makes both the text container and the overlay
                // 300x420, so they cover it exactly.
                holder.textContainer.getLayoutParams().width = width;
                holder.textContainer.getLayoutParams().height = height;
                holder.textContainer.postInvalidate();
                holder.textContainer.requestLayout();

                holder.overlay.getLayoutParams().width = width;
                holder.overlay.getLayoutParams().height = height;
                holder.overlay.postInvalidate();
                holder.overlay.requestLayout();
                // Returning true lets this draw go ahead with the old sizes; requestLayout applies
                // the new ones on the next pass.
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(null, position, "", activity);

            }
        });
    }

    @Override
    public StaggeredViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StaggeredViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.staggerditems, viewGroup, false));
    }

    /**
     * Must be called before any card is tapped, because the click handler calls the listener
     * directly.
     */
    public void setClickListener(layerButton.ItemClickListener ItemClickListener) {
        this.clickListener = ItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.imageResIds.length;
    }

    public class StaggeredViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private ImageView overlay;
        private TextView titleText;
        private TextView ratioText;
        private RelativeLayout textContainer;

        public StaggeredViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageitem);
            overlay = itemView.findViewById(R.id.imgrrsss);
            titleText = itemView.findViewById(R.id.textitem);
            ratioText = itemView.findViewById(R.id.textratio);
            textContainer = itemView.findViewById(R.id.reltxt);
        }
    }
}
