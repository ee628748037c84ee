/*
 * Records the subscribed flag in prefs. When `PosterUtils.isDisabled()` is true, the flag is
 * always true and no time is saved. Otherwise the flag is false only for product ID "0", and the
 * purchase time is stored.
 */
package billing;

import android.content.Context;

import app.bitmap.PosterUtils;
import prefs.PrefsHelper;

public class SubscriptionState {

    public static void saveSubscriptionState(Context context, String productID, long purchaseTime) {

        boolean remote_subscribe = PosterUtils.isDisabled();

        if (remote_subscribe) {
            PrefsHelper.putBoolean(context, "SUBSCRIBE", true);
        } else {
            if(productID.equals("0")){
                PrefsHelper.putBoolean(context, "SUBSCRIBE", false);
            }else {
                PrefsHelper.putBoolean(context, "SUBSCRIBE", true);
            }
            PrefsHelper.putLong(context, "SUBSCRIBE_TIME", purchaseTime);
        }
    }
}
