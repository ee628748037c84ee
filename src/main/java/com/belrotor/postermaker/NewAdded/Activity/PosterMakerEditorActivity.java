/*
 * Extends the image editor to open a downloaded poster template. Before the base onCreate, it
 * copies the template's size into PosterUtils. After it, the background is set at once, and the
 * image items, stickers and texts are placed at the first layout with a width, scaled from
 * template pixels to the canvas width. Static fields publish this instance and its background
 * views to other screens. onDestroy clears them only if this instance still owns them. The layer
 * control opens this editor's own fragment panel.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.PosterEditorListFragment;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;
import app.listener.TextStickerInfo;
import app.posters.FrameCoords;
import app.posters.FrameEntry;
import app.posters.FrameTemplate;
import app.posters.ImageItem;
import app.posters.PosterData;
import app.posters.StickerItem;
import app.posters.TextStickerItem;
import info.StickerSaveInfo;

/**
 * The poster template editor that the poster cards open. It edits with ImageEditorActivity's
 * canvas, tools and sheets, and on start lays the downloaded template (the first entries of
 * NKSplashSreenActivity.frameItems and shapeItems) on the canvas, or reopens a poster draft.
 */
public class PosterMakerEditorActivity extends ImageEditorActivity {
    /**
     * Written to PosterConstant.ActivityDetecting in onCreate and again in each onResume, so it is
     * restored after another screen changes that value.
     */
    public static final String NAME = "PosterMakerEditorActivity";

    // Null while no poster editor is open.
    public static Activity currentActivity;
    /**
     * Set in onCreate. onDestroy clears it only when the destroyed editor is still the current
     * one, so an older editor ending after a newer one opened leaves the newer one's references in
     * place.
     */
    public static PosterMakerEditorActivity instance;
    // The sticker host, under the name the layer panel and touch listeners use.
    public static FrameLayout canvasFrame;
    // Background views that show the same bitmap as cropView.
    public static ImageView backgroundCropView;
    /**
     * bgCropViewAlt and backgroundOverlay hold the same view, as do backgroundCropView and
     * backgroundPreview.
     */
    public static ImageView bgCropViewAlt;
    public static ImageView backgroundPreview;
    public static ImageView backgroundOverlay;

    private PosterEditorListFragment layerFragment;

