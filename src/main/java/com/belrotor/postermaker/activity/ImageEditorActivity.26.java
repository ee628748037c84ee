package com.belrotor.postermaker.activity;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Activity.NKShareImageActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;
import com.belrotor.postermaker.model.ComponentInfo;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;

import audiosheet.AudioSheetAdapter;

import base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import music.MusicItem;

import app.picker.FontDownloader;

import player.AudioSelection;

import app.sticker2.StickerView;

import app.listener.TextStickerView;

import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    private LinearLayout undoRedoLayout;
    private LinearLayout cropLayer;
    private AudioSheetAdapter animationController;
    private AudioSelection selectedMusic;
    private LocalAudioAdapter itemAdapter;

    private int pendingCount;

    private RecyclerView fontRecyclerView;
    private MediaPlayer mediaPlayer;
    private boolean isEditing;
    private Dialog downloadDialog;
    private boolean animatingCount = false;

    class FadeOutListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            // The count animation counts as finished once its value reaches 0 or below.
            if (floatValue <= 0.0f) {
                animatingCount = false;
            }
        }
    }

    class ClipRemoveListener implements ValueAnimator.AnimatorUpdateListener {

        final String clipId;
        final int oldCount;
        final int newCount;
        final List clips;

        ClipRemoveListener(String id, int oldCount, int newCount, List clips) {
            this.clipId = id;
            this.oldCount = oldCount;
            this.newCount = newCount;
            this.clips = clips;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            // Removal happens only once the animation reaches its end value 1 and newCount is
            // nonzero. The selected audio is then cleared and the shared player released, so
            // nothing keeps playing a removed clip.
            if (floatValue >= 1.0f && newCount != 0) {
                itemAdapter.removeItems(clips);
                selectedAudio = null;
                AudioPlayer.getInstance().release();
            }
        }
    }

    public class MusicAdjustListener implements MusicAdjustView.OnAdjustListener {

        MusicAdjustListener() {
        }

        @Override
        public void apply() {
            if (selectedMusic != null) {
                applyMusic(selectedMusic.path);
            }
        }

        @Override
        public void seekTo(float seconds) {
            if (mediaPlayer != null) {
                pausePlayback();
                // Playback is paused first. Seconds become milliseconds for MediaPlayer, e.g. 2.5
                // becomes 2500.
                mediaPlayer.seekTo((int) (seconds * 1000.0f));
            }
        }

        @Override
        public void pausePlayback() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void resumePlayback() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void onMusicSelected(AudioSelection selection) {
            if (selection != null) {
                selectedMusic = selection;
                // A newly chosen track always starts from the shared default settings, replacing
                // any settings it carried.
                selectedMusic.settings = AudioSelection.defaults.settings;
                applyMusic(selectedMusic.path);
            }
        }
    }

    private boolean watermarkAdded;
    private boolean fromReEdit;
    private String reEditThumbnailPath = "";

    private ImageView glowIcon;

    private LinearLayout toolsLayout;
    private long animationDuration;
    private String draftType = "";
    private String audioPath;

    public LottieAnimationView loadingAnimation2;

    private String audioTitle;

    private String audioAlbum;

    private String audioArtist;

    private AudioInfo selectedAudio = null;

    /**
     * Downloads a music track into targetFile under a dialog, then hands it to the audio sheet
     * listener as an AudioInfo.
     */
    private class ImageDownloadTask extends AsyncTask<String, String, String> {

        String sourceUrl;
        File targetFile;
        MusicItem trackInfo;

        public ImageDownloadTask(String url, File file, MusicItem musicItem) {
            new File("");
            this.sourceUrl = url;
            this.targetFile = file;
            this.trackInfo = musicItem;
        }

        @Override
        protected String doInBackground(String... params) {
            long contentLength;

            try {
                URL url = new URL(sourceUrl);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                contentLength = openConnection.getContentLength();
                // The body is read through a second stream from url.openStream(). The connection
                // opened above only supplies the content length.
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                OutputStream fileOutputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                long totalRead = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    totalRead += (long) read;
                    // Percent of the reported length, multiplied before dividing so integer
                    // division does not stay at 0 until the end. For example, 512 of 2048 bytes
                    // gives (100 * 512) / 2048 = 25. The product is a long, so large files do not
                    // overflow.
                    int progress = (int) ((100 * totalRead) / contentLength);
                    publishProgress(new String[]{"" + progress});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            downloadDialog.dismiss();
            boolean hasSelection = false;
            PosterUtils.isMuted = false;
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.path = targetFile.getPath();
            audioPath = targetFile.getPath();
            // The clip length is fixed at 29000 ms (29 s) whatever the file holds. The mute check
            // below compares against the same value.
            audioInfo.duration = 29000;
            animationDuration = 29000;
            audioInfo.title = trackInfo.getTitle();
            audioTitle = trackInfo.getTitle();
            audioInfo.artist = trackInfo.getArtist();
            audioInfo.album = trackInfo.getArtist();
            audioAlbum = trackInfo.getArtist();
            audioArtist = trackInfo.getArtist();
            // isMuted was reset to false above, so each download starts unmuted. It is set only
            // when requestTimeout exceeds the 29000 ms clip.
            if (PosterUtils.requestTimeout > 29000.0f) {
                PosterUtils.isMuted = true;
            }
            // Callbacks fire only if a listener is registered, onItemSelected before onUseClicked.
            // hasSelection is true when the adapter's selectedIndex is not -1.
            if (animationController.listener != null) {
                if (animationController.selectedIndex != -1) {
                    hasSelection = true;
                }
                animationController.listener.onItemSelected(audioInfo, hasSelection);
                animationController.listener.onUseClicked(audioInfo);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.show();
        }
    }

    public String defaultTag = "nnnnn";
    public ImageView accentImage;
    public ImageView closeCropIcon;

    public Uri imageUri;
    public float scaleFactor;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationValue = 1.0f;
    public float maxSize = 50.0f;
    public float brightnessProgress = 0.0f;
    public String imageFormat = "jpeg";
    public ProgressDialog progressDialog;

    public String mainPosterId;
    public int backgroundColor = 0;
    public float rotationAngle = 0.0f;
    public String currentPath = "";
    public String currentBackgroundPath = "";

    int canvasWidthLimit;

    public LottieAnimationView loadingAnimation;

    private ImageView alignIcon;
    private ImageView editIcon;

    private ImageView colorIcon;

    public Bitmap cropFilterBitmap;

    public boolean filterApplied = false;

    public int undoCount;

    public class ImagePrepareTask extends AsyncTask<String, Void, String> {

        public Bitmap processedBitmap;
        public ComponentInfo posterModel;
        public View targetView;
        public boolean applyFilter;

        public ImagePrepareTask(ComponentInfo posterModel, View view, boolean applyFilter) {
            this.posterModel = posterModel;
            this.targetView = view;
            this.applyFilter = applyFilter;
        }

        @Override
        protected String doInBackground(String... params) {
            Bitmap bitmap;
            if (applyFilter) {
                // With applyFilter, the model's bitmap is masked by the cached bitmap and its
                // border cropped. Otherwise the cached bitmap is used as is. Either way the
                // model's bitmap is replaced before saving.
                Bitmap maskedBitmap = BitmapUtils.maskWithBitmap(posterModel.getBitmap(), PosterUtils.cachedBitmap);
                bitmap = BitmapUtils.cropBorder(maskedBitmap, 0);
                processedBitmap = bitmap;
                posterModel.setBitmap(bitmap);
            } else {
                bitmap = PosterUtils.cachedBitmap;
                processedBitmap = bitmap;
                posterModel.setBitmap(bitmap);
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Saving starts only after preparation has finished, so it receives the processed
            // bitmap.
            new ImageSaveTask(processedBitmap, posterModel, targetView, "", applyFilter).execute(new String[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into the activity's field, which onPostExecute dismisses.
            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    private class SaveImageTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // The draft is written on the background thread before the share screen opens.
            saveWorkDraft(false, false);
            return "sucsess";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Intent intent = new Intent(ImageEditorActivity.this, NKShareImageActivity.class);
            intent.putExtra("export_extension", imageFormat);
            intent.putExtra("originalwidth", PosterUtils.posterWidth);
            intent.putExtra("originalheight", PosterUtils.posterHeight);
            intent.putExtra("setwidth", PosterUtils.posterWidth);
            intent.putExtra("setheight", PosterUtils.posterHeight);
            intent.putExtra("Main_Poster_ID", mainPosterId);
            intent.putExtra("FromActivity", "ImageEditor");
            intent.putExtra("reEditThumbnailPath", reEditThumbnailPath);
            intent.putExtra("iswatermarkadded", watermarkAdded);
            intent.putExtra("draftType", draftType);
            intent.putExtra("fromredit", fromReEdit);
            // When the undo stack size still equals undoCount, the share screen is told there is
            // no change.
            if (PosterConstant.undoArray.size() == undoCount) {
                intent.putExtra("ThereIsNoChange", true);
            } else {
                intent.putExtra("ThereIsNoChange", false);
            }
            // The share screen opens through the ad manager only when a network is connected.
            // Offline, a dialog is shown and the editor stays open.
            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
            } else {
                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            // Not cancelable, so the dialog cannot be dismissed while the draft is being written.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }
}
