/*
 * Stand-in for the app's backend server (not the real one): a plain HTTP server on 127.0.0.1 with
 * in-memory state, for tests and the local start. It speaks the contract that the app's requests
 * and Gson models define: every reply is HTTP 200 with a JSON body {code, message, cause, data},
 * code 200 meaning success. The quiz API lives under /quiz_games/api/public/api/, the two link
 * catalogues under /ob_backend/api/public/api/ and /ob_photolab_backend/api/public/api/. It also
 * serves the images its replies name: /images/<name>.png (generated solid-colour placeholders) and
 * /uploads/<id>.jpg (the bytes it was sent). Questions and links come from the data files
 * backend/questions.json and backend/links.json on the class path.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Each request passes through handle, which counts its path, answers GET with generated PNGs or
 * stored uploads, and hands every other method to reply; reply first consumes the oldest replyNext
 * entry whose path end matches, then routes quiz calls, where all but guest login and the avatar
 * list need the Authorization token of a logged-in user, and catalogue calls, whose guest tokens
 * share one set across both catalogues. A RuntimeException while replying becomes a code 500
 * envelope. State lives in memory under the instance lock, except the PNG cache, which locks its
 * own map.
 */
public final class QuizBackend {

    private static final String QUIZ = "/quiz_games/api/public/api/";
    private static final String API = "/api/public/api/";
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final int AVATARS = 6;
    private static final String[] COLOUR_NAMES = {"red", "orange", "yellow", "green", "blue", "purple", "pink", "black", "white"};
    private static final int[] COLOUR_VALUES = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA, 0xEC407A, 0x000000, 0xFFFFFF};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JsonArray questions;
    private final Map<String, JsonArray> links = new HashMap<>();
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> scores = new ArrayList<>();
    private final Set<String> adsTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<String[]> pending = new ArrayList<>();
    private int userSeq = 1;
    private int scoreSeq = 1;
    private int uploadSeq = 1;

    private QuizBackend() throws IOException {
        questions = readData("questions.json").getAsJsonArray();
        for (Map.Entry<String, JsonElement> e : readData("links.json").getAsJsonObject().entrySet()) {
            links.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            final Thread t = new Thread(r, "quiz-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Starts a new server on a free port of 127.0.0.1. Its threads are daemons (the dispatcher
     * inherits that from the thread that starts it), so a server left running never holds the JVM.
     */
    public static QuizBackend start() {
        try {
            final QuizBackend backend = new QuizBackend();
            final Thread starter = new Thread(backend.server::start, "quiz-backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return backend;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Cannot start the backend stand-in", e);
        }
    }

    /** Runs the server by hand: prints its base URL and serves until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return baseUrl;
    }

    /** Stops the server and releases its port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The next request whose path ends with pathEnd gets this envelope (dataJson may be null). */
    public synchronized void replyNext(String pathEnd, int code, String message, String dataJson) {
        pending.add(new String[]{pathEnd, String.valueOf(code), message, dataJson});
    }

    /** Empties the link list of one catalogue: "ob_backend" or "ob_photolab_backend". */
    public synchronized void clearLinks(String backend) {
        final String key = backend.replace("/", "");
        if (!links.containsKey(key)) {
            throw new IllegalArgumentException("No link catalogue " + backend);
        }
        links.put(key, new JsonArray());
    }

    /** Copies of the stored scores, in the order they came. */
    public synchronized List<Map<String, Object>> scores() {
        final List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> s : scores) {
            copy.add(new LinkedHashMap<>(s));
        }
        return copy;
    }

    /**
     * A copy of the latest user of that name (user_id, user_name, avatar_id, token, thumbnail_img,
     * compressed_img, original_img, upload_bytes, create_time, update_time), or null.
     */
    public synchronized Map<String, Object> userByName(String name) {
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).get("user_name").equals(name)) {
                return new LinkedHashMap<>(users.get(i));
            }
        }
        return null;
    }

    /** How many requests (any method) came to paths ending with pathEnd. */
    public synchronized int requestCount(String pathEnd) {
        int n = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getKey().endsWith(pathEnd)) {
                n += e.getValue();
            }
        }
        return n;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            final String path = ex.getRequestURI().getPath();
            final byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                counts.put(path, counts.containsKey(path) ? counts.get(path) + 1 : 1);
            }
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            JsonObject reply;
            try {
                reply = reply(path, ex.getRequestHeaders(), body);
            } catch (RuntimeException e) {
                reply = envelope(500, "Server error: " + e, null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject reply(String path, Headers headers, byte[] body) {
        for (String[] p : pending) {
            if (path.endsWith(p[0])) {
                pending.remove(p);
                return envelope(Integer.parseInt(p[1]), p[2], p[3] == null ? null : JsonParser.parseString(p[3]));
            }
        }
        final String token = token(headers);
        final String contentType = headers.getFirst("Content-Type");
        if (path.startsWith(QUIZ)) {
            final String api = path.substring(QUIZ.length());
            if (api.equals("doLoginForGuest")) {
                return guestLogin(parts(contentType, body));
            }
            if (api.equals("getAllAvatarForUser")) {
                return avatars();
            }
            Map<String, Object> user = null;
            for (Map<String, Object> u : users) {
                if (u.get("token").equals(token)) {
                    user = u;
                }
            }
            if (user == null) {
                return envelope(401, "Unauthorized", null);
            }
            switch (api) {
                case "getAllQuestionByUser":
                    return ok("Questions fetched successfully.", list(absolute(questions)));
                case "addScoreByUser":
                    return addScore(user, parts(contentType, body));
                case "getScoreList":
                    return ok("Scores fetched successfully.", scoreList(null, number(json(body), "app_id", null)));
                case "getMyScore":
                    return ok("Scores fetched successfully.", scoreList(user.get("user_id"), null));
                case "updateUserProfile":
                    return updateProfile(user, parts(contentType, body));
                default:
                    break;
            }
        } else {
            final String[] seg = path.split("/");
            if (seg.length == 6 && links.containsKey(seg[1]) && path.equals("/" + seg[1] + API + seg[5])) {
                if (seg[5].equals("doLoginForGuest")) {
                    final String newToken = UUID.randomUUID().toString();
                    adsTokens.add(newToken);
                    final JsonObject data = new JsonObject();
                    data.addProperty("token", newToken);
                    return ok("Login successfully.", data);
                }
                if (seg[5].equals("getLink")) {
                    if (token == null || !adsTokens.contains(token)) {
                        return envelope(401, "Unauthorized", null);
                    }
                    final JsonObject data = new JsonObject();
                    data.add("link_list", absolute(links.get(seg[1])));
                    return ok("Links fetched successfully.", data);
                }
            }
        }
        return envelope(404, "Unknown API " + path, null);
    }

    private JsonObject guestLogin(Map<String, byte[]> parts) {
        final JsonObject info = parts.containsKey("request_data") ? json(parts.get("request_data")) : new JsonObject();
        final String name = text(info, "user_name").trim();
        if (name.isEmpty()) {
            return envelope(201, "Please enter user name.", null);
        }
        final Integer avatarId = number(info, "avatar_id", null);
        final Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", userSeq++);
        user.put("user_name", name);
        user.put("avatar_id", avatarId);
        user.put("token", UUID.randomUUID().toString());
        user.put("thumbnail_img", "");
        user.put("compressed_img", "");
        user.put("original_img", "");
        user.put("upload_bytes", 0);
        if (parts.containsKey("file")) {
            setImages(user, parts.get("file"));
        } else if (avatarId != null && avatarId >= 1 && avatarId <= AVATARS) {
            final JsonObject avatar = avatar(avatarId);
            for (String key : new String[]{"thumbnail_img", "compressed_img", "original_img"}) {
                user.put(key, avatar.get(key).getAsString());
            }
        }
        user.put("create_time", now());
        user.put("update_time", user.get("create_time"));
        users.add(user);
        final JsonObject data = new JsonObject();
        data.addProperty("token", (String) user.get("token"));
        data.add("user_detail", detail(user));
        return ok("Login successfully.", data);
    }

    private JsonObject avatars() {
        final JsonArray result = new JsonArray();
        for (int i = 1; i <= AVATARS; i++) {
            result.add(avatar(i));
        }
        return ok("Avatars fetched successfully.", list(result));
    }

    private JsonObject avatar(int id) {
        final String stem = baseUrl + "/images/avatar" + id + "_" + COLOUR_NAMES[id - 1];
        final JsonObject a = new JsonObject();
        a.addProperty("avatar_id", id);
        a.addProperty("thumbnail_img", stem + "_thumb.png");
        a.addProperty("compressed_img", stem + ".png");
        a.addProperty("original_img", stem + "_original.png");
        return a;
    }

    private JsonObject addScore(Map<String, Object> user, Map<String, byte[]> parts) {
        final JsonObject req = parts.containsKey("request_data") ? json(parts.get("request_data")) : new JsonObject();
        final Integer score = number(req, "score", null);
        if (score == null) {
            return envelope(201, "Required field score is missing or empty.", null);
        }
        final String reqName = text(req, "user_name");
        final Map<String, Object> s = new LinkedHashMap<>();
        s.put("score_id", scoreSeq++);
        s.put("user_id", user.get("user_id"));
        s.put("user_name", reqName.isEmpty() ? user.get("user_name") : reqName);
        s.put("score", score);
        s.put("app_id", number(req, "app_id", 4));
        s.put("quiz_length", number(req, "quiz_length", 0));
        s.put("thumbnail_img", user.get("thumbnail_img"));
        s.put("compressed_img", user.get("compressed_img"));
        s.put("original_img", user.get("original_img"));
        s.put("create_time", now());
        s.put("update_time", s.get("create_time"));
        scores.add(s);
        return ok("Score saved successfully.", gson.toJsonTree(s));
    }

    /** Scores of one user (or all), of one app (or all), best first; ties keep the earlier first. */
    private JsonObject scoreList(Object userId, Integer appId) {
        final List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> s : scores) {
            if ((userId == null || userId.equals(s.get("user_id"))) && (appId == null || appId.equals(s.get("app_id")))) {
                picked.add(s);
            }
        }
        Collections.sort(picked, (a, b) -> (Integer) b.get("score") - (Integer) a.get("score"));
        return list(gson.toJsonTree(picked).getAsJsonArray());
    }

    private JsonObject updateProfile(Map<String, Object> user, Map<String, byte[]> parts) {
        if (!parts.containsKey("file")) {
            return envelope(201, "Please select a profile image.", null);
        }
        setImages(user, parts.get("file"));
        user.put("update_time", now());
        return ok("Profile updated successfully.", detail(user));
    }

    private void setImages(Map<String, Object> user, byte[] bytes) {
        final String id = String.valueOf(uploadSeq++);
        uploads.put(id, bytes);
        final String url = baseUrl + "/uploads/" + id + ".jpg";
        user.put("thumbnail_img", url);
        user.put("compressed_img", url);
        user.put("original_img", url);
        user.put("upload_bytes", bytes.length);
    }

    private JsonObject detail(Map<String, Object> user) {
        final JsonObject d = new JsonObject();
        d.addProperty("user_id", (Integer) user.get("user_id"));
        d.addProperty("user_name", (String) user.get("user_name"));
        d.addProperty("first_name", (String) user.get("user_name"));
        d.addProperty("is_active", 1);
        for (String key : new String[]{"thumbnail_img", "compressed_img", "original_img", "create_time", "update_time"}) {
            d.addProperty(key, (String) user.get(key));
        }
        return d;
    }

    private static JsonObject list(JsonArray result) {
        final JsonObject data = new JsonObject();
        data.addProperty("total_record", result.size());
        data.add("result", result);
        return data;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope(200, message, data);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        final JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("cause", "");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** A copy in which every "/images/..." or "/uploads/..." string becomes a URL on this server. */
    private JsonArray absolute(JsonArray source) {
        return JsonParser.parseString(gson.toJson(source).replace("\"/images/", "\"" + baseUrl + "/images/")
                .replace("\"/uploads/", "\"" + baseUrl + "/uploads/")).getAsJsonArray();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "image/png";
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            bytes = png(path.substring("/images/".length(), path.length() - 4));
        } else if (path.startsWith("/uploads/") && path.endsWith(".jpg")) {
            synchronized (this) {
                bytes = uploads.get(path.substring("/uploads/".length(), path.length() - 4));
            }
            type = "image/jpeg";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** A 64x64 solid PNG: a colour word in the name ("q5_blue") picks it, else the name's hash does. */
    private byte[] png(String name) throws IOException {
        synchronized (images) {
            if (images.containsKey(name)) {
                return images.get(name);
            }
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        final List<String> words = Arrays.asList(name.split("_"));
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        for (int i = 0; i < COLOUR_NAMES.length; i++) {
            if (words.contains(COLOUR_NAMES[i])) {
                colour = new Color(COLOUR_VALUES[i]);
            }
        }
        final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        final java.awt.Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        synchronized (images) {
            images.put(name, out.toByteArray());
        }
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body on the boundary of its Content-Type; parts by name. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        final Map<String, byte[]> parts = new HashMap<>();
        final String boundary = contentType == null ? null : param(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        final byte[] delimiter = ("\r\n--" + boundary).getBytes(UTF8);
        // The body starts with "--boundary"; a leading CRLF lets one delimiter find every part.
        final byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            final int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            final int headEnd = indexOf(data, "\r\n\r\n".getBytes(UTF8), start);
            final int next = headEnd < 0 ? -1 : indexOf(data, delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            final String head = new String(data, start, headEnd - start, UTF8);
            final String name = param(head, "name");
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(data, headEnd + 4, next));
            }
            pos = next;
        }
        return parts;
    }

    /** The value of key=value or key="value" in a header. */
    private static String param(String header, String key) {
        final Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String token(Headers headers) {
        final String auth = headers.getFirst("Authorization");
        if (auth == null) {
            return null;
        }
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
    }

    /** A JSON object from bytes; empty or non-object input gives an empty object. */
    private static JsonObject json(byte[] bytes) {
        final String text = new String(bytes, UTF8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        final JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Integer number(JsonObject o, String key, Integer fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? Integer.valueOf(o.get(key).getAsInt()) : fallback;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonElement readData(String name) throws IOException {
        final InputStream in = QuizBackend.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IOException("Data file backend/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, UTF8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
