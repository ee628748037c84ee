package com.belrotor.postermaker.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import layerButton.ItemClickListener;
import app.elements.AnimationListAdapter;
import app.listener.TextInfo;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import app.screenrecord.PlayViewController;
import app.sheet.AudioSheetAdapter;
import app.sound.AudioPlayerHolder;
import app.sticker2.StickerView;

import java.io.IOException;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener,
        TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * These are static, so all instances share them and the last assignment wins.
     */
    public static FrameLayout canvasLayout;
    public static WaveformView waveformView;
    public static AudioPlayerHolder audioTrackPlayer;
    int editState;
    public Bitmap originalBitmap;
    public Bitmap cropFilterBitmap;
    private MusicAdjustView musicAdjustView;
    private int addedTextCount;
    private ImageView previewImage;
    public PosterConstant.UndoRedoCallbck undoRedoCallback;
    public int undoCount;
    public LottieAnimationView loadingAnimation;
    public boolean isEdited;
    private LinearLayout optionsLayout;
    private RecyclerView csetupFontList;
    private AnimationListAdapter astionlistadapter;
    private RelativeLayout innerCanvasLayout;
    private ImageView closeImage;
    public ImageView toolIcon;
    public ImageView layerIcon;
    public RelativeLayout containerLayout;
    private ImageView backImage;
    public ImageView styleIcon;
    public ImageView colorIcon;
    private ImageView doneImage;
    public ImageView moreIcon;
    public String selectedName = "nnnnn";
    public float contrastValue = 1.0f;
    public float exposureValue = 1.0f;
    public float saturationValue = 1.0f;
    public float brightnessProgress = 0.0f;
    public int capsIndex = 0;
    public String currentPath = "";
    public String backgroundDrawable = "0";
    public float rotationAngle = 0.0f;
    public boolean isMultiTouchMode = false;
    public boolean isScaleLocked = false;
    private int getTextpositon = 0;

    public boolean onResizeTouch(StickerView resizeStickerView, MotionEvent motionEvent) {
        // Raw screen coordinates do not move with the sticker, so the delta from touchStartX/Y
        // stays valid while the view is repositioned during the drag.
        int currentX = (int) motionEvent.getRawX();
        int currentY = (int) motionEvent.getRawY();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resizeStickerView.getLayoutParams();
        // Runs on every event, before the action is handled, with the size from the current layout
        // params.
        resizeStickerView.updateSize(params.width, params.height);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                resizeStickerView.markResizing();
                isMultiTouchMode = false;

                // Stops parent views from intercepting the rest of the gesture.
                resizeStickerView.requestDisallowInterceptTouchEvent(true);
                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleDown(resizeStickerView);
                }

                resizeStickerView.invalidate();

                resizeStickerView.touchStartX = currentX;
                resizeStickerView.touchStartY = currentY;
                resizeStickerView.startWidth = resizeStickerView.getWidth();
                resizeStickerView.startHeight = resizeStickerView.getHeight();

                int[] location = new int[2];
                resizeStickerView.getLocationOnScreen(location);

                resizeStickerView.startMarginLeft = params.leftMargin;
                resizeStickerView.startMarginTop = params.topMargin;

                break;
            }

            case MotionEvent.ACTION_UP: {
                resizeStickerView.finishResizing();
                isMultiTouchMode = false;

                PosterUtils.lastIndex = 0;
                resizeStickerView.lastWidth = resizeStickerView.getLayoutParams().width;
                resizeStickerView.lastHeight = resizeStickerView.getLayoutParams().height;
                resizeStickerView.lastMarginLeft = ((FrameLayout.LayoutParams) resizeStickerView.getLayoutParams()).leftMargin;
                resizeStickerView.lastMarginTop = ((FrameLayout.LayoutParams) resizeStickerView.getLayoutParams()).topMargin;

                // Stored as "left,top", for example "40,120".
                resizeStickerView.lastPosition = String.valueOf(resizeStickerView.lastMarginLeft) + "," + String.valueOf(resizeStickerView.lastMarginTop);
                // The next drag scales and shifts from the base size and position set here, so
                // they are refreshed on every release.
                resizeStickerView.baseWidth = resizeStickerView.lastWidth;
                resizeStickerView.baseHeight = resizeStickerView.lastHeight;
                resizeStickerView.baseX = resizeStickerView.getX();
                resizeStickerView.baseY = resizeStickerView.getY();

                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    // pendingCount picks the handle, and touchX/touchY store that handle's corner:
                    // 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
                    PosterUtils.touchX = resizeStickerView.getX();
                    PosterUtils.touchY = resizeStickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                    PosterUtils.touchY = resizeStickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = resizeStickerView.getX();
                    PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                    PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                }

                // One undo entry is pushed per gesture, on release, holding the final size and
                // position rather than each move.
                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_Resizestc");
                undoRedoAllData.setType("IMAGE_STICKER_All");

                undoRedoAllData.setResizableStickerView(resizeStickerView);

                // The current bitmap becomes the sticker's original before it is recorded as the
                // replace bitmap.
                resizeStickerView.getComponentInfo().setOriginalBitmap(resizeStickerView.getComponentInfo().getBitmap());

                undoRedoAllData.setReplaceBitmap(resizeStickerView.getComponentInfo().getBitmap());
                undoRedoAllData.setReplacepath(resizeStickerView.getComponentInfo().getPath());

                undoRedoAllData.setStickerwidth(resizeStickerView.getWidth());
                undoRedoAllData.setTintColor(resizeStickerView.getTintColor());
                undoRedoAllData.setOpacityseekval(resizeStickerView.getSetOpacityseekval());
                undoRedoAllData.setStickerheight(resizeStickerView.getHeight());
                undoRedoAllData.setStcposx(resizeStickerView.getX());
                undoRedoAllData.setStcposy(resizeStickerView.getY());
                undoRedoAllData.setComponentInfo(resizeStickerView.getComponentInfo());

                undoRedoAllData.setUndoRedoId(resizeStickerView.getId());
                undoRedoAllData.setMainview(resizeStickerView);
                PosterConstant.AddUndoReduData(undoRedoAllData);

                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleUp(resizeStickerView);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                resizeStickerView.markResizing();
                // isMultiTouchMode is true only from a move until the next down or up.
                isMultiTouchMode = true;

                resizeStickerView.requestDisallowInterceptTouchEvent(true);
                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleMove(resizeStickerView);
                }

                // Direction of the drag relative to the touch-down point
                float angle = (float) Math.toDegrees(Math.atan2(currentY - resizeStickerView.touchStartY, currentX - resizeStickerView.touchStartX));
                if (angle < 0) {
                    angle += 360; // Normalize angle to [0, 360)
                }

                // Drag distance projected onto the sticker's rotated horizontal axis
                int deltaX = currentX - resizeStickerView.touchStartX;
                int deltaY = currentY - resizeStickerView.touchStartY;
                int deltaXcos = (int) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) * Math.cos(Math.toRadians(angle - resizeStickerView.getRotation())));

                double length = Math.sqrt(Math.pow(deltaXcos, 2) + Math.pow(deltaY, 2));

                double dy = length * Math.sin(Math.toRadians(angle - resizeStickerView.getRotation()));

                int newWidth = 0;

                if (PosterUtils.pendingCount == 1) {
                    // Handles 1 and 3 grow when dragged left and handles 2 and 4 when dragged
                    // right. The drag counts twice, so startWidth 200 with deltaXcos 30 gives 140
                    // for handle 1 and 260 for handle 2.
                    newWidth = -deltaXcos * 2 + resizeStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 2) {
                    newWidth = deltaXcos * 2 + resizeStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 3) {
                    newWidth = -deltaXcos * 2 + resizeStickerView.startWidth;
                } else {
                    newWidth = deltaXcos * 2 + resizeStickerView.startWidth;
                }

                // Widths at or below minWidth are dropped, so params.width keeps its previous
                // value and the sticker stops shrinking there.
                if (newWidth > resizeStickerView.minWidth) {
                    params.width = newWidth;
                }

                if (resizeStickerView.baseHeight >= 1 && params.width >= 1 && resizeStickerView.baseWidth >= 1) {
                    // Height keeps the ratio of the base size stored at the last ACTION_UP: base
                    // 200x100 with width 260 gives height 130. The check skips the update while
                    // the base size or the width is below 1, which also keeps the division off
                    // zero.
                    params.height = (int) ((resizeStickerView.baseHeight * params.width) / resizeStickerView.baseWidth);

                    resizeStickerView.setLayoutParams(params);

                    // Keep the corner opposite to the dragged handle in place
                    if (PosterUtils.pendingCount == 1) {
                        // For example, with handle 1, baseX 50, baseWidth 200 and a new width of
                        // 260, X becomes -10, so the right edge stays at 250.
                        resizeStickerView.setX(resizeStickerView.baseX - (params.width - resizeStickerView.baseWidth));
                        resizeStickerView.setY(resizeStickerView.baseY - (params.height - resizeStickerView.baseHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        resizeStickerView.setY(resizeStickerView.baseY - (params.height - resizeStickerView.baseHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        resizeStickerView.setX(resizeStickerView.baseX - (params.width - resizeStickerView.baseWidth));
                    }

                    if (PosterUtils.pendingCount == 1) {
                        PosterUtils.pendingCount = 1;
                        PosterUtils.touchX = resizeStickerView.getX();
                        PosterUtils.touchY = resizeStickerView.getY();
                    } else if (PosterUtils.pendingCount == 2) {
                        PosterUtils.pendingCount = 2;
                        PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                        PosterUtils.touchY = resizeStickerView.getY();
                    } else if (PosterUtils.pendingCount == 3) {
                        PosterUtils.pendingCount = 3;
                        PosterUtils.touchX = resizeStickerView.getX();
                        PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                    } else if (PosterUtils.pendingCount == 4) {
                        PosterUtils.pendingCount = 4;
                        PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                        PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                    }

                    resizeStickerView.performLongClick();
                }
                break;
            }
        }
        // Returns true for every action so the view keeps receiving MOVE and UP after DOWN.
        // Actions outside the three cases change nothing.
        return true;
    }

    /**
     * Fills the horizontal list with PosterUtils.animationNames. A tap marks the item and applies
     * it to the whole canvasLayout.
     */
    public void setupFontList() {

        csetupFontList.setHasFixedSize(true);

        astionlistadapter = new AnimationListAdapter(this, PosterUtils.animationNames);

        csetupFontList.setLayoutManager(new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        csetupFontList.setAdapter(astionlistadapter);

        astionlistadapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object view, Object position, Object data, Object extra) {
                // data must be non-null, since its string form is the selection key.
                astionlistadapter.setSelected(data.toString());

                StickerUtils.applyAnimation(canvasLayout, data, ImageEditorActivity.this);
            }
        });
    }

    public void loadAudioSticker(AudioInfo audiox) {
        // A null info or an empty path is ignored and leaves the player, the waveform and the
        // adjust view as they were.
        if (audiox != null && !TextUtils.isEmpty(audiox.path)) {
            String path = audiox.path;

            playAudio(path, getTextpositon);

            // Loading progress is not tracked
            AudioPlayerHolder.ProgressListener progressListener = new AudioPlayerHolder.ProgressListener() {
                @Override
                public boolean onProgress(double completion) {
                    return true;
                }
            };

            try {
                // On IOException only the message is logged, and audioTrackPlayer keeps its
                // previous value.
                audioTrackPlayer = AudioPlayerHolder.load(path, progressListener);
            } catch (IOException e) {
                PosterConstant.PrintLogs(e.getMessage());
            }

            if (audioTrackPlayer != null) {
                waveformView.setSoundFile(audioTrackPlayer);
            }

            musicAdjustView.setAudioInfo(audiox);
            // Converts milliseconds to whole seconds, truncated: 95 800 gives 95.
            musicAdjustView.setDuration((int) (audiox.duration / 1000L));
            musicAdjustView.initTrimRange();
            musicAdjustView.resetPlayback();

            // requestTimeout is written by getCanvasScale, so the clip length follows the last
            // computed canvas duration; 7 500 gives 7 seconds.
            musicAdjustView.setClipDurationTime((int) (PosterUtils.requestTimeout / 1000f));
            musicAdjustView.updateClipViews();
            musicAdjustView.refreshViews();
        }
    }

    public void scaleBackground(float scale) {
        // Shrinks the requested scale by 0.03, so 1.0 becomes 0.97. 3 / 100f is float division.
        float finalScale = scale - 3 / 100f;

        if (!isScaleLocked) {
            innerCanvasLayout.animate().setDuration(500).scaleX(finalScale).scaleY(finalScale);
            // A pivot at the top keeps the scaled canvas anchored to its top edge.
            innerCanvasLayout.setPivotY(0.0f);
        } else {
            float curpy = innerCanvasLayout.getPivotY();
            // While locked, each call lifts the pivot another 100 px and does not scale.
            innerCanvasLayout.setPivotY(curpy - 100f);
        }
    }

    /**
     * Rebuilds a text sticker from saved data and records it as an undo step. The alignment,
     * bullet, caps, filter, underline and subtype strings and data.getTextInfo() must be non-null,
     * since methods are called on them. Matches are exact and case-sensitive, and an unmatched
     * string leaves that style untouched.
     */
    public void addTextSticker(WorkModelAllData data, int xb, int yb) {
        TextInfo textInfo = new TextInfo();

        float posx = data.getStcposx();
        float posy = data.getStcposy();
        float txtwidthx = data.getTxtwidth();
        float txtheightx = data.getTxtheight();

        textInfo.setPosX(posx);
        textInfo.setPosY(posy);
        textInfo.setWidth((int) txtwidthx);
        textInfo.setHeight((int) txtheightx);

        textInfo.setText(data.getTextstcname());
        textInfo.setFontName(data.getFontstyle());
        textInfo.setTextColor(data.getTextstickercolor());

        textInfo.setShadowColor(data.getTextInfo().getShadowColor());
        textInfo.setShadowProgress(data.getTextInfo().getShadowProgress());
        textInfo.setShadowTransparency(data.getShadowtransperency());

        textInfo.setBgColor(data.getTextInfo().getBgColor());

        // The background drawable comes from the activity's current field, not from data.
        textInfo.setBgDrawable(backgroundDrawable);
        textInfo.setBgAlpha(data.getTextInfo().getBgAlpha());
        textInfo.setRotation(data.getTextInfo().getRotation());
        textInfo.setExtraText("");

        textInfo.setVisible(true);

        TextStickerView textStickerView = new TextStickerView(ImageEditorActivity.this);

        canvasLayout.addView(textStickerView);
        // The generated id is reused as the undo id below, so each rebuilt sticker gets a fresh
        // one.
        textStickerView.setId(View.generateViewId());
        textStickerView.setOriginalTextApi(data.getOriginalTextApi());

        textStickerView.setBorderVisibility(false);
        textStickerView.setType(data.getAnimtype());
        textStickerView.setAnimationName(data.getAnimationName());
        textStickerView.setExtraParams(data.getExtraParams());
        textStickerView.setAlignment(data.getTxtaligment());

        textStickerView.setTextfilterGlitchshadow(data.getTextfilterGlitchshadow());
        textStickerView.setFilterColor(data.getFilterColor());
        textStickerView.setTextColor(data.getTextstickercolor());
        textStickerView.setTextsplicoffst(data.getTextsplicoffst());
        textStickerView.setTextsplicborder(data.getTextsplicborder());
        textStickerView.setSplicFilterColor(data.getSplicFilterColor());

        textStickerView.setSubtype(data.getSubtype());

        textStickerView.setLinespace(data.getLinespace());

        textStickerView.setLetterspace(data.getLetterspace());

        // Read before applyTextInfo, so it takes the view's scale as constructed.
        textStickerView.setProgress_fontsize(textStickerView.getScaleX());
        textStickerView.setBulleting(data.getTextbullteing());
        textStickerView.setTextfilter(data.getTextfilter());
        textStickerView.setTextunderline(data.getUnderline());
        textStickerView.setfontsize(data.getfontsize());
        textStickerView.setSettextcapit(data.getTextcapt());
        textStickerView.setSubtype(data.getSubtype());
        // The text info is applied first, and the alignment, bullet, caps, filter and underline
        // calls below run after it.
        textStickerView.applyTextInfo(textInfo, true);

        if (data.getTxtaligment().equals("left")) {
            textStickerView.alignLeft();
        } else if (data.getTxtaligment().equals("right")) {
            textStickerView.alignEnd();
        } else if (data.getTxtaligment().equals("paragraph")) {
            textStickerView.alignJustify();
        } else if (data.getTxtaligment().equals("center")) {
            textStickerView.alignCenter();
        }

        if (data.getTextbullteing().equals("bullet")) {
            textStickerView.applyBullets();
        } else if (data.getTextbullteing().equals("numbertxt")) {
            textStickerView.numberLines();
        } else if (data.getTextbullteing().equals("normal")) {
            textStickerView.resetText();
        }

        if (data.getTextcapt().equals("Firstcapital")) {
            textStickerView.capitalizeWords();
        } else if (data.getTextcapt().equals("Allcapital")) {
            textStickerView.toUpperCaseManual();
        } else if (data.getTextcapt().equals("FirstLargeCap")) {
            textStickerView.applyLargeWordSpans();
        } else if (data.getTextcapt().equals("FirstLargesmall")) {
            textStickerView.applyWordSpans();
        }

        if (data.getTextfilter().equals("normal")) {
            textStickerView.resetShadow();
        } else if (data.getTextfilter().equals("shadow")) {
            textStickerView.applyShadowSettings(data.getshadowoffset_new(), data.getleftrightshadow(), data.gettopBottomShadow(), data.getshadowcolor());
        } else if (data.getTextfilter().equals("glow")) {
            textStickerView.applyGlowRadiusColor(data.getGlowradius(), data.getGlowcolorsave());
        } else if (data.getTextfilter().equals("border")) {
            textStickerView.applyBorderThicknessColor(data.getBorderthickness(), data.getBordercolorsave());
        } else if (data.getTextfilter().equals("splic")) {

            textStickerView.applyStrokeEcho(data.getEchooffset(), data.getSplicoffset2(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor(), data.getSplicthickness());
        } else if (data.getTextfilter().equals("echo")) {
            textStickerView.applyEchoSettings(data.getEchooffset(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor());
        } else if (data.getTextfilter().equals("glitch")) {
            // Glitch combines a fixed shared colour resource with the saved splice colour.
            textStickerView.applyGlobalLayoutShadow(ImageEditorActivity.this.getResources().getColor(com.belrotor.postermaker.editor.R.color.Glitchcommon), data.getSplicFilterColor());
        } else if (data.getTextfilter().equals("neon")) {
            textStickerView.applyNeonIntensityColor(data.getneonintensity(), data.getneoncolor());
        }

        textStickerView.setTextFont(data.getFontstyle());
        textStickerView.setTextOpacity(data.getTextopacity());

        if (data.getUnderline().equals("normal")) {
            textStickerView.removeUnderline();
        } else if (data.getUnderline().equals("underline")) {
            textStickerView.toggleUnderline();
        }

        textStickerView.setStickerListener(this);

        // Spacing is reapplied from the original text only for the two spacing subtypes, and only
        // for values above 1.
        if (data.getSubtype().equals("TEXTSticker_editing_seekbarletterspace") || data.getSubtype().equals("TEXTSticker_editing_seekbarlinespace")) {

            String title = data.getOriginalTextApi();

            textStickerView.setTexts(title, title);

            float linespace = data.getLinespace();
            if (linespace > 1) {
                textStickerView.applyLineSpacing(linespace);
            }

            float letterspace = data.getLetterspace();
            if (letterspace > 1) {
                textStickerView.applySpacedText(letterspace);
            }
        }

        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();

        undoRedoAllData.setType("Text_sticker_All");

        undoRedoAllData.setAutofitTextRel(textStickerView);
        undoRedoAllData.setStcposx(posx);
        undoRedoAllData.setStcposy(posy);
        // The undo subtype comes from getKeyStoredata, not getSubtype.
        undoRedoAllData.setSubtype(data.getKeyStoredata());
        undoRedoAllData.setOriginalTextApi(data.getOriginalTextApi());
        undoRedoAllData.setTxtaligment(data.getTxtaligment());
        undoRedoAllData.setTextbullteing(data.getTextbullteing());
        undoRedoAllData.setTextfilter(data.getTextfilter());
        undoRedoAllData.setROTATION(data.getTextInfo().getRotation());
        undoRedoAllData.setTextcapt(data.getTextcapt());
        undoRedoAllData.setUnderline(data.getUnderline());

        undoRedoAllData.setfontsize(data.getfontsize());
        undoRedoAllData.setTextGlitchoffset(data.getTextGlitchoffset());
        undoRedoAllData.setShadow_offset(data.getShadow_offset());
        undoRedoAllData.setLinespace(data.getLinespace());
        undoRedoAllData.setLetterspace(data.getLetterspace());
        undoRedoAllData.setTxtfilterColor(data.getTextstickercolor());
        undoRedoAllData.setTextstickercolor(data.getTextstickercolor());
        undoRedoAllData.setShadowtransperency(data.getShadowtransperency());

        undoRedoAllData.setTextScaleX(textStickerView.getScaleX());
        undoRedoAllData.setTextScaleY(textStickerView.getScaleY());

        undoRedoAllData.setTxtwidth((int) txtwidthx);
        undoRedoAllData.setTxtheight((int) txtheightx);
        undoRedoAllData.setTextInfo(textInfo);

        undoRedoAllData.setTextopacity(data.getTextopacity());
        undoRedoAllData.setFontstyle(data.getFontstyle());
        undoRedoAllData.setMainview(textStickerView);

        undoRedoAllData.setUndoRedoId(textStickerView.getId());

        PosterConstant.AddUndoReduData(undoRedoAllData);

        // Keeps undoCount equal to the undo list size after this push.
        undoCount = PosterConstant.undoArray.size();
        addedTextCount += 1;
        isEdited = true;
    }

    /**
     * Returns a duration computed from canvasLayout, not a scale, and caches it in
     * PosterUtils.requestTimeout, which loadAudioSticker reads.
     */
    public float getCanvasScale() {
        // The controller is initialised with this activity before every computation.
        PlayViewController.init(ImageEditorActivity.this);
        PosterUtils.requestTimeout = PlayViewController.computeDuration(canvasLayout);
        return PosterUtils.requestTimeout;
    }
}
