/*
 * Lets the user search the posters and categories loaded at startup. onCreate builds a two-row
 * category strip from NKSplashSreenActivity.posterMainDataList through setupCategoryList, and a
 * two-column poster grid from collectPosters through setupSeeAllList. It then wires the search box
 * so each text change sends the same query to both adapters' filters. Both builders read that
 * shared static list, and the poster list can have null ad placeholders put between posters before
 * it reaches PosterAdapter2. Tapping a category opens PosterSeeAllActivity for that category's
 * name.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bitmap.PosterUtils;
import app.elements.PosterAdapter2;
import app.elements.PosterSearchAdapter;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import layerButton.ItemClickListener;
import prefs.PrefsHelper;

public class PosterSearchActivity extends AppCompatActivity {
    private EditText searchEditText;
    private PosterAdapter2 posterAdapter;
    private RecyclerView seeAllRecycler, categoryRecycler;
    /**
     * Deduplicated posters from collectPosters; replaced in onCreate before the grid is built from
     * it.
     */
    private ArrayList<PosterModel> searchPosters = new ArrayList<>();
    /**
     * Flattened category entries for the top strip; setupCategoryList replaces the list on each
     * call.
     */
    private ArrayList<PosterMainData> categories = new ArrayList<>();
    private PosterSearchAdapter categoryAdapter;
    private ImageView closeButton, closeSearchImage;
    private RelativeLayout searchByCatLayout;

    // Puts a null placeholder (ad slot) at every ad position, replacing an existing one first
    private void insertAdSlots(int index, ArrayList<RecyclerViewItem> arrayList) {
        // Matches one index in every block of getAdPos()+1. If getAdPos() returned 4, indexes 4, 9
        // and 14 match, so after setupSeeAllList's loop the list reads four posters, a null, four
        // posters, a null, and so on.
        if ((index) % (PosterConstant.getAdPos()+1) == PosterConstant.getAdPos()) {
            try {
                // A null already at the slot is removed first, so a repeated pass leaves one
                // placeholder instead of stacking two. get throws when index is past the end, and
                // the outer catch absorbs that.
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
                // add(index, …) accepts index == size as an append, so a slot can go at the very
                // end; inserting shifts every later item right by one.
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

    /**
     * With false, hides the poster grid and makes sure the category section is showing, so the
     * screen is not left blank. With true, it only reveals the grid and leaves the category
     * section as it is.
     */
    public void setSeeAllVisible(boolean visibility){
        if(visibility){
            seeAllRecycler.setVisibility(View.VISIBLE);
        }else {

            seeAllRecycler.setVisibility(View.GONE);

            if(searchByCatLayout.getVisibility()==View.GONE)
                 searchByCatLayout.setVisibility(View.VISIBLE);
        }
    }
    public void setupSeeAllList(final ArrayList<PosterModel> posterModelArrayList) {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 2 is GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, which lets items move between the two
        // columns to close gaps left by items of different heights.
        staggeredGridLayoutManager.setGapStrategy(2);
        seeAllRecycler.setLayoutManager(staggeredGridLayoutManager);
        seeAllRecycler.setItemAnimator(null);
        // Re-running span assignment on every scroll state change lets the layout rebalance the
        // two columns as items of varying height come and go.
        seeAllRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }
        });
        ArrayList<RecyclerViewItem> arrayList = new ArrayList<>();
        for (int i = 0; i < posterModelArrayList.size(); i++) {
            // The cast requires each PosterModel to also be a RecyclerViewItem. Copying into a new
            // list lets null ad slots be inserted without changing the caller's list.
            arrayList.add((RecyclerViewItem) posterModelArrayList.get(i));
        }

        // Ad slots are added only for users without the SUBSCRIBE preference, and only when an ad
        // config exists with an ad count above 0 and a flag other than "0".
        if(!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)){

            if(AdsManager.getAdConfig() != null) {
                if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdFlag().matches("0")) {
                    // The bound is re-read on each pass, so slots inserted earlier extend the walk
                    // to the list's new end. Index 0 is skipped, so the first grid item is never
                    // turned into a slot.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i > 0) {
                            insertAdSlots(i, arrayList);
                        }
                    }
                }
            }
        }
        posterAdapter = new PosterAdapter2(this, arrayList,true,true);
        posterAdapter.setHasStableIds(true);
        seeAllRecycler.setAdapter(posterAdapter);
    }
    /**
     * Uses two rows when there are more than six categories and one row otherwise (7 entries → 2
     * rows, 6 → 1). Nothing changes if the manager is not a StaggeredGridLayoutManager.
     */
    public void updateCategorySpan(ArrayList<PosterMainData> posterMainDataArrayList ) {
        if (posterMainDataArrayList.size() > 6) {
            RecyclerView.LayoutManager layoutManager = categoryRecycler.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).setSpanCount(2);
            }
        } else {
            RecyclerView.LayoutManager layoutManager = categoryRecycler.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).setSpanCount(1);
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme-aware getColor overload exists from API 23 (M); older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_poster_search);

        categoryRecycler = findViewById(R.id.searchlistcat);
        searchByCatLayout = findViewById(R.id.rel_searchbycat);
        closeButton = findViewById(R.id.closeSerachView);
        closeSearchImage = findViewById(R.id.imgclosesearch);
        searchEditText = findViewById(R.id.etSearch);
        seeAllRecycler = findViewById(R.id.recycle_seeall);

        // Closing the screen also hides the keyboard, which needs the search field's window token.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });

        closeSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only runs once the poster grid exists. setText("") already fires
                // afterTextChanged with an empty query, so both filters receive "" twice.
                if (posterAdapter != null) {
                    searchEditText.setText("");
                    posterAdapter.getFilter().filter("");
                    categoryAdapter.getFilter().filter("");

                   hideKeyboard();
                }
            }
        });

        // Any poster that collectPosters finds also produces a category entry, so categoryAdapter
        // exists whenever posterAdapter does; the filter calls below rely on that.
        setupCategoryList();

        searchPosters = collectPosters();
        if (searchPosters != null && searchPosters.size() > 0)
             setupSeeAllList(searchPosters);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null)
                    return;
                // Filtering starts only after setupSeeAllList has run, which needs collectPosters
                // to return at least one poster; before that, typing changes nothing.
                if (posterAdapter != null) {
                    posterAdapter.getFilter().filter(s.toString());
                    categoryAdapter.getFilter().filter(s.toString());

                }

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done, search, send and next all just close the keyboard and consume the action,
                // since the query is already applied while typing. Any other action returns false,
                // so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    hideKeyboard();
                    return true;
                }
                else if (actionId == EditorInfo.IME_ACTION_SEARCH){

                    hideKeyboard();
                    return true;
                }
                else if (actionId == EditorInfo.IME_ACTION_SEND){

                    hideKeyboard();
                    return true;
                }
                else if (actionId == EditorInfo.IME_ACTION_NEXT){

                    hideKeyboard();
                    return true;
                }


                return false;
            }
        });
    }

    public void setupCategoryList() {
        categories = new ArrayList<>();
        if (NKSplashSreenActivity.posterMainDataList != null && NKSplashSreenActivity.posterMainDataList.size() > 0) {
            for (int i = 0; i < NKSplashSreenActivity.posterMainDataList.size(); i++) {
                    // A category with subcategories is flattened: each subcategory becomes its own
                    // entry, named by its sub-category name ("" when missing) and holding its
                    // posters. Other categories are added as they are, so one category with three
                    // subcategories yields three entries.
                    if (NKSplashSreenActivity.posterMainDataList.get(i) != null && NKSplashSreenActivity.posterMainDataList.get(i).isSubCategoryFound()) {
                        ArrayList<PosterModel> subCatModelList = NKSplashSreenActivity.posterMainDataList.get(i).getPosterModelArrayList();
                        for (int pCat = 0; pCat < subCatModelList.size(); pCat++) {
                            PosterMainData data = new PosterMainData();
                            data.setCatName(subCatModelList.get(pCat).getSubCatName() != null ? subCatModelList.get(pCat).getSubCatName() : "");
                            data.setPosterModelArrayList(subCatModelList.get(pCat).getPosterModelArrayList());
                            categories.add(data);

                        }

                    } else {
                        PosterMainData data =
                                NKSplashSreenActivity.posterMainDataList.get(i);
                        categories.add(data);
                    }

            }

        }

        // Horizontal orientation with span count 2 gives two rows that scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(staggeredGridLayoutManager);
        categoryRecycler.setItemAnimator(null);
        PosterUtils.disallowParentInterceptOnTouch(categoryRecycler);
        if (categories != null && categories.size() > 0) {
             categoryAdapter = new PosterSearchAdapter(PosterSearchActivity.this, categories);
            categoryRecycler.setAdapter(categoryAdapter);
            categoryAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(Object imgPoster, Object imgThumb, Object adapter, Object pos) {
                    // The adapter passes the category name as the third callback argument. It
                    // becomes the catname extra that PosterSeeAllActivity shows as its title.
                    String catName = (String) adapter;

                    Intent intent = new Intent(PosterSearchActivity.this, PosterSeeAllActivity.class);
                    intent.putExtra("catname", catName);
                    intent.putExtra("isfromehome", true);
                    // With a connection the screen is opened through AdsManager.showAdThenStart.
                    // Offline, only the no-internet dialog appears and nothing is opened.
                    if (AdsManager.isNetworkConnected(PosterSearchActivity.this)) {
                        AdsManager.showAdThenStart(PosterSearchActivity.this,intent);
                    } else {
                        PosterUtils.showNoInternetDialog(PosterSearchActivity.this,false);
                    }

                }
            });
        }
    }

    public ArrayList<PosterModel> collectPosters() {
        ArrayList<PosterModel> arrayList = new ArrayList<>();
        if (NKSplashSreenActivity.posterMainDataList != null && NKSplashSreenActivity.posterMainDataList.size() > 0) {
            for (int i = 0; i < NKSplashSreenActivity.posterMainDataList.size(); i++) {
                // Categories whose name, lowercased with spaces removed, equals "todayspecial" are
                // skipped, so "Today Special" and "today special" are both left out.
                if (NKSplashSreenActivity.posterMainDataList.get(i) != null && !NKSplashSreenActivity.posterMainDataList.get(i).getCatName().toLowerCase().replace(" ", "").equals("todayspecial")) {
                    ArrayList<PosterModel> posterGroups = NKSplashSreenActivity.posterMainDataList.get(i).getPosterModelArrayList();
                    // A category with subcategories holds group models, and those groups hold the
                    // posters. Each poster is tagged with the top-level category name via
                    // setCatnamemain before it is collected.
                    if (NKSplashSreenActivity.posterMainDataList.get(i).isSubCategoryFound()) {
                        if (posterGroups != null && posterGroups.size() > 0) {
                            for (int k = 0; k < posterGroups.size(); k++) {
                                if (posterGroups.get(k) != null && posterGroups.get(k).getPosterModelArrayList() != null && posterGroups.get(k).getPosterModelArrayList().size() > 0) {
                                    ArrayList<PosterModel> posterList = posterGroups.get(k).getPosterModelArrayList();
                                    if (posterList != null && posterList.size() > 0)
                                        for (int postCount = 0; postCount < posterList.size(); postCount++) {
                                            posterList.get(postCount).setCatnamemain(NKSplashSreenActivity.posterMainDataList.get(i).getCatName());
                                            arrayList.add(posterList.get(postCount));
                                        }
                                }
                            }
                        }
                    } else {
                        // Without subcategories, the category's own list holds the posters
                        // directly; they are tagged and collected the same way.
                        if (posterGroups != null && posterGroups.size() > 0) {
                            for (int groupCount = 0; groupCount < posterGroups.size(); groupCount++) {
                                posterGroups.get(groupCount).setCatnamemain(NKSplashSreenActivity.posterMainDataList.get(i).getCatName());
                                arrayList.add(posterGroups.get(groupCount));

                            }
                        }
                    }
                }
            }

        }
        // LinkedHashSet drops posters equal to an earlier one (by PosterModel's equals/hashCode)
        // and keeps first-seen order. If the same object sits under two categories, it appears
        // once, and its catnamemain holds the later category's name, because tagging changes the
        // shared object.
        LinkedHashSet<PosterModel> hashSet = new LinkedHashSet<>(arrayList);
        ArrayList<PosterModel> listWithoutDuplicates = new ArrayList<>(hashSet);
        return listWithoutDuplicates;
    }

    /**
     * Besides closing the soft keyboard, this always re-shows the category section. The close
     * button, the clear button and the editor actions all go through here.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchByCatLayout.setVisibility(View.VISIBLE);
    }
}
