package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.bitmap.PosterUtils;
import contentserver.ContentServer;
import webapis.WebApiServer;

/**
 * Steps the tests share: the servers started for a test class, the content server's data set
 * copied, the main looper run in real time.
 */
public final class Host {
    private static String baseUrlSetting;

    private Host() {
    }

    /** The web-API stand-in and a content server on free ports; the app's server address points at it. */
    public static ContentServer startServers() throws IOException {
        System.setProperty("WEBAPI_PORT", "0");
        WebApiServer.start();
        ContentServer content = new ContentServer(new File("stubs/server-data"));
        content.start(0);
        baseUrlSetting = System.getProperty("POSTER_BASE_URL");
        System.setProperty("POSTER_BASE_URL", "http://127.0.0.1:" + content.getPort() + "/");
        return content;
    }

    /** No sticker corner kept from another test's touches, as on a fresh start of the app. */
    public static void clearStickerCorners() {
        PosterUtils.zoomScale = PosterUtils.zoomMin = PosterUtils.zoomMax = PosterUtils.rotationStep = PosterUtils.startX = PosterUtils.startY = PosterUtils.lastX = PosterUtils.lastY = PosterUtils.touchX = PosterUtils.touchY = 0;
        PosterUtils.pendingCount = PosterUtils.lastIndex = 0;
    }

    /** Stops the content server and puts the app's server address back. */
    public static void stopServers(ContentServer content) {
        content.stop();
        if (baseUrlSetting == null) System.clearProperty("POSTER_BASE_URL");
        else System.setProperty("POSTER_BASE_URL", baseUrlSetting);
    }

    /** Copies stubs/server-data into dir, for a test that changes the data set; returns dir. */
    public static File copyServerData(File dir) throws IOException {
        Path src = new File("stubs/server-data").toPath();
        try (Stream<Path> paths = Files.walk(src)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path dest = dir.toPath().resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest);
            }
        }
        return dir;
    }

    /** Runs the main looper for a while in real time, so that the app's own threads can post back. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Settles until done holds; fails after two minutes. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(0);
        }
    }
}
