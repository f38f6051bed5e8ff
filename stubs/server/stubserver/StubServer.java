package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend stand-in: one HTTP server on 127.0.0.1 that serves the REST API the app's
 * network/*Api interfaces call, GET /verifycode (captcha image) and the uploaded files under /fl/.
 * Data lives in memory ({@link Db}); uploads go to a temp folder. Every application outcome is
 * HTTP 200 with {"result":1,"body":...} or {"result":0,"body":{"error_code","error_description"}}.
 * The SMS gateway and the GeTui push cloud are hosts: SMS codes are printed and kept, pushes are
 * queued per push client id for {@link #takePushes}.
 */
public final class StubServer {

    static { System.setProperty("java.awt.headless", "true"); }

    static final Gson GSON = new Gson();
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    final Db db = new Db(this);
    final File dir;
    final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsByKey = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, List<String>> pushes = new HashMap<>();
    String releaseVersion = "", releaseApk = "";
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() throws IOException {
        dir = Files.createTempDirectory("stubserver").toFile();
        AccountRoutes.register(this);
        PhotoRoutes.register(this);
        SocialRoutes.register(this);
    }

    // ---------------------------------------------------------------- public API

    /** Binds 127.0.0.1:port (0 = any free port) and returns the running server. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    /** Stops serving and deletes the stored uploads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // a temp folder left behind does no harm
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to that mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (db) { return lastSms.get(mobile); }
    }

    /** The code of the last captcha drawn for that token, or null once used. */
    public String captcha(String token) {
        synchronized (db) { return captchas.get(token); }
    }

    /** Push payloads queued for that GeTui client id; they are removed from the queue. */
    public List<String> takePushes(String clientId) {
        synchronized (db) {
            List<String> list = pushes.remove(clientId);
            return list == null ? new ArrayList<String>() : list;
        }
    }

    /** The id of the user with that mobile, or 0. */
    public long userIdByMobile(String mobile) {
        synchronized (db) {
            Db.User u = db.userByMobile(mobile);
            return u == null ? 0 : u.id;
        }
    }

    /** Published, not deleted photos of that user. */
    public int photoCount(long userId) {
        synchronized (db) {
            int n = 0;
            for (Db.Photo p : db.photos.values()) if (p.owner == userId && p.live()) n++;
            return n;
        }
    }

    /** Faces that user follows ("盯"). */
    public int followCount(long userId) {
        synchronized (db) {
            int n = 0;
            for (Db.Face f : db.faces.values()) if (f.followers.contains(userId)) n++;
            return n;
        }
    }

    /** Publishes a new app version: its APK is served under /fl/ and /rest/androidUpdate offers it. */
    public void publishRelease(String version, byte[] apk) throws IOException {
        synchronized (db) {
            releaseApk = "apk/facelink-" + version + ".apk";
            store(releaseApk, apk);
            releaseVersion = version;
        }
    }

    /** The feedback received (/rest/corrup/addidea), each as its JSON body. */
    public List<String> feedback() {
        synchronized (db) {
            List<String> list = new ArrayList<>();
            for (JsonObject r : db.reports) if (r.has("idea")) list.add(r.get("idea").toString());
            return list;
        }
    }

    public boolean areFriends(long userA, long userB) {
        synchronized (db) {
            Db.User a = db.users.get(userA);
            return a != null && a.friends.contains(userB);
        }
    }

    /** The home-feed banner: a stored image path and its link; empty strings for none. */
    public void setAd(String image, String url) {
        synchronized (db) {
            db.adImage = image;
            db.adUrl = url;
        }
    }

