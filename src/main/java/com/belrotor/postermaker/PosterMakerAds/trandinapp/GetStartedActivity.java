/*
 * Shows the start screen. It sets up ads, fills a three-column grid with the trending-apps list
 * from the ad config, and sends the start button to the tips, home or subscription screen based on
 * two stored preference flags. Optional ads and the notification service each start only when
 * their ad-config flag equals "1", and both flags are read in onCreate after setupAds has run. The
 * grid and the button routing share nothing except AdsManager's config and the stored preferences.
 */
package com.belrotor.postermaker.PosterMakerAds.trandinapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import category.CategoryAdapter;
import prefs.PrefsHelper;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.TipsActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.notification.DataFlairService;
import com.belrotor.postermaker.editor.R;

public class GetStartedActivity extends BaseActivity {

    CategoryAdapter adapter;
    private TextView startButton;
    private RecyclerView categoryGrid;

    private void bindViews() {
        categoryGrid = findViewById(R.id.recyclerView);
        startButton = findViewById(R.id.btnStartApp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_activity);

        bindViews();

        AdsManager.setupAds(this, false);
        // The optional-ads flag is trimmed before comparing, so " 1 " still enables optional ads.
        // An empty or whitespace-only flag skips them.
        if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getOptionalAdsFlag() != null && AdsManager.getAdConfig().getOptionalAdsFlag().trim().length() > 0) {
            if (AdsManager.getAdConfig().getOptionalAdsFlag() != null && AdsManager.getAdConfig().getOptionalAdsFlag().trim().equals("1")) {
                AdsManager.setupOptionalAds(GetStartedActivity.this, false);
            }
        }

        setupGrid();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on every tap, whichever of the three screens follows.
                PosterConstant.checkIfPressbackorHomefromShareScreen = false;
                // Tips not yet shown go to TipsActivity with no ad. Once tips were shown,
                // "SUBSCRIBE" sends subscribers home and everyone else to the subscription screen,
                // both through showAdThenStart with isShowInter set.
                if (PrefsHelper.getBoolean(GetStartedActivity.this, "TipsShowOnce", false)) {
                    if (PrefsHelper.getBoolean(GetStartedActivity.this, "SUBSCRIBE", false)) {
                        Intent logoMaker = new Intent(GetStartedActivity.this, InAdding_HomeActivity.class);
                        logoMaker.putExtra(AdsManager.isShowInter, true);
                        AdsManager.showAdThenStart(GetStartedActivity.this, logoMaker);
                    } else {
                        Intent selectActIntent = new Intent(GetStartedActivity.this, SubScriptionActivity.class);
                        // Isfromhome is set only on this route; the home route carries just the
                        // interstitial extra.
                        selectActIntent.putExtra("Isfromhome", true);
                        selectActIntent.putExtra(AdsManager.isShowInter, true);
                        AdsManager.showAdThenStart(GetStartedActivity.this, selectActIntent);

                    }
                } else {
                    Intent selectActIntent = new Intent(GetStartedActivity.this, TipsActivity.class);
                    startActivity(selectActIntent);
                    // This screen is finished only on the tips route; the other two routes hand
                    // the start over to showAdThenStart.
                    finish();
                }
            }
        });

        // Unlike the optional-ads flag, this flag is not trimmed, so only the exact string "1"
        // starts the service.
        if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getNotificationFlag() != null && AdsManager.getAdConfig().getNotificationFlag().length() > 0) {
            if (AdsManager.getAdConfig().getNotificationFlag().equals("1")) {
                Intent serviceStart = new Intent(GetStartedActivity.this, DataFlairService.class);
                startService(serviceStart);
            }
        }
    }


    /**
     * Reads AdsManager.adConfig directly rather than through getAdConfig. When the config or its
     * trending list is null, no layout manager or adapter is set and the grid stays empty.
     */
    public void setupGrid() {
        if (AdsManager.adConfig != null) {
            if (AdsManager.adConfig.getTrendingApps() != null) {
                categoryGrid.setLayoutManager(new GridLayoutManager(this, 3));
                adapter = new CategoryAdapter(this);
                categoryGrid.setAdapter(adapter);
                adapter.setItems(AdsManager.adConfig.getTrendingApps());
            }
        }
    }
}
