package error;

/** Why a FileDownloader request failed. */
public class DownloadError {
    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
