package callback;

import error.DownloadError;

/** Outcome of a FileDownloader request, reported on the main thread. */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
