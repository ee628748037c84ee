/*
 * Lets the user set a poster background in one of three ways: by tapping one of fifteen fixed
 * color swatches, by dragging a hue bar and a saturation/value box, or by choosing an entry from a
 * category list that NKSplashSreenActivity.secondaryBannerItems fills. Each color choice becomes a
 * full-canvas bitmap sized from PosterUtils.canvasWidth and canvasHeight and goes through
 * applyBackground. That method writes shared static state in PosterConstant and PosterUtils and
 * draws into whichever editor activity PosterConstant.ActivityDetecting names. Three launch flags
 * from newInstance pick the route: the main and plus routes show the bitmap at once and push an
 * undo entry, while the element route writes the bitmap to a PNG in a background task and then
 * reports through the callback. Category picks are not handled here but forwarded to the listener
 * given to setResultCallback.
 */
package com.belrotor.postermaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.BackgroundSeeAllActivity;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.bitmap.PosterUtils;
import app.elements.BgCategoryAdapter;
import app.posters.BackgroundCategory;

import layerButton.ItemClickListener;

public class BackGroundPhoto extends BaseFragment {
    /**
     * The swatch views are looked up in bindViews and must be assigned before bindColorClicks
     * runs, because that method attaches listeners to these fields.
     */
    public ImageView colorSwatch4, colorSwatch3, colorSwatch2, colorSwatch1, colorPickerButton;
    public ImageView colorSwatch15, colorSwatch14, colorSwatch13, colorSwatch12, colorSwatch11;
    public ImageView colorSwatch10, colorSwatch9, colorSwatch8, colorSwatch7, colorSwatch6, colorSwatch5;
    public HuePicker huePicker;
    /**
     * Set to 0 each time the color picker button is tapped.
     */
    public int panelMode = 0;
    /**
     * Path of the last PNG written by BitmapSaveTask; it is reassigned on each save, so it refers
     * to the newest file.
     */
    public File savedImageFile;
    public SatValPicker satValPicker;
    public RelativeLayout colorBarLayout;
    public int resolutionWidth, resolutionHeight;
    /**
     * Receives every final pick, whether a category item, a See All item or a saved color file; it
     * is called without a null check, so setResultCallback must run before the user can select
     * anything.
     */
    private ItemClickListener<String, Integer, String, Activity> resultCallback;
    private RecyclerView backgroundList;
    private LinearLayout noDataLayout;
    private TextView errorText;
    /**
     * Route flags; applyBackground tests them in the order main, element, plus, so when more than
     * one is true the first wins, and when none is true no background is applied.
     */
    private boolean isFromMainClick, isFromPlusClick, isFromElementClick;

    /**
     * Packs the canvas size and the three route flags into the argument bundle so they survive
     * re-creation of the fragment; onCreateView reads them back under the same keys, and the plus
     * key lacks the Stc part used by the other two, so readers must use the exact strings.
     */
    public static BackGroundPhoto newInstance(int number, int width, int height, boolean isFromMainStcClick, boolean isFromElementStcClick, boolean isFromPlusClick) {
        BackGroundPhoto backGroundPhoto = new BackGroundPhoto();
        Bundle bundle = new Bundle();
        bundle.putInt("number", number);
        bundle.putInt("Resolution_width", width);
        bundle.putInt("Resolution_height", height);
        bundle.putBoolean("isFromMainStcClick", isFromMainStcClick);
        bundle.putBoolean("isFromPlusClick", isFromPlusClick);
        bundle.putBoolean("isFromElementStcClick", isFromElementStcClick);
        backGroundPhoto.setArguments(bundle);
        return backGroundPhoto;
    }

