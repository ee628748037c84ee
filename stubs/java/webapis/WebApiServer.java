// Stand-in for the outside photo and icon web APIs: a small server on 127.0.0.1 doing the work on
// the data set in stubs/webapi-data (details in the class comment).
package webapis;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the outside photo API and icon API the app calls (those services can't be had
 * here): a small JDK HttpServer on 127.0.0.1 (port from the setting WEBAPI_PORT, see
 * WebApiSettings) that answers from the data set in stubs/webapi-data (setting WEBAPI_DATA):
 * photos.json, icons.json and the PNGs in img/.
 * <ul>
 * <li>/photo-api/photos?client_id&amp;per_page&amp;order_by&amp;page - a page of photos (JSON array),
 * newest first ("oldest" reverses);</li>
 * <li>/photo-api/search/photos?client_id&amp;query&amp;per_page&amp;page - {total, total_pages, results}
 * of the photos whose description or tags contain the query;</li>
 * <li>/icon-api/v3/app/authentication (POST apikey) - {data:{token, expires}} for a key listed in
 * ICON_API_KEYS, else 401;</li>
 * <li>/icon-api/v3/search/icons/{order}?q&amp;styleColor&amp;styleShape&amp;page (20 a page),
 * /search/packs/{order} (100 a page), /items/icons/{order}?packId (100 a page),
 * /items/packs/{order} (100 a page) - {data, metadata}; each needs "Authorization: Bearer
 * token", else 401. Empty filters mean no filter.</li>
 * <li>/photo-api/img/NAME, /icon-api/img/NAME - the PNGs.</li>
 * </ul>
 */
public class WebApiServer {

    private static WebApiServer running;
    private final HttpServer server;
    private final File dataDir;
    private final JsonArray photos;
    private final JsonArray packs, icons;
    private final Map<String, Long> tokens = new HashMap<>();

