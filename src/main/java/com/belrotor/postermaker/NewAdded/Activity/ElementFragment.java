/*
 * Lets the user browse poster elements, either as a paged two-column grid of packs from
 * NKSplashSreenActivity.backgroundItems or as a one-column category list from
 * NKSplashSreenActivity.bannerItems, chosen by PosterUtils.isFeatureEnabled(), with a horizontal
 * search strip over bannerItems below. onCreateView binds the views, creates the paging helper
 * with this fragment as its listener, then calls loadElements and setupListeners in that order.
 * Scrolling to the last pack asks the helper for the next page, and the helper answers through
 * onTokenResult and onSpritesLoaded, which share isLoading, isLastPage and pageNumber. Tapping a
 * pack, category, search chip or the search key starts another screen through
 * AdsManager.showAdThenStart when online and registers a static listener there that passes the
 * user's pick on to itemClickCallback. Two bottom sheets store color, shape and group-by-pack
 * choices in PrefsHelper, and the search launches read them back.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.elements.ElementCategoryAdapter;
import app.elements.SearchCategoryAdapter;
import app.elements.ThumbnailAdapter;
import layerButton.ItemClickListener;
import decoration.ItemSpacingDecoration;
import app.flaticon.FlaticonRepository;
import app.posters.BackgroundCategory;
import app.posters.ElementCategory;
import app.posters.ElementPack;
import prefs.PrefsHelper;
import app.bitmap.PosterUtils;

/**
 * Implements the repository's result listener so that the paging helper created in onCreateView
 * can report token refreshes and loaded pages back to this fragment.
 */
