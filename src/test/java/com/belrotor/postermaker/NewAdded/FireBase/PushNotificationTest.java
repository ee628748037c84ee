/*
 * Builds RemoteMessage objects from a Bundle holding the keys the messaging library reads for a
 * notification, passes them to FirebaseMessagingService.deliver, and inspects the
 * NotificationManager through its Robolectric shadow. One test checks the title, the text and the
 * target of the posted notification's content intent. The other checks that a message without
 * notification fields posts nothing.
 */
package com.belrotor.postermaker.NewAdded.FireBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push delivered to the app's messaging service becomes a notification that opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * A null title or body leaves that key out, so push(null, null) carries only the campaign
     * entry, as a data-only message does.
     */
    private static RemoteMessage push(String title, String body) {
        Bundle extras = new Bundle();
        if (title != null) extras.putString("gcm.notification.title", title);
        if (body != null) extras.putString("gcm.notification.body", body);
        extras.putString("campaign", "weekend");
        return new RemoteMessage(extras);
    }

    @Test
    public void deliveredMessagePostsNotificationThatOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, FirebaseMessagingService.deliver(app, push("New templates", "Fresh posters for the weekend")));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification was posted for the single delivered message.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New templates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh posters for the weekend", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must launch an activity; getSavedIntent recovers the Intent wrapped
        // in the PendingIntent, so its component can be compared.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NKSplashSreenActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The return value is not checked here; only the absence of a notification matters.
        FirebaseMessagingService.deliver(app, push(null, null));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
