/*
 * Shows a RecyclerView list of animation names, each row with a thumbnail picked by row position
 * from the parallel icon arrays in PosterUtils. setSelected stores a name and rebinds every row,
 * so the matching row switches to its selected icon. A tap forwards the row's position and name to
 * the listener given through setListener, which must be set before any row is tapped.
 */
package app.elements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;

public class AnimationListAdapter extends RecyclerView.Adapter<AnimationListAdapter.AnimationViewHolder> {
    private Activity activity;
    private String[] items;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;
    private String selected = "";

    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout rootLayout;
        public ImageView thumbnail;

        public AnimationViewHolder(View v) {
            super(v);
            this.thumbnail = v.findViewById(R.id.thumbAnim);
            this.nameText = v.findViewById(R.id.txtAnimtionName);
            this.rootLayout = v.findViewById(R.id.rootView);
        }
    }

    public AnimationListAdapter(Activity activity, String[] itemList) {
        this.activity = activity;
        this.items = itemList;
    }

    public void onBindViewHolder(AnimationViewHolder holder, final int position) {
        TextView textView = holder.nameText;
        textView.setText(this.items[position]);
        // Matching ignores case, so setSelected("Fade") highlights an item named "fade".
        // PosterUtils.animationIcons and animationSelectedIcons must each have an entry for every
        // position in items.
        if (this.selected.toLowerCase().equals(this.items[position].toLowerCase())) {
            holder.thumbnail.setImageResource(PosterUtils.animationSelectedIcons[position]);
        } else {
            holder.thumbnail.setImageResource(PosterUtils.animationIcons[position]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first argument is always null here; the listener receives the position and
                // the item's name.
                AnimationListAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), AnimationListAdapter.this.items[position], AnimationListAdapter.this.activity);
            }
        });
    }

    public AnimationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnimationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_list_row, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(String selected) {
        this.selected = selected;
        // Rebinds all rows because the previously highlighted row, whose position is not stored,
        // must also go back to its plain icon.
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.length;
    }
}
