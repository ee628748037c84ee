/*
 * Shows a vertical list in which each non-null PosterMainData becomes a titled row with its own
 * horizontal RecyclerView of posters, driven by PosterListAdapter, and each null entry becomes an
 * ad slot. The adapter keeps two list references: categories is what is displayed, and
 * allCategories is what CategoryFilter searches. The constructor points both at the same list, and
 * filtering replaces only categories. Taps on "see all" or on a poster either store data in static
 * PosterConstant fields and open another screen through AdsManager, or hand off to the listener
 * given through setClickListener. That listener must be set before a "see all" tap on a plain
 * category row.
 */
package app.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.bitmap.PosterUtils;
import app.posters.PosterFilter;
import permissions.PermissionUtils;
import com.belrotor.postermaker.NewAdded.Activity.PosterSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.SubCatShowActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.FooterData;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Activity activity;
    /**
     * The list currently displayed, where null entries stand for ad rows. publishResults replaces
     * it wholesale, so holders read it at bind and click time rather than keeping a copy.
     */
    public ArrayList<PosterMainData> categories = new ArrayList();
    /**
     * Scratch field that each category bind overwrites with that row's items, so it only ever
     * holds the last bound row.
     */
    public ArrayList<RecyclerViewItem> subItems;
    /**
     * Source list for searching, and the list that is returned again when the query is empty. It
     * shares the constructor's list with categories until a filter result is published.
     */
    public ArrayList<PosterMainData> allCategories = new ArrayList();
    /**
     * Called only for "see all" taps on rows without subcategories. It stays null until
     * setClickListener is called.
     */
    private layerButton.ItemClickListener<ArrayList<String>, Integer, String, Activity> clickListener;
    /**
     * Row height computed during each bind from maxSizeH; it is not kept per row.
     */
    private int itemHeight;
    private Boolean isFromHome;
    /**
     * Largest getSizeH among the posters of the row being bound; it is reset to 0 on every bind.
     */
    private int maxSizeH;
    public int screenHeight;
    public int screenWidth;

    /**
     * Screen width and height are read once here, and every later height calculation uses these
     * stored values.
     */
    public CategoryAdapter(Activity activity, ArrayList<PosterMainData> categories, Boolean isFromHome) {
        this.activity = activity;
        this.categories = categories;
        this.allCategories = categories;
        this.isFromHome = isFromHome;
        this.screenHeight = PosterUtils.getScreenHeight(activity);
        this.screenWidth = PosterUtils.getScreenWidth(activity);
    }

    /**
     * View type 2 marks a null entry, which becomes an ad row, and 1 marks a category.
     * onCreateViewHolder and onBindViewHolder branch on exactly these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.categories.get(position) == null) {
            return 2;
        }
        return 1;
    }

    /**
     * Matches the query as a case-insensitive substring of each poster's tag. It builds one result
     * entry per matching category, holding only that category's matching posters.
     */
    private class CategoryFilter extends Filter {
        private CategoryFilter() {
        }

        @Override
        // android.widget.Filter
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList matches = new ArrayList();
            if (charSequence != null && charSequence.length() > 0) {
                for (int i = 0; i < CategoryAdapter.this.allCategories.size(); i++) {
                    // Null ad slots are skipped, so a filtered list contains no ad rows.
                    if (CategoryAdapter.this.allCategories.get(i) != null) {
                        ArrayList<PosterModel> posterModelArrayList = CategoryAdapter.this.allCategories.get(i).getPosterModelArrayList();
                        String catName = CategoryAdapter.this.allCategories.get(i).getCatName();
                        // One result entry per category. It is added to matches once per
                        // matching poster, and the duplicates are collapsed further down.
                        PosterMainData posterMainData = new PosterMainData();
                        ArrayList matchingPosters = new ArrayList();
                        // An exception inside one category ends the scan of that category only.
                        // Entries it had already added to matches stay in the results.
                        try {
                            for (int posterIndex = 0; posterIndex < posterModelArrayList.size(); posterIndex++) {
                                // For a category flagged as having subcategories, each element of
                                // its poster list is treated as a subcategory with its own poster
                                // list and name. Posters are matched inside those inner lists.
                                if (CategoryAdapter.this.allCategories.get(i).isSubCategoryFound()) {
                                    for (int subCategoryIndex = 0; subCategoryIndex < posterModelArrayList.size(); subCategoryIndex++) {
                                        ArrayList<PosterModel> subCategoryPosters = posterModelArrayList.get(subCategoryIndex).getPosterModelArrayList();
                                        String subCatName = posterModelArrayList.get(subCategoryIndex).getSubCatName();
                                        for (int subPosterIndex = 0; subPosterIndex < subCategoryPosters.size(); subPosterIndex++) {
                                            // Case-insensitive substring test: a query of "Sale"
                                            // matches the tag "summer sale" because both sides are
                                            // lowercased first.
                                            if (subCategoryPosters.get(subPosterIndex).getTag().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                                matchingPosters.add(subCategoryPosters.get(subPosterIndex));
                                                posterMainData.setCatName(subCatName);
                                                posterMainData.setPosterModelArrayList(matchingPosters);
                                                matches.add(posterMainData);
                                            }
                                        }
                                    }
                                } else if (posterModelArrayList.get(posterIndex).getTag().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                    matchingPosters.add(posterModelArrayList.get(posterIndex));
                                    posterMainData.setCatName(catName);
                                    posterMainData.setPosterModelArrayList(matchingPosters);
                                    matches.add(posterMainData);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // LinkedHashSet collapses repeated additions of the same entry into one and keeps
                // the order in which entries were first seen.
                ArrayList uniqueMatches = new ArrayList(new LinkedHashSet(matches));
                ArrayList filteredCategories = new ArrayList();
                for (int matchIndex = 0; matchIndex < uniqueMatches.size(); matchIndex++) {
                    // Result entries are fresh objects carrying the name, a poster list with
                    // repeats removed in order, and the row items built from that list.
                    PosterMainData filteredCategory = new PosterMainData();
                    filteredCategory.setCatName(((PosterMainData) uniqueMatches.get(matchIndex)).getCatName());
                    // The poster list is deduplicated the same way, keeping first-seen order.
                    filteredCategory.setPosterModelArrayList(new ArrayList(new LinkedHashSet(((PosterMainData) uniqueMatches.get(matchIndex)).getPosterModelArrayList())));
                    // The row items are rebuilt from the matching posters only, because
                    // onBindViewHolder renders getRecyclerViewItems and not the poster list.
                    filteredCategory.setRecyclerViewItems(PosterFilter.buildPosterItems(filteredCategory.getPosterModelArrayList()));
                    filteredCategories.add(filteredCategory);
                }
                filterResults.count = filteredCategories.size();
                filterResults.values = filteredCategories;
            } else {
                // Returns allCategories itself, not a copy, so clearing the query brings back the
                // original rows, ad slots included.
                filterResults.count = CategoryAdapter.this.allCategories.size();
                filterResults.values = CategoryAdapter.this.allCategories;
            }
            return filterResults;
        }

        @Override
        // android.widget.Filter
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // Runs on the main thread after performFiltering. A null result becomes an empty list,
            // so getItemCount never reads a null list.
            Object values = filterResults.values;
            if (values != null) {
                CategoryAdapter.this.categories = (ArrayList) values;
            } else {
                CategoryAdapter.this.categories = new ArrayList();
            }
            // Triggers a full rebind of every row; no per-item change is computed.
            CategoryAdapter.this.notifyDataSetChanged();
        }
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        // A new filter object is created on each call; no filter state is carried between calls.
        return new CategoryFilter();
    }

    /**
     * Holds the title, "see all" button, container and inner RecyclerView found in the posteritems
     * layout.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private RecyclerView recyclerView;
        private TextView seeAllButton;
        private TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.textmaincat);
            this.seeAllButton = view.findViewById(R.id.seealldata);
            this.recyclerView = view.findViewById(R.id.recycler_categorylistt);
            this.container = view.findViewById(R.id.mainView);
        }
    }

    /**
     * The ad is requested in this constructor, so it is requested once per created holder, not on
     * each bind.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adsLayout;

        public AdsViewHolder(View view) {
            super(view);
            this.adsLayout = view.findViewById(R.id.adsLayout);
            // Only an ad style that equals "1" after trimming selects the AppLovin native ad. A
            // null config, a null or blank style, or any other value falls through to the AdMob
            // banner.
            if (AdsManager.getAdConfig() == null || AdsManager.getAdConfig().getAdStyle() == null || AdsManager.getAdConfig().getAdStyle().trim().length() <= 0 || !AdsManager.getAdConfig().getAdStyle().trim().equals("1")) {
                AdsManager.showAdmobBannerAd(CategoryAdapter.this.activity, true, this.adsLayout);
            } else {
                AdsManager.showAppLovinNativeAd(CategoryAdapter.this.activity, true, this.adsLayout, false, false);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count includes null ad slots, since each one takes a row.
        return this.categories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            // Inflating with a null parent ignores the layout root's own layout_ attributes, which
            // is why the bind methods set layout params on the containers themselves.
            return new AdsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_item_ads_recycle_customm_home, (ViewGroup) null, false));
        }
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.posteritems, (ViewGroup) null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {


        // Category rows set the title, background, margins, row height, inner adapter and both
        // click handlers. Any other position is an ad row and only gets its margins.
        if (this.getItemViewType(position) == 1) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            String catName = this.categories.get(position).getCatName();
            categoryViewHolder.titleView.setText(catName);
            // subItems is replaced before sizing and before the inner adapter is created, and both
            // steps read it.
            this.subItems = this.categories.get(position).getRecyclerViewItems();
            if (this.categories.get(position).isSubCategoryFound()) {
                categoryViewHolder.container.setBackgroundColor(Color.parseColor("#F4F4F4"));
                // Subcategory rows get a grey background and a 15dp top margin.
                int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, this.activity.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, topMargin, 0, 0);
                categoryViewHolder.container.setLayoutParams(layoutParams);
                categoryViewHolder.container.forceLayout();
            } else {
                // Plain rows get a 10dp top margin.
                categoryViewHolder.container.setBackgroundColor(Color.WHITE);
                int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.activity.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, topMargin, 0, 0);
                categoryViewHolder.container.setLayoutParams(layoutParams);
                categoryViewHolder.container.forceLayout();
            }
            // One span gives a single horizontal row of posters.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 1, RecyclerView.HORIZONTAL, false);
            categoryViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            categoryViewHolder.recyclerView.setItemAnimator(null);
            categoryViewHolder.recyclerView.setHasFixedSize(true);
            int width = this.screenWidth;
            // Cap on the row height, roughly a third of 1920 after integer division. With width
            // 1080: (360 × 1920) / 1080 = 640.
            int maxItemHeight = (((width / 3) * 1920) / width) + 0;
            this.maxSizeH = 0;
            ArrayList<RecyclerViewItem> rowItems = this.subItems;
            // A null or empty item list leaves maxSizeH at 0, which makes itemHeight 0.
            if (rowItems != null && rowItems.size() > 0) {
                // FooterData entries are skipped, because only PosterModel items carry a getSizeH
                // value; each item is cast to PosterModel only after this check.
                if (!(this.subItems.get(0) instanceof FooterData)) {
                    this.maxSizeH = ((PosterModel) this.subItems.get(0)).getSizeH();
                }
                for (int itemIndex = 1; itemIndex < this.subItems.size(); itemIndex++) {
                    if (!(this.subItems.get(itemIndex) instanceof FooterData)) {
                        PosterModel posterModel = (PosterModel) this.subItems.get(itemIndex);
                        if (posterModel.getSizeH() > this.maxSizeH) {
                            this.maxSizeH = posterModel.getSizeH();
                        }
                    }
                }
            }
            // Scales the tallest poster height by a third of the screen width. With maxSizeH 1200
            // and width 1080: (1200 × 360) / 1080 = 400.
            this.itemHeight = ((this.maxSizeH * (width / 3)) / width) + 0;
            // Subcategory rows always get a fixed 70dp height, whatever their poster sizes are.
            if (this.categories.get(position).isSubCategoryFound()) {
                int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, this.activity.getResources().getDisplayMetrics());
                categoryViewHolder.recyclerView.getLayoutParams().height = rowHeight;
                categoryViewHolder.recyclerView.requestLayout();
            } else if (this.itemHeight > maxItemHeight) {
                categoryViewHolder.recyclerView.getLayoutParams().height = maxItemHeight;
                categoryViewHolder.recyclerView.requestLayout();
            } else {
                categoryViewHolder.recyclerView.getLayoutParams().height = this.itemHeight;
                categoryViewHolder.recyclerView.requestLayout();
            }
            RecyclerView.ItemAnimator itemAnimator = categoryViewHolder.recyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            categoryViewHolder.recyclerView.setItemAnimator(null);
            // Keeps the inner horizontal list out of nested scrolling with the outer list.
            ViewCompat.setNestedScrollingEnabled(categoryViewHolder.recyclerView, false);
            // A new inner adapter is built on every bind from this row's items, its name, its full
            // poster list and its subcategory flag.
            PosterListAdapter posterListAdapter = new PosterListAdapter(this.activity, this.subItems, catName, false, this.isFromHome, this.categories.get(position).getPosterModelArrayList(), this.categories.get(position).isSubCategoryFound());
            categoryViewHolder.recyclerView.setAdapter(posterListAdapter);
            // The handler reads categories at click time using the position captured at bind time.
            categoryViewHolder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a subcategory row, the static SubCatDataList is replaced with a
                    // one-element list holding this row, so the next screen can read it.
                    if (CategoryAdapter.this.categories.get(position).isSubCategoryFound()) {
                        PosterConstant.SubCatDataList = new ArrayList<>();
                        PosterConstant.SubCatDataList.add(CategoryAdapter.this.categories.get(position));
                        String catName = CategoryAdapter.this.categories.get(position).getCatName();
                        Intent intent = new Intent(CategoryAdapter.this.activity, SubCatShowActivity.class);
                        intent.putExtra("catname", catName);
                        intent.putExtra("isfromehome", CategoryAdapter.this.isFromHome);
                        // When online, an ad may be shown before the activity starts. When
                        // offline, only the no-internet dialog appears and no screen opens.
                        if (AdsManager.isNetworkConnected(CategoryAdapter.this.activity)) {
                            AdsManager.showAdThenStart(CategoryAdapter.this.activity, intent);
                            return;
                        } else {
                            PosterUtils.showNoInternetDialog(CategoryAdapter.this.activity, false);
                            return;
                        }
                    } else {
                        // Resets the static "see all" lists and stores this row's posters in
                        // arrayPosters before handing off. The hand-off passes null as the first
                        // argument and dereferences clickListener, so setClickListener must
                        // already have been called.
                        PosterConstant.POSTERIMAGESeeAllArrayList = new ArrayList<>();
                        PosterConstant.POSTERZIPSeeAllArrayList = new ArrayList<>();
                        String catName = CategoryAdapter.this.categories.get(position).getCatName();
                        PosterConstant.arrayPosters = CategoryAdapter.this.categories.get(position).getPosterModelArrayList();
                        CategoryAdapter.this.clickListener.onItemClick(null, position, catName, CategoryAdapter.this.activity);
                    }
                }
            });
            // Receives poster taps from the inner adapter. Its third argument is the category name
            // that PosterListAdapter passes.
            posterListAdapter.setItemClickListener(new layerButton.ItemClickListener() {
                @Override
                public void onItemClick(Object o, Object o1, Object catName, Object o2) {
                    // Navigation only happens when no permissions are missing. Otherwise
                    // permissions are requested and nothing opens, so the user has to tap again.
                    if (PermissionUtils.getMissingPermissions(CategoryAdapter.this.activity).length == 0) {
                        if (CategoryAdapter.this.categories.get(position).isSubCategoryFound()) {
                            PosterConstant.SubCatDataList = new ArrayList<>();
                            PosterConstant.SubCatDataList.add(CategoryAdapter.this.categories.get(position));
                            String catName1 = CategoryAdapter.this.categories.get(position).getCatName();
                            Intent intent = new Intent(CategoryAdapter.this.activity, SubCatShowActivity.class);
                            intent.putExtra("catname", catName1);
                            intent.putExtra("isfromehome", CategoryAdapter.this.isFromHome);
                            if (AdsManager.isNetworkConnected(CategoryAdapter.this.activity)) {
                                AdsManager.showAdThenStart(CategoryAdapter.this.activity, intent);
                                return;
                            } else {
                                PosterUtils.showNoInternetDialog(CategoryAdapter.this.activity, false);
                                return;
                            }
                        } else {
                            // The name comes from the inner adapter's callback, not from
                            // categories.
                            String categoryName = (String) catName;
                            Intent intent = new Intent(CategoryAdapter.this.activity, PosterSeeAllActivity.class);
                            intent.putExtra("catname", categoryName);
                            intent.putExtra("isfromehome", CategoryAdapter.this.isFromHome);
                            if (AdsManager.isNetworkConnected(CategoryAdapter.this.activity)) {
                                AdsManager.showAdThenStart(CategoryAdapter.this.activity, intent);
                                return;
                            } else {
                                PosterUtils.showNoInternetDialog(CategoryAdapter.this.activity, false);
                                return;
                            }
                        }
                    } else {
                        PermissionUtils.requestPermissions(CategoryAdapter.this.activity);
                    }


                }


            });
            return;
        }
        // Ad rows only get a 15dp top margin here; their ad content was already requested when the
        // holder was created.
        AdsViewHolder adsViewHolder = (AdsViewHolder) viewHolder;
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, this.activity.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        adsViewHolder.adsLayout.setLayoutParams(layoutParams);
        adsViewHolder.adsLayout.forceLayout();
    }

    /**
     * Must be called before a "see all" tap on a category row without subcategories.
     */
    public void setClickListener(layerButton.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
