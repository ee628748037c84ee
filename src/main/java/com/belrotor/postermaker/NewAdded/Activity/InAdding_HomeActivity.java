/*
 * Hosts the app's four-tab home screen: a ViewPager whose pages (home, create, my work, settings)
 * come from the inner HomePagerAdapter, with bottom icons that swap drawables and jump to a page.
 * The pager gets an adapter only through setupPager, onSpritesLoaded, onTokenResult or the
 * purchase dialog's dismiss handler. setupPager runs at once below Android M, or once permissions
 * are settled through the permission sheet or onRequestPermissionsResult. When posters must be
 * loaded, setupPager goes through FlaticonRepository, whose callbacks to this listener then set
 * the adapter. The "SUBSCRIBE" preference decides ads, the VIP button and the purchase dialog.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.TradingAppActivity;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import ads.AdLoader2;
import app.bitmap.PosterUtils;
import app.flaticon.FlaticonRepository;
import app.posters.ElementCategory;
import app.posters.ElementPack;
import billing.BillingManager;
import base.BaseActivity;
import permissions.PermissionUtils;
import prefs.PrefsHelper;
import search.SearchListener;

public class InAdding_HomeActivity extends BaseActivity implements FlaticonRepository.ResultListener {


    /**
     * Static fields: each onCreate overwrites them with this instance's views, so they refer to
     * the most recently created home screen.
     */
    public  static ImageView homeIcon,createIcon,myPosterIcon, materialIcon,closeSearchIcon,searchIcon,multiSelectIcon;
    public static ViewPager viewPager;
    private LinearLayout searchBar;
    private EditText searchEditText;
    public static Activity activity;
    public static RelativeLayout topLayout;
    /**
     * Set through setSearchListener; while null, text edits and closing the search bar send
     * nothing.
     */
    public SearchListener searchListener;
    private ProgressBar progressBar;
    private LottieAnimationView vipIcon;
    /**
     * Created in onCreate with this activity as its listener, so token and sprite results arrive
     * in onTokenResult and onSpritesLoaded.
     */
    private FlaticonRepository flaticonRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_in_adding__home);
        // Assigned before any dialog is built, because showPermissionDialog and showPurchaseDialog
        // create their dialogs from this static field.
        activity = this;

        // Initialize FlaticonRepository
        flaticonRepository = new FlaticonRepository();
        flaticonRepository.setListener(this);

        homeIcon = findViewById(R.id.newadd_homeimage);
        createIcon = findViewById(R.id.newadd_createimage);
        myPosterIcon = findViewById(R.id.newadd_myposterimage);
        materialIcon = findViewById(R.id.newadd_materialimage);
        progressBar=findViewById(R.id.progrssView);
        topLayout=findViewById(R.id.reltop);

     // The bar stays visible until HomePagerAdapter creates page 1, 2 or 3; creating the home page
     // alone does not hide it.
     progressBar.setVisibility(View.VISIBLE);

        searchBar = findViewById(R.id.searchView);
        searchIcon =findViewById(R.id.img_search);
        multiSelectIcon =findViewById(R.id.img_multiselect_top);
        vipIcon=findViewById(R.id.img_vippro);
        closeSearchIcon = findViewById(R.id.closeSerachView);
        searchEditText = findViewById(R.id.etSearch);

        // Non-subscribers get ads initialised and the VIP button. AdLoader2 preloads only when the
        // ad config exists and its mode is "1" or "2". Subscribers see neither.
        if (!PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
            AdsManager.initAds(this);

            if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getAdMode() != null
                    && (AdsManager.getAdConfig().getAdMode().equals("1") || AdsManager.getAdConfig().getAdMode().equals("2"))) {

                AdLoader2.preload(this);

            }
          vipIcon.setVisibility(View.VISIBLE);

        }else {

        vipIcon.setVisibility(View.GONE);
        }



        viewPager = findViewById(R.id.viewpager);

        // Runtime permissions start at Android M, so older devices set up the pager straight away.
        // Newer ones do so only when PermissionUtils reports nothing missing, and otherwise wait
        // for the permission sheet.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            setupPager();


        } else {

            String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
            if (missingPermissions.length == 0) {
                setupPager();
            } else {

                showPermissionDialog();

            }

        }





        // With four pages and a limit of four, every page lies within the limit of whichever page
        // is current. All four fragments are therefore created together and kept, which is also
        // what hides the progress bar.
        viewPager.setOffscreenPageLimit(4);
        searchIcon.setVisibility(View.VISIBLE);
        // Each tab listener sets its own icon to the selected drawable and the other three to
        // normal. It shows search only on home and multi-select only on my posters, resets
        // multi-select to its unselected image, and jumps to the matching page index without
        // animation.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchIcon.setVisibility(View.VISIBLE);
                multiSelectIcon.setVisibility(View.GONE);
                multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);

                homeIcon.setImageResource(R.drawable.ic_home_normal_selection);
                createIcon.setImageResource(R.drawable.ic_home_create_normal);
                myPosterIcon.setImageResource(R.drawable.ic_home_my_poster_normal);
                materialIcon.setImageResource(R.drawable.ic_settings);


                viewPager.setCurrentItem(0, false);
            }
        });
        createIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchIcon.setVisibility(View.GONE);
                multiSelectIcon.setVisibility(View.GONE);
                multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);

                homeIcon.setImageResource(R.drawable.ic_home_normal);
                createIcon.setImageResource(R.drawable.ic_home_create_selection);
                myPosterIcon.setImageResource(R.drawable.ic_home_my_poster_normal);
                materialIcon.setImageResource(R.drawable.ic_settings);


                viewPager.setCurrentItem(1, false);
            }
        });
        myPosterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchIcon.setVisibility(View.GONE);
                multiSelectIcon.setVisibility(View.VISIBLE);
                multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);

                homeIcon.setImageResource(R.drawable.ic_home_normal);
                createIcon.setImageResource(R.drawable.ic_home_create_normal);
                myPosterIcon.setImageResource(R.drawable.ic_home_my_poster_selection);
                materialIcon.setImageResource(R.drawable.ic_settings);


                viewPager.setCurrentItem(2, false);
            }
        });
        materialIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchIcon.setVisibility(View.GONE);
                multiSelectIcon.setVisibility(View.GONE);
                multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);
                homeIcon.setImageResource(R.drawable.ic_home_normal);
                createIcon.setImageResource(R.drawable.ic_home_create_normal);
                myPosterIcon.setImageResource(R.drawable.ic_home_my_poster_normal);
                materialIcon.setImageResource(R.drawable.ic_settings_selection);

                viewPager.setCurrentItem(3, false);
            }
        });

        // Opens PosterSearchActivity with transition animations turned off by
        // overridePendingTransition(0, 0); the in-page search bar is not shown by this button.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InAdding_HomeActivity.this, PosterSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);


            }
        });



        // setText("") fires afterTextChanged, so the listener first receives an empty string and
        // then the explicit "Show".
        closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.setVisibility(View.GONE);
                searchEditText.setText("");
                if (searchListener != null) {
                    searchListener.onSearch("Show");
                }

                hideKeyboard();
            }
        });

        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InAdding_HomeActivity.this, SubScriptionActivity.class);
                startActivity(intent);

            }
        });


        // Only afterTextChanged acts: after every edit, including programmatic setText, the whole
        // current text goes to the listener.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearch(s.toString());
                }
            }
        });
    }

    /**
     * Returns the static field set in onCreate, which is null until a home screen has been
     * created.
     */
    public static Activity getActivity() {
        return activity;
    }

    /**
     * Closes the soft keyboard using the search field's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }


    /**
     * Builds a bottom sheet that cannot be closed by touching outside; its three buttons and its
     * dismiss listener decide whether setupPager runs.
     */
    public void showPermissionDialog() {
        final BottomSheetDialog modalSheetDialog = new BottomSheetDialog(activity, R.style.AppTheme_FullScreenDialog_ann);
        modalSheetDialog.setContentView(R.layout.permissionsdialog);
        modalSheetDialog.setCanceledOnTouchOutside(false);
        RelativeLayout relativeLayout = modalSheetDialog.findViewById(R.id.rel_continue);


        // Close and leave both dismiss first. The dismiss listener then sets up the pages if
        // permissions are still missing, and this handler sets them up if none are missing, so
        // exactly one of the two calls setupPager.
        modalSheetDialog.findViewById(R.id.relviewopenclose).setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                modalSheetDialog.dismiss();

                String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
                if (missingPermissions.length == 0) {
                    setupPager();
                }
            }
        });

        modalSheetDialog.findViewById(R.id.txt_leave).setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                modalSheetDialog.dismiss();

                String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
                if (missingPermissions.length == 0) {
                    setupPager();
                }
            }
        });

        // The dismiss listener is removed before dismissing, so only the request's outcome in
        // onRequestPermissionsResult sets up the pages.
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                modalSheetDialog.setOnDismissListener(null);
                modalSheetDialog.dismiss();


                PermissionUtils.requestPermissions(InAdding_HomeActivity.this);
            }
        });

        // Runs on every dismissal except from the continue button. While permissions are still
        // missing it sets up the pages, so the pager is filled whichever way the sheet closes.
        modalSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialogInterface) {
                String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
                if (missingPermissions.length > 0) {

                    setupPager();
                }
            }
        });
        modalSheetDialog.show();
    }

    /**
     * Full-screen, cancelable dialog offering monthly and yearly plans. Each plan button starts a
     * purchase through BillingManager and leaves the dialog open; only the close views, a tap
     * outside or back dismiss it.
     */
    public void showPurchaseDialog() {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme_FullScreenDialogText);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.purchase_dialog_layl);


        RelativeLayout closeDialogbg = dialog.findViewById(R.id.relativemain);

        final RelativeLayout relativeLayoutYearly = dialog.findViewById(R.id.rel_yearly);
        final RelativeLayout relativeLayoutMonthly = dialog.findViewById(R.id.rel_monthly);

        TextView textViewMonth = dialog.findViewById(R.id.purchase_text_month);
        TextView  closeDialog = dialog.findViewById(R.id.txt_nothanks);

        TextView textViewYear = dialog.findViewById(R.id.purchase_text_year);


        closeDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        closeDialogbg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });






        // The plan labels are read from preferences keyed by the same product ids that the
        // purchase calls pass to BillingManager, falling back to the given default when absent.
        String montly = PrefsHelper.getString(this, "com.belrotor.postermaker.editor.monthly", "");

        String yearly = PrefsHelper.getString(this, "com.belrotor.postermaker.editor.yearly", "");




        textViewMonth.setText(montly);
        textViewYear.setText(yearly);

        // Set click listeners
        relativeLayoutMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingManager.getInstance().launchPurchase(
                        InAdding_HomeActivity.this,
                        "com.belrotor.postermaker.editor.monthly");
            }
        });

        relativeLayoutYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingManager.getInstance().launchPurchase(
                        InAdding_HomeActivity.this,
                        "com.belrotor.postermaker.editor.yearly");
            }
        });


        // Every way of closing ends here: the two close views, a tap outside, or back. After
        // refreshPurchaseState, a new subscriber gets freshly built pages and the VIP button hidden.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialogInterface) {
                refreshPurchaseState();
                if (PrefsHelper.getBoolean(InAdding_HomeActivity.this, "SUBSCRIBE", false)) {

                    viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

                    vipIcon.setVisibility(View.GONE);
                }
            }
        });


        dialog.show();
    }




    /**
     * Resets the static background list before loading. When the token is near expiry it fetches a
     * new token, whose result comes back through onTokenResult; on success that calls this method
     * again. Otherwise it requests sprite page 1 into the static list, which reports to
     * onSpritesLoaded.
     */
    public void loadPosters() {
        NKSplashSreenActivity.backgroundItems = new ArrayList<>();

        if (flaticonRepository.isTokenNearExpiry(activity)) {
            flaticonRepository.fetchToken(activity, true, true);
        } else {
            flaticonRepository.fetchSpritePacks(activity, 1, NKSplashSreenActivity.backgroundItems, new ProgressBar(this));
        }

    }


    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }



    /**
     * Icon results are not used by this screen.
     */
    @Override
    public void onIconsLoaded(ArrayList<ElementCategory> categories, boolean loadFromCache) {
    }

    /**
     * Cached results are copied into a new static list; for non-cached results the static list is
     * left unchanged here. In both cases the pager gets a new adapter, which also ends the loading
     * path begun in setupPager.
     */
    @Override
    public void onSpritesLoaded(ArrayList<ElementPack> sprites, boolean loadFromCache) {



        if(loadFromCache){

            NKSplashSreenActivity.backgroundItems = new ArrayList<>(sprites);
        }



        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));


    }



    @Override
    public void onTokenResult(boolean isAccessTokenValid, boolean isRefreshTokenValid, boolean failed) {
        // When the token refresh fails the pages are built at once; a new token loads the sprites
        // through loadPosters.
        if (failed) {

            viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

        } else {

            loadPosters();
        }

    }

    /**
     * Non-subscribers whose ad config has a non-empty trading apps value are sent to
     * TradingAppActivity without leaving. Every other case (subscriber, missing config, null or
     * empty value) calls exitApp.
     */
    @Override
    public void onBackPressed() {

        if (!PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
           AdSettings adSettings= AdsManager.getAdConfig();

            if(adSettings != null){

                if(adSettings.getTradingApps() != null && adSettings.getTradingApps().length() > 0){


                    Intent intent = new Intent(this, TradingAppActivity.class);
                    startActivity(intent);

                }else {

                    exitApp(this);
                }
            }else {
                exitApp(this);

            }

        }else {
            exitApp(this);

        }

    }

    /**
     * Builds a fixed set of four pages in tab order. Position 0 hands this activity to the home
     * fragment, and position 2 passes it to MyWorkFragment. Positions 1 to 3 hide the progress bar
     * when their fragment is created. The null branch lies outside the four positions getCount
     * reports, so ViewPager never asks for it.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {


        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new NewAddHomeFragment().newInstance(true, InAdding_HomeActivity.this);


            } else if (position == 1) {

                progressBar.setVisibility(View.GONE);

                return new NewAddCreateDynmaicPosterFragment();

            } else if (position == 2) {
                progressBar.setVisibility(View.GONE);
                MyWorkFragment fragment = new MyWorkFragment().createFragment();
                fragment.setHomeActivity(InAdding_HomeActivity.this);
                return fragment;

            } else if (position == 3) {
                progressBar.setVisibility(View.GONE);
                return new SettingsFragment();

            } else {
                return null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. Only the first result is checked, so the missing list
        // is read again to choose between setting up the pages and showing the sheet again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setupPager();
                } else {
                    String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
                    if (missingPermissions.length == 0) {
                        setupPager();

                    } else {


                        showPermissionDialog();
                    }


                }

                return;
            }


            // Denied or empty results land here. If nothing is reported missing the pages are
            // built; otherwise the sheet reappears, so a denial keeps the user in the sheet until
            // close or leave is chosen.
            String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext());
            if (missingPermissions.length == 0) {
                setupPager();


            } else {
                showPermissionDialog();

            }
        }
    }

    /**
     * Runs on every return to the screen and handles three things in turn: a one-shot purchase
     * offer, the refresh broadcast, and the VIP button state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the dialog is shown, so each return from the share screen
        // offers the purchase dialog at most once.
        if (PosterConstant.checkIfPressbackorHomefromShareScreen) {
            PosterConstant.checkIfPressbackorHomefromShareScreen = false;

            if (!PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {

                showPurchaseDialog();
            }
        }

        // Once the API has run, the refresh broadcast that the home tab listens for is sent only
        // when the poster list is null or empty.
        if (PrefsHelper.getBoolean(getApplicationContext(), "ApiDone", false)) {

            Intent intent = new Intent(getPackageName() + ".Adapter_refreshment");
            ArrayList<PosterMainData> posterMainDatas = NKSplashSreenActivity.posterMainDataList;

            if (posterMainDatas != null) {

                if (posterMainDatas.size() == 0) {

                    sendBroadcast(intent);

                }
            } else {
                sendBroadcast(intent);

            }
        }


        // Re-read on each resume, so a subscription bought on another screen hides the VIP button
        // when the user comes back.
        if (!PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
            vipIcon.setVisibility(View.VISIBLE);

        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When PosterUtils reports that posters are needed, the adapter is set later by
     * onSpritesLoaded or onTokenResult; otherwise it is set immediately. Every call that reaches
     * an adapter replaces the pager's current one.
     */
    public void setupPager() {
        if (PosterUtils.needsPosterLoad())
            loadPosters();
        else {
            viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        }
    }

}
