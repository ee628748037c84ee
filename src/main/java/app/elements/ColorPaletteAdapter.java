/*
 * Shows a palette from a list of ready ARGB color ints, not resource ids, tinting each swatch
 * directly and showing a border only on white. A tap passes the position to the listener from
 * setListener and then rebinds every row, so changes made to colors before the listener returns
 * are drawn at once.
 */
package app.elements;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorPaletteViewHolder> {
    private Activity activity;
    /**
     * Package-private and holds the list passed to the constructor, so the item count and colors
     * come from whatever that list contains at bind time.
     */
    ArrayList<Integer> colors;
    private int limit;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;

    public class ColorPaletteViewHolder extends RecyclerView.ViewHolder {
        private ImageView borderImage;
        private ImageView colorImage;
        private ImageView selectorImage;

        public ColorPaletteViewHolder(View v) {
            super(v);
            this.colorImage = v.findViewById(R.id.coloitm);
            this.selectorImage = v.findViewById(R.id.img_selector);
            this.borderImage = v.findViewById(R.id.colorborderwhite);
        }
    }

    public ColorPaletteAdapter(Activity activity, ArrayList<Integer> colorList, int limit) {
        this.activity = activity;
        this.colors = colorList;
        this.limit = limit;
    }

    public void onBindViewHolder(ColorPaletteViewHolder holder, final int position) {
        // White (-1) swatches get a border so they stay visible.
        if (this.colors.get(position).intValue() == -1) {
            holder.borderImage.setVisibility(View.VISIBLE);
        } else {
            holder.borderImage.setVisibility(View.GONE);
        }
        // The int is used as the color itself; opaque white is -1 because 0xFFFFFFFF overflows to
        // -1 as a signed int.
        holder.colorImage.setColorFilter(this.colors.get(position).intValue(), PorterDuff.Mode.SRC_IN);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ColorPaletteAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), "", ColorPaletteAdapter.this.activity);
                // Rebinds all rows after the listener runs, so every swatch and border is redrawn
                // from the current colors.
                ColorPaletteAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public ColorPaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorPaletteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coloritemtext, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.colors.size();
    }
}
