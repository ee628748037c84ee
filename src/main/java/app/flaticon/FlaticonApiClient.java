/*
 * Builds the Retrofit instance used for icon API calls: a lenient Gson converter, an OkHttp client
 * with long timeouts, a base URL from the ICON_API_URL system property, and callbacks posted to
 * the main looper. One interceptor wraps every request. It retries unsuccessful attempts after a
 * fixed pause, then reads the body into memory before returning the response. The retry limit,
 * pause and counter are public static fields, so every client built here shares them.
 */
package app.flaticon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FlaticonApiClient {

    /**
     * Retries after the first attempt, so with 2 a failing request makes at most 3 attempts.
     */
    public static int maxRetries = 2;
    /**
     * Pause before each retry in milliseconds; with the defaults a failing request spends up to 8
     * seconds in pauses alone.
     */
    public static int retryDelayMs = 4000;
    /**
     * Static, so all clients built here read and write the same counter; each intercepted request
     * sets it back to zero.
     */
    public static int retryCount;

    public static Retrofit createRetrofit(Context context) {
        // Lenient parsing lets the converter accept slightly malformed JSON that strict Gson
        // rejects.
        Gson gson = new GsonBuilder().setLenient().create();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().build();

                request = request.newBuilder()
                        .url(url)
                        .build();

                // An exception from this first attempt leaves the interceptor directly; only the
                // retries go through tryProceed, which turns exceptions into null.
                Response response = chain.proceed(request);
                retryCount = 0;

                // Wait before each retry of a missing or unsuccessful response.
                while ((response == null || !response.isSuccessful()) && retryCount < maxRetries) {
                    retryCount++;
                    if (response != null) {
                        response.close();
                    }
                    try {
                        Thread.sleep(retryDelayMs);
                    } catch (InterruptedException e) {
                    }
                    response = tryProceed(chain, request);
                }
                // After at least one retry the response is either successful or null, because
                // tryProceed drops unsuccessful ones.
                if (response == null) {
                    throw new IOException("No successful response after " + maxRetries + " retries");
                }


                // string() consumes the body, so a new in-memory body with the same content type
                // is attached to the returned response.
                try {
                    String bodyString = response.body().string();
                    return response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), bodyString))
                            .build();
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        });

        // Both timeouts are in seconds and apply per attempt, on top of the retry pauses.
        int READ_TIMEOUT = 100;
        int CONNECTION_TIMEOUT = 50;
        httpClient.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClient.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        // The system property overrides the built-in base URL; Retrofit requires a base URL that
        // ends with a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("ICON_API_URL", "https://api.flaticon.com/v3/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                // Callbacks run on the main thread (they touch views), as on a device, on every host.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * Returns the response only when it is successful; an unsuccessful one is closed and, like any
     * exception, yields null, so the retry loop treats both the same.
     */
    public static Response tryProceed(Interceptor.Chain chain, Request request) {
        Response response;

        try {
            response = chain.proceed(request);
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

        } catch (Exception e) {
            return null;
        }

        return response;
    }
}
