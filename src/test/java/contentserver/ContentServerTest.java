package contentserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The content server lists what its data folder holds and serves poster zips the adapters can open.
 * A plain JVM test: the server runs beside the app, not inside it.
 */
public class ContentServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private String base;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data");
        Path src = new File("stubs/server-data").toPath();
        try (Stream<Path> paths = Files.walk(src)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path dest = data.toPath().resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest);
            }
        }
        server = new ContentServer(data);
        server.start(0);
        base = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private JsonObject json(String path) throws Exception {
        return new Gson().fromJson(new String(get(path), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void catalogueListsThePosterFoldersAndFollowsNewOnes() throws Exception {
        JsonObject catalogue = json("v2/posters.json");
        assertArrayEquals(new String[]{"Birthday", "Business", "Festival"}, catalogue.keySet().toArray());
        JsonArray business = catalogue.getAsJsonArray("Business");
        assertEquals(2, business.size());
        JsonObject sale = business.get(1).getAsJsonObject();
        assertEquals("Sale", sale.get("post_name").getAsString());
        assertEquals("Business/Sale.zip", sale.get("post_url").getAsString());
        assertEquals("1", sale.get("is_paid").getAsString());
        assertEquals(1920, sale.get("sizeH").getAsInt());

        // A poster folder added to the data folder shows up in the next listing.
        File added = new File(data, "posters/Business/Launch");
        Files.createDirectories(added.toPath());
        Files.copy(new File(data, "posters/Business/Sale/template.json").toPath(), new File(added, "template.json").toPath());
        JsonArray again = json("v2/posters.json").getAsJsonArray("Business");
        assertEquals(3, again.size());
        assertEquals("Launch", again.get(0).getAsJsonObject().get("post_name").getAsString());
    }

    @Test
    public void posterZipOpensWithTheConfiguredPasswordAndEditorDataListsTheFiles() throws Exception {
        JsonObject config = json("remote_config");
        assertEquals(base + "v2/", config.get("ServerUrl_V2").getAsString());
        String password = config.get("zip_password").getAsString();
        List<String> names = new ArrayList<>();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(get("v2/Birthday/Cake.zip")), password.toCharArray())) {
            for (LocalFileHeader h; (h = zin.getNextEntry()) != null; ) {
                names.add(h.getFileName());
                assertTrue(h.isEncrypted());
                zin.readAllBytes();
            }
        }
        assertEquals(List.of("background.png", "sticker01.png", "template.json"), names);

        JsonObject editor = json("content/editor.json");
        String font = editor.getAsJsonObject("fonts").getAsJsonObject("DejaVu").getAsJsonArray("Regular").get(0).getAsString();
        assertTrue(get("content/fonts/DejaVu/Regular/" + font).length > 1000);
        assertEquals("circle2.png", editor.getAsJsonObject("elements").getAsJsonObject("01_Shapes")
                .getAsJsonObject("Circles").getAsJsonArray("new").get(0).getAsString());
        assertEquals("tone.mp3", editor.getAsJsonArray("music").get(0).getAsString());
    }
}
