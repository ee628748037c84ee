/*
 * Binds a list of album folders to grid rows that show each folder's name, its photo count and a
 * cover loaded with Glide. onCreateViewHolder inflates a row, and the nested holder looks up its
 * three views once. onBindViewHolder then fills those views from the folder at the row's position
 * and wires the row tap. The click listener has to be set through setClickListener before any row
 * is tapped, because the tap handler calls it directly. The folder list is the caller's own list,
 * stored by reference, and getItemCount reads its size on every call.
 */
package app.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFile;
import com.belrotor.postermaker.imagefetcher.AlbumFolder;

import java.util.ArrayList;

import layerButton.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumFolderViewHolder> {

    /**
     * Folder list supplied by the caller; a row's index in this list is the position passed to the
     * click listener.
     */
    private ArrayList<AlbumFolder> albumFolders;
    private ArrayList<String> arrlist = new ArrayList<>();
    /**
     * Receives every row tap; it is null until setClickListener is called.
     */
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> clickListener;
    private Activity activity;

    public AlbumFolderAdapter(Activity activity, ArrayList<AlbumFolder> albumFolders) {
        this.activity = activity;
        this.albumFolders = albumFolders;
    }

    @Override
    public AlbumFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_grid_row, parent, false);
        return new AlbumFolderViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AlbumFolderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The file list is read once per bind, and both the count and the cover come from it.
        ArrayList<AlbumFile> fileList = albumFolders.get(position).getAlbumFiles();
        holder.nameText.setText(albumFolders.get(position).getName());
        // The count text is the list size followed by two spaces and "Photos", so a folder with 12
        // files shows "12  Photos".
        holder.countText.setText(fileList.size() + "  Photos");

        // Only a folder with at least one file requests a cover. For an empty folder the image
        // view is cleared and shows the placeholder.
        if (fileList.size() > 0) {
            // Builds a drawable request with a 0.5 size multiplier and a cross-fade transition. It
            // gets no load call of its own and is only handed to the main request below as its
            // thumbnail.
            RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext())
                    .asDrawable()
                    .thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade());

            // The cover always comes from the first file in the folder's list. The request built
            // above is handed to this one as its thumbnail.
            Glide.with(holder.itemView.getContext())
                    .load(fileList.get(0).getPath())
                    .thumbnail(thumbnail)
                    .placeholder(R.drawable.ic_placeholder_album)
                    .into(holder.thumbImage);
        } else {
            // Clearing the image view first cancels any Glide load still bound to this recycled
            // view, so a cover from a folder bound earlier cannot replace the placeholder set on
            // the next line.
            Glide.with(holder.itemView.getContext()).clear(holder.thumbImage);
            holder.thumbImage.setImageResource(R.drawable.ic_placeholder_album);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the list argument is always null and
                // the string is always empty.
                clickListener.onItemClick(null, position, "", activity);
            }
        });
    }

    public void setClickListener(ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return albumFolders.size();
    }

    /**
     * Holds the name text, count text and cover image of one folder row, looked up once when the
     * row is inflated.
     */
    public class AlbumFolderViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView countText;
        ImageView thumbImage;

        public AlbumFolderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_view_album_name);
            countText = itemView.findViewById(R.id.text_view_totlasize);
            thumbImage = itemView.findViewById(R.id.imgthumbimage);
        }
    }
}
