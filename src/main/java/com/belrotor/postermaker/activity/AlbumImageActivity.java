/*
 * Shows album files as an image grid and turns a tap into a decoded bitmap that reaches the editor
 * by one of several routes. Each successfully decoded tap first stores a display-scaled copy in a
 * PosterUtils field chosen by mode. With cropping on, the image then goes through an in-place crop
 * panel or straight back as the host activity's RESULT_OK. With cropping off, it becomes the
 * editor background with an undo entry, or is handed to the registered callback. Options come from
 * the argument constructor, the replace flags from the host intent, and the screen size from the
 * display; setupAlbumGrid runs last in onCreateView, after all views are found.
 */
package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;
import app.editor.adapter.ImageGridAdapter;

import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFile;

import java.io.File;
import java.util.ArrayList;

public class AlbumImageActivity extends Fragment {
    private RecyclerView albumGrid;
    /**
     * The adapter is built on this same list, and tapped positions index into it, so the two must
     * stay in step.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList();
    private ImageGridAdapter albumAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Chooses which PosterUtils field receives the scaled copy: "true" gives thumbnailBitmap,
     * "replace" gives overlayBitmap, and anything else gives previewBitmap.
     */
    private String mode;
    /**
     * Copied with isReplace into PosterUtils.selectedIndex and isPremium every time this screen
     * reports RESULT_OK.
     */
    private int replaceId;
    private boolean isReplace;
    /**
     * Display size in pixels from onCreateView. It is used both as the decode floor and as the
     * scale-to-fit target.
     */
    private float screenWidth;
    private float screenHeight;
    private boolean cropEnabled;
    private boolean isBackgroundMode;
    private boolean isLandscape;

    /**
     * The pick and alt callback routes are checked only when cropping and background mode are off.
     * Pick wins over alt when both are set.
     */
    private boolean isPickCallback;
    /**
     * Crop ratio terms; a zero in either one skips the crop panel.
     */
    private int aspectX;
    private int aspectY;
    private boolean isAltCallback;
    private ItemClickListener<String, Integer, String, Activity> callback;
    private RelativeLayout cropLayout;
    private CropImageView cropImageView;
    private ImageView cropDoneButton, cropCloseButton;