    /** Reports made by users (UserApi.report's report_type: 1 user, 2 block, 3 photo, 6 comment), as JSON text. */
    public List<String> reports() {
        synchronized (db) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : db.reports) out.add(o.toString());
            return out;
        }
    }

    /** That user's launches (/rest/user/startlaunch), each as {version, start, end}; end is 0 while open. */
    public List<String> launches(long userId) {
        synchronized (db) {
            List<String> out = new ArrayList<>();
            for (Db.Launch l : db.launches.values()) {
                if (l.user == userId) out.add(Db.o("version", l.version, "start", l.start, "end", l.end).toString());
            }
            return out;
        }
    }

    /** The GeTui client id the server holds for that user, "" for none. */
    public String getui(long userId) {
        synchronized (db) {
            Db.User u = db.users.get(userId);
            return u == null ? "" : u.getui;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        StubServer s = start(port);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/ (files under " + s.dir + ")");
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String[] parts, Handler handler) {
            this.method = method;
            this.parts = parts;
            this.handler = handler;
        }
    }

    /** pattern: "POST /rest/photo/photoinfo/{}/{}"; each {} takes one path segment. */
    void route(String pattern, Handler h) {
        String[] mp = pattern.split(" ");
        routes.add(new Route(mp[0], mp[1].substring(1).split("/"), h));
    }

    /** An application failure, answered as {"result":0,"body":{error_code, error_description}}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String code, String message) {
        return new Fail(code, message);
    }

    /** One request: path arguments, query, JSON body, the session user, cookies to set. */
    final class Req {
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        byte[] raw;
        String contentType;
        JsonElement json;
        Db.User user;

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        Db.User me() {
            if (user == null) throw fail("100002", "请先登录");
            return user;
        }

        String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
        }

        long lng(String key) {
            return Db.toLong(body().get(key));
        }

        boolean has(String key) {
            JsonElement e = body().get(key);
            return e != null && !e.isJsonNull();
        }

        String arg(int i) {
            return args.get(i);
        }

        long argLong(int i) {
            try {
                return Long.parseLong(args.get(i).trim());
            } catch (NumberFormatException e) {
                throw fail("100003", "参数错误");
            }
        }

        int page(int i) {
            return (int) Math.max(1, argLong(i));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            if (path.startsWith("/fl/")) {
                serveFile(ex, path.substring(4));
            } else if (path.equals("/verifycode")) {
                String token = query(ex).get("token");
                send(ex, 200, "image/png", drawCaptcha(token == null ? "" : token), null);
            } else {
                serveApi(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", new byte[0], null);
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        String[] segs = path.substring(1).split("/");
        Route found = null;
        Req r = new Req();
        for (Route rt : routes) {
            if (!rt.method.equals(method) || rt.parts.length != segs.length) continue;
            List<String> args = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (rt.parts[i].equals("{}")) args.add(segs[i]);
                else ok = rt.parts[i].equals(segs[i]);
            }
            if (ok) {
                found = rt;
                r.args.addAll(args);
                break;
            }
        }
        JsonObject out;
        int status = 200;
        if (found == null) {
            status = 404;
            out = failure("404", "接口不存在");
        } else {
            r.query.putAll(query(ex));
            r.raw = readAll(ex.getRequestBody());
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            try {
                synchronized (db) {
                    if (r.raw.length > 0 && r.contentType.contains("json")) {
                        try {
                            r.json = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8));
                        } catch (RuntimeException e) {
                            throw fail("100003", "请求格式错误");
                        }
                    }
                    r.user = sessionUser(ex.getRequestHeaders().getFirst("Cookie"));
                    Object body = found.handler.handle(r);
                    out = new JsonObject();
                    out.addProperty("result", 1);
                    out.add("body", body == null ? new JsonPrimitive("") : GSON.toJsonTree(body));
                }
            } catch (Fail f) {
                out = failure(f.code, f.getMessage());
                r.setCookies.clear();
            } catch (Exception e) {
                e.printStackTrace();
                out = failure("500", "服务器内部错误");
                r.setCookies.clear();
            }
        }
        send(ex, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), r.setCookies);
    }

    private static JsonObject failure(String code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("error_code", code);
        err.addProperty("error_description", message);
        JsonObject out = new JsonObject();
        out.addProperty("result", 0);
        out.add("body", err);
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, List<String> cookies) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        // No keep-alive: the app's client does not retry a failed call (retryOnConnectionFailure
        // false), so a connection it pooled from an earlier server on this port would fail its next call.
        ex.getResponseHeaders().set("Connection", "close");
        if (cookies != null) for (String c : cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) q.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
                // keep the other parameters
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- session

    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> sessionToken = new HashMap<>();

    private Db.User sessionUser(String cookieHeader) {
        if (cookieHeader == null) return null;
        String key = null, token = null;
        for (String c : cookieHeader.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length != 2) continue;
            if (kv[0].equals("USER_KEY")) key = kv[1];
            if (kv[0].equals("USER_TOKEN")) token = kv[1];
        }
        if (key == null || token == null || !token.equals(sessionToken.get(key))) return null;
        return db.users.get(sessions.get(key));
    }

    /** Logs u in from that device: a new session, its cookies, and a type-7 push to the old device. */
    void login(Req r, Db.User u, String device) {
        if (u.device != null && !u.device.equals(device)) {
            if (!u.getui.isEmpty()) push(u, 7, Db.o("title", "下线通知", "content", "您的账号已在其他设备登录",
                    "create_time", System.currentTimeMillis()));
            u.getui = "";
            logout(u);
        }
        u.device = device;
        String key = randomText(ALNUM, 16);
        String token = randomText(ALNUM, 32);
        sessions.put(key, u.id);
        sessionToken.put(key, token);
        r.setCookies.add("USER_KEY=" + key + "; Path=/");
        r.setCookies.add("USER_TOKEN=" + token + "; Path=/");
    }

    void logout(Db.User u) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Long> e : sessions.entrySet()) if (e.getValue() == u.id) keys.add(e.getKey());
        for (String k : keys) {
            sessions.remove(k);
            sessionToken.remove(k);
        }
    }

    String randomText(String chars, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    // ---------------------------------------------------------------- captcha and SMS

    private byte[] drawCaptcha(String token) throws IOException {
        String code;
        synchronized (db) {
            code = randomText(CAPTCHA_CHARS, 4);
            captchas.put(token, code);
        }
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(238, 242, 246));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(90), 150 + random.nextInt(90), 150 + random.nextInt(90)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(110), random.nextInt(110), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** Checks (and uses up) the captcha of that token. */
    void checkCaptcha(String token, String code) {
        String want = captchas.remove(token);
        if (want == null || !want.equalsIgnoreCase(code.trim())) throw fail("100010", "图形验证码错误，请重新输入");
    }

    /** The SMS gateway is a host: the code is printed and kept for that mobile and type. */
    void sendSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsByKey.put(mobile + "/" + type, code);
        lastSms.put(mobile, code);
        System.out.println("[stubserver] SMS to " + mobile + " (type " + type + "): " + code);
    }

    /** Checks (and uses up) the SMS code sent to that mobile for that type. */
    void checkSms(String mobile, int type, String code) {
        String want = smsByKey.get(mobile + "/" + type);
        if (want == null || !want.equals(code.trim())) throw fail("100011", "短信验证码错误");
        smsByKey.remove(mobile + "/" + type);
    }

    // ---------------------------------------------------------------- push

    /** Queues a GeTui payload {type, content:<JSON string of the message>} for u's client id. */
    void push(Db.User u, int type, JsonObject message) {
        if (u == null || u.getui.isEmpty()) return;
        JsonObject payload = new JsonObject();
        payload.addProperty("type", type);
        payload.addProperty("content", message.toString());
        List<String> q = pushes.get(u.getui);
        if (q == null) pushes.put(u.getui, q = new ArrayList<>());
        q.add(payload.toString());
    }

    // ---------------------------------------------------------------- uploads and files

    /** POST /upload?uploadType=img|mp4|aac, multipart part files0_name: stores the file. */
    Object upload(Req r) throws IOException {
        String type = String.valueOf(r.query.get("uploadType"));
        String folder = type.equals("mp4") ? "video" : type.equals("aac") ? "audio" : "img";
        String ext = type.equals("mp4") ? "mp4" : type.equals("aac") ? "aac" : "jpg";
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) throw fail("100003", "上传格式错误");
        String boundary = r.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = null;
        for (int start = indexOf(r.raw, delim, 0); start >= 0; ) {
            int headEnd = indexOf(r.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(r.raw, delim, start + delim.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(r.raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"files0_name\"")) {
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    int dot = name.lastIndexOf('.');
                    if (dot >= 0 && name.length() - dot <= 5 && name.substring(dot + 1).matches("[A-Za-z0-9]+")) {
                        ext = name.substring(dot + 1).toLowerCase();
                    }
                }
                int from = headEnd + 4, to = next - 2;
                data = new byte[Math.max(0, to - from)];
                System.arraycopy(r.raw, from, data, 0, data.length);
                break;
            }
            start = next;
        }
        if (data == null || data.length == 0) throw fail("100003", "没有收到文件");
        String rel = folder + "/" + db.id() + randomText("abcdefghijklmnopqrstuvwxyz0123456789", 8) + "." + ext;
        store(rel, data);
        JsonArray body = new JsonArray();
        body.add(Db.o("url", rel));
        return body;
    }

    void store(String rel, byte[] data) throws IOException {
        File f = new File(dir, rel);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    /** The stored file of a relative path, or null. */
    File file(String rel) {
        if (rel == null || rel.isEmpty()) return null;
        File f = new File(dir, rel);
        try {
            if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !f.isFile()) return null;
        } catch (IOException e) {
            return null;
        }
        return f;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = file(rel);
        if (f == null) {
            send(ex, 404, "text/plain", new byte[0], null);
            return;
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".aac") ? "audio/aac" : n.endsWith(".amr") ? "audio/amr" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(f.toPath()), null);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