    /**
     * Static wrapper around the base editor's dismissBottomSheet, for callers that hold no
     * instance.
     */
    public static void dismissFragmentDialog() {
        dismissBottomSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays null for a reopened draft or an open without loadUserFrame, and then no template
        // background or items are laid.
        FrameTemplate template = null;
        // A draft reopened from My Work brings its own size; a template sets the canvas size here,
        // before the base start fits the canvas to PosterUtils.posterWidth/posterHeight.
        if (!getIntent().getBooleanExtra("fromredit", false) && getIntent().getBooleanExtra("loadUserFrame", false)
                && NKSplashSreenActivity.shapeItems != null && !NKSplashSreenActivity.shapeItems.isEmpty()) {
            template = NKSplashSreenActivity.shapeItems.get(0);
            // Both sizes have to be positive. Otherwise PosterUtils keeps whatever size it held
            // before.
            if (template.getWidth() > 0 && template.getHeight() > 0) {
                PosterUtils.posterWidth = template.getWidth();
                PosterUtils.posterHeight = template.getHeight();
            }
        }
        // canvasLayout, cropView and the base views exist only after this call, so the statics and
        // the background are set after it.
        super.onCreate(savedInstanceState);
        currentActivity = this;
        instance = this;
        canvasFrame = canvasLayout;
        backgroundCropView = findViewById(R.id.bg_crop_view);
        bgCropViewAlt = findViewById(R.id.bg_crop_view_alt);
        backgroundPreview = backgroundCropView;
        backgroundOverlay = bgCropViewAlt;
        PosterConstant.ActivityDetecting = NAME;
        // The intent extra overrides the watermark flag, and without the extra the base value
        // stays.
        watermarkAdded = getIntent().getBooleanExtra("watermarkShowornot", watermarkAdded);
        // The template is laid only when both the parsed template and the unpacked files exist.
        if (template != null && NKSplashSreenActivity.frameItems != null && !NKSplashSreenActivity.frameItems.isEmpty()) {
            final FrameTemplate poster = template;
            final PosterData files = NKSplashSreenActivity.frameItems.get(0);
            setTemplateBackground(poster, files);
            // Item coordinates are in template pixels: they are scaled once the canvas has its size.
            canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout can report before the canvas has a width. The listener stays
                    // registered until the width is positive, so the scale is never computed from
                    // 0.
                    if (canvasLayout.getWidth() <= 0) {
                        return;
                    }
                    // Removed before laying, so the items are added once and not again on the
                    // layout passes their adding triggers.
                    canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layTemplate(poster, files);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PosterConstant.ActivityDetecting = NAME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer editor may already have replaced these statics, and then they are left alone.
        if (currentActivity == this) {
            currentActivity = null;
            instance = null;
            canvasFrame = null;
            backgroundCropView = null;
            bgCropViewAlt = null;
            backgroundPreview = null;
            backgroundOverlay = null;
        }
    }

    /** Poster drafts are stored with FromActivity "PosterMakerEditor", so My Work reopens them here. */
    @Override
    protected void recordWorkDraft(String thumbnailPath) {
        TextStickerEffects.saveWorkDraft(this, thumbnailPath, mainPosterId, "", false);
    }

    /** The layer button opens the poster's own layer panel; every other control acts as in the base editor. */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btnLayerControl) {
            super.onClick(view);
            return;
        }
        LinearLayout panel = findViewById(R.id.layoutLayerView);
        // Created and committed on the first tap only. commitNow attaches it synchronously, so
        // setBottomLayout reaches an attached fragment.
        if (layerFragment == null) {
            layerFragment = new PosterEditorListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutLayerView, layerFragment, "fragment").commitNow();
            layerFragment.setBottomLayout(panel);
        }
        if (panel.getVisibility() == View.GONE) {
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up));
            // Refreshed each time the panel opens, so it lists the layers added since the last
            // open.
            layerFragment.refreshItems();
        } else {
            panel.setVisibility(View.GONE);
            panel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
        }
    }

    // Background image of the zip, else its gradient, else the template colour, on all background
    // views; the first undo entry (the blank background) takes it so undo stops at the template.
    private void setTemplateBackground(FrameTemplate template, PosterData files) {
        // Order of choice: the background image, then the gradient, then the template colour.
        String path = files.getBackgroundPath();
        boolean gradient = false;
        // new File(...).isFile() is false for an empty or missing path, so PosterData's ""
        // defaults fall through here.
        if (path == null || !new File(path).isFile()) {
            path = files.getGradientPath();
            gradient = true;
        }
        Bitmap bitmap = null;
        if (path != null && new File(path).isFile()) {
            Bitmap decoded = BitmapFactory.decodeFile(path);
            if (decoded != null) {
                // A gradient is used as decoded. A background image is tiled out to the poster
                // size.
                bitmap = gradient ? decoded : PosterConstant.getTiledBitmap(decoded, PosterUtils.posterWidth, PosterUtils.posterHeight);
            }
        }
        if (bitmap == null) {
            // Without a positive poster size no colour bitmap can be made. The base editor's
            // background and the undo entry are then left as they were.
            if (PosterUtils.posterWidth <= 0 || PosterUtils.posterHeight <= 0) {
                return;
            }
            // The "color" marker in place of a file path records a solid-colour background.
            path = "color";
            bitmap = Bitmap.createBitmap(PosterUtils.posterWidth, PosterUtils.posterHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(parseColor(template.getPosterBgColor(), Color.WHITE));
            PosterConstant.currentBgcolorDraft = parseColor(template.getPosterBgColor(), Color.WHITE);
        }
        PosterConstant.backgroungCatName = gradient ? "Gradient" : "Background";
        PosterConstant.currentBgBitmap = bitmap;
        PosterConstant.currentBgBitmapPath = path;
        cropView.setImageBitmap(bitmap);
        backgroundCropView.setImageBitmap(bitmap);
        bgCropViewAlt.setImageBitmap(bitmap);
        // The first entry is patched in place rather than a new one pushed. The stack length stays
        // the same, and undo cannot step back to the blank background.
        if (!PosterConstant.undoArray.isEmpty() && "BackgroundImage".equals(PosterConstant.undoArray.get(0).getType())) {
            UndoRedoAllData first = PosterConstant.undoArray.get(0);
            first.setBgbitmap(bitmap);
            first.setBackgroundPath(path);
            first.setBackgroundcolorstore(PosterConstant.currentBgcolorDraft);
        }
    }

    // Image items (their masks), stickers and texts, in that order, at the template's coordinates
    // scaled to the canvas.
    private void layTemplate(FrameTemplate template, PosterData files) {
        // Read inside the layout callback, so this is the laid-out canvas size.
        int width = canvasLayout.getWidth();
        int height = canvasLayout.getHeight();
        // One factor from width alone serves both axes. A 1080-wide template on a 720-wide canvas
        // gives 0.667, so a sticker at (300, 600) lands at (200, 400). A template width of 0
        // leaves the items unscaled.
        float scale = template.getWidth() > 0 ? width / (float) template.getWidth() : 1f;

        ArrayList<ImageItem> imageItems = template.getImageItems();
        // Bounded by both lists, so an image item with no parsed point set is skipped.
        for (int i = 0; i < imageItems.size() && i < NKSplashSreenActivity.stickerItems.size(); i++) {
            // The mask named by the item is taken from the zip's mask files, or else the i-th
            // entry of templateItems.
            String mask = findFile(NKSplashSreenActivity.templateItems, files.getMaskFiles(), imageItems.get(i).getMask(), i);
            FrameCoords coords = NKSplashSreenActivity.stickerItems.get(i);
            float[] box = boundingBox(coords);
            if (mask != null && box != null) {
                // The box becomes x, y, width and height, with rotation 0 and full opacity 255.
                // Example: box {100, 200, 500, 800} at scale 0.5 gives x 50, y 100, w 200, h 300.
                restoreSticker(stickerData(mask, box[0] * scale, box[1] * scale, (box[2] - box[0]) * scale, (box[3] - box[1]) * scale, 0, 255), width, height);
            }
        }

        ArrayList<StickerItem> stickers = template.getStickerItems();
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem item = stickers.get(i);
            // The sticker fallback draws on recentItems, a different sorted list from the one used
            // for masks.
            String file = findFile(NKSplashSreenActivity.recentItems, files.getStickerFiles(), item.getStickerUrl(), i);
            if (file != null) {
                // Alpha example: 80 percent gives 80 * 255 / 100 = 204.
                restoreSticker(stickerData(file, item.getX() * scale, item.getY() * scale, item.getWidth() * scale, item.getHeight() * scale, item.getRotation(), item.getAlpha() * 255f / 100f), width, height);
            }
        }

        for (TextStickerItem item : template.getTextItems()) {
            addTextSticker(textData(item, scale, files), width, height);
        }
    }

    // alpha on the stickers' 0-255 scale (the template gives percent).
    private WorkModelAllData stickerData(String path, float x, float y, float w, float h, float rotation, float alpha) {
        WorkModelAllData data = new WorkModelAllData();
        data.setViewRecognize("ResizableStickerView");
        data.setStcposx(x);
        data.setStcposy(y);
        // Rounded and raised to at least 1, so a tiny box still gives a sized view. A width of 0.4
        // rounds to 0 and becomes 1.
        data.setStickerwidth(Math.max(1, Math.round(w)));
        data.setStickerheight(Math.max(1, Math.round(h)));
        data.setUristc(path);
        data.setROTATION(rotation);
        data.setOpacityseekval(alpha);
        data.setUndoRedoId(View.generateViewId());
        StickerSaveInfo info = new StickerSaveInfo();
        info.setFilePath(path);
        info.setRotation(rotation);
        info.setStickerTag("");
        data.setComponentInfo(info);
        return data;
    }

    private WorkModelAllData textData(TextStickerItem item, float scale, PosterData files) {
        WorkModelAllData data = new WorkModelAllData();
        data.setViewRecognize("AutofitTextRel");
        data.setStcposx(item.getX() * scale);
        data.setStcposy(item.getY() * scale);
        data.setTxtwidth(Math.max(1, Math.round(item.getWidth() * scale)));
        data.setTxtheight(Math.max(1, Math.round(item.getHeight() * scale)));
        data.setTextstcname(item.getTextName());
        data.setOriginalTextApi(item.getTextName());
        // Fonts have no sorted fallback. Index -1 skips that step, so only a name match sets the
        // font.
        String font = findFile(null, files.getFontFiles(), item.getFont(), -1);
        data.setFontstyle(font != null ? font : "");
        // The size stays at the template's unscaled value, while the position and box are scaled.
        data.setfontsize(String.valueOf(item.getTextSize()));
        int color = parseColor(item.getTextColor(), Color.BLACK);
        data.setTextstickercolor(color);
        data.setTextopacity(item.getTextAlpha() > 0 ? item.getTextAlpha() / 100f : 1f);
        data.setTxtaligment(item.getTextAlignment() != null ? item.getTextAlignment() : "center");
        data.setTextfilter("normal");
        data.setUnderline("normal");
        data.setSubtype("");
        data.setROTATION(item.getRotation());
        TextStickerInfo info = new TextStickerInfo();
        info.setShadowColor(parseColor(item.getShadowColor(), Color.BLACK));
        info.setShadowProgress(item.getShadowProgress());
        // The background colour counts only when its alpha is above zero. Otherwise it is 0, and
        // an unparseable colour also gives 0.
        info.setBgColor(item.getBackgroundAlpha() > 0 ? parseColor(item.getBackgroundColor(), 0) : 0);
        info.setBgAlpha(item.getBackgroundAlpha());
        info.setBgDrawable(item.getBackgroundDrawable());
        info.setRotation(item.getRotation());
        data.setTextInfo(info);
        return data;
    }

    // The file named in the template, else the index-th of the sorted entries.
    private static String findFile(ArrayList<FrameEntry> sorted, ArrayList<String> paths, String name, int index) {
        // Names are compared by their last path segment on both sides, so "a/b/mask3.png" matches
        // "/data/x/mask3.png". The first match wins.
        if (name != null && !name.isEmpty() && paths != null) {
            for (String p : paths) {
                if (new File(p).getName().equals(new File(name).getName())) {
                    return p;
                }
            }
        }
        // The index has to lie within the sorted list. -1 or an index past the end gives null, and
        // the caller then skips the item.
        if (sorted != null && index >= 0 && index < sorted.size()) {
            return sorted.get(index).getPath();
        }
        return null;
    }

    // {left, top, right, bottom} of the corner points of an image item, or null without points.
    private static float[] boundingBox(FrameCoords coords) {
        JSONArray[] points = {coords.getFirstPoints(), coords.getSecondPoints(), coords.getThirdPoints(), coords.getFourthPoints()};
        float[] box = null;
        for (JSONArray p : points) {
            // Arrays with fewer than two values are skipped. optDouble gives NaN for a non-number,
            // and the NaN then spreads into the box and fails the final check, giving null.
            if (p == null || p.length() < 2) {
                continue;
            }
            float x = (float) p.optDouble(0);
            float y = (float) p.optDouble(1);
            if (box == null) {
                box = new float[]{x, y, x, y};
            } else {
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x);
                box[3] = Math.max(box[3], y);
            }
        }
        // A box with no width or height is rejected. Corners (10, 10) and (10, 50) give right =
        // left = 10, so the item is skipped.
        return box != null && box[2] > box[0] && box[3] > box[1] ? box : null;
    }

    private static int parseColor(String value, int fallback) {
        // An unknown colour string makes Color.parseColor throw IllegalArgumentException, a
        // RuntimeException, so the fallback is returned. The catch also takes any other runtime
        // failure of the call.
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
