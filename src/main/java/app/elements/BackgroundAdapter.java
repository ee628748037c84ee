/*
 * Shows one category's backgrounds in a RecyclerView, turning null list entries into native ad
 * rows and marking real rows with pro, new and download badges. The badges depend on whether the
 * file already sits in the private backgrounds/<category> folder, on the item type and on the
 * SUBSCRIBE preference. Tapping a saved thumbnail decodes it, hands it to the active editor
 * through shared static fields, then finishes the activity. The download button, or a rewarded ad
 * completed through WatchVideoClickListener and selectBackground, sets clickedPosition and
 * downloadPath and starts BackgroundDownloadTask, whose onPostExecute reads those fields back to
 * apply the file the same way.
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
import layerButton.ItemClickListener;
import network.NetworkUtils;
import app.posters.ElementItem;
import prefs.PrefsHelper;

import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import static com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant.*;

/**
 * Lists the backgrounds of one category; downloads a background on demand and applies it
 * to the calling editor.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * categoryFolder is rebuilt while binding and on thumbnail taps; categoryDir is the folder
     * resolved for the download that is about to start.
     */
    public File categoryFolder, categoryDir;
    /**
     * categoryPath is only refreshed when the category folder exists, so until a download has
     * created that folder it keeps its previous value, null at first. downloadPath is the target
     * file that BackgroundDownloadTask writes, deletes on failure or cancel, and decodes
     * afterwards.
     */
    public String categoryPath, downloadPath;
    /**
     * Row whose download was last started; onPostExecute refreshes that row so its badges reflect
     * the saved file.
     */
    public int clickedPosition;
    public Activity activity;
    public String category;
    /**
     * Kept so the download dialog's close image can cancel the running download.
     */
    public BackgroundDownloadTask downloadTask;
    /**
     * A null entry marks an ad slot (view type 2); every other entry is a background row.
     */
    public ArrayList<ElementItem> items;
    /**
     * Package-private so WatchVideoClickListener can dismiss it before showing the ad.
     */
    BottomSheetDialog vipBottomSheet;
    private ImageView closeImage;
    /**
     * The three mode flags are tested in this order wherever a bitmap is applied:
     * applyAsBackground, then returnBitmapResult, then applyToImageEditor. Only the first true one
     * acts; if none is true nothing is applied, but the activity still finishes.
     */
    private boolean applyAsBackground;
    /**
     * Built once in the constructor and reused for every download.
     */
    private Dialog downloadDialog;
    /**
     * Needed whenever returnBitmapResult is true, because both apply paths call it directly; set
     * it with setSelectionCallback before the list can be tapped.
     */
    private ItemClickListener<String, Integer, String, Activity> selectionCallback;
    private boolean returnBitmapResult;
    private boolean applyToImageEditor;

    /**
     * The download dialog is created up front because BackgroundDownloadTask shows it in
     * onPreExecute and expects it to exist.
     */
    public BackgroundAdapter(Activity activity, ArrayList<ElementItem> items, String category, boolean applyAsBackground, boolean returnBitmapResult, boolean applyToImageEditor) {
        this.activity = activity;
        this.items = items;
        this.category = category;
        this.applyAsBackground = applyAsBackground;
        this.returnBitmapResult = returnBitmapResult;
        this.applyToImageEditor = applyToImageEditor;
        createDownloadDialog();
    }

    /**
     * Starts a download for the given row with the same steps as the row's download button; the
     * rewarded-ad callbacks call it. For category "Gradient" and file name "a.jpg" the target
     * becomes <private dir>/backgrounds/Gradient/a.jpg, with the folder created first if it is
     * missing.
     */
    public void selectBackground(int position) {
        clickedPosition = position;
        String fileName = items.get(position).getFileName();
        String fileUrl = items.get(position).getImageUrl();
        File privateRootDir = FileStorManage.GetFileDir(activity);
        FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", category);
        categoryDir = new File(privateRootDir.getPath() + File.separator + "backgrounds" + File.separator + category + File.separator);
        if (!categoryDir.exists()) {
            categoryDir.mkdirs();
        }
        // A file name that resolves outside the category folder, such as "../x.jpg", stops here
        // with no download and no message.
        if (!isInsideFolder(categoryDir, new File(categoryDir, fileName))) {
            return;
        }
        // Stored in a field rather than passed to the task, because doInBackground and
        // onPostExecute read downloadPath directly.
        downloadPath = categoryDir.getPath() + File.separator + fileName;
        // Offline, the no-internet dialog appears and nothing starts.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            downloadTask = new BackgroundDownloadTask();
            downloadTask.execute(fileUrl);
        } else {
            PosterUtils.showNoInternetDialog(activity, false);
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
     * trailing separator stops a sibling folder that merely shares the prefix: with base
     * "/data/bg/Gradient/", "/data/bg/GradientX/a.jpg" fails while "/data/bg/Gradient/a.jpg"
     * passes. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 2 for null ad slots and 1 for backgrounds; onCreateViewHolder and onBindViewHolder
     * branch on these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null)
            return 2;
        else return 1;
    }

    /**
     * Offers three choices for a locked row: watching a rewarded ad, which on success downloads
     * that row through selectBackground; opening the subscription screen; or dismissing. The
     * parameter shadows the field, so the clickedPosition field is not changed here.
     */
    public void showVipDialog(final int clickedPosition) {
        vipBottomSheet = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        vipBottomSheet.setContentView(R.layout.prodatadialog);
        // The getColor overload taking a theme exists only from API 23, so older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            vipBottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            vipBottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        vipBottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView headerText = vipBottomSheet.findViewById(R.id.text_download);
        TextView questionText = vipBottomSheet.findViewById(R.id.txt_doyou);
        TextView nothanksButton = vipBottomSheet.findViewById(R.id.txt_nothanks);
        RelativeLayout watchAd = vipBottomSheet.findViewById(R.id.rel_watchvideo);
        RelativeLayout closeButton = vipBottomSheet.findViewById(R.id.relviewopenclose);
        ImageView vipAccess = vipBottomSheet.findViewById(R.id.img_vipaccess);

        headerText.setText("Download background !");
        questionText.setText("Do you want to download this background ?");
        watchAd.setOnClickListener(new WatchVideoClickListener(this, clickedPosition));

        vipAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipBottomSheet.dismiss();
                Intent i = new Intent(activity, SubScriptionActivity.class);
                // The subscription screen is opened through showAdThenStart only when online;
                // otherwise the no-internet dialog appears.
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, i);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipBottomSheet.dismiss();
            }
        });
        nothanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipBottomSheet.dismiss();
            }
        });
        vipBottomSheet.show();
    }

    /**
     * Back presses and outside touches cannot dismiss this dialog, so its close image is the only
     * way for the user to stop a download.
     */
    public void createDownloadDialog() {
        // custom dialog
        downloadDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        closeImage = downloadDialog.findViewById(R.id.imgclose_dia);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downloadTask is assigned before execute, and the dialog only shows from
                // onPreExecute, so the task exists when this runs. A cancelled AsyncTask skips
                // onPostExecute, so nothing is applied and the activity stays open; the partial
                // file is removed below.
                downloadTask.cancel(true);
                // remove the partially downloaded file
                File f = new File(downloadPath);
                if (f.exists())
                    f.delete();
                downloadDialog.dismiss();
            }
        });
    }

    public void setSelectionCallback(ItemClickListener<String, Integer, String, Activity> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Only background rows (type 1) are bound here; ad rows request their ad when their holder is
     * created. Every listener captures this bind's position, so a tap acts on the row as it was
     * when bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (getItemViewType(position) == 1) {
            BackgroundViewHolder mHolder = (BackgroundViewHolder) holder;
            Glide.with(activity).load(items.get(position).getImageUrl()).into(mHolder.thumbnail);
            String stringcheck = items.get(position).getType();
            File privateRootDir = FileStorManage.GetFileDir(activity);

            // Rebuilt on every bind so that a folder created by a download since the last bind is
            // picked up.
            categoryFolder = new File(privateRootDir.getPath() + File.separator + "backgrounds" + File.separator + category + File.separator);
            if (categoryFolder.exists()) {
                categoryPath = categoryFolder.getPath();
            }
            String templateName = File.separator + items.get(position).getFileName();
            String fileName = categoryPath + templateName;
            File temp = new File(fileName);

            // A saved file hides all badges; the row then only reacts to thumbnail taps, which
            // apply the file.
            if (temp.exists()) {
                mHolder.proLayout.setVisibility(View.GONE);
                mHolder.newLayout.setVisibility(View.GONE);
                mHolder.downloadLayout.setVisibility(View.GONE);
            } else {
                // Without a saved file, subscribers get the download button for all four known
                // types, plus the new badge for pronew and freenew. Non-subscribers see the pro
                // badge instead of the download button for pro and pronew. A type outside these
                // four leaves the badges as a recycled holder last had them.
                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    if (stringcheck.equals("free")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.GONE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (stringcheck.equals("pro")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.GONE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (stringcheck.equals("pronew")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.VISIBLE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (stringcheck.equals("freenew")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.VISIBLE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (stringcheck.equals("free")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.GONE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    } else if (stringcheck.equals("pro")) {
                        mHolder.proLayout.setVisibility(View.VISIBLE);
                        mHolder.newLayout.setVisibility(View.GONE);
                        mHolder.downloadLayout.setVisibility(View.GONE);
                    } else if (stringcheck.equals("pronew")) {
                        mHolder.proLayout.setVisibility(View.VISIBLE);
                        mHolder.newLayout.setVisibility(View.VISIBLE);
                        mHolder.downloadLayout.setVisibility(View.GONE);
                    } else if (stringcheck.equals("freenew")) {
                        mHolder.proLayout.setVisibility(View.GONE);
                        mHolder.newLayout.setVisibility(View.VISIBLE);
                        mHolder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }


//------------visibility managed--------------

            mHolder.proLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pro badge tap leads to the VIP sheet for this row rather than to a direct
                    // download.
                    disable(activity);
                    showVipDialog(position);
                }
            });

            // Applies a background that is already saved; nothing is downloaded on this path.
            mHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File privateRootDir1 = FileStorManage.GetFileDir(activity);
                    FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", category);

                    categoryFolder = new File(privateRootDir1.getPath() + File.separator + "backgrounds" + File.separator + category + File.separator);
                    if (categoryFolder.exists()) {
                        categoryPath = categoryFolder.getPath();
                    }
                    String templateName = File.separator + items.get(position).getFileName();
                    String fileName = categoryPath + templateName;
                    // PosterUtils.fileName is set before decoding, so it holds the chosen path
                    // even when the decode then fails.
                    PosterUtils.fileName = fileName;
                    File file1 = new File(fileName);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitdefaultt = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
                    // A missing or undecodable file returns here, so tapping a row that is not yet
                    // downloaded does nothing and the activity stays open.
                    if (bitdefaultt == null) {
                        return;
                    }
                    isifbgselectedfor = true;
                    if (PosterMakerEditorActivity.backgroundCropView != null) {
                        PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                    }
                    if (PosterMakerEditorActivity.bgCropViewAlt != null) {
                        PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                    }
                    // Image editor path: it needs ActivityDetecting to name ImageEditorActivity
                    // and that activity to be live. Any exception inside is printed, and the
                    // activity still finishes below.
                    if (ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                        try {
                            // applyAsBackground and applyToImageEditor do the same thing here:
                            // record the path and bitmap, push a BackgroundImage undo entry and
                            // show the untiled bitmap in the image editor's cropView.
                            if (applyAsBackground) {
                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bitdefaultt;
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bitdefaultt);
                                // The undo entry takes the ID of undoArray's first element, so
                                // undoArray must not be empty when a background is applied.
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);
                                ImageEditorActivity.cropView.setImageBitmap(bitdefaultt);
                            } else if (returnBitmapResult) {
                                // Return mode hands the bitmap over through
                                // PosterUtils.thumbnailBitmap, sets isExporting and lets the
                                // callback act on the tapped row's position.
                                PosterUtils.thumbnailBitmap = bitdefaultt;
                                PosterUtils.isExporting = true;
                                selectionCallback.onItemClick("", position, "", activity);
                            } else if (applyToImageEditor) {
                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bitdefaultt;

                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bitdefaultt);
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);
                                ImageEditorActivity.cropView.setImageBitmap(bitdefaultt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (ActivityDetecting.equals("PosterMakerEditorActivity") || (PosterMakerEditorActivity.currentActivity != null)) {
                        if (applyAsBackground) {
                            isifbgselectedfor = true;
                            // The tiled bitmap, sized Resizingbgwid by Resizingbgheight, is built
                            // up front but used only outside the Gradient category; Gradient
                            // backgrounds keep the decoded bitmap as it is.
                            Bitmap bgbitmsss = getTiledBitmap(bitdefaultt, Resizingbgwid, Resizingbgheight);
                            if (category.equals("Gradient")) {

                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bitdefaultt;
                                undoredoresizecheck = bitdefaultt;
                                // The same bitmap goes to both background crop views, the main
                                // cropView, undoredoresizecheck and the undo entry, all with
                                // MATRIX scaling, so the shown background and the undo record
                                // match.
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bitdefaultt);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bitdefaultt);
                                PosterMakerEditorActivity.cropView.setImageBitmap(bitdefaultt);
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bitdefaultt);
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);

                            } else {

                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bgbitmsss;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                undoredoresizecheck = bgbitmsss;
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bgbitmsss);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bgbitmsss);
                                PosterMakerEditorActivity.cropView.setImageBitmap(bgbitmsss);
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bgbitmsss);
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);

                            }
                        } else if (returnBitmapResult) {
                            // Unlike the image editor path, this path also clears ReceiverID and
                            // passes "unsplashstc" as the callback's third argument.
                            PosterUtils.thumbnailBitmap = bitdefaultt;
                            PosterUtils.isExporting = true;
                            ReceiverID = "";
                            selectionCallback.onItemClick("", position, "unsplashstc", activity);
                        } else if (applyToImageEditor) {
                            // applyToImageEditor behaves exactly like applyAsBackground on this
                            // path.
                            isifbgselectedfor = true;
                            Bitmap bgbitmsss = getTiledBitmap(bitdefaultt, Resizingbgwid, Resizingbgheight);
                            if (category.equals("Gradient")) {

                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bitdefaultt;
                                undoredoresizecheck = bitdefaultt;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bitdefaultt);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bitdefaultt);
                                PosterMakerEditorActivity.cropView.setImageBitmap(bitdefaultt);
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bitdefaultt);
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);

                            } else {

                                currentBgBitmapPath = fileName;
                                currentBgBitmap = bgbitmsss;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                undoredoresizecheck = bgbitmsss;
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bgbitmsss);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bgbitmsss);
                                PosterMakerEditorActivity.cropView.setImageBitmap(bgbitmsss);
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setType("BackgroundImage");
                                undoRedoAllData.setBgbitmap(bgbitmsss);
                                undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                                AddUndoReduData(undoRedoAllData);


                            }
                        }
                    }
                    // Runs after every thumbnail tap whose file decoded, including when no branch
                    // above matched.
                    disable(activity);
                    activity.finish();
                }
            });

            // The download button runs the same steps as selectBackground for this row, including
            // the folder check and the offline dialog.
            mHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", category);

                    clickedPosition = position;
                    String fileName = items.get(position).getFileName();
                    String fileUrl = items.get(position).getImageUrl();
                    File privateRootDir = FileStorManage.GetFileDir(activity);
                    categoryDir = new File(privateRootDir.getPath() + File.separator + "backgrounds" + File.separator + category + File.separator);
                    if (!categoryDir.exists()) {
                        categoryDir.mkdirs();
                    }
                    if (!isInsideFolder(categoryDir, new File(categoryDir, fileName))) {
                        return;
                    }
                    downloadPath = categoryDir.getPath() + File.separator + fileName;
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        downloadTask = new BackgroundDownloadTask();
                        downloadTask.execute(fileUrl);
                    } else {
                        PosterUtils.showNoInternetDialog(activity, false);
                    }
                }
            });

        } else {
            getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 2 inflates the ad layout, and any other value gets a background row. Inflating
        // with a null parent means the layout parameters of the XML root are not applied.
        if (viewType == 2) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item_ads_recycle_customm_home, null, false));
        }
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seeallitembg, null, false));
    }

    /**
     * The native ad is requested once, when the holder is created, and not again on later binds of
     * a recycled holder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adsLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.adsLayout);
            // showAppLovinNativeAd is used only when the trimmed native ad type is exactly "1"; a
            // missing config, a missing or empty type, or any other value falls back to
            // showAdmobNativeAd.
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getNativeAdType() != null
                    && AdsManager.getAdConfig().getNativeAdType().trim().length() > 0 && AdsManager.getAdConfig().getNativeAdType().trim().equals("1")) {
                AdsManager.showAppLovinNativeAd(activity, false, adsLayout, false, true);
            } else {
                AdsManager.showAdmobNativeAd(activity, false, adsLayout, false, true);
            }
        }
    }

    /**
     * Holds the thumbnail and the pro, download and new overlays that onBindViewHolder shows or
     * hides.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout proLayout, downloadLayout, newLayout;
        private ImageView thumbnail;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            proLayout = itemView.findViewById(R.id.rel_pro);
            downloadLayout = itemView.findViewById(R.id.rel_download);
            newLayout = itemView.findViewById(R.id.rel_new);
            thumbnail = itemView.findViewById(R.id.imgthumbimage);
        }
    }

    /**
     * Runs one download. The dialog shows first, the body streams the URL to downloadPath off the
     * UI thread, and the result step applies the file and closes the activity. Each step reads
     * downloadPath, clickedPosition and category from the adapter at the moment it runs.
     */
    private class BackgroundDownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            // Any exception, such as a malformed or unreachable URL or a failed write, ends in the
            // catch below with a null result.
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // The content length is read from this first connection and used as the divisor
                // for the progress percentage.
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                output = new FileOutputStream(downloadPath);
                // Copies in 1024-byte chunks from a buffered stream, which reads from a second
                // connection opened by openStream.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 is computed in long arithmetic: 524288 of
                    // 1048576 bytes gives 52428800 / 1048576 = 50.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                // The streams are closed here on success and again in finally, which also covers
                // the failure path; errors from the second close are ignored.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // remove the partially downloaded file
                new File(downloadPath).delete();
                return null;
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
            // The result is null after an error; onPostExecute then applies nothing.
            return f_url[0];
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed before any check, so it also closes after a failure; a null
            // result then stops here with the activity left open.
            downloadDialog.dismiss();
            if (file_url == null) {
                return;
            }
            // Refreshes the downloaded row so its badges hide now that the file exists.
            notifyItemChanged(clickedPosition);
            notifyDataSetChanged();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            File file1 = new File(downloadPath);
            PosterUtils.fileName = downloadPath;
            Bitmap bitdefaultt = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
            isifbgselectedfor = true;
            if (PosterMakerEditorActivity.backgroundCropView != null) {
                PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
            }
            if (PosterMakerEditorActivity.bgCropViewAlt != null) {
                PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
            }
            // Same dispatch as a thumbnail tap, using downloadPath instead of the built path, but
            // the callback gets position 0 rather than the row position.
            if (ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                try {
                    if (applyAsBackground) {

                        currentBgBitmapPath = downloadPath;
                        currentBgBitmap = bitdefaultt;
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(bitdefaultt);
                        undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                        AddUndoReduData(undoRedoAllData);

                        ImageEditorActivity.cropView.setImageBitmap(bitdefaultt);
                    } else if (returnBitmapResult) {
                        PosterUtils.thumbnailBitmap = bitdefaultt;
                        PosterUtils.isExporting = true;
                        selectionCallback.onItemClick("", 0, "", activity);
                    } else if (applyToImageEditor) {
                        currentBgBitmapPath = downloadPath;
                        currentBgBitmap = bitdefaultt;

                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(bitdefaultt);
                        undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                        AddUndoReduData(undoRedoAllData);
                        ImageEditorActivity.cropView.setImageBitmap(bitdefaultt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ActivityDetecting.equals("PosterMakerEditorActivity")) {
                // A poster editor that is not live skips applying entirely, but the activity still
                // finishes below.
                if (PosterMakerEditorActivity.currentActivity != null) {
                    if (applyAsBackground) {
                        isifbgselectedfor = true;
                        // As on the tap path, Gradient keeps the decoded bitmap and other
                        // categories use the tiled one.
                        Bitmap bgbitmsss = getTiledBitmap(bitdefaultt, Resizingbgwid, Resizingbgheight);
                        if (category.equals("Gradient")) {
                            currentBgBitmapPath = downloadPath;
                            currentBgBitmap = bitdefaultt;
                            undoredoresizecheck = bitdefaultt;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bitdefaultt);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bitdefaultt);
                            PosterMakerEditorActivity.cropView.setImageBitmap(bitdefaultt);
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(bitdefaultt);
                            undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                            AddUndoReduData(undoRedoAllData);
                        } else {
                            currentBgBitmap = bgbitmsss;
                            currentBgBitmapPath = downloadPath;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            undoredoresizecheck = bgbitmsss;
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bgbitmsss);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bgbitmsss);
                            PosterMakerEditorActivity.cropView.setImageBitmap(bgbitmsss);
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(bgbitmsss);
                            undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                            AddUndoReduData(undoRedoAllData);
                        }
                    } else if (returnBitmapResult) {
                        PosterUtils.thumbnailBitmap = bitdefaultt;
                        PosterUtils.isExporting = true;
                        ReceiverID = "";
                        selectionCallback.onItemClick("", 0, "unsplashstc", activity);
                    } else if (applyToImageEditor) {
                        isifbgselectedfor = true;
                        Bitmap bgbitmsss = getTiledBitmap(bitdefaultt, Resizingbgwid, Resizingbgheight);
                        if (category.equals("Gradient")) {
                            currentBgBitmapPath = downloadPath;
                            currentBgBitmap = bitdefaultt;
                            undoredoresizecheck = bitdefaultt;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bitdefaultt);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bitdefaultt);
                            PosterMakerEditorActivity.cropView.setImageBitmap(bitdefaultt);
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(bitdefaultt);
                            undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                            AddUndoReduData(undoRedoAllData);
                        } else {
                            currentBgBitmap = bgbitmsss;
                            currentBgBitmapPath = downloadPath;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            undoredoresizecheck = bgbitmsss;
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bgbitmsss);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bgbitmsss);
                            PosterMakerEditorActivity.cropView.setImageBitmap(bgbitmsss);
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(bgbitmsss);
                            undoRedoAllData.setUndoRedoId(undoArray.get(0).getUndoRedoId());
                            AddUndoReduData(undoRedoAllData);
                        }
                    }
                }
            }
            // Closes the screen after every successful, uncancelled download, even when no branch
            // applied the file.
            disable(activity);
            activity.finish();
        }
    }
}
