/*
 * Each start call spawns its own thread and does the connect, copy and rename there, then posts
 * its outcome, success or error, to the main looper so listeners may touch views. build returns
 * the same object and adds nothing, and a started download cannot be cancelled.
 */
package downloader;

import android.os.Handler;
import android.os.Looper;

import callback.DownloadListener;
import error.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into dirPath/fileName on a background thread:
 * FileDownloader.download(url, dirPath, fileName).build().start(listener). The file is written
 * under a temporary name and renamed when complete, so a failed download leaves no file.
 */
public class FileDownloader {
    private final String url, dirPath, fileName;

    private FileDownloader(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static FileDownloader download(String url, String dirPath, String fileName) {
        return new FileDownloader(url, dirPath, fileName);
    }

    public FileDownloader build() {
        return this;
    }

    public void start(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File target = new File(dirPath, fileName);
            File part = new File(dirPath, fileName + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status outside 200–299 becomes an IOException, so the catch below reports it
                // like any other failure.
                if (connection.getResponseCode() / 100 != 2) {
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    throw new java.io.IOException("HTTP " + code);
                }
                // Both streams are closed before the rename, so the target only appears once all
                // bytes are flushed; a missing dirPath fails here and goes to onError.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                if (!part.renameTo(target)) throw new java.io.IOException("cannot write " + target);
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null.
                main.post(() -> listener.onError(new DownloadError(String.valueOf(e.getMessage()))));
            }
        }).start();
    }
}
