package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import webapis.WebApiServer;

/** The photo search, through the app's own API client, answered by the photo API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("WEBAPI_PORT", "0");
        WebApiServer.start();
    }

    private Response<JsonElement> search(String query, String perPage, int page) throws Exception {
        PosterConstant.ServerUrl = "http://127.0.0.1:8090/content/";
        return ApiClient.getClient(RuntimeEnvironment.getApplication()).create(FlaticonApi.class)
                .searchPhotos("YOUR_SECRET_KEY", perPage, query, page).execute();
    }

    @Test
    public void aWordFindsThePhotosWhoseDescriptionOrTagsHoldIt() throws Exception {
        JsonObject body = search("sea", "30", 1).body().getAsJsonObject();
        assertEquals(2, body.get("total").getAsInt());
        assertEquals(1, body.get("total_pages").getAsInt());
        assertEquals("sea01", body.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(body.getAsJsonArray("results").get(1).getAsJsonObject().getAsJsonObject("urls")
                .get("regular").getAsString().endsWith("/photo_sunset.png"));
        // a tag alone is enough, and pages are cut at per_page
        JsonObject second = search("nature", "1", 2).body().getAsJsonObject();
        assertEquals(2, second.get("total_pages").getAsInt());
        assertEquals("flower01", second.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void anEmptyQueryIsRefused() throws Exception {
        Response<JsonElement> response = search("", "30", 1);
        assertEquals(400, response.code());
        assertNull(response.body());
    }

    @Test
    public void aQueryThatFindsNothingHasNoPages() throws Exception {
        JsonObject body = search("volcano", "30", 1).body().getAsJsonObject();
        assertEquals(0, body.get("total").getAsInt());
        assertEquals(0, body.get("total_pages").getAsInt());
        assertEquals(0, body.getAsJsonArray("results").size());
    }
}
