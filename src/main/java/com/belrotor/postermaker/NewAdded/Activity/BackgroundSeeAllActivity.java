/*
 * Shows a two-column grid of the shared static list PosterConstant.BGSeeAllArrayList, titled with
 * the category name from the intent. populateList runs in onCreate and again in every onResume,
 * and each run builds a fresh layout manager and adapter. When the "SUBSCRIBE" pref is unset, the
 * device is online and the ad config is enabled, it also writes null ad placeholders into that
 * shared list and gives those positions the full row width. Item clicks travel from the adapter to
 * the static listener set through setItemClickListener.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import decoration.ItemSpacingDecoration;

import app.elements.BackgroundAdapter;
import app.posters.ElementItem;

import layerButton.ItemClickListener;

import base.BaseActivity;

import prefs.PrefsHelper;

public class BackgroundSeeAllActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private String catName;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Static, so it is shared by every instance of this screen and outlives them; the last call to
     * setItemClickListener wins.
     */
    private static ItemClickListener<String, Integer, String, Activity> itemClickListener;


    private boolean fromMainClick, fromElementClick, fromPlusClick;


    // Puts a null placeholder (ad slot) at every ad row position
    private void insertAdSlot(final int i, ArrayList<ElementItem> maybeAddAd) {

        // Runs only for positions that are multiples of getAdPosForRow(), position 0 included. A
        // placeholder already at i is removed and then put back, so repeated passes over the same
        // list do not stack slots. For example, with a value of 3 and the list [a,b,c,d,e,f], the
        // first pass gives [null,a,b,null,c,d,null,e,f], and a second pass leaves it unchanged.
        if (i % PosterConstant.getAdPosForRow() == 0) {
            try {
                if (maybeAddAd.get(i) == null) {
                    try {
                        maybeAddAd.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Bounds check for add(i, …), which accepts an index up to the list size, so a
                // slot can also be appended at the end.
                if (maybeAddAd.size() >= i) {
                    try {
                        maybeAddAd.add(i, null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Must be set before any item is clicked, because the adapter callback forwards to it without
     * a null check. The opener sets it, before or after starting this screen.
     */
    public static void setItemClickListener(ItemClickListener itemClickListener) {
        BackgroundSeeAllActivity.itemClickListener = itemClickListener;
    }

    @Override
    public void onBackPressed() {
        ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_element_see_all);


        PosterConstant.FirebaseAnalytics(BackgroundSeeAllActivity.this,
                BackgroundSeeAllActivity.class.getName());


        catName = getIntent().getStringExtra("catname");
        fromMainClick = getIntent().getBooleanExtra("isFromMainStcClick", false);
        fromElementClick = getIntent().getBooleanExtra("isFromElementStcClick", false);
        fromPlusClick = getIntent().getBooleanExtra("isFromPlusClick", false);

        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.toolbarTitle);
        recyclerView = findViewById(R.id.recycle_seeall);

        titleView.setText(catName);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(12));


        // populate list with data
        populateList();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        populateList();
    }

    public void populateList() {
        // A null shared list leaves the RecyclerView as it was; on the first call that means no
        // layout manager and no adapter.
        if (PosterConstant.BGSeeAllArrayList != null) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(BackgroundSeeAllActivity.this, 2, LinearLayoutManager.VERTICAL, false);

            if (!PrefsHelper.getBoolean(BackgroundSeeAllActivity.this, "SUBSCRIBE", false)) {
                if (AdsManager.isNetworkConnected(BackgroundSeeAllActivity.this)) {
                    if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getAdCount() > 0) {
                        // matches does a full regex match, so ads are skipped only when the flag
                        // is exactly "0".
                        if (!AdsManager.getAdConfig().getAdFlag().matches("0")) {
                            // The list grows as slots go in, and the loop re-reads its size on
                            // each pass, so it reaches the items pushed back by earlier
                            // insertions.
                            for (int i = 0; i < PosterConstant.BGSeeAllArrayList.size(); i++) {
                                insertAdSlot(i, PosterConstant.BGSeeAllArrayList);
                            }

                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int posisition) {
                                    // Uses the same modulus as insertAdSlot. With 3, positions 0,
                                    // 3 and 6 (the null slots) fill both columns, and the two
                                    // items between each pair share one row.
                                    if (posisition % PosterConstant.getAdPosForRow() == 0) {
                                        return 2;
                                    } else
                                        return 1;
                                }
                            });
                        }
                    }
                }
            }

            // This also runs on each resume, so the first start builds the grid twice (onCreate,
            // then onResume); insertAdSlot keeps the list from gaining extra slots.
            recyclerView.setLayoutManager(gridLayoutManager);
            BackgroundAdapter backgroundAdapter = new BackgroundAdapter(BackgroundSeeAllActivity.this, PosterConstant.BGSeeAllArrayList, catName, fromMainClick, fromElementClick, fromPlusClick);
            recyclerView.setAdapter(backgroundAdapter);
            backgroundAdapter.setSelectionCallback(new ItemClickListener<String, Integer, String, Activity>() {
                @Override
                public void onItemClick(String key, Integer position, String value, Activity activity) {
                    itemClickListener.onItemClick(key, position, value, activity);
                }
            });
        }
    }
}
