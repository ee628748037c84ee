/*
 * Resolves storage locations for the app and creates them on demand. Most Cache* helpers build a
 * dot-prefixed folder under public Downloads, while a few use the app's cache or app-specific
 * external directory. Each of them calls mkdirs when the folder is missing and ignores its result,
 * so the returned File may still not exist. GetFileDir and getInsideFolder resolve the
 * app-specific external directory with fallbacks to internal storage. saveFileInMediastore and its
 * Temp variant insert a PDF entry through MediaStore and return a stream for writing it, and the
 * savePDFPath pair only compose path strings.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrotor.postermaker.MyApplication;
import com.belrotor.postermaker.editor.R;

import java.io.File;
import java.io.OutputStream;

public class FileStorManage {

    /**
     * Returns public Downloads as it is; unlike the other helpers it creates nothing.
     */
    public static File getDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * getStorepath supplies the Downloads path, so this yields Downloads/PostArt/, creating any
     * missing parents too.
     */
    public static File getFolder() {
        File file = new File(FileStorManage.getStorepath() + "/PostArt/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Yields Downloads/.ChachePosterMaker/, which lives in the shared public Downloads tree rather
     * than in app-private storage.
     */
    public static File CachegetFolder(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePosterMaker/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetFolderDraft(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePosterMakerDraft/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * This folder lives in the app-specific external directory, so it needs external storage
     * mounted: a null from getExternalFilesDir would fail at getPath().
     */
    public static File CachegetFolderShareData(Activity activity) {
        File file = new File(activity.getExternalFilesDir(null).getPath() + "/.ChachePostArtShareStore/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetFolderReplacedBit(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePosterMakerRelcaedBit/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * The parent is the internal cache directory and the name has no leading dot, so this is a
     * different folder from CachegetFolderDraft's Downloads/.ChachePosterMakerDraft/.
     */
    public static File CachegetFolderDefaultmusic(Activity activity) {
        File file = new File(activity.getCacheDir().getPath() + "/ChachePosterMakerDraft/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetFolderdraftData(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePostArtDraftRecent/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetColorBitStore(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePosterColorBit/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetFolderBg(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.ChachePosterMakerBG/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File CachegetoriginalData(Activity activity) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/.CachegetoriginalData/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * This folder also sits in the internal cache directory, whose contents the system may delete
     * when storage runs low.
     */
    public static File CachegetFlatFolderSticker(Activity activity) {
        File file = new File(activity.getCacheDir().getPath() + "/FlatChachePosterMaker_Sticker/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }


    public static String getStorepath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    /**
     * GetFileDir is consulted only for its existence check; the folder is built under
     * getExternalFilesDir even when GetFileDir fell back to internal storage. mkdir creates a
     * single level, so a nested name needs its parents already present. When the check fails, an
     * empty-path File is returned rather than null.
     */
    public static File getInsideFolder(Context context, String name, String FolderName) {
        File dir = FileStorManage.GetFileDir(context);
        if (dir.exists()) {
            File folder = new File(context.getExternalFilesDir(null).getPath() + File.separator + name);
            if (!folder.exists()) {
                folder.mkdir();
            }
            return folder;
        } else {
            return new File("");
        }
    }

    /**
     * With a context, this returns the app-specific external files directory, creating it if
     * needed, and uses getFilesDir when it still does not exist after mkdirs. Without a context,
     * it tries public Downloads and, if that is missing and cannot be created, uses the
     * application singleton's internal files directory.
     */
    public static File GetFileDir(Context mContext) {
        File mFolder;
        if (mContext != null) {
            ContextWrapper cw = new ContextWrapper(mContext);
            mFolder = cw.getExternalFilesDir(null);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
                if (mFolder.exists()) {
                    if (!mFolder.exists()) {
                        if (mFolder.mkdirs()) {
                        } else {
                            mFolder = mContext.getFilesDir();
                        }
                    }
                } else {
                    mFolder = mContext.getFilesDir();
                }
            }
            return mFolder;
        } else {
            mFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!mFolder.exists()) {
                if (mFolder.mkdirs()) {
                    return mFolder;
                } else {
                    mFolder = MyApplication.getInstance().getApplicationContext().getFilesDir();
                }
            }
            return mFolder;
        }
    }


    /**
     * On Android Q and later, only RELATIVE_PATH places the entry, built from string resources as
     * <all_file_save_folder_name>/<app_name>/<mNewCreatedFolderName>/. Earlier versions place it
     * by the absolute filePath in DATA instead. The MIME type is always application/pdf.
     */
    public static OutputStream saveFileInMediastore(Activity mContext, String fileName, String filePath, String mNewCreatedFolderName) {
        OutputStream stream = null;
        try {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = mContext.getContentResolver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, mContext.getResources().getString(R.string.all_file_save_folder_name) + File.separator + mContext.getResources().getString(R.string.app_name) + File.separator + mNewCreatedFolderName + File.separator);
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.DATA, filePath);
            }
            // Any exception here is printed and leaves stream null, so callers must check for null
            // and close a stream they receive.
            Uri uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
            stream = contentResolver.openOutputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }


    /**
     * Same as saveFileInMediastore except that the middle RELATIVE_PATH segment comes from
     * app_nameTempp instead of app_name.
     */
    public static OutputStream saveFileInMediastoreTemp(Activity mContext, String fileName, String filePath, String mNewCreatedFolderName) {
        OutputStream stream = null;
        try {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = mContext.getContentResolver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, mContext.getResources().getString(R.string.all_file_save_folder_name) + File.separator + mContext.getResources().getString(R.string.app_nameTempp) + File.separator + mNewCreatedFolderName + File.separator);
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.DATA, filePath);
            }
            Uri uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
            stream = contentResolver.openOutputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Builds Downloads/<app_name>/Documents as a string with no trailing separator and creates no
     * directory.
     */
    public static String savePDFPath(Activity activity) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + activity.getResources().getString(R.string.app_name) + "/Documents";
    }

    /**
     * Counterpart for app_nameTempp, matching the folder naming of saveFileInMediastoreTemp.
     */
    public static String savePDFPathTemp(Activity activity) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + activity.getResources().getString(R.string.app_nameTempp) + "/Documents";
    }

}
