package com.belrotor.postermaker.activity;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.elements.ColorSelectAdapter;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import layerButton.ItemClickListener;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextStickerView;
import app.bitmap.GlowEffects;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener,
        TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * Static, so one value is shared by every instance of this activity. The glow callbacks below
     * apply effects through it.
     */
    public static FrameLayout canvasLayout;
    public static FrameLayout containerLayout;
    public ImageView glowSelectedIcon;
    public RelativeLayout bottomSheet;
    public RelativeLayout textFilterGlowBackLayout;
    public RelativeLayout colorChoosableLayout;
    public ImageView glowAdjustBackIcon;
    public ImageView glowColorChoosableIcon;
    public ImageView currentTextColorIcon;
    public SatValPicker satValPicker;
    public ImageView selectedColorIcon;
    public HuePicker huePicker;
    public ImageView glowColorPickerIcon;
    public RelativeLayout colorBarLayout;
    public RecyclerView glowColorRecycler;
    public int selectedColorIndex;
    public TextView glowColorTitle;
    public TextView glowLabel;
    private LinearLayout bottomToolbar;
    public RelativeLayout allFilterAdjustLayout;
    public LinearLayout glowControls;
    public LinearLayout glowHiddenControls;
    public ImageView backgroundPreview;
    public RangeSeekBar glowOffsetSeekBar;
    private RelativeLayout bottomContainer;
    private RelativeLayout secondaryPanelLayout;
    public RelativeLayout bottomPanelLayout;
    private int pendingCount;
    public View bottomPanelView;
    public int undoCount;
    public LottieAnimationView loadingAnimation;
    public boolean stickerTouchActive;
    private LinearLayout toolsLayout;
    private RecyclerView fontRecyclerView;
    private ImageView echoIcon;
    private ImageView capsSmallButton;
    private ImageView contrastButton;
    private ImageView alignButton;
    public ImageView overlayImage;
    private ImageView alignIcon;
    public RelativeLayout textLayout;

    public String defaultTag = "nnnnn";
    public float scaleY = 1.0f;
    public int capsIndex = 0;
    public String label = "";

    public boolean hasEffectEnabled = false;

    /**
     * isMultiTouchMode is true only between a move and the next down or up.
     */
    public boolean isMultiTouchMode = false, borderActive = false;

    /**
     * This handles a corner-handle resize drag on a text sticker. DOWN snapshots, MOVE resizes and
     * repositions, and UP stores the new baseline and records it for undo.
     */
    public boolean onStickerTouch(TextStickerView textStickerView, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        ViewGroup.MarginLayoutParams stickerContainer = (ViewGroup.MarginLayoutParams) textStickerView.getLayoutParams();
        // This runs on every action, before the switch, with the layout size left by the previous
        // event.
        textStickerView.clampAfterLayout(stickerContainer.width, stickerContainer.height);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // View move
                textStickerView.hideHandles();
                isMultiTouchMode = true;
                // This keeps parent views from taking over the gesture while the sticker is being
                // resized.
                textStickerView.requestDisallowInterceptTouchEvent(true);
                // stretching
                if (textStickerView.scaleListener != null) {
                    textStickerView.scaleListener.onScaleMove(textStickerView);
                }

                // get direction angle of touch
                double diffY = rawY - textStickerView.touchStartRawY;
                double diffX = rawX - textStickerView.touchStartRawX;
                float direction = (float) Math.toDegrees(Math.atan2(diffY, diffX));
                if (direction < 0.0f) {
                    direction += 360;
                }

                // drag distance projected onto the sticker's rotation
                int deltaX = rawX - textStickerView.touchStartRawX;
                int deltaY = rawY - textStickerView.touchStartRawY;
                int deltaYSquared = deltaY * deltaY;
                // Only the part of the drag along the sticker's own x axis counts. For example, a
                // drag of 30 right and 40 down is 50 px long at 53.13°. With rotation 0 that gives
                // 50 × cos(53.13°) = 30. The int cast truncates toward zero.
                int vecWidthAndHeight = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared)
                        * Math.cos(Math.toRadians(direction - textStickerView.getRotation())));
                Math.sqrt(vecWidthAndHeight * vecWidthAndHeight + deltaYSquared);
                Math.sin(Math.toRadians(direction - textStickerView.getRotation()));

                // handles 1 and 3 grow the sticker when dragged the opposite way
                int newWidth;
                // PosterUtils.pendingCount names the active handle: 1 top-left, 2 top-right, 3
                // bottom-left, 4 bottom-right. Handles 1 and 3 subtract the projection and every
                // other value adds it, and the width changes on both sides, hence the factor 2.
                // With startWidth 200 and a projection of 30, handle 2 gives 260 and handle 1
                // gives 140.
                if (PosterUtils.pendingCount == 1) {
                    newWidth = -vecWidthAndHeight * 2 + textStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 2) {
                    newWidth = textStickerView.startWidth + vecWidthAndHeight * 2;
                } else if (PosterUtils.pendingCount == 3) {
                    newWidth = -vecWidthAndHeight * 2 + textStickerView.startWidth;
                } else {
                    newWidth = textStickerView.startWidth + vecWidthAndHeight * 2;
                }
                // A width at or below minSize is ignored, so the width set by the previous move
                // event stays.
                if (newWidth > textStickerView.minSize) {
                    stickerContainer.width = newWidth;
                }
                // keep the aspect ratio and pin the opposite corner
                if (textStickerView.lastHeight >= 1 && stickerContainer.width >= 1 && textStickerView.lastWidth >= 1) {
                    stickerContainer.height = textStickerView.lastHeight * stickerContainer.width / textStickerView.lastWidth;
                    textStickerView.setLayoutParams(stickerContainer);
                    // This moves the sticker from the posX/posY saved on release so the corner
                    // opposite the handle stays fixed. Handle 1 pins the bottom-right corner, 2
                    // the bottom-left, 3 the top-right and 4 the top-left, which needs no shift.
                    // Growing from 200 to 260 with handle 1 moves X back by 60.
                    if (PosterUtils.pendingCount == 1) {
                        textStickerView.setX(textStickerView.posX - (stickerContainer.width - textStickerView.lastWidth));
                        textStickerView.setY(textStickerView.posY - (stickerContainer.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        textStickerView.setY(textStickerView.posY - (stickerContainer.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        textStickerView.setX(textStickerView.posX - (stickerContainer.width - textStickerView.lastWidth));
                    }
                    // bgDrawable must not be null here. With any value other than "0", the stored
                    // size is refreshed and the background is set again at the new size. With "0",
                    // only the handle anchor moves.
                    if (!textStickerView.bgDrawable.equals("0")) {
                        textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                        textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                        textStickerView.setBgDrawable(textStickerView.bgDrawable);
                    } else {
                        // This puts the touch anchor on the active handle's corner. getWidth and
                        // getHeight report the last finished layout, so they can trail the size
                        // just set in setLayoutParams.
                        if (PosterUtils.pendingCount == 1) {
                            PosterUtils.pendingCount = 1;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 2) {
                            PosterUtils.pendingCount = 2;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 3) {
                            PosterUtils.pendingCount = 3;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        } else if (PosterUtils.pendingCount == 4) {
                            PosterUtils.pendingCount = 4;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                textStickerView.hideHandles();
                isMultiTouchMode = false;
                textStickerView.requestDisallowInterceptTouchEvent(true);
                if (textStickerView.scaleListener != null) {
                    textStickerView.scaleListener.onScaleDown(textStickerView);
                }
                textStickerView.invalidate();

                // This is the baseline for this gesture: the raw start point and the start size.
                // Position and aspect-ratio baselines are not taken here; they come from the
                // previous ACTION_UP.
                textStickerView.touchStartRawX = rawX;
                textStickerView.touchStartRawY = rawY;
                textStickerView.startWidth = textStickerView.getWidth();
                textStickerView.startHeight = textStickerView.getHeight();

                int[] location = new int[2];
                textStickerView.getLocationOnScreen(location);
                textStickerView.startMarginLeft = stickerContainer.leftMargin;
                textStickerView.startMarginTop = stickerContainer.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                textStickerView.showHandles();
                PosterUtils.lastIndex = 0;
                isMultiTouchMode = false;
                textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                textStickerView.marginLeft = stickerContainer.leftMargin;
                textStickerView.marginTop = stickerContainer.topMargin;

                // This is stored as "left,top", for example "12,34".
                textStickerView.offsetString = textStickerView.marginLeft + "," + textStickerView.marginTop;
                // These values become the baseline for the next drag's aspect ratio and corner
                // pinning. Change them only together with the move branch.
                textStickerView.lastWidth = textStickerView.stickerWidth;
                textStickerView.lastHeight = textStickerView.stickerHeight;
                textStickerView.posX = textStickerView.getX();
                textStickerView.posY = textStickerView.getY();
                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                }

                // A record is added only on release, so a whole resize drag undoes as one step. It
                // captures the sticker's full state after the resize.
                UndoRedoAllData allData = new UndoRedoAllData();
                allData.setType("Text_sticker_All");
                allData.setSubKeyundoredo("TextSticker_editing_Resizestc");
                allData.setAutofitTextRel(textStickerView);
                allData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                allData.setTextstcname(textStickerView.getTextInfo().getText());
                allData.setTxtwidth(textStickerView.getWidth());
                allData.setTxtheight(textStickerView.getHeight());
                allData.setStcposx(textStickerView.getX());
                allData.setStcposy(textStickerView.getY());
                allData.setTextfilter(textStickerView.getTextfilter());
                allData.setTextInfo(textStickerView.getTextInfo());
                allData.setTxtaligment(textStickerView.getAlignment());
                allData.setTextbullteing(textStickerView.getBulleting());
                allData.setROTATION(textStickerView.getRotation());
                allData.setTextcapt(textStickerView.getSettextcapit());
                allData.setUnderline(textStickerView.getTextunderline());
                allData.setfontsize(textStickerView.getfontsizetemp());
                allData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                allData.setShadow_offset(textStickerView.getshadowoffset_new());
                allData.setLinespace(textStickerView.getLinespace());
                allData.setLetterspace(textStickerView.getLetterspace());
                allData.setTxtfilterColor(textStickerView.getFilterColor());
                allData.setShadowtransperency(textStickerView.getshadowcolor());
                allData.setTextopacity(textStickerView.getopacity());
                allData.setFontstyle(textStickerView.getFontName());
                allData.setUndoRedoId(textStickerView.getId());
                allData.setMainview(textStickerView);
                PosterConstant.AddUndoReduData(allData);

                // Listeners hear about the end of the scale only after the undo record exists.
                if (textStickerView.scaleListener != null) {
                    textStickerView.scaleListener.onScaleUp(textStickerView);
                }

                break;
        }
        // Every event is consumed, including actions the switch does not handle.
        return true;
    }


    /**
     * This binds the glow panel views and wires their listeners. Run it after the content view is
     * set, because every lookup assumes the ids exist there.
     */
    public void initGlowViews() {
        allFilterAdjustLayout = ((RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.relative_allfilteradjusting_layout));
        bottomSheet = ((RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glowadjust));
        textFilterGlowBackLayout = ((RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.relback_txtfil_glow));
        glowAdjustBackIcon = ((ImageView) findViewById(com.belrotor.postermaker.editor.R.id.imgback_textfilter_glowadjust));
        glowColorTitle = ((TextView) findViewById(com.belrotor.postermaker.editor.R.id.textwhilecolorglowlayopen));
        glowLabel = ((TextView) findViewById(com.belrotor.postermaker.editor.R.id.tx_fff_glow));
        glowColorChoosableIcon = ((ImageView) findViewById(com.belrotor.postermaker.editor.R.id.imgcolorchoosable_textfilter_glowadjust));
        colorChoosableLayout = ((RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.relcolorchoosable_textfilter_glowadjust));
        glowControls = ((LinearLayout) findViewById(com.belrotor.postermaker.editor.R.id.lin_lay_glowadjustseeksitem));
        glowHiddenControls = ((LinearLayout) findViewById(com.belrotor.postermaker.editor.R.id.lin_lay_glowadjustseeksitem_color));
        currentTextColorIcon = ((ImageView) findViewById(com.belrotor.postermaker.editor.R.id.currenttextcolor_txtfilt_glow));
        selectedColorIcon = ((ImageView) findViewById(com.belrotor.postermaker.editor.R.id.selectedcolor_txtfilt_glow));
        glowColorPickerIcon = ((ImageView) findViewById(com.belrotor.postermaker.editor.R.id.txtfilt_glow_colorpicker));
        glowColorRecycler = ((RecyclerView) findViewById(com.belrotor.postermaker.editor.R.id.txtfilt_glow_recycle_color));
        glowOffsetSeekBar = ((RangeSeekBar) findViewById(com.belrotor.postermaker.editor.R.id.seekbartx_glow_offset));
        glowColorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and huePicker, satValPicker and
                // colorBarLayout are replaced with its views.
                BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(ImageEditorActivity.this);

                bottomSheetDialog.setContentView(com.belrotor.postermaker.editor.R.layout.bottom_sheet_dialog);
                huePicker=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.hueBar);
                satValPicker=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.satValBox);
                colorBarLayout=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.rel_colorbar_horizontal);

                // The hue bar and the saturation/value box start from the same value each time, so
                // they match when the dialog opens.
                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80);


                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });
                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor, String hexCode) {
                        selectedColorIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        glowColorChoosableIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyGlowColorPreview(canvasLayout, selectedColor);

                    }

                    @Override
                    public void onColorSelectedUp(int selectedColor, String hexCode) {
                        selectedColorIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        glowColorChoosableIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyGlowColorAndRecord(canvasLayout, selectedColor);
                    }
                });
                bottomSheetDialog.show();

            }
        });


        // selectedColorIndex is passed by value, so later changes to the field do not reach this
        // adapter.
        ColorSelectAdapter mAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        // One horizontal row of swatches.
        GridLayoutManager l = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        glowColorRecycler.setLayoutManager(l);
        glowColorRecycler.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object position, Object tag, Object objv) {

                // position arrives boxed and must be an Integer. colorPalette holds color resource
                // ids, which are resolved to colors here.
                int pos = (int) position;
                int color = getResources().getColor(PosterUtils.colorPalette[pos]);

                selectedColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                glowColorChoosableIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);



                TextStickerEffects.applyGlowColorRecorded(canvasLayout, color);
            }
        });


        glowOffsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only the lower thumb's value sets the glow intensity.
                GlowEffects.applyGlowIntensity(min, canvasLayout);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The recording call runs when a drag starts, before the values change.
                TextStickerEffects.applyGlowIntensityAndRecord(canvasLayout, view);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        glowColorChoosableIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // borderActive marks the color sub-panel as open, and the back button checks it.
                borderActive = true;
                bottomSheet.setVisibility(View.VISIBLE);
                glowControls.setVisibility(View.GONE);
                glowHiddenControls.setVisibility(View.VISIBLE);
                glowLabel.setVisibility(View.GONE);
                glowColorChoosableIcon.setVisibility(View.GONE);
                colorChoosableLayout.setVisibility(View.GONE);
                glowColorTitle.setVisibility(View.VISIBLE);
                // Every child is checked. If several text stickers show a border, the last one's
                // shadow color ends up in the icon. Children of other types are skipped.
                int size = canvasLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    View ste = canvasLayout.getChildAt(i);
                    if (ste instanceof TextStickerView) {
                        TextStickerView texeditHidder = (TextStickerView) ste;
                        boolean borderVisibility = texeditHidder.getBorderVisibility();
                        if (borderVisibility) {
                            int color = texeditHidder.getShadowTextColor();
                            currentTextColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }


                // Each panel state has its own scale: 0.69 with the color sub-panel open, 0.88
                // back on the glow controls, 0.81 when the glow panel closes.
                scaleBackground(0.69f);


            }
        });
        glowAdjustBackIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The first back press only closes the color sub-panel. The next one closes the
                // whole glow panel.
                if (borderActive) {

                    borderActive = false;
                    glowLabel.setVisibility(View.VISIBLE);
                    glowControls.setVisibility(View.VISIBLE);
                    glowColorChoosableIcon.setVisibility(View.VISIBLE);
                    colorChoosableLayout.setVisibility(View.VISIBLE);
                    glowColorTitle.setVisibility(View.GONE);
                    bottomSheet.setVisibility(View.VISIBLE);
                    glowHiddenControls.setVisibility(View.GONE);


                    scaleBackground(0.88f);


                    return;
                }


                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                allFilterAdjustLayout.setVisibility(View.GONE);
                bottomSheet.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.VISIBLE);

                scaleBackground(0.81f);


            }
        });
    }
}
