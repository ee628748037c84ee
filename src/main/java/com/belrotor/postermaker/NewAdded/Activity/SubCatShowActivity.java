/*
 * Shows the posters of one sub-category in a single-column list under the category name passed in
 * the intent. onCreate reads the "catname" and "isfromehome" extras, wires the back button and
 * calls populateList. populateList copies the posters from the shared
 * PosterConstant.SubCatDataList. Unless the user is subscribed or ads are unavailable, it inserts
 * null entries at regular positions for the adapter to fill with ads. The list and the home flag
 * then go to SubCategoryAdapter.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.SubCategoryAdapter;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import base.BaseActivity;

import prefs.PrefsHelper;

public class SubCatShowActivity extends BaseActivity {
    private SubCategoryAdapter adapter;
    private ImageView backButton;
    private String categoryName;
    private boolean isFromHome;
    private ArrayList<PosterModel> posterList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        PosterConstant.FirebaseAnalytics(SubCatShowActivity.this, SubCatShowActivity.class.getName());
        setContentView(R.layout.activity_sub_cat_show);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.toolbarTitle);
        recyclerView = findViewById(R.id.recycle_subcat);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubCatShowActivity.this.onBackPressed();
            }
        });
        // Both keys must match what the starting screen puts in the intent; a missing
        // "isfromehome" extra reads as false.
        this.categoryName = getIntent().getStringExtra("catname");
        this.isFromHome = getIntent().getBooleanExtra("isfromehome", false);
        this.titleText.setText(this.categoryName);
        populateList();
    }

    public void populateList() {
        ArrayList<PosterMainData> subCatDataList = PosterConstant.SubCatDataList;
        // With no shared data the method returns before any adapter is set, so the list stays
        // empty rather than failing.
        if (subCatDataList == null || subCatDataList.size() <= 0) {
            return;
        }
        // Only the first entry of the shared list is shown, whatever category name arrived in the
        // intent.
        // A copy, so the ad slots below do not go into the shared home data.
        this.posterList = new ArrayList<>(PosterConstant.SubCatDataList.get(0).getPosterModelArrayList());
        // A span count of 1 makes the grid behave as one vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Ad slots need all of these: the "SUBSCRIBE" preference is false, a network is connected
        // and an ad config has been loaded.
        if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false) && AdsManager.isNetworkConnected(this)
                && AdsManager.getAdConfig() != null) {
            if (AdsManager.getAdConfig().getAdFrequency() > 0 && !AdsManager.getAdConfig().getPreloadFlag().matches("0")) {
                // Reserve null slots in the list where ads are shown
                for (int i = 0; i < this.posterList.size(); i++) {
                    if (i > 0) insertAdPlaceholder(i);
                }
            }
        }
        this.adapter = new SubCategoryAdapter(this, this.posterList, this.isFromHome);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * An index is an ad slot when i % (n + 1) == n, with n from getAdPosMainList(). For n = 3 the
     * slots are 3, 7, 11 and so on. A null already at the slot is removed first, so running this
     * twice does not stack two nulls. The later add appends when i equals the size. Exceptions are
     * printed and swallowed, so a bad index leaves the list as it was.
     */
    private void insertAdPlaceholder(int i) {
        if (i % (PosterConstant.getAdPosMainList() + 1) == PosterConstant.getAdPosMainList()) {
            try {
                if (this.posterList.get(i) == null) {
                    try {
                        this.posterList.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (this.posterList.size() >= i) {
                    try {
                        this.posterList.add(i, null);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
