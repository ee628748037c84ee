/*
 * Drives FlaticonRepository against local HTTP servers and waits, through await, for its listener
 * to report back. The listener copies each callback's arguments into the boxed fields, so null
 * means that callback has not run yet; a new repository and listener are made before every test.
 * Each test either gets a token through fetchToken or plants one in preferences before asking for
 * icons. Tests that point the ICON_API_URL system property or the static retry delay elsewhere put
 * the old values back in a finally block, since both outlive the test.
 */
package app.flaticon;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.posters.ElementCategory;
import app.posters.ElementPack;
import prefs.PrefsHelper;
import webapis.WebApiServer;

/** Icon search and its token, through FlaticonRepository, answered by the icon API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlaticonRepositoryTest {
    private Activity activity;
    private FlaticonRepository repository;
    /**
     * Boxed so null can mean no token callback yet; fetchToken waits for it to become non-null.
     */
    private Boolean tokenFailed;
    private ArrayList<ElementCategory> loaded;
    /**
     * Stays null unless onIconsLoaded runs, which the bad-token test relies on.
     */
    private Boolean lastPage;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("WEBAPI_PORT", "0");
        WebApiServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        repository = new FlaticonRepository();
        repository.setListener(new FlaticonRepository.ResultListener() {
            @Override
            public void onTokenResult(boolean forFooter, boolean shuffled, boolean failed) {
                tokenFailed = failed;
            }

            @Override
            public void onIconsLoaded(ArrayList<ElementCategory> icons, boolean last) {
                loaded = icons;
                lastPage = last;
            }

            @Override
            public void onSpritesLoaded(ArrayList<ElementPack> packs, boolean last) {
            }
        });
    }

    /**
     * Returns once onTokenResult has run, whether the token call succeeded or failed.
     */
    private void fetchToken() throws InterruptedException {
        repository.fetchToken(activity, false, false);
        await(() -> tokenFailed != null);
    }

    @Test
    public void aSearchWordWithNoIconsGivesAnEmptyLastPage() throws Exception {
        fetchToken();
        assertFalse(tokenFailed);
        // A token that was just fetched must not already count as near expiry.
        assertFalse(repository.isTokenNearExpiry(activity));
        ProgressBar progress = new ProgressBar(activity);
        repository.fetchIconsByCategory(activity, "volcano", "", "", 1, new ArrayList<>(), progress);
        await(() -> lastPage != null);
        assertEquals(0, loaded.size());
        assertTrue(lastPage);
        // The progress bar passed in is hidden once the page has arrived.
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aBadTokenLoadsNothingAndAnUnknownKeyGetsNoToken() throws Exception {
        // Plants a token that is never fetched, so the icon call goes out with it directly.
        PrefsHelper.putString(activity, PrefsHelper.tokenKey, "Bearer not-a-token");
        ProgressBar progress = new ProgressBar(activity);
        repository.fetchIconsByCategory(activity, "cat", "", "", 1, new ArrayList<>(), progress);
        // Only the hidden progress bar shows that the call ended: onIconsLoaded never runs, so
        // lastPage stays null.
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(lastPage);

        // A key the server does not know makes the token request fail, which reaches the listener
        // as failed true.
        PrefsHelper.putString(activity, PrefsHelper.apiKeysKey, "unknown-key");
        fetchToken();
        assertTrue(tokenFailed);
    }

    @Test
    public void aFailedIconCallHidesTheProgressBar() throws Exception {
        String api = System.getProperty("ICON_API_URL");
        // Binds a free port and closes it at once, so the URL points where nothing listens and the
        // connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("ICON_API_URL", "http://127.0.0.1:" + closed.getLocalPort() + "/icon-api/v3/");
        closed.close();
        try {
            ProgressBar progress = new ProgressBar(activity);
            repository.fetchIconsByCategory(activity, "cat", "", "", 1, new ArrayList<>(), progress);
            await(() -> progress.getVisibility() == View.GONE);
        } finally {
            System.setProperty("ICON_API_URL", api);
        }
    }

    @Test
    public void aBusyServerIsAskedAgainForTheToken() throws Exception {
        String api = System.getProperty("ICON_API_URL");
        int delay = FlaticonApiClient.retryDelayMs;
        // A one-element array so the handler lambda can count the calls it gets.
        int[] calls = {0};
        com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            // expires is in seconds, an hour ahead of now.
            byte[] body = ("{\"data\":{\"token\":\"t1\",\"expires\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}").getBytes();
            ex.sendResponseHeaders(++calls[0] <= 2 ? 503 : 200, body.length); // busy twice, then the token
            ex.getResponseBody().write(body);
            ex.close();
        });
        busy.start();
        System.setProperty("ICON_API_URL", "http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        // With no delay the two retries cost no waiting; the field is static, so it is restored in
        // finally.
        FlaticonApiClient.retryDelayMs = 0;
        try {
            fetchToken();
            assertFalse(tokenFailed);
            // The stored token gets a Bearer prefix: t1 from the body is saved as "Bearer t1".
            assertEquals("Bearer t1", PrefsHelper.getString(activity, PrefsHelper.tokenKey, ""));
        } finally {
            FlaticonApiClient.retryDelayMs = delay;
            System.setProperty("ICON_API_URL", api);
            busy.stop(0);
        }
    }
}
