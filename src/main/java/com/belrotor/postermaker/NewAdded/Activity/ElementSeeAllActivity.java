/*
 * Shows a two-column grid of elements in one of two modes, chosen by
 * PosterUtils.isFeatureEnabled(). In the paged mode, loadFirstPage asks FlaticonRepository for the
 * pack named by the intent extras. The answer arrives in onIconsLoaded, or, when the token was
 * near expiry, in onTokenResult, which reissues the request; page 1 builds the grid in refreshView
 * and later pages, asked for by the scroll listener, are appended. The other mode shows the static
 * PosterConstant.ElementSeeAllArrayList under the category title and rebuilds it on each resume.
 * Ad rows are null entries given the full grid width, and picks go to the static listener.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.elements.ElementsAdapter;
import app.elements.ElementsAdapter2;
import app.flaticon.FlaticonRepository;
import layerButton.ItemClickListener;
import app.posters.ElementCategory;
import app.posters.ElementItem;
import app.posters.ElementPack;
import prefs.PrefsHelper;
import app.bitmap.PosterUtils;

public class ElementSeeAllActivity extends BaseActivity implements FlaticonRepository.ResultListener {

    private TextView titleView;
    private ImageView backButton;
    /**
     * lastPage is only ever set to true, by onIconsLoaded, and from then on the scroll listener
     * asks for nothing more; fromSearch is passed unchanged to every searchIcons call.
     */
    public boolean lastPage,fromSearch;
    private RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    public ElementsAdapter adapter;
    private String categoryName;
    public long packId;
    public String styleShape,styleColor,description;
    public FlaticonRepository loader;
    public ElementsAdapter2 pagedAdapter;
    /**
     * items is the list the grid shows, ad placeholders included, and it grows by each appended
     * page; pageItems holds only the page being fetched or merged.
     */
    public ArrayList<ElementCategory> items,pageItems;
    /**
     * Number of the page last requested, starting at 1; the scroll listener raises it before
     * asking, and a failed token refresh lowers it again.
     */
    public int page = 1;
    /**
     * Set when a request starts and cleared in onIconsLoaded or on a failed token refresh, so the
     * scroll listener keeps at most one request in flight.
     */
    public boolean loading = false;
    private ProgressBar pagingProgress,centerProgress;
    private LinearLayout noDataLayout;
    private TextView errorText;
    /**
     * Static, so it is shared by every instance and outlives this screen, which lets the opening
     * screen install it through setItemClickListener without a reference to this activity.
     */
    private static ItemClickListener<String, Integer, String, Activity> itemClickListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        setContentView(R.layout.activity_element_see_all);
        PosterConstant.FirebaseAnalytics(this,ElementSeeAllActivity.class.getName());

        backButton = findViewById(R.id.btnBack);
        pagingProgress = findViewById(R.id.progress_paging);
        centerProgress = findViewById(R.id.progress_paging_center);
        titleView = findViewById(R.id.toolbarTitle);
        noDataLayout=findViewById(R.id.lin_nodatafound);
        errorText=findViewById(R.id.textError);
        recyclerView = findViewById(R.id.recycle_seeall);

        // The pack extras read below matter only in the paged mode; the static mode needs just the
        // category name for its title and adapter.
        if (PosterUtils.isFeatureEnabled()){

            packId = getIntent().getLongExtra("packId",-1);
            styleShape = getIntent().getStringExtra("styleShape");
            styleColor = getIntent().getStringExtra("styleColor");
            description = getIntent().getStringExtra("description");

            fromSearch = getIntent().getBooleanExtra("IsFromSearch",false);

            titleView.setText(description);

            loader = new FlaticonRepository();
            loader.setListener(this);

            // Token check and request happen in loadFirstPage; the grid is not built until the
            // first page comes back.
            loadFirstPage();
        }
        else {
            categoryName = getIntent().getStringExtra("catname");
            titleView.setText(categoryName);
            // The static list is drawn at once here and drawn again by every onResume.
            refreshView();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    // Puts a null placeholder for an ad row at every ad position
    private void addAdSlotToItems(int position, ArrayList<ElementCategory> items) {
        // Only positions divisible by the ad row value are touched. A null already there is
        // removed and then put back, so a second pass over a list that has placeholders leaves it
        // unchanged. With a row value of 5, for example, [a,b,c,d,e,f] becomes
        // [null,a,b,c,d,null,e,f] when every position is passed in order. A get past the end
        // throws, is caught, and the insert still runs when the position is not beyond the size.
        if ((position %PosterConstant.getAdPosForRow()) == 0) {
            try {
                if (items.get(position) == null)
                    try {
                        items.remove(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (items.size() >= position)
                    try {
                        items.add(position, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // Puts a null placeholder for an ad row at every ad position
    private void addAdSlotToElements(int position, ArrayList<ElementItem> items) {
        // Same steps as addAdSlotToItems, applied to the ElementItem list of the static mode.
        if ((position %PosterConstant.getAdPosForRow()) == 0) {
            try {
                if (items.get(position) == null)
                    try {
                        items.remove(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (items.size() >= position)
                    try {
                        items.add(position, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshView() {
        // Whatever is set here is overridden below: with data the panel is hidden again, and
        // without data the text becomes "No Data Found.".
        if (AdsManager.isNetworkConnected(this)) {
            noDataLayout.setVisibility(View.GONE);
        }else {
            errorText.setText("You are not connected to the internet.");
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (PosterUtils.isFeatureEnabled()){
            // For page 1 the data comes through items, the list handed to searchIcons in
            // loadFirstPage, since onIconsLoaded copies the callback's icons only into pageItems.
            if (items!= null&&items.size()>0){
                noDataLayout.setVisibility(View.GONE);

                // Kept in the field because onIconsLoaded puts a span lookup on this same manager
                // when later pages arrive.
                layoutManager = new GridLayoutManager(ElementSeeAllActivity.this, 2, GridLayoutManager.VERTICAL, false);
                // Ad rows are added only for users without the SUBSCRIBE flag who are online and
                // whose ad config has a count above zero and an id other than exactly "0" (matches
                // needs the whole string to fit).
                if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                    if (AdsManager.isNetworkConnected(this)) {
                        if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                            // The bound is read again on each pass, and each insert grows the
                            // list, so slots continue to the real end of the list.
                            for (int i = 0; i < items.size(); i++) {
                                addAdSlotToItems(i, items);
                            }
                            // A slot position spans both columns, making the ad a full row; every
                            // other position takes one column. This rule counts adapter positions,
                            // which is why the placeholders sit at those same indices.
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                                }
                            });
                        }
                    }
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(10));

                pagedAdapter = new ElementsAdapter2(ElementSeeAllActivity.this);
                pagedAdapter.setItems(items);
                pagedAdapter.setClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String s, Integer integer, String s2, Activity context) {
                        // A pick does nothing if no listener was installed.
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(s,integer,s2,context);
                    }
                });
                recyclerView.setAdapter(pagedAdapter);

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        // The index of the last fully shown entry, or -1 when none is; the next
                        // page is asked for only when that index is the final entry of items.
                        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (!loading && !lastPage) {
                            if (items.size() - 1 == lastVisible) {
                                loading = true;
                                page++;
                                // A near-expiry token holds the request back: onTokenResult later
                                // reissues it for the page already raised here.
                                if (loader.isTokenNearExpiry(getApplicationContext())){
                                    loader.fetchToken(ElementSeeAllActivity.this,true,false);
                                }else {
                                    // Each page gets a fresh list, which onIconsLoaded copies from
                                    // the callback and merges into items.
                                    pageItems=new ArrayList<>();
                                    loader.searchIcons(ElementSeeAllActivity.this,styleColor,styleShape,packId,page,pageItems,pagingProgress,fromSearch);
                                }


                            }
                        }
                    }
                });
            }else {
                errorText.setText("No Data Found.");
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // The static mode works on the shared PosterConstant list in place. Slot insertion
            // changes that list itself, and because the helper keeps existing placeholders,
            // repeated onResume passes do not add more.
            if (PosterConstant.ElementSeeAllArrayList!= null&&PosterConstant.ElementSeeAllArrayList.size()>0){
                noDataLayout.setVisibility(View.GONE);

                GridLayoutManager layoutManager = new GridLayoutManager(ElementSeeAllActivity.this, 2, GridLayoutManager.VERTICAL, false);
                if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                    if (AdsManager.isNetworkConnected(this)) {
                        if (AdsManager.getAdConfig() != null) {
                            if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                                for (int i = 0; i < PosterConstant.ElementSeeAllArrayList.size(); i++) {
                                    addAdSlotToElements(i, PosterConstant.ElementSeeAllArrayList);
                                }
                                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                                    }
                                });
                            }
                        }
                    }
                recyclerView.setLayoutManager(layoutManager);
                // This branch runs on every resume, so the spacing is added only once to keep gaps
                // from stacking.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new ItemSpacingDecoration(10));

                adapter = new ElementsAdapter(this, PosterConstant.ElementSeeAllArrayList,categoryName);
                adapter.setListener(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String s, Integer s2, String shapeurl, Activity context) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(s,s2,shapeurl,context);
                    }
                });
                recyclerView.setAdapter(adapter);
            }else {
                errorText.setText("No Data Found.");
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void loadFirstPage() {
        // Set before the token check, so a scroll cannot start a second request while either the
        // token refresh or the first page is pending.
        loading=true;
        if (loader.isTokenNearExpiry(getApplicationContext())){
            loader.fetchToken(ElementSeeAllActivity.this,true,false);
        }else {
            items=new ArrayList<>();
            // The first page shows the centre spinner; later pages use the paging spinner.
            loader.searchIcons(ElementSeeAllActivity.this,styleColor,styleShape,packId,page,items,centerProgress,fromSearch);
        }

    }

    /**
     * The screen that opens this one sets it, before or after starting it.
     */
    public static void setItemClickListener(ItemClickListener<String, Integer, String, Activity> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onTokenResult(boolean success, boolean cached, boolean failed) {
        // A fresh token resumes the request that the expired one held back.
        if (failed) {
            // The page goes back by one, so the next scroll to the end asks for the same page
            // again. Clearing loading allows that retry.
            loading = false;
            if (page > 1) page--;
        }
        else if (page == 1) loadFirstPage();
        else {
            pageItems = new ArrayList<>();
            loader.searchIcons(this, styleColor, styleShape, packId, page, pageItems, pagingProgress, fromSearch);
        }
    }

    @Override
    public void onIconsLoaded(ArrayList<ElementCategory> icons, boolean lastPage) {
        pageItems=new ArrayList<>(icons);
        loading = false;
        // Page 1 builds the grid from scratch in refreshView; any later page is merged into the
        // existing items and adapter.
        if (page > 1) {
            if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                if (AdsManager.isNetworkConnected(this)) {
                    if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                        // Slot positions are counted from the start of the whole list, so the
                        // placeholders match the positions used by the span lookup.
                        int offset = items.size();
                        // With a row value of 5 and 10 entries shown, a 4-icon page becomes a
                        // 14-entry list. The pass from 10 puts null at 10, and once the first 10
                        // are cut off the page reads [null,n1,n2,n3,n4], so its slot lands at
                        // position 10 of items.
                        pageItems.addAll(0, items);
                        for (int i = offset; i < pageItems.size(); i++) {
                            addAdSlotToItems(i, pageItems);
                        }
                        // Clearing the sublist removes the copied prefix from pageItems alone;
                        // items is not touched.
                        pageItems.subList(0, offset).clear();
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                            }
                        });
                    }
                }
            items.addAll(pageItems);
            // The adapter is given the same items list, now holding the new page.
            pagedAdapter.setItems(items);
        } else {
            refreshView();
        }
        // Once a last page is reported, the flag stays set for the life of the screen.
        if (lastPage)  {
            this.lastPage=true;
        }
    }

    @Override
    public void onSpritesLoaded(ArrayList<ElementPack> sprites, boolean lastPage) {

    }

    @Override
    public void onBackPressed() {
        // Back goes to the exit-ad helper instead of the default handling, so whether the screen
        // closes depends on that helper.
        ExitAdHelper.showExitAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the static mode is redrawn on resume; the paged mode keeps the pages it has already
        // loaded.
        if (!PosterUtils.isFeatureEnabled()){
            refreshView();
        }
    }
}
