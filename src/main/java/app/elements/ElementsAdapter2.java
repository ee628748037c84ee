/*
 * Lists downloadable element thumbnails in a RecyclerView, with null entries in the list shown as
 * native ad slots. It downloads missing element images into elements/icons under the app file
 * directory. When the user taps an element that is already on disk, or a download finishes, the
 * adapter stores the file path and decoded bitmap in PosterUtils static fields. It then calls the
 * click listener with the tag "elementstc" and finishes the activity. A download start writes
 * downloadPath and clickedPosition, which DownloadTask and the dialog's close button read later.
 * Pro elements open a bottom sheet whose rewarded-ad path re-enters through startDownload.
 */
package app.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import app.bitmap.PosterUtils;
import app.posters.ElementCategory;
import network.NetworkUtils;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import layerButton.ItemClickListener;
import prefs.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ElementsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null entries stand for ad slots; setItems must run before the RecyclerView asks for a count,
     * since getItemCount reads this list directly.
     */
    ArrayList<ElementCategory> items;
    private ItemClickListener<String, Integer, String, Activity> clickListener;
    /**
     * downloadDir is the target folder of the current download; elementsDir is rebuilt on every
     * bind and every thumbnail tap.
     */
    private File downloadDir,elementsDir;
    // Icons from the icon API are kept together in elements/icons/ (file names come from their
    // URLs, one per icon).
    private String downloadPath, elementsPath, categoryName = "icons";
    Activity activity;

    /**
     * Most recently started task, kept so the progress dialog's close button can cancel it.
     */
    private DownloadTask downloadTask;
    /**
     * Built once in the constructor, shown by each task's onPreExecute and dismissed on completion
     * or on close.
     */
    private Dialog progressDialog;
    private ImageView closeButton;
    /**
     * Row of the latest download, redrawn once that download succeeds.
     */
    private int clickedPosition;
    /**
     * Package-visible so RewardedAdClickListener can dismiss the sheet before playing its ad; each
     * showDownloadDialog call replaces it.
     */
    BottomSheetDialog bottomSheet;

    /**
     * The progress dialog is created here so it already exists when the first download starts.
     */
    public ElementsAdapter2(Activity act) {
        this.activity = act;
        setupProgressDialog();
    }

    public void startDownload(int pos) {
        clickedPosition = pos;
        String name = items.get(pos).getName();
        String downloadUrl = items.get(pos).getImageUrl();

        File file = FileStorManage.GetFileDir(activity);
        PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);

        downloadDir = new File(file.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        downloadPath = downloadDir.getPath() + File.separator + name;

        // Without a network no task is created, so downloadPath is updated but no file is written.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            downloadTask = new DownloadTask();
            downloadTask.execute(downloadUrl);
        } else {
            PosterUtils.showNoInternetDialog(activity, false);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry (ad slot) gives type 2; any element gives type 1, matching
        // onCreateViewHolder.
        if (items.get(position) == null) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        int type = getItemViewType(position);
        if (type == 1) {
            ElementViewHolder elementHolder = (ElementViewHolder) holder;
            elementHolder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.elementbg));
            Glide.with(activity).load(items.get(position).getImageUrl()).thumbnail(0.3f).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(elementHolder.thumbImage);

            File file = FileStorManage.GetFileDir(activity);
            // elementsPath only changes when the folder exists; otherwise it keeps the value from
            // an earlier bind.
            elementsDir = new File(file.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
            if (elementsDir.exists()) {
                elementsPath = elementsDir.getPath();
            }
            String name = File.separator + items.get(position).getName();
            String path = elementsPath + name;

            File fileName = new File(path);
            // Subscribers never see the pro badge and get a download badge only while the file is
            // missing. For others, an existing file hides both badges, while a missing pro item
            // shows the pro badge and a missing free item shows the download badge. The new badge
            // is hidden in every case.
            if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                elementHolder.proLayout.setVisibility(View.GONE);
                elementHolder.newLayout.setVisibility(View.GONE);
                if (fileName.exists()) {
                    elementHolder.downloadLayout.setVisibility(View.GONE);
                } else {
                    elementHolder.downloadLayout.setVisibility(View.VISIBLE);
                }
            } else {
                elementHolder.newLayout.setVisibility(View.GONE);
                if (fileName.exists()) {
                    elementHolder.proLayout.setVisibility(View.GONE);
                    elementHolder.downloadLayout.setVisibility(View.GONE);
                } else {
                    if (items.get(position).isPro()) {
                        elementHolder.proLayout.setVisibility(View.VISIBLE);
                        elementHolder.downloadLayout.setVisibility(View.GONE);
                    } else {
                        elementHolder.proLayout.setVisibility(View.GONE);
                        elementHolder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A tap only hands on elements already on disk; missing ones are reached through the
            // pro or download badge.
            elementHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = FileStorManage.GetFileDir(activity);
                    PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);

                    elementsDir = new File(file.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                    if (elementsDir.exists()) {
                        elementsPath = elementsDir.getPath();
                    }
                    String name = File.separator + items.get(position).getName();
                    // An element not yet on disk has nothing to hand on; its badge gets it.
                    if (!new File(elementsPath + name).exists()) return;
                    PosterUtils.fileName = elementsPath + name;

                    File fileName = new File(PosterUtils.fileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // Decodes the whole file at full size with default options; decodeFile yields
                    // null if the file cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName.getAbsolutePath(), options);
                    PosterUtils.thumbnailBitmap = bitmap;

                    PosterUtils.isExporting = true;
                    // The call carries only the "elementstc" tag; the path and bitmap travel in
                    // the PosterUtils fields set just above.
                    clickListener.onItemClick("", 0, "elementstc", activity);

                    PosterConstant.disable(activity);
                    // Closing the activity ends the picker once the element has been handed on.
                    activity.finish();
                }
            });

            // Pro badge: the download is gated behind the bottom sheet (rewarded ad or
            // subscription) instead of starting here.
            elementHolder.proLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PosterConstant.disable(activity);
                    showDownloadDialog(position);
                }
            });

            // Free element not yet on disk: same steps as startDownload, inlined.
            elementHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                    clickedPosition = position;
                    String name = items.get(position).getName();
                    String downloadUrl = items.get(position).getImageUrl();

                    File file = FileStorManage.GetFileDir(activity);
                    downloadDir = new File(file.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);

                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    downloadPath = downloadDir.getPath() + File.separator + name;

                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        downloadTask = new DownloadTask();
                        downloadTask.execute(downloadUrl);
                    } else {
                        PosterUtils.showNoInternetDialog(activity, false);
                    }
                }
            });

        } else {
            // Ad slots need no binding, because AdsViewHolder loads its ad when it is created.
            getItemViewType(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the native-ad row; every other type gets the element tile.
        if (viewType == 2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View textView = inflater.inflate(R.layout.native_item_ads_recycle_customm_home, null, false);
            return new AdsViewHolder(textView);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View textView = inflater.inflate(R.layout.seeallitem, null, false);
        return new ElementViewHolder(textView);
    }

    public class ElementViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView, downloadLayout, proLayout, newLayout;
        public ImageView thumbImage, proImage, newImage;

        public ElementViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootview);
            downloadLayout = itemView.findViewById(R.id.rel_download);
            proLayout = itemView.findViewById(R.id.rel_pro);
            newLayout = itemView.findViewById(R.id.rel_new);
            proImage = itemView.findViewById(R.id.img_pro);
            newImage = itemView.findViewById(R.id.img_new);
            thumbImage = itemView.findViewById(R.id.imgthumbimage);

        }
    }


    /**
     * Loads one native ad into its layout when created. A provider value of "1" (after trimming)
     * picks AppLovin; any other value, or a missing config, falls back to AdMob.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adsLayout;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);

            adsLayout = itemView.findViewById(R.id.adsLayout);
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getNativeAdProvider() != null && AdsManager.getAdConfig().getNativeAdProvider().trim().length() > 0 && AdsManager.getAdConfig().getNativeAdProvider().trim().equals("1")) {
                AdsManager.showAppLovinNativeAd(activity, true, adsLayout, false, false);
            } else {
                AdsManager.showAdmobNativeAd(activity, true, adsLayout, false, false);
            }
        }
    }

    /**
     * Full-screen sheet with three exits. Watch video goes through RewardedAdClickListener, the
     * VIP image opens the subscription screen after an ad, and close or "no thanks" only dismiss
     * the sheet.
     */
    public void showDownloadDialog(final int position) {
        bottomSheet = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheet.setContentView(R.layout.prodatadialog);

        // From API 23 the theme-aware getColor overload is used; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView heading = bottomSheet.findViewById(R.id.text_download);
        TextView detailsText = bottomSheet.findViewById(R.id.txt_doyou);
        TextView nothanksText = bottomSheet.findViewById(R.id.txt_nothanks);
        RelativeLayout watchVideoLayout = bottomSheet.findViewById(R.id.rel_watchvideo);
        RelativeLayout closeLayout = bottomSheet.findViewById(R.id.relviewopenclose);
        ImageView vipImage = bottomSheet.findViewById(R.id.img_vipaccess);

        heading.setText("Download element !");
        detailsText.setText("Do you want to download this element ?");

        // The position is captured so that a download after the reward targets this row.
        watchVideoLayout.setOnClickListener(new RewardedAdClickListener(this, position));
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                Intent intent = new Intent(activity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, intent);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });
        nothanksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });
        bottomSheet.show();
    }

    /**
     * Back and outside touches cannot dismiss this dialog, so the close button is the only way to
     * end a download early.
     */
    public void setupProgressDialog() {
        progressDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.setContentView(R.layout.downloaddilaog_material);
        progressDialog.setCancelable(false);
        closeButton = progressDialog.findViewById(R.id.imgclose_dia);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so
                // the handing-on steps do not run.
                downloadTask.cancel(true);
                // remove the partly downloaded file
                File connectedCarsDir = new File(downloadPath);
                if (connectedCarsDir.exists()) {
                    connectedCarsDir.delete();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * onPreExecute shows the dialog on the UI thread. doInBackground streams the URL into
     * downloadPath on a worker thread, and onPostExecute either cleans up or hands the file on.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            int count;
            try {
                // The first connection only supplies the content length; the bytes are read from a
                // second stream opened with openStream.
                URL url = new URL(sUrl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(downloadPath);

                // Data is copied in 1 KB chunks. The percentage is total*100/length, so 512 KB of
                // 2048 KB gives 25; total is a long so the product cannot overflow int.
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure is reported to onPostExecute as a non-null result.
                PosterConstant.PrintLogs(e.getMessage());
                return e.toString();
            }
            // A null result tells onPostExecute the file was written completely.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A failed download leaves no partial file behind and hands nothing on.
            if (result != null) {
                new File(downloadPath).delete();
                return;
            }
            // Redraws the row so its badge disappears now that the file exists.
            notifyItemChanged(clickedPosition);
            notifyDataSetChanged();

            BitmapFactory.Options options = new BitmapFactory.Options();
            File file = new File(downloadPath);
            // Same hand-off as a tap on a downloaded thumbnail: path and bitmap go into
            // PosterUtils, then the listener is called and the activity closes.
            PosterUtils.fileName = downloadPath;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            PosterUtils.thumbnailBitmap = bitmap;
            PosterUtils.isExporting = true;
            clickListener.onItemClick("", 0, "elementstc", activity);
            PosterConstant.disable(activity);
            activity.finish();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(ArrayList<ElementCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
