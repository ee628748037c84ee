/*
 * Shows color resource ids as swatches in the color_instastory_itemtext row layout, tinting each
 * image with the color resolved through ContextCompat. A tap sends only the position, with a null
 * list and an empty string, to the listener from setListener. No selection is stored or drawn, and
 * the list is never rebound from here.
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

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorSwatchViewHolder> {
    private Activity activity;
    private int[] colors;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;

    public class ColorSwatchViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage;

        public ColorSwatchViewHolder(View v) {
            super(v);
            this.colorImage = v.findViewById(R.id.coloitm);
        }
    }

    public ColorSwatchAdapter(Activity activity, int[] colorCodeList) {
        this.activity = activity;
        this.colors = colorCodeList;
    }

    public void onBindViewHolder(ColorSwatchViewHolder holder, final int position) {
        // Resolves the id on every bind, so colors must hold resource ids; a raw ARGB int would
        // fail the lookup with a resource-not-found error.
        holder.colorImage.setColorFilter(ContextCompat.getColor(this.activity, this.colors[position]), PorterDuff.Mode.SRC_IN);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // position is the bind-time index captured by the click handler; the listener must
                // index the same colors array to get the color.
                ColorSwatchAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), "", ColorSwatchAdapter.this.activity);
            }
        });
    }

    public ColorSwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorSwatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_instastory_itemtext, parent, false));
    }

    public void setListener(ItemClickListener mClickListener) {
        this.listener = mClickListener;
    }

    public int getItemCount() {
        return this.colors.length;
    }
}
