/*
 * Shows a mixed list of poster rows and one footer tile in a RecyclerView and turns a tapped
 * poster into an open editor session. A tap writes per-poster paths into shared fields, then
 * either reuses an existing extraction folder or runs ZipDownloadTask, ZipExtractTask and
 * PosterFileLoader in turn, each starting the next. PosterFileLoader sorts the extracted files by
 * name, parses the template JSON into static lists on NKSplashSreenActivity and, when files and
 * template agree, starts PosterMakerEditorActivity. The static downloadDialog and the cancelled
 * flag link the dialog's close button to whichever task is running, and TempCleanupTask removes
 * the poster folder after a failure or a cancel.
 */
package app.elements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import layerButton.ItemClickListener;
import app.bitmap.PosterUtils;
import network.NetworkUtils;
import permissions.PermissionUtils;
import app.posters.PosterData;
import app.posters.PrefStore;
import prefs.PrefsHelper;
import app.posters.FrameCoords;
import app.posters.FrameEntry;
import app.posters.FrameTemplate;
import app.posters.ImageItem;
import app.posters.StickerItem;
import app.posters.TextStickerItem;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.FooterData;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter class for displaying poster list items
 */
public class PosterListAdapter extends RecyclerView.Adapter {

    /**
     * Handed to PosterConstant.arrayPosters when the footer tile is tapped; the rows themselves
     * are drawn from items, not from this list.
     */
    private ArrayList<PosterModel> posters = new ArrayList<>();
    Activity activity;
    private String category;
    /**
     * Each entry is either a FooterData or a PosterModel; getItemViewType, calculateRowHeight and
     * onBindViewHolder all cast by that split.
     */
    private ArrayList<RecyclerViewItem> items;
    private int frameType, layerType;
    private String folderPath;
    /**
     * Folder a poster's zip is extracted into, built as category folder, posterFolderName and file
     * segment; whether it exists decides if a tap downloads or only reloads, and PosterFileLoader
     * replaces it with the path PosterUtils.resolveSingleChildFile returns.
     */
    private String unzipDir;
    public ZipDownloadTask downloadTask;
    private String posterFolderName;
    /**
     * Whole per-poster folder above unzipDir; TempCleanupTask deletes it so a failed or cancelled
     * download leaves no folder that a later tap would take as already extracted.
     */
    private String tempFolderPath;
    private String posterFilePath;
    /**
     * Set only by readJsonFile; a failed read leaves the previous poster's text here, so
     * parseTemplateJson runs only after a true result.
     */
    private String jsonText = "";
    private ArrayList<String> frameFiles;
    private ArrayList<String> layerFiles;
    /**
     * These four lists collect paths while PosterFileLoader scans a folder; every tap path assigns
     * fresh lists first so paths from an earlier poster are not gathered again.
     */
    private ArrayList<String> maskPaths;
    private ArrayList<String> stickerPaths;
    private ArrayList<String> fontPaths;
    private ArrayList<String> posterImagePaths;
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ArrayList<StickerItem> stickerItems = new ArrayList<>();
    private ArrayList<TextStickerItem> textItems = new ArrayList<>();
    /**
     * Slots for the first four point arrays of one image item; parseTemplateJson sets all four to
     * null per item so an item with fewer arrays does not inherit points from the item before it.
     */
    private JSONArray pointsFirst;
    private JSONArray pointsSecond;
    private JSONArray pointsThird;
    private JSONArray pointsFourth;
    /**
     * Cursors for the recursive addFrameItems and addLayerItems; each recursion ends only when its
     * cursor equals the file count, so parseTemplateJson resets both to zero before loading.
     */
    private int frameIndex = 0;
    private int layerIndex = 0;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    private TextView progressText;
    private ImageView closeButton;
    /**
     * Static so the one progress dialog can be dismissed by whichever task finishes or fails;
     * every dismiss first checks it for null and isShowing.
     */
    public static Dialog downloadDialog;
    private String postersFolder;
    private boolean fromHome;
    private int maxPosterHeight;
    /**
     * Height of a non-compact row, the tallest poster height scaled to a third of the screen by
     * calculateRowHeight; onBindViewHolder also divides by it when capping tall thumbnails.
     */
    private int rowHeight;
    private boolean showSeeAll;
    BottomSheetDialog bottomDialog;
    public PosterFileLoader fileLoadTask;
    /**
     * Set by the dialog's close button; startLoadingFiles skips loading once while it is true and
     * clears it, and each tap path resets it to false.
     */
    public boolean cancelled = false;
    /**
     * Selects small fixed-size category tiles that open PosterSeeAllActivity, instead of scaled
     * poster thumbnails with pro, new and download badges.
     */
    private boolean compactMode;
    public int screenWidth;
    public int screenHeight;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; an item that is neither
     * FooterData nor PosterModel gets the superclass type and onCreateViewHolder returns null for
     * it.
     */
    private static final int POSTER_VIEW_TYPE = 2;
    private static final int FOOTER_VIEW_TYPE = 1;

    public PosterListAdapter(Activity activity, ArrayList<RecyclerViewItem> arrayList, String category,
                             boolean showSeeAll, boolean fromHome, ArrayList<PosterModel> posters, boolean compactMode) {
        this.activity = activity;
        this.category = category;
        this.showSeeAll = showSeeAll;
        this.posters = posters;
        this.items = arrayList;
        maskPaths = new ArrayList<>();
        stickerPaths = new ArrayList<>();
        fontPaths = new ArrayList<>();
        posterImagePaths = new ArrayList<>();
        this.fromHome = fromHome;
        this.compactMode = compactMode;

        // Screen size is read before calculateRowHeight, which divides by screenHeight; e.g. a
        // tallest poster of 1500 on a 1920-pixel screen gives (1500 * 640) / 1920 = 500.
        screenWidth = PosterUtils.getScreenWidth(activity);
        screenHeight = PosterUtils.getScreenHeight(activity);

        calculateRowHeight();
    }

    /**
     * Downloads one poster archive into the poster's own folder, then hands it to ZipExtractTask
     * on the UI thread. The progress dialog opened in onPreExecute stays up until PosterFileLoader
     * dismisses it, or until a failed download or extraction closes it.
     */
    public class ZipDownloadTask extends AsyncTask<String, String, String> {
        String zipFilePath;
        File targetDir;
        String folderName;
        String downloadUrl;

