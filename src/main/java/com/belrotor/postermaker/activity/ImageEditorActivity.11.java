package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet.FragmentDialog;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import layerButton.ItemClickListener;
import app.picker.FontDownloader;
import prefs.PrefsHelper;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextStickerView;
import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.bitmap.TextStickerEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageEditorActivity extends BaseActivity implements OnClickListener, OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener,
        OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    public static Activity currentActivity;
    public static ImageCropView cropView;
    public static FrameLayout canvasLayout;
    public static FragmentDialog bottomSheet2;
    public static WaveformView waveformView;
    File saveFolder;
    public boolean isSaved = false;
    public int backgroundOpacity = 255;
    public boolean isLandscape = false;
    public RelativeLayout bottomToolbar2;
    public Uri imageUri;
    public RelativeLayout effectPanel2;
    public RelativeLayout bottomPanelLayout;
    public LottieAnimationView loadingAnimation2;
    public int pendingCount;
    private int selectedIndex2;
    public TextView splicLabel;
    public ImageView alignLeftButton3;
    public ImageView alignBottomButton;
    public ImageView alignTopButton;
    public ImageView alignRightButton;
    public ImageView fontSizeIcon;
    public ImageView bulletedListButton;
    public ImageView cropSaveButton;
    public boolean hasUnsavedChanges;
    public RelativeLayout overlayLayout;
    public String mainPosterId;
    public RangeSeekBar rangeSeekBar;
    public int editMode = 0;
    public String backgroundName = "";
    public int undoCount;
    public boolean bulletedEnabled = false;
    public int canvasWidth;
    public int canvasHeight;
    public float maxSize = 50f;
    public float brightnessProgress = 0f;
    public int lastShadowProgress = -1;
    public float textOpacity = 100f;
    public String imageFormat = "jpeg";
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public String currentBackgroundPath = "";
    private Bitmap posterBitmap;
    private Animation slideAnimation;
    private LinearLayout toolsLayout;
    private String posterTitle = "";
    private ImageView colorButton;
    private ImageView echoIcon;
    private ImageView alignIcon;
    boolean isEditable = true;
    private long animationDuration;
    private String audioPath;
    private String audioTitle;
    private String audioAlbum;
    private String audioArtist;
    private BottomSheetDialog bottomSheetDialog;
    private AudioInfo selectedAudio = null;
    private boolean exportTransparent = false;
    private File videoThumbnailFile = new File("");

    /**
     * Each call builds a new dialog and stores it in the static bottomSheet2, replacing the
     * reference to any earlier one. Audio picks and tool picks both arrive through the one
     * listener below.
     */
    public void showFragmentDialog(int type, boolean showEditOptions, boolean enableUndo, boolean enableRedo) {
        bottomSheet2 = new FragmentDialog(R.style.AppTheme_FullScreenDialog_ann, type, showEditOptions, enableUndo, enableRedo);
        bottomSheet2.setListener(new ItemClickListener<String, Integer, String, Activity>() {
            @Override
            public void onItemClick(String text, Integer position, String edit, Activity activity) {
                // The edit string must not be null, since equals() is called on it.
                if (edit.equals("audioclick")) {
                    ArrayList<AudioInfo> list = PosterUtils.loadAudioDrafts(ImageEditorActivity.this);
                    // The drafts list is reloaded on every click and indexed by the clicked
                    // position. The position must still be inside that freshly loaded list, or
                    // get() throws.
                    selectedAudio = list.get(position);

                    // These two calls run before the audio fields below are assigned. Only
                    // selectedAudio is already updated at this point.
                    showAudioTrimDialog();
                    setupMusicListeners();

                    audioPath = selectedAudio.path;
                    animationDuration = selectedAudio.duration;
                    audioTitle = selectedAudio.title;
                    audioAlbum = selectedAudio.album;
                    audioArtist = selectedAudio.artist;
                    loadAudioSticker(selectedAudio);

                    dismissFragmentDialog();

                } else {
                    showImageTools(edit);
                    dismissFragmentDialog();
                }

                // After either branch, any bottom sheet that is still showing is closed.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The dialog is added under a tag rather than shown directly. commit() is scheduled, not
        // run at once, and it throws if called after the activity has saved its state.
        ft.add(bottomSheet2, "fragment_dialog");
        ft.commit();
    }

    /**
     * isNewSave writes into the draft folder, otherwise into the cache folder. posterBitmap must
     * already be set. If it is null, the exception is caught and logged at the compress step and
     * the file is left empty.
     */
    public void saveImageToFile(boolean isNewSave, boolean saveDraft) {
        try {
            if (isNewSave) {
                saveFolder = new File(FileStorManage.CachegetFolderDraft(ImageEditorActivity.this).getPath());
            } else {
                saveFolder = new File(FileStorManage.CachegetFolder(ImageEditorActivity.this).getPath());
            }

            if (saveFolder.exists() || saveFolder.mkdirs()) {
                long nowAsDate = System.currentTimeMillis();//in ms
                // The name is the current time in milliseconds, for example IMG_<ms>.png. Two
                // saves in the same millisecond get the same path, and the second overwrites the
                // first.
                String imageFileName = "IMG_" + nowAsDate + ".png";
                String selectedOutputPath = saveFolder.getPath() + File.separator + imageFileName;
                // The new path is stored before writing. It stays in place even if the write below
                // fails.
                videoThumbnailFile = new File(selectedOutputPath);
                try {
                    if (!videoThumbnailFile.exists()) {
                        videoThumbnailFile.createNewFile();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(videoThumbnailFile.getPath());
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        posterBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        // The draft is recorded even when writing failed. If the folder could not be created,
        // videoThumbnailFile still holds its previous value and that path is saved.
        if (saveDraft) {
            TextStickerEditor.saveWorkDraft(ImageEditorActivity.this, videoThumbnailFile.getPath(), mainPosterId, posterTitle, exportTransparent);
        }
    }

    public void createDefaultBackground() {

        // Only width strictly greater than height counts as landscape, so a square ratio is
        // treated as portrait.
        if (PosterUtils.aspectRatioWidth > PosterUtils.aspectRatioHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        // Runs once per activity instance, because isEditable is cleared at the end. Both sides
        // must be positive, since createBitmap rejects zero or negative sizes.
        if (isEditable && (PosterUtils.aspectRatioWidth > 0 && PosterUtils.aspectRatioHeight > 0)) {

            PosterConstant.backgroungCatName = "Gradient";

            // The bitmap is full aspect-ratio size in pixels at 4 bytes per pixel. For example,
            // 1080 x 1920 takes about 8.3 MB.
            Bitmap bitmap = Bitmap.createBitmap(PosterUtils.aspectRatioWidth, PosterUtils.aspectRatioHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(getResources().getColor(R.color.white));

            cropView.setImageBitmap(bitmap);

            // The shared current background state and the undo entry below both point at this same
            // bitmap object.
            PosterConstant.currentBgBitmap = bitmap;
            PosterConstant.currentBgcolorDraft = getResources().getColor(R.color.white);
            PosterConstant.currentBgBitmapPath = "color";

            UndoRedoAllData undoRedoData = new UndoRedoAllData();
            undoRedoData.setType("BackgroundImage");
            undoRedoData.setBgbitmap(bitmap);
            undoRedoData.setBackgroundPath("color");
            undoRedoData.setBackgroundcolorstore(getResources().getColor(R.color.white));
            undoRedoData.setUndoRedoId(View.generateViewId());
            PosterConstant.AddUndoReduData(undoRedoData);
            // undoCount mirrors the undo stack size right after this entry is pushed.
            undoCount = PosterConstant.undoArray.size();
            isEditable = false;
        }
    }

    public void showExportDialog() {
        final BottomSheetDialog bottomSheetDialogp = new BottomSheetDialog(ImageEditorActivity.this, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialogp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogp.setContentView(R.layout.imagesaveexportdialog);
        // The transparent window background lets the layout's own background show at the corners.
        bottomSheetDialogp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width and height are set after setContentView so they apply to the inflated dialog
        // window.
        bottomSheetDialogp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialogp.setCanceledOnTouchOutside(true);
        bottomSheetDialogp.setCancelable(true);

        final LinearLayout mainView = (LinearLayout) bottomSheetDialogp.findViewById(R.id.main);
        LinearLayout linClose = (LinearLayout) bottomSheetDialogp.findViewById(R.id.lin_close);
        final ImageView exportImage = (ImageView) bottomSheetDialogp.findViewById(R.id.saveexportimage);

        final ImageView imgJpegExport = (ImageView) bottomSheetDialogp.findViewById(R.id.img_jpeg_export);
        final ImageView imgPngExport = (ImageView) bottomSheetDialogp.findViewById(R.id.img_png_export);
        final ImageView imgPdfExport = (ImageView) bottomSheetDialogp.findViewById(R.id.img_pdf_export);
        final ImageView imgMp4Export = (ImageView) bottomSheetDialogp.findViewById(R.id.img_mp4_export);

        final ImageView imgJpegExportSelect = (ImageView) bottomSheetDialogp.findViewById(R.id.img_jpeg_export_radio);
        final ImageView imgPngExportSelect = (ImageView) bottomSheetDialogp.findViewById(R.id.img_png_export_radio);
        final ImageView imgPdfExportSelect = (ImageView) bottomSheetDialogp.findViewById(R.id.img_pdf_export_radio);
        final ImageView imgMp4ExportSelect = (ImageView) bottomSheetDialogp.findViewById(R.id.img_mp4_export_radio);

        // The chosen format is read from imageFormat, which keeps its value across openings of
        // this dialog.
        exportImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageFormat.equals("mp4")) {

                    // MP4 export needs at least one child on the canvas. Otherwise only a toast is
                    // shown.
                    if (TextStickerEditor.hasChildren(canvasLayout)) {
                        openSaveScreen();
                    } else {
                        Toast.makeText(ImageEditorActivity.this, "Please create your poster.", Toast.LENGTH_SHORT).show();
                    }
                } else if (imageFormat.equals("pdf")) {
                    // PDF export goes straight through only when the SUBSCRIBE preference is true.
                    // Otherwise the PDF dialog is shown instead.
                    if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                        saveToChosenFormat(v);
                    } else {
                        showSaveAsPdfDialog();
                    }
                } else {
                    saveToChosenFormat(v);
                }
                // The dialog closes after every branch, including the empty-canvas toast.
                bottomSheetDialogp.dismiss();
            }
        });

        // The PDF icon differs by subscription state, both here and in every selection handler
        // below.
        if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
            imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
        } else {
            imgPdfExport.setImageResource(R.drawable.ic_pdf);
        }

        // Each format handler resets all four icons and all four radio images. A new format must
        // be added to every handler to keep exactly one shown as selected.
        imgJpegExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "jpeg";
                imgJpegExport.setImageResource(R.drawable.ic_jpeg_selection);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imgJpegExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgPngExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "png";
                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png_selection);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgPdfExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal_selected);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_selection);
                }

                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imageFormat = "pdf";

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgMp4Export.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "mp4";

                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video_selection);

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
            }
        });
        linClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogp.dismiss();
            }
        });

        bottomSheetDialogp.show();
    }

    /**
     * Captures what cropView currently draws, not its source image, then writes it as a PNG into
     * the background folder.
     */
    public void saveBackgroundBitmap() {
        Bitmap bitmap = BitmapUtils.viewToBitmap(cropView);

        try {
            // Uses the static currentActivity as the context, so it must be set before this runs.
            File compFolder = new File(FileStorManage.CachegetFolderBg(currentActivity).getPath());
            if (compFolder.exists() || compFolder.mkdirs()) {
                long nowAsDate = System.currentTimeMillis();//in ms
                // Same millisecond naming as saveImageToFile, with the same overwrite rule for two
                // saves in one millisecond.
                String imageFileName = "IMG_" + nowAsDate + ".png";
                String selectedOutputPath = compFolder.getPath() + File.separator + imageFileName;
                File currentImageFile = new File(selectedOutputPath);
                try {
                    if (!currentImageFile.exists()) {
                        currentImageFile.createNewFile();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(currentImageFile.getPath());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        // Replacing the list drops any earlier snapshot. The background entry is added before the
        // layout state is captured, so it comes first.
        PosterConstant.getCurrentDataArrayList = new ArrayList<UndoRedoAllData>();
        UndoRedoAllData objurendo = new UndoRedoAllData();
        // The captured bitmap is kept in the snapshot even if writing the file failed.
        objurendo.setBgbitmap(bitmap);
        objurendo.setBackgroundPath(PosterConstant.currentBgBitmapPath);
        objurendo.setBackgroundopacity(backgroundOpacity);
        objurendo.setType("BackgroundBit");
        objurendo.setAspectRatiowidth(PosterUtils.aspectRatioWidth);
        objurendo.setAspectRatioheight(PosterUtils.aspectRatioHeight);
        objurendo.setCurrentviewwidth(canvasWidth);
        objurendo.setCurrentviewheight(canvasHeight);
        PosterConstant.getCurrentDataArrayList.add(objurendo);

        // Runs after the background entry is in place, using the canvas as it is at this moment.
        StickerUtils.captureLayoutState(canvasLayout);
    }


}
