/*
 * Lists poster thumbnails in a RecyclerView, with null entries shown as native-ad rows. A poster
 * tap becomes a downloaded, unpacked and parsed template, and then PosterMakerEditorActivity
 * opens. The tap derives paths from the poster url and id. If the content folder is missing,
 * DownloadPosterTask fetches the zip, UnzipTask extracts it and LoadPosterTask runs; otherwise
 * LoadPosterTask runs at once. LoadPosterTask sorts the files by name into static lists on
 * NKSplashSreenActivity and parses the template JSON. The tasks share per-tap instance fields
 * (posterKey, posterContentPath, posterRootPath), the static loadingDialog and the cancelled flag.
 * PosterSearchFilter narrows the list by tag and toggles the host's see-all control.
 */
package app.elements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import app.bitmap.PosterUtils;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterSearchActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item view type 1 is a PosterModel row and type 2 a native-ad row. A null entry marks an ad slot,
 * so every non-null entry must be a PosterModel, or the casts in binding, clicking and filtering
 * throw ClassCastException.
 */
public class PosterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {
    /**
     * Static, so one dialog reference is shared by every adapter instance; showDownloadDialog
     * replaces it on each call and the tasks dismiss whatever dialog it holds at that moment.
     */
    public static Dialog loadingDialog;
    /**
     * Set by the loading dialog's close button. startLoadTask skips one load while it is true and
     * then clears it; the tasks' onCancelled handlers also clear it.
     */
    public boolean cancelled = false;
    /**
     * Only the most recently started task of each kind is kept, so the close button can cancel
     * just that one.
     */
    public DownloadPosterTask downloadTask;
    public LoadPosterTask loadTask;
    Activity activity;
    /**
     * posters is what the list shows and allPosters what search runs over; both start as the same
     * list object and only PosterSearchFilter replaces posters.
     */
    private ArrayList<RecyclerViewItem> posters;
    private ArrayList<RecyclerViewItem> allPosters;
    /**
     * Scratch lists that parseFrameJson replaces for each template entry before filling them.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ArrayList<StickerItem> stickerItems = new ArrayList<>();
    private ArrayList<TextStickerItem> textItems = new ArrayList<>();
    /**
     * Filled by LoadPosterTask from the unpacked folder; every tap replaces them with empty lists
     * so a new poster does not inherit the previous poster's files.
     */
    private ArrayList<String> backgroundFiles, stickerFiles, fontFiles, textFiles;
    /**
     * Cursors for the recursive collectFirstFrames and collectSecondFrames; parseFrameJson sets
     * both to 0 before each pass.
     */
    private int firstIndex = 0, secondIndex = 0;
    /**
     * Hold up to four point arrays of a single image item while parseFrameJson builds its
     * FrameCoords.
     */
    private JSONArray firstPoints, secondPoints, thirdPoints, fourthPoints;
    private boolean autoDownload;
    /**
     * Text of the last file read successfully by readJsonFile; parseFrameJson consumes it.
     */
    private String jsonText = "";
    private String posterFolderPath;
    private TextView progressText;
    private ImageView closeImage;
    /**
     * Per-tap values: each click overwrites them and the background tasks read them later, so they
     * always describe the most recent tap, not necessarily the task's own poster.
     */
    private String posterFolder, posterKey, posterContentPath;
    private boolean openEditorDirectly;
    private int firstCategoryId, secondCategoryId;
    private ArrayList<String> firstFrameFiles, secondFrameFiles;
    /**
     * posterRootPath is the folder ClearTempTask deletes after a failed or cancelled download.
     */
    private String posterZipPath, posterRootPath;
    BottomSheetDialog bottomSheet;

    /**
     * openEditorDirectly later decides in LoadPosterTask whether the editor starts at once or
     * through AdsManager.showAdThenStart.
     */
    public PosterAdapter2(Activity activity, ArrayList<RecyclerViewItem> posters, boolean autoDownload, boolean openEditorDirectly) {
        this.activity = activity;
        this.autoDownload = autoDownload;
        this.posters = posters;
        this.allPosters = posters;
        backgroundFiles = new ArrayList<>();
        stickerFiles = new ArrayList<>();
        fontFiles = new ArrayList<>();
        textFiles = new ArrayList<>();
        this.openEditorDirectly = openEditorDirectly;
    }

    /**
     * Extracts the archive into the folder that contains it, deletes the zip and returns true;
     * failures surface as ZipException rather than false. For a zip at
     * <posters>/food_7/burger/burger.zip the files land in <posters>/food_7/burger.
     */
    private boolean extractPosterZip(String zipPath) throws ZipException {
        ZipFile zFile = new ZipFile(zipPath);
        // Encrypted archives are opened with the password stored through PrefsHelper under
        // KEY_ZIP_PASSWORD.
        if (zFile.isEncrypted()) {
            zFile.setPassword(PrefsHelper.getString(activity, PrefsHelper.KEY_ZIP_PASSWORD, "").toCharArray());
        }
        String fn = zFile.getFile().getName();
        // drop a leading "poster_" folder from the entry name
        String[] arr = fn.split(File.separator);
        if (arr != null && arr.length > 0) {
            if (arr[0].contains("poster_")) {
                fn = fn.replace(arr[0] + File.separator, "");
            }
        }
        File f = new File(zipPath);
        // An extra folder named fn is only created when the zip path itself is a directory.
        if (zFile.getFile().isDirectory()) {
            File uglyDir = new File(f.getParent() + File.separator + fn);
            uglyDir.mkdir();
        }
        // temp is the parent of <zip folder>/fn, i.e. the zip's own folder, whatever value fn
        // ended up with above.
        File file = new File(f.getParent() + File.separator + fn);
        File temp = new File(file.getParent());
        temp.mkdir();
        zFile.extractAll(temp.getPath());

        // Removing the archive after extraction leaves only the unpacked files in the content
        // folder that LoadPosterTask lists.
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        return true;
    }

