/*
 * Shows search results for the query in the intent as a two-column grid of either packs or single
 * icons, chosen by the boolean pref under PosterUtils.categoryByGroupKey and built only when
 * PosterUtils.isFeatureEnabled() holds. loadFirstPackPage or loadFirstElementPage starts the
 * FlaticonRepository request, and the answer returns through onSpritesLoaded or onIconsLoaded. A
 * near-expiry token routes through onTokenResult, which reissues whatever was pending. Page 1
 * builds the grid in refreshView, and later pages, asked for by the scroll listener, are merged in
 * the callbacks. Picks, made directly or from an opened pack, end at the static listener.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.Intent;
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
import app.elements.ElementsAdapter2;
import app.elements.ThumbnailAdapter;
import app.flaticon.FlaticonRepository;
import layerButton.ItemClickListener;
import app.posters.ElementCategory;
import app.posters.ElementPack;
import prefs.PrefsHelper;
import app.bitmap.PosterUtils;

public class FlatSearchByIconOrPackActivity extends BaseActivity implements FlaticonRepository.ResultListener {
    private TextView titleView;
    private ImageView backButton;
    /**
     * searchByPack is read once in onCreate, and every later branch follows it; lastPage is only
     * ever set to true and then stops further paging.
     */
    public boolean searchByPack,lastPage;
    private RecyclerView recyclerView;
    /**
     * A manager is created only for the active mode; the callbacks later put span lookups on that
     * same instance.
     */
    public GridLayoutManager elementLayoutManager,packLayoutManager;

    public ElementsAdapter2 elementAdapter;
    public ThumbnailAdapter packAdapter;
    public String styleShape,styleColor,query;
    public FlaticonRepository loader;
    /**
     * items and pageItems serve the icon mode only; packs serves the pack mode and is replaced
     * wholesale on every sprite result.
     */
    public ArrayList<ElementCategory> items,pageItems;
    public ArrayList<ElementPack> packs;
    /**
     * Page number of the last request, starting at 1; loading stays true from the start of a
     * request until its result or a failed token refresh.
     */
    public int page = 1;
    public boolean loading = false;
    private ProgressBar pagingProgress,centerProgress;
    private LinearLayout noDataLayout;
    private TextView errorText;
    /**
     * Static, so a listener set by the opening screen reaches this instance and stays after it
     * closes.
     */
    private static ItemClickListener<String, Integer, String, Activity> itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        setContentView(R.layout.activity_element_see_all);
        noDataLayout=findViewById(R.id.lin_nodatafound);
        errorText=findViewById(R.id.textError);
        PosterConstant.FirebaseAnalytics(this,FlatSearchByIconOrPackActivity.class.getName());

        backButton = findViewById(R.id.btnBack);
        pagingProgress = findViewById(R.id.progress_paging);
        centerProgress = findViewById(R.id.progress_paging_center);
        // Read before the feature check; the pref fixes which mode this screen uses for its whole
        // life.
        searchByPack = PrefsHelper.getBoolean(FlatSearchByIconOrPackActivity.this, PosterUtils.categoryByGroupKey, false);
        titleView = findViewById(R.id.toolbarTitle);
        recyclerView = findViewById(R.id.recycle_seeall);
        // With the feature off, nothing is loaded and no grid is built; only the back button does
        // anything.
        if (PosterUtils.isFeatureEnabled()){
            styleShape = getIntent().getStringExtra("styleShape");
            styleColor = getIntent().getStringExtra("styleColor");
            query = getIntent().getStringExtra("query");
            titleView.setText(query);

            loader = new FlaticonRepository();
            loader.setListener(this);
            if (searchByPack)
                loadFirstPackPage();
            else
                loadFirstElementPage();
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
        // removed and put back, so repeat passes add nothing. With a row value of 3, for example,
        // [a,b,c,d] becomes [null,a,b,null,c,d]. A get past the end throws and is caught, and the
        // insert still runs when the position is not beyond the size.
        if ((position%PosterConstant.getAdPosForRow()) == 0) {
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
    private void addAdSlotToPacks(int position, ArrayList<ElementPack> items) {
        // Same steps as addAdSlotToItems, applied to packs; onSpritesLoaded also runs it over the
        // whole replaced pack list.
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
        // This text is overridden below: with data the panel is hidden again, and without data it
        // reads "No Data Found.".
        if (AdsManager.isNetworkConnected(this)) {
            noDataLayout.setVisibility(View.GONE);
        }else {
            errorText.setText("You are not connected to the internet.");
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (PosterUtils.isFeatureEnabled()){
            if (searchByPack){
                if (packs!= null&&packs.size()>0) {
                    noDataLayout.setVisibility(View.GONE);
                    // Stored in the field so onSpritesLoaded can put the span lookup on this
                    // manager for later pages.
                    packLayoutManager = new GridLayoutManager(FlatSearchByIconOrPackActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    // Ads are added only for users without the SUBSCRIBE flag who are online and
                    // whose ad config has a count above zero and an id other than exactly "0".
                    if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                        if (AdsManager.isNetworkConnected(this)) {
                            if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                                // The bound grows with each insert, so slots continue to the end
                                // of packs.
                                for (int i = 0; i < packs.size(); i++) {
                                    addAdSlotToPacks(i, packs);
                                }

                                // Slot positions take both columns as a full-width row; the rule
                                // uses adapter positions, matching the indices where nulls were
                                // put.
                                packLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                                    }
                                });
                            }
                        }
                    recyclerView.setLayoutManager(packLayoutManager);
                    packAdapter = new ThumbnailAdapter(this);
                    packAdapter.setItems(packs);

                    packAdapter.setOnItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String s, Integer integer, String s2, Activity activity) {
                            // These extras are the keys ElementSeeAllActivity reads in its paged
                            // mode, and IsFromSearch reaches its searchIcons calls. The clicked
                            // position indexes packs, the same list the adapter shows,
                            // placeholders included.
                            Intent elementSeeAllActivity = new Intent(FlatSearchByIconOrPackActivity.this, ElementSeeAllActivity.class);
                            elementSeeAllActivity.putExtra("IsFromSearch", true);
                            elementSeeAllActivity.putExtra("styleColor", packs.get(integer).getStyleColor());
                            elementSeeAllActivity.putExtra("styleShape", packs.get(integer).getStyleShape());
                            elementSeeAllActivity.putExtra("packId", packs.get(integer).getId());
                            elementSeeAllActivity.putExtra("description", packs.get(integer).getDescription());
                            // When offline only a dialog is shown and nothing is started, but the
                            // listener below is still handed over.
                            if (AdsManager.isNetworkConnected(FlatSearchByIconOrPackActivity.this)) {
                                // The ad helper receives the ready intent and starts the screen.
                                AdsManager.showAdThenStart(FlatSearchByIconOrPackActivity.this, elementSeeAllActivity);
                            } else {
                                PosterUtils.showNoInternetDialog(FlatSearchByIconOrPackActivity.this, false);
                            }
                            // The opened screen takes this listener when it is created, however late that is.
                            ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                                @Override
                                public void onItemClick(String s, Integer integer, String s2, Activity activity) {
                                    // This screen closes before the pick is passed on to its own
                                    // static listener, so a pick inside a pack ends both screens'
                                    // part in the flow.
                                    FlatSearchByIconOrPackActivity.this.finish();
                                    itemClickListener.onItemClick(s, integer, s2, activity);
                                }
                            });

                        }
                    });

                    recyclerView.setAdapter(packAdapter);
                    recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (!loading && !lastPage) {
                                // Paging starts only when the last fully shown entry is the final
                                // one in packs and no request is pending.
                                if (packs.size() - 1 == lastVisible) {
                                    loading = true;
                                    page++;
                                    // A near-expiry token holds the request back, and
                                    // onTokenResult reissues it for the page already raised here.
                                    if (loader.isTokenNearExpiry(getApplicationContext())) {
                                        loader.fetchToken(FlatSearchByIconOrPackActivity.this, true, false);
                                    } else {
                                        // The pack request is given packs itself; onSpritesLoaded
                                        // then swaps packs for a copy of what comes back.
                                        loader.fetchSpritesByCategory(FlatSearchByIconOrPackActivity.this, query, styleColor, styleShape, page, packs, pagingProgress);
                                    }


                                }
                            }
                        }
                    });
                }else {
                    errorText.setText("No Data Found.");
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }else{
                if (items!= null&&items.size()>0) {
                    noDataLayout.setVisibility(View.GONE);
                    // Stored in the field because onIconsLoaded puts a span lookup on this manager
                    // for later pages.
                    elementLayoutManager = new GridLayoutManager(FlatSearchByIconOrPackActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                        if (AdsManager.isNetworkConnected(this)) {
                            // Same ad conditions as in the pack branch: no subscription, online,
                            // count above zero, id not exactly "0".
                            if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                                for (int i = 0; i < items.size(); i++) {
                                    addAdSlotToItems(i, items);
                                }
                                elementLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                                    }
                                });
                            }
                        }
                    recyclerView.setLayoutManager(elementLayoutManager);
                    // In icon mode the spacing is added before the adapter is set, and refreshView
                    // runs only for page 1.
                    recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
                    elementAdapter = new ElementsAdapter2(FlatSearchByIconOrPackActivity.this);
                    elementAdapter.setItems(items);

                    elementAdapter.setClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String s, Integer integer, String s2, Activity activity) {
                            itemClickListener.onItemClick(s, integer, s2, activity);
                        }
                    });

                    recyclerView.setAdapter(elementAdapter);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (!loading && !lastPage) {
                                // The next icon page is asked for only when the final entry of
                                // items is fully shown and nothing is pending.
                                if (items.size() - 1 == lastVisible) {
                                    loading = true;
                                    page++;
                                    if (loader.isTokenNearExpiry(getApplicationContext())) {
                                        loader.fetchToken(FlatSearchByIconOrPackActivity.this, true, false);
                                    } else {
                                        // Each later icon page gets a fresh list, which
                                        // onIconsLoaded copies and merges into items.
                                        pageItems = new ArrayList<>();
                                        loader.fetchIconsByCategory(FlatSearchByIconOrPackActivity.this, query, styleColor, styleShape, page, pageItems, pagingProgress);
                                    }


                                }
                            }
                        }
                    });
                }else {
                    errorText.setText("No Data Found.");
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void loadFirstElementPage() {
        // Set before the token check, so scrolling cannot start a second request while the token
        // refresh or the first page is pending.
        loading=true;
        if (loader.isTokenNearExpiry(getApplicationContext())){
            loader.fetchToken(FlatSearchByIconOrPackActivity.this,true,false);
        }else {
            items=new ArrayList<>();
            // The first page shows the centre spinner. onIconsLoaded copies icons only into
            // pageItems, so page 1 reaches refreshView through this items list.
            loader.fetchIconsByCategory(FlatSearchByIconOrPackActivity.this,query,styleColor,styleShape,page,items,centerProgress);
        }
    }
    public void loadFirstPackPage() {
        // Same order as loadFirstElementPage: mark loading, then either refresh the token or ask
        // for page 1 into a new packs list.
        loading=true;
        if (loader.isTokenNearExpiry(getApplicationContext())){
            loader.fetchToken(FlatSearchByIconOrPackActivity.this,true,false);
        }else {
            packs=new ArrayList<>();
            loader.fetchSpritesByCategory(FlatSearchByIconOrPackActivity.this,query,styleColor,styleShape,page,packs,centerProgress);
        }

    }

    /**
     * The caller that opens this screen sets it, before or after starting it. Element clicks and
     * the forwarded picks from ElementSeeAllActivity call it without a null check.
     */
    public static void setItemClickListener(ItemClickListener<String, Integer, String, Activity> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onTokenResult(boolean success, boolean cached, boolean failed) {
        // A fresh token resumes the request that the expired one held back.
        if (failed) { loading = false; if (page > 1) page--; }
        else if (page == 1) {
            // A refreshed page-1 request restarts through the load method of the current mode,
            // which also creates a new list for the results.
            if (searchByPack) loadFirstPackPage();
            else loadFirstElementPage();
        } else if (searchByPack) loader.fetchSpritesByCategory(this, query, styleColor, styleShape, page, packs, pagingProgress);
        else {
            // A later icon page goes into a fresh pageItems; a later pack page reuses packs, as on
            // the scroll path.
            pageItems = new ArrayList<>();
            loader.fetchIconsByCategory(this, query, styleColor, styleShape, page, pageItems, pagingProgress);
        }
    }

    @Override
    public void onIconsLoaded(ArrayList<ElementCategory> icons, boolean lastPage) {
        // pageItems becomes a copy of the delivered icons, so the insertions below do not change
        // the callback's list.
        pageItems=new ArrayList<>(icons);
        loading = false;
        // Page 1 builds the grid in refreshView; a later page is merged into items and the
        // existing adapter.
        if (page > 1) {
            if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                if (AdsManager.isNetworkConnected(this)) {
                    if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                        // Slot positions are counted across the whole list, continuing after the
                        // items already shown.
                        int offset = items.size();
                        // With a row value of 5, 12 entries shown and 6 icons, the checks cover
                        // positions 12 to 14, then 15 gets null at index 3. The loop bound has
                        // grown by then, so the rest are still checked, giving
                        // [n1,n2,n3,null,n4,n5,n6].
                        for (int i = 0; i < pageItems.size(); i++) {
                            if ((offset + i) % PosterConstant.getAdPosForRow() == 0) pageItems.add(i, null);
                        }
                        // The span rule is the same one refreshView set; it is set again on the
                        // stored element manager.
                        elementLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                            }
                        });
                    }
                }
            items.addAll(pageItems);
            // The adapter is given the same items list, now including the merged page.
            elementAdapter.setItems(items);
        } else {
            refreshView();
        }
        if (lastPage)  {
            this.lastPage=true;
        }
    }

    @Override
    public void onSpritesLoaded(ArrayList<ElementPack> sprites, boolean lastPage) {
        // packs is replaced by a copy of the delivered sprites rather than extended, and the
        // adapter is then given this list, so the grid shows exactly what the callback held.
        packs=new ArrayList<>(sprites);
        loading = false;
        if (page > 1) {
            if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false))
                if (AdsManager.isNetworkConnected(this)) {
                    if (AdsManager.getAdConfig().getAdCount() > 0 && !AdsManager.getAdConfig().getAdId().matches("0")) {
                        // Slots are numbered from 0 over the whole replaced list; placeholders
                        // already at those positions are kept, not doubled.
                        for (int i = 0; i < packs.size(); i++) {
                            addAdSlotToPacks(i, packs);
                        }
                        // Same full-width rule for slot positions, set on the stored pack manager.
                        packLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position % PosterConstant.getAdPosForRow() == 0 ? 2 : 1;
                            }
                        });
                    }
                }
            packAdapter.setItems(packs);
        } else {
            // The first pack page builds the grid, adapter and scroll listener through
            // refreshView.
            refreshView();
        }
        if (lastPage)  {
            // Once a last page is reported, the flag stays set and the scroll listeners stop
            // asking for more.
            this.lastPage=true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the exit-ad helper instead of the default handling, so whether the screen
        // closes depends on that helper.
        ExitAdHelper.showExitAd(this);
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; the loaded results stay as they are.
        super.onResume();

    }
}
