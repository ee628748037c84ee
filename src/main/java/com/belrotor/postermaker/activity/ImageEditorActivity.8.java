package com.belrotor.postermaker.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.CoordinateParser;
import com.belrotor.postermaker.editor.R;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import app.sticker2.StickerView;

/**
 * Editor screen that holds text stickers and image stickers on canvasLayout. It keeps two sets of
 * position-align buttons in step with whichever item currently shows its border. The one class is
 * registered for clicks, touches, long clicks, font loading, both sticker listener types, audio
 * loading and selection, and colour picking.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, sheet.AudioSheetAdapter.ColorPickerListener {

    private LinearLayout toolsLayout;


    /**
     * First set of six align buttons. In every branch, updateAlignIcons gives each one the same
     * icon and enabled state as its partner in the second set.
     */
    public ImageView alignLeftButton, alignRightButton, alignTopButton, alignMiddleButton;
    public ImageView alignCenterButton, alignBottomButton;

    /**
     * Second set of align buttons. The buttons ending in 2 pair with top, middle and bottom of the
     * first set, and the buttons ending in 3 pair with left, centre and right.
     */
    public ImageView alignRightButton3, alignCenterButton3, alignLeftButton3, alignTopButton2, alignMiddleButton2, alignBottomButton2;

    /**
     * The nine alignment points of the bordered sticker, as last read by updateAlignIcons. If no
     * child shows its border during a call, these keep the values from an earlier call. The icon
     * comparison then runs against those older points.
     */
    public float topLeftX, topLeftY, bottomLeftX, bottomLeftY, topRightX, topRightY;
    public float topCenterX, topCenterY, bottomCenterX, bottomCenterY, centerX, centerY;
    public float middleLeftX, middleLeftY, middleRightX, middleRightY, bottomRightX, bottomRightY;
    public Uri imageUri;
   /**
    * Static, so it is reached through the class rather than through an instance. updateAlignIcons
    * finds the selected item by scanning the children of this layout.
    */
   public static  FrameLayout canvasLayout;
    public Bitmap originalBitmap;
    /**
     * Chooses the reference size that updateAlignIcons passes to the point getters. When true it
     * uses canvasRightInitial and canvasBottomInitial; when false it uses normalWidth and
     * normalHeight.
     */
    private boolean fromReEdit;
    /**
     * Canvas right and bottom used as the reference size for alignment points while fromReEdit is
     * true.
     */
    public int canvasRightInitial;
    public int canvasBottomInitial;
    /**
     * Reference size for alignment points while fromReEdit is false.
     */
    public int normalWidth, normalHeight;

    private ImageView colorButton, alignButton, alignIcon;

    /*
     * Reads the alignment points of the sticker whose border is shown and updates the
     * align buttons' icons and enabled states to match the given position.
     */
    public void updateAlignIcons(float centerX1, float centerY1) {
        // The count is read once and all nine passes below loop over it. Children added or removed
        // while this method runs are therefore not seen consistently across the passes.
        int childCount = canvasLayout.getChildCount();

        // ---------- TOP LEFT ----------
        for (int i = 0; i < childCount; i++) {
            // Each pass overwrites the point fields for every child whose border is visible. If
            // more than one child is bordered, the last one in child order wins. The method relies
            // on only one item showing its border at a time.
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                // The border flag is what marks the selected item. The text type reads it through
                // getBorderVisibility, and the image type through getBorderVisbilty.
                if (ts.getBorderVisibility()) {
                    String lt = ts.getlefttop();
                    // Top-left is the only point read without a reference size. It is also read
                    // the same way in both modes.
                    topLeftX = CoordinateParser.parseX(lt);
                    topLeftY = CoordinateParser.parseY(lt);
                }
            }

            // The two instanceof checks are independent, with no else between them. A view that
            // passed both would be read twice, and the StickerView read would take effect.
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    String lt = sticker.getlefttop();
                    topLeftX = CoordinateParser.parseX(lt);
                    topLeftY = CoordinateParser.parseY(lt);
                }
            }
        }

        // ---------- MIDDLE LEFT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    // In re-edit mode the point is measured against the initial canvas size
                    // instead of normalWidth and normalHeight. The pairs are passed as width then
                    // height.
                    if (fromReEdit) {
                        // Each getter returns a string holding both coordinates. CoordinateParser
                        // splits that string into the X and Y fields.
                        String lm = ts.getMiddleLeft(canvasRightInitial, canvasBottomInitial);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    } else {
                        String lm = ts.getMiddleLeft(normalWidth, normalHeight);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    }
                }
            }

            // Image stickers follow the same border test and the same choice of reference size as
            // text stickers.
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String lm = sticker.getMiddleLeft(canvasRightInitial, canvasBottomInitial);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    } else {
                        String lm = sticker.getMiddleLeft(normalWidth, normalHeight);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    }
                }
            }
        }

        // ---------- BOTTOM LEFT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String lb = ts.getBottomLeft(canvasRightInitial, canvasBottomInitial);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    } else {
                        String lb = ts.getBottomLeft(normalWidth, normalHeight);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String lb = sticker.getBottomLeft(canvasRightInitial, canvasBottomInitial);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    } else {
                        String lb = sticker.getBottomLeft(normalWidth, normalHeight);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    }
                }
            }
        }

        // ---------- TOP CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String tc = ts.getTopCenter(canvasRightInitial, canvasBottomInitial);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    } else {
                        String tc = ts.getTopCenter(normalWidth, normalHeight);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String tc = sticker.getTopCenter(canvasRightInitial, canvasBottomInitial);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    } else {
                        String tc = sticker.getTopCenter(normalWidth, normalHeight);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    }
                }
            }
        }

        // ---------- CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String c = ts.getCenter(canvasRightInitial, canvasBottomInitial);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    } else {
                        String c = ts.getCenter(normalWidth, normalHeight);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String c = sticker.getCenter(canvasRightInitial, canvasBottomInitial);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    } else {
                        String c = sticker.getCenter(normalWidth, normalHeight);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    }
                }
            }
        }

        // ---------- BOTTOM CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String bcs = ts.getBottomCenter(canvasRightInitial, canvasBottomInitial);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    } else {
                        String bcs = ts.getBottomCenter(normalWidth, normalHeight);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String bcs = sticker.getBottomCenter(canvasRightInitial, canvasBottomInitial);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    } else {
                        String bcs = sticker.getBottomCenter(normalWidth, normalHeight);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    }
                }
            }
        }

        // ---------- TOP RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    String tr = ts.getTopRight(normalWidth, normalHeight);
                    topRightX = CoordinateParser.parseX(tr);
                    topRightY = CoordinateParser.parseY(tr);
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    String tr = sticker.getTopRight(normalWidth, normalHeight);
                    topRightX = CoordinateParser.parseX(tr);
                    topRightY = CoordinateParser.parseY(tr);
                }
            }
        }

        // ---------- MIDDLE RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String mr = ts.getMiddleRight(canvasRightInitial, canvasBottomInitial);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    } else {
                        String mr = ts.getMiddleRight(normalWidth, normalHeight);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String mr = sticker.getMiddleRight(canvasRightInitial, canvasBottomInitial);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    } else {
                        String mr = sticker.getMiddleRight(normalWidth, normalHeight);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    }
                }
            }
        }

        // ---------- BOTTOM RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String br = ts.getBottomRight(canvasRightInitial, canvasBottomInitial);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    } else {
                        String br = ts.getBottomRight(normalWidth, normalHeight);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String br = sticker.getBottomRight(canvasRightInitial, canvasBottomInitial);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    } else {
                        String br = sticker.getBottomRight(normalWidth, normalHeight);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    }
                }
            }
        }


        // ---------- Update Icons ----------
            if (centerX1 == topLeftX && centerY1 == topLeftY) {
                // The chain compares with exact float equality. centerX1 and centerY1 therefore
                // match a point only when they equal the parsed value exactly; a position off by
                // any fraction falls through to the final else. The order is top-left,
                // middle-left, bottom-left, top-centre, centre, bottom-centre, top-right,
                // middle-right, bottom-right. When two points hold the same value, for example a
                // sticker as large as the canvas, the earlier point in that order decides the
                // icons. In each branch, the two buttons naming the matched point get their
                // selection icon and are disabled, and the other four show plain icons and stay
                // enabled. Here that is top and left.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                // The second set receives exactly the icons of the first set, button for button,
                // so the two sets never disagree after a call.
                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                // Enabled states match the icons: a button is disabled exactly when its selection
                // icon is shown.
                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == middleLeftX && centerY1 == middleLeftY) {
                // Middle-left: left and middle are selected and disabled; top, centre, right and
                // bottom stay enabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomLeftX && centerY1 == bottomLeftY) {
                // Bottom-left: left and bottom are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else if (centerX1 == topCenterX && centerY1 == topCenterY) {
                // Top-centre: top and centre are selected and disabled, and left returns to its
                // plain icon.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == centerX && centerY1 == centerY) {
                // Centre: centre and middle are selected and disabled. This branch is reached only
                // when none of the left-side points or the top-centre point matched first.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomCenterX && centerY1 == bottomCenterY) {
                // Bottom-centre: centre and bottom are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else if (centerX1 == topRightX && centerY1 == topRightY) {
                // Top-right: top and right are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == middleRightX && centerY1 == middleRightY) {
                // Middle-right: right and middle are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomRightX && centerY1 == bottomRightY) {
                // Bottom-right: right and bottom are selected and disabled. Because this is the
                // last point checked, it wins only when no earlier point holds the same value.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else {
                // position matches no alignment point
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                // Every icon goes back to its plain form and all twelve buttons are enabled. This
                // also clears highlights left by an earlier call, so the method is safe to call
                // again after a sticker moves.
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
            }
        }
    }
