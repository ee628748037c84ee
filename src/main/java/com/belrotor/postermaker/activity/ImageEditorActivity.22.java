package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioFrameLayout;
import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.bitmap.TextStickerEditor;
import app.bitmap.LayoutConstraintHelper;

import app.elements.AnimationListAdapter;
import info.StickerSaveInfo;
import app.listener.TextStickerInfo;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import prefs.PrefsHelper;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import base.BaseActivity;
import player.AudioPlayerHolder;

import java.util.ArrayList;

/*
 * Part of the image editor screen. This section handles long-click and touch
 * feedback on canvas items, the selection and alignment state after a touch
 * ends, the saving of the current poster as a draft, and the lifecycle and
 * permission callbacks.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    private MediaPlayer mediaPlayer;
    private Bitmap posterBitmap;
    private int pendingCount;
    public LottieAnimationView loadingAnimation2;

    public static Activity currentActivity;
    public static WaveformView waveformView;
    private AnimationListAdapter animationHelper;
    private RelativeLayout editorRootLayout;
    private ImageView alignIcon, alignButton;
    public View overlayView;
    public ImageView alignIconA, backgroundIcon, flipIcon2;
    public ImageView alignLeftButton3, alignCenterButton3, alignRightButton3, alignMiddleButton2, alignBottomButton2, alignTopButton2, alignLeftButton, alignCenterButton, alignRightButton, alignMiddleButton, alignBottomButton, alignTopButton;
    public ImageView alignButton2, closeCropIcon;
    public ImageView backgroundImage;
    private ImageView colorButton;
    public RelativeLayout cropLayout, alignPanelTwo;
    private LinearLayout backgroundControlLayout, toolsLayout, shadowMenuLayout, toolPanel;

    public static AudioPlayerHolder audioEditor;
    public int canvasHeight,  selectedIndex2, canvasWidth;
    public RatioFrameLayout aspectRatioLayout;


    public float scaleY = 1.0f, scaleX = 1.0f, saturationValue = 1.0f, maxSize = 50, brightnessProgress = 0.0f, maxRadius = 50;
    public String imageFormat = "jpeg";
    public int editMode = 0;
    public boolean filterApplied = false, rotating = false, boldActive = false, isItalicSelected = false;
    public View replaceTargetView;
    public static ImageCropView cropView;
    public int backgroundOpacity = 255;
    public ImageView flipButton;
    public EditText tempEditText;
    public static FrameLayout canvasLayout;
    public GestureDetector gestureDetector;


    @Override
    public void onDelete() {
        // After a delete, the panels are hidden through the same call with false.
        hideEditorPanels(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor state and the shared AudioPlayer instance are released when the screen is
        // destroyed.
        resetEditorState(0);
        AudioPlayer.getInstance().release();

        // stop() is called only if the player exists and is still playing. A player that was only
        // paused is not stopped here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // These statics would otherwise keep references after this activity is gone. They are
        // cleared last, after playback has been released.
        waveformView = null;
        audioEditor = null;
    }

    @Override
    public boolean onLongClick(View view) {
        filterApplied = true;

        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
        try {
            // The cast fails if the crop view's drawable is not a BitmapDrawable, and a null
            // drawable throws as well. In either case the preview bitmap is used as the background
            // instead.
            PosterUtils.backgroundBitmap = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
        } catch (Exception e) {
            PosterUtils.backgroundBitmap = PosterUtils.previewBitmap;
            PosterConstant.PrintLogs(e.getMessage());
        }

        LayoutConstraintHelper.hidePanel(backgroundControlLayout.getId(), editorRootLayout);
        // Edit mode goes back to 0 while the background controls are hidden, and the tool panel is
        // shown for the pressed view.
        editMode = 0;
        toolPanel.setVisibility(View.VISIBLE);

        overlayView.setVisibility(View.GONE);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onPause() {
        // Playback is paused before super.onPause(), on both the shared player and the local media
        // player.
        AudioPlayer.getInstance().pause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // 0 is PackageManager.PERMISSION_GRANTED. A denial, or an empty result from a cancelled
        // request, does nothing here.
        if (requestCode == 100 && iArr.length > 0 && iArr[0] == 0) {
            // Before API 23 permissions are granted at install time, so only newer versions can
            // still lack the audio permission. If it is missing, it is requested next. Otherwise
            // the audio controls open directly.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(PosterUtils.getAudioPermission()) != 0) {
                requestAudioPermission();
            } else {
                openAudioControl();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PosterConstant.ActivityDetecting = "ImageEditorActivity";
        // The output format goes back to "jpeg" each time the screen resumes, so a format chosen
        // earlier does not survive leaving and returning.
        imageFormat = "jpeg";
        setupFontPicker();
    }

    public void onRotateDown(View view) {
        // The gesture-start callbacks (rotate, scale, touch down) all pass the same literal to
        // captureTextStyle. The matching end callbacks show the tool panel for the view instead.
        captureTextStyle(view, "viewboder");

    }

    public void onRotateUp(View view) {
        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
    }

    @Override
    public void onScaleDown(View view) {
        captureTextStyle(view, "viewboder");

    }

    @Override
    public void onScaleUp(View view) {
        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The touch counts as consumed only when the gesture detector handles it.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchDown(View view) {
        captureTextStyle(view, "viewboder");

    }

    @Override
    public void onTouchUp(View view) {
        UndoRedoAllData undoRedoAllData;

        // These style and rotation flags are cleared before anything else, so they are cleared
        // even if a later step throws.
        boldActive = false;
        isItalicSelected = false;
        rotating = false;
        // Any exception inside this block ends the method with no log and no rethrow. A failure
        // partway through skips the remaining steps, including the button resets and selectLayer.
        try {
            if (view instanceof StickerView) {
                // The pivot is stored in preferences on each touch-up of an image sticker, so the
                // stored values always belong to the last sticker touched. Text stickers never
                // write these keys.
                PrefsHelper.putFloat(currentActivity, "OriginalPivot_X", ((StickerView) view).getImageView().getPivotX());
                PrefsHelper.putFloat(currentActivity, "OriginalPivot_Y", ((StickerView) view).getImageView().getPivotY());
                animationHelper.setSelected(((StickerView) view).getAnimationName());
                // The position snapshot is built on every touch-up, but it is kept only if the
                // check below pushes it onto the undo stack.
                undoRedoAllData = new UndoRedoAllData();
                StickerUtils.saveStickerPosition(undoRedoAllData, view);
                // An undo entry is pushed only while the view's flag is set, and the flag is
                // cleared here, so one gesture adds at most one entry even if touch-up fires again
                // before the view sets the flag anew. Each entry pushed also raises pendingCount
                // by one.
                if (((StickerView) view).shouldSaveToUndoRedo()) {
                    ((StickerView) view).setSaveToUndoRedo(false);
                    undoRedoAllData.setMainview(view);

                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    pendingCount = pendingCount + 1;

                }
            }
            if (view instanceof TextStickerView) {

                animationHelper.setSelected(((TextStickerView) view).getAnimationName());
                undoRedoAllData = new UndoRedoAllData();
                StickerUtils.saveTextStickerPosition(undoRedoAllData, view);
                if (((TextStickerView) view).shouldSaveToUndoRedo()) {
                    ((TextStickerView) view).setSaveToUndoRedo(false);
                    undoRedoAllData.setMainview(view);

                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    pendingCount = pendingCount + 1;

                }

            }

            resetScaleValues();
            tempEditText.setVisibility(View.GONE);
            // Both alignment panels are put back to their default icons and all their buttons are
            // enabled on every touch-up. Whatever state the buttons had from the previous
            // selection does not carry over to the newly touched view.
            alignTopButton.setImageResource(R.drawable.ic_position_align_top);
            alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
            alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
            alignRightButton.setImageResource(R.drawable.ic_position_align_right);
            alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
            alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

            alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
            alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
            alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
            alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
            alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
            alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);


            alignTopButton.setEnabled(true);
            alignLeftButton.setEnabled(true);
            alignCenterButton.setEnabled(true);
            alignRightButton.setEnabled(true);
            alignMiddleButton.setEnabled(true);
            alignBottomButton.setEnabled(true);


            alignTopButton2.setEnabled(true);
            alignLeftButton3.setEnabled(true);
            alignCenterButton3.setEnabled(true);
            alignRightButton3.setEnabled(true);
            alignMiddleButton2.setEnabled(true);
            alignBottomButton2.setEnabled(true);

            // The touched view becomes the replace target and the selected layer only after the
            // undo snapshot is taken.
            replaceTargetView = view;
            selectLayer(view);

        } catch (Exception e) {
        }
    }

    public void resetScaleValues() {
        // These are the same values the fields start with. Scale and saturation go back to 1 and
        // brightness goes back to 0.
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
        this.saturationValue = 1.0f;
        this.brightnessProgress = 0.0f;
        this.maxSize = 50.0f;
        this.maxRadius = 50.0f;
    }

    public void saveWorkDraft(boolean isShare, boolean toFile) {
        // This runs before the two bitmap captures at the end, so whatever it changes on the
        // canvas is already in effect when the poster is captured.
        TextStickerEditor.hideBorders(canvasLayout);

        // A new list replaces the old one, so after this call it holds exactly one draft: the one
        // built below.
        PosterConstant.TempWorkDraftSavedArray = new ArrayList();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();


        WorkDraftSavingPojo workDraftSavingPojo = new WorkDraftSavingPojo();

        workDraftSavingPojo.setBackgroundPath(PosterConstant.currentBgBitmapPath);

        workDraftSavingPojo.setBackgroundcolor(PosterConstant.currentBgcolorDraft);

        workDraftSavingPojo.setBackgroundCatType(PosterConstant.backgroungCatName);

        workDraftSavingPojo.setBacgroundopacity(backgroundOpacity);

        workDraftSavingPojo.setThumbnailPath("");

        workDraftSavingPojo.setAspectRatiowidth(PosterUtils.aspectRatioWidth);

        workDraftSavingPojo.setAspectRatioheight(PosterUtils.aspectRatioHeight);


        workDraftSavingPojo.setCurrentviewwidth(canvasWidth);

        workDraftSavingPojo.setCurrentviewheight(canvasHeight);

        int childCount = canvasLayout.getChildCount();

        // Children are read in index order, which in a FrameLayout is drawing order from back to
        // front. Each list keeps that order. Children with other view types are ignored.
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);

            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                // Only GONE children are skipped. INVISIBLE stickers are still saved.
                if (stickerView.getVisibility() != View.GONE) {
                    WorkModelAllData workModelAllData = new WorkModelAllData();
                    // A new StickerSaveInfo is filled field by field instead of storing the view's
                    // own component info object. Rotation progress and pivot are not read from the
                    // view; they are always saved as 0 and "0,0".
                    StickerSaveInfo componentInfoObj = new StickerSaveInfo();
                    componentInfoObj.setOrder(stickerView.getComponentInfo().getOrder());
                    componentInfoObj.setResourcePath(stickerView.getComponentInfo().getResourcePath());
                    componentInfoObj.setRotation(stickerView.getComponentInfo().getRotation());
                    componentInfoObj.setYRotation(stickerView.getComponentInfo().getYRotation());
                    componentInfoObj.setColor(stickerView.getComponentInfo().getColor());
                    componentInfoObj.setHue(stickerView.getComponentInfo().getHue());
                    componentInfoObj.setPosX(stickerView.getComponentInfo().getPosX());
                    componentInfoObj.setPosY(stickerView.getComponentInfo().getPosY());
                    componentInfoObj.setWidth(stickerView.getComponentInfo().getWidth());
                    componentInfoObj.setHeight(stickerView.getComponentInfo().getHeight());
                    componentInfoObj.setColorType(stickerView.getComponentInfo().getColorType());
                    componentInfoObj.setScale(stickerView.getComponentInfo().getScale());
                    componentInfoObj.setResourceId(stickerView.getComponentInfo().getResourceId());
                    componentInfoObj.setType("STICKER");
                    componentInfoObj.setOpacity(stickerView.getSetOpacityseekval());
                    componentInfoObj.setRotationProgress(0);
                    componentInfoObj.setPivotPoint("0,0");
                    // The int cast drops the fraction and truncates toward zero. For example, 12.7
                    // is stored as 12 and -3.7 as -3, while the StickerSaveInfo above keeps the
                    // exact value.
                    workModelAllData.setStcposx((int) stickerView.getComponentInfo().getPosX());
                    workModelAllData.setStcposy((int) stickerView.getComponentInfo().getPosY());
                    workModelAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
                    workModelAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
                    workModelAllData.setComponentInfo(componentInfoObj);
                    workModelAllData.setROTATION(stickerView.getRotation());
                    workModelAllData.setReplaceBitmap(stickerView.getComponentInfo().getResourcePath());
                    workModelAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
                    workModelAllData.setCheckforstc(stickerView.getCheckforstc());
                    workModelAllData.setColorfilterposition(stickerView.getColorfilterposition());
                    workModelAllData.setImagebrightness(stickerView.getImagebrightness());
                    workModelAllData.setContraast(stickerView.getContraast());
                    workModelAllData.setBrithness(stickerView.getBrithness());
                    workModelAllData.setTintColor(stickerView.getTintColor());
                    workModelAllData.setSaturation(stickerView.getSaturation());
                    workModelAllData.setAnimtype(stickerView.getType());
                    workModelAllData.setAnimationName(stickerView.getAnimationName());
                    workModelAllData.setExtraParams(stickerView.getExtraParams());
                    workModelAllData.setUristc(stickerView.getComponentInfo().getResourcePath());
                    workModelAllData.setReplacepath("");
                    workModelAllData.setKeyStoredata(stickerView.getSubKeyundoredo());
                    workModelAllData.setFlipping(stickerView.getFlipping());
                    workModelAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
                    workModelAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
                    workModelAllData.setUndoRedoId(stickerView.getId());
                    // This is a fixed tag stored with every image sticker record. Text records get
                    // "AutofitTextRel" instead.
                    workModelAllData.setViewRecognize("ResizableStickerView");
                    arrayList.add(workModelAllData);
                }
            }
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                // The same GONE-only rule applies to text stickers, so hidden-but-invisible text
                // is still saved.
                if (textStickerView.getVisibility() != View.GONE) {
                    WorkModelAllData workModelAllData2 = new WorkModelAllData();
                    workModelAllData2.setStcposx(textStickerView.getTextInfo().getPosX());
                    workModelAllData2.setStcposy(textStickerView.getTextInfo().getPosY());
                    TextStickerInfo textInfo = new TextStickerInfo();
                    textInfo.setPosX(textStickerView.getTextInfo().getPosX());
                    textInfo.setPosY(textStickerView.getTextInfo().getPosY());
                    textInfo.setWidth(textStickerView.getTextInfo().getWidth());
                    textInfo.setHeight(textStickerView.getTextInfo().getHeight());
                    textInfo.setRotation(textStickerView.getTextInfo().getRotation());
                    textInfo.setText(textStickerView.getText());
                    textInfo.setFontName(textStickerView.getTextInfo().getFontName());
                    textInfo.setTextColor(textStickerView.getTextColor());
                    textInfo.setTextAlpha(textStickerView.getTextInfo().getTextAlpha());
                    textInfo.setShadowColor(textStickerView.getTextInfo().getShadowColor());
                    textInfo.setShadowRadius(textStickerView.getTextInfo().getShadowRadius());
                    textInfo.setBgColor(textStickerView.getTextInfo().getBgColor());
                    textInfo.setBgDrawable(textStickerView.getBgDrawable());
                    textInfo.setBgAlpha(textStickerView.getTextInfo().getBgAlpha());
                    textInfo.setOrder(textStickerView.getTextInfo().getOrder());
                    textInfo.setExtraInfo("");
                    textInfo.setTextStyle(textStickerView.getTextInfo().getTextStyle());
                    workModelAllData2.setTextInfo(textInfo);
                    workModelAllData2.setTextstickercolor(textStickerView.getTextColor());
                    workModelAllData2.setTxtfilterColor(textStickerView.getTextColor());
                    workModelAllData2.setFontstyle(textStickerView.getFontName());
                    workModelAllData2.setOriginalTextApi(textStickerView.getOriginalTextApi());
                    workModelAllData2.setTextstcname(textStickerView.getText());
                    workModelAllData2.setTextopacity(textStickerView.getopacity());
                    workModelAllData2.setTxtaligment(textStickerView.getAlignment());
                    workModelAllData2.setTextbullteing(textStickerView.getBulleting());
                    workModelAllData2.setUnderline(textStickerView.getTextunderline());
                    workModelAllData2.setTextfilter(textStickerView.getTextfilter());
                    workModelAllData2.setSubtype(textStickerView.getSubtype());
                    workModelAllData2.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    workModelAllData2.setGlitchDegree(textStickerView.getGlitchdegree());
                    workModelAllData2.setGlitchtv1x(textStickerView.getGlitchtv1x());
                    workModelAllData2.setExtraParams(textStickerView.getExtraParams());
                    workModelAllData2.setGlitchtv1y(textStickerView.getGlitchtv1y());
                    workModelAllData2.setShadowtransperency((int) textStickerView.getTextfilterGlitchshadow());
                    workModelAllData2.setShadow_offset(textStickerView.getTextfilterGlitchshadow());
                    workModelAllData2.setTextcapt(textStickerView.getSettextcapit());
                    // Width and height here come from the view's current layout size, while the
                    // TextStickerInfo above takes its size from the stored text info. The two can
                    // differ.
                    workModelAllData2.setTxtwidth(textStickerView.getWidth());
                    workModelAllData2.setLetterspace(textStickerView.getLetterspace());
                    workModelAllData2.setLinespace(textStickerView.getLinespace());
                    workModelAllData2.setTxtheight(textStickerView.getHeight());
                    workModelAllData2.setSplicFilterColor(textStickerView.getSplicFilterColor());
                    workModelAllData2.setFilterColor(textStickerView.getFilterColor());
                    workModelAllData2.setTextfilterGlitchshadow(textStickerView.getTextfilterGlitchshadow());
                    workModelAllData2.setTextsplicborder(textStickerView.getTextsplicborder());
                    workModelAllData2.setTextsplicoffst(textStickerView.getTextsplicoffst());
                    workModelAllData2.setfontsize(textStickerView.getfontsizetemp());
                    workModelAllData2.settextBgColor(textStickerView.getBgColor());
                    workModelAllData2.setBgAlpha(textStickerView.getBgAlpha());
                    workModelAllData2.setleftrightShadow(textStickerView.getleftrightshadow());
                    workModelAllData2.settopbottomshadow(textStickerView.gettopBottomShadow());
                    workModelAllData2.setshadowcolorr(textStickerView.getshadowcolor());
                    workModelAllData2.setshadowoffset_new(textStickerView.getshadowoffset_new());
                    workModelAllData2.setProgress_fontsize(textStickerView.getfontsize());
                    workModelAllData2.setUndoRedoId(textStickerView.getId());
                    workModelAllData2.setneonintensity(textStickerView.getneonintensity());
                    workModelAllData2.setEchooffset(textStickerView.getEchooffset());
                    workModelAllData2.setGlowradius(textStickerView.getGlowradius());
                    workModelAllData2.setGlowcolorsave(textStickerView.getGlowcolorsave());
                    workModelAllData2.setBordercolorsave(textStickerView.getBordercolorsave());
                    workModelAllData2.setBorderthickness(textStickerView.getBorderthickness());
                    workModelAllData2.setSplicthickness(textStickerView.getSplicthickness());
                    workModelAllData2.setEchofirstpx(textStickerView.getEchofirstpx());
                    workModelAllData2.setEchofirstpy(textStickerView.getEchofirstpy());
                    workModelAllData2.setEchosecondpx(textStickerView.getEchosecondpx());
                    workModelAllData2.setEchosecondpy(textStickerView.getEchosecondpy());
                    workModelAllData2.setEchofirstcolor(textStickerView.getEchofirstcolor());
                    workModelAllData2.setEchosecondcolor(textStickerView.getEchosecondcolor());
                    workModelAllData2.setneoncolor(textStickerView.getneoncolor());
                    workModelAllData2.setAnimtype(textStickerView.getType());
                    workModelAllData2.setAnimationName(textStickerView.getAnimationName());
                    workModelAllData2.setViewRecognize("AutofitTextRel");
                    arrayList2.add(workModelAllData2);
                }

            }
        }

        workDraftSavingPojo.setStickerArrayList(arrayList);
        workDraftSavingPojo.setTextStickerArrayList(arrayList2);
        PosterConstant.TempWorkDraftSavedArray.add(workDraftSavingPojo);
        // The canvas is captured twice with two separate calls. The static share bitmap and the
        // field bitmap are separate results, not one shared object.
        PosterConstant.shareposterbitmap = BitmapUtils.captureViewBitmap(aspectRatioLayout);
        posterBitmap = BitmapUtils.captureViewBitmap(aspectRatioLayout);
        // The isShare and toFile flags are passed through unchanged. This runs only after the
        // draft list and both bitmaps are in place.
        saveImageToFile(isShare, toFile);

    }


}
