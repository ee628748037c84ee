// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is a Google
// service and not rebuilt here. Defaults come from the XML the app ships (setDefaultsAsync);
// fetchAndActivate() reads the values from this machine's content server
// (GET <base>remote_config, a flat JSON object), where <base> is the setting POSTER_BASE_URL
// (system property or environment variable, default http://127.0.0.1:8090/).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    static String baseUrl() {
        String url = System.getProperty("POSTER_BASE_URL");
        if (url == null || url.isEmpty()) url = System.getenv("POSTER_BASE_URL");
        if (url == null || url.isEmpty()) url = "http://127.0.0.1:8090/";
        return url.endsWith("/") ? url : url + "/";
    }

    /** Reads a defaults file: <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Task<Void> task = new Task<>();
        // Parses on the calling thread and completes before returning, whereas Firebase applies
        // defaults in the background.
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) { key = null; value = ""; }
                } else if (ev == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        synchronized (this) { defaults.put(key, value); }
                    }
                    tag = null;
                }
            }
            task.setResult(null);
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /** Fetches the values in the background and makes them active; the result is true when they were. */
    public Task<Boolean> fetchAndActivate() {
        final Task<Boolean> task = new Task<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches on every call, with no minimum fetch interval, whereas Firebase
                    // answers from its cache within that interval.
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + "remote_config").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    JSONObject values = new JSONObject(out.toString("UTF-8"));
                    synchronized (FirebaseRemoteConfig.this) {
                        active.clear();
                        for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                            String k = it.next();
                            active.put(k, values.optString(k));
                        }
                    }
                    // The result is always true on success here, whereas Firebase gives false when
                    // the fetched values were already active.
                    task.setResult(true);
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        }, "remote-config-fetch").start();
        return task;
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }
}
