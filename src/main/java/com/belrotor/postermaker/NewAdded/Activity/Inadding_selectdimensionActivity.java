/*
 * Lets the user enter a poster width and height in pixels, inches, centimetres or millimetres,
 * converts them to pixels and either starts the editor with a new blank poster or hands the size
 * back to the caller when opened for resizing. The unit is held in boolean flags set by the
 * dropdown options and read when the size is converted. The ratio lock is the visibility of the
 * two lock icons, and two text watchers use it to mirror one field into the other. Accepted sizes
 * are written to static fields of PosterUtils and PosterConstant rather than returned through an
 * intent.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.bitmap.PosterUtils;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import base.BaseActivity;


public class Inadding_selectdimensionActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so a
     * newer instance's reference is not wiped by an older one being destroyed.
     */
    public static Activity currentActivity;



    public ImageView backImage,lockRatioIcon,unlockRatioIcon;
    /**
     * measureSelectionBox toggles dropdownBox, which holds the four unit options; resultLayout
     * shows the computed pixel size after a successful conversion.
     */
    public RelativeLayout measureSelectionBox,pixelOption,inchesOption,centimeterOption,milimeterOption,dropdownBox,resultLayout;
    public TextView pixelResultText;
    public EditText heightInput,widthInput;
    public boolean isPixel;
    /**
     * At most one of these unit flags is true after a dropdown choice. When none of inches,
     * centimetre or millimetre is set, including before any choice, the entered values are treated
     * as pixels.
     */
    public boolean isInches,isCentimeter,isMillimeter;
    public TextView measureUnitText;
    /**
     * Pixel size from the last successful applyDimensions call, read by the continue handler for
     * its bounds checks and for the values it stores.
     */
    public int widthPx,heightPx;
    /**
     * Size passed in by the caller in resize mode, defaulting to 0 when an extra is missing.
     */
    public int intentWidth,intentHeight;
    public boolean isFromResizing;
    public LinearLayout mainView;
    /**
     * Reduced ratio in "w:h" form, used by the watchers and the lock click in resize mode to
     * derive one side from the other; set only in resize mode.
     */
    private String aspectRatio;
    private TextView createButton,continueButton;

    /**
     * Focus is cleared as well as the keyboard hidden, so later programmatic setText calls on
     * either field are not mirrored by the ratio watchers, which act only on the focused field.
     */
    public static void hideKeyboard(EditText input, Context context) {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }


    @Override
    public void onBackPressed() {
        // Marks that the screen was left by going back without choosing a size; the continue
        // handler sets it to false before returning a result in resize mode.
        PosterConstant.withoutchangeFromback = true;

        ExitAdHelper.showExitAd(Inadding_selectdimensionActivity.this);
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this) currentActivity = null;
        super.onDestroy();
    }



    /**
     * Validates that both fields are filled, shows a toast naming the missing one otherwise, and
     * on success converts the values to whole pixels by truncation, shows them in pixelResultText
     * and swaps the create button for the continue button.
     */
    public void applyDimensions() {
        hideKeyboard(widthInput, this);
        hideKeyboard(heightInput, this);

        String widthStr = widthInput.getText().toString();
        String heightStr = heightInput.getText().toString();

        if (widthStr.matches("") && heightStr.matches("")) {
            Toast.makeText(Inadding_selectdimensionActivity.this, "you must have to add your dimension.", Toast.LENGTH_SHORT).show();
        } else {
            if (widthStr.matches("")) {
                Toast.makeText(Inadding_selectdimensionActivity.this, "you must have to add width.", Toast.LENGTH_SHORT).show();
            } else if (heightStr.matches("")) {
                Toast.makeText(Inadding_selectdimensionActivity.this, "you must have to add height.", Toast.LENGTH_SHORT).show();
            } else {
                createButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                // Values may be decimal here, since unit sizes like 2.5 in are parsed as floats
                // before conversion.
                float widthValue = Float.parseFloat(widthStr);
                float heightValue = Float.parseFloat(heightStr);
                // Convert the entered unit to pixels at 96 dpi
                if (isCentimeter) {
                    // 96 px per inch divided by 2.54 cm per inch gives about 37.795 px per cm; for
                    // example 10 cm becomes (int) 377.95, which is 377 px.
                    widthPx = (int) ((widthValue * 37.7952755906d));
                    heightPx = (int) (heightValue * 37.7952755906d);
                } else if (isInches) {
                    widthPx = (int) ((widthValue * 96.0f));
                    heightPx = (int) (heightValue * 96.0f);
                } else if (isMillimeter) {
                    // One tenth of the centimetre factor; 50 mm gives (int) 188.98, which is 188
                    // px.
                    widthPx = (int) (widthValue * 3.7795275591d);
                    heightPx = (int) (heightValue * 3.7795275591d);
                } else {
                    widthPx = (int) widthValue;
                    heightPx = (int) heightValue;
                }
                resultLayout.setVisibility(View.VISIBLE);
                pixelResultText.setText(widthPx + "x" + heightPx + " px");
            }
        }
    }
    /**
     * Euclid's algorithm by recursion; gcd(1080, 1920) steps through (1920, 1080), (1080, 840),
     * (840, 240), (240, 120), (120, 0) and returns 120.
     */
    public int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * Reduces a size to lowest terms, for example 1080 by 1920 divided by 120 gives "9:16".
     */
    public String getAspectRatio(int num, int denom) {
        int gcdVal = gcd(num, denom);
        return formatRatio(num / gcdVal, denom / gcdVal);
    }

    public String formatRatio(int num, int denom) {
        return num + ":" + denom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_inadding_selectdimension);
        currentActivity = this;
        PosterConstant.FirebaseAnalytics(Inadding_selectdimensionActivity.this, Inadding_selectdimensionActivity.class.getName());
        backImage = findViewById(R.id.imgback);
        lockRatioIcon = findViewById(R.id.lock_ratio);
        unlockRatioIcon = findViewById(R.id.unlock_ratio);
        createButton = findViewById(R.id.btncretae);
        continueButton = findViewById(R.id.btncontinue);
        mainView = findViewById(R.id.mainView);
        pixelResultText = findViewById(R.id.txtpixelresult);
        measureUnitText = findViewById(R.id.txtinches_selectedmeasure);
        milimeterOption = findViewById(R.id.relmilimeter);
        dropdownBox = findViewById(R.id.dropdownbox);
        inchesOption = findViewById(R.id.relinches);
        centimeterOption = findViewById(R.id.relcentimeter);
        resultLayout = findViewById(R.id.relresult);
        pixelOption = findViewById(R.id.relpx);
        measureSelectionBox = findViewById(R.id.measureselectionbox);
        heightInput = findViewById(R.id.editheight);
        widthInput = findViewById(R.id.editwidth);

        // Resize mode pre-fills both fields with the current size and takes its reduced ratio as
        // the lock ratio; otherwise the fields start as the layout defines them.
        isFromResizing = getIntent().getBooleanExtra("isfromreszingarea",false);

        if (isFromResizing)
        {
            intentWidth = getIntent().getIntExtra("CurrentEditableWidth",0);
            intentHeight = getIntent().getIntExtra("CurrentEditableHeight",0);
            widthInput.setText(""+intentWidth);
            heightInput.setText(""+intentHeight);
            aspectRatio = getAspectRatio(intentWidth,intentHeight);
        }



        // Tapping the unit box toggles the dropdown open or closed.
        measureSelectionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownBox.getVisibility() == View.VISIBLE) {
                    dropdownBox.setVisibility(View.GONE);
                } else {
                    dropdownBox.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each unit option sets its own flag, clears the other three, updates the unit label and
        // closes the dropdown. Values already shown in pixelResultText are not recomputed until
        // create or continue is pressed again.
        pixelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInches = false;
                isCentimeter = false;
                isMillimeter=false;
                isPixel = true;

                measureUnitText.setText("px");
                dropdownBox.setVisibility(View.GONE);
            }
        });

        inchesOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInches = true;
                isCentimeter = false;
                isMillimeter=false;
                isPixel = false;
                measureUnitText.setText("in");
                dropdownBox.setVisibility(View.GONE);
            }
        });

        milimeterOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInches = false;
                isCentimeter = false;
                isMillimeter = true;
                isPixel = false;
                measureUnitText.setText("mm");
                dropdownBox.setVisibility(View.GONE);
            }
        });

        centimeterOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInches = false;
                isCentimeter = true;
                isMillimeter=false;
                isPixel = false;
                measureUnitText.setText("cm");
                dropdownBox.setVisibility(View.GONE);
            }
        });

        // Any touch on the main layout closes the dropdown; returning true consumes the event.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dropdownBox.setVisibility(View.GONE);
                return true;
            }
        });


        widthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // While the ratio is locked, keep the height in step with the typed width
                if (widthInput.isFocused()) {
                    if (unlockRatioIcon.getVisibility() != View.VISIBLE)
                    {
                        if (isFromResizing) {
                            // In resize mode the height follows the stored ratio: with 9:16 and
                            // width 540, the height becomes 540 * 16 / 9 = 960. The product is
                            // computed as a long so large widths do not overflow before dividing,
                            // and an empty field counts as 0.
                            int wv = s.toString().equals("") ? 0 : Integer.parseInt(s.toString());
                            String[] wr = aspectRatio.split(":");
                            int wrw = Integer.parseInt(wr[0]), wrh = Integer.parseInt(wr[1]);
                            int sh = (int) ((long) wv * wrh / wrw);
                            heightInput.setText("" + sh);
                        } else heightInput.setText(s.toString());
                    }
                }
            }
        });

        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // While the ratio is locked, keep the width in step with the typed height
                if (heightInput.isFocused()) {
                    if (unlockRatioIcon.getVisibility() != View.VISIBLE)
                    {
                        if (isFromResizing) {
                            int wv = s.toString().equals("") ? 0 : Integer.parseInt(s.toString());
                            String[] wr = aspectRatio.split(":");
                            int wrw = Integer.parseInt(wr[0]), wrh = Integer.parseInt(wr[1]);
                            int sh = (int) ((long) wv * wrw / wrh);
                            widthInput.setText("" + sh);
                        } else widthInput.setText(s.toString());
                    }
                }
            }
        });

        // The Done key on either field hides the keyboard and reports the action as handled; other
        // actions fall through to the default handling.
        widthInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(widthInput, Inadding_selectdimensionActivity.this);
                    return true;
                }
                return false;
            }
        });

        heightInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(heightInput, Inadding_selectdimensionActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Tapping the unlock icon turns the lock on and immediately brings the fields into line
        // with it.
        unlockRatioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockRatioIcon.setVisibility(View.VISIBLE);
                unlockRatioIcon.setVisibility(View.GONE);
                // In resize mode a missing height is filled from the stored ratio, then the ratio
                // is re-taken from the current pair so the lock keeps whatever proportions the
                // user had typed. For example 800 and 600 become "4:3". If only the height is
                // filled, the width is derived from the stored ratio and that ratio is kept.
                if (isFromResizing) {
                    if (widthInput.getText().toString() != null && !widthInput.getText().toString().equals(""))
                    {
                        int w = Integer.parseInt(widthInput.getText().toString());
                        if (heightInput.getText().toString() == null || heightInput.getText().toString().equals(""))
                        {
                            String[] r = aspectRatio.split(":");
                            int rw = Integer.parseInt(r[0]), rh = Integer.parseInt(r[1]);
                            int sh = (int) ((long) w * rh / rw);
                            heightInput.setText("" + sh);
                        }
                        w = Integer.parseInt(widthInput.getText().toString());
                        int h = Integer.parseInt(heightInput.getText().toString());
                        // Both sides must be positive, since a zero side would be stored as a
                        // ratio with 0 in it.
                        if (w > 0 && h > 0) aspectRatio = getAspectRatio(w,h);
                    }
                    else if (!heightInput.getText().toString().equals(""))
                    {
                        int h = Integer.parseInt(heightInput.getText().toString());
                        String[] r = aspectRatio.split(":");
                        int rw = Integer.parseInt(r[0]), rh = Integer.parseInt(r[1]);
                        int sh = (int) ((long) h * rw / rh);
                        widthInput.setText("" + sh);
                    }
                }
                else {
                    // Outside resize mode locking makes the poster square by copying the width
                    // into the height, or clears the height when the width is empty.
                    if (widthInput.getText().toString().trim().length()>0) {
                        int w = Integer.parseInt(widthInput.getText().toString());
                        heightInput.setText("" + w);
                    } else heightInput.setText("");
                }
            }
        });

        // Tapping the lock icon only turns the lock off; the field values stay as they are.
        lockRatioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockRatioIcon.setVisibility(View.GONE);
                unlockRatioIcon.setVisibility(View.VISIBLE);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDimensions();
            }
        });
        // Re-runs the conversion so the bounds are checked against the unit currently selected,
        // not an earlier result, and stops if either field is empty because applyDimensions has
        // already shown a toast.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDimensions();
                if (widthInput.getText().toString().equals("") || heightInput.getText().toString().equals("")) return;
                // Accepted pixel sizes range from 100 to 2560 wide and from 100 to 2960 high, both
                // ends included. For example 3 in by 3 in is 288 by 288 px and passes, while 2 cm
                // by 2 cm is 75 by 75 px and is rejected.
                if (widthPx <= 2560 && heightPx <= 2960){
                    if (widthPx < 100 || heightPx < 100)
                    {
                        // A size below the minimum resets the screen to its input state, clearing
                        // both fields and the result and bringing back the create button, before
                        // the toast is shown.
                        resultLayout.setVisibility(View.GONE);
                        pixelResultText.setText("");
                        continueButton.setVisibility(View.GONE);
                        createButton.setVisibility(View.VISIBLE);
                        widthInput.setText("");
                        heightInput.setText("");
                        Toast.makeText(Inadding_selectdimensionActivity.this, " You must have to choose Greater or equal to 100 for width pixels and greater or equal to 100 height pixels", Toast.LENGTH_LONG).show();
                    }else {
                        // The size goes out through static PosterUtils fields, which the next
                        // screen or the caller reads, so these must be set before finishing or
                        // starting the editor.
                        PosterUtils.posterWidth = widthPx;
                        PosterUtils.posterHeight = heightPx;
                        if (isFromResizing)
                        {
                            // In resize mode the size is copied into the resize fields of
                            // PosterUtils and PosterConstant. The activity then finishes with
                            // RESULT_OK and no data intent, so the caller must read the new size
                            // from those static fields.
                            PosterUtils.resizeBgWidth = widthPx;
                            PosterUtils.resizeBgHeight = heightPx;
                            PosterConstant.Resizingbgwid = PosterUtils.resizeBgWidth;
                            PosterConstant.Resizingbgheight = PosterUtils.resizeBgHeight;
                            PosterUtils.resizeWidth = widthPx;
                            PosterUtils.resizeHeight = heightPx;
                            PosterConstant.FirebaseContolAnalytics(Inadding_selectdimensionActivity.this, "Custom_Dynamic poster click", "Custom_Dynamic poster click for resize", PosterUtils.resizeWidth + " * " + PosterUtils.resizeHeight);
                            PosterConstant.withoutchangeFromback = false;
                            setResult(RESULT_OK);
                            finish();
                        }
                        else
                        {
                            PosterConstant.FirebaseContolAnalytics(Inadding_selectdimensionActivity.this, "Custom_Dynamic poster click", "Custom_Dynamic poster click", PosterUtils.posterWidth + " * " + PosterUtils.posterHeight);
                            // Outside resize mode the editor is opened for a new poster, with no
                            // existing poster, position 0 and the background key as its template
                            // type.
                            Intent intent = new Intent(Inadding_selectdimensionActivity.this, ImageEditorActivity.class);
                            intent.putExtra("ratio", "cropImg");
                            intent.putExtra("loadUserFrame", true);
                            intent.putExtra(PosterUtils.existingPosterKey, false);
                            intent.putExtra(PosterUtils.positionKey, 0);
                            intent.putExtra(PosterUtils.freeTempKey, PosterUtils.backgroundKey);
                            intent.putExtra(PosterUtils.usingEditorKey, "");

                            // The editor is started, through the ad helper, only when a network
                            // connection is present; otherwise a no-internet dialog is shown and
                            // the screen stays open.
                            if (AdsManager.isNetworkConnected(Inadding_selectdimensionActivity.this)) {
                                AdsManager.showAdThenStart(Inadding_selectdimensionActivity.this, intent);
                            } else {
                                PosterUtils.showNoInternetDialog(Inadding_selectdimensionActivity.this, false);
                            }
                        }
                    }

                }
                else
                {
                    // An oversized result resets the screen in the same way as an undersized one,
                    // so the user must enter and convert a new size before continuing again.
                    resultLayout.setVisibility(View.GONE);
                    pixelResultText.setText("");
                    continueButton.setVisibility(View.GONE);
                    createButton.setVisibility(View.VISIBLE);
                    widthInput.setText("");
                    heightInput.setText("");

                    Toast.makeText(Inadding_selectdimensionActivity.this, " You must have to choose less or equal to 2560 for width pixels and less or equal to 2960 height pixels", Toast.LENGTH_LONG).show();
                }


            }
        });
    }
}