public class ElementFragment extends BaseFragment implements FlaticonRepository.ResultListener {
    private ImageView gradientIcon;
    /**
     * Built only in the branch where the feature flag is off, so it stays null otherwise and
     * loadElements then skips wiring category clicks and leaves categoryList on whatever adapter
     * the other branch set.
     */
    public ElementCategoryAdapter categoryAdapter;
    /**
     * Recreated on every loadElements call over the current bannerItems list, after that list may
     * have been rebuilt.
     */
    public SearchCategoryAdapter searchAdapter;
    private RecyclerView categoryList;
    private LinearLayout noDataLayout;
    private TextView errorText;
    /**
     * Created only in the feature branch of loadElements; onSpritesLoaded writes into it, so page
     * results are expected only after that branch has run.
     */
    private ThumbnailAdapter packAdapter;
    private RecyclerView searchList;
    /**
     * isLoading blocks a second page request while one is in flight and is cleared by
     * onSpritesLoaded or by a failed token; isLastPage is set once a page reports itself last and
     * nothing here resets it, so paging stops for the fragment's lifetime.
     */
    public boolean isLoading = false, isLastPage = false;
    /**
     * Created in onCreateView before loadElements runs, which matters because loadElements calls
     * getPaging on it unconditionally.
     */
    private FlaticonRepository pagingHelper;
    private RelativeLayout selectedIconLayout;
    private ProgressBar pagingProgress, centerProgress;
    private ImageView filterIcon, packOnOffIcon;
    private EditText searchEdit;
    private RelativeLayout servicesLayout;
    /**
     * Page of packs last asked for, starting at 1. It is raised before a request is sent and
     * lowered again if the token refresh fails, so a retry asks for the same page: at 1, a scroll
     * makes it 2, a failed token brings it back to 1, and the next scroll asks for 2 again.
     */
    private int pageNumber = 1;
    private ImageView packSwitchIcon;
    /**
     * Each show method builds a new sheet and overwrites these fields, so they point at the most
     * recently opened sheet only.
     */
    private BottomSheetDialog packSheet, filterSheet;
    /**
     * Looked up again from the filter sheet each time showFilterDialog runs; the click listeners
     * read these fields, so they repaint the icons of the sheet that was opened last.
     */
    private ImageView colorFullIcon, colorBlackIcon, colorAllIcon, outlineShapeIcon, fillShapeIcon, linealShapeIcon, handDrawnShapeIcon, shapeAllIcon;
    /**
     * Receives every pick made here or in the screens opened from here. All forwarders call it
     * without a check, so setItemClickCallback has to be called before the user can tap an item.
     */
    private ItemClickListener<String, Integer, String, Activity> itemClickCallback;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay and take no arguments.
     */
    public ElementFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens a full-screen sheet with two independent groups of options, color stored under
     * sortByColorKey and shape under sortByShapeKey. There is no apply step: each tap writes its
     * preference at once, and the values are only read later, when a search screen is launched.
     */
    public void showFilterDialog() {
        filterSheet = new BottomSheetDialog(getActivity(), R.style.AppTheme_FullScreenDialog_ann);
        filterSheet.setContentView(R.layout.bottomsheet_flat_filter_dialog_lay);
        // The getColor overload that takes a Theme exists only from API 23, so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            filterSheet.getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white, getActivity().getTheme()));
        } else {
            filterSheet.getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // Makes the sheet's window full screen, hiding the status bar while the sheet is open.
        filterSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        colorAllIcon = filterSheet.findViewById(R.id.img_allcolor);
        colorBlackIcon = filterSheet.findViewById(R.id.img_colorblack);
        colorFullIcon = filterSheet.findViewById(R.id.img_colorfull);
        gradientIcon = filterSheet.findViewById(R.id.img_gradient);
        shapeAllIcon = filterSheet.findViewById(R.id.img_allshape);
        outlineShapeIcon = filterSheet.findViewById(R.id.img_outlineshape);
        fillShapeIcon = filterSheet.findViewById(R.id.img_fillshape);
        linealShapeIcon = filterSheet.findViewById(R.id.img_linealshape);
        handDrawnShapeIcon = filterSheet.findViewById(R.id.img_handdrawnshape);

        // Raw drawable ids for the selected and unselected state of each filter option
        String isColorSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByColorKey, "");
        // Paints the color group from the stored value. Each option has two drawable ids; the
        // branch for the stored value gives that option its other id and the rest their usual one.
        // An empty or unknown value falls into the last branch, which looks the same as tapping
        // the all option.
        if (isColorSort.equals("black")) {
            colorAllIcon.setImageResource(2131231174);
            colorBlackIcon.setImageResource(2131231180);
            colorFullIcon.setImageResource(2131231181);
            gradientIcon.setImageResource(2131231188);
        } else if (isColorSort.equals("color")) {
            colorAllIcon.setImageResource(2131231174);
            colorBlackIcon.setImageResource(2131231179);
            colorFullIcon.setImageResource(2131231182);
            gradientIcon.setImageResource(2131231188);
        } else if (isColorSort.equals("gradient")) {
            colorAllIcon.setImageResource(2131231174);
            colorBlackIcon.setImageResource(2131231179);
            colorFullIcon.setImageResource(2131231181);
            gradientIcon.setImageResource(2131231189);
        } else {
            colorAllIcon.setImageResource(2131231175);
            colorBlackIcon.setImageResource(2131231179);
            colorFullIcon.setImageResource(2131231181);
            gradientIcon.setImageResource(2131231188);
        }

