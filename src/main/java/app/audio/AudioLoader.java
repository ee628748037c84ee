/*
 * Reads every row of the device's external audio MediaStore through a CursorLoader, newest first,
 * and turns acceptable rows into AudioInfo objects for a LoadCallback. loadAudio reports progress
 * 0 and starts loader id 0 with a CursorCallbacks. When the cursor arrives, onLoadFinished filters
 * the rows and posts progress, then the finished list, to the UI thread. It then destroys the
 * loader. Columns are read by their position in the projection array, which ties that array's
 * order to the reading code.
 */
package app.audio;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioLoader {

    /**
     * Order matters: 0 name, 1 file path, 2 size, 3 duration, 4 MIME type, 5 date added, 6 album
     * id, 7 album, 8 artist. onLoadFinished and the sort clause read these by index.
     */
    private final String[] projection = new String[]{
            AudioColumns.DISPLAY_NAME, AudioColumns.DATA, AudioColumns.SIZE,
            AudioColumns.DURATION, AudioColumns.MIME_TYPE, AudioColumns.DATE_ADDED,
            AudioColumns.ALBUM_ID, AudioColumns.ALBUM, AudioColumns.ARTIST
    };

    private AppCompatActivity activity;

    public AudioLoader(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void loadAudio(LoadCallback callback) {
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        callback.onProgress(0);
        // Id 0 is the same id that onLoadFinished destroys, so each call starts a fresh query
        // instead of reusing an earlier loader's cursor.
        loaderManager.initLoader(0, null, new CursorCallbacks(callback, loaderManager));
    }

    public interface LoadCallback {

        /**
         * Progress arrives as 0 at the start, then as a row fraction between 0 and 1 during the
         * scan. When the query returns nothing, the value 100 is sent.
         */
        void onProgress(float progress);

        void onLoaded(List<AudioInfo> items);

    }

    public class CursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        final LoadCallback callback;
        final LoaderManager loaderManager;

        CursorCallbacks(LoadCallback callback, LoaderManager loaderManager) {
            this.callback = callback;
            this.loaderManager = loaderManager;
        }

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
            // No selection is given, so every audio row is queried, sorted by date added with the
            // newest first.
            return new CursorLoader(activity, Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, projection[5] + " DESC");
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            List<AudioInfo> tempItems = null;
            // A null or empty cursor skips the scan, posts the completion progress, and still
            // delivers an empty list below.
            if (data != null && data.getCount() > 0) {
                tempItems = new ArrayList<>();
                // 1-based row counter, advanced for every row including skipped ones
                int i = 0;
                while (data.moveToNext()) {
                    i++;
                    long size = data.getLong(data.getColumnIndexOrThrow(projection[2]));//获取多媒体大小,size为0,格式不对

                    // Rows with a zero size are dropped before any other column is read.
                    if (size==0){continue;}

                    long duration = data.getLong(data.getColumnIndexOrThrow(projection[3]));
                    // Tracks shorter than 10000 ms (10 seconds) are skipped.
                    if (duration < 10000){
                        continue;
                    }
                    //获取音乐名
                    String title = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    //获取音乐路径
                    String path = data.getString(data.getColumnIndexOrThrow(projection[1]));

                    String mimeType = data.getString(data.getColumnIndexOrThrow(projection[4]));
                    long addTime = data.getLong(data.getColumnIndexOrThrow(projection[5]));

                    // A row needs a name, a path and a MIME type, because AudioInfo.getTitle and
                    // the file check below depend on them.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) continue;

                    File file = new File(path);
                    // MediaStore can list files that are no longer on disk, so the path is checked
                    // directly.
                    if (!file.exists()) continue;

                    AudioInfo info = new AudioInfo();
                    info.title = title;
                    info.path = path;
                    info.size = size;
                    info.duration = duration;
                    info.mimeType = mimeType;
                    info.dateAdded = addTime;
                    // The album id is read as an int and widened into the long field.
                    info.albumId = data.getInt(data.getColumnIndexOrThrow(projection[6]));
                    info.album = data.getString(data.getColumnIndexOrThrow(projection[7]));
                    info.artist = data.getString(data.getColumnIndexOrThrow(projection[8]));

                    // Only the exact extensions "aac" and "AAC" are excluded, so a mixed-case
                    // "Aac" is still added.
                    if (MimeTypeMap.getFileExtensionFromUrl(info.path).equals("aac") || MimeTypeMap.getFileExtensionFromUrl(info.path).equals("AAC")) {
                        //  not add
                    } else {
                        tempItems.add(info);
                    }


                    // Progress is posted only for rows that reach this point, but i counts skipped
                    // rows too. For example, the third of four rows reports 0.75.
                    activity.runOnUiThread(new ProgressRunnable(1f * i / data.getCount()));


                }
            } else {
                activity.runOnUiThread(new CompleteRunnable());
            }
            // A new list is always delivered, and it is empty rather than null when nothing
            // qualified.
            List<AudioInfo> items = tempItems == null ? new ArrayList<>() : new ArrayList<>(tempItems);
            activity.runOnUiThread(new ListDelivery(items));
            // Removing loader 0 means a later loadAudio call runs the query again.
            loaderManager.destroyLoader(0);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }

        /**
         * Carries one progress value to the UI thread and forwards it to the callback there.
         */
        public class ProgressRunnable implements Runnable {
            final float progress;

            ProgressRunnable(float progress) {
                this.progress = progress;
            }

            @Override
            public void run() {
                callback.onProgress(progress);
            }
        }

        public class CompleteRunnable implements Runnable {
            CompleteRunnable() {

            }

            @Override
            public void run() {
                callback.onProgress(100);
            }
        }

        /**
         * Hands the finished list to onLoaded on the UI thread, after the progress runnables that
         * were posted before it.
         */
        public class ListDelivery implements Runnable {
            final List items;

            ListDelivery(List items) {
                this.items = items;
            }

            @Override
            public void run() {
                callback.onLoaded(items);
            }
        }
    }

}
