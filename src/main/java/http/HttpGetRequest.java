/*
 * Builds and runs one HTTPS GET. The constructor takes a base URL and query parameters, and
 * addHeader collects request headers. execute encodes the parameters into the URL, opens the
 * connection, reads the body as UTF-8 text and returns it with the status code in an HttpResponse.
 * The stream and connection are closed on both the success and failure paths, and any exception is
 * rethrown unchanged.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.DebugLog;

public class HttpGetRequest {
    private final Map<String, String> headers;
    /**
     * Must be non-null, since encodeParams iterates it; an empty map leaves the URL unchanged.
     */
    private final Map<String, String> params;
    private final String url;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Keys are appended as given and only values are URL-encoded; a null value yields "key=". For
     * {q: "a b", n: null} this gives "q=a+b&n=" in the map's iteration order.
     */
    private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> paramIter = params.entrySet().iterator();
        if (!paramIter.hasNext()) {
            return "";
        }
        Map.Entry<String, String> param = paramIter.next();
        encodedParams.append(param.getKey());
        encodedParams.append("=");
        encodedParams.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        while (paramIter.hasNext()) {
            param = paramIter.next();
            encodedParams.append("&");
            encodedParams.append(param.getKey());
            encodedParams.append("=");
            encodedParams.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        }
        return encodedParams.toString();
    }

    private String appendParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String encodedParams = encodeParams(params);
        if (encodedParams.isEmpty()) {
            return url;
        }
        // Joins onto an existing query: "/find?a=1" becomes "/find?a=1&q=a+b", while "/find?a=1&"
        // gets no second ampersand.
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                encodedParams = "&" + encodedParams;
            }
            return url + encodedParams;
        }
        return url + "?" + encodedParams;
    }

    /**
     * Decodes the stream as UTF-8 and accumulates it until end of stream; an empty body gives an
     * empty string.
     */
    private String readBody(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder builder = new StringBuilder();
        while (true) {
            int i = reader.read(buffer);
            if (i != -1) {
                builder.append(buffer, 0, i);
            } else {
                return builder.toString();
            }
        }
    }

    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream in = null;
        HttpsURLConnection conn = null;
        int status;
        try {
            String urlString = appendParams(this.url, this.params);
            DebugLog.getInstance().log("GET Request URL: " + urlString);
            // The cast requires the final URL to use https.
            conn = (HttpsURLConnection) new URL(urlString).openConnection();
            // Connecting and reading may each wait at most 10000 ms, that is, 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                conn.addRequestProperty(header.getKey(), header.getValue());
            }
            conn.connect();
            status = conn.getResponseCode();
            in = conn.getInputStream();
            if (in != null) {
                body = readBody(in);
            }
        } catch (Throwable th) {
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Rethrows the original error after cleanup, so callers see the same IOException or
            // runtime exception.
            throw th;
        }
        if (in != null) {
            in.close();
        }
        conn.disconnect();
        return new HttpResponse(status, body);
    }

    /**
     * Headers are stored until execute runs; a repeated key replaces the earlier value, and
     * returning this allows chained calls.
     */
    public HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }
}
