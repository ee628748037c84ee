/*
 * Stand-in for the device's media provider (authority "media") under Robolectric, the host here.
 * Robolectric's own fake lists only rows inserted into it and refuses Download/ for the Downloads
 * collection; a device lists the images and audio files found in its storage and files an insert
 * under the primary directories its collection allows. This provider keeps its rows in SQLite:
 * each query first scans the device's storage (the folder of its public directories, e.g.
 * Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM)) for
 * images and audio files (duration read with Debian's ffprobe); an insert creates the file
 * <storage>/<relative_path>/<display name>, which openFile opens; delete removes row and file.
 * The package manager's shadow below resolves "media" to it, as a device's system package does.
 * Registered for every Robolectric run in src/test/resources/robolectric.properties; the pom
 * turns Robolectric's own fake off (robolectric.installFakeMediaProvider=false).
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreDevice extends ContentProvider {
    private static final Map<String, String> TYPES = new HashMap<>();
    // Primary directories a device allows per collection.
    private static final Map<String, List<String>> DIRS = new HashMap<>();
    private static final Map<String, String> DEFAULT_DIRS = Map.of("images", "Pictures", "video", "Movies",
            "audio", "Music", "downloads", "Download", "file", "Download");

    static {
        for (String ext : new String[]{"png", "gif", "webp", "bmp", "heic"}) TYPES.put(ext, "image/" + ext);
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("wav", "audio/x-wav");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("aac", "audio/aac");
        TYPES.put("ogg", "audio/ogg");
        TYPES.put("flac", "audio/flac");
        TYPES.put("mp4", "video/mp4");
        DIRS.put("images", Arrays.asList("DCIM", "Pictures"));
        DIRS.put("video", Arrays.asList("DCIM", "Movies", "Pictures"));
        DIRS.put("audio", Arrays.asList("Alarms", "Audiobooks", "Music", "Notifications", "Podcasts", "Recordings", "Ringtones"));
        DIRS.put("downloads", Arrays.asList("Download"));
        DIRS.put("file", Arrays.asList("Alarms", "Audiobooks", "DCIM", "Documents", "Download", "Movies", "Music",
                "Notifications", "Pictures", "Podcasts", "Recordings", "Ringtones"));
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Rows live in an in-memory database, so inserted rows last only as long as this provider
        // instance, unlike a device, whose media database is kept on disk; files created by insert
        // stay in storage, and the next scan lists them again if they are images or audio.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, description TEXT, relative_path TEXT, bucket_display_name TEXT, bucket_id TEXT,"
                + " mime_type TEXT, media_type INTEGER, is_download INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER DEFAULT 0,"
                + " duration INTEGER DEFAULT 0, width INTEGER, height INTEGER, album TEXT, album_id INTEGER, artist TEXT,"
                + " latitude REAL, longitude REAL)");
        return true;
    }

    /** content://media/<volume>/<collection>[/media][/<id>]: images, audio, video, downloads or file. */
    private static String collection(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 2 || !DIRS.containsKey(path.get(1))) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return path.get(1);
    }

    private static String where(Uri uri) {
        String collection = collection(uri);
        String where = collection.equals("downloads") ? "is_download = 1"
                : collection.equals("file") ? "1" : "media_type = " + mediaType("images".equals(collection) ? "image/" : collection + "/");
        String last = uri.getLastPathSegment();
        return last.matches("\\d+") ? where + " AND _id = " + Long.parseLong(last) : where;
    }

    /** The device's shared storage: the folder holding DCIM, Download, Music, ... */
    private static File storage() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile();
    }

    private static int mediaType(String mime) {
        return mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : mime.startsWith("audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
    }

    private static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan(storage());
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        builder.appendWhere(where(uri));
        return builder.query(db, projection, selection, args, null, null, sortOrder);
    }

    /** Files the storage holds and the table lacks get a row; rows whose file went are dropped. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String mime = mimeOf(file.getName());
            if (file.isDirectory()) {
                scan(file);
            } else if (mime != null && (mime.startsWith("image/") || mime.startsWith("audio/")) && count(file) == 0) {
                ContentValues row = describe(file, mime);
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                row.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
                db.insert("files", null, row);
            }
        }
        for (String[] row : rows("SELECT _id, _data FROM files")) {
            File file = new File(row[1]);
            if (!file.exists()) {
                db.delete("files", "_id = ?", new String[]{row[0]});
            } else {
                ContentValues size = new ContentValues();
                size.put(MediaStore.MediaColumns.SIZE, file.length());
                db.update("files", size, "_id = ?", new String[]{row[0]});
            }
        }
    }

    private long count(File file) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM files WHERE _data = ?", new String[]{file.getPath()})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private List<String[]> rows(String sql) {
        List<String[]> rows = new java.util.ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1)});
        }
        return rows;
    }

    /** The columns a device's scanner fills in for a file. */
    private static ContentValues describe(File file, String mime) {
        // No width or height is filled in, the artist is always the unknown marker and the album
        // is the folder name, whereas a device's scanner reads these from the file itself.
        ContentValues row = new ContentValues();
        File parent = file.getParentFile();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(mime));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(parent.getPath().toLowerCase(Locale.US).hashCode()));
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, storage().toPath()
                .relativize(parent.toPath()) + "/");
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        if (mime.startsWith("audio/")) {
            row.put(MediaStore.MediaColumns.DURATION, duration(file));
            row.put(MediaStore.Audio.AudioColumns.ALBUM, parent.getName());
            row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, parent.getPath().hashCode());
            row.put(MediaStore.Audio.AudioColumns.ARTIST, MediaStore.UNKNOWN_STRING);
        }
        return row;
    }

    /** The file's length in milliseconds, as ffprobe reads it (0 when it can't). */
    private static long duration(File file) {
        // Needs the ffprobe tool on the host; without it, or when its output is not a number, the
        // duration is 0, whereas a device reads it from the file's metadata.
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getPath()).start();
            String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            p.waitFor();
            return out == null ? 0 : Math.round(Double.parseDouble(out.trim()) * 1000);
        } catch (IOException | InterruptedException | NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String collection = collection(uri);
        if (values.containsKey(MediaStore.MediaColumns.DATA)) {
            // As the platform provider does for apps targeting Android 11+.
            throw new IllegalArgumentException("Mutation of _data is not allowed.");
        }
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        if (mime == null && name != null) mime = mimeOf(name);
        if (mime == null) throw new IllegalArgumentException("Could not determine mime type for " + name);
        if (name == null) name = System.currentTimeMillis() + "";
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relative == null) {
            relative = DEFAULT_DIRS.get(collection) + "/";
        }
        String primary = relative.split("/")[0];
        if (!DIRS.get(collection).contains(primary)) {
            throw new IllegalArgumentException("Primary directory " + primary + " not allowed for " + uri
                    + "; allowed directories are " + DIRS.get(collection));
        }
        File file = new File(new File(storage(), relative), name);
        for (int i = 1; file.exists(); i++) {
            file = new File(file.getParentFile(), name.replaceFirst("(\\.[^.]*)?$", " (" + i + ")$1"));
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create " + file, e);
        }
        ContentValues row = describe(file, mime);
        row.putAll(values);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relative.endsWith("/") ? relative : relative + "/");
        row.put("is_download", collection.equals("downloads") ? 1 : 0);
        long id = db.insert("files", null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("No item at " + uri);
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (values.containsKey(MediaStore.MediaColumns.DATA)) {
            throw new IllegalArgumentException("Mutation of _data is not allowed.");
        }
        // Only the row changes: a new display name or relative path neither renames nor moves the
        // file, whereas the platform provider moves the file to match.
        return db.update("files", values, where(uri) + (selection == null ? "" : " AND (" + selection + ")"), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", where(uri) + (selection == null ? "" : " AND (" + selection + ")"), args);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            // A collection URI without a numeric id gives null here; the platform provider answers
            // such a URI with the collection's directory MIME type.
            return uri.getLastPathSegment().matches("\\d+") && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The device's package manager: "media" is the system media provider's authority. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class SystemPackages extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected ProviderInfo resolveContentProvider(String name, int flags) {
            if (!MediaStore.AUTHORITY.equals(name)) {
                return super.resolveContentProvider(name, flags);
            }
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            info.name = MediaStoreDevice.class.getName();
            info.packageName = "com.android.providers.media.module";
            info.exported = true;
            return info;
        }
    }
}
