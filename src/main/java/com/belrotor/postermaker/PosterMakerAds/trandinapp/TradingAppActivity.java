/*
 * Shows a full-screen, three-column grid of apps from the ad config, in one of two modes chosen by
 * the isShowBack intent extra. With the extra true, a back button is shown and the grid lists the
 * more-apps entries. Otherwise a close button is shown, the grid lists trending apps, and close
 * calls exitApp. bindViews and setupGrid each read the extra on their own, so the visible button
 * and the list always agree.
 */
package com.belrotor.postermaker.PosterMakerAds.trandinapp;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import category.CategoryAdapter;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

public class TradingAppActivity extends BaseActivity {

    CategoryAdapter adapter;
    private ImageView closeButton;
    private ImageView backButton;
    private RecyclerView gridView;
    private LinearLayout adsLayout;

    private void bindViews() {
        closeButton = findViewById(R.id.btnClose);
        backButton = findViewById(R.id.btnBack);
        gridView = findViewById(R.id.recyclerView);
        adsLayout = findViewById(R.id.adsLayout);

        // Exactly one of the two buttons is visible. When the extra is absent, the default is the
        // close-button mode.
        if (getIntent().getBooleanExtra(AdsManager.isShowBack, false)) {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the window is full-screen from its first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.trading_activity);

        bindViews();

        setupGrid();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is wired here rather than in bindViews, and it is visible only
                // when isShowBack is false.
                exitApp(TradingAppActivity.this);
            }
        });
        // Ads are set up after the grid is filled, with the same false argument GetStartedActivity
        // passes.
        AdsManager.setupAds(this, false);
    }


    /**
     * AdsManager.adConfig must be non-null when this screen opens, because both branches read it
     * without a check.
     */
    public void setupGrid() {
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CategoryAdapter(this);
        gridView.setAdapter(adapter);

        if (getIntent().getBooleanExtra(AdsManager.isShowBack, false)) {
            adapter.setItems(AdsManager.adConfig.getMoreApps());
        } else {
            adapter.setItems(AdsManager.adConfig.getTrendingApps());
        }
    }

}
