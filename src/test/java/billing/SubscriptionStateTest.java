/*
 * Tests read the SUBSCRIBE preference after pausing a plain activity, with
 * BillingClient.setOwnedPurchases deciding what the store returns. After each test clearStore
 * empties the owned subscriptions, so a purchase set by one test does not leak into the next.
 */
package billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import prefs.PrefsHelper;

/** Leaving a screen re-checks the store: with nothing bought the user is not subscribed. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStateTest {

    @After
    public void clearStore() {
        BillingClient.setOwnedPurchases(BillingClient.SkuType.SUBS, Collections.emptyList());
    }

    private boolean subscribedAfterLeavingAScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The main looper is idled before and after the pause, so queued work and its callbacks
        // run before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idle();
        return PrefsHelper.getBoolean(app, "SUBSCRIBE", false);
    }

    @Test
    public void storeWithoutPurchaseLeavesTheUserUnsubscribed() {
        // Starting from true shows that the flag is cleared, not just left at its default.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "SUBSCRIBE", true);
        assertFalse(subscribedAfterLeavingAScreen());
    }

    @Test
    public void ownedSubscriptionMarksTheUserSubscribed() throws Exception {
        BillingClient.setOwnedPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(new Purchase(
                "{\"productId\":\"com.belrotor.postermaker.editor.yearly\",\"purchaseTime\":1700000000000,"
                        + "\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
        assertTrue(subscribedAfterLeavingAScreen());
    }
}
