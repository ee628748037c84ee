package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's own content server: getClient on PosterConstant.ServerUrl,
 * getClientV2 on PosterConstant.ServerUrl_V2. Calls to the photo API (absolute URLs on
 * PosterConstant.UNSPLASH_BASE_URL) go there, or to the base that the system property
 * PHOTO_API_URL names when it is set.
 */
public class ApiClient {

    public static Retrofit getClient(Context context) {
        return build(PosterConstant.ServerUrl);
    }

    public static Retrofit getClientV2(Context context) {
        return build(PosterConstant.ServerUrl_V2);
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            String photoApi = System.getProperty("PHOTO_API_URL");
            if (photoApi != null && url.startsWith(PosterConstant.UNSPLASH_BASE_URL)) {
                request = request.newBuilder().url(photoApi + url.substring(PosterConstant.UNSPLASH_BASE_URL.length())).build();
            }
            return chain.proceed(request);
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Callbacks run on the main thread, as Retrofit does on a device, on every host.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }
}
