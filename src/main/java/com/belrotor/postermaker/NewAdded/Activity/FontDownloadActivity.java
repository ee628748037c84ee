/*
 * Shows font packs in a single-column list built from category and path data that
 * NKSplashSreenActivity holds in static fields. onCreate wires up the back button and
 * pull-to-refresh. It fills the list only when both static fields are set, and otherwise shows a
 * network-issue toast. Each pull-to-refresh calls loadFonts, which builds a new adapter over the
 * same static data and stops the refresh spinner.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import app.elements.FontPackAdapter;

public class FontDownloadActivity extends AppCompatActivity {

    private RecyclerView fontList;
    private FontPackAdapter fontAdapter;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_download);



        backButton= findViewById(R.id.btnBack);
        refreshLayout= findViewById(R.id.swipeup);
        fontList = findViewById(R.id.recycle_fonts);

        PosterConstant.FirebaseAnalytics(this, FontDownloadActivity.class.getName());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });





        // Both static collections must be present before the adapter is built; when either is null
        // the screen stays empty and the spinner is switched off.
        if (NKSplashSreenActivity.categoryModels == null || NKSplashSreenActivity.cachedPaths == null) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(FontDownloadActivity.this, getResources().getString(R.string.Toastnetworkissue) ,Toast.LENGTH_LONG).show();

        } else {

            loadFonts();
        }



        // A refresh does not fetch anything itself; it rebuilds the list from whatever the static
        // fields hold at that moment.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFonts();

            }
        });







    }



    @Override
    public void onBackPressed() {


        // Back is handed to ExitAdHelper instead of super, so leaving this screen depends on that
        // handler.
        ExitAdHelper.showExitAd(FontDownloadActivity.this);
    }

    /**
     * Sets a fresh layout manager and adapter on every call, so a repeat call replaces the
     * previous adapter rather than updating it.
     */
    public void loadFonts() {

        // A GridLayoutManager with a span count of 1 lays out one item per row, which behaves like
        // a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);


        fontList.setLayoutManager(layoutManager);
        fontAdapter = new FontPackAdapter(FontDownloadActivity.this, NKSplashSreenActivity.categoryModels, NKSplashSreenActivity.cachedPaths, false);
        fontList.setAdapter(fontAdapter);
        // Ends the pull-to-refresh animation once the new adapter is in place.
        refreshLayout.setRefreshing(false);




    }

}
