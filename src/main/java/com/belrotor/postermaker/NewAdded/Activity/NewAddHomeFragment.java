/*
 * Shows a single-column list of poster categories, with an optional animated slider above it, and
 * keeps the list in step with network state, subscription state and a remotely set maintenance
 * flag. onCreateView builds the slider and calls loadPosters. When the shared static category list
 * on NKSplashSreenActivity is empty, loadConfig starts a fetch that fills the list through the
 * loader callbacks below and ends in setupPosterList. Shared state lives in those static lists and
 * in the preference keys "SUBSCRIBE", "oneTimeConfig" and "SetteledTime". While maintenance is on,
 * a blocking bottom sheet runs a retry countdown that a Handler updates once a second.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.belrotor.postermaker.NewAdded.AutoSilder.SliderLayout;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import app.posters.BackgroundCategory;
import app.posters.CategoryItem;
import app.posters.PosterFilter;
import app.posters.PosterLoader;
import app.elements.CategoryAdapter;
import app.bitmap.PosterUtils;
import app.flaticon.FlaticonRepository;
import billing.BillingManager;
import animation.LottieAnimation;
import prefs.PrefsHelper;
import ads.AdLoader2;
import layerButton.ItemClickListener;
import search.SearchListener;

/**
 * Implements the loader's listener, so PosterLoader calls back into the on... and show... methods
 * below once it holds a reference to this fragment.
 */
