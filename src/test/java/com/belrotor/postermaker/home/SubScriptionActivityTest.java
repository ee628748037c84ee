/*
 * Opens the subscription screen as if from home and runs it against a billing client whose owned
 * subscriptions each test can set. With nothing owned, tapping the monthly and yearly packs,
 * continue and restore leaves the SUBSCRIBE preference false and the screen open. With an
 * acknowledged yearly purchase owned, the screen records the subscription when it opens, and
 * restore only shows a confirmation. After three seconds of fade-in, the close button opens home
 * and finishes the screen.
 */
package com.belrotor.postermaker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SubScriptionActivityTest {

    private SubScriptionActivity open() {
        // Isfromhome true is the extra that GetStartedActivity puts on the intent for later
        // starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubScriptionActivity.class).putExtra("Isfromhome", true);
        return Robolectric.buildActivity(SubScriptionActivity.class, intent).setup().get();
    }

    @Test
    public void buyingMonthlyOrYearlyLeavesTheUserUnsubscribed() {
        SubScriptionActivity screen = open();
        screen.findViewById(R.id.btnGet_monthlypack).performClick();
        screen.findViewById(R.id.img_vipcontinue).performClick();
        screen.findViewById(R.id.btnGet_yearlypack).performClick();
        screen.findViewById(R.id.img_vipcontinue).performClick();
        screen.findViewById(R.id.txtrestorepurchase).performClick();
        // Idling lets any callbacks posted by the clicks run before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsHelper.getBoolean(screen, "SUBSCRIBE", false));
        assertFalse(screen.isFinishing());
        // The monthly label holds only its suffix, with nothing before " /month".
        assertEquals(" /month", ((TextView) screen.findViewById(R.id.purchase_text_month)).getText().toString());
    }

    @After
    public void clear() {
        // Owned purchases are stored statically on BillingClient, so they are cleared after each
        // test.
        BillingClient.setOwnedPurchases(BillingClient.SkuType.SUBS, new ArrayList<>());
    }

    @Test
    public void restoreForASubscriberOnlyConfirms() throws Exception {
        // The purchase JSON carries the yearly product id with acknowledged set to true, and its
        // signature is left empty.
        BillingClient.setOwnedPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(
                new Purchase("{\"productId\":\"com.belrotor.postermaker.editor.yearly\",\"acknowledged\":true}", "")));
        SubScriptionActivity screen = open();
        // No click happens before this check, so SUBSCRIBE becomes true only through the owned
        // purchases the screen reads when it opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(screen, "SUBSCRIBE", false));
        screen.findViewById(R.id.txtrestorepurchase).performClick();
        assertEquals("The purchase has been restored.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeOpensHomeOnceItHasFadedIn() {
        SubScriptionActivity screen = open();
        // Three seconds of looper time let the fade-in finish before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.img_close).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InAdding_HomeActivity.class.getName(), next.getComponent().getClassName());
        // Close also finishes the subscription screen, so it is not left behind under home.
        assertTrue(screen.isFinishing());
    }
}