    /**
     * Prompt shown from the pro badge. The watch-video row hands the position to
     * PosterDownloadClickListener. The img_vipaccess image dismisses the sheet and opens
     * SubScriptionActivity through AdsManager.showAdThenStart when online, or shows the
     * no-internet dialog otherwise. rel_subscribe and txt_no only dismiss.
     */
    public void showDownloadPrompt(final int position) {
        bottomSheet = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheet.setContentView(R.layout.prodatadialog);
        // Resources.getColor(int, Theme) exists only from API 23, so older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
        } else {
            bottomSheet.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        }
        // FLAG_FULLSCREEN hides the status bar while the sheet is open.
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView txt_header = (TextView) bottomSheet.findViewById(R.id.text_download);
        TextView txt_msg = (TextView) bottomSheet.findViewById(R.id.txt_doyou);
        TextView txt_no = (TextView) bottomSheet.findViewById(R.id.txt_nothanks);
        RelativeLayout rel_watch_video = (RelativeLayout) bottomSheet.findViewById(R.id.rel_watchvideo);
        RelativeLayout rel_subscribe = (RelativeLayout) bottomSheet.findViewById(R.id.relviewopenclose);
        ImageView imageViewClose = (ImageView) bottomSheet.findViewById(R.id.img_vipaccess);


