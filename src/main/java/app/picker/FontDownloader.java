/*
 * Builds an ordered list of font groups from the splash activity's category data, downloads one
 * file per group into a hidden TempFonts folder, and finally records the paths found there.
 * loadFonts starts the chain: it copies and ranks fonts, drops groups named "new", orders groups
 * through sortFonts into the shared categoryModels list and calls downloadFont(0). downloadFont
 * and the download task then call each other, moving currentIndex forward one group at a time.
 * Once the index passes the end, downloadFont calls collectFontPaths, which fills cachedPaths and
 * signals the listener with "Done". The fontUrl, fontFileName and fontFilePath fields carry one
 * group's choice into the task, so two chains running at once would share them.
 */
package app.picker;

import android.app.Activity;
import android.os.AsyncTask;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.posters.FontFile;
import app.posters.FontGroup;

public class FontDownloader {
    /**
     * Position in categoryModels of the group being handled. loadFonts resets it to 0, and it is
     * incremented after each group is either skipped or downloaded.
     */
    public int currentIndex = 0;
    /**
     * Groups built by loadFonts and read by sortFonts; every loadFonts call rebuilds it.
     */
    private ArrayList<FontGroup> fontItems = new ArrayList<>();

    /**
     * Buckets that sortFonts refills for the types "pronew", "free", "freenew" and "pro".
     * freeNewFonts becomes the concatenated list it returns.
     */
    private ArrayList<FontGroup> proNewFonts = new ArrayList<>();
    private ArrayList<FontGroup> freeFonts = new ArrayList<>();
    private ArrayList<FontGroup> freeNewFonts = new ArrayList<>();
    private ArrayList<FontGroup> proFonts = new ArrayList<>();
    /**
     * Set by downloadFont for the current group and read by FontDownloadTask: the chosen file's
     * URL, its prefixed file name and the full target path.
     */
    private String fontUrl;
    private String fontFilePath;
    private String fontFileName;

    /**
     * collectFontPaths is the only caller, and it always passes "Done".
     */
    public FontLoadListener callback;

    public interface FontLoadListener {
        void onFinished(String status);
    }

    public FontDownloader(FontLoadListener listener) {
        callback = listener;
    }

    /**
     * Compares canonical paths so that ".." segments and symlinks resolve before the prefix test.
     * The appended separator keeps a sibling such as "TempFonts2" from matching. Example: dir
     * /a/TempFonts and name "../x" give /a/x, which lacks the "/a/TempFonts/" prefix, so the
     * method returns false.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Replaces cachedPaths with the path of every entry in the TempFonts folder, or leaves it
     * empty when the folder does not exist. The listener is notified in either case.
     */
    public void collectFontPaths(Activity activity){
        NKSplashSreenActivity.cachedPaths = new ArrayList<>();
        File path = FileStorManage.GetFileDir(activity);
        String image_path = new File(path.getPath() + File.separator+".TempPosterMaker"+File.separator+"TempFonts"+File.separator).getPath();
        image_path=image_path+File.separator;
        File f = new File(image_path);
        if (f.exists()) {
            File[] files = f.listFiles();
            for (int i=0;i<files.length;i++)
            {
                NKSplashSreenActivity.cachedPaths.add(files[i].getPath());
            }
        }
        callback.onFinished("Done");
    }
    /**
     * Handles one group: it picks one file and downloads it unless a file with that name already
     * exists, in which case it recurses to the next index. Example: with three groups all cached,
     * calls run for 0, 1 and 2, and then 3 reaches collectFontPaths.
     */
    public void downloadFont(int index, Activity activity){
        if (index < NKSplashSreenActivity.categoryModels.size()) {
            String FontcatName = NKSplashSreenActivity.categoryModels.get(index).getName();
            ArrayList<FontFile> fontFiles = NKSplashSreenActivity.categoryModels.get(index).getFonts();
            // Stops at the first file whose name contains R or r, otherwise at the first
            // containing B or b. The stored name is the group name, an underscore and the file
            // name; group "Roboto" with "R.ttf" gives "Roboto_R.ttf".
            for (int i = 0; i < fontFiles.size(); i++) {

                // Regular
                if (fontFiles.get(i).getFileName().contains("R") || (fontFiles.get(i).getFileName().contains("r"))) {
                    fontUrl = fontFiles.get(i).getUrl();
                    fontFileName = FontcatName +"_"+ fontFiles.get(i).getFileName();
                    break;
                }
                // italic
                else if (fontFiles.get(i).getFileName().contains("RI") || (fontFiles.get(i).getFileName().contains("ri"))) {
                    fontUrl = fontFiles.get(i).getUrl();
                    fontFileName = FontcatName +"_"+ fontFiles.get(i).getFileName();
                    break;
                }
                // Bold
                else if (fontFiles.get(i).getFileName().contains("B") || (fontFiles.get(i).getFileName().contains("b"))) {
                    fontUrl = fontFiles.get(i).getUrl();
                    fontFileName = FontcatName +"_"+ fontFiles.get(i).getFileName();
                    break;
                }
                // Bold Italic
                else if (fontFiles.get(i).getFileName().contains("BI") || (fontFiles.get(i).getFileName().contains("bi"))) {
                    fontUrl = fontFiles.get(i).getUrl();
                    fontFileName = FontcatName +"_"+ fontFiles.get(i).getFileName();
                    break;
                }
            }
            File path = FileStorManage.GetFileDir(activity);
            File file = new File(path.getPath() + File.separator+".TempPosterMaker"+File.separator+"TempFonts"+File.separator);
            // mkdirs also creates missing parents, and the folder must exist before the existence
            // check below and before the task writes into it.
            if (!file.exists()) {
                file.mkdirs();
            }
            String image_path = file.getPath();
            fontFilePath = image_path + File.separator + fontFileName;
            File file2 = new File(fontFilePath);
            // Any existing file with the name counts as done, whatever its size, so each name is
            // fetched at most once until that file is removed.
            if (!file2.exists()) {
                new FontDownloadTask(activity).execute(fontUrl);
            } else {
                // Consecutive cached groups are skipped by direct recursion, so stack depth grows
                // with the length of such a run.
                currentIndex += 1;
                downloadFont(currentIndex, activity);
            }

        }else{
            collectFontPaths(activity);
        }

    }

