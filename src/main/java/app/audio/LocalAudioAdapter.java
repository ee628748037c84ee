/*
 * Shows AudioInfo rows in a RecyclerView with at most one selected row. selectedPosition marks the
 * highlighted row. Binding styles every row as either selected or unselected, and shows the "use"
 * view only on the selected row. Tapping a row toggles its selection, rebinds the whole list and
 * tells the SelectionListener. Tapping "use" passes that row's item to onUseClicked. Replacing the
 * items clears the selection.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.editor.R;

import recycler.WaveAdapterBase;
import recycler.WaveViewHolder;

import java.util.List;

public class LocalAudioAdapter extends WaveAdapterBase<AudioInfo> {

    private SelectionListener listener;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private Context context;

    public LocalAudioAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setItems(List<AudioInfo> items) {
        super.setItems(items);
        // A new list makes the old index meaningless, so the selection is cleared.
        selectedPosition = -1;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull
    WaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout parameters, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        return new WaveViewHolder(LayoutInflater.from(context).inflate(R.layout.editor_music_item_local_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WaveViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AudioInfo audioInfo = items.get(position);
        holder.setText(R.id.tv_audio_name, audioInfo.getTitle());
        // The artist_name view is filled with the album field.
        holder.setText(R.id.artist_name, audioInfo.album);
        holder.setText(R.id.tv_duration, audioInfo.getDurationText());

        // Rows are recycled, so every visual property is set again on each bind. Both branches
        // below set the same properties to avoid leftover styling.
        holder.getView(R.id.iv_music_icon).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_music_icon_dark).setVisibility(View.INVISIBLE);
        ((ImageView) holder.getView(R.id.ic_dish)).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        ((RelativeLayout) holder.getView(R.id.devider_iv)).setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (selectedPosition == position){
            holder.getView(R.id.tv_use).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_audio_name)).setTextColor(context.getResources().getColor(R.color.Trim_Selection_wave_color));
            ((TextView) holder.getView(R.id.artist_name)).setTextColor(context.getResources().getColor(R.color.light_yellow));
            ((TextView) holder.getView(R.id.tv_duration)).setTextColor(context.getResources().getColor(R.color.Trim_Selection_wave_color));
            ((ImageView) holder.getView(R.id.iv_music_icon)).setImageResource(R.drawable.ic_select_music);
        }else {
            holder.getView(R.id.tv_use).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_audio_name)).setTextColor(context.getResources().getColor(R.color.textblackcolor));
            ((TextView) holder.getView(R.id.artist_name)).setTextColor(context.getResources().getColor(R.color.textselectioncolor));
            ((TextView) holder.getView(R.id.tv_duration)).setTextColor(context.getResources().getColor(R.color.textselectioncolor));
            ((ImageView) holder.getView(R.id.iv_music_icon)).setImageResource(R.drawable.ic_music);
        }

        // The activated flag mirrors the selection, and ItemClickListener reads it to decide
        // whether a tap selects or clears.
        holder.getView(R.id.tv_audio_name).setActivated(selectedPosition == position);
        // Listeners keep the position from bind time. This holds because every selection change
        // calls notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(new ItemClickListener(holder, position, audioInfo));
        holder.getView(R.id.tv_use).setOnClickListener(new UseClickListener(holder,position));

        // Only the last row shows the extra bottom-margin view.
        if(position == (getItemCount()-1)){
            holder.getView(R.id.cl_root_bottom_margin).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.cl_root_bottom_margin).setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class UseClickListener implements View.OnClickListener{
        final WaveViewHolder holder;
        int position;
        UseClickListener(WaveViewHolder holder , int pos) {
            this.holder = holder;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // The item is passed on only while the "use" view reports itself pressed.
            if (holder.getView(R.id.tv_use).isPressed()){
                AudioInfo audioInfo = items.get(position);
                listener.onUseClicked(audioInfo);
            }
        }
    }


    public class ItemClickListener implements View.OnClickListener {
        final WaveViewHolder holder;
        final int position;
        final AudioInfo info;

        public ItemClickListener(WaveViewHolder holder, int position, AudioInfo info) {
            this.holder = holder;
            this.position = position;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected row clears the selection, and tapping any other row selects it.
            // For example, with row 2 selected, tapping row 2 gives -1 and tapping row 5 gives 5.
            if (holder.getView(R.id.tv_audio_name).isActivated()) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // Every row is rebound so the old row loses its highlight and the new row gains it.
            notifyDataSetChanged();
            if (listener != null){
                // The flag is reset first so an earlier track's value does not carry over. It
                // becomes true when the track's duration is below PosterUtils.requestTimeout, and
                // changes only when a listener is set.
                PosterUtils.isMuted = false;
                if (info.duration < PosterUtils.requestTimeout){
                    PosterUtils.isMuted = true;
                }
                // The second argument is true when the tap left a row selected, and false when it
                // cleared the selection.
                listener.onItemSelected(info, selectedPosition != -1);

            }
        }
    }

    public interface SelectionListener {
        void onItemSelected(AudioInfo item, boolean isSelected);

        void onUseClicked(AudioInfo item);

    }

}