        txt_header.setText("Download Poster !");
        txt_msg.setText("Do you want to download this poster ?");
        rel_watch_video.setOnClickListener(new PosterDownloadClickListener(this, position));
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                Intent intent = new Intent(activity, SubScriptionActivity.class);
                // Without a network the subscription screen is not started at all; only the
                // no-internet dialog appears.
                if (AdsManager.isNetworkConnected(activity)) {
                    AdsManager.showAdThenStart(activity, intent);
                } else PosterUtils.showNoInternetDialog(activity, false);

            }
        });
        rel_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.show();
    }

    /**
     * Returns null, not an empty array, when path is not a directory or cannot be read, as
     * File.listFiles does; callers must check before iterating.
     */
    public File[] listFilesIn(File path) {
        File[] fs = path.listFiles();
        return fs;
    }

    /**
     * When cancelled is set, exactly one load is dropped and the flag cleared. A load requested
     * after the user closed the loading dialog therefore never opens the editor. Otherwise a new
     * LoadPosterTask replaces loadTask.
     */
    public void startLoadTask(String categoryName) {
        if (!cancelled) {
            loadTask = new LoadPosterTask(categoryName);
            loadTask.execute();
        } else {
            cancelled = false;
        }
    }

    /**
     * Builds NKSplashSreenActivity.templateItems from the mask files of frameItems.get(0), so
     * frameItems must already hold the PosterData LoadPosterTask adds. The list is replaced even
     * when there are no mask files, leaving it empty.
     */
    public void loadFirstFrames() {
        firstFrameFiles = NKSplashSreenActivity.frameItems.get(0).getMaskFiles();
        NKSplashSreenActivity.templateItems = new ArrayList<FrameEntry>();
        if (firstFrameFiles != null && firstFrameFiles.size() > 0) {
            collectFirstFrames(0);
        }
    }

    /**
     * Same as loadFirstFrames but over the first PosterData's sticker files, rebuilding
     * NKSplashSreenActivity.recentItems.
     */
    public void loadSecondFrames() {
        secondFrameFiles = NKSplashSreenActivity.frameItems.get(0).getStickerFiles();
        NKSplashSreenActivity.recentItems = new ArrayList<FrameEntry>();
        if (secondFrameFiles != null && secondFrameFiles.size() > 0) {
            collectSecondFrames(0);
        }
    }

    /**
     * Builds a fresh full-screen loading dialog and wires its close image, but does not show it;
     * DownloadPosterTask.onPreExecute calls show. Back presses and outside touches cannot dismiss
     * it, so the close image is the user's only way out.
     */
    public void showDownloadDialog() {
        loadingDialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        loadingDialog.setContentView(R.layout.downloaddilaog_material);
        loadingDialog.setCancelable(false);

        // progressText must exist before DownloadPosterTask.onPostExecute writes to it, which
        // holds because its onPreExecute calls this method.
        closeImage = (ImageView) loadingDialog.findViewById(R.id.imgclose_dia);
        progressText = (TextView) loadingDialog.findViewById(R.id.txt1);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The load task is only cancelled together with a running download. In every case
                // ClearTempTask deletes posterRootPath, so the next tap finds the content folder
                // missing and downloads from scratch rather than reusing a partial poster.
                if (downloadTask != null) {
                    cancelled = true;
                    downloadTask.cancel(true);
                    if (loadTask != null) {
                        loadTask.cancel(true);
                    }
                }
                new ClearTempTask().execute();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reads the whole file into jsonText in 10-char chunks and returns true. A missing or
     * unreadable file is logged and yields false, and jsonText keeps its previous value.
     */
    public boolean readJsonFile(String path) {
        BufferedReader bufferedReader = null;
        try {
            File file = new File(path);
            FileReader fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            char[] buffer = new char[10];
            int read;
            while ((read = bufferedReader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, read);
                buffer = new char[10];
            }
            bufferedReader.close();
            jsonText = stringBuilder.toString();
            return true;
        } catch (FileNotFoundException e) {
            PosterConstant.PrintLogs(e.getMessage());
        } catch (IOException e) {
            PosterConstant.PrintLogs(e.getMessage());
        } finally {
            // Also runs after the explicit close on success; closing an already closed reader
            // again has no effect.
            closeQuietly(bufferedReader);
        }
        return false;
    }

    /**
     * Null-tolerant close that swallows IOException, used in finally blocks so a close failure
     * cannot replace the method's result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Recursive walk over firstFrameFiles. Each call handles the file at firstIndex (i always
     * equals it, since calls pass ++firstIndex) and recurses. When firstIndex reaches the list
     * size, templateItems is sorted. firstIndex must be 0 before the first call, and the recursion
     * depth equals the number of files.
     */
    public void collectFirstFrames(int i) {
        if (firstIndex == firstFrameFiles.size()) {
            // Ascending by index; plain subtraction cannot overflow because an index here is at
            // most two digits.
            Collections.sort(NKSplashSreenActivity.templateItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry o1, FrameEntry o2) {
                    return o1.getIndex() - o2.getIndex();
                }
            });
        } else {
            // the sort key is taken from the last one or two characters of the file name
            String fileName = PosterConstant.removeExtension(new File(firstFrameFiles.get(i)).getName());
            // Names shorter than two characters make charAt throw. Examples: mask_3 ends in "_3"
            // and mask5 in "k5", so only the last digit is kept (3 and 5); mask12 gives 12. Any
            // other ending must be two digits, or parseInt throws NumberFormatException, which
            // nothing here catches.
            char c1 = fileName.charAt(fileName.length() - 2);
            char c2 = fileName.charAt(fileName.length() - 1);
            String lastTwoChar = "" + c1 + c2;
            FrameEntry frameEntry = new FrameEntry(firstCategoryId, firstFrameFiles.get(i));
            if (lastTwoChar.contains("_") || lastTwoChar.contains("k")) {
                char c3 = lastTwoChar.charAt(lastTwoChar.length() - 1);
                String s = String.valueOf(c3);
                frameEntry.setIndex(Integer.parseInt(s));
            } else {
                frameEntry.setIndex(Integer.parseInt(lastTwoChar));
            }
            frameEntry.setPath(firstFrameFiles.get(i));
            NKSplashSreenActivity.templateItems.add(frameEntry);
            collectFirstFrames(++firstIndex);
        }
    }

    /**
     * Same recursive walk as collectFirstFrames, over secondFrameFiles with secondIndex, tagging
     * entries with secondCategoryId and sorting recentItems at the end.
     */
    public void collectSecondFrames(int i) {
        if (secondIndex == secondFrameFiles.size()) {
            Collections.sort(NKSplashSreenActivity.recentItems, new Comparator<FrameEntry>() {
                @Override
                public int compare(FrameEntry o1, FrameEntry o2) {
                    return o1.getIndex() - o2.getIndex();
                }
            });
        } else {
            String fileName = PosterConstant.removeExtension(new File(secondFrameFiles.get(i)).getName());
            char c1 = fileName.charAt(fileName.length() - 2);
            char c2 = fileName.charAt(fileName.length() - 1);
            String lastTwoChar = "" + c1 + c2;
            FrameEntry frameEntry = new FrameEntry(secondCategoryId, secondFrameFiles.get(i));
            // Same naming rule: sticker_4 gives 4 and sticker07 gives 7, because parseInt("07") is
            // 7.
            if (lastTwoChar.contains("_") || lastTwoChar.contains("k")) {
                char c3 = lastTwoChar.charAt(lastTwoChar.length() - 1);
                String s = String.valueOf(c3);
                frameEntry.setIndex(Integer.parseInt(s));
            } else {
                frameEntry.setIndex(Integer.parseInt(lastTwoChar));
            }
            frameEntry.setPath(secondFrameFiles.get(i));
            NKSplashSreenActivity.recentItems.add(frameEntry);
            collectSecondFrames(++secondIndex);
        }
    }

    /**
     * Called by FirstAdListener and SecondAdListener once an ad completes. Resets the per-poster
     * lists and PosterUtils.tempPath, then derives paths from the poster at position. It then
     * either downloads and unpacks the poster or loads an existing copy. Unlike the click handlers
     * it does not check permissions or log the category.
     */
    public void onPosterClicked(int position) {
        PosterModel post = (PosterModel) posters.get(position);
        PosterUtils.tempPath = "";
        backgroundFiles = new ArrayList<>();
        stickerFiles = new ArrayList<>();
        textFiles = new ArrayList<>();
        fontFiles = new ArrayList<>();
        NKSplashSreenActivity.frameItems = new ArrayList<>();
        String categoryName = post.getCatnamemain();
        File folder = FileStorManage.getInsideFolder(activity, "posters", categoryName);
        String posterInternalFolder = folder.getPath();
        posterFolder = posterInternalFolder + File.separator;
        // The url must split into at least two parts. If removeExtension leaves food/burger and
        // the post id is 7: category is food, zipName burger, posterKey food_7. The content path
        // is <posters>/food_7/burger and the root <posters>/food_7/, where <posters> is the
        // category folder from getInsideFolder.
        String[] strings = PosterConstant.removeExtension(post.getPost_url()).split(File.separator);
        String category = strings[0];
        String zipName = strings[1];
        posterKey = category + "_" + post.getPost_id();
        File file = new File(posterInternalFolder + File.separator + posterKey + File.separator + zipName + File.separator);
        posterContentPath = file.getPath();
        String postZipName = post.getPost_url();
        posterZipPath = posterInternalFolder + File.separator + postZipName;
        posterRootPath = posterInternalFolder + File.separator + posterKey + File.separator;
        String downloadUrl = post.getPost_zipLink();
        file = new File(posterContentPath);
        // A missing content folder means the poster is not on disk. Any partial root folder is
        // deleted first and the content folder recreated empty, then DownloadPosterTask writes the
        // zip into it.
        if (!file.exists()) {
            File root = new File(posterInternalFolder + File.separator + posterKey + File.separator);
            PosterConstant.deleteRecursive(root);
            File dir = new File(posterContentPath);
            dir.mkdirs();
            downloadTask = new DownloadPosterTask(downloadUrl, new File(posterContentPath), posterKey, categoryName);
            downloadTask.execute();
        } else {
            startLoadTask(categoryName);
        }
    }

    /**
     * Sends a "Poster click" event with the category through
     * PosterConstant.FirebaseContolAnalytics; the click handlers call it, onPosterClicked does
     * not.
     */
    public void trackPosterCategory(String catName) {
        PosterConstant.FirebaseContolAnalytics(activity, "Poster click", "Poster Category name", catName);
    }

    @Override
    public Filter getFilter() {
        return new PosterSearchFilter();
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    /**
     * Ad slots use their position as id; posters use the model's id.
     */
    @Override
    public long getItemId(int position) {
        if (posters.get(position) == null) {
            return position;
        }
        return ((PosterModel) posters.get(position)).getId();
    }

    @Override
    public int getItemViewType(int position) {
        if (posters.get(position) == null) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecyclerViewItem item = posters.get(position);

        if (getItemViewType(position) == 2) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            return;
        } else if (getItemViewType(position) == 1) {
            PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
            PosterModel post = (PosterModel) item;

            // Glide shows the placeholder until the image arrives and requests a 30% size preview
            // first.
            Glide.with(activity).load(post.getPost_thumbLink()).thumbnail(0.3f).placeholder(R.drawable.ic_poster_place_holder).into(posterViewHolder.thumbImage);
            // posterFolderPath only changes when <files dir>/posters exists; otherwise it keeps
            // its earlier value, null before the first successful bind. Binding also overwrites
            // the shared posterFolder and posterZipPath with this row's values until a click sets
            // them again.
            File fDir = FileStorManage.GetFileDir(activity);
            File posterRoot = new File(fDir.getPath() + File.separator + "posters/");
            if (posterRoot.exists()) {
                posterFolderPath = posterRoot.getPath();
            }
            posterFolder = posterFolderPath + File.separator;
            String[] strings = PosterConstant.removeExtension(post.getPost_url()).split(File.separator);
            String category = strings[0];
            String zipName = strings[1];
            String itemPosterKey = category + "_" + post.getPost_id();
            File file = new File(posterFolderPath + File.separator + itemPosterKey + File.separator + zipName + File.separator);
            String postZipName = post.getPost_url();
            posterZipPath = posterFolderPath + File.separator + postZipName;
            // An unpacked poster shows no badge. Otherwise subscribers always get the download
            // badge, plus the new badge when is_new is "1". Non-subscribers get the pro badge
            // instead of download when is_paid is "1", with the same is_new rule for the new
            // badge.
            if (file.exists()) {
                posterViewHolder.newLayout.setVisibility(View.GONE);
                posterViewHolder.proLayout.setVisibility(View.GONE);
                posterViewHolder.downloadLayout.setVisibility(View.GONE);
            } else {

                if (PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                    if (post.getIs_new().equals("1")) {
                        posterViewHolder.newLayout.setVisibility(View.VISIBLE);
                        posterViewHolder.proLayout.setVisibility(View.GONE);
                        posterViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        posterViewHolder.newLayout.setVisibility(View.GONE);
                        posterViewHolder.proLayout.setVisibility(View.GONE);
                        posterViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (post.getIs_new().equals("1")) {
                        posterViewHolder.newLayout.setVisibility(View.VISIBLE);
                        if (post.getIs_paid().equals("1")) {
                            posterViewHolder.proLayout.setVisibility(View.VISIBLE);
                            posterViewHolder.downloadLayout.setVisibility(View.GONE);
                        } else {
                            posterViewHolder.proLayout.setVisibility(View.GONE);
                            posterViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (post.getIs_paid().equals("1")) {
                            posterViewHolder.proLayout.setVisibility(View.VISIBLE);
                            posterViewHolder.downloadLayout.setVisibility(View.GONE);
                        } else {
                            posterViewHolder.proLayout.setVisibility(View.GONE);
                            posterViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                        }
                        posterViewHolder.newLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Thumbnail tap: with every permission granted it follows the onPosterClicked path
            // plus analytics; without them it only requests them, so the user has to tap again
            // afterwards. For a poster already on disk it calls showDownloadDialog before loading,
            // which sets up loadingDialog and progressText.
            posterViewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        // The list is read at the bound position at tap time, so whatever posters
                        // holds then decides which poster opens.
                        PosterModel post = (PosterModel) posters.get(position);
                        String categoryName = post.getCatnamemain();
                        trackPosterCategory(categoryName);
                        PosterUtils.tempPath = "";
                        backgroundFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();
                        textFiles = new ArrayList<>();
                        fontFiles = new ArrayList<>();
                        NKSplashSreenActivity.frameItems = new ArrayList<>();
                        String posterInternalFolder = FileStorManage.getInsideFolder(activity, "posters", categoryName).getPath();
                        posterFolder = posterInternalFolder + File.separator;
                        String[] strings = PosterConstant.removeExtension(post.getPost_url()).split(File.separator);
                        String category = strings[0];
                        String zipName = strings[1];
                        posterKey = category + "_" + post.getPost_id();
                        File originalFile = new File(posterInternalFolder + File.separator + posterKey + File.separator + zipName + File.separator);
                        posterContentPath = originalFile.getPath();
                        String postZipName = post.getPost_url();

                        posterZipPath = posterInternalFolder + File.separator + postZipName;
                        posterRootPath = posterInternalFolder + File.separator + posterKey + File.separator;
                        String downloadUrl = post.getPost_zipLink();
                        File file = new File(posterContentPath);
                        if (!file.exists()) {
                            File root = new File(posterInternalFolder + File.separator + posterKey + File.separator);
                            PosterConstant.deleteRecursive(root);
                            File dir = new File(posterContentPath);
                            dir.mkdirs();
                            downloadTask = new DownloadPosterTask(downloadUrl, new File(posterContentPath), posterKey, categoryName);
                            downloadTask.execute();
                        } else {
                            showDownloadDialog();
                            startLoadTask(categoryName);
                        }
                    } else {
                        PermissionUtils.requestPermissions(activity);
                    }


                }
            });
            // Download badge: same path as the thumbnail tap, except that an already unpacked
            // poster goes straight to startLoadTask without building a loading dialog.
            posterViewHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        PosterModel post = (PosterModel) posters.get(position);
                        String categoryName = post.getCatnamemain();
                        trackPosterCategory(categoryName);
                        PosterUtils.tempPath = "";
                        backgroundFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();
                        textFiles = new ArrayList<>();
                        fontFiles = new ArrayList<>();
                        NKSplashSreenActivity.frameItems = new ArrayList<>();
                        String posterInternalFolder = FileStorManage.getInsideFolder(activity, "posters", categoryName).getPath();
                        posterFolder = posterInternalFolder + File.separator;
                        String[] strings = PosterConstant.removeExtension(post.getPost_url()).split(File.separator);
                        String category = strings[0];
                        String zipName = strings[1];
                        posterKey = category + "_" + post.getPost_id();
                        File originalFile = new File(posterInternalFolder + File.separator + posterKey + File.separator + zipName + File.separator);
                        posterContentPath = originalFile.getPath();
                        String postZipName = post.getPost_url();

                        posterZipPath = posterInternalFolder + File.separator + postZipName;
                        posterRootPath = posterInternalFolder + File.separator + posterKey + File.separator;
                        String downloadUrl = post.getPost_zipLink();
                        File file = new File(posterContentPath);
                        if (!file.exists()) {
                            File root = new File(posterInternalFolder + File.separator + posterKey + File.separator);
                            PosterConstant.deleteRecursive(root);
                            File dir = new File(posterContentPath);
                            dir.mkdirs();
                            downloadTask = new DownloadPosterTask(downloadUrl, new File(posterContentPath), posterKey, categoryName);
                            downloadTask.execute();
                        } else {
                            startLoadTask(categoryName);
                        }
                    } else {
                         PermissionUtils.requestPermissions(activity);
                    }

                }
            });
            // Pro badge: no download starts here; it logs the category and opens the prompt, using
            // the item captured at bind time rather than re-reading posters.
            posterViewHolder.proLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        PosterModel post = (PosterModel) item;
                        String catName = post.getCatnamemain();
                        trackPosterCategory(catName);
                        showDownloadPrompt(position);
                    }
                    else {
                      PermissionUtils.requestPermissions(activity);
                     }

                }
            });

            // The new badge behaves exactly like the download badge.
            posterViewHolder.newLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PermissionUtils.getMissingPermissions(activity).length == 0) {
                        PosterModel post = (PosterModel) posters.get(position);
                        String categoryName = post.getCatnamemain();
                        trackPosterCategory(categoryName);
                        PosterUtils.tempPath = "";
                        backgroundFiles = new ArrayList<>();
                        stickerFiles = new ArrayList<>();
                        textFiles = new ArrayList<>();
                        fontFiles = new ArrayList<>();
                        NKSplashSreenActivity.frameItems = new ArrayList<>();
                        String posterInternalFolder = FileStorManage.getInsideFolder(activity, "posters", categoryName).getPath();
                        posterFolder = posterInternalFolder + File.separator;
                        String[] strings = PosterConstant.removeExtension(post.getPost_url()).split(File.separator);
                        String category = strings[0];
                        String zipName = strings[1];
                        posterKey = category + "_" + post.getPost_id();
                        File originalFile = new File(posterInternalFolder + File.separator + posterKey + File.separator + zipName + File.separator);
                        posterContentPath = originalFile.getPath();
                        String postZipName = post.getPost_url();

                        posterZipPath = posterInternalFolder + File.separator + postZipName;
                        posterRootPath = posterInternalFolder + File.separator + posterKey + File.separator;
                        String downloadUrl = post.getPost_zipLink();
                        File file = new File(posterContentPath);
                        if (!file.exists()) {
                            File root = new File(posterInternalFolder + File.separator + posterKey + File.separator);
                            PosterConstant.deleteRecursive(root);
                            File dir = new File(posterContentPath);
                            dir.mkdirs();
                            downloadTask = new DownloadPosterTask(downloadUrl, new File(posterContentPath), posterKey, categoryName);
                            downloadTask.execute();
                        } else {
                            startLoadTask(categoryName);
                        }


                    } else {
                        PermissionUtils.requestPermissions(activity);

                    }
                }
            });

        }
    }

    /**
     * Inflating with a null parent means the row root's own layout_width and layout_height
     * attributes are not applied; RecyclerView supplies the layout params instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item_ads_recycle_customm_itemlits, null, false));

        } else {

            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlistitems, null, false));
        }
    }

    /**
     * Rebuilds NKSplashSreenActivity.shapeItems (one FrameTemplate per framestemplates entry) and
     * stickerItems (one FrameCoords per image item of the first template). It then resets the
     * cursors and rebuilds templateItems and recentItems. Every entry needs imageItems, sticker
     * and textsticker arrays. If one is missing, getJSONArray throws JSONException, which is
     * logged and stops parsing, leaving the lists partly filled and the frame lists as they were.
     */
    public void parseFrameJson(String content) {
        NKSplashSreenActivity.stickerItems = new ArrayList<>();
        NKSplashSreenActivity.shapeItems = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(content);
            JSONArray framesArray = parent.getJSONArray("framestemplates");
            for (int i = 0; i < framesArray.length(); i++) {
                FrameTemplate template = new FrameTemplate();
                // Fresh lists per entry so items of one template are not appended to the next
                // template's lists.
                imageItems = new ArrayList<>();
                stickerItems = new ArrayList<>();
                textItems = new ArrayList<>();
                JSONObject innerObject = framesArray.optJSONObject(i);
                String bg = innerObject.optString("bg");
                // opt getters return defaults for missing keys (0 for optInt), so only the three
                // arrays are required in an entry.
                int picImage = innerObject.optInt("picimage");
                int width = innerObject.optInt("width");
                int height = innerObject.optInt("height");
                String bgColor = innerObject.optString("posterbgcolor");
                template.setBg(bg);
                template.setPicImage(picImage);
                template.setWidth(width);
                template.setHeight(height);
                template.setPosterBgColor(bgColor);
                JSONArray imageItemsArray = innerObject.getJSONArray("imageItems");
                for (int j = 0; j < imageItemsArray.length(); j++) {
                    ImageItem item = new ImageItem();
                    JSONObject imageObject = imageItemsArray.optJSONObject(j);
                    String mask = imageObject.optString("mask");
                    item.setMask(mask);
                    JSONArray pointsArray = imageObject.getJSONArray("pointFs");
                    item.setPointFs(pointsArray);
                    imageItems.add(item);
                }
                JSONArray stickersArray = innerObject.getJSONArray("sticker");
                for (int j = 0; j < stickersArray.length(); j++) {
                    StickerItem stickerItem = new StickerItem();
                    JSONObject stickerObject = stickersArray.optJSONObject(j);
                    int x = stickerObject.optInt("x");
                    int y = stickerObject.optInt("y");
                    int stcHeight = stickerObject.optInt("stc_height");
                    int stcWidth = stickerObject.optInt("stc_width");
                    int alpha = stickerObject.optInt("stickeralpha");
                    String url = stickerObject.optString("stickerurl");
                    int rotation = stickerObject.optInt("stcrotation");
                    String extra = stickerObject.optString("extra");
                    String stcType = stickerObject.optString("stc_type");
                    String type = stickerObject.optString("type");
                    String animation = stickerObject.optString("animation");
                    stickerItem.setExtra(extra);
                    stickerItem.setStcType(stcType);
                    stickerItem.setType(type.toLowerCase());
                    stickerItem.setAnimation(animation);
                    stickerItem.setRotation(rotation);
                    stickerItem.setX(x);
                    stickerItem.setY(y);
                    // An alpha of 0, which is also what a missing stickeralpha key yields, is
                    // stored as 100.
                    if (alpha != 0) stickerItem.setAlpha((float) alpha);
                    else
                        stickerItem.setAlpha((float) 100);
                    stickerItem.setHeight(stcHeight);
                    stickerItem.setWidth(stcWidth);
                    stickerItem.setStickerUrl(url);
                    stickerItems.add(stickerItem);
                }
                JSONArray textStickerArray = innerObject.getJSONArray("textsticker");
                for (int k = 0; k < textStickerArray.length(); k++) {
                    JSONObject textObject = textStickerArray.optJSONObject(k);
                    TextStickerItem textStickerItem = new TextStickerItem();
                    int textX = textObject.optInt("x");
                    int textY = textObject.optInt("y");
                    int textHeight = textObject.optInt("height");
                    int textWidth = textObject.optInt("width");
                    // A missing textsize yields NaN from optDouble, not 0.
                    double textSize = textObject.optDouble("textsize");
                    int alpha = textObject.optInt("textalpha");
                    textStickerItem.setX(textX);
                    textStickerItem.setY(textY);
                    textStickerItem.setHeight(textHeight);
                    textStickerItem.setWidth(textWidth);
                    textStickerItem.setTextSize(textSize);
                    textStickerItem.setTextAlpha(alpha);
                    String shadowColor = textObject.optString("textshdowcolor");
                    int shadowProgress = textObject.optInt("textshdowprogress");
                    String textColor = textObject.optString("textcolor");
                    textStickerItem.setShadowColor(shadowColor);
                    textStickerItem.setShadowProgress(shadowProgress);
                    textStickerItem.setTextColor(textColor);
                    int textBackgroundAlpha = textObject.optInt("textbackgroundalpha");
                    textStickerItem.setBackgroundAlpha(textBackgroundAlpha);
                    String textBackgroundColor = textObject.optString("textbackgroundcolor");
                    textStickerItem.setBackgroundColor(textBackgroundColor);
                    String textName = textObject.optString("textname");
                    textStickerItem.setTextName(textName);
                    String font = textObject.optString("font");
                    textStickerItem.setFont(font);
                    String extra = textObject.optString("extra");
                    String textBackgroundDrawable = textObject.optString("textbackgrounddrawable");
                    textStickerItem.setExtra(extra);
                    textStickerItem.setBackgroundDrawable(textBackgroundDrawable);
                    // The keys here, such as textroatation and textshdowcolor, must match the
                    // spelling used in the template files exactly.
                    int textRotation = textObject.optInt("textroatation");
                    textStickerItem.setRotation(textRotation);
                    String textAlignment = textObject.optString("textalignment");
                    textStickerItem.setTextAlignment(textAlignment);
                    String type = textObject.optString("type");
                    textStickerItem.setType(type.toLowerCase());
                    String animation = textObject.optString("animation");
                    textStickerItem.setAnimation(animation);
                    textItems.add(textStickerItem);
                }
                template.setImageItems(imageItems);
                template.setTextItems(textItems);
                template.setStickerItems(stickerItems);
                NKSplashSreenActivity.shapeItems.add(template);
            }
            // Only the first template's image items become FrameCoords. An empty framestemplates
            // array makes get(0) throw IndexOutOfBoundsException, which the JSONException handler
            // does not catch.
            ArrayList<ImageItem> imageItems = NKSplashSreenActivity.shapeItems.get(0).getImageItems();
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem item = imageItems.get(i);
                JSONArray points = item.getPointFs();
                // Reset per item so an item with fewer than four point arrays leaves the missing
                // ones null instead of inheriting the previous item's. With three arrays,
                // fourthPoints stays null; arrays beyond the fourth are ignored.
                firstPoints = secondPoints = thirdPoints = fourthPoints = null;
                for (int j = 0; j < points.length(); j++) {
                    JSONArray array = points.getJSONArray(j);
                    if (j == 0) firstPoints = array;
                    else if (j == 1) secondPoints = array;
                    else if (j == 2) thirdPoints = array;
                    else if (j == 3) fourthPoints = array;
                }
                FrameCoords coords = new FrameCoords();
                coords.setFirstPoints(firstPoints);
                coords.setSecondPoints(secondPoints);
                coords.setThirdPoints(thirdPoints);
                coords.setFourthPoints(fourthPoints);
                NKSplashSreenActivity.stickerItems.add(coords);
            }
            // Both collectors need their cursor at 0, and both read frameItems.get(0), so
            // frameItems must already hold the PosterData.
            firstIndex = 0;
            secondIndex = 0;
            loadFirstFrames();
            loadSecondFrames();
        } catch (JSONException ex) {
            PosterConstant.PrintLogs(ex.getMessage());
        }
    }

    /**
     * Holds the thumbnail and the three badge layouts that onBindViewHolder toggles and wires to
     * click handlers.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage, proImage, downloadImage, newImage;
        private TextView catNameText;
        private RelativeLayout downloadLayout, proLayout, newLayout;

        public PosterViewHolder(View itemView) {
            super(itemView);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rel_download);
            proLayout = (RelativeLayout) itemView.findViewById(R.id.rel_pro);
            newLayout = (RelativeLayout) itemView.findViewById(R.id.rel_new);
            proImage = (ImageView) itemView.findViewById(R.id.img_pro);
            downloadImage = (ImageView) itemView.findViewById(R.id.img_download);
            newImage = (ImageView) itemView.findViewById(R.id.img_new);
            thumbImage = (ImageView) itemView.findViewById(R.id.imgthumbimage);
            catNameText = (TextView) itemView.findViewById(R.id.txtCatName);
        }
    }

    /**
     * The native ad is requested once, when the row is created; a recycled ad row keeps the ad it
     * already shows.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adsContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adsContainer = itemView.findViewById(R.id.adsLayout);
            // A trimmed NativeFlag of "1" selects showAppLovinNativeAd; a null config, null flag
            // or any other value falls back to showAdmobNativeAd.
            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getNativeFlag() != null &&
                    AdsManager.getAdConfig().getNativeFlag().trim().length() > 0 && AdsManager.getAdConfig().getNativeFlag().trim().equals("1")) {
                AdsManager.showAppLovinNativeAd(activity, false, adsContainer, true, false);
            } else {
                AdsManager.showAdmobNativeAd(activity, false, adsContainer, true, false);
            }
        }

    }

    /**
     * Downloads the poster zip with the loading dialog shown. On success it hands the zip to
     * UnzipTask. On failure it dismisses the dialog and deletes the poster's root folder through
     * ClearTempTask.
     */
    public class DownloadPosterTask extends AsyncTask<String, String, String> {
        public String url;
        public String zipFilePath;
        public File targetFolder;
        public String posterKey;
        public String categoryName;

        public DownloadPosterTask(String downloadUrl, File dirPath, String posterKey, String categoryName) {
            url = downloadUrl;
            targetFolder = dirPath;
            this.posterKey = posterKey;
            this.categoryName = categoryName;
            // The zip is named after its target folder and stored inside it:
            // <posters>/food_7/burger gives <posters>/food_7/burger/burger.zip.
            zipFilePath = dirPath.getPath() + File.separator + dirPath.getName() + ".zip";
        }

        @Override
        protected String doInBackground(String... strings) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                // This connection only supplies the content length; the bytes come from a second
                // stream opened by url.openStream().
                URLConnection conn = url.openConnection();
                conn.connect();
                int lenghtOfFile = conn.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                output = new FileOutputStream(zipFilePath);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // closing streams
                output.flush();
                output.close();
                input.close();
                // Returns the zip path on success. Any exception is logged and null is returned,
                // which onPostExecute treats as failure.
                return zipFilePath;
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            } finally {
                // Runs on both paths: after a normal finish it repeats the closes, after an
                // exception it performs them.
                closeQuietly(output);
                closeQuietly(input);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                new ClearTempTask().execute();
                return;
            }
            // progressText exists because onPreExecute built the dialog through
            // showDownloadDialog.
            progressText.setText("File extracting is under process...");
            UnzipTask unzipTask = new UnzipTask(zipFilePath, categoryName);
            unzipTask.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // download.
            showDownloadDialog();
            loadingDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onCancelled() {
            cancelled = false;
        }
    }

    /**
     * Extracts the downloaded zip off the UI thread and starts LoadPosterTask for the category.
     * Returns zipPath on success or null on ZipException.
     */
    private class UnzipTask extends AsyncTask<String, Void, String> {
        String zipPath;
        String categoryPath;

        public UnzipTask(String zipPath, String categoryPath) {
            this.zipPath = zipPath;
            this.categoryPath = categoryPath;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // extractPosterZip either returns true or throws, so a successful extraction
                // always reaches startLoadTask, which still drops the load if the user closed the
                // dialog meanwhile.
                if (extractPosterZip(zipPath)) {
                    startLoadTask(categoryPath);
                    PosterConstant.deleteFile(this.zipPath);
                }
            } catch (ZipException e) {
                e.printStackTrace();
                return null;
            }
            return zipPath;
        }

        @Override
        protected void onPostExecute(String s) {
            // Only failure is handled here; on success the dialog stays up until
            // LoadPosterTask.onPostExecute dismisses it.
            if (s == null) {
                cancelled = false;
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                new ClearTempTask().execute();
            }
        }
    }

    /**
     * Turns the unpacked folder into a PosterData and parses its template JSON on the worker
     * thread. Back on the UI thread it dismisses the dialog and opens the editor when files and
     * template agree.
     */
    private class LoadPosterTask extends AsyncTask<String, Void, String> {
        String categoryName;

        public LoadPosterTask(String category) {
            this.categoryName = category;
        }

        @Override
        protected String doInBackground(String... strings) {
            posterContentPath = PosterUtils.resolveSingleChildFile(posterContentPath).getPath();

            File directory = new File(posterContentPath);
            File[] files = listFilesIn(directory);
            if (files != null && files.length > 0) {
                // Keys of the previous poster are cleared, so a file this zip lacks is not taken from it.
                for (String key : new String[]{"store_background", "store_gradient_bg", "store_json", "store_overlay"}) new PrefStore(activity).putString(key, "");
                // The background test stands alone, so background_mask.png sets store_background
                // and also joins backgroundFiles. The remaining tests form an else-if chain where
                // the first match wins: a name containing both mask and sticker goes to
                // backgroundFiles only. The .json and font tests are case-sensitive; the others
                // lowercase the name first.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().toLowerCase().contains("background")) {

                        new PrefStore(activity).putString("store_background", files[i].getPath());
                    }
                    if (files[i].getName().toLowerCase().contains("gradient")) {

                        new PrefStore(activity).putString("store_gradient_bg", files[i].getPath());
                    } else if (files[i].getName().contains(".json")) {
                        new PrefStore(activity).putString("store_json", files[i].getPath());
                    } else if (files[i].getName().toLowerCase().contains("mask") || files[i].getName().toLowerCase().contains("mack") || files[i].getName().toLowerCase().contains("mcsk")) {
                        backgroundFiles.add(files[i].getPath());
                    } else if (files[i].getName().toLowerCase().contains("sticker") || files[i].getName().toLowerCase().contains("text") || files[i].getName().toLowerCase().contains("love")) {
                        stickerFiles.add(files[i].getPath());
                    } else if (files[i].getName().toLowerCase().contains("posterimage") || files[i].getName().toLowerCase().contains("postarimage") || files[i].getName().toLowerCase().contains("posterimege")) {
                        textFiles.add(files[i].getPath());
                    } else if (files[i].getName().toLowerCase().contains("overlay")) {
                        new PrefStore(activity).putString("store_overlay", files[i].getPath());
                    } else if (files[i].getName().contains("font")) {
                        String fontsPath = posterContentPath + File.separator + files[i].getName() + File.separator;
                        File fontsDir = new File(fontsPath);
                        File[] fileList = listFilesIn(fontsDir);
                        for (int j = 0; j < fileList.length; j++) {
                            String fontFilePath = fileList[j].getPath();
                            fontFiles.add(fontFilePath);
                        }
                    }
                }
                // String order, so posterimage10.png sorts before posterimage2.png.
                Collections.sort(textFiles);
                PosterData posterData = new PosterData();
                posterData.setMaskFiles(backgroundFiles);
                posterData.setStickerFiles(stickerFiles);
                posterData.setFontFiles(fontFiles);
                posterData.setPosterImageFiles(textFiles);
                posterData.setJsonPath(new PrefStore(activity).getString("store_json"));
                posterData.setBackgroundPath(new PrefStore(activity).getString("store_background"));
                posterData.setGradientPath(new PrefStore(activity).getString("store_gradient_bg"));
                posterData.setOverlayPath(new PrefStore(activity).getString("store_overlay"));
                // Each tap empties frameItems first, so this PosterData is the entry at index 0
                // that loadFirstFrames, loadSecondFrames and onPostExecute read.
                NKSplashSreenActivity.frameItems.add(posterData);
                File file = new File(new PrefStore(activity).getString("store_json"));
                // parseFrameJson runs on this worker thread and fills the static lists
                // onPostExecute checks; if the JSON cannot be read, shapeItems keeps its earlier
                // contents.
                if (readJsonFile(file.getPath())) {
                    parseFrameJson(jsonText);
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {

            // notifyDataSetChanged rebinds every row, so the badges of the poster just unpacked
            // disappear.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            notifyDataSetChanged();
            // The MusicSelection preference is reset to 0 whether or not the editor opens below.
            PrefsHelper.putInt(activity, "MusicSelection", 0);
            if (NKSplashSreenActivity.frameItems != null && NKSplashSreenActivity.frameItems.size() > 0) {
                if (NKSplashSreenActivity.shapeItems != null && NKSplashSreenActivity.shapeItems.size() > 0) {
                    // The editor opens only when the sticker file count equals the first
                    // template's sticker item count. Three files against three items opens it; two
                    // against three leaves the user here with the dialog gone and nothing else
                    // shown.
                    if (NKSplashSreenActivity.frameItems.get(0).getStickerFiles().size() ==
                            NKSplashSreenActivity.shapeItems.get(0).getStickerItems().size()) {
                        // Example: category Food with posterKey food_7 gives PID_Food_food_7.
                        String mianPosterId = "PID_" + categoryName + "_" + posterKey;
                        Intent intent = new Intent(activity, PosterMakerEditorActivity.class);
                        intent.putExtra("ratio", "cropImg");
                        intent.putExtra("Main_Poster_ID", mianPosterId);
                        intent.putExtra("loadUserFrame", true);
                        intent.putExtra("fromredit", false);
                        intent.putExtra(PosterUtils.existingPosterKey, false);
                        intent.putExtra(PosterUtils.positionKey, 0);
                        intent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
                        intent.putExtra(PosterUtils.usingEditorKey, "");
                        // When openEditorDirectly is false, this screen finishes only if an editor
                        // instance already exists, then the editor starts with a fade. When true,
                        // the editor starts through AdsManager.showAdThenStart if online,
                        // otherwise the no-internet dialog shows and nothing opens.
                        if (!openEditorDirectly) {

                            if (PosterMakerEditorActivity.currentActivity != null) {
                                activity.finish();
                            }
                            activity.startActivity(intent);
                            PosterConstant.disable(activity);
                            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        } else if (AdsManager.isNetworkConnected(activity)) {
                            AdsManager.showAdThenStart(activity, intent);
                        } else PosterUtils.showNoInternetDialog(activity, false);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            cancelled = false;
        }
    }

    /**
     * Deletes the folder at posterRootPath, set by the most recent tap, off the UI thread, so the
     * next tap on that poster finds it missing and downloads it again.
     */
    private class ClearTempTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            File tempFile = new File(posterRootPath);
            if (tempFile.exists()) {
                PosterConstant.deleteRecursiveTemp(tempFile);
            }
            return null;
        }
    }

    /**
     * performFiltering runs on a worker thread and always starts from allPosters, so both
     * narrowing and widening a query work from the full list. publishResults applies the result on
     * the UI thread.
     */
    private class PosterSearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                final ArrayList<RecyclerViewItem> filtLists = new ArrayList<>();
                for (int i = 0; i < allPosters.size(); i++) {
                    try {
                        if (allPosters.get(i) != null) {

                            PosterModel model = (PosterModel) allPosters.get(i);
                            // Case and spaces are ignored on both sides: tag "Birthday Party"
                            // matches query "day pa" because birthdayparty contains daypa. A model
                            // whose tag check throws, such as one with a null tag, is skipped by
                            // the catch below. Null ad slots never enter a filtered list.
                            if (model.getTag().toLowerCase().replace(" ",
                                    "").contains(constraint.toString().toLowerCase().replace(" ", ""))) {
                                filtLists.add(model);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                results.count = filtLists.size();
                results.values = filtLists;
            } else {
                // A null or empty query restores the full list, ad slots included.
                results.count = allPosters.size();
                results.values = allPosters;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Assumes the host activity is a PosterSearchActivity; its see-all control is hidden
            // only when nothing matched.
            if (results.values != null)
                posters = (ArrayList<RecyclerViewItem>) results.values;
            else
                posters = new ArrayList<>();
            notifyDataSetChanged();

            if (posters != null && posters.size() == 0) {
                if (activity != null) {
                    ((PosterSearchActivity) activity).setSeeAllVisible(false);
                }
            } else {
                if (activity != null) {
                    ((PosterSearchActivity) activity).setSeeAllVisible(true);
                }
            }
        }
    }
}