        public ZipDownloadTask(String url, File targetDir, String folderName) {
            downloadUrl = url;
            this.targetDir = targetDir;
            this.folderName = folderName;
            // The zip is written inside the target folder and named after it, e.g. target folder
            // Birthday_12/poster1 gives Birthday_12/poster1/poster1.zip, and extractArchive later
            // unpacks it into that same folder.
            zipFilePath = targetDir.getPath() + File.separator + targetDir.getName() + ".zip";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressText is created by showProgressDialog here, and onPostExecute writes to it,
            // so the dialog must exist before the download ends.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(downloadUrl);
                // This connection is opened only to read the content length; the bytes themselves
                // come from a second stream opened by url.openStream below.
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(zipFilePath)) {

                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Each chunk publishes a whole percentage of the advertised length, e.g.
                        // 512000 of 2048000 bytes gives 25.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
                // An empty string marks success for onPostExecute; any exception is logged and
                // leads to the null return below.
                return "";

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String s) {
            // A null result means the download failed: the dialog closes and the poster folder is
            // removed, so the next tap downloads again instead of finding a folder and trying to
            // load it.
            if (s == null) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                new TempCleanupTask().execute();
                return;
            }
            progressText.setText("File extracting is under process...");
            // Extraction gets its own task with the same zip path, created here on the UI thread
            // after the download task has finished.
            ZipExtractTask extractTask = new ZipExtractTask(zipFilePath);
            extractTask.execute();
        }
    }

    /**
     * Unpacks the zip into the folder that holds it and then deletes the zip; returns false
     * without extracting when an entry would land outside that folder, and passes any zip4j
     * ZipException to the caller.
     */
    private boolean extractArchive(String filePath) throws ZipException {
        ZipFile archiveFile = new ZipFile(filePath);
        // The stored preference value is passed to setPassword only when isEncrypted returns true.
        if (archiveFile.isEncrypted()) {
            archiveFile.setPassword(PrefsHelper.getString(activity, PrefsHelper.KEY_ZIP_PASSWORD, "").toCharArray());
        }
        String fileName = archiveFile.getFile().getName();

        // drop a leading "poster_" folder from the name
        String[] pathsName = fileName.split(File.separator);
        if (pathsName != null && pathsName.length > 0) {
            if (pathsName[0].contains("poster_")) {
                fileName = fileName.replace(pathsName[0] + File.separator, "");
            }
        }

        File archive = new File(filePath);

        if (archiveFile.getFile().isDirectory()) {
            File folder = new File(archive.getParent() + File.separator + fileName);
            folder.mkdir();
        }

        File folder = new File(archive.getParent() + File.separator + fileName);
        // destDir is always the zip's own parent folder whatever fileName ends up as, because
        // folder is built as a child of that parent; mkdir does nothing when it already exists.
        File destDir = new File(folder.getParent());
        destDir.mkdir();

        // The entry check runs before extractAll, so a rejected archive leaves the destination untouched
        // and the zip in place.
        if (!entriesStayInside(filePath, destDir)) {
            return false;
        }
        archiveFile.extractAll(destDir.getPath());
        // The archive is removed only after extractAll returns normally. A thrown ZipException skips this step.
        File tempZip = new File(filePath);
        if (tempZip.exists()) {
            tempZip.delete();
        }
        return true;
    }

    /**
     * Opens the zip a second time and compares each entry's canonical target with the canonical
     * destination; e.g. base /d with entry a/b.png gives /d/a/b.png and passes, while ../x.png
     * gives /x.png and fails. The separator is appended so a sibling such as /dx is not taken as
     * inside /d, and any IOException counts as a rejection.
     */
    private boolean entriesStayInside(String zipPath, File destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            String base = destDir.getCanonicalPath();
            // zip4j also reads the entry names of a password-protected archive.
            for (FileHeader header : zip.getFileHeaders()) {
                String target = new File(destDir, header.getFileName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            PosterConstant.PrintLogs(e.getMessage());
            return false;
        } finally {
            // The handle is closed on every exit path; a failure while closing is ignored because
            // the result has already been decided.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Runs extraction and, when it returns true, hands over to PosterFileLoader through
     * startLoadingFiles; a null result covers both rejected entries and a ZipException.
     */
    private class ZipExtractTask extends AsyncTask<String, Void, String> {

        String zipFilePath;

        public ZipExtractTask(String filePath) {
            zipFilePath = filePath;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                boolean isUnzipped = extractArchive(zipFilePath);
                if (isUnzipped) {
                    startLoadingFiles();
                    PosterConstant.deleteFile(zipFilePath);
                    return "";
                }
            } catch (ZipException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Failure closes the dialog and removes the poster folder; on success the dialog stays
            // up for PosterFileLoader to dismiss.
            if (s == null) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                new TempCleanupTask().execute();
            }
        }
    }

    /**
     * Offers a paid poster in a full-screen bottom sheet: the watch-video row goes through
     * PosterWatchVideoClickListener with the row position, the VIP image dismisses and opens
     * SubScriptionActivity after an ad when a network is connected, and the close area and
     * no-thanks text only dismiss.
     */
    public void showDownloadDialog(final int position) {
        bottomDialog = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        bottomDialog.setContentView(R.layout.prodatadialog);
        // getColor with a theme argument exists from API 23 (M); older releases fall back to the
        // overload without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomDialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            bottomDialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        bottomDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final TextView txt_download = bottomDialog.findViewById(R.id.text_download);
        final TextView txt_doyou = bottomDialog.findViewById(R.id.txt_doyou);
        final TextView txt_nothanks = bottomDialog.findViewById(R.id.txt_nothanks);
        final RelativeLayout re_watchvideo = bottomDialog.findViewById(R.id.rel_watchvideo);
        final RelativeLayout relviewopenclose = bottomDialog.findViewById(R.id.relviewopenclose);
        final View img_vipaccess = bottomDialog.findViewById(R.id.img_vipaccess);

        txt_download.setText("Download Poster !");
        txt_doyou.setText("Do you want to download this poster ?");
        // RewardAdListener and RewardAdSecondListener read adapter and position back from a
        // PosterWatchVideoClickListener to call startPosterDownload once a reward completes.
        re_watchvideo.setOnClickListener(new PosterWatchVideoClickListener(this,position));



        img_vipaccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                Intent intent_purchase = new Intent(activity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, intent_purchase);
                } else {
                    PosterUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        relviewopenclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        txt_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Returns null rather than an empty array when the path is not a directory or cannot be read,
     * as File.listFiles does, so callers must check for null.
     */
    public File[] listChildFiles(File file) {
        return file.listFiles();
    }

    /**
     * Finds the largest getSizeH among PosterModel rows, skipping footers, and scales it to a
     * third of the screen height with integer division; with an empty or null items list rowHeight
     * keeps its old value. E.g. heights 1200 and 1800 on a 2400-pixel screen give (1800 * 800) /
     * 2400 = 600.
     */
    public void calculateRowHeight() {
        if (items != null && items.size() > 0) {
            if (!(items.get(0) instanceof FooterData)) {
                PosterModel poster = (PosterModel) items.get(0);
                maxPosterHeight = poster.getSizeH();
            }
            for (int i = 1; i < items.size(); i++) {
                if (!(items.get(i) instanceof FooterData)) {
                    PosterModel poster = (PosterModel) items.get(i);
                    if (poster.getSizeH() > maxPosterHeight) {
                        maxPosterHeight = poster.getSizeH();
                    }
                }
            }
            rowHeight = (maxPosterHeight * (screenHeight / 3)) / screenHeight;
        }
    }

    /**
     * A pending cancel consumes this call: the flag is cleared and nothing loads, so the tap after
     * a cancel starts from a clean state.
     */
    public void startLoadingFiles() {
        if (!cancelled) {
            fileLoadTask = new PosterFileLoader();
            fileLoadTask.execute();
        } else {
            cancelled = false;
        }
    }

    public void loadFrameFiles() {

        // frameItems holds only the poster just scanned at index 0, because every tap path
        // replaces it with a new list before PosterFileLoader adds one entry; templateItems is
        // rebuilt from that entry's mask paths.
        frameFiles = NKSplashSreenActivity.frameItems.get(0).getMaskFiles();
        NKSplashSreenActivity.templateItems = new ArrayList<>();
        if (frameFiles != null && frameFiles.size() > 0) {
            addFrameItems(0);
        }
    }

    public void loadLayerFiles() {
        // Same as loadFrameFiles for the sticker paths, rebuilding recentItems; layerIndex must
        // already be zero, which parseTemplateJson sets just before calling both loads.
        layerFiles = NKSplashSreenActivity.frameItems.get(0).getStickerFiles();
        NKSplashSreenActivity.recentItems = new ArrayList<>();
        if (layerFiles != null && layerFiles.size() > 0) {
            addLayerItems(0);
        }
    }

    /**
     * Scans the extracted folder, records the poster's files in PrefStore and PosterData, parses
     * its template and then, on the UI thread, opens the editor when the template agrees with the
     * files.
     */
    private class PosterFileLoader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // unzipDir is overwritten with the path PosterUtils.resolveSingleChildFile returns,
            // and the font folder path below is built from this new value.
            unzipDir = PosterUtils.resolveSingleChildFile(unzipDir).getPath();
            File file = new File(unzipDir);
            File[] listFiles = listChildFiles(file);
            if (listFiles != null && listFiles.length > 0) {
                // Keys of the previous poster are cleared, so a file this zip lacks is not taken from it.
                for (String key : new String[]{"store_background", "store_gradient_bg", "store_json", "store_overlay"}) new PrefStore(activity).putString(key, "");
                for (int i = 0; i < listFiles.length; i++) {
                    // This test stands alone, so a background file may also match a later branch,
                    // e.g. background_gradient.png is stored under both store_background and
                    // store_gradient_bg; the remaining tests form an else-if chain where the first
                    // match wins.
                    if (listFiles[i].getName().toLowerCase().contains("background")) {
                        new PrefStore(activity).putString("store_background", listFiles[i].getPath());
                    }
                    if (listFiles[i].getName().toLowerCase().contains("gradient")) {
                        new PrefStore(activity).putString("store_gradient_bg", listFiles[i].getPath());
                    } else if (listFiles[i].getName().contains(".json")) {
                        new PrefStore(activity).putString("store_json", listFiles[i].getPath());
                    } else if (listFiles[i].getName().toLowerCase().contains("mask")
                            || listFiles[i].getName().toLowerCase().contains("mack")
                            || listFiles[i].getName().toLowerCase().contains("mcsk")) {
                        maskPaths.add(listFiles[i].getPath());
                    } else if (listFiles[i].getName().toLowerCase().contains("sticker") ||
                            listFiles[i].getName().toLowerCase().contains("text") ||
                            listFiles[i].getName().toLowerCase().contains("love")) {
                        stickerPaths.add(listFiles[i].getPath());
                    } else if (listFiles[i].getName().toLowerCase().contains("posterimage") ||
                            listFiles[i].getName().toLowerCase().contains("postarimage") ||
                            listFiles[i].getName().toLowerCase().contains("posterimege")) {
                        posterImagePaths.add(listFiles[i].getPath());
                    } else if (listFiles[i].getName().toLowerCase().contains("overlay")) {
                        new PrefStore(activity).putString("store_overlay", listFiles[i].getPath());
                    } else if (listFiles[i].getName().contains("font")) {
                        // A name containing font is treated as a folder, and each entry directly
                        // inside it becomes one font path; nested folders are not walked.
                        String fontFolderPath = unzipDir + File.separator + listFiles[i].getName() + File.separator;
                        File fontsFolder = new File(fontFolderPath);
                        File[] fontFiles = listChildFiles(fontsFolder);
                        for (int j = 0; j < fontFiles.length; j++) {
                            String fontPath = fontFiles[j].getPath();
                            fontPaths.add(fontPath);
                        }
                    }
                }
                // Sorting uses string order of the full paths, so a name ending posterimage10
                // comes before posterimage2.
                Collections.sort(posterImagePaths);
                //Prepare Poster data
                PosterData posterData = new PosterData();
                posterData.setMaskFiles(maskPaths);
                posterData.setStickerFiles(stickerPaths);
                posterData.setFontFiles(fontPaths);
                posterData.setPosterImageFiles(posterImagePaths);
                // The four single paths are read back from PrefStore, so a file type this zip
                // lacks yields the value cleared at the start of the scan.
                posterData.setJsonPath(new PrefStore(activity).getString("store_json"));
                posterData.setBackgroundPath(new PrefStore(activity).getString("store_background"));
                posterData.setGradientPath(new PrefStore(activity).getString("store_gradient_bg"));
                posterData.setOverlayPath(new PrefStore(activity).getString("store_overlay"));
                // frameItems was emptied by the tap, so this entry becomes index 0, the one
                // loadFrameFiles, loadLayerFiles and onPostExecute read.
                NKSplashSreenActivity.frameItems.add(posterData);

                File jsonFile = new File(new PrefStore(activity).getString("store_json"));
                // Parsing runs only if the JSON file could be read; it fills shapeItems and
                // stickerItems and then builds the frame and layer lists.
                boolean isReadingJson = PosterListAdapter.this.readJsonFile(jsonFile.getPath());
                if (isReadingJson) {
                    parseTemplateJson(jsonText);
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // The result is always success here; onPostExecute decides from the static lists
            // whether the editor opens.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // Rebinding the rows makes the poster just extracted lose its download and badge
            // layers, since its folder now exists.
            notifyDataSetChanged();
            PrefsHelper.putInt(activity, "MusicSelection", 0);
            if (NKSplashSreenActivity.frameItems != null && NKSplashSreenActivity.frameItems.size() > 0) {
                if (NKSplashSreenActivity.shapeItems != null && NKSplashSreenActivity.shapeItems.size() > 0) {
                    int masksShape = NKSplashSreenActivity.frameItems.get(0).getStickerFiles().size();
                    int shapes = NKSplashSreenActivity.shapeItems.get(0).getStickerItems().size();
                    // The editor opens only when the zip's sticker file count equals the sticker
                    // count of the first template, e.g. 3 files against 3 template stickers;
                    // otherwise the dialog is already closed and nothing more happens.
                    if (masksShape == shapes) {
                        String posterFileName = posterFolderName;
                        // Combines the adapter's category with the folder name, e.g. category
                        // Birthday and posterFolderName Birthday_12 give PID_Birthday_Birthday_12.
                        String category_poster_name = "PID_" + category + "_" + posterFileName;
                        //Start Intent
                        Intent intent = new Intent(activity, PosterMakerEditorActivity.class);
                        intent.putExtra("ratio", "cropImg");
                        intent.putExtra("Main_Poster_ID", category_poster_name);
                        intent.putExtra("loadUserFrame", true);
                        intent.putExtra("fromredit", false);
                        intent.putExtra(PosterUtils.existingPosterKey, false);
                        intent.putExtra(PosterUtils.positionKey, 0);
                        intent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
                        intent.putExtra(PosterUtils.usingEditorKey, "");
                        intent.putExtra("watermarkShowornot", true);
                        PosterConstant.rewardvideoshowonce = false;

                        // Outside the home screen the current activity is finished first when
                        // PosterMakerEditorActivity.currentActivity is set, then the editor starts
                        // directly with a fade; from home an ad comes first and a missing
                        // connection shows the no-internet dialog instead.
                        if (!fromHome) {
                            if (PosterMakerEditorActivity.currentActivity != null) {
                                activity.finish();
                            }
                            activity.startActivity(intent);
                            PosterConstant.disable(activity);
                            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        } else {
                            if (AdsManager.isNetworkConnected(activity)) {
                                AdsManager.showAdThenStart(activity, intent);
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes tempFolderPath recursively when it exists, so a later tap downloads again rather
     * than treating a leftover folder as extracted; tempFolderPath must have been set by a tap
     * path before this runs.
     */
    private class TempCleanupTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            File deleteFolder = new File(tempFolderPath);
            if (deleteFolder.exists()) {
                PosterConstant.deleteRecursiveTemp(deleteFolder);
            }
            return null;
        }
    }

    /**
     * Builds a full-screen dialog that back presses and outside touches cannot close, leaving its
     * close button as the only way out; ZipDownloadTask later writes status text into
     * progressText.
     */
    public void showProgressDialog() {
        downloadDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(1);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(-1, -1);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        closeButton = (ImageView) downloadDialog.findViewById(R.id.imgclose_dia);
        progressText = (TextView) downloadDialog.findViewById(R.id.txt1);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file loader is cancelled only inside this check, so when no download task
                // was ever started only the cleanup and dismiss run.
                if (downloadTask != null) {
                    // The flag is set before the tasks are cancelled so a startLoadingFiles call
                    // still to come skips loading once.
                    PosterListAdapter.this.cancelled = true;
                    downloadTask.cancel(true);
                    if (fileLoadTask != null) {
                        fileLoadTask.cancel(true);
                    }
                }
                new TempCleanupTask().execute();
                downloadDialog.dismiss();
            }
        });
        downloadDialog.show();
    }

    /**
     * Reads the whole file in 10-character chunks into jsonText and returns true; a missing or
     * unreadable file is logged and returns false with jsonText left as it was.
     */
    public boolean readJsonFile(String filePath) {
        String jsonString = "";
        File file = new File(filePath);
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder text = new StringBuilder();
            char[] chars = new char[10];
            int read;
            while ((read = br.read(chars)) != -1) {
                text.append(chars, 0, read);
                chars = new char[10];
            }
            br.close();
            jsonString = text.toString();
            jsonText = jsonString;
            return true;
        } catch (FileNotFoundException e) {
            PosterConstant.PrintLogs(e.getMessage());
        } catch (IOException e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
        return false;
    }

    /**
     * Must be set before a footer tile is tapped, because the footer's click handler calls the
     * listener without a null check.
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    //Frames
    public void addFrameItems(final int position) {
        // Adds one FrameEntry per mask path by recursing once per file, then sorts templateItems
        // by index when the cursor reaches the end; position always equals frameIndex, since
        // loadFrameFiles starts at 0 and each step passes the incremented cursor.
        if (frameIndex == frameFiles.size()) {
            Collections.sort(NKSplashSreenActivity.templateItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry temp1, FrameEntry temp2) {
                    return (temp1.getIndex()) - temp2.getIndex();
                }
            });
        } else {
            // the order number is taken from the last two characters of the file name
            String strName = PosterConstant.removeExtension(new File(frameFiles.get(position)).getName());
            // Names ending in two digits use both, e.g. mask12 gives 12; when either of the last
            // two characters is _ or k only the final one counts, e.g. mask_3 gives 3 and mask5
            // gives 5. Any other ending makes parseInt throw NumberFormatException, and a name
            // shorter than two characters fails at charAt.
            char lastChar = strName.charAt(strName.length() - 2);
            char lastChar1 = strName.charAt(strName.length() - 1);
            String lastCharStr = String.valueOf(lastChar) + String.valueOf(lastChar1);
            FrameEntry frameEntry = new FrameEntry(frameType, frameFiles.get(position));

            if (lastCharStr.contains("_") || lastCharStr.contains("k")) {
                String splitName = lastCharStr;
                char charC = splitName.charAt(splitName.length() - 1);
                String getC = String.valueOf(charC);
                frameEntry.setIndex(Integer.parseInt(getC));
            } else {
                frameEntry.setIndex(Integer.parseInt(lastCharStr));
            }

            frameEntry.setPath(frameFiles.get(position));
            NKSplashSreenActivity.templateItems.add(frameEntry);
            frameIndex++;
            addFrameItems(frameIndex);
        }
    }

    //Layers
    public void addLayerItems(final int position) {
        // Mirrors addFrameItems for the sticker paths with the same name rule for the index,
        // entries built with layerType and the result sorted into recentItems; layerIndex must be
        // zero when loadLayerFiles starts it.
        if (layerIndex == layerFiles.size()) {
            Collections.sort(NKSplashSreenActivity.recentItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry temp1, FrameEntry temp2) {
                    return (temp1.getIndex()) - temp2.getIndex();
                }
            });
        } else {
            // the order number is taken from the last two characters of the file name
            String strName = PosterConstant.removeExtension(new File(layerFiles.get(position)).getName());
            char lastChar = strName.charAt(strName.length() - 2);
            char lastChar1 = strName.charAt(strName.length() - 1);
            String lastCharStr = String.valueOf(lastChar) + String.valueOf(lastChar1);
            FrameEntry frameEntry = new FrameEntry(layerType, layerFiles.get(position));

            if (lastCharStr.contains("_") || lastCharStr.contains("k")) {
                String splitName = lastCharStr;
                char charC = splitName.charAt(splitName.length() - 1);
                String getC = String.valueOf(charC);
                frameEntry.setIndex(Integer.parseInt(getC));
            } else {
                frameEntry.setIndex(Integer.parseInt(lastCharStr));
            }
            frameEntry.setPath(layerFiles.get(position));
            NKSplashSreenActivity.recentItems.add(frameEntry);
            layerIndex++;
            addLayerItems(layerIndex);
        }
    }

    /**
     * Called by the reward listeners: performs the same setup as a poster tap for the item at
     * position, without the permission check or click log, then downloads or reloads it.
     */
    public void startPosterDownload(final int position) {

        cancelled = false;
        PosterModel posterModel = (PosterModel) items.get(position);
        PosterUtils.tempPath = "";
        maskPaths = new ArrayList<>();
        stickerPaths = new ArrayList<>();
        posterImagePaths = new ArrayList<>();
        fontPaths = new ArrayList<>();
        NKSplashSreenActivity.frameItems = new ArrayList<>();
        File fol_path = FileStorManage.getInsideFolder(activity, "posters", category);
        String folName = fol_path.getPath();
        folderPath = folName + File.separator;
        String posterfileName = posterModel.getPost_url();
        posterfileName = PosterConstant.removeExtension(posterfileName);
        // post_url must split into at least two segments on File.separator after
        // PosterConstant.removeExtension, or the second index throws; e.g. segments Birthday and
        // poster1 with post_id 12 give posterFolderName Birthday_12 and unzipDir category
        // folder/Birthday_12/poster1.
        String[] removeCategoryStr = posterfileName.split(File.separator);
        String categoryPrefix = removeCategoryStr[0]; //category name
        String posterFileName = removeCategoryStr[1]; //poster file name
        posterFolderName = categoryPrefix + "_" + posterModel.getPost_id();

        File file = new File(folName + File.separator + posterFolderName + File.separator + posterFileName + File.separator);
        String tempPath = file.getPath();
        unzipDir = tempPath;
        String posterFile = File.separator + posterModel.getPost_url();
        posterFilePath = folName + posterFile;
        tempFolderPath = folName + File.separator + posterFolderName + File.separator;
        String zipFileUrl = posterModel.getPost_zipLink();
        File directory = new File(tempPath);
        // An existing unzipDir means an earlier extraction, so its files are reused; otherwise the
        // poster folder is wiped and recreated so ZipDownloadTask has a folder to write its zip
        // into.
        if (!directory.exists()) {
            PosterConstant.deleteRecursive(new File(folName + File.separator + posterFolderName + File.separator));
            new File(tempPath).mkdirs();
            if (NetworkUtils.isNetworkAvailable(activity)) {
                downloadTask = new ZipDownloadTask(zipFileUrl, new File(tempPath), posterFolderName);
                downloadTask.execute();
            } else {
                PosterUtils.showNoInternetDialog(activity, false);
            }
        } else {
            startLoadingFiles();
        }
    }

    /**
     * Passes the category with the labels Poster click and Poster Category name to
     * PosterConstant.FirebaseContolAnalytics.
     */
    public void logPosterClick(String category) {
        PosterConstant.FirebaseContolAnalytics(activity, "Poster click", "Poster Category name", category);
    }


    //Poster Data Parser
    public void parseTemplateJson(String jsonText) {

        // Replaces stickerItems and shapeItems, then builds one FrameTemplate per framestemplates
        // entry. framestemplates, imageItems, sticker and textsticker are read with getJSONArray,
        // so a missing one throws JSONException, which is logged and ends the parse with the lists
        // only partly filled and no frames or layers loaded; all other fields use opt reads that
        // give 0, NaN or an empty string when absent.
        NKSplashSreenActivity.stickerItems = new ArrayList<>();
        NKSplashSreenActivity.shapeItems = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            JSONArray ratioItems = jsonObject.getJSONArray("framestemplates");
            for (int k = 0; k < ratioItems.length(); k++) {
                FrameTemplate frameTemplate = new FrameTemplate();
                // Fresh lists for each template so one template's items are not added onto the
                // previous template's lists.
                imageItems = new ArrayList<>();
                stickerItems = new ArrayList<>();
                textItems = new ArrayList<>();
                JSONObject currentRatio = ratioItems.optJSONObject(k);
                String ratio = currentRatio.optString("bg"); // get Background


                int picsize = currentRatio.optInt("picimage");// get Pic Count
                int width = currentRatio.optInt("width");
                int height = currentRatio.optInt("height");

                String posterbgcolor = currentRatio.optString("posterbgcolor");
                frameTemplate.setBg(ratio);
                frameTemplate.setPicImage(picsize);
                frameTemplate.setWidth(width);
                frameTemplate.setHeight(height);
                frameTemplate.setPosterBgColor(posterbgcolor);

                //Image items
                JSONArray blurItems = currentRatio.getJSONArray("imageItems");
                for (int j = 0; j < blurItems.length(); j++) {
                    ImageItem imageItem = new ImageItem();
                    JSONObject currentBox = blurItems.optJSONObject(j);
                    String mask = currentBox.optString("mask");
                    imageItem.setMask(mask);
                    JSONArray coordinates = currentBox.getJSONArray("pointFs");
                    imageItem.setPointFs(coordinates);
                    imageItems.add(imageItem);
                }

                //Sticker
                JSONArray stickers = currentRatio.getJSONArray("sticker");
                for (int j = 0; j < stickers.length(); j++) {
                    StickerItem stickerItem = new StickerItem();
                    JSONObject currentSticker = stickers.optJSONObject(j);
                    int x = currentSticker.optInt("x");
                    int y = currentSticker.optInt("y");
                    int height1 = currentSticker.optInt("stc_height");
                    int width1 = currentSticker.optInt("stc_width");
                    int stcalpha = currentSticker.optInt("stickeralpha");
                    String stickerurl = currentSticker.optString("stickerurl");
                    int rotation = currentSticker.optInt("stcrotation");

                    stickerItem.setExtra(currentSticker.optString("extra"));
                    stickerItem.setStcType(currentSticker.optString("stc_type"));

                    stickerItem.setType(currentSticker.optString("type").toLowerCase());

                    stickerItem.setAnimation(currentSticker.optString("animation"));
                    stickerItem.setRotation(rotation);
                    stickerItem.setX(x);
                    // A missing or zero stickeralpha becomes 100, while any other value is kept as
                    // it is, e.g. 60 stays 60.
                    if (stcalpha != 0) {
                        float alpha = (float) stcalpha;
                        stickerItem.setAlpha(alpha);
                    } else {
                        stickerItem.setAlpha(100f);
                    }
                    stickerItem.setY(y);
                    stickerItem.setHeight(height1);
                    stickerItem.setWidth(width1);
                    stickerItem.setStickerUrl(stickerurl);
                    stickerItems.add(stickerItem);
                }

                //Text Stickers
                JSONArray textStickers = currentRatio.getJSONArray("textsticker");
                for (int j = 0; j < textStickers.length(); j++) {
                    JSONObject currenttext = textStickers.optJSONObject(j);
                    TextStickerItem textSticker = new TextStickerItem();

                    int x = currenttext.optInt("x");
                    int y = currenttext.optInt("y");
                    int height1 = currenttext.optInt("height");
                    int width1 = currenttext.optInt("width");
                    double textsize = currenttext.optDouble("textsize");
                    int textalpha = currenttext.optInt("textalpha");
                    String textshdowcolor = currenttext.optString("textshdowcolor");
                    int textshdowprogress = currenttext.optInt("textshdowprogress");
                    String tstcolor = currenttext.optString("textcolor");
                    int alpha = currenttext.optInt("textbackgroundalpha");
                    String textbackcolorwithalpha = currenttext.optString("textbackgroundcolor");
                    String textname = currenttext.optString("textname");
                    String font = currenttext.optString("font");
                    String extra = currenttext.optString("extra");
                    String textbackgrounddrawable = currenttext.optString("textbackgrounddrawable");
                    int textroatation = currenttext.optInt("textroatation");
                    String textalignment = currenttext.optString("textalignment");
                    String typee = currenttext.optString("type");

                    textSticker.setX(x);
                    textSticker.setY(y);
                    textSticker.setHeight(height1);
                    textSticker.setWidth(width1);
                    textSticker.setTextSize(textsize);
                    textSticker.setTextAlpha(textalpha);
                    textSticker.setShadowColor(textshdowcolor);
                    textSticker.setShadowProgress(textshdowprogress);

                    textSticker.setTextColor(tstcolor);
                    textSticker.setBackgroundAlpha(alpha);
                    textSticker.setBackgroundColor(textbackcolorwithalpha);
                    textSticker.setTextName(textname);
                    textSticker.setFont(font);
                    textSticker.setExtra(extra);
                    textSticker.setBackgroundDrawable(textbackgrounddrawable);
                    textSticker.setRotation(textroatation);
                    textSticker.setTextAlignment(textalignment);
                    textSticker.setType(typee.toLowerCase());
                    textSticker.setAnimation(currenttext.optString("animation"));
                    textItems.add(textSticker);
                }
                frameTemplate.setImageItems(imageItems);
                frameTemplate.setTextItems(textItems);
                frameTemplate.setStickerItems(stickerItems);
                NKSplashSreenActivity.shapeItems.add(frameTemplate);
            }

            // Only the first template's image items become FrameCoords; an empty framestemplates
            // array makes get(0) throw IndexOutOfBoundsException, which the JSONException catch
            // below does not catch.
            ArrayList<ImageItem> imageItemsArray = NKSplashSreenActivity.shapeItems.get(0).getImageItems();
            ImageItem imgItemMask = null;
            JSONArray mJSONArray = null;
            for (int i = 0; i < imageItemsArray.size(); i++) {
                imgItemMask = imageItemsArray.get(i);
                mJSONArray = imgItemMask.getPointFs();
                pointsFirst = pointsSecond = pointsThird = pointsFourth = null;
                // Point arrays beyond the fourth are ignored, and an item with fewer than four
                // leaves the remaining slots null.
                for (int j = 0; j < mJSONArray.length(); j++) {
                    JSONArray jsonObj = mJSONArray.getJSONArray(j);
                    if (j == 0) {
                        pointsFirst = jsonObj;
                    } else if (j == 1) {
                        pointsSecond = jsonObj;
                    } else if (j == 2) {
                        pointsThird = jsonObj;
                    } else if (j == 3) {
                        pointsFourth = jsonObj;
                    }
                }
                FrameCoords frameCoords = new FrameCoords();
                frameCoords.setFirstPoints(pointsFirst);
                frameCoords.setSecondPoints(pointsSecond);
                frameCoords.setThirdPoints(pointsThird);
                frameCoords.setFourthPoints(pointsFourth);
                NKSplashSreenActivity.stickerItems.add(frameCoords);
            }
            frameIndex = 0;
            layerIndex = 0;
            loadFrameFiles();
            loadLayerFiles();

        } catch (JSONException e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

    }

    /**
     * Views of a full poster row: the thumbnail, the pro, new and download layers sized to match
     * it, and the shadow and name text used in compact mode.
     */
    private class PosterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout downloadLayout;
        private RelativeLayout mainLayout;
        private RelativeLayout proLayout;
        private RelativeLayout newLayout;
        private ImageView proIcon;
        private ImageView downloadIcon;
        private ImageView newIcon;
        private ImageView thumbnailImage;
        private TextView catNameText;
        private ImageView shadowImage;

        PosterHolder(View itemView) {
            super(itemView);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rel_download);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainView);
            proLayout = (RelativeLayout) itemView.findViewById(R.id.rel_pro);
            newLayout = (RelativeLayout) itemView.findViewById(R.id.rel_new);
            proIcon = (ImageView) itemView.findViewById(R.id.img_pro);
            downloadIcon = (ImageView) itemView.findViewById(R.id.img_download);
            newIcon = (ImageView) itemView.findViewById(R.id.img_new);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.imgthumbimage);
            catNameText = (TextView) itemView.findViewById(R.id.txtCatName);
            shadowImage = (ImageView) itemView.findViewById(R.id.imgshadow);
        }
    }

    /**
     * Views of the footer tile; onBindViewHolder sizes thumbImage in compact mode and
     * backgroundLayout otherwise.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public RelativeLayout backgroundLayout;

        FooterHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.imgthumbimage);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rel_bg_src);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerViewItem item = items.get(position);
        if (item instanceof FooterData) {
            return FOOTER_VIEW_TYPE;
        } else if (item instanceof PosterModel) {
            return POSTER_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewItem item = items.get(position);

        // Three dp converted to pixels; in compact mode it is added to the footer thumbnail
        // height, so the tile is that much taller than wide.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, activity.getResources().getDisplayMetrics());


        if (holder instanceof FooterHolder) {
            final FooterHolder footerHolder = (FooterHolder) holder;
            if (compactMode) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(footerHolder.thumbImage.getLayoutParams()
                        .width, footerHolder.thumbImage.getLayoutParams().width + strokeWidth);
                footerHolder.thumbImage.setLayoutParams(params);
                footerHolder.thumbImage.forceLayout();
                //for square view
                footerHolder.thumbImage.setImageResource(R.drawable.ic_view_all_small_list_sq);
            } else {
                footerHolder.backgroundLayout.getLayoutParams().height = rowHeight;
                footerHolder.backgroundLayout.requestLayout();
            }
            // Publishes the adapter's posters through PosterConstant.arrayPosters, then notifies
            // the listener with a null list, this adapter's category and the bind-time position.
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String category = PosterListAdapter.this.category;
                    PosterConstant.arrayPosters = posters;
                    itemClickListener.onItemClick(null, position, category, activity);
                }
            });
        } else if (holder instanceof PosterHolder) {
            final PosterHolder posterHolder = (PosterHolder) holder;
            final PosterModel model = (PosterModel) item;
            if (compactMode) {
                posterHolder.shadowImage.setVisibility(View.VISIBLE);

                posterHolder.proLayout.setVisibility(View.GONE);
                posterHolder.newLayout.setVisibility(View.GONE);
                posterHolder.downloadLayout.setVisibility(View.GONE);

                // Compact tiles have a fixed size of 160 by 65 dp and show the sub-category name
                // and thumbnail, with all three badge layers hidden.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        65, activity.getResources().getDisplayMetrics());
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        160, activity.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                posterHolder.mainLayout.setLayoutParams(params);
                posterHolder.mainLayout.forceLayout();
                posterHolder.catNameText.setText(model.getSubCatName());
                ((RequestBuilder) Glide.with(activity).load(model.getCat_thumb())
                        .thumbnail(0.3f).centerCrop())
                        .into(posterHolder.thumbnailImage);
                // Clears the two see-all lists and opens PosterSeeAllActivity for this entry's own
                // getPosterModelArrayList after an ad; without a network connection the
                // no-internet dialog shows instead.
                posterHolder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PosterModel posterModel = (PosterModel) items.get(position);
                        PosterConstant.POSTERIMAGESeeAllArrayList = new ArrayList<>();
                        PosterConstant.POSTERZIPSeeAllArrayList = new ArrayList<>();
                        PosterConstant.arrayPosters = posterModel.getPosterModelArrayList();
                        Intent intent_seeall = new Intent(activity, PosterSeeAllActivity.class);
                        intent_seeall.putExtra("catname", posterModel.getSubCatName());
                        intent_seeall.putExtra("isfromehome", fromHome);
                        if (AdsManager.isNetworkConnected(activity)) {
                            AdsManager.showAdThenStart(activity, intent_seeall);
                        } else {
                            PosterUtils.showNoInternetDialog(activity, false);
                        }
                    }
                });
            } else {
                posterHolder.shadowImage.setVisibility(View.GONE);
                posterHolder.catNameText.setText("");
                //Thumbnail
                int sizeH = (model.getSizeH() * (screenHeight / 3)) / screenHeight;
                int sizeW = (model.getSizeW() * (screenWidth / 3)) / screenWidth;
                int max = (screenHeight / 3 * 1920) / screenHeight;
                int temp = (max * sizeW) / rowHeight;

                // Tall posters are capped at max with width sizeW * max / rowHeight, and the badge
                // layers get the same size so they keep covering the thumbnail; the row then takes
                // max instead of rowHeight.
                if (sizeH > max) {
                    posterHolder.thumbnailImage.getLayoutParams().height = max;
                    posterHolder.thumbnailImage.getLayoutParams().width = temp;
                    posterHolder.thumbnailImage.requestLayout();
                    // download
                    posterHolder.downloadLayout.getLayoutParams().height = max;
                    posterHolder.downloadLayout.getLayoutParams().width = temp;
                    posterHolder.downloadLayout.requestLayout();
                    // new icon
                    posterHolder.newLayout.getLayoutParams().height = max;
                    posterHolder.newLayout.getLayoutParams().width = temp;
                    posterHolder.newLayout.requestLayout();
                    //pro
                    posterHolder.proLayout.getLayoutParams().height = max;
                    posterHolder.proLayout.getLayoutParams().width = temp;
                    posterHolder.proLayout.requestLayout();
                    posterHolder.mainLayout.getLayoutParams().height = max;
                    posterHolder.mainLayout.requestLayout();
                    posterHolder.mainLayout.forceLayout();
                } else {
                    // Other posters take their scaled size, and the row takes rowHeight, so every
                    // non-capped row is as tall as the tallest poster.
                    posterHolder.thumbnailImage.getLayoutParams().height = sizeH;
                    posterHolder.thumbnailImage.getLayoutParams().width = sizeW;
                    posterHolder.thumbnailImage.requestLayout();

                    // download
                    posterHolder.downloadLayout.getLayoutParams().height = sizeH;
                    posterHolder.downloadLayout.getLayoutParams().width = sizeW;
                    posterHolder.downloadLayout.requestLayout();
                    // new icon
                    posterHolder.newLayout.getLayoutParams().height = sizeH;
                    posterHolder.newLayout.getLayoutParams().width = sizeW;
                    posterHolder.newLayout.requestLayout();
                    //pro
                    posterHolder.proLayout.getLayoutParams().height = sizeH;
                    posterHolder.proLayout.getLayoutParams().width = sizeW;
                    posterHolder.proLayout.requestLayout();
                    posterHolder.mainLayout.getLayoutParams().height = rowHeight;
                    posterHolder.mainLayout.requestLayout();
                }

                ((RequestBuilder) Glide.with(activity)
                        .load(model.getPost_thumbLink())
                        .thumbnail(0.3f).placeholder(R.drawable.ic_poster_place_holder))
                        .into(posterHolder.thumbnailImage);

                // Builds this row's extraction folder path under the posters folder of
                // FileStorManage.GetFileDir only to choose the badges; each bind also overwrites
                // the shared folderPath and posterFilePath fields, and postersFolder keeps its
                // earlier value when that folder does not exist.
                File fol_path = FileStorManage.GetFileDir(activity);
                String folName = fol_path.getPath() + File.separator + "posters/";

                File newfile = new File(folName);
                if (newfile.exists()) {
                    postersFolder = newfile.getPath();
                }
                folderPath = postersFolder + File.separator;
                String posterfileName = model.getPost_url();

                posterfileName = PosterConstant.removeExtension(posterfileName);
                String[] removeCategoryStr = posterfileName.split(File.separator);
                String categoryPrefix = removeCategoryStr[0]; //category name
                String posterFileName = removeCategoryStr[1]; //poster file name
                String rowFolderName = categoryPrefix + "_" + model.getPost_id();

                File file = new File(postersFolder + File.separator + rowFolderName + File.separator + posterFileName + File.separator);
                String tempP = file.getPath();
                String rowUnzipDir = tempP;
                String posterFile = File.separator + model.getPost_url();
                posterFilePath = postersFolder + posterFile;

                File directory = new File(rowUnzipDir);
                // An extracted poster shows no badges. Otherwise a subscriber sees download on
                // every poster and new when is_new is 1, and a non-subscriber sees pro instead of
                // download when is_paid is 1; both flags are compared with the string 1 and must
                // not be null.
                if (directory.exists()) {
                    posterHolder.proLayout.setVisibility(View.GONE);
                    posterHolder.newLayout.setVisibility(View.GONE);
                    posterHolder.downloadLayout.setVisibility(View.GONE);


                } else {
                    if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                        if (model.getIs_new().equals("1")) {
                            posterHolder.proLayout.setVisibility(View.GONE);
                            posterHolder.newLayout.setVisibility(View.VISIBLE);
                            posterHolder.downloadLayout.setVisibility(View.VISIBLE);

                        } else {
                            posterHolder.proLayout.setVisibility(View.GONE);
                            posterHolder.newLayout.setVisibility(View.GONE);
                            posterHolder.downloadLayout.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (model.getIs_new().equals("1")) {
                            if (model.getIs_paid().equals("1")) {
                                posterHolder.proLayout.setVisibility(View.VISIBLE);
                                posterHolder.downloadLayout.setVisibility(View.GONE);
                            } else {
                                posterHolder.proLayout.setVisibility(View.GONE);
                                posterHolder.downloadLayout.setVisibility(View.VISIBLE);
                            }
                            posterHolder.newLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (model.getIs_paid().equals("1")) {
                                posterHolder.proLayout.setVisibility(View.VISIBLE);
                                posterHolder.downloadLayout.setVisibility(View.GONE);
                            } else {
                                posterHolder.proLayout.setVisibility(View.GONE);
                                posterHolder.downloadLayout.setVisibility(View.VISIBLE);
                            }
                            posterHolder.newLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // The thumbnail, download and new handlers perform the same steps as
                // startPosterDownload, plus a permission check and the click log; with any
                // permission missing they only request permissions. position is the bind-time
                // value and is looked up in items when the click happens.
                posterHolder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PermissionUtils.getMissingPermissions(activity).length==0) {
                            cancelled = false;
                            PosterModel posterModel = (PosterModel) items.get(position);
                            logPosterClick(category);
                            PosterUtils.tempPath = "";
                            maskPaths = new ArrayList<>();
                            stickerPaths = new ArrayList<>();
                            posterImagePaths = new ArrayList<>();
                            fontPaths = new ArrayList<>();
                            NKSplashSreenActivity.frameItems = new ArrayList<>();
                            File fol_path = FileStorManage.getInsideFolder(activity, "posters", category);
                            String folName = fol_path.getPath();
                            folderPath = folName + File.separator;
                            String posterfileName = posterModel.getPost_url();
                            posterfileName = PosterConstant.removeExtension(posterfileName);
                            String[] removeCategoryStr = posterfileName.split(File.separator);
                            String categoryPrefix = removeCategoryStr[0]; //category name
                            String posterFileName = removeCategoryStr[1]; //poster file name
                            posterFolderName = categoryPrefix + "_" + posterModel.getPost_id();

                            File file = new File(folName + File.separator + posterFolderName + File.separator + posterFileName + File.separator);
                            String tempPath = file.getPath();
                            unzipDir = tempPath;
                            String posterFile = File.separator + posterModel.getPost_url();
                            posterFilePath = folName + posterFile;
                            tempFolderPath = folName + File.separator + posterFolderName + File.separator;
                            String zipFileUrl = posterModel.getPost_zipLink();
                            File directory = new File(tempPath);
                            if (!directory.exists()) {
                                PosterConstant.deleteRecursive(new File(folName + File.separator + posterFolderName + File.separator));
                                new File(tempPath).mkdirs();
                                if (NetworkUtils.isNetworkAvailable(activity)) {
                                    cancelled = false;
                                    downloadTask = new ZipDownloadTask(zipFileUrl, new File(tempPath), posterFolderName);
                                    downloadTask.execute();
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }
                            } else {
                                startLoadingFiles();
                            }
                        }else{
                            PermissionUtils.requestPermissions(activity);
                        }
                    }
                });

                // The download badge runs the same sequence as the thumbnail tap, so an already
                // extracted folder is reloaded rather than fetched again.
                posterHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PermissionUtils.getMissingPermissions(activity).length==0){
                        cancelled = false;
                        PosterModel posterModel = (PosterModel) items.get(position);
                        logPosterClick(category);
                        PosterUtils.tempPath = "";
                        maskPaths = new ArrayList<>();
                        stickerPaths = new ArrayList<>();
                        posterImagePaths = new ArrayList<>();
                        fontPaths = new ArrayList<>();
                        NKSplashSreenActivity.frameItems = new ArrayList<>();
                        File fol_path = FileStorManage.getInsideFolder(activity, "posters", category);
                        String folName = fol_path.getPath();
                        folderPath = folName + File.separator;
                        String posterfileName = posterModel.getPost_url();
                        posterfileName = PosterConstant.removeExtension(posterfileName);
                        String[] removeCategoryStr = posterfileName.split(File.separator);
                        String categoryPrefix = removeCategoryStr[0]; //category name
                        String posterFileName = removeCategoryStr[1]; //poster file name
                        posterFolderName = categoryPrefix + "_" + posterModel.getPost_id();

                        File file = new File(folName + File.separator + posterFolderName + File.separator + posterFileName + File.separator);
                        String tempPath = file.getPath();
                        unzipDir = tempPath;
                        String posterFile = File.separator + posterModel.getPost_url();
                        posterFilePath = folName + posterFile;
                        tempFolderPath = folName + File.separator + posterFolderName + File.separator;
                        String zipFileUrl = posterModel.getPost_zipLink();
                        File directory = new File(tempPath);
                        if (!directory.exists()) {
                            PosterConstant.deleteRecursive(new File(folName + File.separator + posterFolderName + File.separator));
                            new File(tempPath).mkdirs();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                downloadTask = new ZipDownloadTask(zipFileUrl, new File(tempPath), posterFolderName);
                                downloadTask.execute();
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        } else {
                            startLoadingFiles();
                        }
                    }else{
                            PermissionUtils.requestPermissions(activity);
                        }
                    }
                });

                // The pro badge never downloads directly; it opens showDownloadDialog, where the
                // watch-video choice can lead to startPosterDownload through the reward listeners.
                posterHolder.proLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PermissionUtils.getMissingPermissions(activity).length==0) {
                            logPosterClick(category);
                            showDownloadDialog(position);
                        }else{
                            PermissionUtils.requestPermissions(activity);
                        }
                    }
                });

                // The new badge runs the same sequence as the thumbnail tap as well.
                posterHolder.newLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PermissionUtils.getMissingPermissions(activity).length==0){
                        cancelled = false;
                        PosterModel posterModel = (PosterModel) items.get(position);
                        logPosterClick(category);
                        PosterUtils.tempPath = "";
                        maskPaths = new ArrayList<>();
                        stickerPaths = new ArrayList<>();
                        posterImagePaths = new ArrayList<>();
                        fontPaths = new ArrayList<>();
                        NKSplashSreenActivity.frameItems = new ArrayList<>();
                        File fol_path = FileStorManage.getInsideFolder(activity, "posters", category);
                        String folName = fol_path.getPath();
                        folderPath = folName + File.separator;
                        String posterfileName = posterModel.getPost_url();
                        posterfileName = PosterConstant.removeExtension(posterfileName);
                        String[] removeCategoryStr = posterfileName.split(File.separator);
                        String categoryPrefix = removeCategoryStr[0]; //category name
                        String posterFileName = removeCategoryStr[1]; //poster file name
                        posterFolderName = categoryPrefix + "_" + posterModel.getPost_id();

                        File file = new File(folName + File.separator + posterFolderName + File.separator + posterFileName + File.separator);
                        String tempPath = file.getPath();
                        unzipDir = tempPath;
                        String posterFile = File.separator + posterModel.getPost_url();
                        posterFilePath = folName + posterFile;
                        tempFolderPath = folName + File.separator + posterFolderName + File.separator;
                        String zipFileUrl = posterModel.getPost_zipLink();
                        File directory = new File(tempPath);
                        if (!directory.exists()) {
                            PosterConstant.deleteRecursive(new File(folName + File.separator + posterFolderName + File.separator));
                            new File(tempPath).mkdirs();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                cancelled = false;
                                downloadTask = new ZipDownloadTask(zipFileUrl, new File(tempPath), posterFolderName);
                                downloadTask.execute();
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        } else {
                            startLoadingFiles();
                        }
                    }else{
                            PermissionUtils.requestPermissions(activity);
                        }
                    }
                });

            }

        }
    }

    /**
     * Footer rows use custom_row_footer; poster rows use the see-all layout when showSeeAll is set
     * and the inner items layout otherwise, and both poster layouts must hold every id
     * PosterHolder looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == FOOTER_VIEW_TYPE) {
            View footerView = inflater.inflate(R.layout.custom_row_footer, parent, false);
            return new FooterHolder(footerView);
        } else if (viewType == POSTER_VIEW_TYPE) {
            View rowView;
            if (showSeeAll) {
                rowView = inflater.inflate(R.layout.posterinneritemsseeall, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.posterinneritemsitems, parent, false);

            }
            return new PosterHolder(rowView);
        }
        return null;
    }
}