        // Same scheme for shape, matching "outline", "fill", "lineal-color" and "hand-drawn"
        // exactly; any other stored string, including the empty default, paints the all option.
        String isShapeSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByShapeKey, "");
        if (isShapeSort.equals("outline")) {
            shapeAllIcon.setImageResource(2131231176);
            linealShapeIcon.setImageResource(2131231192);
            handDrawnShapeIcon.setImageResource(2131231190);
            outlineShapeIcon.setImageResource(2131231197);
            fillShapeIcon.setImageResource(2131231184);
        } else if (isShapeSort.equals("fill")) {
            shapeAllIcon.setImageResource(2131231176);
            linealShapeIcon.setImageResource(2131231192);
            handDrawnShapeIcon.setImageResource(2131231190);
            outlineShapeIcon.setImageResource(2131231196);
            fillShapeIcon.setImageResource(2131231185);
        } else if (isShapeSort.equals("lineal-color")) {
            shapeAllIcon.setImageResource(2131231176);
            linealShapeIcon.setImageResource(2131231193);
            handDrawnShapeIcon.setImageResource(2131231190);
            outlineShapeIcon.setImageResource(2131231196);
            fillShapeIcon.setImageResource(2131231184);
        } else if (isShapeSort.equals("hand-drawn")) {
            shapeAllIcon.setImageResource(2131231176);
            linealShapeIcon.setImageResource(2131231192);
            handDrawnShapeIcon.setImageResource(2131231191);
            outlineShapeIcon.setImageResource(2131231196);
            fillShapeIcon.setImageResource(2131231184);
        } else {
            shapeAllIcon.setImageResource(2131231177);
            linealShapeIcon.setImageResource(2131231192);
            handDrawnShapeIcon.setImageResource(2131231190);
            outlineShapeIcon.setImageResource(2131231196);
            fillShapeIcon.setImageResource(2131231184);
        }


        // Each color tap stores its value and repaints all four icons exactly as the matching
        // branch above does, so the sheet updates in place and shows the same state when opened
        // again. The all option stores an empty string rather than removing the key.
        colorAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByColorKey, "");
                colorAllIcon.setImageResource(2131231175);
                colorBlackIcon.setImageResource(2131231179);
                colorFullIcon.setImageResource(2131231181);
                gradientIcon.setImageResource(2131231188);
            }
        });

        colorBlackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByColorKey, "black");
                colorAllIcon.setImageResource(2131231174);
                colorBlackIcon.setImageResource(2131231180);
                colorFullIcon.setImageResource(2131231181);
                gradientIcon.setImageResource(2131231188);
            }
        });

        colorFullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByColorKey, "color");
                colorAllIcon.setImageResource(2131231174);
                colorBlackIcon.setImageResource(2131231179);
                colorFullIcon.setImageResource(2131231182);
                gradientIcon.setImageResource(2131231188);
            }
        });

        gradientIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByColorKey, "gradient");
                colorAllIcon.setImageResource(2131231174);
                colorBlackIcon.setImageResource(2131231179);
                colorFullIcon.setImageResource(2131231181);
                gradientIcon.setImageResource(2131231189);
            }
        });

        // The shape taps follow the same pattern under sortByShapeKey and leave the color choice
        // untouched, so both filters can be set together.
        shapeAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByShapeKey, "");
                shapeAllIcon.setImageResource(2131231177);
                linealShapeIcon.setImageResource(2131231192);
                handDrawnShapeIcon.setImageResource(2131231190);
                outlineShapeIcon.setImageResource(2131231196);
                fillShapeIcon.setImageResource(2131231184);
            }
        });

        outlineShapeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByShapeKey, "outline");
                shapeAllIcon.setImageResource(2131231176);
                linealShapeIcon.setImageResource(2131231192);
                handDrawnShapeIcon.setImageResource(2131231190);
                outlineShapeIcon.setImageResource(2131231197);
                fillShapeIcon.setImageResource(2131231184);
            }
        });

        fillShapeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByShapeKey, "fill");
                shapeAllIcon.setImageResource(2131231176);
                linealShapeIcon.setImageResource(2131231192);
                handDrawnShapeIcon.setImageResource(2131231190);
                outlineShapeIcon.setImageResource(2131231196);
                fillShapeIcon.setImageResource(2131231185);
            }
        });

        linealShapeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByShapeKey, "lineal-color");
                shapeAllIcon.setImageResource(2131231176);
                linealShapeIcon.setImageResource(2131231193);
                handDrawnShapeIcon.setImageResource(2131231190);
                outlineShapeIcon.setImageResource(2131231196);
                fillShapeIcon.setImageResource(2131231184);
            }
        });

        handDrawnShapeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putString(getActivity(), PosterUtils.sortByShapeKey, "hand-drawn");
                shapeAllIcon.setImageResource(2131231176);
                linealShapeIcon.setImageResource(2131231192);
                handDrawnShapeIcon.setImageResource(2131231191);
                outlineShapeIcon.setImageResource(2131231196);
                fillShapeIcon.setImageResource(2131231184);
            }
        });
        filterSheet.show();
    }

    /**
     * Opens a sheet with a single switch for categoryByGroupKey. The switch image and the
     * fragment's packOnOffIcon are always painted together from the stored boolean, and
     * packOnOffIcon comes from onCreateView, so this needs the fragment's view to exist.
     */
    public void showPackDialog() {
        packSheet = new BottomSheetDialog(getActivity(), R.style.AppTheme_FullScreenDialog_ann);
        packSheet.setContentView(R.layout.bottomsheet_flat_packselection_lay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            packSheet.getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white, getActivity().getTheme()));
        } else {
            packSheet.getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        packSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        packSwitchIcon = packSheet.findViewById(R.id.ic_groupbypackswitchoff);

        // Missing preference reads as false, so the switch starts in its off image on first use.
        Boolean isSwitchOn = PrefsHelper.getBoolean(getActivity(), PosterUtils.categoryByGroupKey, false);
        if (isSwitchOn) {
            packSwitchIcon.setImageResource(2131231195);
            packOnOffIcon.setImageResource(2131231199);
        } else {
            packSwitchIcon.setImageResource(2131231194);
            packOnOffIcon.setImageResource(2131231198);
        }

        packSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored value on every tap instead of keeping a local flag, so each tap
                // flips whatever is currently saved and writes the opposite back.
                if (PrefsHelper.getBoolean(getActivity(), PosterUtils.categoryByGroupKey, false)) {
                    packSwitchIcon.setImageResource(2131231194);
                    packOnOffIcon.setImageResource(2131231198);
                    PrefsHelper.putBoolean(getActivity(), PosterUtils.categoryByGroupKey, false);
                } else {
                    packSwitchIcon.setImageResource(2131231195);
                    packOnOffIcon.setImageResource(2131231199);
                    PrefsHelper.putBoolean(getActivity(), PosterUtils.categoryByGroupKey, true);
                }
            }
        });

        packSheet.show();
    }

    /**
     * Fills both lists from the static lists on NKSplashSreenActivity. The offline message set
     * first is not final: a non-empty list in the branch below hides noDataLayout again, so going
     * offline with packs already loaded still shows them.
     */
    public void loadElements() {
        if (!AdsManager.isNetworkConnected(getActivity())) {
            errorText.setText("You are not connected to the internet.");
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }

        // The feature flag picks the content: packs from backgroundItems in a paged grid when on,
        // categories from bannerItems in a single column when off.
        if (PosterUtils.isFeatureEnabled()) {
            if (NKSplashSreenActivity.backgroundItems != null && NKSplashSreenActivity.backgroundItems.size() > 0) {

                noDataLayout.setVisibility(View.GONE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
                categoryList.setLayoutManager(layoutManager);
                packAdapter = new ThumbnailAdapter(getActivity());
                packAdapter.setItems(NKSplashSreenActivity.backgroundItems);
                // Keeps 10 of spacing between grid cells.
                categoryList.addItemDecoration(new ItemSpacingDecoration(10));

                // A pack tap copies the style color, style shape, pack id and description of the
                // tapped item into the extras, with IsFromSearch set to false to mark the pack
                // route.
                packAdapter.setOnItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String s, Integer integer, String s2, Activity actvity) {
                        Intent i = new Intent(getActivity(), ElementSeeAllActivity.class);
                        i.putExtra("IsFromSearch", false);
                        // The item is read from the static list when the tap happens, so after
                        // onSpritesLoaded swaps that list the position indexes the new one.
                        i.putExtra("styleColor", NKSplashSreenActivity.backgroundItems.get(integer).getStyleColor());
                        i.putExtra("styleShape", NKSplashSreenActivity.backgroundItems.get(integer).getStyleShape());
                        i.putExtra("packId", NKSplashSreenActivity.backgroundItems.get(integer).getPackId());
                        i.putExtra("description", NKSplashSreenActivity.backgroundItems.get(integer).getDescription());
                        // Only an online device starts the screen; offline shows the no-internet
                        // dialog instead, while the forwarding listener below is still registered.
                        if (AdsManager.isNetworkConnected(getActivity())) {
                            AdsManager.showAdThenStart(getActivity(), i);
                        } else {
                            PosterUtils.showNoInternetDialog(getActivity(), false);
                        }
                        // The opened screen takes this listener when it is created, however late that is.
                        ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                            @Override
                            public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                                itemClickCallback.onItemClick(type, position, categoryName, activity);
                            }
                        });
                    }
                });

                categoryList.setAdapter(packAdapter);

                categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Paging is triggered only when the last item is completely visible, not
                        // merely when it starts to show.
                        int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                        // For example, with 20 packs loaded the request fires when position 19 is
                        // fully on screen and neither flag is set, moving pageNumber from 1 to 2.
                        // isLoading is set first so that further scroll events do not send the
                        // same request again.
                        if (!isLoading && !isLastPage && (NKSplashSreenActivity.backgroundItems.size() - 1) == lastVisibleItem) {
                            isLoading = true;
                            pageNumber++;

                            // When the token is about to expire it is refreshed first and the page
                            // request waits; onTokenResult then asks for the same pageNumber, so
                            // the increment above is shared by both paths.
                            if (pagingHelper.isTokenNearExpiry(getActivity())) {
                                pagingHelper.fetchToken(getActivity(), true, true);
                            } else {
                                pagingHelper.fetchSpritePacks(getActivity(), pageNumber, NKSplashSreenActivity.backgroundItems, pagingProgress);
                            }
                        }
                    }
                });
            } else {
                // The pack list is null or empty, so the grid is left without an adapter and the
                // message is shown.
                errorText.setText("No Data Found.");
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (NKSplashSreenActivity.bannerItems != null && NKSplashSreenActivity.bannerItems.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                // A one-column grid, so each category takes a full row.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
                categoryList.setLayoutManager(layoutManager);
                categoryAdapter = new ElementCategoryAdapter(getActivity(), NKSplashSreenActivity.bannerItems);
            } else {
                errorText.setText("No Data Found.");
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs whenever an adapter has been built by this or an earlier call. Category taps of
        // type "SeeAll" open the full list for categoryName; any other type goes straight to
        // itemClickCallback without leaving this screen.
        if (categoryAdapter != null) {
            categoryAdapter.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                @Override
                public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                    if (type.equals("SeeAll")) {

                        Intent i = new Intent(getActivity(), ElementSeeAllActivity.class);
                        i.putExtra("catname", categoryName);
                        if (AdsManager.isNetworkConnected(getActivity())) {
                            AdsManager.showAdThenStart(getActivity(), i);
                        } else {
                            PosterUtils.showNoInternetDialog(getActivity(), false);
                        }
                        // The opened screen takes this listener when it is created, however late that is.
                        ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                            @Override
                            public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                                itemClickCallback.onItemClick(type, position, categoryName, activity);
                            }
                        });

                    } else {
                        itemClickCallback.onItemClick(type, position, categoryName, activity);
                    }
                }
            });
            categoryList.setAdapter(categoryAdapter);
        }

        // This rebuilds bannerItems once per paging flag. Each non-null category becomes a fresh
        // entry with id 0, marked selected, keeping its name, image URL and groups, and null
        // entries are dropped. For example, 5 entries with one null become 4.
        if (!pagingHelper.getPaging() && NKSplashSreenActivity.bannerItems != null) {
            // The loop runs over a copy, while the size still comes from the live list, which has
            // the same length at this point.
            ArrayList<BackgroundCategory> tmpList = new ArrayList<>(NKSplashSreenActivity.bannerItems);
            ArrayList<BackgroundCategory> rebuiltList = new ArrayList<>();
            for (int i = 0; i < NKSplashSreenActivity.bannerItems.size(); i++) {
                BackgroundCategory item = tmpList.get(i);
                if (item != null) {
                    BackgroundCategory category = new BackgroundCategory();
                    category.setId(0);
                    category.setName(item.getName());
                    category.setSelected(true);
                    category.setImageUrl(item.getImageUrl());
                    category.setGroups(item.getGroups());
                    rebuiltList.add(category);
                }
            }
            // The static list is replaced before the search adapter is built below, so the search
            // strip shows the rebuilt entries.
            NKSplashSreenActivity.bannerItems = new ArrayList<>(rebuiltList);
            // The flag is set only if at least one entry survived. If every entry was null, the
            // list is now empty, the flag stays false, and the next call goes through the rebuild
            // again with nothing to rebuild.
            if (NKSplashSreenActivity.bannerItems.size() > 0)
                pagingHelper.setPaging(true);
        }

        // With HORIZONTAL orientation the span count of 2 means two rows that scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        searchList.setLayoutManager(layoutManager);
        // With no item animator, changes to the list are drawn without animation.
        searchList.setItemAnimator(null);
        PosterUtils.disallowParentInterceptOnTouch(searchList);
        searchAdapter = new SearchCategoryAdapter(getActivity(), NKSplashSreenActivity.bannerItems);
        searchList.setAdapter(searchAdapter);
        // A search chip tap logs an analytics event that carries the third argument, then opens a
        // screen for the tapped category.
        searchAdapter.setItemClickListener(new ItemClickListener<BackgroundCategory, Integer, String, Activity>() {
            @Override
            public void onItemClick(BackgroundCategory itemModel, Integer position, String type, Activity acctivity) {
                PosterConstant.FirebaseContolAnalytics(getActivity(), "Search Element click", "Search Elements Category name", type);
                // With the feature on, the chip opens the search screen using the saved color and
                // shape filters and the category name as the query, taking the name from
                // bannerItems by position. With it off, the chip opens the category list by the
                // tapped item's own name.
                if (PosterUtils.isFeatureEnabled()) {
                    String isColorSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByColorKey, "");
                    String isShapeSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByShapeKey, "");
                    Intent i = new Intent(getActivity(), FlatSearchByIconOrPackActivity.class);
                    i.putExtra("styleColor", isColorSort);
                    i.putExtra("styleShape", isShapeSort);
                    i.putExtra("query", NKSplashSreenActivity.bannerItems.get(position).getName());
                    if (AdsManager.isNetworkConnected(getActivity())) {
                        AdsManager.showAdThenStart(getActivity(), i);
                    } else {
                        PosterUtils.showNoInternetDialog(getActivity(), false);
                    }
                    // The opened screen takes this listener when it is created, however late that is.
                    FlatSearchByIconOrPackActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                            itemClickCallback.onItemClick(type, position, categoryName, activity);
                        }
                    });
                } else {
                    Intent i = new Intent(getActivity(), ElementSeeAllActivity.class);
                    i.putExtra("catname", itemModel.getName());
                    if (AdsManager.isNetworkConnected(getActivity())) {
                        AdsManager.showAdThenStart(getActivity(), i);
                    } else {
                        PosterUtils.showNoInternetDialog(getActivity(), false);
                    }
                    // The opened screen takes this listener when it is created, however late that is.
                    ElementSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                            itemClickCallback.onItemClick(type, position, categoryName, activity);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes a raw ItemClickListener and stores it in the typed field; every forwarder in this
     * class and in the screens opened from it ends up calling it.
     */
    public void setItemClickCallback(ItemClickListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public void onIconsLoaded(ArrayList<ElementCategory> items, boolean lastPage) {

    }

    /**
     * The static pack list becomes a copy of the loaded items, so the scroll check compares
     * against the new size from now on. Clearing isLoading allows the next page to be requested,
     * and isLastPage, once set, is never cleared here.
     */
    @Override
    public void onSpritesLoaded(ArrayList<ElementPack> items, boolean lastPage) {
        NKSplashSreenActivity.backgroundItems = new ArrayList<>(items);
        isLoading = false;
        packAdapter.setItems(items);
        if (lastPage)
            isLastPage = true;
    }

    /**
     * Order matters here: every view and pagingHelper must be bound before loadElements, which
     * uses them at once, and setupListeners needs searchEdit, selectedIconLayout and filterIcon
     * bound as well.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_element_fragment, container, false);
        categoryList = view.findViewById(R.id.recycler_categorylistt);
        searchList = view.findViewById(R.id.searchlist);
        noDataLayout = view.findViewById(R.id.lin_nodatafound);
        pagingProgress = view.findViewById(R.id.progress_paging);
        centerProgress = view.findViewById(R.id.progress_paging_center);
        errorText = view.findViewById(R.id.textError);
        pagingHelper = new FlaticonRepository();
        pagingHelper.setListener(this);
        servicesLayout = view.findViewById(R.id.relflaticonservices);
        selectedIconLayout = view.findViewById(R.id.rel_icon_selected);
        packOnOffIcon = view.findViewById(R.id.ic_flatapi_packonoff);
        filterIcon = view.findViewById(R.id.ic_flatapi_filter);
        searchEdit = view.findViewById(R.id.editsearchflats);

        // The row holding the search box, filter and pack controls is shown only when the feature
        // flag is on, matching the pack mode of loadElements.
        if (PosterUtils.isFeatureEnabled())
            servicesLayout.setVisibility(View.VISIBLE);
        else
            servicesLayout.setVisibility(View.GONE);
        loadElements();
        setupListeners();
        PosterConstant.FirebaseAnalytics(getActivity(), ElementFragment.class.getName());
        return view;
    }

    /**
     * Only the failed flag is checked. Any other result, whatever success and error hold, goes on
     * to fetch pageNumber with the current pack list.
     */
    @Override
    public void onTokenResult(boolean success, boolean error, boolean failed) {
        // A fresh token resumes the page request that the expired one held back.
        if (failed) {
            // Undoing the state set when paging started lets the next scroll to the end retry: at
            // pageNumber 3, a failure brings it back to 2, and the next trigger asks for 3 again.
            isLoading = false;
            pageNumber--;
        } else pagingHelper.fetchSpritePacks(getActivity(), pageNumber, NKSplashSreenActivity.backgroundItems, pagingProgress);
    }

    /**
     * Wires the search box, the pack switch row and the filter icon; the filter values are read
     * again on each search, so sheet changes apply to the next search without rebinding.
     */
    public void setupListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; any other
                // action returns false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is sent as the query exactly as typed, including an empty string;
                    // the saved filters go with it as extras.
                    String query = searchEdit.getText().toString();
                    String isColorSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByColorKey, "");
                    String isShapeSort = PrefsHelper.getString(getActivity(), PosterUtils.sortByShapeKey, "");
                    Intent i = new Intent(getActivity(), FlatSearchByIconOrPackActivity.class);
                    i.putExtra("styleColor", isColorSort);
                    i.putExtra("styleShape", isShapeSort);
                    i.putExtra("query", query);
                    if (AdsManager.isNetworkConnected(getActivity())) {
                        AdsManager.showAdThenStart(getActivity(), i);
                    } else {
                        PosterUtils.showNoInternetDialog(getActivity(), false);
                    }
                    // The opened screen takes this listener when it is created, however late that is.
                    FlatSearchByIconOrPackActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String type, Integer position, String categoryName, Activity activity) {
                            itemClickCallback.onItemClick(type, position, categoryName, activity);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        selectedIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's icon is set before the sheet opens, then showPackDialog paints it
                // again from the stored boolean, so what the user ends up seeing follows the
                // preference.
                packOnOffIcon.setImageResource(2131231199);
                showPackDialog();
            }
        });
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
    }
}
