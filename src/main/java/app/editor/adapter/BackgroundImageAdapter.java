/*
 * Shows a grid of poster thumbnails from the shared PosterUtils.recentPosters list and lets the
 * user download each full image into a Background subfolder of the app's file directory. Binding
 * checks whether that item's <id>.jpeg already exists there. If it does, the thumbnail loads from
 * disk and the download overlay is hidden; otherwise it loads from the thumbnail URL with the
 * overlay shown. Tapping the overlay starts a single download through FileDownloader, and when
 * that download finishes or fails the whole list is rebound so the file is checked again. Tapping
 * a row passes the saved file's absolute path to the item click listener, but only once that file
 * exists.
 */
package app.editor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PosterUtils;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import callback.DownloadListener;
import downloader.FileDownloader;
import error.DownloadError;
import layerButton.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundViewHolder> {
    /**
     * Receives the row position and the downloaded file's absolute path; the list argument is
     * passed as null and the last one is the host activity.
     */
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    private Activity activity;
    private int imageSize;
    /**
     * Shared by every row, so only one download runs at a time across the whole adapter; it is
     * cleared when a download starts and set back when that download completes or fails.
     */
    private boolean canDownload = true;
    /**
     * Holds the folder of the most recent download; it is written on each accepted overlay tap and
     * passed as the target directory for that download.
     */
    private String backgroundDir;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout downloadContainer;
        public LinearLayout mainLayout;
        public ProgressBar downloadProgress;

        public BackgroundViewHolder(View view) {
            super(view);
            downloadContainer = view.findViewById(R.id.imgDownload);
            thumbnail = view.findViewById(R.id.thumbnail_image);
            mainLayout = view.findViewById(R.id.main);
            downloadProgress = view.findViewById(R.id.downloadProgress);
        }
    }

    public BackgroundImageAdapter(FragmentActivity activity,int imageSize) {
        this.activity = activity;
        this.imageSize = imageSize;
    }

    /**
     * Called from the overlay click with the full-size URL, the target folder and <id>.jpeg. Both
     * callbacks allow downloads again and rebind every row. Binding hides the progress bar and
     * checks for the file on disk again, so a failed download brings the overlay back and a
     * finished one keeps it hidden.
     */
    public void downloadImage(String url, String folder, String fileName) {
        FileDownloader.download(url, folder, fileName).build()
                .start(new DownloadListener() {

                    @Override
                    public void onError(DownloadError error) {
                        canDownload = true;
                        notifyDataSetChanged();
                        Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadComplete() {
                        canDownload = true;
                        notifyDataSetChanged();
                    }

                });
    }

    @Override
    public int getItemCount() {
        // The count comes from the static shared list, so changes made to it elsewhere appear only
        // after refresh or another notify call.
        return PosterUtils.recentPosters.size();
    }

    /**
     * True only when an active network exists and reports itself connected; it is checked once
     * before a download starts, not while it runs.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder backgroundViewHolder, @SuppressLint("RecyclerView") final int position) {
        // Reset on every bind because holders are reused; a running download shows its bar only
        // until the next rebind.
        backgroundViewHolder.downloadProgress.setVisibility(View.GONE);
        String posterUrl = PosterUtils.recentPosters.get(position).getThumbnailUrl();
        File internalMediaStorage = FileStorManage.GetFileDir(activity);
        // The folder, subfolder and <id>.jpeg pattern built here must match the ones built in both
        // click handlers, or a finished download would never be found. For an item with id 42 the
        // file is 42.jpeg under Background and its subfolder.
        String path = new File(internalMediaStorage.getPath() + File.separator + "Background" + File.separator + "Unsplash").getPath();
        File f = new File(path + File.separator + PosterUtils.recentPosters.get(position).getId() + ".jpeg");
        
        // Check if the image was already downloaded
        if (f.exists()) {
            // Hide download container if image exists
            backgroundViewHolder.downloadContainer.setVisibility(View.GONE);
            
            // Load from storage instead of network
            Glide.with(activity)
                    .load(f.getAbsoluteFile())
                    .thumbnail(0.1f)
                    .skipMemoryCache(true)
                    .format(DecodeFormat.DEFAULT)
                    .placeholder(R.drawable.ic_picture)
                    .into(backgroundViewHolder.thumbnail);
        } else {
            // Show download container if image needs to be downloaded
            backgroundViewHolder.downloadContainer.setVisibility(View.VISIBLE);
            
            // Load from network
            Glide.with(activity)
                    .load(posterUrl)
                    .thumbnail(0.1f)
                    .skipMemoryCache(true)
                    .format(DecodeFormat.DEFAULT)
                    .placeholder(R.drawable.ic_picture)
                    .into(backgroundViewHolder.thumbnail);
        }
        
        // Apply layout parameters
        int size = imageSize;
        // The same size goes to the thumbnail and the overlay, so the overlay covers the image
        // exactly; a new value from setImageSize takes effect only on the next bind.
        backgroundViewHolder.thumbnail.getLayoutParams().height = size;
        backgroundViewHolder.thumbnail.getLayoutParams().width = size;
        backgroundViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        ViewGroup.LayoutParams layoutParams = backgroundViewHolder.downloadContainer.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        
        backgroundViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File internalMediaStorage = FileStorManage.GetFileDir(activity);
                String path = new File(internalMediaStorage.getPath() + File.separator + "Background" + File
                        .separator + "Unsplash").getPath();
                String imageName = PosterUtils.recentPosters.get(position).getId() + ".jpeg";
                String folderImagePath = path + File.separator + imageName;
                File f = new File(folderImagePath);
                // Rows not yet downloaded ignore taps, so the listener only ever receives a path
                // to a file that exists at tap time.
                if (f.exists()) {
                    itemClickListener.onItemClick(null, position, f.getAbsolutePath(), activity);
                }
            }
        });
        backgroundViewHolder.downloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // While any download is running, a tap on any overlay only shows the wait
                    // message.
                    if (canDownload) {
                        canDownload = false;
                        backgroundViewHolder.downloadProgress.setVisibility(View.VISIBLE);
                        File internalMediaStorage = FileStorManage.GetFileDir(activity);
                        File f = new File(internalMediaStorage.getPath() + File.separator +
                                "Background" + File.separator + "Unsplash");
                        // Creates the folder on first download; the downloader gets this directory
                        // and the file name as separate arguments.
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        String backgroundFolderPath = f.getPath();
                        // Downloads the full-size URL, not the thumbnail URL that the row
                        // displays.
                        String posterUrl = PosterUtils.recentPosters.get(position).getDownloadUrl();
                        String imageName = PosterUtils.recentPosters.get(position).getId() + ".jpeg";


                        backgroundDir = backgroundFolderPath;

                        // Hide download container for this specific position
                        backgroundViewHolder.downloadContainer.setVisibility(View.GONE);
                        
                        // Download image
                        downloadImage(posterUrl, backgroundDir, imageName);
                    } else {
                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BackgroundViewHolder backgroundViewHolder = new BackgroundViewHolder(LayoutInflater.from
                (viewGroup.getContext()).inflate(R.layout.background_image_listrow, viewGroup, false));
        // Rows are not focusable, so a tap goes straight to the click listeners instead of first
        // moving focus.
        backgroundViewHolder.itemView.setFocusable(false);
        backgroundViewHolder.itemView.setFocusableInTouchMode(false);
        return backgroundViewHolder;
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

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener simpleListener) {
        itemClickListener = simpleListener;
    }
    
    /**
     * Sets the image size for all items in the adapter
     * @param size The size in pixels to set for image width and height
     */
    public void setImageSize(int size) {
        this.imageSize = size;
    }

}