public class NewAddHomeFragment extends BaseFragment implements PosterLoader.PosterLoadListener {
    private boolean fromHome;
    public PosterLoader presenter;
    private SliderLayout sliderLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noDataLayout;
    private CategoryAdapter posterAdapter;
    /**
     * Static, so one host activity is shared by every instance; onCreateView reads it to attach
     * the search listener, and it stays null unless newInstance or setHostActivity ran first.
     */
    public static Activity hostActivity;
    public FlaticonRepository adHelper;
    /**
     * Copy of the "oneTimeConfig" preference taken when the maintenance dialog opens; true means
     * the retry button starts disabled with a countdown.
     */
    public boolean underMaintenance;
    public TextView turnOnButton;
    /**
     * The runnable is replaced on every tick by scheduleCountdown, so this field holds the pending
     * callback that removeCallbacks needs in order to cancel the countdown.
     */
    private Handler retryHandler;
    private Runnable retryRunnable;
    /**
     * Reacts to the package-scoped ".Adapter_refreshment" broadcast registered in onCreateView,
     * and only when the "SUBSCRIBE" preference is true.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PrefsHelper.getBoolean(getActivity(), "SUBSCRIBE", false)) {
                if (AdsManager.isNetworkConnected(getActivity())) {
                    BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
                        @Override
                        public void onPurchasesQueried(Map<String, Purchase> purchasesMap) {
                            // A yearly purchase swaps the five intro slides, which include the
                            // buy-on-click slide, for the four plain slides.
                            if (purchasesMap.keySet().contains("com.belrotor.postermaker.editor.yearly")) {
                                sliderLayout.clearSlides();
                                playSliderAnimations();
                            }
                        }
                    });
                    // Runs right after the purchase query is issued, not from its callback, so the
                    // list reload does not depend on the query result.
                    loadPosters();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    };
    public Activity getHostActivity() {
        return hostActivity;
    }
    /**
     * Called on an existing instance; the flag is stored under "isfromehome", which onCreateView
     * reads back, and the activity goes into the static field so the returned fragment sees it
     * too.
     */
    public NewAddHomeFragment newInstance(boolean fromsplash, Activity activity) {
        NewAddHomeFragment fragment = new NewAddHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isfromehome", fromsplash);
        fragment.setArguments(args);
        setHostActivity(activity);
        return fragment;
    }
    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_home_fragment, container, false);
        // Relies on arguments being set, as newInstance does; a fragment built without a Bundle
        // fails here with a NullPointerException.
        fromHome = getArguments().getBoolean("isfromehome");
        presenter = new PosterLoader(this);
        adHelper = new FlaticonRepository();
        // Registered once per view creation and unregistered in onDestroyView, so the two calls
        // must stay paired.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(getActivity().getPackageName() + ".Adapter_refreshment"));
        PosterConstant.FirebaseAnalytics(getActivity(), NewAddHomeFragment.class.getName());
        sliderLayout = rootView.findViewById(R.id.imageSlider);
        recyclerView = rootView.findViewById(R.id.recyclerposterhome);
        progressBar = rootView.findViewById(R.id.progrssView);
        noDataLayout = rootView.findViewById(R.id.lin_nodatafound);
        // The slider appears only when opened from home: slides advance every 7 seconds and the
        // compact mode follows the subscriber flag.
        if (fromHome) {
            sliderLayout.setVisibility(View.VISIBLE);
            sliderLayout.setScrollTimeInSec(7);
            if (PrefsHelper.getBoolean(getActivity(), "SUBSCRIBE", false)) {
                sliderLayout.setCompact(getActivity(), true);
            } else {
                sliderLayout.setCompact(getActivity(), false);
            }
            playIntroAnimations();
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // Offline, nothing is fetched; the no-data layout stays up until a refresh broadcast
        // arrives.
        if (AdsManager.isNetworkConnected(getActivity())) {
            loadPosters();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        if (getHostActivity() != null && getHostActivity() instanceof InAdding_HomeActivity) {
            ((InAdding_HomeActivity) getHostActivity()).setSearchListener(new SearchListener() {
                @Override
                public void onSearch(String resQuery) {
                    String query = (resQuery != null ? resQuery : "");
                    // "Show" acts as a signal to bring the slider back without filtering; any
                    // other text, including the empty string that a null query becomes, hides the
                    // slider and filters the adapter if one exists.
                    if (query.equals("Show")) {
                        sliderLayout.setVisibility(View.VISIBLE);
                    } else {
                        sliderLayout.setVisibility(View.GONE);
                        if (posterAdapter != null) {
                            posterAdapter.getFilter().filter(query);
                        }
                    }
                }
            });
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        // Cancels a pending countdown tick so the Handler does not run updateRetryCountdown after
        // the fragment is gone.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        super.onDestroy();
    }
    @Override
    public void onFontFamiliesLoaded(ArrayList<CategoryItem> categories) {
        NKSplashSreenActivity.categoryItems = new ArrayList<>(categories);
    }
    @Override
    public void onElementsLoaded(ArrayList<BackgroundCategory> elements) {
        NKSplashSreenActivity.bannerItems = new ArrayList<>(elements);
    }
    @Override
    public void onBackgroundsLoaded(ArrayList<BackgroundCategory> backgrounds) {
        NKSplashSreenActivity.secondaryBannerItems = new ArrayList<>(backgrounds);
    }
    /**
     * Entry point for showing the list. An empty shared list triggers a config reload; otherwise
     * the adapter is built from it. Both paths hide the spinner and the no-data layout first.
     */
    public void loadPosters() {
        noDataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (NKSplashSreenActivity.posterMainDataList == null || NKSplashSreenActivity.posterMainDataList.size() <= 0) {
            // Marks that a reload is in progress, so that if the config reports maintenance, the
            // dialog opens with its retry button locked behind a countdown.
            PrefsHelper.putBoolean(getActivity(), "oneTimeConfig", true);
            loadConfig();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Toastnetworkissue), Toast.LENGTH_LONG).show();
        } else {
            setupPosterList();
        }
    }
    public void setupPosterList() {
        // Ad slots are inserted only for non-subscribers who are online and have a loaded ad
        // config with a positive count, a status other than "0" and a main-list ad position.
        if (!PrefsHelper.getBoolean(getActivity(), "SUBSCRIBE", false) && AdsManager.isNetworkConnected(getActivity()) && AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdStatus().matches("0") && PosterConstant.getAdPosMainList() > 0) {
            // The bound is re-read on each pass while insertAdSlot grows the list. With an ad
            // position of 3 and 6 categories: at i = 3 a null goes in, size becomes 7, i runs 4 to
            // 6 with no match, and the list ends with one slot.
            for (int i = 0; i < NKSplashSreenActivity.posterMainDataList.size(); i++) {
                if (i > 0) {
                    insertAdSlot(i);
                }
            }
        }
        // A grid with a span count of 1 in vertical orientation lays the rows out as a plain
        // vertical list.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the shared list itself, including any null ad placeholders, so it must
        // handle null rows.
        posterAdapter = new CategoryAdapter(getActivity(), NKSplashSreenActivity.posterMainDataList, fromHome);
        recyclerView.setAdapter(posterAdapter);
        posterAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object resClickType, Object resStrImg, Object resClickPos, Object resId) {
                // The listener's third argument carries the category name; it is cast to String
                // and passed on as "catname".
                String categoryName = (String) resClickPos;
                Intent intent = new Intent(getActivity(), PosterSeeAllActivity.class);
                intent.putExtra("catname", categoryName);
                intent.putExtra("isfromehome", fromHome);
                // Online, the see-all screen opens after the ad manager's ad step; offline, only
                // the no-internet dialog appears.
                if (AdsManager.isNetworkConnected(getActivity())) {
                    AdsManager.showAdThenStart(getActivity(), intent);
                } else {
                    PosterUtils.showNoInternetDialog(getActivity(), false);
                }
            }
        });
        progressBar.setVisibility(View.GONE);
    }
    // Keeps a single null placeholder (an ad slot) at each ad position of the list.
    private void insertAdSlot(int index) {
        // Matches every (P+1)-th index minus one for ad position P; with P = 3 that is indices 3,
        // 7, 11. An existing null is removed before one is added, so calling setupPosterList again
        // on the same list does not stack placeholders. The size check allows an insert at the
        // end, where index equals size.
        if (index % (PosterConstant.getAdPosMainList() + 1) == PosterConstant.getAdPosMainList()) {
            try {
                if (NKSplashSreenActivity.posterMainDataList.get(index) == null) {
                    try {
                        NKSplashSreenActivity.posterMainDataList.remove(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (NKSplashSreenActivity.posterMainDataList.size() >= index) {
                    try {
                        NKSplashSreenActivity.posterMainDataList.add(index, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void loadConfig() {
        // A new loader is created on each call; when it finishes, a maintenance flag of "1" opens
        // the dialog in place of fetching posters.
        AdLoader2 configurationManager = new AdLoader2();
        configurationManager.init(getActivity());
        configurationManager.load(new AdLoader2.AdLoadListener() {
            @Override
            public void onLoaded() {
                if (PosterConstant.App_In_Undermaintenance.equals("1")) {
                    showMaintenanceDialog(getActivity());
                } else {
                    // On a normal config, the countdown stops and both retry preferences are
                    // reset, so a later maintenance dialog does not inherit a stale deadline.
                    if (retryHandler != null && retryRunnable != null) {
                        retryHandler.removeCallbacks(retryRunnable);
                    }
                    PrefsHelper.putBoolean(getActivity(), "oneTimeConfig", false);
                    PrefsHelper.putLong(getActivity(), "SetteledTime", (long) 0);
                    if (presenter != null) {
                        // fetchPosters leads to onPostersLoaded, then fetchServerContent, then
                        // onAdSettingsDone, which calls loadPosters again once the list is
                        // non-empty.
                        presenter.fetchPosters(getActivity());
                    }
                }
            }
        });
    }
    /**
     * Adds four slides in order, anim1 to anim4, for i from 0 to 3; these slides have no click
     * handler.
     */
    public void playSliderAnimations() {
        for (int i = 0; i <= 3; i++) {
            LottieAnimation lottieAnimation = new LottieAnimation(getActivity());
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                        } else {
                            lottieAnimation.setAnimation(R.raw.anim4);
                        }
                    } else {
                        lottieAnimation.setAnimation(R.raw.anim3);
                    }
                } else {
                    lottieAnimation.setAnimation(R.raw.anim2);
                }
            } else {
                lottieAnimation.setAnimation(R.raw.anim1);
            }
            sliderLayout.addSlide(lottieAnimation);
        }
    }
    /**
     * Builds the slider at startup. A verified yearly purchase gets the four plain slides; every
     * other case, including a subscriber without that purchase, gets five slides.
     */
    private void playIntroAnimations() {
        if (PrefsHelper.getBoolean(getActivity(), "SUBSCRIBE", false)) {
            BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
                @Override
                public void onPurchasesQueried(Map<String, Purchase> purchasesMap) {
                    if (purchasesMap.keySet().contains("com.belrotor.postermaker.editor.yearly")) {
                        playSliderAnimations();
                    } else {
                        // Five slides in order anim5, anim1, anim2, anim3, anim4, for i from 0 to
                        // 4.
                        for (int i = 0; i <= 4; i++) {
                            final LottieAnimation lottieAnimation = new LottieAnimation(getActivity());
                            if (i != 0) {
                                if (i != 1) {
                                    if (i != 2) {
                                        if (i != 3) {
                                            if (i != 4) {
                                            } else {
                                                lottieAnimation.setAnimation(R.raw.anim4);
                                            }
                                        } else {
                                            lottieAnimation.setAnimation(R.raw.anim3);
                                        }
                                    } else {
                                        lottieAnimation.setAnimation(R.raw.anim2);
                                    }
                                } else {
                                    lottieAnimation.setAnimation(R.raw.anim1);
                                }
                            } else {
                                lottieAnimation.setAnimation(R.raw.anim5);
                            }
                            sliderLayout.addSlide(lottieAnimation);
                            int finalI = i;
                            lottieAnimation.setOnAnimationClickListener(new LottieAnimation.AnimationListener() {
                                @Override
                                public void onAnimationClick(LottieAnimation lottieAnimationView) {
                                    // clickPosition is i + 1, so only the first slide (anim5)
                                    // starts the yearly purchase flow; taps on the others do
                                    // nothing.
                                    int clickPosition = finalI + 1;
                                    if (clickPosition == 1) {
                                        BillingManager.getInstance().launchPurchase(getActivity(), "com.belrotor.postermaker.editor.yearly");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Non-subscribers get the same five slides and the same purchase click on the first
            // one, without any purchase query.
            for (int i = 0; i <= 4; i++) {
                final LottieAnimation lottieAnimation = new LottieAnimation(getActivity());
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                } else {
                                    lottieAnimation.setAnimation(R.raw.anim4);
                                }
                            } else {
                                lottieAnimation.setAnimation(R.raw.anim3);
                            }
                        } else {
                            lottieAnimation.setAnimation(R.raw.anim2);
                        }
                    } else {
                        lottieAnimation.setAnimation(R.raw.anim1);
                    }
                } else {
                    lottieAnimation.setAnimation(R.raw.anim5);
                }
                sliderLayout.addSlide(lottieAnimation);
                int finalI = i;
                lottieAnimation.setOnAnimationClickListener(new LottieAnimation.AnimationListener() {
                    @Override
                    public void onAnimationClick(LottieAnimation lottieAnimationView) {
                        int clickPosition = finalI + 1;
                        if (clickPosition == 1) {
                            BillingManager.getInstance().launchPurchase(getActivity(), "com.belrotor.postermaker.editor.yearly");
                        }
                    }
                });
            }
        }
    }
    /**
     * Shows a full-screen bottom sheet that cannot be dismissed. The close button finishes the
     * given activity, and the retry button reloads the config, which may reopen this dialog.
     */
    public void showMaintenanceDialog(final Activity dialogActivity) {
        final BottomSheetDialog maintenanceDialog = new BottomSheetDialog(dialogActivity, R.style.ThemeWithCorners);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.appunder_maintannce);
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        maintenanceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside taps and back presses are ignored, so the user must either close the activity or
        // retry.
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);
        TextView closeButton = maintenanceDialog.findViewById(R.id.iv_close);
        TextView messageTextView = maintenanceDialog.findViewById(R.id.text_message);
        // A null or blank server message leaves the layout's default text in place.
        if (PosterConstant.App_In_Undermaintenance_Message != null) {
            if (PosterConstant.App_In_Undermaintenance_Message != null && PosterConstant.App_In_Undermaintenance_Message.trim().length() > 0) {
                messageTextView.setText("" + PosterConstant.App_In_Undermaintenance_Message);
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown before finishing so no tick runs against a finished
                // activity.
                if (retryHandler != null && retryRunnable != null) {
                    retryHandler.removeCallbacks(retryRunnable);
                }
                maintenanceDialog.dismiss();
                dialogActivity.finish();
            }
        });
        // Created lazily because updateRetryCountdown sets the handler to null when the deadline
        // passes, so a reopened dialog needs a new one.
        if (retryHandler == null) {
            retryHandler = new Handler();
        }
        turnOnButton = maintenanceDialog.findViewById(R.id.tv_turnon);
        underMaintenance = PrefsHelper.getBoolean(dialogActivity, "oneTimeConfig", false);
        // The countdown applies only when this dialog came from a reload attempt, which sets
        // "oneTimeConfig" to true before loadConfig runs.
        if (underMaintenance) {
            turnOnButton.setEnabled(false);
            turnOnButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_disable));
            long specificTimeInMillis = PrefsHelper.getLong(dialogActivity, "SetteledTime", 0);
            if (specificTimeInMillis == 0) {
                // First retry: allow the next attempt after the configured number of minutes.
                specificTimeInMillis = System.currentTimeMillis() + Integer.parseInt(PosterConstant.App_In_Undermaintenance_timing) * 60 * 1000;
                // With a timing of "5", the deadline is now plus 5 × 60 × 1000 = 300000 ms.
                // Storing it lets a reopened dialog resume the same deadline; a non-numeric timing
                // makes parseInt throw.
                PrefsHelper.putLong(dialogActivity, "SetteledTime", specificTimeInMillis);
                updateRetryCountdown();
                scheduleCountdown();
            } else {
                // A deadline already stored is resumed rather than restarted, so reopening the
                // dialog does not extend the wait.
                updateRetryCountdown();
                scheduleCountdown();
            }
        }
        turnOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag before reloading, so if maintenance is still on, the next dialog
                // opens with a fresh countdown.
                PrefsHelper.putBoolean(dialogActivity, "oneTimeConfig", true);
                loadConfig();
                maintenanceDialog.dismiss();
            }
        });
        maintenanceDialog.show();
    }
    /**
     * Reads the stored deadline and either shows the remaining time or, once it has passed,
     * unlocks the retry button and ends the countdown.
     */
    private void updateRetryCountdown() {
        long specificTimeInMillis = PrefsHelper.getLong(getActivity(), "SetteledTime", 0);
        // Both values are converted to whole seconds before subtracting, so partial seconds are
        // dropped.
        long currentTimeInMillis = new Date().getTime() / 1000;
        long timeRemaining = specificTimeInMillis / 1000 - currentTimeInMillis;
        if (timeRemaining > 0) {
            // For 3725 seconds left: hours = 1, minutes = (3725 − 3600) / 60 = 2, seconds = 125 −
            // 120 = 5, which shows as "01:02:05"; hours above 99 print all their digits.
            int hours = (int) (timeRemaining / 3600);
            int minutes = (int) ((timeRemaining - 3600 * hours) / 60);
            int seconds = (int) (timeRemaining - (3600 * hours) - 60 * minutes);
            String formattedTime = (hours > 9 ? "" + hours + "" : "0" + hours) +
                    ":" + (minutes > 9 ? "" + minutes + "" : "0" + minutes) +
                    ":" + (seconds > 9 ? "" + seconds + "" : "0" + seconds);
            turnOnButton.setText("Retry after [" + formattedTime + "]");
        } else {
            // Once the deadline passes, setting the handler to null makes the scheduleCountdown
            // call that follows in the runnable post nothing, which stops the loop; both
            // preferences are reset so the next attempt starts clean.
            turnOnButton.setText("Retry");
            turnOnButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button));
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler = null;
            turnOnButton.setEnabled(true);
            PrefsHelper.putBoolean(getActivity(), "oneTimeConfig", false);
            PrefsHelper.putLong(getActivity(), "SetteledTime", (long) 0);
        }
    }
    /**
     * Posts a new one-second tick whose run updates the text and then reschedules, as long as a
     * handler still exists.
     */
    private void scheduleCountdown() {
        if (retryHandler != null) {
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    updateRetryCountdown();
                    scheduleCountdown();
                }
            };
            retryHandler.postDelayed(retryRunnable, 1000);
        }
    }
    @Override
    public void showInterstitial() {
        // The fragment shows no interstitial: it goes on to build the rows.
        onAdSettingsDone(false);
    }
    @Override
    public void showProgress(String resMsg) {
    }
    @Override
    public void showMessage(String resMsg) {
        Log.e("NewAddHomeFragment", "apiError: " + resMsg);
    }
    @Override
    public void onError() {
        Log.e("NewAddHomeFragment", "ApiDataIssue: ");
    }
    /**
     * Replaces the shared list with a copy and sets each entry's id to its position, which happens
     * before any ad placeholders are inserted.
     */
    @Override
    public void onPostersLoaded(ArrayList<PosterMainData> posterList) {
        NKSplashSreenActivity.posterMainDataList = new ArrayList<>(posterList);
        for (int i = 0; i < NKSplashSreenActivity.posterMainDataList.size(); i++) {
            PosterMainData posterMainData = NKSplashSreenActivity.posterMainDataList.get(i);
            posterMainData.setId(i);
            NKSplashSreenActivity.posterMainDataList.set(i, posterMainData);
        }
        if (presenter != null) {
            // The next step of the chain; the loader's later callback, onAdSettingsDone or
            // showInterstitial, finishes building the rows.
            presenter.fetchServerContent(getActivity(), true);
        }
    }
    @Override
    public void onAdSettingsDone(boolean isSubscribed) {
        for (int i = 0; i < NKSplashSreenActivity.posterMainDataList.size(); i++) {
            PosterMainData data = NKSplashSreenActivity.posterMainDataList.get(i);
            ArrayList<PosterModel> filteredLandscape = data.getPosterModelArrayList();
            String catName = data.getCatName();
            ArrayList<RecyclerViewItem> recyclerViewItems;
            if (data.isSubCategoryFound()) {
                recyclerViewItems = PosterFilter.buildPosterItems(filteredLandscape);
            } else if (catName.equals("Today Special")) {
                recyclerViewItems = PosterFilter.buildTodaySpecialItems(filteredLandscape);
            } else {
                recyclerViewItems = PosterFilter.buildPosterItems(filteredLandscape);
            }
            data.setRecyclerViewItems(recyclerViewItems);
            NKSplashSreenActivity.posterMainDataList.set(i, data);
        }
        // With an empty list nothing more happens; otherwise loadPosters now takes its non-empty
        // branch and builds the adapter.
        if (NKSplashSreenActivity.posterMainDataList.size() > 0) {
            loadPosters();
        }
    }
    public void onPositionSelectedNoop() {
    }
}
