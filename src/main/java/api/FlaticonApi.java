package api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's web calls: its own content server (through ApiClient), the photo API (absolute URLs,
 * through ApiClient) and the icon API (through FlaticonApiClient, base .../v3/). Bodies come back
 * as JSON trees, which the callers turn into text with Gson and read with org.json.
 */
public interface FlaticonApi {

    @GET("editor.json")
    Call<JsonElement> getEditorData();

    @GET("posters.json")
    Call<JsonElement> getPosters();

    @GET("https://api.unsplash.com/photos")
    Call<JsonElement> getPhotos(@Query("client_id") String clientId, @Query("per_page") String perPage, @Query("order_by") String orderBy, @Query("page") int page);

    @GET("https://api.unsplash.com/search/photos")
    Call<JsonElement> searchPhotos(@Query("client_id") String clientId, @Query("per_page") String perPage, @Query("query") String query, @Query("page") int page);

    @FormUrlEncoded
    @POST("app/authentication")
    Call<JsonElement> getToken(@Field("apikey") String apiKey);

    @GET("search/icons/priority")
    Call<JsonElement> getIconsByCategory(@Header("Authorization") String auth, @Query("q") String query, @Query("styleColor") String styleColor, @Query("styleShape") String styleShape, @Query("page") int page);

    @GET("search/packs/priority")
    Call<JsonElement> getSpritesByCategory(@Header("Authorization") String auth, @Query("q") String query, @Query("styleColor") String styleColor, @Query("styleShape") String styleShape, @Query("page") int page);

    @GET("items/icons/priority")
    Call<JsonElement> searchIcons(@Header("Authorization") String auth, @Query("styleColor") String styleColor, @Query("styleShape") String styleShape, @Query("packId") long packId, @Query("page") int page);

    @GET("items/packs/priority")
    Call<JsonElement> getSpritePacks(@Header("Authorization") String auth, @Query("page") int page);
}
