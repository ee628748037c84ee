/*
 * Shows a grid of downloadable elements or backgrounds for one category and applies a tapped item
 * to whichever editor screen is active. Each item's file lives under the app file directory in
 * elements/<category> or backgrounds/<category>. onBindViewHolder checks that file and the
 * subscription preference to choose the pro, new and download badges. A download badge, or an
 * earned reward from the pro sheet via DownloadClickListener and the grant callbacks, runs
 * DownloadTask, which writes to the shared downloadPath field and then applies the file. Applying
 * goes through static fields of PosterUtils and PosterConstant, static views of the two editor
 * activities, and selectCallback.
 */
package app.elements;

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

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.ElementSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;
import app.posters.ElementItem;
import prefs.PrefsHelper;
import com.bumptech.glide.load.DecodeFormat;
import network.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Callers must call updateItems before the list is laid out, because getItemCount reads items.
 * They must call setSelectCallback before any row can be tapped. Background screens also need
 * setApplyModes, since every apply flag starts false and with none set a background tap applies
 * nothing.
 */
public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ItemHolder> {

    /**
     * Package-private so that DownloadClickListener can pass it to AdsManager and the no-internet
     * dialog.
     */
    Activity activity;
    /**
     * isElementMode picks the elements or backgrounds folder, the layout and the dialog wording.
     * The three apply flags are tested in the order background, image, tiled.
     */
    private boolean isElementMode, applyAsBackground, applyAsImage, applyAsTiled, useSecondIcon, useFlatLayout;
    private View inflatedView;
    private ArrayList<ElementItem> items;
    private ItemClickListener<String, Integer, String, Activity> selectCallback;
    private String downloadPath;
    /**
     * Row of the latest download, written by startDownload or the download badge and read by
     * onPostExecute to refresh that row. It is separate from the position each listener captures
     * at bind time.
     */
    private int position;
    private String categoryName;
    /**
     * One progress dialog per adapter, built in the constructor and reused for every download.
     */
    private Dialog progressDialog;
    /**
     * elementDir is the target folder of the latest download. categoryDir is recomputed on every
     * bind and every tap.
     */
    private File elementDir, categoryDir;
    /**
     * Only the latest task is kept, so the close button can cancel only that one.
     */
    private DownloadTask downloadTask;
    /**
     * Reassigned only when the category folder exists; otherwise the value from an earlier bind or
     * tap stays in place.
     */
    private String categoryPath;
    private ImageView closeButton;
    /**
     * Package-private because DownloadClickListener dismisses it; each showProDialog call replaces
     * it.
     */
    BottomSheetDialog sheet;

    /**
     * Builds a full-screen bottom sheet that offers a rewarded download or the subscription screen
     * for one row. The position is passed on to the watch-video listener rather than stored, so
     * the reward later downloads the row whose pro badge was tapped.
     */
    public void showProDialog(int position) {
        sheet = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        sheet.setContentView(R.layout.prodatadialog);
        // The getColor overload that takes a Theme exists from API 23 (M) on; older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            sheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        sheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The prodatadialog layout must contain all six ids looked up here, since each view is
        // used without a null check.
        TextView textView = sheet.findViewById(R.id.text_download);
        TextView txtdoyou = sheet.findViewById(R.id.txt_doyou);
        TextView txtnothanks = sheet.findViewById(R.id.txt_nothanks);
        RelativeLayout relwatchvideo = sheet.findViewById(R.id.rel_watchvideo);
        RelativeLayout relvie = sheet.findViewById(R.id.relviewopenclose);
        ImageView imgprovip = sheet.findViewById(R.id.img_vipaccess);
        // Only the wording changes with the mode; the actions below are the same for elements and
        // backgrounds.
        if (isElementMode) {
            textView.setText("Download element !");
            txtdoyou.setText("Do you want to download this element ?");
        } else {
            textView.setText("Download background !");
            txtdoyou.setText("Do you want to download this background ?");
        }

        // DownloadClickListener reads sheet to dismiss it, which is why sheet is assigned at the
        // top of this method.
        relwatchvideo.setOnClickListener(new DownloadClickListener(this, position));

        // Closes the sheet first. When online it hands the subscription intent to
        // AdsManager.showAdThenStart; offline only the no-internet dialog appears.
        imgprovip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                Intent intent = new Intent(activity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, intent);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        // The close area and the no-thanks text only dismiss the sheet; neither starts an ad or a
        // download.
        relvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });

        txtnothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    /**
     * The progress dialog covers the whole screen with a transparent background and the
     * downloaddilaog_material content. onPreExecute shows it, and onPostExecute or the close
     * button dismisses it.
     */
    public void initDownloadDialog() {
        progressDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot cancel it, so the only ways out are finishing the
        // download or tapping the close button.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.setContentView(R.layout.downloaddilaog_material);
        progressDialog.setCancelable(false);
        closeButton = (ImageView) progressDialog.findViewById(R.id.imgclose_dia);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(true) interrupts the worker thread, and AsyncTask then skips
                // onPostExecute, so this handler has to dismiss the dialog itself. downloadTask is
                // non-null here because the dialog is only ever shown from a task's onPreExecute.
                downloadTask.cancel(true);
                File destDir = new File(downloadPath);
                // Drop the partially downloaded file
                if (destDir.exists()) {
                    destDir.delete();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * items is not set here, so the adapter cannot report a count until updateItems runs. The
     * download dialog is prepared at once so that the first download can show it.
     */
    public ElementAdapter(Activity activity, String categoryName, boolean isElementMode, boolean useSecondIcon, boolean useFlatLayout) {
        this.activity = activity;
        this.categoryName = categoryName;
        this.useSecondIcon = useSecondIcon;
        this.isElementMode = isElementMode;
        this.useFlatLayout = useFlatLayout;
        initDownloadDialog();
    }

    /**
     * Called for each row as it appears. It loads the thumbnail, builds the row's local file path,
     * sets the badges from file presence, subscription and item type, then attaches click
     * listeners that capture this position. Holders are recycled, and later blocks override the
     * visibility set by earlier ones, so the order of these blocks decides what the row shows.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // With the feature off, every row gets the element_server background and the regular
        // thumbnail. With it on, PackData rows draw into flatThumbView and the others into
        // thumbView. Glide first shows a 30 percent size version, then the full image.
        if(!PosterUtils.isFeatureEnabled()) {
            holder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.element_server));
            Glide.with(activity).load(items.get(position).getUrl())
                    .thumbnail(0.3F)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(holder.thumbView);
        }else{
            holder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.elementbg));
            if (!items.get(position).getType().equals("PackData")) {
                Glide.with(activity).load(items.get(position).getUrl())
                        .thumbnail(0.3F)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(holder.thumbView);
            }else{
                Glide.with(activity).load(items.get(position).getUrl())
                        .thumbnail(0.3F)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(holder.flatThumbView);
            }
        }
        File file;
        String plan = items.get(position).getType();
        // The folder is rebuilt from the app file directory, the mode folder name and the
        // category. For example, category Frames in element mode gives <fileDir>/elements/Frames/.
        File fileLoc = FileStorManage.GetFileDir(activity);
        if (isElementMode) {
            categoryDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
        } else {
            // Background mode overrides the choice above: it resets the row to elementbg and loads
            // into thumbView again, so backgrounds use the regular thumbnail even when the feature
            // is off.
            holder.rootView.setBackground(activity.getResources().getDrawable(R.drawable.elementbg));
            Glide.with(activity).load(items.get(position).getUrl())
                    .thumbnail(0.3F)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(holder.thumbView);
            categoryDir = new File(fileLoc.getPath() + File.separator + "backgrounds" + File.separator + categoryName + File.separator);
        }
        if (categoryDir.exists()) {
            categoryPath = categoryDir.getPath();
        }
        // The local file is the category folder plus the item's file name, for example
        // <fileDir>/backgrounds/Frames/a.png.
        String destination = File.separator + items.get(position).getFileName();
        String fullPath = categoryPath + destination;
        file = new File(fullPath);

        // A file already on disk means the item can be applied directly, so none of the three
        // badges is shown, whatever its plan.
        if (file.exists()) {
            holder.proBadge.setVisibility(View.GONE);
            holder.newBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.GONE);
        } else {
            // Subscribers never get the pro badge from this table. All four plans show the
            // download badge, and pronew and freenew also show the new badge.
            if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                if (plan.equals("free")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                } else if (plan.equals("pro")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                } else if (plan.equals("pronew")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                } else if (plan.equals("freenew")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                }
            } else {
                // For non-subscribers: free shows only download; pro shows only the pro badge,
                // leaving no direct download; pronew shows pro plus new; freenew shows new plus
                // download. Any other type string, PackData included, leaves the badges as the
                // recycled holder had them until the block below.
                if (plan.equals("free")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                } else if (plan.equals("pro")) {
                    holder.proBadge.setVisibility(View.VISIBLE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadBadge.setVisibility(View.GONE);
                } else if (plan.equals("pronew")) {
                    holder.proBadge.setVisibility(View.VISIBLE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadBadge.setVisibility(View.GONE);
                } else if (plan.equals("freenew")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.VISIBLE);
                    holder.downloadBadge.setVisibility(View.VISIBLE);
                }
            }
        }
        // Element mode with the feature on adds a second pass. PackData rows hide every badge and
        // switch to the flat thumbnail. Other rows recompute only the pro badge from isPro()
        // instead of the plan string and keep new and download from the table above.
        if (isElementMode) {
            if(PosterUtils.isFeatureEnabled()) {
                if (items.get(position).getType().equals("PackData")) {
                    holder.proBadge.setVisibility(View.GONE);
                    holder.newBadge.setVisibility(View.GONE);
                    holder.downloadBadge.setVisibility(View.GONE);
                    holder.flatThumbView.setVisibility(View.VISIBLE);
                    holder.thumbView.setVisibility(View.GONE);

                } else {
                    if (file.exists()) {
                        holder.proBadge.setVisibility(View.GONE);
                    } else {
                        // Example: an item not on disk, with plan free and isPro() true, shows
                        // both the pro and download badges to a non-subscriber, because the table
                        // above already made download visible.
                        if (items.get(position).isPro()) {
                            if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                                holder.proBadge.setVisibility(View.GONE);
                            } else {
                                holder.proBadge.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.proBadge.setVisibility(View.GONE);
                        }
                    }
                    holder.flatThumbView.setVisibility(View.GONE);
                    holder.thumbView.setVisibility(View.VISIBLE);
                }
            }else{
                // Outside the feature-on element case the flat thumbnail is hidden, so only
                // thumbView can be tapped.
                holder.flatThumbView.setVisibility(View.GONE);
                holder.thumbView.setVisibility(View.VISIBLE);

            }
        } else {
            holder.flatThumbView.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.VISIBLE);

        }
        // A tap either opens a pack screen or applies the row's local file. It uses the position
        // captured at bind time and decodes the file without looking at the badges.
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isElementMode) {
                    if(PosterUtils.isFeatureEnabled()) {
                        // PackData rows open ElementSeeAllActivity with the item's query, icon,
                        // style, color and stroke as extras instead of applying anything
                        // themselves.
                        if (items.get(position).getType().equals("PackData")) {
                            Intent intent = new Intent(activity, ElementSeeAllActivity.class);
                            // An empty query becomes the title Other, while the query extra still
                            // carries the raw value, empty or not.
                            if (items.get(position).getQuery().equals("")) {
                                intent.putExtra("catname", "Other");
                            } else {
                                intent.putExtra("catname", items.get(position).getQuery());
                            }
                            intent.putExtra("query", items.get(position).getQuery());
                            if (useSecondIcon) {
                                intent.putExtra("iconType", items.get(position).getIconType());
                            } else {
                                intent.putExtra("iconType", items.get(position).getIconType());
                            }
                            intent.putExtra("styleId", items.get(position).getStyleId());
                            intent.putExtra("color", items.get(position).getColor());
                            intent.putExtra("stroke", items.get(position).getStroke());
                            // Offline, the screen is not opened. The listener below is still
                            // handed over.
                            if (AdsManager.isNetworkConnected(activity)) {
                                AdsManager.showAdThenStart(activity, intent);
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                            // The opened screen takes this listener when it is created, however late that is.
                            ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                                @Override
                                public void onItemClick(String fileName, Integer index, String clickType, Activity activity) {
                                    selectCallback.onItemClick(fileName, index, clickType, activity);
                                }
                            });
                        }else{
                            File file;
                            int extra = position;
                            File fileLoc = FileStorManage.GetFileDir(activity);
                            PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                            categoryDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                            if (categoryDir.exists()) {
                                categoryPath = categoryDir.getPath();
                            }
                            String destination = File.separator + items.get(position).getFileName();
                            PosterUtils.fileName = categoryPath+destination;
                            String fullPath = categoryPath + destination;
                            file = new File(fullPath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // decodeFile yields null when the file is absent or cannot be decoded,
                            // and that result is what reaches thumbnailBitmap below.
                            Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            // The image editor branch needs both the detected name and a live
                            // appActivity. The poster editor branch accepts either its name or a
                            // non-null currentActivity, so a live poster editor is used even when
                            // ActivityDetecting names another screen. If neither matches, nothing
                            // is applied.
                            if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                                    && ImageEditorActivity.appActivity != null) {
                                try {
                                    PosterUtils.thumbnailBitmap = elementbitmap;
                                    PosterUtils.isExporting = true;
                                    PosterConstant.ReceiverID = "";
                                    // The bitmap travels through PosterUtils.thumbnailBitmap
                                    // rather than through the call. The callback gets an empty
                                    // file name, this row's position and the click type
                                    // elementstc.
                                    selectCallback.onItemClick("", extra, "elementstc", activity);
                                } catch (Exception e) {
                                    PosterConstant.PrintLogs(e.getMessage());
                                }
                            } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                                    || PosterMakerEditorActivity.currentActivity != null) {
                                PosterConstant.ReceiverID = "";
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            }
                            // Runs after either branch, or when neither matched.
                            PosterConstant.disable(activity);
                        }
                    }else{
                        // With the feature off every element row lands here; the steps match the
                        // non-PackData branch above.
                        File file;
                        int extra = position;
                        File fileLoc = FileStorManage.GetFileDir(activity);
                        PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                        categoryDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                        if (categoryDir.exists()) {
                            categoryPath = categoryDir.getPath();
                        }
                        String destination = File.separator + items.get(position).getFileName();
                        PosterUtils.fileName = categoryPath+destination;
                        String fullPath = categoryPath + destination;
                        file = new File(fullPath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                                && ImageEditorActivity.appActivity != null) {
                            try {
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                PosterConstant.ReceiverID = "";
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            } catch (Exception e) {
                                PosterConstant.PrintLogs(e.getMessage());
                            }
                        } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                                || PosterMakerEditorActivity.currentActivity != null) {
                            PosterConstant.ReceiverID = "";
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            selectCallback.onItemClick("", extra, "elementstc", activity);
                        }
                        PosterConstant.disable(activity);
                    }
                }else{
                    File file;
                    int extra = position;
                    File fileLoc = FileStorManage.GetFileDir(activity);
                    PosterConstant.FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", categoryName);
                    categoryDir = new File(fileLoc.getPath() + File.separator + "backgrounds" + File.separator + categoryName + File.separator);
                    if (categoryDir.exists()) {
                        categoryPath = categoryDir.getPath();
                    }
                    String destination = File.separator + items.get(position).getFileName();
                    String fullPath = categoryPath + destination;
                    PosterUtils.fileName = fullPath;
                    file = new File(fullPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // In the image editor, background and tiled both put the decoded bitmap on
                    // ImageEditorActivity.cropView without tiling, while image mode goes through
                    // selectCallback like an element. Exceptions here are logged and dropped.
                    if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                            && ImageEditorActivity.appActivity != null) {
                        try {
                            if (applyAsBackground) {
                                PosterConstant.currentBgBitmapPath = fullPath;
                                PosterConstant.currentBgBitmap = elementbitmap;
                                // An undo record is added only when undoArray already holds an
                                // entry, and it copies that entry 0's undo id. With a null or
                                // empty undoArray the background still changes but nothing is
                                // recorded.
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                                ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                                PosterConstant.disable(activity);
                            } else if (applyAsImage) {
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                PosterConstant.ReceiverID = "";
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            } else if (applyAsTiled) {
                                PosterConstant.currentBgBitmapPath = fullPath;
                                PosterConstant.currentBgBitmap = elementbitmap;
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                                ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                                PosterConstant.disable(activity);
                            }
                        } catch (Exception e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    } else if (elementbitmap != null && (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                            || PosterMakerEditorActivity.currentActivity != null)) {
                        if (applyAsBackground) {
                            PosterConstant.currentBgBitmapPath = fullPath;
                            PosterConstant.isifbgselectedfor = true;
                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                            // Non-Gradient categories show this copy tiled to 1080 by 1920. The
                            // Gradient category shows the decoded bitmap as it is.
                            Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, 1080, 1920);
                            PosterConstant.backgroungCatName = categoryName;
                            if (categoryName.equals("Gradient")) {
                                PosterConstant.currentBgBitmap = elementbitmap;
                                PosterConstant.undoredoresizecheck = elementbitmap;
                                // Both background views are made visible and switched to MATRIX
                                // scale, and the same bitmap goes onto them and onto cropView.
                                // currentBgBitmap and undoredoresizecheck keep that same bitmap
                                // for later resize and undo work.
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            } else {
                                PosterConstant.currentBgBitmap = tiledElementBitmap;
                                PosterConstant.undoredoresizecheck = tiledElementBitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            }
                        } else if (applyAsImage) {
                            PosterConstant.ReceiverID = "";
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            selectCallback.onItemClick("", extra, "elementstc", activity);
                        } else if (applyAsTiled) {
                            PosterConstant.currentBgBitmapPath = fullPath;
                            PosterConstant.isifbgselectedfor = true;
                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                            Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, 1080, 1920);
                            PosterConstant.backgroungCatName = categoryName;
                            if (categoryName.equals("Gradient")) {
                                PosterConstant.currentBgBitmap = elementbitmap;
                                PosterConstant.undoredoresizecheck = elementbitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            } else {
                                PosterConstant.currentBgBitmap = tiledElementBitmap;
                                PosterConstant.undoredoresizecheck = tiledElementBitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            }
                        }
                    }
                    // Reached after every background tap, whether or not an editor matched.
                    PosterConstant.disable(activity);
                }
            }

        });
        // The flat thumbnail is visible only for PackData rows with the feature on. It carries the
        // same logic as thumbView, so a given row reacts the same through either view.
        holder.flatThumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isElementMode) {
                    if(PosterUtils.isFeatureEnabled()) {
                        if (items.get(position).getType().equals("PackData")) {
                            Intent intent = new Intent(activity, ElementSeeAllActivity.class);
                            if (items.get(position).getQuery().equals("")) {
                                intent.putExtra("catname", "Other");
                            } else {
                                intent.putExtra("catname", items.get(position).getQuery());
                            }
                            intent.putExtra("query", items.get(position).getQuery());
                            if (useSecondIcon) {
                                intent.putExtra("iconType", items.get(position).getIconType());
                            } else {
                                intent.putExtra("iconType", items.get(position).getIconType());
                            }
                            intent.putExtra("styleId", items.get(position).getStyleId());
                            intent.putExtra("color", items.get(position).getColor());
                            intent.putExtra("stroke", items.get(position).getStroke());
                            if (AdsManager.isNetworkConnected(activity)) {
                                AdsManager.showAdThenStart(activity, intent);
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }

                            // The opened screen takes this listener when it is created, however late that is.
                            ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                                @Override
                                public void onItemClick(String fileName, Integer index, String clickType, Activity activity) {
                                    selectCallback.onItemClick(fileName, index, clickType, activity);
                                }
                            });
                        }else{
                            File file;
                            int extra = position;
                            File fileLoc = FileStorManage.GetFileDir(activity);
                            PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                            categoryDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                            if (categoryDir.exists()) {
                                categoryPath = categoryDir.getPath();
                            }
                            String destination = File.separator + items.get(position).getFileName();
                            PosterUtils.fileName = categoryPath+destination;
                            String fullPath = categoryPath + destination;
                            file = new File(fullPath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                                    && ImageEditorActivity.appActivity != null) {
                                try {
                                    PosterUtils.thumbnailBitmap = elementbitmap;
                                    PosterUtils.isExporting = true;
                                    PosterConstant.ReceiverID = "";
                                    selectCallback.onItemClick("", extra, "elementstc", activity);
                                } catch (Exception e) {
                                    PosterConstant.PrintLogs(e.getMessage());
                                }
                            } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                                    || PosterMakerEditorActivity.currentActivity != null) {
                                PosterConstant.ReceiverID = "";
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            }
                            PosterConstant.disable(activity);
                        }
                    }else{
                        File file;
                        int extra = position;
                        File fileLoc = FileStorManage.GetFileDir(activity);
                        PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                        categoryDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                        if (categoryDir.exists()) {
                            categoryPath = categoryDir.getPath();
                        }
                        String destination = File.separator + items.get(position).getFileName();
                        PosterUtils.fileName = categoryPath+destination;
                        String fullPath = categoryPath + destination;
                        file = new File(fullPath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                                && ImageEditorActivity.appActivity != null) {
                            try {
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                PosterConstant.ReceiverID = "";
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            } catch (Exception e) {
                                PosterConstant.PrintLogs(e.getMessage());
                            }
                        } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                                || PosterMakerEditorActivity.currentActivity != null) {
                            PosterConstant.ReceiverID = "";
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            selectCallback.onItemClick("", extra, "elementstc", activity);
                        }
                        PosterConstant.disable(activity);
                    }
                }else{
                    File file;
                    int extra = position;
                    File fileLoc = FileStorManage.GetFileDir(activity);
                    PosterConstant.FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", categoryName);
                    categoryDir = new File(fileLoc.getPath() + File.separator + "backgrounds" + File.separator + categoryName + File.separator);
                    if (categoryDir.exists()) {
                        categoryPath = categoryDir.getPath();
                    }
                    String destination = File.separator + items.get(position).getFileName();
                    String fullPath = categoryPath + destination;
                    PosterUtils.fileName = fullPath;
                    file = new File(fullPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                            && ImageEditorActivity.appActivity != null) {
                        try {
                            if (applyAsBackground) {
                                PosterConstant.currentBgBitmapPath = fullPath;
                                PosterConstant.currentBgBitmap = elementbitmap;
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                                ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                                PosterConstant.disable(activity);
                            } else if (applyAsImage) {
                                PosterUtils.thumbnailBitmap = elementbitmap;
                                PosterUtils.isExporting = true;
                                PosterConstant.ReceiverID = "";
                                selectCallback.onItemClick("", extra, "elementstc", activity);
                            } else if (applyAsTiled) {
                                PosterConstant.currentBgBitmapPath = fullPath;
                                PosterConstant.currentBgBitmap = elementbitmap;
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                                ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                                PosterConstant.disable(activity);
                            }
                        } catch (Exception e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    } else if (elementbitmap != null && (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                            || PosterMakerEditorActivity.currentActivity != null)) {
                        if (applyAsBackground) {
                            PosterConstant.currentBgBitmapPath = fullPath;
                            PosterConstant.isifbgselectedfor = true;
                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                            Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, 1080, 1920);
                            PosterConstant.backgroungCatName = categoryName;
                            if (categoryName.equals("Gradient")) {
                                PosterConstant.currentBgBitmap = elementbitmap;
                                PosterConstant.undoredoresizecheck = elementbitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            } else {
                                PosterConstant.currentBgBitmap = tiledElementBitmap;
                                PosterConstant.undoredoresizecheck = tiledElementBitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            }
                        } else if (applyAsImage) {
                            PosterConstant.ReceiverID = "";
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            selectCallback.onItemClick("", extra, "elementstc", activity);
                        } else if (applyAsTiled) {
                            PosterConstant.currentBgBitmapPath = fullPath;
                            PosterConstant.isifbgselectedfor = true;
                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                            Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, 1080, 1920);
                            PosterConstant.backgroungCatName = categoryName;
                            if (categoryName.equals("Gradient")) {
                                PosterConstant.currentBgBitmap = elementbitmap;
                                PosterConstant.undoredoresizecheck = elementbitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(elementbitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            } else {
                                PosterConstant.currentBgBitmap = tiledElementBitmap;
                                PosterConstant.undoredoresizecheck = tiledElementBitmap;
                                PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                                PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                                if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                    UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                    undoRedoBitmapData.setType("BackgroundImage");
                                    undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                    undoRedoBitmapData.setBackgroundPath(fullPath);
                                    undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                    PosterConstant.AddUndoReduData(undoRedoBitmapData);
                                }
                            }
                        }
                    }
                    PosterConstant.disable(activity);
                }
            }

        });
        // The pro badge opens the unlock sheet for this row.
        holder.proBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.disable(activity);
                showProDialog(position);
            }
        });
        // Downloads straight away, with no ad. The field is qualified because the captured
        // parameter position would otherwise shadow it, and onPostExecute needs the field to
        // refresh this row.
        holder.downloadBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElementAdapter.this.position = position;
                String filename = items.get(position).getFileName();
                String urlstr = items.get(position).getUrl();
                File fileLoc = FileStorManage.GetFileDir(activity);
                if (isElementMode) {
                    PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
                    elementDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
                } else {
                    PosterConstant.FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", categoryName);
                    elementDir = new File(fileLoc.getPath() + File.separator + "backgrounds" + File.separator + categoryName + File.separator);
                }
                // mkdirs creates the mode folder and the category folder together on the first
                // download.
                if (!elementDir.exists()) {
                    elementDir.mkdirs();
                }

                String regular_distance = elementDir.getPath();
                String destination = File.separator + filename;
                // downloadPath is a field, not a task argument. doInBackground, onPostExecute and
                // the close button all read it, so starting a second download before the first
                // ends points all three at the new file.
                downloadPath = regular_distance + destination;
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    downloadTask = new DownloadTask();
                    downloadTask.execute(urlstr);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }
            }
        });
    }

    /**
     * The layout depends on the mode: element mode picks the flat or regular item layout by
     * useFlatLayout, and background mode has a single layout. Each layout must contain every id
     * ItemHolder looks up, because onBindViewHolder uses all of them.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isElementMode) {
            if(useFlatLayout) {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.elementflatoutside, parent, false);
            }else{
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.elmentrinneritemss, parent, false);
            }
        } else {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bgrinneritemss, parent, false);
        }

        return new ItemHolder(inflatedView);
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds every row.
     */
    public void updateItems(ArrayList<ElementItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * items is null until updateItems has run.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row root, the two thumbnail views and the three badges. The badges are cast to
     * RelativeLayout, so the layouts must use that type for rel_download, rel_pro and rel_new.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private RelativeLayout downloadBadge, proBadge, newBadge;
        private ImageView thumbView;
        private LinearLayout rootView;
        private ImageView flatThumbView;

        public ItemHolder(View itemView) {
            super(itemView);
            downloadBadge = (RelativeLayout) itemView.findViewById(R.id.rel_download);
            rootView = itemView.findViewById(R.id.rootview);
            proBadge = (RelativeLayout) itemView.findViewById(R.id.rel_pro);
            newBadge = (RelativeLayout) itemView.findViewById(R.id.rel_new);
            thumbView = (ImageView) itemView.findViewById(R.id.imgthumbimage);
            flatThumbView = (ImageView) itemView.findViewById(R.id.imgthumbFlatimage);
        }
    }
    /**
     * Raw-typed setter. The listener receives element and image-mode applies with the click type
     * elementstc, and pack screens get a forwarder to it.
     */
    public void setSelectCallback(ItemClickListener callback) {
        this.selectCallback = callback;
    }
    /**
     * Called by the grant callbacks once a rewarded ad pays out. It takes the same steps as the
     * download badge, including storing the position for onPostExecute and checking the network
     * again through NetworkUtils before creating the task.
     */
    public void startDownload(int position) {
        this.position = position;
        String filename = items.get(position).getFileName();
        String urlstr = items.get(position).getUrl();
        File fileLoc = FileStorManage.GetFileDir(activity);
        if (isElementMode) {
            PosterConstant.FirebaseContolAnalytics(activity, "Elements click", "Elements Category name", categoryName);
            elementDir = new File(fileLoc.getPath() + File.separator + "elements" + File.separator + categoryName + File.separator);
        } else {
            PosterConstant.FirebaseContolAnalytics(activity, "Backgrounds click", "Backgrounds Category name", categoryName);
            elementDir = new File(fileLoc.getPath() + File.separator + "backgrounds" + File.separator + categoryName + File.separator);
        }
        if (!elementDir.exists()) {
            elementDir.mkdirs();
        }
        String regular_distance = elementDir.getPath();
        String destination = File.separator + filename;
        downloadPath = regular_distance + destination;

        if (NetworkUtils.isNetworkAvailable(activity)) {
            downloadTask = new DownloadTask();
            downloadTask.execute(urlstr);
        } else {
            PosterUtils.showNoInternetDialog(activity, false);
        }
    }
    /**
     * Every apply path tests these flags in the order background, image, tiled, so if several are
     * true the earliest wins. Element rows never read them.
     */
    public void setApplyModes(boolean applyAsBackground, boolean applyAsImage, boolean applyAsTiled) {
        this.applyAsBackground = applyAsBackground;
        this.applyAsImage = applyAsImage;
        this.applyAsTiled = applyAsTiled;
    }
    /**
     * Downloads one file to downloadPath on a worker thread, then applies it on the main thread.
     * state starts false and is set only after the whole stream has been copied and closed, so any
     * failure leaves onPostExecute with nothing to apply.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        boolean state;

        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // The first connection is used only to read the Content-Length. The bytes
                // themselves come from a second openStream call, buffered 8192 bytes at a time.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(downloadPath);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent is total*100/length in long arithmetic. Example: for a 40960-byte
                    // file, after four full 1024-byte reads total is 4096, giving 10. A length of
                    // 0 throws ArithmeticException into the catch, and getContentLength's -1 for
                    // an unknown size gives negative values.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Set only after flush and both closes have succeeded.
                state = true;
            } catch (Exception e) {
                // Any failure, such as a bad URL, a dropped connection or a write error, removes
                // whatever part of the file was written, and state stays false.
                new File(downloadPath).delete();
            } finally {
                // These closes matter when an exception skipped the ones above; closing a second
                // time after a normal run does no harm.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            if (state) {
                // Rebinding lets onBindViewHolder find the new file and hide that row's badges.
                notifyItemChanged(position);
                notifyDataSetChanged();
                BitmapFactory.Options options = new BitmapFactory.Options();
                File file = new File(downloadPath);
                // The downloaded path goes into PosterUtils.fileName, just as a tap on an already
                // downloaded item stores it.
                PosterUtils.fileName = downloadPath;
                Bitmap elementbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")
                        && ImageEditorActivity.appActivity != null) {
                    try {
                        // Element downloads are applied at once, whatever the apply flags, and the
                        // callback receives index 0 instead of the row position. Exceptions in
                        // this branch are dropped without logging.
                        if (isElementMode) {
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            PosterConstant.ReceiverID = "";
                            selectCallback.onItemClick("", 0, "elementstc", activity);
                        } else if (applyAsBackground) {
                            // Background and tiled both set the image editor background from the
                            // untiled bitmap, with the same undo rule as the tap path.
                            PosterConstant.currentBgBitmapPath = downloadPath;
                            PosterConstant.currentBgBitmap = elementbitmap;
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(elementbitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                            ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                            PosterConstant.disable(activity);
                        } else if (applyAsImage) {
                            PosterUtils.thumbnailBitmap = elementbitmap;
                            PosterUtils.isExporting = true;
                            PosterConstant.ReceiverID = "";
                            selectCallback.onItemClick("", 0, "elementstc", activity);
                        } else if (applyAsTiled) {
                            PosterConstant.currentBgBitmapPath = downloadPath;
                            PosterConstant.currentBgBitmap = elementbitmap;
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(elementbitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                            ImageEditorActivity.cropView.setImageBitmap(elementbitmap);
                            PosterConstant.disable(activity);
                        }
                    } catch (Exception e) {
                    }
                } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")
                        || PosterMakerEditorActivity.currentActivity != null) {
                    // Same match rule as the tap path: the poster editor name, or a non-null
                    // currentActivity.
                    if (isElementMode) {
                        PosterUtils.thumbnailBitmap = elementbitmap;
                        PosterUtils.isExporting = true;
                        PosterConstant.ReceiverID = "";
                        selectCallback.onItemClick("", 0, "elementstc", activity);
                    } else if (applyAsBackground) {
                        PosterConstant.currentBgBitmapPath = downloadPath;
                        PosterConstant.isifbgselectedfor = true;
                        PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                        PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                        PosterConstant.backgroungCatName = categoryName;
                        // Here the tile size comes from PosterConstant.Resizingbgwid and
                        // Resizingbgheight rather than the 1080 by 1920 used on tap.
                        Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, PosterConstant.Resizingbgwid, PosterConstant.Resizingbgheight);
                        if (categoryName.equals("Gradient")) {
                            PosterConstant.currentBgBitmap = elementbitmap;
                            PosterConstant.undoredoresizecheck = elementbitmap;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                            PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(elementbitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                        } else {
                            PosterConstant.currentBgBitmap = tiledElementBitmap;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterConstant.undoredoresizecheck = tiledElementBitmap;
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                            PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                        }
                    } else if (applyAsImage) {
                        // Image mode hands the bitmap to selectCallback with index 0, like an
                        // element download.
                        PosterUtils.thumbnailBitmap = elementbitmap;
                        PosterUtils.isExporting = true;
                        PosterConstant.ReceiverID = "";
                        selectCallback.onItemClick("", 0, "elementstc", activity);
                    } else if (applyAsTiled) {
                        PosterConstant.currentBgBitmapPath = downloadPath;
                        PosterConstant.isifbgselectedfor = true;
                        PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                        PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                        PosterConstant.backgroungCatName = categoryName;
                        Bitmap tiledElementBitmap = PosterConstant.getTiledBitmap(elementbitmap, PosterConstant.Resizingbgwid, PosterConstant.Resizingbgheight);
                        if (categoryName.equals("Gradient")) {
                            PosterConstant.currentBgBitmap = elementbitmap;
                            PosterConstant.undoredoresizecheck = elementbitmap;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(elementbitmap);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(elementbitmap);
                            PosterMakerEditorActivity.cropView.setImageBitmap(elementbitmap);
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(elementbitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                        } else {
                            PosterConstant.currentBgBitmap = tiledElementBitmap;
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterConstant.undoredoresizecheck = tiledElementBitmap;
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(tiledElementBitmap);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(tiledElementBitmap);
                            PosterMakerEditorActivity.cropView.setImageBitmap(tiledElementBitmap);
                            if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                UndoRedoAllData undoRedoBitmapData = new UndoRedoAllData();
                                undoRedoBitmapData.setType("BackgroundImage");
                                undoRedoBitmapData.setBgbitmap(tiledElementBitmap);
                                undoRedoBitmapData.setBackgroundPath(downloadPath);
                                undoRedoBitmapData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                PosterConstant.AddUndoReduData(undoRedoBitmapData);
                            }
                        }
                    }
                }
            }
            // Runs whether or not the download succeeded or any branch matched.
            PosterConstant.disable(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }


}
