/*
 * Shows poster thumbnails and native-ad slots in a RecyclerView and turns a tapped poster into an
 * editor session. A tap resolves the poster's folders into shared fields. If the poster folder is
 * missing, DownloadZipTask fetches the zip, ExtractZipTask unpacks it and LoadPostersTask loads
 * it; if the folder already exists, LoadPostersTask runs directly. Loading sorts the folder's
 * files by name into a PosterData, parses the template JSON into static lists on
 * NKSplashSreenActivity, and opens PosterMakerEditorActivity once the sticker counts agree. The
 * tasks share the path fields, the file lists, the static progressDialog and the skipLoad flag, so
 * the paths must be set before any task runs. Paid posters go through a bottom sheet that offers a
 * rewarded ad or the subscription screen.
 */
package app.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

public class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for null entries in items; every non-null entry is a poster row with view type 1.
     */
    private static final int VIEW_TYPE_AD = 2;

    Activity activity;
    /**
     * Null entries mark ad slots; every other entry is cast to PosterModel wherever it is read.
     */
    private ArrayList<RecyclerViewItem> items;
    /**
     * Static, so the task callbacks can reach the current dialog. It is set by showProgressDialog
     * and set back to null after the dismiss in onPosterLoadFailed or in
     * LoadPostersTask.onPostExecute.
     */
    public static Dialog progressDialog;
    private String category;
    /**
     * Cursors for the recursive collectFirstFrames and collectSecondFrames; parseTemplateJson sets
     * both to 0 before each build.
     */
    private int firstCount = 0, secondCount = 0;
    private int firstGroup, secondGroup;
    /**
     * Scratch holders for the first four point arrays of the image item that parseTemplateJson is
     * converting into a FrameCoords.
     */
    private JSONArray firstPoints, secondPoints, thirdPoints, fourthPoints;
    /**
     * Reassigned for each template in parseTemplateJson, so every FrameTemplate receives its own
     * lists rather than one shared list.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ArrayList<StickerItem> stickerItems = new ArrayList<>();
    private ArrayList<TextStickerItem> textItems = new ArrayList<>();
    private ImageView closeButton;
    private TextView statusText;
    private String baseDir;
    /**
     * posterDir, posterName and posterRootDir are written by a click handler or
     * startPosterDownload and read later by the background tasks, so they always describe the
     * poster tapped most recently.
     */
    private String posterDir;
    private String posterName;
    private String posterRootDir;
    private String posterFilePath;
    private String cacheDir;
    /**
     * Both tasks are kept in fields so the progress dialog's close button can cancel them.
     */
    DownloadZipTask downloadTask;
    public LoadPostersTask loadTask;
    /**
     * Filled by readJsonFile and then handed to parseTemplateJson.
     */
    private String jsonContent = "";
    private ArrayList<String> firstFiles, secondFiles;
    private boolean seeAll;
    BottomSheetDialog bottomSheet;

    /**
     * Filled by LoadPostersTask from the unpacked poster folder. Each click handler and
     * startPosterDownload replace them with fresh lists, so files from an earlier poster are not
     * carried over.
     */
    private ArrayList<String> maskFiles;
    private ArrayList<String> stickerFiles;
    private ArrayList<String> fontFiles;

    private ArrayList<String> posterImageFiles;


    private boolean directEdit;
    /**
     * When true, the next startLoadTask call loads nothing and only clears the flag. The dialog's
     * close button sets it.
     */
    public boolean skipLoad = false;


    /**
     * Stores the activity, the item list (by reference) and the seeAll and directEdit flags, and
     * starts with empty file lists.
     */
    public PosterAdapter(
            Activity activity, ArrayList<RecyclerViewItem> newsModel, String category,
            boolean seeAll,
            boolean directEdit,
            ArrayList<PosterModel> posterModelArrayList,
            boolean debuglog
    ) {


        this.activity = activity;

        this.category = category;
        this.seeAll = seeAll;

        this.items = newsModel;

        maskFiles = new ArrayList<>();
        stickerFiles = new ArrayList<>();

        fontFiles = new ArrayList<>();

        posterImageFiles = new ArrayList<>();


        this.directEdit = directEdit;

    }

    @Override
    public long getItemId(int position) {
        // Ad slots have no model, so their position is returned as the id.
        if (items.get(position) == null) {
            return position;
        }
        return ((PosterModel) this.items.get(position)).getId();
    }

    /**
     * Returns false without touching the archive file when any entry would land outside the target
     * folder. The archive file is deleted only after extractAll has been given the destination path.
     */
    private boolean extractArchive(String filePath) throws ZipException {
        ZipFile f = new ZipFile(filePath);
        // The password is read from preferences, and only for an encrypted archive.
        if (f.isEncrypted()) {
            f.setPassword(PrefsHelper.getString(activity, PrefsHelper.KEY_ZIP_PASSWORD, "").toCharArray());
        }
        String posterZipName = f.getFile().getName();
        String[] parts = posterZipName.split(File.separator);

        if (parts != null && parts.length > 0) {
            if (parts[0].contains("poster_")) {
                posterZipName = posterZipName.replace(parts[0] + File.separator, "");
            }
        }
        File file = new File(filePath);
        if (f.getFile().isDirectory()) {
            new File(file.getParent() + File.separator + posterZipName).mkdir();
        }
        // For a zip at root/summer_7/p1/p1.zip, fs is that same path and ff is root/summer_7/p1,
        // so the archive unpacks next to itself into the poster folder.
        File fs = new File(file.getParent() + File.separator + posterZipName);
        File ff = new File(fs.getParent());
        ff.mkdir();
        // Every entry is checked before extractAll receives the destination, so one escaping entry
        // rejects the whole archive.
        if (!entriesStayInside(filePath, ff)) {
            return false;
        }
        f.extractAll(ff.getPath());
        File pZip = new File(filePath);
        if (pZip.exists()) {
            pZip.delete();
        }

        return true;
    }

    /**
     * Resolves each entry name against destDir with getCanonicalPath, which collapses .. parts,
     * and requires the result, plus a separator, to begin with destDir plus a separator. For
     * destDir /d, entry ../x resolves to /x and fails, while a/b resolves to /d/a/b and passes.
     * Appending the separator to both sides lets an entry naming destDir itself pass, and makes
     * /dx fail against the /d/ prefix.
     */
    private static boolean entriesStayInside(String zipPath, File destDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            String base = destDir.getCanonicalPath() + File.separator;
            // zip4j also reads the entry names of a password-protected archive.
            for (FileHeader header : zip.getFileHeaders()) {
                String target = new File(destDir, header.getFileName()).getCanonicalPath();
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            // Any IOException, including failure to open the archive, is logged and counts as a
            // rejection.
            PosterConstant.PrintLogs(e.getMessage());
            return false;
        }
    }

    /**
     * Builds a full-screen bottom sheet for the paid poster at pos. The watch-video row hands off
     * to PosterDownloadClick. The VIP image opens SubScriptionActivity after an ad when online.
     * The close view and the no-thanks text only dismiss the sheet.
     */
    public void showDownloadDialog(int pos) {
        bottomSheet = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheet.setContentView(R.layout.prodatadialog);
        // getColor with a Theme argument exists from API 23; older devices use the one-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView txtdiaogtitle = (TextView) bottomSheet.findViewById(R.id.text_download);
        TextView txtdowhaveto = (TextView) bottomSheet.findViewById(R.id.txt_doyou);
        TextView txtdioganothans = (TextView) bottomSheet.findViewById(R.id.txt_nothanks);
        RelativeLayout savemedia = (RelativeLayout) bottomSheet.findViewById(R.id.rel_watchvideo);
        RelativeLayout relviewopenclose = (RelativeLayout) bottomSheet.findViewById(R.id.relviewopenclose);
        ImageView imgvipacess = (ImageView) bottomSheet.findViewById(R.id.img_vipaccess);
        txtdiaogtitle.setText("Download Poster !");
        txtdowhaveto.setText("Do you want to download this poster ?");

        // PosterDownloadClick dismisses adapter.bottomSheet, so this field must still hold this
        // sheet when the row is clicked.
        savemedia.setOnClickListener(new PosterDownloadClick(PosterAdapter.this, pos));

        imgvipacess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                Intent protools = new Intent(activity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(activity))
                    AdsManager.showAdThenStart(activity, protools);
                else
                    PosterUtils.showNoInternetDialog(activity, false);
            }
        });

        relviewopenclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        txtdioganothans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.show();
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read, so callers
     * must check the result for null.
     */
    public File[] listFilesIn(File posterDir) {
        File[] moviePieces = posterDir.listFiles();
        return moviePieces;
    }

    /**
     * Starts a fresh LoadPostersTask unless skipLoad is set. In that case it only clears the flag,
     * so a set flag swallows one load request.
     */
    public void startLoadTask() {
        if (!skipLoad) {
            loadTask = new LoadPostersTask();
            loadTask.execute();
        } else {
            skipLoad = false;
        }

    }

    /**
     * Shared failure path for download and extraction, called from onPostExecute on the UI thread.
     * It clears skipLoad so the next tap can load, dismisses and drops the dialog, deletes the
     * poster's folder in the background and shows a toast.
     */
    private void onPosterLoadFailed() {
        skipLoad = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        new DeleteTempTask().execute();
        Toast.makeText(activity, "Poster could not be loaded. Please try again.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Unpacks the downloaded zip off the UI thread; a null result marks failure and goes to
     * onPosterLoadFailed.
     */
    private class ExtractZipTask extends AsyncTask<String, Void, String> {


        String zipPath;

        public ExtractZipTask(String zipPath) {
            this.zipPath = zipPath;
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // On success the loader is started and an empty string is returned. A rejected
                // archive or a ZipException falls through to null.
                if (extractArchive(zipPath)) {
                    startLoadTask();
                    PosterConstant.deleteFile(zipPath);
                    return "";
                }
            } catch (ZipException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                onPosterLoadFailed();
            }
        }
    }

    /**
     * Recursively deletes posterRootDir, the poster's whole root folder, in the background. It
     * relies on that field having been set by a click handler or startPosterDownload.
     */
    private class DeleteTempTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            File mratemp = new File(posterRootDir);
            if (mratemp.exists()) {
                PosterConstant.deleteRecursiveTemp(mratemp);
            }
            return null;
        }
    }


    /**
     * Reads the unpacked poster folder in the background, records its files in preferences and the
     * file lists, and parses the template JSON. Then, on the UI thread, it opens the editor.
     */
    private class LoadPostersTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // posterDir is replaced by the path PosterUtils.resolveSingleChildFile returns, and
            // the font folder paths below are built from that new value.
            posterDir = PosterUtils.resolveSingleChildFile(posterDir).getPath();
            File f = new File(posterDir);
            File[] files = listFilesIn(f);
            if (files != null && files.length > 0) {
                // Keys of the previous poster are cleared, so a file this zip lacks is not taken from it.
                for (String key : new String[]{"store_background", "store_gradient_bg", "store_json", "store_overlay"}) new PrefStore(activity).putString(key, "");

                // The background test stands alone, while the remaining tests form one else-if
                // chain in which the first match wins. So background_gradient.png is stored under
                // both the background key and the gradient key, while sticker_text_1.png goes only
                // to stickerFiles.
                for (int ml = 0; ml < files.length; ml++) {
                    if (files[ml].getName().toLowerCase().contains("background")) {
                        new PrefStore(activity).putString("store_background", files[ml].getPath());
                    }
                    if (files[ml].getName().toLowerCase().contains("gradient")) {
                        new PrefStore(activity).putString("store_gradient_bg", files[ml].getPath());
                    } else if (files[ml].getName().contains(".json")) {
                        new PrefStore(activity).putString("store_json", files[ml].getPath());
                    } else if (files[ml].getName().toLowerCase().contains("mask") || files[ml].getName().toLowerCase().contains("mack") || files[ml].getName().toLowerCase().contains("mcsk")) {
                        maskFiles.add(files[ml].getPath());
                    } else if (files[ml].getName().toLowerCase().contains("sticker") || files[ml].getName().toLowerCase().contains("text") || files[ml].getName().toLowerCase().contains("love")) {
                        stickerFiles.add(files[ml].getPath());
                    } else if (files[ml].getName().toLowerCase().contains("posterimage") || files[ml].getName().toLowerCase().contains("postarimage") || files[ml].getName().toLowerCase().contains("posterimege")) {
                        posterImageFiles.add(files[ml].getPath());
                    } else if (files[ml].getName().toLowerCase().contains("overlay")) {
                        new PrefStore(activity).putString("store_overlay", files[ml].getPath());
                    } else if (files[ml].getName().contains("font")) {
                        // A font entry is treated as a folder, and every file inside it is added
                        // to fontFiles.
                        String fontPath = posterDir + File.separator + files[ml].getName() + File.separator;
                        File fFont = new File(fontPath);
                        File[] fileFont = listFilesIn(fFont);
                        for (int mf = 0; mf < fileFont.length; mf++) {
                            String font = fileFont[mf].getPath();
                            fontFiles.add(font);
                        }
                    }
                }
                // The names are sorted as strings, so posterimage10 lands before posterimage2,
                // while posterimage02 lands before posterimage10.
                Collections.sort(posterImageFiles);

                PosterData frameItem = new PosterData();
                frameItem.setMaskFiles(maskFiles);
                frameItem.setStickerFiles(stickerFiles);
                frameItem.setFontFiles(fontFiles);

                frameItem.setPosterImageFiles(posterImageFiles);
                frameItem.setJsonPath(new PrefStore(activity).getString("store_json"));

                frameItem.setBackgroundPath(new PrefStore(activity).getString("store_background"));
                frameItem.setGradientPath(new PrefStore(activity).getString("store_gradient_bg"));

                frameItem.setOverlayPath(new PrefStore(activity).getString("store_overlay"));

                // processFirstFiles, processSecondFiles and onPostExecute all read
                // frameItems.get(0). That is this entry because each click handler and
                // startPosterDownload empty the list before loading.
                NKSplashSreenActivity.frameItems.add(frameItem);

                File jsonFile = new File(new PrefStore(activity).getString("store_json"));
                String path = jsonFile.getPath();

                // If the JSON file cannot be read, readJsonFile returns false and template parsing
                // is skipped.
                if (readJsonFile(path)) {
                    parseTemplateJson(jsonContent);
                }
            } else {

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });

            }

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String result) {
            // The stored MusicSelection value is reset to 0 on every load result, before any
            // editor is started.
            PrefsHelper.putInt(activity, "MusicSelection", 0);
            if (NKSplashSreenActivity.frameItems != null) {
                if (NKSplashSreenActivity.frameItems.size() > 0) {
                    if (NKSplashSreenActivity.shapeItems != null) {
                        // The editor opens only when a poster was loaded, a template was parsed,
                        // and the first poster's sticker-file count equals the first template's
                        // sticker count. For example, 3 and 3 open it, while 3 and 2 start
                        // nothing.
                        if (NKSplashSreenActivity.shapeItems.size() > 0 && NKSplashSreenActivity.frameItems.get(0).getStickerFiles().size() == NKSplashSreenActivity.shapeItems.get(0).getStickerItems().size()) {
                            // For category love and posterName summer_7, the id is
                            // PID_love_summer_7.
                            String id = "PID_" + category + "_" + posterName;


                            Intent mInent = new Intent(activity, PosterMakerEditorActivity.class);
                            mInent.putExtra("ratio", "cropImg");
                            mInent.putExtra("Main_Poster_ID", id);
                            mInent.putExtra("loadUserFrame", true);

                            mInent.putExtra("fromredit", false);
                            mInent.putExtra(PosterUtils.existingPosterKey, false);

                            mInent.putExtra(PosterUtils.positionKey, 0);

                            mInent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
                            mInent.putExtra(PosterUtils.usingEditorKey, "");
                            mInent.putExtra("watermarkShowornot", true);
                            PosterConstant.rewardvideoshowonce = false;

                            // Without directEdit, the editor starts at once, after first finishing
                            // this activity when an editor instance is already recorded. With
                            // directEdit, an ad is shown before the editor when online, and the
                            // no-internet dialog appears otherwise.
                            if (!directEdit) {
                                if (PosterMakerEditorActivity.currentActivity != null)
                                    activity.finish();

                                activity.startActivity(mInent);
                                PosterConstant.disable(activity);
                                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            } else {
                                if (AdsManager.isNetworkConnected(activity)) {
                                    AdsManager.showAdThenStart(activity, mInent);
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }
                            }

                            // The dialog is dismissed only if it is showing. notifyDataSetChanged
                            // then rebinds the rows, so a poster whose folder now exists loses its
                            // badges.
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds NKSplashSreenActivity.templateItems from the mask files of frameItems[0]. firstCount
     * must be 0 before this runs, and parseTemplateJson ensures it.
     */
    public void processFirstFiles() {
        firstFiles = NKSplashSreenActivity.frameItems.get(0).getMaskFiles();
        NKSplashSreenActivity.templateItems = new ArrayList<>();
        if (firstFiles != null) {
            if (firstFiles.size() > 0) {
                this.collectFirstFrames(0);
            }
        }
    }

    /**
     * Builds NKSplashSreenActivity.recentItems the same way from the sticker files of
     * frameItems[0], using secondCount.
     */
    public void processSecondFiles() {
        secondFiles = NKSplashSreenActivity.frameItems.get(0).getStickerFiles();
        NKSplashSreenActivity.recentItems = new ArrayList<>();
        if (secondFiles != null) {
            if (secondFiles.size() > 0) {
                this.collectSecondFrames(0);
            }
        }
    }

    /**
     * Creates the dialog without showing it: full screen, transparent background, not cancelable.
     * It binds closeButton and statusText; DownloadZipTask.onPostExecute later writes to
     * statusText.
     */
    public void showProgressDialog() {
        progressDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        progressDialog.setContentView(R.layout.downloaddilaog_material);
        progressDialog.setCancelable(false);
        closeButton = (ImageView) progressDialog.findViewById(R.id.imgclose_dia);
        statusText = (TextView) progressDialog.findViewById(R.id.txt1);
        // Temp files are deleted and the dialog dismissed whether or not a download was running.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // skipLoad is set before cancelling, so an extraction finishing at this moment
                // does not start a load. The load task is cancelled only when a download task also
                // exists.
                if (downloadTask != null) {
                    skipLoad = true;
                    downloadTask.cancel(true);

                    if (loadTask != null) {
                        loadTask.cancel(true);
                    }
                }
                new DeleteTempTask().execute();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads the whole file into jsonContent in 10-character chunks and returns true. On an
     * IOException it logs and returns false, leaving jsonContent unchanged.
     */
    public boolean readJsonFile(String path) {
        boolean successs = false;
        File fl = new File(path);
        try (BufferedReader reader = new BufferedReader(new FileReader(fl))) {

            char[] chars = new char[10];
            StringBuilder sb = new StringBuilder();
            int read;

            while ((read = reader.read(chars)) != -1) {
                sb.append(chars, 0, read);
            }
            reader.close();

            jsonContent = sb.toString();
            return true;
        } catch (FileNotFoundException e) {
            PosterConstant.PrintLogs(e.getMessage());
        } catch (IOException e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
        return successs;
    }

    /**
     * Recurses over firstFiles. Each call with i equal to firstCount adds one FrameEntry and then
     * recurses with the incremented count. The call where firstCount reaches the list size sorts
     * templateItems by index, ascending. The recursion depth equals the number of mask files.
     */
    public void collectFirstFrames(int i) {


        if (firstCount == firstFiles.size()) {
            Collections.sort(NKSplashSreenActivity.templateItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry lhs, FrameEntry rhs) {
                    return lhs.getIndex() - rhs.getIndex();
                }
            });
        } else {
            // the frame index is read from the last one or two characters of the file name
            String name = PosterConstant.removeExtension(new File(firstFiles.get(i)).getName());
            char ch1 = name.charAt(name.length() - 2);
            char ch2 = name.charAt(name.length() - 1);
            String s = String.valueOf(ch1) + String.valueOf(ch2);
            FrameEntry entry = new FrameEntry(secondGroup, firstFiles.get(i));

            // Examples: mask_3 ends in _3, which holds _, so the index is 3. mask5 ends in k5, so
            // the index is 5. mask12 ends in 12, so the index is 12.
            if (s.contains("_") || s.contains("k")) {
                entry.setIndex(Integer.parseInt(String.valueOf(s.charAt(s.length() - 1))));
            } else {
                entry.setIndex(Integer.parseInt(s));
            }
            entry.setPath(firstFiles.get(i));
            NKSplashSreenActivity.templateItems.add(entry);
            collectFirstFrames(++firstCount);
        }
    }

    /**
     * The same recursion as collectFirstFrames, run over the sticker files to fill recentItems
     * while advancing secondCount.
     */
    public void collectSecondFrames(int i) {

        if (secondCount == secondFiles.size()) {
            Collections.sort(NKSplashSreenActivity.recentItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry lhs, FrameEntry rhs) {
                    return lhs.getIndex() - rhs.getIndex();
                }
            });
        } else {
            String name = PosterConstant.removeExtension(new File(secondFiles.get(i)).getName());
            char ch1 = name.charAt(name.length() - 2);
            char ch2 = name.charAt(name.length() - 1);
            String s = String.valueOf(ch1) + String.valueOf(ch2);
            FrameEntry entry = new FrameEntry(firstGroup, secondFiles.get(i));

            // The same index rule applies: sticker_2 gives 2 and sticker14 gives 14.
            if (s.contains("_") || s.contains("k")) {
                entry.setIndex(Integer.parseInt(String.valueOf(s.charAt(s.length() - 1))));
            } else {
                entry.setIndex(Integer.parseInt(s));
            }
            entry.setPath(secondFiles.get(i));
            NKSplashSreenActivity.recentItems.add(entry);
            collectSecondFrames(++secondCount);
        }
    }

    /**
     * Holds the thumbnail and the pro, new and download badge containers that onBindViewHolder
     * shows or hides.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        private RelativeLayout downloadLayout;
        private RelativeLayout proLayout;
        private FrameLayout frameLayout;
        private RelativeLayout newLayout;
        private ImageView proImage;
        private ImageView downloadImage;
        private ImageView newImage;
        private ImageView thumbImage;


        public PosterViewHolder(View itemView) {
            super(itemView);

            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rel_download);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.relmain_lid);
            proLayout = (RelativeLayout) itemView.findViewById(R.id.rel_pro);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.framelay);

            newLayout = (RelativeLayout) itemView.findViewById(R.id.rel_new);

            proImage = (ImageView) itemView.findViewById(R.id.img_pro);
            downloadImage = (ImageView) itemView.findViewById(R.id.img_download);
            newImage = (ImageView) itemView.findViewById(R.id.img_new);

            thumbImage = (ImageView) itemView.findViewById(R.id.imgthumbimage);


        }
    }

    /**
     * Runs after a rewarded ad is earned. It resets the file lists and frameItems and derives the
     * poster's paths into the shared fields. It then downloads the zip when the poster folder is
     * absent, or loads the existing folder.
     */
    public void startPosterDownload(int i) {
        RecyclerViewItem feedItem = items.get(i);
        PosterModel posterModel = (PosterModel) feedItem;


        PosterUtils.tempPath = "";

        maskFiles = new ArrayList<>();
        stickerFiles = new ArrayList<>();

        posterImageFiles = new ArrayList<>();

        fontFiles = new ArrayList<>();


        NKSplashSreenActivity.frameItems = new ArrayList<>();

        String rootPath = FileStorManage.getInsideFolder(activity, "posters", category).getPath();
        baseDir = rootPath + File.separator;


        // If the removeExtension result splits into summer and p1 and the post id is 7, then
        // posterName is summer_7, posterDir is root/summer_7/p1 and posterRootDir is
        // root/summer_7/.
        String[] split = PosterConstant.removeExtension(posterModel.getPost_url()).split(File.separator);

        String filename = split[0];
        String foldename = split[1];
        posterName = filename + "_" + posterModel.getPost_id();

        File file = new File(rootPath + File.separator + posterName + File.separator + foldename + File.separator);
        posterDir = file.getPath();

        String lviv = File.separator + posterModel.getPost_url();
        posterFilePath = rootPath + lviv;

        posterRootDir = rootPath + File.separator + posterName + File.separator;
        String zipPath = posterModel.getPost_zipLink();

        File file1 = new File(posterDir);

        // When the inner folder is absent, the poster's root folder is cleared and the inner
        // folder recreated before the download, so the zip has a place to land.
        if (!file1.exists()) {
            PosterConstant.deleteRecursive(new File(rootPath + File.separator + posterName + File.separator));
            new File(posterDir).mkdirs();
            if (NetworkUtils.isNetworkAvailable(activity)) {
                downloadTask = new DownloadZipTask(zipPath, new File(posterDir), posterName);
                downloadTask.execute();
            } else {
                PosterUtils.showNoInternetDialog(activity, false);
            }
        } else {

            // The folder exists, so the download is skipped and loading starts at once.
            startLoadTask();
        }
    }


    /**
     * Downloads the poster zip into the poster folder and then hands it to ExtractZipTask.
     */
    public class DownloadZipTask extends AsyncTask<String, String, String> {

        String url;
        File posterFolder;
        String posterId;
        String zipPath;


        public DownloadZipTask(String url, File posterFolder, String posterId) {
            this.url = url;
            this.posterFolder = posterFolder;
            this.posterId = posterId;
            // The zip is named after the folder it sits in, for example root/summer_7/p1/p1.zip,
            // which extractArchive then unpacks into root/summer_7/p1.
            zipPath = posterFolder.getPath() + File.separator + posterFolder.getName() + ".zip";

        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                onPosterLoadFailed();
                return;
            }
            // The status text is updated before extraction starts.
            statusText.setText("File extracting is under process...");
            new ExtractZipTask(zipPath).execute();
        }

        /**
         * Runs instead of onPostExecute after a cancel and clears skipLoad once the cancelled
         * download has finished.
         */
        @Override
        protected void onCancelled(String s) {
            skipLoad = false;
        }

        /**
         * Returns null when the download failed, so onPostExecute starts extraction only after a
         * complete download.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {

                // The first connection is used only for the content length; the bytes come from
                // the second stream that openStream opens.
                URL urlx = new URL(url);
                URLConnection conection = urlx.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();


                try (InputStream input = new BufferedInputStream(urlx.openStream(), 8192);
                     OutputStream output = new FileOutputStream(zipPath)) {

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent done: for example, 1024 of 4096 bytes gives 25. onProgressUpdate
                        // does nothing with it.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));// publishing the progress....
                        output.write(data, 0, count);
                    }


                    output.flush();
                    output.close();
                    input.close();
                }
                return "";
            } catch (Exception e) {
                // Any exception is logged and makes the result null, which onPostExecute treats as
                // failure.
                PosterConstant.PrintLogs(e.getMessage());
            }

            return null;
        }


    }

    /**
     * Sends a Poster click analytics event that carries the category name.
     */
    public void logCategoryClick(String category) {
        PosterConstant.FirebaseContolAnalytics(activity,
                "Poster click",
                "Poster Category name",
                category);
    }

    /**
     * Ad slots get the native-ad row. Poster rows get the see-all layout or the inner layout,
     * depending on seeAll.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item_ads_recycle_customm_itemlits, null, false));
        } else {
            if (seeAll) {
                return new PosterAdapter.PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_seeall_inneradapter_list, null, false));
            } else {
                return new PosterAdapter.PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posterinneritemsitems, null, false));
            }
        }

    }


    /**
     * Rebuilds the static shapeItems and stickerItems from json_string. It makes one FrameTemplate
     * per entry of framestemplates, then one FrameCoords per image item of the first template
     * only, and finally the sorted frame lists. A missing imageItems, sticker, textsticker or
     * pointFs array throws JSONException, which is logged and ends parsing with the lists only
     * partly filled.
     */
    public void parseTemplateJson(String json_string) {


        NKSplashSreenActivity.stickerItems = new ArrayList<>();
        NKSplashSreenActivity.shapeItems = new ArrayList<>();
        String SN_IMAGE_WIDTH = "width";
        String SN_IMAGE_HEIGHT = "height";
        String SN_LIST = "framestemplates";
        String SN_POSTERBG_COLOR = "posterbgcolor";


        try {
            JSONObject jsonObject = new JSONObject(json_string);
            JSONArray jsonArrays = jsonObject.getJSONArray(SN_LIST);
            //Parsing through all Template
            for (int p = 0; p < jsonArrays.length(); p++) {
                FrameTemplate templateItem = new FrameTemplate();
                imageItems = new ArrayList<>();
                stickerItems = new ArrayList<>();
                textItems = new ArrayList<>();

                JSONObject json_data1 = jsonArrays.optJSONObject(p);
                // The opt getters fall back to defaults for missing keys, so only the getJSONArray
                // lookups can throw.
                String bg = json_data1.optString("bg");
                int picimage = json_data1.optInt("picimage");
                int width = json_data1.optInt(SN_IMAGE_WIDTH);
                int height = json_data1.optInt(SN_IMAGE_HEIGHT);
                String posterbgcolor = json_data1.optString(SN_POSTERBG_COLOR);
                templateItem.setBg(bg);
                templateItem.setPicImage(picimage);
                templateItem.setWidth(width);
                templateItem.setHeight(height);
                templateItem.setPosterBgColor(posterbgcolor);


                //..........ImageItems..........
                JSONArray jsonArray = json_data1.getJSONArray("imageItems");

                for (int j = 0; j < jsonArray.length(); j++) {
                    ImageItem imageItem = new ImageItem();

                    JSONObject json_data = jsonArray.optJSONObject(j);
                    String mask = json_data.optString("mask");
                    String SN_POINT_FS = "pointFs";
                    JSONArray points = json_data.getJSONArray(SN_POINT_FS);
                    imageItem.setMask(mask);
                    imageItem.setPointFs(points);
                    imageItems.add(imageItem);

                }
                //..........Stickeritems................

                JSONArray jsonArray1 = json_data1.getJSONArray("sticker");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    StickerItem stickerItem = new StickerItem();
                    JSONObject json_data = jsonArray1.optJSONObject(j);

                    int cx = json_data.optInt("x");
                    int cy = json_data.optInt("y");
                    int height1 = json_data.optInt("stc_height");
                    int width1 = json_data.optInt("stc_width");
                    int stickeralpha = json_data.optInt("stickeralpha");
                    String stickerurl = json_data.optString("stickerurl");
                    int stcrotation = json_data.optInt("stcrotation");

                    stickerItem.setExtra(json_data.optString("extra"));
                    stickerItem.setStcType(json_data.optString("stc_type"));
                    // The type is stored lower-cased.
                    stickerItem.setType(json_data.optString("type").toLowerCase());
                    stickerItem.setAnimation(json_data.optString("animation"));

                    stickerItem.setRotation(stcrotation);

                    stickerItem.setX(cx);
                    stickerItem.setY(cy);
                    // A missing or zero stickeralpha becomes 100.
                    if (stickeralpha != 0) {
                        stickerItem.setAlpha(stickeralpha);
                    } else {
                        stickerItem.setAlpha(100);
                    }
                    stickerItem.setHeight(height1);
                    stickerItem.setWidth(width1);
                    stickerItem.setStickerUrl(stickerurl);
                    stickerItems.add(stickerItem);

                }

                JSONArray jsonArray2 = json_data1.getJSONArray("textsticker");

                for (int tc = 0; tc < jsonArray2.length(); tc++) {
                    JSONObject json_data = jsonArray2.optJSONObject(tc);
                    TextStickerItem textSticker = new TextStickerItem();
                    int xt = json_data.optInt("x");
                    int yt = json_data.optInt("y");
                    int height2 = json_data.optInt("height");
                    int w = json_data.optInt("width");
                    double text_size = json_data.optDouble("textsize");
                    int alpha = json_data.optInt("textalpha");
                    String shadow_color = json_data.optString("textshdowcolor");
                    int shadow_progress = json_data.optInt("textshdowprogress");
                    String text_color = json_data.optString("textcolor");
                    int background_alpha = json_data.optInt("textbackgroundalpha");
                    String background_color = json_data.optString("textbackgroundcolor");
                    String fonts = json_data.optString("textname");
                    String allFonts = json_data.optString("font");
                    String extra = json_data.optString("extra");
                    String backgroud_drawable1 = json_data.optString("textbackgrounddrawable");
                    int textroatation1 = json_data.optInt("textroatation");
                    String text_align = json_data.optString("textalignment");
                    String stType = json_data.optString("type").toLowerCase();
                    String animation = json_data.optString("animation");

                    textSticker.setX(xt);
                    textSticker.setY(yt);
                    textSticker.setHeight(height2);
                    textSticker.setWidth(w);
                    textSticker.setTextSize(text_size);
                    textSticker.setTextAlpha(alpha);
                    textSticker.setShadowColor(shadow_color);
                    textSticker.setShadowProgress(shadow_progress);
                    textSticker.setTextColor(text_color);
                    textSticker.setBackgroundAlpha(background_alpha);
                    textSticker.setBackgroundColor(background_color);
                    textSticker.setTextName(fonts);
                    textSticker.setFont(allFonts);
                    textSticker.setExtra(extra);
                    textSticker.setBackgroundDrawable(backgroud_drawable1);
                    textSticker.setRotation(textroatation1);
                    textSticker.setTextAlignment(text_align);
                    textSticker.setType(stType);
                    textSticker.setAnimation(animation);
                    textItems.add(textSticker);


                }

                templateItem.setImageItems(imageItems);
                templateItem.setTextItems(textItems);
                templateItem.setStickerItems(stickerItems);

                NKSplashSreenActivity.shapeItems.add(templateItem);
            }

            // This local list shadows the field. Point data comes from the first template alone,
            // so shapeItems must hold at least one template here.
            ArrayList<ImageItem> imageItems = NKSplashSreenActivity.shapeItems.get(0).getImageItems();

            for (int m = 0; m < imageItems.size(); m++) {
                JSONArray pointFs = imageItems.get(m).getPointFs();
                firstPoints = secondPoints = thirdPoints = fourthPoints = null;

                // Only the first four point arrays are kept. If an item has fewer, the remaining
                // fields stay null.
                for (int n = 0; n < pointFs.length(); n++) {
                    JSONArray points = pointFs.getJSONArray(n);

                    if (n == 0) {
                        firstPoints = points;
                    } else if (n == 1)
                        secondPoints = points;
                    else if (n == 2)
                        thirdPoints = points;
                    else if (n == 3)
                        fourthPoints = points;
                }

                FrameCoords stickerItem = new FrameCoords();
                stickerItem.setFirstPoints(firstPoints);
                stickerItem.setSecondPoints(secondPoints);
                stickerItem.setThirdPoints(thirdPoints);
                stickerItem.setFourthPoints(fourthPoints);
                NKSplashSreenActivity.stickerItems.add(stickerItem);
            }


            // The counters must be 0 before the recursive builders run, because each builder
            // starts at index 0 and compares against its counter.
            firstCount = 0;
            secondCount = 0;
            this.processFirstFiles();
            this.processSecondFiles();
        } catch (JSONException e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are ad slots (type 2); everything else is a poster row (type 1).
        if (items.get(position) == null) {
            return VIEW_TYPE_AD;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ad rows need no binding here, because AdViewHolder requests its ad when it is created.
     * Poster rows load the thumbnail, set their badges from whether the poster folder exists, and
     * attach the four click handlers.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewItem recyclerViewItem = items.get(position);

        if (getItemViewType(position) == VIEW_TYPE_AD) {
            AdViewHolder holderad = (AdViewHolder) holder;
        } else if (getItemViewType(position) == 1) {
            PosterViewHolder itemHolder = (PosterViewHolder) holder;

            PosterModel feedItem = (PosterModel) recyclerViewItem;

            // The request at 0.3 size is the thumbnail shown while the full image loads.
            // DiskCacheStrategy.ALL caches both the source data and the resized result.
            RequestBuilder<Drawable> thumbnailRequest =
                    Glide.with(itemHolder.itemView.getContext()).asDrawable().sizeMultiplier(0.3F);

            Glide.with(itemHolder.itemView.getContext())
                    .load(feedItem.getPost_thumbLink())
                    .thumbnail(thumbnailRequest)
                    .placeholder(R.drawable.ic_poster_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.thumbImage);




            // cacheDir is assigned only when the posters folder exists; otherwise it keeps its
            // previous value.
            File pfile = FileStorManage.GetFileDir(activity);
            File filePostersFolderPath = new File(pfile.getPath() + File.separator + "posters/");
            if (filePostersFolderPath.exists()) {
                cacheDir = filePostersFolderPath.getPath();
            }
            baseDir = cacheDir + File.separator;


            // The poster name and folder are kept in locals here. Each click handler computes the
            // shared poster fields before starting work.
            String[] split = PosterConstant.removeExtension(feedItem.getPost_url()).split(File.separator);

            String filename = split[0];
            String foldename = split[1];
            String itemPosterName = filename + "_" + feedItem.getPost_id();

            File file = new File(cacheDir + File.separator + itemPosterName + File.separator + foldename + File.separator);
            String itemPosterDir = file.getPath();


            String lviv = File.separator + feedItem.getPost_url();
            // posterFilePath is rewritten on every bind with this row's value.
            posterFilePath = cacheDir + lviv;

            File f = new File(itemPosterDir);

            // Badge rules: a poster whose folder exists shows no badge. Otherwise, a subscriber
            // sees the download badge, plus the new badge when is_new is 1. A non-subscriber sees
            // the pro badge instead of the download badge when is_paid is 1, and the new badge
            // when is_new is 1.
            if (f.exists()) {
                itemHolder.proLayout.setVisibility(View.GONE);
                itemHolder.newLayout.setVisibility(View.GONE);
                itemHolder.downloadLayout.setVisibility(View.GONE);


            } else {

                if (PrefsHelper.getBoolean(activity,
                        "SUBSCRIBE", false)) {
                    if (feedItem.getIs_new().equals("1")) {

                        itemHolder.proLayout.setVisibility(View.GONE);
                        itemHolder.newLayout.setVisibility(View.VISIBLE);

                        itemHolder.downloadLayout.setVisibility(View.VISIBLE);

                    } else {
                        itemHolder.proLayout.setVisibility(View.GONE);
                        itemHolder.newLayout.setVisibility(View.GONE);

                        itemHolder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (feedItem.getIs_new().equals("1")) {

                        if (feedItem.getIs_paid().equals("1")) {
                            itemHolder.proLayout.setVisibility(View.VISIBLE);

                            itemHolder.downloadLayout.setVisibility(View.GONE);
                        } else {
                            itemHolder.proLayout.setVisibility(View.GONE);

                            itemHolder.downloadLayout.setVisibility(View.VISIBLE);
                        }
                        itemHolder.newLayout.setVisibility(View.VISIBLE);

                    } else {
                        if (feedItem.getIs_paid().equals("1")) {
                            itemHolder.proLayout.setVisibility(View.VISIBLE);

                            itemHolder.downloadLayout.setVisibility(View.GONE);
                        } else {
                            itemHolder.proLayout.setVisibility(View.GONE);

                            itemHolder.downloadLayout.setVisibility(View.VISIBLE);
                        }
                        itemHolder.newLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Each handler reads items.get(position) using the position from when the row was
            // bound. It recomputes the shared path fields the same way startPosterDownload does
            // before starting work.
            itemHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If any permission is missing, the handler only requests the permissions.
                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {


                        RecyclerViewItem feedItem = items.get(position);


                        PosterModel posterModel = (PosterModel) feedItem;
                        logCategoryClick(category);


                        PosterUtils.tempPath = "";

                        maskFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();

                        posterImageFiles = new ArrayList<>();

                        fontFiles = new ArrayList<>();


                        NKSplashSreenActivity.frameItems = new ArrayList<>();

                        String rootPath = FileStorManage.getInsideFolder(activity, "posters", category).getPath();
                        baseDir = rootPath + File.separator;


                        String[] split = PosterConstant.removeExtension(posterModel.getPost_url()).split(File.separator);

                        String filename = split[0];
                        String foldename = split[1];
                        posterName = filename + "_" + posterModel.getPost_id();

                        File file = new File(rootPath + File.separator + posterName + File.separator + foldename + File.separator);
                        posterDir = file.getPath();

                        String lviv = File.separator + posterModel.getPost_url();
                        posterFilePath = rootPath + lviv;

                        posterRootDir = rootPath + File.separator + posterName + File.separator;
                        String zipPath = posterModel.getPost_zipLink();

                        File file1 = new File(posterDir);

                        if (!file1.exists()) {
                            PosterConstant.deleteRecursive(new File(rootPath + File.separator + posterName + File.separator));
                            new File(posterDir).mkdirs();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                downloadTask = new DownloadZipTask(zipPath, new File(posterDir), posterName);
                                downloadTask.execute();
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        } else {
                            // Unlike the download and new handlers, this one also creates a new
                            // progress dialog before loading an existing folder.
                            showProgressDialog();
                            startLoadTask();
                        }
                    } else {
                        PermissionUtils.requestPermissions(activity);
                    }
                }
            });

            // The same download-or-load flow as startPosterDownload, triggered by the download
            // badge.
            itemHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {


                        RecyclerViewItem feedItem = items.get(position);
                        PosterModel posterModel = (PosterModel) feedItem;
                        logCategoryClick(category);

                        PosterUtils.tempPath = "";

                        maskFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();

                        posterImageFiles = new ArrayList<>();

                        fontFiles = new ArrayList<>();


                        NKSplashSreenActivity.frameItems = new ArrayList<>();

                        String rootPath = FileStorManage.getInsideFolder(activity, "posters", category).getPath();
                        baseDir = rootPath + File.separator;


                        String[] split = PosterConstant.removeExtension(posterModel.getPost_url()).split(File.separator);

                        String filename = split[0];
                        String foldename = split[1];
                        posterName = filename + "_" + posterModel.getPost_id();

                        File file = new File(rootPath + File.separator + posterName + File.separator + foldename + File.separator);
                        posterDir = file.getPath();

                        String lviv = File.separator + posterModel.getPost_url();
                        posterFilePath = rootPath + lviv;

                        posterRootDir = rootPath + File.separator + posterName + File.separator;
                        String zipPath = posterModel.getPost_zipLink();

                        File file1 = new File(posterDir);

                        if (!file1.exists()) {
                            PosterConstant.deleteRecursive(new File(rootPath + File.separator + posterName + File.separator));
                            new File(posterDir).mkdirs();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                downloadTask = new DownloadZipTask(zipPath, new File(posterDir), posterName);
                                downloadTask.execute();
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        } else {
                            startLoadTask();
                        }
                    } else {
                        PermissionUtils.requestPermissions(activity);
                    }

                }
            });

            // The pro badge does not download directly. It opens the bottom sheet, whose rewarded
            // ad leads to startPosterDownload.
            itemHolder.proLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        logCategoryClick(category);
                        showDownloadDialog(position);
                    } else {
                        PermissionUtils.requestPermissions(activity);
                    }


                }
            });

            // The new badge runs the same download-or-load flow as the download badge.
            itemHolder.newLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        RecyclerViewItem feedItem = items.get(position);

                        PosterModel posterModel = (PosterModel) feedItem;
                        logCategoryClick(category);


                        PosterUtils.tempPath = "";

                        maskFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();

                        posterImageFiles = new ArrayList<>();

                        fontFiles = new ArrayList<>();

                        NKSplashSreenActivity.frameItems = new ArrayList<>();

                        String rootPath = FileStorManage.getInsideFolder(activity, "posters", category).getPath();
                        baseDir = rootPath + File.separator;


                        String[] split = PosterConstant.removeExtension(posterModel.getPost_url()).split(File.separator);

                        String filename = split[0];
                        String foldename = split[1];
                        posterName = filename + "_" + posterModel.getPost_id();

                        File file = new File(rootPath + File.separator + posterName + File.separator + foldename + File.separator);
                        posterDir = file.getPath();

                        String lviv = File.separator + posterModel.getPost_url();
                        posterFilePath = rootPath + lviv;

                        posterRootDir = rootPath + File.separator + posterName + File.separator;
                        String zipPath = posterModel.getPost_zipLink();

                        File file1 = new File(posterDir);

                        if (!file1.exists()) {
                            PosterConstant.deleteRecursive(new File(rootPath + File.separator + posterName + File.separator));
                            new File(posterDir).mkdirs();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                downloadTask = new DownloadZipTask(zipPath, new File(posterDir), posterName);
                                downloadTask.execute();
                            } else {
                                PosterUtils.showNoInternetDialog(activity, false);
                            }
                        } else {
                            startLoadTask();
                        }
                    } else {
                        PermissionUtils.requestPermissions(activity);
                    }
                }
            });

        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adsLayout;


        public AdViewHolder(View itemView) {
            super(itemView);

            adsLayout = (LinearLayout) itemView.findViewById(R.id.adsLayout);
            // Only a native ad type equal to 1 after trimming chooses AppLovin. A missing config,
            // a null or blank type, or any other value falls back to AdMob, so " 1 " picks
            // AppLovin and "2" picks AdMob.
            if (AdsManager.getAdConfig() != null) {
                if (AdsManager.getAdConfig().getNativeAdType() != null) {
                    if (AdsManager.getAdConfig().getNativeAdType().trim().length() > 0) {
                        if (AdsManager.getAdConfig().getNativeAdType().trim().equals("1")) {
                            AdsManager.showAppLovinNativeAd(activity, false, adsLayout, true, false);
                        } else
                            AdsManager.showAdmobNativeAd(activity, false, adsLayout, true, false);
                    } else
                        AdsManager.showAdmobNativeAd(activity, false, adsLayout, true, false);
                } else
                    AdsManager.showAdmobNativeAd(activity, false, adsLayout, true, false);
            } else
                AdsManager.showAdmobNativeAd(activity, false, adsLayout, true, false);
        }


    }
}
