/*
 * Lists saved draft audio clips from a list of AudioInfo, showing artist, title and duration on
 * each row. Tapping a row forwards its position to the listener from setListener, while tapping
 * the delete icon opens a bottom-sheet confirmation. Confirming removes the clip from the list,
 * saves the whole list again through PosterUtils.saveAudioDrafts, rebinds the rows and shows the
 * supplied empty view when nothing is left. The empty view is only ever made visible here, never
 * hidden.
 */
package app.elements;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;

public class DraftAudioAdapter extends RecyclerView.Adapter<DraftAudioAdapter.DraftAudioViewHolder> {
    private Activity activity;
    private ArrayList<AudioInfo> audios;
    private LinearLayout emptyView;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;

    public class DraftAudioViewHolder extends RecyclerView.ViewHolder {
        public TextView artistText;
        public ImageView deleteButton;
        public TextView durationText;
        public RelativeLayout rootLayout;
        public TextView titleText;
        public ImageView useButton;

        public DraftAudioViewHolder(View v) {
            super(v);
            this.useButton = v.findViewById(R.id.tv_use);
            this.durationText = v.findViewById(R.id.tv_duration);
            this.artistText = v.findViewById(R.id.artist_name);
            this.titleText = v.findViewById(R.id.tv_audio_name);
            this.deleteButton = v.findViewById(R.id.tv_delete);
            this.rootLayout = v.findViewById(R.id.cl_root_rl);
        }
    }

    public DraftAudioAdapter(Activity activity, ArrayList<AudioInfo> draft, LinearLayout emptyView) {
        this.activity = activity;
        this.audios = draft;
        this.emptyView = emptyView;
    }

    public void onBindViewHolder(DraftAudioViewHolder holder, final int position) {
        final AudioInfo ainfo = this.audios.get(position);
        holder.artistText.setText(ainfo.artist);
        holder.titleText.setText(ainfo.title);
        holder.durationText.setText(ainfo.getDurationText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DraftAudioAdapter.this.listener.onItemClick((ArrayList<String>) null, Integer.valueOf(position), "", DraftAudioAdapter.this.activity);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position captured at bind time picks the item to delete; rebinding after
                // each removal refreshes these captured positions.
                DraftAudioAdapter.this.showDeleteDialog(position);
            }
        });
    }

    public DraftAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DraftAudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_music_item_local_audio, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.audios.size();
    }

    /**
     * Builds and shows a cancelable bottom sheet with a title, a message and remove and cancel
     * buttons. Only the remove button changes the list; cancel, back and outside taps just close
     * the sheet.
     */
    public void showDeleteDialog(final int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this.activity, R.style.ThemeWithCorners);
        // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent window background leaves only
        // the inflated layout visible.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.deletedraftdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCancelable(true);
        TextView headerTv = dialog.findViewById(R.id.text_title);
        TextView desTv = dialog.findViewById(R.id.text_desc);
        headerTv.setText("Delete Audio");
        desTv.setText("Are you sure you want to remove this\n Audio from your draft ?.");
        TextView removeBtn = dialog.findViewById(R.id.btnremove);
        TextView cancelBtn = dialog.findViewById(R.id.btncancle);
        removeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismisses before editing the list, so the sheet is already closed even if saving
                // fails afterwards.
                dialog.dismiss();
                ArrayList<AudioInfo> arrayList = DraftAudioAdapter.this.audios;
                // Looks up the element at position and removes it by value; in a five-clip list,
                // deleting position 2 shifts the clips at 3 and 4 down to 2 and 3.
                arrayList.remove(arrayList.get(position));
                // Saves the whole remaining list, so the stored drafts match what the adapter
                // shows after the deletion.
                PosterUtils.saveAudioDrafts(DraftAudioAdapter.this.audios, DraftAudioAdapter.this.activity);
                DraftAudioAdapter.this.notifyDataSetChanged();
                if (DraftAudioAdapter.this.audios.size() == 0) {
                    DraftAudioAdapter.this.emptyView.setVisibility(View.VISIBLE);
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(DraftAudioAdapter.this.activity, "Audio removed sucessfully.", 0).show();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
