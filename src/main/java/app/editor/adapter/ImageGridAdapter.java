/*
 * Shows the images of one album as a grid of square cells, loading each image with Glide from its
 * file path. The caller sets thumbSize and the click listener before binding. onBindViewHolder
 * then sizes every cell to thumbSize in both directions and reports taps by position. getItemCount
 * reads the current size of the caller's file list.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    /**
     * Edge length in pixels given to each cell's image view; it stays 0 until setThumbSize is
     * called.
     */
    protected int thumbSize;
    private ArrayList<AlbumFile> imageFiles;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> clickListener;
    private Activity activity;

    public ImageGridAdapter(Activity activity, ArrayList<AlbumFile> imageFiles) {
        this.activity = activity;
        this.imageFiles = imageFiles;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_grid_row, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        String thumbUrl = imageFiles.get(position).getPath();

        // Loads the full image center-cropped. A thumbnail at 5% of the target size is shown
        // first, and ic_picture is shown until either image arrives.
        RequestBuilder<Drawable> request = Glide.with(activity)
                .load(thumbUrl)
                .placeholder(R.drawable.ic_picture)
                .thumbnail(0.05f)
                .centerCrop();

        request.into(holder.imageView);
        // Both layout dimensions take thumbSize, which makes every cell square.
        holder.imageView.getLayoutParams().width = thumbSize;
        holder.imageView.getLayoutParams().height = thumbSize;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, with a null list and an empty
                // string.
                clickListener.onItemClick(null, position, "", activity);
            }
        });
    }

    public void setClickListener(ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener) {
        clickListener = itemClickListener;
    }

    /**
     * Sets the cell edge used by later binds; rows that are already bound keep their old size
     * until they are bound again.
     */
    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    @Override
    public int getItemCount() {
        return imageFiles.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_image_select);
        }
    }
}
