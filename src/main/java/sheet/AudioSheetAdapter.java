/*
 * Binds music rows into a strip where one row at a time is highlighted. setItems replaces the list
 * and the highlighted index together. A tap moves the highlight, copies the index into the shared
 * PosterConstant.musicSelection and rebinds every row so the old highlight clears.
 */
package sheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import app.audio.AudioInfo;
import layerButton.ItemClickListener;
import music.MusicItem;

/**
 * The add-audio strip: rows none / Local / Default / Draft, then the server tracks. A tap selects
 * the row, records it in PosterConstant.musicSelection and calls the item click listener with
 * (item, position, "", activity).
 */
public class AudioSheetAdapter extends RecyclerView.Adapter<AudioSheetAdapter.SheetViewHolder> {
    private final Activity activity;
    private ArrayList<MusicItem> items = new ArrayList<>();
    private ItemClickListener<MusicItem, Integer, String, Activity> itemClickListener;
    public ColorPickerListener selectionListener;
    /**
     * -1 highlights no row; any index past the end of the list also highlights none.
     */
    public int selectedPosition = -1;

    public AudioSheetAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The list is held, not copied, so later changes to it show after the next notify.
     */
    public void setItems(ArrayList<MusicItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<MusicItem, Integer, String, Activity> listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public SheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SheetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_sheet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SheetViewHolder holder, int position) {
        MusicItem item = items.get(position);
        holder.name.setText(item.getTitle());
        // The colour comes from the position alone, so a recycled view is repainted on each bind.
        holder.name.setBackgroundColor(ContextCompat.getColor(activity, position == selectedPosition ? R.color.Trim_Selection_wave_color : R.color.light_yellow));
        // The listener captures this bind's position; the full rebind after each tap gives every
        // row a fresh position.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            PosterConstant.musicSelection = position;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                // The caller gets (item, position, "", activity); with no listener set, a tap only
                // moves the highlight.
                itemClickListener.onItemClick(item, position, "", activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class SheetViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SheetViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_music_name);
        }
    }

    /**
     * Selection and use events carrying an AudioInfo, stored by setColorPickerListener in
     * selectionListener.
     */
    public interface ColorPickerListener {
        void onItemSelected(AudioInfo item, boolean isSelected);

        void onUseClicked(AudioInfo item);
    }
}
