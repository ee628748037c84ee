/*
 * Static helper for a poster editor: lookup tables, shared editor state, and routines for bitmaps,
 * intents, dialogs and draft storage. A static initializer builds 23 colour-matrix presets into
 * filterPresets once, when the class loads. The image routines draw into a result bitmap and leave
 * the input's pixels untouched, and adjustBitmapColor builds its output with scaleBitmap. Every
 * intent launch here goes through safeStartActivity, which logs and then calls startActivity.
 * Drafts are stored as Gson JSON in the default SharedPreferences under fixed keys, and each load
 * method reads what its matching save method wrote.
 */
package app.bitmap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioInfo;
import prefs.PrefsHelper;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.PosterModel2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * All members are static, so the tables and state below are shared by every caller for the life of
 * the process.
 */
public class PosterUtils {
    /**
     * Category captions. This array, dimensionLabels and categoryIcons each hold 28 entries, so
     * one index reads a caption, its size label and its icon. Entry 0 is the custom-size choice,
     * whose label is a single space.
     */
    public static String[] categoryNames = {"Custom Dimensions", "Post", "Potrait",
            "Story", "Landscape", "LinkedIn", "Logo",
            "Flyer", "Invitation", "Poster", "Video",
            "Photo Collage", "Social Media", "Mobile Presentation",
            "Brochure", "Business Card", "Pinterest Pin",
            "Youtube channel art", "Youtube thumbnail", "Recipe Card",
            "CD cover", "Announce", "Facebook event cover",
            "Book cover", "Facebook cover", "Email header",
            "Snapchat geofilter", "Resume"};

    /**
     * Size labels mix px, mm, cm and in units and are plain display text; nothing in this class
     * parses them into numbers.
     */
    public static String[] dimensionLabels = {" ", "1080x1080 px", "1080x1350 px", "1080x1920 px", "1080x560 px", "1200x628 px",
            "500x500 px", "210x297 mm", "14x14 cm", "42x59.5 cm", "1920x1080 px", "25x20 cm", "1080x1080 px", "1080x1920 px",
            "11x8.5 in", "8.5x5 cm", "1000x1500 px", "2560x1440 px", "1280x720 px", "800x1200 px", "1400x1400 px", "1080x1080 px",
            "1200X628 px", "1410x2250 px", "1920x1080 px", "600x200 px", "1080x2340 px", "21x29.7 cm"};

    /**
     * Indices 17 and 18 use the same drawable, so the icon alone cannot tell those two categories
     * apart.
     */
    public static int[] categoryIcons = {R.drawable.ic_icnewadd_dimen_mix_custom_dimensions, R.drawable.ic_nkn_ic_insta_post, R.drawable.ic_nkn_ic_facebook_portrait, R.drawable.ic_nkn_ic_insta_story,
            R.drawable.ic_nkn_ic_landscape, R.drawable.ic_nkn_ic_linkdin, R.drawable.ic_nkn_ic_logo, R.drawable.ic_nkn_ic_flyer, R.drawable.ic_nkn_ic_invitation, R.drawable.ic_nkn_ic_poster,
            R.drawable.ic_nkn_ic_video, R.drawable.ic_nkn_ic_photo_collage, R.drawable.ic_nkn_ic_social_media, R.drawable.ic_nkn_ic_mobile_presentation, R.drawable.ic_nkn_ic_brochure,
            R.drawable.ic_nkn_ic_business_card, R.drawable.ic_nkn_ic_pinterest_pin, R.drawable.ic_nkn_ic_youtube_channel_art, R.drawable.ic_nkn_ic_youtube_channel_art, R.drawable.ic_nkn_ic_recipe_card,
            R.drawable.ic_nkn_ic_cd_cover, R.drawable.ic_nkn_ic_annouce, R.drawable.ic_nkn_ic_facebook_enent_cover, R.drawable.ic_nkn_ic_book_cover, R.drawable.ic_nkn_ic_facebook_cover,
            R.drawable.ic_nkn_ic_email_header, R.drawable.ic_nkn_ic_snapchat_geofiler, R.drawable.ic_nkn_ic_resume};

    /**
     * Fifteen colour resource ids, not colour values; each must be resolved through a Context's
     * resources before painting.
     */
    public static int[] colorPalette = {
            R.color.colorpicker1,
            R.color.colorpicker2,
            R.color.colorpicker3,
            R.color.colorpicker4,
            R.color.colorpicker5,
            R.color.colorpicker6,
            R.color.colorpicker7,
            R.color.colorpicker8,
            R.color.colorpicker9,
            R.color.colorpicker10,
            R.color.colorpicker11,
            R.color.colorpicker12,
            R.color.colorpicker13,
            R.color.colorpicker14,
            R.color.colorpicker15
    };
    /**
     * Mutable editor state kept in plain static fields, so values survive across screens until the
     * process dies; nothing in this class resets them between editing sessions.
     */
    public static boolean isMuted;
    public static boolean isEnabled = true;
    public static boolean isChanged;
    public static boolean isSaved;
    public static float requestTimeout = 15000;
    public static int delayMs = 2000;
    public static int selectedIndex;
    public static int previousIndex;
    public static int currentIndex;
    public static int editIndex;
    public static int tabIndex;
    public static int itemIndex;
    public static int pageIndex;
    public static int imageWidth;
    public static int imageHeight;
    public static int posterWidth, posterHeight;
    public static String tempPath = "", tempName = "";
    public static boolean isExporting, isPremium;
    public static float canvasRatio, squareRatio;
    public static int pendingCount, lastIndex;
    public static float zoomScale, zoomMin, zoomMax, rotationStep, startX, startY, lastX, lastY;
    public static int resizeBgWidth, resizeBgHeight, resizeWidth, resizeHeight;
    public static boolean autoSave;
    public static File currentFile;
    public static int canvasWidth, canvasHeight;
    public static float offsetX;
    public static float offsetY;
    public static float pivotX;
    public static float pivotY;
    public static float lastScale;
    public static float lastRotation;
    public static float lastDistance;
    public static String lastQuery = "";
    public static String currentPath = "";
    public static String selectedName = "";
    public static File outputFile;
    public static String secretHash = "YOUR_SECRET_KEY";
    public static String defaultLimit = "30";
    public static String sortOrder = "latest";
    public static String installSource = "google";

    /**
     * Twelve colour resource ids; like colorPalette, they need resolving through resources before
     * use.
     */
    public static int[] neonColors = {

            R.color.neon1, R.color.neon2, R.color.neon3,
            R.color.neon4, R.color.neon5, R.color.neon6, R.color.neon7, R.color.neon8,
            R.color.neon9, R.color.neon10, R.color.neon11, R.color.neon12
    };

