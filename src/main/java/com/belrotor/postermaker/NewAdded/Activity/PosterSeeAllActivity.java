/*
 * Shows the posters in PosterConstant.arrayPosters for one category in a two-column grid, titled
 * with the catname extra. onCreate reads the extras and calls setupPosters. setupPosters puts null
 * ad placeholders between posters for non-subscribed users who are online, then hands the list to
 * PosterAdapter with the category name and the from-home flag. Back, from the toolbar button or
 * the system, goes through ExitAdHelper.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.elements.PosterAdapter;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import base.BaseActivity;
import prefs.PrefsHelper;

public class PosterSeeAllActivity extends BaseActivity {

    private String catName ;
    private RecyclerView seeAllRecycler;
    private boolean fromHome;
    private PosterAdapter adapter;

    private TextView toolbarTitle;
    private ImageView btnBack;

    // Puts a null placeholder (ad slot) at every ad position, replacing an existing one first
    private void insertAdSlots(int index, ArrayList<RecyclerViewItem> arrayList) {


        // Same placement rule as in PosterSearchActivity. If getAdPos() returned 3, indexes 3, 7
        // and 11 would receive nulls, so every fourth item is an ad slot.
        if ((index) % (PosterConstant.getAdPos()+1) == PosterConstant.getAdPos()) {
            try {
                if (arrayList.get(index) == null) {
                    try {
                        arrayList.remove(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (arrayList.size() >= index) {
                    try {
                        arrayList.add(index, (RecyclerViewItem) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen depends on
        // ExitAdHelper.showExitAd.
        ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_element_see_all);

        PosterConstant.FirebaseAnalytics(PosterSeeAllActivity.this, PosterSeeAllActivity.class.getName());

        btnBack = findViewById(R.id.btnBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        catName = getIntent().getStringExtra("catname");
        // Defaults to false when the extra is absent; PosterSearchActivity sends true.
        fromHome = getIntent().getBooleanExtra("isfromehome", false);
        toolbarTitle.setText(catName);

        seeAllRecycler = findViewById(R.id.recycle_seeall);
        setupPosters();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupPosters() {
        // Nothing is shown unless both of these lists are loaded, even though the grid itself is
        // filled from arrayPosters.
        if (PosterConstant.POSTERIMAGESeeAllArrayList == null || PosterConstant.POSTERZIPSeeAllArrayList == null) {
            return;
        }

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(2);
        seeAllRecycler.setLayoutManager(staggeredGridLayoutManager);
        seeAllRecycler.setItemAnimator(null);
        seeAllRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }
        });
        ArrayList<RecyclerViewItem> arrayList = new ArrayList<>();
        for (int i = 0; i < PosterConstant.arrayPosters.size(); i++) {
            arrayList.add((RecyclerViewItem) PosterConstant.arrayPosters.get(i));
        }

        if(!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)){
            // Unlike on the search screen, ad slots here also need a network connection, so
            // offline the grid holds posters only.
            if (AdsManager.isNetworkConnected(this)) {

                if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdFlag().matches("0")) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i > 0) {
                            insertAdSlots(i, arrayList);
                        }
                    }
                }

            }
        }
        // The adapter receives both the list with slots and the original arrayPosters list.
        adapter = new PosterAdapter(this, arrayList, catName, true, fromHome, PosterConstant.arrayPosters, false);
        adapter.setHasStableIds(true);
        seeAllRecycler.setAdapter(adapter);

    }

}