    /**
     * Copies each named, non-empty group from categoryItems into a fresh FontGroup, ranks and
     * sorts its files and chooses a default style. It then filters the groups, orders them and
     * starts the download chain. It must run before downloadFont, because it fills categoryModels.
     */
    public void loadFonts(Activity activity) {
        fontItems = new ArrayList<>();

        // categoryModels stays empty from here until sortFonts refills it after the loops.
        NKSplashSreenActivity.categoryModels = new ArrayList<>();
        //split category to fonts
        for (int ix = 0; ix < NKSplashSreenActivity.categoryItems.size(); ix++) {
            ArrayList<FontGroup> fontgroupsc = NKSplashSreenActivity.categoryItems.get(ix).getFontGroups();
            for (int j = 0; j < fontgroupsc.size(); j++) {
                if (fontgroupsc.get(j).getName() != null && fontgroupsc.get(j).getFonts() != null && fontgroupsc.get(j).getFonts().size()>0) {
                    FontGroup fontgroup = new FontGroup();
                    fontgroup.setName(fontgroupsc.get(j).getName());
                    ArrayList<FontFile> fontFiles = fontgroupsc.get(j).getFonts();
                    ArrayList<FontFile> sortedFonts = new ArrayList<>();
                    for (int k = 0; k < fontFiles.size(); k++) {
                        FontFile fontFile = new FontFile();
                        fontFile.setFileName(fontFiles.get(k).getFileName());
                        fontFile.setUrl(fontFiles.get(k).getUrl());
                        fontFile.setStyle(fontFiles.get(k).getStyle());
                        fontFile.setLabel(fontFiles.get(k).getLabel());
                        fontFile.setType(fontFiles.get(k).getType());
                        // Packs are stored in (and found installed under) a folder named after the group.
                        fontFile.setFamily(fontgroup.getName());
                        // Ranks match the name without its extension exactly: "R" is 1, "RI" 2,
                        // "B" 3 and "BI" 4. Any other name keeps the rank it was created with.
                        String filename = PosterConstant.removeExtension(fontFiles.get(k).getFileName());
                        if (filename.equals("R") || (filename.equals("r"))) {
                            fontFile.setRank(1);
                        }
                        // italic
                        else if (filename.equals("RI") || (filename.equals("ri"))) {
                            fontFile.setRank(2);
                        }
                        // Bold
                        else if (filename.equals("B") || (filename.equals("b"))) {
                            fontFile.setRank(3);
                        }
                        // Bold Italic
                        else if (filename.equals("BI") || (filename.equals("bi"))) {
                            fontFile.setRank(4);
                        }
                        sortedFonts.add(fontFile);
                    }

                    //sort list based on rank
                    Collections.sort(sortedFonts, new Comparator<FontFile>() {
                        @Override
                        public int compare(FontFile first, FontFile second) {
                            return first.getRank() - second.getRank();
                        }
                    });

                    //set group style based on sorted list
                    for (int k = 0; k < sortedFonts.size(); k++) {
                        String filename = sortedFonts.get(k).getStyle();
                        if (filename.equals("R") || (filename.equals("r"))) {
                            fontgroup.setDefaultStyle("R");
                            break;
                        }
                        // italic
                        else if (filename.equals("RI") || (filename.equals("ri"))) {
                            fontgroup.setDefaultStyle("RI");
                            break;
                        }
                        // Bold
                        else if (filename.equals("B") || (filename.equals("b"))) {
                            fontgroup.setDefaultStyle("B");
                            break;
                        }
                        // Bold Italic
                        else if (filename.equals("BI") || (filename.equals("bi"))) {
                            fontgroup.setDefaultStyle("BI");
                            break;
                        }
                    }

                    fontgroup.setFonts(sortedFonts);
                    fontItems.add(fontgroup);
                }
            }
        }

        // The index steps back after each removal so the element shifted into slot i is checked
        // too. For example, adjacent "new" groups at 3 and 4 are both removed.
        for(int i=0; i < fontItems.size(); i++){
            if(fontItems.get(i) != null && fontItems.get(i).getName() != null && fontItems.get(i).getName().equals("new")){
                fontItems.remove(i);
                i--;
            }
        }

        // Reset so that the task's increments count from the first group of this run.
        currentIndex = 0;
        NKSplashSreenActivity.categoryModels = sortFonts();
        downloadFont(0, activity);

    }

