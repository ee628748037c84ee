/*
 * Shows a three-column grid of remote photos, fetched a page at a time through ApiClient and
 * FlaticonApi, and passes a tapped photo to the image editor or to a listener. Two static lists
 * hold the results: photos for browsing and searchPhotoList for the current query. The isSearching
 * flag picks which list is copied into PosterUtils.recentPosters before each adapter refresh, and
 * which page counter the scroll listener advances. A tap decodes the selected file, scales it and
 * acts on the first set launch flag. It either installs the bitmap as the background with an undo
 * entry or calls selectionListener. onCreateView must bind the views in initViews before
 * setupRecycler, because setupRecycler uses the bound grid.
 */
package com.belrotor.postermaker.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.BackgroundImageAdapter;
import api.ApiClient;
import api.FlaticonApi;
import app.bitmap.PosterUtils;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.PosterModel2;
import network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import layerButton.ItemClickListener;
import com.google.gson.Gson;

/**
 * Also acts as the SearchView query listener. Only submit starts a request, and text changes are
 * ignored.
 */
public class UnsplashPhotoFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Called with an empty string, the position, "unsplashstc" and the activity when a photo is
     * picked in element or plus mode. It stays null until setSelectionListener is called, and a
     * call on null throws inside the tap handler's try, so the exception is only logged.
     */
    private ItemClickListener<String, Integer, String, Activity> selectionListener;
    /**
     * Static, so every instance shares it. It is recreated in onCreateView and grows by one page
     * per successful loadPhotos response.
     */
    public static ArrayList<PosterModel2> photos;
    /**
     * Replaced with an empty list on each new query, then appended to by each page of that query.
     */
    public static ArrayList<PosterModel2> searchPhotoList;
    /**
     * Read from the arguments in onCreateView. The tap handler checks main, then element, then
     * plus, so only the first true flag acts.
     */
    private boolean isFromMainClick, isFromElementClick, isFromPlusClick;
    public static SearchView searchView;
    private BackgroundImageAdapter photoAdapter;
    /**
     * Kept in a field so that later pages of the same search reuse the submitted text.
     */
    public String searchQuery;
    /**
     * Both counters start at 1. The scroll listener increments one before each request, and a
     * failed request does not decrement it, so the next scroll asks for the following page.
     */
    public int photoPage = 1;
    public int searchPage = 1;
    /**
     * Passed to the adapter constructor in setupRecycler. It is public and never assigned in this
     * class, so it holds whatever a caller set before onCreateView, or 0.
     */
    public int adapterMode;
    private TextView error_txt_cross;
    private LinearLayout lin_layout;
    private RecyclerView recycle;
    private EditText etInputText;
    private ImageView imgClearText;
    private ProgressDialog progressDialog;
    public float screenWidth, screenHeight;
    /**
     * True while the search list is shown. It picks the list copied into PosterUtils.recentPosters
     * and the page counter that scrolling advances.
     */
    public boolean isSearching;
    /**
     * Besides showing progress, its visibility works as an in-flight guard: the scroll listener
     * starts no new request while it is visible.
     */
    public static ProgressBar progressBar;
    private GridLayoutManager gridLayoutManager;

    /**
     * Only the three boolean flags are read back in this class, in onCreateView. The number and
     * the two resolution values are stored but not read here.
     */
    public static UnsplashPhotoFragment newInstance(int number, int w, int h, boolean isMainStcClick, boolean isElementStcClick, boolean isPlusClick) {
        UnsplashPhotoFragment fragment = new UnsplashPhotoFragment();
        Bundle args = new Bundle();
        args.putInt("number", number);
        args.putBoolean("isFromMainStcClick", isMainStcClick);
        args.putBoolean("isFromPlusClick", isPlusClick);
        args.putBoolean("isFromElementStcClick", isElementStcClick);
        args.putInt("Resolution_width", w);
        args.putInt("Resolution_height", h);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and wires the clear button and the search text field. Network availability
     * is checked only once here, to choose between the no-data layout and the grid.
     */
    private void initViews(View view) {
        lin_layout = view.findViewById(R.id.lin_nodatafound);
        error_txt_cross = view.findViewById(R.id.text_error);
        recycle = view.findViewById(R.id.backgroundtrading);
        etInputText = view.findViewById(R.id.etInputText);
        imgClearText = view.findViewById(R.id.imgClearText);
        searchView = view.findViewById(R.id.searchView);
        progressBar = view.findViewById(R.id.progress_bar);
        searchView.setFocusable(false);
        // Wraps the hint in a font tag so it renders in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.hintSearchMess) + "</font>"));
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            lin_layout.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
        } else {
            lin_layout.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        }
        imgClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing while in search mode switches the grid back to the browse list. The
                // text is emptied in either mode.
                if (isSearching) {
                    // Publishes a copy, so later appends to photos do not reach the published list
                    // until the next copy.
                    PosterUtils.recentPosters = new ArrayList<>(photos);
                    photoAdapter.refresh();
                    isSearching = false;
                    BaseFragment.hideKeyboard(getActivity());
                }
                etInputText.setText("");
            }
        });
        etInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering the field shows the current search results, which may be empty, without
                // sending a request.
                PosterUtils.recentPosters = new ArrayList<>(searchPhotoList);
                photoAdapter.refresh();
                isSearching = true;
            }
        });
        etInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(android.widget.TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled and consumed. Any other action returns false
                // so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    BaseFragment.hideKeyboard(getActivity());
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // The trim only guards against blank input. searchQuery keeps the
                        // untrimmed text, so "  cat " passes the check and is sent as "  cat ".
                        if (textView.getText().toString().trim().length() > 0) {
                            searchQuery = textView.getText().toString();
                            // The fresh list and the page reset keep a new query from appending to
                            // the previous query's results.
                            searchPhotoList = new ArrayList<>();
                            searchPage = 1;
                            isSearching = true;
                            // Showing the bar before the request also stops the scroll listener
                            // from paging until the response or failure hides it.
                            progressBar.setVisibility(View.VISIBLE);
                            searchPhotos(getActivity(), searchPage);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection!!!.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Always uses three columns, whatever orientation is passed. Each item is sized to a third of
     * the screen width, so a 1080-pixel-wide display gives 360-pixel items. A new layout manager
     * replaces the field, which is the one the scroll listener reads.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Only applies once the adapter exists. setupRecycler creates it before calling this
        // method, so the size is set on first setup.
        if (photoAdapter != null)
            photoAdapter.setImageSize(dm.widthPixels / 3);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycle.setLayoutManager(gridLayoutManager);
    }

    /**
     * Creates the adapter before updateGridColumns so the item size can be applied, then attaches
     * the scroll listener that drives paging.
     */
    private void setupRecycler() {
        photoAdapter = new BackgroundImageAdapter(getActivity(), adapterMode);
        recycle.setHasFixedSize(true);
        updateGridColumns(getResources().getConfiguration().orientation);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycle.setLayoutManager(gridLayoutManager);
        recycle.setAdapter(photoAdapter);
        recycle.addOnScrollListener(scrollListener);
        PosterUtils.disallowParentInterceptOnTouch(recycle);
        // The selected URL is treated as a local file path. The branch is chosen by
        // PosterConstant.ActivityDetecting together with that activity's static currentActivity.
        // If neither matches, only the wait dialog and its timer run.
        photoAdapter.setItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override public void onItemClick(ArrayList<String> urls, Integer pos, String selectedUrl, Activity act) {
                // The non-cancelable dialog stays up until the timer below dismisses it, including
                // when the work throws.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                PosterConstant.isbackgroundcoloeselected = false;
                if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                    try {
                        File f = new File(selectedUrl);
                        PosterUtils.fileName = selectedUrl;
                        // If the file is missing, previewBitmap keeps whatever value it held
                        // before, and that value is what the following steps use.
                        if (f.exists()) {
                            // decodeFile returns null for an undecodable file. getWidth then
                            // throws, and the catch below only logs it.
                            Bitmap b = BitmapFactory.decodeFile(f.getPath());
                            // Width below height counts as portrait and is scaled with 1080 by
                            // 1920. A square or landscape image gets 1920 by 1080. For example, a
                            // 3000x4000 photo is passed with 1080 and 1920.
                            if (b.getWidth() < b.getHeight())
                                PosterUtils.previewBitmap = PosterConstant.scale(b, 1080.0, 1920.0);
                            else
                                PosterUtils.previewBitmap = PosterConstant.scale(b, 1920.0, 1080.0);
                        }
                        // Main mode makes the image the editor background and records an undo
                        // step. Element and plus modes hand the bitmap over through
                        // thumbnailBitmap and selectionListener.
                        if (isFromMainClick) {
                            PosterConstant.backgroungCatName = "Gradient";
                            PosterConstant.currentBgBitmapPath = selectedUrl;
                            PosterConstant.currentBgBitmap = PosterUtils.previewBitmap;
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(PosterUtils.previewBitmap);
                            undoRedoAllData.setBackgroundPath(selectedUrl);
                            // Reuses the id of the first entry in PosterConstant.undoArray. An
                            // empty array throws here, the catch logs it, and the background is
                            // then not set.
                            undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                            PosterConstant.AddUndoReduData(undoRedoAllData);
                            ImageEditorActivity.backgroundImageView.setImageBitmap(PosterUtils.previewBitmap);
                        } else if (isFromElementClick) {
                            PosterUtils.thumbnailBitmap = PosterUtils.previewBitmap;
                            PosterUtils.isExporting = true;
                            selectionListener.onItemClick("", pos, "unsplashstc", act);
                        } else if (isFromPlusClick) {
                            PosterUtils.thumbnailBitmap = PosterUtils.previewBitmap;
                            PosterUtils.isExporting = true;
                            selectionListener.onItemClick("", pos, "unsplashstc", act);
                        }
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {
                    try {
                        File f = new File(selectedUrl);
                        PosterUtils.fileName = selectedUrl;
                        if (f.exists()) {
                            Bitmap b = BitmapFactory.decodeFile(f.getPath());
                            if (b.getWidth() < b.getHeight())
                                PosterUtils.previewBitmap = PosterConstant.scale(b, 1080.0, 1920.0);
                            else
                                PosterUtils.previewBitmap = PosterConstant.scale(b, 1920.0, 1080.0);
                        }
                        // Besides the undo entry, this editor needs both crop views made visible
                        // and switched to MATRIX scaling before the bitmap is set on them and on
                        // cropView.
                        if (isFromMainClick) {
                            PosterConstant.currentBgBitmapPath = selectedUrl;
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setType("BackgroundImage");
                            undoRedoAllData.setBgbitmap(PosterUtils.previewBitmap);
                            undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                            PosterConstant.AddUndoReduData(undoRedoAllData);
                            PosterConstant.currentBgBitmap = PosterUtils.previewBitmap;
                            PosterConstant.isifbgselectedfor = true;
                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                            // Also stored in PosterConstant.undoredoresizecheck alongside
                            // currentBgBitmap.
                            PosterConstant.undoredoresizecheck = PosterUtils.previewBitmap;
                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(PosterUtils.previewBitmap);
                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(PosterUtils.previewBitmap);
                            PosterMakerEditorActivity.cropView.setImageBitmap(PosterUtils.previewBitmap);
                        } else if (isFromElementClick) {
                            PosterUtils.thumbnailBitmap = PosterUtils.previewBitmap;
                            PosterUtils.isExporting = true;
                            // Unlike the other editor's branch, this one clears
                            // PosterConstant.ReceiverID before handing the photo over.
                            PosterConstant.ReceiverID = "";
                            selectionListener.onItemClick("", pos, "unsplashstc", act);
                        } else if (isFromPlusClick) {
                            PosterUtils.thumbnailBitmap = PosterUtils.previewBitmap;
                            PosterUtils.isExporting = true;
                            PosterConstant.ReceiverID = "";
                            selectionListener.onItemClick("", pos, "unsplashstc", act);
                        }
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
                // Keep the wait dialog up briefly before releasing the screen again
                CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        progressDialog.dismiss();
                        PosterConstant.disable(getActivity());
                    }
                }.start();
            }
        });
    }

    // Loads the next page once the end of the grid is reached
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
            super.onScrollStateChanged(recyclerview, newState);
        }
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Paging triggers when the last loaded item is reached. For example, 12 items with the
            // first visible at 6 and 6 visible gives 6 + 6 >= 12.
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItemPos = gridLayoutManager.findFirstVisibleItemPosition();
            // firstVisibleItemPos >= 0 rules out the -1 returned when no item is visible.
            // totalItemCount >= 3 keeps an empty or nearly empty grid from paging. The visibility
            // check prevents duplicate requests.
            if (progressBar.getVisibility() != View.VISIBLE && (visibleItemCount + firstVisibleItemPos) >= totalItemCount && firstVisibleItemPos >= 0 && totalItemCount >= 3) {
                progressBar.setVisibility(View.VISIBLE);
                if (isSearching) {
                    searchPage++;
                    searchPhotos(getActivity(), searchPage);
                } else {
                    photoPage++;
                    loadPhotos(getActivity(), photoPage);
                }
            }
        }
    };

    /**
     * Asynchronous: the callback appends a page to photos and publishes a copy to
     * PosterUtils.recentPosters, whatever the search mode is at that moment.
     */
    public void loadPhotos(final Activity activity, int pageNumber) {
        ApiClient.getClient(activity).create(FlaticonApi.class).getPhotos(PosterUtils.secretHash, PosterUtils.defaultLimit, PosterUtils.sortOrder, pageNumber).enqueue(new Callback() {
            @Override public void onFailure(Call call, Throwable t) {
                Log.e("UnsplashPhotoFragment", "onFailure: get photo");
                // Hiding the bar re-enables scroll paging. photoPage stays advanced.
                progressBar.setVisibility(View.GONE);
            }
            @Override public void onResponse(Call call, Response response) {
                if (response != null && response.body() != null) {
                    try {
                        // Gson turns the body back into JSON text so org.json can read it, as a
                        // top-level array of objects with an id and a urls object.
                        String jsonLine = new Gson().toJson(response.body());
                        if (jsonLine != null) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(jsonLine);
                                for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                                    // optString returns an empty string for a missing key.
                                    // getJSONObject("urls") throws instead, which ends the loop
                                    // and skips both the bar hiding and the refresh below, while
                                    // the items already added stay in photos.
                                    String id = jsonObject.optString("id");
                                    JSONObject imageJsonObject = jsonObject.getJSONObject("urls");
                                    PosterModel2 photoEntity = new PosterModel2();
                                    photoEntity.setId(id);
                                    photoEntity.setRaw(imageJsonObject.optString("raw"));
                                    photoEntity.setFull(imageJsonObject.optString("full"));
                                    photoEntity.setRegular(imageJsonObject.optString("regular"));
                                    photoEntity.setSmall((imageJsonObject.optString("small")));
                                    photoEntity.setThumb(imageJsonObject.optString("thumb"));
                                    photos.add(photoEntity);
                                }
                                progressBar.setVisibility(View.GONE);
                                PosterUtils.recentPosters = new ArrayList<>(photos);
                                photoAdapter.refresh();
                            } catch (JSONException e) {
                                PosterConstant.PrintLogs(e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the current searchQuery with the given page. The response is read as an object with
     * total_pages, total and a results array, and its items are appended to searchPhotoList.
     */
    public void searchPhotos(final Activity activity, int pageNumber) {
        ApiClient.getClient(activity).create(FlaticonApi.class).searchPhotos(PosterUtils.secretHash, PosterUtils.defaultLimit, searchQuery, pageNumber).enqueue(new Callback() {
            @Override public void onFailure(Call call, Throwable t) {
                Log.e("UnsplashPhotoFragment", "onFailure: search photo");
                progressBar.setVisibility(View.GONE);
            }
            @Override public void onResponse(Call call, Response response) {
                if (response != null && response.body() != null) {
                    try {
                        String jsonLine = new Gson().toJson(response.body());
                        if (jsonLine != null) {
                            JSONArray jsonArray;
                            try {
                                JSONObject object = new JSONObject(jsonLine);
                                // optInt yields 0 for a missing key, so a response lacking either
                                // count is treated as no results. In that case nothing is added,
                                // but the lines after this block still hide the progress bar and
                                // show the search list while search mode is on.
                                if (object.optInt("total_pages") == 0 || object.optInt("total") == 0) {
                                    Toast.makeText(getActivity(), "No Result Found!!!.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // optJSONArray returns null when results is absent. The length
                                    // call then throws, and the catch below logs it.
                                    jsonArray = object.optJSONArray("results");
                                    for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                                        String id = jsonObject.optString("id");
                                        JSONObject imageJsonObject = jsonObject.getJSONObject("urls");
                                        PosterModel2 photoEntity = new PosterModel2();
                                        photoEntity.setId(id);
                                        photoEntity.setRaw(imageJsonObject.optString("raw"));
                                        photoEntity.setFull(imageJsonObject.optString("full"));
                                        photoEntity.setRegular(imageJsonObject.optString("regular"));
                                        photoEntity.setSmall((imageJsonObject.optString("small")));
                                        photoEntity.setThumb(imageJsonObject.optString("thumb"));
                                        searchPhotoList.add(photoEntity);
                                    }
                                }
                                progressBar.setVisibility(View.GONE);
                                // A response that arrives after search mode was left still fills
                                // searchPhotoList but does not replace the browse list on screen.
                                if (isSearching) {
                                    PosterUtils.recentPosters = new ArrayList<>(searchPhotoList);
                                    photoAdapter.refresh();
                                    isSearching = true;
                                }
                            } catch (Exception e) {
                                PosterConstant.PrintLogs(e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Takes a raw ItemClickListener and stores it in the typed field without a check. It must be
     * set before photos are tapped in element or plus mode.
     */
    public void setSelectionListener(ItemClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Rebuilds the grid manager and re-applies the item size, so the size follows the new screen
     * width.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns(newConfig.orientation);
    }

    /**
     * The static lists are recreated on every view creation, so earlier pages are dropped. The
     * first page is then requested with an explicit 1 rather than with photoPage.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trading_photo, container, false);
        PosterConstant.FirebaseAnalytics(getActivity(), UnsplashPhotoFragment.class.getName());
        photos = new ArrayList<>();
        searchPhotoList = new ArrayList<>();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        isFromMainClick = getArguments().getBoolean("isFromMainStcClick");
        isFromElementClick = getArguments().getBoolean("isFromElementStcClick");
        isFromPlusClick = getArguments().getBoolean("isFromPlusClick");
        initViews(view);
        setupRecycler();
        // When offline, no first load is made. initViews has already shown the no-data layout.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadPhotos(getActivity(), 1);
        }
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            // Returning false lets the SearchView carry out its normal close after the browse list
            // is restored.
            @Override public boolean onClose() {
                PosterUtils.recentPosters = new ArrayList<>(photos);
                photoAdapter.refresh();
                isSearching = false;
                return false;
            }
        });
        // Opening the search view switches to the existing search results without a request, like
        // tapping the text field.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                PosterUtils.recentPosters = new ArrayList<>(searchPhotoList);
                photoAdapter.refresh();
                isSearching = true;
            }
        });
        return view;
    }

    /**
     * Unlike the text field path, the text is not trimmed, so a query of only spaces is still
     * sent. Returning false also lets the SearchView perform its default action.
     */
    @Override public boolean onQueryTextSubmit(String s) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (s.length() > 0) {
                searchQuery = s;
                searchPhotoList = new ArrayList<>();
                searchPage = 1;
                isSearching = true;
                progressBar.setVisibility(View.VISIBLE);
                searchPhotos(getActivity(), searchPage);
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!!.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Typing alone never searches. Only submit starts a request.
     */
    @Override public boolean onQueryTextChange(String s) {
        return false;
    }
}