    private WebApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        photos = read("photos.json").getAsJsonArray();
        JsonObject iconData = read("icons.json").getAsJsonObject();
        packs = iconData.getAsJsonArray("packs");
        icons = iconData.getAsJsonArray("icons");
        // an icon has the style (colour, shape) of its pack
        for (JsonElement e : icons) {
            JsonObject i = e.getAsJsonObject();
            for (JsonElement p : packs) {
                if (p.getAsJsonObject().get("id").equals(i.get("pack_id"))) {
                    i.add("color", p.getAsJsonObject().get("color"));
                    i.add("shape", p.getAsJsonObject().get("shape"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/photo-api/", this::photoApi);
        server.createContext("/icon-api/", this::iconApi);
        server.start();
    }

    /**
     * Starts the server once per JVM; returns false when another process already holds the port.
     * Port setting 0 takes a free port and writes it back into the setting (as a system property),
     * so the base URLs follow; the app's settings PHOTO_API_URL, ICON_API_URL and ICON_API_KEYS
     * are set to this server.
     */
    public static synchronized boolean start() throws IOException {
        if (running == null) {
            try {
                running = new WebApiServer(WebApiSettings.port(), new File(WebApiSettings.get("WEBAPI_DATA", "stubs/webapi-data")));
            } catch (BindException e) {
                pointApp();
                return false;
            }
        }
        System.setProperty("WEBAPI_PORT", String.valueOf(running.server.getAddress().getPort()));
        pointApp();
        return true;
    }

    /** Points the app at the server on the port setting (the system properties its API clients read). */
    private static void pointApp() {
        System.setProperty("PHOTO_API_URL", "http://127.0.0.1:" + WebApiSettings.port() + "/photo-api/");
        System.setProperty("ICON_API_URL", "http://127.0.0.1:" + WebApiSettings.port() + "/icon-api/v3/");
        System.setProperty("ICON_API_KEYS", WebApiSettings.iconApiKeys());
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("web API stand-in on " + WebApiSettings.photoBaseUrl() + " and " + WebApiSettings.iconBaseUrl());
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---- photo API ----

    private void photoApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/photo-api/".length());
        if (path.startsWith("img/")) {
            image(ex, path.substring(4));
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        // Any non-empty client_id is accepted here, while the real photo API rejects a key it does
        // not know, so a wrong key still gets results from this server.
        if (q.getOrDefault("client_id", "").isEmpty()) {
            error(ex, 401, "OAuth error: The access token is invalid");
            return;
        }
        int perPage = number(q.get("per_page"), 10), page = Math.max(1, number(q.get("page"), 1));
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/photo-api/img/";
        if (path.equals("photos")) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : photos) all.add(e.getAsJsonObject());
            all.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            if ("oldest".equals(q.get("order_by"))) java.util.Collections.reverse(all);
            JsonArray out = new JsonArray();
            for (JsonObject p : page(all, page, perPage)) out.add(photo(p, base));
            send(ex, 200, out);
        } else if (path.equals("search/photos")) {
            String words = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            if (words.isEmpty()) {
                error(ex, 400, "query is missing");
                return;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : photos) {
                JsonObject p = e.getAsJsonObject();
                if ((p.get("description").getAsString() + " " + p.get("tags").toString()).toLowerCase(Locale.ROOT).contains(words)) found.add(p);
            }
            JsonArray results = new JsonArray();
            for (JsonObject p : page(found, page, perPage)) results.add(photo(p, base));
            JsonObject out = new JsonObject();
            out.addProperty("total", found.size());
            out.addProperty("total_pages", (found.size() + perPage - 1) / perPage);
            out.add("results", results);
            send(ex, 200, out);
        } else {
            error(ex, 404, "Not found");
        }
    }

    private JsonObject photo(JsonObject p, String base) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("created_at", p.get("created_at"));
        o.add("description", p.get("description"));
        JsonObject urls = new JsonObject();
        // All five size keys point at the same PNG, while the real photo API serves each size from
        // its own URL, so code that picks thumb over full gets identical images here.
        for (String k : new String[]{"raw", "full", "regular", "small", "thumb"}) urls.addProperty(k, base + p.get("file").getAsString());
        o.add("urls", urls);
        o.add("tags", p.get("tags"));
        return o;
    }

    // ---- icon API ----

    private void iconApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/icon-api/".length());
        if (path.startsWith("img/")) {
            image(ex, path.substring(4));
            return;
        }
        if (!path.startsWith("v3/")) {
            error(ex, 404, "Not found");
            return;
        }
        path = path.substring(3);
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/icon-api/img/";
        if (path.equals("app/authentication")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = query(body).getOrDefault("apikey", "");
            boolean known = false;
            for (String k : WebApiSettings.iconApiKeys().split(",")) known |= !key.isEmpty() && k.trim().equals(key);
            if (!"POST".equals(ex.getRequestMethod()) || !known) {
                error(ex, 401, "Invalid API key");
                return;
            }
            String token = UUID.randomUUID().toString();
            long expires = System.currentTimeMillis() / 1000 + 3600;
            synchronized (tokens) {
                tokens.put(token, expires);
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("expires", expires);
            JsonObject out = new JsonObject();
            out.add("data", data);
            send(ex, 200, out);
            return;
        }
        if (!authorised(ex.getRequestHeaders().getFirst("Authorization"))) {
            error(ex, 401, "Unauthorized");
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int page = Math.max(1, number(q.get("page"), 1));
        String words = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String color = q.getOrDefault("styleColor", ""), shape = q.getOrDefault("styleShape", "");
        List<JsonObject> found = new ArrayList<>();
        int perPage = 100;
        if (path.startsWith("search/icons/") || path.startsWith("items/icons/")) {
            boolean search = path.startsWith("search/");
            if (search) perPage = 20;
            long packId = number(q.get("packId"), 0);
            for (JsonElement e : icons) {
                JsonObject i = e.getAsJsonObject();
                if (search ? matches(i, words) : i.get("pack_id").getAsLong() == packId) {
                    if (style(i, color, shape)) found.add(icon(i, base));
                }
            }
        } else if (path.startsWith("search/packs/") || path.startsWith("items/packs/")) {
            boolean search = path.startsWith("search/");
            for (JsonElement e : packs) {
                JsonObject p = e.getAsJsonObject();
                if ((!search || matches(p, words)) && style(p, color, shape)) found.add(pack(p, base));
            }
            // Only an order segment ending in /added changes the sort, and only for packs; icons,
            // and packs under any other order, come back in the data set's order, whereas the real
            // icon API sorts by the order it is given.
            if (path.endsWith("/added")) found.sort((a, b) -> Long.compare(b.get("added").getAsLong(), a.get("added").getAsLong()));
        } else {
            error(ex, 404, "Not found");
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : page(found, page, perPage)) data.add(o);
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("count", data.size());
        meta.addProperty("total", found.size());
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("metadata", meta);
        send(ex, 200, out);
    }

    private boolean authorised(String header) {
        if (header == null || !header.startsWith("Bearer ")) return false;
        synchronized (tokens) {
            Long expires = tokens.get(header.substring(7));
            return expires != null && expires > System.currentTimeMillis() / 1000;
        }
    }

    private static boolean matches(JsonObject o, String words) {
        return !words.isEmpty() && (o.get("description").getAsString() + "," + o.get("tags").getAsString()).toLowerCase(Locale.ROOT).contains(words);
    }

    private static boolean style(JsonObject o, String color, String shape) {
        return (color.isEmpty() || color.equals(o.get("color").getAsString())) && (shape.isEmpty() || shape.equals(o.get("shape").getAsString()));
    }

    private JsonObject icon(JsonObject i, String base) {
        JsonObject o = i.deepCopy();
        JsonObject pack = null;
        for (JsonElement e : packs) if (e.getAsJsonObject().get("id").equals(i.get("pack_id"))) pack = e.getAsJsonObject();
        int count = 0;
        for (JsonElement e : icons) if (e.getAsJsonObject().get("pack_id").equals(i.get("pack_id"))) count++;
        o.remove("file");
        if (pack != null) {
            o.add("pack_name", pack.get("description"));
            o.add("family_id", pack.get("family_id"));
            o.add("family_name", pack.get("family_name"));
            o.add("team_name", pack.get("team_name"));
            o.add("added", pack.get("added"));
        }
        o.addProperty("pack_items", count);
        o.addProperty("colors", i.get("color").getAsString());
        o.addProperty("equivalents", 0);
        JsonObject images = new JsonObject();
        images.addProperty("512", base + i.get("file").getAsString());
        o.add("images", images);
        return o;
    }

    private JsonObject pack(JsonObject p, String base) {
        JsonObject o = p.deepCopy();
        int count = 0;
        for (JsonElement e : icons) if (e.getAsJsonObject().get("pack_id").equals(p.get("id"))) count++;
        o.remove("file");
        o.addProperty("pack_items", count);
        o.addProperty("colors", p.get("color").getAsString());
        o.addProperty("equivalents", 0);
        JsonObject images = new JsonObject();
        images.addProperty("sprite", base + p.get("file").getAsString());
        o.add("images", images);
        return o;
    }

    // ---- plumbing ----

    private static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File f = new File(new File(dataDir, "img"), new File(name).getName());
        if (!f.isFile()) {
            error(ex, 404, "Not found");
            return;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(message);
        o.add("errors", errors);
        send(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] b = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            m.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
