package com.belrotor.postermaker.activity;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioFrameLayout;
import app.bitmap.PosterUtils;
import app.listener.TextStickerView;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import app.picker.FontDownloader;
import audiosheet.AudioSheetAdapter;
import ratio.Orientation;
import prefs.PrefsHelper;

import app.sticker2.StickerView;
import java.io.IOException;

import base.BaseActivity;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    public static ImageCropView cropView;
    public RatioFrameLayout aspectRatioLayout;

    private LinearLayout toolsLayout;
    private RelativeLayout bottomBarLayout;
    public CropImageView cropImageView;
    private ImageView flipButton;

    private ImageView alignButton;

    public ImageView upButton, downButton;
    public ImageView copyIcon;
    public ImageView editButton;
    public LottieAnimationView loadingAnimation2;

    private RecyclerView fontRecyclerView;

    private ImageView alignIcon;

    public HuePicker huePicker;
    public SatValPicker satValPicker;

    public RelativeLayout colorBarLayout;
    public float saturationValue = 1.0f;
    public String selectedTag = "";
    int canvasWidthLimit;
    int selectedIndex;

    // CropView
    public void onImageSizeChanged(int aspectX, int aspectY) {
        // keeps the AspectRatioLayout and the crop view at the given ratio
        if (aspectX > aspectY) {
            // A ratio is treated as landscape only when aspectX is strictly greater. A square
            // ratio takes the HEIGHT branch.
            aspectRatioLayout.b(Orientation.WIDTH, aspectX, aspectY);
            cropView.I(aspectX, aspectY);
        } else {
            aspectRatioLayout.b(Orientation.HEIGHT, aspectX, aspectY);
            cropView.I(aspectX, aspectY);
        }
        // The margins change only when limitJ equals limitH. Displays taller than 1280 px get 120
        // dp top and bottom margins, and others get 80 dp.
        if (PosterUtils.limitJ == PosterUtils.limitH) {
            Display display1 = getWindowManager().getDefaultDisplay();
            Point size1 = new Point();
            display1.getSize(size1);
            int i = size1.y;
            if (i > 1280) {
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = (int) PosterUtils.convertDpToPixel(120, this);
                imgParam.setMargins(0, margin, 0, margin);
                bottomBarLayout.setLayoutParams(imgParam);
            } else {
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = (int) PosterUtils.convertDpToPixel(80, this);
                imgParam.setMargins(0, margin, 0, margin);
                bottomBarLayout.setLayoutParams(imgParam);
            }
        }
    }

    /*
     * *************** Color Picker Methods **********************
     *
     * **/

    public void showColorPickerSheet() {
        // Each call builds a new sheet and rebinds huePicker, satValPicker and colorBarLayout to
        // its views.
        BottomSheetDialog createShapes = new BottomSheetDialog(this);
        createShapes.setContentView(R.layout.bottom_sheet_instastory_dialog);
        createShapes.g().R(false);
        // getColor(int, Theme) exists only from API 23, and older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createShapes.getWindow().
                    setStatusBarColor(getResources().
                            getColor(R.color.white, getTheme()));
        } else
            createShapes.getWindow()
                    .setStatusBarColor(getResources().
                            getColor(R.color.white));
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        createShapes.getWindow().setFlags(flags, flags);

        huePicker = createShapes.findViewById(R.id.hueBar);
        satValPicker = createShapes.findViewById(R.id.satValBox);
        colorBarLayout = createShapes.findViewById(R.id.rel_colorbar_horizontal);

        // The hue bar and the saturation/value box both start at 80, so they agree before any
        // touch.
        huePicker.setProgress(80);
        satValPicker.refreshSatValPicker(80);

        huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
            @Override
            public void onPicked(float hue) {

                // A hue change only redraws the saturation/value box. No color reaches the
                // stickers until that box reports one.
                satValPicker.refreshSatValPicker(hue);
            }
        });

        satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color, String hex) {

                // While dragging, the color is applied with false, and on release with true.
                applyColorToStickers(color, false);
            }

            @Override
            public void onColorSelectedUp(int color, String hex) {
                applyColorToStickers(color, true);
            }
        });

        createShapes.show();

    }

    /*
     * *************** Crop Methods **********************
     *
     * **/

    // CropView
    public void applyCropSize(int aspectX, int aspectY) {

        if (aspectX > aspectY) {
            cropImageView.setCropSize(aspectX, aspectY);
        } else {
            cropImageView.setCropSize(aspectX, aspectY);
        }
    }

    // CropView
    public void applyCropRatio(int aspectX, int aspectY) {
        if (aspectX > aspectY) {
            cropImageView.setCropRatio(aspectX, aspectY);
        } else {
            cropImageView.setCropRatio(aspectX, aspectY);

        }
    }


    /*
     * *************** Audio Methods **********************
     *
     * **/

    private MediaPlayer mediaPlayer;
    private float volumeLevel = 1.0f;

    /**
     * An empty path does nothing. "None" only reapplies volumeLevel to an existing player and
     * starts nothing.
     */
    public void playAudio(String musictoPlay, final int position) {
        try {
            if (TextUtils.isEmpty(musictoPlay))
                return;
            if ("None".equals(musictoPlay)) {
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(volumeLevel, volumeLevel);
                return;
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // reset() returns the player to the idle state, which setDataSource() requires.
                // The same MediaPlayer instance is reused for every track.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // This is recorded before setDataSource(), so it holds the path even when that call
            // throws.
            PosterUtils.lastQuery = musictoPlay;
            mediaPlayer.setDataSource(musictoPlay);
            // Only the exact value "Mute" silences playback. Any other value, or a missing one
            // (default ""), plays at full volume.
            String volumeControl = PrefsHelper.getString(this, "volumecontrol", "");
            if (volumeControl.equals("Mute")) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(position);
                    mp.start();
                }
            });
            // The prepared listener is registered before prepareAsync(), so its callback cannot be
            // missed. Once prepared, playback seeks to position in milliseconds and then starts.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The IOException is only logged, and no playback starts for this path.
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

}