    /**
     * Commits a color: it fills a bitmap the size of the shared canvas and passes it to
     * applyBackground as a final choice (undo entry added, disable called). Nothing happens while
     * either canvas dimension is 0 or less. A 1080 by 1080 canvas gives an ARGB_8888 bitmap of
     * 1080 × 1080 × 4 = 4,665,600 bytes.
     */
    public void applyColor(int color) {
        if (PosterUtils.canvasWidth > 0 && PosterUtils.canvasHeight > 0) {
            PosterConstant.isbackgroundcoloeselected = true;
            Bitmap bitmap = Bitmap.createBitmap(PosterUtils.canvasWidth, PosterUtils.canvasHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // The same bitmap is kept as the shared preview image and is also the one applied.
            PosterUtils.previewBitmap = bitmap;
            this.applyBackground(bitmap, color, false, true);
        }
    }

    public void setResultCallback(ItemClickListener itemClickListener) {
        this.resultCallback = itemClickListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the list to a three-column grid; loadCategories sets a single-column grid, so
        // the list stays at three columns only until the next loadCategories call, such as the one
        // in onResume.
        this.backgroundList.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_fragment, container, false);
        PosterConstant.FirebaseAnalytics(this.getActivity(), BackGroundPhoto.class.getName());
        // The arguments must be present, so the fragment has to be created through newInstance; a
        // missing key reads as 0 or false.
        this.resolutionWidth = this.getArguments().getInt("Resolution_width");
        this.resolutionHeight = this.getArguments().getInt("Resolution_height");
        this.isFromMainClick = this.getArguments().getBoolean("isFromMainStcClick");
        this.isFromElementClick = this.getArguments().getBoolean("isFromElementStcClick");
        this.isFromPlusClick = this.getArguments().getBoolean("isFromPlusClick");
        // bindViews must run before bindColorClicks, because the listeners are attached to the
        // fields it fills.
        this.bindViews(view);
        this.bindColorClicks();
        this.noDataLayout = view.findViewById(R.id.lin_nodatafound);
        this.errorText = view.findViewById(R.id.textError);
        this.huePicker = view.findViewById(R.id.hueBar);
        this.satValPicker = view.findViewById(R.id.satValBox);
        this.colorBarLayout = view.findViewById(R.id.rel_colorbar_horizontal);
        // The offline message is set first, but loadCategories runs right after and hides the
        // panel again when cached categories exist, or replaces the text with No Data Found when
        // they do not.
        if (AdsManager.isNetworkConnected(this.getActivity())) {
            this.noDataLayout.setVisibility(View.GONE);
        } else {
            this.errorText.setText("You are not connected to the internet.");
            this.noDataLayout.setVisibility(View.VISIBLE);
        }
        this.loadCategories();
        // The hue bar and the saturation/value box get the same starting value, so the box shows
        // shades of the hue that the bar shows.
        this.huePicker.setProgress(80);
        this.satValPicker.refreshSatValPicker(80.0f);
        this.huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
            @Override
            public void onPicked(float f) {
                // Moving the hue bar only redraws the box for the new hue; the background changes
                // only when a color in the box is picked.
                BackGroundPhoto.this.satValPicker.refreshSatValPicker(f);
            }
        });
        this.satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int c, String hex) {
                // Fires while the finger is moving. Each event builds a new full-canvas bitmap and
                // applies it as a preview, with disable skipped and no undo entry, so a drag does
                // not fill the undo list. On the element route this does nothing, since that route
                // acts only when addUndo is true.
                Bitmap bitmap;
                if (PosterUtils.canvasWidth > 0 && PosterUtils.canvasHeight > 0) {
                    bitmap = Bitmap.createBitmap(PosterUtils.canvasWidth, PosterUtils.canvasHeight, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(c);
                    PosterUtils.previewBitmap = bitmap;
                    BackGroundPhoto.this.applyBackground(bitmap, c, true, false);
                }
            }

            @Override
            public void onColorSelectedUp(int c, String hex) {
                // On release the color is committed through applyColor, which adds the undo entry
                // and calls disable.
                BackGroundPhoto.this.applyColor(c);
            }
        });
        this.colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the horizontal color bar between shown and gone.
                BackGroundPhoto.this.panelMode = 0;
                if (BackGroundPhoto.this.colorBarLayout.getVisibility() == View.VISIBLE) {
                    BackGroundPhoto.this.colorBarLayout.setVisibility(View.GONE);
                } else {
                    BackGroundPhoto.this.colorBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume, so categories loaded after the fragment was first
        // created appear when the user comes back; onCreateView has already called it once for the
        // first display.
        this.loadCategories();
    }

    // skipDisable is set while the color is still being dragged; addUndo marks a final selection
    public void applyBackground(Bitmap currentBgBitmap, int currentBgcolorDraft, boolean skipDisable, boolean addUndo) {
        // Only the host named by PosterConstant.ActivityDetecting is drawn into, and only when
        // that activity's static reference is not null; with any other value the call does
        // nothing. Within each host the main and plus routes run the same steps.
        if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.appActivity != null) {
            try {
                if (this.isFromMainClick) {
                    // These shared fields record the background as a plain color, with path
                    // "color" and category "Gradient", so other code reading PosterConstant sees
                    // what is now applied.
                    PosterConstant.currentBgcolorDraft = currentBgcolorDraft;
                    PosterUtils.fileName = "colorbitmap";
                    PosterConstant.currentBgBitmapPath = "color";
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    PosterConstant.backgroungCatName = "Gradient";
                    PosterConstant.isbackgroundcoloeselected = true;
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    if (addUndo) {
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(currentBgBitmap);
                        undoRedoAllData.setBackgroundPath("color");
                        undoRedoAllData.setBackgroundcolorstore(currentBgcolorDraft);
                        // The new entry reuses the id of the first entry in undoArray, so that
                        // list needs at least one entry; if reading it throws, the catch below
                        // only logs it, and the fields set above stay changed while the view is
                        // not updated.
                        undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                    // The view is updated on every call, drag or release, which is how the drag
                    // preview appears.
                    ImageEditorActivity.cropView.setImageBitmap(currentBgBitmap);
                    if (!skipDisable) {
                        PosterConstant.disable(this.getActivity());
                    }
                } else if (this.isFromElementClick) {
                    // Only a final choice saves the bitmap to a file. ReceiverID is cleared and
                    // isExporting is set before the task starts, and disable is left to the task's
                    // onPostExecute, which receives skipDisable.
                    if (addUndo) {
                        PosterConstant.ReceiverID = "";
                        PosterUtils.isExporting = true;
                        PosterUtils.thumbnailBitmap = currentBgBitmap;
                        new BitmapSaveTask(currentBgBitmap, skipDisable).execute(new String[0]);
                    }
                } else if (isFromPlusClick) {
                    PosterConstant.currentBgcolorDraft = currentBgcolorDraft;
                    PosterUtils.fileName = "colorbitmap";
                    PosterConstant.currentBgBitmapPath = "color";
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    PosterConstant.backgroungCatName = "Gradient";
                    PosterConstant.isbackgroundcoloeselected = true;
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    if (addUndo) {
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(currentBgBitmap);
                        undoRedoAllData.setBackgroundPath("color");
                        undoRedoAllData.setBackgroundcolorstore(currentBgcolorDraft);
                        undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                    ImageEditorActivity.cropView.setImageBitmap(currentBgBitmap);
                    if (!skipDisable) {
                        PosterConstant.disable(this.getActivity());
                    }
                }
            } catch (Exception ex) {
                // Any exception in the branch is logged by its message only and not rethrown, so
                // the caller cannot tell that the background was not applied.
                PosterConstant.PrintLogs(ex.getMessage());
            }
        } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {
            try {
                if (this.isFromMainClick) {
                    PosterConstant.currentBgcolorDraft = currentBgcolorDraft;
                    PosterUtils.fileName = "colorbitmap";
                    PosterConstant.currentBgBitmapPath = "color";
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    PosterConstant.backgroungCatName = "Gradient";
                    PosterConstant.isbackgroundcoloeselected = true;
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    if (addUndo) {
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(currentBgBitmap);
                        undoRedoAllData.setBackgroundPath("color");
                        undoRedoAllData.setBackgroundcolorstore(currentBgcolorDraft);
                        undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                    // In this host the bitmap also goes into both background crop views, which are
                    // made visible with MATRIX scaling, and is kept in undoredoresizecheck,
                    // besides being set on cropView.
                    PosterConstant.isifbgselectedfor = true;
                    PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                    PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                    PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                    PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                    PosterConstant.undoredoresizecheck = currentBgBitmap;
                    PosterMakerEditorActivity.backgroundCropView.setImageBitmap(currentBgBitmap);
                    PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(currentBgBitmap);
                    PosterMakerEditorActivity.cropView.setImageBitmap(currentBgBitmap);
                    if (!skipDisable) {
                        PosterConstant.disable(this.getActivity());
                    }
                } else if (this.isFromElementClick) {
                    // As in the image editor branch, a drag preview does nothing here; the save
                    // task both reports the result and calls disable.
                    if (addUndo) {
                        PosterUtils.isExporting = true;
                        PosterConstant.ReceiverID = "";
                        PosterUtils.thumbnailBitmap = currentBgBitmap;
                        new BitmapSaveTask(currentBgBitmap, skipDisable).execute(new String[0]);
                    }
                } else if (isFromPlusClick) {
                    PosterConstant.currentBgcolorDraft = currentBgcolorDraft;
                    PosterUtils.fileName = "colorbitmap";
                    PosterConstant.currentBgBitmapPath = "color";
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    PosterConstant.backgroungCatName = "Gradient";
                    PosterConstant.isbackgroundcoloeselected = true;
                    PosterConstant.currentBgBitmap = currentBgBitmap;
                    if (addUndo) {
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setType("BackgroundImage");
                        undoRedoAllData.setBgbitmap(currentBgBitmap);
                        undoRedoAllData.setBackgroundPath("color");
                        undoRedoAllData.setBackgroundcolorstore(currentBgcolorDraft);
                        undoRedoAllData.setUndoRedoId(PosterConstant.undoArray.get(0).getUndoRedoId());
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                    PosterConstant.isifbgselectedfor = true;
                    PosterMakerEditorActivity.backgroundCropView.setVisibility(View.VISIBLE);
                    PosterMakerEditorActivity.bgCropViewAlt.setVisibility(View.VISIBLE);
                    PosterMakerEditorActivity.backgroundCropView.setScaleType(ImageView.ScaleType.MATRIX);
                    PosterMakerEditorActivity.bgCropViewAlt.setScaleType(ImageView.ScaleType.MATRIX);
                    PosterConstant.undoredoresizecheck = currentBgBitmap;
                    PosterMakerEditorActivity.backgroundCropView.setImageBitmap(currentBgBitmap);
                    PosterMakerEditorActivity.bgCropViewAlt.setImageBitmap(currentBgBitmap);
                    PosterMakerEditorActivity.cropView.setImageBitmap(currentBgBitmap);
                    if (!skipDisable) {
                        PosterConstant.disable(this.getActivity());
                    }
                }
            } catch (Exception ex) {
                PosterConstant.PrintLogs(ex.getMessage());
            }
        }
    }

    /**
     * Each swatch applies its own color resource as a final choice through applyColor; swatch n
     * maps to R.color.colorpickern, so a new swatch needs a view, a field, a line in bindViews and
     * a listener here.
     */
    public void bindColorClicks() {
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker1));
            }
        });
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker2));
            }
        });
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker3));
            }
        });
        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker4));
            }
        });
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker5));
            }
        });
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker6));
            }
        });
        colorSwatch7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker7));
            }
        });
        colorSwatch8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker8));
            }
        });
        colorSwatch9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker9));
            }
        });
        colorSwatch10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker10));
            }
        });
        colorSwatch11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker11));
            }
        });
        colorSwatch12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker12));
            }
        });
        colorSwatch13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker13));
            }
        });
        colorSwatch14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker14));
            }
        });
        colorSwatch15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackGroundPhoto.this.applyColor(BackGroundPhoto.this.getResources().getColor(R.color.colorpicker15));
            }
        });
    }

    /**
     * Shows the category list from the static list filled by NKSplashSreenActivity. A null or
     * empty list shows No Data Found and returns before any adapter is set. Otherwise the list
     * gets a single-column vertical grid (span 1, orientation 1, not reversed) and a new adapter
     * that receives the three route flags.
     */
    public void loadCategories() {
        ArrayList<BackgroundCategory> arrayList = NKSplashSreenActivity.secondaryBannerItems;
        if (arrayList == null || arrayList.size() <= 0) {
            this.errorText.setText("No Data Found.");
            this.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.noDataLayout.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 1, 1, false);
        this.backgroundList.setLayoutManager(gridLayoutManager);
        BgCategoryAdapter bgCategoryAdapter = new BgCategoryAdapter(this.getActivity(), NKSplashSreenActivity.secondaryBannerItems, this.isFromMainClick, this.isFromElementClick, this.isFromPlusClick);
        this.backgroundList.setAdapter(bgCategoryAdapter);
        // Every load attaches a new listener to the new adapter.
        bgCategoryAdapter.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
            @Override
            public void onItemClick(String category, Integer position, String catName, Activity activity) {
                // A SeeAll tap opens the full list for catName and passes the same route flags, so
                // that screen applies picks the same way; with no network a dialog is shown
                // instead and the screen is not opened.
                if (category.equals("SeeAll")) {
                    Intent intent = new Intent(BackGroundPhoto.this.getActivity(), BackgroundSeeAllActivity.class);
                    intent.putExtra("isFromMainStcClick", BackGroundPhoto.this.isFromMainClick);
                    intent.putExtra("isFromElementStcClick", BackGroundPhoto.this.isFromElementClick);
                    intent.putExtra("isFromPlusClick", BackGroundPhoto.this.isFromPlusClick);
                    intent.putExtra("catname", catName);
                    if (AdsManager.isNetworkConnected(activity)) {
                        AdsManager.showAdThenStart(activity, intent);
                    } else {
                        PosterUtils.showNoInternetDialog(activity, false);
                    }
                    // The opened screen takes this listener when it is created, however late that is.
                    BackgroundSeeAllActivity.setItemClickListener(new ItemClickListener<String, Integer, String, Activity>() {
                        @Override
                        public void onItemClick(String category, Integer position, String catName, Activity activity) {
                            // Items picked on that screen are forwarded unchanged to
                            // resultCallback, the same as direct picks below.
                            BackGroundPhoto.this.resultCallback.onItemClick(category, position, catName, activity);
                        }
                    });
                } else {
                    // Any other tap goes straight to resultCallback with its category, position,
                    // name and activity.
                    BackGroundPhoto.this.resultCallback.onItemClick(category, position, catName, activity);
                }

            }
        });

    }

    /**
     * Looks up the list, the picker button and the fifteen swatches; a layout that lacks any of
     * these ids leaves that field null.
     */
    private void bindViews(View v) {
        this.backgroundList = v.findViewById(R.id.background);
        this.colorPickerButton = v.findViewById(R.id.imgcolorpicker);
        this.colorSwatch15 = v.findViewById(R.id.imgcolor15);
        this.colorSwatch14 = v.findViewById(R.id.imgcolor14);
        this.colorSwatch13 = v.findViewById(R.id.imgcolor13);
        this.colorSwatch12 = v.findViewById(R.id.imgcolor12);
        this.colorSwatch11 = v.findViewById(R.id.imgcolor11);
        this.colorSwatch10 = v.findViewById(R.id.imgcolor10);
        this.colorSwatch9 = v.findViewById(R.id.imgcolor9);
        this.colorSwatch8 = v.findViewById(R.id.imgcolor8);
        this.colorSwatch7 = v.findViewById(R.id.imgcolor7);
        this.colorSwatch6 = v.findViewById(R.id.imgcolor6);
        this.colorSwatch5 = v.findViewById(R.id.imgcolor5);
        this.colorSwatch4 = v.findViewById(R.id.imgcolor4);
        this.colorSwatch3 = v.findViewById(R.id.imgcolor3);
        this.colorSwatch2 = v.findViewById(R.id.imgcolor2);
        this.colorSwatch1 = v.findViewById(R.id.imgcolor1);
    }

    /**
     * Writes a chosen color bitmap to a new PNG in the color cache directory off the main thread,
     * then reports success through resultCallback. It takes no parameters; execute is called with
     * an empty array.
     */
    public class BitmapSaveTask extends AsyncTask<String, Void, String> {

        public Bitmap bitmap;
        public boolean skipDisable;

        /**
         * skipDisable is carried over from applyBackground, so disable is called after the save
         * finishes rather than when it starts.
         */
        public BitmapSaveTask(Bitmap bitmap, boolean skipDisable) {
            this.bitmap = bitmap;
            this.skipDisable = skipDisable;
        }

        @Override
        protected String doInBackground(String... params) {
            FileOutputStream stream;
            try {
                File externalCacheDir = new File(FileStorManage.CachegetColorBitStore(BackGroundPhoto.this.getActivity()).getPath());
                // If the cache directory is missing and cannot be created, nothing is written.
                // onPostExecute then receives null and reports no selection.
                if (!externalCacheDir.exists() && !externalCacheDir.mkdirs()) {
                    return null;
                }
                String parent = externalCacheDir.getPath();
                // The name uses the current time in milliseconds, so each save makes a new file;
                // at 123456 ms it would be IMGbg123456.png inside the cache directory.
                String file = "IMGbg" + System.currentTimeMillis() + ".png";
                String path = parent + File.separator + file;
                BackGroundPhoto backGroundPhoto = BackGroundPhoto.this;
                backGroundPhoto.savedImageFile = new File(path);
                // The file is created empty here and filled by compress below.
                if (!BackGroundPhoto.this.savedImageFile.exists()) {
                    BackGroundPhoto.this.savedImageFile.createNewFile();
                }
                // stream starts as null so the finally block can tell whether a stream was opened.
                stream = null;
            } catch (Exception ex) {
                PosterConstant.PrintLogs(ex.getMessage());
                return null;
            }
            try {
                stream = new FileOutputStream(BackGroundPhoto.this.savedImageFile.getPath());
                // PNG is lossless, so the quality value 100 has no effect on the output.
                // fileName changes only after compress succeeds. On failure it keeps its
                // previous value.
                if (this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    PosterUtils.fileName = BackGroundPhoto.this.savedImageFile.getPath();
                    return PosterUtils.fileName;
                }
            } catch (Exception ex) {
                PosterConstant.PrintLogs(ex.getMessage());
            } finally {
                // The stream is closed whether compress succeeded, returned false or threw; a
                // failure to close is only logged.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            }
            // Reached when compress returns false or an exception was caught while writing.
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // This reports an empty category, position 0 and an empty name only when the file was
            // written. doInBackground returns null when saving fails.
            if (str != null) {
                BackGroundPhoto.this.resultCallback.onItemClick("", 0, "", BackGroundPhoto.this.getActivity());
            } else {
                // On failure the isExporting flag, set true by applyBackground, goes back to
                // false; on success it stays as set.
                PosterUtils.isExporting = false;
            }
            // disable runs after success and failure alike unless skipDisable was set.
            if (!this.skipDisable) {
                PosterConstant.disable(BackGroundPhoto.this.getActivity());
            }
        }
    }
}
