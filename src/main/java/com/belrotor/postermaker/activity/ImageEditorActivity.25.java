package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.model.ComponentInfo;

import adapter.ItemAdapter;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor screen for a poster canvas. The tasks below share its fields, so outputFile and
 * progressDialog hold whatever the most recently started task wrote.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * Static, so the nested tasks reach the same canvas. Its children are matched against
     * selectedIndex2 by view id.
     */
    public static FrameLayout canvasLayout;
    public static Activity currentActivity;
    public static WaveformView waveformView;
    int selectedPosition;
    public Bitmap sourceBitmap;
    public Bitmap cropFilterBitmap;
    File outputFile;
    public View belowLineView;
    /**
     * View id of the canvas child that the crop and save tasks act on.
     */
    public int selectedIndex2;
    public View overlayView;
    public int currentMode;
    public GestureDetector gestureDetector;
    public RelativeLayout bottomPanelLayout;
    private LinearLayout optionsLayout;
    public View bottomPanelView;
    private ImageView previewImage;
    public PosterConstant.UndoRedoCallbck undoRedoCallback;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView saveAnimation;
    public boolean isEdited;
    private LinearLayout toolsLayout;
    private RecyclerView recyclerView;
    private ItemAdapter listAdapter;
    private ImageView doneImage;
    public ImageView backgroundImage;
    private ImageView cancelImage;
    private Animation slideAnimation;
    public RelativeLayout mainLayout;
    public ImageView selectedImage;
    public RangeSeekBar rangeSeekBar;
    public CropImageView cropImageView;
    public RelativeLayout cropLayout;
    public ProgressDialog progressDialog;
    public RelativeLayout alignPanelTwo;
    private ImageView undoImage;
    public Uri imageUri;
    public RelativeLayout bottomPanel3;
    private ImageView redoImage;
    public RelativeLayout textLayout;
    /**
     * Tag passed to setCheckforstc when a sticker's image is replaced.
     */
    public String defaultTag = "nnnnn";
    public float scaleValue = 1.0F;
    public float alphaValue = 1.0F;
    public float zoomValue = 1.0F;
    public float progressValue = 50.0F;
    public float rotationValue = 0.0F;
    public int selectedColor = 0;
    public String selectedText = "";
    public float opacityValue = 100.0F;
    public int selectedId = -1;
    public int textCount = 0;
    public boolean isCropMode = false;

    // Crops the selected sticker's image in the background, then saves the result with CropFilterSaveTask.
    private class CropImageTask extends AsyncTask<String, Void, String> {
        Bitmap croppedBitmap;
        Bitmap filteredBitmap;
        ComponentInfo componentInfo;
        String imagePath;
        boolean fromCrop;
        StickerView targetView;

        public CropImageTask(String imagePath, boolean fromCrop) {
            this.imagePath = imagePath;
            this.fromCrop = fromCrop;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first child whose id equals selectedIndex2 is used. The loop stops there
            // even if that child is not a StickerView, which leaves the bitmap fields unset.
            if (canvasLayout.getChildCount() > 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View childAt = canvasLayout.getChildAt(i);
                    if (childAt.getId() == selectedIndex2) {
                        if (childAt instanceof StickerView) {
                            croppedBitmap = cropImageView.getCroppedBitmap();
                            StickerView stickerView = (StickerView) childAt;
                            componentInfo = stickerView.getComponentInfo();
                            targetView = stickerView;
                            // With fromCrop, the crop is first masked by the sticker's mask source
                            // and then passed through cropBorderForActivity with 0. Otherwise the
                            // plain crop is kept.
                            if (fromCrop) {
                                filteredBitmap = BitmapUtils.maskWithBitmap(componentInfo.getMaskSource(), croppedBitmap);
                                croppedBitmap = BitmapUtils.cropBorderForActivity(currentActivity, filteredBitmap, 0);
                            }
                        }
                        break;
                    }
                }
            }
            // The result string is ignored; onPostExecute reads the fields set above.
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the crop and text panels and leaves only bottomPanel3 visible before the save
            // runs.
            alignPanelTwo.setVisibility(View.GONE);
            cropLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            bottomPanel3.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            belowLineView.setVisibility(View.GONE);
            bottomPanelLayout.setVisibility(View.GONE);
            bottomPanelView.setVisibility(View.GONE);
            // Dismissed before CropFilterSaveTask starts, because that task replaces the shared
            // progressDialog field with its own dialog.
            progressDialog.dismiss();
            componentInfo.setImageBitmap(croppedBitmap);
            // fromCrop becomes hasOriginal in the save task, which decides whether the frame is
            // refitted.
            new CropFilterSaveTask(croppedBitmap, componentInfo, targetView, imagePath, fromCrop).execute();
        }
    }

    // Saves a cropped image to the cache folder and applies it to the sticker, recording an undo step.
    public class CropFilterSaveTask extends AsyncTask<String, Void, String> {
        public Bitmap bitmap;
        public ComponentInfo componentInfo;
        public View targetView;
        public float top;
        public float left;
        public float scaledSize;
        public File cacheDir;

        public String imagePath;
        /**
         * True keeps the sticker's current frame and stores cropFilterBitmap as the crop-filter
         * image. False refits the frame to the new bitmap.
         */
        public boolean hasOriginal;

        public CropFilterSaveTask(Bitmap bitmap, ComponentInfo componentInfo, View targetView, String imagePath, boolean hasOriginal) {
            this.bitmap = bitmap;
            this.componentInfo = componentInfo;
            this.targetView = targetView;
            this.imagePath = imagePath;
            this.hasOriginal = hasOriginal;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                cacheDir = new File(FileStorManage.CachegetFolderReplacedBit(ImageEditorActivity.this).getPath());

                // If the folder cannot be created, nothing is written and outputFile is not
                // reassigned.
                if (!cacheDir.exists()) {
                    if (!cacheDir.mkdirs()) {
                        return "Executed";
                    }
                }

                // Names are unique only to the millisecond. An existing file with the same name is
                // reused and overwritten by the write below.
                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + ".png";
                String complete_path = cacheDir.getPath() + File.separator + imageFileName;
                outputFile = new File(complete_path);

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Executed";
            }

            FileOutputStream stream = null;
            try {

                if (outputFile != null) {
                    stream = new FileOutputStream(outputFile.getPath());
                    // PNG is lossless, so the quality argument 100 has no effect. Write failures
                    // are only logged, and the task still returns "Executed".
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());

            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // outputFile is the activity field assigned in doInBackground, so this is the path of
            // the PNG just written.
            componentInfo.setImagePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            componentInfo.setSourcePath(componentInfo.getSourcePath() != null ? componentInfo.getSourcePath() : "");

            ((StickerView) targetView).setBitmap(bitmap);
            ((StickerView) targetView).setMainImageBitmap(bitmap);
            ((StickerView) targetView).setCheckIfOriginalAvailable(hasOriginal);
            // With an original available, the stored crop-filter image is cropFilterBitmap, copied
            // to cache by saveBitmapToCache. Otherwise it is the new bitmap and the file just
            // written.
            if (hasOriginal) {
                ((StickerView) targetView).setCropfilterbitmapstore(cropFilterBitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                ((StickerView) targetView).setCropfilterbitmapstore(bitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            }
            ((StickerView) targetView).setCheckIsfromReplacedone(false);
            ((StickerView) targetView).setCropFilterDone(((StickerView) targetView).isCropFilterDone());
            // Cleared so that extra info from the previous image does not carry over.
            componentInfo.setExtraInfo("");
            ((StickerView) targetView).setComponentInfo(componentInfo);


            // Fit the new image into the old frame, keeping its aspect ratio
            if (!hasOriginal) {
                // Landscape bitmaps keep the frame width and shrink the height, centred on the old
                // middle. Example: a 400x200 bitmap in a 300x300 frame at posY 100 gives height
                // 300*200/400 = 150 and top 100 + 150 - 75 = 175.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scaledSize = ((componentInfo.getWidth() * bitmap.getHeight()) / bitmap.getWidth());
                    top = ((componentInfo.getPosY() + ((componentInfo.getHeight()) / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(componentInfo.getWidth(), scaledSize, componentInfo.getPosX(), top);

                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight((int) scaledSize);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(top);
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                } else {
                    // Square or portrait bitmaps keep the frame height and set the width, centred
                    // horizontally. Example: a 200x400 bitmap in a 300x300 frame at posX 50 gives
                    // width 150 and left 50 + 150 - 75 = 125.
                    scaledSize = ((componentInfo.getHeight() * bitmap.getWidth()) / bitmap.getHeight());
                    left = ((componentInfo.getPosX() + (componentInfo.getWidth() / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(scaledSize, componentInfo.getHeight(), left, componentInfo.getPosY());

                    componentInfo.setWidth((int) scaledSize);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(left);
                    componentInfo.setPosY(componentInfo.getPosY());
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                }
            }

            // Built only after the sticker holds its new bitmap, size and position, so the entry
            // is taken from the updated view.
            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
            StickerUtils.saveCropUndo(undoRedoAllData, targetView);
            if (hasOriginal) {
                undoRedoAllData.setCropfilterbitmapstore(cropFilterBitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                undoRedoAllData.setCropfilterbitmapstore(bitmap);
                undoRedoAllData.setCropfilterbitmapstorePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            }

            // The replace fields point at the new file and bitmap whatever hasOriginal is.
            undoRedoAllData.setReplacepath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            undoRedoAllData.setReplaceBitmap(bitmap);
            PosterConstant.AddUndoReduData(undoRedoAllData);

            // The panels are hidden after the dialog closes, which ends the crop flow.
            progressDialog.dismiss();
            hideEditorPanels(false);
        }
    }

    // Saves a replacement image to the cache folder, resets the sticker's filters and records an undo step.
    public class ImageSaveTask extends AsyncTask<String, Void, String> {
        Bitmap bitmap;
        ComponentInfo componentInfo;
        View targetView;
        /**
         * An int, so scaledSize / 2 below drops the half pixel: 151 / 2 gives 75.
         */
        int scaledSize;
        float top;
        float left;
        File cacheDir;

        String imagePath;
        /**
         * True stores cropFilterBitmap as the crop-filter image and keeps the current frame. False
         * refits the frame to the replacement bitmap.
         */
        boolean fromCrop;

        public ImageSaveTask(Bitmap bitmap, ComponentInfo componentInfo, View targetView, String imagePath, boolean fromCrop) {
            this.bitmap = bitmap;
            this.componentInfo = componentInfo;
            this.targetView = targetView;
            this.imagePath = imagePath;
            this.fromCrop = fromCrop;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                cacheDir = new File(FileStorManage.CachegetFolderReplacedBit(ImageEditorActivity.this).getPath());

                if (!cacheDir.exists()) {
                    if (!cacheDir.mkdirs()) {
                        return "Executed";
                    }
                }

                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + ".png";
                String complete_path = cacheDir.getPath() + File.separator + imageFileName;
                outputFile = new File(complete_path);

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Executed";
            }

            FileOutputStream stream = null;
            try {

                // Reached only after the block above has assigned outputFile.
                stream = new FileOutputStream(outputFile.getPath());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());

            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            componentInfo.setImagePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            componentInfo.setSourcePath(componentInfo.getSourcePath() != null ? componentInfo.getSourcePath() : "");
            // The sticker's adjustments, colour filter, tag and crop-filter state are reset below,
            // so settings made on the old image do not carry over to the replacement.
            componentInfo.setExtraInfo("");
            ((StickerView) targetView).setComponentInfo(componentInfo);

            ((StickerView) targetView).setAdjustments(1, 1, 1, "edit");
            ((StickerView) targetView).setColorFilter(PosterUtils.filterPresets[0]);
            ((StickerView) targetView).setColorfilterposition(0);
            ((StickerView) targetView).setCheckforstc(defaultTag);
            ((StickerView) targetView).setBitmap(bitmap);
            ((StickerView) targetView).setMainImageBitmap(bitmap);
            ((StickerView) targetView).setCheckIsfromReplacedone(true);
            ((StickerView) targetView).setCheckIfOriginalAvailable(((StickerView) targetView).getCheckIfOriginalAvailable());
            ((StickerView) targetView).setCheckIfOriginalAvailable_replace(fromCrop);

            if (fromCrop) {
                ((StickerView) targetView).setCropfilterbitmapstore(cropFilterBitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                ((StickerView) targetView).setCropfilterbitmapstore(bitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(outputFile.getPath());
            }

            ((StickerView) targetView).setCropFilterDone(false);

            // Fit the new image into the old frame, keeping its aspect ratio
            if (!fromCrop) {
                // Same aspect fit as in CropFilterSaveTask, done only when fromCrop is false.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scaledSize = ((componentInfo.getWidth() * bitmap.getHeight()) / bitmap.getWidth());
                    top = ((componentInfo.getPosY() + ((componentInfo.getHeight()) / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(componentInfo.getWidth(), scaledSize, componentInfo.getPosX(), top);

                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight(scaledSize);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(top);
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                } else {
                    scaledSize = ((componentInfo.getHeight() * bitmap.getWidth()) / bitmap.getHeight());
                    left = ((componentInfo.getPosX() + (componentInfo.getWidth() / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(scaledSize, componentInfo.getHeight(), left, componentInfo.getPosY());
                    componentInfo.setWidth(scaledSize);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(left);
                    componentInfo.setPosY(componentInfo.getPosY());
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                }
            }

            // Recorded after the sticker update, with the same replace path and bitmap that were
            // applied to it.
            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
            StickerUtils.saveReplaceBitmapUndo(undoRedoAllData, targetView);
            if (fromCrop) {
                undoRedoAllData.setCropfilterbitmapstore(cropFilterBitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                undoRedoAllData.setCropfilterbitmapstore(bitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(outputFile.getPath());
            }

            undoRedoAllData.setReplaceBitmap(bitmap);
            undoRedoAllData.setReplacepath(outputFile.getPath());
            PosterConstant.AddUndoReduData(undoRedoAllData);

            progressDialog.dismiss();

            hideEditorPanels(false);
        }
    }}
