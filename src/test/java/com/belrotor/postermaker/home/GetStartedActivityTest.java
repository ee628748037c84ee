/*
 * Starts GetStartedActivity, taps its start button and checks which screen it launches. The first
 * time it opens the tips screen; once the TipsShowOnce preference is set, it opens the
 * subscription screen flagged as coming from home.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrotor.postermaker.NewAdded.Activity.TipsActivity;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.GetStartedActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GetStartedActivityTest {

    /**
     * Idling the main looper runs any work the click posted, so the launch is recorded before it
     * is read. The result is null if nothing was started.
     */
    private Intent start() {
        GetStartedActivity screen = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        screen.findViewById(R.id.btnStartApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheTips() {
        // No preference has been written, so the flag reads as unset and the tips screen is
        // chosen.
        assertEquals(TipsActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void laterStartsOfferTheSubscription() {
        // With TipsShowOnce set to true, the start button skips the tips screen.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "TipsShowOnce", true);
        Intent next = start();
        assertEquals(SubScriptionActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false in this call, so the check passes only if the screen really
        // put Isfromhome true on the intent.
        assertTrue(next.getBooleanExtra("Isfromhome", false));
    }
}
