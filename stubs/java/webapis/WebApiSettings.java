// Stand-in settings for the outside web APIs: where the app finds WebApiServer on this machine.
package webapis;

/**
 * Stand-in settings for the outside web APIs (photo API, icon API), which are replaced here by
 * WebApiServer on this machine. Each value is a Java system property or, failing that, an
 * environment variable of the same name: WEBAPI_PORT (default 8091), PHOTO_API_URL (default
 * http://127.0.0.1:PORT/photo-api/), ICON_API_URL (default http://127.0.0.1:PORT/icon-api/v3/),
 * ICON_API_KEYS (comma-separated keys the app sends and the server accepts, default
 * "local-icon-key").
 */
public class WebApiSettings {

    static String get(String name, String def) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public static int port() {
        return Integer.parseInt(get("WEBAPI_PORT", "8091"));
    }

    public static String photoBaseUrl() {
        return get("PHOTO_API_URL", "http://127.0.0.1:" + port() + "/photo-api/");
    }

    public static String iconBaseUrl() {
        return get("ICON_API_URL", "http://127.0.0.1:" + port() + "/icon-api/v3/");
    }

    public static String iconApiKeys() {
        return get("ICON_API_KEYS", "local-icon-key");
    }
}
