/*
 * Reads every image row from the external MediaStore and groups the rows into an "All Images"
 * folder plus one folder per bucket id. getAllImageFolders stores the Activity in a static field,
 * runs scanImages (which reads that field and the static cursor), then clears it. It then returns
 * the list with "All Images" first, followed by each non-empty bucket sorted newest first. Rows
 * whose file is detected as pdf are left out of every folder.
 */
package app.imagescan;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.WorkerThread;

import fileutil.FileTypeDetector;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.imagefetcher.AlbumFile;
import com.belrotor.postermaker.imagefetcher.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlbumScanner {
    public static Activity activity;
    public static Cursor cursor;
    /**
     * The column order here fixes the cursor indices 0 to 7 read in scanImages, so reordering it
     * shifts every value read there.
     */
    private static final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
    };

    /**
     * 获取所有图片
     */
    @WorkerThread
    public static ArrayList<AlbumFolder> getAllImageFolders(Activity activity) {
        // scanImages takes its ContentResolver from this static field, so the field must be set
        // before the scan; it is set back to null afterwards so the Activity is not kept.
        AlbumScanner.activity = activity;
        HashMap<String, Object> albumFolderMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        //  set folder name
        allAlbumFolder.setName("All Images");
        //  scan media
        scanImages(albumFolderMap, allAlbumFolder);
        AlbumScanner.activity = null;
        ArrayList<AlbumFolder> folderList = new ArrayList<>();
        folderList.add(allAlbumFolder);
        if (folderList.size() > 0) {
            //  sort each bucket by date added, newest first, and add the non-empty ones
            for (Map.Entry<String, Object> entry : albumFolderMap.entrySet()) {
                AlbumFolder folder = (AlbumFolder) entry.getValue();
                if (folder.getAlbumFiles() != null) {
                    if (folder.getAlbumFiles().size() > 0) {
                        // Sorts by add date descending; with dates 100 and 200, the file at 200
                        // comes first. Both branches order the same way. "All Images" is not
                        // re-sorted and keeps the query's DATE_TAKEN order.
                        Collections.sort(folder.getAlbumFiles(), new Comparator<AlbumFile>() {
                            @Override
                            public int compare(AlbumFile o1, AlbumFile o2) {
                                if (o1.getAddDate() >= 1 && o2.getAddDate() >= 1) {
                                    Date date1 = new Date(o1.getAddDate());
                                    Date date2 = new Date(o2.getAddDate());
                                    return date2.compareTo(date1);
                                } else return Long.compare(o2.getAddDate(), o1.getAddDate());
                            }
                        });
                        folderList.add(folder);
                    }
                }
            }
        }
        return folderList;
    }

    @WorkerThread
    private static void scanImages(HashMap<String, Object> albumFolderMap, AlbumFolder allAlbumFolder) {
        try {
            // Makes the cursor, and so "All Images", run from most recently taken to oldest.
            String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            cursor = activity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder
            );
            // A null query result leaves every folder empty; the finally block still runs.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                AlbumFile albumFile = new AlbumFile();
                String imagePath = cursor.getString(0);
                String folderName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long dateAdded = cursor.getLong(3);
                float latitude = cursor.getFloat(4);
                float longitude = cursor.getFloat(5);
                long fileSize = cursor.getLong(6);
                String folderId = cursor.getString(7);


                albumFile.setMediaType(1);
                albumFile.setPath(imagePath);
                albumFile.setBucketName(folderName);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(dateAdded);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(fileSize);
                albumFile.setBucketId(folderId);

                // A null bucket name becomes "SDcard" only when the file exists at the path; the
                // AlbumFile already holds the original null, so only a newly created folder gets
                // the new name.
                if (folderName == null) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        folderName = "SDcard";
                    }
                }
                // A null path makes new File throw, which the catch below logs, ending the scan
                // with the files added so far.
                if(FileTypeDetector.getType(new File(imagePath)).equals("pdf")){
                    Log.e("TAG", "scanImageFile: pdf");
                }else {
                    allAlbumFolder.addAlbumFile(albumFile);
                    // Folders are keyed by bucket id, so two buckets with the same name stay
                    // separate, and rows with a null id share one folder.
                    AlbumFolder albumFolder = (AlbumFolder) albumFolderMap.get(folderId);
                    if (albumFolder != null) {
                        albumFolder.addAlbumFile(albumFile);
                    } else {
                        albumFolder = new AlbumFolder();
                        albumFolder.setName(folderName);
                        albumFolder.setId(folderId);
                        albumFolder.addAlbumFile(albumFile);
                        albumFolderMap.put(folderId, albumFolder);
                    }
                }
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
