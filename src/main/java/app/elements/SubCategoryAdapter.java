/*
 * Shows a vertical list in which each non-null PosterModel acts as a subcategory row with a title
 * and a horizontal RecyclerView of its posters, and each null entry becomes an ad row. Every bind
 * rebuilds the row's items with PosterFilter.buildPosterItems, sizes the row from its tallest
 * poster, and attaches a new PosterListAdapter. "See all" taps and poster taps both open
 * PosterSeeAllActivity through AdsManager when online. SubCategoryFilter searches poster tags in
 * the current subCategories list and replaces that same list with its results.
 */
package app.elements;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PosterUtils;
import app.posters.PosterFilter;
import com.belrotor.postermaker.NewAdded.Activity.PosterSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.FooterData;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Activity activity;
    /**
     * Per-bind scratch values: the height computed for the row last bound.
     */
    public int itemHeight;
    /**
     * The tallest getSizeH value among the posters of the row last bound.
     */
    public int maxSizeH;
    public int screenHeight;
    public int screenWidth;
    private Boolean isFromHome;
    /**
     * Overwritten on each bind with the items of the row being bound.
     */
    ArrayList<RecyclerViewItem> rowItems = new ArrayList<>();
    /**
     * Both the displayed list and the list the filter searches. Null entries are ad rows.
     */
    ArrayList<PosterModel> subCategories = new ArrayList<>();

    public class SubCategoryAdsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adsLayout;

        /**
         * The ad is requested once per created holder. Only a trimmed ad style of "1" picks the
         * AppLovin native ad; anything else, including a missing config, uses the AdMob banner.
         */
        public SubCategoryAdsViewHolder(View view) {
            super(view);
            this.adsLayout = view.findViewById(R.id.adsLayout);
            if (AdsManager.getAdConfig() == null || AdsManager.getAdConfig().getAdStyle() == null || AdsManager.getAdConfig().getAdStyle().trim().length() <= 0 || !AdsManager.getAdConfig().getAdStyle().trim().equals("1")) {
                AdsManager.showAdmobBannerAd(SubCategoryAdapter.this.activity, true, this.adsLayout);
            } else {
                AdsManager.showAppLovinNativeAd(SubCategoryAdapter.this.activity, true, this.adsLayout, false, false);
            }
        }
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private RecyclerView recyclerView;
        private TextView seeAllButton;
        private TextView titleView;

        public SubCategoryViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.textmaincat);
            this.seeAllButton = view.findViewById(R.id.seealldata);
            this.recyclerView = view.findViewById(R.id.recycler_categorylistt);
            this.container = view.findViewById(R.id.mainView);
        }
    }

    /**
     * Screen size is read once here, and all later height calculations use these stored values.
     */
    public SubCategoryAdapter(Activity activity, ArrayList<PosterModel> subCategories, Boolean isFromHome) {
        this.activity = activity;
        this.subCategories = subCategories;
        this.isFromHome = isFromHome;
        this.screenHeight = PosterUtils.getScreenHeight(activity);
        this.screenWidth = PosterUtils.getScreenWidth(activity);
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        // A new filter object is created on each call.
        return new SubCategoryFilter();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Type 2 means a null entry, shown as an ad; type 1 means a subcategory row.
        if (this.subCategories.get(position) == null) {
            return 2;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count includes null ad entries.
        return this.subCategories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            // Inflating with a null parent ignores the root's layout_ attributes, so bind sets the
            // layout params itself.
            return new SubCategoryAdsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_item_ads_recycle_customm_home, (ViewGroup) null, false));
        }
        return new SubCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.posteritems, (ViewGroup) null, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Subcategory rows are fully set up here. Type-2 positions only get their ad margins.
        if (getItemViewType(position) == 1) {
            SubCategoryViewHolder subCategoryViewHolder = (SubCategoryViewHolder) viewHolder;
            String subCatName = this.subCategories.get(position).getSubCatName();
            subCategoryViewHolder.titleView.setText(subCatName);
            ArrayList<PosterModel> posterModelArrayList = this.subCategories.get(position).getPosterModelArrayList();
            // Row items are rebuilt from the poster list on every bind rather than cached.
            this.rowItems = PosterFilter.buildPosterItems(posterModelArrayList);
            subCategoryViewHolder.container.setBackgroundColor(Color.WHITE);
            // Rows are white with an 8dp top margin.
            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.activity.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, topMargin, 0, 0);
            subCategoryViewHolder.container.setLayoutParams(layoutParams);
            subCategoryViewHolder.container.forceLayout();
            // One span gives a single horizontal row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 1, RecyclerView.HORIZONTAL, false);
            subCategoryViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            subCategoryViewHolder.recyclerView.setItemAnimator(null);
            subCategoryViewHolder.recyclerView.setHasFixedSize(true);
            int width = this.screenWidth;
            // Height cap, roughly a third of 1920 after integer division. With width 720: (240 ×
            // 1920) / 720 = 640.
            int maxItemHeight = (((width / 3) * 1920) / width) + 0;
            this.maxSizeH = 0;
            // The first item is read without a size check, so buildPosterItems must return at
            // least one item. A FooterData first item leaves maxSizeH at 0.
            if (!(this.rowItems.get(0) instanceof FooterData)) {
                this.maxSizeH = ((PosterModel) this.rowItems.get(0)).getSizeH();
            }
            for (int itemIndex = 1; itemIndex < this.rowItems.size(); itemIndex++) {
                if (!(this.rowItems.get(itemIndex) instanceof FooterData)) {
                    PosterModel posterModel = (PosterModel) this.rowItems.get(itemIndex);
                    if (posterModel.getSizeH() > this.maxSizeH) {
                        this.maxSizeH = posterModel.getSizeH();
                    }
                }
            }
            // With maxSizeH 2400 and width 720: (2400 × 240) / 720 = 800. That exceeds 640, so the
            // row is set to 640.
            this.itemHeight = ((this.maxSizeH * (width / 3)) / width) + 0;
            if (this.itemHeight > maxItemHeight) {
                subCategoryViewHolder.recyclerView.getLayoutParams().height = maxItemHeight;
                subCategoryViewHolder.recyclerView.requestLayout();
            } else {
                subCategoryViewHolder.recyclerView.getLayoutParams().height = this.itemHeight;
                subCategoryViewHolder.recyclerView.requestLayout();
            }
            // The subcategory flag is always false for these inner adapters.
            PosterListAdapter posterListAdapter = new PosterListAdapter(this.activity, this.rowItems, subCatName, false, this.isFromHome, posterModelArrayList, false);
            subCategoryViewHolder.recyclerView.setAdapter(posterListAdapter);
            // Resets the static "see all" lists and stores this row's posters in arrayPosters
            // before opening the full list screen.
            subCategoryViewHolder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    PosterConstant.POSTERIMAGESeeAllArrayList = new ArrayList<>();
                    PosterConstant.POSTERZIPSeeAllArrayList = new ArrayList<>();
                    String subCatName = SubCategoryAdapter.this.subCategories.get(position).getSubCatName();
                    PosterConstant.arrayPosters = SubCategoryAdapter.this.subCategories.get(position).getPosterModelArrayList();
                    Intent intent = new Intent(SubCategoryAdapter.this.activity, PosterSeeAllActivity.class);
                    intent.putExtra("catname", subCatName);
                    intent.putExtra("isfromehome", SubCategoryAdapter.this.isFromHome);
                    // When online, an ad may be shown before the screen opens. When offline, only
                    // the no-internet dialog appears.
                    if (AdsManager.isNetworkConnected(SubCategoryAdapter.this.activity)) {
                        AdsManager.showAdThenStart(SubCategoryAdapter.this.activity, intent);
                    } else {
                        PosterUtils.showNoInternetDialog(SubCategoryAdapter.this.activity, false);
                    }
                }
            });
            // Opens PosterSeeAllActivity using the name the inner adapter passes as its third
            // argument. No permission check is made first.
            posterListAdapter.setItemClickListener(new layerButton.ItemClickListener() {
                @Override
                public void onItemClick(Object o, Object o1, Object catName, Object o3) {
                    String categoryName = (String) catName;
                    Intent intent = new Intent(SubCategoryAdapter.this.activity, PosterSeeAllActivity.class);
                    intent.putExtra("catname", categoryName);
                    intent.putExtra("isfromehome", SubCategoryAdapter.this.isFromHome);
                    if (AdsManager.isNetworkConnected(SubCategoryAdapter.this.activity)) {
                        AdsManager.showAdThenStart(SubCategoryAdapter.this.activity, intent);
                    } else {
                        PosterUtils.showNoInternetDialog(SubCategoryAdapter.this.activity, false);
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {
            SubCategoryAdsViewHolder subCategoryAdsViewHolder = (SubCategoryAdsViewHolder) viewHolder;
            // Ad rows get a 10dp top margin and an 8dp bottom margin.
            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.activity.getResources().getDisplayMetrics());
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.activity.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
            subCategoryAdsViewHolder.adsLayout.setLayoutParams(layoutParams);
            subCategoryAdsViewHolder.adsLayout.forceLayout();
        }
    }

    /**
     * Matches the query as a case-insensitive substring of poster tags. It produces one
     * PosterMainData per subcategory, holding that subcategory's name and its matching posters.
     */
    private class SubCategoryFilter extends Filter {
        private SubCategoryFilter() {
        }

        @Override // android.widget.Filter
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList matches = new ArrayList();
            // A null or empty query returns the current subCategories list itself.
            if (charSequence != null && charSequence.length() > 0) {
                for (int i = 0; i < SubCategoryAdapter.this.subCategories.size(); i++) {
                    // Null ad entries are skipped, so filtered results contain no ad rows.
                    if (SubCategoryAdapter.this.subCategories.get(i) == null) {
                        continue;
                    }
                    ArrayList<PosterModel> posterModelArrayList = SubCategoryAdapter.this.subCategories.get(i).getPosterModelArrayList();
                    String subCatName = SubCategoryAdapter.this.subCategories.get(i).getSubCatName();
                    PosterMainData posterMainData = new PosterMainData();
                    ArrayList matchingPosters = new ArrayList();
                    // Every match re-adds the same posterMainData to matches. The deduplication
                    // below leaves one entry per subcategory.
                    for (int posterIndex = 0; posterIndex < posterModelArrayList.size(); posterIndex++) {
                        if (posterModelArrayList.get(posterIndex).getTag().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            matchingPosters.add(posterModelArrayList.get(posterIndex));
                            posterMainData.setCatName(subCatName);
                            posterMainData.setPosterModelArrayList(matchingPosters);
                            matches.add(posterMainData);
                        }
                    }
                }
                // LinkedHashSet removes the repeated additions and keeps first-seen order.
                ArrayList uniqueMatches = new ArrayList(new LinkedHashSet(matches));
                filterResults.count = uniqueMatches.size();
                filterResults.values = uniqueMatches;
            } else {
                filterResults.count = SubCategoryAdapter.this.subCategories.size();
                filterResults.values = SubCategoryAdapter.this.subCategories;
            }
            return filterResults;
        }

        @Override // android.widget.Filter
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // The result replaces the list that is both displayed and searched, so a later filter
            // only searches the current results.
            SubCategoryAdapter.this.subCategories = (ArrayList) filterResults.values;
            SubCategoryAdapter.this.notifyDataSetChanged();
        }
    }
}
