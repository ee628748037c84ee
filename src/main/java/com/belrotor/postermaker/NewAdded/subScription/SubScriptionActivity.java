/*
 * Runs the subscription screen: it fills a slider with four animation slides, shows the monthly
 * and yearly prices stored in preferences, and lets the user pick a plan and start its purchase
 * through BillingManager. On resume, pause, destroy and back press it asks BillingManager for
 * active purchases and saves "1" or "0" through SubscriptionState. A resume that follows a pause
 * and finds an active purchase leaves the screen. It either starts the home screen, when opened
 * with the Isfromhome extra, or goes through onBackPressed, which hands off to the exit-ad helper.
 * The close button uses the same two exits, but when opened from home it only becomes usable after
 * a three-second fade-in.
 */
package com.belrotor.postermaker.NewAdded.subScription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.TermsandConditionActivity;
import com.belrotor.postermaker.NewAdded.Activity.WebActivity;
import com.belrotor.postermaker.NewAdded.AutoSilder.SliderLayout;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;

import java.util.Map;

import base.BaseActivity;

import billing.BillingManager;
import billing.SubscriptionState;

public class SubScriptionActivity extends BaseActivity {
    private RelativeLayout monthlyPackButton;
    private RelativeLayout yearlyPackButton;
    private TextView monthlyPriceText;
    private TextView yearlyPriceText;
    private String monthlyPrice,yearlyPrice;
    private ImageView vipContinueButton,closeButton;
    private TextView descriptionText,restorePurchaseText,privacyPolicyText;
    /**
     * Set true by onPause; only the onResume callback that finds an active purchase resets it,
     * right before leaving the screen, so the first resume after onCreate never navigates away.
     */
    private boolean resumedFromPause;
    private SliderLayout slider;
    /**
     * False until the monthly pack is tapped, so the continue and restore buttons buy the yearly
     * product by default.
     */
    private boolean monthlySelected = false;
    /**
     * Read once in onCreate from the Isfromhome extra (false when absent) and never reassigned; it
     * picks the close-button timing and where each exit goes.
     */
    private boolean cameFromHome;
    /**
     * Builds one animation view per raw resource and appends it to the slider; slider must already
     * be assigned, which onCreate does before calling this.
     */
    private void loadAnimations() {
        // Runs for i = 0..3 inclusive, giving four slides in the order anim1 to anim4.
        for (int i = 0; i <= 3; i++) {
            animation.LottieAnimation lottieView = new animation.LottieAnimation(this);
            if (i == 0) {
                lottieView.setAnimation(R.raw.anim1);
            } else if (i == 1) {
                lottieView.setAnimation(R.raw.anim2);
            } else if (i == 2) {
                lottieView.setAnimation(R.raw.anim3);
            } else if (i == 3) {
                lottieView.setAnimation(R.raw.anim4);
            }
            slider.addSlide(lottieView);
        }
    }
    @Override
    public void onBackPressed() {
        // Saves the current subscription state before handing off; super.onBackPressed() is not
        // called, so whether the screen closes is up to showExitAd.
        refreshPurchaseState();
        com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a white window background before super.onCreate and the layout are applied.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_scription);
        monthlyPackButton = findViewById(R.id.btnGet_monthlypack);
        yearlyPackButton = findViewById(R.id.btnGet_yearlypack);
        monthlyPriceText = findViewById(R.id.purchase_text_month);
        yearlyPriceText = findViewById(R.id.purchase_text_year);
        vipContinueButton = findViewById(R.id.img_vipcontinue);
        descriptionText = findViewById(R.id.txtdescee);
        restorePurchaseText = findViewById(R.id.txtrestorepurchase);
        privacyPolicyText = findViewById(R.id.txtprivacypolicy);
        cameFromHome = getIntent().getBooleanExtra("Isfromhome", false);
        slider = findViewById(R.id.imageSlider);
        slider.setVisibility(View.VISIBLE);
        slider.setCompact(getApplicationContext(), true);
        // Slides advance every 7 seconds.
        slider.setScrollTimeInSec(7);
        loadAnimations();
        closeButton = findViewById(R.id.img_close);
        // From home the button is visible but disabled while it fades in over 3000 ms, and its
        // click listener is only attached by the delayed task that fires after the same 3000 ms.
        if (cameFromHome) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setEnabled(false);

            Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(3000); // 3 seconds

            closeButton.startAnimation(fadeInAnimation);

