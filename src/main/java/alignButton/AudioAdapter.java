/*
 * Shows a list of MusicItem tracks as rows of the local-audio item layout, each with its title and
 * artist. A row tap goes to an optional listener with the item, its position, an empty string and
 * the activity.
 */
package alignButton;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrotor.postermaker.editor.R;

import layerButton.ItemClickListener;
import music.MusicItem;
import recycler.WaveAdapterBase;
import recycler.WaveViewHolder;

/**
 * The track list of the audio dialog's tabs: one row per track (title and artist); a tap calls the
 * item click listener with (item, position, "", activity).
 */
public class AudioAdapter extends WaveAdapterBase<MusicItem> {
    private final Activity activity;
    /**
     * May stay null, and taps are then ignored. It is read when a tap happens, not at bind time,
     * so setting it after rows are bound still takes effect.
     */
    private ItemClickListener<MusicItem, Integer, String, Activity> itemClickListener;

    public AudioAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setOnItemClickListener(ItemClickListener<MusicItem, Integer, String, Activity> listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public WaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WaveViewHolder(LayoutInflater.from(context).inflate(R.layout.editor_music_item_local_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WaveViewHolder holder, int position) {
        MusicItem item = items.get(position);
        holder.setText(R.id.tv_audio_name, item.getTitle());
        holder.setText(R.id.artist_name, item.getArtist());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position passed is the one captured when this row was bound.
                itemClickListener.onItemClick(item, position, "", activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
