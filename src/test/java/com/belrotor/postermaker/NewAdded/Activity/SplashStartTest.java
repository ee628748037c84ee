package com.belrotor.postermaker.NewAdded.Activity;

import testsupport.Host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.trandinapp.GetStartedActivity;
import com.belrotor.postermaker.editor.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

/**
 * The launcher screen fetches the remote configuration from the content server, loads the poster
 * catalogue, the editor data and the ad flags, and goes on to the next screen; in maintenance it
 * stays and shows the maintenance sheet. The server listens on the port of the setting
 * POSTER_BASE_URL (the app's server address, default http://127.0.0.1:8090/).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper until the splash starts a screen or shows a dialog, 30 s at most. */
    private Intent runUntilNextScreenOrDialog(Activity splash) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null || ShadowDialog.getLatestDialog() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launcherFetchesConfigAndPostersThenOpensNextScreen() throws Exception {
        server = ContentServer.fromSettings();
        server.start(ContentServer.portSetting());
        Activity splash = launch();
        assertNotNull("the splash shows its layout", splash.findViewById(com.belrotor.postermaker.editor.R.id.txtProgress));

        Intent next = runUntilNextScreenOrDialog(splash);
        assertNotNull("the splash opened no screen", next);
        assertEquals("0", PosterConstant.App_In_Undermaintenance);
        assertEquals("http://127.0.0.1:" + ContentServer.portSetting() + "/v2/", PosterConstant.ServerUrl_V2);
        assertEquals(3, NKSplashSreenActivity.posterMainDataList.size());
        // The ad flags came from the server (its is_notification flag is stored as it is parsed).
        assertEquals("0", AdsManager.getPrefString(splash, "IS_NOTIFICATION", ""));
        String target = next.getComponent().getClassName();
        assertTrue(target, target.equals(GetStartedActivity.class.getName()) || target.equals(TipsActivity.class.getName()));
    }

    @Test
    public void maintenanceFlagKeepsTheSplashWithTheMaintenanceSheet() throws Exception {
        File data = Host.copyServerData(tmp.newFolder("data"));
        Files.writeString(new File(data, "remote_config.properties").toPath(),
                "App_In_Undermaintenance=1\nApp_In_Undermaintenance_timing=15\nApp_In_Undermaintenance_Message=Back soon\n");
        server = new ContentServer(data);
        server.start(ContentServer.portSetting());
        Activity splash = launch();

        assertNull(runUntilNextScreenOrDialog(splash));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no maintenance sheet", sheet);
        assertEquals("Back soon", ((TextView) sheet.findViewById(R.id.text_message)).getText().toString());
        assertTrue(sheet.findViewById(R.id.tv_turnon).isEnabled());
    }
}
