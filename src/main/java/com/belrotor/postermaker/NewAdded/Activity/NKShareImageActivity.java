/*
 * Final screen after a poster is exported: it shows the rendered poster under an optional
 * watermark overlay, saves it to the gallery as an image or PDF, and hands it to share targets. A
 * save, or a share with no file ready yet, first sets the watermark to its capture look, waits 500
 * ms, then captures aspectLayout to a bitmap; images are written by one of two AsyncTasks and PDFs
 * through PosterConstant. The flags imageSaved, pdfSaved and rewardUnlocked, set by
 * updateWatermarkState and the reward-ad callback, decide whether another save or fresh capture is
 * still allowed. Gallery saves also update the stored draft list and broadcast a refresh, and
 * leaving through back or home deletes the cached share image and the temporary PDF.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ritesh.ratiolayout.RatioRelativeLayout;
import com.safedk.android.utils.Logger;

import base.BaseActivity;
import prefs.PrefsHelper;
import ratio.Orientation;
import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NKShareImageActivity extends BaseActivity {
    /**
     * Region captured by BitmapUtils.viewToBitmap for every save and every fresh share, so
     * whatever of its children is visible at capture time ends up in the output; its ratio is set
     * once in onCreate through updateAspectRatio.
     */
    public RatioRelativeLayout aspectLayout;
    /**
     * watermarkView is the plain watermark shown just before a capture; watermarkCloseView,
     * declared below, is the tappable variant that opens the removal dialog.
     */
    private ImageView watermarkView, btnBack;
    private ImageView watermarkCloseView;
    /**
     * Parent of both watermark views; setting it GONE hides the overlay completely, which is how
     * subscribers and reward holders see the poster.
     */
    private FrameLayout watermarkLayout;
    private ImageView homeButton;
    private ImageView saveToGalleryView;
    private RelativeLayout facebookLayout, instagramLayout, whatsappLayout, moreAppLayout, mainLayout;
    /**
     * Written as the WIDTH and HEIGHT columns of the media rows; these are the intent's values,
     * not the captured bitmap's real size.
     */
    private int originalWidth;
    /**
     * "pdf" selects the PDF flows, "jpeg" selects JPEG compression and any other value PNG; it is
     * also the file suffix and the MIME subtype given to the media scanner.
     */
    private String exportExtension;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Latest capture of aspectLayout; both save tasks read it on their background thread, so it
     * must be set before a task is executed.
     */
    private Bitmap shareBitmap;
    /**
     * Set by updateWatermarkState when a save succeeds with rewardUnlocked true; once set, every
     * further save and every fresh capture for sharing only shows a toast.
     */
    boolean imageSaved = false;
    /**
     * Set by updateWatermarkState when a save succeeds with rewardUnlocked false; it blocks
     * further saves until rewardUnlocked becomes true, which allows one more.
     */
    boolean pdfSaved = false;
    /**
     * True only after a rewarded ad reports a reward; reset to false whenever the user starts
     * another reward ad from the dialog.
     */
    boolean rewardUnlocked = false;
    /**
     * Read only by CacheImageSaveTask.onPostExecute, which opens the share when it is true and
     * then clears it.
     */
    private boolean shouldShareAfterSave = false;
    /**
     * Holds "insta", "facebook", "whatsapp" or "moreapp"; the empty initial value matches no
     * branch, so a finished cache save opens nothing.
     */
    private String shareTarget = "";
    private int originalHeight;
    /**
     * setWidth and setHeight are reduced by their gcd to give the on-screen aspect ratio; defaults
     * are 1080 and 1920.
     */
    private int setWidth;
    private int setHeight;
    /**
     * Image written by CacheImageSaveTask into the share cache folder; later shares reuse it while
     * it exists, and back and home delete it.
     */
    private File cacheImageFile;
    /**
     * Gallery image written by GalleryImageSaveTask; every image share prefers it over
     * cacheImageFile while it exists.
     */
    private File savedImageFile;
    private String fromActivity = "";
    /**
     * Poster ID from the intent; saveDraftAndBroadcast replaces the stored draft whose ID equals
     * it.
     */
    private String posterId = "";
    private boolean draftFound = false;
    private ImageView posterImageView;

    /**
     * Gate for the PDF share path with the same flag rules as the image shares: once imageSaved is
     * true only a toast appears, and after a save made without the reward a new PDF is built only
     * if the reward has since been unlocked. Each pass that gets through builds a fresh temporary
     * PDF from an immediate capture in createPdfAndShare.
     */
    private void sharePdfAfterAd() {
        shouldShareAfterSave = true;
        if (imageSaved) {
            Toast.makeText(NKShareImageActivity.this, "PDF already saved.", Toast.LENGTH_SHORT).show();
        } else if (pdfSaved) {
            if (rewardUnlocked) {
                // The capture in createPdfAndShare happens in this same callback, so it shows the
                // watermark state the caller set half a second earlier.
                updateWatermarkVisibility();
                createPdfAndShare();
            } else {
                Toast.makeText(NKShareImageActivity.this, "PDF already saved.", Toast.LENGTH_SHORT).show();
            }
        } else {
            updateWatermarkVisibility();
            createPdfAndShare();
        }
    }


    /**
     * Records the saved file as a draft of this poster. Layout fields are copied from the first
     * entry of PosterConstant.TempWorkDraftSavedArray, so that list must be non-empty when it is
     * non-null. The drafts are then reloaded from storage, an entry with the same poster ID is
     * replaced or the new one appended, the list is written back, and a broadcast whose action is
     * the package name plus ".Poster_refreshment" is sent. It runs on GalleryImageSaveTask's
     * background thread.
     */
    public void saveDraftAndBroadcast(String path) {
        if (PosterConstant.TempWorkDraftSavedArray != null) {
            WorkDraftSavingPojo drafcodepojo = new WorkDraftSavingPojo();
            drafcodepojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            drafcodepojo.setBackgroundPath(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundPath());
            drafcodepojo.setBacgroundopacity(PosterConstant.TempWorkDraftSavedArray.get(0).getBacgroundopacity());
            drafcodepojo.setBackgroundcolor(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundcolor());
            drafcodepojo.setBackgroundCatType(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundCatType());
            // One saved file serves as thumbnail, share path and gallery path of the draft.
            drafcodepojo.setThumbnailPath(path);
            drafcodepojo.setSharePath(path);
            // Music choice comes from the "MusicSelection" preference, defaulting to 0 when unset.
            drafcodepojo.setMusicposition(PrefsHelper.getInt(NKShareImageActivity.this, "MusicSelection", 0));
            drafcodepojo.setFromActivity(fromActivity);
            drafcodepojo.setPoster_ID(posterId);
            drafcodepojo.setWatermarkadded(true);
            drafcodepojo.setDraftType("ImageType");
            drafcodepojo.setDraftStore(false);
            drafcodepojo.setGalleryStoredPath(path);
            drafcodepojo.setAspectRatiowidth(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatiowidth());
            drafcodepojo.setAspectRatioheight(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatioheight());
            drafcodepojo.setCurrentviewwidth(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewwidth());
            drafcodepojo.setCurrentviewheight(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewheight());
            drafcodepojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            drafcodepojo.setTextStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getTextStickerArrayList());
            drafcodepojo.setStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getStickerArrayList());
            // The in-memory list is replaced by what PosterUtils.loadDrafts returns before
            // matching; a null result starts a new list in the else branch.
            PosterConstant.WorkDraftSavedArray = PosterUtils.loadDrafts(NKShareImageActivity.this);
            if (PosterConstant.WorkDraftSavedArray != null) {
                for (int i = 0; i < PosterConstant.WorkDraftSavedArray.size(); i++) {
                    // Only the first draft with an equal poster ID is replaced; the break stops
                    // the scan there.
                    if (PosterConstant.WorkDraftSavedArray.get(i).getPoster_ID().equals(posterId)) {
                        draftFound = true;
                        PosterConstant.WorkDraftSavedArray.set(i, drafcodepojo);
                        break;
                    }
                }
                if (!draftFound) {
                    PosterConstant.WorkDraftSavedArray.add(drafcodepojo);
                }
            } else {
                PosterConstant.WorkDraftSavedArray = new ArrayList<>();
                PosterConstant.WorkDraftSavedArray.add(drafcodepojo);
            }
            // Set after the add or replace; the object is already in the list, so the stored entry
            // gets this value. Example: 3 drafts loaded and no match gives 4; a match gives 3.
            drafcodepojo.setCurrenttime(PosterConstant.WorkDraftSavedArray.size());
        }
        // Runs even when the temp list was null, writing back whatever WorkDraftSavedArray already
        // holds.
        PosterUtils.saveDrafts(PosterConstant.WorkDraftSavedArray, NKShareImageActivity.this);
        Intent intent = new Intent(getPackageName() + ".Poster_refreshment");
        sendBroadcast(intent);
    }

    /**
     * Looks for a ready file in order: for PDF exports the gallery PDF path, then the temporary
     * one; for images the gallery file, then the cache file. Only when none exists is a new file
     * made: the watermark gets its capture look, and half a second later the PDF gate or the cache
     * task runs with shareTarget set to "whatsapp", so the result comes back to this target.
     */
    public void shareToWhatsapp() {
        if (exportExtension.equals("pdf")) {
            if (PosterConstant.getPdfpath() != null && new File(PosterConstant.getPdfpath()).exists()) {
                sharePdfToWhatsapp(new File(PosterConstant.getPdfpath()));
            } else if (PosterConstant.getPdfpathTemp() != null && new File(PosterConstant.getPdfpathTemp()).exists()) {
                sharePdfToWhatsapp(new File(PosterConstant.getPdfpathTemp()));
            } else {
                updateWatermarkVisibility();
                // A single 500 ms delay with no useful ticks; onFinish runs on the main thread,
                // after the visibility change has had time to be laid out and drawn before the
                // view is captured.
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "whatsapp";
                        sharePdfAfterAd();
                    }
                }.start();
            }
        } else {
            if (savedImageFile != null && savedImageFile.exists()) {
                shareImageToWhatsapp(savedImageFile);
            } else if (cacheImageFile != null && cacheImageFile.exists()) {
                shareImageToWhatsapp(cacheImageFile);
            } else {
                updateWatermarkVisibility();
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "whatsapp";
                        shouldShareAfterSave = true;
                        // The capture is taken before the flag checks, so even a blocked attempt
                        // captures a bitmap that is then not written.
                        shareBitmap = BitmapUtils.viewToBitmap(aspectLayout);
                        if (imageSaved) {
                            Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pdfSaved) {
                                if (rewardUnlocked) {
                                    // CacheImageSaveTask.onPostExecute opens the share, choosing
                                    // the app from shareTarget.
                                    new CacheImageSaveTask().execute();
                                } else {
                                    Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                new CacheImageSaveTask().execute();
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Called after a successful save. For non-subscribers without the reward it swaps the plain
     * capture watermark back to the tappable close variant, and it records the save: with
     * rewardUnlocked true it sets imageSaved, which stops all further saves, otherwise pdfSaved,
     * which stops them until a reward is earned.
     */
    public void updateWatermarkState() {
        if (!PrefsHelper.getBoolean(NKShareImageActivity.this, "SUBSCRIBE", false)) {

            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkView.setVisibility(View.GONE);
                watermarkCloseView.setVisibility(View.VISIBLE);
                // The close-variant image is set from a hard-coded resource id rather than an R
                // constant; onCreate's layout listener and onResume use the same id.
                watermarkCloseView.setImageDrawable(getResources().getDrawable(2131231629));
            }

        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
        if (rewardUnlocked) {
            imageSaved = true;
        } else {
            pdfSaved = true;
        }
    }

    /**
     * Builds a new bottom sheet on each call from R.layout.prodatadialog, stored in the field so
     * every listener below dismisses this instance. It offers a rewarded ad, the subscription
     * screen, or two ways to close.
     */
    public void showWatermarkDialog() {
        bottomSheetDialog = new BottomSheetDialog(NKShareImageActivity.this, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialog.setContentView(R.layout.prodatadialog);
        TextView txt_nothnaks = bottomSheetDialog.findViewById(R.id.txt_nothanks);
        TextView text_download = bottomSheetDialog.findViewById(R.id.text_download);
        TextView txt_doyou = bottomSheetDialog.findViewById(R.id.txt_doyou);
        text_download.setText("Remove WaterMark !");
        txt_doyou.setText("Do you want to remove this watermark ?");
        RelativeLayout rel_watchvideo = bottomSheetDialog.findViewById(R.id.rel_watchvideo);
        RelativeLayout relviewopenclose = bottomSheetDialog.findViewById(R.id.relviewopenclose);
        ImageView img_vipaccess = bottomSheetDialog.findViewById(R.id.img_vipaccess);
        rel_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before any ad starts, so a reward from an earlier ad does not carry
                // over; only a rewarded completion below sets it again.
                rewardUnlocked = false;
                bottomSheetDialog.dismiss();
                if (AdsManager.isNetworkConnected(NKShareImageActivity.this)) {
                    if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardConfig() != null) {
                        String nextRewardAdId = AdsManager.getNextRewardAdId(NKShareImageActivity.this);
                        // The next reward ad id is compared with the names of two AdFormat
                        // constants; the two branches differ only in the id passed on. Any other
                        // value, or a missing ad or reward config, closes the sheet and shows
                        // nothing.
                        if (nextRewardAdId.equals(AdFormat.g.name())) {
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onAdCompleted(boolean rewarded) {
                                    // Only a rewarded completion counts: the overlay is hidden at
                                    // once, and the static PosterConstant.rewardvideoshowonce
                                    // makes every watermark check in this class hide the overlay
                                    // while it stays true.
                                    if (rewarded) {
                                        rewardUnlocked = true;
                                        watermarkLayout.setVisibility(View.GONE);
                                        PosterConstant.rewardvideoshowonce = true;
                                    }

                                }
                            });
                            AdsManager.loadAndShowRewardedAd(NKShareImageActivity.this, AdsManager.getAdmobRewardAdId(NKShareImageActivity.this, AdFormat.g.name()));

                        } else if (nextRewardAdId.equals(AdFormat.gs.name())) {
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onAdCompleted(boolean rewarded) {
                                    if (rewarded) {
                                        rewardUnlocked = true;
                                        watermarkLayout.setVisibility(View.GONE);
                                        PosterConstant.rewardvideoshowonce = true;
                                    }

                                }
                            });
                            AdsManager.loadAndShowRewardedAd(NKShareImageActivity.this, AdsManager.getAdmobRewardAdId(NKShareImageActivity.this, AdFormat.gs.name()));

                        }
                    }


                } else {
                    // Offline, no ad is requested; the no-internet dialog is shown instead.
                    PosterUtils.showNoInternetDialog(NKShareImageActivity.this, false);


                }
            }
        });
        img_vipaccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Logs an analytics event, then opens SubScriptionActivity through showAdThenStart
                // when online, or shows the no-internet dialog.
                PosterConstant.FirebaseContolAnalytics(NKShareImageActivity.this, "Subscription Control click", "Subscription Control click name", "Subscription");
                Intent subscriptionIntent = new Intent(NKShareImageActivity.this, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(NKShareImageActivity.this)) {
                    AdsManager.showAdThenStart(NKShareImageActivity.this, subscriptionIntent);
                } else {
                    PosterUtils.showNoInternetDialog(NKShareImageActivity.this, false);
                }

            }
        });

        relviewopenclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        txt_nothnaks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }



    /**
     * PDF exports are refused with a toast. For images the order matches shareToWhatsapp: gallery
     * file, then cache file, otherwise a delayed capture and cache save with shareTarget set to
     * "facebook".
     */
    public void shareToFacebook() {
        if (exportExtension.equals("pdf")) {
            Toast.makeText(this, "Facebook can not support pdf directly", Toast.LENGTH_SHORT).show();
        } else {
            if (savedImageFile != null && savedImageFile.exists()) {
                shareToFacebookFile(savedImageFile);
            } else if (cacheImageFile != null && cacheImageFile.exists()) {
                shareToFacebookFile(cacheImageFile);
            } else {
                updateWatermarkVisibility();
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "facebook";
                        shouldShareAfterSave = true;
                        shareBitmap = BitmapUtils.viewToBitmap(aspectLayout);
                        if (imageSaved) {
                            Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pdfSaved) {
                                if (rewardUnlocked) {
                                    if (!exportExtension.equals("pdf")) {
                                        new CacheImageSaveTask().execute();
                                    }

                                } else {
                                    Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!exportExtension.equals("pdf")) {
                                    new CacheImageSaveTask().execute();
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Euclid's algorithm by recursion. Example: gcd(1080, 1920) → gcd(1920, 1080) → gcd(1080, 840)
     * → gcd(840, 240) → gcd(240, 120) → gcd(120, 0) = 120. gcd(0, 0) returns 0.
     */
    public int gcd(int a, int b) {
        if (b == 0) return a;
        return gcd(b, a % b);
    }

    /**
     * Writes the temporary PDF from an immediate capture of aspectLayout and shares the path from
     * PosterConstant.getPdfpathTemp(). Only "whatsapp" and "moreapp" are handled; any other target
     * just leaves the temporary file, which later shares then pick up. It does not call
     * updateWatermarkState, so no flag changes.
     */
    public void createPdfAndShare() {
        PosterConstant.makeImageToPDFTemp(this, BitmapUtils.viewToBitmap(aspectLayout));
        if (shareTarget != null && shareTarget.equals("whatsapp")) {
            sharePdfToWhatsapp(new File(PosterConstant.getPdfpathTemp()));
        } else if (shareTarget != null && shareTarget.equals("moreapp")) {
            sharePdfChooser(new File(PosterConstant.getPdfpathTemp()));
        }

    }

    /**
     * Reduces the size to its lowest terms before setting the ratio: 1080×1920 gives gcd 120 and
     * so 9:16. Width and height must not both be zero, since the division would then throw.
     */
    public void updateAspectRatio(int width, int height) {
        int gcd = gcd(width, height);
        setAspectLayoutSize(width / gcd, height / gcd);
    }


    /**
     * Installation is detected through getLaunchIntentForPackage; null means the package has no
     * launchable activity, and only a toast appears. The send intent is pinned to that package,
     * wrapped in a chooser, and granted read access to the content URI.
     */
    public void shareToFacebookFile(File name) {
        String facebookPackage = "com.facebook.katana";
        Intent fbintent = new Intent(Intent.ACTION_SEND);
        fbintent.setPackage(facebookPackage);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(facebookPackage);
        if (launchIntent != null) {
            try {

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for this app; a file outside its configured paths makes getUriForFile
                // throw, and the catch only logs.
                Uri uri = FileProvider.getUriForFile(NKShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", name);
                fbintent.putExtra(Intent.EXTRA_STREAM, uri);
                fbintent.setType("image/*");
                fbintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(NKShareImageActivity.this, Intent.createChooser(fbintent, "Share Gif."));

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
        } else {
            Toast.makeText(this, "Facebook not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same install check and URI as shareToFacebookFile, but the pinned intent is started
     * directly, without a chooser.
     */
    public void shareToInstagramFile(File name) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            try {
                Uri uri = FileProvider.getUriForFile(NKShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setPackage("com.instagram.android");
                startActivitySafely(NKShareImageActivity.this, shareIntent);
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }

        } else {
            Toast.makeText(this, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImageToWhatsapp(File name) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            try {
                Uri uri = FileProvider.getUriForFile(NKShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", name);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setPackage("com.whatsapp");
                startActivitySafely(NKShareImageActivity.this, shareIntent);
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void sharePdfToWhatsapp(File file) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            try {
                Uri uri = FileProvider.getUriForFile(NKShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setPackage("com.whatsapp");
                startActivitySafely(NKShareImageActivity.this, shareIntent);
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }

        } else {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prepares the overlay for capture: non-subscribers without the reward get the plain watermark
     * with the close variant hidden, so the output carries a watermark but no close button, while
     * subscribers and reward holders get the whole overlay GONE. The plain image also comes from a
     * hard-coded resource id.
     */
    public void updateWatermarkVisibility() {
        if (!PrefsHelper.getBoolean(NKShareImageActivity.this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkCloseView.setVisibility(View.GONE);
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.setImageDrawable(getResources().getDrawable(2131231632));
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Generic send through the system chooser, not pinned to any package;
     * FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen activity open as its own document task.
     */
    public void shareImageChooser(File imageFile) {
        try {
            Uri imageUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".provider",
                    imageFile
            );
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivitySafely(NKShareImageActivity.this, Intent.createChooser(shareIntent, "Share Image Using"));
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    /**
     * Same as shareImageChooser but with the application/pdf MIME type, so the chooser lists only
     * apps that accept PDFs.
     */
    public void sharePdfChooser(File imageFile) {
        try {
            Uri imageUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".provider",
                    imageFile
            );
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivitySafely(NKShareImageActivity.this, Intent.createChooser(shareIntent, "Share Image Using"));
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    /**
     * Ratios wider than tall are fixed by width, all others by height. Examples: 16:9 → WIDTH,
     * 9:16 → HEIGHT, 1:1 → HEIGHT.
     */
    public void setAspectLayoutSize(int width, int height) {
        if (width > height) {
            aspectLayout.setRatio(Orientation.WIDTH, width, height);
        } else {
            aspectLayout.setRatio(Orientation.HEIGHT, width, height);
        }

    }

    /**
     * Does not call super; leaving the screen is left to ExitAdHelper.showExitAd. Before that the
     * cached share image and the temporary PDF are deleted, while the gallery image and gallery
     * PDF are kept.
     */
    @Override
    public void onBackPressed() {
        if (cacheImageFile != null && cacheImageFile.exists()) {
            cacheImageFile.delete();
        }
        if (PosterConstant.getPdfpathTemp() != null && new File(PosterConstant.getPdfpathTemp()).exists()) {
            new File(PosterConstant.getPdfpathTemp()).delete();
        }
        // Static flag read outside this class to learn the user left the share screen by back or
        // home.
        PosterConstant.checkIfPressbackorHomefromShareScreen = true;
        ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_nkshare_image);
        btnBack = findViewById(R.id.btnBack);
        PosterConstant.FirebaseAnalytics(NKShareImageActivity.this, NKShareImageActivity.class.getName());
        aspectLayout = findViewById(R.id.aspectlayout);
        homeButton = findViewById(R.id.img_home);
        posterImageView = findViewById(R.id.img_poster);
        // Close the animation screen that led here, if it is still open
        Activity animationActivity = AnimationTEMPActivity.currentActivity;
        if (animationActivity != null) {
            animationActivity.finish();
        }
        watermarkView = findViewById(R.id.watermark);
        watermarkLayout = findViewById(R.id.relwatermark);
        watermarkCloseView = findViewById(R.id.watermarkwithclose);
        saveToGalleryView = findViewById(R.id.rel_savetogallery);
        facebookLayout = findViewById(R.id.rel_facebook);
        instagramLayout = findViewById(R.id.rel_instagram);
        whatsappLayout = findViewById(R.id.rel_whatsapp);
        moreAppLayout = findViewById(R.id.rel_moreapp);
        mainLayout = findViewById(R.id.relmain);
        // The share and save paths call equals on this value, so the launching intent must supply
        // "export_extension".
        exportExtension = getIntent().getStringExtra("export_extension");
        // Defaults are 1080×1920 when the extras are absent; the original values only label media
        // rows, the set values drive the on-screen ratio.
        originalWidth = getIntent().getIntExtra("originalwidth", 1080);
        originalHeight = getIntent().getIntExtra("originalheight", 1920);
        setWidth = getIntent().getIntExtra("setwidth", 1080);
        setHeight = getIntent().getIntExtra("setheight", 1920);
        // Both extras end up in the draft built by saveDraftAndBroadcast; the poster ID also
        // selects which stored draft is replaced.
        fromActivity = getIntent().getStringExtra("FromActivity");
        posterId = getIntent().getStringExtra("Main_Poster_ID");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The ratio is applied before the poster bitmap is set, so the first layout already uses
        // it.
        updateAspectRatio(setWidth, setHeight);
        // The poster comes from the static PosterConstant.shareposterbitmap; when it is null the
        // image view shows nothing.
        if (PosterConstant.shareposterbitmap != null) {
            posterImageView.setImageBitmap(PosterConstant.shareposterbitmap);
        }

        // For square posters only, the overlay gets new MATCH_PARENT params with 24 dp right and 3
        // dp bottom margins; the layout listener below later overwrites width and height but keeps
        // these margins.
        if (setWidth == setHeight) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int widthmrgnbottom = (int) PosterUtils.dpToPx(3, this);
            int widthmrgnright = (int) PosterUtils.dpToPx(24, this);
            layoutParams.setMargins(0, 0, widthmrgnright, widthmrgnbottom);
            watermarkLayout.setLayoutParams(layoutParams);
        }
        // Runs once after the first layout pass, when measured sizes are known; removing itself
        // first keeps later passes from resizing again.
        ViewTreeObserver vto = posterImageView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    posterImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = posterImageView.getMeasuredWidth();
                    int height = posterImageView.getMeasuredHeight();
                    // Both containers take the poster image's measured size, so the watermark
                    // overlay covers exactly the poster; requestLayout makes the new sizes take
                    // effect.
                    mainLayout.getLayoutParams().width = width;
                    mainLayout.getLayoutParams().height = height;
                    mainLayout.postInvalidate();
                    mainLayout.requestLayout();
                    watermarkLayout.getLayoutParams().width = width;
                    watermarkLayout.getLayoutParams().height = height;
                    watermarkLayout.postInvalidate();
                    watermarkLayout.requestLayout();
                    // Runs after the subscription check below, which executes synchronously in
                    // onCreate, and does not check the subscription itself; for subscribers the
                    // overlay stays GONE, so changing its children shows nothing.
                    if (PosterConstant.rewardvideoshowonce) {
                        watermarkLayout.setVisibility(View.GONE);
                    } else {
                        watermarkView.setVisibility(View.GONE);
                        watermarkCloseView.setVisibility(View.VISIBLE);
                        watermarkCloseView.setImageDrawable(getResources().getDrawable(2131231629));
                    }

                }
            });
        }

        // Initial overlay visibility: shown only to non-subscribers who have not earned the
        // reward.
        if (!PrefsHelper.getBoolean(NKShareImageActivity.this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }

        // Only the close variant opens the removal dialog; the plain watermark has no click
        // listener.
        watermarkCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWatermarkDialog();
            }
        });
        saveToGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImageToGallery();
            }
        });
        // Home does the same cleanup as back; offline, the user stays here and only the
        // no-internet dialog appears.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cacheImageFile != null && cacheImageFile.exists()) {
                    cacheImageFile.delete();
                }
                if (PosterConstant.getPdfpathTemp() != null && new File(PosterConstant.getPdfpathTemp()).exists()) {
                    new File(PosterConstant.getPdfpathTemp()).delete();
                }
                PosterConstant.checkIfPressbackorHomefromShareScreen = true;
                Intent i = new Intent(NKShareImageActivity.this, InAdding_HomeActivity.class);
                if (AdsManager.isNetworkConnected(NKShareImageActivity.this)) {
                    AdsManager.showAdThenStart(NKShareImageActivity.this, i);
                } else {
                    PosterUtils.showNoInternetDialog(NKShareImageActivity.this, false);
                }
            }
        });
        // Each share button logs an analytics event labelled with its target before starting the
        // share.
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(NKShareImageActivity.this, "share Control click", "share Control click name", "Instagram");
                shareToInstagram();
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(NKShareImageActivity.this, "share Control click", "share Control click name", "Facebook");
                shareToFacebook();
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(NKShareImageActivity.this, "share Control click", "share Control click name", "Whatsapp");
                shareToWhatsapp();
            }
        });
        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(NKShareImageActivity.this, "share Control click", "share Control click name", "MoreApp");
                shareToMoreApps();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static flag for other screens to learn this screen has been destroyed.
        PosterConstant.isSharescreenDestroy = true;
        finish();
    }

    /**
     * Restores the tappable watermark each time the screen returns, for example after an ad or the
     * subscription screen. The SUBSCRIBE preference is read again, so a change made while away
     * takes effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!PrefsHelper.getBoolean(NKShareImageActivity.this, "SUBSCRIBE", false)) {
            if (PosterConstant.rewardvideoshowonce) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkView.setVisibility(View.GONE);
                watermarkCloseView.setVisibility(View.VISIBLE);
                watermarkCloseView.setImageDrawable(getResources().getDrawable(2131231629));
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * PDF exports are refused with a toast; images follow the same order as shareToFacebook, with
     * shareTarget set to "insta" for the cache task.
     */
    public void shareToInstagram() {
        if (exportExtension.equals("pdf")) {
            Toast.makeText(this, "Instagram can not support pdf directly", Toast.LENGTH_SHORT).show();
        } else {
            if (savedImageFile != null && savedImageFile.exists()) {
                shareToInstagramFile(savedImageFile);
            } else if (cacheImageFile != null && cacheImageFile.exists()) {
                shareToInstagramFile(cacheImageFile);
            } else {
                updateWatermarkVisibility();
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "insta";
                        shouldShareAfterSave = true;
                        shareBitmap = BitmapUtils.viewToBitmap(aspectLayout);
                        if (imageSaved) {
                            Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pdfSaved) {
                                if (rewardUnlocked) {
                                    if (!exportExtension.equals("pdf")) {
                                        new CacheImageSaveTask().execute();
                                    }
                                } else {
                                    Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!exportExtension.equals("pdf")) {
                                    new CacheImageSaveTask().execute();
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Like shareToWhatsapp but ends in the system chooser, not a pinned app, for both PDFs and
     * images, with shareTarget set to "moreapp".
     */
    public void shareToMoreApps() {
        if (exportExtension.equals("pdf")) {
            if (PosterConstant.getPdfpath() != null && new File(PosterConstant.getPdfpath()).exists()) {
                sharePdfChooser(new File(PosterConstant.getPdfpath()));
            } else if (PosterConstant.getPdfpathTemp() != null && new File(PosterConstant.getPdfpathTemp()).exists()) {
                sharePdfChooser(new File(PosterConstant.getPdfpathTemp()));
            } else {
                updateWatermarkVisibility();
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "moreapp";
                        sharePdfAfterAd();
                    }
                }.start();
            }
        } else {
            if (savedImageFile != null && savedImageFile.exists()) {
                shareImageChooser(savedImageFile);
            } else if (cacheImageFile != null && cacheImageFile.exists()) {
                shareImageChooser(cacheImageFile);
            } else {
                updateWatermarkVisibility();
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shareTarget = "moreapp";
                        shouldShareAfterSave = true;
                        shareBitmap = BitmapUtils.viewToBitmap(aspectLayout);
                        if (imageSaved) {
                            Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pdfSaved) {
                                if (rewardUnlocked) {
                                    updateWatermarkVisibility();
                                    new CacheImageSaveTask().execute();


                                } else {
                                    Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                updateWatermarkVisibility();
                                new CacheImageSaveTask().execute();
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Saves after the 500 ms capture delay, following the flags. Example: a first save without the
     * reward sets pdfSaved and a second save only toasts; after a rewarded ad the next save is
     * allowed and, with rewardUnlocked true, sets imageSaved, after which every save toasts.
     */
    public void saveImageToGallery() {
        updateWatermarkVisibility();
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // A gallery save never shares; clearing the flag also keeps a cache task that
                // finishes after this point from opening a share.
                shouldShareAfterSave = false;
                shareBitmap = BitmapUtils.viewToBitmap(aspectLayout);
                if (imageSaved) {
                    if (exportExtension.equals("pdf")) {
                        Toast.makeText(NKShareImageActivity.this, "PDF already saved.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (pdfSaved) {
                        if (rewardUnlocked) {

                            if (exportExtension.equals("pdf")) {
                                // The PDF is written synchronously on the main thread through
                                // PosterConstant.makeImageToPDF, and the save is recorded right
                                // away without a progress dialog.
                                PosterConstant.makeImageToPDF(NKShareImageActivity.this, shareBitmap);
                                updateWatermarkState();
                            } else {
                                // The image path records the save only in
                                // GalleryImageSaveTask.onPostExecute, and only on success.
                                new GalleryImageSaveTask().execute();
                            }
                        } else {
                            if (exportExtension.equals("pdf")) {
                                Toast.makeText(NKShareImageActivity.this, "PDF already saved.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NKShareImageActivity.this, "Image already saved.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (exportExtension.equals("pdf")) {
                            PosterConstant.makeImageToPDF(NKShareImageActivity.this, shareBitmap);
                            updateWatermarkState();
                        } else {
                            new GalleryImageSaveTask().execute();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Writes shareBitmap into the export folder in the chosen format, updates the stored drafts,
     * then registers it with MediaStore and the media scanner. A refused media row is only logged;
     * any other failure is logged and the task returns "Failed", so no save is reported.
     */
    public class GalleryImageSaveTask extends AsyncTask<String, Void, String> {
        /**
         * Not cancelable, so the user cannot dismiss it while the file is written; onPostExecute
         * closes it on success and on failure.
         */
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(NKShareImageActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // savedImageFile first holds the export folder and is then replaced by the file
                // inside it; if mkdirs fails it still points at the missing folder, so shares fall
                // back to the cache file.
                savedImageFile = new File(FileStorManage.getFolder().getPath());
                if (!savedImageFile.exists()) {
                    if (!savedImageFile.mkdirs()) {
                        return "Failed";
                    }
                }
                // The name is IMG_ plus the current milliseconds and the extension, so two saves
                // in the same millisecond would share a name and the second would overwrite the
                // first.
                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + "." + exportExtension;
                String path = savedImageFile.getPath() + File.separator + imageFileName;
                savedImageFile = new File(path);
                try {
                    if (!savedImageFile.exists()) {
                        savedImageFile.createNewFile();
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                    return "Failed";
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(savedImageFile.getPath());
                    // Quality is 100; only the exact value "jpeg" gives JPEG, any other value
                    // compresses as PNG under that value's suffix.
                    shareBitmap.compress(exportExtension.equals("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fos);
                    // The draft is saved before the media row: Android 11+ refuses a row that sets
                    // DATA, and that refusal must not skip the draft.
                    saveDraftAndBroadcast(savedImageFile.getPath());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, savedImageFile.getPath());
                    values.put(MediaStore.Images.ImageColumns.WIDTH, originalWidth);
                    values.put(MediaStore.Images.ImageColumns.HEIGHT, originalHeight);
                    try {
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                    // Asks the media scanner to index the file with MIME "image/" plus the
                    // extension; the callback only logs the path and resulting URI.
                    MediaScannerConnection.scanFile(
                            NKShareImageActivity.this,
                            new String[]{savedImageFile.getPath().toString()},
                            new String[]{"image/" + exportExtension}, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                } catch (Exception e) {
                    // A failed write deletes the partial file; savedImageFile then points at a
                    // missing file, so shares skip it.
                    PosterConstant.PrintLogs(e.getMessage());
                    savedImageFile.delete();
                    return "Failed";
                } finally {
                    // The stream is closed on every path that opened it; a failure to close is
                    // only logged and does not change the result.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Failed";
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // On failure no flag changes, so the user may try again; only success records the save
            // through updateWatermarkState.
            if ("Failed".equals(s)) {
                Toast.makeText(NKShareImageActivity.this, "Image not saved.", Toast.LENGTH_SHORT).show();
                return;
            }
            updateWatermarkState();
            Toast.makeText(NKShareImageActivity.this, "Image Saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same write sequence as GalleryImageSaveTask, media row and scan included, but into the share
     * cache folder and without touching drafts; on success it opens the pending share instead of
     * recording a save.
     */
    public class CacheImageSaveTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(NKShareImageActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Folder comes from FileStorManage.CachegetFolderShareData for this activity; a
                // failed mkdirs ends the task with "Failed".
                File imageFile = new File(FileStorManage.CachegetFolderShareData(NKShareImageActivity.this).getPath());
                if (!imageFile.exists()) {
                    if (!imageFile.mkdirs()) {
                        return "Failed";
                    }
                }
                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + "." + exportExtension;
                String path = imageFile.getPath() + File.separator + imageFileName;
                // Each run points cacheImageFile at a new timestamped file; an older cache file is
                // not deleted here, only by back or home.
                cacheImageFile = new File(path);
                try {
                    if (!cacheImageFile.exists()) {
                        cacheImageFile.createNewFile();
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                    return "Failed";
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(cacheImageFile.getPath());
                    shareBitmap.compress(exportExtension.equals("jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fos);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, cacheImageFile.getPath());
                    values.put(MediaStore.Images.ImageColumns.WIDTH, originalWidth);
                    values.put(MediaStore.Images.ImageColumns.HEIGHT, originalHeight);
                    try {
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                    MediaScannerConnection.scanFile(
                            NKShareImageActivity.this,
                            new String[]{cacheImageFile.getPath().toString()},
                            new String[]{"image/" + exportExtension}, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                    // A failed write deletes the partial file, so later shares do not pick up an
                    // incomplete image.
                    cacheImageFile.delete();
                    return "Failed";
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Failed";
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            if ("Failed".equals(s)) {
                // Cleared on failure so a later successful run does not share on behalf of this
                // attempt.
                shouldShareAfterSave = false;
                Toast.makeText(NKShareImageActivity.this, "Image could not be prepared.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dispatches to the app chosen by shareTarget; an unmatched value does nothing. No
            // flag is changed here, so sharing never counts as a save.
            if (shouldShareAfterSave) {
                shouldShareAfterSave = false;
                if (shareTarget.equals("insta")) {
                    shareToInstagramFile(cacheImageFile);
                } else if (shareTarget.equals("facebook")) {
                    shareToFacebookFile(cacheImageFile);
                } else if (shareTarget.equals("whatsapp")) {
                    shareImageToWhatsapp(cacheImageFile);
                } else if (shareTarget.equals("moreapp")) {
                    shareImageChooser(cacheImageFile);
                }
            }
        }
    }

    // Starts the given intent after logging the call; a null intent is ignored
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        // startActivity throws ActivityNotFoundException when nothing can handle the intent; every
        // caller in this class wraps the call in a try/catch that logs the message.
        context.startActivity(intent);
    }
}
