/*
 * Plays one audio path or URL at a time through a singleton AudioPlayer that owns a single
 * MediaPlayerWrapper. play stores the path in the wrapper, and prepare then throws away any
 * previous MediaPlayer and builds a new one. Paths starting with "http" are prepared
 * asynchronously and the others synchronously. Playback starts from onPrepared, and an error
 * releases the player. pause and release act on whatever MediaPlayer is current.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;

import java.io.IOException;

public class AudioPlayer {

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {

        // INSTANCE is already built when InstanceHolder loads, so this branch only runs if
        // INSTANCE was cleared.
        if (InstanceHolder.INSTANCE == null) {
            InstanceHolder.INSTANCE = new AudioPlayer();
        }
        return InstanceHolder.INSTANCE;
    }

    private static Context context;
    private MediaPlayerWrapper player = new MediaPlayerWrapper();

    public static class InstanceHolder {
        private static AudioPlayer INSTANCE = new AudioPlayer();
    }

    public void release() {
        if (player != null) {
            player.stop();
            // player is kept after release, and the next play builds a new MediaPlayer through
            // prepare.
            player.release();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void play(Context context, String path) {
        AudioPlayer.context = context;
        // Recreates the wrapper if player was ever set to null.
        if (player == null) player = new MediaPlayerWrapper();

        player.setSource(context, path).prepare();
    }

    public static class MediaPlayerWrapper implements View.OnClickListener,
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnErrorListener {

        private MediaPlayerWrapper() {
        }

        private Context context;
        private boolean async;
        private String url;

        private boolean wasPlaying = false;

        private MediaPlayer mediaPlayer;

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The failed MediaPlayer is released and nulled, so the next prepare starts clean.
            releasePlayer();
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts only from this callback.
            startPlayer();
        }


        private void pausePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        private void startPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        private void releasePlayer() {
            if (mediaPlayer != null) {
                try {
                    // stop is called only while playing, then the player is released. If either
                    // call throws IllegalStateException, the exception is logged and mediaPlayer
                    // keeps its reference.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (IllegalStateException e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        }

        private void stopPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        public MediaPlayerWrapper setSource(Context context, @Nullable String url) {
            this.context = context;
            this.url = url;
            // "http" also matches "https". Network sources take prepareAsync so the calling thread
            // is not blocked, while local paths use the blocking prepare.
            this.async = url != null && url.startsWith("http");
            return this;
        }

        public void release() {
            if (context != null) {

                context = null;
            }
            releasePlayer();
        }

        public void pause() {
            // Records whether audio was playing just before pausing.
            wasPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            pausePlayer();
        }

        public void stop() {
            stopPlayer();
        }
        public void prepare() {
            // Each prepare discards the previous MediaPlayer, so only one instance exists at a
            // time.
            releasePlayer();
            mediaPlayer = new android.media.MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (async) {
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.prepare();
                }
            } catch (IOException e) {
                // If the source cannot be opened, the failure is only logged, and mediaPlayer
                // stays allocated but never reaches the prepared state.
                PosterConstant.PrintLogs(e.getMessage());
            }
        }

    }

}