    /**
     * Sizes thumbnails and columns for the orientation. On a 1080-pixel-wide portrait display this
     * gives 3 columns of 360-pixel thumbs; landscape uses 5 columns at width / 5.
     * gridLayoutManager is used without a check, so setupAlbumGrid must have created it first.
     */
    private void adjustSpanCount(int orientation) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (albumAdapter != null) {
            int size = metrics.widthPixels;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                albumAdapter.setThumbSize(size / 3);
            } else {
                albumAdapter.setThumbSize(size / 5);
            }
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager.setSpanCount(3);
        } else {
            gridLayoutManager.setSpanCount(5);
        }
    }

    /**
     * Euclid's algorithm. For example, gcd(1080, 1920) passes through (1920, 1080), (1080, 840),
     * (840, 240), (240, 120) and (120, 0), and returns 120. gcd(0, 0) returns 0, so the tap
     * handler calls this only with both aspects non-zero.
     */
    public int gcd(int a, int b) {
        if (b == 0) return a;
        return gcd(b, a % b);
    }

    /**
     * Reduces the ratio before applying it, so 1080 by 1920 becomes 9:16.
     */
    public void applyLandscapeRatio(int x, int y) {
        int g = gcd(x, y);
        int ratiox = x / g;
        int ratioy = y / g;
        applyCropRatioW(ratiox, ratioy);
    }

    /**
     * Performs the same gcd reduction as applyLandscapeRatio but applies the result through
     * applyCropRatioY.
     */
    public void applyPortraitRatio(int x, int y) {
        int g = gcd(x, y);
        int ratiox = x / g;
        int ratioy = y / g;
        applyCropRatioY(ratiox, ratioy);
    }

    public AlbumImageActivity() {
    }

    /**
     * aspectY comes before aspectX in this parameter list. mode is compared with equals on every
     * decoded tap, so it is expected to be non-null.
     */
    public AlbumImageActivity(ArrayList<AlbumFile> data, String mode, boolean cropEnabled, boolean isBackgroundMode,
                              int aspectY, int aspectX, boolean isLandscape, boolean isPickCallback, boolean isAltCallback) {
        albumFiles = data;
        this.mode = mode;
        this.cropEnabled = cropEnabled;
        this.isBackgroundMode = isBackgroundMode;
        this.isPickCallback = isPickCallback;
        this.isAltCallback = isAltCallback;
        this.isLandscape = isLandscape;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    /**
     * Must run after albumGrid is found in onCreateView. It creates gridLayoutManager before
     * adjustSpanCount uses it, and it attaches the tap handler that does all of the routing.
     */
    public void setupAlbumGrid() {
        albumGrid.setHasFixedSize(true);
        albumAdapter = new ImageGridAdapter(getActivity(), albumFiles);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        albumGrid.setLayoutManager(gridLayoutManager);
        albumGrid.setAdapter(albumAdapter);
        adjustSpanCount(getResources().getConfiguration().orientation);
        albumAdapter.notifyDataSetChanged();
        PosterUtils.disallowParentInterceptOnTouch(albumGrid);

        albumAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object object1, Object objectdata1, Object object2, Object object3) {
                // The second listener argument carries the tapped adapter position.
                Integer pos = (Integer) (objectdata1);
                // Cleared on each tap before the path is validated, so even a failed pick resets
                // it.
                PosterConstant.isbackgroundcoloeselected = false;

                if (albumFiles.get(pos).f() != null)// To check album path and we are getting absolute path of image
                {
                    File f = new File(albumFiles.get(pos).f());
                    if (f.exists()) {
                        // Decoded with a power-of-two sample size that keeps both sides at least
                        // the display size. Only the PosterUtils copy below is scaled further; the
                        // crop view, background and callback paths all receive this bitmap.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                        options.inSampleSize = 1;
                        // Worked example: a 4320 x 7680 file on a 1080 x 1920 display doubles to 2
                        // (2160 x 3840), then to 4 (1080 x 1920, not below the screen), and stops
                        // before 8, so it decodes at 1080 x 1920. A 4000 x 3000 file stays at 1
                        // because 1500 is below 1920.
                        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth
                                && options.outHeight / (options.inSampleSize * 2) >= screenHeight) {
                            options.inSampleSize *= 2;
                        }
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options); // Creating bitmap emage of file

                        if (bitmap != null) // if bitmap is not null then set emage on variable
                        {
                            // Written only after a successful decode. fileName gets the entry's
                            // f() value, and mimeType gets the absolute path.
                            PosterUtils.fileName = albumFiles.get(pos).f(); // Set the file name
                            PosterUtils.mimeType = f.getAbsolutePath(); // Set the file path
                            if (mode.equals("true")) {
                                PosterUtils.thumbnailBitmap = BitmapUtils.scaleToFit(bitmap, (int) screenWidth, (int) screenHeight);
                            } else if (mode.equals("replace")) {

                                PosterUtils.overlayBitmap = BitmapUtils.scaleToFit(bitmap, (int) screenWidth, (int) screenHeight);
                            } else {
                                PosterUtils.previewBitmap = BitmapUtils.scaleToFit(bitmap, (int) screenWidth, (int) screenHeight);
                            }
                            // With cropping on and both aspects non-zero, the crop panel replaces
                            // the grid. With either aspect at 0, the uncropped image becomes the
                            // result and the host finishes at once with RESULT_OK.
                            if (cropEnabled) {
                                if (aspectX != 0 && aspectY != 0) {
                                    cropLayout.setVisibility(View.VISIBLE);
                                    albumGrid.setVisibility(View.GONE);
                                    cropImageView.setImageBitmap(bitmap);
                                    // isLandscape only picks which apply method runs; both reduce
                                    // the ratio by the gcd first.
                                    if (isLandscape) {
                                        applyLandscapeRatio(aspectX, aspectY);
                                    } else {
                                        applyPortraitRatio(aspectX, aspectY);
                                    }

                                    // Closing the panel finishes the host without setting a
                                    // result.
                                    cropCloseButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            cropLayout.setVisibility(View.GONE);
                                            albumGrid.setVisibility(View.VISIBLE);
                                            getActivity().finish();
                                        }
                                    });

                                    cropDoneButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only this path stores the cropped region. The scaled
                                            // PosterUtils copy above still holds the whole image.
                                            PosterUtils.cachedBitmap = cropImageView.getCroppedBitmap();
                                            cropLayout.setVisibility(View.GONE);
                                            PosterUtils.isPremium = isReplace;
                                            PosterUtils.selectedIndex = replaceId;
                                            PosterUtils.isExporting = true;
                                            getActivity().setResult(Activity.RESULT_OK);
                                            getActivity().finish();
                                        }
                                    });
                                } else {
                                    PosterUtils.cachedBitmap = bitmap;
                                    PosterUtils.isPremium = isReplace;
                                    PosterUtils.selectedIndex = replaceId;
                                    PosterUtils.isExporting = true;
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }

                            } else {
                                if (isBackgroundMode) {
                                    // Background mode does nothing unless the undo list has at
                                    // least one entry, because the new entry reuses the id of its
                                    // first element. It also does nothing, with no message, when
                                    // neither editor matches.
                                    if (PosterConstant.undoArray != null && PosterConstant.undoArray.size() > 0) {
                                        if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                                            PosterConstant.currentBgBitmap = bitmap;
                                            PosterConstant.backgroungCatName = "Gradient";
                                            PosterConstant.currentBgBitmapPath = f.getAbsolutePath();
                                            // Records the change as a background-image undo entry,
                                            // carrying the bitmap and the file path.
                                            UndoRedoAllData Undodata = new UndoRedoAllData();
                                            Undodata.setType("BackgroundImage");
                                            Undodata.setBgbitmap(bitmap);
                                            Undodata.setBackgroundPath(f.getAbsolutePath());
                                            Undodata.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                            PosterConstant.AddUndoReduData(Undodata);
                                            ImageEditorActivity.cropView.setImageBitmap(bitmap);
                                            PosterConstant.disable(getActivity());

                                        } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {

                                            PosterConstant.currentBgBitmap = bitmap;
                                            PosterConstant.backgroungCatName = "Gradient";
                                            PosterConstant.currentBgBitmapPath = f.getAbsolutePath();
                                            UndoRedoAllData Undodata = new UndoRedoAllData();
                                            Undodata.setType("BackgroundImage");
                                            Undodata.setBgbitmap(bitmap);
                                            Undodata.setBackgroundPath(f.getAbsolutePath());
                                            Undodata.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                                            PosterConstant.AddUndoReduData(Undodata);
                                            // The poster-editor path also sets this flag and
                                            // undoredoresizecheck, and pushes the bitmap into both
                                            // background views with MATRIX scaling as well as its
                                            // crop view. The image-editor path updates only its
                                            // crop view.
                                            PosterConstant.isifbgselectedfor = true;

                                            PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                                            PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                                            PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                                            PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                                            PosterConstant.undoredoresizecheck = bitmap;
                                            PosterMakerEditorActivity.backgroundCropView.setImageBitmap(bitmap);
                                            PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(bitmap);
                                            PosterMakerEditorActivity.cropView.setImageBitmap(bitmap);
                                            PosterConstant.disable(getActivity());
                                        }
                                    }
                                } else if (isPickCallback) {

                                    // Hands off through the callback from setCallback. The poster
                                    // editor receives the "unsplashstc" tag with ReceiverID
                                    // cleared, and the image editor receives an empty tag.
                                    if (callback != null) {
                                        if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                                            PosterUtils.thumbnailBitmap = bitmap;
                                            PosterUtils.isExporting = true;
                                            callback.onItemClick("", 0, "", getActivity());
                                            PosterConstant.disable(getActivity());

                                        } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {
                                            PosterUtils.thumbnailBitmap = bitmap;
                                            PosterUtils.isExporting = true;
                                            PosterConstant.ReceiverID = "";
                                            callback.onItemClick("", 0, "unsplashstc", getActivity());
                                            PosterConstant.disable(getActivity());
                                        }
                                    }
                                } else if (isAltCallback) {

                                    // Handles the same two editor cases as the pick route, with
                                    // the same tags.
                                    if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.currentActivity != null) {
                                        PosterUtils.thumbnailBitmap = bitmap;
                                        PosterUtils.isExporting = true;
                                        callback.onItemClick("", 0, "", getActivity());
                                        PosterConstant.disable(getActivity());

                                    } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {
                                        PosterUtils.thumbnailBitmap = bitmap;
                                        PosterUtils.isExporting = true;
                                        PosterConstant.ReceiverID = "";
                                        callback.onItemClick("", 0, "unsplashstc", getActivity());
                                        PosterConstant.disable(getActivity());
                                    }
                                }
                            }
                        } else {
                            // Three failure cases end in this same toast: an undecodable file
                            // here, a missing file below, and a null path last.
                            Toast.makeText(getActivity(), getResources().getString(R.string.imagenotvalid), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.imagenotvalid), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.imagenotvalid), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The pick route skips the hand-off while this callback is null.
     */
    public void setCallback(ItemClickListener<String, Integer, String, Activity> callback) {
        this.callback = callback;
    }

    /**
     * Applies x:y to the crop view exactly as given.
     */
    public void applyCropRatioW(int x, int y) {
        if (x > y)
            cropImageView.setCropRatio(x, y);
        else
            cropImageView.setCropRatio(x, y);
    }

    public void applyCropRatioY(int x, int y) {
        if (x > y)
            cropImageView.setCropRatio(x, y);
        else
            cropImageView.setCropRatio(x, y);
    }

    /**
     * Handles request code 454 only. On RESULT_OK it reports the same PosterUtils flags as the
     * crop-done path and finishes the host with RESULT_OK; any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 454) {
            if (resultCode == Activity.RESULT_OK) {
                PosterUtils.isPremium = isReplace;
                PosterUtils.selectedIndex = replaceId;
                PosterUtils.isExporting = true;
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Measures the display, finds the crop views and reads the replace extras before
     * setupAlbumGrid, because the tap handler reads all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.albuminside_activity, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //set firebase analytics
        PosterConstant.FirebaseAnalytics(getActivity(), AlbumImageActivity.class.getName());
        albumGrid = view.findViewById(R.id.albumGridView);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        cropLayout = view.findViewById(R.id.relcrop);
        cropImageView = view.findViewById(R.id.cropimage);
        cropDoneButton = view.findViewById(R.id.imgdonecrop);
        cropCloseButton = view.findViewById(R.id.imgclosecrop);
        cropLayout.setVisibility(View.GONE);
        // Default to false and 0 when the host intent lacks these extras.
        isReplace = getActivity().getIntent().getBooleanExtra("isReplace", false);
        replaceId = getActivity().getIntent().getIntExtra("replaceID", 0);
        cropLayout.setVisibility(View.GONE);
        albumGrid.setVisibility(View.VISIBLE);

        setupAlbumGrid();
        return view;
    }
}
