/*
 * Runs the launch screen that loads remote config and poster content, and blocks entry behind a
 * maintenance dialog with a timed retry. onCreate starts fetchFirebaseData when online, or
 * otherwise a one-second timer that shows the no-internet dialog. Loaded config leads either to
 * the maintenance dialog or into the PosterLoader chain, whose results come back through the
 * PosterLoadListener callbacks. onPostersLoaded requests server content, showInterstitial requests
 * ad settings, and onAdSettingsDone builds the display rows; other callbacks fill the static
 * lists. The retry cooldown lives in the "oneTimeConfig" and "SetteledTime" prefs and is shown by
 * a one-second Handler loop, which the lifecycle methods cancel.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Date;

import ads.NativeAdManager;
import ads.AdLoader2;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import network.NetworkUtils;
import image.ImageLoader;
import launcher.LauncherHelper;
import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.ElementPack;
import app.posters.FontGroup;
import app.posters.PosterData;
import app.posters.PosterFilter;
import app.posters.PosterLoader;
import prefs.PrefsHelper;
import app.posters.FrameCoords;
import app.posters.FrameEntry;
import app.posters.FrameTemplate;

public class NKSplashSreenActivity extends BaseActivity implements PosterLoader.PosterLoadListener {

    /**
     * These static lists outlive this activity and are filled by the loader callbacks below. Each
     * callback replaces its list with a new copy rather than appending, so a repeated load does
     * not duplicate entries.
     */
    public static ArrayList<BackgroundCategory> bannerItems = new ArrayList<>();
    public static ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    public static ArrayList<BackgroundCategory> secondaryBannerItems = new ArrayList<>();
    public static ArrayList<FrameEntry> templateItems = new ArrayList<>();
    public static ArrayList<FrameEntry> recentItems = new ArrayList<>();
    public static ArrayList<FrameCoords> stickerItems = new ArrayList<>();
    public static ArrayList<FrameTemplate> shapeItems = new ArrayList<>();
    public static ArrayList<PosterData> frameItems = new ArrayList<>();
    public static ArrayList<ElementPack> backgroundItems= new ArrayList<>();
    /**
     * Holds the poster categories in load order. onPostersLoaded sets each entry's id to its
     * index, and onAdSettingsDone attaches its display rows.
     */
    public static ArrayList<PosterMainData> posterMainDataList = new ArrayList();
    public static ArrayList<String> cachedPaths = new ArrayList<>();
    public static ArrayList<FontGroup> categoryModels = new ArrayList<>();
    /**
     * Created in onCreate; every step of the loading chain goes through it.
     */
    public PosterLoader presenter;
    private TextView progressText;
    /**
     * Drives the one-second retry countdown. updateRetryCountdown sets it to null when the
     * cooldown ends, which stops scheduleCountdownTick, and showMaintenanceDialog creates a new
     * one when it is null.
     */
    private Handler timerHandler;
    /**
     * The most recently posted tick, kept so the close control and the lifecycle methods can
     * remove it.
     */
    private Runnable timerRunnable;

    static {
        // Loaded when the class is first initialised, so the native stringFromJNI is available by
        // the time onCreate calls it.
        System.loadLibrary("native-lib");
    }

    public TextView retryButton;
    /**
     * Copy of the "oneTimeConfig" pref, read when the maintenance dialog is built. True means the
     * one retry is already used, so the retry control stays locked until the stored deadline
     * passes.
     */
    public boolean oneTimeConfigFlag;

    /**
     * Starts the config fetch. When the maintenance flag is "1" it shows the maintenance dialog.
     * Otherwise it stops any countdown and clears the cooldown prefs so a later maintenance period
     * starts fresh, then loads the posters (onPostersLoaded continues the chain).
     */
    private void fetchFirebaseData() {
        progressText.setText("Please wait...");
        AdLoader2 config = new AdLoader2();
        config.init(this);
        config.load(new AdLoader2.AdLoadListener() {
            @Override
            public void onLoaded() {
                Log.e("NKSplashSreenActivity", "firebaseDataDone: " + PosterConstant.App_In_Undermaintenance);
                if (PosterConstant.App_In_Undermaintenance.equals("1")) {
                    Log.e("NKSplashSreenActivity", "showAppMaintenanceDialog: " + "1");
                    showMaintenanceDialog(NKSplashSreenActivity.this);
                } else {
                    // Cancelling the tick first stops a countdown left from an earlier dialog from
                    // changing the button after the prefs are cleared.
                    if (timerHandler != null && timerRunnable != null) {
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                    PrefsHelper.putBoolean(NKSplashSreenActivity.this, "oneTimeConfig", false);
                    PrefsHelper.putLong(NKSplashSreenActivity.this, "SetteledTime", 0L);
                    if (presenter != null) {
                        presenter.fetchPosters(NKSplashSreenActivity.this);
                    }
                }
            }
        });
    }


    /**
     * Shows the whole seconds left until the "SetteledTime" deadline as HH:MM:SS. For example,
     * 3725 s gives 1 hour, leaving 125 s, which gives 2 minutes and 5 seconds, shown as "Retry
     * after [01:02:05]". When the deadline has passed or is 0, it re-enables the button, clears
     * both prefs and nulls the handler. Needs retryButton and timerHandler set, as
     * showMaintenanceDialog does first.
     */
    private void updateRetryCountdown() {
        long preis = PrefsHelper.getLong(this, "SetteledTime", 0L) / 1000;
        long nowInSeconds = (new Date()).getTime() / 1000;
        long diffInSeconds = preis - nowInSeconds;
        if (diffInSeconds > 0) {

            int hours = (int) (diffInSeconds / 3600);
            diffInSeconds -= (hours * 3600);

            int minutes = (int) (diffInSeconds / 60);
            diffInSeconds -= minutes * 60;
            int seconds = (int) (diffInSeconds);
            // Pads single digits with a leading zero; hours above 99 still print in full.
            String hoursText = hours > 9 ? "" + hours : ("0" + hours);
            String minutesText = minutes > 9 ? "" + minutes : ("0" + minutes);
            String secondsText = seconds > 9 ? "" + seconds : ("0" + seconds);
            String strTime = hoursText + ":" + minutesText + ":" + secondsText;
            retryButton.setText("Retry after [" + strTime + "]");
        } else {
            retryButton.setText("Retry");
            retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button));
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler = null;
            retryButton.setEnabled(true);
            PrefsHelper.putBoolean(this, "oneTimeConfig", false);
            PrefsHelper.putLong(this, "SetteledTime", 0L);
        }

    }

    /**
     * Posts a tick one second ahead that updates the text and then reschedules itself. Because the
     * update runs first and may null timerHandler, the chain stops on the tick where the cooldown
     * expires. Each call replaces timerRunnable, so only the latest tick can be removed.
     */
    private void scheduleCountdownTick() {
        if (timerHandler != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    updateRetryCountdown();
                    scheduleCountdownTick();
                }
            };

            timerHandler.postDelayed(timerRunnable, 1000);
        }

    }

    /**
     * Builds a bottom sheet that cannot be cancelled, on the main thread whichever thread calls
     * this. Its close control cancels the countdown and finishes the activity; its retry control
     * repeats the config fetch. If a retry was already used, the retry control stays disabled
     * until the stored deadline passes.
     */
    public void showMaintenanceDialog(Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
                dialog.setContentView(R.layout.appunder_maintannce);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView headingTxt = dialog.findViewById(R.id.iv_close);
                TextView messageTxt = dialog.findViewById(R.id.text_message);
                // Keeps the layout's own message unless the config supplies non-blank text.
                if (PosterConstant.App_In_Undermaintenance_Message != null && PosterConstant.App_In_Undermaintenance_Message.trim().length() > 0) {
                    messageTxt.setText("" + PosterConstant.App_In_Undermaintenance_Message);
                }


                headingTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timerHandler != null && timerRunnable != null) {
                            timerHandler.removeCallbacks(timerRunnable);
                        }

                        dialog.dismiss();
                        activity.finish();
                    }
                });

                // updateRetryCountdown nulls the handler when a cooldown ends, so a later dialog
                // needs a new one before the countdown can tick.
                if (timerHandler == null) {
                    timerHandler = new Handler();
                }
                retryButton = dialog.findViewById(R.id.tv_turnon);
                oneTimeConfigFlag = PrefsHelper.getBoolean(activity, "oneTimeConfig", false);
                if (oneTimeConfigFlag) {
                    retryButton.setEnabled(false);
                    retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_disable));
                    long nowstop = PrefsHelper.getLong(activity, "SetteledTime", 0L);
                    // A zero deadline means this is the first lock after a retry, so the deadline
                    // is set to now plus the configured minutes. For example, timing "30" gives
                    // now + 1,800,000 ms, and App_In_Undermaintenance_timing must parse as an int.
                    // A non-zero deadline is reused, so reopening the screen resumes the same
                    // countdown.
                    if (nowstop == 0) {
                        long setteledTime = System.currentTimeMillis() + (Integer.parseInt(PosterConstant.App_In_Undermaintenance_timing) * 60 * 1000);
                        PrefsHelper.putLong(activity, "SetteledTime", setteledTime);
                        updateRetryCountdown();
                        scheduleCountdownTick();
                    } else {
                        updateRetryCountdown();
                        scheduleCountdownTick();
                    }
                }

                // Marks the single retry as used before fetching again, so if maintenance is still
                // on, the next dialog starts the cooldown.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsHelper.putBoolean(activity, "oneTimeConfig", true);
                        fetchFirebaseData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Waits one second, then shows the no-internet dialog; onTick does nothing, so this is a
     * one-shot delay.
     */
    public void startSplashTimer() {
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                PosterUtils.showNoInternetDialog(NKSplashSreenActivity.this, true);
            }
        }.start();
    }

    @Override
    public void onFontFamiliesLoaded(ArrayList<CategoryItem> items) {
        // Stores the loaded font families in categoryItems as a new copy.
        categoryItems = new ArrayList<>(items);
    }

    @Override
    public void onError() {
        // A loader failure shows the same maintenance dialog as the maintenance flag does, so the
        // user gets the retry control.
        showMaintenanceDialog(this);
    }

    @Override
    public void onPostersLoaded(ArrayList<PosterMainData> posters) {
        posterMainDataList = new ArrayList<>(posters);
        for (int i = 0; i < posterMainDataList.size(); i++) {
            PosterMainData posterData = posterMainDataList.get(i);
            posterData.setId(i);
            posterMainDataList.set(i, posterData);
        }
        if (presenter != null) {
            presenter.fetchServerContent(this, false);
        }
    }

    @Override
    public void onAdSettingsDone(boolean isBackPress) {
        final ArrayList<PosterMainData> finalItems = new ArrayList();
        if (posterMainDataList != null) {
            for (int i = 0; i < posterMainDataList.size(); i++) {
                PosterMainData posterData = posterMainDataList.get(i);
                ArrayList<PosterModel> models = posterData.getPosterModelArrayList();
                String catName = posterData.getCatName();
                if (posterData.isSubCategoryFound()) {
                    ArrayList<RecyclerViewItem> finalList = PosterFilter.buildPosterItems(models);
                    posterData.setRecyclerViewItems(finalList);
                } else if (catName.equals("Today Special")) {
                    ArrayList<RecyclerViewItem> finalList = PosterFilter.buildTodaySpecialItems(models);
                    posterData.setRecyclerViewItems(finalList);
                } else {
                    ArrayList<RecyclerViewItem> finalList = PosterFilter.buildPosterItems(models);
                    posterData.setRecyclerViewItems(finalList);
                }
                posterMainDataList.set(i, posterData);
            }
        }
        if (isBackPress) {
            // Each ad position and priority pref is set back to 0.
            AdsManager.putPrefInt(this, "FullscreenAdPosition_OnBackpress", 0);
            AdsManager.putPrefInt(this, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
            AdsManager.putPrefInt(this, "Pre_Load_FullscreenAdPosition", 0);
            AdsManager.putPrefInt(this, "FullscreenAdPriority", 0);
            AdsManager.putPrefInt(this, "BannerAdPriority", 0);
            AdsManager.putPrefInt(this, "NativeAdPriority", 0);
            AdsManager.putPrefInt(this, "FullscreenAdPosition", 0);
            AdsManager.putPrefInt(this, "AppOpenAdPosition", 0);
            AdsManager.putPrefInt(this, "RewardAdPosition", 0);
            AdsManager.putPrefInt(this, "NativeAdPosition", 0);
            AdsManager.putPrefInt(this, "BannerAdPosition", 0);

            AdsManager.initAppOpenManager();
            // The null checks guard the chained getters. Any status other than "1" or "2" skips
            // LauncherHelper.launch but still reaches showAdThenContinue.
            if (AdsManager.getAdConfig() != null
                    && AdsManager.getAdConfig().getPrimaryStatus() != null &&
                    (AdsManager.getAdConfig().getPrimaryStatus().equals("1") ||
                    AdsManager.getAdConfig().getPrimaryStatus().equals("2"))) {
                LauncherHelper.launch(this);
            }
            presenter.showAdThenContinue(this);
        } else {
            presenter.applyAdSettings(this);
        }
    }

    @Override
    public void showMessage(String argh) {
        Log.e("NKSplashSreenActivity", "apiError: " + argh);
    }


    @Override
    public void showInterstitial() {
        if (presenter != null) {
            presenter.fetchAdSettings(this);
        }
    }

    @Override
    public void onBackgroundsLoaded(ArrayList<BackgroundCategory> bgs) {
        secondaryBannerItems = new ArrayList<>(bgs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        w.getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_nksplash_sreen);
        presenter = new PosterLoader(this);
        AdsManager.adConfig = null;
        NativeAdManager.cachedAd = null;
        PrefsHelper.putBoolean(getApplicationContext(), "ApiDone", false);
        progressText = findViewById(R.id.txtProgress);
        ImageLoader.getInstance(this).init();
        timerHandler = new Handler();
        AdsManager.storeBaseUrl(getApplicationContext(), stringFromJNI());
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchFirebaseData();
        } else {
            startSplashTimer();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AdsManager.getAdConfig() != null
                && AdsManager.getAdConfig().getDelay() > 0) {
            int versionCode = AdsManager.getAppVersionCode(getApplicationContext());
            if (AdsManager.getAdConfig().getLatestVersion() > versionCode) {
                AdsManager.showUpdateDialog(this);
            }
        }


    }

    @Override
    public void onElementsLoaded(ArrayList<BackgroundCategory> eles) {
        bannerItems = new ArrayList<>(eles);
    }

    @Override
    public void showProgress(String msg) {
        progressText.setText(msg);
    }

    @Override
    protected void onDestroy() {
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        super.onDestroy();
    }

    public native String stringFromJNI();
}
