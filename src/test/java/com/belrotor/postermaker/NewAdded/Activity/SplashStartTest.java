package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.GetStartedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/**
 * The launcher screen fetches the remote configuration from the content server, loads the poster
 * catalogue and goes on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.fromSettings();
        server.start(ContentServer.portSetting());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherFetchesConfigAndPostersThenOpensNextScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals("0", PosterConstant.App_In_Undermaintenance);
        assertEquals("http://127.0.0.1:" + ContentServer.portSetting() + "/v2/", PosterConstant.ServerUrl_V2);
        assertEquals(3, NKSplashSreenActivity.posterMainDataList.size());
        String target = next.getComponent().getClassName();
        assertTrue(target, target.equals(GetStartedActivity.class.getName()) || target.equals(TipsActivity.class.getName()));
    }
}
