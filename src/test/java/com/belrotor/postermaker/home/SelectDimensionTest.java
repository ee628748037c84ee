/*
 * Fills in the custom size screen and checks the pixel size it passes to the editor through
 * PosterUtils' static width and height. The create button computes the pixel size and shows it in
 * the result label. The continue button starts the editor using the values that are in the fields
 * at that moment, so an edit made after create still counts.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotor.postermaker.NewAdded.Activity.Inadding_selectdimensionActivity;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bitmap.PosterUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectDimensionTest {

    @Test
    public void centimetresBecomePixelsForTheEditor() {
        Inadding_selectdimensionActivity screen = Robolectric.buildActivity(Inadding_selectdimensionActivity.class).setup().get();
        // Switches the input unit to centimetres before the values are typed.
        screen.findViewById(R.id.relcentimeter).performClick();
        ((EditText) screen.findViewById(R.id.editwidth)).setText("10");
        ((EditText) screen.findViewById(R.id.editheight)).setText("20");
        screen.findViewById(R.id.btncretae).performClick();
        // The label shows width x height in pixels: 10 cm and 20 cm become 377 and 755 px.
        assertEquals("377x755 px", ((TextView) screen.findViewById(R.id.txtpixelresult)).getText().toString());
        screen.findViewById(R.id.btncontinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the same converted size the label showed, 377 by 755.
        assertEquals(377, PosterUtils.posterWidth);
        assertEquals(755, PosterUtils.posterHeight);
    }

    @Test
    public void continueUsesTheSizeNowInTheFields() {
        Inadding_selectdimensionActivity screen = Robolectric.buildActivity(Inadding_selectdimensionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editwidth)).setText("500");
        ((EditText) screen.findViewById(R.id.editheight)).setText("800");
        screen.findViewById(R.id.btncretae).performClick();
        ((EditText) screen.findViewById(R.id.editwidth)).setText("600");
        screen.findViewById(R.id.btncontinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600, PosterUtils.posterWidth);
        assertEquals(800, PosterUtils.posterHeight);
    }
}