    public static float touchX = 0, touchY = 0;

    public static ArrayList<PosterModel2> recentPosters = new ArrayList<>();

    /**
     * The larger size set: dimensionIcons, dimensionSizes and dimensionTypeNames each hold 31
     * entries that line up by index, with 0 again the custom choice. The business-card drawable
     * appears twice, at 16 for Business Card and at 30 for E Card.
     */
    public static int[] dimensionIcons = {R.drawable.ic_icnewadd_dimen_mix_custom_dimensions, R.drawable.ic_icnewadd_dimen_mix_insta_post,
            R.drawable.ic_icnewadd_dimen_mix_facebook_portrait, R.drawable.ic_icnewadd_dimen_mix_insta_story, R.drawable.ic_icnewadd_dimen_mix_landscape, R.drawable.ic_icnewadd_dimen_mix_linkdin, R.drawable.ic_icnewadd_dimen_mix_logo,
            R.drawable.ic_icnewadd_dimen_mix_flyer, R.drawable.ic_icnewadd_dimen_mix_invitation, R.drawable.ic_icnewadd_dimen_mix_poster, R.drawable.ic_icnewadd_dimen_mix_video, R.drawable.ic_icnewadd_dimen_mix_photo_collage,
            R.drawable.ic_icnewadd_dimen_mix_social_media,
            R.drawable.ic_icnewadd_dimen_mix_mobile_presentation, R.drawable.ic_icnewadd_dimen_mix_presentation, R.drawable.ic_icnewadd_dimen_mix_brochure, R.drawable.ic_icnewadd_dimen_mix_business_card, R.drawable.ic_icnewadd_dimen_mix_pinterest_pin,
            R.drawable.ic_icnewadd_dimen_mix_youtube_channel_art, R.drawable.ic_icnewadd_dimen_mix_youtube_channel_art, R.drawable.ic_icnewadd_dimen_mix_recipe_card, R.drawable.ic_icnewadd_dimen_mix_cd_cover,
            R.drawable.ic_icnewadd_dimen_mix_annouce, R.drawable.ic_icnewadd_dimen_mix_facebook_enent_cover, R.drawable.ic_icnewadd_dimen_mix_book_cover, R.drawable.ic_icnewadd_dimen_mix_facebook_cover,
            R.drawable.ic_icnewadd_dimen_mix_email_header,
            R.drawable.ic_icnewadd_dimen_mix_snapchat_geofiler, R.drawable.ic_icnewadd_dimen_mix_resume, R.drawable.ic_icnewadd_dimen_mix_twitter_header, R.drawable.ic_icnewadd_dimen_mix_business_card
    };

    /**
     * Display text only. The units are not the same across entries, so code that parses these
     * strings must not assume px everywhere.
     */
    public static String[] dimensionSizes = {" ", "1080x1080 px", "1080x1350 px", "1080x1920 px", "1200x630 px", "1200x627 px", "500x500 px", "2550x3300 px", "1500x2100 px",
            "1080x1920 px", "1920x1080 px", "960x768 px", "1080x1080 px", "1024x768 px", "1920x1080 px", "816x1056 in", "336x192 px", "1000x1500 px", "2560x1440 px", "1280x720 px",
            "396x559 px", "2000x2000 px", "1080x1080 px", "1920x1005 px", "1410x2250 px",
            "1640x924 px", "2000x667 px", "1080x1920 px", "1414x2000 px", "1500x500 px", "336x192 px"};

    public static String[] dimensionTypeNames = {"Custom Dimensions", "Post", "Potrait",
            "Story", "Landscape", "LinkedIn", "Logo",
            "Flyer", "Invitation", "Poster", "Video",
            "Photo Collage", "Social Media", "Mobile Presentation",
            "Presentation", "Brochure", "Business Card", "Pinterest Pin",
            "Youtube channel art", "Youtube thumbnail", "Recipe Card",
            "CD cover", "Announce", "Facebook event cover",
            "Book cover", "Facebook cover", "Email header",
            "Snapchat geofilter", "Resume", "Twitter header",
            "E Card"};

    /**
     * Process-wide draft list. loadDrafts below builds and returns its own local list and does not
     * fill this one.
     */
    public static ArrayList<WorkDraftSavingPojo> draftList = new ArrayList<>();
    public static String pathExtraKey = "path";
    public static String usingEditorKey = "UsingEditorOpen";
    public static String mimeType;
    public static Uri shareUri;
    public static String fileName;
    public static String freeTempKey = "FREE_TEMP";
    public static String backgroundKey = "background";
    public static String positionKey = "position";
    public static String existingPosterKey = "EXISTING_POSTER";
    public static String sortByColorKey = "SORTBYCOLOR_FLATAPI";
    public static String sortByShapeKey = "SORTBYSHAPE_FLATAPI";
    public static String categoryByGroupKey = "CATEGORY_FLATAPI_BY_GROUP";
    public static ArrayList<Integer> integerList = new ArrayList<>();

    /**
     * Static bitmap slots. Each bitmap stays referenced, and so in memory, until some code assigns
     * a new value or null.
     */
    public static Bitmap previewBitmap;
    public static Bitmap thumbnailBitmap;


    /**
     * 27 size pairs. Entry 0 is {0, 0}, so a lookup at index 0 gives zero sizes, which
     * Bitmap.createBitmap rejects.
     */
    public static int[][] canvasSizes = {
            {0, 0}, {2048, 2048}, {2048, 1024}, {2048, 683}, {2048, 1365},
            {1536, 2048}, {2048, 1152}, {650, 1702}, {630, 1200}, {1600, 1600},
            {90, 728}, {1800, 900}, {1120, 1344}, {1200, 1200}, {400, 1280},
            {566, 1080}, {1350, 1080}, {1080, 1080}, {800, 1400}, {1500, 2220},
            {1800, 1200}, {1920, 1080}, {2208, 1242}, {1500, 1500}, {512, 1024}, {720, 1280},
            {1440, 2560}
    };


    public static Bitmap cachedBitmap;


    public static Bitmap overlayBitmap;
    public static Bitmap backgroundBitmap;


