/*
 * Rebuilds a finished poster as a live, non-editable canvas, plays its trimmed music, and records
 * that canvas through PlayViewController into a video file that can be saved or shared. onCreate
 * reads the intent extras and calls restoreCanvas. After the first layout, restoreCanvas sizes the
 * layers, re-adds the background and stickers, and starts audio and the preview. The save and
 * share buttons set the watermark overlay, show a progress dialog and switch recording on. When
 * the file is ready, the listener saves a draft and forwards the file to the chosen target; when
 * music was picked, it first routes the file through trimVideoAudio to merge the audio. Most of
 * the shared state is flags on this activity (rewardEarned, savedWithWatermark,
 * savedWithoutWatermark, shareAfterSave, shareTarget) plus the two static files held by
 * PlayViewController: the default file for gallery saves and the share file for share mode.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioRelativeLayout;
import com.safedk.android.utils.Logger;

import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;
import app.listener.TextInfo;
import app.listener.TextStickerView;
import prefs.PrefsHelper;
import ratio.Orientation;
import app.screenrecord.PlayViewController;
import app.sticker2.StickerView;
import trim.VideoTrimmer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSaveScreenActivity extends BaseActivity {
    boolean thereIsNoChange;
    boolean fromReEdit;
    boolean isWatermarkAdded;
    boolean watermarkShowOrNot;
    private RatioRelativeLayout aspectLayout;
    /**
     * Static handle to this screen, assigned in onCreate. The dialog, ad and sticker-filter code
     * and saveWorkDraft read it instead of the enclosing instance.
     */
    public static Activity currentActivity;
    private FrameLayout stickerContainer;
    /**
     * Measured size of the ratio layout, filled once by the global layout listener in
     * restoreCanvas. It stays 0 until then, so sticker restoring that scales to it must run inside
     * that listener.
     */
    private int canvasHeight;
    private int canvasWidth;
    public int minValue = 0;
    public int maxValue = 100;
    private FrameLayout watermarkLayout;
    private RelativeLayout facebookLayout, instagramLayout, whatsappLayout, moreAppLayout, mainLayout;
    private ImageView noTouchView;
    private BottomSheetDialog removeWatermarkDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Inputs for VideoTrimmer, rebuilt on every trimVideoAudio call: the audio path first, then
     * the recorded video path.
     */
    private List<String> mergePaths = new ArrayList<>();
    private String mergeAudioPath;
    private ImageView backButton, watermarkWithClose, watermarkImage, saveToGalleryButton;
    private ImageView tempImage;
    private ImageCropView backgroundImage;
    private Bitmap backgroundBitmap;
    /**
     * Shadow style handed to every restored text sticker; nothing shown here changes it from 0.
     */
    public int shadowStyle = 0;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Music trim window in milliseconds, read from the intent. It is converted to whole seconds
     * (truncated) before trimming, so 12500 ms becomes 12 s.
     */
    private long audioStartTime = 0;
    private long audioEndTime = 0;
    private ImageView homeButton;
    /**
     * Empty defaults until onCreate overwrites them with intent extras. shareTarget holds one of
     * "instagram", "whatsapp", "facebook" or "moreshare" and is read when a recorded file arrives.
     */
    private String videoThumbnail = "", posterId = "", shareTarget = "", fromActivity = "", audioTrimPath = "";
    /**
     * Editor view size at the time the poster was built, taken from the background entry. It is
     * the denominator when sticker positions are scaled onto this canvas.
     */
    private int savedViewWidth, savedViewHeight;
    /**
     * When isFromCustomSquare is true, sticker geometry is used unscaled. isFromCustomScreen
     * applies the stored background opacity to image backgrounds.
     */
    private boolean isFromCustomSquare;
    private boolean isFromCustomScreen;
    /**
     * Set by a share flow just before recording starts. It is consumed and reset by whichever
     * callback receives the finished file, so a later gallery save does not also share.
     */
    private boolean shareAfterSave = false;
    /**
     * Passed to PlayViewController.setForceDownloads each time encoding is prepared, and set
     * wherever the audio player is created.
     */
    private boolean hasAudio = false;
    /**
     * Becomes true once saveWorkDraft finds a stored draft with this poster ID. Nothing here
     * resets it, so it stays true for later saves on the same screen.
     */
    boolean draftFound = false;
    /**
     * rewardEarned is set only after a rewarded ad succeeds. The two saved flags record whether
     * the most recent recording was made with or without the reward at that moment, and they steer
     * the share flows. wasPaused lets onResume rebuild the player.
     */
    boolean rewardEarned = false, savedWithoutWatermark = false, savedWithWatermark = false, wasPaused = false;

    /**
     * Sets up audio playback if a trim path is provided.
     */
    private void setupAudio() {
        // An empty trim path means no music was chosen, and only the silent preview runs.
        if (!audioTrimPath.equals("")) {
            hasAudio = true;
            // MediaPlayer.create returns null when the file cannot be prepared. Playback is then
            // skipped, but hasAudio stays true.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioTrimPath)));
            if (mediaPlayer != null) {
                // Looping keeps music under the preview for however long the recording runs.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } else {
            hasAudio = false;
        }
        // Starts the preview with recording off; a save or share later switches recording on.
        prepareVideoEncoding(false);
    }

    /**
     * Initializes all UI views for the video save screen.
     */
    private void initViews() {
        watermarkLayout = findViewById(R.id.relwatermark);
        watermarkImage = findViewById(R.id.watermark);
        watermarkWithClose = findViewById(R.id.watermarkwithclose);
        aspectLayout = findViewById(R.id.aspectlayout);
        stickerContainer = findViewById(R.id.txt_stkr_rel);
        backgroundImage = findViewById(R.id.background_img);
        tempImage = findViewById(R.id.imgtemp);
        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.img_home);
        saveToGalleryButton = findViewById(R.id.rel_savetogallery);
        facebookLayout = findViewById(R.id.rel_facebook);
        instagramLayout = findViewById(R.id.rel_instagram);
        whatsappLayout = findViewById(R.id.rel_whatsapp);
        moreAppLayout = findViewById(R.id.rel_moreapp);
        mainLayout = findViewById(R.id.relmain);

        backButton.setOnClickListener(v -> onBackPressed());

        // The watermark overlay shows only for non-subscribers who have not earned the reward yet.
        // rewardvideoshowonce is static, so one successful rewarded ad hides it on later screens
        // too.
        if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }

        // The overlay's close button opens the remove-watermark dialog rather than hiding the mark
        // directly.
        watermarkWithClose.setOnClickListener(v -> showRemoveWatermarkDialog());
        // Each button logs an analytics event first, then runs its save or share flow.
        saveToGalleryButton.setOnClickListener(v -> {

            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "Save Video Control click", "Save Video Control click name", "Save Video to Gallery");

            saveToGallery();
        });
        moreAppLayout.setOnClickListener(v -> {
            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "share Control click", "share Control click name", "MoreApp");

            shareMoreApps();
        });
        whatsappLayout.setOnClickListener(v -> {
            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "share Control click", "share Control click name", "Whatsapp");

            shareWhatsapp();
        });
        facebookLayout.setOnClickListener(v -> {
            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "share Control click", "share Control click name", "Facebook");

            shareFacebook();
        });
        instagramLayout.setOnClickListener(v -> {
            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "share Control click", "share Control click name", "Instagram");

            shareInstagram();
        });
    }


    /**
     * Checks if a package is installed.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        // getPackageInfo throws NameNotFoundException when the package cannot be found, which this
        // turns into false.
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void prepareVideoEncoding(boolean isSharing) {
        // Sticker selection borders are hidden first, so they are not captured in the recorded
        // frames.
        TextStickerEditor.hideBorders(stickerContainer);
        PlayViewController.init(this);
        // False from setupAudio gives a preview only. The save and share methods call
        // setRecordingActive(true) later to capture the file.
        PlayViewController.setRecordingActive(isSharing);
        PlayViewController.setForceDownloads(hasAudio);
        // Each call replaces the controller's listener, so only this screen's latest listener gets
        // the duration and file events.
        PlayViewController.setListener(new PlayViewController.PlayListener() {
            @Override
            public void onDurationSet(int totalSeconds) {
                // Reports the recorded length in seconds and removes any pending runnable from the
                // handler.
                Log.e("VideoSaveScreenActivity", "totalDuaration: " + totalSeconds);
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onFileReady(File file) {
                // The overlay is returned to its interactive state once recording ends.
                // updateWatermark had swapped it to the plain watermark image for capture.
                if (!PrefsHelper.getBoolean(VideoSaveScreenActivity.this, "SUBSCRIBE", false)) {
                    if (PosterConstant.rewardvideoshowonce) {
                        watermarkLayout.setVisibility(View.GONE);
                    } else {
                        watermarkImage.setVisibility(View.GONE);
                        watermarkWithClose.setVisibility(View.VISIBLE);
                        watermarkWithClose.setImageResource(R.drawable.share_water_removal);
                    }
                } else {
                    watermarkLayout.setVisibility(View.GONE);
                }
                // The reward state at the moment recording finished decides which saved flag is
                // set. The share flows use this to tell whether a clean re-record is needed.
                if (rewardEarned) {
                    savedWithoutWatermark = true;
                } else {
                    savedWithWatermark = true;
                }
                // With music chosen, trimVideoAudio merges the audio and then saves the draft and
                // shares in its own callback. Without music, the recorded file is final and is
                // handled right here.
                if (!audioTrimPath.equals("")) {
                    long endSeconds = TimeUnit.MILLISECONDS.toSeconds(audioEndTime);
                    long startSeconds = TimeUnit.MILLISECONDS.toSeconds(audioStartTime);
                    trimVideoAudio(audioTrimPath, startSeconds, endSeconds);
                } else {
                    saveWorkDraft(videoThumbnail, file.getPath(), audioTrimPath);
                    if (shareAfterSave) {
                        // Stops the preview music before handing the video to another app, while
                        // keeping the player so onResume can restart it.
                        stopAudio(false);
                        // Cleared before dispatching, so a repeated file event cannot share a
                        // second time.
                        shareAfterSave = false;
                        if (shareTarget.equals("instagram")) {
                            sendToInstagram(file);
                        } else if (shareTarget.equals("whatsapp")) {
                            sendToWhatsapp(file);
                        } else if (shareTarget.equals("facebook")) {
                            sendToFacebook(file);
                        } else if (shareTarget.equals("moreshare")) {
                            sendToAnyApp(file);
                        }
                    }
                }
            }


            @Override
            public void onPrepare() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onLoopChange(boolean isLooping) {
            }
        });
        // Begins playing the canvas views inside the ratio layout. Its output follows the
        // recording and share-mode switches set above and by the buttons.
        PlayViewController.playView2(aspectLayout, this, stickerContainer);
    }

    /**
     * Saves the current work draft and broadcasts a refresh of the poster list.
     */
    public void saveWorkDraft(String thumbUrl, String shareUrl, String audioPath) {
        // A draft is built only when the editor left at least one temp draft, and the first entry
        // supplies the background, ratio, view size and sticker lists. With no temp draft, the
        // existing list is still saved and the refresh broadcast still goes out.
        if (PosterConstant.TempWorkDraftSavedArray != null && PosterConstant.TempWorkDraftSavedArray.size() > 0) {
            final WorkDraftSavingPojo draftSavingPojo = new WorkDraftSavingPojo();

            draftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            draftSavingPojo.setBackgroundPath(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundPath());
            draftSavingPojo.setBackgroundcolor(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundcolor());
            draftSavingPojo.setBacgroundopacity(PosterConstant.TempWorkDraftSavedArray.get(0).getBacgroundopacity());
            draftSavingPojo.setBackgroundCatType(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundCatType());
            // Both the share path and the gallery path point at the file just recorded or merged.
            draftSavingPojo.setThumbnailPath(thumbUrl);
            draftSavingPojo.setMusicposition(PrefsHelper.getInt(currentActivity, "MusicSelection", 0));
            draftSavingPojo.setSharePath(shareUrl);
            draftSavingPojo.setAudioPath(audioPath);
            draftSavingPojo.setGalleryStoredPath(shareUrl);
            draftSavingPojo.setPoster_ID(posterId);
            draftSavingPojo.setDraftType("VideoType");
            draftSavingPojo.setDraftStore(false);
            draftSavingPojo.setWatermarkadded(true);
            draftSavingPojo.setFromActivity(fromActivity);
            draftSavingPojo.setAspectRatiowidth(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatiowidth());
            draftSavingPojo.setAspectRatioheight(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatioheight());
            draftSavingPojo.setCurrentviewwidth(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewwidth());
            draftSavingPojo.setCurrentviewheight(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewheight());
            draftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            draftSavingPojo.setTextStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getTextStickerArrayList());
            draftSavingPojo.setStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getStickerArrayList());

            // The list is reloaded from storage before merging, so drafts written elsewhere are
            // kept.
            PosterConstant.WorkDraftSavedArray = PosterUtils.loadDrafts(VideoSaveScreenActivity.this);
            if (PosterConstant.WorkDraftSavedArray != null) {
                int j = 0;
                // Matches by poster ID. A match is replaced in place; otherwise the draft is
                // appended. With 3 stored drafts and a match at index 1 the size stays 3; with no
                // match it grows to 4.
                for (; j < PosterConstant.WorkDraftSavedArray.size(); j++) {
                    if (PosterConstant.WorkDraftSavedArray.get(j).getPoster_ID().equals(posterId)) {
                        draftFound = true;
                        PosterConstant.WorkDraftSavedArray.set(j, draftSavingPojo);
                        break;
                    }
                }
                if (!draftFound) {
                    PosterConstant.WorkDraftSavedArray.add(draftSavingPojo);
                }
            } else {
                PosterConstant.WorkDraftSavedArray = new ArrayList<>();
                PosterConstant.WorkDraftSavedArray.add(draftSavingPojo);
            }

            // Runs after the pojo is already in the list, so the stored entry gets the list size,
            // such as 4 after appending to three drafts.
            draftSavingPojo.setCurrenttime(PosterConstant.WorkDraftSavedArray.size());
        }
        PosterUtils.saveDrafts(PosterConstant.WorkDraftSavedArray, VideoSaveScreenActivity.this);
        // Other screens listening for package name + ".Poster_refreshment" reload their poster
        // lists after this save.
        Intent intent = new Intent(getPackageName() + ".Poster_refreshment");
        sendBroadcast(intent);
    }


    /**
     * Initiates the Facebook sharing flow.
     */
    public void shareFacebook() {
        // shareTarget is set first because a share that needs recording reads it only when the
        // file arrives.
        shareTarget = "facebook";
        // The order is: an existing gallery file is shared as is; a watermark-free share file is
        // shared; a watermarked share file is re-recorded if the reward was earned since, or
        // shared as is otherwise; with nothing recorded yet, a new share-mode recording is
        // started.
        if (PlayViewController.getDefaultFile() != null && PlayViewController.getDefaultFile().exists()) {
            sendToFacebook(PlayViewController.getDefaultFile());
        } else if (savedWithoutWatermark) {
            if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                sendToFacebook(PlayViewController.getShareFile());
            }
        } else if (savedWithWatermark) {
            if (rewardEarned) {
                // The watermark is updated before recording starts so the frames match the new
                // reward state. For a rewarded user the mark is removed.
                updateWatermark();
                shareAfterSave = true;
                PosterUtils.showProgressDialog(this);
                PlayViewController.setRecordingActive(true);
                // Share mode routes output to the share file, which both onFileReady and
                // trimVideoAudio then read.
                PlayViewController.setShareMode(true);
            } else {
                if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                    sendToFacebook(PlayViewController.getShareFile());
                }
            }

        } else {
            // First share with no file yet. The recording result is forwarded to Facebook through
            // shareAfterSave.
            shareAfterSave = true;
            updateWatermark();
            PosterUtils.showProgressDialog(this);
            PlayViewController.setRecordingActive(true);
            PlayViewController.setShareMode(true);
        }

    }

    /**
     * Opens generic sharing options.
     */
    public void shareMoreApps() {
        // Uses the same decision order as shareFacebook, but the target is the system share
        // chooser instead of a fixed app.
        shareTarget = "moreshare";
        if (PlayViewController.getDefaultFile() != null && PlayViewController.getDefaultFile().exists()) {
            sendToAnyApp(PlayViewController.getDefaultFile());
        } else if (savedWithoutWatermark) {
            if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                sendToAnyApp(PlayViewController.getShareFile());
            }
        } else if (savedWithWatermark) {
            if (rewardEarned) {
                updateWatermark();
                shareAfterSave = true;
                PosterUtils.showProgressDialog(this);
                PlayViewController.setRecordingActive(true);
                PlayViewController.setShareMode(true);

            } else {
                if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                    sendToAnyApp(PlayViewController.getShareFile());
                }
            }

        } else {
            shareAfterSave = true;
            updateWatermark();
            PosterUtils.showProgressDialog(this);
            PlayViewController.setRecordingActive(true);
            PlayViewController.setShareMode(true);
        }

    }

    /**
     * Stops and resets the MediaPlayer if it is playing.
     *
     * @param releaseResources when true, also removes pending callbacks, releases the player controller's handler and releases the MediaPlayer
     */
    public void stopAudio(boolean releaseResources) {
        // With releaseResources true, the pending runnable and the controller's main handler are
        // also released; the back, home and destroy paths use this mode.
        if (releaseResources) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            PlayViewController.releaseMainHandler();
        }
        // Only a playing player is stopped and reset. A paused or idle player is left as is unless
        // it is being released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // Nulling after release makes later stopAudio calls and onResume's release check skip the
        // old player.
        if (releaseResources && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Shares the video to WhatsApp.
     */
    public void shareWhatsapp() {
        // Uses the same decision order as shareFacebook; the final file goes to sendToWhatsapp.
        shareTarget = "whatsapp";
        if (PlayViewController.getDefaultFile() != null && PlayViewController.getDefaultFile().exists()) {
            sendToWhatsapp(PlayViewController.getDefaultFile());
        } else if (savedWithoutWatermark) {
            if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                sendToWhatsapp(PlayViewController.getShareFile());
            }
        } else if (savedWithWatermark) {
            if (rewardEarned) {
                updateWatermark();
                shareAfterSave = true;
                PosterUtils.showProgressDialog(this);
                PlayViewController.setRecordingActive(true);
                PlayViewController.setShareMode(true);
            } else {
                if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                    sendToWhatsapp(PlayViewController.getShareFile());
                }
            }

        } else {
            shareAfterSave = true;
            updateWatermark();
            PosterUtils.showProgressDialog(this);
            PlayViewController.setRecordingActive(true);
            PlayViewController.setShareMode(true);

        }
    }

    /**
     * Dialog containing remove-watermark options for video share screen.
     */
    public void showRemoveWatermarkDialog() {
        // A fresh bottom sheet is built on every call, themed as a full-screen dialog and inflated
        // from the shared "pro" layout with its texts overridden.
        removeWatermarkDialog = new BottomSheetDialog(currentActivity, R.style.AppTheme_FullScreenDialog_ann);
        removeWatermarkDialog.setContentView(R.layout.prodatadialog);
        TextView txtNothanks = removeWatermarkDialog.findViewById(R.id.txt_nothanks);
        TextView text_download = removeWatermarkDialog.findViewById(R.id.text_download);
        TextView txt_doyou = removeWatermarkDialog.findViewById(R.id.txt_doyou);
        text_download.setText("Remove WaterMark !");
        txt_doyou.setText("Do you want to remove this watermark ?");
        RelativeLayout relwatchvideo = removeWatermarkDialog.findViewById(R.id.rel_watchvideo);
        RelativeLayout relviewopenclose = removeWatermarkDialog.findViewById(R.id.relviewopenclose);
        ImageView img_vipaccess = removeWatermarkDialog.findViewById(R.id.img_vipaccess);

        // rewardEarned is cleared before the ad, so only a completed ad in this attempt can set it
        // again.
        relwatchvideo.setOnClickListener(view -> {
            rewardEarned = false;
            removeWatermarkDialog.dismiss();
            // Without a network connection no ad is requested, and the no-internet dialog appears
            // instead.
            if (AdsManager.isNetworkConnected(currentActivity)) {
                if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardAdConfig() != null) {
                    String currentAd = AdsManager.getNextRewardAdId(currentActivity);
                    // The next reward ad id picks one of two ad unit formats. Any other value
                    // leaves the click with no effect once the dialog is dismissed.
                    if (currentAd.equals(AdFormat.g.name())) {
                        AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                            @Override
                            public void onAdCompleted(boolean success) {
                                if (success) {
                                    rewardEarned = true;
                                    watermarkLayout.setVisibility(View.GONE);
                                    PosterConstant.rewardvideoshowonce = true;
                                }

                            }
                        });
                        AdsManager.loadAndShowRewardedAd(currentActivity, AdsManager.getAdmobRewardAdId(currentActivity, AdFormat.g.name()));
                    } else if (currentAd.equals(AdFormat.gs.name())) {
                        AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                            @Override
                            public void onAdCompleted(boolean success) {
                                if (success) {
                                    rewardEarned = true;
                                    watermarkLayout.setVisibility(View.GONE);
                                    PosterConstant.rewardvideoshowonce = true;
                                }
                            }
                        });
                        AdsManager.loadAndShowRewardedAd(currentActivity, AdsManager.getAdmobRewardAdId(currentActivity, AdFormat.gs.name()));
                    }
                }
            } else {
                PosterUtils.showNoInternetDialog(currentActivity, false);
            }

        });

        // Opens the subscription screen after an ad; onResume re-reads SUBSCRIBE when the user
        // comes back.
        img_vipaccess.setOnClickListener(view -> {

            removeWatermarkDialog.dismiss();
            PosterConstant.FirebaseContolAnalytics(VideoSaveScreenActivity.this, "Subscription Control click", "Subscription Control click name", "Subscription");

            Intent intent = new Intent(currentActivity, SubScriptionActivity.class);
            if (AdsManager.isNetworkConnected(currentActivity)) {
                AdsManager.showAdThenStart(currentActivity, intent);
            } else {
                PosterUtils.showNoInternetDialog(currentActivity, false);
            }

        });

        relviewopenclose.setOnClickListener(view -> {
            removeWatermarkDialog.dismiss();
        });

        txtNothanks.setOnClickListener(view -> {
            removeWatermarkDialog.dismiss();
        });
        removeWatermarkDialog.show();


    }

    /**
     * Trims video audio based on start and end times.
     */
    public void trimVideoAudio(String audioPath, long startTimeSec, long endTimeSec) {
        // The audio path is stored as the first merge input, and the list is recreated so inputs
        // from an earlier trim do not carry over.
        mergeAudioPath = audioPath;
        mergePaths = new ArrayList<>();
        mergePaths.add(mergeAudioPath);
        // The video input follows the current mode: the share file after a share recording, the
        // default file after a gallery save.
        if (PlayViewController.isShareMode()) {
            mergePaths.add(PlayViewController.getShareFile().getPath());
        } else {
            mergePaths.add(PlayViewController.getDefaultFile().getPath());
        }

        // Takes the trim window in whole seconds, the recorded length from the controller and the
        // share mode, which presumably decides where the output goes.
        VideoTrimmer videoTrimmer = new VideoTrimmer(this, mergePaths, startTimeSec, endTimeSec, PlayViewController.getTotalSeconds(), PlayViewController.isShareMode());

        // The trim callback is registered through a static setter, so the most recent registration
        // is the one that receives results. It is registered before start.
        VideoTrimmer.setTrimCallback(new VideoTrimmer.TrimCallback() {

            @Override
            public void onTrimFinished(File response) {
                // The merged output replaces the file in the same slot. Later existence checks in
                // the share and save methods then see the version with audio.
                if (PlayViewController.isShareMode()) {
                    PlayViewController.setShareFile(response);
                } else {
                    PlayViewController.setDefaultFile(response);
                }
                // The draft is saved with the merged file's path rather than the silent recording.
                saveWorkDraft(videoThumbnail, response.getPath(), audioTrimPath);
                // The pending share is forwarded here instead of in onFileReady when music was
                // merged.
                if (shareAfterSave) {
                    shareAfterSave = false;
                    if (shareTarget.equals("instagram")) {
                        sendToInstagram(response);
                    } else if (shareTarget.equals("whatsapp")) {
                        sendToWhatsapp(response);
                    } else if (shareTarget.equals("facebook")) {
                        sendToFacebook(response);
                    } else if (shareTarget.equals("moreshare")) {
                        sendToAnyApp(response);
                    }
                }

            }
        });
        videoTrimmer.start();
    }

    /**
     * Calculates greatest common divisor for normalizing crop ratio values.
     */
    public int gcd(int a, int b) {
        // Recursive Euclid. gcd(1080, 1920) steps through (1920, 1080), (1080, 840), (840, 240),
        // (240, 120), (120, 0) and returns 120. A zero second argument returns the first as is.
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * Normalizes width/height into gcd-based values and applies crop ratio.
     */
    public void applyAspectRatio(int width, int height) {
        // Reduces the size to its smallest whole ratio: 1080 by 1920 divides by 120 to give 9:16.
        int divisor = gcd(width, height);
        int ratioWidth = width / divisor;
        int ratioHeight = height / divisor;
        setCropRatio(ratioWidth, ratioHeight);
    }

    /**
     * Applies aspect ratio to the ratio layout and the crop view.
     */
    public void setCropRatio(int ratioWidth, int ratioHeight) {
        // A wider ratio locks the layout by width; square or taller ratios lock it by height. 16:9
        // takes the WIDTH branch, while 9:16 and 1:1 take HEIGHT. The crop view gets the same
        // ratio either way.
        if (ratioWidth > ratioHeight) {
            aspectLayout.setRatio(Orientation.WIDTH, ratioWidth, ratioHeight);
            backgroundImage.setAspectRatio(ratioWidth, ratioHeight);
        } else {
            aspectLayout.setRatio(Orientation.HEIGHT, ratioWidth, ratioHeight);
            backgroundImage.setAspectRatio(ratioWidth, ratioHeight);
        }
    }


    /**
     * Restores the original project canvas for share-screen preview.
     */
    public void restoreCanvas() {

        // Only the first "BackgroundBit" entry is read here, for the poster's ratio and the editor
        // view size it was designed at. The loop breaks right after it.
        if (PosterConstant.getCurrentDataArrayList != null && PosterConstant.getCurrentDataArrayList.size() > 0) {
            for (int j = 0; j < PosterConstant.getCurrentDataArrayList.size(); j++) {

                if (PosterConstant.getCurrentDataArrayList.get(j).getType().equals("BackgroundBit")) {
                    int originalWidth = PosterConstant.getCurrentDataArrayList.get(j).getAspectRatiowidth();
                    int originalHeight = PosterConstant.getCurrentDataArrayList.get(j).getAspectRatioheight();
                    savedViewWidth = PosterConstant.getCurrentDataArrayList.get(j).getCurrentviewwidth();
                    savedViewHeight = PosterConstant.getCurrentDataArrayList.get(j).getCurrentviewheight();
                    // For square posters, the main layout's top and bottom margins depend on
                    // display height: 70 dp each when it is taller than 1280 px, 20 dp otherwise.
                    if (originalWidth == originalHeight) {
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;
                        if (height > 1280) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            int margin = (int) PosterUtils.dpToPx(70, this);
                            layoutParams.setMargins(0, margin, 0, margin);
                            mainLayout.setLayoutParams(layoutParams);

                        } else {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            int margin = (int) PosterUtils.dpToPx(20, this);
                            layoutParams.setMargins(0, margin, 0, margin);
                            mainLayout.setLayoutParams(layoutParams);

                        }

                    }
                    applyAspectRatio(originalWidth, originalHeight);
                    break;

                }
            }


        }
        // A placeholder rectangle is loaded into the hidden temp image view; it stays invisible.
        Bitmap rectangleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nkrectangle);
        tempImage.setVisibility(View.INVISIBLE);
        tempImage.setImageBitmap(rectangleBitmap);

        // Sizes are only known after layout, so the rest of the restore waits for the first global
        // layout.
        ViewTreeObserver vto = aspectLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the restore and audio start run once
                    // even if layout happens again.
                    aspectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    canvasHeight = aspectLayout.getMeasuredHeight();
                    canvasWidth = aspectLayout.getMeasuredWidth();

                    // The main layout, sticker layer, watermark layer and background are all
                    // forced to the measured canvas size. Restored sticker coordinates and the
                    // recorded frame then share one coordinate space.
                    mainLayout.getLayoutParams().width = canvasWidth;
                    mainLayout.getLayoutParams().height = canvasHeight;
                    mainLayout.postInvalidate();
                    mainLayout.requestLayout();
                    stickerContainer.getLayoutParams().width = canvasWidth;
                    stickerContainer.getLayoutParams().height = canvasHeight;
                    stickerContainer.postInvalidate();
                    stickerContainer.requestLayout();
                    watermarkLayout.getLayoutParams().width = canvasWidth;
                    watermarkLayout.getLayoutParams().height = canvasHeight;
                    watermarkLayout.postInvalidate();
                    watermarkLayout.requestLayout();

                    backgroundImage.getLayoutParams().width = canvasWidth;
                    backgroundImage.getLayoutParams().height = canvasHeight;
                    backgroundImage.postInvalidate();
                    backgroundImage.requestLayout();


                    // Every entry is processed here. One with a background bitmap sets the
                    // background, and the rest are rebuilt as image or text stickers depending on
                    // the type of their original view.
                    if (PosterConstant.getCurrentDataArrayList != null && PosterConstant.getCurrentDataArrayList.size() > 0) {
                        for (int j = 0; j < PosterConstant.getCurrentDataArrayList.size(); j++) {
                            if (PosterConstant.getCurrentDataArrayList.get(j).getBgbitmap() != null) {

                                // Color backgrounds are shown as stored. For image backgrounds
                                // from the custom screen, the saved opacity is applied through
                                // makeTransparent.
                                if (PosterConstant.getCurrentDataArrayList.get(j).getBackgroundPath().equals("color")) {
                                    backgroundImage.setImageBitmap(PosterConstant.getCurrentDataArrayList.get(j).getBgbitmap());

                                } else {
                                    if (isFromCustomScreen) {
                                        Bitmap bitmap = PosterConstant.getCurrentDataArrayList.get(j).getBgbitmap();
                                        int backgroundopacity = PosterConstant.getCurrentDataArrayList.get(j).getBackgroundopacity();
                                        backgroundBitmap = PosterConstant.makeTransparent(bitmap, backgroundopacity);
                                    } else {
                                        backgroundBitmap = PosterConstant.getCurrentDataArrayList.get(j).getBgbitmap();
                                    }
                                    backgroundImage.setImageBitmap(backgroundBitmap);

                                }
                            } else if (PosterConstant.getCurrentDataArrayList.get(j).getMainview() instanceof StickerView) {
                                restoreImageSticker(PosterConstant.getCurrentDataArrayList.get(j));

                            } else if (PosterConstant.getCurrentDataArrayList.get(j).getMainview() instanceof TextStickerView) {
                                restoreTextSticker(PosterConstant.getCurrentDataArrayList.get(j));

                            }

                        }

                    }

                    // Audio and the preview start only after all layers are in place, so the first
                    // recorded frames already contain them.
                    setupAudio();

                    // The plain watermark image is swapped for the version with a close button,
                    // which opens the removal dialog.
                    watermarkImage.setVisibility(View.GONE);
                    watermarkWithClose.setVisibility(View.VISIBLE);
                    watermarkWithClose.setImageDrawable(getResources().getDrawable(R.drawable.share_water_removal));

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // The share file is treated as temporary and deleted on leaving. The gallery file is kept.
        if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
            PlayViewController.getShareFile().delete();
        }
        PosterConstant.checkIfPressbackorHomefromShareScreen = true;
        // The player and handlers are released before leaving. ExitAdHelper.showExitAd is called
        // instead of super.onBackPressed.
        stopAudio(true);
        ExitAdHelper.showExitAd(VideoSaveScreenActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White window background behind the layout.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_videoshare);

        // initViews runs before currentActivity is assigned. That is fine here because
        // currentActivity is read only from click handlers.
        initViews();
        currentActivity = this;
        // Closes the animation screen through its static reference if it is still open.
        Activity activity = AnimationTEMPActivity.currentActivity;
        if (activity != null) {
            activity.finish();
        }
        PosterConstant.FirebaseAnalytics(VideoSaveScreenActivity.this, VideoSaveScreenActivity.class.getName());
        // Clears the files left by any earlier session, so the existence checks in the save and
        // share methods see only this session's output.
        PlayViewController.setShareFile(new File(""));
        PlayViewController.setDefaultFile(new File(""));

        // Extra keys are read exactly as the sender wrote them. The audio times default to 0 ms
        // and the boolean flags default to false.
        isFromCustomSquare = getIntent().getBooleanExtra("isufromCustoaswellsquare", false);
        isFromCustomScreen = getIntent().getBooleanExtra("isufromCustomScreen", false);
        videoThumbnail = getIntent().getStringExtra("videoThumnail");
        posterId = getIntent().getStringExtra("Main_Poster_ID");
        fromActivity = getIntent().getStringExtra("FromActivity");
        audioStartTime = getIntent().getLongExtra("AudioStarttime", 0);
        audioEndTime = getIntent().getLongExtra("AudioEndtime", 0);
        audioTrimPath = getIntent().getStringExtra("AudioTrimpath");
        watermarkShowOrNot = getIntent().getBooleanExtra("watermarkShowornot", false);
        thereIsNoChange = getIntent().getBooleanExtra("ThereIsNoChange", false);
        isWatermarkAdded = getIntent().getBooleanExtra("iswatermarkadded", false);
        fromReEdit = getIntent().getBooleanExtra("fromredit", false);
        noTouchView = findViewById(R.id.noTouchControl);
        // The overlay consumes every touch so the replayed stickers cannot be moved or edited
        // during preview or recording.
        noTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // restoreCanvas needs the extras above, especially the custom-screen flags and the audio
        // path, before its layout listener fires.
        restoreCanvas();
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home works like back: it deletes the share file, sets the flag and releases
                // audio. It then opens the home screen after an ad, or shows the no-internet
                // dialog and stays when offline.
                if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                    PlayViewController.getShareFile().delete();
                }
                PosterConstant.checkIfPressbackorHomefromShareScreen = true;
                stopAudio(true);
                final Intent homeIntent = new Intent(VideoSaveScreenActivity.this, InAdding_HomeActivity.class);
                if (AdsManager.isNetworkConnected(VideoSaveScreenActivity.this)) {
                    AdsManager.showAdThenStart(VideoSaveScreenActivity.this, homeIntent);
                } else {
                    PosterUtils.showNoInternetDialog(VideoSaveScreenActivity.this, false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static flag that tells other screens this one has been destroyed.
        PosterConstant.isSharescreenDestroy = true;
        // Releases the player and handlers in case neither the back nor the home path ran.
        stopAudio(true);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // wasPaused tells onResume to rebuild the player. stopAudio(false) stops and resets it but
        // keeps the object.
        wasPaused = true;
        stopAudio(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watermark state is read again here because the user may have subscribed or earned the
        // reward on another screen while this one was paused.
        if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkImage.setVisibility(View.GONE);
                watermarkWithClose.setVisibility(View.VISIBLE);
                watermarkWithClose.setImageResource(R.drawable.share_water_removal);
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
        // A stopped and reset player cannot simply restart, so on return from a pause the old one
        // is released and a new looping player is created from the trim path.
        if (wasPaused) {
            if (!audioTrimPath.equals("")) {
                hasAudio = true;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioTrimPath)));
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } else {
                hasAudio = false;
            }
        }
    }


    /**
     * Saves the video to the gallery unless it has already been saved.
     */
    public void saveToGallery() {
        // Clears any pending share, so the gallery recording is not forwarded to an app.
        shareAfterSave = false;
        // A gallery file from this session means the video is saved already, and only a toast is
        // shown. Otherwise a non-share-mode recording is started, and its result lands in the
        // default file.
        if (PlayViewController.getDefaultFile() != null && PlayViewController.getDefaultFile().exists()) {
            Toast.makeText(this, "Video already saved.", Toast.LENGTH_SHORT).show();
        } else {
            updateWatermark();
            PosterUtils.showProgressDialog(this);
            PlayViewController.setRecordingActive(true);
            PlayViewController.setShareMode(false);

        }
    }

    /**
     * Updates or hides the watermark depending on user subscription status.
     */
    public void updateWatermark() {
        // This sets the state captured in the recording. Non-subscribers without the reward get
        // the plain watermark image and no close button; everyone else gets no overlay.
        if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkImage.setVisibility(View.VISIBLE);
                watermarkImage.setImageResource(R.drawable.share_water_img);
                watermarkWithClose.setVisibility(View.GONE);
            }

        } else {
            watermarkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shares video to any app that accepts it.
     */
    public void sendToAnyApp(File file) {
        try {
            // The file is exposed through the app's FileProvider, with authority package name +
            // ".provider", and the receiver gets read permission on that URI. Any exception, such
            // as a file outside the provider's paths, is only logged.
            Uri fileURI = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".provider",
                    file
            );
            // ACTION_SEND with a video/mp4 type and no package lets the system chooser list every
            // app that accepts it.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileURI);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithLogging(this, share);
        } catch (Exception exception) {
            PosterConstant.PrintLogs(exception.getMessage());
        }
    }

    /**
     * Shares video to Facebook.
     */
    public void sendToFacebook(File file) {
        // Checks that the app is installed first, so setPackage cannot target a missing app;
        // otherwise only a toast is shown.
        if (isPackageInstalled("com.facebook.katana", getPackageManager())) {
            try {
                Uri fileURI = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider",
                        file
                );
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                shareIntent.setType("video/mp4");
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityWithLogging(this, shareIntent);

            } catch (Exception exception) {
                PosterConstant.PrintLogs(exception.getMessage());
            }
        } else {
            Toast.makeText(this, "Facebook not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares video to Instagram.
     */
    public void sendToInstagram(File file) {
        // Same pattern as sendToFacebook: an install check, then a provider URI sent with
        // ACTION_SEND and pinned to the app's package.
        if (isPackageInstalled("com.instagram.android", getPackageManager())) {
            try {
                Uri fileURI = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider",
                        file
                );
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, fileURI);
                share.setPackage("com.instagram.android");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithLogging(this, share);
            } catch (Exception exception) {
                PosterConstant.PrintLogs(exception.getMessage());
            }
        } else {
            Toast.makeText(this, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares video to WhatsApp.
     */
    public void sendToWhatsapp(File file) {
        // Same pattern as sendToFacebook, pinned to the WhatsApp package, with a toast when it is
        // not installed.
        if (isPackageInstalled("com.whatsapp", getPackageManager())) {
            try {
                Uri fileURI = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider",
                        file
                );
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, fileURI);
                share.setPackage("com.whatsapp");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithLogging(this, share);

            } catch (Exception exception) {
                PosterConstant.PrintLogs(exception.getMessage());
            }
        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores a text sticker on the video canvas.
     */
    public void restoreTextSticker(UndoRedoAllData data) {
        TextInfo textInfo = new TextInfo();

        // Unless the poster came from the custom square screen, position and size are scaled from
        // the editor view to this canvas. With a saved width of 720, a canvas of 1080 and x = 100,
        // x becomes 150; width and height are truncated to int.
        if (!isFromCustomSquare) {
            float scaledX = scaleToCanvas(savedViewWidth, canvasWidth, data.getStcposx());
            float scaledY = scaleToCanvas(savedViewHeight, canvasHeight, data.getStcposy());
            float scaledWidth = scaleToCanvas(savedViewWidth, canvasWidth, data.getTxtwidth());
            float scaledHeight = scaleToCanvas(savedViewHeight, canvasHeight, data.getTxtheight());
            textInfo.setPosX(scaledX);
            textInfo.setPosY(scaledY);
            textInfo.setWidth((int) scaledWidth);
            textInfo.setHeight((int) scaledHeight);
        } else {

            textInfo.setPosX(data.getStcposx());
            textInfo.setPosY(data.getStcposy());
            textInfo.setWidth(data.getTxtwidth());
            textInfo.setHeight(data.getTxtheight());
        }
        // Font, colors, text, shadow opacity, background color and alpha, and rotation are copied
        // from the saved data. The border flag in the info is then overridden on the view below.
        textInfo.setFontName(data.getAutofitTextRel().getFontName());
        textInfo.setTextColor(data.getTextstickercolor());
        textInfo.setText(data.getTextInfo().getText());
        textInfo.setShadowOpacity(data.getShadowtransperency());
        textInfo.setBgColor((data.getAutofitTextRel().getBgColor()));
        textInfo.setShadowStyle(shadowStyle);
        textInfo.setBgAlpha(data.getAutofitTextRel().getBgAlpha());
        textInfo.setRotation(data.getTextInfo().getRotation());
        textInfo.setExtraTag("");
        textInfo.setBorderVisible(true);
        TextStickerView textSticker = new TextStickerView(this);
        // The view is attached to the sticker layer before it is configured, and it keeps the
        // saved undo/redo id so it matches its stored entry.
        stickerContainer.addView(textSticker);
        textSticker.setId(data.getUndoRedoId());
        // Borders stay hidden so they are not recorded.
        textSticker.setBorderVisibility(false);
        // Animation type, name and extra parameters are copied over, so the sticker animates the
        // same way during playback.
        textSticker.setType(data.getAnimtype());
        textSticker.setExtraParams(data.getExtraParams());
        textSticker.setAnimationName(data.getAnimationName());
        textSticker.applyTextInfo(textInfo, true);
        // Alignment, bulleting and capitalization are re-run as text operations on the view. A
        // stored value outside the listed strings leaves the default from applyTextInfo.
        if (data.getAutofitTextRel().getAlignment().equals("left")) {
            textSticker.alignLeft();
        } else if (data.getAutofitTextRel().getAlignment().equals("right")) {
            textSticker.alignEnd();

        } else if (data.getAutofitTextRel().getAlignment().equals("paragraph")) {

            textSticker.refreshText();
        } else if (data.getAutofitTextRel().getAlignment().equals("center")) {
            textSticker.alignCenter();

        }
        if (data.getAutofitTextRel().getBulleting().equals("bullet")) {
            textSticker.applyBullets();
        } else if (data.getAutofitTextRel().getBulleting().equals("numbertxt")) {
            textSticker.numberLines();
        } else if (data.getAutofitTextRel().getBulleting().equals("normal")) {
            textSticker.resetText();
        }

        if (data.getAutofitTextRel().getSettextcapit().equals("Firstcapital")) {
            textSticker.capitalizeWords();
        } else if (data.getAutofitTextRel().getSettextcapit().equals("Allcapital")) {
            textSticker.toUpperCaseManual();

        } else if (data.getAutofitTextRel().getSettextcapit().equals("FirstLargeCap")) {
            textSticker.enlargeInitialsUpperCase();

        } else if (data.getAutofitTextRel().getSettextcapit().equals("FirstLargesmall")) {
            textSticker.enlargeInitialsTitleCase();

        }
        // Exactly one text effect is re-applied, chosen by the stored filter name. Each branch
        // passes only the saved fields that effect uses.
        if (data.getAutofitTextRel().getTextfilter().equals("normal")) {
            textSticker.resetShadow();
        } else if (data.getAutofitTextRel().getTextfilter().equals("shadow")) {
            textSticker.applyShadowSettings(data.getshadowoffset_new(), data.getleftrightshadow(), data.gettopBottomShadow(), data.getshadowcolor());
        } else if (data.getAutofitTextRel().getTextfilter().equals("glow")) {
            textSticker.applyGlowRadiusColor(data.getGlowradius(), data.getGlowcolorsave());
        } else if (data.getAutofitTextRel().getTextfilter().equals("border")) {
            textSticker.applyBorderThicknessColor(data.getBorderthickness(), data.getBordercolorsave());

        } else if (data.getAutofitTextRel().getTextfilter().equals("splic")) {
            textSticker.applyMaskEcho(data.getEchooffset(), data.getSplicoffset2(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor(), data.getSplicthickness());

        } else if (data.getAutofitTextRel().getTextfilter().equals("echo")) {
            textSticker.applyEchoSettings(data.getEchooffset(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor());

        } else if (data.getAutofitTextRel().getTextfilter().equals("glitch")) {
            textSticker.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon), data.getAutofitTextRel().getSplicFilterColor());

        } else if (data.getAutofitTextRel().getTextfilter().equals("neon")) {
            textSticker.applyNeon(data.getneonintensity(), data.getneoncolor());

        }
        // Font and opacity are applied again after the effects, on the view itself.
        textSticker.setTextFont(data.getAutofitTextRel().getFontName());
        textSticker.setTextOpacity(data.getAutofitTextRel().getopacity());
        // Underline is applied only for the two listed values.
        if (data.getUnderline().equals("normal")) {
            textSticker.removeUnderline();
        } else if (data.getUnderline().equals("underline")) {
            textSticker.toggleUnderline();
        }
        // Glitch gets its offset, degree and source flag set, then the glitch shadow is applied a
        // second time so these values take effect.
        if (data.getAutofitTextRel().getTextfilter().equals("glitch")) {
            textSticker.setGlithchoffset(data.getTextGlitchoffset());
            textSticker.setGlithchdegree(data.getGlitchDegree());
            textSticker.setGlithchfrom(true);
            textSticker.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon), data.getAutofitTextRel().getSplicFilterColor());

        }
        // For stickers last edited through the spacing sliders, the text is reset from the
        // original API text before spacing is applied. Line spacing is used only when above 1;
        // letter spacing is first scaled by the width ratio and used only when the result is above
        // 1.
        if (data.getAutofitTextRel().getSubtype().equals("TEXTSticker_editing_seekbarletterspace") || data.getAutofitTextRel().getSubtype().equals("TEXTSticker_editing_seekbarlinespace")) {
            String originalText = data.getOriginalTextApi();
            textSticker.setTexts(originalText, originalText);
            if (data.getAutofitTextRel().getLinespace() > 1) {
                textSticker.applyLineSpacing(data.getAutofitTextRel().getLinespace());
            }
            float letterSpacing = scaleToCanvas(savedViewWidth, canvasWidth, (data.getAutofitTextRel().getLetterspace()));
            if (letterSpacing > 1) {
                textSticker.applySpacedText(letterSpacing);
            }
        }
    }

    /**
     * Converts saved coordinates to current canvas scaling.
     */
    public float scaleToCanvas(int savedCanvasSize, int currentCanvasSize, float coordinate) {
        // Multiplies before dividing, in float. With saved 720, current 1080 and coordinate 100:
        // 100 * 1080 / 720 = 150. A saved size of 0 gives Infinity or NaN, not an exception.
        return (coordinate * currentCanvasSize) / savedCanvasSize;
    }

    /**
     * Initiates the Instagram sharing flow.
     */
    public void shareInstagram() {
        // Uses the same decision order as shareFacebook; the final file goes to sendToInstagram.
        shareTarget = "instagram";
        if (PlayViewController.getDefaultFile() != null && PlayViewController.getDefaultFile().exists()) {
            sendToInstagram(PlayViewController.getDefaultFile());
        } else if (savedWithoutWatermark) {
            if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                sendToInstagram(PlayViewController.getShareFile());
            }
        } else if (savedWithWatermark) {
            if (rewardEarned) {
                updateWatermark();
                shareAfterSave = true;
                PosterUtils.showProgressDialog(this);
                PlayViewController.setRecordingActive(true);
                PlayViewController.setShareMode(true);
            } else {
                if (PlayViewController.getShareFile() != null && PlayViewController.getShareFile().exists()) {
                    sendToInstagram(PlayViewController.getShareFile());
                }
            }

        } else {
            shareAfterSave = true;
            updateWatermark();
            PosterUtils.showProgressDialog(this);
            PlayViewController.setRecordingActive(true);
            PlayViewController.setShareMode(true);
        }
    }

    /**
     * Restores an image sticker on the video canvas.
     */
    public void restoreImageSticker(UndoRedoAllData data) {

        // Built the same way as restoreTextSticker: geometry is scaled unless the poster came from
        // the custom square screen, and kind, layer 0 and position "0,0" are fixed.
        ComponentInfo info = new ComponentInfo();

        if (!isFromCustomSquare) {
            float scaledX = scaleToCanvas(savedViewWidth, canvasWidth, data.getStcposx());
            float scaledY = scaleToCanvas(savedViewHeight, canvasHeight, data.getStcposy());
            float scaledWidth = scaleToCanvas(savedViewWidth, canvasWidth, data.getStickerwidth());
            float scaledHeight = scaleToCanvas(savedViewHeight, canvasHeight, data.getStickerheight());

            info.setPosX(scaledX);
            info.setPosY(scaledY);
            info.setWidth((int) scaledWidth);
            info.setHeight((int) scaledHeight);
        } else {

            info.setPosX(data.getStcposx());
            info.setPosY(data.getStcposy());
            info.setWidth(data.getStickerwidth());
            info.setHeight(data.getStickerheight());
        }
        info.setImageUri(data.getUristc());
        info.setLabel(data.getComponentInfo().getLabel());
        info.setFilePath(data.getComponentInfo().getFilePath());
        info.setKind("STICKER");
        info.setOpacity(data.getOpacityseekval());
        info.setLayerIndex(0);
        info.setPosition("0,0");
        // The view is added to the sticker layer first, and then it gets its animation settings,
        // saved id and rotation.
        StickerView stickerView = new StickerView(this);
        stickerContainer.addView(stickerView);
        stickerView.setType(data.getAnimtype());
        stickerView.setAnimationName(data.getAnimationName());
        stickerView.setExtraParams(data.getExtraParams());
        stickerView.setId(data.getUndoRedoId());
        stickerView.setRotation(data.getROTATION());
        // Stickers backed by a file path get the component info plus the one saved adjustment.
        // Stickers without one are rebuilt through restoreFromUndoRedo.
        if (data.getComponentInfo().getFilePath() != null) {
            restoreImageSticker(data, info, stickerView);
        } else {
            stickerView.restoreFromUndoRedo(info, data);
        }
        // Hidden borders keep the selection frame out of the recorded frames.
        stickerView.setBorderVisibility(false);


    }


    /**
     * Applies the saved image-sticker settings: flips, tint, opacity, brightness/contrast/saturation,
     * rotation, vignette, blur, and color filter.
     */

    private void restoreImageSticker(UndoRedoAllData data2, ComponentInfo info, StickerView stickerView) {
        // The saved flip values are applied as X and Y rotations on the view.
        stickerView.setComponentInfo(info);
        stickerView.setRotationX(data2.getFlipvertical());
        stickerView.setRotationY(data2.getFliphorizontal());
        // The stored key names the last adjustment made. Because the keys are distinct strings, at
        // most one branch below re-applies it.
        if (data2.getKeyStoredata() != null) {
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
                // Tint is re-applied with a fixed alpha of 90 and the saved color.
                stickerView.applyTintWithAlpha(90, data2.getTintColor(), data2.getCheckforstc());

            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
                stickerView.applyOpacity(data2.getOpacityseekval(), data2.getCheckforstc());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
                stickerView.applyBrightnessFilter(data2.getImagebrightness(), data2.getCheckforstc());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
                stickerView.applyContrast(data2.getContraast(), data2.getBrithness(), data2.getSaturation(), data2.getCheckforstc());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
                // Saturation reuses the same three saved values as contrast, with saturation
                // truncated to int.
                stickerView.applySaturation(data2.getContraast(), data2.getBrithness(), (int) data2.getSaturation(), data2.getCheckforstc());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
                stickerView.applyXProcess(data2.getBrithness(), data2.getCheckforstc());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
                stickerView.setRotation(data2.getROTATION());
            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_vignette")) {
                // Vignette and blur both read their strength from the saturation field.
                stickerView.setImagevignette((int) data2.getSaturation());

            }
            if (data2.getKeyStoredata().equals("ImageSticker_editing_adjust_blurr")) {
                // The blur strength is at least 1: a stored 0 becomes 1, while 5 stays 5.
                if ((int) data2.getSaturation() > 0) {
                    stickerView.applyFilter(currentActivity, (int) data2.getSaturation());
                } else {
                    stickerView.applyFilter(currentActivity, 1);

                }
            }
            if (data2.getKeyStoredata().equals("IMAGE_STICKER_effect")) {

                stickerView.applyColorFilter(data2.getColorFilter(), data2.getCheckforstc());

            }
        }


    }

    /**
     * Logs the call and starts the given activity unless the intent is null.
     */
    public static void startActivityWithLogging(Context context, Intent intent) {
        // Writes a fixed SafeDK log line and then starts the activity. A null intent is logged but
        // ignored. The caller sets NEW_TASK on most share intents.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
