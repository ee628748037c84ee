package remote;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.belrotor.postermaker.editor.R;

import java.io.File;

import callback.DownloadListener;
import downloader.FileDownloader;
import error.DownloadError;

/**
 * Progress dialog of one download: show() starts fetching the URL into the file and the dialog
 * closes when it ends (a failure is told in a toast). The close icon only hides the dialog.
 */
public class DownloadDialog extends Dialog {
    private final String url;
    private final File file;

    public DownloadDialog(Context context, String url, File file) {
        super(context, R.style.AppTheme_FullScreenDialog);
        this.url = url;
        this.file = file;
        setContentView(R.layout.downloaddilaog_material);
        setCancelable(false);
        findViewById(R.id.imgclose_dia).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        FileDownloader.download(url, file.getParent(), file.getName()).build().start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                dismiss();
            }

            @Override
            public void onError(DownloadError error) {
                dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
