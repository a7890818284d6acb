package com.branevio.mytvapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's PHP backend: a loopback HTTP server that answers the app's *.php
 * endpoints with JSON computed from a data file (settings, categories, videos and streams).
 *
 * The base URL comes from System property "mytvapp.server" (e.g.
 * http://127.0.0.1:18080/mytvapp/) and the data file from "mytvapp.data" (default
 * stubs/backend/backend-data.json). The data file holds one object with "settings" (the one
 * settings row), "categories", "videos" and "streams". Every reply is built from the live data at
 * the time of the request, so tests can change it through data().
 */
public final class Backend {

    private static final String DEFAULT_DATA = "stubs/backend/backend-data.json";
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static volatile JsonObject data;

    private Backend() {
    }

    /**
     * Starts the server once per JVM; later calls do nothing. Loads the data if not loaded yet.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String base = System.getProperty("mytvapp.server");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("System property mytvapp.server is not set");
        }
        URI uri = URI.create(base);
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (data == null) {
            data = load();
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            final String prefix = path;
            s.createContext(prefix, exchange -> handle(exchange, prefix));
            s.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread t = new Thread(runnable, "mytvapp-backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts
            // it, so start it from a daemon thread to let the JVM exit without a stop call.
            Thread starter = new Thread(s::start, "mytvapp-backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on " + base, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while starting on " + base, e);
        }
    }

    /**
     * Reloads the data from the data file, dropping any changes made since.
     */
    public static synchronized void reset() {
        data = load();
    }

    /**
     * The live data the server answers from.
     */
    public static JsonObject data() {
        if (data == null) {
            reset();
        }
        return data;
    }

    private static JsonObject load() {
        String file = System.getProperty("mytvapp.data", DEFAULT_DATA);
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read backend data " + file, e);
        }
    }

    private static void handle(HttpExchange exchange, String prefix) throws IOException {
        int status;
        JsonObject reply;
        try {
            String name = exchange.getRequestURI().getPath().substring(prefix.length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (Backend.class) {
                reply = answer(name, query, data());
            }
            if (reply == null) {
                status = 404;
                reply = error("not found");
            } else if (reply.has("error")) {
                status = 404;
            } else {
                status = 200;
            }
        } catch (Exception e) {
            status = 500;
            reply = error(e.toString());
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Builds the reply for one endpoint, or null for an unknown one. A reply with an "error" key
     * is sent as a 404.
     */
    private static JsonObject answer(String name, Map<String, String> query, JsonObject d) {
        JsonObject reply = new JsonObject();
        switch (name) {
            case "getSettings.php":
                reply.add("Streams", streamCount(d));
                JsonArray settings = new JsonArray();
                settings.add(d.getAsJsonObject("settings").deepCopy());
                reply.add("Settings", settings);
                return reply;
            case "getRandomVideos.php": {
                List<JsonObject> videos = videos(d);
                Collections.shuffle(videos);
                reply.add("Streams", streamCount(d));
                reply.add("RandomVideos", toArray(videos));
                return reply;
            }
            case "getLatestVideos.php": {
                List<JsonObject> videos = videos(d);
                videos.sort(Comparator.comparing(
                        (JsonObject v) -> v.get("video_date").getAsString()).reversed());
                reply.add("Streams", streamCount(d));
                reply.add("LatestVideos", toArray(videos));
                return reply;
            }
            case "getTrendingVideos.php": {
                List<JsonObject> videos = videos(d);
                videos.sort(Comparator.comparingLong(
                        (JsonObject v) -> Long.parseLong(v.get("video_views").getAsString())).reversed());
                reply.add("Streams", streamCount(d));
                reply.add("TrendingVideos", toArray(videos));
                return reply;
            }
            case "getCategories.php":
                reply.add("Streams", streamCount(d));
                reply.add("Categories", d.getAsJsonArray("categories").deepCopy());
                return reply;
            case "getCategoryDetail.php": {
                String catId = query.get("cat_id");
                List<JsonObject> videos = new ArrayList<>();
                for (JsonObject video : videos(d)) {
                    if (video.get("category_id").getAsString().equals(catId)) {
                        videos.add(video);
                    }
                }
                reply.add("Streams", streamCount(d));
                reply.add("CategoryVideos", toArray(videos));
                return reply;
            }
            case "getStreams.php": {
                JsonArray live = new JsonArray();
                for (JsonElement stream : d.getAsJsonArray("streams")) {
                    if (isLive(stream.getAsJsonObject())) {
                        live.add(stream.deepCopy());
                    }
                }
                reply.add("Streams", streamCount(d));
                reply.add("AllStreams", live);
                return reply;
            }
            case "updateViews.php": {
                String vid = query.get("vid");
                for (JsonElement element : d.getAsJsonArray("videos")) {
                    JsonObject video = element.getAsJsonObject();
                    if (video.get("video_id").getAsString().equals(vid)) {
                        long views = Long.parseLong(video.get("video_views").getAsString());
                        video.addProperty("video_views", String.valueOf(views + 1));
                        reply.addProperty("success", "1");
                        return reply;
                    }
                }
                return error("no video with id " + vid);
            }
            default:
                return null;
        }
    }

    /**
     * The "Streams" object: only stream_status, the number of live streams as text.
     */
    private static JsonObject streamCount(JsonObject d) {
        int count = 0;
        for (JsonElement stream : d.getAsJsonArray("streams")) {
            if (isLive(stream.getAsJsonObject())) {
                count++;
            }
        }
        JsonObject streams = new JsonObject();
        streams.addProperty("stream_status", String.valueOf(count));
        return streams;
    }

    private static boolean isLive(JsonObject stream) {
        return "1".equals(stream.get("stream_status").getAsString());
    }

    /**
     * Copies of all videos, each joined with its category's name and thumb (left out when the
     * category does not exist).
     */
    private static List<JsonObject> videos(JsonObject d) {
        Map<String, JsonObject> categories = new HashMap<>();
        for (JsonElement element : d.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            categories.put(category.get("category_id").getAsString(), category);
        }
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : d.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            JsonObject category = categories.get(video.get("category_id").getAsString());
            if (category != null) {
                video.addProperty("category_name", category.get("category_name").getAsString());
                video.addProperty("category_thumb", category.get("category_thumb").getAsString());
            }
            videos.add(video);
        }
        return videos;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "0");
        reply.addProperty("error", message);
        return reply;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
