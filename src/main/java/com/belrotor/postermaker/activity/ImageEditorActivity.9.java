package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.elements.ColorSelectAdapter;
import app.elements.ColorSwatchAdapter;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import audiosheet.AudioSheetAdapter;
import base.BaseActivity;
import com.belrotor.postermaker.NewAdded.Activity.FontDownloadActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.picker.FontDownloader;
import java.io.File;
import prefs.PrefsHelper;
import app.sticker2.StickerView;
import app.listener.TextStickerView;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        FontDownloader.FontLoadListener,
        StickerView.StickerListener, TextStickerView.StickerListener,
        View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener
{
    private boolean hasOriginalImage;
    private RecyclerView colorGridRecycler;

    int selectedIndex;
    public Bitmap cropBitmap;
    public float scaleX = 1,scaleY =1, maxSize = 50;
    public int capsIndex = 0;
    private ImageView colorPickerButton, colorButton, alignIcon;
    public ImageView echoIcon;
    public String currentPath="",pendingTag="";

    public ImageView imgNewButton, imgDocColor1, imgDocColor2, imgDocColor3, imgDocColor4, imgColorPicker;
    public Uri imageUri;
    public RecyclerView colorRecycler;
    public float rotationAngle = 0.0f;
    public int selectedColorIndex, undoCount;
    private int pendingCount;
    public ImageView flipButton4,capNoneButton,alignIconA,alignTopButton;
    private ImageView alignLeftButton;
    public RelativeLayout relGallery, relPhotos, relTemplate,relDraft;
    public RelativeLayout relElements, relBackground, relFonts,relAudio;
    public RelativeLayout relCloseSheet;
    public ImageView backgroundIcon,imgAudio;
    private LinearLayout toolsLayout;
    public boolean filterApplied, hasEffectEnabled;
    public CardView cardOriginalAnim;
    public boolean hasUnsavedChanges;
    File outputFile;
    public static Activity currentActivity;
    public static FrameLayout canvasLayout, containerLayout;
    public String currentBackgroundPath = "";
    public int canvasHeight, canvasWidth;


    /**
     * Audio can only be picked once the canvas holds at least one child. Otherwise a long toast
     * explains why and nothing opens.
     */
    public void openAudioControl()
    {
        PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Add Audio Control click", "Add Audio Control click name", "Audio");
        // Clears the shared background/sticker flag before a picker opens, as most entries in the
        // add-element sheet also do.
        PosterConstant.isasbgnotforsticker="";
        if (TextStickerEditor.hasChildren(canvasLayout))
        {
            showAudioPicker();
        } else {
            Toast.makeText(ImageEditorActivity.this, "you can not select audio till the poster has been created.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds an image sticker from saved data, puts it on the canvas, replays the last edit
     * named by its undo/redo key, and records an "IMAGE_STICKER_All" undo entry. Bounds come from
     * the activity's canvasWidth/canvasHeight fields.
     */
    public void restoreSticker(WorkModelAllData stickerData, int canvasWidth, int canvasHeight) {
        StickerView stickerView = new StickerView(this);
        ComponentInfo componentInfo = new ComponentInfo();

        float posX = stickerData.getStcposx();
        float posY = stickerData.getStcposy();
        float stickerWidth = stickerData.getStickerwidth();
        float stickerHeight = stickerData.getStickerheight();

        componentInfo.setX(posX);
        componentInfo.setY(posY);
        componentInfo.setWidth((int) stickerWidth);
        componentInfo.setHeight((int) stickerHeight);
        String uriString = stickerData.getUristc();
        if (uriString != null) {
            imageUri= Uri.fromFile(new File(uriString));
            componentInfo.setUri(imageUri);
        }
        componentInfo.setPath(imageUri.getPath());
        componentInfo.setTag(stickerData.getComponentInfo().getTag());
        componentInfo.setLayerId(stickerData.getComponentInfo().getLayerId());
        componentInfo.setVisible(true);
        componentInfo.setAngle(stickerData.getComponentInfo().getAngle());
        componentInfo.setText("");
        String bitmapPath = stickerData.getComponentInfo().getBitmapPath();
        componentInfo.setPath(bitmapPath);
        componentInfo.setBitmap(BitmapFactory.decodeFile(bitmapPath, new BitmapFactory.Options()));

        componentInfo.setKind("STICKER");
        float setOpacityseekval = stickerData.getOpacityseekval();
        componentInfo.setOpacity(setOpacityseekval);
        componentInfo.setZIndex(0);
        componentInfo.setOffset("0,0");
        stickerView.setCanvasSize(this.canvasWidth,this. canvasHeight);
        stickerView.setBounds(this.canvasWidth,this.canvasHeight);
        stickerView.setType(stickerData.getAnimtype());
        stickerView.setRotation(stickerData.getROTATION());
        stickerView.setAnimationName(stickerData.getAnimationName());
        stickerView.setExtraParams(stickerData.getExtraParams());
        stickerView.setId(stickerData.getUndoRedoId());
        // The view is attached to the canvas before its filter and edit state are applied.
        // Everything after this line works on a view that is already on screen.
        canvasLayout.addView(stickerView);

        stickerView.setColorfilterposition(stickerData.getColorfilterposition());
        // The stored filter position indexes PosterUtils.filterPresets directly, so it must lie
        // within that array or this throws ArrayIndexOutOfBoundsException. The same index is
        // reused for the effect replay and the undo record.
        stickerView.setColorFilter(PosterUtils.filterPresets[stickerData.getColorfilterposition()]);

        stickerView.setFlipping(stickerData.getFlipping());
        stickerView.setSetOpacityseekval(setOpacityseekval);
        stickerView.setImagebrightness(stickerData.getImagebrightness());
        stickerView.setContraast(stickerData.getContraast());
        stickerView.setCheckcustom(stickerData.getCheckcustom());
        stickerView.setTintColor(stickerData.getTintColor());
        stickerView.setBrithness(stickerData.getBrithness());
        stickerView.setSaturation(stickerData.getSaturation());
        stickerView.setSubKeyundoredo(stickerData.getKeyStoredata());
        stickerView.setBorderVisibility(false);
        stickerView.setListener(this);
        int colorFilterIndex = stickerData.getColorfilterposition();
        stickerView.setComponentInfo(componentInfo);
        // The stored flip values go straight to View.setRotationX/Y as degrees. A 180 about the X
        // axis mirrors the sticker vertically, and about the Y axis horizontally.
        stickerView.setRotationX(stickerData.getFlipvertical());
        stickerView.setRotationY(stickerData.getFliphorizontal());
        // Re-apply the last edit stored under the undo/redo key
        if (stickerData.getKeyStoredata() != null)
        {
            // At most one of these branches runs, since each compares the same key to a different
            // constant. A null key skips the block, so only the base properties set above apply.
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
                // The tint and color-picker replays always pass a fixed 90 and take the color from
                // the stored tint.
                stickerView.applyColorPickerTint(90, stickerData.getTintColor(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
                stickerView.applyOpacity(setOpacityseekval, stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickeronly")) {
                stickerView.applyColorPicker(90, stickerData.getTintColor(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
                stickerView.applyBrightness(stickerData.getImagebrightness(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
                stickerView.applyContrast(stickerData.getContraast(), stickerData.getBrithness(), stickerData.getSaturation(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
                stickerView.applySaturation(stickerData.getContraast(), stickerData.getBrithness(), (int) stickerData.getSaturation(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
                stickerView.applyXProcess(stickerData.getBrithness(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
                stickerView.setRotation(stickerData.getROTATION());
            }
            if ((stickerData.getKeyStoredata().equals("IMAGE_STICKER_effect"))) {
                stickerView.applyEffect(PosterUtils.filterPresets[colorFilterIndex], stickerData.getCheckforstc());
            }
            if ((stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_vignette"))) {
                // For the vignette key the saturation field holds the vignette strength, truncated
                // to int.
                stickerView.setImagevignette((int)stickerData.getSaturation());
            }
            if ((stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_blurr"))) {
                if((int)stickerData.getSaturation()>0){
                    // The saturation field carries the blur radius for this key. The float is
                    // truncated toward zero, so 2.7 becomes 2, and anything at or below 0 is
                    // raised to 1. Both paths pass the static currentActivity, which must already
                    // be set.
                    stickerView.applyBlur(currentActivity, (int) stickerData.getSaturation());
                }else{
                    stickerView.applyBlur(currentActivity, 1);
                }
            }
        }

        // This undo entry snapshots the restored sticker, so undo can remove or revert it like a
        // freshly added one.
        UndoRedoAllData UndoRedoAllDatas = new UndoRedoAllData();
        UndoRedoAllDatas.setResizableStickerView(stickerView);
        UndoRedoAllDatas.setType("IMAGE_STICKER_All");
        UndoRedoAllDatas.setComponentInfo(componentInfo);
        UndoRedoAllDatas.setAnimtype(stickerData.getAnimtype());
        UndoRedoAllDatas.setAnimationName(stickerData.getAnimationName());
        UndoRedoAllDatas.setSubKeyundoredo(stickerData.getKeyStoredata());
        UndoRedoAllDatas.setStickerwidth((int) stickerWidth);
        UndoRedoAllDatas.setStickerheight((int) stickerHeight);
        UndoRedoAllDatas.setReplaceBitmap(stickerView.getComponentInfo().getBitmapPath());
        UndoRedoAllDatas.setUristc(stickerView.getComponentInfo().getUriString());
        UndoRedoAllDatas.setReplacepath("");
        UndoRedoAllDatas.setImagebrightness(0);
        UndoRedoAllDatas.setUndoRedoId(stickerView.getId());
        UndoRedoAllDatas.setOpacityseekval(setOpacityseekval);
        UndoRedoAllDatas.setStcposx(posX);
        UndoRedoAllDatas.setStcposy(posY);
        UndoRedoAllDatas.setFlipping(stickerData.getFlipping());
        UndoRedoAllDatas.setTintColor(0);
        UndoRedoAllDatas.setContraast(stickerData.getContraast());
        UndoRedoAllDatas.setBrithness(stickerData.getBrithness());
        UndoRedoAllDatas.setSaturation(stickerData.getSaturation());
        UndoRedoAllDatas.setCheckforstc(stickerData.getCheckforstc());
        UndoRedoAllDatas.setColorFilter(PosterUtils.filterPresets[colorFilterIndex]);
        UndoRedoAllDatas.setColorfilterposition(colorFilterIndex);

        PosterConstant.AddUndoReduData(UndoRedoAllDatas);
        // undoCount mirrors the undo list size after the add. pendingCount counts stickers
        // restored this way. The poster is then flagged as having unsaved changes.
        undoCount = PosterConstant.undoArray.size();
        pendingCount++;
        hasUnsavedChanges = true;
    }

    public void setupColorPalette() {
        colorRecycler = findViewById(R.id.recycle_color);
        imgColorPicker = findViewById(R.id.imgcolorpicker);
        imgDocColor4 = findViewById(R.id.doc_color_4);
        imgDocColor3 = findViewById(R.id.doc_color_3);
        imgDocColor2 = findViewById(R.id.doc_color_2);
        imgDocColor1 = findViewById(R.id.doc_color_1);

        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.setAdapter(colorAdapter);

        // The adapter reports the position as an Object. It must be an Integer index into
        // PosterUtils.colorPalette, which holds color resource ids resolved here.
        colorAdapter.setItemClickListener((Object view, Object position, Object colorRes, Object extra) -> {
            int pos = (int) position;
            int color = getResources().getColor(PosterUtils.colorPalette[pos]);
            TextStickerEditor.applyTextColor(color, canvasLayout, true);
        });

        // The picker and the four fixed document colors all recolor text through the same call as
        // the palette.
        imgColorPicker.setOnClickListener(view -> showTextColorPicker());
        imgDocColor4.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor4), canvasLayout, true));
        imgDocColor3.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor3), canvasLayout, true));
        imgDocColor2.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor2), canvasLayout, true));
        imgDocColor1.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor1), canvasLayout, true));
    }

    /**
     * colorGridRecycler and colorPickerButton are not looked up here. They must already be bound,
     * or this throws NullPointerException.
     */
    public void setupColorGrid() {
        ColorSwatchAdapter colorAdapter = new ColorSwatchAdapter(this, PosterConstant.colors_new);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        colorGridRecycler.setLayoutManager(layoutManager);
        colorGridRecycler.setAdapter(colorAdapter);

        colorAdapter.setItemClickListener((Object view, Object position, Object colorRes, Object extra) -> {
            int pos = (int) position;
            // The position indexes PosterConstant.colors_new, which holds color resource ids. The
            // color is applied to stickers rather than to text.
            int color = getResources().getColor(PosterConstant.colors_new[pos]);
            applyColorToStickers(color, true);
        });
        colorPickerButton.setOnClickListener(view -> showColorPickerSheet());
    }

    /**
     * Builds and shows the full-screen add-element sheet. Every entry dismisses the sheet before
     * starting its action.
     */
    public void showAddElementSheet() {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheet.setContentView(R.layout.backgroundselction_btmsheet_customedit);
        // getColor(int, Theme) only exists from API 23 (M). Older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            bottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // FLAG_FULLSCREEN hides the status bar while the sheet is open.
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These lookups only work after setContentView above, because they search the sheet's own
        // layout.
        relCloseSheet = bottomSheet.findViewById(R.id.relviewopenclose_bottomsheet);
        relAudio = bottomSheet.findViewById(R.id.nkrel_bt_audio);
        relDraft = bottomSheet.findViewById(R.id.rel_bt_draft);
        imgNewButton = bottomSheet.findViewById(R.id.imgbt_new);
        relTemplate = bottomSheet.findViewById(R.id.rel_bt_template);
        relPhotos = bottomSheet.findViewById(R.id.rel_bt_photos);
        relElements = bottomSheet.findViewById(R.id.rel_bt_elements);
        relBackground = bottomSheet.findViewById(R.id.rel_bt_background);
        relFonts = bottomSheet.findViewById(R.id.rel_bt_fonts);
        relGallery = bottomSheet.findViewById(R.id.rel_bt_gallery);
        cardOriginalAnim = bottomSheet.findViewById(R.id.reloriginalanim_bottomsheet);

        // The "new" badge on the draft entry stays visible until draft has been tapped once. That
        // tap stores draftOnceClicked permanently.
        if (PrefsHelper.getBoolean(ImageEditorActivity.this, "draftOnceClicked", false)) {
            imgNewButton.setVisibility(View.GONE);
        } else {
            imgNewButton.setVisibility(View.VISIBLE);
        }
        relCloseSheet.setOnClickListener(view -> bottomSheet.dismiss());
        relTemplate.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            // Index 1 opens templates. Photos is 2, background 3, gallery 4, elements 5, and
            // drafts 0 with the second argument true.
            showFragmentDialog(1, false, false, false);
        });

        relPhotos.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(2, false, false, true);
        });
        relDraft.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PrefsHelper.putBoolean(ImageEditorActivity.this, "draftOnceClicked", true);
            showFragmentDialog(0, true, false, false);
        });
        relBackground.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            // Background is the only picker entry that clears isfromimagemainstc. Template,
            // photos, elements and gallery set it true.
            PosterConstant.isfromimagemainstc = false;
            showFragmentDialog(3, false, false, true);
        });
        relElements.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(5, false, false, true);
        });
        relFonts.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            Intent intent = new Intent(ImageEditorActivity.this, FontDownloadActivity.class);
            // The font screen opens, after an ad, only with a network connection. Offline, a
            // no-internet dialog shows instead.
            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
            } else {
                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
            }
        });
        relGallery.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(4, false, false, true);
        });
        // Audio opens its own sheet directly and does not touch the shared picker flags.
        relAudio.setOnClickListener(view -> {
            bottomSheet.dismiss();
            showAudioSheet();
        });
        bottomSheet.show();
    }
}
