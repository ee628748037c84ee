/*
 * Robolectric tests of the tips screen's skip button. A shared helper stores the subscription
 * flag, starts TipsActivity, clicks skip and drains the main looper. It then checks that the
 * show-once flag is set and the screen is finishing, and returns the next started intent. Each
 * test checks where that intent leads, for a non-subscriber and for a subscriber.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Activity.TipsActivity;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    private Intent skip(boolean subscribed) {
        // Written before the activity is built, so the value is in place whether the screen reads
        // it during setup or on the click.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "SUBSCRIBE", subscribed);
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        tips.findViewById(R.id.image_skip).performClick();
        // Runs whatever the click posted to the main looper, so the next start and the finish are
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(tips, "TipsShowOnce", false));
        assertTrue(tips.isFinishing());
        // Null if the click started nothing, and then the callers' getComponent call throws.
        return shadowOf(tips).getNextStartedActivity();
    }

    @Test
    public void skipOpensSubscriptionForNonSubscribers() {
        Intent next = skip(false);
        assertEquals(SubScriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Isfromhome", false));
    }

    @Test
    public void skipOpensHomeForSubscribers() {
        Intent next = skip(true);
        assertEquals(InAdding_HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
