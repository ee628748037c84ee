package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;
import layerButton.ItemClickListener;
import app.elements.AnimationListAdapter;
import app.elements.ColorItemAdapter;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import app.sheet.AudioSheetAdapter;
import app.sticker2.StickerView;

/**
 * Main editor screen; it serves as the listener for clicks, touches, font loading, sticker events,
 * audio loading and selection, and color picking.
 */
public class ImageEditorActivity extends BaseActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        FontDownloader.FontLoadListener,
        StickerView.StickerListener,
        TextStickerView.StickerListener,
        View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener,
        AudioSheetAdapter.ColorPickerListener {
    public static FrameLayout canvasLayout;
    public static FrameLayout overlayFrameLayout;
    public static Activity appActivity;
    private TextView titleTextView;
    private TextView subtitleTextView;
    public Bitmap editBitmap;
    public SatValPicker satValPicker;
    public HuePicker huePicker;
    public ImageView backgroundPreview;
    public RelativeLayout colorBarLayout;
    private LinearLayout bottomNavBar;
    public RelativeLayout allFilterAdjustLayout;
    public RelativeLayout editorRootLayout;
    public GestureDetector gestureDetector;
    public RelativeLayout neonAdjustLayout;
    public RelativeLayout neonBackLayout;
    public RelativeLayout bottomPanelLayout;
    public RelativeLayout neonColorChooserLayout;
    public ImageView neonBackButton;
    public ImageView neonColorChooserButton;
    private int selectedIndex;
    public View bottomPanelView;
    public ImageView neonCurrentColorView;
    public ImageView neonSelectedColorView;
    public ImageView neonColorPickerButton;
    private LinearLayout toolsLayout;
    public RecyclerView neonColorRecyclerView;
    private RecyclerView colorRecyclerView;
    public TextView neonColorTitleText;
    private AnimationListAdapter animationAdapter;
    public TextView neonLabelText;
    public LinearLayout neonSeekbarsLayout;
    private ImageView previewImageView;
    public LinearLayout neonColorSeekbarsLayout;
    public RangeSeekBar neonIntensitySeekBar;
    private ImageView headerIconView;
    public ImageView overlayImageView;
    public Uri imageUri;
    private ImageView footerIconView;
    public ImageView backgroundImageView;
    private ImageView optionIconView;
    public RelativeLayout bottomToolbar;
    public ImageView selectedImageView;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationRating = 1.0f;
    public int imagePosition = 0;
    public int fontPosition = 0;
    public int currentColorVal = -1;
    public float filterProgressValue = 0.0f;
    public String currentBackgroundPath = "";
    public String pendingImagePath = "";
    public int alignment = 0;
    public boolean isTemplate = false;
    // True while the neon color panel is open
    public boolean isSaved = false;

    /**
     * Bottom sheet offering to save the image as PDF, unlocked either by a completed rewarded ad
     * or by opening the subscription screen. Uses the static appActivity as its context, so that
     * must be set first.
     */
    public void showSaveAsPdfDialog() {
        final BottomSheetDialog dl = new BottomSheetDialog(appActivity, R.style.AppTheme_FullScreenDialog_ann);
        dl.setContentView(R.layout.prodatadialog);
        // Every view looked up here must exist in prodatadialog, or the listener and text calls
        // below throw NullPointerException.
        TextView btn_txt_nothanks = dl.findViewById(R.id.txt_nothanks);

        TextView txt_downloadtext = dl.findViewById(R.id.text_download);
        TextView text_dyoudo = dl.findViewById(R.id.txt_doyou);
        txt_downloadtext.setText("Save Image !");
        text_dyoudo.setText("Do you want to save image as pdf ?");

        RelativeLayout rel_watchvideo = dl.findViewById(R.id.rel_watchvideo);

        RelativeLayout rel_close = dl.findViewById(R.id.relviewopenclose);

        ImageView img_vipaccess = dl.findViewById(R.id.img_vipaccess);

        rel_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dl.dismiss();
                // The dialog is already dismissed, so if no rewarded ad is loaded or the ad type
                // is neither g nor gs, the tap does nothing further.
                if (AdsManager.isNetworkConnected(appActivity)) {
                    if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardedAd() != null) {
                        String adType = AdsManager.getNextRewardAdId(appActivity);
                        if (adType.equals(AdFormat.g.name())) {
                            // The listener is registered before the ad is shown so the result is
                            // caught; the action runs only when the ad reports completion.
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onDismiss(boolean completed) {
                                    if (completed)
                                        handleAdCompletion(view);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(appActivity,
                                    AdsManager.getAdmobRewardAdId(appActivity, AdFormat.g.name()));
                        } else if (adType.equals(AdFormat.gs.name())) {
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onDismiss(boolean completed) {
                                    if (completed)
                                        handleAdCompletion(view);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(appActivity,
                                    AdsManager.getAdmobRewardAdId(appActivity, AdFormat.gs.name()));
                        }
                    }
                } else {
                    PosterUtils.showNoInternetDialog(appActivity, false);
                }
            }
        });
        img_vipaccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();
                // The analytics event is logged before the network check, so it is recorded even
                // when offline.
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Subscription Control click", "Subscription Control click name", "Subscription");
                Intent vipIntent = new Intent(appActivity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(appActivity)) {
                    AdsManager.showAdThenStart(appActivity, vipIntent);
                } else {
                    PosterUtils.showNoInternetDialog(appActivity, false);
                }
            }
        });

        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();

            }
        });

        btn_txt_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();
            }
        });

        dl.show();

    }

    /**
     * Binds the neon adjust views and wires their listeners; must run after the content view is
     * set. The back handler also uses bottomPanelLayout, bottomPanelView, backgroundPreview,
     * bottomToolbar and bottomNavBar, which are not assigned here and must be set before back is
     * tapped.
     */
    public void initNeonTextViews() {
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        neonAdjustLayout = findViewById(R.id.rel_textfilter_neonadjust);
        neonBackLayout = findViewById(R.id.relback_txtfil_neon);
        neonBackButton = findViewById(R.id.imgback_textfilter_neonadjust);
        neonColorTitleText = findViewById(R.id.textwhilecolorneonlayopen);
        neonLabelText = findViewById(R.id.tx_fff_neon);
        neonColorChooserButton = findViewById(R.id.imgcolorchoosable_textfilter_neonadjust);
        neonColorChooserLayout = findViewById(R.id.relcolorchoosable_textfilter_neonadjust);
        neonSeekbarsLayout = findViewById(R.id.lin_lay_neonadjustseeksitem);
        neonColorSeekbarsLayout = findViewById(R.id.lin_lay_neonadjustseeksitem_color);
        neonCurrentColorView = findViewById(R.id.currenttextcolor_txtfilt_neon);
        neonSelectedColorView = findViewById(R.id.selectedcolor_txtfilt_neon);
        neonColorPickerButton = findViewById(R.id.txtfilt_neon_colorpicker);
        neonColorRecyclerView = findViewById(R.id.txtfilt_neon_recycle_color);
        neonIntensitySeekBar = findViewById(R.id.seekbartx_neon_intensity);

        // Free color picker in a bottom sheet for the neon color
        neonColorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ImageEditorActivity.this);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);

                huePicker = bottomSheetDialog.findViewById(R.id.hueBar);
                satValPicker = bottomSheetDialog.findViewById(R.id.satValBox);
                colorBarLayout = bottomSheetDialog.findViewById(R.id.rel_colorbar_horizontal);

                // Hue bar and saturation/value box are both given 80 so the box matches the bar
                // before the first pick. Each tap builds a new dialog and replaces these fields.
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
                    public void onColorSelected(int color, String colorHex) {

                        // SRC_IN tints only the non-transparent pixels of the icon, so its shape
                        // stays and only the color changes.
                        neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                        neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyNeonColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String colorHex) {
                        neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                        neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyNeonColorAndRecord(canvasLayout, color);

                    }
                });

                bottomSheetDialog.show();
            }
        });

        ColorItemAdapter colorItemAdapterTxtFilterNeon = new ColorItemAdapter(ImageEditorActivity.this, PosterUtils.neonColors);
        // One span with horizontal orientation gives a single scrolling row of swatches.
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                1, GridLayoutManager.HORIZONTAL, false);

        neonColorRecyclerView.setLayoutManager(layoutManager);
        neonColorRecyclerView.setAdapter(colorItemAdapterTxtFilterNeon);

        colorItemAdapterTxtFilterNeon.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object o, Object o2, Object o3, Object o4) {
                // o2 must be an Integer index into neonColors, whose entries are color resource
                // ids resolved here; any other type throws ClassCastException.
                int color = getResources().getColor(PosterUtils.neonColors[(Integer) o2]);
                neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                // A swatch tap is a discrete choice, so it records right away with no separate
                // preview step.
                TextStickerEffects.applyNeonColorAndRecord(canvasLayout, color);

            }
        });

        int initialNeonOffset = 11;

        // The seekbar always starts at 11 and is not read back from the selected sticker's current
        // offset.
        neonIntensitySeekBar.setProgress(initialNeonOffset);
        neonIntensitySeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.recordNeonOffset(canvasLayout, view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyNeonOffset(canvasLayout, leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Opens the neon color panel and shows the selected sticker's current color
        neonColorChooserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting this flag is what makes the back button close only the color panel on
                // its next tap, instead of the whole neon panel.
                isSaved = true;
                neonAdjustLayout.setVisibility(View.VISIBLE);
                neonSeekbarsLayout.setVisibility(View.GONE);
                neonColorSeekbarsLayout.setVisibility(View.VISIBLE);
                neonLabelText.setVisibility(View.GONE);
                neonColorChooserButton.setVisibility(View.GONE);
                neonColorChooserLayout.setVisibility(View.GONE);
                neonColorTitleText.setVisibility(View.VISIBLE);
                // Only text stickers with a visible border update the swatch. If several match,
                // the last child wins; if none match, the swatch keeps its previous tint.
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View view2 = canvasLayout.getChildAt(i);
                    if (view2 instanceof TextStickerView) {
                        TextStickerView stickerView2 = (TextStickerView) view2;
                        if (stickerView2.getBorderVisibility()) {
                            int col = stickerView2.getShadowTextColor();
                            neonCurrentColorView.setColorFilter(col, android.graphics.PorterDuff.Mode.SRC_IN);
                        }

                    }
                }
                // The background shrinks to 0.68 while the color panel is open; back restores 0.88
                // for the seekbar view, or 0.81 once the whole neon panel is closed.
                scaleBackground(0.68f);
            }
        });
        // Back closes the color panel first, then the whole neon panel
        neonBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isSaved) {
                    isSaved = false;
                    neonLabelText.setVisibility(View.VISIBLE);
                    neonSeekbarsLayout.setVisibility(View.VISIBLE);
                    neonColorChooserButton.setVisibility(View.VISIBLE);
                    neonColorChooserLayout.setVisibility(View.VISIBLE);
                    neonColorTitleText.setVisibility(View.GONE);
                    neonAdjustLayout.setVisibility(View.VISIBLE);
                    neonColorSeekbarsLayout.setVisibility(View.GONE);
                    scaleBackground(0.88f);
                } else {
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    backgroundPreview.setVisibility(View.VISIBLE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    neonAdjustLayout.setVisibility(View.GONE);
                    bottomNavBar.setVisibility(View.VISIBLE);
                    scaleBackground(0.81f);
                }

            }

        });
    }

}