    /**
     * Filled once by the static initializer below with 23 filters. Index 0 is the identity filter
     * and draws an image unchanged.
     */
    public static ColorMatrixColorFilter[] filterPresets;
    /**
     * These two offsets must stay declared above the static block. Static initializers run top to
     * bottom, and Java rejects reading a field by simple name before its declaration.
     */
    public static float sharpenOffset = -280.5f;
    public static float contrastOffset = -63.75f;
    static {




        // Each preset below builds a fresh ColorMatrix and wraps it in a ColorMatrixColorFilter.
        // In each 4x5 matrix, one row gives one output channel as R, G, B, A coefficients plus a
        // constant on the 0-255 scale, and results clamp to 0-255.
        ColorMatrix colorMatrix = new ColorMatrix();

        // Identity matrix: every channel keeps its own value.
        colorMatrix.set(new float[]{
                1.0f,0.0f,  0.0f, 0.0f,0.0f,
                0.0f,1.0f,  0.0f, 0.0f, 0.0f,
                0.0f,0.0f,  1.0f, 0.0f, 0.0f,
                0.0f,0.0f,  0.0f, 1.0f, 0.0f
        });

        ColorMatrixColorFilter sFilterNormal = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();

        // Every colour channel becomes 0.213R + 0.715G + 0.072B. The weights sum to 1, so white
        // (255, 255, 255) stays 255, and alpha is kept.
        colorMatrix.set(new float[]{
                0.213f,0.715f,0.072f, 0.0f,0.0f,
                0.213f,0.715f,0.072f, 0.0f,0.0f,
                0.213f,0.715f,0.072f, 0.0f,0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        });

        ColorMatrixColorFilter sFilterGrayscale = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // A saturation-zero matrix followed by a blue scale of 0.8, from createGrayscaleMatrix.
        colorMatrix.set(createGrayscaleMatrix());


        ColorMatrixColorFilter sFilterBlackAndWhite = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Red is halved, green is scaled by 0.2, and blue's -1.8 clamps it to 0. The alpha row is
        // A - R, so an opaque pixel with red 255 becomes fully transparent, while one with red 0
        // keeps its alpha.
        colorMatrix.set(new float[]{
                0.5f,0.0f,0.0f,0.0f,0.0f,
                0.0f,0.2f,0.0f, 0.0f,0.0f,
                0.0f,0.0f,-1.8f,0.0f,0.0f,
                -1.0f,0.0f,0.0f,1.0f, 0.0f
        });

        ColorMatrixColorFilter sFilterEmphasize = new ColorMatrixColorFilter(colorMatrix);




        colorMatrix = new ColorMatrix();
        // Each channel becomes 3.2c - 280.5. The mid value 127.5 maps to 408 - 280.5 = 127.5 and
        // stays put, while other values spread away from it: 100 gives 39.5, and 170 gives 263.5,
        // clamped to 255.
        colorMatrix.set(new float[]{
                3.2f,  0f, 0f,  0f, sharpenOffset,
                0f, 3.2f,  0f,  0f, sharpenOffset,
                0f, 0f, 3.2f,  0f, sharpenOffset,
                0f, 0f,  0f,  1f, 0f
        });

        ColorMatrixColorFilter sFilterSharpen = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Each channel becomes 1.5c - 63.75, which also keeps 127.5 in place (191.25 - 63.75).
        // Input 50 maps to 11.25 and 200 to 236.25.
        colorMatrix.set(new float[]{
                1.5f,  0f,  0f, 0f, contrastOffset,
                0f, 1.5f,  0f, 0f, contrastOffset,
                0f,  0f, 1.5f, 0f, contrastOffset,
                0f,  0f,  0f, 1f, 0f
        });

        ColorMatrixColorFilter sFilterCorrectContrast = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Doubles each colour channel and halves alpha. An opaque pixel of value 100 becomes 200
        // at alpha 127.5, so the result is semi-transparent.
        colorMatrix.set(new float[]{
                2f,  0f,  0f, 0f, 0f,
                0f,  2f,  0f, 0f, 0.0f,
                0f,  0f,  2f, 0f, 0f,
                0f,  0f,  0f, 0.5f, 0f
        });
        ColorMatrixColorFilter sFilterCorrectBrightness = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Doubles each colour channel and keeps alpha at its own value.
        colorMatrix.set(new float[]{
                2f,  0f,  0f, 0f, 0f,
                0f,  2f,  0f, 0f, 0.0f,
                0f,  0f,  2f, 0f, 0f,
                0f,  0f,  0f, 1f, 0f,
                -0.1f, -0.1f, -0.1f, 0.0f, 1.0f
        });
        ColorMatrixColorFilter sFilterMoreBrightness = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // The colour rows hold constants only, so every pixel becomes 60, 60, 90. Alpha becomes
        // 255 minus luminance, so black stays opaque and white (luminance 255) turns fully
        // transparent; the source alpha has coefficient 0 and is ignored.
        colorMatrix.set(new float[]{
                0f,0f,0f, 0f,60f,
                0f,0f,0f, 0f,60f,
                0f,0f,0f, 0f,90f,
                -0.213f, -0.715f, -0.072f, 0.0f, 255f

        });

        ColorMatrixColorFilter sFilterWarm = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Subtracts 60 from red and green and 90 from blue, clamped at 0, and keeps alpha. A pixel
        // of 100, 100, 100 becomes 40, 40, 10.
        colorMatrix.set(new float[]{
                1f,0f,0f, 0f,-60f,
                0f,1f,0f, 0f,-60f,
                0f,0f,1f, 0f,-90f,
                0.0f,0.0f,0.0f, 1.0f, 0.0f
        });

        ColorMatrixColorFilter sFilterCool = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Same channel shift as the previous preset, but alpha is luminance plus 255. That always
        // clamps to 255, so every pixel comes out opaque, even one that was transparent.
        colorMatrix.set(new float[]{
                1f,0f,0f, 0f,-60f,
                0f,1f,0f, 0f,-60f,
                0f,0f,1f, 0f,-90f,
                 0.213f, 0.715f, 0.072f,  0.0f, 255f
        });

        ColorMatrixColorFilter sFilterCoolGradient = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Same channel shift, with alpha set to 255 minus luminance. Dark pixels stay opaque and
        // bright ones fade, with white dropping to zero.
        colorMatrix.set(new float[]{
                1f,0f,0f, 0f,-60f,
                0f,1f,0f, 0f,-60f,
                0f,0f,1f, 0f,-90f,
                -0.213f, -0.715f, -0.072f, 0.0f, 255f
        });

        ColorMatrixColorFilter sFilterWarmGradient = new ColorMatrixColorFilter(colorMatrix);

        colorMatrix = new ColorMatrix();
        // Adds 90 to blue only and, as in the cool gradient, forces alpha to 255.
        colorMatrix.set(new float[]{
                1f,  0f, 0f, 0f, 0f,
                0f, 1f,  0f, 0f, 0f,
                0f, 0f, 1f,  0f, 90f,
                 0.213f, 0.715f, 0.072f,  0.0f, 255.0f
        });
        ColorMatrixColorFilter sFilterCoolDarkGradient = new ColorMatrixColorFilter(colorMatrix);


        colorMatrix = new ColorMatrix();
        // All colour output is 0 and alpha takes the source red. A pixel with red 200 becomes
        // black at alpha 200, and one with red 0 vanishes.
        colorMatrix.set(new float[]{
                 0f,  0f, 0f, 0f, 0f,
                 0f,  0f,  0f, 0f, 0f,
                 0f,  0f,  0f,  0f, 0f,
                 1f,  0f, 0f,  0.0f, 0.0f
        });
        ColorMatrixColorFilter sFilterBlue = new ColorMatrixColorFilter(colorMatrix);

    // The tint presets below scale red, green and blue by r1, g1 and b1, and alpha by its own
    // factor. Each array literal reads these locals when it is built, so each matrix takes the
    // values assigned just above it. A factor above 1 brightens that channel: red 100 times 1.375
    // gives 137.5.
    float r1 = 1.3750f;
    float g1 = 1.390625f;
    float b1 = 1.1640625f;

    colorMatrix = new ColorMatrix();
    // Alpha is scaled by 1.6796875. Opaque pixels stay at 255 after clamping, while alpha 100
    // rises to about 168.
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
           0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
           0f,        0f, 0f, 1.6796875f, 0f
        });
        ColorMatrixColorFilter sFilterBlueWhiteTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 1.5234375f;
     g1 = 1.203125f;
     b1 = 1.015625f;

    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.28125f, 0f
    });
    ColorMatrixColorFilter sFilterLightRedTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 1.0390625F;
     g1 = 1.3671875f;
     b1 = 1.5f;

    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.4921875f, 0f
    });
    ColorMatrixColorFilter sFilterLightBlueTint = new ColorMatrixColorFilter(colorMatrix);


    r1 = 1.5625f;
     g1 = 1.565625f;
     b1 = 1f;

    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.5234375f, 0f
    });
    ColorMatrixColorFilter sFilterLightYellowTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 0.9609375f;
     g1 = 1.6171875f;
     b1 = 1.40625f;

    colorMatrix = new ColorMatrix();
    // This alpha factor is below 1, so even opaque pixels drop to about 205 (255 x 0.8046875) and
    // the result turns partly see-through.
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 0.8046875f, 0f
    });
    ColorMatrixColorFilter sFilterLightGreenTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 0.7109375f;
     g1 = 1.34375f;
     b1 = 1.35625f;

    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.9921875f, 0f
    });
    ColorMatrixColorFilter sFilterLightCyanTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 1.0703125f;
     g1 = 1.25f;
     b1 = 1.140625f;

    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.4140625f, 0f
    });
    ColorMatrixColorFilter sFilterLightBrownTint = new ColorMatrixColorFilter(colorMatrix);

    r1 = 1.1953125f;
     g1 = 0.671875f;
     b1 = 0.3984375f;

    // The alpha factor 0.7265625 lowers opaque pixels to about 185.
    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, .7265625F, 0f
    });
    ColorMatrixColorFilter sFilterLightOrangeTint = new ColorMatrixColorFilter(colorMatrix);


    // r1, g1 and b1 are not reassigned before this matrix. It therefore uses the same channel
    // scales as the orange preset and differs only in its alpha factor, 1.8671875.
    colorMatrix = new ColorMatrix();
    colorMatrix.set(new float[]{
            r1,       0f, 0f,  0f, 0f,
            0f,        g1, 0f,  0f, 0f,
            0f,       0f, b1,  0f, 0f,
            0f,        0f, 0f, 1.8671875F, 0f
    });
    ColorMatrixColorFilter sFilterLightVioletTint = new ColorMatrixColorFilter(colorMatrix);

        // The order here sets each preset's index, 0 to 22. Inserting or moving an entry shifts
        // every later index used by code that picks presets by number.
        filterPresets =  new ColorMatrixColorFilter[] {
                sFilterNormal, // default
                sFilterGrayscale, // grayscale
		    	sFilterBlackAndWhite, // Black and white
		    	sFilterEmphasize, // Emphasize
		    	sFilterSharpen, // Sharpen
                sFilterCorrectContrast, // Correct Contrast
                sFilterCorrectBrightness, // More Brightness
                sFilterMoreBrightness, // Lighten
                sFilterWarm, // Warm
                sFilterCool, // Cool
                sFilterCoolGradient, // Cool Gradient
                sFilterWarmGradient, // Warm Gradient
                sFilterCoolDarkGradient, // Cool Dark Gradient
                sFilterBlue, // Blue,

                sFilterBlueWhiteTint ,
                sFilterLightRedTint ,
                sFilterLightBlueTint ,
                sFilterLightYellowTint ,
                sFilterLightGreenTint ,
                sFilterLightCyanTint ,
                sFilterLightBrownTint ,
                sFilterLightOrangeTint ,
                sFilterLightVioletTint



        };
}
    /**
     * Grey is computed first and then tinted: a pixel whose grey level is 200 ends as 200, 200,
     * 160.
     */
    private static ColorMatrix createGrayscaleMatrix() {
        // First set it to full grayscale using Android's built-in method
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0); // 0 = full grayscale

        // Create a yellow tint matrix
        ColorMatrix tintMatrix = new ColorMatrix();
        // Keep red and green, reduce blue to create a warm tone
        tintMatrix.setScale(1f, 1f,0.8f  , 1f);


        // postConcat applies the tint after the grayscale step. preConcat would scale blue before
        // greying and give a different result.
        grayscaleMatrix.postConcat(tintMatrix);

        return grayscaleMatrix;
    }


    /**
     * 36 names. animationIcons and animationSelectedIcons also hold 36 entries each in the same
     * order, so one index picks a name and both of its icon states.
     */
    public static String[] animationNames = {
            "None",          // Default
            "SlideInLeft",
            "SlideInRight",
            "SlideInUp",
            "SlideInDown",

            "ZoomIn",
            "ZoomInLeft",
            "ZoomInRight",
            "ZoomInUp",
            "ZoomInDown",

            "FadeIn",
            "FadeInLeft",
            "FadeInRight",
            "FadeInUp",
            "FadeInDown",

            "RotateIn",
            "RotateInDownLeft",
            "RotateInDownRight",
            "RotateInUpLeft",
            "RotateInUpRight",

            "Bounce",
            "BounceInLeft",
            "BounceInRight",
            "BounceInUp",
            "BounceInDown",

            "FlipInX",
            "FlipInY",
            "Flash",
            "Pulse",
            "RubberBand",

            "Shake",
            "StandUp",
            "Swing",
            "Tada",
            "Wave",
            "Landing"
    };

    public static int[] animationIcons = {

            R.drawable.ic_mf_none_normal,  // 0 - None
            R.drawable.ic_slide_in_left, // 1 - SlideInLeft
            R.drawable.ic_slide_in_right, // 2 - SlideInRight
            R.drawable.ic_slide_in_up, // 3 - SlideInUp
            R.drawable.ic_slide_in_down, // 4 - SlideInDown

            R.drawable.ic_zoom_in, // 5 - ZoomIn
            R.drawable.ic_zoom_in_left,  // 6 - ZoomInLeft
            R.drawable.ic_zoom_in_right, // 7 - ZoomInRight
           R.drawable.ic_zoom_in_up, // 8 - ZoomInUp
            R.drawable.ic_zoom_in_down, // 9 - ZoomInDown

            R.drawable.ic_fade_in, // 10 - FadeIn
            R.drawable.ic_fade_left, // 11 - FadeInLeft
            R.drawable.ic_fade_in_right, // 12 - FadeInRight
            R.drawable.ic_fade_in_up,// 13 - FadeInUp
            R.drawable.ic_fade_in_down, // 14 - FadeInDown

            R.drawable.ic_rotate_in, // 15 - RotateIn
            R.drawable.ic_rotate_down_up_left, // 16 - RotateInDownLeft
            R.drawable.ic_rotate_down_up_right, // 17 - RotateInDownRight
           R.drawable.ic_rotate_in_up_left, // 18 - RotateInUpLeft
            R.drawable.ic_rotate_in_up_right, // 19 - RotateInUpRight

            R.drawable.ic_bounce, // 20 - Bounce
            R.drawable.ic_bounce_in_left, // 21 - BounceInLeft
            R.drawable.ic_bounce_in_right, // 22 - BounceInRight
            R.drawable.ic_bounce_in_up, // 23 - BounceInUp
           R.drawable.ic_bounce_in_down, // 24 - BounceInDown

           R.drawable.ic_flip_in_x, // 25 - FlipInX
            R.drawable.ic_flip_in_y, // 26 - FlipInY
           R.drawable.ic_flash, // 27 - Flash
           R.drawable.ic_pulse, // 28 - Pulse
           R.drawable.ic_rubber_band, // 29 - RubberBand

           R.drawable.ic_shake, // 30 - Shake
           R.drawable.ic_stand_up, // 31 - StandUp
           R.drawable.ic_swing, // 32 - Swing
           R.drawable.ic_tada, // 33 - Tada
           R.drawable.ic_wave, // 34 - Wave
           R.drawable.ic_landing
    };
    /**
     * Selected-state icons in the same order as animationIcons. The last entry, index 35, is
     * Landing, matching animationNames.
     */
    public static int[] animationSelectedIcons = {
            R.drawable.ic_mf_none_selection,  // 0 - None
            R.drawable.ic_slide_in_left_selection, // 1 - SlideInLeft
            R.drawable.ic_slide_in_right_selection, // 2 - SlideInRight
            R.drawable.ic_slide_in_up_selection, // 3 - SlideInUp
            R.drawable.ic_slide_in_down_selection, // 4 - SlideInDown

            R.drawable.ic_zoom_in_selection, // 5 - ZoomIn
            R.drawable.ic_zoom_in_left_selection,  // 6 - ZoomInLeft
            R.drawable.ic_zoom_in_right_selection, // 7 - ZoomInRight
            R.drawable.ic_zoom_in_up_selection, // 8 - ZoomInUp
            R.drawable.ic_zoom_in_down_selection, // 9 - ZoomInDown

            R.drawable.ic_fade_in_selection, // 10 - FadeIn
            R.drawable.ic_fade_left_selection, // 11 - FadeInLeft
            R.drawable.ic_fade_in_right_selection, // 12 - FadeInRight
            R.drawable.ic_fade_in_up_selection,// 13 - FadeInUp
            R.drawable.ic_fade_in_down_selection, // 14 - FadeInDown

            R.drawable.ic_rotate_in_selection, // 15 - RotateIn
            R.drawable.ic_rotate_down_up_left_selection, // 16 - RotateInDownLeft
            R.drawable.ic_rotate_down_up_right_selection, // 17 - RotateInDownRight
            R.drawable.ic_rotate_in_up_left_selection, // 18 - RotateInUpLeft
            R.drawable.ic_rotate_in_up_right_selection, // 19 - RotateInUpRight

            R.drawable.ic_bounce_selection, // 20 - Bounce
            R.drawable.ic_bounce_in_left_selection, // 21 - BounceInLeft
            R.drawable.ic_bounce_in_right_selection, // 22 - BounceInRight
            R.drawable.ic_bounce_in_up_selection, // 23 - BounceInUp
            R.drawable.ic_bounce_in_down_selection, // 24 - BounceInDown

            R.drawable.ic_flip_in_x_selection, // 25 - FlipInX
            R.drawable.ic_flip_in_y_selection, // 26 - FlipInY
            R.drawable.ic_flash_selection, // 27 - Flash
            R.drawable.ic_pulse_selection, // 28 - Pulse
            R.drawable.ic_rubber_band_selection, // 29 - RubberBand

            R.drawable.ic_shake_selection, // 30 - Shake
            R.drawable.ic_stand_up_selection, // 31 - StandUp
            R.drawable.ic_swing_selection, // 32 - Swing
            R.drawable.ic_tada_selection, // 33 - Tada
            R.drawable.ic_wave_selection, // 34 - Wave
            R.drawable.ic_landing_selection
    };
    /**
     * Scales through a Matrix in createBitmap, then asks createScaledBitmap for the truncated
     * target size. 1000x600 at 0.5 gives 500x300, and 999 pixels at 0.8 gives 799. A factor that
     * truncates either side to 0 makes bitmap creation throw.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, float scaleFactor) {
        // Get original width and height
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // Create matrix for the transformation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        // Create a new bitmap transformed by the matrix
        Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);

        // Return the bitmap scaled to the target size
        return Bitmap.createScaledBitmap(scaledBitmap, (int) (width * scaleFactor), (int) (height * scaleFactor), true);
    }

    /**
     * Opens an email composer for one recipient with the given subject, or shows a toast when no
     * app can handle it. A null activity does nothing.
     */
    public static void sendEmail(Activity context, String emailId, String subject) {
        int emailFlag = 0;
        if (context != null) {

            Intent Email = new Intent(Intent.ACTION_SENDTO);
            String[] recipients = {emailId};
            // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail
            // addresses. The recipient goes into EXTRA_EMAIL as a one-element array.
            Email.setData(Uri.parse("mailto:"));
            Email.putExtra(Intent.EXTRA_EMAIL, recipients);


            Email.putExtra(Intent.EXTRA_TEXT, Html
                    .fromHtml("<i>"
                            + "<font color='your color'>" + ""
                            + "</font>" + "" + "</i>"));
            Email.putExtra(
                    Intent.EXTRA_SUBJECT,
                    subject
            );

            // resolveActivity returns null when no installed activity can take the intent.
            // Checking first avoids the ActivityNotFoundException that startActivity would throw.
            if (Email.resolveActivity(context.getPackageManager())
                    == null) {
                emailFlag = 0;
            } else {
                emailFlag = 1;
            }
            if (emailFlag == 1) {
                safeStartActivity(context, Email);
            } else {
                Toast.makeText(context, R.string.email_app_not_installed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces any existing touch listener on the list. On every event the direct parent is told
     * not to steal the gesture, and on ACTION_UP that request is lifted again.
     */
    public static void disallowParentInterceptOnTouch(RecyclerView object) {
        if (object != null) {
            object.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // & 255 applies ACTION_MASK, which strips the pointer-index bits so that value
                    // 1, ACTION_UP, compares correctly during multi-touch.
                    if ((motionEvent.getAction() & 255) == 1) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // receives it and scrolls as usual.
                    return false;
                }
            });
        }

    }


    /**
     * Shares the share_text string followed by the app's store link through a chooser. Any
     * exception is logged and swallowed.
     */
    public static void shareApp(Activity activity) {
        if (activity != null) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.belrotor.postermaker.editor";
                String shareSub = activity.getResources().getString(R.string.app_name);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + shareBody + "\n\n");
                // The chooser asks the user for a target each time rather than using a remembered
                // default.
                safeStartActivity(activity, Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                e.toString();
            }
        }
    }

    public static void shareVideo(Activity activity, File videoFile) {
        // The URI comes from FileProvider with authority packageName + ".provider". getUriForFile
        // throws IllegalArgumentException when that authority's configured paths do not cover the
        // file, and nothing here catches it.
        if (activity != null) {
            // Generate a FileProvider URI for the video file
            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    videoFile
            );

            // Create a share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri); // Add the URI
            // setFlags replaces any flags already on the intent instead of adding to them.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Start the share activity
            safeStartActivity(activity, Intent.createChooser(shareIntent, "Share with"));
        }
    }


    /**
     * Only one dialog of each kind is tracked. The show methods dismiss the current one before
     * replacing the reference.
     */
    public static Dialog progressDialog;
    public static BottomSheetDialog noInternetDialog;

    /**
     * Builds a new full-screen bottom sheet on each call, after dismissing any visible one. Only
     * the close button or dismissNoInternetDialog closes it.
     */
    public static void showNoInternetDialog(final Activity activity, boolean isFinish) {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
        noInternetDialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.no_internt_dialog);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside taps and the back key are both blocked, so the user must pick close or the Wi-Fi
        // action.
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.setCancelable(false);
        View iv_close = noInternetDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
                // When isFinish is true, the calling activity also finishes once the sheet is
                // dismissed.
                if (isFinish) {
                    activity.finish();
                }
            }
        });

        TextView tv_turnon = noInternetDialog.findViewById(R.id.tv_turnon);
        tv_turnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores NetCheck as true before opening Wi-Fi settings. The sheet stays open
                // behind the settings screen.
                PrefsHelper.putBoolean(activity, "NetCheck", true);
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                safeStartActivity(activity, intent);
            }
        });
        // Showing a dialog on a finishing activity can fail on its window token, so show is
        // skipped then. The dialog object is still built and stored.
        if (!activity.isFinishing()) {
            noInternetDialog.show();
        }
    }

    /**
     * The dismiss runs on the calling thread, while creation is posted to the UI thread.
     * runOnUiThread runs at once on the UI thread and later from any other thread, so
     * progressDialog can still point at the old dialog right after this returns.
     */
    public static void showProgressDialog(final Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog = new Dialog(activity);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.setContentView(R.layout.progress_dialog);
                // Back and outside taps cannot close it; dismissProgressDialog closes it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Does nothing when no sheet exists or it is already hidden.
     */
    public static void dismissNoInternetDialog() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
    }

    /**
     * Copies every pixel into a new mutable ARGB_8888 bitmap of the same size, whatever the source
     * config. A 1000x800 source needs an 800,000-int buffer, about 3.2 MB, on top of both bitmaps.
     */
    private static Bitmap copyBitmapPixels(Bitmap source) throws Exception {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0,
                source.getWidth(), source.getHeight());
        Bitmap bmOut = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        bmOut.setPixels(pixels, 0, bmOut.getWidth(), 0, 0,
                bmOut.getWidth(), bmOut.getHeight());
        return bmOut;
    }

    /**
     * Clamps radius to 1..25, the range ScriptIntrinsicBlur accepts: 0 or a negative value blurs
     * at 1, and 40 blurs at 25.
     */
    public static Bitmap blurBitmap(Bitmap rkBitmap, int radius, Activity context) {

        if (radius <= 0) {
            radius = 1;
        } else if (radius > 25) {
            radius = 25;
        }
        // The copy gives RenderScript an ARGB_8888 input that matches the U8_4 element below. If
        // copying throws, the original bitmap is used as the input.
        try {
            rkBitmap = copyBitmapPixels(rkBitmap);
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        Bitmap bitmap = Bitmap.createBitmap(rkBitmap.getWidth(), rkBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // A RenderScript context is created and destroyed on every call; only the returned output
        // bitmap outlives it.
        final RenderScript renderScript = RenderScript.create(context);
        Allocation blurInput = Allocation.createFromBitmap(renderScript, rkBitmap);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setInput(blurInput);
        blur.setRadius(radius);
        blur.forEach(blurOutput);
        // copyTo moves the blurred allocation back into the output bitmap's pixels before the
        // context is destroyed.
        blurOutput.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }

    /**
     * Returns a copy at 0.8 scale with contrast, brightness and saturation applied. Contrast
     * multiplies each colour channel and brightness adds on the 0-255 scale, so with contrast 1.2
     * and brightness 10 a value of 100 becomes 130 before saturation.
     */
    public static Bitmap adjustBitmapColor(float contrast, float brightness, float saturation, Bitmap bitmap) {
        // This 1x1 placeholder is what the caller gets if scaling or drawing throws, so the result
        // is never null.
        Bitmap resultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try {
            Bitmap mutableBmp = PosterUtils.scaleBitmap(bitmap, 0.8f);
            if (mutableBmp != null) {
                Canvas canvasResult = new Canvas(mutableBmp);
                Paint paint = new Paint();

                // Create contrast + brightness matrix
                ColorMatrix cmContrastBrightness = new ColorMatrix(new float[]{
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

                // Create saturation matrix
                ColorMatrix cmSaturation = new ColorMatrix();
                cmSaturation.setSaturation(saturation);

                // Combine the matrices
                cmContrastBrightness.postConcat(cmSaturation);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cmContrastBrightness);
                paint.setColorFilter(filter);

                // The whole picture is drawn at the copy's 0.8 scale, not its top-left part.
                Matrix toCopy = new Matrix();
                // For a 1000-pixel-wide source the copy is 800 wide, giving an x scale of 0.8.
                toCopy.setScale(mutableBmp.getWidth() / (float) bitmap.getWidth(), mutableBmp.getHeight() / (float) bitmap.getHeight());
                canvasResult.drawBitmap(bitmap, toCopy, paint);
                resultBitmap = mutableBmp;
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        return resultBitmap;
    }

    /**
     * densityDpi / 160 is the pixels-per-dp factor: at 480 dpi, 10 dp gives 30 px. The result is a
     * float, so callers round as they need.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes into a new bitmap of the same size and config, adding alpha-weighted amounts to red,
     * green and blue. With shift 0.5, an opaque pixel's red rises by 127.5, green by 63.75 and
     * blue by 31.875, clamped at 255; transparent pixels get nothing added because their alpha
     * term is 0.
     */
    public static Bitmap shiftBitmapColors(Bitmap originalBitmap, float shiftValue) {
        // A null bitmap or a negative shift returns a 1x1 placeholder instead of null. A shift of
        // 0 (the bar at its start) gives an unchanged copy.
        if (originalBitmap == null || shiftValue < 0) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        // Create a color matrix that shifts colors by the alpha channel
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, shiftValue, 0,  // Red = Red + Alpha*shiftValue
                0, 1, 0, shiftValue / 2, 0,  // Green = Green + Alpha*shiftValue/2
                0, 0, 1, shiftValue / 4, 0,  // Blue = Blue + Alpha*shiftValue/4
                0, 0, 0, 1, 0   // Keep Alpha the same
        });

        // Apply the color matrix
        Bitmap shiftedBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                originalBitmap.getConfig()
        );

        Canvas canvas = new Canvas(shiftedBitmap);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        // Drawing at 0,0 into a bitmap of the same size passes each pixel through the filter
        // exactly once.
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return shiftedBitmap;
    }

    /**
     * Always returns false, so branches on it never take the true path.
     */
    public static boolean isDisabled() {
        return false;
    }

    /**
     * Multiplies by 0.1: 10 gives 1.0, 15 gives 1.5, and 0 gives 0.
     */
    public static float toScale(int percent) {
        return percent * 0.1f;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the activity's window manager on
     * each call.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * Same lookup as getScreenHeight, returning the width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Sums the path length of pointer 0 from (x, y) through each batched historical sample to its
     * current position. Starting at (0,0), with one historical point (3,4) and current point
     * (6,8), it gives 5 + 5 = 10. Other pointers are ignored.
     */
    public static float getGestureDistance(float x, float y, MotionEvent event) {
        int pointerIndex = 0;

        float totalDistance = 0f;

        for (int h = 0; h < event.getHistorySize(); h++) {
            float hx = event.getHistoricalX(pointerIndex, h);
            float hy = event.getHistoricalY(pointerIndex, h);

            float dx = hx - x;
            float dy = hy - y;

            totalDistance += Math.sqrt(dx * dx + dy * dy);

            // The parameters are reused as the previous point, so each segment starts where the
            // last one ended.
            x = hx;
            y = hy;
        }

        float latestX = event.getX(pointerIndex);
        float latestY = event.getY(pointerIndex);

        float dx = latestX - x;
        float dy = latestY - y;
        totalDistance += Math.sqrt(dx * dx + dy * dy);

        return totalDistance;
    }


    /**
     * Reads the SaveDraft JSON from default preferences and returns a new list sorted newest
     * first. A null activity, an empty string or malformed JSON all yield an empty list, because
     * the failed parse never replaces the initial list.
     */
    public static ArrayList<WorkDraftSavingPojo> loadDrafts(Activity activity) {
        ArrayList<WorkDraftSavingPojo> draftList = new ArrayList<>();
        if (activity != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("SaveDraft", "");
            try {
                if (json != null && json.length() > 0) {
                    draftList = gson.fromJson(json, new TypeToken<ArrayList<WorkDraftSavingPojo>>() {
                    }.getType());
                    // Gson parses the text "null" to null, so this check keeps the result a real
                    // list.
                    if (draftList == null) {
                        draftList = new ArrayList<>();
                    }

                    if (draftList.size() > 0) {
                        Collections.sort(draftList, new Comparator<WorkDraftSavingPojo>() {
                            @Override
                            public int compare(WorkDraftSavingPojo lhs, WorkDraftSavingPojo rhs) {
                                // The arguments are swapped in Long.compare to sort in descending
                                // order: times 300, 100, 200 come out as 300, 200, 100.
                                return Long.compare(rhs.getCurrenttime(), lhs.getCurrenttime());
                            }
                        });
                    }
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                PosterConstant.PrintLogs("mywork JsonSyntaxException.");
            } catch (NumberFormatException nfe) {
                PosterConstant.PrintLogs("mywork NumberFormatException.");
            }
        }
        return draftList;
    }

    /**
     * Writes the whole list as JSON under SaveDraft, replacing the previous value. apply updates
     * memory at once and writes to disk in the background, and loadDrafts reads the same key.
     */
    public static void saveDrafts(ArrayList<WorkDraftSavingPojo> draftList, Activity activity) {
        if (activity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(draftList);
            editor.putString("SaveDraft", json);
            editor.apply();
        }
    }

    /**
     * From API 33 (TIRAMISU) onward, media reads need READ_MEDIA_AUDIO; older versions use
     * READ_EXTERNAL_STORAGE.
     */
    public static String getAudioPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Same version split as getAudioPermission, using READ_MEDIA_IMAGES from API 33 onward.
     */
    public static String getImagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * When path is a directory with exactly one entry, returns a File for that entry if it exists.
     * In every other case it returns a File for path itself: an empty folder, several entries, or
     * a non-directory, for which listFiles returns null.
     */
    public static File resolveSingleChildFile(String path) {
        File parentFile = new File(path);
        // listFiles runs up to three times in this condition and once more below, rescanning the
        // directory each time. The > 0 test is already implied by == 1.
        if (parentFile.listFiles() != null && parentFile.listFiles().length > 0 && parentFile.listFiles().length == 1) {
            File childFile = new File(parentFile.listFiles()[0].getPath());
            if (childFile.exists()) {
                return childFile;
            } else {
                return new File(path);
            }
        } else {
            return new File(path);
        }
    }

    /**
     * Opens the store listing URL for packageName, with the intent pinned to the store app's
     * package. If that package is absent, startActivity throws ActivityNotFoundException, which is
     * not caught here.
     */
    public static void openAppOnStore(Activity activity, String packageName) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // appendQueryParameter encodes packageName into the id parameter of the URL.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                    .appendQueryParameter("id", packageName)
                    .build());
            intent.setPackage("com.android.vending");
            safeStartActivity(activity, intent);
        }
    }

    /**
     * GONE also drops each child out of layout measurement. The children stay attached to the
     * parent, and a null layout is ignored.
     */
    public static void hideAllChildren(RelativeLayout layout) {
        if (layout == null) return;
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            child.setVisibility(View.GONE);
        }
    }

    /**
     * Rescales a value from one base to another: 50 with base 720 and target 1080 gives 75. The
     * division is done in float, so a base of 0 yields Infinity or NaN instead of throwing.
     */
    public static float scaleByRatio(int baseRatio, int targetRatio, float percentX) {
        return (percentX * targetRatio) / baseRatio;
    }


    /**
     * Reads the SaveAudioDraft key the same way loadDrafts reads its key, but sorts by the
     * getAlbumArt string in descending order, and sorts even an empty list.
     */
    public static ArrayList<AudioInfo> loadAudioDrafts(Activity activity) {
        ArrayList<AudioInfo> draftList = new ArrayList<>();
        if (activity != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("SaveAudioDraft", "");
            draftList = new ArrayList<>();
            try {
                if (json != null && json.length() > 0) {
                    draftList = gson.fromJson(json, new TypeToken<ArrayList<AudioInfo>>() {
                    }.getType());
                    if (draftList == null) {
                        draftList = new ArrayList<>();
                    }
                }
                Collections.sort(draftList, new Comparator<AudioInfo>() {
                    @Override
                    public int compare(AudioInfo lhs, AudioInfo rhs) {
                        // String compareTo with the arguments swapped sorts by text in descending
                        // order, so "b" comes before "a".
                        int comp = rhs.getAlbumArt().compareTo(lhs.getAlbumArt());
                        return comp;
                    }
                });
            } catch (JsonSyntaxException jsonSyntaxException) {
                PosterConstant.PrintLogs("mywork JsonSyntaxException.");
            } catch (NumberFormatException nfe) {
                PosterConstant.PrintLogs("mywork NumberFormatException.");
            }
        }
        return draftList;
    }

    /**
     * Overwrites SaveAudioDraft with the list's JSON, which loadAudioDrafts reads back.
     */
    public static void saveAudioDrafts(ArrayList<AudioInfo> draftList, Activity activity) {
        if (activity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(draftList);
            editor.putString("SaveAudioDraft", json);
            editor.apply();
        }
    }
    /**
     * True when the flaticon sprite packs are on and not fetched yet.
     */
    public static boolean needsPosterLoad() {
        // The short-circuit && reads the splash activity's static list only when the flag is on.
        // Null and empty both count as not yet loaded.
        return isFeatureEnabled() && (com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity.backgroundItems == null
                || com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity.backgroundItems.isEmpty());
    }
    /**
     * True only when a config exists, its feature flag is non-null and the flag text equals "1". A
     * missing config or flag gives false.
     */
    public static boolean isFeatureEnabled(){
        return AdsManager.getAdConfig()!=null && AdsManager.getAdConfig().getFeatureFlag()!=null && AdsManager.getAdConfig().getFeatureFlag().equals("1");
    }

    /**
     * Opens url with ACTION_VIEW in a new task. If no app can handle it, the
     * ActivityNotFoundException is logged and one retry is made with a plain intent that lacks the
     * flag; that retry's failure is also logged.
     */
    public static void openUrl(Activity activity , String url) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(activity, intent);
            } catch (ActivityNotFoundException e) {
                PosterConstant.PrintLogs(e.getMessage());
                try {
                    safeStartActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e2) {
                    PosterConstant.PrintLogs(e2.getMessage());
                }
            }
        }
    }
    /**
     * Copies the bitmap into a new ARGB_8888 bitmap, then paints a radial gradient over it that is
     * clear in the middle and black at the edge. A larger vignetteValue shrinks the radius and
     * darkens more of the image.
     */
    public static Bitmap addVignette(Bitmap bitmap,int vignetteValue) {
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        int vignetteRadius;
        // The radius is based on the longer side, and ties use width. Integer maths runs left to
        // right: width 1000 and value 30 give (2000 / 100) * 30 / 3 = 200, so the radius is 1000 -
        // 200 = 800. RadialGradient rejects a radius of zero or less, which for a 1000-pixel side
        // happens from value 150 up.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            vignetteRadius = ((bitmap.getHeight() * 2) / 100) * vignetteValue / 3;
            vignetteRadius = bitmap.getHeight() - vignetteRadius;
        } else {
            vignetteRadius = ((bitmap.getWidth() * 2) / 100) * vignetteValue / 3;
            vignetteRadius = bitmap.getWidth() - vignetteRadius;
        }
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        int colors[] = new int[3];
        // Stops: transparent from the centre out to 10% of the radius, then fading to opaque black
        // at the radius. CLAMP keeps everything beyond the radius black, including the corners.
        colors[0] = 0x00000000;
        colors[1] = 0x00000000;
        colors[2] = 0xff000000;

        float pos[] = new float[3];
        pos[0] = 0.0f;
        pos[1] = 0.1f;
        pos[2] = 1.0f;

        final RadialGradient gradient = new RadialGradient(rect.centerX(),
                rect.centerY(), vignetteRadius,
                colors,
                pos, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(gradient);
        p.setAntiAlias(true);
        p.setDither(true);
        // setAlpha(255) leaves the gradient's own alpha as it is, so the stop colours alone decide
        // how dark each point gets.
        p.setAlpha(255);
        canvas.drawRect(rectf, p);
        return output;
    }

    // Logs the call and starts the activity, ignoring a null intent
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The log line runs before the null check, so every call logs, even one with a null
        // intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // activity must be non-null. An ActivityNotFoundException from startActivity passes to the
        // caller; of the callers here, openUrl and shareApp catch it.
        activity.startActivity(intent);
    }

}
