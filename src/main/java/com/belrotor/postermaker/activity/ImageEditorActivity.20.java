package com.belrotor.postermaker.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import app.bitmap.TextStickerEditor;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.PosterUtils;

import app.sticker2.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import app.audio.AudioLoader;
import app.audio.AudioInfo;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;
import app.listener.TextStickerView;
import app.picker.FontDownloader;

// Part of the editor screen: it hides and shows the editor panels, restores a saved draft
// when the editor reopens, fits the canvas to a size or ratio, and handles results from
// other screens.
public class ImageEditorActivity extends BaseActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        FontDownloader.FontLoadListener,
        StickerView.StickerListener,
        TextStickerView.StickerListener,
        View.OnLongClickListener,
        AudioLoader.LoadCallback,
        LocalAudioAdapter.SelectionListener,
        AudioSheetAdapter.ColorPickerListener {

    public static FrameLayout canvasLayout;
    public static ImageCropView cropView;
    public ImageView filterIcon;
    public ImageView adjustIcon;
    public TextView statusText;
    public ImageView cropButton;
    public ImageView flipIcon;
    public LinearLayout borderSettingsLayout;
    public ImageView deleteButton;
    public LinearLayout deletePanel;
    public ImageView backgroundPreview;
    public ImageView rotateIcon;
    public ImageView alignCenterButton;
    public ImageView positionIcon;
    public ImageView backgroundImage;
    public ImageView transparencyIcon;
    public ImageView borderSelectedIcon;
    public RelativeLayout bottomSheet;
    private Dialog downloadDialog;
    public Bitmap selectedBitmap;
    private ImageDownloadTask exportTask;
    public ImageView alignIcon;
    public View belowLineView;
    public RelativeLayout alignPanel;
    private LinearLayout bottomMenuLayout;
    private ImageView colorIcon;
    private boolean imageDecoded;
    private LinearLayout toolPanel;
    private LinearLayout toolsLayout;
    private LinearLayout colorTintLayout;
    private LinearLayout alignLayout;
    public View overlayView;
    public LinearLayout adjustToolsLayout;
    private LinearLayout adjustPanel;
    public int canvasHeight;
    public LinearLayout cropPanel;
    public TextView glowColorTitle;
    public int canvasWidth;
    public LinearLayout opacityLayout;
    private LinearLayout bottomToolsLayout;
    public LinearLayout layerPanel;
    public RelativeLayout allFilterAdjustLayout;
    public LinearLayout glowControls;
    private LinearLayout resizePanel;
    public LinearLayout orderPanel;
    public RelativeLayout edgePanel;
    public TextView captionText;
    public LinearLayout glowHiddenControls;
    private LocalAudioAdapter itemAdapter;
    private LinearLayout colorMenuLayout;
    private LinearLayout stickerMenuLayout;
    public LinearLayout echoControls;
    public LinearLayout echoHiddenControls;
    private RelativeLayout editorRootLayout;
    private LinearLayout colorControlLayout;
    public RelativeLayout filterSubPanel;
    private LinearLayout animatedPanel;
    private LinearLayout alignMenuLayout;
    public RelativeLayout bottomPanelLayout;
    private LinearLayout textMenuLayout;
    public RelativeLayout sizePanel;
    private LinearLayout glitchPanel;
    LinearLayout bottomOptionsLayout;
    private LinearLayout capsLayout;
    public View bottomPanelView;
    public TextView hintText;
    private ImageView nudgeIcon2;
    public int undoCount;
    public RelativeLayout borderSelectionLayout;
    public LottieAnimationView loadingAnimation;
    private LinearLayout adjustMenuLayout;
    public LinearLayout blendPanel;
    public LottieAnimationView loadingAnimation2;
    private LinearLayout borderPanelLayout;
    public LinearLayout colorPanel;
    public ImageView lockBackgroundButton;
    public TextView colorLabelText;
    private boolean watermarkAdded;
    public ImageView headerIcon;
    public LinearLayout intensityControlsLayout;
    public RelativeLayout overlayLayout;
    public LinearLayout colorControlsLayout;
    private int draftIndex;
    public TextView colorModeText;
    private Animation slideAnimation;
    public RelativeLayout effectPanel;
    public RelativeLayout deleteBackgroundLayout;
    public LinearLayout adjustSeekLayout;
    private ImageView undoButton;
    public LinearLayout backgroundPanel;
    public LinearLayout colorSeekLayout;
    public RangeSeekBar opacitySeekBar3;
    public String mainPosterId;
    public RelativeLayout cropLayout;
    public RelativeLayout alignPanelTwo;
    private ImageView closeIcon;
    private ImageView colorButton;
    public RelativeLayout borderPanel;
    public TextView hintTextTwo;
    private int musicPosition;
    public RelativeLayout bottomPanel3;
    public LinearLayout glitchControls;
    public ImageView menuIcon;
    public LinearLayout glitchHiddenControls;
    private ImageView closeIconLeft;
    public ImageView copyIcon2;
    public ImageView replaceIcon;
    public RelativeLayout textLayout;
    public int blurValue = 0;
    public String currentPath = "";
    public String lastPath = "";
    public boolean panelsVisible = true;
    boolean isEditable = true;
    public int backgroundOpacity = 255;
    private ArrayList<WorkDraftSavingPojo> draftList = new ArrayList<>();
    public boolean isLandscape = false;
    private String audioFile = "";
    private String reEditThumbnailPath = "";
    private String reEditVideoPath = "";
    private String draftType = "";
    private boolean firstListLoad = true;
    private boolean animatingCount = false;
    boolean editorLocked = false;

    /**
     * Restores a saved draft into the editor. The index comes from the "reEditposition" extra and
     * defaults to 0. The aspect size is taken from the draft only when the list has an entry at
     * that index; otherwise the values already in PosterUtils are kept.
     */
    public void restoreReEditDraft() {
        this.draftIndex = getIntent().getIntExtra("reEditposition", 0);
        this.draftList = PosterUtils.draftList;
        if (draftList != null) {
            if (draftList.size() > this.draftIndex) {
                //set reedit width height here
                PosterUtils.aspectWidth = this.draftList.get(this.draftIndex).getAspectRatiowidth();
                PosterUtils.aspectHeight = this.draftList.get(this.draftIndex).getAspectRatioheight();

            }
        }

        // Only a strictly wider ratio counts as landscape, so a square canvas is treated as
        // portrait.
        if (PosterUtils.aspectWidth > PosterUtils.aspectHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        fitCanvasToRatio(PosterUtils.aspectWidth, PosterUtils.aspectHeight);
        audioFile = this.draftList.get(this.draftIndex).getAudioPath();
        musicPosition = this.draftList.get(this.draftIndex).getMusicposition();
        mainPosterId = this.draftList.get(this.draftIndex).getPoster_ID();
        reEditThumbnailPath = this.draftList.get(this.draftIndex).getThumbnailPath();
        reEditVideoPath = this.draftList.get(this.draftIndex).getSharePath();


        backgroundOpacity = this.draftList.get(this.draftIndex).getBacgroundopacity();
        // Integer division runs before the float conversion, so the percentage is truncated:
        // opacity 128 gives 12800 / 255 = 50, not 50.2, and 255 gives 100.
        float opacityPercentage = backgroundOpacity * 100 / 255;
        opacitySeekBar3.setProgress(opacityPercentage);
        watermarkAdded = this.draftList.get(this.draftIndex).isWatermarkadded();
        draftType = this.draftList.get(this.draftIndex).getDraftType();
        String backgroundPath = this.draftList.get(this.draftIndex).getBackgroundPath();
        PosterConstant.backgroungCatName = this.draftList.get(this.draftIndex).getBackgroundCatType();
        // The literal "color" in the background path marks a solid-colour background instead of an
        // image file.
        if (backgroundPath.equals("color")) {
            int color = draftList.get(this.draftIndex).getBackgroundcolor();
            int alpha = backgroundOpacity;
            // The draft opacity replaces whatever alpha the stored colour had.
            int finalColor = ColorUtils.setAlphaComponent(color, alpha);

            // A solid-colour background is rendered as a bitmap at the aspect size. ARGB_8888
            // keeps the alpha set above.
            Bitmap bitmap = Bitmap.createBitmap(PosterUtils.aspectWidth, PosterUtils.aspectHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(finalColor);

            ImageEditorActivity.cropView.setImageBitmap(bitmap);

            // Current and first-opened backgrounds start as the same bitmap. The first-opened one
            // keeps the background the draft was reopened with.
            PosterConstant.currentBgBitmap = bitmap;
            PosterConstant.currentREEDItFirstBG = bitmap;

            PosterConstant.currentBgcolorDraft = this.draftList.get(this.draftIndex).getBackgroundcolor();
            PosterConstant.currentBgBitmapPath = "color";
            PosterConstant.currentREEDItFirstBG_path = "color";

            // Only the first background restore records an undo entry. undoCount then holds the
            // undo stack size as a baseline, and onBackPressed reads an unchanged size as "no
            // edits since opening".
            if (isEditable) {
                UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                undoRedoBackground.setType("BackgroundImage");
                undoRedoBackground.setBgbitmap(bitmap);
                undoRedoBackground.setBackgroundPath("color");
                undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                undoRedoBackground.setBackgroundcolorstore(draftList.get(this.draftIndex).getBackgroundcolor());
                undoRedoBackground.setUndoRedoId(View.generateViewId());
                PosterConstant.AddUndoReduData(undoRedoBackground);

                undoCount = PosterConstant.undoArray.size();
                isEditable = false;
            }
        } else {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap bitmaps = BitmapFactory.decodeFile(backgroundPath, bmOptions);
            PosterConstant.currentBgBitmapPath = backgroundPath;
            PosterConstant.currentREEDItFirstBG_path = backgroundPath;
            PosterConstant.currentBgBitmap = bitmaps;
            PosterConstant.currentREEDItFirstBG = bitmaps;

            Bitmap tempBitmap = null;

            // Non-gradient backgrounds are tiled to the aspect size before opacity is applied.
            // Gradient images are used at their decoded size and only made transparent.
            if (!this.draftList.get(this.draftIndex).getBackgroundCatType().equals("Gradient")) {
                tempBitmap = PosterConstant.getTiledBitmap(bitmaps, PosterUtils.aspectWidth, PosterUtils.aspectHeight);
                bitmaps = PosterConstant.makeTransparent(tempBitmap, backgroundOpacity);
                // The stored current and first backgrounds keep the opaque tiled bitmap. Only the
                // displayed copy has the opacity baked in, and the undo entry carries opacity
                // separately so it can be applied again.
                PosterConstant.currentBgBitmap = tempBitmap;
                PosterConstant.currentREEDItFirstBG = tempBitmap;
                ImageEditorActivity.cropView.setImageBitmap(bitmaps);
                if (isEditable) {
                    UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                    undoRedoBackground.setType("BackgroundImage");
                    undoRedoBackground.setBgbitmap(tempBitmap);
                    undoRedoBackground.setBackgroundPath(backgroundPath);
                    undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                    undoRedoBackground.setUndoRedoId(View.generateViewId());
                    PosterConstant.AddUndoReduData(undoRedoBackground);

                    undoCount = PosterConstant.undoArray.size();
                    isEditable = false;
                }
            } else {
                tempBitmap = PosterConstant.makeTransparent(bitmaps, backgroundOpacity);
                PosterConstant.currentBgBitmap = bitmaps;
                PosterConstant.currentREEDItFirstBG = bitmaps;
                ImageEditorActivity.cropView.setImageBitmap(tempBitmap);

                if (isEditable) {
                    UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                    undoRedoBackground.setType("BackgroundImage");
                    // The undo entry stores the opaque decoded gradient, not the transparent copy
                    // shown in the crop view.
                    undoRedoBackground.setBgbitmap(bitmaps);
                    undoRedoBackground.setBackgroundPath(backgroundPath);
                    undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                    undoRedoBackground.setUndoRedoId(View.generateViewId());
                    PosterConstant.AddUndoReduData(undoRedoBackground);

                    undoCount = PosterConstant.undoArray.size();
                    isEditable = false;
                }
            }
        }

        // Only entries tagged "ResizableStickerView" are restored as image stickers, and only
        // "AutofitTextRel" entries as text. Other tags are skipped. Both are placed against the
        // current canvasWidth and canvasHeight.
        ArrayList<WorkModelAllData> layerPicArrayList = draftList.get(this.draftIndex).getStickerArrayList();
        if (layerPicArrayList != null && layerPicArrayList.size() > 0) {
            for (int i = 0; i < layerPicArrayList.size(); i++) {
                if (layerPicArrayList.get(i).getViewRecognize().equals("ResizableStickerView")) {
                    restoreSticker(layerPicArrayList.get(i), canvasWidth, canvasHeight);

                }
            }
        }
        ArrayList<WorkModelAllData> layerTextArrayList = draftList.get(this.draftIndex).getTextStickerArrayList();
        if (layerTextArrayList != null && layerTextArrayList.size() > 0) {
            for (int i = 0; i < layerTextArrayList.size(); i++) {
                if (layerTextArrayList.get(i).getViewRecognize().equals("AutofitTextRel")) {
                    addTextSticker(layerTextArrayList.get(i), canvasWidth, canvasHeight);
                }

            }
        }
    }


    /**
     * Only builds the export progress dialog; the caller must show it. It fills the screen, has no
     * title and a transparent background, and cannot be dismissed by back or by an outside touch.
     */
    public void showDownloadDialog(File imageFile) {
        downloadDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(1);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        downloadDialog.getWindow().setLayout(-1, -1);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        ((ImageView) downloadDialog.findViewById(R.id.imgclose_dia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exportTask must already be set when the close button is tapped. cancel(true) may
                // interrupt the running task.
                exportTask.cancel(true);
                File fileDelete = new File(imageFile.getPath());
                if (fileDelete.isDirectory()) {
                    fileDelete.delete();
                }
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * Returns the editor to its default bar: the resize panel, undo and bottom menu are shown, and
     * every tool panel and sub-panel is hidden. The reset runs only when the tool panel is
     * visible.
     */
    public void hideEditorPanels(boolean showPosterInfo) {
        // Resets any background zoom and sticker borders before the panels close.
        scaleBackground(1.0f);
        TextStickerEditor.hideBorders(canvasLayout);

        // 0 is View.VISIBLE and 8 is View.GONE throughout this class.
        if (toolPanel.getVisibility() == 0) {
            LayoutConstraintHelper.setMargin(0, editorRootLayout);
            overlayView.setVisibility(8);
            textMenuLayout.setVisibility(8);
            stickerMenuLayout.setVisibility(8);
            alignLayout.setVisibility(8);
            colorControlLayout.setVisibility(8);
            bottomOptionsLayout.setVisibility(8);
            colorMenuLayout.setVisibility(8);
            adjustMenuLayout.setVisibility(8);
            resizePanel.setVisibility(0);
            alignMenuLayout.setVisibility(8);
            glitchPanel.setVisibility(8);
            capsLayout.setVisibility(8);
            bottomToolsLayout.setVisibility(8);
            adjustPanel.setVisibility(8);
            undoButton.setVisibility(0);
            bottomMenuLayout.setVisibility(0);
            closeIcon.setVisibility(8);
            toolPanel.setVisibility(0);
            toolPanel.startAnimation(slideAnimation);
            toolPanel.setVisibility(8);

            bottomPanelLayout.setVisibility(8);
            bottomPanelView.setVisibility(8);


            borderSelectionLayout.setVisibility(8);
            filterSubPanel.setVisibility(8);
            alignPanel.setVisibility(8);
            sizePanel.setVisibility(8);
            bottomSheet.setVisibility(8);
            borderPanel.setVisibility(8);
            edgePanel.setVisibility(8);


            toolPanel.setVisibility(8);
            bottomPanelLayout.setVisibility(8);
            bottomPanelView.setVisibility(8);
            borderSelectedIcon.setVisibility(8);
            textLayout.setVisibility(8);
            allFilterAdjustLayout.setVisibility(8);
            bottomPanelLayout.setVisibility(8);
            bottomPanelView.setVisibility(8);
            bottomToolsLayout.setVisibility(8);
            if (allFilterAdjustLayout.getVisibility() == 0) {
                allFilterAdjustLayout.setVisibility(8);
            }
            if (filterSubPanel.getVisibility() == 0) {
                filterSubPanel.setVisibility(8);
            }
            if (alignPanel.getVisibility() == 0) {
                alignPanel.setVisibility(8);
            }
            if (sizePanel.getVisibility() == 0) {
                sizePanel.setVisibility(8);
            }
            if (bottomSheet.getVisibility() == 0) {
                bottomSheet.setVisibility(8);
            }
            if (borderPanel.getVisibility() == 0) {
                borderPanel.setVisibility(8);
            }
            if (edgePanel.getVisibility() == 0) {
                edgePanel.setVisibility(8);
            }

            blendPanel.setVisibility(8);
            colorPanel.setVisibility(8);
            hintText.setVisibility(8);
            glowControls.setVisibility(8);
            glowHiddenControls.setVisibility(8);
            glowColorTitle.setVisibility(8);
            borderSettingsLayout.setVisibility(8);
            deletePanel.setVisibility(8);
            statusText.setVisibility(8);
            adjustSeekLayout.setVisibility(8);
            colorSeekLayout.setVisibility(8);
            colorModeText.setVisibility(8);
            echoControls.setVisibility(8);
            echoHiddenControls.setVisibility(8);
            captionText.setVisibility(8);
            glitchControls.setVisibility(8);
            glitchHiddenControls.setVisibility(8);
            hintTextTwo.setVisibility(8);
            intensityControlsLayout.setVisibility(8);
            colorControlsLayout.setVisibility(8);
            colorLabelText.setVisibility(8);
            // Set true once panels are hidden; onBackPressed reads false as "a panel is open".
            panelsVisible = true;
        }
        // The animated panel stays open when the caller asks to keep poster info visible.
        if (!showPosterInfo && animatedPanel.getVisibility() == View.VISIBLE) {
            animatedPanel.setVisibility(8);
            animatedPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
            panelsVisible = true;
        }
    }

    /**
     * Switches the bottom bar to image-sticker tools, resets each tool icon to its default
     * drawable and hides every sub-panel. It then adds the image as a new sticker using
     * PosterUtils.thumbnailBitmap.
     */
    public void showImageTools(String imagePath) {
        textLayout.setVisibility(8);
        bottomPanelLayout.setVisibility(8);
        bottomPanelView.setVisibility(8);
        bottomPanel3.setVisibility(0);
        overlayView.setVisibility(8);
        bottomMenuLayout.setVisibility(8);
        belowLineView.setVisibility(8);

        replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
        copyIcon2.setImageResource(R.drawable.ic_imagestc_copy);
        filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
        adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
        colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
        cropButton.setImageResource(R.drawable.ic_imagestc_crop);
        flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
        positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
        transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
        rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
        deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);

        rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
        deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);


        loadingAnimation.setAnimation(R.raw.animation_editing);
        loadingAnimation.playAnimation();

        nudgeIcon2.setImageResource(R.drawable.ic_nudge_mainlist);

        adjustToolsLayout.setVisibility(8);
        colorTintLayout.setVisibility(8);
        toolsLayout.setVisibility(8);
        cropPanel.setVisibility(8);
        opacityLayout.setVisibility(8);
        layerPanel.setVisibility(8);
        orderPanel.setVisibility(8);
        alignPanelTwo.setVisibility(8);
        cropLayout.setVisibility(8);
        addStickerView("", "", PosterUtils.thumbnailBitmap, imagePath);
    }

    /**
     * Reduces the size to lowest terms before resizing, e.g. 1080 x 1920 with a gcd of 120 becomes
     * 9 x 16. Nothing happens when both sides are zero or negative.
     */
    public void fitCanvasToRatio(int aspectWidth, int aspectHeight) {
        if (aspectWidth > 0 || aspectHeight > 0) {
            int g = gcdRecursive(aspectWidth, aspectHeight);
            // This check keeps the divisions from running on a zero divisor.
            if (g > 0) {
                int reducedWidth = aspectWidth / g;
                int reducedHeight = aspectHeight / g;
                onImageSizeChanged(reducedWidth, reducedHeight);
            }
        }
    }

    /**
     * Unlike fitCanvasToRatio there is no guard here, so callers must pass sizes whose
     * gcdIterative result is not zero.
     */
    public void fitCanvasWidth(int aspectWidth, int aspectHeight) {
        int g = gcdIterative(aspectWidth, aspectHeight);
        int reducedWidth = aspectWidth / g;
        int reducedHeight = aspectHeight / g;
        applyCropSize(reducedWidth, reducedHeight);
    }

    public void fitCanvasHeight(int aspectWidth, int aspectHeight) {
        int g = gcdIterative(aspectWidth, aspectHeight);
        int reducedWidth = aspectWidth / g;
        int reducedHeight = aspectHeight / g;
        applyCropRatio(reducedWidth, reducedHeight);
    }

    @Override
    public void onLoaded(List<AudioInfo> data) {
        // Null data is treated as an empty list.
        int oldCnt = 0;
        if (data != null) {
            oldCnt = (data.size());
        }
        // This can be negative when files disappeared, e.g. adapter 10 and data 8 gives -2. The
        // message shows 0, but the list is still replaced because the count is not 0.
        int newCnt = oldCnt - itemAdapter.getItemCount();
        if (firstListLoad) {
            firstListLoad = false;
            itemAdapter.setItems(data);
            animatingCount = false;
        } else {
            String txtUpdate = String.format(
                    getResources().getString(R.string.editor_str_music_local_new_file_count), Math.max(0, newCnt));
            ValueAnimator animZoomIn = ValueAnimator.ofFloat(0.1f, 1.f).setDuration(2000);
            animZoomIn.setInterpolator(new AccelerateDecelerateInterpolator());
            animZoomIn.addUpdateListener(new ClipRemoveListener(txtUpdate, oldCnt, newCnt, data));

            ValueAnimator animFadeOut = ValueAnimator.ofFloat(1.f, 0.0f).setDuration(1500);
            animFadeOut.addUpdateListener(new FadeOutListener());

            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(animZoomIn, animFadeOut);
            animSet.start();
        }
    }

    /**
     * Runs on each frame of the zoom-in. The list is replaced only on the final frame, and only
     * when the item count changed.
     */
    class ClipRemoveListener implements ValueAnimator.AnimatorUpdateListener {
        final int oldCount;
        final int newCount;
        final String clipId;
        final List clips;

        ClipRemoveListener(String clipId, int oldCount, int newCount, List clips) {
            this.clipId = clipId;
            this.oldCount = oldCount;
            this.newCount = newCount;
            this.clips = clips;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float currentFraction = (float) valueAnimator.getAnimatedValue();
            if (currentFraction >= 1.0F) {
                if (newCount != 0) {
                    // Replacing the list drops the current item and releases the player, since the
                    // old selection may no longer match any row.
                    itemAdapter.setItems(clips);
                    currentMusicItem = null;
                    AudioPlayer.getInstance().release();
                }
            }
        }
    }

    /**
     * Clears animatingCount on the last fade-out frame, when the animated value reaches 0.
     */
    class FadeOutListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float currentFraction = (float) valueAnimator.getAnimatedValue();
            if (currentFraction <= 0.0F) {
                animatingCount = false;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the export and premium flags are set. Both flags are cleared first,
        // so one result is handled only once.
        if (requestCode == 904) {
            try {
                if (PosterUtils.isExporting) {
                    PosterUtils.isExporting = false;

                    if (PosterUtils.isPremium) {
                        PosterUtils.isPremium = false;
                        int selectedIndex = PosterUtils.selectedIndex;
                        for (int j = 0; j < canvasLayout.getChildCount(); j++) {
                            View view = canvasLayout.getChildAt(j);
                            // The sticker to update is the canvas child whose view id equals
                            // PosterUtils.selectedIndex.
                            if (view.getId() == selectedIndex) {
                                if (view instanceof StickerView) {
                                    ComponentInfo mainPicInfo = ((StickerView) view).getComponentInfo();

                                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                    Bitmap bitmaps = BitmapFactory.decodeFile(mainPicInfo.getImagePath(), bmOptions);
                                    // If the original image still decodes, it is kept and the new
                                    // file becomes the edited path. Otherwise the new file
                                    // replaces the image path.
                                    if (bitmaps != null) {
                                        imageDecoded = true;
                                        mainPicInfo.setEditedPath(PosterUtils.fileName);
                                    } else {
                                        imageDecoded = false;
                                        mainPicInfo.setImagePath(PosterUtils.fileName);
                                    }

                                    ImagePrepareTask task = new ImagePrepareTask(mainPicInfo, (StickerView) view, imageDecoded);
                                    task.execute();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // panelsVisible is false while a panel is open. The first back press only closes panels
        // and the keyboard.
        if (!panelsVisible) {
            hideEditorPanels(false);
            panelsVisible = true;
            View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        } else {
            scaleBackground(1.0f);
            // An undo stack still at the baseline from restoreReEditDraft means nothing was
            // edited. The exit ad is shown directly only when there is also no audio and no temp
            // path; any of these otherwise leads to the confirm dialog.
            if (PosterConstant.undoArray.size() == undoCount) {
                if (audioFile.equals("") && PosterUtils.tempPath.equals("")) {
                    ExitAdHelper.showExitAd(this);
                } else {
                    // Undo is disabled while the confirm dialog is open.
                    undoButton.setEnabled(false);
                    showBackDialog();
                }
            } else {
                undoButton.setEnabled(false);
                showBackDialog();
            }
        }
    }


}
