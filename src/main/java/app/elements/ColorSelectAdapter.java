/*
 * Shows color resource ids as tinted swatches and marks one of them with a selector image. The
 * first bind whose resolved color equals preselectedColor marks that row and records it as
 * selectedPosition. After that, a tap sets selectedPosition, notifies the listener from
 * setListener and rebinds all rows, so the selector moves to the tapped swatch.
 */
package app.elements;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorSelectViewHolder> {
    private Activity activity;
    private int[] colors;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Holds a resolved ARGB value, not a resource id, because each bind compares it against
     * ContextCompat.getColor of the row's id.
     */
    private int preselectedColor;
    /**
     * -1 means no swatch has been selected yet.
     */
    private int selectedPosition = -1;

    public class ColorSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage;
        private ImageView selectorImage;

        public ColorSelectViewHolder(View v) {
            super(v);
            this.colorImage = v.findViewById(R.id.coloitm);
            this.selectorImage = v.findViewById(R.id.img_selector);
        }
    }

    public ColorSelectAdapter(Activity activity, int[] colorCodeList, int preselectedColor) {
        this.activity = activity;
        this.colors = colorCodeList;
        this.preselectedColor = preselectedColor;
    }

    public void onBindViewHolder(ColorSelectViewHolder holder, final int position) {
        holder.colorImage.setColorFilter(ContextCompat.getColor(this.activity, this.colors[position]), PorterDuff.Mode.SRC_IN);
        // The preselected color is marked only once, then the tapped position takes over.
        if (ContextCompat.getColor(this.activity, this.colors[position]) == this.preselectedColor) {
            holder.selectorImage.setVisibility(View.VISIBLE);
            // Clearing it to 0 stops later binds from marking this row again, so after a tap on
            // position 5 the preselected row at position 2 is drawn with its selector GONE.
            this.preselectedColor = 0;
            this.selectedPosition = position;
        } else if (this.selectedPosition == position) {
            holder.selectorImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectorImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before the listener runs and before the rebind, so the rebinding pass
                // already sees the new position.
                ColorSelectAdapter.this.selectedPosition = position;
                ColorSelectAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), "", ColorSelectAdapter.this.activity);
                // Rebinds every row because the previously selected row must hide its selector,
                // and its position is not kept separately.
                ColorSelectAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public ColorSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coloritemtext, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.colors.length;
    }
}
