/*
 * An onboarding screen with five Lottie animation slides in an auto-scrolling slider, skip and
 * continue buttons, and links to the terms and privacy pages. Skip and continue both lead to
 * openNextScreen. It records that the tips were seen, then sends subscribers to the home screen
 * and everyone else to the subscription screen. Every navigation here goes through
 * AdsManager.showAdThenStart and only when a network is connected; otherwise a no-internet dialog
 * is shown and nothing opens. Tapping the animation on the first slide starts the yearly purchase
 * through BillingManager.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrotor.postermaker.NewAdded.AutoSilder.SliderLayoutTips;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import base.BaseActivity;

import billing.BillingManager;

import app.bitmap.PosterUtils;

import animation.LottieAnimation;

import prefs.PrefsHelper;

public class TipsActivity extends BaseActivity {
    /**
     * Bound to the image_skip view, so this works as the skip button.
     */
    private ImageView backButton;
    private SliderLayoutTips slider;
    private ImageView continueButton;
    private TextView termsText;
    private TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_tips);
        initViews();
        // Sets the slider's scroll time to 12 seconds and its compact mode to false before any
        // slides are added.
        this.slider.setScrollTimeInSec(12);
        this.slider.setCompact(this, false);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsActivity.this.openNextScreen();
            }
        });
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsActivity.this.openNextScreen();
            }
        });
        setupSlides();
        this.termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the terms link shows the dialog and opens nothing; the privacy link
                // below behaves the same way.
                Intent termsIntent = new Intent(TipsActivity.this, TermsandConditionActivity.class);
                if (AdsManager.isNetworkConnected(TipsActivity.this)) {
                    AdsManager.showAdThenStart(TipsActivity.this, termsIntent);
                } else {
                    PosterUtils.showNoInternetDialog(TipsActivity.this, false);
                }
            }
        });
        this.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privacyIntent = new Intent(TipsActivity.this, WebActivity.class);
                if (AdsManager.isNetworkConnected(TipsActivity.this)) {
                    AdsManager.showAdThenStart(TipsActivity.this, privacyIntent);
                } else {
                    PosterUtils.showNoInternetDialog(TipsActivity.this, false);
                }
            }
        });
    }

    private void initViews() {
        this.backButton = findViewById(R.id.image_skip);
        this.slider = findViewById(R.id.imageSlider);
        this.continueButton = findViewById(R.id.img_continue);
        this.termsText = findViewById(R.id.txtTemsOfUse);
        this.privacyText = findViewById(R.id.txtPrivacyPolicy);
    }

    private void setupSlides() {
        // i runs from 0 to 4 inclusive, giving five slides that use the tips_1 to tips_5 raw
        // animations in order.
        for (int i = 0; i <= 4; i++) {
            // A final copy is needed because the anonymous listener captures it, and the loop
            // variable i changes on each pass.
            final int slideIndex = i;
            LottieAnimation lottieAnimation = new LottieAnimation(this);
            lottieAnimation.setAutoPlay(true);
            switch (i) {
                case 0:
                    lottieAnimation.setAnimation(R.raw.tips_1);
                    break;
                case 1:
                    lottieAnimation.setAnimation(R.raw.tips_2);
                    break;
                case 2:
                    lottieAnimation.setAnimation(R.raw.tips_3);
                    break;
                case 3:
                    lottieAnimation.setAnimation(R.raw.tips_4);
                    break;
                case 4:
                    lottieAnimation.setAnimation(R.raw.tips_5);
                    break;
            }
            this.slider.addSlide(lottieAnimation);
            // Each slide gets its own listener, but only the one created when slideIndex is 0 does
            // anything.
            lottieAnimation.setOnAnimationClickListener(new LottieAnimation.AnimationListener() {
                @Override
                public void onAnimationEnd(LottieAnimation lottieAnimation2) {
                    // Only the first slide starts the yearly subscription purchase
                    if (slideIndex + 1 == 1) {
                        BillingManager.getInstance().launchPurchase(TipsActivity.this, "com.belrotor.postermaker.editor.yearly");
                    }
                }
            });
        }
    }

    public void openNextScreen() {
        // The flag is written before any branch, so it is stored even when the device is offline
        // and no screen opens.
        PrefsHelper.putBoolean(this, "TipsShowOnce", true);
        if (PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
            // The shared flag is cleared on both paths before this screen hands over.
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;
            Intent intent = new Intent(this, InAdding_HomeActivity.class);
            // finishScreenKey is passed as true; what it triggers is decided inside AdsManager.
            intent.putExtra(AdsManager.finishScreenKey, true);
            if (AdsManager.isNetworkConnected(this)) {
                AdsManager.showAdThenStart(this, intent);
                return;
            } else {
                PosterUtils.showNoInternetDialog(this, false);
                return;
            }
        }
        PosterConstant.checkIfPressbackorHomefromShareScreen = false;
        Intent subscriptionIntent = new Intent(this, SubScriptionActivity.class);
        // This key is spelled "Isfromhome", which differs from the "isfromehome" key used
        // elsewhere; it must match what SubScriptionActivity reads.
        subscriptionIntent.putExtra("Isfromhome", true);
        subscriptionIntent.putExtra(AdsManager.finishScreenKey, true);
        if (AdsManager.isNetworkConnected(this)) {
            AdsManager.showAdThenStart(this, subscriptionIntent);
        } else {
            PosterUtils.showNoInternetDialog(this, false);
        }
    }
}
