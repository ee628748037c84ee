/*
 * Lists saved drafts in which each AudioInfo entry is either an image draft or an audio draft,
 * depending on its selected flag. Image entries load their label as a picture, and audio entries
 * show their title and duration instead. Tapping a row sends its position to the item click
 * listener together with the image path, or an empty string for audio. The delete button opens a
 * bottom-sheet confirmation; confirming removes the entry, deletes an image draft's file from
 * disk, saves the remaining drafts through PosterUtils, rebinds the list and notifies the
 * DataChangeListener. The list is the one handed to setItems, which must be called before the
 * adapter is bound.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.comix.rounded.RoundedCornerImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import layerButton.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class DraftImageAdapter extends RecyclerView.Adapter<DraftImageAdapter.DraftViewHolder> {
    /**
     * Receives the tapped position and the image path, or an empty string for an audio draft; the
     * list argument is always null here.
     */
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    private Activity activity;
    /**
     * Holds the caller's own list rather than a copy, so removals made on delete are visible to
     * whoever passed it in.
     */
    private ArrayList<AudioInfo> draftItems;
    private int imageSize;
    /**
     * Notified with true after every confirmed delete so another view can reload its data.
     */
    private DataChangeListener backgroundAdapter;
    /**
     * Made visible when the last draft is deleted; this adapter never hides it again.
     */
    private LinearLayout emptyView;

    
    public void setBackgroundAdapter(DataChangeListener fragment1c) {
        this.backgroundAdapter = fragment1c;
    }

    public class DraftViewHolder extends RecyclerView.ViewHolder {
        public RoundedCornerImageView thumbnail;
        public LinearLayout mainLayout;
        public ImageView deleteButton;
        public RelativeLayout musicIconLayout;
        public LinearLayout musicAudioLayout;
        public TextView durationText, musicAudioText;
        public DraftViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail_image);
            mainLayout = view.findViewById(R.id.main);
            deleteButton =  view.findViewById(R.id.deleteimage);
            musicIconLayout = view.findViewById(R.id.image_musicicon);
            musicAudioLayout = view.findViewById(R.id.lin_musicaudio);
            durationText = view.findViewById(R.id.textduration);
            musicAudioText = view.findViewById(R.id.text_music_audio);
        }
    }

    public DraftImageAdapter(FragmentActivity activity, LinearLayout emptyView) {
        this.activity = activity;
        this.emptyView = emptyView;
    }

    /**
     * Sets the draft items to be displayed in the adapter
     * @param draftItems ArrayList of draft items
     */
    public void setItems(ArrayList<AudioInfo> draftItems) {
        this.draftItems = draftItems;
    }

    @Override
    public void onBindViewHolder(final DraftViewHolder holder, final int position) {
        // False means an image draft whose label is a path or URL to load; true means an audio
        // draft, which shows only its title and duration box.
        if (!draftItems.get(position).isSelected()){
            holder.musicAudioLayout.setVisibility(View.GONE);
            String posterUrl = draftItems.get(position).getLabel();
            Glide.with(activity).load(posterUrl).placeholder(R.drawable.ic_picture).into(holder.thumbnail);
        }else {
            holder.musicAudioLayout.setVisibility(View.VISIBLE);
            String audioText = draftItems.get(position).getTitle();
            String duration = draftItems.get(position).getDurationText();
            holder.musicAudioText.setText(audioText);
            holder.durationText.setText(duration);
        }

        // imageSize stays zero until setImageSize is called, and this size applies to the
        // thumbnail in both kinds of row.
        int size = imageSize;
        holder.thumbnail.getLayoutParams().height = size;
        holder.thumbnail.getLayoutParams().width = size;
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (draftItems.get(position).isSelected()) {
                    itemClickListener.onItemClick(null, position, "", activity);
                }else {
                    String drafImagePath = draftItems.get(position).getLabel();
                    itemClickListener.onItemClick(null, position, drafImagePath, activity);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show delete confirmation dialog
                showDeleteDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return draftItems.size();
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DraftViewHolder draftImageViewHolder = new DraftViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.draft_image_listrow, viewGroup, false));
        draftImageViewHolder.itemView.setFocusable(false);
        draftImageViewHolder.itemView.setFocusableInTouchMode(false);
        return draftImageViewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }

    public void setItemClickListener(ItemClickListener simpleListener) {
        this.itemClickListener = simpleListener;
    }

    /**
     * Sets the image size for all items in the adapter
     * @param size The size in pixels to set for image width and height
     */
    public void setImageSize(int size) {
        this.imageSize = size;
    }

    /**
     * Show delete confirmation dialog
     * @param position Position of the item to delete
     */
    public void showDeleteDialog(int position) {
        // Create a bottom sheet dialog with the rounded corners theme
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deletedraftdialog);
        // Clears the window's own background so that only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        TextView desc = dialog.findViewById(R.id.text_desc);
        TextView deleteTitle = dialog.findViewById(R.id.text_title);

        // The title and text follow the same flag as the row, so image and audio drafts get
        // matching wording.
        if (!draftItems.get(position).isSelected()){
            String deleteText = "Are you sure you want to remove this\n Image from your draft ?.";
            desc.setText(deleteText);
            String title = "Delete Image";
            deleteTitle.setText(title);
        }else {
            String deleteText = "Are you sure you want to remove this\n Audio from your draft ?.";
            desc.setText(deleteText);
            String title = "Delete Audio";
            deleteTitle.setText(title);
        }

        TextView removeButton = dialog.findViewById(R.id.btnremove);
        TextView cancelButton = dialog.findViewById(R.id.btncancle);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the sheet closes even when the image file cannot be deleted.
                dialog.dismiss();

                if (!draftItems.get(position).isSelected()){
                    String draftImagePath = draftItems.get(position).getLabel();
                    File draftImageFile = new File(draftImagePath);
                    // Check if file exists before attempting to delete
                    if (!draftImageFile.exists() || draftImageFile.delete()) {
                            draftItems.remove(position);
                            // Persists the shortened list, then rebinds every row because the
                            // positions after the removed one shift down by one.
                            PosterUtils.saveAudioDrafts(draftItems, activity);
                            notifyDataSetChanged();
                            Toast.makeText(activity, "Image deleted sucessfully.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Image not deleted.", Toast.LENGTH_SHORT).show();
                        }
                }else {
                    // No file is deleted for an audio draft; only its entry is removed and the
                    // list saved.
                    draftItems.remove(position);
                    PosterUtils.saveAudioDrafts(draftItems, activity);
                    notifyDataSetChanged();

                    Toast.makeText(activity, "Audio deleted sucessfully.", Toast.LENGTH_SHORT).show();
                }

                // Runs after either branch, including when an image file could not be deleted.
                backgroundAdapter.onDataChanged(true);
                if (draftItems.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Interface for notifying when data changes
     */
    public interface DataChangeListener {
        void onDataChanged(boolean isDataChanged);
    }
}
