/*
 * Shows a row of color swatches, where colors holds color resource ids that each bind resolves
 * through ContextCompat and applies as a SRC_IN tint on the swatch image. A tap reports only the
 * position to the listener from setListener, with a null list and an empty string, so the listener
 * must map the position back to the same array.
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

public class ColorItemAdapter extends RecyclerView.Adapter<ColorItemAdapter.ColorItemViewHolder> {
    private Activity activity;
    private int[] colors;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;

    public class ColorItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorImage;

        public ColorItemViewHolder(View v) {
            super(v);
            this.colorImage = v.findViewById(R.id.coloitm);
        }
    }

    public ColorItemAdapter(Activity activity, int[] colorCodeList) {
        this.activity = activity;
        this.colors = colorCodeList;
    }

    public void onBindViewHolder(ColorItemViewHolder holder, final int position) {
        // SRC_IN keeps the image's shape and alpha but replaces its pixels with the resolved
        // color, so one drawable serves every swatch.
        holder.colorImage.setColorFilter(ContextCompat.getColor(this.activity, this.colors[position]), PorterDuff.Mode.SRC_IN);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This adapter keeps no selection state, so a tap changes nothing in the list
                // itself.
                ColorItemAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), "", ColorItemAdapter.this.activity);
            }
        });
    }

    public ColorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coloritemtext, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.colors.length;
    }
}
