/*
 * Shows a strip of color filters and marks the one that was tapped last. Position 0 is a "None"
 * row with no filter on its icon, and every other position previews colorFilters[position] on a
 * shared icon. A tap stores the position in selectedIndex, notifies the click listener and rebinds
 * every row, so only the selected row shows the selection icon. The item count is the array
 * length, so array slot 0 is used by the "None" row and its filter is never drawn.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private ColorMatrixColorFilter[] colorFilters;
    /**
     * Position of the highlighted row; it starts at 0, the "None" entry.
     */
    private int selectedIndex = 0;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> clickListener;
    private Activity activity;

    public FilterAdapter(Activity activity, ColorMatrixColorFilter[] colorFilters) {
        this.activity = activity;
        this.colorFilters = colorFilters;
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the listener and the refresh run, so the rebind
                // moves the selection mark to this row.
                selectedIndex = position;
                clickListener.onItemClick(null, position, "", activity);
                // A full refresh is needed because the row that was selected before must also lose
                // its icon.
                notifyDataSetChanged();
            }
        });

        if (position == 0) {
            holder.filterNameText.setText("None");
            holder.filterLogo.setImageResource(R.drawable.ic_textfilter_none);
            // Removes any filter left on the icon by a recycled holder that last showed a filtered
            // row.
            holder.filterLogo.clearColorFilter();
        } else {
            // Rows are named by position, so position 3 reads "Filter 3".
            holder.filterNameText.setText("Filter " + position);
            holder.filterLogo.setImageResource(2131231054);
            holder.filterLogo.setColorFilter(colorFilters[position]);
        }

        if (selectedIndex == position) {
            holder.selectedIcon.setImageResource(R.drawable.ic_selection_nonefilter);
        } else {
            // Resource id 0 clears the selection icon on every row other than the selected one.
            holder.selectedIcon.setImageResource(0);
        }
    }

    public void setClickListener(ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return colorFilters.length;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView filterNameText;
        public ImageView filterLogo;
        public ImageView selectedIcon;
        public LinearLayout rootView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);
            filterNameText = itemView.findViewById(R.id.textfilter);
            filterLogo = itemView.findViewById(R.id.imgLogo);
            selectedIcon = itemView.findViewById(R.id.isSelected);
            rootView = itemView.findViewById(R.id.rootview);
        }
    }
}