            // Posts to the main looper so enabling the button and attaching the listener happen on
            // the UI thread once the fade has finished.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setEnabled(true);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This listener is only attached in the cameFromHome branch and the
                            // field is never reassigned, so the home path is the one taken here.
                            if (cameFromHome) {
                                // Clears the shared static flag in PosterConstant before starting
                                // the home screen and finishing this one.
                                PosterConstant.checkIfPressbackorHomefromShareScreen = false;
                                startActivity(new Intent(SubScriptionActivity.this, InAdding_HomeActivity.class));
                                finish();
                            } else {
                                onBackPressed();
                            }
                        }
                    });
                }
            }, 3000); // 3000 milliseconds = 3 seconds
        } else {
            // Not from home, the close button works at once; with cameFromHome false its click
            // goes through onBackPressed.
            closeButton.setEnabled(true);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameFromHome) {
                        PosterConstant.checkIfPressbackorHomefromShareScreen = false;
                        startActivity(new Intent(SubScriptionActivity.this, InAdding_HomeActivity.class));
                        finish();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }

        // Prices come from preferences keyed by the product ids; when nothing is stored the
        // default is empty, so the label reads just " /month" or " /year", while a stored "4.99"
        // shows as "4.99 /month".
        monthlyPrice = prefs.PrefsHelper.getString(SubScriptionActivity.this,"com.belrotor.postermaker.editor.monthly","");
        yearlyPrice = prefs.PrefsHelper.getString(SubScriptionActivity.this,"com.belrotor.postermaker.editor.yearly","");
        monthlyPriceText.setText(monthlyPrice+" /month");
        yearlyPriceText.setText(yearlyPrice+" /year");

        monthlyPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the choice and swaps the two background drawables so only the tapped
                // pack looks selected; the yearly listener below does the reverse.
                monthlySelected = true;
                yearlyPackButton.setBackgroundResource(R.drawable.ic_changedui_vip_unselectedyearly);
                monthlyPackButton.setBackgroundResource(R.drawable.ic_changedui_vip_selectedmonth);
            }
        });
        yearlyPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthlySelected = false;
                yearlyPackButton.setBackgroundResource(R.drawable.ic_changedui_vip_selectedyear);
                monthlyPackButton.setBackgroundResource(R.drawable.ic_changedui_vip_unselectedmonthly);
            }
        });
        vipContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the product id from monthlySelected; with no tap on either pack this
                // launches the yearly product.
                if (monthlySelected){
                    BillingManager.getInstance().launchPurchase(SubScriptionActivity.this, "com.belrotor.postermaker.editor.monthly");
                }
                else {
                    BillingManager.getInstance().launchPurchase(SubScriptionActivity.this, "com.belrotor.postermaker.editor.yearly");
                }
            }
        });
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubScriptionActivity.this, TermsandConditionActivity.class);
                // Both legal links use this pattern: with a connection the ad manager shows an ad
                // and then starts the target activity; without one a no-internet dialog is shown
                // and nothing starts.
                if (com.belrotor.postermaker.PosterMakerAds.manage.AdsManager.isNetworkConnected(SubScriptionActivity.this)) {
                    com.belrotor.postermaker.PosterMakerAds.manage.AdsManager.showAdThenStart(SubScriptionActivity.this, intent);
                } else {
                    app.bitmap.PosterUtils.showNoInternetDialog(SubScriptionActivity.this, false);
                }
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubScriptionActivity.this, WebActivity.class);
                if (com.belrotor.postermaker.PosterMakerAds.manage.AdsManager.isNetworkConnected(SubScriptionActivity.this)) {
                    com.belrotor.postermaker.PosterMakerAds.manage.AdsManager.showAdThenStart(SubScriptionActivity.this, intent);
                } else {
                    app.bitmap.PosterUtils.showNoInternetDialog(SubScriptionActivity.this, false);
                }
            }
        });
        restorePurchaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore relies only on the locally stored SUBSCRIBE preference (false when
                // unset) and does not query BillingManager.
                boolean isSubscribed = prefs.PrefsHelper.getBoolean(SubScriptionActivity.this,"SUBSCRIBE",false);
                if (isSubscribed){
                    Toast.makeText(SubScriptionActivity.this, "The purchase has been restored.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // With no stored subscription, restore launches the same purchase the continue
                    // button would for the selected plan.
                    if (monthlySelected){
                        BillingManager.getInstance().launchPurchase(SubScriptionActivity.this, "com.belrotor.postermaker.editor.monthly");
                    }
                    else {
                        BillingManager.getInstance().launchPurchase(SubScriptionActivity.this, "com.belrotor.postermaker.editor.yearly");
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queries purchases once more as the activity goes away; the result arrives through the
        // callback after super.onDestroy has run.
        refreshPurchaseState();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a pause, which is what allows that resume to close
        // the screen when a purchase is found.
        resumedFromPause = true;
        refreshPurchaseState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query is asynchronous; the callback saves "0" for an empty map and "1" otherwise,
        // with 0L as the third argument in both cases.
        BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
            @Override
            public void onPurchasesQueried(Map<String, Purchase> activeSubscriptions) {
                if (activeSubscriptions.size() == 0) {
                    SubscriptionState.saveSubscriptionState(SubScriptionActivity.this.getApplicationContext(), "0", 0L);
                } else {
                    SubscriptionState.saveSubscriptionState(SubScriptionActivity.this.getApplicationContext(), "1", 0L);
                    // Example: onPause sets the flag, the screen resumes, and the query returns
                    // one active subscription; the flag is reset first so a later callback does
                    // not navigate again, then the screen leaves the same way the close button
                    // does.
                    if (resumedFromPause) {
                        resumedFromPause = false;
                        if (cameFromHome) {
                            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
                            startActivity(new Intent(SubScriptionActivity.this, InAdding_HomeActivity.class));
                            finish();
                        } else {
                            onBackPressed();
                        }
                    }
                }
            }
        });
    }
    @Override
    public void refreshPurchaseState() {
        // Same query and save as onResume but never navigates; onBackPressed, onPause and
        // onDestroy call it.
        BillingManager.getInstance().queryPurchases(new BillingManager.PurchasesQueryCallback() {
            @Override
            public void onPurchasesQueried(Map<String, Purchase> activeSubscriptions) {
                if (activeSubscriptions.size() == 0) {
                    SubscriptionState.saveSubscriptionState(SubScriptionActivity.this.getApplicationContext(), "0", 0L);
                } else {
                    SubscriptionState.saveSubscriptionState(SubScriptionActivity.this.getApplicationContext(), "1", 0L);
                }
            }
        });
    }
}
