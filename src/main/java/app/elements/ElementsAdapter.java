/*
 * Lists a category's elements in a RecyclerView, with null entries shown as native ad rows, and
 * lets the user download an element into an elements/<categoryName> folder under the app's file
 * directory. Each bind checks whether the element's file already exists there, then sets the pro,
 * new and download badges from that result, the "SUBSCRIBE" preference and the item type. A
 * download runs in DownloadTask behind a full-screen progress dialog. On success, or when a saved
 * thumbnail is tapped, the file path and decoded bitmap go into PosterUtils static fields, the
 * listener gets "elementstc" and the activity finishes.
 */
package app.elements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.bitmap.PosterUtils;
import app.posters.ElementItem;
import network.NetworkUtils;
import com.bumptech.glide.load.DecodeFormat;
import prefs.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ElementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as a field so RewardClickListener can dismiss the sheet; it is only assigned once
     * showDownloadDialog has run.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set through setListener. It must be set before a saved element's thumbnail is tapped,
     * because that click calls it directly; only onPostExecute checks it for null.
     */
    private layerButton.ItemClickListener<String, Integer, String, Activity> listener;
    Activity activity;
    private ArrayList<ElementItem> items;
    private Dialog progressDialog;
    private ImageView closeButton;
    /**
     * Holds the single download in progress. downloadPath and clickedPosition belong to it, and
     * starting another download replaces all three.
     */
    private DownloadTask downloadTask;
    private String downloadPath;
    private int clickedPosition;
    /**
     * Assigned only when the category folder exists, so it can keep an earlier value or stay null.
     * A path built from it then points nowhere, and the item reads as not downloaded.
     */
    private String categoryPath;
    private File elementsDir;
    private String categoryName;
    private File categoryDir;

    /**
     * The progress dialog is built once here and reused for every download this adapter starts.
     */
    public ElementsAdapter(Activity activity, ArrayList<ElementItem> arrayList, String categoryName) {
        this.activity = activity;
        this.items = arrayList;
        this.categoryName = categoryName;
        setupProgressDialog();
    }

    /**
     * Does the same steps as the download badge click in onBindViewHolder; RewardClickListener
     * calls it after a rewarded ad completes. It creates the folder if missing and derives the
     * target path, e.g. fileName "star.png" gives .../elements/<category>/star.png. A DownloadTask
     * starts only when a network is available.
     */
    public void downloadElement(int position) {
        clickedPosition = position;
        String fileName = items.get(position).getFileName();
        String url = items.get(position).getUrl();
        File disppath = FileStorManage.GetFileDir(activity);

        PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
        elementsDir = new File(disppath.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
        if (!elementsDir.exists()) {
            elementsDir.mkdirs();
        }
        downloadPath = elementsDir.getPath() + File.separator + fileName;

        if (NetworkUtils.isNetworkAvailable(activity)) {
            downloadTask = new DownloadTask();
            downloadTask.execute(url);
        } else {
            PosterUtils.showNoInternetDialog(activity, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null entries are ad slots (type 2) and real elements are type 1; onCreateViewHolder picks
     * the holder by the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            //if the item is null
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 1) {
            final ElementViewHolder holder = (ElementViewHolder) viewHolder;
            // The row background depends only on the PosterUtils feature flag.
            if (PosterUtils.isFeatureEnabled()) {
                holder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.elementbg));
            } else {
                holder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.element_server));
            }
            Glide.with(activity).load(items.get(position).getUrl()).thumbnail(0.3f).format(DecodeFormat.DEFAULT).into(holder.thumbnailImage);
            final String proStatus = items.get(position).getType();
            final File disppath = FileStorManage.GetFileDir(activity);
            categoryDir = new File(disppath.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
            if (categoryDir.exists()) {
                categoryPath = categoryDir.getPath();
            }
            String fileName = File.separator + items.get(position).getFileName();
            File file = new File(categoryPath + fileName);
            // An element already on disk shows no badge at all, whatever its type.
            if (file.exists()) {
                holder.proLayout.setVisibility(View.GONE);
                holder.newLayout.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);
            } else {
                // Subscribers never see the pro badge and can download all four known types; the
                // new badge marks "pronew" and "freenew".
                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    if (proStatus.equals("free")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (proStatus.equals("pro")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (proStatus.equals("pronew")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (proStatus.equals("freenew")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a subscription, "pro" and "pronew" show the pro badge in place of
                    // the download badge, while "free" and "freenew" stay downloadable. For
                    // example, "pronew" shows pro and new with download hidden. A type outside
                    // these four leaves the recycled row's badges as they were.
                    if (proStatus.equals("free")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (proStatus.equals("pro")) {
                        holder.proLayout.setVisibility(View.VISIBLE);
                        holder.newLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.GONE);
                    } else if (proStatus.equals("pronew")) {
                        holder.proLayout.setVisibility(View.VISIBLE);
                        holder.newLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.GONE);
                    } else if (proStatus.equals("freenew")) {
                        holder.proLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // With the feature flag on, the pro badge is decided again from isPro() rather than
            // from the type string, overriding the choice above.
            if (PosterUtils.isFeatureEnabled()) {
                //Display PRO Layout Only If the selected image not Exist on storage..
                if (file.exists()) {
                    holder.proLayout.setVisibility(View.GONE);

                } else if (items.get(position).isPro()) {
                    holder.proLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.proLayout.setVisibility(View.GONE);
                }
            }
            // Tapping a saved element's thumbnail rebuilds its path, decodes the file into
            // PosterUtils.thumbnailBitmap and sets isExporting. It then notifies the listener and
            // closes the activity, just as a finished download does.
            holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File disppath = FileStorManage.GetFileDir(activity);
                    PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                    categoryDir = new File(disppath.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                    if (categoryDir.exists()) {
                        categoryPath = categoryDir.getPath();
                    }
                    String fileName = File.separator + items.get(position).getFileName();
                    // An element not yet on disk has nothing to hand on; its badge gets it.
                    if (!new File(categoryPath + fileName).exists()) return;

                    PosterUtils.fileName = categoryPath + fileName;
                    File file = new File(PosterUtils.fileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    PosterUtils.thumbnailBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    PosterUtils.isExporting = true;

                    listener.onItemClick("", 0, "elementstc", activity);
                    PosterConstant.disable(activity);
                    activity.finish();
                }
            });
            // The pro badge opens the bottom sheet that offers a rewarded ad or the subscription
            // screen, instead of downloading directly.
            holder.proLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosterConstant.disable(activity);
                    showDownloadDialog(position);
                }
            });

            // Starts a direct download for rows showing the download badge, following the same
            // steps as downloadElement.
            holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);

                    clickedPosition = position;
                    String fileName = items.get(position).getFileName();
                    String url = items.get(position).getUrl();
                    File disppath = FileStorManage.GetFileDir(activity);

                    elementsDir = new File(disppath.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                    if (!elementsDir.exists()) {
                        elementsDir.mkdirs();
                    }
                    downloadPath = elementsDir.getPath() + File.separator + fileName;

                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        downloadTask = new DownloadTask();
                        downloadTask.execute(url);
                    } else {
                        PosterUtils.showNoInternetDialog(activity, false);
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 2 gets an ad row; every other type gets an element row.
        if (viewType == 2) {
            viewHolder = new AdsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_item_ads_recycle_customm_home, null, false));
        } else {
            viewHolder = new ElementViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seeallitem, null, false));
        }
        return viewHolder;
    }

    /**
     * Builds a new full-screen bottom sheet on each call. The watch-video button hands the
     * position to RewardClickListener, which downloads the element after a completed rewarded ad.
     */
    public void showDownloadDialog(final int position) {
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialog.setContentView(R.layout.prodatadialog);

        // The getColor overload that takes a Theme exists from API 23; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            bottomSheetDialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            bottomSheetDialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        bottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView textDownload = (TextView) bottomSheetDialog.findViewById(R.id.text_download);
        TextView txtdoyou = (TextView) bottomSheetDialog.findViewById(R.id.txt_doyou);
        TextView txtnotnow = (TextView) bottomSheetDialog.findViewById(R.id.txt_nothanks);

        RelativeLayout btn_watchvideo = (RelativeLayout) bottomSheetDialog.findViewById(R.id.rel_watchvideo);
        RelativeLayout btncloseView = (RelativeLayout) bottomSheetDialog.findViewById(R.id.relviewopenclose);
        ImageView closeView = (ImageView) bottomSheetDialog.findViewById(R.id.img_vipaccess);

        textDownload.setText("Download element !");
        txtdoyou.setText("Do you want to download this element ?");

        btn_watchvideo.setOnClickListener(new RewardClickListener(this, position));

        // The VIP image closes the sheet and opens SubScriptionActivity through
        // AdsManager.showAdThenStart, but only when connected.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(activity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, intent);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        // The close area and "not now" both only dismiss the sheet.
        btncloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        txtnotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Back and outside touches cannot cancel this dialog, so its close button is the only way to
     * stop a download from the UI.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        progressDialog.setContentView(R.layout.downloaddilaog_material);
        progressDialog.setCancelable(false);
        closeButton = (ImageView) progressDialog.findViewById(R.id.imgclose_dia);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancelled AsyncTask does not run onPostExecute, so the partly written file is
                // deleted here and the dialog is dismissed directly.
                downloadTask.cancel(true);
                File file = new File(downloadPath);
                if (file.exists())
                    file.delete();
                if (view.isAttachedToWindow() && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    public void setListener(layerButton.ItemClickListener p_listener) {
        this.listener = p_listener;
    }

    public class ElementViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public RelativeLayout downloadLayout;
        public RelativeLayout proLayout;
        public RelativeLayout newLayout;
        public ImageView proImage;
        public ImageView newImage;
        public ImageView thumbnailImage;

        public ElementViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootview);
            downloadLayout = itemView.findViewById(R.id.rel_download);
            proLayout = itemView.findViewById(R.id.rel_pro);
            newLayout = itemView.findViewById(R.id.rel_new);
            proImage = itemView.findViewById(R.id.img_pro);
            newImage = itemView.findViewById(R.id.img_new);
            thumbnailImage = itemView.findViewById(R.id.imgthumbimage);
        }
    }

    /**
     * Downloads the URL passed to execute into downloadPath. It returns null on success and the
     * exception text on failure, and onPostExecute uses that to choose between deleting the file
     * and handing it on.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url2 = new URL(url[0]);
                // This connection is opened only to read the content length; the bytes come from a
                // second stream opened by openStream.
                URLConnection connection = url2.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url2.openStream(), 8192);

                // Output stream
                output = new FileOutputStream(downloadPath);

                byte data[] = new byte[1024];

                // Progress is total*100/length; for example, 512 bytes read of 2048 gives "25".
                long totel = 0;

                while ((count = input.read(data)) != -1) {
                    totel += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((totel * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure is logged and reported to onPostExecute as a non-null result.
                PosterConstant.PrintLogs(e.getMessage());
                return e.toString();
            } finally {
                // Closes the streams again on every path, ignoring errors, so a failure midway
                // still releases them.
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog is created in the constructor, so it is ready before the first task
            // runs.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String string) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // A non-null result means the download failed: the partial file is removed and nothing
            // is handed on.
            if (string != null) {
                new File(downloadPath).delete();
                return;
            }
            // Rebinding lets the row see the new file and drop its badges before the activity
            // finishes.
            notifyItemChanged(clickedPosition);
            notifyDataSetChanged();
            BitmapFactory.Options o = new BitmapFactory.Options();
            File f = new File(downloadPath);
            PosterUtils.fileName = downloadPath;
            PosterUtils.thumbnailBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            PosterUtils.isExporting = true;
            if (listener != null) {
                listener.onItemClick("", 0, "elementstc", activity);
            }
            PosterConstant.disable(activity);
            activity.finish();

        }
    }

    /**
     * Chooses the native ad by the configured type: "1" uses showAppLovinNativeAd, while any other
     * non-blank value or a missing config uses showAdmobNativeAd. The ad loads in the constructor,
     * once per created holder rather than per bind.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adsLayout;

        public AdsViewHolder(View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.adsLayout);
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getNativeAdType() != null && AdsManager.getAdConfig().getNativeAdType().trim().length() > 0) {
                if (AdsManager.getAdConfig().getNativeAdType().trim().equals("1")) {
                    AdsManager.showAppLovinNativeAd(activity, true, adsLayout, false, false);
                } else {
                    AdsManager.showAdmobNativeAd(activity, true, adsLayout, false, false);
                }
            } else {
                AdsManager.showAdmobNativeAd(activity, true, adsLayout, false, false);
            }
        }
    }
}