    /**
     * Buckets groups by the type of their first file and concatenates the buckets as freenew,
     * free, pronew, pro, keeping input order inside each bucket. Groups with any other type, or a
     * null file list, are dropped. Example: types [pro, free, freenew] come out as [freenew, free,
     * pro].
     */
    public ArrayList<FontGroup> sortFonts() {
        proNewFonts = new ArrayList<>();
        freeFonts = new ArrayList<>();
        freeNewFonts = new ArrayList<>();
        proFonts = new ArrayList<>();

        for (int i = 0; i < fontItems.size(); i++) {
            if (fontItems.get(i).getFonts() != null) {
                // loadFonts only admits groups with at least one file, so index 0 exists for the
                // lists it builds.
                String fontType = fontItems.get(i).getFonts().get(0).getType();
                if (fontType.equals("freenew")) {
                    FontGroup fontGroup = new FontGroup();
                    fontGroup.setName(fontItems.get(i).getName());
                    fontGroup.setFonts(fontItems.get(i).getFonts());
                    fontGroup.setDefaultStyle(fontItems.get(i).getDefaultStyle());
                    freeNewFonts.add(fontGroup);
                } else if (fontType.equals("free")) {
                    FontGroup fontGroup = new FontGroup();
                    fontGroup.setName(fontItems.get(i).getName());
                    fontGroup.setFonts(fontItems.get(i).getFonts());
                    fontGroup.setDefaultStyle(fontItems.get(i).getDefaultStyle());
                    freeFonts.add(fontGroup);
                } else if (fontType.equals("pronew")) {
                    FontGroup fontGroup = new FontGroup();
                    fontGroup.setName(fontItems.get(i).getName());
                    fontGroup.setFonts(fontItems.get(i).getFonts());
                    fontGroup.setDefaultStyle(fontItems.get(i).getDefaultStyle());
                    proNewFonts.add(fontGroup);
                } else if (fontType.equals("pro")) {
                    FontGroup fontGroup = new FontGroup();
                    fontGroup.setName(fontItems.get(i).getName());
                    fontGroup.setFonts(fontItems.get(i).getFonts());
                    fontGroup.setDefaultStyle(fontItems.get(i).getDefaultStyle());
                    proFonts.add(fontGroup);
                }
            }
        }
        freeNewFonts.addAll(freeFonts);
        freeNewFonts.addAll(proNewFonts);
        freeNewFonts.addAll(proFonts);

        return freeNewFonts;
    }

    /**
     * Downloads one URL to fontFilePath in the background. onPostExecute then moves to the next
     * group whether the download succeeded, failed or was refused, so one bad URL does not stop
     * the chain.
     */
    private class FontDownloadTask extends AsyncTask<String, String, String> {
        Activity activity;

        public FontDownloadTask(Activity ctx) {
            activity = ctx;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... downloadUrls) {
            InputStream input = null;
            OutputStream output = null;
            try {
                File path = FileStorManage.GetFileDir(activity);
                File file = new File(path.getPath() + File.separator+".TempPosterMaker"+File.separator+"TempFonts"+File.separator);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String image_path = file.getPath();
                // The path is rebuilt from fontFileName and rejected if it resolves outside
                // TempFonts, for example when a group name holds "../". The null return still
                // advances through onPostExecute.
                fontFilePath = image_path + File.separator + fontFileName;
                if (!isInsideDir(file, new File(fontFilePath))) {
                    return null;
                }
                URL url = new URL(downloadUrls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                // Bytes are read from url.openStream and copied in 1024-byte chunks until read
                // returns -1.
                input = new BufferedInputStream(url.openStream(),
                        8192);
                output = new FileOutputStream(fontFilePath);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    long progress = (total * 100) / lenghtOfFile;
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                // A partly written file is closed and deleted so the existence check in
                // downloadFont does not treat it as complete on a later run. An error before the
                // output opens leaves nothing to delete.
                PosterConstant.PrintLogs(e.getMessage());
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                    new File(fontFilePath).delete();
                }
            } finally {
                // Closing again after the success path has no effect on streams that are already
                // closed.
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground returns, whatever its outcome.
            currentIndex += 1;
            downloadFont(currentIndex, activity);
        }
    }
}
